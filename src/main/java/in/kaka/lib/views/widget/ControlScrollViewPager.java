package in.kaka.lib.views.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Swiping is off until setScrollable(true). While off, touches are never intercepted, so child
 * views still receive them, and the pager itself does not page on them.
 */
public class ControlScrollViewPager extends ViewPager {
    private boolean scrollable = false;

    public ControlScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return scrollable ? super.onInterceptTouchEvent(event) : false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return scrollable ? super.onTouchEvent(event) : false;
    }
}
