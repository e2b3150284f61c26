package com.umeng.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Stand-in for Umeng update's UmengUpdateAgent (the SDK can't be had). There is no update server,
 * so the installed version is the newest: forceUpdate tells the listener so (status 1, with the
 * installed version code as text), and update, the automatic check, which would only show the
 * update dialog for a newer version, shows nothing.
 */
public class UmengUpdateAgent {

    private static final int STATUS_NO_UPDATE = 1;

    private static UmengUpdateListener updateListener;

    public static void setUpdateListener(UmengUpdateListener listener) {
        updateListener = listener;
    }

    public static void update(Context context) {
    }

    public static void forceUpdate(Context context) {
        if (updateListener != null) {
            updateListener.onUpdateReturned(STATUS_NO_UPDATE, new UpdateResponse(installedVersion(context)));
        }
    }

    /**
     * Offers the given version.
     */
    public static void showUpdateDialog(Context context, UpdateResponse updateResponse) {
        // Only the version and OK here; the SDK's dialog also offers to download.
        new AlertDialog.Builder(context)
                .setMessage(updateResponse.version)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    private static String installedVersion(Context context) {
        try {
            return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
