/*
 * Runs PushService against an in-process Moquette MQTT broker and covers its lifecycle and message
 * handling. The service is started by login or PushService.launch. The tests then cover keep-alive
 * and reconnect alarms, stopping, recreation after a crash, and connectivity changes. They also
 * check what each kind of payload does: show the alarm screen, log in quietly, force a logout, or
 * be dropped. The service is observed only from outside: the broker's connected clients, the
 * "sharefile" preferences, alarms in the shadowed AlarmManager, and activities or services started
 * on the shadowed application. Alarms fire only when a test calls fire(), so the test controls
 * timing. Each test gets a fresh broker in setUp, and tearDown stops every service made via
 * start() before stopping the broker.
 */
package com.pritevo.def;

import static com.pritevo.def.AccountTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo.DetailedState;
import android.widget.TextView;

import com.anycam.techahd.R;
import com.gooclinet.adapter.AlarmMessage;
import com.obvaLia.PushService;

import io.moquette.broker.ClientDescriptor;
import io.moquette.broker.Server;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowNetworkInfo;

import server.AccountServer;
import unnamed.AppConfig2;
import unnamed.HttpRequest;
import unnamed.PrefKeys;
import unnamed.PushConnectivityReceiver;

/**
 * Push alarms over MQTT: PushService against a real broker (Moquette, in-process on
 * 127.0.0.1:1883, the port the service is fixed to).
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /**
     * Stored as the device id. TOPIC, which is tokenPrefix plus this id, serves both as the client
     * id the service connects with and as the topic alarms are published to.
     */
    private static final String DEVICE_ID = "1700000000001";
    private static final String TOPIC = AppConfig2.tokenPrefix + "/" + DEVICE_ID;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Lets tearDown close each connection a test opened. A service built without start() is not
     * listed, and its test must stop it itself.
     */
    private final List<PushService> services = new ArrayList<PushService>();
    private Server broker;

    @Before
    public void setUp() throws Exception {
        // The broker is running before any test body starts a service, so the first connection
        // attempt can succeed.
        startBroker();
        // commit writes synchronously, so the device id is in place before a service reads it.
        prefs().edit().putString(PrefKeys.KEY_DEVICE_ID, DEVICE_ID).commit();
        // Both flags are static and some tests change them, so every test starts logged in with no
        // message screen showing.
        AppConfig2.isLoggedIn = true;
        MessageActivity.isShowing = false;
    }

    @After
    public void tearDown() {
        for (PushService service : services) {
            PushService.stopConnectionFor(service);
        }
        // The broker is stopped only after every service connection has been closed.
        broker.stopServer();
    }

    private void startBroker() throws Exception {
        Properties config = new Properties();
        config.setProperty("host", "127.0.0.1");
        // The broker listens on the port the service is fixed to, read from PushService.getPort
        // rather than repeated here.
        config.setProperty("port", "" + PushService.getPort());
        config.setProperty("websocket_port", "disabled");
        config.setProperty("allow_anonymous", "true");
        // Nothing is persisted, so a broker restarted by startBroker starts with no sessions or
        // subscriptions from before.
        config.setProperty("persistence_enabled", "false");
        config.setProperty("telemetry_enabled", "false");
        broker = new Server();
        broker.startServer(config);
    }

    private android.content.SharedPreferences prefs() {
        // The preferences file whose isStarted, retryInterval and PrefKeys entries the tests seed
        // and read.
        return app.getSharedPreferences("sharefile", 0);
    }

    /**
     * Matching on TOPIC ignores other clients, such as the test's own publisher or listener.
     */
    private boolean brokerHasClient() {
        for (ClientDescriptor client : broker.listConnectedClients()) {
            if (client.getClientID().equals(TOPIC)) {
                return true;
            }
        }
        return false;
    }

    /** Creates the service with a start request, as PushService.launch sends it. */
    private PushService start(Intent intent) {
        // Mirrors the system's order: onCreate, then onStartCommand with start id 1. Later
        // requests go through onStart with ids 2 and 3.
        PushService service = Robolectric.buildService(PushService.class, intent).create().startCommand(0, 1).get();
        services.add(service);
        return service;
    }

    /** Waits until the service has connected and finished starting: its connectivity receiver is registered last. */
    private void waitForStarted() throws Exception {
        waitFor(() -> brokerHasClient() && shadowOf(app).getRegisteredReceivers().stream()
                .anyMatch(registered -> registered.broadcastReceiver instanceof PushConnectivityReceiver));
    }

    private PushService startConnected() throws Exception {
        // Robolectric only records the start intent that launch sends, so start() must deliver it
        // to a built service.
        PushService.launch(app);
        PushService service = start(shadowOf(app).getNextStartedService());
        waitForStarted();
        return service;
    }

    private void publish(String topic, String payload) throws Exception {
        // A separate client id keeps the publisher from being counted by brokerHasClient.
        MqttClient client = new MqttClient("tcp://127.0.0.1:" + PushService.getPort(), "test-publisher",
                new MemoryPersistence());
        client.connect();
        // The message is sent at QoS 0 and not retained, so only a subscriber already present gets
        // it. This is why callers wait for waitForStarted before publishing.
        client.publish(topic, payload.getBytes(), 0, false);
        client.disconnect();
        client.close();
    }

    private Intent request(String action) {
        return new Intent(app, PushService.class).setAction(AppConfig2.pushActionPrefix + "." + action);
    }

    /** The alarm scheduled for this service action (KEEP_ALIVE, RECONNECT), or null. */
    private ScheduledAlarm alarm(String action) {
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        for (ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            // The first scheduled alarm whose saved intent has the action pushActionPrefix plus
            // "." plus the given name is returned.
            if (shadowOf(alarm.operation).getSavedIntent().getAction().equals(AppConfig2.pushActionPrefix + "." + action)) {
                return alarm;
            }
        }
        return null;
    }

    /** Delivers the alarm's intent to the service, as the system does when it fires; a one-shot alarm is then gone. */
    private void fire(PushService service, ScheduledAlarm alarm) {
        // An interval of 0 marks a one-shot alarm. Cancelling it means a later alarm() lookup
        // finds only what the service scheduled again.
        if (alarm.interval == 0) {
            ((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).cancel(alarm.operation);
        }
        // Calls onStart directly with start id 2, bypassing onStartCommand.
        service.onStart(shadowOf(alarm.operation).getSavedIntent(), 2);
    }

    /** The phone's network (mobile) comes or goes; its Wi-Fi stays off. */
    private void setNetwork(boolean connected) {
        // Sets the active network, not a per-type entry, to a mobile network in the given state.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(connected ? DetailedState.CONNECTED : DetailedState.DISCONNECTED,
                        ConnectivityManager.TYPE_MOBILE, 0, true, connected));
    }

    private Intent nextActivity(Class<?> type) throws Exception {
        Intent[] started = new Intent[1];
        // The assignment inside the lambda keeps the intent that ended the polling, because
        // reading it consumes it.
        waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    /**
     * Builds the expected alarm text from string resources. The channel shown is one more than the
     * payload field, so a payload channel of 0 displays as 1 and 2 displays as 3.
     */
    private static String alarmText(String record, int channel, String type, String time) {
        Context context = RuntimeEnvironment.getApplication();
        return record + "\n" + context.getString(R.string.channel) + ":" + channel + "\n"
                + context.getString(R.string.alarmtype) + ":" + type + "\n"
                + context.getString(R.string.alarmtime) + ":" + time;
    }

    private static void register(AccountServer server, String email, String password) throws Exception {
        String address = "127.0.0.1:" + server.getPort();
        // The login, API and push hosts all point at the same local AccountServer.
        AppConfig2.loginServer = AppConfig2.serverHost = AppConfig2.pushServer = address;
        // Each value is encoded with HttpRequest.encode. The token is TOPIC, which is what
        // pushDevices(TOPIC) later looks up.
        String body = String.format("{\"ue\":\"%s\",\"up\":\"%s\",\"token\":\"%s\",\"plang\":\"%s\",\"ptype\":\"%s\"}",
                HttpRequest.encode(email), HttpRequest.encode(password), HttpRequest.encode(TOPIC),
                HttpRequest.encode("en"), HttpRequest.encode("3"));
        String[] reply = new String[1];
        new HttpRequest(result -> reply[0] = result, address, "/reg.php", body).execute();
        // Only the arrival of a reply is awaited; its content is not checked.
        waitFor(() -> reply[0] != null);
    }

    @Test
    public void loginStartsPushOnThePhonesToken() throws Exception {
        AccountServer server = new AccountServer(0);
        register(server, "ann@example.com", "secret1");
        // Both flags are cleared so the login activity performs a real login.
        AppConfig2.isLoggedIn = AppConfig2.isLoggingIn = false;
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.et_account)).setText("ann@example.com");
        ((TextView) login.findViewById(R.id.et_password)).setText("secret1");
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> login.isFinishing());
        // Activities started by the login are dropped, so nextActivity below sees only the alarm
        // screen.
        shadowOf(app).clearNextStartedActivities();
        server.stop();
        assertTrue("the login token is registered for push", server.pushDevices(TOPIC) != null);

        Intent launched = shadowOf(app).getNextStartedService();
        // A successful login must have launched the push service with the START action.
        assertEquals(AppConfig2.pushActionPrefix + ".START", launched.getAction());
        start(launched);
        waitForStarted();
        // The payload has four bracketed fields: record, channel, alarm type and time.
        publish(TOPIC, "[rec_1.mp4][0][motion][2024-01-01 12:00:00]");
        assertEquals(alarmText("rec_1.mp4", 1, "motion", "2024-01-01 12:00:00"),
                ((AlarmMessage) nextActivity(MessageActivity.class).getSerializableExtra("alarmMessage")).getText());
        // The service records that it was started.
        assertTrue(prefs().getBoolean("isStarted", false));
    }

    @Test
    public void keepAliveThenStop() throws Exception {
        PushService service = startConnected();
        String[] received = new String[1];
        MqttClient listener = new MqttClient("tcp://127.0.0.1:" + PushService.getPort(), "test-listener",
                new MemoryPersistence());
        listener.connect();
        // The service publishes its device id on this topic at each keep-alive.
        listener.subscribe(AppConfig2.pushActionPrefix + "/keepalive", (topic, message) -> received[0] = new String(message.getPayload()));
        ScheduledAlarm keepAlive = alarm("KEEP_ALIVE");
        // The keep-alive repeats every 4 minutes, which is 240000 ms.
        assertEquals(4 * 60 * 1000, keepAlive.interval);
        fire(service, keepAlive);
        waitFor(() -> DEVICE_ID.equals(received[0]));
        listener.disconnect();

        PushService.requestStop(app);
        // requestStop only queues a stop intent, which is delivered here with start id 3.
        service.onStart(shadowOf(app).getNextStartedService(), 3);
        waitFor(() -> !brokerHasClient());
        assertFalse(prefs().getBoolean("isStarted", true));
        // Stopping also cancels the keep-alive alarm.
        assertNull(alarm("KEEP_ALIVE"));
    }

    @Test
    public void serviceRecreatedAfterACrashResumesAndDestroyStops() throws Exception {
        // A saved isStarted of true stands for a service that was running when its process died.
        // Creating the service with no start command must then connect on its own.
        prefs().edit().putBoolean("isStarted", true).commit();
        org.robolectric.android.controller.ServiceController<PushService> controller =
                Robolectric.buildService(PushService.class).create();
        waitForStarted();
        controller.destroy();
        // Destroying the service disconnects it and clears the flag.
        waitFor(() -> !brokerHasClient() && !prefs().getBoolean("isStarted", true));
    }

    @Test
    public void alarmShowsOnTheOpenMessageScreen() throws Exception {
        startConnected();
        publish(TOPIC, "[a.mp4][2][io][t1]");
        // The screen is built from the very intent the service started it with.
        MessageActivity screen = Robolectric.buildActivity(MessageActivity.class, nextActivity(MessageActivity.class)).setup().get();
        TextView text = screen.findViewById(R.id.tv_message);
        assertEquals(alarmText("a.mp4", 3, "io", "t1"), text.getText().toString());
        assertTrue(MessageActivity.isShowing);

        publish(TOPIC, "[b.mp4][0][motion][t2]");
        // A second alarm updates the open screen's text instead of starting another activity.
        waitFor(() -> text.getText().toString().equals(alarmText("b.mp4", 1, "motion", "t2")));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void alarmWhileLoggedOutLogsInQuietly() throws Exception {
        AccountServer server = new AccountServer(0);
        register(server, "bob@example.com", "secret2");
        // These stored credentials are what the quiet login uses while logged out.
        prefs().edit().putString(PrefKeys.KEY_ACCOUNT, "bob@example.com").putString(PrefKeys.KEY_PASSWORD, "secret2").commit();
        AppConfig2.isLoggedIn = false;
        startConnected();
        publish(TOPIC, "[c.mp4][0][motion][t3]");
        nextActivity(MessageActivity.class);
        // The alarm still shows, and the service logs in against the AccountServer.
        waitFor(() -> AppConfig2.isLoggedIn);
        server.stop();
    }

    @Test
    public void signMessageLogsOut() throws Exception {
        // The saved session is seeded both in preferences and in the static field, so both can be
        // checked afterward.
        prefs().edit().putString(PrefKeys.savedSessionKey, "s1").commit();
        PrefKeys.savedSession = "s1";
        startConnected();
        // A sign message opens the login screen tagged kickedout, empties the saved session and
        // logs out.
        publish(TOPIC, "mtype=sign");
        assertEquals("kickedout", nextActivity(LoginActivity.class).getStringExtra("tag"));
        assertEquals("", prefs().getString(PrefKeys.savedSessionKey, null));
        assertEquals("", PrefKeys.savedSession);
        assertFalse(AppConfig2.isLoggedIn);
    }

    @Test
    public void incompleteMessagesAndBadChannelsAreDropped() throws Exception {
        startConnected();
        // This payload lacks the time field.
        publish(TOPIC, "[a.mp4][0][motion]");
        // This payload has a channel that is not a number.
        publish(TOPIC, "[a.mp4][x][motion][t]");
        publish(TOPIC, "[ok.mp4][1][motion][t]");
        AlarmMessage shown = (AlarmMessage) nextActivity(MessageActivity.class).getSerializableExtra("alarmMessage");
        // Only the well-formed third message is shown: channel 1 displays as 2.
        assertEquals(alarmText("ok.mp4", 2, "motion", "t"), shown.getText());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void lostConnectionReconnectsByAlarm() throws Exception {
        PushService service = startConnected();
        // Losing the broker must clear the connection and schedule a RECONNECT alarm.
        broker.stopServer();
        waitFor(() -> PushService.getConnection(service) == null && alarm("RECONNECT") != null);
        // A new broker starts with the same settings on the same port.
        startBroker();
        fire(service, alarm("RECONNECT"));
        waitFor(() -> PushService.getConnection(service) != null && brokerHasClient());
    }

    @Test
    public void reconnectIntervalGrows() throws Exception {
        // With the broker down before start, every attempt fails.
        broker.stopServer();
        PushService service = start(request("START"));
        // The saved retryInterval is 40000 after the first failure, then 160000, which is four
        // times that, then 300000, below the 640000 a further fourfold step would give.
        for (long interval : new long[] { 40000, 160000, 300000 }) {
            waitFor(() -> prefs().getLong("retryInterval", 0) == interval && alarm("RECONNECT") != null);
            ScheduledAlarm reconnect = alarm("RECONNECT");
            long wait = reconnect.triggerAtTime - System.currentTimeMillis();
            // The trigger time is wall-clock, so the wait may have shrunk since scheduling. For
            // 40000, it must lie in the range above 30000 up to 40000.
            assertTrue(wait > interval - 10000 && wait <= interval);
            fire(service, reconnect);
        }
        // The broker is restarted so tearDown has a running broker to stop.
        startBroker();
    }

    @Test
    public void connectivityChanges() throws Exception {
        PushService service = startConnected();
        setNetwork(false);
        // The extra matches the broadcast the system sends when it loses all connectivity.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, true));
        waitFor(() -> PushService.getConnection(service) == null && !brokerHasClient());

        setNetwork(true);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(() -> PushService.getConnection(service) != null && brokerHasClient());
    }

    @Test
    public void noNetworkNoReconnect() throws Exception {
        broker.stopServer();
        setNetwork(false);
        // Without a network, the service still marks itself started but schedules no reconnect.
        PushService service = start(request("START"));
        waitFor(() -> prefs().getBoolean("isStarted", false));
        assertNull(alarm("RECONNECT"));
        startBroker();
        // Even with the broker back up, an explicit RECONNECT must not connect while there is no
        // network.
        service.onStart(request("RECONNECT"), 2);
        // The pause gives time for a connection that must not appear; this is a negative check
        // with no condition to poll.
        Thread.sleep(500);
        assertFalse(brokerHasClient());
    }
}
