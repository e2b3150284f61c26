/*
 * Scans a QR code and posts the decoded text to the add-coach endpoint. CoachCodeRequest carries
 * the code, and CoachCodeCallback closes the load dialog that is opened here.
 */
package in.kaka.agent.activities;

import com.google.zxing.client.CaptureActivity;

import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.network.ApiUrls;
import in.kaka.lib.network.VolleyManager;

public class AddCoachCaptureActivity extends CaptureActivity {
    @Override
    protected void handleDecodeQRCode(CharSequence result) {
        submitCoachCode(result);
    }


    private void submitCoachCode(CharSequence code) {
        showLoadDialog();
        VolleyManager.add(new CoachCodeRequest(this, ApiUrls.ADD_COACH_URL, new CoachCodeCallback(this, BaseInfo.class), code));
    }
}
