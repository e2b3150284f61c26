/*
 * Reacts to the Umeng update check started by AbsSettingsFragment.checkUpdate, choosing by status
 * code: 0 shows the update dialog, 1 reports that the app is current, 3 reports a timeout, and any
 * other status is ignored.
 */
package in.kaka.lib.fragments;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import in.kaka.lib.R;
import in.kaka.lib.models.AppInfo;
import in.kaka.lib.util.ToastUtils;

class UpdateResponseListener implements UmengUpdateListener {

    final AbsSettingsFragment fragment;

    UpdateResponseListener(AbsSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onUpdateReturned(int status, UpdateResponse updateResponse) {
        switch (status) {
            case 0: // has update
                UmengUpdateAgent.showUpdateDialog(fragment.getActivity(), updateResponse);
                break;
            case 1: // has no update
                ToastUtils.showTextRes(R.string.check_update_newest);

                //update the version
                fragment.serverVersionText.setText(R.string.check_update_newest);
                // The reported version is written into the cached AppInfo, so the next
                // bindVersionInfo compares it with the local version and shows the newest label
                // again. With no cached info, nothing is changed before saving.
                AppInfo appInfo = AppInfo.restoreFromSharedPrefs();
                if (null != appInfo) {
                    appInfo.setAndroidVerNum(updateResponse.version);
                }
                AppInfo.savedToSharedPrefs(appInfo);

                break;
            case 3: // time out
                ToastUtils.showTextRes(R.string.check_update_error);
                break;
            default:
                break;
        }
    }
}
