package in.kaka.agent;

import in.kaka.agent.network.request.LoginRequest;
import in.kaka.lib.helper.UserSession;
import in.kaka.lib.network.VolleyManager;
import in.kaka.server.ApiServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Base of the app's tests: the API server stand-in runs where the app's setting points, seeded
 * afresh for each test class.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ApiServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Signs in through the app's own login request, as the login screen does. */
    protected static void signIn(String username, String password) {
        VolleyManager.add(new LoginRequest(username, password, null));
        Screens.waitFor(UserSession::isLoggedIn);
    }

    protected static void signIn() {
        signIn("agent01", "123456");
    }
}
