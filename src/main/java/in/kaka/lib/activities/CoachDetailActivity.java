/*
 * A fragment host whose default screen, used when the intent names no fragment, is
 * TeacherDetailFragment.
 */
package in.kaka.lib.activities;

import in.kaka.lib.fragments.TeacherDetailFragment;
import in.kaka.lib.fragments.base.BaseFragment;

public class CoachDetailActivity extends FragmentControlActivity {

    @Override
    protected Class<? extends BaseFragment> getFragmentClass() {
        return TeacherDetailFragment.class;
    }
}
