/*
 * Runs the profile screen's avatar flow end to end: the photo picker, the cropper and the upload.
 * Each started activity is built from the intent the profile recorded, and its result is handed
 * back with answer(), as the system would do. Images serves the test's photo folder under the
 * "media" authority, so the picker lists files the test wrote. The tests end by checking the
 * uploaded URL in the server's first user record and in UserSession.
 */
package in.kaka.agent.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;

import com.isseiaoki.simplecropview.CropImageView;

import in.kaka.agent.AppTest;
import in.kaka.agent.R;
import in.kaka.agent.Screens;
import in.kaka.lib.activities.CropImageActivity;
import in.kaka.lib.helper.UserSession;
import in.kaka.photopicker.PhotoPickerActivity;
import in.kaka.photopicker.entity.Photo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

public class ProfileInfoActivityTest extends AppTest {

    /** The device's image store: one row per file in the test's photo folder. */
    public static class Images extends ContentProvider {
        /**
         * Returns a fresh two-column cursor with an id and a file path per file, ignoring the
         * projection, selection and order it is given.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor rows = new MatrixCursor(new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA});
            File[] files = photoDir().listFiles();
            for (int i = 0; i < files.length; i++) {
                // Ids start at 1, so two files give rows 1 and 2.
                rows.addRow(new Object[]{i + 1, files[i].getPath()});
            }
            return rows;
        }

        /**
         * Returning true marks the provider as loaded. The other operations are no-ops, because
         * the picker only queries.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * A DCIM folder in the app's cache dir, made on every call so it exists before a test writes
     * to it or the provider lists it.
     */
    static File photoDir() {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "DCIM");
        dir.mkdirs();
        return dir;
    }

    /** Passes the result the started activity set back to the activity that asked for it. */
    private static void answer(Activity caller, IntentForResult asked, Activity answered) {
        // Delivers the answering activity's result code and intent to the caller against the
        // intent it asked with. This triggers the caller's onActivityResult, which here starts the
        // next step.
        shadowOf(caller).receiveResult(asked.intent, shadowOf(answered).getResultCode(), shadowOf(answered).getResultIntent());
    }

    @Test
    public void pickCropAndSaveAvatar() throws Exception {
        signIn();
        // The session must hold the full user, because it is passed to the profile as the
        // extra_UserInfo extra.
        Screens.loadUserInfo();
        for (String name : new String[]{"a.png", "b.png"}) {
            try (FileOutputStream out = new FileOutputStream(new File(photoDir(), name))) {
                // Two 60×40 PNGs give the picker real images to list and the cropper a bitmap to
                // load.
                Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        // Registered under the MediaStore authority, so the picker's image queries reach Images.
        Robolectric.setupContentProvider(Images.class, "media");

        Intent open = new Intent(RuntimeEnvironment.getApplication(), ProfileInfoActivity.class)
                .putExtra("extra_UserInfo", UserSession.getUserInfo());
        ProfileInfoActivity profile = Robolectric.buildActivity(ProfileInfoActivity.class, open).setup().get();
        // Tapping the avatar starts the picker for a result, which the shadow records and does not
        // run.
        Screens.click(profile, R.id.imageView);

        IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
        PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class, pick.intent).setup().get();
        RecyclerView grid = (RecyclerView) picker.findViewById(R.id.photoPickerFragment);
        // The grid shows three cells for the two files, and cells 1 and 2 hold the photos.
        Screens.waitFor(() -> grid.getChildCount() == 3);
        grid.getChildAt(1).findViewById(R.id.photoCheckBox).performClick();
        grid.getChildAt(2).findViewById(R.id.photoCheckBox).performClick(); // one photo: replaces the first
        Screens.click(picker, R.id.titlebar_right);
        // Only the second photo chosen is returned, as a single-item path list.
        assertEquals(Collections.singletonList(((Photo) grid.getChildAt(2).getTag()).getPath()),
                shadowOf(picker).getResultIntent().getStringArrayListExtra("SELECTED_PHOTOS"));
        answer(profile, pick, picker);

        // Once the picked path reaches the profile, the profile starts the cropper for a result.
        IntentForResult crop = shadowOf(profile).getNextStartedActivityForResult();
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        CropImageView image = (CropImageView) cropper.findViewById(R.id.cropImageView);
        // The cropper loads the image asynchronously, so confirming before the bitmap is there
        // would crop nothing.
        Screens.waitFor(() -> image.getDrawable() instanceof BitmapDrawable);
        Screens.click(cropper, R.id.titlebar_right);
        answer(profile, crop, cropper);

        // Saving uploads the cropped file, and the profile sets RESULT_OK once the server answers.
        Screens.click(profile, R.id.titlebar_right);
        Screens.waitFor(() -> shadowOf(profile).getResultCode() == Activity.RESULT_OK);
        // users[0] in the server's state is the signed-in agent, whose avatar URL the upload
        // rewrote.
        String url = server.state().getJSONArray("users").getJSONObject(0).getString("headShowUrl");
        assertTrue(url, url.contains("/api/files/") && url.endsWith(".png"));
        assertEquals(url, UserSession.getUserInfo().getHeadShowUrl());
        // A success toast confirms that the save finished on the screen side too.
        assertEquals(profile.getString(R.string.request_saved_success), Screens.lastToast());
    }

    /** Without user info the profile shows "--"; a photo that can't be cropped is handed back as it was. */
    @Test
    public void noUserAndUncroppablePhoto() {
        // Built without the extra and without signing in, so the profile has no user to show.
        ProfileInfoActivity profile = Robolectric.buildActivity(ProfileInfoActivity.class).setup().get();
        assertTrue(Screens.describe(profile), Screens.describe(profile).contains("[昵称] [--] [手机号] [--]"));

        // broken.png is never written, so the cropper has no image to work on.
        String path = new File(photoDir(), "broken.png").getPath();
        CropImageActivity.startCropImage(profile, 2, path, 0);
        IntentForResult crop = shadowOf(profile).getNextStartedActivityForResult();
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        Screens.click(cropper, R.id.titlebar_right);
        // Confirming without a loaded image returns the original path unchanged in
        // extra_file_path.
        assertEquals(path, shadowOf(cropper).getResultIntent().getStringExtra("extra_file_path"));
    }

    /** Opened without user info, a saved avatar goes to the signed-in user's session. */
    @Test
    public void saveAvatarWithoutUserInfo() throws Exception {
        signIn();
        File photo = new File(photoDir(), "c.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ProfileInfoActivity profile = Robolectric.buildActivity(ProfileInfoActivity.class).setup().get();
        CropImageActivity.startCropImage(profile, 2, photo.getPath(), 0);
        // The cropper is skipped: the profile gets RESULT_OK with the photo's path, just as a
        // finished crop would report it.
        shadowOf(profile).receiveResult(shadowOf(profile).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("extra_file_path", photo.getPath()));
        // With no user extra, the save must fall back to the session's user, and the upload's URL
        // lands there.
        Screens.click(profile, R.id.titlebar_right);
        Screens.waitFor(() -> shadowOf(profile).getResultCode() == Activity.RESULT_OK);
        String url = server.state().getJSONArray("users").getJSONObject(0).getString("headShowUrl");
        assertEquals(url, UserSession.getUserInfo().getHeadShowUrl());
    }
}
