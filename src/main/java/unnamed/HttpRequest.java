package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;

import com.obvaLia.PushService;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One POST of a JSON body to the account server, answered on the UI thread, and the helpers that
 * build and read the server's fields.
 */
public class HttpRequest {
    private static final String TAG = "HttpRequest";
    private static final int TIMEOUT = 10 * 1000;

    private final ResponseListener listener;
    private final String host;
    private final String path;
    private final String body;

    public HttpRequest(ResponseListener listener, String host, String path, String body) {
        this.listener = listener;
        this.host = host;
        this.path = path;
        this.body = body;
    }

    /** Sends the request on its own thread; the listener gets the reply, or "" on any failure. */
    public void execute() {
        // The handler is bound to the main looper, so the listener always runs on the UI thread,
        // whatever thread calls execute.
        final Handler ui = new Handler(Looper.getMainLooper());
        new Thread("HttpRequest " + path) {
            @Override
            public void run() {
                // This blocks only the worker thread, for up to 10 s to connect and another 10 s
                // per read.
                final String result = post();
                ui.post(new Runnable() {
                    public void run() {
                        listener.onResult(result);
                    }
                });
            }
        }.start();
    }

    /** Sends the request on this thread and returns the reply, or "" on any failure. */
    public String post() {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL("http://" + host + path)
                    .openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            // Requires a non-null body; a null body fails inside the try and gives "".
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = connection.getOutputStream();
            out.write(body.getBytes(StandardCharsets.UTF_8));
            out.close();
            // Any status other than 200 also gives "", so callers cannot tell it apart from a
            // network error.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return "";
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Reads until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buffer)) > 0;) {
                reply.write(buffer, 0, n);
            }
            in.close();
            return reply.toString("UTF-8");
        } catch (Exception e) {
            Log.e(TAG, "request " + path + " failed: " + e);
            return "";
        }
    }

    /** One field of a request body: Base64 of its UTF-8 bytes, safe inside a JSON string. */
    public static String encode(String text) {
        // NO_WRAP adds no line breaks, and Base64 has no quotes or backslashes, so the result can
        // be placed in a JSON string without escaping.
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /** A push registration field: RC4 with the key, then Base64. */
    public static String encrypt(String key, String text) {
        try {
            Cipher rc4 = Cipher.getInstance("RC4");
            // The key is the UTF-8 bytes of the key string, and the output is Base64 with no line
            // breaks.
            rc4.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "RC4"));
            return Base64.encodeToString(rc4.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            // Raised as an unchecked exception, so callers have no checked exception to handle.
            throw new IllegalStateException(e);
        }
    }

    /** 0 for a valid e-mail address, -1 when it is empty, -2 when it is malformed. */
    public static int validateEmail(String email) {
        if (email == null || email.trim().length() == 0) {
            return -1;
        }
        return email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+") ? 0 : -2;
    }

    /**
     * 0 for a valid password, -1 when it has a character other than a letter, a digit or
     * an underscore, -2 when its length is outside range[0]..range[1].
     */
    public static int validatePassword(String password, int[] range) {
        // Length is checked first, and null counts as a length error. For example, "ab!" with
        // range {6, 16} gives -2, not -1. range must have two entries.
        if (password == null || password.length() < range[0] || password.length() > range[1]) {
            return -2;
        }
        // \w here is only ASCII letters, digits and underscore.
        return password.matches("\\w+") ? 0 : -1;
    }

    /** The reply's fields named by keys, in their order, null for a missing one; null when the reply can't be read. */
    public static String[] parseFields(String reply, String[] keys) {
        try {
            // The "" that post returns on failure cannot be parsed, so it gives null here.
            JSONObject json = new JSONObject(reply);
            String[] values = new String[keys.length];
            for (int i = 0; i < keys.length; i++) {
                values[i] = json.has(keys[i]) ? json.getString(keys[i]) : null;
            }
            return values;
        } catch (JSONException e) {
            Log.e(TAG, "unreadable reply: " + reply);
            return null;
        }
    }

    /** As parseFields, but never null: an unreadable reply gives all nulls. */
    public static String[] parseValues(String reply, String[] keys) {
        String[] values = parseFields(reply, keys);
        // A fresh array is all nulls, so callers can index by key without a null check on the
        // array.
        return values != null ? values : new String[keys.length];
    }

    /** Splits on the literal separator; a trailing separator gives a last empty element; null gives null. */
    public static String[] split(String text, String separator) {
        return PushService.splitString(text, separator);
    }
}
