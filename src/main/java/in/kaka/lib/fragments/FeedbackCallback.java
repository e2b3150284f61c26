/*
 * Finishes a feedback submission: success closes the loading dialog, toasts a confirmation and
 * finishes the host activity, while an error response goes to the base listener and only closes
 * the dialog, so the typed text stays.
 */
package in.kaka.lib.fragments;

import in.kaka.lib.R;
import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.network.ParseModelListener;
import in.kaka.lib.util.ToastUtils;

class FeedbackCallback extends ParseModelListener<BaseInfo> {

    final FeedbackFragment fragment;

    FeedbackCallback(FeedbackFragment fragment, Class clazz) {
        super(clazz);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(BaseInfo info) {
        fragment.dismissLoadingDialog();
        ToastUtils.show(R.string.feedback_success);
        fragment.finishActivity();
    }

    @Override
    public void handleInfo(BaseInfo baseInfo) {
        super.handleInfo(baseInfo);
        fragment.dismissLoadingDialog();
    }

}
