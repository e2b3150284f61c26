package in.kaka.lib.network.request;

import in.kaka.lib.helper.UserSession;
import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.network.ApiUrls;
import in.kaka.lib.network.ParseModelListener;
import in.kaka.lib.network.RequestParams;

import java.util.Map;

/**
 * Every outcome, success included, reaches the caller through handleInfo.
 */
public class ProxyInfoRequest extends ModelRequest<BaseInfo> {

    static final String TAG = ProxyInfoRequest.class.getSimpleName();

    /**
     * The session as it is when the request is made: the logout that follows at once can clear it
     * before Volley builds the body on its own thread.
     */
    private final RequestParams session = RequestParams.newInstance();

    public ProxyInfoRequest(ParseModelListener<BaseInfo> listener) {
        super(ApiUrls.PROXY_INFO, new ForwardingListener(BaseInfo.class, listener));
        session.put("userId", UserSession.getUserId());
        session.put("token", UserSession.getToken());
    }

    @Override
    protected Map<String, String> getParams() {
        return session;
    }

}
