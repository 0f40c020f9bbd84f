package unnamed;

import com.umeng.analytics.h;

import java.io.File;
import java.io.FileInputStream;

/**
 * Reads each cached envelope file, decodes it and hands it to the cache; the return value tells
 * the caller whether the file was handled.
 */
class EnvelopeFileCallback implements h.b {
    final EnvelopeCache owner;

    EnvelopeFileCallback(EnvelopeCache cache) {
        this.owner = cache;
    }

    @Override
    public void a(File f) {
    }

    @Override
    public boolean b(File f) {
        int ret = EnvelopeCache.FAILED;
        FileInputStream instream = null;
        byte[] blob;

        try {
            instream = new FileInputStream(f);
            blob = StreamUtils.readAll(instream);
        } catch (Throwable t) {
            // Close the stream, then rethrow; exceptions end in a failed result, errors propagate.
            try {
                StreamUtils.closeQuietly(instream);
                throw t;
            } catch (Exception ex) {
                return false;
            }
        }

        try {
            StreamUtils.closeQuietly(instream);
            blob = this.owner.decoder.decode(blob);
            // An undecodable file counts as a failure, result FAILED.
            if (blob == null) {
                ret = EnvelopeCache.FAILED;
            } else {
                ret = EnvelopeCache.queueEnvelope(this.owner, blob);
            }

            // Result FULL turns sending off if it is still on.
            if (ret == EnvelopeCache.FULL && this.owner.sendState.isEnabled())
                this.owner.sendState.disable();
        } catch (Exception ex) {
            return false;
        }

        // Failures are reported as false unless the cache is set to ignore them.
        if (!this.owner.ignoreFailures && ret == EnvelopeCache.FAILED)
            return false;
        return true;
    }

    @Override
    public void c(File f) {
        this.owner.sendState.onFilesProcessed();
    }
}
