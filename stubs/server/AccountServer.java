package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Replacement for the app's account server, which can't be had: a small HTTP server on this
 * machine that keeps accounts, each account's devices and channels, and the phones registered
 * for push, and answers the app's requests (sign.php, reg.php, pda.php, getpwd.php) with the
 * flat JSON replies the app reads; adddev.php, editdev.php, deldev.php and alarm.php change an
 * account's devices. Request fields are Base64 (HttpRequest.encode) or, for
 * pda.php, RC4 with the key "videopush2012" and then Base64 (HttpRequest.encrypt).
 *
 * Start: java -cp target/classes server.AccountServer [port]   (port 8800 by default)
 */
public class AccountServer {
    private static final String PUSH_KEY = "videopush2012";
    private static final Pattern FIELD = Pattern.compile("\"(\\w+)\"\\s*:\\s*\"([^\"]*)\"");

    static class Account {
        String password;
        /** The push token of the phone that logged in last. */
        String token;
        final List<String[]> devices = new ArrayList<String[]>();
        final List<String[]> channels = new ArrayList<String[]>();
    }

    private final HttpServer http;
    private final Map<String, Account> accounts = new HashMap<String, Account>();
    /** Push token of a registered phone -> its device list as the phone sent it. */
    private final Map<String, String> pushPhones = new HashMap<String, String>();
    private int nextId = 1;
    private int passwordMails;

    public AccountServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.createContext("/ips1388.asp", AccountServer::lookUpAddress);
        http.start();
    }

    /** The public-address lookup page (AppConfig2.localHostLookupUrl): the caller's address in brackets. */
    private static void lookUpAddress(HttpExchange exchange) throws IOException {
        String page = "<html><body>Your IP address is: [" + exchange.getRemoteAddress().getAddress().getHostAddress()
                + "]</body></html>";
        byte[] body = page.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Adds a camera to an account's device list; returns its server id. */
    public synchronized int addDevice(String email, String name, String uid, String user, String password) {
        int id = nextId++;
        accounts.get(email).devices.add(new String[] { "" + id, name, uid, user, password, "1", "0", "" });
        return id;
    }

    /** An account's devices: id, name, uid, user, password, type, video type, description. */
    public synchronized List<String[]> devices(String email) {
        return new ArrayList<String[]>(accounts.get(email).devices);
    }

    /** Adds a channel (monitoring point) of a camera to an account. */
    public synchronized void addChannel(String email, String name, String uid, String user, String password) {
        accounts.get(email).channels.add(new String[] { "" + nextId++, name, uid, user, password, "1" });
    }

    /** The device list a phone registered for push with, or null. */
    public synchronized String pushDevices(String token) {
        return pushPhones.get(token);
    }

    public synchronized int passwordMailsSent() {
        return passwordMails;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String reply;
        try {
            Map<String, String> fields = fields(read(exchange.getRequestBody()));
            String path = exchange.getRequestURI().getPath();
            synchronized (this) {
                reply = path.equals("/pda.php") ? pushRegister(decrypt(fields)) : answer(path, decode(fields));
            }
        } catch (IllegalArgumentException | GeneralSecurityException e) {
            reply = reply("3");
        } catch (RuntimeException e) {
            reply = reply("-1");
        }
        if (reply == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
        }
        exchange.close();
    }

    private String answer(String path, Map<String, String> in) {
        switch (path) {
        case "/sign.php":
            return signIn(in);
        case "/reg.php":
            return register(in);
        case "/getpwd.php":
            return sendPassword(in);
        case "/adddev.php":
        case "/editdev.php":
        case "/deldev.php":
        case "/alarm.php":
            return changeDevice(path, in);
        default:
            return null;
        }
    }

    /** 1 logged in, 5 logged in and the phone must register for push, 2 wrong account or password, 4 in use by another phone (log in again with flag 3 to take over). */
    private String signIn(Map<String, String> in) {
        Account account = accounts.get(require(in, "ue"));
        if (account == null || !account.password.equals(require(in, "up"))) {
            return reply("2");
        }
        String token = require(in, "token");
        if (account.token != null && !account.token.equals(token) && !"3".equals(in.get("flag"))) {
            return reply("4");
        }
        account.token = token;
        StringBuilder dlist = new StringBuilder();
        for (String[] d : account.devices) {
            // areaId|name|devicePhone|videoUser|videoPassword|deviceType|videoType|5 unused|description;
            dlist.append(String.join("|", d[0], d[1], d[2], d[3], d[4], d[5], d[6], "", "", "", "", "", d[7])).append(';');
        }
        StringBuilder clist = new StringBuilder();
        for (String[] c : account.channels) {
            clist.append(String.join("|", c)).append(';');
        }
        return reply(pushPhones.containsKey(token) ? "1" : "5", "dlist", dlist.toString(), "clist", clist.toString());
    }

    /** 1 registered, 3 bad address or password, 4 address taken. */
    private String register(Map<String, String> in) {
        String email = require(in, "ue");
        String password = require(in, "up");
        if (!email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+") || password.length() < 5 || password.length() > 20) {
            return reply("3");
        }
        if (accounts.containsKey(email)) {
            return reply("4");
        }
        Account account = new Account();
        account.password = password;
        account.token = require(in, "token");
        accounts.put(email, account);
        return reply("1");
    }

    /** 1 done (adddev.php also gives "devid"), 2 the device is already in the account, 3 bad account or parameters, 4 no such device. */
    private String changeDevice(String path, Map<String, String> in) {
        Account account = accounts.get(require(in, "ue"));
        if (account == null || !account.password.equals(require(in, "up"))) {
            return reply("3");
        }
        if (path.equals("/adddev.php")) {
            String uid = require(in, "uid");
            for (String[] d : account.devices) {
                if (d[2].equals(uid)) {
                    return reply("2");
                }
            }
            if (uid.length() == 0) {
                return reply("3");
            }
            int id = addDevice(in.get("ue"), require(in, "name"), uid, require(in, "user"), require(in, "pwd"));
            return reply("1", "devid", "" + id);
        }
        String devid = require(in, "devid");
        for (String[] d : account.devices) {
            // an edit of a device the phone holds no server id for names it by uid
            if (d[0].equals(devid) || devid.length() == 0 && d[2].equals(in.get("uid"))) {
                if (path.equals("/deldev.php")) {
                    account.devices.remove(d);
                } else if (path.equals("/editdev.php")) {
                    d[1] = require(in, "name");
                    d[3] = require(in, "user");
                    d[4] = require(in, "pwd");
                }
                return reply("1");
            }
        }
        return reply("4");
    }

    /** 1 the password was mailed, 2 no such account. */
    private String sendPassword(Map<String, String> in) {
        if (!accounts.containsKey(require(in, "ue"))) {
            return reply("2");
        }
        passwordMails++;
        return reply("1");
    }

    /** 1 the phone is registered for push, 2 no account is logged in with this token. */
    private String pushRegister(Map<String, String> in) {
        String token = require(in, "token");
        for (Account account : accounts.values()) {
            if (token.equals(account.token)) {
                pushPhones.put(token, in.containsKey("dlist") ? in.get("dlist") : "");
                return reply("1");
            }
        }
        return reply("2");
    }

    private static String require(Map<String, String> in, String key) {
        String value = in.get(key);
        if (value == null) {
            throw new IllegalArgumentException("missing " + key);
        }
        return value;
    }

    private static String reply(String... pairs) {
        StringBuilder out = new StringBuilder("{\"re\":\"").append(pairs[0]).append('"');
        for (int i = 1; i + 1 < pairs.length; i += 2) {
            out.append(",\"").append(pairs[i]).append("\":\"")
                    .append(pairs[i + 1].replace("\\", "\\\\").replace("\"", "\\\"")).append('"');
        }
        return out.append('}').toString();
    }

    private static Map<String, String> fields(String body) {
        Map<String, String> fields = new HashMap<String, String>();
        Matcher m = FIELD.matcher(body);
        while (m.find()) {
            fields.put(m.group(1), m.group(2));
        }
        return fields;
    }

    /** Base64 fields; an undecodable one is a parameter error. */
    private static Map<String, String> decode(Map<String, String> in) {
        Map<String, String> out = new HashMap<String, String>();
        for (Map.Entry<String, String> e : in.entrySet()) {
            out.put(e.getKey(), new String(Base64.getDecoder().decode(e.getValue()), StandardCharsets.UTF_8));
        }
        return out;
    }

    private static Map<String, String> decrypt(Map<String, String> in) throws GeneralSecurityException {
        Map<String, String> out = new HashMap<String, String>();
        Cipher rc4 = Cipher.getInstance("RC4");
        rc4.init(Cipher.DECRYPT_MODE, new SecretKeySpec(PUSH_KEY.getBytes(StandardCharsets.UTF_8), "RC4"));
        for (Map.Entry<String, String> e : in.entrySet()) {
            if (!e.getValue().equals("null")) {
                out.put(e.getKey(), new String(rc4.doFinal(Base64.getDecoder().decode(e.getValue())), StandardCharsets.UTF_8));
            }
        }
        return out;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0;) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    public static void main(String[] args) throws IOException {
        AccountServer server = new AccountServer(args.length > 0 ? Integer.parseInt(args[0]) : 8800);
        System.out.println("Account server listening on 127.0.0.1:" + server.getPort());
    }
}
