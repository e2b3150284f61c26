/*
 * Chrome client for WebActivity: it shows the page title when the intent gave none, asks the user
 * before granting a page location, and shows script alerts in the app's own dialog.
 */
package in.kaka.lib.activities;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import in.kaka.lib.R;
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
		// A title from the intent wins; a page title is used only while activity.title is empty.
		if (TextUtils.isEmpty(activity.title) && !TextUtils.isEmpty(title)) {
			activity.setHeaderTitle(title);
		}
		super.onReceivedTitle(webView, title);
	}

	@Override
	public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
		// The user decides, for this request only.
		DialogInterface.OnClickListener answer = new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Only the positive button grants. retain is false, so the answer is not
				// remembered and the origin is asked again next time.
				callback.invoke(origin, which == DialogInterface.BUTTON_POSITIVE, false);
			}
		};
		new AlertDialog.Builder(activity).setMessage(origin + " 请求获取您的位置").
				setPositiveButton(R.string.confirm, answer).setNegativeButton(R.string.cancel, answer).show();
		super.onGeolocationPermissionsShowPrompt(origin, callback);
	}

	@Override
	public boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {
		AlertDialogFragment.newInstance(message).show(activity.getSupportFragmentManager(), "KKDialogFragment");
		// Confirming at once lets the script continue without waiting for the dialog to close.
		jsResult.confirm();
		return true;
	}
}
