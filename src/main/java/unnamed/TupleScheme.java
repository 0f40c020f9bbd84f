package unnamed;

import u.aly.SerializableStruct;

/**
 * A scheme for the tuple protocol: a presence bit set, then the values in field order.
 */
public abstract class TupleScheme<T extends SerializableStruct> implements IScheme<T> {
}
