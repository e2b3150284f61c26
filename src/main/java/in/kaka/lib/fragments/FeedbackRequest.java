/*
 * Sends the feedback text to the given URL. The body is built in getParams from the fragment's
 * input field, so the field's trimmed text at send time, not at construction, is what goes out
 * under the key content.
 */
package in.kaka.lib.fragments;

import com.android.volley.AuthFailureError;

import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.network.ParseModelListener;
import in.kaka.lib.network.request.ModelRequest;
import in.kaka.lib.util.ViewUtils;

import java.util.HashMap;
import java.util.Map;

class FeedbackRequest extends ModelRequest<BaseInfo> {

    final FeedbackFragment fragment;

    FeedbackRequest(FeedbackFragment fragment, String url, ParseModelListener listener) {
        super(url, listener);
        this.fragment = fragment;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        Map<String, String> params = new HashMap<>();
        params.put("content", ViewUtils.getTextTrimmed(fragment.contentInput));
        return params;
    }

}
