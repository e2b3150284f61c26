package in.kaka.lib;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.orhanobut.logger.LogLevel;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.Settings;

import in.kaka.lib.helper.UserSession;
import in.kaka.lib.models.AppInfo;
import in.kaka.lib.network.VolleyManager;
import in.kaka.lib.network.request.AppInfoRequest;
import in.kaka.lib.util.SharedPrefs;

import java.util.LinkedList;
import java.util.List;

/**
 * Sets up networking, preferences and logging at startup, and keeps a list of open activities so
 * they can all be finished at once.
 */
public abstract class BaseApplication extends Application {

    private static BaseApplication instance = null;
    private List<Activity> activities = new LinkedList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // Must be assigned before VolleyManager.init, which receives getInstance(); moved later,
        // it would receive null.
        instance = this;

        // Init API queue
        VolleyManager.init(BaseApplication.getInstance());

        // Init shared preferences
        initCore();

        // Init Logger
        createLogger().logLevel(LogLevel.NONE);

        // Runs after initCore because it restores from shared preferences. A network request is
        // queued only when nothing is stored yet.
        initAppInfo();

    }


    private void initAppInfo() {
        if (AppInfo.restoreFromSharedPrefs() == null) {
            VolleyManager.add(new AppInfoRequest(null));
        }
    }

    public static final BaseApplication getInstance() {
        return instance;
    }

    private void initCore() {
        new SharedPrefs.Builder()
                .setContext(this)
                .setMode(Context.MODE_PRIVATE)
                .setName(getPackageName())
                .setEnabled(true)
                .build();
    }

    /**
     * BaseActivity calls this from onCreate and again from onDestroy: the first call tracks the
     * activity, the second drops it. An activity already finished by finishAllActivities is not
     * tracked again when its onDestroy comes.
     */
    public synchronized void trackActivity(Activity activity) {
        if (activities.contains(activity)) {
            activities.remove(activity);
        } else if (!activity.isFinishing()) {
            addActivity(activity);
        }
    }

    public synchronized void addActivity(Activity activity) {
        // Duplicates are skipped so the same activity is never finished twice.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    /**
     * Synchronized together with addActivity. Null entries are skipped, and the list is emptied
     * after every activity has been finished.
     */
    public synchronized void finishAllActivities() {
        for (Activity activity : activities) {
            if (activity != null) {
                activity.finish();
            }
        }
        activities.clear();
    }


    /**
     * Sets up the logger; subclasses override this to use their own tag.
     */
    protected Settings createLogger() {
        return Logger.init(getPackageName());
    }

    /**
     * Error code 6 where a login is required: the old session's screens are closed before the
     * login screen opens.
     */
    public void onSessionExpired() {
        finishAllActivities();
    }

    /**
     * Logout: runs after NavigationUtils.logoutAll has cleared the session, and closes the old
     * session's screens before the login screen opens.
     */
    public void clearUserData() {
        finishAllActivities();
    }

    /**
     * Only the student app can be used without logging in.
     */
    public boolean isLoginOptional() {
        return isStudentApp();
    }

    /**
     * True when the app requires a login, so the splash always hands over to the login screen.
     */
    public boolean needsLogin() {
        return !isLoginOptional();
    }

    /**
     * True when there is no valid session.
     */
    public boolean needsRelogin() {
        return !UserSession.isLoggedIn();
    }

    /**
     * No guide pages exist, so the splash always takes the animation path.
     */
    public boolean isGuideEnabled() {
        return false;
    }

    /**
     * The agent app only views a coach's work plan.
     */
    public boolean isReadOnlyMode() {
        return isAgentApp();
    }

    /**
     * The package name alone decides which app variant is running.
     */
    public boolean isAgentApp() {
        return "in.kaka.agent".equals(getPackageName());
    }

    public boolean isTeacherApp() {
        return "in.kaka.teacher".equals(getPackageName());
    }

    public boolean isStudentApp() {
        return "in.kaka.student".equals(getPackageName());
    }
}
