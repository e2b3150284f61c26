/*
 * Shows the login screen by naming LoginFragment as the fragment the base activity hosts; the
 * onCreate and onWindowFocusChanged overrides only call through to the base.
 */
package in.kaka.agent.activities;

import android.os.Bundle;

import in.kaka.agent.fragments.LoginFragment;
import in.kaka.lib.activities.FragmentControlActivity;
import in.kaka.lib.fragments.base.BaseFragment;

public class LoginActivity extends FragmentControlActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected Class<? extends BaseFragment> getFragmentClass() {
        return LoginFragment.class;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }
}
