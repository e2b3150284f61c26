/*
 * Sends an image URL with an integer type and hands the parsed BaseInfo to the listener.
 */
package in.kaka.lib.network.request;

import com.android.volley.AuthFailureError;

import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.network.ApiUrls;
import in.kaka.lib.network.ParseModelListener;
import in.kaka.lib.network.RequestParams;

import java.util.Map;

public class ImgUrlRequest extends ModelRequest<BaseInfo> {

    private int type;

    private String imgUrl;

    public ImgUrlRequest(int type, String imgUrl, ParseModelListener<BaseInfo> listener) {
        super(ApiUrls.IMG_URL, listener);
        this.type = type;
        this.imgUrl = imgUrl;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        RequestParams params = RequestParams.newInstance();
        params.put("imgUrl", imgUrl);
        // The int goes to RequestParams directly, without the String.valueOf that some other
        // requests here use.
        params.put("type", type);
        return params;
    }
}
