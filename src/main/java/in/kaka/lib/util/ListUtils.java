/*
 * Joins a list of strings into one comma-separated string through Android's TextUtils.
 */
package in.kaka.lib.util;

import android.text.TextUtils;

import java.util.List;

public class ListUtils {

    /**
     * Comma-joined, e.g. ["9", "10"] gives "9,10".
     */
    public static String join(List<String> list) {
        return TextUtils.join(",", list);
    }
}
