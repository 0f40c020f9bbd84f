package unnamed;

/**
 * A field header: its name, wire type and id (libthrift's own field header).
 */
public class TField extends org.apache.thrift.protocol.TField {
  /**
   * Being a libthrift TField, it can be passed straight to writeFieldBegin.
   */
  public TField(String name, byte type, short id) {
    super(name, type, id);
  }
}
