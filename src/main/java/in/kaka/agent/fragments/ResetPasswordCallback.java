/*
 * Handles the reset-password response: on success it dismisses the loading dialog, finishes the
 * fragment's activity and opens login; on an error response the base listener handles it first and
 * then the dialog is dismissed.
 */
package in.kaka.agent.fragments;

import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.network.ParseModelListener;
import in.kaka.lib.util.NavigationUtils;

class ResetPasswordCallback extends ParseModelListener<BaseInfo> {

    final ResetPasswordFragment fragment;

    ResetPasswordCallback(ResetPasswordFragment fragment,Class<BaseInfo> clazz){
        super(clazz);
        this.fragment=fragment;
    }

    @Override
    public void onSuccess(BaseInfo resultInfo) {
        fragment.dismissLoadingDialog();
        fragment.finishActivity();
        NavigationUtils.openLogin();
    }

    @Override
    public void handleInfo(BaseInfo info) {
        super.handleInfo(info);
        fragment.dismissLoadingDialog();
    }
}
