package in.kaka.lib.fragments;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.umeng.update.UmengUpdateAgent;

import in.kaka.lib.R.IdRes2;
import in.kaka.lib.R.LayoutRes;
import in.kaka.lib.R.StringRes2;
import in.kaka.lib.fragments.base.LoadingFragment;
import in.kaka.lib.models.AppInfo;
import in.kaka.lib.util.NavigationUtils;

/**
 * Shared settings screen: version display, update check, help, feedback, contact and logout.
 * Subclasses supply the version strings and the logout action.
 */
public abstract class AbsSettingsFragment extends LoadingFragment {

    TextView serverVersionText;
    private TextView versionText;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    protected void initViews() {
        serverVersionText = findView(IdRes2.txtServerVersion);
        versionText = findView(IdRes2.txtVersion);
        bindVersionInfo();
    }

    @Override
    protected void initListeners() {
        // A failed listener lookup is logged and swallowed, so a layout from getLayoutId() without
        // some of these rows does not crash. The rows after the failing one then get no listener.
        try {
            setClickListenerById(IdRes2.checkUpdateRLayout);
            setClickListenerById(IdRes2.helpRLayout);
            setClickListenerById(IdRes2.feedbackLayout);
            setClickListenerById(IdRes2.contactLayout);
            setClickListenerById(IdRes2.loginOutLayout);
        } catch (Exception e) {
            Logger.c("Cannot find views ", e);
        }
    }

    private void bindVersionInfo() {
        versionText.setText(getString(StringRes2.setting_version_format, getVersionName()));
        // the upgrade response may be cached in shared prefs.
        AppInfo info = AppInfo.restoreFromSharedPrefs();
        // Shows "newest" only when a cached upgrade response exists and its Android version
        // matches the local one. Otherwise the text is left as it is.
        if (info != null && getLocalVersion().equals(info.getAndroidVerNum())) {
            serverVersionText.setText(StringRes2.check_update_newest);
        }
    }

    protected abstract String getVersionName();

    protected abstract String getLocalVersion();

    @Override
    public void onClick(View view) {
        if (IdRes2.checkUpdateRLayout == view.getId()) {
            checkUpdate();
        } else if (IdRes2.helpRLayout == view.getId()) {
            openFaq();
        } else if (IdRes2.contactLayout == view.getId()) {
            openContact();
        } else if (IdRes2.feedbackLayout == view.getId()) {
            openFeedback();
        } else if (IdRes2.loginOutLayout == view.getId()) {
            // Logout only runs from the dialog's confirm button. Cancel does nothing.
            new AlertDialog.Builder(getActivity()).setMessage("确定退出?").
                    setPositiveButton(StringRes2.confirm, new ConfirmLogoutListener(this)).
                    setNegativeButton(StringRes2.cancel, new CancelLogoutListener(this)).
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
        this.startActivity3(FeedbackFragment.class);
    }

    /**
     * The listener must be registered before the forced check so that it receives the result.
     */
    protected void checkUpdate() {
        UmengUpdateAgent.setUpdateListener(new UpdateResponseListener(this));
        UmengUpdateAgent.forceUpdate(getActivity().getApplicationContext());
    }

    /**
     * Subclasses may override this to supply their own layout. That layout should keep the ids
     * used above.
     */
    protected int getLayoutId() {
        return LayoutRes.abs_settings_main;
    }

    protected abstract void logout();
}
