package in.kaka.lib.fragments;

import com.orhanobut.logger.Logger;

import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.models.WorkPlanInfo;
import in.kaka.lib.network.query.WorkPlanQuery;

import java.util.List;

/**
 * Loads the work plans for one weekday entry and stores them into the presenter's wrapper at the
 * given position.
 */
class WorkPlanCallback extends WorkPlanQuery {

    final WorkPlanFragment presenter;
    final int position;

    WorkPlanCallback(final WorkPlanFragment presenter, final String weekdays, final boolean burstCache, final int position) {
        super(weekdays, burstCache);
        this.presenter = presenter;
        this.position = position;
    }

    @Override
    protected void onPlansLoaded(List<WorkPlanInfo> t) {
        // The dialog is dismissed and initWorkPlanState runs on both the empty and the filled
        // path, so the screen always leaves its loading state.
        presenter.dismissLoadingDialog();
        if (t == null || t.isEmpty()) {
            Logger.t(presenter.logTag).d("@@@### t = %s", t);
        } else {
            Logger.t(presenter.logTag).d("@@@@@@ t = %s", t);
            WorkPlanFragment.WorkPlanWrapper wrapper = presenter.workPlanWrappers.get(position);
            wrapper.comeFromNetwork = true;
            // A list is kept either as scheme 3 or as scheme 2, and the origin flag records which
            // one the server returned.
            if (WorkPlanInfo.isScheme3(t)) {
                wrapper.setOriginSchemeIsTwo(false);
                wrapper.setScheme3List(t);
            } else {
                wrapper.setOriginSchemeIsTwo(true);
                wrapper.setScheme2List(t);
            }
            Logger.t(presenter.logTag).d("@@@@@@  wrapper 3 = %s", wrapper.getScheme3List());
            Logger.t(presenter.logTag).d("@@@@@@  wrapper 2 = %s", wrapper.getScheme2List());
        }
        presenter.initWorkPlanState();
    }

    @Override
    public void onError(BaseInfo baseInfo) {
        // The dialog is dismissed here as well, so a failed query does not leave it showing.
        super.onError(baseInfo);
        presenter.dismissLoadingDialog();
        presenter.showError();
    }

}
