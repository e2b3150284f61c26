/*
 * Requests one page of fund records. The only request-specific parameter is the page index, sent
 * as decimal text.
 */
package in.kaka.lib.network.request;

import com.android.volley.AuthFailureError;

import in.kaka.lib.models.FundRecordInfo;
import in.kaka.lib.network.ApiUrls;
import in.kaka.lib.network.ParseListModelListener;
import in.kaka.lib.network.RequestParams;

import java.util.Map;

public class FundRecordListRequest extends ListRequest<FundRecordInfo> {

    private int pageIndex;

    public FundRecordListRequest(int pageIndex, ParseListModelListener<FundRecordInfo> listener) {
        super(ApiUrls.FUND_RECORD_LIST, listener);
        this.pageIndex = pageIndex;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        RequestParams params = RequestParams.newInstance();
        // For example, page 2 is sent as pageIndex=2. The value is passed as given, with no range
        // check.
        params.put("pageIndex", String.valueOf(pageIndex));

        return params;
    }
}
