/*
 * Draws one selectable hour slot. onBind builds a new rectangular GradientDrawable each time; its
 * fill, 1dp stroke and text colour follow the read-only flag and the slot's planned, bookable and
 * selected state. It also enables or disables the item view to match. The item is stored as the
 * view's tag. onClick reads it back, toggles selection only for bookable slots, and rebinds at
 * once to redraw. Swiping is disabled.
 */
package in.kaka.lib.views.c;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import com.orhanobut.logger.Logger;

import in.kaka.lib.R;
import in.kaka.lib.BaseApplication;
import in.kaka.lib.util.ToastUtils;
import in.kaka.lib.util.ViewUtils;
import in.kaka.lib.models.WorkPlanInfo;
import in.kaka.lib.views.b.c.BaseViewHolder;

/**
 * One hour slot in a work plan; how it looks and whether it can be clicked depend on the app-wide
 * read-only flag and the slot's planned, bookable and selected state.
 */
public class WorkPlanHolder extends BaseViewHolder<WorkPlanInfo> implements View.OnClickListener {

    /**
     * Read once in the constructor, so a later change to the app's read-only mode does not reach
     * holders that already exist.
     */
    private boolean readOnly = false;

    public WorkPlanHolder(View itemView) {
        super(itemView);
        readOnly = BaseApplication.getInstance().isReadOnlyMode();
    }

    @Override
    protected void onBind(Context context, WorkPlanInfo item) {
        Logger.d("WorkPlanInfo %s", item);
        TextView tv = findView(R.id.txtTime);
        tv.setText(item.getHourDesc());
        // A new drawable on every bind means holders never share a background and each bind starts
        // from a blank state.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);

        // In read-only mode every slot is disabled; planned slots use theme colours and unplanned
        // ones use divider grey.
        if (readOnly) {
            if (!item.isPlaned()) {
                drawable.setColor(getResources().getColor(R.color
                        .divide_color));
                drawable.setStroke(ToastUtils.dpToPx(getContext(), 1.0F), getResources().getColor
                        (R.color.divide_color));
                tv.setTextColor(getResources().getColor(R.color
                        .txt_color));
            } else {
                drawable.setColor(getResources().getColor(R.color
                        .white));
                drawable.setStroke(ToastUtils.dpToPx(getContext(), 1.0F), getResources().getColor
                        (R.color.theme_color));
                tv.setTextColor(getResources().getColor(R.color
                        .theme_color));
            }
            // Read-only slots are always disabled, whether planned or not.
            getItemView().setEnabled(false);
        } else {
            // Unplanned slots stay enabled. They start with a white fill and a divider-grey
            // stroke, and selection then replaces the stroke and text colour.
            if (!item.isPlaned()) {
                drawable.setColor(getResources().getColor(R.color
                        .white));
                drawable.setStroke(ToastUtils.dpToPx(getContext(), 1.0F), getResources().getColor
                        (R.color.divide_color));

                // Selection swaps the grey stroke for the theme colour; the fill stays white.
                if (item.isSelected()) {
                    drawable.setColor(getResources().getColor(R.color
                            .white));
                    drawable.setStroke(ToastUtils.dpToPx(getContext(), 1.0F), getResources()
                            .getColor(R.color.theme_color));
                    tv.setTextColor(getResources().getColor(R.color
                            .theme_color));
                } else {
                    tv.setTextColor(getResources().getColor(R.color
                            .txt_color));
                }
                getItemView().setEnabled(true);
            } else {
                // Planned slots that cannot be booked get a grey fill and grey text and are
                // disabled. onClick would also ignore them, because canBooked() is false.
                if (!item.canBooked()) {
                    drawable.setColor(getResources().getColor(R.color
                            .divide_color));
                    drawable.setStroke(ToastUtils.dpToPx(getContext(), 1.0F), getResources()
                            .getColor(R.color.divide_color));
                    tv.setTextColor(getResources().getColor(R.color
                            .txt_color_grey));
                    getItemView().setEnabled(false);
                } else {
                    // Planned, bookable slots look exactly like unplanned ones, in both the
                    // selected and unselected states.
                    if (item.isSelected()) {
                        drawable.setColor(getResources().getColor(R.color
                                .white));
                        drawable.setStroke(ToastUtils.dpToPx(getContext(), 1.0F), getResources()
                                .getColor(R.color.theme_color));
                        tv.setTextColor(getResources().getColor(R.color
                                .theme_color));
                        getItemView().setEnabled(true);
                    } else {
                        drawable.setColor(getResources().getColor(R.color
                                .white));
                        drawable.setStroke(ToastUtils.dpToPx(getContext(), 1.0F), getResources()
                                .getColor(R.color.divide_color));
                        tv.setTextColor(getResources().getColor(R.color
                                .txt_color));
                        getItemView().setEnabled(true);
                    }
                }
            }
        }
        // The tag lets onClick get this item back from the clicked view.
        getItemView().setTag(item);
        ViewUtils.setBackgroundCompat(tv, drawable);
        // Attached on every bind. A disabled item view performs no click, so only enabled slots
        // reach onClick.
        getItemView().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        WorkPlanInfo info = (WorkPlanInfo) v.getTag();
        Logger.d("");
        // Example: clicking a bookable, unselected slot sets selected to true, and the rebind
        // draws a white fill, a theme-colour stroke and theme-colour text.
        if (info.canBooked()) {
            info.setSelected(!info.isSelected());
            // Calls onBind directly rather than going through the adapter, so only this row is
            // redrawn.
            onBind(getItemView().getContext(), info);
        }
    }

    @Override
    public boolean isSwipeEnabled() {
        // Overrides the base default, so hour slots cannot be swiped.
        return false;
    }
}
