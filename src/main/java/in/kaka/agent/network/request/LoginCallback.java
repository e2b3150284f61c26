/*
 * Wraps the caller's listener for login. On success it saves the user id and token in UserSession,
 * resets the push-token status and registers for push before passing the result on; handleInfo is
 * only forwarded. A null delegate is allowed.
 */
package in.kaka.agent.network.request;

import in.kaka.lib.helper.PushHelper;
import in.kaka.lib.helper.UserSession;
import in.kaka.lib.util.DeviceUtils;
import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.models.UserSignInfo;
import in.kaka.lib.network.ParseModelListener;

class LoginCallback extends ParseModelListener<UserSignInfo> {
    final ParseModelListener delegate;

    LoginCallback(Class dataClass, ParseModelListener other) {
        super(dataClass);

        delegate = other;
    }

    @Override
    public void onSuccess(UserSignInfo result) {
        UserSession.setUserId(result.getUserId());
        UserSession.setToken(result.getToken());

        // The status is reset before PushHelper.register runs, so registration starts from an
        // unsent state.
        DeviceUtils.setPushTokenStatus(false);
        PushHelper.register();

        if (delegate != null) {
            delegate.onSuccess(result);
        }
    }

    @Override
    public void handleInfo(BaseInfo result) {
        if (delegate != null) {
            delegate.handleInfo(result);
        }
    }
}
