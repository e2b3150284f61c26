/*
 * Handles the response to the encode request: on success it closes the loading dialog and passes
 * the response data to EncodeActivity; any other result gets the base handling, then the dialog
 * closes.
 */
package in.kaka.lib.activities;

import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.models.CommonInfo;
import in.kaka.lib.network.ParseModelListener;

class EncodeRequestCallback extends ParseModelListener<CommonInfo> {

	final EncodeActivity activity;

	EncodeRequestCallback(EncodeActivity encodeActivity, Class modelClass) {
		super(modelClass);
		activity = encodeActivity;
	}

	@Override
	public void onSuccess(CommonInfo info) {
		activity.dismissLoadDialog();
		activity.notifyModelUpdate(info.getData());
	}

	@Override
	public void handleInfo(BaseInfo info) {
		super.handleInfo(info);
		activity.dismissLoadDialog();
	}
}
