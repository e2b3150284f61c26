/*
 * Hosts the photo grid fragment, sets it up from intent extras, and returns the selected paths
 * when the right header action is tapped. A preview fragment can be put over the grid on the back
 * stack; back then lets the preview run its exit animation and pops it afterwards.
 */
package in.kaka.photopicker;

import android.content.Intent;
import android.os.Bundle;

import in.kaka.lib.R;
import in.kaka.lib.activities.base.BaseActivity;
import in.kaka.photopicker.fragment.PhotoPickerFragment;
import in.kaka.photopicker.fragment.PhotoPreviewFragment;

import java.util.ArrayList;

public class PhotoPickerActivity extends BaseActivity {

    /**
     * Upper limit of checked photos, taken from MAX_COUNT with 9 as the default;
     * PhotoCheckListener reads it, and a value of 1 or less means single-pick.
     */
    int maxCount = 9;
    PhotoPickerFragment pickerFragment;
    private boolean cameraShown = false;
    private PhotoPreviewFragment previewFragment;
    private boolean previewActive = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_picker);

        int maxCount = getIntent().getIntExtra("MAX_COUNT", 9);
        boolean showCamera = getIntent()
                .getBooleanExtra("SHOW_CAMERA", true);
        this.maxCount = maxCount;
        // The grid fragment is declared in the layout, so it exists once setContentView returns.
        pickerFragment = (PhotoPickerFragment)
                getSupportFragmentManager().findFragmentById(R.id.photoPickerFragment);
        pickerFragment.getPhotoGridAdapter().setShowCamera(showCamera);
        pickerFragment.getPhotoGridAdapter().setMaxCount(maxCount);
        pickerFragment.getPhotoGridAdapter().setOnPhotoCheckListener(new PhotoCheckListener(this));
    }

    @Override
    public void onBackPressed() {
        // Only a visible preview catches back; the preview's exit callback pops it through
        // BackStackPopper.
        if (previewFragment != null && previewFragment.isVisible()) {
            previewFragment.exit(new BackStackPopper(this));
        } else {
            super.onBackPressed();
        }
    }

    public void showPreview(PhotoPreviewFragment fragment) {
        previewFragment = fragment;

        getSupportFragmentManager().beginTransaction().replace(R.id.container, previewFragment)
                .addToBackStack(null).commit();
    }

    /**
     * An empty selection gives RESULT_CANCELED with no extra; otherwise the result is RESULT_OK
     * with the paths under SELECTED_PHOTOS.
     */
    @Override
    public void onClickRight() {
        Intent intent = new Intent();

        ArrayList<String> photoList = pickerFragment.getPhotoGridAdapter().getSelectedPhotoPaths();
        if(photoList.isEmpty()) {
            setResult(RESULT_CANCELED, intent);
        } else {
            intent.putStringArrayListExtra("SELECTED_PHOTOS", photoList);
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    public PhotoPickerActivity getActivity(){
        return this;
    }

    public boolean isPreviewActive(){
        return previewActive;
    }
}
