/*
 * Binds a list of Photo objects into grid cells, shifting positions by one when the camera cell is
 * on. The selection is held in selectedPhotos and matched with Photo.equals, that is by MediaStore
 * id, so recycled cells show the right check on every bind. A checkbox tap asks the
 * OnPhotoCheckListener, or the maxCount rule when there is none, before flipping. The box is then
 * re-read from the selection, so a refused tap leaves it unchanged.
 */
package in.kaka.photopicker.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import in.kaka.lib.R;
import in.kaka.photopicker.entity.Photo;
import in.kaka.photopicker.event.OnPhotoCheckListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The picker grid: an optional camera cell first, then one cell per photo with a checkbox. A cell
 * click goes to the click listener with the cell's Photo as the view tag (null for the camera).
 */
public class PhotoGridAdapter extends RecyclerView.Adapter<PhotoGridAdapter.PhotoViewHolder> {

    /**
     * The owner's list itself, not a copy; getItemCount reads its current size.
     */
    private final List<Photo> photos;
    private final List<Photo> selectedPhotos = new ArrayList<>();
    private final View.OnClickListener onCellClickListener;
    private OnPhotoCheckListener onPhotoCheckListener;
    /**
     * Defaults: the camera cell is shown, and at most 9 photos can be checked when no check
     * listener is set.
     */
    private boolean showCamera = true;
    private int maxCount = 9;

    public PhotoGridAdapter(List<Photo> photos, View.OnClickListener onCellClickListener) {
        this.photos = photos;
        this.onCellClickListener = onCellClickListener;
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_picker_grid_item, parent, false);
        return new PhotoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final PhotoViewHolder holder, int position) {
        // Set on every bind, because a recycled holder may move between camera and photo cells;
        // the tag tells them apart.
        holder.itemView.setOnClickListener(onCellClickListener);
        if (showCamera && position == 0) {
            // Clearing the tag matters, because a recycled holder may still carry a Photo from an
            // earlier bind.
            holder.itemView.setTag(null);
            holder.checkBox.setVisibility(View.GONE);
            // Cancels any pending Glide load into this recycled view, so a late photo cannot
            // replace the camera icon.
            Glide.clear(holder.imageView);
            holder.imageView.setImageResource(android.R.drawable.ic_menu_camera);
            return;
        }

        // With the camera shown, adapter position 1 is photos[0]; without it, position 0 is.
        final Photo photo = photos.get(showCamera ? position - 1 : position);
        holder.itemView.setTag(photo);
        holder.checkBox.setVisibility(View.VISIBLE);
        // Reset on each bind because a recycled checkbox keeps its old state.
        holder.checkBox.setChecked(selectedPhotos.contains(photo));
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter position is read at click time and counts the camera cell, so it is
                // one more than the photo's index when the camera is shown.
                toggle(holder.getAdapterPosition(), photo);
                // The CheckBox has already flipped itself on click, so this puts it back when the
                // toggle was refused.
                holder.checkBox.setChecked(selectedPhotos.contains(photo));
            }
        });
        Glide.with(holder.imageView.getContext()).load(new File(photo.getPath())).centerCrop().into(holder.imageView);
    }

    private void toggle(int position, Photo photo) {
        boolean wasChecked = selectedPhotos.contains(photo);
        // Without a listener the selection is only held to maxCount.
        boolean allowed = onPhotoCheckListener != null
                ? onPhotoCheckListener.onPhotoCheck(position, photo, wasChecked, selectedPhotos.size())
                : wasChecked || selectedPhotos.size() < maxCount;
        // With maxCount 9 and no listener, a tenth check is refused while 9 are checked, and
        // unchecking is always allowed.
        if (!allowed) {
            return;
        }
        if (wasChecked) {
            selectedPhotos.remove(photo);
        } else {
            selectedPhotos.add(photo);
        }
    }

    @Override
    public int getItemCount() {
        // One extra cell for the camera when it is shown.
        return photos.size() + (showCamera ? 1 : 0);
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setOnPhotoCheckListener(OnPhotoCheckListener onPhotoCheckListener) {
        this.onPhotoCheckListener = onPhotoCheckListener;
    }

    /**
     * The selection itself, not a copy.
     */
    public List<Photo> getSelectedPhotos() {
        return selectedPhotos;
    }

    /**
     * Paths come in the order the photos were checked.
     */
    public ArrayList<String> getSelectedPhotoPaths() {
        ArrayList<String> paths = new ArrayList<>();
        for (Photo photo : selectedPhotos) {
            paths.add(photo.getPath());
        }
        return paths;
    }

    /**
     * Looks up the image and checkbox once per inflated cell.
     */
    static class PhotoViewHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;
        final CheckBox checkBox;

        PhotoViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.photoImageView);
            checkBox = (CheckBox) itemView.findViewById(R.id.photoCheckBox);
        }
    }
}
