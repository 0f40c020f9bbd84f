/*
 * Checks how ReportCollector fills a Thrift report. Queued ReportItems and a held envelope are
 * drained by reportTo: items first, and the envelope only on a later report when no items are
 * pending. Every run needs an identity taken from the Android ID. The tests also check the app,
 * device, network and signed-in user fields, that the report survives both Thrift schemes, and two
 * helpers: the Android ID reader and the hex string serializer.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Build;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.Arrays;

import org.apache.thrift.transport.TMemoryBuffer;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import u.aly.am;
import u.aly.bc;
import u.aly.bn;

/**
 * ReportCollector fills a report with the queued items and what it reads of the app, the device
 * and its network, under the device's identity.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportCollectorTest {
  private final Application app = RuntimeEnvironment.getApplication();

  /** Adds one instant message named after the identity. */
  static class Item implements ReportItem {
    /**
     * Creates the list on first use and adds one message whose name is the identity string, so
     * tests can see which identity reportTo passed in.
     */
    @Override
    public void appendTo(bn report, String identity) {
      if (report.f == null) {
        report.f = new ArrayList<bc>();
      }
      bc message = new bc();
      message.name = identity;
      report.f.add(message);
    }
  }

  @After
  public void signOut() {
    // The signed-in user is static state, so it is cleared to keep other tests from seeing this
    // one's sign-in.
    com.umeng.analytics.e.signedIn = null;
  }

  @Test
  public void reportHoldsItemsAndInfo() throws Exception {
    Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2");
    com.umeng.analytics.e.signedIn = new String[] {"account", "user7"};
    ReportCollector collector = new ReportCollector(app);
    collector.addItem(new Item());
    // Pending count is two: the item and the envelope.
    collector.setEnvelope(new am()); // kept for the next report: items are queued
    assertEquals(2, collector.getPendingCount());

    bn report = new bn();
    collector.reportTo(report);
    // reportTo drained the item and held the envelope back because an item went in, so one stays
    // pending.
    assertEquals(1, collector.getPendingCount());
    // The identity handed to each item is the Android ID set above.
    assertEquals("a1b2", report.f.get(0).name);
    assertNull(report.e_2);
    assertEquals(app.getPackageName(), report.b.packageName);
    assertEquals(Build.MODEL, report.c.e_2);
    assertEquals("a1b2", report.c.c);
    int[] screen = DeviceInfoUtils.getResolution(app);
    // The resolution is stored with the pair reversed: field a takes screen[1] and b takes
    // screen[0].
    assertEquals(screen[1], report.c.i.a);
    assertNotNull(report.d.accessType);
    assertTrue(report.a.e());
    assertEquals(Build.VERSION.SDK_INT, report.h.b);
    assertNotNull(report.i.a);
    // The second element of the signed-in pair ends up in the report.
    assertEquals("user7", report.j.b);
    assertSame(report.b, collector.getAppInfo());

    // with no items the envelope goes in
    bn next = new bn();
    collector.reportTo(next);
    // With the queue holding only the envelope, this report gets it and the count drops to zero.
    assertNotNull(next.e_2);
    assertEquals(0, collector.getPendingCount());

    // the report goes through both of its schemes
    for (boolean tuple : new boolean[] {false, true}) {
      // false and true pick the two serialization schemes; screen[0] is read back from field b.
      bn back = AnalyticsSchemesTest.roundTrip(report, new bn(), tuple);
      assertEquals("a1b2", back.f.get(0).name);
      assertEquals(Build.MODEL, back.c.e_2);
      assertEquals(screen[0], back.c.i.b);
    }
  }

  @Test
  public void withoutIdentityNothingIsWrittenAndTheQueueStays() {
    ReportCollector collector = new ReportCollector(app);
    collector.addItem(new Item());
    collector.setEnvelope(new am());
    bn report = new bn();
    collector.reportTo(report);
    // No Android ID is set in this test, so reportTo writes nothing and keeps both queued entries.
    assertNull(report.f);
    assertNull(report.e_2);
    assertNull(report.b);
    assertEquals(2, collector.getPendingCount());
  }

  @Test
  public void androidIdAndHexSerializer() {
    assertNull(new AndroidIdProvider(app).readAndroidId());
    Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "f00d");
    assertEquals("f00d", new AndroidIdProvider(app).readAndroidId());

    ArrayList<String> list = new ArrayList<String>(Arrays.asList("x", "y"));
    String hex = HexSerializer.serialize(list);
    // Output uses only the sixteen letters a to p, one per possible nibble value.
    assertTrue(hex.matches("[a-p]+"));
    assertEquals(list, HexSerializer.deserialize(hex));
    assertEquals("", HexSerializer.serialize(null));
    assertNull(HexSerializer.deserialize(""));
    // Empty input and letters outside a to p both decode to null.
    assertNull(HexSerializer.deserialize("zz"));
  }
}
