/*
 * Shows a toast with a localized message for a failed Volley request, picked by error subclass.
 * The first matching instanceof branch wins, so subclasses such as NoConnectionError get the
 * network message. Anything unmatched, including a null error, gets the unknown-error text.
 */
package in.kaka.lib.network;

import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import in.kaka.lib.R;
import in.kaka.lib.util.ToastUtils;

/**
 * Basic network error listener
 */
public class NetworkErrorListener implements Response.ErrorListener {

    @Override
    public void onErrorResponse(VolleyError volleyError) {

        if (volleyError instanceof NetworkError) {
            ToastUtils.show(R.string.error_network);
        } else if (volleyError instanceof TimeoutError) {
            ToastUtils.show(R.string.error_timeout);
        } else if (volleyError instanceof ParseError) {
            ToastUtils.show(R.string.error_parse);
        } else if (volleyError instanceof ServerError) {
            ToastUtils.show(R.string.error_server);
        } else {
            ToastUtils.show(R.string.error_unknown);
        }

    }

    /**
     * Gives a plain instance for callers that need only these default toasts.
     */
    public static NetworkErrorListener create() {
        return new NetworkErrorListener();
    }

}
