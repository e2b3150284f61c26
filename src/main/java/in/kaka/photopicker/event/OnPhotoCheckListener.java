package in.kaka.photopicker.event;

import in.kaka.photopicker.entity.Photo;

/**
 * Implementations decide every toggle; returning false leaves the photo's check as it was.
 */
public interface OnPhotoCheckListener {

    /**
     * Called before a photo's check is toggled; the toggle happens only when this returns true.
     *
     * @param wasChecked   whether the photo is checked before the toggle
     * @param checkedCount the number of checked photos before the toggle
     */
    boolean onPhotoCheck(int position, Photo photo, boolean wasChecked, int checkedCount);
}
