/*
 * Lets the user crop an image file and returns the path of the result. A caller starts it through
 * startCropImage with a request code, the source path and a crop type. The screen loads the file
 * with Glide into the crop view and switches to a circular crop for type 0. When the right-hand
 * action fires, the cropped bitmap is saved as a PNG in the thumbnail directory and that path is
 * returned with RESULT_OK, or the source path if saving fails. The source path is kept across
 * recreation through the saved instance state.
 */
package in.kaka.lib.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.isseiaoki.simplecropview.CropImageView;
import com.orhanobut.logger.Logger;

import in.kaka.lib.R;
import in.kaka.lib.activities.base.BaseActivity;
import in.kaka.lib.util.BitmapUtils;
import in.kaka.lib.util.FileUtils;

import java.io.File;

public class CropImageActivity extends BaseActivity {

    private CropImageView cropImageView;

    private String filePath;
    private int cropType;

    /**
     * The cache trim runs in the caller right after the request is made, so the folder is trimmed
     * before the new crop is saved.
     */
    public static void startCropImage(Activity activity, int requestCode, String filePath, int cropType) {
        Intent intent = new Intent(activity, CropImageActivity.class);
        intent.putExtra("extra_crop_type", cropType);
        intent.putExtra("extra_file_path", filePath);
        activity.startActivityForResult(intent, requestCode);

        clearThumbnailCache();
    }

    /**
     * Empties the whole folder at once rather than removing the oldest files: with 31 files all 31
     * are deleted, while with 30 none are.
     */
    private static void clearThumbnailCache() {
        String thumbnailPath = FileUtils.getDirPath("thumbnail");

        File tempFile = new File(thumbnailPath);

        // Clear the cache folder once it holds more than 30 files
        if (tempFile.exists() && tempFile.listFiles().length > 30) {

            File[] files = tempFile.listFiles();
            for (File file : files) {
                file.delete();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_image);

        findViews();

        filePath = getIntent().getStringExtra("extra_file_path");
        // A missing crop type defaults to 1, which leaves the crop view in its default mode; only
        // 0 selects the circle.
        cropType = getIntent().getIntExtra("extra_crop_type", 1);

        Glide
                .with(getSelfActivity())
                .load(filePath)
                .asBitmap()
                .into(cropImageView);

        if (cropType == 0) {
            cropImageView.setCropMode(CropImageView.CropMode.CIRCLE);
        }

    }

    @Override
    public void onClickRight() {

        Bitmap croppedBitmap = cropImageView.getCroppedBitmap();

        // A fresh name is generated, passed through FileUtils.encodeFileName and given a .png
        // extension, so each crop gets its own file.
        String thumbnailName = FileUtils.createFileName();
        thumbnailName = FileUtils.encodeFileName(thumbnailName) + ".png";

        String thumbnailFilePath = FileUtils.getFilePath(thumbnailName, "thumbnail");
        Logger.d("@@@ crop filePath  = %s  ", thumbnailFilePath);

        // Fall back to the original file when the cropped bitmap cannot be saved
        if (TextUtils.isEmpty(thumbnailFilePath) || !BitmapUtils.saveBitmap(croppedBitmap, thumbnailFilePath)) {
            thumbnailFilePath = filePath;
        }

        Logger.d("@@@ crop processedFilePath = %s filePath %s, ", thumbnailFilePath, filePath);

        Intent intent = new Intent();
        intent.putExtra("extra_file_path", thumbnailFilePath);
        // The caller reads the result from extra_file_path in onActivityResult, the same key used
        // to pass the source path in.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the path is saved. cropType is read from the intent again in onCreate.
        outState.putString("extra_file_path", filePath);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // This runs after onCreate, so the saved path replaces the one just read from the intent.
        filePath = savedInstanceState.getString("extra_file_path");
    }

    @Override
    protected void findViews() {
        cropImageView = (CropImageView) findViewById(R.id.cropImageView);
    }

    @Override
    public void finish() {
        super.finish();
    }
}
