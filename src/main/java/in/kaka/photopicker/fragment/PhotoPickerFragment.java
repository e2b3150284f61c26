/*
 * Queries MediaStore in onCreate for each external image's id and path and fills the list the grid
 * adapter already holds, then shows the grid in a three-column RecyclerView built in code. The
 * fragment is the click listener for every cell, and the cell's tag tells a photo from the camera
 * cell. A photo tap collects the paths of all loaded photos and passes a preview fragment, opened
 * at the tapped photo, to the hosting PhotoPickerActivity.
 */
package in.kaka.photopicker.fragment;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import in.kaka.photopicker.PhotoPickerActivity;
import in.kaka.photopicker.adapter.PhotoGridAdapter;
import in.kaka.photopicker.entity.Photo;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid of the device's images, newest first, with the camera cell when the adapter shows it.
 * Tapping a photo previews all of them from that one.
 */
public class PhotoPickerFragment extends Fragment implements View.OnClickListener {

    private final List<Photo> photos = new ArrayList<>();
    /**
     * Relies on field order: photos is declared first, so it is already set when the adapter is
     * built.
     */
    private final PhotoGridAdapter photoGridAdapter = new PhotoGridAdapter(photos, this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list is filled before onCreateView, so the RecyclerView sees every photo on its
        // first count without a notify.
        loadPhotos();
    }

    private void loadPhotos() {
        Cursor cursor = getContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA},
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // With no cursor, the list stays empty and the grid shows at most the camera cell.
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            photos.add(new Photo(cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID)),
                    cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA))));
        }
        cursor.close();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(getContext());
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.setAdapter(photoGridAdapter);
        return recyclerView;
    }

    @Override
    public void onClick(View v) {
        Photo photo = (Photo) v.getTag();
        // The capture intent is started with startActivity, not for a result, so no photo comes
        // back to the picker.
        if (photo == null) {
            // The camera cell.
            startActivity(new Intent(MediaStore.ACTION_IMAGE_CAPTURE));
            return;
        }

        ArrayList<String> paths = new ArrayList<>();
        for (Photo p : photos) {
            paths.add(p.getPath());
        }
        PhotoPreviewFragment previewFragment = new PhotoPreviewFragment();
        // indexOf matches by id, and paths were built from the same list in the same order, so the
        // index points at the tapped photo's path; the host activity must be a
        // PhotoPickerActivity.
        previewFragment.setPhotos(paths, photos.indexOf(photo));
        ((PhotoPickerActivity) getActivity()).showPreview(previewFragment);
    }

    public PhotoGridAdapter getPhotoGridAdapter() {
        return photoGridAdapter;
    }
}
