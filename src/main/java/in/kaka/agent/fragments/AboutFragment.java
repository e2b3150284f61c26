/*
 * Settings screen built on the shared settings fragment: after the base setup it hides the help
 * row, reports fixed version values "1.0" and "1", and logs out by calling logoutAll, clearing
 * stored user data, then opening login.
 */
package in.kaka.agent.fragments;

import android.view.View;

import in.kaka.agent.R;
import in.kaka.lib.BaseApplication;
import in.kaka.lib.fragments.AbsSettingsFragment;
import in.kaka.lib.util.NavigationUtils;

public class AboutFragment extends AbsSettingsFragment {

    @Override
    protected void initViews() {
        super.initViews();
        ((View) findView(R.id.helpRLayout)).setVisibility(View.GONE);
    }

    @Override
    protected String getVersionName() {
        return "1.0";
    }

    @Override
    protected String getLocalVersion() {
        return String.valueOf(1);
    }

    @Override
    protected void logout() {
        NavigationUtils.logoutAll();
        BaseApplication.getInstance().clearUserData();
        NavigationUtils.openLogin();
    }
}
