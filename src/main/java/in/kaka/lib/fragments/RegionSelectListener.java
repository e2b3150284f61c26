/*
 * Forwards a pick from the region menu to TrainingAreaFragment. It closes the expanded popup, then
 * passes the group and child positions to onRegionSelected; the view and item text are not used.
 */
package in.kaka.lib.fragments;

import android.view.View;

import in.kaka.lib.views.widget.expandtabview.ViewMiddle;

/**
 * 区域选择监听器
 */
class RegionSelectListener implements ViewMiddle.SelectListener {
    final TrainingAreaFragment fragment;

    RegionSelectListener(TrainingAreaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelect(View view, int selectedGroupPos, int selectedChildPos, String itemText) {
        fragment.expandedMenu.dismissPopup();
        fragment.onRegionSelected(selectedGroupPos, selectedChildPos);
    }
}
