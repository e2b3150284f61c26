/*
 * Displays the profile center by returning ProfileCenterFragment as the fragment class for the
 * base activity to host.
 */
package in.kaka.agent.activities;

import in.kaka.agent.fragments.ProfileCenterFragment;
import in.kaka.lib.activities.FragmentControlActivity;
import in.kaka.lib.fragments.base.BaseFragment;

public class ProfileCenterActivity extends FragmentControlActivity {
    @Override
    protected Class<? extends BaseFragment> getFragmentClass() {
        return ProfileCenterFragment.class;
    }
}
