package in.kaka.lib.helper;

import com.orhanobut.logger.Logger;
import com.tencent.android.tpush.XGIOperateCallback;

/**
 * Logs the outcome of an XG push registration; the token itself reaches the push receiver.
 */
public class PushRegisterCallback implements XGIOperateCallback {

    public static final String TAG = PushRegisterCallback.class.getSimpleName();

    @Override
    public void onSuccess(Object data, int flag) {
        // On success, data holds the token, and here it only goes to the debug log.
        Logger.t(TAG).d("XG register success, token : " + data);
    }

    @Override
    public void onFail(Object data, int errCode, String msg) {
        // A failure is only logged at debug level; nothing here retries it.
        Logger.t(TAG).d("XG register failed, errCode : " + errCode + " , msg : " + msg);
    }
}
