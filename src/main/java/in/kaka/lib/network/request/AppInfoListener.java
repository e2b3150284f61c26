/*
 * Wraps a caller's listener for the app info request. A successful AppInfo is saved to shared
 * preferences before it is passed on, and error infos go straight to the delegate. With a null
 * delegate the save still happens.
 */
package in.kaka.lib.network.request;

import in.kaka.lib.models.AppInfo;
import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.network.ParseModelListener;

/**
 * Listener that saves the app info on success and forwards the callbacks
 */
class AppInfoListener extends ParseModelListener<AppInfo> {
    final ParseModelListener delegate;

    @SuppressWarnings("unchecked")
    AppInfoListener(Class modelClass, ParseModelListener delegate) {
        super(modelClass);
        this.delegate = delegate;
    }

    @Override
    public void onSuccess(AppInfo response) {
        AppInfo.savedToSharedPrefs(response);
        if (delegate != null) {
            delegate.onSuccess(response);
        }
    }

    /**
     * This skips the base handling, so message toasts and code 6 logout happen only if the
     * delegate does them.
     */
    @Override
    public void handleInfo(BaseInfo info) {
        if (delegate != null) {
            delegate.handleInfo(info);
        }
    }
}
