package in.kaka.lib.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import in.kaka.agent.AppTest;
import in.kaka.agent.Screens;
import in.kaka.lib.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;

/**
 * Robolectric tests of EncodeActivity, started with the ZXing encode intent that carries the data,
 * a title and an avatar address. open builds that intent; decode reads a bitmap's pixels and
 * decodes them with ZXing's QRCodeReader. The first test serves an avatar from a local HTTP server
 * and checks that the activity sent the data to the fake server and drew a QR code of that
 * request. The second gives data too long for a code and checks the error dialog that closes the
 * screen.
 */
public class EncodeActivityTest extends AppTest {

    private static EncodeActivity open(String data, String avatar) {
        Intent intent = new Intent("com.google.zxing.client.android.ENCODE");
        intent.setClass(RuntimeEnvironment.getApplication(), EncodeActivity.class);
        intent.putExtra("ENCODE_DATA", data);
        intent.putExtra("extra_title", "王教练");
        intent.putExtra("extra_url", avatar);
        return Robolectric.buildActivity(EncodeActivity.class, intent).setup().get();
    }

    private static String decode(Bitmap bitmap) throws Exception {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // getPixels fills the array row by row with the full width as stride, which is the layout
        // RGBLuminanceSource expects.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }

    @Test
    public void showsTheQrCodeOfTheServersAnswerTheNameAndTheAvatar() throws Exception {
        signIn();
        // An 8x8 red PNG is the avatar the local server answers with.
        Bitmap red = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        red.compress(Bitmap.CompressFormat.PNG, 100, png);
        // This server runs on its own port next to the fake API server and answers only the avatar
        // path.
        HttpServer images = HttpServer.create(new InetSocketAddress("127.0.0.1", 18687), 0); // the avatar's host
        images.createContext("/avatar.png", ex -> {
            ex.sendResponseHeaders(200, png.size());
            ex.getResponseBody().write(png.toByteArray());
            ex.close();
        });
        images.start();
        try {
            EncodeActivity activity = open("KK104", "http://127.0.0.1:18687/avatar.png");
            ImageView qr = (ImageView) activity.findViewById(R.id.imgQrcode);
            Screens.waitFor(() -> qr.getDrawable() != null);
            // The activity sent the data to the fake server once, as a feedback.
            assertEquals("[KK104]", server.feedbacks().toString());
            // The QR code holds the fake server's feedback request, with the signed-in user's id 1
            // and the data as content, not the bare data.
            assertEquals("http://127.0.0.1:18686/api/app/feedback?userId=1&content=KK104",
                    decode(((BitmapDrawable) qr.getDrawable()).getBitmap()));
            assertEquals("王教练", ((TextView) activity.findViewById(R.id.txtName)).getText().toString());
            ImageView avatar = (ImageView) activity.findViewById(R.id.imageView);
            // The avatar is downloaded from the local server and shown.
            Screens.waitFor(() -> avatar.getDrawable() != null);
        } finally {
            // Stopping in finally frees the port even when an assertion fails, so a later test can
            // bind it again.
            images.stop(0);
        }
    }

    @Test
    public void aCodeThatCannotBeMadeShowsTheErrorDialogAndLeaves() {
        signIn();
        StringBuilder tooLong = new StringBuilder();
        // Four characters per append until the length reaches 3000, that is 750 appends; each of
        // these characters takes more than one byte in UTF-8, well over the at most 2953 bytes a
        // QR code holds.
        while (tooLong.length() < 3000) {
            tooLong.append("反馈内容");
        }
        EncodeActivity activity = open(tooLong.toString(), "");
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("二维码生成失败", shadowOf(dialog).getMessage().toString());
        // The dialog's positive button closes the activity.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.waitFor(activity::isFinishing);
    }
}
