/*
 * Ends the loading dialog of WithdrawConfirmFragment when the trade password check returns; a
 * success needs nothing more.
 */
package in.kaka.lib.fragments;

import android.content.Intent;

import in.kaka.lib.activities.SetTradePasswordActivity;
import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.network.ParseModelListener;

class TradePasswordCheckCallback extends ParseModelListener<BaseInfo> {

    final WithdrawConfirmFragment parent;

    TradePasswordCheckCallback(WithdrawConfirmFragment parent, Class infoClass) {
        super(infoClass);
        this.parent = parent;
    }

    @Override
    public void onSuccess(BaseInfo baseInfo) {
        parent.dismissLoadingDialog();
    }

    @Override
    public void handleInfo(BaseInfo baseInfo) {
        super.handleInfo(baseInfo);
        // The dialog is dismissed for every error info; only error code 43 also starts
        // SetTradePasswordActivity, and other codes rely on the base handling alone.
        parent.dismissLoadingDialog();
        // error code 43 sends the user to set a trade password
        if (43 == baseInfo.getErrorCode()) {
            parent.startActivity(new Intent(parent.getActivity(), SetTradePasswordActivity.class));
        }
    }
}
