/*
 * Builds device identifiers and client descriptors for the app, and stores the install id and
 * push-token state in SharedPrefs. The install id is derived once from telephony ids and
 * android_id, then kept in prefs. getClientInfo joins channel, OS, app role, version and model
 * into one comma-separated string, and commas inside each field are replaced with dots.
 */
package in.kaka.lib.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import in.kaka.lib.BaseApplication;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.UUID;

public class DeviceUtils {

    /**
     * Returns the stored id when there is one. Otherwise it generates one and saves it only if
     * non-empty, so an empty result is generated again on the next call.
     */
    public static String getInstallId(Context context) {
        String id = SharedPrefs.getString("key_uuid", "");
        if (TextUtils.isEmpty(id)) {
            id = generateDeviceId();
            if (!TextUtils.isEmpty(id)) {
                SharedPrefs.putString("key_uuid", id);
            }
        }
        return id;
    }

    /**
     * Uses the telephony device id, or "aid" plus android_id when that id is empty or contains
     * "unknown". The result is URL-encoded, and any exception, such as a missing phone permission,
     * yields "".
     */
    public static String getEncodedDeviceId(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService("phone");
            String deviceId = tm.getDeviceId();
            StringBuilder sb = new StringBuilder();
            sb.append("");
            if (TextUtils.isEmpty(deviceId) || deviceId.contains("unknown")) {
                deviceId = "aid" + Settings.Secure.getString(context.getContentResolver(), "android_id");
            }
            sb.append(deviceId);
            return URLEncoder.encode(sb.toString(), "UTF-8");
        } catch (Exception e) {
            com.orhanobut.logger.Logger.t("SysUtils").e(e, "");
            return "";
        }
    }

    /**
     * Returns null if the package manager cannot find this package.
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns 0 if the package manager cannot find this package.
     */
    public static int getVersionCode(Context context) {
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Concatenates the device id, SIM serial and android_id, with a null value appended as the
     * text "null". It hashes them into a name-based UUID, so the same three inputs always give the
     * same id.
     */
    private static String generateDeviceId() {
        TelephonyManager tm = (TelephonyManager) BaseApplication.getInstance().getSystemService("phone");
        StringBuilder id = new StringBuilder();
        id.append(tm.getDeviceId());
        id.append(tm.getSimSerialNumber());
        id.append(Settings.Secure.getString(BaseApplication.getInstance().getContentResolver(), "android_id"));
        try {
            return UUID.nameUUIDFromBytes(id.toString().getBytes("utf8")).toString();
        } catch (UnsupportedEncodingException e) {
            com.orhanobut.logger.Logger.t("SysUtils").e(e, "");
            return "";
        }
    }

    public static String getClientInfo(Context context) {
        try {
            // Commas inside each field become dots so the comma separators stay unambiguous.
            String channelId = ChannelUtils.getChannel(context).replace(",", ".");
            // Example: release "9" gives "android.9".
            String os = "android." + URLEncoder.encode("" + Build.VERSION.RELEASE, "UTF-8").replace(",", ".");
            // Teacher app gives "teacher", student app gives "student", and any other app also
            // falls back to "teacher".
            String agent = BaseApplication.getInstance().isTeacherApp() ? "teacher" : (BaseApplication.getInstance().isStudentApp() ? "student" : "teacher");
            // Layout: channel,android.<release>,<role>,<versionName>,<model>; a null version name
            // appears as "null".
            return channelId + "," + os + "," + agent + "," + getVersionName(BaseApplication.getInstance()) + "," + URLEncoder.encode("" + Build.MODEL, "UTF-8").replace(",", ".");
        } catch (Exception e) {
            com.orhanobut.logger.Logger.t("SysUtils").e(e, "");
            return "";
        }
    }

    public static void setPushToken(String token) {
        SharedPrefs.putString("key_push_token", token);
    }

    public static String getPushToken() {
        return SharedPrefs.getString("key_push_token", "");
    }

    /**
     * Records whether the current push token has been registered; the default is false.
     */
    public static void setPushTokenStatus(boolean registered) {
        SharedPrefs.putBoolean("key_push_token_status", registered);
    }

    public static boolean isPushTokenRegistered() {
        return SharedPrefs.getBoolean("key_push_token_status", false);
    }
}
