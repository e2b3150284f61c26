/*
 * Applies a work-plan query result to one WorkPlanWrapper of WorkPlanFragment, chosen by the
 * position fixed at construction, and then refreshes the fragment's work-plan state. The weekdays
 * string and resetSelection flag go straight to WorkPlanQuery.
 */
package in.kaka.lib.fragments;

import com.orhanobut.logger.Logger;

import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.models.WorkPlanInfo;
import in.kaka.lib.network.query.WorkPlanQuery;

import java.util.List;

/**
 * Loads the work plans for one weekday entry and stores them into the fragment's wrapper at the
 * given position.
 */
class WorkPlanCallback extends WorkPlanQuery {

    final WorkPlanFragment fragment;
    final int position;

    WorkPlanCallback(final WorkPlanFragment fragment, final String weekdays, final boolean resetSelection, final int position) {
        super(weekdays, resetSelection);
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    protected void onPlansLoaded(List<WorkPlanInfo> plans) {
        // The dialog is closed on every result. initWorkPlanState runs even when no plans came
        // back, and the wrapper is then left as it was.
        fragment.dismissLoadingDialog();
        if (plans == null || plans.isEmpty()) {
            Logger.t(fragment.logTag).d("@@@### t = %s", plans);
        } else {
            Logger.t(fragment.logTag).d("@@@@@@ t = %s", plans);
            WorkPlanFragment.WorkPlanWrapper wrapper = fragment.workPlanWrappers.get(position);
            wrapper.comeFromNetwork = true;
            // position must be a valid index into workPlanWrappers. isScheme3 decides which list
            // the plans fill, and the origin flag records it: a scheme-3 result sets it false,
            // anything else sets it true.
            if (WorkPlanInfo.isScheme3(plans)) {
                wrapper.setOriginSchemeIsTwo(false);
                wrapper.setScheme3List(plans);
            } else {
                wrapper.setOriginSchemeIsTwo(true);
                wrapper.setScheme2List(plans);
            }
            Logger.t(fragment.logTag).d("@@@@@@  wrapper 3 = %s", wrapper.getScheme3List());
            Logger.t(fragment.logTag).d("@@@@@@  wrapper 2 = %s", wrapper.getScheme2List());
        }
        fragment.initWorkPlanState();
    }

    @Override
    public void onError(BaseInfo baseInfo) {
        super.onError(baseInfo);
        fragment.dismissLoadingDialog();
        fragment.showError();
    }

}
