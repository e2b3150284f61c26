/*
 * Receives XG push callbacks; only registration, unregistration and text messages do anything, and
 * unregistration only logs. A successful registration hands its token to handleToken, which stores
 * it in DeviceUtils and submits a tag bind with the subclass's getAppKey when the token is new or
 * the last upload of the same token did not succeed. A failed registration posts a
 * RegisterRetryTask on the main looper two seconds later while the static retryCount is below
 * maxRetryCount. Text messages with non-empty custom content are parsed as JSON and passed to
 * PushDispatcher.
 */
package in.kaka.lib.push.receiver;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.orhanobut.logger.Logger;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import in.kaka.lib.network.request.TagBindRequest;
import in.kaka.lib.push.handler.PushDispatcher;
import in.kaka.lib.util.DeviceUtils;

public abstract class XGPushMessageReceiver extends XGPushBaseReceiver {

    public static final String TAG = XGPushMessageReceiver.class.getSimpleName();

    /**
     * 注册失败时尝试重新注册的最大次数，每两秒尝试一次
     */
    private final int maxRetryCount = 3;

    /**
     * 重试定时器
     */
    private android.os.Handler retryHandler;

    @Override
    public void onNotifactionClickedResult(Context context, XGPushClickedResult clickedResult) {

    }

    @Override
    public void onNotifactionShowedResult(Context context, XGPushShowedResult xgPushShowedResult) {

    }

    @Override
    public void onUnregisterResult(Context context, int errorCode) {


        // A null context ends the call with nothing logged.
        if (context == null) {
            return;
        }

        String text = "";
        if (errorCode == 0) {
            text = "反注册成功";
        } else {
            text = "反注册失败" + errorCode;
        }
        Logger.t(TAG).d(" XG Action : " + text);
    }

    @Override
    public void onSetTagResult(Context context, int errorCode, String tag) {

    }

    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tag) {

    }

    @Override
    public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message) {

        Logger.t(TAG).d(" XG Action : " + errorCode + " @ message %s ", message);
        // 根据errorCode判断，如果有错进行重试操作
        String text = "";
        if (errorCode == 0) {
            text = message + "注册成功";
            // A zero errorCode can still arrive with a null result; the token step is then skipped
            // and the stored token stays as it was.
            if (message != null) {
                handleToken(message.getToken());
            }

        } else {
            text = message + "注册失败，错误码：" + errorCode;

            // 创建重试定时器
            if (retryHandler == null) {
                retryHandler = new android.os.Handler(android.os.Looper.getMainLooper());
            }

            // 进行重试操作
            if (retryCount < maxRetryCount) {
                // Each failed result posts at most one task; once retryCount has reached
                // maxRetryCount (3), later failures are only logged.
                retryHandler.postDelayed(new RegisterRetryTask(this), 2000L);
            }

        }

        Logger.t(TAG).d(" XG text : " + text);
    }

    @Override
    public void onTextMessage(Context context, XGPushTextMessage xgPushTextMessage) {
        /**
         * 获取自定义key-value
         */
        String customContent = xgPushTextMessage.getCustomContent();
        Logger.t(TAG).d(" XG Action msg = : " + xgPushTextMessage.toString());
        Logger.t(TAG).d(" XG Action customContent = : " + customContent);
        if (customContent != null && customContent.length() != 0) {
            // parseObject can return null, so the result is checked before it is dispatched.
            JSONObject object = JSONObject.parseObject(customContent);
            if (object != null) {
                PushDispatcher.getInstance().dispatch(object);
            }
        }
    }

    /**
     * Uploads the token when it is new or when the last upload failed.
     *
     * @param token the token returned by the registration
     */
    private void handleToken(String token) {

        // An empty or null token is ignored: nothing is stored or uploaded.
        if (!TextUtils.isEmpty(token)) {

            // Example: if the stored token equals the new one and isPushTokenRegistered is true,
            // nothing is sent; if it is false, the bind is submitted again with the same app key.
            if (token.equals(DeviceUtils.getPushToken())) {

                Logger.t(TAG).d("XG Has The same Token ");
                //make sure the old token has submitted successful

                if (!DeviceUtils.isPushTokenRegistered()) {
                    Logger.d("XG Upload token again because of the last upload status is failed ");

                    TagBindRequest.submitTag(getAppKey());
                } else {
                    Logger.t(TAG).d("XG Dont upload token again,  because of the last upload status is successful @@  ");
                }

            } else {
                Logger.t(TAG).d("XG Saved the new token");
                // The new token is saved before the upload, so the next registration with the same
                // token takes the comparison branch above and depends on isPushTokenRegistered.
                DeviceUtils.setPushToken(token);

                TagBindRequest.submitTag(getAppKey());
            }
        }

    }

    /**
     * Key passed to TagBindRequest.submitTag on every upload; each concrete receiver supplies its
     * own.
     */
    protected abstract String getAppKey();

    /**
     * Static: the system makes a new receiver for each broadcast, so an instance count would start
     * at 0 for every failed registration.
     */
    static int retryCount = 0;

}
