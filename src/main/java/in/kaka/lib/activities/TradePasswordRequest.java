/*
 * Volley request that posts the trade password form of SetTradePasswordActivity.
 */
package in.kaka.lib.activities;

import com.android.volley.AuthFailureError;

import in.kaka.lib.util.ViewUtils;
import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.network.ParseModelListener;
import in.kaka.lib.network.RequestParams;
import in.kaka.lib.network.request.ModelRequest;

import java.util.Map;

class TradePasswordRequest extends ModelRequest<BaseInfo> {

    final SetTradePasswordActivity activity;

    TradePasswordRequest(SetTradePasswordActivity passwordActivity, String requestUrl, ParseModelListener listener) {
        super(requestUrl, listener);
        activity = passwordActivity;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        RequestParams requestParams = RequestParams.newInstance();
        requestParams.put("tradePassword", ViewUtils.getTextTrimmed(activity.editPassword));
        requestParams.put("confirmPassword", ViewUtils.getTextTrimmed(activity.editConfirmPassword));
        return requestParams;
    }
}
