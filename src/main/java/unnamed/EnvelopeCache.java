package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.transport.TMemoryInputTransport;

import u.aly.bp;

/**
 * Envelopes cached in files, waiting to be sent. EnvelopeFileCallback hands in each file's
 * decoded bytes; the cache reads them as an envelope and queues it.
 */
class EnvelopeCache {
  /** Turns a cached file's bytes back into the envelope's bytes. */
  interface Decoder {
    byte[] decode(byte[] data) throws Exception;
  }

  /** Whether the cached files are still handed on. */
  static class SendState {
    private boolean enabled = true;

    boolean isEnabled() {
      return enabled;
    }

    void disable() {
      enabled = false;
    }

    /** A pass over the cached files is over; nothing more is kept of it. */
    void onFilesProcessed() {
    }
  }

  /** Results of handing in an envelope. */
  static final int FAILED = 1, FULL = 2, QUEUED = 3;

  final int capacity;
  final List<bp> queued = new ArrayList<bp>();
  /**
   * By default the decoder passes the bytes through unchanged.
   */
  Decoder decoder = data -> data;
  final SendState sendState = new SendState();
  boolean ignoreFailures;

  EnvelopeCache(int capacity) {
    this.capacity = capacity;
  }

  /** FAILED for bytes that are no envelope, FULL when the queue is full, else QUEUED. */
  static int queueEnvelope(EnvelopeCache cache, byte[] data) {
    // The bytes are parsed outside the lock, so a slow parse never holds up other threads using
    // the queue.
    bp envelope = new bp();
    try {
      envelope.read(new TProtocol(new TBinaryProtocol(new TMemoryInputTransport(data))));
    } catch (Exception e) {
      return FAILED;
    }
    // The size check and the add happen under one lock, so the queue never grows past capacity. A
    // capacity of 0 always gives FULL.
    synchronized (cache.queued) {
      if (cache.queued.size() >= cache.capacity) {
        return FULL;
      }
      cache.queued.add(envelope);
    }
    return QUEUED;
  }
}
