/*
 * Applies a scheme picked in WorkPlanFragment's dialog, switching only when the current date's
 * plans have no booked slot.
 */
package in.kaka.lib.fragments;

import android.content.DialogInterface;

import in.kaka.lib.BaseApplication;
import in.kaka.lib.R;
import in.kaka.lib.util.ToastUtils;

class SchemeSelectListener implements DialogInterface.OnClickListener {

    final WorkPlanFragment fragment;

    SchemeSelectListener(WorkPlanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (fragment.schemeIndex != which) {
            if (WorkPlanFragment.hasBookedPlan(fragment.getCurrentWorkPlans())) {
                // In read-only mode the refusal is silent; otherwise a toast says the switch is
                // not allowed. Either way schemeIndex stays unchanged.
                if (!BaseApplication.getInstance().isReadOnlyMode())
                    ToastUtils.showTextRes(R.string.cannot_switch_scheme);
            } else {
                // The index is set first because updateLayoutManager and refreshPlans both read
                // it.
                fragment.schemeIndex = which;
                fragment.updateLayoutManager();
                fragment.refreshPlans();
            }
        }
    }

}
