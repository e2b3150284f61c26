/*
 * Requests the agent's fund ledger list and hands parsed AgentFundLedgerInfo items to the given
 * list listener; it adds no parameters of its own.
 */
package in.kaka.agent.network.request;

import in.kaka.agent.models.AgentFundLedgerInfo;
import in.kaka.lib.network.ApiUrls;
import in.kaka.lib.network.ParseListModelListener;
import in.kaka.lib.network.request.ListRequest;

public class FundLedgerRequest extends ListRequest<AgentFundLedgerInfo> {
    public FundLedgerRequest(ParseListModelListener<AgentFundLedgerInfo> listener) {
        super(ApiUrls.FUND_LEDGER_URL, listener);
    }

}
