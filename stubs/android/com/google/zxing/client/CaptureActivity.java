package com.google.zxing.client;

import android.os.Bundle;
import android.os.Handler;
import android.widget.FrameLayout;

import in.kaka.lib.activities.base.BaseActivity;

/**
 * Stand-in for zxing's Android client camera scan screen (not served here; this host has no
 * camera). A decoded text is handed in through handleDecode as the camera's decoder would; as with
 * the camera, decoding pauses after a result until restartPreviewAfterDelay.
 */
public class CaptureActivity extends BaseActivity {

    private boolean previewing = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
    }

    /**
     * A decoded code; ignored while decoding is paused.
     */
    public void handleDecode(CharSequence result) {
        if (!previewing) {
            return;
        }
        previewing = false;
        handleDecodeQRCode(result);
    }

    protected void handleDecodeQRCode(CharSequence result) {
    }

    public void restartPreviewAfterDelay(long delayMS) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                previewing = true;
            }
        }, delayMS);
    }
}
