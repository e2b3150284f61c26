package com.google.zxing.client.encode;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.Map;

/**
 * Stand-in for zxing's Android client QRCodeEncoder (not served here): encodes the intent's
 * ENCODE_DATA text as a black-on-white QR code bitmap of the given size with zxing core. The vCard
 * form is not supported.
 */
public final class QRCodeEncoder {

    private final String contents;
    private final int dimension;

    public QRCodeEncoder(Context context, Intent intent, int dimension, boolean useVCard) {
        this.contents = intent.getStringExtra("ENCODE_DATA");
        this.dimension = dimension;
    }

    /**
     * Null when the intent has no text to encode.
     */
    public Bitmap encodeAsBitmap() throws WriterException {
        if (TextUtils.isEmpty(contents)) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        // Always UTF-8 here; zxing's client names a character set only for text outside
        // ISO-8859-1.
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        BitMatrix matrix = new QRCodeWriter().encode(contents, BarcodeFormat.QR_CODE, dimension, dimension, hints);

        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
