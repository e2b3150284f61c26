/*
 * Keeps an EnumMap from state to view and shows only the current state's view, setting every other
 * mapped view to GONE. Each addView, including the inflater adding XML children, maps the first
 * child not already mapped as the content and then reapplies visibility. addViewForState inflates
 * a view for a state, replacing and removing any earlier one.
 */
package in.kaka.lib.views.widget;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.EnumMap;
import java.util.Map;

/**
 * A frame around the content that shows one of the content, loading, empty or error views at a
 * time. The first child from the layout is the content.
 */
public class MultiStateView extends FrameLayout {

    public enum ViewState {
        CONTENT, LOADING, EMPTY, ERROR
    }

    private final Map<ViewState, View> views = new EnumMap<>(ViewState.class);
    private ViewState viewState = ViewState.CONTENT;

    public MultiStateView(Context context) {
        super(context);
    }

    public MultiStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // The containsValue check keeps a view from addViewForState, already put in the map, from
        // being taken as the content when no content is mapped yet.
        if (!views.containsKey(ViewState.CONTENT) && !views.containsValue(child)) {
            views.put(ViewState.CONTENT, child);
        }
        super.addView(child, index, params);
        // A state view added while another state is current therefore starts hidden.
        showViewForState();
    }

    public View getViewForState(ViewState state) {
        return views.get(state);
    }

    public void addViewForState(@LayoutRes int layoutRes, ViewState state) {
        View view = LayoutInflater.from(getContext()).inflate(layoutRes, this, false);
        // The map entry is written before addView so the override above sees the view as a state
        // view.
        View old = views.put(state, view);
        if (old != null) {
            removeView(old);
        }
        addView(view);
    }

    public void setViewState(ViewState state) {
        // Setting the current state again leaves the visibility untouched.
        if (state != viewState) {
            viewState = state;
            showViewForState();
        }
    }

    private void showViewForState() {
        for (Map.Entry<ViewState, View> entry : views.entrySet()) {
            entry.getValue().setVisibility(entry.getKey() == viewState ? View.VISIBLE : View.GONE);
        }
    }
}
