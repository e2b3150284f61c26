/*
 * Receives the ledger month list for FundLedgerFragment and hands it to showLedgers. On error info
 * the base handling runs first, and then the fragment shows its error state.
 */
package in.kaka.agent.fragments;

import in.kaka.agent.models.AgentFundLedgerInfo;
import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.network.ParseListModelListener;

import java.util.List;

class LedgerListCallback extends ParseListModelListener<AgentFundLedgerInfo> {
    final FundLedgerFragment owner;

    LedgerListCallback(FundLedgerFragment owner, Class targetClass) {
        super(targetClass);
        this.owner = owner;
    }

    @Override
    public void onListResponse(List<AgentFundLedgerInfo> list, int pageIndex, int totalCount) {
        // showLedgers also shows the current month's records.
        owner.showLedgers(list);
    }

    @Override
    public void handleInfo(BaseInfo info) {
        super.handleInfo(info);
        owner.showError();
    }
}
