/*
 * Loads pages in a WebView from an intent's url, title, navigation-bar flag and extra parameters.
 * Every navigation goes through handleUrl, whether it is the first load or a link click. handleUrl
 * dials tel: links, and for other links it adds query parameters and loads the page with common
 * headers. The activity keeps its own urlHistory, which the back key and goBackInHistory use in
 * place of the WebView's history. Pages on the API host get the activity as the KKBridge script
 * object, through which they return a chosen coupon, toggle the share button or open sharing.
 */
package in.kaka.lib.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.umeng.socialize.controller.UMSocialService;

import in.kaka.lib.R;
import in.kaka.lib.activities.base.BaseActivity;
import in.kaka.lib.util.ShareHelper;
import in.kaka.lib.models.ShareContentInfo;
import in.kaka.lib.network.ApiUrls;
import in.kaka.lib.network.RequestParams;
import in.kaka.lib.network.CommonParams;
import in.kaka.lib.views.widget.WebViewControl;

import java.util.LinkedList;
import java.util.Map;

public class WebActivity extends BaseActivity {

	private final String tag = WebActivity.class.getSimpleName();
	WebView webView = null;
	String title = "";
	protected String url = "";
	boolean showNavigationBar;// 是否显示导航条
	WebViewControl webViewControl;
	LinearLayout progressView;
	/**
	 * Visited URLs in order, before query parameters are added; the last entry is the page being
	 * shown.
	 */
	LinkedList<String> urlHistory = new LinkedList<String>();
	/**
	 * Parameters from the intent, added to the query of every loaded URL whatever its host.
	 */
	private Map<String, String> extraParams = null;
	private WebChromeClient chromeClient = new WebViewChromeClient(this);

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.webview_main);
		hiddenRightCtv();
		initViews();
		handleIntent(getIntent());
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		handleIntent(intent);
	}

	/**
	 * Called from onCreate and onNewIntent; each call appends the new URL to the history and loads
	 * it.
	 */
	private void handleIntent(Intent intent) {
		title = intent.getStringExtra("extra_title");
		if (TextUtils.isEmpty(title)) {
			setHeaderTitle("");
		}
		url = intent.getStringExtra("extra_url");
		if (!TextUtils.isEmpty(url) && !url.startsWith("http://") && !url.startsWith("https://")) {
			url = "http://" + url;
		}
		showNavigationBar = intent.getBooleanExtra("extra_navigationbar", true);
		if (!showNavigationBar) {
			webViewControl.setVisibility(View.GONE);
		}

		extraParams = (Map<String, String>) intent.getSerializableExtra("extra_params");

		if (TextUtils.isEmpty(url)) {
			url = "http://v1.api.sample.example";
		}

		urlHistory.add(url);
		handleUrl(url);
	}

	private void initViews() {
		webView = (WebView) findViewById(R.id.webview);
		progressView = (LinearLayout) findViewById(R.id.progressview);
		webViewControl = (WebViewControl) findViewById(R.id.webcontrol);
		webViewControl.setWebView(webView);
		webViewControl.setWebViewControlCallback(new WebControlCallback(this));

		initWebSetting();
		webView.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				return true;
			}
		});
		webView.setWebChromeClient(chromeClient);
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Dial links are kept out of the history, so back never returns to them.
				if (url.indexOf("tel:") < 0) {
					urlHistory.add(url);
				}
				// handleUrl always returns true, so the WebView never loads a link itself; the
				// load happens in handleUrl with the added parameters.
				return handleUrl(url);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);

			}

		});
		webView.setDownloadListener(new WebDownloadListener(this));
		handleUrl(url);
		
	}

	public void initWebSetting() {
		if (getWebView() != null) {
			WebSettings webSettings = getWebView().getSettings();
			webSettings.setDatabaseEnabled(true);
			webSettings.setDomStorageEnabled(true);
			getWebView().setVerticalScrollBarEnabled(false); //垂直不显示
			getWebView().setHorizontalScrollBarEnabled(false); //水平不显示
			webSettings.setSupportZoom(false);
			webSettings.setUseWideViewPort(true);
			webSettings.setLoadWithOverviewMode(true);
			webSettings.setJavaScriptEnabled(true);
			webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
			webSettings.setGeolocationEnabled(true);
		}
	}

	public boolean handleUrl(String url) {
		// Any URL containing tel: opens the dialer instead of loading.
		if (url.indexOf("tel:") >= 0) {
			startActivity(new Intent("android.intent.action.DIAL", Uri.parse(url)));
		} else {
			Map<String, String> params = RequestParams.newInstance();
			// The session's params and the bridge are for the pages of the app's own server only.
			if (TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(ApiUrls.BASE_URL).getHost())) {
				params.putAll(CommonParams.getCommonParams());
				webView.addJavascriptInterface(this, "KKBridge");
			} else {
				webView.removeJavascriptInterface("KKBridge");
			}
			// Common parameters go in first, so an extra parameter with the same key replaces the
			// common value.
			if (extraParams != null) {
				params.putAll(extraParams);
			}
			url = com.android.volley.ext.FormRequest.buildUrl(url, params, "utf-8");
			com.orhanobut.logger.Logger.d("Base Url = %s ", url);
			webView.loadUrl(url, CommonParams.getHeaders());
		}
		return true;
	}

	/**
	 * Drops the current entry and reloads the one before it. With history [A, B] it loads A and
	 * returns true; with [A] alone it empties the history and returns false.
	 */
	final boolean goBackInHistory() {
		if (urlHistory.size() > 0) {
			urlHistory.removeLast();
			if (urlHistory.size() > 0) {
				handleUrl(urlHistory.getLast());
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Follows the same steps as goBackInHistory; once the last entry is removed, the key goes
		// to the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (urlHistory.size() > 0)) {
			this.urlHistory.removeLast();

			if (urlHistory.size() > 0) {
				handleUrl(urlHistory.getLast());
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	public WebView getWebView() {
		return webView;
	}

	@Override
	public void onClickRight() {
	}

	/**
	 * Called from page script through KKBridge; it returns the coupon id, real fee and content as
	 * the result and closes the activity.
	 */
	@JavascriptInterface
	public void couponSelected(double realFee, String couponId, String content) {// JS选中优惠券回调
		com.orhanobut.logger.Logger.d("actuallyAmount ＝ %s, %s %s", realFee, couponId, content);
		Intent intent = new Intent();
		intent.putExtra("extra_couponId", couponId);
		intent.putExtra("extra_real_fee", realFee);
		intent.putExtra("extra_content", content);
		setResult(RESULT_OK, intent);
		finish();
	}

	@JavascriptInterface
	public void bridgeCanShare(boolean canShare) {
		com.orhanobut.logger.Logger.d("canShare ＝ %b", canShare);
		if (canShare) {
			showRightCtv();
		} else {
			hiddenRightCtv();
		}
	}

	@JavascriptInterface
	public void bridgeDoShare(String title, String link) {
		ShareContentInfo contentInfo = new ShareContentInfo();
		contentInfo.setTitle(title);
		contentInfo.setLink(link);
		shareService = ShareHelper.shareContent(contentInfo);
		shareService.openShare(getSelfActivity(), false);
	}

	private UMSocialService shareService;
}
