/*
 * WebView client that loads every requested link in the same WebView and returns true, so no link
 * is handed to another app.
 */
package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pritevo.def.FeedbackActivity;

public class FeedbackWebViewClient extends WebViewClient {
	final FeedbackActivity activity;

	public FeedbackWebViewClient(FeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
