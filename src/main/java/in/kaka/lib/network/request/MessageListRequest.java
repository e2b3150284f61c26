/*
 * Requests one page of messages, with the page index as its only request-specific parameter.
 */
package in.kaka.lib.network.request;

import com.android.volley.AuthFailureError;

import in.kaka.lib.models.MessageInfo;
import in.kaka.lib.network.ApiUrls;
import in.kaka.lib.network.ParseListModelListener;

import java.util.HashMap;
import java.util.Map;

public class MessageListRequest extends ListRequest<MessageInfo> {
    static final String TAG = MessageListRequest.class.getSimpleName();

    private int pageIndex;

    public MessageListRequest(int pageIndex, ParseListModelListener<MessageInfo> listener) {
        super(ApiUrls.MESSAGE_LIST, listener);
        this.pageIndex = pageIndex;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // A new map is built on each call, so edits to a returned map do not carry over to the
        // next call.
        Map<String, String> params = new HashMap<String, String>();
        params.put("pageIndex", String.valueOf(pageIndex));

        return params;
    }
}
