package in.kaka.agent;

import in.kaka.agent.network.request.LoginRequest;
import in.kaka.lib.helper.UserSession;
import in.kaka.lib.network.VolleyManager;
import in.kaka.server.ApiServer;

import com.android.volley.RequestQueue;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Set;

/**
 * Base of the app's tests: the API server stand-in runs where the app's setting points, seeded
 * afresh for each test class.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // One server per test class. Tests in the same class share its state, so a change one test
        // makes is visible to the next.
        server = ApiServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Lets the answers to the test's requests reach the app before the test ends: the main looper outlives the
     * test, so a late one would be delivered in the next test and change its stored session, toasts or screens.
     */
    @After
    public void letAnswersArrive() throws Exception {
        // Reaches private fields by name: VolleyManager's static "queue" and RequestQueue's
        // "mCurrentRequests". If either is renamed, this throws NoSuchFieldException.
        Field queue = VolleyManager.class.getDeclaredField("queue");
        queue.setAccessible(true);
        Field current = RequestQueue.class.getDeclaredField("mCurrentRequests");
        current.setAccessible(true);
        // The field is static, so it is read with a null target.
        Set<?> pending = (Set<?>) current.get(queue.get(null));
        Screens.waitFor(() -> {
            // Volley changes this set only while holding its lock, so reading it takes the same
            // lock.
            synchronized (pending) {
                return pending.isEmpty();
            }
        });
    }

    /** Signs in through the app's own login request, as the login screen does. */
    protected static void signIn(String username, String password) {
        // No listener is passed. The wait assumes the request stores the session itself; a login
        // that fails times out after 10 seconds.
        VolleyManager.add(new LoginRequest(username, password, null));
        Screens.waitFor(UserSession::isLoggedIn);
    }

    protected static void signIn() {
        // The seeded agent; LoginTest expects its user id to be "1".
        signIn("agent01", "123456");
    }
}
