package com.tencent.android.tpush;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import java.security.MessageDigest;
import java.util.UUID;

/**
 * Stand-in for Tencent XG push's XGPushManager (the SDK can't be had). Registration gives this
 * device a token (made once from the app, ANDROID_ID and a random UUID, and kept in this stand-in's
 * own preferences) and tells the result to the caller's callback and, as a FEEDBACK broadcast, to
 * the app's push receiver. Without a connected network registration fails. sendTextMessage plays
 * the push service sending a message to this device: it reaches the receiver's onTextMessage
 * while the device is registered.
 */
public class XGPushManager {

    private static final String PREFS_NAME = "com.tencent.android.tpush";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_REGISTERED = "registered";

    /** Error code of a registration tried without a connected network. */
    private static final int ERROR_NO_NETWORK = -502;

    public static void registerPush(Context context, final XGIOperateCallback callback) {
        final Context app = context.getApplicationContext();
        final boolean online = isOnline(app);
        final String token = online ? getToken(app) : null;
        prefs(app).edit().putBoolean(KEY_REGISTERED, online).apply();

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    if (online) {
                        callback.onSuccess(token, 0);
                    } else {
                        callback.onFail(null, ERROR_NO_NETWORK, "no network");
                    }
                }
                Intent intent = feedback(app, XGPushBaseReceiver.FEEDBACK_REGISTER, online ? 0 : ERROR_NO_NETWORK);
                intent.putExtra(XGPushBaseReceiver.EXTRA_TOKEN, token);
                app.sendBroadcast(intent);
            }
        });
    }

    public static void unregisterPush(Context context) {
        Context app = context.getApplicationContext();
        prefs(app).edit().putBoolean(KEY_REGISTERED, false).apply();
        app.sendBroadcast(feedback(app, XGPushBaseReceiver.FEEDBACK_UNREGISTER, 0));
    }

    /**
     * Sends a message to this device, as the push service would. Returns false, delivering
     * nothing, while the device is not registered.
     */
    public static boolean sendTextMessage(Context context, String title, String content, String customContent) {
        Context app = context.getApplicationContext();
        if (!prefs(app).getBoolean(KEY_REGISTERED, false)) {
            return false;
        }
        Intent intent = new Intent(XGPushBaseReceiver.ACTION_PUSH_MESSAGE);
        intent.setPackage(app.getPackageName());
        intent.putExtra(XGPushBaseReceiver.EXTRA_TITLE, title);
        intent.putExtra(XGPushBaseReceiver.EXTRA_CONTENT, content);
        intent.putExtra(XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT, customContent);
        app.sendBroadcast(intent);
        return true;
    }

    private static Intent feedback(Context app, int type, int errorCode) {
        Intent intent = new Intent(XGPushBaseReceiver.ACTION_FEEDBACK);
        intent.setPackage(app.getPackageName());
        intent.putExtra(XGPushBaseReceiver.EXTRA_FEEDBACK_TYPE, type);
        intent.putExtra(XGPushBaseReceiver.EXTRA_ERROR_CODE, errorCode);
        return intent;
    }

    private static boolean isOnline(Context app) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    private static String getToken(Context app) {
        SharedPreferences prefs = prefs(app);
        String token = prefs.getString(KEY_TOKEN, null);
        if (token == null) {
            String seed = app.getPackageName()
                    + Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID)
                    + UUID.randomUUID();
            try {
                StringBuilder hex = new StringBuilder();
                for (byte b : MessageDigest.getInstance("SHA-1").digest(seed.getBytes("UTF-8"))) {
                    hex.append(String.format("%02x", b));
                }
                token = hex.toString();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            prefs.edit().putString(KEY_TOKEN, token).apply();
        }
        return token;
    }

    private static SharedPreferences prefs(Context app) {
        return app.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
