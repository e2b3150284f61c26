/*
 * Binds the device's push token to a role tag on the server. submitTag is the entry point: it
 * returns early when no push token exists, and otherwise queues a request whose parameters are the
 * tag, device type 1 and the token. The nested listener records the outcome through
 * setPushTokenStatus. The status is true only after a success while logged in, and false after a
 * success while logged out or after any error.
 */
package in.kaka.lib.network.request;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.orhanobut.logger.Logger;

import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.network.ApiUrls;
import in.kaka.lib.network.ParseModelListener;
import in.kaka.lib.network.VolleyManager;
import in.kaka.lib.helper.UserSession;
import in.kaka.lib.util.DeviceUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 推送标签绑定接口
 */
public class TagBindRequest extends com.android.volley.ext.FormRequest {

    static final String TAG = TagBindRequest.class.getSimpleName();

    private String tag;


    private TagBindRequest(String tag, TagBindListener listener) {
        super(ApiUrls.TAG_BIND, listener);

        // Any other tag throws here. submitTag does not catch it, so the exception reaches its
        // caller.
        if (!"agent".equals(tag) && !"teacher".equals(tag) && !"student".equals(tag)) {
            throw new IllegalArgumentException("The tag type should be student or teacher or agent");
        }

        this.tag = tag;

    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {

        Map<String, String> params = new HashMap<String, String>();
        params.put("tag", tag);
        params.put("deviceType", "1");

        // The token is read again when the body is built; it is not kept from the check in
        // submitTag.
        params.put("deviceToken", DeviceUtils.getPushToken());

        return params;
    }

    public static void submitTag(String type) {

        Logger.d(" token = " + DeviceUtils.getPushToken());

        if (TextUtils.isEmpty(DeviceUtils.getPushToken())) return;

        VolleyManager.add(new TagBindRequest(type, new TagBindListener()));
    }

    static class TagBindListener extends ParseModelListener<BaseInfo> {

        public TagBindListener() {
            super(BaseInfo.class);
        }

        @Override
        public void onSuccess(BaseInfo response) {

            Logger.d(bindLabel() + "成功@@");

            if (UserSession.isLoggedIn()) {
                DeviceUtils.setPushTokenStatus(true);
            } else {
                DeviceUtils.setPushTokenStatus(false);
            }
        }

        /**
         * This override drops the base message toast and code 6 handling. Network failures still
         * toast, because onErrorResponse calls the base listener first.
         */
        @Override
        public void handleInfo(BaseInfo info) {

            Logger.d(bindLabel() + "失败@@");

            DeviceUtils.setPushTokenStatus(false);
        }
    }

    private static String bindLabel() {
        return UserSession.isLoggedIn() ? "绑定" : "绑定/解绑";
    }
}
