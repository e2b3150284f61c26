/*
 * A fragment host that opens MessageListFragment by default. Its onCreate and onNewIntent only
 * call the base versions, so new intents are handled exactly as in FragmentControlActivity.
 */
package in.kaka.lib.activities;

import android.content.Intent;
import android.os.Bundle;

import in.kaka.lib.fragments.MessageListFragment;
import in.kaka.lib.fragments.base.BaseFragment;

public class MessageListActivity extends FragmentControlActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected Class<? extends BaseFragment> getFragmentClass() {
        return MessageListFragment.class;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

}
