/*
 * Forwards page selection from the ledger pager to FundLedgerFragment. It stores the page in
 * selectedPage so initViews can reopen it, then shows that month's records. The scroll callbacks
 * do nothing.
 */
package in.kaka.agent.fragments;

import android.support.v4.view.ViewPager;

class LedgerPageListener implements ViewPager.OnPageChangeListener {
    final FundLedgerFragment owner;

    LedgerPageListener(FundLedgerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        owner.selectedPage = position;
        owner.showRecords(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
