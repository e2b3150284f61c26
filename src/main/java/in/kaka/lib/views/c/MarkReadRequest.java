/*
 * A ModelRequest that sends the message id under the key "nid" to the given URL. MessageHolder
 * builds it with the mark-read URL and a MessageReadCallback, and queues it through VolleyManager.
 */
package in.kaka.lib.views.c;

import com.android.volley.AuthFailureError;

import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.network.ParseModelListener;
import in.kaka.lib.network.request.ModelRequest;

import java.util.HashMap;
import java.util.Map;

class MarkReadRequest extends ModelRequest<BaseInfo> {

    final MessageHolder holder;
    final int nid;

    MarkReadRequest(MessageHolder holder, String url, ParseModelListener listener, int nid) {
        super(url, listener);
        this.holder = holder;
        this.nid =  nid;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        Map<String, String> params = new HashMap<>();
        // The id is sent as its decimal string, for example 42 becomes "42".
        params.put("nid", String.valueOf(nid));
        return params;
    }
}
