/*
 * Click handler shared by every row of an ExpandChooseAdapter: the row's Integer tag becomes the
 * selection, the list is redrawn, and the adapter's listener, if set, is told.
 */
package in.kaka.lib.views.adapter;

import android.view.View;

class ItemClickListener implements android.view.View.OnClickListener {

    final ExpandChooseAdapter adapter;

    ItemClickListener(ExpandChooseAdapter adapter) {
        this.adapter = adapter;
    }

    public void onClick(View v) {
        adapter.selectedPosition = ((Integer) v.getTag()).intValue();
        adapter.setSelection(adapter.selectedPosition);
        if (adapter.selectionListener != null)
            adapter.selectionListener.onItemSelected(v, adapter.selectedPosition);
    }

}
