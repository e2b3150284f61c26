/*
 * Reports the current network connection. getActiveNetworkInfo filters out networks that are
 * missing or unavailable. describeNetwork turns the remaining one into a one-line log string with
 * state, type name, SIM operator and, for cellular only, a 2G/3G/4G label.
 */
package in.kaka.lib.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class NetworkUtils {

    /**
     * Returns null both when there is no active network and when the active one reports it is not
     * available, so callers need only a null check.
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

    /**
     * Example cellular result: "State:CONNECTED,TypeName:MOBILE,operator:<sim
     * operator>,networkType:4G". Wi-Fi output stops after the operator field.
     */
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
        // Only cellular connections get the 2G/3G/4G label.
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            int networkType = tm.getNetworkType();
            logLine.append(",");
            logLine.append("networkType:" + mapNetworkTypeToGeneration(networkType));
        }
        return logLine.toString();
    }

    /**
     * Any type not listed, including ones newer than LTE, falls into default and is reported as
     * "unknown".
     */
    private static String mapNetworkTypeToGeneration(int networkType) {
        String generation;
        switch (networkType) {
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                generation = "unknown";
                break;
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                generation = "2G";
                break;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                generation = "3G";
                break;
            case TelephonyManager.NETWORK_TYPE_LTE:
                generation = "4G";
                break;
            default:
                generation = "unknown";
                break;
        }
        return generation;
    }
}
