/*
 * Listener for a trade-password change reply, parsed as BaseInfo. On success it closes
 * TradePasswordFragment's loading dialog, shows a toast and navigates back.
 */
package in.kaka.lib.fragments;

import in.kaka.lib.util.ToastUtils;
import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.network.ParseModelListener;

/**
 * 密码修改监听
 */
class PasswordUpdateCallback extends ParseModelListener<BaseInfo> {
    final TradePasswordFragment fragment;

    PasswordUpdateCallback(TradePasswordFragment fragment, Class<BaseInfo> clazz) {
        super(clazz);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(BaseInfo info) {
        fragment.dismissLoadingDialog();
        // 提示修改成功
        ToastUtils.show("修改成功");
        fragment.goBack();
    }

    @Override
    public void handleInfo(BaseInfo info) {
        super.handleInfo(info);
        // After the parent's handling of the returned info, also closes the loading dialog, so the
        // dialog does not stay open on that path.
        fragment.dismissLoadingDialog();
    }
}
