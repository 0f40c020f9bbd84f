/*
 * Runs the sign-in screen: it fills the account and password fields from shared preferences and
 * may sign in automatically once the activity is created. login checks the password, builds a JSON
 * body of encoded fields and posts it with HttpRequest, passing this activity as the
 * ResponseListener. onResult turns the reply code into an error dialog, a resend, or a call to
 * parseLoginResult. parseLoginResult rebuilds the DeviceManager entries from the device and
 * channel lists, saves the user's settings, starts push and a service refresh, and then either
 * registers for push or opens MainActivity. AppConfig2.isLoggingIn is set before each request and
 * cleared on the reply-code and exception failure paths, after MainActivity is started, and in
 * onDestroy.
 */
package com.pritevo.def;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.anycam.techahd.R;
import com.obvaLia.PushService;

import java.util.LinkedList;

import unnamed.AccountTextWatcher;
import unnamed.AlertDialogs;
import unnamed.AppConfig2;
import unnamed.ChannelConfig;
import unnamed.Device;
import unnamed.DeviceManager;
import unnamed.ForgetPasswordClickListener;
import unnamed.HttpRequest;
import unnamed.LocalLoginClickListener;
import unnamed.LoginClickListener;
import unnamed.LoginHandler;
import unnamed.NetworkUtil;
import unnamed.PrefKeys;
import unnamed.ProgressDialogs;
import unnamed.PushRegisterCallback;
import unnamed.RegisterClickListener;
import unnamed.RegisterTipCallback;
import unnamed.RememberCheckListener;
import unnamed.ResponseListener;
import unnamed.ServiceController;
import unnamed.SettingsSync;

/**
* 类描述：登录Activity类[登录成功后 start
* <code>MainActivity</code>]
**/
public class LoginActivity extends Activity implements ResponseListener {

	// 界面组件
	private EditText accountInput, passwordInput;
	private Button loginButton, localLoginButton, strollButton, registerButton;
	private TextView forgetPasswordView;
	private CheckBox rememberCheckBox;
	// 登录成功后是否需要注册推送
	private boolean pushLogin = false;

	// 应用上下文
	private Context context;
	private SharedPreferences prefs;
	/**
	 * Identifier stored under KEY_DEVICE_ID. When it is missing, it is created as the current time
	 * in milliseconds, written as a decimal string. It is joined to AppConfig2.tokenPrefix as
	 * "prefix/id" to form the token sent by login and registerPush.
	 */
	private String deviceId;
	/**
	 * Loaded from preferences and changed through setRememberPassword. It decides whether the
	 * password is restored on start and whether it is stored after a successful sign-in.
	 */
	private boolean rememberPassword;

	/**
	 * Simple class name, used as the tag for every Log call here.
	 */
	private final String logTag = getClass().getSimpleName();
	/**
	 * LoginHandler is built with this activity and is reachable only through getHandler.
	 */
	private Handler handler = new LoginHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, or Android throws an
		// AndroidRuntimeException.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.login);
		this.context = this;
		// initViews must run before loadSettings, because loadSettings writes into the views it
		// looks up.
		initViews();
		loadSettings();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the flag so it does not stay set after the screen is gone, for example if it
		// closes while a request is pending.
		AppConfig2.isLoggingIn = false;
	}
	
	/**
	 * 初始化界面组件，设置对应的事件响应
	 */
	private void initViews() {
		this.accountInput = (EditText) findViewById(R.id.et_account);
		this.accountInput.setSingleLine();
		this.accountInput
				.setInputType(InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		accountInput.addTextChangedListener(new AccountTextWatcher(this));
		this.passwordInput = (EditText) findViewById(R.id.et_password);
		this.passwordInput.setSingleLine();
		this.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		this.loginButton = (Button) findViewById(R.id.btn_login);
		// Each listener gets the activity itself. The static accessors at the end of the class are
		// the only non-private way to reach these fields and login.
		this.loginButton.setOnClickListener(new LoginClickListener(this));
		this.localLoginButton = (Button) findViewById(R.id.btn_local_login);
		this.localLoginButton
				.setOnClickListener(new LocalLoginClickListener(this));
		this.strollButton = (Button) findViewById(R.id.btn_stroll);
		this.registerButton = (Button) findViewById(R.id.btn_reg);
		this.registerButton.setOnClickListener(new RegisterClickListener(this));
		this.forgetPasswordView = (TextView) findViewById(R.id.tv_forget_password);
		forgetPasswordView.setOnClickListener(new ForgetPasswordClickListener(
				this));
		rememberCheckBox = (CheckBox) findViewById(R.id.cb_remember);
		rememberCheckBox.setOnCheckedChangeListener(new RememberCheckListener(
				this));
	}

	/**
	 * 设置是否记住密码的标签值
	 * 
	 * @param isStore
	 */
	public static void setRememberPassword(LoginActivity ac, boolean isStore) {
		ac.rememberPassword = isStore;
	}

	/**
	 * 用于判断是否记住密码的标签值
	 * 
	 * @return 配置文件中记住密码的boolean值
	 */
	public static boolean isRememberPassword(LoginActivity ac) {
		return ac.rememberPassword;
	}

	/**
	 * 从配置文件中读取应用的全局设置
	 */
	private void loadSettings() {
		// Mode 0 is Context.MODE_PRIVATE. Every preference read and write in this class goes
		// through this "sharefile" instance.
		prefs = getSharedPreferences("sharefile", 0);
		rememberPassword = prefs.getBoolean(PrefKeys.KEY_REMEMBER_PASSWORD, false);

		this.deviceId = prefs.getString(PrefKeys.KEY_DEVICE_ID, "");
		// A blank id is replaced once and committed, so later launches reuse the same value and
		// the token stays stable.
		if (deviceId == null || deviceId.trim().equals("")) {
			this.deviceId = System.currentTimeMillis() + "";
			prefs.edit().putString(PrefKeys.KEY_DEVICE_ID, deviceId).commit();
		}

		String accountValue = prefs.getString(PrefKeys.KEY_ACCOUNT, "");
		String passwordValue = prefs.getString(PrefKeys.KEY_PASSWORD, "");
		String pushId = prefs.getString(PrefKeys.KEY_PUSH_ACCOUNT, "");
		// The account is always restored. The password and the check box follow the remember flag.
		this.accountInput.setText(accountValue);
		if (rememberPassword) {
			this.passwordInput.setText(passwordValue);
			rememberCheckBox.setChecked(true);
		} else {
			rememberCheckBox.setChecked(false);
		}

		String tag = getIntent().getStringExtra("tag");
		// A start with the extra tag "kickedout" shows a notice and returns before the auto-login
		// check, so the user is not signed straight back in.
		if (tag != null && tag.equals("kickedout")) {
			AlertDialogs
					.show(this, "", getResources().getString(R.string.kicked_out),
							false, getResources().getString(R.string.IDS_Sure));

			return;
		}

		// 如果密码和账号都不为空时自动登录
		if (passwordInput.getText().toString().length() > 0
				&& accountInput.getText().toString().length() > 0) {
			// Auto-login needs non-empty account and password fields and a saved push account.
			// parseLoginResult writes that account only after a successful sign-in.
			if (!pushId.equals("")) {
				this.pushLogin = false;
				this.login("3");
				return;
			}
		}
	}

	/**
	 * 服务器登陆
	 */
	private void login(String type) {
		String account = this.accountInput.getText().toString();
		String password = this.passwordInput.getText().toString();
		String language = this.getResources().getString(R.string.push_language);
		HttpRequest.validateEmail(account);
		// Passes the allowed length range 5 to 20. A result of -1 appends the bad-character
		// message and -2 appends the length message. Any other non-zero code shows only the
		// prefix, and no request is sent.
		int value = HttpRequest.validatePassword(password, new int[] { 5, 20 });
		if (value != 0) {
			String tip = getResources().getString(R.string.input_err);
			tip += getResources().getString(R.string.ddns_passworld);
			switch (value) {
			case -1:
				tip += getResources().getString(R.string.char_err);
				break;
			case -2:
				tip += getResources().getString(R.string.len_5_20);
				break;
			}
			Toast.makeText(this, tip, Toast.LENGTH_SHORT).show();
			return;
		}

		// Each value is encoded separately before it goes into the JSON template. ptype is always
		// "3", while flag carries the caller's type.
		String ue = HttpRequest.encode(account);
		String up = HttpRequest.encode(password);
		String plang = HttpRequest.encode(language);
		String ptype = HttpRequest.encode("3");
		String flag = HttpRequest.encode(type);
		String jsonString = String
				.format("{\"ue\":\"%s\",\"up\":\"%s\",\"token\":\"%s\",\"ptype\":\"%s\",\"plang\":\"%s\",\"flag\":\"%s\"}",
						ue, up, HttpRequest.encode(AppConfig2.tokenPrefix + "/" + this.deviceId), ptype, plang, flag);
		String url = "/sign.php";

		// Set before the request so other code can see that a sign-in is in flight. The failure
		// paths in onResult clear it again.
		AppConfig2.isLoggingIn = true;
		
		prefs.getBoolean(PrefKeys.KEY_SHOW_PROGRESS, true);
		ProgressDialogs.show(this.context,
				getResources().getString(R.string.wait), getResources()
						.getString(R.string.loging), false, false, null, true);

		// This activity is passed as the ResponseListener, so the reply is handled by onResult.
		new HttpRequest(this, AppConfig2.loginServer, url, jsonString).execute();
	}

	@Override
	public void onResult(String result) {
		// A null or empty reply is treated as a timeout. The progress dialog is closed and a
		// timeout alert is shown.
		if (result == null || result == "" || result.length() == 0) {
			ProgressDialogs.dismiss();

			AlertDialogs.show(this, "",
					getResources().getString(R.string.IDS_Time_Out), false,
					getResources().getString(R.string.IDS_Sure));
			return;
		}

		// Splits out the fields "re", "dlist" and "clist" as indices 0, 1 and 2. parseLoginResult
		// reads indices 1 and 2.
		String[] strings = HttpRequest.parseFields(result, new String[] { "re", "dlist",
				"clist" });
		try {
			// Codes 1 and 5 mean success. Code 5 also sets pushLogin, so parseLoginResult
			// registers for push instead of opening MainActivity.
			if (strings != null && (strings[0].equals("1")
					|| strings[0].equals("5"))) {
				if (strings != null && strings[0].equals("5")) {
					pushLogin = true;
					AppConfig2.isLoggedIn = true;
					parseLoginResult(strings);
				} else {
					pushLogin = false;
					AppConfig2.isLoggedIn = true;
					parseLoginResult(strings);
				}
			} else {
				ProgressDialogs.dismiss();

				String tip = getResources().getString(R.string.login_fail);
				// Code -1 shows com_err, and code 2 shows login_fail plus ":" and id_password_err.
				// Code 3 shows par_err, and any other code shows plain login_fail.
				if (strings[0].equals("-1")) {
					tip = getResources().getString(R.string.com_err);
				} else if (strings[0].equals("2")) {
					tip += ":"
							+ getResources().getString(
									R.string.id_password_err);
				} else if (strings[0].equals("3")) {
					tip = getResources().getString(R.string.par_err);
				} else if (strings[0].equals("4")) {
					// Code 4 sends the login again with flag "3" and returns without a dialog.
					// login shows the progress dialog again.
					login("3");
					return;
				}

				AlertDialogs.show(this.context, "", tip, false, getResources()
						.getString(R.string.IDS_Sure));
				AppConfig2.isLoggingIn = false;
			}
		} catch (Exception exception) {
			exception.printStackTrace();
			ProgressDialogs.dismiss();
			AlertDialogs.show(this.context, "",
					getResources().getString(R.string.login_fail), false,
					getResources().getString(R.string.IDS_Sure));
			AppConfig2.isLoggingIn = false;
		}
	}

	/**
	 * 解析返回数据的dlist和clist列表
	 */
	private void parseLoginResult(final String[] strings) {
		try {
			// The device list holds records separated by ";". The loop stops one element short of
			// the array length, so the last split element is never read as a record.
			String[] dlistJson = HttpRequest.split(strings[1], ";");

			DeviceManager deviceManager = DeviceManager.getInstance();
			// Called before any device from the reply is looked up or created.
			deviceManager.reset(0);

			if (dlistJson != null) {
				for (int i = 0; i < dlistJson.length - 1; ++i) {
					String str_dlist = dlistJson[i];
					// Record fields split on "|" are: 0 area, 1 name, 2 phone (the lookup key), 3
					// video user, 4 video password, 5 type, 6 video type and 12 description. A
					// record with fewer than 13 fields throws and falls to the outer catch.
					String[] dlistTemp = HttpRequest.split(str_dlist, "|");

					String areaId = dlistTemp[0];
					String devicePhone = dlistTemp[2];
					String deviceVideoUser = dlistTemp[3];
					String deviceVideoPassword = dlistTemp[4];
					String deviceType = dlistTemp[5];

					Log.d(logTag, "parse dlistJson" + devicePhone + areaId);

					// Video type stays 0 when field 6 is not an integer.
					int videoType = 0;
					try {
						videoType = Integer.parseInt(dlistTemp[6]);
					} catch (NumberFormatException exception) {
						exception.printStackTrace();
					}
					String deviceDescription = dlistTemp[12];
					// A device that already has this phone is updated in place; otherwise a new
					// one is created.
					Device device = deviceManager.findDevice(devicePhone);
					if (null == device) {
						device = deviceManager
								.createDeviceByDevPhone(devicePhone);
					}
					device.setName(dlistTemp[1]); // 设备名称
					device.setVideoUser(deviceVideoUser); // 设置设备视频用户名
					device.setVideoPassword(deviceVideoPassword); // 设置设备视频密码
				
					byte dvt;

					try {
						// The parsed type is narrowed to a byte, so "300" becomes 44. Text that is
						// not a number falls back to type 1.
						dvt = (byte) Integer.parseInt(deviceType);
					} catch (Exception exception) {
						dvt = 1;
						exception.printStackTrace();
					}
					device.setDeviceType(dvt);
					// The area is stored wrapped as "|" + id + "||", so area 7 becomes "|7||".
					device.setAreaInfo("|" + areaId + "||");
					device.setVideoType(videoType);
					device.setDescription(deviceDescription);
					deviceManager.saveDevice(devicePhone);
				}
			}

			String[] clistJson = HttpRequest.split(strings[2], ";");
			if (clistJson != null) {
				for (int i = 0; i < clistJson.length - 1; i++) {
					// Channel records use the same first six field positions as device records.
					boolean searching = true;
					int mod = 0;
					String str_devices = clistJson[i];
					String[] clistTemp = HttpRequest.split(str_devices, "|");

					String areaId = clistTemp[0];
					String devicePhone = clistTemp[2];
					String deviceVideoUser = clistTemp[3];
					String deviceVideoPassword = clistTemp[4];
					String deviceType = clistTemp[5];
					Device deviceTemp;
					Log.d(logTag, "parse clistJson" + devicePhone + areaId);
					// 查找同名的通道设备，找不到时新建一个
					do {
						// Tries the keys "1<C>phone", "2<C>phone" and so on. If a key is missing,
						// a device is created under it; if it exists with the same name, that
						// device is reused; otherwise the number goes up. Example: "1<C>P" is
						// named "Door" and "2<C>P" is absent, so channel "Cam" is created as
						// "2<C>P". The continue jumps to the loop test while searching is still
						// true.
						deviceTemp = deviceManager.findDevice(String.format(
								"%d<C>", mod + 1) + devicePhone);
						if (deviceTemp == null) {
							deviceTemp = deviceManager
									.createDeviceByDevPhone(String.format(
											"%d<C>", mod + 1) + devicePhone);
							searching = false;
						} else {
							if (!clistTemp[1].equals(deviceTemp
									.getName())) {
								mod++;
								continue;
							} else {
								searching = false;

							}
						}
					} while (searching);
					// Rebuilds the same numbered key that was found or created, so saveDevice
					// stores that entry.
					devicePhone = String.format("%d<C>", mod + 1)
							+ devicePhone; // 通道标记<C>当前通道号
					deviceTemp.setName(clistTemp[1]); // 设备名称
					deviceTemp.setVideoUser(deviceVideoUser); // 设置监控点设备视频用户名
					deviceTemp.setVideoPassword(deviceVideoPassword); // 设置监控点设备视频密码
					byte dvt;
					try {
						dvt = (byte) Integer.parseInt(deviceType);

					} catch (Exception exception) {
						dvt = 1;
						exception.printStackTrace();
					}
					deviceTemp.setDeviceType(dvt);
					deviceTemp.setAreaInfo("|" + areaId + "||");
					deviceManager.saveDevice(devicePhone);
				}
			}

			// set user settings
			prefs.edit().putBoolean(PrefKeys.KEY_REMEMBER_PASSWORD,
					rememberPassword).commit();

			prefs.edit()
					.putString(PrefKeys.KEY_ACCOUNT,
							this.accountInput.getText().toString()).commit();
			// the password is kept only when the user asked for it to be remembered
			if (rememberPassword) {
				prefs.edit()
						.putString(PrefKeys.KEY_PASSWORD,
								this.passwordInput.getText().toString()).commit();
			} else {
				prefs.edit().remove(PrefKeys.KEY_PASSWORD).commit();
			}
			// Saving the account as the push account is what lets loadSettings sign in
			// automatically next time.
			prefs.edit()
					.putString(PrefKeys.KEY_PUSH_ACCOUNT,
							this.accountInput.getText().toString()).commit();
			SettingsSync.sync();
			// Keeps the entered password in ChannelConfig for later use.
			ChannelConfig.userPassword = this.passwordInput.getText().toString();
			PushService.launch(context);
			ServiceController.sendRequest(null, ServiceController.REQUEST_REFRESH);
			// On the push path, the progress dialog stays open and the activity is not finished
			// here; the reply goes to PushRegisterCallback. On the other path, the password field
			// is cleared unless it is remembered, and MainActivity is started before this screen
			// finishes.
			if (pushLogin) {
				registerPush();
				pushLogin = false;
			} else {
				if (!rememberPassword) {
					passwordInput.setText("");
				}
				ProgressDialogs.dismiss();

				startActivity(new Intent(context, MainActivity.class));

				AppConfig2.isLoggingIn = false;
				this.finish();
			}

		} catch (Exception exception) {
			exception.printStackTrace();
			ProgressDialogs.dismiss();
			String tip = getResources().getString(R.string.login_fail);

			AlertDialogs.show(this.context, "", tip, false, getResources()
					.getString(R.string.IDS_Sure));
			AppConfig2.isLoggingIn = false;
		}

	}

	/**
	 * 注册结果
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1 with result code 1 is handled. When a saved account and password
		// exist, they fill the fields and trigger a login with flag "3"; otherwise a confirm
		// dialog with RegisterTipCallback is shown.
		if (requestCode == 1 && resultCode == 1) {

			String accountValue = prefs.getString(PrefKeys.KEY_ACCOUNT, "");
			String passwordValue = prefs.getString(PrefKeys.KEY_PASSWORD, "");
			if (accountValue.equals("") || passwordValue.equals("")) {
				RegisterTipCallback callback = new RegisterTipCallback(this);

				String promptString = getResources().getString(R.string.tip_reg);
				String btn1String = getResources().getString(R.string.IDS_Btn_OK);
				String btn2String = getResources().getString(R.string.IDS_Btn_Quit);
				AlertDialogs.showConfirm(this, "", promptString, false,
						btn1String, btn2String, callback);

			} else {
				accountInput.setText(accountValue);
				passwordInput.setText(passwordValue);
				login("3");
			}

		}

	}

	private void registerPush() {
		// 注册信息
		// 从prefs配置文件中读取设备标识
		this.deviceId = prefs.getString(PrefKeys.KEY_DEVICE_ID, "");
		// Applies the same fallback as loadSettings, so the push token uses the same identifier as
		// the login token.
		if (deviceId == null || deviceId.trim().equals("")) {
			this.deviceId = System.currentTimeMillis() + "";
			prefs.edit().putString(PrefKeys.KEY_DEVICE_ID, deviceId).commit();
		}
		// Every field below passes through HttpRequest.encrypt with this same first argument,
		// including the empty pem value.
		String token = "videopush2012";
		String _token = AppConfig2.tokenPrefix + "/" + this.deviceId;
		// 设备token
		String deviceToken = HttpRequest.encrypt(token, _token);
		// 推送语言
		String plang = HttpRequest.encrypt(token, getResources().getString(
				R.string.push_language));
		// 推送类型
		String ptype = HttpRequest.encrypt(token, "3");
		// pem推送信息
		String pem = HttpRequest.encrypt(token, "");
		// regdlist注册监控设备列表
		String regdlist = getDevicePushInfo();
		if (regdlist != null) {
			regdlist = HttpRequest.encrypt(token, regdlist);
		} else {
			Log.e(logTag, "devicePushInfo is null");
		}
		PushRegisterCallback callback = new PushRegisterCallback(this);
		String jsonString = String.format(
				"{\"token\":\"%s\",\"plang\":\"%s\",\"ptype\":\"%s\",\"pem\":\"%s\",\"dlist\":\"%s\"}",
				deviceToken, plang, ptype, pem, regdlist);
		// Posts to the push server at "/pda.php". The reply goes to PushRegisterCallback, not to
		// onResult.
		new HttpRequest(callback, AppConfig2.pushServer,
				"/pda.php", jsonString).execute();
	}

	/**
	 * 获取注册设备信息
	 * 
	 * @return
	 */
	private String getDevicePushInfo() {
		// Builds "id|name|videoUser|videoPassword;" for each device with a non-empty name; for
		// example, id D1, name Cam, user u and password p give "D1|Cam|u|p;". Null entries are
		// logged and skipped, and with no named devices the result is an empty string.
		LinkedList<Device> devices = DeviceManager.getInstance().getDevices();
		int size = devices.size();
		StringBuilder buf = new StringBuilder();
		for (int i = 0; i < size; i++) {
			Device device = devices.get(i);
			if (device == null) {
				Log.e(logTag, "getDevicesPushInfos Device null");
			} else if (device.getName() != null) {
				if (!device.getName().equals("")) {
					String info = device.getDeviceId() + "|" + device.getName()
							+ "|" + device.getVideoUser() + "|" + device.getVideoPassword();
					buf.append(info + ";");
				}
			}
		}
		return buf.toString();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// A second back press within 2000 ms kills the process; the first press only shows a
			// hint. Returning true consumes the key, so the default back handling never finishes
			// the activity.
			if (NetworkUtil.isDoubleClick(null, 2000L)) {
				android.os.Process.killProcess(android.os.Process.myPid());
			} else {
				Toast.makeText(this, getResources()
						.getString(R.string.press_again_exit),
						Toast.LENGTH_SHORT).show();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Static accessors take the activity as an argument and expose its private context, handler,
	 * inputs, preferences and tag.
	 */
	public static Context getContext(LoginActivity ac) {
		return ac.context;
	}

	public static Handler getHandler(LoginActivity ac) {
		return ac.handler;
	}

	public static EditText getAccountInput(LoginActivity ac) {
		return ac.accountInput;
	}

	public static EditText getPasswordInput(LoginActivity ac) {
		return ac.passwordInput;
	}

	public static SharedPreferences getPrefs(LoginActivity ac) {
		return ac.prefs;
	}

	public static String getLogTag(LoginActivity ac) {
		return ac.logTag;
	}

	/**
	 * Runs the private login with the given flag value, which is sent as the encoded "flag" field.
	 */
	public static void callLogin(LoginActivity ac, String type) {
		ac.login(type);
	}

}
