/*
 * Wraps a caller's listener for the user info request. A successful UserInfo is stored in
 * UserSession before it is passed on, and error infos go to the delegate.
 */
package in.kaka.lib.network.request;

import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.models.UserInfo;
import in.kaka.lib.network.ParseModelListener;
import in.kaka.lib.helper.UserSession;

/**
 * Listener that stores the user info on success and forwards the callbacks
 */
class UserInfoListener extends ParseModelListener<UserInfo> {
    final ParseModelListener delegate;

    @SuppressWarnings("unchecked")
    UserInfoListener(Class modelClass, ParseModelListener delegate) {
        super(modelClass);
        this.delegate = delegate;
    }

    @Override
    public void onSuccess(UserInfo response) {
        UserSession.setUserInfo(response);
        if (delegate != null) {
            delegate.onSuccess(response);
        }
    }

    /**
     * This skips the base handleInfo, so code 6 expiry and message toasts happen only if the
     * delegate does them.
     */
    @Override
    public void handleInfo(BaseInfo info) {
        if (delegate != null) {
            delegate.handleInfo(info);
        }
    }
}
