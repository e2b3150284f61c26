/*
 * Finishes the avatar save. On success it writes the uploaded file name as the user's head URL,
 * stores the user in UserSession, shows a saved toast, sets RESULT_OK and closes the load dialog
 * opened before the upload.
 */
package in.kaka.agent.activities;

import android.app.Activity;

import in.kaka.agent.R;
import in.kaka.lib.helper.UserSession;
import in.kaka.lib.util.ToastUtils;
import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.network.ParseModelListener;

class ProfileSaveCallback extends ParseModelListener<BaseInfo> {
    final ProfileInfoActivity activity;

    ProfileSaveCallback(ProfileInfoActivity activity, Class dataClass) {
        super(dataClass);
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseInfo result) {
        // Without a user extra the saved avatar is the signed-in user's, kept in the session.
        if (activity.userInfo == null) {
            activity.userInfo = UserSession.getUserInfo();
        }
        activity.userInfo.setHeadShowUrl(activity.uploadedFileName);
        UserSession.setUserInfo(activity.userInfo);

        ToastUtils.show(R.string.request_saved_success);
        // Sets the result that is returned when the activity finishes; the activity is not
        // finished here.
        activity.setResult(Activity.RESULT_OK);

        activity.dismissLoadDialog();
    }

    @Override
    public void handleInfo(BaseInfo result) {
        super.handleInfo(result);

        // The dialog is also closed on this path, so the chain never leaves it showing after a
        // reply.
        activity.dismissLoadDialog();
    }
}
