package unnamed;

import u.aly.cn_2;

/**
 * Skips a field the reader does not take: one of an unknown id or of a wrong wire type.
 */
public class TProtocolUtil {
  public static void skip(TProtocol prot, byte type) throws cn_2 {
    // libthrift does the skip on the wrapped protocol; a failure arrives as cn_2.
    TProtocol.run(() -> org.apache.thrift.protocol.TProtocolUtil.skip(prot.thrift, type));
  }
}
