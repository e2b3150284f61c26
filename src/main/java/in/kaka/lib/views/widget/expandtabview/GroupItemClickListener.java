/*
 * Handles taps in ViewMiddle's first-level list. When there is second-level data, it reloads the
 * child list for the tapped group and restores the child that was last picked there. Otherwise it
 * reports the tapped text at once, with -1 as the second index.
 */
package in.kaka.lib.views.widget.expandtabview;

import android.view.View;

import in.kaka.lib.views.adapter.ExpandChooseAdapter;

class GroupItemClickListener implements ExpandChooseAdapter.OnItemSelectedListener {
    final ViewMiddle middle;

    GroupItemClickListener(ViewMiddle middle) {
        this.middle = middle;
    }

    @Override
    public void onItemSelected(View parent, int position) {
        middle.firstIndex = position;

        if (middle.childItemsMap.size() > 0) {
            middle.loadSecondItems();
            middle.restoreSelection();
        } else {

            String showText = middle.firstItems.get(position);
            if(middle.selectListener != null) {
                middle.selectListener.onSelect(middle, middle.firstAdapter.getSelectedPosition(), -1, showText);
            }
        }
    }
}
