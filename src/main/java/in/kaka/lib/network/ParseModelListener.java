/*
 * Turns a Volley JSON response into a model of the given class and routes it. A body with an error
 * code goes to handleInfo; any other body goes to the subclass's onSuccess. A null body or a
 * Volley failure goes to onErrorResponse, which toasts through the base listener, wraps the
 * failure as a BaseInfo with code -1 and then calls handleInfo too. handleInfo toasts the server
 * message. On code 6 it ends the session, in one of two ways depending on whether the app allows
 * use without login.
 */
package in.kaka.lib.network;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.orhanobut.logger.Logger;

import in.kaka.lib.R;
import in.kaka.lib.BaseApplication;
import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.helper.UserSession;
import in.kaka.lib.util.NavigationUtils;
import in.kaka.lib.util.ToastUtils;

/**
 * Parse the json string to object
 */
public abstract class ParseModelListener<T extends BaseInfo> extends NetworkErrorListener implements Response.Listener<JSONObject> {

    public Class<T> modelClass;

    public ParseModelListener(Class<T> modelClass) {
        this.modelClass = modelClass;
    }

    @Override
    public void onResponse(JSONObject jsonObject) {
        Logger.d("response = %s", jsonObject == null ? " null " : jsonObject.toString());

        if (jsonObject == null) {
            onErrorResponse(null);
        } else {

            // The body is parsed before the error check, so on an error the same T instance
            // reaches handleInfo as a BaseInfo.
            T response = JSONObject.parseObject(jsonObject.toString(), modelClass);

            if (isErrorResponse(jsonObject)) {
                handleInfo(response);
            } else {
                onSuccess(response);
            }

            Logger.d("T class = %s , model = %s", modelClass.getSimpleName(), response);

        }
    }

    protected static boolean isErrorResponse(JSONObject jsonObject) {
        // A body without an errorCode key always counts as success.
        return jsonObject.containsKey("errorCode") && BaseInfo.isErrorCode(jsonObject.getInteger("errorCode"));
    }

    public void handleInfo(BaseInfo info) {
        Logger.d("BaseInfo = " + info);
        showMessage(info);

        // error code 6: the login is no longer valid
        if (info.getErrorCode() == 6) {

            // When login is optional, only a logged-in user gets the hint and the login screen,
            // but the session is cleared either way.
            if (BaseApplication.getInstance().isLoginOptional()) {

                if (UserSession.isLoggedIn()) {
                    ToastUtils.show(R.string.login_error_hint);
                    NavigationUtils.openLogin();
                }

                UserSession.logout();
            } else {
                // When login is required, every screen is closed and the app is told the session
                // expired before login opens.
                ToastUtils.show(R.string.login_error_hint);
                NavigationUtils.logoutAll();
                BaseApplication.getInstance().onSessionExpired();
                NavigationUtils.openLogin();
            }

        }

    }

    public abstract void onSuccess(T response);

    @Override
    public void onErrorResponse(VolleyError volleyError) {

        Logger.d("VolleyError = " + volleyError);

        if (shouldShowError()) {
            super.onErrorResponse(volleyError);
        }

        // This runs even when shouldShowError() returns false, so subclasses that override
        // handleInfo still hear of the failure. The message is null for a null error.
        handleInfo(new BaseInfo(-1, volleyError == null ? null : volleyError.getMessage()));
    }

    protected void showMessage(BaseInfo info) {
        // Code 6 is skipped here because handleInfo shows its own login hint for it.
        if (info != null && info.isShow() && !TextUtils.isEmpty(info.getMessage()) && info.getErrorCode() != 6) {
            ToastUtils.show(info.getMessage());
        }
    }

    /**
     * Subclasses return false to suppress the generic error toast; handleInfo still runs.
     */
    protected boolean shouldShowError() {
        return true;
    }

}
