package unnamed;

import java.util.BitSet;

import u.aly.cn_2;

/**
 * The protocol of the tuple schemes: libthrift's tuple protocol, which adds the presence bit sets.
 */
public class TTupleProtocol extends TProtocol {
  final org.apache.thrift.protocol.TTupleProtocol tuple;

  public TTupleProtocol(org.apache.thrift.protocol.TTupleProtocol tuple) {
    super(tuple);
    // The same object is kept twice: as the base's thrift for plain calls, and here for the bit
    // set calls.
    this.tuple = tuple;
  }

  /**
   * width must be the same when reading as when writing.
   */
  public void writeBitSet(BitSet bits, int width) throws cn_2 { run(() -> tuple.writeBitSet(bits, width)); }
  public BitSet readBitSet(int width) throws cn_2 { return get(() -> tuple.readBitSet(width)); }
}
