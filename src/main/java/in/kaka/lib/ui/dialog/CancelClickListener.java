package in.kaka.lib.ui.dialog;

import android.content.DialogInterface;

/**
 * The alert's cancel button: closes the dialog fragment.
 */
class CancelClickListener implements DialogInterface.OnClickListener {

	final AlertDialogFragment fragment;

	CancelClickListener(AlertDialogFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The button index is ignored; the fragment is dismissed, not just its dialog.
		fragment.dismiss();
	}
}
