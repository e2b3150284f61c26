/*
 * Shows a QR code together with a title and an image. onCreate closes the screen unless the
 * intent's action is the ZXing encode action or ACTION_SEND. Otherwise it shows a loading dialog
 * and sends the intent's ENCODE_DATA string to the server through a FeedbackRequest.
 * notifyModelUpdate takes a QR code string, writes it back into the intent as ENCODE_DATA, and
 * encodes the intent with ZXing's QRCodeEncoder at three quarters of the shorter screen side. The
 * bitmap fills imgQrcode, extra_title fills the name text, and the image at extra_url is loaded
 * into two views. Any encode failure shows a dialog that closes the screen.
 */
package in.kaka.lib.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.zxing.WriterException;
import com.google.zxing.client.encode.QRCodeEncoder;

import in.kaka.lib.R;
import in.kaka.lib.activities.base.BaseActivity;
import in.kaka.lib.models.CommonInfo;
import in.kaka.lib.network.VolleyManager;
import in.kaka.lib.network.request.FeedbackRequest;

import java.util.regex.Pattern;

public final class EncodeActivity extends BaseActivity {

    private static final String TAG = EncodeActivity.class.getSimpleName();

    private static final Pattern NON_ALPHANUMERIC_PATTERN = Pattern.compile("[^A-Za-z0-9]");

    /**
     * Kept after a successful encode and set back to null on each failure path.
     */
    private QRCodeEncoder qrCodeEncoder;

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        String action = intent.getAction();
        // Any other action, including a null one, ends the screen before a layout is set.
        if (!"com.google.zxing.client.android.ENCODE".equals(action) && !Intent.ACTION_SEND.equals(action)) {
            finish();
            return;
        }

        setContentView(R.layout.zxing_encode);

        fetchCommonInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Both the OK button and cancelling the dialog call finish, so an encode error always ends the
     * screen.
     */
    private void showErrorDialog(int msgId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(msgId);
        builder.setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();

            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                finish();
            }
        });
        builder.show();
    }

    private void fetchCommonInfo() {
        // 加载Loading框
        showLoadDialog();
        // May be null when the intent carries no ENCODE_DATA; it is passed to the request as is.
        String qrCode = getIntent().getStringExtra("ENCODE_DATA");

        VolleyManager.add(new FeedbackRequest(qrCode,
                new EncodeRequestCallback(this, CommonInfo.class)));
    }

    /**
     * Writing the code into the intent is what makes it appear: QRCodeEncoder reads its content
     * from the intent's ENCODE_DATA, so the value passed here replaces the one the screen was
     * started with.
     */
    void notifyModelUpdate(String qrCode) {

        Intent intent = getIntent();
        intent.putExtra("ENCODE_DATA", qrCode);

        // Used to dynamically size the QR Code.
        WindowManager manager = (WindowManager) getSystemService(WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();

        @SuppressWarnings("deprecation")
        int width = display.getWidth();
        @SuppressWarnings("deprecation")
        int height = display.getHeight();

        // The shorter side is used so the code fits in either orientation. For example, a 1080 by
        // 1920 screen keeps 1080, and a 1920 by 1080 screen also gives 1080. Then 1080 * 6 / 8 =
        // 810 pixels; multiplying before dividing matters, because 6 / 8 alone is 0 in integer
        // math.
        if (width >= height) {
            width = height;
        }

        // Scale QR Code to display width.
        int smallerDimension = width * 6 / 8;

        // Get USE_VCARD.
        boolean useVCard = intent.getBooleanExtra("USE_VCARD", false);

        try {
            qrCodeEncoder = new QRCodeEncoder(this, intent, smallerDimension, useVCard);
            Bitmap bitmap = qrCodeEncoder.encodeAsBitmap();
            // A null bitmap is handled like a WriterException: the failure is logged, the error
            // dialog is shown and the encoder is dropped.
            if (bitmap == null) {
                Log.w(TAG, "Could not encode barcode");
                showErrorDialog(R.string.msg_encode_contents_failed);
                qrCodeEncoder = null;
                return;
            }

            ImageView imgQrcode = (ImageView) findViewById(R.id.imgQrcode);
            imgQrcode.setImageBitmap(bitmap);

            final TextView textView = (TextView) findViewById(R.id.txtName);
            ImageView imageView = (ImageView) findViewById(R.id.imageView);

            // Title and image come from the activity's own intent, not from the server's reply.
            textView.setText(getIntent().getStringExtra("extra_title"));
            Glide
                    .with(this)
                    .load(getIntent().getStringExtra("extra_url"))
                    .into(imageView);

            // The same URL is loaded a second time into imgWater.
            ImageView imgWater = (ImageView) findViewById(R.id.imgWater);
            Glide
                    .with(this)
                    .load(getIntent().getStringExtra("extra_url"))
                    .into(imgWater);

        } catch (WriterException e) {
            Log.w(TAG, "Could not encode barcode", e);
            showErrorDialog(R.string.msg_encode_contents_failed);
            qrCodeEncoder = null;
        }
    }
}
