/*
 * Posts username, password and deviceType "android" to the login URL. The caller's listener is
 * wrapped in LoginCallback, so the session is saved and push registration started before the
 * caller sees the result.
 */
package in.kaka.agent.network.request;

import com.android.volley.AuthFailureError;

import in.kaka.lib.models.UserSignInfo;
import in.kaka.lib.network.ApiUrls;
import in.kaka.lib.network.ParseModelListener;
import in.kaka.lib.network.RequestParams;
import in.kaka.lib.network.request.ModelRequest;

import java.util.Map;

public class LoginRequest extends ModelRequest<UserSignInfo> {
    static final String TAG = LoginRequest.class.getSimpleName();

    private String username;
    private String password;

    public LoginRequest(String username, String password, ParseModelListener<UserSignInfo> listener) {
        // Wrapping here gives every caller the session storage. The wrapper keeps the caller's
        // listener as its delegate and accepts a null one.
        super(ApiUrls.LOGIN_URL, new LoginCallback(UserSignInfo.class, listener));

        this.username = username;
        this.password = password;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        RequestParams params = RequestParams.newInstance();

        params.put("username", username);
        params.put("password", password);
        params.put("deviceType", "android");

        return params;
    }
}
