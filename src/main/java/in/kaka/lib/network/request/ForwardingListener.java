package in.kaka.lib.network.request;

import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.network.ParseModelListener;

/**
 * Forwarding listener used to forward callbacks to the upper layer.
 * Both success and error results are passed on as info.
 */
class ForwardingListener extends ParseModelListener<BaseInfo> {
    /**
     * Caller's listener, which may be null; calls are then dropped.
     */
    final ParseModelListener delegate;

    @SuppressWarnings("unchecked")
    ForwardingListener(Class modelClass, ParseModelListener delegate) {
        super(modelClass);
        this.delegate = delegate;
    }

    @Override
    public void onSuccess(BaseInfo response) {
        if (delegate != null) {
            delegate.handleInfo(response);
        }
    }

    @Override
    public void handleInfo(BaseInfo info) {
        if (delegate != null) {
            delegate.handleInfo(info);
        }
    }
}
