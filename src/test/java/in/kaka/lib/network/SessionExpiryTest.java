package in.kaka.lib.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import in.kaka.agent.AppTest;
import in.kaka.agent.R;
import in.kaka.agent.Screens;
import in.kaka.agent.activities.AccountActivity;
import in.kaka.agent.activities.LoginActivity;
import in.kaka.agent.activities.ProfileCenterActivity;
import in.kaka.lib.helper.UserSession;
import in.kaka.server.ApiServer;

import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Job 8: a call answered with code 6 ends the session; a network failure shows its toast. */
public class SessionExpiryTest extends AppTest {

    @Test
    public void codeSixClearsSessionClosesScreensAndOpensLogin() throws Exception {
        signIn();
        Activity main = Robolectric.buildActivity(AccountActivity.class).setup().get();
        Screens.waitFor(() -> Screens.describe(main).contains("王教练"));
        // The agent logs in on another device: the server ends this device's token.
        HttpURLConnection other = (HttpURLConnection) new URL("http://127.0.0.1:18686/api/user/login").openConnection();
        other.setDoOutput(true);
        try (OutputStream out = other.getOutputStream()) {
            out.write("username=agent01&password=123456".getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, other.getResponseCode());

        Screens.click(main, R.id.titlebar_right);
        Activity profile = Screens.startNext();
        assertEquals(ProfileCenterActivity.class, profile.getClass());
        Screens.waitFor(profile::isFinishing);
        assertEquals(main.getString(R.string.login_error_hint), Screens.lastToast());
        assertFalse(UserSession.isLoggedIn());
        assertTrue(main.isFinishing());
        assertEquals(LoginActivity.class, Screens.startNext().getClass());
    }

    @Test
    public void networkFailureShowsErrorToast() throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        server.stop();
        try {
            Screens.type(login, R.id.editUserName, "agent01");
            Screens.type(login, R.id.editPsw, "123456");
            Screens.click(login, R.id.btn_submit);
            Screens.waitFor(() -> login.getString(R.string.error_network).equals(Screens.lastToast()));
            assertFalse(login.isFinishing());
            assertFalse(UserSession.isLoggedIn());
        } finally {
            server = ApiServer.start();
        }
    }

    @Test
    public void eachFailureKindShowsItsToast() {
        Object[][] cases = {{new NoConnectionError(), R.string.error_network}, {new TimeoutError(), R.string.error_timeout},
                {new ParseError(), R.string.error_parse}, {new ServerError(), R.string.error_server},
                {new VolleyError(), R.string.error_unknown}};
        for (Object[] c : cases) {
            NetworkErrorListener.create().onErrorResponse((VolleyError) c[0]);
            assertEquals(RuntimeEnvironment.getApplication().getString((Integer) c[1]), Screens.lastToast());
        }
    }
}
