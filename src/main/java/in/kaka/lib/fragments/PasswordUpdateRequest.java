/*
 * Request for a trade-password change. Its form body is read from TradePasswordFragment's three
 * input fields when the request builds its parameters.
 */
package in.kaka.lib.fragments;

import com.android.volley.AuthFailureError;

import in.kaka.lib.util.ViewUtils;
import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.network.ParseModelListener;
import in.kaka.lib.network.RequestParams;
import in.kaka.lib.network.request.ModelRequest;

import java.util.Map;

/**
 * 密码修改请求
 */
class PasswordUpdateRequest extends ModelRequest<BaseInfo> {
    final TradePasswordFragment fragment;

    PasswordUpdateRequest(TradePasswordFragment fragment, String url, ParseModelListener<BaseInfo> listener) {
        super(url, listener);
        this.fragment = fragment;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        RequestParams params = RequestParams.newInstance();
        // The fields are read when Volley builds the body, not when the request object is created;
        // all three values are trimmed, and both new-password entries are sent.
        params.put("oldPassword", ViewUtils.getTextTrimmed(fragment.oldPswView));
        params.put("newPassword1", ViewUtils.getTextTrimmed(fragment.newPswView));
        params.put("newPassword2", ViewUtils.getTextTrimmed(fragment.confirmPswView));
        return params;
    }
}
