/*
 * Keeps TeacherDetailFragment's photo position text in step with the pager by passing each
 * selected page index to updateIndicator.
 */
package in.kaka.lib.fragments;

import android.support.v4.view.ViewPager;

class PagerListener extends ViewPager.SimpleOnPageChangeListener {

    final TeacherDetailFragment fragment;


    PagerListener(final TeacherDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        fragment.updateIndicator(position);
    }

}
