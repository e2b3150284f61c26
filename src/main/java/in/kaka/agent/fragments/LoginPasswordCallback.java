package in.kaka.agent.fragments;

import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.network.ParseModelListener;
import in.kaka.lib.util.ToastUtils;

/**
 * Callback of the password update. It holds the fragment until the request finishes, and both
 * outcomes close the loading dialog.
 */
class LoginPasswordCallback extends ParseModelListener<BaseInfo> {

    final LoginPasswordFragment fragment;

    LoginPasswordCallback(LoginPasswordFragment fragment, Class<BaseInfo> clazz) {
        super(clazz);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(BaseInfo resultInfo) {
        fragment.dismissLoadingDialog();
        ToastUtils.show("保存成功");
        // Leaves the screen only after success; on failure handleInfo keeps it open. The screen is
        // opened in its own activity, so leaving it finishes that activity.
        fragment.finishActivity();
    }

    @Override
    public void handleInfo(BaseInfo info) {
        // The dialog closes after the base handling, and the screen stays open for another try.
        super.handleInfo(info);
        fragment.dismissLoadingDialog();
    }
}
