/*
 * Robolectric tests that drive WebActivity through its WebView shadow. They cover loading a page
 * with session query parameters and a gzip header, following links, dial links, going back by key
 * and by the navigation bar, handing downloads to a browser, geolocation prompts and the page
 * bridge. The helpers open the activity through NavigationUtils and fetch the shadow. Each test
 * then calls the WebViewClient, DownloadListener or WebChromeClient directly, as the WebView
 * itself would, and checks the loaded URL or the started intent.
 */
package in.kaka.lib.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;

import in.kaka.agent.AppTest;
import in.kaka.agent.Screens;
import in.kaka.lib.R;
import in.kaka.lib.network.RequestParams;
import in.kaka.lib.util.NavigationUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

public class WebActivityTest extends AppTest {

    private static final String PAGE = "http://127.0.0.1:18686/page";

    /**
     * Requests the page with one extra parameter, orderId=77, and returns the activity that this
     * navigation started.
     */
    private static WebActivity open() {
        RequestParams params = RequestParams.newInstance();
        params.put("orderId", "77");
        NavigationUtils.openWebPage(RuntimeEnvironment.getApplication(), "127.0.0.1:18686/page", params);
        return (WebActivity) Screens.startNext();
    }

    /**
     * The view is looked up again on each call, so the shadow always reflects the activity's
     * current WebView.
     */
    private static ShadowWebView web(WebActivity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.webview));
    }

    /**
     * Stands in for a clicked link. The override's return value is ignored; the tests check the
     * last loaded URL or the next started intent instead.
     */
    private static void follow(WebActivity activity, String url) {
        web(activity).getWebViewClient().shouldOverrideUrlLoading(activity.getWebView(), url);
    }

    /**
     * Dispatches a single event, so a full press of the back key needs one call with ACTION_DOWN
     * and one with ACTION_UP.
     */
    private static void key(Activity activity, int action) {
        activity.dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void loadsFollowsLinksAndGoesBack() {
        // Signing in first is what puts userId=1 into the query checked below.
        signIn();
        WebActivity activity = open();
        String first = web(activity).getLastLoadedUrl();
        // Parameter order is not fixed, so each parameter is checked separately with contains.
        assertTrue(first, first.startsWith(PAGE + "?") && first.contains("userId=1") && first.contains("orderId=77")
                && first.contains("client=android"));
        assertEquals("gzip", web(activity).getLastAdditionalHttpHeaders().get("Accept-Encoding"));

        // A link on the same page host is loaded by the activity itself, with the query appended
        // again, hence the "2?" prefix.
        follow(activity, PAGE + "2");
        assertTrue(web(activity).getLastLoadedUrl().startsWith(PAGE + "2?"));
        // A tel: link is not loaded in the WebView; it becomes an ACTION_DIAL intent carrying the
        // same URI.
        follow(activity, "tel:4000000000");
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());

        key(activity, KeyEvent.ACTION_DOWN); // the hardware back key: first the page before, then leave
        key(activity, KeyEvent.ACTION_UP);
        // One back press returns to the first URL and leaves the activity open; the second press,
        // with no page left, finishes it.
        assertEquals(first, web(activity).getLastLoadedUrl());
        assertTrue(!activity.isFinishing());
        key(activity, KeyEvent.ACTION_DOWN);
        key(activity, KeyEvent.ACTION_UP);
        assertTrue(activity.isFinishing());

        // This is a new activity, because the first one is already finishing.
        WebActivity second = open(); // the navigation bar's back does the same
        follow(second, PAGE + "2");
        // The back control is the first child of the webcontrol bar.
        View back = ((ViewGroup) second.findViewById(R.id.webcontrol)).getChildAt(0);
        back.performClick();
        assertEquals(first, web(second).getLastLoadedUrl());
        assertTrue(!second.isFinishing());
        back.performClick();
        assertTrue(second.isFinishing());
    }

    @Test
    public void downloadGoesToTheBrowser() {
        WebActivity activity = open();
        // With no browser registered, nothing can resolve the view intent, so the download ends
        // with the toast instead of a started activity.
        web(activity).getDownloadListener().onDownloadStart(PAGE + "/app.apk", "", "", "application/octet-stream", 1);
        assertEquals("系统没有可用浏览器", Screens.lastToast());

        // The activity's query for a browser is answered only when it matches this intent: an http
        // view with the default and browsable categories and type text/html.
        Intent view = new Intent(Intent.ACTION_VIEW);
        view.addCategory(Intent.CATEGORY_DEFAULT);
        view.addCategory(Intent.CATEGORY_BROWSABLE);
        view.setDataAndType(Uri.parse("http://"), "text/html");
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "com.example.browser.Main";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(view, browser);
        web(activity).getDownloadListener().onDownloadStart(PAGE + "/app.apk", "", "", "application/octet-stream", 1);
        // The download URL itself, not the page, is handed to the resolved browser component.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.example.browser.Main", started.getComponent().getClassName());
        assertEquals(PAGE + "/app.apk", started.getDataString());
    }

    @Test
    public void pageBridgeSharesAndChoosesACoupon() {
        // a secure address keeps its scheme; a page elsewhere gets neither the session's params nor the bridge
        NavigationUtils.openWebPage(RuntimeEnvironment.getApplication(), "https://127.0.0.1:18686/page");
        WebActivity secure = (WebActivity) Screens.startNext();
        String own = web(secure).getLastLoadedUrl();
        assertTrue(own, own.startsWith("https://127.0.0.1:18686/page?") && own.contains("client=android"));
        // A foreign host is loaded exactly as given, without the session's query.
        follow(secure, "http://www.example.org/a");
        assertEquals("http://www.example.org/a", web(secure).getLastLoadedUrl());
        assertNull(web(secure).getJavascriptInterface("KKBridge"));

        // a page asks for the location: nothing is granted until the user allows it
        boolean[] granted = new boolean[2];
        // The callback records which answer it was given: index 0 for a refusal, index 1 for an
        // allow.
        web(secure).getWebChromeClient().onGeolocationPermissionsShowPrompt(PAGE,
                (origin, allow, retain) -> granted[allow ? 1 : 0] = true);
        assertFalse(granted[0] || granted[1]);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work posted by the button click before the grant is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(granted[1] && !granted[0]);

        WebActivity activity = open();
        // The object registered under "KKBridge" is the activity itself, so the bridge methods can
        // be called on it directly.
        WebActivity bridge = (WebActivity) web(activity).getJavascriptInterface("KKBridge");
        assertEquals(View.INVISIBLE, activity.getRightView().getVisibility());
        // The page's share flag shows or hides the title bar's right view.
        bridge.bridgeCanShare(true);
        assertEquals(View.VISIBLE, activity.getRightView().getVisibility());
        bridge.bridgeCanShare(false);
        assertEquals(View.INVISIBLE, activity.getRightView().getVisibility());

        bridge.bridgeDoShare("好课", PAGE + "/share");
        // The shared URL is set as the target of the WeChat share content in the social service.
        assertEquals(PAGE + "/share", UMServiceFactory.getUMSocialService("com.umeng.share")
                .getShareContent(SHARE_MEDIA.WEIXIN).getTargetUrl());

        // Choosing a coupon returns its id, fee and text as RESULT_OK extras and finishes the
        // activity.
        bridge.couponSelected(12.5, "c9", "满100减10");
        assertTrue(activity.isFinishing());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("c9", result.getStringExtra("extra_couponId"));
        assertEquals(12.5, result.getDoubleExtra("extra_real_fee", 0), 0);
        assertEquals("满100减10", result.getStringExtra("extra_content"));
    }
}
