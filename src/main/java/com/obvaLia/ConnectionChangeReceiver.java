/*
 * Listens for connectivity broadcasts and starts a background lookup of the device's public
 * address when Wi-Fi is connected. On every change, onReceive clears AppConfig2.localHostAddress
 * and calls ServiceController.onNetworkChanged. On a connected Wi-Fi state it also fires the
 * optional static callback and starts a LocalHostLookupThread. Separately, fetchLocalHost (reached
 * through resolveLocalHost) fetches AppConfig2.localHostLookupUrl and stores the first bracketed
 * IPv4 text on that page in AppConfig2.localHostAddress.
 */
package com.obvaLia;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

import unnamed.ServiceController;
import unnamed.LocalHostLookupThread;
import unnamed.NetworkCallback;
import unnamed.AppConfig2;

public class ConnectionChangeReceiver extends BroadcastReceiver
{
	private static final String TAG = ConnectionChangeReceiver.class.getSimpleName();
	private static boolean hostResolved = false;

	/**
	 * Set here and never cleared anywhere in this class, so each receiver instance starts at most
	 * one lookup thread and fires the callback at most once.
	 */
	private  Thread lookupThread=null;

	public static void setHostResolved(boolean hostResolved) {
		ConnectionChangeReceiver.hostResolved = hostResolved;
	}


	/**
	 * Shared by every instance and may stay null, in which case the connected event is not
	 * announced to anyone.
	 */
	public static NetworkCallback callback=null;

	public ConnectionChangeReceiver() {

	}

	public static boolean resolveLocalHost() {

		return fetchLocalHost();
	}

	/**验证IP是否合法
	 */
	public static boolean isValidIp(String ip)
	{
		Pattern p = Pattern
				.compile("^((\\d|[1-9]\\d|1\\d\\d|2[0-4]\\d|25[0-5]|[*])\\.){3}(\\d|[1-9]\\d|1\\d\\d|2[0-4]\\d|25[0-5]|[*])$");
		Matcher m = p.matcher(ip);
		return m.matches();
	}

	public static String getTag()
	{
		return TAG;
	}

	/**查询本地网络公网地址
	 * 连接至查询页(AppConfig2.localHostLookupUrl)查询本地公网地址
	 */
	private static boolean fetchLocalHost() {

		HttpClient httpclient = new DefaultHttpClient();
		HttpParams params = httpclient.getParams();

		// Connecting and reading each time out after 10 000 ms, and a timeout reaches the
		// IOException branch, which returns false.
		HttpConnectionParams.setConnectionTimeout(params, 10 * 1000);
		HttpConnectionParams.setSoTimeout(params, 10 * 1000);
		HttpClient client = new DefaultHttpClient(params);

		HttpGet httpGet = new HttpGet(AppConfig2.localHostLookupUrl);
		HttpResponse httpResponse;
		try {
			httpResponse = client.execute(httpGet);
		} catch (ClientProtocolException e) {
			Log.e(TAG, "getLocalHost ClientProtocolException");
			return false;
		} catch (IOException e) {
			Log.e(TAG, "getLocalHost IOException");
			return false;
		}


		// Any status other than 200 skips parsing, so the method shuts the connection manager down
		// and returns false.
		if (httpResponse.getStatusLine().getStatusCode() == 200) {
			try {
				String retSrc = EntityUtils.toString(httpResponse.getEntity());
				int start =0;
				int end=-1;
				String localhostD= null;
				String validHost = null;
				// Walks each "[...]" span of the page in turn and keeps the first one that passes
				// isValidIp. The loop stops when no further "[", or no "]" after it, is found.
				while (true) {
					start=retSrc.indexOf("[",end+1);
					end=retSrc.indexOf("]",start+1);
					if(end>start)
						localhostD = retSrc.substring(start+1, end);
					if(start==-1 || end==-1)
						break;
					if(isValidIp(localhostD)) {
						validHost = localhostD;
						break;
					}
				}

				// Stored even when no span passed, so the address can be null while the method
				// still returns true; true only means the page was fetched and read.
				AppConfig2.localHostAddress= validHost;
				Log.e("", "本机地址:"+AppConfig2.localHostAddress);
				client.getConnectionManager().shutdown();
				return true;
			} catch (ParseException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e){
			}
		}
		client.getConnectionManager().shutdown();
		return false;

	}


	/* 监听网络变化
	 * @see android.content.BroadcastReceiver#onReceive(android.content.Context, android.content.Intent)
	 */
	@Override
	public void onReceive(Context context, Intent intent){
		String action = intent.getAction();
		if(action.equals(android.net.ConnectivityManager.CONNECTIVITY_ACTION)){
			Log.e(TAG, "网络状态改变");
			ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
			// Only the Wifi network's state is considered. A mobile connection, or a phone without
			// Wi-Fi, counts as not connected.
			NetworkInfo info = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			NetworkInfo.State  state = info == null ? NetworkInfo.State.UNKNOWN : info.getState();
			Log.i(TAG, "ConnectionChangeReceiver state "+state);
			// Cleared on every connectivity change, whatever the new state, so readers see null
			// until a new lookup stores an address.
			AppConfig2.localHostAddress=null;
			ServiceController.onNetworkChanged();
			if (NetworkInfo.State.CONNECTED==state) {
				if(lookupThread ==null) {
					if(callback!=null)
						callback.onConnected(); // 网络连接后回调
					lookupThread =new LocalHostLookupThread(this,"getLocalHost"); // 创建查询线程
				try {
					lookupThread.start();
				} catch (Exception e) {
				}
				}
			}else
				AppConfig2.localHostAddress=null;
		}
	}

}
