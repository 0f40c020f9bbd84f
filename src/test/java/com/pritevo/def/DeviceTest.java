/*
 * Exercises the device list and the SydeFenAdd add, edit and delete screen against an
 * AccountServer running locally. setUp starts the server, points AppConfig2.serverHost at its
 * port, registers one account by posting to /reg.php, and puts ChannelConfig into account mode
 * with that account's credentials; tearDown dismisses progress dialogs and stops the server. Tests
 * fill the screen's fields, press its buttons and then compare the server's stored device rows and
 * DeviceManager's saved devices, reloaded by refresh, with what was entered. Waiting uses waitFor
 * from AccountTest, and alerts are read through ShadowAlertDialog.
 */
package com.pritevo.def;

import static com.pritevo.def.AccountTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;

import com.anycam.techahd.R;
import com.gooclinet.adapter.EyeFrameData;
import com.tutk.IOTC.StandInCamera;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.AccountServer;
import unnamed.AppConfig2;
import unnamed.CameraInfo;
import unnamed.ChannelConfig;
import unnamed.Device;
import unnamed.DeviceManager;
import unnamed.HttpRequest;
import unnamed.PlayerListener;
import unnamed.ProgressDialogs;
import unnamed.StreamManager;

/** Device list and the add, edit and delete screen, against the account server replacement. */
@RunWith(RobolectricTestRunner.class)
public class DeviceTest {
    private static final String EMAIL = "bob@example.com";
    private AccountServer server;

    @Before
    public void setUp() throws Exception {
        server = new AccountServer(0);
        // The host is built from the port the server reports, so the app's HTTP requests reach
        // this server instance.
        AppConfig2.serverHost = "127.0.0.1:" + server.getPort();
        // The body is JSON with url-encoded fields ue, up and token; password secret1 matches
        // userPassword below, so the app acts as the registered account.
        new HttpRequest(null, AppConfig2.serverHost, "/reg.php", String.format("{\"ue\":\"%s\",\"up\":\"%s\",\"token\":\"%s\"}",
                HttpRequest.encode(EMAIL), HttpRequest.encode("secret1"), HttpRequest.encode("t/1"))).post();
        // ChannelConfig is static and tests change accountMode and userPassword, so each setUp
        // restores them.
        ChannelConfig.accountMode = true;
        ChannelConfig.userName = EMAIL;
        ChannelConfig.userPassword = "secret1";
        // Clearing earlier dialogs lets alertText find only alerts raised by this test.
        ShadowAlertDialog.reset();
    }

    @After
    public void tearDown() {
        // Progress dialogs are dismissed before the server stops so none carries over into the
        // next test.
        ProgressDialogs.dismiss();
        server.stop();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static String alertText() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Progress dialogs and hidden dialogs count as no alert, so waitFor keeps polling until a
        // real message alert shows.
        return dialog == null || dialog instanceof ProgressDialog || !dialog.isShowing() ? null
                : shadowOf(dialog).getMessage().toString();
    }

    private static SydeFenAdd open(Intent intent) {
        return Robolectric.buildActivity(SydeFenAdd.class, intent).setup().get();
    }

    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Fills uid and name with the given values and user and password with admin and 1234, presses
     * save and returns the screen for chaining.
     */
    private static SydeFenAdd save(SydeFenAdd screen, String uid, String name) {
        ((EditText) screen.findViewById(R.id.set_uid)).setText(uid);
        ((EditText) screen.findViewById(R.id.set_name)).setText(name);
        ((EditText) screen.findViewById(R.id.set_user)).setText("admin");
        ((EditText) screen.findViewById(R.id.set_password)).setText("1234");
        screen.findViewById(R.id.btn_save).performClick();
        return screen;
    }

    private static ListView list() {
        // A new ListActivity is built each call, so the list shows DeviceManager's devices as they
        // are at that moment.
        return Robolectric.buildActivity(ListActivity.class).setup().get().findViewById(R.id.device_list);
    }

    @Test
    public void addFromTheListThenEdit() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_devices).performClick();
        ListActivity listScreen = Robolectric.buildActivity(ListActivity.class, next(main)).setup().get();
        listScreen.findViewById(R.id.btn_add).performClick();
        SydeFenAdd add = save(open(next(listScreen)), "UID-7", "Porch");
        waitFor(add::isFinishing);
        assertEquals(text(R.string.add_dev_succ), toast());
        // Server rows hold the id at index 0, the name at 1 and the uid at 2.
        String id = server.devices(EMAIL).get(0)[0];
        DeviceManager.getInstance().refresh();
        // The server id sits in the second field of the area info: an id of "3" gives "|3||".
        assertEquals("|" + id + "||", DeviceManager.getInstance().findDevice("UID-7").getAreaInfo());

        ListView devices = list();
        devices.performItemClick(null, 0, 0);
        // The edit intent is started from the list's activity, reached through the list view's
        // context.
        SydeFenAdd edit = open(next((Activity) devices.getContext()));
        assertEquals("Porch", ((EditText) edit.findViewById(R.id.set_name)).getText().toString());
        save(edit, "UID-7", "Back door");
        waitFor(edit::isFinishing);
        assertEquals(text(R.string.edit_dev_succ), toast());
        assertEquals("Back door", server.devices(EMAIL).get(0)[1]);
        DeviceManager.getInstance().refresh();
        assertEquals("Back door", DeviceManager.getInstance().findDevice("UID-7").getName());
    }

    @Test
    public void refusedAddsShowTheServersReason() throws Exception {
        // The uid is already on the account, so the add must show add_dev_fail, keep the screen
        // open and save nothing locally.
        server.addDevice(EMAIL, "Porch", "UID-7", "admin", "1234");
        SydeFenAdd add = save(open(new Intent()), "UID-7", "Again");
        waitFor(() -> alertText() != null);
        assertEquals(text(R.string.add_dev_fail), alertText());
        assertFalse(add.isFinishing());
        assertNull(DeviceManager.getInstance().findDevice("UID-7"));

        // A wrong account password must give par_err; the reset keeps the previous alert from
        // satisfying the wait.
        ChannelConfig.userPassword = "wrong";
        ShadowAlertDialog.reset();
        save(open(new Intent()), "UID-8", "Gate");
        waitFor(() -> alertText() != null);
        assertEquals(text(R.string.par_err), alertText());
    }

    @Test
    public void editOfADeviceNotSavedLocallyCreatesIt() throws Exception {
        server.addDevice(EMAIL, "Porch", "UID-9", "admin", "1234");
        // The "gengxin" extra together with a uid opens the screen in edit mode; saving a device
        // that is on the server but not saved locally must create it locally.
        SydeFenAdd edit = save(open(new Intent().putExtra("gengxin", true).putExtra("uid", "UID-9")), "UID-9", "Shed");
        waitFor(edit::isFinishing);
        DeviceManager.getInstance().refresh();
        assertEquals("Shed", DeviceManager.getInstance().findDevice("UID-9").getName());
    }

    /**
     * Saves a local device named Cam with the given area info and opens it for editing; "|id||"
     * ties it to a server row, while an empty area leaves it with no server id.
     */
    private static SydeFenAdd editSaved(String uid, String area) {
        Device device = DeviceManager.getInstance().createDeviceByDevPhone(uid);
        device.setName("Cam");
        device.setAreaInfo(area);
        DeviceManager.getInstance().saveDevice(uid);
        return open(new Intent().putExtra("gengxin", true).putExtra("uid", uid));
    }

    private static void answerDelete(SydeFenAdd screen, int button) {
        screen.findViewById(R.id.btn_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // Idling lets the confirmation's posted work run before the caller checks the result.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void deleteAfterConfirmation() throws Exception {
        int id = server.addDevice(EMAIL, "Cam", "UID-1", "admin", "1234");
        SydeFenAdd screen = editSaved("UID-1", "|" + id + "||");
        // The negative answer keeps the screen open and sends nothing.
        answerDelete(screen, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(screen.isFinishing());
        answerDelete(screen, DialogInterface.BUTTON_POSITIVE);
        waitFor(screen::isFinishing);
        assertTrue(server.devices(EMAIL).isEmpty());
        DeviceManager.getInstance().refresh();
        assertNull(DeviceManager.getInstance().findDevice("UID-1"));

        // refused by the server: the device stays
        SydeFenAdd unknown = editSaved("UID-2", "|999||");
        answerDelete(unknown, DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> alertText() != null && alertText().equals(text(R.string.dev_not_exist)));
        DeviceManager.getInstance().refresh();
        assertNotNull(DeviceManager.getInstance().findDevice("UID-2"));

        // Without account mode the delete stays local: the screen finishes at once, with no
        // waitFor, and shows deletesuccess.
        ChannelConfig.accountMode = false;
        SydeFenAdd local = editSaved("UID-3", "");
        answerDelete(local, DialogInterface.BUTTON_POSITIVE);
        assertTrue(local.isFinishing());
        assertEquals(text(R.string.deletesuccess), toast());
        DeviceManager.getInstance().refresh();
        assertNull(DeviceManager.getInstance().findDevice("UID-3"));
    }

    @Test
    public void saveIsRefusedWhilePlayingOrWhileTheAlarmChanges() throws Exception {
        int id = server.addDevice(EMAIL, "Cam", "UID-4", "admin", "1234");
        SydeFenAdd screen = editSaved("UID-4", "|" + id + "||");
        new StandInCamera("P2P-4", "1234", 64, 48, 1);
        CameraInfo playing = new CameraInfo("UID-4", 0, false);
        // The listener's methods do nothing; it only needs an identity so it can be removed after
        // the check.
        PlayerListener viewer = new PlayerListener() {
            public void onDecodeStart() { }
            public void onStreamReady() { }
            public void onClientError() { }
            public void onFrame(Bitmap frameBitmap, EyeFrameData latestFrame) { }
            public void onAudioStart() { }
            public void onErrorCode(int errorCode) { }
            public void onAudioStop() { }
        };
        // While UID-4 is playing to a listener, saving must be refused with deviceplaying.
        StreamManager.getInstance().playStream(playing, viewer, "P2P-4", 1, null, null);
        screen.findViewById(R.id.btn_save).performClick();
        assertEquals(text(R.string.deviceplaying), toast());
        StreamManager.getInstance().removeListener(playing, viewer);

        // Once the listener is removed, saving is refused again, this time with alarm_modiffail,
        // because an alarm change has just been started.
        screen.findViewById(R.id.btn_alarm_close).performClick();
        screen.findViewById(R.id.btn_save).performClick();
        assertEquals(text(R.string.alarm_modiffail), toast());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void closeAnAlarm() throws Exception {
        int id = server.addDevice(EMAIL, "Cam", "UID-5", "admin", "1234");
        SydeFenAdd screen = editSaved("UID-5", "|" + id + "||");
        screen.findViewById(R.id.btn_alarm_close).performClick();
        // Closing an alarm shows the screen's progress dialog until the alarm_closed toast
        // appears.
        assertTrue(SydeFenAdd.getProgressDialog(screen).isShowing());
        waitFor(() -> text(R.string.alarm_closed).equals(toast()));
        assertFalse(SydeFenAdd.getProgressDialog(screen).isShowing());
        // closed: a second click says so without asking the server again
        screen.findViewById(R.id.btn_alarm_close).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // A second toast, with no progress dialog showing, confirms the second click answered
        // without a request.
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(SydeFenAdd.getProgressDialog(screen).isShowing());

        // in add mode the button does nothing
        open(new Intent()).findViewById(R.id.btn_alarm_close).performClick();
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void configuredDeviceOpensReadyToAdd() throws Exception {
        // These extras are the ones the Wi-Fi setup screen sends after configuring a camera.
        Intent fromConfig = new Intent().putExtra("comefrom", 0).putExtra("gengxin", false).putExtra("addMode", 2)
                .putExtra("configwifi", true).putExtra("uid", "UID-6").putExtra("wifibackid", "UID-6");
        SydeFenAdd screen = open(fromConfig);
        EditText uid = screen.findViewById(R.id.set_uid);
        assertEquals("UID-6", uid.getText().toString());
        // The key press is consumed but the text stays, so the uid field is locked in this mode.
        assertTrue(uid.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
        assertEquals("UID-6", uid.getText().toString());
        save(screen, "UID-6", "New cam");
        waitFor(screen::isFinishing);
        // Index 2 of a server row is the uid.
        assertEquals("UID-6", server.devices(EMAIL).get(0)[2]);
    }
}
