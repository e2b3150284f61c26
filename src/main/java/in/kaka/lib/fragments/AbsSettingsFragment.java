/*
 * Base settings screen that inflates an overridable layout, shows the app version and routes taps
 * on five rows to update checking, the FAQ page, the about screen, feedback or a logout
 * confirmation. initViews fills the version labels, and initListeners registers the rows so that
 * onClick can dispatch on the view id. Subclasses supply the displayed version name, the version
 * used for comparison and the logout action.
 */
package in.kaka.lib.fragments;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.umeng.update.UmengUpdateAgent;

import in.kaka.lib.R;
import in.kaka.lib.fragments.base.LoadingFragment;
import in.kaka.lib.models.AppInfo;
import in.kaka.lib.util.NavigationUtils;

public abstract class AbsSettingsFragment extends LoadingFragment {

    /**
     * Package-visible so UpdateResponseListener can set it to the newest-version label after a
     * check.
     */
    TextView serverVersionText;
    private TextView versionText;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    protected void initViews() {
        serverVersionText = findView(R.id.txtServerVersion);
        versionText = findView(R.id.txtVersion);
        bindVersionInfo();
    }

    @Override
    protected void initListeners() {
        // The rows are registered in this order; an exception from one skips the ones after it and
        // is only logged.
        try {
            setClickListenerById(R.id.checkUpdateRLayout);
            setClickListenerById(R.id.helpRLayout);
            setClickListenerById(R.id.feedbackLayout);
            setClickListenerById(R.id.contactLayout);
            setClickListenerById(R.id.loginOutLayout);
        } catch (Exception e) {
            Logger.e(e, "Cannot find views ");
        }
    }

    private void bindVersionInfo() {
        versionText.setText(getString(R.string.setting_version_format, getVersionName()));
        // the upgrade response may be cached in shared prefs.
        AppInfo info = AppInfo.restoreFromSharedPrefs();
        // The newest-version label appears only when a cached server version exists and equals
        // getLocalVersion, e.g. local "2.1" and cached "2.1"; otherwise the layout's own text
        // stays. UpdateResponseListener writes that cache after a check finds no update.
        if (info != null && getLocalVersion().equals(info.getAndroidVerNum())) {
            serverVersionText.setText(R.string.check_update_newest);
        }
    }

    protected abstract String getVersionName();

    protected abstract String getLocalVersion();

    @Override
    public void onClick(View view) {
        if (R.id.checkUpdateRLayout == view.getId()) {
            checkUpdate();
        } else if (R.id.helpRLayout == view.getId()) {
            openFaq();
        } else if (R.id.contactLayout == view.getId()) {
            openContact();
        } else if (R.id.feedbackLayout == view.getId()) {
            openFeedback();
        } else if (R.id.loginOutLayout == view.getId()) {
            // Confirming runs ConfirmLogoutListener, which calls logout; cancelling takes no
            // action beyond closing the dialog.
            new AlertDialog.Builder(getActivity()).setMessage("确定退出?").
                    setPositiveButton(R.string.confirm, new ConfirmLogoutListener(this)).
                    setNegativeButton(R.string.cancel, new CancelLogoutListener(this)).
                    show();
        }
    }

    /**
     * FAQ
     */
    protected void openFaq() {
        NavigationUtils.openWebPage(getActivity(), "http://www.teacher-help.example/M/FAQTeacher");
    }

    /**
     * contact
     */
    protected void openContact() {
        navigateTo(AboutFragment.class, true);
    }

    /**
     * Feedback
     */
    protected void openFeedback() {
        startFragmentControlActivity(FeedbackFragment.class);
    }

    protected void checkUpdate() {
        // The listener is set before forcing the check so that its result reaches this fragment;
        // the check gets the application context rather than the activity.
        UmengUpdateAgent.setUpdateListener(new UpdateResponseListener(this));
        UmengUpdateAgent.forceUpdate(getActivity().getApplicationContext());
    }

    protected int getLayoutId() {
        return R.layout.abs_settings_main;
    }

    protected abstract void logout();
}
