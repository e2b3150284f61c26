package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for SimpleCropView's CropImageView (com.isseiaoki:simplecropview, not served here): an
 * ImageView whose crop is the largest centred square of the shown bitmap, masked to a circle in
 * CIRCLE mode. There is no crop frame to drag.
 */
public class CropImageView extends ImageView {

    /**
     * Two modes only; the library also has free and fixed-ratio frames.
     */
    public enum CropMode {
        SQUARE, CIRCLE
    }

    private CropMode cropMode = CropMode.SQUARE;

    public CropImageView(Context context) {
        super(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCropMode(CropMode mode) {
        cropMode = mode;
    }

    /**
     * The cropped copy of the shown bitmap, or null when no bitmap is shown.
     */
    public Bitmap getCroppedBitmap() {
        if (!(getDrawable() instanceof BitmapDrawable)) {
            return null;
        }
        Bitmap source = ((BitmapDrawable) getDrawable()).getBitmap();
        int size = Math.min(source.getWidth(), source.getHeight());
        Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - size) / 2,
                (source.getHeight() - size) / 2, size, size);
        if (cropMode != CropMode.CIRCLE) {
            return square;
        }

        Bitmap circle = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(circle);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(square, 0, 0, paint);
        return circle;
    }
}
