package in.kaka.lib.network.request;

import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.network.ApiUrls;
import in.kaka.lib.network.ParseModelListener;

/**
 * Every outcome, success included, reaches the caller through handleInfo.
 */
public class ProxyInfoRequest extends ModelRequest<BaseInfo> {

    static final String TAG5 = ProxyInfoRequest.class.getSimpleName();

    public ProxyInfoRequest(ParseModelListener<BaseInfo> listener) {
        super(ApiUrls.PROXY_INFO, new ForwardingListener(BaseInfo.class, listener));
    }

}
