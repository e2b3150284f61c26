/*
 * Sends a phone number and a role. The constructor accepts only the agent, student or teacher role
 * constants and throws IllegalArgumentException for any other value.
 */
package in.kaka.lib.network.request;

import com.android.volley.AuthFailureError;

import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.models.UserInfo;
import in.kaka.lib.network.ApiUrls;
import in.kaka.lib.network.ParseModelListener;
import in.kaka.lib.network.RequestParams;

import java.util.Map;

public class PhoneRoleRequest extends ModelRequest<BaseInfo> {

    private int role;

    private String phone;

    public PhoneRoleRequest(String phone, int type, ParseModelListener<BaseInfo> listener) {
        super(ApiUrls.PHONE_ROLE, listener);

        // The check comes after super() because Java requires that call first. A bad type still
        // fails before the object reaches the caller.
        if (type != UserInfo.ROLE_AGENT && type != UserInfo.ROLE_STUDENT && type != UserInfo.ROLE_TEACHER) {
            throw new IllegalArgumentException("The type must be UserInfo.ROLE_AGENT or UserInfo.ROLE_STUDENT UserInfo.ROLE_TEACHER");
        }

        this.role = type;
        this.phone = phone;

    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        RequestParams params = RequestParams.newInstance();

        params.put("phone", phone);
        // The constructor's type argument is sent under the name role.
        params.put("role", role);
        return params;
    }


}
