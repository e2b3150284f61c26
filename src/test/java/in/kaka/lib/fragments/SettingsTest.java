/*
 * Tests the settings screen, reached from AccountActivity through the title bar's right button and
 * the profile centre. They cover the version label and update check against the cached AppInfo,
 * feedback, and contact details fetched from the server or read from a cache younger than three
 * days. The last test covers logout. openSettings keeps the main and profile activities in fields,
 * so the logout test can check that they finish too.
 */
package in.kaka.lib.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import in.kaka.agent.AppTest;
import in.kaka.agent.R;
import in.kaka.agent.Screens;
import in.kaka.agent.activities.AccountActivity;
import in.kaka.agent.activities.LoginActivity;
import in.kaka.lib.activities.WebActivity;
import in.kaka.lib.helper.UserSession;
import in.kaka.lib.models.AppInfo;
import in.kaka.lib.util.SharedPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 6 and 7: the settings screen (version, update, feedback, contact info) and the logout. */
public class SettingsTest extends AppTest {

    /**
     * Set by openSettings; they hold nothing before it runs.
     */
    Activity main;
    Activity profile;

    /** From the main screen through the title bar's right button and the profile center's settings row. */
    Activity openSettings() {
        // setup() takes the activity through create, start and resume, so its views can be
        // clicked.
        main = Robolectric.buildActivity(AccountActivity.class).setup().get();
        Screens.click(main, R.id.titlebar_right);
        profile = Screens.startNext();
        Screens.click(profile, R.id.settingLayout);
        return Screens.startNext();
    }

    /**
     * The cast assumes the id names a TextView in the given root.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void versionAndUpdateCheck() {
        signIn();
        // Sign-in stores AppInfo asynchronously; the cache is edited only once it exists.
        Screens.waitFor(() -> AppInfo.restoreFromSharedPrefs() != null);
        AppInfo cached = AppInfo.restoreFromSharedPrefs();
        // The cached server version is set to "2". The check below leaves "1", so the update check
        // stores the server's answer over the cache.
        cached.setAndroidVerNum("2");
        AppInfo.savedToSharedPrefs(cached);
        Activity settings = openSettings();
        View screen = settings.getWindow().getDecorView();
        assertEquals("当前版本：1.0", text(screen, R.id.txtVersion));
        // The server version stays empty until the user asks for a check.
        assertEquals("", text(screen, R.id.txtServerVersion));
        Screens.click(settings, R.id.checkUpdateRLayout);
        assertEquals("已是最新版本", Screens.lastToast());
        assertEquals("已是最新版本", text(screen, R.id.txtServerVersion));
        assertEquals("1", AppInfo.restoreFromSharedPrefs().getAndroidVerNum());
    }

    @Test
    public void feedbackIsSentAndEmptyTextRefused() {
        signIn();
        Activity settings = openSettings();
        Screens.click(settings, R.id.feedbackLayout);
        Activity feedback = Screens.startNext();
        // Whitespace-only text keeps submit disabled.
        Screens.type(feedback, R.id.editContent, "   ");
        assertFalse(feedback.findViewById(R.id.btn_submit).isEnabled());
        Screens.type(feedback, R.id.editContent, " 希望增加月报 ");
        Screens.click(feedback, R.id.btn_submit);
        Screens.waitFor(feedback::isFinishing);
        assertEquals(feedback.getString(R.string.feedback_success), Screens.lastToast());
        // The surrounding spaces are trimmed before the text reaches the server.
        assertEquals("希望增加月报", server.feedbacks().get(0));
    }

    @Test
    public void contactInfoFromServerOpensDialAndSite() {
        signIn();
        Activity settings = openSettings();
        Screens.click(settings, R.id.contactLayout);
        // The contact details are read from the view Screens.top returns for the settings screen,
        // not from a started activity.
        View about = Screens.top(settings);
        // The hotline arrives from the server, so the test waits for it.
        Screens.waitFor(() -> "400-000-0000".equals(text(about, R.id.txtHotline)));
        assertEquals("kakaxueche", text(about, R.id.txtWeiXinId));
        assertEquals("卡卡学车", text(about, R.id.txtWeiboId));
        assertEquals("http://127.0.0.1:18686/", text(about, R.id.txtSite));

        Screens.tap(about, R.id.hotlineLayout);
        // The dial intent is recorded on the application, so its shadow is queried instead of the
        // activity's.
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());

        Screens.tap(about, R.id.homeSiteRLayout);
        Activity web = Screens.startNext();
        assertEquals(WebActivity.class, web.getClass());
        String loaded = shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl();
        // The site link opens WebActivity, which appends its query to the address.
        assertTrue(loaded, loaded.startsWith("http://127.0.0.1:18686/?"));
    }

    @Test
    public void contactInfoIsCachedForThreeDays() {
        signIn();
        Screens.waitFor(() -> AppInfo.restoreFromSharedPrefs() != null);
        Activity settings = openSettings();
        // One day in milliseconds: 24 × 3600 × 1000 = 86,400,000.
        long day = 24 * 3600 * 1000L;
        // A cache entry stamped two days old is within three days. The cached hotline therefore
        // shows at once, with no wait for the server.
        SharedPrefs.putString("key_appInfo", "{\"hotline\":\"400-999-9999\",\"requestTimeMillis\":"
                + (System.currentTimeMillis() - 2 * day) + "}");
        Screens.click(settings, R.id.contactLayout);
        assertEquals("400-999-9999", text(Screens.top(settings), R.id.txtHotline));

        // The title bar's left button closes the contact view so it can be opened again.
        Screens.click(settings, R.id.titlebar_left);
        // Stamped four days old, the entry is too old, so the server's hotline replaces it on
        // screen and in the saved AppInfo.
        SharedPrefs.putString("key_appInfo", "{\"hotline\":\"400-999-9999\",\"requestTimeMillis\":"
                + (System.currentTimeMillis() - 4 * day) + "}");
        Screens.click(settings, R.id.contactLayout);
        View about = Screens.top(settings);
        Screens.waitFor(() -> "400-000-0000".equals(text(about, R.id.txtHotline)));
        assertEquals("400-000-0000", AppInfo.restoreFromSharedPrefs().getHotline());
    }

    @Test
    public void logoutEndsTokenClosesSessionScreensAndShowsLogin() {
        signIn();
        Activity settings = openSettings();
        // Captured before logout so the server can be asked afterwards whether this token still
        // works.
        String token = UserSession.getToken();
        Screens.click(settings, R.id.loginOutLayout);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(UserSession.isLoggedIn() && !settings.isFinishing());
        Screens.click(settings, R.id.loginOutLayout);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Logout is confirmed as finished once the server no longer accepts user 1's token.
        Screens.waitFor(() -> !server.isTokenValid(1, token));
        assertFalse(UserSession.isLoggedIn());
        // All three screens opened along the way finish, and the login screen is started.
        assertTrue(main.isFinishing() && profile.isFinishing() && settings.isFinishing());
        assertEquals(LoginActivity.class, Screens.startNext().getClass());
    }
}
