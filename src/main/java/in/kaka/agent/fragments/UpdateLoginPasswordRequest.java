/*
 * Volley request that sends the login password change to the URL LoginPasswordFragment passes in;
 * the given listener parses the reply as BaseInfo.
 */
package in.kaka.agent.fragments;

import com.android.volley.AuthFailureError;

import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.network.ParseModelListener;
import in.kaka.lib.network.RequestParams;
import in.kaka.lib.network.request.ModelRequest;
import in.kaka.lib.util.ViewUtils;

import java.util.Map;

/**
 * Builds the form from the fragment's live fields, so edits made before Volley calls
 * getParams are what gets sent.
 */
class UpdateLoginPasswordRequest extends ModelRequest<BaseInfo> {

    final LoginPasswordFragment fragment;
    UpdateLoginPasswordRequest(LoginPasswordFragment fragment,String url, ParseModelListener<BaseInfo> listener) {
        super(url, listener);
        this.fragment=fragment;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // Each value is trimmed the same way the fragment's match check trims, and the
        // confirmation is sent as newPassword2 alongside newPassword1.
        RequestParams params = RequestParams.newInstance();
        params.put("oldPassword",ViewUtils.getTextTrimmed(fragment.oldPasswordEdit));
        params.put("newPassword1",ViewUtils.getTextTrimmed(fragment.newPasswordEdit));
        params.put("newPassword2",ViewUtils.getTextTrimmed(fragment.confirmPasswordEdit));
        return params;
    }
}
