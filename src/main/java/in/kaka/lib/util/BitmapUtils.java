package in.kaka.lib.util;

import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {

    /**
     * Writes the bitmap as PNG. False, not a throw, when there is no bitmap or it cannot be
     * written.
     */
    public static boolean saveBitmap(Bitmap bitmap, String path) {
        if (bitmap == null) {
            return false;
        }
        FileOutputStream out = null;
        try {
            // A missing folder or unwritable path throws here and ends as false.
            out = new FileOutputStream(path);
            // PNG is lossless, so the quality 100 has no effect; compress's own flag is returned.
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            com.orhanobut.logger.Logger.t("BitmapUtils").e(e, "");
            return false;
        } finally {
            // Closed whatever happened; an error on close does not change the result.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
