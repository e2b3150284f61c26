package in.kaka.agent;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/**
 * What the start example and the tests share: a user's view of the app's screens under Robolectric.
 */
public final class Screens {

    private Screens() {
    }

    /** Runs the main looper until the condition holds: Volley answers on the main looper. */
    public static void waitFor(BooleanSupplier done) {
        // Ten seconds of wall-clock time. Volley's network thread works in real time, not looper
        // time.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Under Robolectric, work posted to the main looper, including Volley's answers, runs
            // only when it is idled here.
            shadowOf(Looper.getMainLooper()).idle();
            // Checked after the idle, so an answer delivered in this pass counts.
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                // Gives the network thread time to finish; polls every 20 ms.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Starts the activity that the app asked for last, as the system would, or null. */
    public static Activity startNext() {
        // getNextStartedActivity removes the intent it returns, so each start is built at most
        // once.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        try {
            Class<? extends Activity> cls =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup runs the activity through create, start, resume and visible.
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for the app to start an activity, then starts it. */
    public static Activity waitForNext() {
        // A one-element array, so the lambda can hand its result out.
        Activity[] next = new Activity[1];
        waitFor(() -> (next[0] = startNext()) != null);
        return next[0];
    }

    /** Types into a text field. */
    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Clicks a view and lets the main looper run. */
    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Lets work posted by the click run before the caller checks anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String lastToast() {
        // Only the latest toast. An earlier one shown during the same wait is not seen.
        return ShadowToast.getTextOfLatestToast();
    }

    /** The activity's class and the texts that show on it. */
    public static String describe(Activity activity) {
        StringBuilder out = new StringBuilder(activity.getClass().getName()).append(':');
        // Starts at the decor view, so the title bar's texts are included.
        collectTexts(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collectTexts(View view, StringBuilder out) {
        // isShown also checks ancestors, so a hidden container skips its whole subtree.
        if (!view.isShown()) {
            return;
        }
        // Empty texts are left out, so no "[]" appears. Buttons and edit fields are TextViews too.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            // Depth-first in child order, so texts follow the layout's order; tests match runs
            // like "[昵称] [--]" exactly.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The view of the fragment shown last in a fragment activity (the one on top). */
    public static View top(Activity activity) {
        java.util.List<android.support.v4.app.Fragment> shown =
                ((android.support.v4.app.FragmentActivity) activity).getSupportFragmentManager().getFragments();
        // Throws when no fragment is attached, because index -1 is out of range.
        return shown.get(shown.size() - 1).getView();
    }

    /** Taps a view inside root as a user can: only when it is enabled. */
    public static void tap(View root, int id) {
        View view = root.findViewById(id);
        // Unlike click, refuses a disabled view, just as a user could not tap it.
        if (!view.isEnabled()) {
            throw new AssertionError("disabled: " + view);
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types into a text field inside root. */
    public static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    /** The texts that show in a view (a list row, a pager page), as describe gives them. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collectTexts(view, out);
        // trim drops the space that collectTexts puts before the first bracket.
        return out.toString().trim();
    }

    /** Loads the user into the session as the profile centre does and waits for the answer itself: the session
     *  always holds some user (an empty one, or one a former test left), so it can't tell that the answer came. */
    public static void loadUserInfo() {
        boolean[] answered = new boolean[1];
        in.kaka.lib.network.VolleyManager.add(new in.kaka.lib.network.request.UserInfoRequest(
                new in.kaka.lib.network.ParseModelListener<in.kaka.lib.models.UserInfo>(in.kaka.lib.models.UserInfo.class) {
                    @Override
                    public void onSuccess(in.kaka.lib.models.UserInfo user) {
                        answered[0] = true;
                    }
                }));
        // Only success sets the flag, so a failed request times out here.
        waitFor(() -> answered[0]);
    }
}
