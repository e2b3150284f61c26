/*
 * Adds a single modal loading dialog on top of lazy loading. It is created on first use and then
 * reused, shown only while this fragment is added, and dismissed when the fragment saves state or
 * is destroyed.
 */
package in.kaka.lib.fragments.base;

import android.os.Bundle;

import in.kaka.lib.ui.dialog.LoadingDialogFragment;

public abstract class LoadingFragment extends LazyLoadFragment {

    private LoadingDialogFragment loadingDialog;

    protected void showDefaultDialog() {
        showLoadingDialog("");
    }

    protected void showLoadingDialog(String message) {
        if (isAdded()) {
            if (loadingDialog == null) {
                // The message is fixed on the first call; later calls reuse this instance with its
                // original message.
                loadingDialog = LoadingDialogFragment.newInstance(message);
            }
            if (!loadingDialog.isAdded()) {
                loadingDialog.show(getFragmentManager(), "LoadingDialogFragment");
            }
        }
    }


    public void dismissLoadingDialog() {
        // The dialog's own state counts too: this fragment is no longer added in onDestroy after
        // a transaction removed it.
        if (loadingDialog != null && (isAdded() || loadingDialog.isAdded())) {
            loadingDialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public void onDestroy() {
        dismissLoadingDialog();
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        dismissLoadingDialog();
        super.onSaveInstanceState(outState);
    }
}
