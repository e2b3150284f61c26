/*
 * Completes a training-schedule save for WorkPlanFragment. Success closes the dialog, toasts, and
 * records in the wrapper whether the saved state was scheme two, while an error goes to the base
 * listener before the dialog is closed.
 */
package in.kaka.lib.fragments;

import com.orhanobut.logger.Logger;

import in.kaka.lib.R;
import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.network.request.TrainingScheduleRequest;
import in.kaka.lib.util.ToastUtils;

class SaveCallback extends TrainingScheduleRequest.EnabledListener {

    final WorkPlanFragment fragment;
    final WorkPlanFragment.WorkPlanWrapper wrapper;

    SaveCallback(WorkPlanFragment fragment, boolean isEnable, WorkPlanFragment.WorkPlanWrapper wrapper) {
        super(isEnable);
        this.fragment = fragment;
        this.wrapper = wrapper;
    }

    @Override
    public void onSuccess(BaseInfo baseInfo) {
        fragment.dismissLoadingDialog();
        Logger.d("");
        ToastUtils.show(R.string.request_saved_success);
        // A save with isEnabled() false marks the origin scheme as two, and an enabled save marks
        // it as not two.
        wrapper.setOriginSchemeIsTwo(!isEnabled());
    }

    @Override
    public void handleInfo(BaseInfo baseInfo) {
        super.handleInfo(baseInfo);
        Logger.d("");
        fragment.dismissLoadingDialog();
    }
}
