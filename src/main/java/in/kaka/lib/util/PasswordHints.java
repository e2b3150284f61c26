/*
 * Gives the minimum-length password hint as a string resource id.
 */
package in.kaka.lib.util;

import in.kaka.lib.R;

public class PasswordHints {

    public static final int getPasswordMinLengthHint() {
        return R.string.password_min_length_hint;
    }
}
