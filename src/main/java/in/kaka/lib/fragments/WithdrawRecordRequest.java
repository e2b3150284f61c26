/*
 * Withdrawal-record list request whose only parameter is the fragment's current page index.
 */
package in.kaka.lib.fragments;

import com.android.volley.AuthFailureError;

import in.kaka.lib.models.WithdrawRecordInfo;
import in.kaka.lib.network.ParseListModelListener;
import in.kaka.lib.network.RequestParams;
import in.kaka.lib.network.request.ListRequest;

import java.util.Map;

class WithdrawRecordRequest extends ListRequest<WithdrawRecordInfo> {

    final WithdrawRecordFragment fragment;

    WithdrawRecordRequest(WithdrawRecordFragment fragment, String url, ParseListModelListener listener) {
        super(url, listener);
        this.fragment = fragment;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        RequestParams params = RequestParams.newInstance();
        params.put("pageIndex", fragment.getPageIndex());
        return params;
    }

}
