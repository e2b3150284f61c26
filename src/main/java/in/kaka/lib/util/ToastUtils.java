/*
 * Shows short toasts from the application instance under several names, and converts dp or sp
 * values to whole pixels for a given context's display.
 */
package in.kaka.lib.util;

import android.content.Context;
import android.os.Build;
import android.util.TypedValue;
import android.widget.Toast;

import in.kaka.lib.BaseApplication;

/**
 * Toasts shown on the application context, so they work from any screen or callback. The other
 * show names all go through {@link #show(String)}. Also holds a few unit and version helpers.
 */
public class ToastUtils {

    public static void show(String text) {
        Toast.makeText(BaseApplication.getInstance(), text, Toast.LENGTH_SHORT).show();
    }

    public static void show(int resId) {
        // The id is resolved with the application's getString, so it must name a string resource.
        show(BaseApplication.getInstance().getString(resId));
    }

    public static void showToast(String text) {
        show(text);
    }

    public static void showToast(int resId) {
        show(resId);
    }

    public static void showError(String text) {
        show(text);
    }

    public static void showText(String text) {
        show(text);
    }

    public static void showTextRes(int resId) {
        show(resId);
    }

    public static void showMessage(String text) {
        show(text);
    }

    public static void showHint(int resId) {
        show(resId);
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the int cast rounds positive sizes to the nearest pixel, e.g. 1dp at
        // density 2.625 gives 3.125, which becomes 3.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()) + 0.5f);
    }

    public static int spToPx(Context context, float sp) {
        // Uses the same rounding as dpToPx, but with the scaled density, so the result follows the
        // user's font size setting.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                context.getResources().getDisplayMetrics()) + 0.5f);
    }

    public static boolean isJellyBeanOrLater() {
        // True on API level 16 and above.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }
}
