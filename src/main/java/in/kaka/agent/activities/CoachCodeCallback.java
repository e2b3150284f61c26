/*
 * Handles the add-coach reply for AddCoachCaptureActivity by closing its load dialog.
 */
package in.kaka.agent.activities;

import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.network.ParseModelListener;

class CoachCodeCallback extends ParseModelListener<BaseInfo> {
    final AddCoachCaptureActivity activity;
    CoachCodeCallback(AddCoachCaptureActivity activity, Class dataClass) {
        super(dataClass);
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseInfo result) {
        activity.dismissLoadDialog();

    }

    @Override
    public void handleInfo(BaseInfo result) {
        super.handleInfo(result);

        activity.dismissLoadDialog();
        // Only this path restarts the camera preview, after a 2000 ms delay; onSuccess leaves the
        // preview stopped.
        activity.restartPreviewAfterDelay(2000L);
    }
}
