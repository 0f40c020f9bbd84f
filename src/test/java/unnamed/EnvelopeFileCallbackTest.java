/*
 * Checks that EnvelopeFileCallback.b reads a file holding a Thrift-encoded envelope, queues the
 * decoded envelope in an EnvelopeCache and returns the cache's verdict. envelope() produces real
 * file contents, and the tests cover success, unreadable bytes, a missing file, decoder failures,
 * the ignore-failures switch and a full cache.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;

import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.transport.TMemoryBuffer;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import u.aly.bp;

/**
 * EnvelopeFileCallback hands a cached envelope file to the cache and reports the cache's result.
 */
@RunWith(RobolectricTestRunner.class)
public class EnvelopeFileCallbackTest {
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  /**
   * Writes the bytes to a new file in the rule's temporary folder, which the rule deletes after
   * each test.
   */
  File file(byte[] data) throws Exception {
    File f = folder.newFile();
    Files.write(f.toPath(), data);
    return f;
  }

  static byte[] envelope() throws Exception {
    bp envelope = new bp();
    envelope.a = "1.0";
    envelope.d = 5;
    envelope.d(true);
    envelope.g = ByteBuffer.wrap(new byte[] {1, 2, 3});
    TMemoryBuffer buf = new TMemoryBuffer(64);
    // The binary protocol is wrapped in the project's TProtocol, presumably because bp.write takes
    // that type.
    envelope.write(new TProtocol(new TBinaryProtocol(buf)));
    // getArray returns the whole backing array, which can be longer than what was written, so it
    // is cut to length() bytes.
    return java.util.Arrays.copyOf(buf.getArray(), buf.length());
  }

  @Test
  public void envelopeFileIsQueued() throws Exception {
    EnvelopeCache cache = new EnvelopeCache(5);
    EnvelopeFileCallback callback = new EnvelopeFileCallback(cache);
    assertTrue(callback.b(file(envelope())));
    assertEquals(1, cache.queued.size());
    assertEquals("1.0", cache.queued.get(0).a);
    assertEquals(5, cache.queued.get(0).d);
    assertEquals(ByteBuffer.wrap(new byte[] {1, 2, 3}), cache.queued.get(0).g);
  }

  @Test
  public void failuresAndAFullCache() throws Exception {
    EnvelopeCache cache = new EnvelopeCache(5);
    EnvelopeFileCallback callback = new EnvelopeFileCallback(cache);
    File junk = file(new byte[] {12, 0});
    // Two bytes that do not parse as an envelope.
    assertFalse(callback.b(junk));
    assertFalse(callback.b(new File(folder.getRoot(), "missing")));
    cache.decoder = data -> null;
    assertFalse(callback.b(file(envelope())));
    cache.decoder = data -> { throw new IllegalStateException("bad key"); };
    assertFalse(callback.b(file(envelope())));
    // With ignoreFailures set and a decoder that passes data through, the same junk file is
    // reported as handled, yet nothing is queued and sending stays enabled.
    cache.ignoreFailures = true;
    cache.decoder = data -> data;
    assertTrue(callback.b(junk));
    assertEquals(0, cache.queued.size());
    assertTrue(cache.sendState.isEnabled());

    // The test treats a cache built with 0 as already full: the file still counts as handled, but
    // sending is switched off.
    EnvelopeCache full = new EnvelopeCache(0);
    assertTrue(new EnvelopeFileCallback(full).b(file(envelope())));
    assertFalse(full.sendState.isEnabled());
  }
}
