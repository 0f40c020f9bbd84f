/*
 * Registration screen that checks the typed e-mail and password, then posts them with a device
 * token to the server's reg.php through HttpRequest while a progress dialog is shown. onCreate
 * must run first, because it loads or creates deviceKey, which the token needs. The server's reply
 * comes back through onResult, which reads the text fields again. Those fields must therefore
 * still hold the submitted values when the reply arrives. On success the credentials are stored in
 * the shared prefs file and the activity result is set to 1.
 */
package com.pritevo.def;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.anycam.techahd.R;

import unnamed.AppConfig2;
import unnamed.AlertDialogs;
import unnamed.HttpRequest;
import unnamed.NetworkUtil;
import unnamed.PrefKeys;
import unnamed.ProgressDialogs;
import unnamed.ResponseListener;

public class RegisActivity extends Activity implements View.OnClickListener, ResponseListener{
	private EditText passwordInput;
	private EditText emailInput;
	private Button regisButton;
	private Button loginButton;
	/**
	 * Per-install key taken from prefs in onCreate, or set to the current time in milliseconds
	 * when the key is missing or blank; it is saved so later launches reuse it.
	 */
	private String deviceKey;
	
	public void onClick(View v) {
		if( v == regisButton){
			int netType = NetworkUtil.getNetworkType();
			// -1 means no network connection
			if (netType != -1) {
				String password = passwordInput.getText().toString();
				String eMail = emailInput.getText().toString();
				// A result of 0 means valid. A result of -1 or -2 appends a specific reason, and
				// any other nonzero value shows only the generic input-error prefix.
				int validateEmailResult = HttpRequest.validateEmail(eMail);
				if(validateEmailResult != 0){
					String toast = getResources().getString(R.string.input_err);
					if(validateEmailResult == -1){
						toast += getResources().getString(R.string.mailbox_null);
					}else if(validateEmailResult == -2){
						toast += getResources().getString(R.string.mailbox_err);
					}
					Toast.makeText(this, toast, Toast.LENGTH_SHORT).show();
				}else{
					// The bounds {5, 20} match the len_5_20 message that is shown for result -2.
					int errorCode = HttpRequest.validatePassword(password, new int[] {5, 20});
					if (errorCode != 0) {
						String errorMsg = getResources().getString(R.string.input_err);
						errorMsg += getResources().getString(R.string.ddns_passworld);
						if (errorCode == -1) {
							errorMsg += getResources().getString(R.string.char_err);
						} else if (errorCode == -2) {
							errorMsg += getResources().getString(R.string.len_5_20);
						}
						Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
					} else {
						String language = getResources().getString(R.string.push_language);
						// Every value is encoded before String.format places it inside the JSON
						// quotes, and the format does no further escaping.
						password = HttpRequest.encode(password);
						eMail = HttpRequest.encode(eMail);
						
						// Token is the prefix, a slash, then the device key, e.g. prefix "abc" and
						// key "123456" give "abc/123456" before encoding.
						String token = AppConfig2.tokenPrefix + "/" + deviceKey;
						token = HttpRequest.encode(token);
						language = HttpRequest.encode(language);
						// The ptype field is always the constant "3", encoded like the other
						// fields.
						String ptype = HttpRequest.encode("3");
						String content = String.format("{\"ue\":\"%s\",\"up\":\"%s\",\"token\":\"%s\",\"plang\":\"%s\",\"ptype\":\"%s\"}",
								eMail, password, token, language, ptype);
						
						HttpRequest request = new HttpRequest(this, AppConfig2.serverHost, "/reg.php", content);
						// The dialog is shown before execute() and is dismissed first thing in
						// onResult.
						ProgressDialogs.show(this, 
								getResources().getString(R.string.wait), 
								getResources().getString(R.string.reging), 
								false, 
								false, 
								null, 
								true);
						request.execute();
					}
				}
			}else {
                String message = getResources().getString(R.string.IDS_InternetOff);
                String titleStr = "";
                // Without a network, no request is sent; only this alert, with an empty title, is
                // shown.
                AlertDialogs.show(this, 
                        titleStr, 
                        message, 
                        false, 
                        getResources().getString(R.string.IDS_Sure));
            }
		}else if( v == loginButton){
			// The login button only closes this screen and sets no result.
			finish();
		}
	}

	private void bindViews(){
		// passwordInput holds the password and emailInput the e-mail address, whatever their layout ids
		// say.
		passwordInput=(EditText) findViewById(R.id.editText2);
		emailInput=(EditText) findViewById(R.id.editText4);
		passwordInput.setSingleLine();
		emailInput.setSingleLine();
		passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
		emailInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		regisButton = (Button) findViewById(R.id.button1);
		regisButton.setOnClickListener(this);
		loginButton = (Button) findViewById(R.id.login_button);
		loginButton.setOnClickListener(this);
	}

	private String prefsFileName = "sharefile"; 
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.registration);
		
		// Uses the same file name that onResult later writes the account and password to.
		SharedPreferences prefs = getSharedPreferences(prefsFileName, MODE_APPEND);
		deviceKey = prefs.getString(PrefKeys.KEY_DEVICE_ID, null);
		if (deviceKey == null || deviceKey.trim().equals("")) {
			// The timestamp string, e.g. "1234567890123", becomes the stored key if none existed.
			deviceKey = System.currentTimeMillis() + "";
			prefs.edit().putString(PrefKeys.KEY_DEVICE_ID, deviceKey).commit();
		}
		
		bindViews();

	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	protected void onDestroy(){
		super.onDestroy();
	}

	@Override
	public void onResult(String result) {
		String[] content = null;
		ProgressDialogs.dismiss();
		// An empty reply is treated as a registration failure.
		if( result == "" || result.length() == 0 ){
			AlertDialogs.show(this, 
					"", 
					getResources().getString(R.string.reg_fail), 
					false, 
					getResources().getString(R.string.IDS_Sure));
		}else{
			// Only the "re" field is extracted, and a null or empty array is also treated as a
			// failure.
			content = HttpRequest.parseFields(result, new String[] {"re"});
			
			if (content == null || content.length < 1) {
				AlertDialogs.show(this, 
						"", 
						getResources().getString(R.string.reg_fail), 
						false, 
						getResources().getString(R.string.IDS_Sure));
			} else {
				
				// "1" means success. "-1", "3" and "4" map to their own messages, while "2" and
				// any other value keep the default reg_fail text.
				if (!content[0].equals("1")) {
					
					String message = getResources().getString(R.string.reg_fail);
					if (content[0].equals("-1")) {
						message = getResources().getString(R.string.com_err);
					} else if (content[0].equals("2")) {
						message = getResources().getString(R.string.reg_fail);
					} else if (content[0].equals("3")) {
						message = getResources().getString(R.string.par_err);
					} else if (content[0].equals("4")) {
						message = getResources().getString(R.string.mailbox_exist);
					}
					AlertDialogs.show(this, 
							"", 
							message,
							false, 
							getResources().getString(R.string.IDS_Sure));
				}else {
					
					// The new account is saved, and result 1 has the login screen log it in.
					getSharedPreferences(prefsFileName, MODE_APPEND).edit()
							.putString(PrefKeys.KEY_ACCOUNT, emailInput.getText().toString())
							.putString(PrefKeys.KEY_PASSWORD, passwordInput.getText().toString()).commit();
					setResult(1);
					// The fields are cleared only after the save above has read them, and the
					// activity stays open to show the success alert.
					passwordInput.setText("");
					emailInput.setText("");
					AlertDialogs.show(this, 
							"", 
							getResources().getString(R.string.reg_succ), 
							false, 
							getResources().getString(R.string.IDS_Sure));
				}
			}
		}
	}

}
