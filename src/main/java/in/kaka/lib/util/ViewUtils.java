/*
 * Small view helpers for reading trimmed text, checking a login-required tag, setting backgrounds
 * across API levels, hiding the keyboard, and tying a button's enabled state to a set of inputs.
 * watchInputs starts the button disabled and attaches one EditTextWatcher, which calls back into
 * setButtonEnabled whenever text changes. setButtonEnabled pairs each state with its background
 * drawable.
 */
package in.kaka.lib.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import in.kaka.lib.R;
import in.kaka.lib.helper.UserSession;

public class ViewUtils {

    public static String getTextTrimmed(TextView tv) {
        return tv.getText().toString().trim();
    }
    public static boolean isTextEmpty(TextView tv) {
        return TextUtils.isEmpty(getTextTrimmed(tv));
    }
    public static int getTextLength(TextView tv){
        return getTextTrimmed(tv).length();
    }

    public static boolean isLoginRequiredTag(View v) {
        // True only for a logged-out user on a view whose tag, as a string, matches the
        // tag_need_login resource; a view without a tag never counts.
        return !UserSession.isLoggedIn()
                && v.getTag() != null
                && v.getResources().getString(R.string.tag_need_login).equals(String.valueOf(v.getTag()));
    }

    @SuppressLint("NewApi")
    public static void setBackgroundCompat(View view, Drawable drawable) {
        // View.setBackground exists from API 16, so older versions use setBackgroundDrawable.
        if (ToastUtils.isJellyBeanOrLater()) {
            view.setBackground(drawable);
        } else {
            view.setBackgroundDrawable(drawable);
        }

    }

    public static void hideKeyboard(View view, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the view's window token, so the view must be attached to a window for the keyboard
        // to be dismissed.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void watchInputs(View btn, EditText... etList) {
        // With no inputs nothing changes, and the button keeps whatever state it had.
        if (etList == null || etList.length == 0) {
            return;
        }
        // Starting disabled matters because the watcher reacts only to later edits; inputs that
        // are already filled leave the button disabled until one of them is edited.
        setButtonEnabled(false,btn);
        final EditTextWatcher watcher = new EditTextWatcher(etList,btn);
        for (EditText et : etList) {
            et.addTextChangedListener(watcher);
        }
    }

    public static void setButtonEnabled(boolean enabled, View btn) {
        if (enabled) {
            btn.setEnabled(true);
            applyPrimaryStyle(btn);
            if(btn instanceof TextView){
                ((TextView)btn).setTextColor(btn.getResources().getColor(R.color.white));
            }
        } else {
            btn.setEnabled(false);
            applyDisabledStyle(btn);
            if(btn instanceof TextView){
                ((TextView)btn).setTextColor(btn.getResources().getColor(R.color.white));
            }
        }
    }

    public static void applyPrimaryStyle(View view) {
        setBackgroundCompat(view, view.getResources().getDrawable(R.drawable.btn_primary_cornor_selector));
    }

    public static void applyDisabledStyle(View view) {
        setBackgroundCompat(view, view.getResources().getDrawable(R.drawable.btn_app_disable));
    }


}
