/*
 * Handles the user info reply for ProfileCenterFragment. On success the info is drawn before the
 * dialog is closed. On error info the base handles it, and then only the dialog is closed.
 */
package in.kaka.agent.fragments;

import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.models.UserInfo;
import in.kaka.lib.network.ParseModelListener;

class ProfileCallback extends ParseModelListener<UserInfo> {
    final ProfileCenterFragment owner;

    ProfileCallback(ProfileCenterFragment owner, Class targetClass) {
        super(targetClass);
        this.owner = owner;
    }

    @Override
    public void onSuccess(UserInfo userInfo) {
        owner.showUserInfo(userInfo);
        owner.dismissLoadingDialog();
    }

    @Override
    public void handleInfo(BaseInfo info) {
        super.handleInfo(info);
        owner.dismissLoadingDialog();
    }
}
