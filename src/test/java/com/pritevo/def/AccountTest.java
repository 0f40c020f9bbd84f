/*
 * Robolectric tests that drive the registration, login, local login, remembered-password and
 * password-recovery screens by typing into fields and clicking buttons. Each test runs against a
 * fresh AccountServer. The replies arrive after the click, so each step polls with waitFor, which
 * runs main-looper tasks until a toast, an alert, a text change or a finishing activity shows up.
 * Failure paths are produced by pointing every server address at a port that freePort found free,
 * where nothing listens.
 */
package com.pritevo.def;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.anycam.techahd.R;

import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.AccountServer;
import unnamed.AppConfig2;
import unnamed.ChannelConfig;
import unnamed.Device;
import unnamed.DeviceManager;
import unnamed.ProgressDialogs;

/** Accounts against the account server replacement: register, log in, push registration, password. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * One fixed address for most tests, so a second registration or a login reaches the same
     * account.
     */
    private static final String EMAIL = "ann@example.com";
    private AccountServer server;

    /**
     * AppConfig2's flags are static and would carry over from an earlier test, so each test starts
     * logged out with its own server.
     */
    @Before
    public void startServer() throws Exception {
        server = new AccountServer(0);
        setServer("127.0.0.1:" + server.getPort());
        AppConfig2.isLoggingIn = false;
        AppConfig2.isLoggedIn = false;
    }

    /**
     * Dismisses any progress dialog left open before stopping the server.
     */
    @After
    public void stopServer() {
        ProgressDialogs.dismiss();
        server.stop();
    }

    /**
     * Login, general and push host share one address, so each request the app makes goes to the
     * same server.
     */
    private static void setServer(String address) {
        AppConfig2.loginServer = AppConfig2.serverHost = AppConfig2.pushServer = address;
    }

    /**
     * Polls every 10 ms for up to 10 seconds. Each pass idles the main looper so that callbacks
     * posted from other threads run; the assert fails the test once the deadline has passed.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Returns the message of the newest alert, or null when there is none, when it is not showing,
     * or when it is a ProgressDialog. That way a showing progress dialog is never taken for the
     * answer.
     */
    private static String alertText() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null || dialog instanceof ProgressDialog || !dialog.isShowing() ? null
                : shadowOf(dialog).getMessage().toString();
    }

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static void type(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    /** Registers through RegisActivity; returns the alert or toast it answers with. */
    private RegisActivity register(String email, String password) throws InterruptedException {
        // The shadows are reset after setup, so the wait below sees only what this click produces
        // and not an earlier alert or toast.
        RegisActivity activity = Robolectric.buildActivity(RegisActivity.class).setup().get();
        ShadowAlertDialog.reset();
        ShadowToast.reset();
        type(activity, R.id.editText4, email);
        type(activity, R.id.editText2, password);
        activity.findViewById(R.id.button1).performClick();
        // Either counts as the reply: a toast for rejected input, an alert for the server's
        // answer.
        waitFor(() -> alertText() != null || ShadowToast.getLatestToast() != null);
        return activity;
    }

    /**
     * Does not wait; each caller waits for the outcome it expects, an alert, a toast or the
     * activity finishing.
     */
    private LoginActivity login(String email, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(activity, R.id.et_account, email);
        type(activity, R.id.et_password, password);
        activity.findViewById(R.id.btn_login).performClick();
        return activity;
    }

    /**
     * A successful login finishes the login screen and starts MainActivity, which the started
     * intent's target class confirms.
     */
    private static void waitForMain(Activity activity) throws InterruptedException {
        waitFor(() -> activity.isFinishing());
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void registrationChecksInputAndServer() throws Exception {
        // An empty or malformed address and a three-character password are each answered by a
        // toast with the matching message.
        register("", "secret1");
        assertEquals(text(R.string.input_err) + text(R.string.mailbox_null), ShadowToast.getTextOfLatestToast());
        register("ann-at-example", "secret1");
        assertEquals(text(R.string.input_err) + text(R.string.mailbox_err), ShadowToast.getTextOfLatestToast());
        register(EMAIL, "abc");
        // Compared by its ending only, since the toast text starts with something before the
        // length message.
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith(text(R.string.len_5_20)));

        // The first valid registration shows the success alert and sets result code 1; the same
        // address again is refused as existing.
        RegisActivity done = register(EMAIL, "secret1");
        assertEquals(text(R.string.reg_succ), alertText());
        assertEquals(1, shadowOf(done).getResultCode());
        register(EMAIL, "other12");
        assertEquals(text(R.string.mailbox_exist), alertText());

        // Nothing listens on this port, so the request fails: the failure alert must show and no
        // progress dialog may be left showing.
        setServer("127.0.0.1:" + freePort());
        register("carl@example.com", "secret1");
        assertEquals(text(R.string.reg_fail), alertText());
        assertNoProgressShows();
    }

    /**
     * Fails if any dialog shown during the test is a ProgressDialog that is still showing.
     */
    private static void assertNoProgressShows() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog instanceof ProgressDialog && dialog.isShowing());
        }
    }

    /**
     * Registers, gives the account one device and one channel, and then checks after login that
     * both reached DeviceManager.
     */
    @Test
    public void loginSavesTheAccountsDevicesAndRegistersForPush() throws Exception {
        register(EMAIL, "secret1");
        server.addDevice(EMAIL, "Garden", "UID-1", "admin", "1234");
        server.addChannel(EMAIL, "Gate", "UID-2", "admin", "4321");

        LoginActivity first = login(EMAIL, "secret1");
        waitForMain(first);
        // not to be remembered: the password is not saved, yet device requests have it
        assertEquals("", RuntimeEnvironment.getApplication().getSharedPreferences("sharefile", 0)
                .getString("password", ""));
        assertEquals("secret1", ChannelConfig.userPassword);
        Device device = DeviceManager.getInstance().findDevice("UID-1");
        assertEquals("Garden", device.getName());
        assertEquals("admin", device.getVideoUser());
        // The channel is found under "1<C>" plus its UID, not under its bare UID.
        assertEquals("Gate", DeviceManager.getInstance().findDevice("1<C>UID-2").getName());
        assertTrue(AppConfig2.isLoggedIn);
        // the first login answered 5: the phone registered for push with its devices
        String token = AppConfig2.tokenPrefix + "/" + RuntimeEnvironment.getApplication()
                .getSharedPreferences("sharefile", 0).getString("deviceID", "");
        // The push record lists the device's UID, name, user and password joined by "|" and ended
        // by ";".
        assertTrue(server.pushDevices(token).contains("UID-1|Garden|admin|1234;"));

        // A second login with the same account also reaches MainActivity.
        waitForMain(login(EMAIL, "secret1"));
    }

    @Test
    public void loginErrors() throws Exception {
        register(EMAIL, "secret1");
        ShadowAlertDialog.reset();
        // A wrong password gives an alert joining the failure text and the cause with ":", and the
        // login screen stays open.
        LoginActivity activity = login(EMAIL, "wrong12");
        waitFor(() -> alertText() != null);
        assertEquals(text(R.string.login_fail) + ":" + text(R.string.id_password_err), alertText());
        assertFalse(activity.isFinishing());

        // A password that is too short, and one with characters the screen does not accept, are
        // each rejected with a toast checked by its ending.
        login(EMAIL, "abc");
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith(text(R.string.len_5_20)));
        login(EMAIL, "bad pass!");
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith(text(R.string.char_err)));

        // With nothing listening, the login ends in the time-out alert and leaves no progress
        // dialog showing.
        setServer("127.0.0.1:" + freePort());
        ShadowAlertDialog.reset();
        login(EMAIL, "secret1");
        waitFor(() -> alertText() != null);
        assertEquals(text(R.string.IDS_Time_Out), alertText());
        assertNoProgressShows();
    }

    /**
     * With remember checked, the next LoginActivity fills in the saved password and logs in by
     * itself, reaching MainActivity with no click.
     */
    @Test
    public void rememberedPasswordLogsInAtNextStart() throws Exception {
        register(EMAIL, "secret1");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((android.widget.CheckBox) activity.findViewById(R.id.cb_remember)).setChecked(true);
        type(activity, R.id.et_account, EMAIL);
        type(activity, R.id.et_password, "secret1");
        activity.findViewById(R.id.btn_login).performClick();
        waitForMain(activity);

        LoginActivity next = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("secret1", ((TextView) next.findViewById(R.id.et_password)).getText().toString());
        waitForMain(next);

        // Started with the extra "tag" set to "kickedout", the login screen shows the kicked-out
        // alert and is not finishing, even though a password is saved.
        Intent kicked = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("tag", "kickedout");
        LoginActivity notice = Robolectric.buildActivity(LoginActivity.class, kicked).setup().get();
        assertEquals(text(R.string.kicked_out), alertText());
        assertFalse(notice.isFinishing());
    }

    /**
     * Local login reaches MainActivity even with a dead server address and leaves the app marked
     * as not logged in.
     */
    @Test
    public void localLoginOpensMainWithoutServer() throws Exception {
        setServer("127.0.0.1:" + freePort());
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.findViewById(R.id.btn_local_login).performClick();
        waitForMain(activity);
        assertFalse(AppConfig2.isLoggedIn);
    }

    @Test
    public void registerThenLogIn() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.findViewById(R.id.btn_reg).performClick();
        // Registration is opened for a result, so the intent is taken from the started-for-result
        // record.
        Intent opened = shadowOf(activity).getNextStartedActivityForResult().intent;
        RegisActivity regis = Robolectric.buildActivity(RegisActivity.class, opened).setup().get();
        type(regis, R.id.editText4, EMAIL);
        type(regis, R.id.editText2, "secret1");
        regis.findViewById(R.id.button1).performClick();
        waitFor(() -> alertText() != null);
        regis.findViewById(R.id.login_button).performClick();
        assertTrue(regis.isFinishing());
        // Robolectric does not deliver results between activities by itself, so RegisActivity's
        // result code is fed back to the login screen, which then logs in.
        shadowOf(activity).receiveResult(opened, shadowOf(regis).getResultCode(), null);
        waitForMain(activity);
    }

    @Test
    public void forgottenPassword() throws Exception {
        register(EMAIL, "secret1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_forget_password).performClick();
        Intent opened = shadowOf(login).getNextStartedActivity();
        GetPasswordActivity activity = Robolectric.buildActivity(GetPasswordActivity.class, opened).setup().get();
        TextView result = activity.findViewById(R.id.tv_result);

        // An unknown address shows the not-exist text; the registered one shows the sent text, and
        // the server counts exactly one mail.
        type(activity, R.id.et_email, "nobody@example.com");
        activity.findViewById(R.id.btn_send).performClick();
        waitFor(() -> result.getText().toString().equals(text(R.string.mailbox_not_exist)));
        type(activity, R.id.et_email, EMAIL);
        activity.findViewById(R.id.btn_send).performClick();
        waitFor(() -> result.getText().toString().equals(text(R.string.get_password_sent)));
        assertEquals(1, server.passwordMailsSent());

        activity.findViewById(R.id.btn_back).performClick();
        assertTrue(activity.isFinishing());
    }

    /**
     * Binds port 0 so the system picks a free port, then closes the socket when the try block
     * ends. The returned port is then one with nothing listening, for the failure cases.
     */
    static int freePort() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }
}
