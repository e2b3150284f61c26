package in.kaka.lib.fragments;

import com.orhanobut.logger.Logger;

import in.kaka.lib.R;
import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.network.request.TrainingScheduleRequest;
import in.kaka.lib.util.ToastUtils;

/**
 * Sends the enabled state of a plan and, on success, updates the wrapper's origin scheme to match.
 */
class SaveCallback extends TrainingScheduleRequest.EnabledListener {

    final WorkPlanFragment presenter;
    final WorkPlanFragment.WorkPlanWrapper callback;

    SaveCallback(WorkPlanFragment presenter, boolean isEnable, WorkPlanFragment.WorkPlanWrapper callback) {
        super(isEnable);
        this.presenter = presenter;
        this.callback = callback;
    }

    @Override
    public void onSuccess(BaseInfo baseInfo) {
        presenter.dismissLoadingDialog();
        Logger.d("");
        ToastUtils.show(R.string.request_saved_success);
        // Enabling means scheme 3 is in use, so the origin is scheme 2 only when isEnabled() is
        // false.
        callback.setOriginSchemeIsTwo(!isEnabled());
    }

    @Override
    public void handleInfo(BaseInfo baseInfo) {
        // On a failed save the wrapper is left unchanged and only the dialog is dismissed.
        super.handleInfo(baseInfo);
        Logger.d("");
        presenter.dismissLoadingDialog();
    }
}
