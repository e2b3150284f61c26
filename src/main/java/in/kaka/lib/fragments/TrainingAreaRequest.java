/*
 * Request for the training-area list that adds a regionId form parameter from TrainingAreaFragment
 * at send time; TrainingAreaCallback handles the reply.
 */
package in.kaka.lib.fragments;

import com.android.volley.AuthFailureError;

import in.kaka.lib.models.TrainingAreaInfo;
import in.kaka.lib.network.ParseListModelListener;
import in.kaka.lib.network.RequestParams;
import in.kaka.lib.network.request.ListRequest;

import java.util.Map;

/**
 * 训练场列表请求
 */
class TrainingAreaRequest extends ListRequest<TrainingAreaInfo> {
    final TrainingAreaFragment fragment;

    TrainingAreaRequest(TrainingAreaFragment fragment, String url, ParseListModelListener<TrainingAreaInfo> listener) {
        super(url, listener);
        this.fragment = fragment;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        RequestParams params = null;
        // When regionId is -1 this returns null instead of a parameter map, so no region filter is
        // sent.
        if (fragment.regionId != -1) {
            params = RequestParams.newInstance();
            params.put("regionId", fragment.regionId);
        }
        return params;
    }
}
