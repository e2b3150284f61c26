/*
 * Resets the password for a phone number and role using a verification code. The role must be the
 * agent, student or teacher constant, or the constructor throws. The one password is sent under
 * both newPassword1 and newPassword2.
 */
package in.kaka.lib.network.request;

import com.android.volley.AuthFailureError;

import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.models.UserInfo;
import in.kaka.lib.network.ApiUrls;
import in.kaka.lib.network.ParseModelListener;
import in.kaka.lib.network.RequestParams;

import java.util.Map;

public class ResetPasswordRequest extends ModelRequest<BaseInfo> {

    private int role;

    private String password;

    private String phone;

    private String code;

    /**
     * The argument order is password, phone, code, then type. Three of these are plain strings, so
     * nothing catches a swap.
     */
    public ResetPasswordRequest(String password, String phone, String code, int type, ParseModelListener<BaseInfo> listener) {
        super(ApiUrls.RESET_PASSWORD, listener);

        if (type != UserInfo.ROLE_AGENT && type != UserInfo.ROLE_STUDENT && type != UserInfo.ROLE_TEACHER) {
            throw new IllegalArgumentException("The type must be UserInfo.ROLE_AGENT or UserInfo.ROLE_STUDENT UserInfo.ROLE_TEACHER");
        }

        this.role = type;

        this.phone = phone;

        this.code = code;

        this.password = password;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        RequestParams params = RequestParams.newInstance();
        params.put("phone", phone);
        params.put("role", role);
        params.put("code", code);
        params.put("newPassword1", password);
        // Both fields take the same value, so they always match.
        params.put("newPassword2", password);
        return params;
    }


}
