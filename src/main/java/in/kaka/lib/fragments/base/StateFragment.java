/*
 * Switches the screen among content, loading, empty and error views through a MultiStateView found
 * in the layout. It adds default empty, error and loading layouts for any of those states the
 * layout leaves undefined. Without a MultiStateView, every state call does nothing. The retry
 * buttons in the default empty and error views get listeners that hold this fragment.
 */
package in.kaka.lib.fragments.base;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import in.kaka.lib.R;
import in.kaka.lib.views.widget.MultiStateView;

public abstract class StateFragment extends LoadingFragment {

    private MultiStateView multiStateView;

    @Override
    protected void initViews() {
        // Does not call the superclass, whose initViews is abstract; RefreshFragment calls this
        // before its own setup.
        initStateViews();
    }

    private void initStateViews() {
        multiStateView = findView(R.id.multiStateView);
        if (multiStateView != null) {
            if (multiStateView.getViewForState(MultiStateView.ViewState.EMPTY) == null) {
                multiStateView.addViewForState(R.layout.load_empty_view, MultiStateView.ViewState.EMPTY);
                View view = multiStateView.getViewForState(MultiStateView.ViewState.EMPTY);
                view.findViewById(R.id.retry).setOnClickListener(new EmptyRetryListener(this));
            }
            if (multiStateView.getViewForState(MultiStateView.ViewState.ERROR) == null) {
                multiStateView.addViewForState(R.layout.load_error_view, MultiStateView.ViewState.ERROR);
                View view = multiStateView.getViewForState(MultiStateView.ViewState.ERROR);
                view.findViewById(R.id.retry).setOnClickListener(new ErrorRetryListener(this));
            }
            if (multiStateView.getViewForState(MultiStateView.ViewState.LOADING) == null) {
                multiStateView.addViewForState(R.layout.loading, MultiStateView.ViewState.LOADING);
            }
        }
    }

    protected void showLoading() {
        showLoadingText("");
    }

    protected void showLoadingText(String text) {
        if (multiStateView != null) {
            // Empty text keeps the loading view's existing label. Otherwise only the first direct
            // TextView child is relabelled; nested text views are not searched.
            if (!TextUtils.isEmpty(text)) {
                ViewGroup v = ((ViewGroup) multiStateView.getViewForState(MultiStateView.ViewState.LOADING));
                for (int i = 0; i < v.getChildCount(); i++) {
                    if (v.getChildAt(i) instanceof TextView) {
                        ((TextView) v.getChildAt(i)).setText(text);
                        break;
                    }
                }
            }
            setViewState(MultiStateView.ViewState.LOADING);
        }
    }

    /**
     * Empty hook; RefreshFragment and ListFragment override it to reload.
     */
    protected void onLoadStateChanged(boolean hasData) {

    }

    public void showContent() {
        setViewState(MultiStateView.ViewState.CONTENT);
    }

    public void showError() {
        // Any showing loading dialog is dismissed before the error view appears; showEmpty does
        // the same for the empty view.
        dismissLoadingDialog();
        setViewState(MultiStateView.ViewState.ERROR);
    }

    protected void showEmpty() {
        dismissLoadingDialog();
        setViewState(MultiStateView.ViewState.EMPTY);
    }

    private void setViewState(MultiStateView.ViewState viewState) {
        if (multiStateView != null) {
            multiStateView.setViewState(viewState);
        }
    }

}
