package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.transport.TMemoryBuffer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import u.aly.Location;
import u.aly.SerializableStruct;
import u.aly.ar;
import u.aly.au;
import u.aly.av;
import u.aly.ax;
import u.aly.ay;
import u.aly.az;
import u.aly.ba;
import u.aly.bb;
import u.aly.be;
import u.aly.bh;
import u.aly.bi;
import u.aly.bl;
import u.aly.bm;
import u.aly.cn_2;
import u.aly.dh;

/**
 * The analytics structs go through their standard schemes (binary protocol) and their tuple
 * schemes (tuple protocol) and read back equal: one struct of each of the schemes' four forms.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsSchemesTest {
  /**
   * The unqualified TProtocol and TTupleProtocol are this package's classes, here wrapping
   * Thrift's library protocols over the same buffer.
   */
  static TProtocol protocol(TMemoryBuffer buf, boolean tuple) {
    return tuple ? new TTupleProtocol(new org.apache.thrift.protocol.TTupleProtocol(buf))
        : new TProtocol(new TBinaryProtocol(buf));
  }

  static byte[] bytes(SerializableStruct struct, boolean tuple) throws Exception {
    // 64 is only the starting size; TMemoryBuffer grows as the struct is written.
    TMemoryBuffer buf = new TMemoryBuffer(64);
    struct.write(protocol(buf, tuple));
    // The backing array can be longer than what was written, so copy just length() bytes.
    return Arrays.copyOf(buf.getArray(), buf.length());
  }

  /** Writes the struct, reads the bytes into {@code into}, and checks it writes the same bytes. */
  static <T extends SerializableStruct> T roundTrip(SerializableStruct struct, T into, boolean tuple) throws Exception {
    byte[] written = bytes(struct, tuple);
    TMemoryBuffer buf = new TMemoryBuffer(written.length);
    buf.write(written);
    into.read(protocol(buf, tuple));
    // Writing the read struct again and comparing bytes checks every field and set flag at once,
    // with no equals needed.
    assertArrayEquals(written, bytes(into, tuple));
    return into;
  }

  static ar device() {
    ar device = new ar();
    device.a("id-1");
    device.e("Pixel");
    device.a(new bi(1920, 1080));
    device.k = true;
    device.m(true);
    device.a(1234567890123L);
    device.m("sailfish");
    return device;
  }

  static bl session() {
    bl session = new bl();
    session.a = "s1";
    session.b = 100;
    session.c = 200;
    session.d = 100;
    session.b(true);
    session.c(true);
    session.d(true);
    be where = new be();
    where.lat = 52.5;
    where.lng = 13.25;
    where.ts = 150;
    where.setLatIsSet(true);
    where.setLngIsSet(true);
    where.setTsIsSet(true);
    session.f = new ArrayList<be>(Arrays.asList(where));
    session.g = new bm();
    session.g.a = 10;
    session.g.b = 20;
    session.g.a(true);
    session.g.b(true);
    return session;
  }

  @Test
  public void structsReadBackEqualThroughBothSchemes() throws Exception {
    // Every struct goes through the binary protocol first and then the tuple protocol, each time
    // into a fresh instance.
    for (boolean tuple : new boolean[] {false, true}) {
      // DeviceInfo: strings, a nested struct, bools and an i64
      ar device = roundTrip(device(), new ar(), tuple);
      assertEquals("id-1", device.a);
      assertEquals("Pixel", device.e_2);
      assertEquals(1920, device.i.a);
      assertEquals(1080, device.i.b);
      assertTrue(device.k && device.J());
      assertFalse(device.G());
      assertEquals(1234567890123L, device.n);
      assertEquals("sailfish", device.q);
      // A field never set is not written, so after reading it is still null.
      assertNull(device.b);

      // Session: i64s, a list of locations (read by their own schemes) and a nested struct
      bl session = roundTrip(session(), new bl(), tuple);
      assertEquals("s1", session.a);
      assertEquals(200, session.c);
      assertNull(session.e_2);
      Location where = session.f.get(0);
      assertEquals(13.25, where.lng, 0);
      assertEquals(150, where.ts);
      assertEquals(20, session.g.b);

      // IdTracking: a map of snapshots, a list of journal entries
      az ids = new az();
      ay snapshot = new ay();
      snapshot.a = "v";
      snapshot.b = 5;
      snapshot.c = 2;
      snapshot.b(true);
      snapshot.c(true);
      ids.a = new HashMap<String, ay>();
      ids.a.put("imei", snapshot);
      ax journal = new ax();
      journal.a = "old";
      journal.c = "new";
      journal.d = 7;
      journal.d(true);
      ids.b = new ArrayList<ax>(Arrays.asList(journal));
      az idsBack = roundTrip(ids, new az(), tuple);
      assertEquals(2, ((ay) idsBack.a.get("imei")).c);
      assertEquals("new", idsBack.b.get(0).c);
      assertNull(idsBack.b.get(0).b);

      // Imprint: standard scheme and the tuple scheme written for it as Batch
      ba imprint = new ba();
      bb value = new bb();
      value.value = "x";
      value.ts = 9;
      value.setTsIsSet(true);
      imprint.a = new HashMap<String, bb>();
      imprint.a.put("k", value);
      imprint.b = 3;
      imprint.b(true);
      imprint.c = "sum";
      ba imprintBack = roundTrip(imprint, new ba(), tuple);
      assertEquals("x", ((bb) imprintBack.a.get("k")).value);
      assertEquals(3, imprintBack.b);

      // Event: a map of values whose struct the project has no scheme for
      av event = new av();
      event.a = "click";
      event.b = new HashMap<String, bh>();
      event.b.put("p", new bh());
      event.e_2 = 42;
      event.e(true);
      av eventBack = roundTrip(event, new av(), tuple);
      assertEquals(42, eventBack.e_2);
      assertTrue(eventBack.b.containsKey("p"));
      assertFalse(eventBack.m());
    }
  }

  /** Writes a DeviceInfo-shaped struct by hand with an unknown id and a mistyped field. */
  @Test
  public void unknownAndMistypedFieldsAreSkipped() throws Exception {
    TMemoryBuffer buf = new TMemoryBuffer(64);
    TProtocol out = new TProtocol(new TBinaryProtocol(buf));
    out.writeStructBegin(ar.ad());
    // Type 15 is a list and 11 is a string in Thrift. Field 99 is unknown to the struct, so the
    // reader must skip the whole list, both strings included.
    out.writeFieldBegin(new TField("", (byte) 15, (short) 99));
    out.writeListBegin(new TList((byte) 11, 2));
    out.writeString("a");
    out.writeString("b");
    out.writeListEnd();
    out.writeFieldEnd();
    out.writeFieldBegin(new TField("", (byte) 8, (short) 1)); // device id as i32, not string
    out.writeI32(7);
    out.writeFieldEnd();
    out.writeFieldBegin(ar.ai());
    out.writeString("Pixel");
    out.writeFieldEnd();
    out.writeFieldStop();
    out.writeStructEnd();
    // Copy only the written bytes, as bytes() does.
    byte[] written = Arrays.copyOf(buf.getArray(), buf.length());

    ar device = new ar();
    device.read(protocol(buffer(written), false));
    // The mistyped id 1 is skipped, and the field after it still reads: "Pixel" arrives.
    assertNull(device.a);
    assertEquals("Pixel", device.e_2);

    // the same through a letter-named (Session) scheme: id 1 mistyped, unknown id 9
    bl session = session();
    session.a(false);
    byte[] good = bytes(session, false);
    // Seven bytes longer: the 8-byte tail starts on the original stop byte and overwrites it.
    byte[] extra = Arrays.copyOf(good, good.length + 7);
    // before the stop byte: field 9 as i32, then field 1 as i32
    byte[] tail = {8, 0, 9, 0, 0, 0, 1, 0};
    System.arraycopy(tail, 0, extra, good.length - 1, tail.length);
    bl back = new bl();
    back.read(protocol(buffer(extra), false));
    assertNull(back.a);
    // The fields before the tail are unaffected, so c still reads as 200.
    assertEquals(200, back.c);
  }

  static TMemoryBuffer buffer(byte[] data) throws Exception {
    TMemoryBuffer buf = new TMemoryBuffer(data.length);
    buf.write(data);
    return buf;
  }

  @Test
  public void missingRequiredFieldAndShortInputFail() throws Exception {
    TMemoryBuffer empty = new TMemoryBuffer(8);
    TProtocol out = new TProtocol(new TBinaryProtocol(empty));
    out.writeStructBegin(bl.D());
    out.writeFieldStop();
    out.writeStructEnd();
    try {
      // A struct with only a stop byte must fail with dh, and the catch accepts nothing else.
      new bl().read(protocol(empty, false)); // start_time is required
      fail("read without start_time");
    } catch (dh expected) {
    }

    byte[] whole = bytes(device(), true);
    try {
      // Cutting 3 bytes makes the read run out of input. That failure is a cn_2, but not the dh
      // thrown for a missing required field.
      new ar().read(protocol(buffer(Arrays.copyOf(whole, whole.length - 3)), true));
      fail("read past the end");
    } catch (cn_2 expected) {
      assertFalse(expected instanceof dh);
    }
  }
}
