/*
 * An explicit Intent for PhotoPickerActivity whose two setters store the selection limit and the
 * camera-cell flag as extras under fixed keys.
 */
package in.kaka.photopicker.intent;

import android.content.Context;
import android.content.Intent;

import in.kaka.photopicker.PhotoPickerActivity;

/**
 * Opens PhotoPickerActivity with its "MAX_COUNT" and "SHOW_CAMERA" extras.
 */
public class PhotoPickerIntent extends Intent {

    public PhotoPickerIntent(Context packageContext) {
        super(packageContext, PhotoPickerActivity.class);
    }

    public void setPhotoCount(int photoCount) {
        // An extra that was never set is simply absent from the intent.
        putExtra("MAX_COUNT", photoCount);
    }

    public void setShowCamera(boolean showCamera) {
        putExtra("SHOW_CAMERA", showCamera);
    }
}
