/*
 * Wraps one libthrift protocol and forwards every read and write to it. Each TException is caught
 * and rethrown as cn_2, so schemes deal with one checked exception. Header types are copied in
 * both directions: reads turn libthrift's TField, TList and TMap into this package's classes, and
 * writes build libthrift objects from the local TStruct, TList and TMap. The order of begin and
 * end calls is left to the wrapped protocol.
 */
package unnamed;

import java.nio.ByteBuffer;

import org.apache.thrift.TException;

import u.aly.cn_2;

/**
 * The protocol the schemes read and write through. Each call is handed on to an Apache libthrift
 * protocol (binary or compact; TTupleProtocol for the tuple schemes), whose failures come back as
 * cn_2.
 */
public class TProtocol {
  /**
   * Call returns a value and Step does not. Both may throw TException, so method references to
   * libthrift's protocol methods fit them directly.
   */
  interface Call<V> { V run() throws TException; }
  interface Step { void run() throws TException; }

  /**
   * Package visible so TProtocolUtil can hand the wrapped protocol straight to libthrift's skip.
   */
  final org.apache.thrift.protocol.TProtocol thrift;

  public TProtocol(org.apache.thrift.protocol.TProtocol thrift) {
    this.thrift = thrift;
  }

  /**
   * Runs the call and wraps a TException in a new cn_2. Unchecked exceptions pass through
   * unchanged.
   */
  static <V> V get(Call<V> call) throws cn_2 {
    try {
      return call.run();
    } catch (TException e) {
      throw new cn_2(e);
    }
  }

  /**
   * Adapts a void step to get by returning null, so both kinds of call share one conversion path.
   */
  static void run(Step step) throws cn_2 {
    get(() -> { step.run(); return null; });
  }

  public void readStructBegin() throws cn_2 { run(thrift::readStructBegin); }
  public void readStructEnd() throws cn_2 { run(thrift::readStructEnd); }
  /**
   * Copies name, type and id into the local TField. The stop marker that ends a struct is copied
   * the same way, as a field whose type is STOP.
   */
  public TField readFieldBegin() throws cn_2 {
    org.apache.thrift.protocol.TField f = get(thrift::readFieldBegin);
    return new TField(f.name, f.type, f.id);
  }
  public void readFieldEnd() throws cn_2 { run(thrift::readFieldEnd); }
  public TList readListBegin() throws cn_2 {
    org.apache.thrift.protocol.TList list = get(thrift::readListBegin);
    return new TList(list.elemType, list.size);
  }
  public void readListEnd() throws cn_2 { run(thrift::readListEnd); }
  public TMap readMapBegin() throws cn_2 {
    org.apache.thrift.protocol.TMap map = get(thrift::readMapBegin);
    return new TMap(map.keyType, map.valueType, map.size);
  }
  public void readMapEnd() throws cn_2 { run(thrift::readMapEnd); }
  public boolean readBool() throws cn_2 { return get(thrift::readBool); }
  public int readI32() throws cn_2 { return get(thrift::readI32); }
  public long readI64() throws cn_2 { return get(thrift::readI64); }
  public double readDouble() throws cn_2 { return get(thrift::readDouble); }
  public String readString() throws cn_2 { return get(thrift::readString); }
  public ByteBuffer readBinary() throws cn_2 { return get(thrift::readBinary); }

  public void writeStructBegin(TStruct struct) throws cn_2 {
    // Only the name carries over into libthrift's struct descriptor.
    run(() -> thrift.writeStructBegin(new org.apache.thrift.protocol.TStruct(struct.name)));
  }
  public void writeStructEnd() throws cn_2 { run(thrift::writeStructEnd); }
  /**
   * No copy is needed here, because the local TField extends libthrift's TField and is passed as
   * is.
   */
  public void writeFieldBegin(TField field) throws cn_2 { run(() -> thrift.writeFieldBegin(field)); }
  public void writeFieldEnd() throws cn_2 { run(thrift::writeFieldEnd); }
  public void writeFieldStop() throws cn_2 { run(thrift::writeFieldStop); }
  public void writeListBegin(TList list) throws cn_2 {
    run(() -> thrift.writeListBegin(new org.apache.thrift.protocol.TList(list.elemType, list.size)));
  }
  public void writeListEnd() throws cn_2 { run(thrift::writeListEnd); }
  public void writeMapBegin(TMap map) throws cn_2 {
    run(() -> thrift.writeMapBegin(
        new org.apache.thrift.protocol.TMap(map.keyType, map.valueType, map.size)));
  }
  public void writeMapEnd() throws cn_2 { run(thrift::writeMapEnd); }
  public void writeBool(boolean b) throws cn_2 { run(() -> thrift.writeBool(b)); }
  public void writeI32(int i) throws cn_2 { run(() -> thrift.writeI32(i)); }
  public void writeI64(long l) throws cn_2 { run(() -> thrift.writeI64(l)); }
  public void writeDouble(double d) throws cn_2 { run(() -> thrift.writeDouble(d)); }
  public void writeString(String s) throws cn_2 { run(() -> thrift.writeString(s)); }
  public void writeBinary(ByteBuffer buf) throws cn_2 { run(() -> thrift.writeBinary(buf)); }
}
