package in.kaka.lib.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class NetworkUtils {

    /**
     * Returns null both when there is no active network and when it is not available.
     */
    public static NetworkInfo getActiveNetworkInfo(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
        if (info != null) {
            if (info.isAvailable()) {
                return info;
            }
            return null;
        }
        return null;
    }

    public static String describeNetwork(Context context) {
		NetworkInfo info = getActiveNetworkInfo(context);
        if (info == null) {
            return "no active network";
        }
        StringBuffer logLine = new StringBuffer();
        logLine.append("State:" + info.getState().toString());
        logLine.append(",");
        logLine.append("TypeName:" + info.getTypeName());
        TelephonyManager tm = (TelephonyManager) context.getSystemService("phone");
        logLine.append(",");
        logLine.append("operator:" + tm.getSimOperator());
        // Type 0 is TYPE_MOBILE; only cellular connections get the 2G/3G/4G label.
        if (info.getType() == 0) {
            int networkType = tm.getNetworkType();
            logLine.append(",");
            logLine.append("networkType:" + mapNetworkTypeToGeneration(networkType));
        }
        return logLine.toString();
    }

    private static String mapNetworkTypeToGeneration(int networkType) {
        String generation;
        // TelephonyManager NETWORK_TYPE constants grouped by generation; any value not listed maps
        // to "unknown".
        switch (networkType) {
            case 0:
                generation = "unknown";
                break;
            case 1:
            case 2:
            case 4:
            case 7:
            case 11:
                generation = "2G";
                break;
            case 3:
            case 5:
            case 6:
            case 8:
            case 9:
            case 10:
            case 12:
            case 14:
            case 15:
                generation = "3G";
                break;
            case 13:
                generation = "4G";
                break;
            default:
                generation = "unknown";
                break;
        }
        return generation;
    }
}
