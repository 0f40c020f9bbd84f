/*
 * Drives ConnectionChangeReceiver with Robolectric connectivity broadcasts and checks the shared
 * AppConfig2.localHostAddress. A lost Wi-Fi clears it. A regained Wi-Fi runs the static callback
 * once and then fills the address from the page at AppConfig2.localHostLookupUrl. The tests point
 * that URL at local HTTP servers and call resolveLocalHost directly to see its boolean result.
 * Because the callback is static and shared between tests, tearDown resets it.
 */
package com.pritevo.def;

import static com.pritevo.def.AccountTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo.DetailedState;
import android.os.Looper;

import com.obvaLia.ConnectionChangeReceiver;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import server.AccountServer;
import unnamed.AppConfig2;
import unnamed.DeviceManager;

/** ConnectionChangeReceiver on connectivity changes, with the lookup page of the account server replacement. */
@RunWith(RobolectricTestRunner.class)
public class NetworkChangeTest {
    /**
     * The application whose shadowed ConnectivityManager supplies the Wi-Fi state the receiver
     * reads.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // Without this, a counting lambda left by one test would still run on broadcasts sent by
        // the next test.
        ConnectionChangeReceiver.callback = null;
    }

    /** The system's broadcast after the phone's Wi-Fi connected or went away. */
    private void wifiChanged(boolean connected) throws Exception {
        // Replaces only the Wi-Fi entry, so the receiver sees a Wi-Fi network that is connected or
        // disconnected according to the flag.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(
                ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(connected ? DetailedState.CONNECTED
                        : DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, connected));
        // an unsaved device: ServiceController's refresh after a network change drops it
        DeviceManager.getInstance().createDeviceByDevPhone("UNSAVED");
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The device vanishing shows that the broadcast has been handled, so asserts made after
        // wifiChanged returns see its effects.
        waitFor(() -> DeviceManager.getInstance().findDevice("UNSAVED") == null);
    }

    @Test
    public void networkChangeClearsAddressThenLooksItUp() throws Exception {
        // The lookup URL is built from server.getPort(), so the test follows whichever port the
        // server reports.
        AccountServer server = new AccountServer(0);
        AppConfig2.localHostLookupUrl = "http://127.0.0.1:" + server.getPort() + "/ips1388.asp";
        // A one-element array lets the lambda count calls, since a captured local must stay
        // effectively final.
        int[] connected = new int[1];
        ConnectionChangeReceiver.callback = () -> connected[0]++;

        // A stale value is seeded so the null check below proves the address was cleared, not
        // merely never set.
        AppConfig2.localHostAddress = "address of the last network";
        wifiChanged(false);
        assertNull(AppConfig2.localHostAddress);
        // A disconnect must not run the callback.
        assertEquals(0, connected[0]);

        wifiChanged(true);
        // Reconnecting runs the callback exactly once.
        assertEquals(1, connected[0]);
        // The lookup finishes after the broadcast returns, so the test polls until the page's
        // answer has been stored.
        waitFor(() -> "127.0.0.1".equals(AppConfig2.localHostAddress));
        server.stop();

        // the lookup page can't be reached
        assertFalse(ConnectionChangeReceiver.resolveLocalHost());
    }

    @Test
    public void aPhoneWithoutWifiAndAPageWithoutAddressLeaveNoAddress() throws Exception {
        // The stale value is seeded again, as in the first test.
        AppConfig2.localHostAddress = "address of the last network";
        // A null Wi-Fi entry stands for a phone with no Wi-Fi at all.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Idling the main looper delivers the queued broadcast right here, so the assert below
        // needs no polling.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(AppConfig2.localHostAddress);

        // Port 0 lets the JDK server pick a free port, which is read back for the URL.
        HttpServer page = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        page.createContext("/", exchange -> {
            byte[] body = "Address: [not an address] and [1.2.3.4".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        page.start();
        AppConfig2.localHostLookupUrl = "http://127.0.0.1:" + page.getAddress().getPort() + "/";
        // The lookup runs on its own thread so the test thread can bound it with a 10-second get.
        FutureTask<Boolean> lookup = new FutureTask<>(ConnectionChangeReceiver::resolveLocalHost);
        new Thread(lookup).start();
        try {
            // A reachable page yields true even when it gives no address, unlike the unreachable
            // page in the first test. The address stays null.
            assertTrue(lookup.get(10, TimeUnit.SECONDS));
            assertNull(AppConfig2.localHostAddress);
        } finally {
            // The server stops in finally, so a failed assertion still releases its port.
            page.stop(0);
        }
    }
}
