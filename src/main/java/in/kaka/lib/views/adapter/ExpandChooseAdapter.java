/*
 * List adapter that shows each string as a TextView and gives one selected row its own background.
 * selectedPosition, with -1 meaning none, decides the background in getView; a shared
 * ItemClickListener reads each row's position from its view tag, updates the selection and tells
 * the OnItemSelectedListener. setSelection and clearSelection redraw the list, while
 * setSelectedPositionSilently only changes the field until the next redraw.
 */
package in.kaka.lib.views.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import in.kaka.lib.R;
import in.kaka.lib.util.ViewUtils;

import java.util.List;

public class ExpandChooseAdapter extends BaseAdapter {
    private Context context;
    private List<String> items;
    private float textSize;
    private Drawable selectedDrawable;
    private int normalDrawableId;
    private View.OnClickListener itemClickListener;
    /**
     * Package-private so ItemClickListener can write it directly; -1 means no row is selected.
     */
    int selectedPosition = -1;
    OnItemSelectedListener selectionListener;

    public interface OnItemSelectedListener {
        void onItemSelected(View view, int position);
    }

    @Override
    public Object getItem(int position) {
        return getItemText(position);
    }

    public ExpandChooseAdapter(Context context, List<String> items, int selectedDrawableId, int normalDrawableId) {
        this.context = context;
        this.items = items;
        // The selected drawable is loaded once, since only one row shows it at a time; the normal
        // one is kept as an id and loaded for each row in getView.
        selectedDrawable = context.getResources().getDrawable(selectedDrawableId);
        this.normalDrawableId = normalDrawableId;
        initItemClickListener();
    }


    private void initItemClickListener() {
        itemClickListener = new ItemClickListener(this);
    }

    public String getItemText(int position) {
        // With a null list this returns null; with a list, a position out of range throws from
        // List.get.
        return items == null ? null : items.get(position);
    }

    public long getItemId(int position) {
        return 0;
    }

    public int getCount() {
        return items == null ? 0 : items.size();
    }

    public void setSelection(int selection) {
        // Only the upper bound is checked: a position equal to or past the size is ignored and
        // nothing is redrawn.
        if (items != null && selection < items.size()) {
            selectedPosition = selection;
            notifyDataSetChanged();
        }
    }

    public void clearSelection() {
        this.selectedPosition = -1;
        notifyDataSetChanged();
    }

    public void setSelectedPositionSilently(int position) {
        selectedPosition = position;
    }

    public int getSelectedPosition() {
        // A selection left beyond the list after it shrank reads as -1; e.g. selectedPosition 5
        // with 3 items returns -1.
        if (items != null && selectedPosition < items.size()) {
            return selectedPosition;
        } else {
            return -1;
        }
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv;
        if (convertView == null) {
            tv = (TextView) LayoutInflater.from(context).inflate(R.layout.expand_choose_item, parent, false);
        } else {
            tv = (TextView) convertView;
        }
        // The tag is how the one shared click listener knows which row was tapped; it is set on
        // every bind because a recycled convertView may have belonged to another row.
        tv.setTag(Integer.valueOf(position));
        tv.setText(getItemText(position));
        // A size of 0 or less keeps the text size from the item layout.
        if (textSize > 0) {
            tv.setTextSize(textSize);
        }
        if (selectedPosition == position) {
            ViewUtils.setBackgroundCompat(tv, selectedDrawable);
        } else {
            ViewUtils.setBackgroundCompat(tv, context.getResources().getDrawable(normalDrawableId));
        }
        tv.setOnClickListener(itemClickListener);
        return tv;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.selectionListener = listener;
    }
}
