// Stand-in for cn.bingoogolapple.swipeitemlayout.BGASwipeItemLayout (bga-swipeitemlayout), which
// can't be had. A row layout whose front view (the last child) slides left under a horizontal
// swipe to uncover the action views (the other children, laid out side by side at the right edge).
package cn.bingoogolapple.swipeitemlayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class BGASwipeItemLayout extends FrameLayout {

    public interface BGASwipeItemLayoutDelegate {
        void onBGASwipeItemLayoutOpened(BGASwipeItemLayout swipeItemLayout);

        void onBGASwipeItemLayoutClosed(BGASwipeItemLayout swipeItemLayout);

        void onBGASwipeItemLayoutStartOpen(BGASwipeItemLayout swipeItemLayout);
    }

    private BGASwipeItemLayoutDelegate delegate;
    private final int touchSlop;
    private float downX;
    private float downY;
    private float lastX;
    private boolean dragging;
    private boolean opened;
    /** Width of the action views, the farthest the front view slides. */
    private int actionWidth;
    private ValueAnimator animator;

    public BGASwipeItemLayout(Context context) {
        this(context, null);
    }

    public BGASwipeItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BGASwipeItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setDelegate(BGASwipeItemLayoutDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * Slides the front view back over the action views; the delegate hears it closed at the end.
     */
    public void closeWithAnim() {
        settle(false);
    }

    private View getFrontView() {
        return getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int end = right - left - getPaddingRight();
        for (int i = getChildCount() - 2; i >= 0; i--) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int width = child.getMeasuredWidth();
            child.layout(end - width, getPaddingTop(), end, getPaddingTop() + child.getMeasuredHeight());
            end -= width;
        }
        actionWidth = right - left - getPaddingRight() - end;
        View front = getFrontView();
        if (front != null && animator == null && !dragging) {
            front.setTranslationX(opened ? -actionWidth : 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onDown(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                checkStartDrag(ev);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View front = getFrontView();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onDown(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    checkStartDrag(ev);
                }
                if (dragging && front != null) {
                    float offset = front.getTranslationX() + ev.getX() - lastX;
                    front.setTranslationX(Math.max(-actionWidth, Math.min(0, offset)));
                    lastX = ev.getX();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging && front != null) {
                    dragging = false;
                    // Past half the action width it opens, otherwise it falls back closed.
                    settle(front.getTranslationX() < -actionWidth / 2f);
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void onDown(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        lastX = downX;
        dragging = false;
    }

    private void checkStartDrag(MotionEvent ev) {
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        if (!dragging && actionWidth > 0 && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
            dragging = true;
            lastX = ev.getX();
            stopAnimation();
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            if (!opened && delegate != null) {
                delegate.onBGASwipeItemLayoutStartOpen(this);
            }
        }
    }

    private void stopAnimation() {
        if (animator != null) {
            ValueAnimator running = animator;
            animator = null;
            running.cancel();
        }
    }

    /**
     * Animates the front view to the open or closed place; the state and the delegate change when
     * it gets there.
     */
    private void settle(final boolean open) {
        final View front = getFrontView();
        stopAnimation();
        if (front == null) {
            return;
        }
        float target = open ? -actionWidth : 0;
        if (front.getTranslationX() == target) {
            setOpened(open);
            return;
        }
        animator = ValueAnimator.ofFloat(front.getTranslationX(), target);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                front.setTranslationX((Float) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (animation == animator) {
                    animator = null;
                    setOpened(open);
                }
            }
        });
        animator.start();
    }

    private void setOpened(boolean open) {
        if (opened == open) {
            return;
        }
        opened = open;
        if (delegate != null) {
            if (open) {
                delegate.onBGASwipeItemLayoutOpened(this);
            } else {
                delegate.onBGASwipeItemLayoutClosed(this);
            }
        }
    }
}
