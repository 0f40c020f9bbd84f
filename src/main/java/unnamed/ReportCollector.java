/*
 * Gathers the data written into a report: callers queue ReportItem objects and at most one
 * envelope, and reportTo drains them into the given report after resolving an identity. It then
 * adds app, device, network, id, sensor, extra and user sections. The app, device and network
 * sections are built lazily on first request and cached for the object's life. Queue access and
 * the lazy getters are synchronized on the instance, so items can be added from other threads
 * while a report is built.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.umeng.analytics.AnalyticsConfig;

import java.util.ArrayList;
import java.util.List;

import u.aly.al;
import u.aly.am;
import u.aly.an;
import u.aly.ao;
import u.aly.ap;
import u.aly.ar;
import u.aly.az;
import u.aly.ba;
import u.aly.bf;
import u.aly.bi;
import u.aly.bk;
import u.aly.bn;

public class ReportCollector {
    /**
     * Items waiting for the next reportTo call; emptied each time reportTo runs with a known
     * identity.
     */
    private List<ReportItem> pendingItems;
    /**
     * At most one pending envelope; setEnvelope overwrites one that has not been sent.
     */
    private am envelope;
    private ao appInfo;
    private ar deviceInfo;
    private bf networkInfo;
    private Context context;

    public ReportCollector(Context context) {
        this.pendingItems = new ArrayList<ReportItem>();
        this.envelope = null;
        this.appInfo = null;
        this.deviceInfo = null;
        this.networkInfo = null;
        this.context = context;
    }

    /**
     * Fills the freshly created appInfo; any exception, for example parseInt failing on a
     * non-numeric version code, skips every later setter and leaves the object partly filled but
     * still cached.
     */
    private void collectAppInfo(Context context) {
        try {
            this.appInfo.a(AnalyticsConfig.getAppkey(context));
            this.appInfo.e(AnalyticsConfig.getChannel(context));
            if (AnalyticsConfig.mWrapperType != null && AnalyticsConfig.mWrapperVersion != null) {
                this.appInfo.f(AnalyticsConfig.mWrapperType);
                this.appInfo.g(AnalyticsConfig.mWrapperVersion);
            }
            this.appInfo.c(DeviceInfoUtils.getAppPackageName(context));
            this.appInfo.a(bk.ANDROID);
            this.appInfo.d("5.4.2");
            this.appInfo.b(DeviceInfoUtils.getAppVersionName(context));
            this.appInfo.a(Integer.parseInt(DeviceInfoUtils.getAppVersionCode(context)));
            this.appInfo.c(AnalyticsConfig.mVerticalType);
            this.appInfo.d(AnalyticsConfig.getSDKVersion());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void collectDeviceInfo(Context context) {
        try {
            this.deviceInfo.f(DeviceInfoUtils.getCpuInfo());
            this.deviceInfo.a(DeviceInfoUtils.getDeviceId(context));
            this.deviceInfo.b(DeviceInfoUtils.getMacAddress(context));
            this.deviceInfo.c(DeviceInfoUtils.getAndroidId(context));
            this.deviceInfo.e(Build.MODEL);
            this.deviceInfo.g("Android");
            this.deviceInfo.h(Build.VERSION.RELEASE);
            // The two resolution values are passed to the bi constructor in reverse order, index 1
            // first.
            int[] dm = DeviceInfoUtils.getResolution(context);
            if (dm != null) {
                this.deviceInfo.a(new bi(dm[1], dm[0]));
            }
            if (AnalyticsConfig.GPU_RENDERER != null && AnalyticsConfig.GPU_VENDER != null) {

            }
            this.deviceInfo.i(Build.BOARD);
            this.deviceInfo.j(Build.BRAND);
            this.deviceInfo.a(Build.TIME);
            this.deviceInfo.k(Build.MANUFACTURER);
            this.deviceInfo.l(Build.ID);
            this.deviceInfo.m(Build.DEVICE);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * accessMode must hold at least two entries: index 0 picks the access type, with anything
     * other than "Wi-Fi" or "2G/3G" mapped to unknown, and index 1 is stored only when non-empty.
     * A shorter or null array throws and ends collection at that point.
     */
    private void collectNetworkInfo(Context context) {
        try {
            String[] accessMode = DeviceInfoUtils.getNetworkAccessMode(context);
            if ("Wi-Fi".equals(accessMode[0]))
                this.networkInfo.a(al.ACCESS_TYPE_WIFI);
            else if ("2G/3G".equals(accessMode[0])) {
                this.networkInfo.a(al.ACCESS_TYPE_2G_3G);
            } else
                this.networkInfo.a(al.ACCESS_TYPE_UNKNOWN);
            if (!"".equals(accessMode[1])) {
                this.networkInfo.e(accessMode[1]);
            }

            this.networkInfo.c(DeviceInfoUtils.getNetworkOperator(context));
            String[] locale = DeviceInfoUtils.getLocaleInfo(context);
            this.networkInfo.b(locale[0]);
            this.networkInfo.a(locale[1]);
            this.networkInfo.a(DeviceInfoUtils.getTimeZone(context));

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Counts the queued envelope as one extra item, so three items plus an envelope gives 4.
     */
    public synchronized int getPendingCount() {
        int count = this.pendingItems.size();

        if (this.envelope != null) {
            count++;
        }
        return count;
    }

    public synchronized void addItem(ReportItem item) {
        this.pendingItems.add(item);
    }

    public synchronized void setEnvelope(am env) {
        this.envelope = env;
    }

    /**
     * Without an identity nothing is written and the queue stays untouched. Items are appended
     * with that identity and then cleared. The section getters run outside the synchronized block;
     * the three lazy ones take the lock again themselves.
     */
    public void reportTo(bn rpt) {
        String id = IdentityUtils.getIdentity(context);
        if (id == null) {
            return;
        }
        synchronized (this) {
            // The envelope is written only when no items are buffered; else it stays queued for the
            // next call.
            if (this.envelope != null && this.pendingItems.isEmpty()) {
                rpt.a(this.envelope);
                this.envelope = null;
            }
            for (ReportItem item : this.pendingItems) {
                item.appendTo(rpt, id);
            }
            this.pendingItems.clear();
        }
        rpt.a(getAppInfo());
        rpt.a(getDeviceInfo());
        rpt.a(getNetworkInfo());
        rpt.a(getIdInfo());
        rpt.a(getSensorInfo());
        rpt.a(getExtraInfo());
        rpt.a(getUserInfo());
    }

    /**
     * Built once: later calls return the same cached object even if collectAppInfo stopped
     * part-way.
     */
    public synchronized ao getAppInfo() {
        if (this.appInfo == null) {
            this.appInfo = new ao();
            collectAppInfo(context);
        }

        return this.appInfo;
    }

    public synchronized ar getDeviceInfo() {
        if (this.deviceInfo == null) {
            this.deviceInfo = new ar();
            collectDeviceInfo(context);
        }
        return this.deviceInfo;
    }

    public synchronized bf getNetworkInfo() {
        if (this.networkInfo == null) {
            this.networkInfo = new bf();
            collectNetworkInfo(context);
        }
        return this.networkInfo;
    }

    /**
     * Built fresh on every call, unlike the cached sections; returns null if building throws.
     */
    public ba getSensorInfo() {
        ba sensorInfo = null;
        try {
            sensorInfo = (DeviceInfoFactory.getInstance(context).build());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return sensorInfo;

    }

    public az getExtraInfo() {
        az extraInfo = null;
        try {
            extraInfo = (SensorInfoProvider.getInstance(context).getInfo());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return extraInfo;

    }

    /**
     * On failure returns an empty ap rather than null, unlike getSensorInfo and getExtraInfo.
     */
    public ap getIdInfo() {
        ap idInfo = null;
        try {
            idInfo = AppInfoProvider.collect(context);
        } catch (Exception e) {
            e.printStackTrace();
            idInfo = new ap();
        }
        return idInfo;

    }

    /**
     * Returns null unless the lookup yields an array whose first two entries are both non-empty.
     */
    public an getUserInfo() {
        String[] idInfo = com.umeng.analytics.e.a(context);
        if (idInfo == null)
            return null;

        if (TextUtils.isEmpty(idInfo[0]) || TextUtils.isEmpty(idInfo[1])) {
            return null;
        }

        return new an(idInfo[0], idInfo[1]);
    }
}
