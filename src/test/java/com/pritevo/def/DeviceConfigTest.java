/*
 * Drives the camera Wi-Fi setup screen, DeviceConfigActivity, under Robolectric against a
 * StandInCamera that listens on local ports, with the phone's Wi-Fi connection, scan results and
 * active network faked through shadow objects. Before each test, setUp points AppConfig2's device
 * and search ports at the camera, puts the phone on "Home" as network 1, and makes "Home" and
 * "IPCAM-CAM1" visible; tearDown closes the camera. Background work is advanced through await,
 * which idles the main looper and sleeps in turns until a condition holds or a deadline passes.
 * Dialogs are always read as ShadowAlertDialog's latest one, so each check sees only the most
 * recently shown dialog.
 */
package com.pritevo.def;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.Spinner;

import camera.StandInCamera;

import com.anycam.techahd.R;
import com.obvaLia.ConnectionChangeReceiver;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;

import unnamed.AppConfig2;
import unnamed.DeviceManager;
import unnamed.SearchThread;

/**
 * Setting up a camera's Wi-Fi (DeviceConfigActivity) with the stand-in camera on this machine and
 * the phone's Wi-Fi as ShadowWifiManager shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceConfigTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * This is the manager whose shadow joinNetwork and inRange set up, and tests read its
     * configured networks to see what the activity joined.
     */
    private final WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
    private StandInCamera camera;

    @Before
    public void setUp() throws Exception {
        // The id CAM1 reappears later as the key the activity is expected to use when joining
        // IPCAM-CAM1, and "Home" as the network the picker preselects.
        camera = new StandInCamera("CAM1", "Office", "Home");
        // These ports are static, so they outlive a test and must be set again for each new
        // camera, or the activity would connect to the previous camera's closed ports.
        AppConfig2.devicePort = camera.port();
        AppConfig2.wlanSearchPort = camera.lanPort();
        // Network id 1 matters later: the main test waits for the activity to re-enable network 1,
        // the one the phone started on.
        joinNetwork("Home", 1);
        inRange("Home", "IPCAM-CAM1");
        // With Wi-Fi as the active network type, the not_con_wifi prompt stays away; the first
        // test switches this to mobile to get that prompt.
        phoneNetwork(ConnectivityManager.TYPE_WIFI);
    }

    @After
    public void tearDown() {
        camera.close();
    }

    @Test
    public void withoutWifiThePromptOffersNetworkSettingsOrQuit() {
        phoneNetwork(ConnectivityManager.TYPE_MOBILE);
        // setup() runs the full create, start and resume sequence, and with mobile active the
        // screen shows the prompt as its latest dialog.
        DeviceConfigActivity activity = Robolectric.buildActivity(DeviceConfigActivity.class).setup().get();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.not_con_wifi), shadowOf(prompt).getTitle());
        click(prompt, DialogInterface.BUTTON_POSITIVE);
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        // A second screen is built because the first one has already used its prompt; here the
        // negative button must finish the activity instead of opening settings.
        activity = Robolectric.buildActivity(DeviceConfigActivity.class).setup().get();
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void onWifiTheCameraJoinsTheHomeNetworkAndIsAdded() throws Exception {
        DeviceConfigActivity activity = Robolectric.buildActivity(DeviceConfigActivity.class).setup().get();
        // The chooser is the first list dialog; it holds only IPCAM-CAM1 even though Home is also
        // in range, so non-camera networks are left out of it.
        await(() -> dialogWithItems() != null, 10);
        AlertDialog chooser = dialogWithItems();
        assertArrayEquals(new CharSequence[] { "IPCAM-CAM1" }, shadowOf(chooser).getItems());
        shadowOf(chooser).clickOnItem(0);
        // The configuration quotes both SSID and key, as WifiConfiguration expects for plain
        // strings, and the camera id CAM1 serves as the key.
        WifiConfiguration joined = wifi.getConfiguredNetworks().get(0);
        assertEquals("\"IPCAM-CAM1\"", joined.SSID);
        assertEquals("\"CAM1\"", joined.preSharedKey);

        joinNetwork("IPCAM-CAM1", 2);
        // The phone now reports the camera network (id 2), and the receiver's static callback is
        // called directly in place of a real connectivity broadcast.
        ConnectionChangeReceiver.callback.onConnected();
        await(() -> picker() != null, 20);
        AlertDialog picker = picker();
        Spinner networks = picker.findViewById(R.id.wifispinner);
        // Two networks are offered and Home, the one the phone left, is preselected.
        assertEquals(2, networks.getCount());
        assertEquals("Home", networks.getSelectedItem());

        ((EditText) picker.findViewById(R.id.set_wifi_passworld)).setText("secret12");
        click(picker, DialogInterface.BUTTON_POSITIVE);
        await(() -> camera.onLan, 20);
        // The camera must have received 433 and then 435 as its first two values before it reports
        // being on the LAN.
        assertEquals(Arrays.asList(433, 435), camera.received.subList(0, 2));
        await(() -> Integer.valueOf(1).equals(shadowOf(wifi).getLastEnabledNetwork().first), 10);
        joinNetwork("Home", 1);
        // Only Home is left in range, so the camera's own network is no longer visible once the
        // phone is back on network 1.
        inRange("Home");

        // Up to 45 seconds are allowed for config_succ; confirming it must open SydeFenAdd with
        // uid and wifibackid CAM1, configwifi set and addMode 2, and finish this screen.
        await(() -> message(R.string.config_succ), 45);
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        Intent add = shadowOf(activity).getNextStartedActivity();
        assertEquals(SydeFenAdd.class.getName(), add.getComponent().getClassName());
        assertEquals("CAM1", add.getStringExtra("uid"));
        assertEquals("CAM1", add.getStringExtra("wifibackid"));
        assertTrue(add.getBooleanExtra("configwifi", false));
        assertEquals(2, add.getIntExtra("addMode", 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aWepCameraIsJoinedWithItsKeyAndLeavingEndsTheSearch() {
        // A scan result with "[WEP]" capabilities makes the activity store the quoted camera id in
        // wepKeys[0] instead of preSharedKey.
        shadowOf(wifi).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("IPCAM-CAM1", "00:00:00:00:00:01", "[WEP]", -40, 2412)));
        ActivityController<DeviceConfigActivity> screen = Robolectric.buildActivity(DeviceConfigActivity.class).setup();
        await(() -> dialogWithItems() != null, 10);
        shadowOf(dialogWithItems()).clickOnItem(0);
        assertEquals("\"CAM1\"", wifi.getConfiguredNetworks().get(0).wepKeys[0]);
        screen.destroy();

        inRange("Home");
        // With only Home visible, a new screen must start a SearchThread, and destroying the
        // screen must end it within five seconds.
        screen = Robolectric.buildActivity(DeviceConfigActivity.class).setup();
        await(DeviceConfigTest::searching, 5);
        screen.destroy();
        await(() -> !searching(), 5);
    }

    private static boolean searching() {
        // All live threads in the process are checked, so a SearchThread left running by an
        // earlier test would also count.
        return Thread.getAllStackTraces().keySet().stream().anyMatch(thread -> thread instanceof SearchThread);
    }

    @Test
    public void aCameraWithAProfileOpensTheDeviceList() {
        // The screen is only created, and message 5 with the id is posted straight to its handler
        // after a device named CAM1 exists in DeviceManager.
        DeviceConfigActivity activity = Robolectric.buildActivity(DeviceConfigActivity.class).create().get();
        DeviceManager.getInstance().createDeviceByDevPhone("CAM1").setName("CAM1");
        DeviceConfigActivity.getHandler(activity).obtainMessage(5, "CAM1").sendToTarget();
        // Idling the main looper delivers the message, so the dialog exists before it is clicked;
        // confirming must open ListActivity with comefrom 3.
        shadowOf(Looper.getMainLooper()).idle();
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(ListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(3, list.getIntExtra("comefrom", 0));
    }

    @Test
    public void aRefusedConfigurationShowsItsReason() {
        // Configuring from state 11 toward "Cafe" must end with failure reason 2.
        assertConfigFails(11, "Cafe", 2, 2, 10);
    }

    @Test
    public void aFailedSessionShowsItsReason() {
        // With the camera closed, the same configuration toward Home must end with reason 1.
        camera.close();
        assertConfigFails(11, "Home", 2, 1, 10);
    }

    @Test
    public void aCameraThatDoesNotAnswerTimesOut() {
        camera.answering = false;
        // A silent camera must make a search from state 2 fail with reason 1; 25 seconds are
        // allowed for its timeout.
        assertConfigFails(2, null, 1, 1, 25);
    }

    @Test
    public void theMainScreenOpensItAndPushRunsAroundIt() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_config_wifi).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(DeviceConfigActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<DeviceConfigActivity> config = Robolectric.buildActivity(DeviceConfigActivity.class, next).create();
        // Creating the screen from the main screen's intent must start a service whose action ends
        // in ".START", and destroying it one ending in ".STOP".
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getAction().endsWith(".START"));
        config.destroy();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getAction().endsWith(".STOP"));
    }

    /** Configures (type 2, from state 11) or searches (type 1, from state 2), and expects failure reason. */
    private void assertConfigFails(int state, String ssid, int type, int reason, int seconds) {
        DeviceConfigActivity activity = Robolectric.buildActivity(DeviceConfigActivity.class).create().get();
        // The state is set directly, so doConfigureDevice runs from that state without the dialogs
        // that lead there in the normal flow.
        DeviceConfigActivity.setState(activity, state);
        DeviceConfigActivity.doConfigureDevice(activity, ssid, "secret12", "CAM1", type);
        // Reasons are 1-based: reason 2 selects index 1 of config_fail_reasons.
        String text = app.getResources().getStringArray(R.array.config_fail_reasons)[reason - 1];
        // The reason must appear in the status text and then also as the latest alert's message.
        await(() -> text.equals(DeviceConfigActivity.getStatusText(activity).getText().toString()), seconds);
        assertEquals(text, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling after the click runs work the button posted to the main looper before the caller
        // asserts on it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void joinNetwork(String ssid, int networkId) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setNetworkId(networkId);
        shadowOf(wifi).setConnectionInfo(info);
    }

    private void inRange(String... ssids) {
        android.net.wifi.ScanResult[] results = new android.net.wifi.ScanResult[ssids.length];
        for (int i = 0; i < ssids.length; i++) {
            // The BSSID ends in the entry's index, so "Home" at index 0 gets "00:00:00:00:00:00";
            // every entry is WPA2 at -40 dBm on 2412 MHz.
            results[i] = ShadowScanResult.newInstance(ssids[i], "00:00:00:00:00:0" + i, "[WPA2-PSK-CCMP]", -40, 2412);
        }
        shadowOf(wifi).setScanResults(Arrays.asList(results));
    }

    private void phoneNetwork(int type) {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network is reported connected and available, so only its type decides whether the
        // activity sees Wi-Fi.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
    }

    private static AlertDialog dialogWithItems() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Returns null unless the latest dialog is showing and is a list dialog, so await can poll
        // it until the chooser appears.
        return dialog != null && dialog.isShowing() && shadowOf(dialog).getItems() != null ? dialog : null;
    }

    private static AlertDialog picker() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The network picker is recognised by containing the wifispinner view, not by its title.
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.wifispinner) != null ? dialog : null;
    }

    private boolean message(int text) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // String.valueOf turns a missing message into "null", which never equals a string
        // resource, so the check stays false.
        return dialog != null && app.getString(text).equals(String.valueOf(shadowOf(dialog).getMessage()));
    }

    /** Runs the main looper until the condition holds. */
    public static void await(BooleanSupplier condition, int seconds) {
        // The condition is tested before the deadline, so one that already holds returns at once
        // even with zero seconds; only a false condition past the deadline fails.
        long deadline = System.currentTimeMillis() + seconds * 1000L;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // Sleeping gives the camera's and the activity's background threads time to run
                // between looper idles; an interrupt fails the test.
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
