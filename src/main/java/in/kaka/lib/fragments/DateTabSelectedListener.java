package in.kaka.lib.fragments;

import android.support.design.widget.TabLayout;

/**
 * Date tabs of the work plan: the selected tab's index becomes the selected date, whose plans are
 * then shown.
 */
class DateTabSelectedListener implements TabLayout.OnTabSelectedListener {

    final WorkPlanFragment fragment;

    DateTabSelectedListener(WorkPlanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The index is stored first, so initWorkPlanState works with the new date.
        fragment.selectedDateIndex = fragment.indexOfTab(tab);
        fragment.initWorkPlanState();
    }

    /**
     * Reselecting the current tab reloads nothing; only a change of tab does.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
