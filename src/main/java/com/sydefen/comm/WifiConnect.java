/*
 * Wraps WifiManager to switch Wi-Fi on, wait out the enabling state and then scan, list or join
 * networks. findDevices and isSsidInScan read the latest scan results: findDevices keeps entries
 * whose SSID starts with AppConfig2.deviceSsidPrefix, and isSsidInScan looks for one exact SSID.
 * getCipherType maps a scan entry's capabilities to a WifiCipherType. connect uses that type to
 * build an open, WEP or WPA configuration, replaces any saved entry for the SSID and enables the
 * new one.
 */
package com.sydefen.comm;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppConfig2;

public class WifiConnect {
	private static final String TAG = WifiConnect.class.getSimpleName();
	WifiManager wifiManager;
	private final String marker = "+-@&!~*^(examplecorp)^*~!&@-+";

	/**定义Wifi可用加密方式
	 */
	public enum WifiCipherType
	{
		WIFICIPHER_WEP, WIFICIPHER_WPA, WIFICIPHER_NOPASS, WIFICIPHER_INVALID;
	}

	public WifiConnect(WifiManager wifiManager) {
		this.wifiManager = wifiManager;
	}

	public void startScan() {
		wifiManager.startScan();
	}
	/**检查Wifi只否可用，无线网卡可用
	 */
	private boolean ensureWifiEnabled() {
		if (wifiManager.isWifiEnabled())
			return true;
		// setWifiEnabled only reports whether the request was accepted, not that Wi-Fi is on. That
		// is why callers then wait while the state is 2 (WIFI_STATE_ENABLING).
		return wifiManager.setWifiEnabled(true);
	}

	/**获取无线网卡连接信息
	 */
	public WifiInfo getConnectionInfo() {
		return wifiManager.getConnectionInfo();
	}
	public boolean enableNetwork(WifiInfo wifiInfo) {
		if (ensureWifiEnabled()) {
			// Blocks the calling thread, polling every 100 ms until the state leaves enabling;
			// interrupts are swallowed and polling goes on.
			while (wifiManager.getWifiState() == 2) {
				try {
					Thread.sleep(100L);
				} catch (InterruptedException e) {
				}
			}
			// Passing true disables the other configured networks, so the device joins this one.
			return wifiManager.enableNetwork(wifiInfo.getNetworkId(), true);
		} else {
			return false;
		}

	}
	/** 检查周围是否有指定SSID的设备
	 */
	public boolean isSsidInScan(String ssid) {
		if ((ssid == null))
			return false;
		if (ensureWifiEnabled()) {
			while (wifiManager.getWifiState() == 2) {
				try {
					Thread.sleep(100L);
				} catch (InterruptedException e) {
				}
			}
			// Reads the results of the most recent scan; startScan only requests a new one. Scan
			// SSIDs are unquoted and are compared case-sensitively.
			List<ScanResult> mylist = wifiManager.getScanResults();
			if (mylist != null) {
				for (int i = 0; i < mylist.size(); i++) {
					String SSID = mylist.get(i).SSID;
					if (SSID != null) {
						if (ssid.equals(SSID)) {
							return true;
						}
					}
				}
			}
		}
		return false;
	}

	/**与指定的SSID的Wifi设备连接
	 *  @ssid  Wifi SSID
	 *  @password  密码
	 *  @type 加密方式
	 */
	
	public boolean connect(String ssid, String password,WifiCipherType type) {
		boolean cfgResult = false;
		if (ensureWifiEnabled()) {
			while (wifiManager.getWifiState() == 2) {
				try {
					Thread.sleep(100L);
				} catch (InterruptedException e) {
				}
			}
			
			// 1. Set up the security configuration.
			WifiConfiguration config = createConfiguration(ssid, password, type);
			if (config != null) {
				WifiConfiguration existingConfig = findConfiguredNetwork(ssid);
				// An existing entry for this SSID is removed so the new password and cipher
				// settings replace it rather than sit beside it.
				if (existingConfig != null) {
					wifiManager.removeNetwork(existingConfig.networkId);
				}
				// 3. Add and enable the configuration.
				int newNetworkId = wifiManager.addNetwork(config);
				// addNetwork returns -1 on failure, and enableNetwork then reports false.
				cfgResult = wifiManager.enableNetwork(newNetworkId, true);
				Log.i(TAG, "Connect  SSID " + ssid + " Result " + cfgResult);
			}
		}
		return cfgResult;

	}
	/*根据SSID查找Wifi设备
	 */
	private WifiConfiguration findConfiguredNetwork(String ssid) {
		WifiConfiguration result = null;
		List<WifiConfiguration> configuredNetworks = wifiManager
				.getConfiguredNetworks();

		for (WifiConfiguration configuredNetwork : configuredNetworks) {
			// Saved configurations hold the SSID in double quotes, so the plain SSID is wrapped
			// before comparing; the first match wins.
			if (configuredNetwork.SSID.equals("\"" + ssid + "\"")) {
				result = configuredNetwork;
				break;
			}
		}
		return result;
	}
	/** 枚举当前设备支持的加密类型
	 */
	public static WifiCipherType getCipherType(ScanResult scanResult) {
		WifiCipherType cipherType = WifiCipherType.WIFICIPHER_INVALID;
		if (scanResult != null) {

			// WEP is tested before PSK. For example, "[WPA2-PSK-CCMP][ESS]" gives WPA and "[ESS]"
			// gives NOPASS, while a null scan result gives INVALID.
			if (scanResult.capabilities.contains("WEP")) {
				cipherType = WifiCipherType.WIFICIPHER_WEP;
			} else if (scanResult.capabilities.contains("PSK")) {
				cipherType = WifiCipherType.WIFICIPHER_WPA;
			} else {
				cipherType = WifiCipherType.WIFICIPHER_NOPASS;
			}
			return cipherType;
		} else {
			return cipherType;
		}
	}
/**创建一个新的WIFI入网设置
 */
	private WifiConfiguration createConfiguration(String ssid,
			String password, WifiCipherType type) {
		WifiConfiguration config = new WifiConfiguration();
		config.allowedAuthAlgorithms.clear();
		config.allowedGroupCiphers.clear();
		config.allowedKeyManagement.clear();
		config.allowedPairwiseCiphers.clear();
		config.allowedProtocols.clear();
		// The quotes mark an ASCII SSID; the quoted passwords below are likewise taken as ASCII
		// keys rather than hex.
		config.SSID = "\"" + ssid + "\""; // "MyExampleSSID";
		if (type == WifiCipherType.WIFICIPHER_NOPASS) {
			config.wepKeys[0] = "\"\"";
			config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
			config.wepTxKeyIndex = 0;
		} else if (type == WifiCipherType.WIFICIPHER_WEP) {
			config.wepKeys[0] = "\"" + password + "\"";
			config.hiddenSSID = true;
			config.allowedAuthAlgorithms
					.set(WifiConfiguration.AuthAlgorithm.SHARED);
			config.allowedGroupCiphers
					.set(WifiConfiguration.GroupCipher.CCMP);
			config.allowedGroupCiphers
					.set(WifiConfiguration.GroupCipher.TKIP);
			config.allowedGroupCiphers
					.set(WifiConfiguration.GroupCipher.WEP40);
			config.allowedGroupCiphers
					.set(WifiConfiguration.GroupCipher.WEP104);
			config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
			config.wepTxKeyIndex = 0;
		} else if (type == WifiCipherType.WIFICIPHER_WPA) {
			config.preSharedKey = "\"" + password + "\"";
			config.hiddenSSID = false;
			config.allowedKeyManagement
					.set(WifiConfiguration.KeyMgmt.WPA_PSK);
			config.status = WifiConfiguration.Status.ENABLED;
		} else {
			// INVALID yields null, which makes connect return false without touching the saved
			// networks.
			return null;
		}
		return config;
	}
	
	/**判断SSID 是否是需要匹配的设备的SSID
	 */
	private boolean matchesPrefix(String ssid)
	{
		try
		{
			// The SSID must start with the prefix and be longer than it, so an SSID equal to the
			// prefix alone is rejected; a null SSID throws inside the try and yields false.
			if (ssid.length() > AppConfig2.deviceSsidPrefix.length() && ssid.indexOf(AppConfig2.deviceSsidPrefix) == 0)
				return true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return false;
	}
	/**查找与指定设备SSID前缀匹配的设备
	 */
	public ArrayList<ScanResult> findDevices()
	{
		if (ensureWifiEnabled())
		{
			ArrayList<ScanResult> devices = new ArrayList<ScanResult>();
			while ((wifiManager.getWifiState() == 2) )
			{
				try
				{
					Log.d(TAG, "findDevice Thread sleep 100");
					Thread.sleep(100L);
				}
				catch (InterruptedException e)
				{
				}
			}
			List<ScanResult> scanResults = wifiManager.getScanResults();
			if (scanResults != null) {
				int k = 0;
				Log.d(TAG,"get WifiList size "+scanResults.size()+ " ======== ");
				// Matching results keep their scan order.
				while (k < scanResults.size()) {
					if (matchesPrefix(scanResults.get(k).SSID)) {
						Log.i(TAG, "ScanResult ssid" + scanResults.get(k).SSID);
						Log.i(TAG, "ScanResult capabilities" + scanResults.get(k).capabilities);
						devices.add(scanResults.get(k));
					}
					k++;
				}
			}
			return devices;
		}
		else {
			// null means Wi-Fi could not be enabled, while an empty list means no scan result
			// matched.
			return null;
		}
	}

}
