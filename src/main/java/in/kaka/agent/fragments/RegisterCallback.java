/*
 * Handles the register reply for RegisterFragment. Success closes the dialog and opens the login
 * screen. Error info is handled by the base, and then only the dialog is closed.
 */
package in.kaka.agent.fragments;

import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.network.ParseModelListener;
import in.kaka.lib.util.NavigationUtils;

class RegisterCallback extends ParseModelListener<BaseInfo> {
    final RegisterFragment owner;

    RegisterCallback(RegisterFragment owner, Class clazz) {
        super(clazz);
        this.owner = owner;
    }

    @Override
    public void onSuccess(BaseInfo baseInfo) {
        owner.dismissLoadingDialog();
        NavigationUtils.openLogin();
    }

    @Override
    public void handleInfo(BaseInfo info) {
        super.handleInfo(info);
        owner.dismissLoadingDialog();
    }

}
