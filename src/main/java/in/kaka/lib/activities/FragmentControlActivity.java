/*
 * Hosts a stack of fragments in one container and moves between them. onCreate shows the fragment
 * class named by the fragment_extral_name extra, or getFragmentClass() when that extra is empty. A
 * new intent is first handed to the most recently shown fragment, then any fragment it names is
 * shown. Each fragment gets this activity's Navigator, which either adds or replaces fragments or
 * finishes the activity with a result. Every shown fragment is tagged with a running index, which
 * is how onNewIntent finds the latest one.
 */
package in.kaka.lib.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.orhanobut.logger.Logger;

import in.kaka.lib.R;
import in.kaka.lib.activities.base.BaseActivity;
import in.kaka.lib.fragments.base.BaseFragment;

public class FragmentControlActivity extends BaseActivity {

    /**
     * Every fragment goes into this one container, whether added or replaced.
     */
    private int containerId = R.id.fragmentControlLayout;

    /**
     * Takes the first fragment shown while it is null; a Back key press resets it to null.
     */
    private BaseFragment currentFragment;

    private final String TAG = FragmentControlActivity.class.getSimpleName();
    /**
     * Counts the fragments shown so far and supplies the next tag. The first fragment is tagged
     * "0" and the second "1", so fragmentIndex - 1 is always the latest tag.
     */
    private int fragmentIndex = 0;

    /**
     * Keeps the first transaction off the back stack, so Back from the first fragment leaves the
     * activity instead of popping to an empty container.
     */
    private boolean firstLaunch = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_control_main);

        showFragment(createFragmentFromIntent(getIntent(), true), getIntent().getExtras(), false);
    }

    /**
     * A null fragment, as produced by an empty or unloadable class name, is ignored and no
     * transaction is made.
     */
    final void showFragment(BaseFragment fragment, Bundle bundle, boolean add) {

        if (fragment != null) {

            fragment.setNavigator(fragmentListener);

            // The bundle may be null; it becomes the fragment's arguments as given.
            fragment.setArguments(bundle);

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            Logger.d("add " + add + " @ abstractFragment " + fragment);
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
            if (add) {
                // Adding keeps the fragment underneath in the container; replacing removes it.
                transaction.add(containerId, fragment, String.valueOf(fragmentIndex));
            } else {

                if (currentFragment == null) {
                    currentFragment = fragment;
                }

                transaction.replace(containerId, fragment, String.valueOf(fragmentIndex));
            }

            if (currentFragment == null) {
                currentFragment = fragment;
            }

            if (firstLaunch) {
                firstLaunch = false;
            } else {
                transaction.addToBackStack(null);
            }

            fragmentIndex++;

            // Commits even after the state has been saved, so a late transaction still applies but
            // can be lost if the activity is recreated.
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Finds the latest fragment by its index tag before any new one is shown.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(String.valueOf(fragmentIndex - 1));
        Logger.d("onNewIntentFromActivity %s", fragment);
        if (fragment instanceof BaseFragment) {
            ((BaseFragment) fragment).handleIntent(intent);
        }

        // needDefault is false here, so an intent that names no fragment only reaches handleIntent
        // and shows nothing new.
        showFragment(createFragmentFromIntent(intent, false), intent.getExtras(), false);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // The key is still passed on after currentFragment is cleared, so normal back handling
            // pops the stack or finishes.
            currentFragment = null;
        }

        return super.onKeyDown(keyCode, event);
    }


    private BaseFragment.Navigator fragmentListener = new BaseFragment.Navigator() {

        @Override
        public void onNavigate(Class<? extends BaseFragment> cls, Bundle args, boolean add) {
            // The args, which may be null, become the new fragment's arguments.
            showFragment(instantiateFragment(cls.getName()), args, add);
        }

        @Override
        public void finish(int resultCode, Intent data) {
            // Any result code other than RESULT_OK is ignored: the activity stays open and no
            // result is set.
            if (resultCode == BaseFragment.RESULT_OK) {
                if (data != null) {
                    setResult(BaseFragment.RESULT_OK, data);
                } else {
                    setResult(BaseFragment.RESULT_OK);
                }

                finishAfterTransition();
            }
        }
    };

    private BaseFragment createFragmentFromIntent(Intent intent, boolean needDefault) {

        String className = intent.getStringExtra("fragment_extral_name");
        // The subclass default is used only when needDefault is true, which is only from onCreate.
        // A name given in the intent always wins.
        className = TextUtils.isEmpty(className) && needDefault ? getFragmentClass().getName() : className;

        return instantiateFragment(className);
    }

    final BaseFragment instantiateFragment(String className) {
        Logger.d("fragment className = " + className);

        BaseFragment fragment = null;

        try {
            // Any failure, such as an unknown class name or a class that is not a BaseFragment, is
            // logged and returns null.
            fragment = (BaseFragment) Fragment.instantiate(getApplicationContext(), className);
        } catch (Exception e) {
            Logger.e(e, "fragment className = %s", className);
        }

        return fragment;
    }

    /**
     * Subclasses return the fragment to show when the starting intent names none.
     */
    protected Class<? extends BaseFragment> getFragmentClass() {
        return null;
    }

}
