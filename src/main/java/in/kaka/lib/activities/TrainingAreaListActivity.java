/*
 * Shows TrainingAreaFragment by naming it as the fragment class for FragmentControlActivity.
 */
package in.kaka.lib.activities;

import in.kaka.lib.fragments.TrainingAreaFragment;
import in.kaka.lib.fragments.base.BaseFragment;

public class TrainingAreaListActivity extends FragmentControlActivity {

	@Override
	protected Class<? extends BaseFragment> getFragmentClass() {
		return TrainingAreaFragment.class;
	}
}
