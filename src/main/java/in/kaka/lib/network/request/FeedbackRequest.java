/*
 * Posts the user's feedback text as the content parameter. The response is parsed as a CommonInfo
 * and handed to the caller's listener.
 */
package in.kaka.lib.network.request;

import com.android.volley.AuthFailureError;

import in.kaka.lib.models.CommonInfo;
import in.kaka.lib.network.ApiUrls;
import in.kaka.lib.network.ParseModelListener;
import in.kaka.lib.network.RequestParams;

import java.util.Map;

public class FeedbackRequest extends ModelRequest<CommonInfo> {

    private String content;

    public FeedbackRequest(String content, ParseModelListener<CommonInfo> listener) {
        super(ApiUrls.FEEDBACK, listener);
        this.content = content;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        RequestParams params = RequestParams.newInstance();

        // No empty or length check is made here, so an empty string is sent as is.
        params.put("content", content);

        return params;
    }
}
