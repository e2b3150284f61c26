package in.kaka.lib.activities;

import android.text.TextUtils;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import in.kaka.lib.ui.dialog.AlertDialogFragment;

class WebViewChromeClient extends WebChromeClient {

	final WebActivity activity;

	WebViewChromeClient(WebActivity webActivity) {
		super();
		activity = webActivity;
	}

	@Override
	public void onProgressChanged(WebView webView, int progress) {
		super.onProgressChanged(webView, progress);
	}

	@Override
	public void onReceivedTitle(WebView webView, String title) {
		if (TextUtils.isEmpty(activity.title) && !TextUtils.isEmpty(title)) {
			activity.setHeaderTitle(title);
		}
		super.onReceivedTitle(webView, title);
	}

	@Override
	public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
		callback.invoke(origin, true, false);
		super.onGeolocationPermissionsShowPrompt(origin, callback);
	}

	@Override
	public boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {
		AlertDialogFragment.newInstance(message).show(activity.getSupportFragmentManager(), "KKDialogFragment");
		jsResult.confirm();
		return true;
	}
}
