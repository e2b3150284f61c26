/*
 * Base for requests that return one model; it passes the URL and listener to the form request.
 */
package in.kaka.lib.network.request;

import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.network.ParseListModelListener;
import in.kaka.lib.network.ParseModelListener;

/**
 * Fetch single model from a certain URL
 */
public class ModelRequest<T extends BaseInfo> extends com.android.volley.ext.FormRequest {

    static final String TAG = ModelRequest.class.getSimpleName();

    public ModelRequest(String url, ParseModelListener<T> listener) {
        super(url, listener);

        // A list listener still type-checks because it extends ParseModelListener, so this runtime
        // check rejects it at construction, before the request can be queued.
        if (listener instanceof ParseListModelListener) {
            throw new IllegalArgumentException("You should use ParseModelListener rather than ParseListModelListener");
        }
    }

}
