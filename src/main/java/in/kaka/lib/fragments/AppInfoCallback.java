package in.kaka.lib.fragments;

import in.kaka.lib.models.AppInfo;
import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.network.ParseModelListener;

/**
 * Stores the fetched app info on the About fragment and then shows it.
 */
class AppInfoCallback extends ParseModelListener<AppInfo> {

    final AboutFragment fragment;

    AppInfoCallback(AboutFragment fragment, Class modelClass) {
        super(modelClass);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(AppInfo appInfo) {
        fragment.dismissLoadingDialog();
        // The info must be set before showAppInfo below, which reads it.
        fragment.appInfo = appInfo;
        fragment.showAppInfo();
    }

    @Override
    public void handleInfo(BaseInfo baseInfo) {
        super.handleInfo(baseInfo);
    }

}
