package in.kaka.agent;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import in.kaka.server.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Starts the app as a user would: the API server stand-in where the app's setting points, the
 * launcher activity, the splash, the screen it reaches, a login with the seeded agent, the main
 * screen. Run it with: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Its own server and no AppTest base, so this class runs by itself.
        ApiServer server = ApiServer.start();
        try {
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            // Takes the class from the launch intent, so it follows whatever the manifest names as
            // launcher.
            Activity splash = Robolectric.buildActivity(
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                    .setup().get();
            System.out.println(Screens.describe(splash));
            // The same three seconds of looper time that LoginTest gives the splash.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

            // With no session yet, the splash leads to the login screen.
            Activity login = Screens.waitForNext();
            System.out.println(Screens.describe(login));

            Screens.type(login, R.id.editUserName, "agent01");
            Screens.type(login, R.id.editPsw, "123456");
            Screens.click(login, R.id.btn_submit);
            Activity main = Screens.waitForNext();
            Screens.waitFor(() -> !Screens.describe(main).isEmpty());
            // One more second of looper time, so delayed UI steps run before the screen is
            // printed.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            System.out.println(Screens.describe(main));
        } finally {
            // Stops the server even when a step fails.
            server.stop();
        }
    }
}
