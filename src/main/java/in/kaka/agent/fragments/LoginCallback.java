/*
 * Handles the login reply for LoginFragment. On success it closes the dialog, hides the keyboard,
 * starts the ledger screen and then finishes the login activity. On error info it closes the
 * dialog only after the base handling, which leaves the form open.
 */
package in.kaka.agent.fragments;

import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.models.UserSignInfo;
import in.kaka.lib.network.ParseModelListener;
import in.kaka.lib.util.ViewUtils;

class LoginCallback extends ParseModelListener<UserSignInfo> {
    final LoginFragment owner;

    LoginCallback(LoginFragment owner, Class targetClass) {
        super(targetClass);
        this.owner = owner;
    }

    @Override
    public void onSuccess(UserSignInfo userSignInfo) {
        owner.dismissLoadingDialog();
        ViewUtils.hideKeyboard(owner.userNameInput, owner.getActivity());
        owner.openLedger();
        owner.finishActivity();
    }

    @Override
    public void handleInfo(BaseInfo info) {
        super.handleInfo(info);
        owner.dismissLoadingDialog();
    }
}
