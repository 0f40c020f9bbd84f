/*
 * Guides the phone through putting a device on the home Wi-Fi network. onResume checks that the
 * phone is on Wi-Fi and records its connection, then starts a SearchThread. configureDevice starts
 * a DeviceConfigSession with the chosen SSID and password, and connectDevice returns the phone to
 * its own network. searchWlanDevice and findAp then watch for the device on the LAN or for its
 * access point staying visible, while a Timer shows progress. Each step shares the volatile state
 * field, which gates the methods and ends the polling loops when changed, and helper classes in
 * the unnamed package reach the private members through the static accessors. Results are posted
 * to the handler as Action codes.
 */
package com.pritevo.def;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.anycam.techahd.R;
import com.sydefen.comm.SydeFenPack;
import com.sydefen.comm.WifiConnect;
import com.obvaLia.PushService;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.util.LinkedList;
import java.util.Timer;

import unnamed.AppConfig2;
import unnamed.AlertDialogs;
import unnamed.ConfigCancelListener;
import unnamed.ConfigConfirmListener;
import unnamed.ConfigHandler;
import unnamed.ConfigProgressTask;
import unnamed.ConfigStepCallback;
import unnamed.ConnectTask;
import unnamed.ConnectThread;
import unnamed.Device;
import unnamed.DeviceConfigSession;
import unnamed.DeviceInfo;
import unnamed.DeviceManager;
import unnamed.DeviceSpinnerListener;
import unnamed.NetworkUtil;
import unnamed.ProgressDialogs;
import unnamed.SearchThread;
import unnamed.ServiceController;
import unnamed.WifiSettingsPrompt;
import unnamed.WlanPacket;

public class DeviceConfigActivity extends Activity implements OnClickListener {
	private static final String TAG = DeviceConfigActivity.class
			.getSimpleName();

	/**
	 * State codes held in state. configureDevice accepts only stateSelectAp (wifiType 1) or
	 * stateFinish (other types), and searchWlanDevice and findAp run only while state is
	 * stateResume.
	 */
	private final int stateNone = 0;
	private final int stateSearch = 1;
	private final int stateSelectAp = 2;
	private final int stateConfigWait = 3;
	private final int stateConnecting = 4;
	private final int stateConnected = 5;
	private final int stateConfigured = 6;
	private final int stateFindAp = 7;
	private final int stateWlanSearch = 8;
	private final int stateResume = 9;
	private final int stateRetry = 10;
	private final int stateFinish = 11;
	/**
	 * Volatile because polling loops read it between sleeps while other code writes it; writing
	 * any value other than stateResume ends those loops at their next check.
	 */
	private volatile int state;
	private String ssid;
	private String password;
	private WifiConnect.WifiCipherType cipherType;
	/**
	 * Seconds of progress, reset to 0 by startTimeout and otherwise changed only through the
	 * accessors; searchWlanDevice logs it on success.
	 */
	private int elapsedTime = 0;
	private String pendingName = "";
	private String targetSsid;
	/**
	 * Cleared by startSearch and set by onDestroy; in this class only isStopped reads it.
	 */
	private volatile boolean stopped;
	private Button backButton;
	private Button configButton;
	private TextView statusText;
	private Timer searchTimer;
	private Timer timeoutTimer;
	private WifiConnect wifiConnect;
	/**
	 * The phone's own connection, captured by checkWifi before any switching. connectDevice and
	 * onDestroy re-enable it, and showWifiPicker preselects its SSID.
	 */
	private WifiInfo wifiInfo;
	/**
	 * Pause length and sighting counter for findAp, both reset by startTimeout.
	 */
	private int sleepInterval;
	private int apFoundCount;

	/**
	 * Message what-codes posted to handler. Where a message carries data, obj holds it: progress
	 * text for ActionWaitAp, the device name for ActionConfigured and a code string for
	 * ActionFailed.
	 */
	private final int ActionBack = 1;
	private final int ActionWifiList = 2;
	private final int ActionJoinFailed = 3;
	private final int ActionDialog = 4;
	private final int ActionConfigured = 5;
	private final int ActionFailed = 6;
	private final int ActionWaitAp = 7;
	private final int ActionSwitch = 8;
	private final int ActionAbort = 9;
	private Handler handler = new unnamed.ConfigHandler(this);

	/**
	 * Button work goes through the handler as ActionBack or ActionDialog, the same queue the
	 * worker code posts to.
	 */
	public void onClick(View view) {
		Message message;
		if (view == backButton) {
			message = handler.obtainMessage(ActionBack);
			handler.sendMessage(message);
		} else if (view == configButton) {
			message = handler.obtainMessage(ActionDialog);
			handler.sendMessage(message);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The push service started here is stopped in onDestroy under the same flag.
		if (AppConfig2.PUSH_ENABLED) {
			PushService.launch(getApplicationContext());
		}
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.config_wifi);
		statusText = (TextView) findViewById(R.id.text1);
		backButton = (Button) findViewById(R.id.image1);
		configButton = (Button) findViewById(R.id.button_config);
		backButton.setOnClickListener(this);
		configButton.setOnClickListener(this);

		// Paired with AppConfig2.exitConfig at the end of onDestroy.
		AppConfig2.enterConfig();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Ends the search, the wait loops and the progress timers that may still run.
		stopped = true;
		state = stateNone;
		if (searchTimer != null) {
			searchTimer.cancel();
		}
		if (timeoutTimer != null) {
			timeoutTimer.cancel();
		}
		if (AppConfig2.PUSH_ENABLED) {
			PushService.requestStop(getApplicationContext());
		}
		// wifiConnect is still null if checkWifi never reached its Wi-Fi branch.
		if (wifiConnect == null) {
			WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
			wifiConnect = new WifiConnect(wifiManager);
		}
		// Re-enables the recorded network only when the phone is now on a different network id.
		if (wifiInfo != null) {
			WifiInfo currentWifi = wifiConnect.getConnectionInfo();
			if (currentWifi.getNetworkId() != wifiInfo.getNetworkId()) {
				Log.e(TAG, "change to my ap");
				wifiConnect.enableNetwork(wifiInfo);
			}
		}

		AppConfig2.exitConfig();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.d(TAG, "onResume status " + state);
		// On the first resume checkWifi may move state to stateWlanSearch, so the second test
		// starts the search in the same call. If the phone is not on Wi-Fi, state stays stateNone
		// and the next resume checks again.
		if (state == stateNone) {
			checkWifi();
		}
		if (state == stateWlanSearch) {
			startSearch();
		}
	}

	private void checkWifi() {
		// Any network type other than 1 shows a confirm dialog whose choice is handled by
		// WifiSettingsPrompt, and no search starts.
		if (NetworkUtil.getNetworkType() != 1) {
			WifiSettingsPrompt onAction = new WifiSettingsPrompt(this);
			AlertDialogs.showConfirm(
					this,
					getResources().getString(R.string.not_con_wifi),
					getResources().getString(R.string.conn_home_net),
					false,
					getResources().getString(R.string.netsetting),
					getResources().getString(R.string.IDS_Btn_Quit),
					onAction);
		} else {
			if (wifiConnect == null) {
				WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
				wifiConnect = new WifiConnect(wifiManager);
			}
			wifiInfo = wifiConnect.getConnectionInfo();
			state = stateWlanSearch;
		}
	}

	private void startSearch() {
		// Ignores the call while a search, connection or AP check is under way, so repeated
		// resumes start at most one SearchThread.
		if (state == stateSearch || state == stateConnecting
				|| state == stateFindAp) {
			return;
		}
		state = stateSearch;
		statusText.setText(R.string.search_deive_ing);
		if (wifiConnect == null) {
			WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
			wifiConnect = new WifiConnect(wifiManager);
		}
		// Cleared before the thread starts, since the thread can read it through isStopped.
		stopped = false;
		new SearchThread(this).start();
	}

	/**
	 * Blocks until state leaves stateResume. Each round first polls ServiceController's shared
	 * name list every 500 ms for about 5 seconds, if that search is already running, and then
	 * sends its own probe and listens for 6 seconds. A reply whose name equals devicename cancels
	 * timeoutTimer, dismisses the progress dialog, sets stateConnected and posts ActionConfigured
	 * with the name.
	 */
	private void searchWlanDevice(String devicename) {
		Log.e(TAG, "wlanSearch =======================");
		byte[] sendBuf = SydeFenPack.buildProbe(devicename);

		while (state == stateResume) {
			boolean find = false;
			if (ServiceController.wlanSearching) {
				Log.e(TAG, "the wlanSearch is using");
				long start = System.currentTimeMillis();
				do {
					for (int i = 0; i < ServiceController.wlanDeviceCount; i++) {
						if (ServiceController.wlanDeviceNames[i]
								.equals(devicename)) {
							find = true;
							break;
						}
					}
					if (find) {
						timeoutTimer.cancel();
						ProgressDialogs.dismiss();
						state = stateConnected;
						Message message = handler.obtainMessage(ActionConfigured,
								devicename);
						handler.sendMessage(message);
						return;
					} else {
						try {
							Thread.sleep(500);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				} while ((System.currentTimeMillis() - start) <= 5000);
			}
			/* 等待函数返回的信息 */
			byte[] recv = new byte[1024];
			DatagramPacket pack = new DatagramPacket(recv, 0, recv.length);
			DatagramSocket wlanGram = null;
			try {
				wlanGram = new DatagramSocket();
				// Each receive waits at most 1.5 s. Every timeout resends one multicast and one
				// broadcast probe, so a silent 6-second window sends about four more of each.
				wlanGram.setSoTimeout(1500);
				InetAddress multiAddr = InetAddress.getByName(AppConfig2.wlanMulticastAddress);
				DatagramPacket multiPack = new DatagramPacket(sendBuf,
						sendBuf.length, multiAddr, AppConfig2.wlanSearchPort);
				// The probe goes out three times to each address, so one lost datagram does not
				// lose the search.
				wlanGram.send(multiPack);
				wlanGram.send(multiPack);
				wlanGram.send(multiPack);

				InetAddress broadAddr = InetAddress.getByName(AppConfig2.wlanBroadcastAddress);
				DatagramPacket broadPack = new DatagramPacket(sendBuf,
						sendBuf.length, broadAddr, AppConfig2.wlanSearchPort);
				wlanGram.send(broadPack);
				wlanGram.send(broadPack);
				wlanGram.send(broadPack);

				long start = System.currentTimeMillis();
				byte[] data;
				do {
					try {
						wlanGram.receive(pack);
					} catch (SocketTimeoutException e1) {
						e1.printStackTrace();
						wlanGram.send(multiPack);
						wlanGram.send(broadPack);
						// continue in a do-while jumps to the condition, so the 6-second deadline
						// still ends the listening.
						continue;
					}
					data = pack.getData();
					if (data != null) {

						data = SydeFenPack.datagramValue(data, (short) -24568);
						WlanPacket wlanPack = WlanPacket.parse(data, 0);
						String devName = new String(wlanPack.payload);
						// The name is cut at the first NUL, so a payload of "cam1" followed by
						// zero bytes compares as "cam1".
						int index = devName.indexOf(0);
						if (index != -1) {
							devName = devName.substring(0, index);
						}
						Log.i(TAG, "wlan device:" + devName);
						if (devName.equals(devicename)) {
							Log.i(TAG, "use time " + elapsedTime);
							timeoutTimer.cancel();
							ProgressDialogs.dismiss();
							state = stateConnected;
							Message message = handler.obtainMessage(ActionConfigured,
									devicename);
							handler.sendMessage(message);
							// break leaves only the listening loop; state is now stateConnected,
							// so the outer loop ends after the socket is closed.
							break;
						}
					}
				} while ((System.currentTimeMillis() - start) < 6000);
			} catch (Exception e1) {
				// Other failures, such as an unresolvable address, are printed, and the round
				// repeats while state stays stateResume.
				e1.printStackTrace();
			}
			if (wlanGram != null) {
				wlanGram.disconnect();
				wlanGram.close();
			}
		}
	}

	/**
	 * Returns null for null or empty input and strips one pair of surrounding double quotes, which
	 * WifiInfo.getSSID adds around UTF-8 names: "\"Home\"" becomes Home, while Home stays as is.
	 */
	private String getRealSsid(String ssid) {
		String ret;

		if (ssid == null) {
			ret = null;
		} else {
			int length = ssid.length();
			if (length == 0) {
				ret = null;
			} else {
				Log.d(TAG, "getRealSSID " + ssid);
				if (ssid.substring(0, 1).equals("\"")
						&& ssid.substring(length - 1, length).equals("\"")) {
					ret = ssid.substring(1, length - 1);
				} else {
					ret = ssid;
				}
			}
		}
		return ret;
	}

	/**
	 * Linear search of DeviceManager's device list by exact name; the assert is evaluated only
	 * when Java assertions are enabled.
	 */
	private boolean hasProfile(String name) {
		boolean exist = false;
		DeviceManager deviceManager = DeviceManager.getInstance();
		assert deviceManager.isOpen();
		LinkedList<Device> devices = deviceManager.getDevices();

		for (int i = 0; i < devices.size(); i++) {
			Device device = devices.get(i);
			if (device.getName().equals(name)) {
				exist = true;
				break;
			}
		}
		return exist;
	}

	/**
	 * Blocks for about 25 seconds of sleeps, so it must run off the UI thread. state is set to
	 * stateResume first so that the loops started at the end can run. The phone returns to its
	 * recorded network or, when none was recorded, joins ssid with password as WPA.
	 */
	private void connectDevice(String name) {
		state = stateResume;
		if (wifiInfo != null) {
			wifiConnect.enableNetwork(wifiInfo);
			try {
				Thread.sleep(5000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		} else {
			wifiConnect.connect(ssid, password, WifiConnect.WifiCipherType.WIFICIPHER_WPA);
		}

		String baseMsg = this.getResources().getString(R.string.config_device_ing);
		for (int loop = 0; loop < 20; ++loop) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// Posts progress text once per second; for example, the third tick posts baseMsg +
			// "(3/100)".
			String msg = baseMsg + "(" + (loop + 1) + "/100" + ")";
			Message message = handler.obtainMessage(ActionWaitAp, msg);
			handler.sendMessage(message);
		}
		// the screen was closed while waiting
		if (state != stateResume) {
			return;
		}

		// timeoutTimer must exist before the threads start, since searchWlanDevice and findAp
		// cancel it when they reach a result.
		startTimeout(baseMsg);
		new ConnectThread(this).start();
		new ConnectTask(this, name).start();
	}

	/**
	 * Restarts the progress count: ConfigProgressTask runs at once and then every 1000 ms on the
	 * Timer's thread. findAp's pause and sighting count go back to 5000 ms and 0.
	 */
	private void startTimeout(String message) {
		elapsedTime = 0;
		timeoutTimer = new Timer();
		timeoutTimer.schedule(new unnamed.ConfigProgressTask(this, message), 0, 1000);
		sleepInterval = 5000;
		apFoundCount = 0;
	}

	/**
	 * Watches whether targetSsid is still visible. After an initial scan and a 3-second wait it
	 * checks up to 15 times while state is stateResume, pausing 3 s after a sighting and 5 s
	 * otherwise. Sightings add up without needing to be consecutive, and the tenth sets
	 * stateConfigured, cancels the progress timer and posts ActionFailed with "4". Ten sightings
	 * in a row end it about 30 s after the start (3 s plus nine 3-second pauses); without ten
	 * sightings it runs for up to about 78 s.
	 */
	private void findAp() {
		wifiConnect.startScan();
		try {
			Thread.sleep(3000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		for (int i = 0; i < 15; ++i) {
			if (state != stateResume) {
				break;
			}
			if (wifiConnect.isSsidInScan(targetSsid)) {
				Log.d(TAG, "Find AP" + i);
				++apFoundCount;
				sleepInterval = 3000;
				if (apFoundCount == 10) {
					Log.d(TAG, "found AP again");
					state = stateConfigured;
					timeoutTimer.cancel();
					ProgressDialogs.dismiss();
					Message message = handler.obtainMessage(ActionFailed, "4");
					handler.sendMessage(message);
					break;
				}
			} else {
				Log.d("", "not found ap");
				sleepInterval = 5000;
			}
			wifiConnect.startScan();
			try {
				Thread.sleep(sleepInterval);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Runs only when state matches the step for wifiType, stateSelectAp for 1 and stateFinish for
	 * any other value. It then moves state to stateRetry or stateConnecting, so a second call for
	 * the same step is ignored. The session gets a Device with the given name and fixed video
	 * credentials. Type 1 starts a Wi-Fi search and type 2 sends ssid and password, while other
	 * types only show the progress dialog.
	 */
	private void configureDevice(String ssid,
			String password, String deviceName, int wifiType) {
		if (state == (wifiType == 1 ? stateSelectAp
				: stateFinish)) {
			ProgressDialogs.show(this, getResources().getString(R.string.wait),
					getResources().getString(R.string.config_device_ing),
					false, false, null, true);
			state = wifiType == 1 ? stateRetry
					: stateConnecting;
			ConfigStepCallback sc = new ConfigStepCallback(this, wifiType,
					deviceName);
			Device d = new Device();
			d.setName(deviceName);
			d.setVideoUser("admin");
			d.setVideoPassword("1234");
			DeviceConfigSession dcs = new DeviceConfigSession(sc, d);

			if (wifiType == 1) {
				dcs.startWifiSearch();
			} else if (wifiType == 2) {
				dcs.startWifiConfig(ssid, password);
			}
		}
	}

	/**
	 * Builds the network-picker dialog from the device's scan results and preselects the entry
	 * whose SSID equals the phone's current one: index 0 when none matches, the last match when
	 * several do. The dialog cannot be cancelled, so it closes only through OK, which receives the
	 * password field and the device name, or through Quit.
	 */
	private void showWifiPicker(DeviceInfo[] result) {
		String curSsid = "";
		if (wifiInfo != null) {
			curSsid = getRealSsid(wifiInfo.getSSID());
		}
		int index = 0;
		// targetSsid must start with AppConfig2.deviceSsidPrefix; the rest is the device name.
		String deviceName = targetSsid.substring(AppConfig2.deviceSsidPrefix.length());
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		LayoutInflater inflater = LayoutInflater.from(this);
		View layout = inflater.inflate(R.layout.wifi_info, null);
		builder.setView(layout);
		final EditText et = (EditText) layout
				.findViewById(R.id.set_wifi_passworld);
		Spinner spinner = (Spinner) layout.findViewById(R.id.wifispinner);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				R.layout.simple_spinner_item);
		for (int i = 0; i < result.length; ++i) {
			// Each SSID's bytes are decoded with the platform default charset and then unquoted.
			String ssid = getRealSsid(new String(result[i].ssidBytes));
			adapter.add(ssid);
			if (curSsid.equals(ssid)) {
				index = i;
			}
		}
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
		spinner.setSelection(index);
		spinner.setOnItemSelectedListener(new unnamed.DeviceSpinnerListener(this));
		et.setSingleLine(true);
		et.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);

		builder.setTitle(R.string.set_wifi_info);
		builder.setPositiveButton(R.string.IDS_Btn_OK, new unnamed.ConfigConfirmListener(this, et, deviceName));
		builder.setNegativeButton(R.string.IDS_Btn_Quit, new unnamed. ConfigCancelListener(this));

		builder.setCancelable(false);
		builder.show();
	}

	// Accessors used by the helper classes in the unnamed package.

	public static Button getConfigButton(DeviceConfigActivity activity) {
		return activity.configButton;
	}

	public static String getTag() {
		return TAG;
	}

	/**
	 * Writes state with no check, bypassing the guards in startSearch and configureDevice.
	 */
	public static void setState(DeviceConfigActivity activity, int state) {
		activity.state = state;
	}

	public static void setCipherType(DeviceConfigActivity activity, WifiConnect.WifiCipherType cipherType) {
		activity.cipherType = cipherType;
	}

	public static void doConfigureDevice(DeviceConfigActivity activity, String ssid,
			String password, String deviceName, int wifiType) {
		activity.configureDevice(ssid, password, deviceName, wifiType);
	}

	public static void setSearchTimer(DeviceConfigActivity activity, Timer searchTimer) {
		activity.searchTimer = searchTimer;
	}

	public static void setStopped(DeviceConfigActivity activity, boolean stopped) {
		activity.stopped = stopped;
	}

	public static void doShowWifiPicker(DeviceConfigActivity activity, DeviceInfo[] result) {
		activity.showWifiPicker(result);
	}

	public static boolean doHasProfile(DeviceConfigActivity activity, String name) {
		return activity.hasProfile(name);
	}

	public static void doStartSearch(DeviceConfigActivity activity) {
		activity.startSearch();
	}

	public static void setElapsedTime(DeviceConfigActivity activity, int elapsedTime) {
		activity.elapsedTime = elapsedTime;
	}

	public static void setTargetSsid(DeviceConfigActivity activity, String targetSsid) {
		activity.targetSsid = targetSsid;
	}

	public static TextView getStatusText(DeviceConfigActivity activity) {
		return activity.statusText;
	}

	public static void setPendingName(DeviceConfigActivity activity, String pendingName) {
		activity.pendingName = pendingName;
	}

	public static WifiInfo getWifiInfo(DeviceConfigActivity activity) {
		return activity.wifiInfo;
	}

	public static String doGetRealSsid(DeviceConfigActivity activity, String ssid) {
		return activity.getRealSsid(ssid);
	}

	public static WifiConnect getWifiConnect(DeviceConfigActivity activity) {
		return activity.wifiConnect;
	}

	/**
	 * Runs the blocking searchWlanDevice loop on the caller's thread.
	 */
	public static void doSearchWlanDevice(DeviceConfigActivity activity, String devicename) {
		activity.searchWlanDevice(devicename);
	}

	public static String getTargetSsid(DeviceConfigActivity activity) {
		return activity.targetSsid;
	}

	public static void doConnectDevice(DeviceConfigActivity activity, String name) {
		activity.connectDevice(name);
	}

	public static Handler getHandler(DeviceConfigActivity activity) {
		return activity.handler;
	}

	public static void setSsid(DeviceConfigActivity activity, String ssid) {
		activity.ssid = ssid;
	}

	public static Timer getSearchTimer(DeviceConfigActivity activity) {
		return activity.searchTimer;
	}

	public static void setPassword(DeviceConfigActivity activity, String password) {
		activity.password = password;
	}

	public static int getElapsedTime(DeviceConfigActivity activity) {
		return activity.elapsedTime;
	}

	public static WifiConnect.WifiCipherType getCipherType(DeviceConfigActivity activity) {
		return activity.cipherType;
	}

	public static String getPendingName(DeviceConfigActivity activity) {
		return activity.pendingName;
	}

	public static boolean isStopped(DeviceConfigActivity activity) {
		return activity.stopped;
	}

	public static int getState(DeviceConfigActivity activity) {
		return activity.state;
	}

	/**
	 * Blocks the caller's thread for up to about 78 seconds.
	 */
	public static void doFindAp(DeviceConfigActivity activity) {
		activity.findAp();
	}

	public static Timer getTimeoutTimer(DeviceConfigActivity activity) {
		return activity.timeoutTimer;
	}

	public static String getSsid(DeviceConfigActivity activity) {
		return activity.ssid;
	}

	public static String getPassword(DeviceConfigActivity activity) {
		return activity.password;
	}

}
