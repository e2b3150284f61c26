/*
 * Asks the server to send an SMS code to the given phone number.
 */
package in.kaka.lib.network.request;

import com.android.volley.AuthFailureError;

import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.network.ApiUrls;
import in.kaka.lib.network.ParseModelListener;
import in.kaka.lib.network.RequestParams;

import java.util.Map;

public class SmsCodeRequest extends ModelRequest<BaseInfo> {

    private final String phone;
    private final int typeZero = 0;
    private final int typeOne = 1;
    private boolean typeFlag;

    public SmsCodeRequest(String phone, ParseModelListener<BaseInfo> listener) {
        super(ApiUrls.SMS_CODE, listener);
        // Nothing in the class changes typeFlag after this, so getParams always sends type 0 and
        // typeOne is never used.
        typeFlag = true;
        this.phone = phone;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        RequestParams params = RequestParams.newInstance();
        params.put("phone", phone);
        params.put("type", typeFlag ? typeZero : typeOne);
        return params;
    }

}
