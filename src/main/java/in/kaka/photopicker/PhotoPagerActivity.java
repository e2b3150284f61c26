/*
 * Full-screen pager over photo paths passed in the intent, opened at a given index, with a header
 * title of the form position of total. Back returns the fragment's path list as the result with
 * RESULT_OK.
 */
package in.kaka.photopicker;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;

import in.kaka.lib.R;
import in.kaka.lib.activities.base.BaseActivity;
import in.kaka.photopicker.fragment.PhotoPreviewFragment;

import java.util.ArrayList;

public class PhotoPagerActivity extends BaseActivity {

    private ActionBar actionBar;
    private PhotoPreviewFragment photoFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_pager);

        // current_item defaults to 0; getStringArrayListExtra gives null when the photos extra is
        // missing.
        int current = getIntent().getIntExtra("current_item", 0);
        ArrayList<String> paths = getIntent().getStringArrayListExtra("photos");
        photoFragment = new PhotoPreviewFragment();

        getSupportFragmentManager().beginTransaction().add(R.id.container, photoFragment).commit();
        photoFragment.setPhotos(paths, current);

        updateTitle();

        actionBar = getSupportActionBar();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && actionBar != null) {
            actionBar.setElevation(25f);
        }

        photoFragment.getViewPager().addOnPageChangeListener(new PhotoPagerPageListener(this));
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("SELECTED_PHOTOS", photoFragment.getPaths());
        setResult(RESULT_OK, intent);
        finish();
        super.onBackPressed();
    }

    /**
     * The position shown is 1-based, so the first of 5 photos is formatted with 1 and 5.
     */
    public void updateTitle() {
        setHeaderTitle(getString(R.string.image_index, (photoFragment.getViewPager().getCurrentItem() + 1), photoFragment.getPaths().size()));
    }
}
