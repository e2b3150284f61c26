package in.kaka.lib.fragments.base;

import android.view.View;

/**
 * Retry button of the empty view.
 */
class EmptyRetryListener implements View.OnClickListener {

    final StateFragment fragment;

    EmptyRetryListener(StateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // This passes whether data is already bound, the same call as the error view's retry.
        fragment.onLoadStateChanged(fragment.isDataBound());
    }
}
