/*
 * Drives the app's entry screens under Robolectric and checks what the user sees, what the session
 * holds and what the server recorded. start() builds the splash from the launch intent, advances
 * the main looper three seconds and starts the activity the splash asked for. The tests then type
 * and click through Screens, which runs the main looper until the network answers arrive. signIn()
 * and server are inherited from AppTest. The back-press test leans on real time, since the app
 * measures the gap between its two presses by the clock.
 */
package in.kaka.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;

import in.kaka.agent.activities.AccountActivity;
import in.kaka.agent.activities.LoginActivity;
import in.kaka.lib.activities.SplashActivity;
import in.kaka.lib.helper.UserSession;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Jobs 1, 2 and 9: the start, the login screen and the main screen's back press. */
public class LoginTest extends AppTest {

    /** Launches the launcher activity and lets the splash end: the screen it leads to. */
    static Activity start() {
        // The package manager's launch intent for the app's own package is passed along, so the
        // splash is built with the intent it gets from a real launcher.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Three seconds of looper time let the splash's delayed steps run, so by the next line it
        // has finished and recorded the next activity to start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(splash.isFinishing());
        // Screens.waitForNext polls until the app has recorded a start and then builds that
        // activity, so the result is the screen the splash leads to.
        return Screens.waitForNext();
    }

    @Test
    public void startWithoutSessionShowsLoginAndWithSessionTheLedger() {
        // With no session yet, the splash leads to the login screen, and that screen stays open.
        Activity login = start();
        assertEquals(LoginActivity.class, login.getClass());
        assertFalse(login.isFinishing());

        // Once signed in, the splash still opens the login screen, but it finishes at once and
        // asks for the main screen.
        signIn();
        login = start();
        assertEquals(LoginActivity.class, login.getClass());
        assertTrue(login.isFinishing());
        // start() already consumed the login start, so this picks up the main screen that the
        // login activity requested during its own setup.
        Activity main = Screens.startNext();
        assertEquals(AccountActivity.class, main.getClass());
        // The ledger data arrives over the network, so this polls until the coach's name from the
        // server's data is drawn on the main screen.
        Screens.waitFor(() -> Screens.describe(main).contains("王教练"));
    }

    @Test
    public void loginOpensLedgerAndStoresSession() {
        Activity login = start();
        Screens.type(login, R.id.editUserName, "agent01");
        Screens.type(login, R.id.editPsw, "123456");
        Screens.click(login, R.id.btn_submit);
        Activity main = Screens.waitForNext();
        assertTrue(login.isFinishing());
        assertEquals(AccountActivity.class, main.getClass());
        Screens.waitFor(() -> Screens.describe(main).contains("王教练"));
        // The stored token must be one the server issued for user 1, the seeded agent01, and the
        // session keeps that user id as a string.
        assertTrue(server.isTokenValid(1, UserSession.getToken()));
        assertEquals("1", UserSession.getUserId());
    }

    @Test
    public void wrongPasswordShowsServerMessageAndEmptyFieldSendsNothing() {
        Activity login = start();
        Screens.type(login, R.id.editUserName, "agent01");
        Screens.type(login, R.id.editPsw, "654321");
        // performClick is used without idling, so the loading dialog is committed but not yet
        // attached.
        login.findViewById(R.id.btn_submit).performClick();
        ((FragmentActivity) login).getSupportFragmentManager().executePendingTransactions();
        // executePendingTransactions has just attached the dialog, so this second tap lands while
        // the first request is still in flight. The test then expects a single error toast and no
        // login.
        Screens.click(login, R.id.btn_submit); // a second tap while the loading dialog shows
        // The toast carries the server's own error text for a wrong password.
        Screens.waitFor(() -> "用户名或密码错误".equals(Screens.lastToast()));
        assertFalse(UserSession.isLoggedIn());
        assertFalse(login.isFinishing());

        // A blank field disables the button; a click that reaches it all the same is refused.
        Screens.type(login, R.id.editPsw, "   ");
        assertFalse(login.findViewById(R.id.btn_submit).isEnabled());
        // Screens.click calls performClick even on a disabled view, unlike Screens.tap, so this
        // reaches the activity's own check.
        Screens.click(login, R.id.btn_submit);
        assertEquals(login.getString(R.string.toast_input_not_complete), Screens.lastToast());
        // A second of looper time gives any request or screen change a chance to surface before
        // the test checks that none did.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // null means the app asked to start no activity.
        assertNull(Screens.startNext());
        assertFalse(UserSession.isLoggedIn());
    }

    @Test
    public void backOnMainScreenAsksOnceThenLeaves() {
        signIn();
        // The main screen is built directly with a session already in place, bypassing the splash
        // and the login.
        Activity main = Robolectric.buildActivity(AccountActivity.class).setup().get();
        // the ledger's answer in first: the two presses must come within the app's one second (real time)
        Screens.waitFor(() -> Screens.describe(main).contains("王教练"));
        pressBack(main);
        // The first back press only shows the exit prompt as a toast.
        assertEquals(main.getString(R.string.exit_app_title), Screens.lastToast());
        assertFalse(main.isFinishing());
        pressBack(main);
        // A second press within the app's window finishes the activity.
        assertTrue(main.isFinishing());
    }

    /**
     * Sends a full back press, key down then key up, and runs the main looper so the activity's
     * handling and its toast take effect before the caller asserts.
     */
    static void pressBack(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
