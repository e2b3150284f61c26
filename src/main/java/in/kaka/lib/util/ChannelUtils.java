package in.kaka.lib.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class ChannelUtils {

    /**
     * The distribution channel from the manifest's UMENG_CHANNEL meta-data; "" when it is missing,
     * never null.
     */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // get rather than getString: a channel written as a number in the manifest is stored
            // as a number, and valueOf turns it into text.
            if (info.metaData != null && info.metaData.get("UMENG_CHANNEL") != null) {
                return String.valueOf(info.metaData.get("UMENG_CHANNEL"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Only when the app's own package is not found; the result is then "".
            com.orhanobut.logger.Logger.t("ChannelUtils").e(e, "");
        }
        return "";
    }
}
