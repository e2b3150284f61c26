/*
 * Handles the response to the set-trade-password request. On success it closes the loading dialog,
 * marks the stored user as having a trade password, shows a toast, and finishes
 * SetTradePasswordActivity with RESULT_OK. Any other result gets the base handling, then the
 * dialog closes.
 */
package in.kaka.lib.activities;

import android.app.Activity;

import in.kaka.lib.helper.UserSession;
import in.kaka.lib.util.ToastUtils;
import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.models.UserInfo;
import in.kaka.lib.network.ParseModelListener;

class SetTradePasswordCallback extends ParseModelListener<BaseInfo> {

    final SetTradePasswordActivity activity;

    SetTradePasswordCallback(SetTradePasswordActivity passwordActivity, Class modelClass) {
        super(modelClass);
        activity = passwordActivity;
    }

    @Override
    public void onSuccess(BaseInfo info) {
        activity.dismissLoadDialog();
        UserInfo userInfo = UserSession.getUserInfo();
        userInfo.setTradePassword(true);
        UserSession.setUserInfo(userInfo);
        ToastUtils.showToast("保存成功");
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    @Override
    public void handleInfo(BaseInfo info) {
        super.handleInfo(info);
        activity.dismissLoadDialog();
    }
}
