/*
 * Keeps the pager activity's position title current by updating it on every scroll callback, so
 * the title follows the pager's current item while swiping.
 */
package in.kaka.photopicker;

import android.support.v4.view.ViewPager;

class PhotoPagerPageListener implements ViewPager.OnPageChangeListener {

        final PhotoPagerActivity activity;

        PhotoPagerPageListener(PhotoPagerActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            activity.updateTitle();
        }

        @Override
        public void onPageSelected(int position) {

        }
    }
