package in.kaka.lib.ui.dialog;

import android.content.DialogInterface;

/**
 * The alert's confirm button: closes the dialog fragment.
 */
class ConfirmClickListener implements DialogInterface.OnClickListener {

	final AlertDialogFragment fragment;

	ConfirmClickListener(AlertDialogFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Like cancel, confirming only dismisses; the button index is not used.
		fragment.dismiss();
	}
}
