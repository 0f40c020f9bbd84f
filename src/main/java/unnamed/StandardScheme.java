package unnamed;

import u.aly.SerializableStruct;

/**
 * A scheme for field-tagged protocols (binary, compact): fields carry their ids and types.
 */
public abstract class StandardScheme<T extends SerializableStruct> implements IScheme<T> {
}
