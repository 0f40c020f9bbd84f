/*
 * Android service that keeps an MQTT push connection open and turns pushed text passed to
 * showNotification into alarm screens. Commands arrive in onStart as START, STOP, KEEP_ALIVE and
 * RECONNECT intents, sent by launch, by requestStop and by AlarmManager. A repeating alarm drives
 * keepAlive, and a one-shot alarm with a growing delay drives reconnects. The isStarted preference
 * and the connectionActive flag record whether the connection should be up, so onCreate can resume
 * after a crash and reconnectIfNecessary can rebuild a lost connection. Static wrappers that take
 * a service argument let helper tasks reach the private members of a given instance.
 */
package com.obvaLia;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.anycam.techahd.R;
import com.pritevo.def.LoginActivity;
import com.pritevo.def.MessageActivity;
import com.gooclinet.adapter.AlarmMessage;
import com.ibm.mqtt.MqttException;
import com.ibm.mqtt.MqttPersistence;

import java.util.ArrayList;
import java.util.LinkedList;

import unnamed.PushConnectivityReceiver;
import unnamed.CrashRecoveryTask;
import unnamed.StopTask;
import unnamed.OnStartStopTask;
import unnamed.OnStartStartTask;
import unnamed.OnStartReconnectTask;
import unnamed.ReconnectTask;
import unnamed.MqttConnection;
import unnamed.LoginHelper;
import unnamed.AppConfig2;
import unnamed.PrefKeys;

public class PushService extends Service {
	/**
	 * 1883 is the standard unencrypted MQTT port; it is handed out through getPort.
	 */
	private static int port = 1883;
	private static final String host = AppConfig2.pushHost;
	private static MqttPersistence persistence = null;
	private static boolean cleanSession = true;
	private static short keepAliveInterval = (60*15);
	public static String packagePrefix = AppConfig2.pushActionPrefix;
	/**
	 * A single entry, QoS 0 (at most once delivery), returned by getQualitiesOfService.
	 */
	private static int[] qualitiesOfService = {0};
	public static String actionPrefix = AppConfig2.pushActionPrefix;
	/**
	 * actionPrefix must stay declared above these constants, because static fields are initialised
	 * in textual order.
	 */
	private static final String ACTION_START = actionPrefix
			+ ".START";
	private static final String ACTION_STOP = actionPrefix
			+".STOP";
	private static final String ACTION_KEEP_ALIVE = actionPrefix
			+".KEEP_ALIVE";
	private static final String ACTION_RECONNECT = actionPrefix
			+".RECONNECT";

	private static int connectionState = 0;
	/**
	 * True from connect, even after a failed attempt, until stopConnection; setStarted mirrors it
	 * into the isStarted preference.
	 */
	private boolean connectionActive;// 连接状态
	private static boolean serviceRunning = false;
	private SharedPreferences preferences;
	private MqttConnection connection;
	private LinkedList<String> pendingMessages = null;
	/**
	 * Chooses whether start, stop, crash-recovery and reconnect work runs on a new thread or on
	 * the calling thread; true by default.
	 */
	public boolean runInBackground = true;
	private Handler handler = new Handler();
	private int attempts = 0;
	/**
	 * Start time for the backoff in scheduleReconnect; set in onCreate and through
	 * setLastAttemptTime.
	 */
	private long lastAttemptTime;
	private NotificationManager notificationManager;
	private ConnectivityManager connectivityManager;
	/**
	 * Built with this service; registered in startConnection and unregistered in stopConnection.
	 */
	private BroadcastReceiver connectivityReceiver = new PushConnectivityReceiver(this);



	/**
	 * A null context is ignored; the START intent reaches onStart, which opens the connection.
	 */
	static public void launch(Context context) {
		if (context == null) {
			return;
		}
		Intent intent = new Intent(context, PushService.class);
		intent.setAction(ACTION_START);
		context.startService(intent);

	}

	/**
	 * 需要时重新连接
	 */
	public static void triggerReconnect(PushService service) {
		// This wrapper and the similar static ones below only forward to the given instance, so
		// helper tasks can call private members.
		service.reconnectIfNecessary();
	}

	/**
	 * 设置最后一次重连的时间
	 */
	public static void setLastAttemptTime(PushService service, long time) {
		service.lastAttemptTime = time;
	}

	public static void logFor(PushService service, String msg) {
		service.log(msg);
	}

	public static void logThrowableFor(PushService service, String msg,
			Throwable t) {
		service.logThrowable(msg, t);
	}

	/**
	 * 设置Mqtt连接实例
	 */
	public static void setConnection(PushService service, MqttConnection conn) {
		service.connection = conn;
	}

	private void log(String msg) {
		logThrowable(msg, null);
	}

	private void logThrowable(String msg, Throwable e) {
		if (e != null) {
			Log.e("PushService", msg, e);
		} else {
			Log.i("PushService", msg);
		}
	}

	/**设置Mqtt的连接状态
	 */
	private void setStarted(boolean started) {
		// commit() writes synchronously, so the flag survives if the process dies right
		// afterwards; onCreate reads it back through wasStarted to decide on crash recovery.
		preferences.edit().putBoolean("isStarted", started).commit();
		this.connectionActive = started;
	}

	/**
	 * Splits on the literal separator, not a regex, keeps empty pieces and always adds the
	 * remainder as the last piece. For "[a][1]" split on "]", the result is "[a", "[1", "".
	 * Returns null when either argument is null.
	 */
	public static String[] splitString(String str, String splitsign) {
		if ((str == null) || (splitsign == null))
			return null;
		ArrayList<String> parts = new ArrayList<String>();
		int i;
		while (((i = str.indexOf(splitsign)) != -1)) {
			parts.add(str.substring(0, i));
			str = str.substring(i + splitsign.length());
		}
		parts.add(str);
		return parts.toArray(new String[0]);
	}

	public static int getPort() {
		return PushService.port;
	}

	public static MqttConnection getConnection(PushService service) {
		return service.connection;
	}

	/**
	 * Sends STOP through startService; onStart stops the connection and then calls stopSelf.
	 */
	public static void requestStop(Context context) {
		Intent intent = new Intent(context, PushService.class);
		intent.setAction(ACTION_STOP);
		context.startService(intent);
	}

	public static void showNotificationFor(PushService service, String text) {
		service.showNotification(text);
	}

	/**
	 * 收到消息后的处理过程
	 */
	private void showNotification(String text) {
			Log.e("PushService", "showNotification:"+text);
			// 格式: [录像名][通道][报警类型][报警时间]
			if(text.indexOf("mtype=sign")!=-1){
				// A sign message ends the session. The saved session is blanked both in
				// preferences and in PrefKeys, then logout runs, and only then does the login
				// screen open with the tag kickedout.
				SharedPreferences setting = getSharedPreferences("sharefile", 0);
				setting.edit().putString(PrefKeys.savedSessionKey, "").commit();
				PrefKeys.savedSession = "";
				Intent intent = new Intent(this, LoginActivity.class);
				intent.putExtra("tag", "kickedout");
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				LoginHelper.logout();
				startActivity(intent);
			}else{
			// Splitting on "]" and keeping the text after each "[" yields the fields in order. For
			// "[rec1][0][motion][12:00]", the pieces are "[rec1", "[0", "[motion", "[12:00" and
			// "", giving rec1, 0, motion and 12:00; a piece without "[" is skipped and does not
			// use up a slot.
			String[] arrmessage = splitString(text,"]");
			String msgs[] = new String[4];
			for(int i=0, j=0;i<arrmessage.length && j<msgs.length;i++){
				int k =arrmessage[i].indexOf("[");
				if(k>=0){
					msgs[j]=arrmessage[i].substring(k+1);
					j++;
				}
			}
			// Fewer than four bracketed fields leave a slot null, and such a message is dropped.
			if (msgs[0] == null || msgs[1] == null || msgs[2] == null || msgs[3] == null) {
				Log.e("PushService", "showNotification: incomplete message");
				return;
			}
			int channel;
			try {
				// The channel is shown one-based, so a field of 0 is displayed as channel 1. A
				// field that is not a number drops the message.
				channel = Integer.parseInt(msgs[1]);
			} catch (NumberFormatException e) {
				Log.e("PushService", "showNotification: invalid channel");
				return;
			}
			String alarmText = msgs[0] + "\n" +
			this.getResources().getString(R.string.channel) + ":" + (channel+1) + "\n" +
			this.getResources().getString(R.string.alarmtype) + ":" + msgs[2] + "\n" +
			this.getResources().getString(R.string.alarmtime) + ":" + msgs[3];

			// 0---recordname
			// 1 ---channel id
			// 2---报警
			Log.d(PushService.class.getSimpleName(), " alarminfo null "+"recordName "+msgs[0]+" channelId "
					+msgs[1] +" alarmTime "+msgs[3]);
			AlarmMessage msg = new AlarmMessage(alarmText,msgs[0],msgs[1],msgs[3]);

			// If MessageActivity is already showing, the message is handed to it directly;
			// otherwise the activity is started with the message as the alarmMessage extra.
			// FLAG_ACTIVITY_NEW_TASK is required because a service has no activity task to start
			// into.
			if(MessageActivity.isShowing)
			{
				Log.e("","message has show");
				
				MessageActivity.showMessage(msg);
			
			}
			else
			{
				Log.e("","message start");
				Intent intent = new Intent(this, MessageActivity.class).putExtra("alarmMessage", msg);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
			// Runs after the alarm has been shown, starting a background login when no session is
			// active.
			if(!AppConfig2.isLoggedIn)
			{
				Log.d(PushService.class.getSimpleName(), "loginBackground");
				LoginHelper.loginBackground(getApplicationContext());
			}
		}
	}

	public static SharedPreferences getPreferences(PushService service) {
		return service.preferences;
	}

	public static MqttPersistence getPersistence() {
		return persistence;
	}

	public static void scheduleKeepAliveFor(PushService service) {
		service.scheduleKeepAlive();
	}

	public static boolean isCleanSession() {
		return cleanSession;
	}

	public static short getKeepAliveInterval() {
		return keepAliveInterval;
	}

	public static void cancelKeepAliveFor(PushService service) {
		service.cancelKeepAlive();
	}

	public static boolean isNetworkConnectedFor(PushService service) {
		return service.isNetworkConnected();
	}

	public static int[] getQualitiesOfService() {

		return PushService.qualitiesOfService;
	}

	/**
	 * 得到MQTT的连接状态
	 */
	public static int getConnectionState() {
		return PushService.connectionState;
	}

	public static void startConnectionFor(PushService service) {
		service.startConnection();
	}

	public static void stopConnectionFor(PushService service) {
		service.stopConnection();
	}

	/**
	 * 得到服务是否在运行
	 */
	public static boolean isServiceRunning() {
		return serviceRunning;
	}

	/**
	 * isStarted is still true only when connect set it and stopConnection never cleared it, so a
	 * service recreated by the system resumes its connection. The keep-alive alarm is cancelled
	 * before the connection is started again.
	 */
	private void handleCrashedService() {
		if (wasStarted() == true) {// 若上次已启动，则重新运行
			log("Handling crashed service...");
			cancelKeepAlive();// 取消保持运行
			if (this.runInBackground) {
				new Thread(new CrashRecoveryTask(this),
						"handleCrashedService").start();
			} else {
				startConnection();
			}
		}
	}

	public static void connectFor(PushService service) {
		service.connect();
	}

	/**
	 * 得到Mqtt的连接状态
	 */
	private boolean wasStarted() {
		return preferences.getBoolean("isStarted", false);
	}

	private synchronized void startConnection() {
		log("Starting service...");
		// The guard keeps repeated START intents from opening a second connection or registering
		// the receiver twice.
		if (connectionActive == true) {
			Log.w("PushService",
					"Attempt to start connection that is already active");
		} else {
			connect();
			registerReceiver(connectivityReceiver, new IntentFilter(
					android.net.ConnectivityManager.CONNECTIVITY_ACTION));
		}
	}

	private synchronized void stopConnection() {
		if (connectionActive == false) {// 若Mqtt未连接则打印警告
			Log.w("PushService", "Attempt to stop connection not active.");
		} else {
			// Cleared first, so a crash during the teardown below does not trigger crash recovery
			// on the next onCreate.
			setStarted(false);
			try {
				unregisterReceiver(connectivityReceiver);
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
			// 停止重新链接
			cancelReconnect();
			// 断开Mqtt连接
			if (connection != null) {
				// Setting connection to null after disconnect means keepAlive no longer sends
				// anything.
				connection.disconnect();
				connection = null;
			}
		}
	}

	/**
	 * connect MQTT服务器
	 */
	private synchronized void connect() {
		// When no ID is stored, or only a blank one, the current time in milliseconds, as decimal
		// text, becomes the client ID and is saved.
		String deviceID = preferences.getString("deviceID", null);
		if (deviceID == null || deviceID.trim().equals("")) {
			deviceID = Long.toString(System.currentTimeMillis());
			preferences.edit().putString(PrefKeys.KEY_DEVICE_ID, deviceID).commit();
		}
		log("Connecting...Host:" + this.host + " Device:" + deviceID);
		if (deviceID == null) {
			log("Device ID not found.");
		} else {
			// Any previous connection is closed before a new one is built, so the service does not
			// hold two at once.
			if (this.connection != null) {
				this.connection.disconnect();
				this.connection = null;
			}
			try {
				connection = new MqttConnection(this, this.host,
						deviceID);
			} catch (MqttException e) {
				// Schedule a reconnect, if we failed to connect
				log("MqttException: "
						+ (e.getMessage() != null ? e.getMessage() : "NULL"));
				// A reconnect is scheduled only when some network is up; otherwise none is
				// scheduled here.
				if (isNetworkConnected()) {
					scheduleReconnect(lastAttemptTime);
				}
			} catch (Exception e){
				e.printStackTrace();
			} catch (OutOfMemoryError e){
				e.printStackTrace();
			}
			// Runs even when the connection could not be built. That leaves connectionActive true
			// with connection null, which is the state reconnectIfNecessary acts on.
			setStarted(true);
		}
	}

	private synchronized void keepAlive() {
		try {
			// Does nothing when the service is stopped or holds no connection.
			if (connectionActive == true && connection != null) {
				connection.sendKeepAlive();
			}
		} catch (MqttException e) {
			logThrowable(
					"MqttException: "
							+ (e.getMessage() != null ? e.getMessage() : "NULL"),
					e);
			// On failure the connection is dropped but connectionActive stays true, so a later
			// reconnectIfNecessary rebuilds it; any pending reconnect alarm is cancelled.
			if (connection != null) {
				connection.disconnect();
			}
			connection = null;
			cancelReconnect();
		}
	}

	/**
	 * 保持MQTT连接状态函数
	 */
	private void scheduleKeepAlive() {
		Intent intent = new Intent();
		intent.setClass(this, PushService.class);
		intent.setAction(ACTION_KEEP_ALIVE);
		// The PendingIntent is identified by target class, action and request code 0.
		// cancelKeepAlive builds the same one, so the two must change together or the cancel will
		// miss the alarm.
		PendingIntent pendingIntent = PendingIntent.getService(this, 0, intent,
				0);
		AlarmManager alarmMgr = (AlarmManager) this
				.getSystemService(Context.ALARM_SERVICE);
		// First fires 240 000 ms (four minutes) from now and then every four minutes. RTC_WAKEUP
		// wakes the device, and each firing delivers KEEP_ALIVE to onStart.
		alarmMgr.setRepeating(AlarmManager.RTC_WAKEUP, System
				.currentTimeMillis()
				+ 4 * 60 * 1000, 4 * 60 * 1000, pendingIntent);

	}

	private void cancelKeepAlive() {
		Intent intent = new Intent();
		intent.setClass(this, PushService.class);
		intent.setAction(ACTION_KEEP_ALIVE);
		PendingIntent pendingIntent = PendingIntent.getService(this, 0, intent,
				0);
		AlarmManager alarmMgr = (AlarmManager) this
				.getSystemService(Context.ALARM_SERVICE);
		alarmMgr.cancel(pendingIntent);
	}

	/**The connection is lost! */
	private synchronized void reconnectIfNecessary() {
		// Acts only when the service should be connected but holds no connection, as after a
		// failed connect or a keepAlive error.
		if (this.connectionActive == true && connection == null) {
			log("Reconnecting...");
			if (!this.runInBackground) {
				new Thread(new ReconnectTask(this),
						"reconnectIfNecessary").start();
			} else {
				connect();
			}
		}
	}

	/**
	 * 得到网络连接状态
	 */
	private boolean isNetworkConnected() {
		// Looks at whichever network is active, Wi-Fi or mobile; when no network is active, this
		// counts as not connected.
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		return (networkInfo == null) ? false : networkInfo.isConnected();
	}

	/**
	 * 取消重连的定时任务
	 */
	public void cancelReconnect() {
		// Builds the same PendingIntent as scheduleReconnect, so this cancel matches its alarm.
		Intent intent = new Intent();
		intent.setClass(this, PushService.class);
		intent.setAction(ACTION_RECONNECT);
		PendingIntent pendingIntent = PendingIntent.getService(this, 0, intent,
				0);
		AlarmManager alarmMgr = (AlarmManager) this
				.getSystemService(Context.ALARM_SERVICE);
		alarmMgr.cancel(pendingIntent);
	}

	/**无法连上服务器时重新连接
	 */
	public void scheduleReconnect(long startTime) {
		// 短时间内再次失败则把间隔乘4，最长5分钟；否则重置为10秒
		long interval = preferences.getLong("retryInterval", 10 * 1000);
		long now = System.currentTimeMillis();
		long timeToWait;
		// Suppose the stored interval is 10 000 ms and a failure comes 3 s after startTime: the
		// wait becomes min(40 000, 300 000) = 40 000 ms. Further quick failures give 160 000 ms
		// and then the 300 000 ms cap. If more than the stored interval has passed since
		// startTime, the wait drops back to 10 000 ms.
		if (now - startTime < interval) {
			timeToWait = Math.min(interval * 4, 1000 * 60 * 5);
		} else {
			timeToWait = 10 * 1000;
		}
		log("Rescheduling connection in " + timeToWait + "ms.");
		// Persisted, so the growing interval carries over between calls and across service
		// restarts.
		preferences.edit().putLong("retryInterval", timeToWait).commit();
		Intent intent = new Intent();
		intent.setClass(this, PushService.class);
		intent.setAction(ACTION_RECONNECT);
		PendingIntent pendingIntent = PendingIntent.getService(this, 0, intent,
				0);
		AlarmManager alarmMgr = (AlarmManager) this
				.getSystemService(Context.ALARM_SERVICE);
		// A one-shot alarm; a later call with the same PendingIntent replaces it instead of adding
		// a second one.
		alarmMgr.set(AlarmManager.RTC_WAKEUP, now + timeToWait, pendingIntent);
	}

	@Override
	public IBinder onBind(Intent arg0) {
		// Binding is not supported; the service is driven only by start intents.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		log("Creating service");
		// Starting the clock here means a reconnect scheduled within the first interval after
		// creation counts as a quick failure and backs off.
		lastAttemptTime = System.currentTimeMillis();
		// Must be assigned before handleCrashedService, which reads isStarted through it.
		preferences = getSharedPreferences("sharefile", 0);
		this.connectivityManager = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		this.notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		handleCrashedService();
	}

	@Override
	public void onDestroy() {
		log("Service destroyed (started=" + connectionActive + ")");
		// Stop the services, if it has been started
		if (connectionActive == true) {
			if (this.runInBackground) {
				new Thread(new StopTask(this),
						"PushService stop").start();
			} else {
				stopConnection();
			}
		}
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		log("Service started with intent=" + intent);
		// A null intent, a null action or an unknown action is ignored.
		if (intent != null) {
			if (intent.getAction() != null) {
				if ((intent.getAction()).equals(ACTION_STOP) == true) {
					if (this.runInBackground)
						new Thread(
								new OnStartStopTask(this),
								"PushService onStart stop")
								.start();
					else
						stopConnection();
					// Called right away, without waiting for a background stop task to finish.
					stopSelf();
				} else if ((intent.getAction()).equals(ACTION_START) == true) {
					if (this.runInBackground)
						new Thread(
								new OnStartStartTask(this),
								"PushService onStart start")
								.start();
					else
						startConnection();
				} else if ((intent.getAction()).equals(ACTION_KEEP_ALIVE) == true) {
					keepAlive();
				} else if ((intent.getAction()).equals(ACTION_RECONNECT) == true) {
					// First check if we have a network connection.
					if (isNetworkConnected()) {
						if (this.runInBackground)
							new Thread(
									new OnStartReconnectTask(this),
									"PushService onStart reconnect").start();
						else
							reconnectIfNecessary();
					}
				}
			}
		}
	}


}
