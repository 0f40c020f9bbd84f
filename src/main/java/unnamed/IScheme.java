package unnamed;

import u.aly.SerializableStruct;
import u.aly.cn_2;

/**
 * Reads and writes one kind of struct through a protocol.
 */
public interface IScheme<T extends SerializableStruct> {
  /**
   * read fills the struct passed in instead of returning a new one.
   */
  void read(TProtocol prot, T struct) throws cn_2;

  void write(TProtocol prot, T struct) throws cn_2;
}
