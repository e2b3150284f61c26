/*
 * Decides whether a tap on a grid photo may toggle its check, and updates the done button and
 * title to the count the toggle would produce.
 */
package in.kaka.photopicker;

import android.widget.Toast;

import in.kaka.lib.R;
import in.kaka.photopicker.entity.Photo;
import in.kaka.photopicker.event.OnPhotoCheckListener;

import java.util.List;

class PhotoCheckListener implements OnPhotoCheckListener {
    final PhotoPickerActivity activity;

    PhotoCheckListener(PhotoPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPhotoCheck(int position, Photo photo, boolean wasChecked, int checkedCount) {
        // checkedCount is the count before the tap, so with 3 checked, tapping an unchecked photo
        // gives 4 and tapping a checked one gives 2.
        int countAfterToggle = checkedCount + (wasChecked ? -1 : 1);
        if(activity.getRightView()!=null) {
            activity.getRightView().setEnabled(countAfterToggle >0);
        }

        if(activity.maxCount <=1){
            activity.setRightTitle(R.string.done);
        } else{
            activity.setRightTitle(activity.getString(R.string.done_with_count,countAfterToggle,activity.maxCount));
        }

        // Single-pick mode: tapping a photo that is not already selected clears the earlier
        // selection, so at most one stays checked, and the toggle is allowed.
        if (activity.maxCount <=1) {
            List<Photo> photos = activity.pickerFragment.getPhotoGridAdapter().getSelectedPhotos();
            if(!photos.contains(photo)){
                photos.clear();
                activity.pickerFragment.getPhotoGridAdapter().notifyDataSetChanged();
            }
            return true;
        } else if (countAfterToggle > activity.maxCount) {
            Toast.makeText(activity.getActivity(), activity.getString(R.string.over_max_count_tips, activity.maxCount), Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }
}
