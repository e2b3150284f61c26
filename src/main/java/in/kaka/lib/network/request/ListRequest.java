package in.kaka.lib.network.request;

import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.network.ParseListModelListener;

/**
 * Request class used to get a list of data model
 */
public class ListRequest<T extends BaseInfo> extends com.android.volley.ext.FormRequest {

    static final String TAG = ListRequest.class.getSimpleName();

    public ListRequest(String url, ParseListModelListener<T> listener) {
        super(url, listener);
    }

}
