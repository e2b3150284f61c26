package in.kaka.lib.util;

import android.app.Activity;

/**
 * Static helpers; nothing here holds state.
 */
public class ActivityUtils {

    /**
     * Called by BaseActivity right after setContentView. Nothing in the app shows anything this
     * step must do, so it does nothing; it is kept as the hook that call needs.
     */
    public static void setup(Activity activity) {
    }
}
