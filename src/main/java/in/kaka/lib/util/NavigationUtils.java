/*
 * Starts app-level navigation from any context: the dialer, the login screen, WebActivity and
 * LocationService commands, plus a browser query. Intents sent through the application context
 * carry FLAG_ACTIVITY_NEW_TASK, because an activity cannot be launched from a non-activity context
 * without it. logoutAll ties together UserSession, PushHelper and the location service to end a
 * session.
 */
package in.kaka.lib.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import in.kaka.lib.BaseApplication;
import in.kaka.lib.activities.WebActivity;
import in.kaka.lib.helper.PushHelper;
import in.kaka.lib.helper.UserSession;
import in.kaka.lib.network.RequestParams;
import in.kaka.lib.service.LocationService;

import java.util.List;

public abstract class NavigationUtils {

    public static void dial(String number) {
        // ACTION_DIAL only opens the dialer with the number filled in; the call is not placed.
        Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + number));
        // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from the application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BaseApplication.getInstance().startActivity(intent);
    }

    /**
     * Starting and stopping both go through startService with a different action string;
     * LocationService decides what each action does.
     */
    public static void startLocationService() {
        Intent intentService = new Intent(BaseApplication.getInstance(), LocationService.class);
        intentService.setAction("in.kaka.action_start_location");
        BaseApplication.getInstance().startService(intentService);
    }

    public static void stopLocationService() {
        Intent intentService = new Intent(BaseApplication.getInstance(), LocationService.class);
        intentService.setAction("in.kaka.action_stop_location");
        BaseApplication.getInstance().startService(intentService);
    }

    public static void openLogin() {
        String pkg = BaseApplication.getInstance().getPackageName();
        Intent intent = new Intent();
        // The login activity is found by naming convention, "<host
        // package>.activities.LoginActivity", so the host app must declare that class.
        intent.setComponent(new ComponentName(pkg, pkg + ".activities.LoginActivity"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // CLEAR_TOP finishes the activities above an existing LoginActivity instead of stacking a
        // second one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		BaseApplication.getInstance().startActivity(intent);
    }

    /**
     * Clears the stored session first, then unregisters push, stops location updates, and finally
     * posts AppEvent(1) on the default EventBus for subscribers to react.
     */
    public static void logoutAll() {
        UserSession.logout();
        PushHelper.unregister();
        stopLocationService();

		de.greenrobot.event.EventBus
			.getDefault()
				.post(new in.kaka.lib.event.AppEvent(1));
    }

    /**
     * Defaults: no extra params, and the navigation bar enabled.
     */
    public static void openWebPage(Context context, String url) {
        openWebPage(context, url, null);
    }

    public static void openWebPage(Context context, String url, RequestParams params) {
        openWebPage(context, url, params, true);
    }

    public static void openWebPage(Context context, String url, RequestParams params, boolean canback) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("extra_url", url);
        // canback is passed as the "extra_navigationbar" flag for WebActivity.
        intent.putExtra("extra_navigationbar", canback);
        if (params != null) {
            intent.putExtra("extra_params", params);
        }
        // NEW_TASK lets callers pass a non-activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static List<ResolveInfo> queryBrowsers(Context context) {
        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addCategory("android.intent.category.BROWSABLE");
        // A dummy http URL with text/html matches the apps that handle web pages.
        intent.setDataAndType(Uri.parse("http://"), "text/html");
        // MATCH_DEFAULT_ONLY keeps only activities that also accept CATEGORY_DEFAULT, which are
        // the ones a plain startActivity could launch.
        return pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
    }
}
