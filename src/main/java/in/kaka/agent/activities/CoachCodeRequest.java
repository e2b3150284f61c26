/*
 * Builds the add-coach request. The scanned code is kept and sent as the single "code" parameter
 * when the request's parameters are read.
 */
package in.kaka.agent.activities;

import com.android.volley.AuthFailureError;

import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.network.ParseModelListener;
import in.kaka.lib.network.RequestParams;
import in.kaka.lib.network.request.ModelRequest;

import java.util.Map;

class CoachCodeRequest extends ModelRequest<BaseInfo> {
    final AddCoachCaptureActivity activity;
    final CharSequence code;
    CoachCodeRequest(AddCoachCaptureActivity activity, String url, ParseModelListener listener, CharSequence code) {
        super(url, listener);
        this.activity = activity;
        this.code = code;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        RequestParams params = RequestParams.newInstance();
        params.put("code", code);

        return params;
    }
}
