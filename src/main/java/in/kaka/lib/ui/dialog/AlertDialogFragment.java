/*
 * A confirm/cancel alert dialog whose message is passed through fragment arguments. newInstance
 * stores the values in the argument Bundle, onCreate reads them back, and onCreateDialog builds
 * the AlertDialog from them.
 */
package in.kaka.lib.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import in.kaka.lib.R;

public class AlertDialogFragment extends DialogFragment {

	private String message;
	private String title;

	public static AlertDialogFragment newInstance(String message) {
		return newInstance("", message);
	}

	/**
	 * Values go into the argument Bundle rather than fields, so they survive when the system
	 * recreates the fragment.
	 */
	public static AlertDialogFragment newInstance(String title, String message) {
		AlertDialogFragment f = new AlertDialogFragment();
		final Bundle args = new Bundle();
		args.putString("extra_title", title);
		args.putString("extra_message", message);
		f.setArguments(args);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fields stay null without arguments; buildDialog then shows the default message.
		if (getArguments() != null) {
			this.title = getArguments().getString("extra_title");
			this.message = getArguments().getString("extra_message");
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return buildDialog(getActivity());
	}

	private Dialog buildDialog(Activity activity) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage(
				TextUtils.isEmpty(message) ? getString(R.string.loading_message) : message);
		builder.setPositiveButton(R.string.confirm, new ConfirmClickListener(this));
		builder.setNegativeButton(R.string.conceal, new CancelClickListener(this));
		return builder.create();
	}

	@Override
	public void dismiss() {
		// Plain dismiss throws once the host's state has been saved. Dismissing with state loss
		// avoids that crash, but the dismissal may be lost if the activity is later restored.
		dismissAllowingStateLoss();
	}

}
