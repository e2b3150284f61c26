/*
 * Handles taps in ViewMiddle's second-level list. It stores the chosen index and text, moving the
 * previous text into lastText, and reports both indices to the select listener. It also records
 * the child index for the current group in savedPositions, so restoreSelection can put it back
 * later.
 */
package in.kaka.lib.views.widget.expandtabview;

import android.view.View;

import in.kaka.lib.views.adapter.ExpandChooseAdapter;

class SecondItemClickListener implements ExpandChooseAdapter.OnItemSelectedListener {
	final ViewMiddle middle;

	SecondItemClickListener(ViewMiddle middle) {
		this.middle = middle;
	}

	@Override
	public void onItemSelected(View parent, int position) {
		middle.secondIndex = position;
		middle.lastText = middle.showText;
		middle.showText = middle.secondItems.get(position);
		if (middle.selectListener != null) {
			middle.selectListener.onSelect(middle, middle.firstAdapter
					.getSelectedPosition(), position, middle.showText);
		}

		middle.savedPositions.put(middle.firstIndex, middle.secondIndex);
	}

}
