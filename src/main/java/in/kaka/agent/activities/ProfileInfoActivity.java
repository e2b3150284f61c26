/*
 * Shows a user's name, phone and avatar, and replaces the avatar through a chain of screens and
 * requests. The user arrives as the "extra_UserInfo" intent extra. Tapping the avatar opens a
 * one-photo picker, its first photo is cropped, and the cropped file is previewed and kept. The
 * right action uploads that file; UploadAvatarCallback stores the server file name and calls
 * saveProfile, and ProfileSaveCallback writes that name into userInfo and the session.
 */
package in.kaka.agent.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.orhanobut.logger.Logger;

import in.kaka.agent.R;
import in.kaka.lib.activities.CropImageActivity;
import in.kaka.lib.activities.base.BaseActivity;
import in.kaka.lib.util.FileUtils;
import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.models.UploadFileInfo;
import in.kaka.lib.models.UserInfo;
import in.kaka.lib.network.VolleyManager;
import in.kaka.lib.network.request.ImgUrlRequest;
import in.kaka.lib.network.request.UploadRequest;
import in.kaka.photopicker.intent.PhotoPickerIntent;

import java.util.List;

public class ProfileInfoActivity extends BaseActivity {
    private TextView nameText;
    private TextView phoneText;
    private ImageView avatarView;
    /**
     * Package-visible so ProfileSaveCallback can fill it from UserSession and set its avatar URL;
     * null when the intent has no user.
     */
    UserInfo userInfo;
    /**
     * Set by UploadAvatarCallback before it calls saveProfile, which sends this value.
     */
    String uploadedFileName;
    /**
     * Stays null until a crop returns a path, so the right action does nothing before then.
     */
    private String localAvatarPath;

    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);

        setContentView(R.layout.profile_info_main);

        userInfo = (UserInfo) getIntent().getSerializableExtra("extra_UserInfo");
        Logger.d("UserInfo %s", userInfo);

        // refreshInfo reads the view fields, so findViews must have bound them by this point.
        refreshInfo();
    }

    private void refreshInfo() {
        // Without a user both texts show "--" and the avatar image is left as the layout has it.
        nameText.setText(userInfo == null ? "--" : userInfo.getNickname());
        phoneText.setText(userInfo == null ? "--" : userInfo.getPhone());

        if (userInfo != null) {
            Glide.with(getApplicationContext())
                    .load(userInfo.getHeadShowUrl())
                    .into(avatarView);
        }
    }

    @Override
    protected void findViews() {
        nameText = findViewById(R.id.txtName);
        phoneText = findViewById(R.id.txtPhone);
        avatarView = findViewById(R.id.imageView);

        Logger.d("mImageView %s", avatarView);
    }

    @Override
    protected void registerListeners() {
        registerListener(avatarView);
    }

    @Override
    public void onClick(View v) {
        if (v == avatarView) {
            PhotoPickerIntent picker = new PhotoPickerIntent(this);
            picker.setPhotoCount(1);
            picker.setShowCamera(true);

            // Request code 1 marks the picker's result in onActivityResult.
            startActivityForResult(picker, 1);
        }
    }

    @Override
    public void onClickRight() {
        if (!TextUtils.isEmpty(localAvatarPath)) {
            uploadAvatar();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            List<String> photos = null;

            // Code 1 is the picker's result, which starts cropping under code 2; code 2 carries
            // the cropped file path.
            if (requestCode == 1) {
                if (data != null) {
                    photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                }
                if (photos != null && !photos.isEmpty()) {
                    String photoPath = photos.get(0);
                    Logger.d("photoPath  @@ %s", photoPath);
                    CropImageActivity.startCropImage(getSelfActivity(), 2, photoPath, 0);
                }
            } else if (requestCode == 2) {
                String photoPath = data.getStringExtra("extra_file_path");
                Logger.d("photoPath @@ %s", photoPath);
                if (!TextUtils.isEmpty(photoPath)) {
                    // The path is only previewed and remembered here; nothing is sent until the
                    // right action.
                    localAvatarPath = photoPath;
                    Glide.with(getApplicationContext())
                            .load(localAvatarPath)
                            .into(avatarView);
                }
            }
        }
    }

    /**
     * 上传头像
     */
    private void uploadAvatar() {
        showLoadDialog(getString(R.string.saving_message));

        UploadRequest req = new UploadRequest(new UploadAvatarCallback(this, UploadFileInfo.class));
        req.addFile(FileUtils.getFileName(localAvatarPath), localAvatarPath);

        req.enqueue();
    }

    final void saveProfile() {
        // Must run after the upload has set uploadedFileName; the load dialog opened in
        // uploadAvatar is still showing.
        VolleyManager.add(new ImgUrlRequest(0, uploadedFileName, new ProfileSaveCallback(this, BaseInfo.class)));
    }
}
