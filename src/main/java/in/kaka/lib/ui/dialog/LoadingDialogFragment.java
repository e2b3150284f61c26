/*
 * A full-width loading dialog with an optional custom message, built as an AppCompatDialog from
 * the dialog_loading layout. The message travels in fragment arguments so it survives recreation.
 */
package in.kaka.lib.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import in.kaka.lib.R;

public class LoadingDialogFragment extends DialogFragment {

	private String message;

	public static LoadingDialogFragment newInstance(String message) {
		return newInstance("", message);
	}

	/**
	 * Only the message is stored in the arguments.
	 */
	public static LoadingDialogFragment newInstance(String title, String message) {
		LoadingDialogFragment f = new LoadingDialogFragment();
		final Bundle args = new Bundle();
		args.putString("extra_message", message);
		f.setArguments(args);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			this.message = getArguments().getString("extra_message");
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return buildDialog(getActivity());
	}

	private Dialog buildDialog(Activity activity) {
		AppCompatDialog dialog = new AppCompatDialog(activity);
		// The back key cancels the dialog, but a touch outside it does not.
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		// Inflated with a null parent because the dialog supplies its own window as the container.
		View view = LayoutInflater.from(activity).inflate(R.layout.dialog_loading, null);
		// With no message, the layout's own txtLoading text is kept.
		if (!TextUtils.isEmpty(message)) {
			((TextView) view.findViewById(R.id.txtLoading)).setText(message);
		}
		dialog.setContentView(view);
		WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
		// Widens the dialog window to the full display width by editing its layout attributes
		// after the content view is set.
		dialog.getWindow().getAttributes().width = windowManager.getDefaultDisplay().getWidth();
		return dialog;
	}

	@Override
	public void dismiss() {
		// Dismissing with state loss avoids the exception plain dismiss throws after the host has
		// saved its state.
		dismissAllowingStateLoss();
	}

}
