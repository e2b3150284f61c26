package in.kaka.lib.fragments.base;

import android.view.View;

/**
 * Retry button of the error view.
 */
class ErrorRetryListener implements View.OnClickListener {

    final StateFragment fragment;

    ErrorRetryListener(StateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // This is the same call as the empty view's retry, with whether data is already bound.
        fragment.onLoadStateChanged(fragment.isDataBound());
    }
}
