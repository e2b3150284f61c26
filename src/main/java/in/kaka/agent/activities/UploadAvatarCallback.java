/*
 * First step of the avatar save. After the file upload succeeds it stores the returned file name
 * on ProfileInfoActivity and chains into saveProfile, leaving the load dialog open for that second
 * request.
 */
package in.kaka.agent.activities;

import com.orhanobut.logger.Logger;

import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.models.UploadFileInfo;
import in.kaka.lib.network.ParseModelListener;

class UploadAvatarCallback extends ParseModelListener<UploadFileInfo> {
    final ProfileInfoActivity activity;

    UploadAvatarCallback(ProfileInfoActivity activity, Class dataClass) {
        super(dataClass);
        this.activity = activity;
    }

    @Override
    public void onSuccess(UploadFileInfo result) {
        Logger.d("%s", result);

        activity.uploadedFileName = result.getFileName();

        activity.saveProfile();
    }

    @Override
    public void handleInfo(BaseInfo result) {
        super.handleInfo(result);

        // On this path the chain stops here, so the dialog is closed now.
        activity.dismissLoadDialog();
    }
}
