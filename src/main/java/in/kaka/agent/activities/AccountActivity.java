/*
 * Hosts the fund ledger screen. The fragment-hosting base activity shows the fragment class
 * returned here, and a back press first goes through confirmExit.
 */
package in.kaka.agent.activities;

import android.os.Bundle;
import android.view.KeyEvent;

import in.kaka.agent.fragments.FundLedgerFragment;
import in.kaka.lib.activities.FragmentControlActivity;
import in.kaka.lib.fragments.base.BaseFragment;

public class AccountActivity extends FragmentControlActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected Class<? extends BaseFragment> getFragmentClass() {
        return FundLedgerFragment.class;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back press is consumed when confirmExit returns true; otherwise the base activity
        // handles the key.
        if ((KeyEvent.KEYCODE_BACK == keyCode) && confirmExit()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
