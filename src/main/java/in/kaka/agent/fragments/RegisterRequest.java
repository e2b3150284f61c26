/*
 * Register request that takes its form values from the owning RegisterFragment. getParams is
 * called by Volley when it builds the request body. It reads the four inputs at that moment,
 * trimmed, under the keys username, password, phone and code.
 */
package in.kaka.agent.fragments;

import com.android.volley.AuthFailureError;

import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.network.ParseModelListener;
import in.kaka.lib.network.RequestParams;
import in.kaka.lib.network.request.ModelRequest;
import in.kaka.lib.util.ViewUtils;

import java.util.Map;

class RegisterRequest extends ModelRequest<BaseInfo> {
    final RegisterFragment owner;

    RegisterRequest(RegisterFragment owner, String url, ParseModelListener
            listener) {
        super(url, listener);
        this.owner = owner;
    }

    @Override protected Map<String, String> getParams() throws AuthFailureError {
        RequestParams params = RequestParams.newInstance();
        params.put("username", ViewUtils.getTextTrimmed(owner.userNameInput));
        params.put("password", ViewUtils.getTextTrimmed(owner.passwordInput));
        params.put("phone", ViewUtils.getTextTrimmed(owner.phoneInput));
        params.put("code", ViewUtils.getTextTrimmed(owner.smsCodeInput));
        return params;
    }
}
