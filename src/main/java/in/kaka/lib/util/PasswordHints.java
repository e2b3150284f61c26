package in.kaka.lib.util;

import in.kaka.lib.AppResources;

public class PasswordHints {

    /**
     * Returns a string resource id, not the text itself.
     */
    public static final int getPasswordMinLengthHint() {
        return AppResources.StringRes2.password_min_length_hint;
    }
}
