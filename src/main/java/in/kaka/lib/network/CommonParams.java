package in.kaka.lib.network;

import android.os.Build;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;

import in.kaka.lib.BaseApplication;
import in.kaka.lib.helper.UserSession;
import in.kaka.lib.util.ChannelUtils;
import in.kaka.lib.util.DeviceUtils;
import in.kaka.lib.util.NetworkUtils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Define the common parameters
 */
public class CommonParams {

    /**
     * Tag passed to the logger when the platform encoding fails.
     */
    private static final String TAG = CommonParams.class.getSimpleName();

    /**
     * Shared parameter map, filled once on first use; every caller gets a copy of it, taken under
     * the lock.
     */
    private static final RequestParams cachedParams = RequestParams.newInstance();

    /**
     * Headers sent with every request; filled once in the static block.
     */
    private static final RequestParams headers = RequestParams.newInstance();

    static {
        headers.put("Accept-Encoding", "gzip");
    }

    public static synchronized Map<String, String> getCommonParams() {

        Map<String, String> map;

        // A non-empty cache is used as is, so values such as userId and token stay as first
        // read until addParam overwrites them.
        if (!cachedParams.isEmpty()) {
            map = cachedParams;
        } else {
            // The whole method holds the lock, so no other thread sees the cache partly filled.
            synchronized (CommonParams.class) {
                cachedParams.put("userId", UserSession.getUserId());
                cachedParams.put("token", UserSession.getToken());
                cachedParams.put("client", "android");
                cachedParams.put("source", ChannelUtils.getChannel(BaseApplication.getInstance()));
                cachedParams.put("version", DeviceUtils.getVersionCode(BaseApplication.getInstance()));
                cachedParams.put("imei", DeviceUtils.getEncodedDeviceId(BaseApplication.getInstance()));
                cachedParams.put("p", DeviceUtils.getClientInfo(BaseApplication.getInstance()));
                cachedParams.put("uuid", DeviceUtils.getInstallId(BaseApplication.getInstance()));
                cachedParams.put("network", NetworkUtils.describeNetwork(BaseApplication.getInstance()));
                // Build.MODEL can hold spaces or other characters, so it is URL-encoded before
                // being sent as platform.
                if (!TextUtils.isEmpty(Build.MODEL)) {
                    try {
                        cachedParams.put("platform", URLEncoder.encode("" + Build.MODEL, "UTF-8"));
                    } catch (Exception e) {
                        Logger.t(TAG).e(TAG, "", e);
                    }
                }
            }

            map = cachedParams;

        }

        return new HashMap<>(map);
    }

    /**
     * Writes into the shared cache. Called before the first getCommonParams, this makes the cache
     * non-empty, so the device fields are never filled.
     */
    public static synchronized void addParam(String key, String value) {
        cachedParams.put(key, value);
    }

    /**
     * Returns the shared headers map itself, so a caller that changes it changes the headers for
     * every request.
     */
    public static Map<String, String> getHeaders() {

        Logger.t(TAG).d("COMMON_HEADER = " + headers);

        return headers;
    }
}
