/*
 * Shows a feedback web page in a WebView with a back button. onCreate sets the untitled layout,
 * and setupViews binds the views, loads the page and attaches the back listener. Pause and resume
 * are reported to MobclickAgent.
 */
package com.pritevo.def;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import com.anycam.techahd.R;
import com.umeng.analytics.MobclickAgent;

import unnamed.FeedbackBackListener;
import unnamed.FeedbackWebViewClient;

public class FeedbackActivity extends Activity {
	WebView webView;
	Button backButton;
	/**
	 * Created with the activity instance when the activity object is constructed, before onCreate
	 * runs.
	 */
	private View.OnClickListener backClickListener = new FeedbackBackListener(this);

	/**
	 * Must run after setContentView, since findViewById finds only views of the inflated layout.
	 */
	private void setupViews() {
		webView = (WebView) findViewById(R.id.feedback_activity_webview);
		WebSettings webSettings = webView.getSettings();		
		// JavaScript is on because the feedback page needs it, so the page comes over HTTPS; the URL
		// carries the app name and version as query parameters.
		webSettings.setJavaScriptEnabled(true);
		// Page navigation events for this WebView go to FeedbackWebViewClient.
		webView.setWebViewClient(new FeedbackWebViewClient(this));
		webView.loadUrl("https://www.feedback.example/send.php?N=APlayer&V=1.0.1");
		backButton = (Button) findViewById(R.id.feedback_activity_back);
		backButton.setOnClickListener(backClickListener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setTheme(android.R.style.Theme_Black_NoTitleBar);
		setContentView(R.layout.feedback_activity);
		setupViews();
	}

	/*
	 * 友盟統計
	 */
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

}
