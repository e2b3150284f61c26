/*
 * Builds a title bar from the app_nav_titlebar layout with a left view, a centre title view and a
 * right checked text view, set up from AppNavTitleBar XML attributes and by public setters. The
 * constructor inflates the layout, binds the three views, makes this bar their click listener,
 * then sends each styled attribute through applyAttribute, which calls the same setters that code
 * uses later. A custom title view can replace the text title, and once it is set showTitle no
 * longer reveals the text title. Clicks go to an optional TitleBarListener, and a left click that
 * no listener consumes finishes the hosting Activity.
 */
package in.kaka.lib.views.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.StringRes;
import android.support.v7.widget.AppCompatCheckedTextView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.bingoogolapple.badgeview.BGABadgeCheckedTextView;

import in.kaka.lib.R;
import in.kaka.lib.util.ToastUtils;

public class AppNavTitleBar extends RelativeLayout implements View.OnClickListener {

    /**
     * Typed as the badgeview library's checked text view, while getLeftCtv hands it out only as
     * its AppCompatCheckedTextView supertype.
     */
    private BGABadgeCheckedTextView leftCtv;
    private AppCompatCheckedTextView rightCtv;
    private AppCompatCheckedTextView titleCtv;
    /**
     * Null until setCustomTitle runs; once set, it stops showTitle from revealing titleCtv and
     * lets onClick report its clicks as title clicks.
     */
    private View customTitle;
    /**
     * Wanted visibility of the left view, shown by default; updateLeftVisibility reapplies it
     * after every left text or drawable change.
     */
    private boolean leftVisible = true;

    /**
     * Optional; while it is null, left clicks finish the Activity and title or right clicks do
     * nothing.
     */
    private TitleBarListener listener;

    public AppNavTitleBar(Context context) {
        this(context, null);
    }

    public AppNavTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AppNavTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates into this bar, so the layout's views become its children. bindViews must follow
        // because it finds them by id, and readStyleAttributes must come after bindViews because
        // every attribute writes to those views.
        View.inflate(getContext(), R.layout.app_nav_titlebar, this);

        bindViews();
        setClickListeners();
        readStyleAttributes(getContext(), attrs);
    }

    private void readStyleAttributes(final Context context, final AttributeSet attrs) {
        // R.style.AppBarStyle is the default style resource, so its values apply wherever the XML
        // leaves an attribute unset.
        final TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.AppNavTitleBar, 0, R.style.AppBarStyle);

        // Only indices present in the XML or the default style are visited, so setters for absent
        // attributes never run and those views keep their layout defaults.
        final int N = a.getIndexCount();
        for (int i = 0; i < N; ++i) {
            applyAttribute(a.getIndex(i), a);
        }
        // Returns the TypedArray to the framework; it must not be read after this.
        a.recycle();
    }

    protected void bindViews() {
        leftCtv = findView(R.id.titlebar_left);
        rightCtv = findView(R.id.titlebar_right);
        titleCtv = findView(R.id.titlebar_title);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * All three views report to onClick, which tells them apart by view id.
     */
    protected void setClickListeners() {
        leftCtv.setOnClickListener(this);
        titleCtv.setOnClickListener(this);
        rightCtv.setOnClickListener(this);
    }

    /**
     * Maps one styled attribute index to the matching setter or view property, and indices it does
     * not know are ignored. The fallback passed to each getDimensionPixelSize is used only if the
     * attribute has no value at that index.
     */
    protected void applyAttribute(int attr, TypedArray a) {
        if (attr == R.styleable.AppNavTitleBar_bar_leftText) {
            setLeftText(a.getText(attr));
        } else if (attr == R.styleable.AppNavTitleBar_bar_titleText) {
            setTitleText(a.getText(attr));
        } else if (attr == R.styleable.AppNavTitleBar_bar_rightText) {
            setRightText(a.getText(attr));
        } else if (attr == R.styleable.AppNavTitleBar_bar_leftDrawable) {
            setLeftDrawable(a.getDrawable(attr));
        } else if (attr == R.styleable.AppNavTitleBar_bar_titleDrawable) {
            setTitleDrawable(a.getDrawable(attr));
        } else if (attr == R.styleable.AppNavTitleBar_bar_rightDrawable) {
            setRightDrawable(a.getDrawable(attr));
        } else if (attr == R.styleable.AppNavTitleBar_bar_leftAndRightTextSize) {
            // The size is already in pixels, so it is applied with COMPLEX_UNIT_PX to avoid
            // scaling it a second time; the fallback is 12sp.
            final int size = a.getDimensionPixelSize(
                    attr,
                    ToastUtils.spToPx(getContext(), 12)
            );
            leftCtv.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            rightCtv.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        } else if (attr == R.styleable.AppNavTitleBar_bar_titleTextSize) {
            final int size = a.getDimensionPixelSize(
                    attr,
                    ToastUtils.spToPx(getContext(), 16)
            );
            titleCtv.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        } else if (attr == R.styleable.AppNavTitleBar_bar_leftAndRightTextColor) {
            // A color state list lets both side views show different colors for states such as
            // pressed or checked.
            leftCtv.setTextColor(a.getColorStateList(attr));
            rightCtv.setTextColor(a.getColorStateList(attr));
        } else if (attr == R.styleable.AppNavTitleBar_bar_titleTextColor) {
            titleCtv.setTextColor(a.getColorStateList(attr));
        } else if (attr == R.styleable.AppNavTitleBar_bar_titleDrawablePadding) {
            titleCtv.setCompoundDrawablePadding(
                    a.getDimensionPixelSize(
                            attr,
                            ToastUtils.dpToPx(getContext(), 3)
                    )
            );
        } else if (attr == R.styleable.AppNavTitleBar_bar_leftDrawablePadding) {
            leftCtv.setCompoundDrawablePadding(
                    a.getDimensionPixelSize(
                            attr,
                            ToastUtils.dpToPx(getContext(), 3)
                    )
            );
        } else if (attr == R.styleable.AppNavTitleBar_bar_rightDrawablePadding) {
            rightCtv.setCompoundDrawablePadding(
                    a.getDimensionPixelSize(
                            attr,
                            ToastUtils.dpToPx(getContext(), 3)
                    )
            );
        } else if (attr == R.styleable.AppNavTitleBar_bar_leftAndRightPadding) {
            final int padding = a.getDimensionPixelSize(
                    attr,
                    ToastUtils.dpToPx(getContext(), 10)
            );
            // Sets only horizontal padding; top and bottom padding are zeroed.
            leftCtv.setPadding(padding, 0, padding, 0);
            rightCtv.setPadding(padding, 0, padding, 0);
        } else if (attr == R.styleable.AppNavTitleBar_bar_leftMaxWidth) {
            setLeftCtvMaxWidth(a.getDimensionPixelSize(
                    attr,
                    ToastUtils.dpToPx(getContext(), 85)
            ));
        } else if (attr == R.styleable.AppNavTitleBar_bar_rightMaxWidth) {
            setRightCtvMaxWidth(a.getDimensionPixelSize(
                    attr,
                    ToastUtils.dpToPx(getContext(), 85)
            ));
        } else if (attr == R.styleable.AppNavTitleBar_bar_titleMaxWidth) {
            setTitleCtvMaxWidth(a.getDimensionPixelSize(
                    attr,
                    ToastUtils.dpToPx(getContext(), 144)
            ));
        } else if (attr == R.styleable.AppNavTitleBar_bar_isTitleTextBold) {
            // Fake bold thickens the paint's strokes without needing a bold typeface; the title
            // falls back to bold and the side views fall back to regular.
            titleCtv.getPaint().setFakeBoldText(a.getBoolean(attr, true));
        } else if (attr == R.styleable.AppNavTitleBar_bar_isLeftTextBold) {
            leftCtv.getPaint().setFakeBoldText(a.getBoolean(attr, false));
        } else if (attr == R.styleable.AppNavTitleBar_bar_isRightTextBold) {
            rightCtv.getPaint().setFakeBoldText(a.getBoolean(attr, false));
        } else if (attr == R.styleable.AppNavTitleBar_bar_leftVisible) {
            // Stored so that later left text or drawable setters keep honouring it.
            leftVisible = a.getBoolean(attr, true);
            updateLeftVisibility();
        } else if (attr == R.styleable.AppNavTitleBar_bar_customTitleLayout) {
            // -1 is the fallback returned when the attribute holds no resource id, and that case
            // throws instead of inflating nothing.
            final int id = a.getResourceId(attr, -1);
            if (id == -1) {
                throw new IllegalArgumentException("Cannot find the custom layout resource");
            }

            // Inflated with no parent, so the root tag's layout params are not created and
            // setCustomTitle builds WRAP_CONTENT params.
            final View customLayout = View.inflate(getContext(), id, null);
            setCustomTitle(customLayout);
        }
    }

    /**
     * Places v centred between the left and right views and hides the text title. Existing layout
     * params are copied into RelativeLayout params, or WRAP_CONTENT is used when there are none.
     * The view is added to this bar's first child, so the inflated layout's root must be a
     * ViewGroup.
     */
    public void setCustomTitle(final View v) {
        RelativeLayout.LayoutParams layoutParams;
        if (v.getLayoutParams() == null) {
            layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
        } else {
            layoutParams = new RelativeLayout.LayoutParams(v.getLayoutParams());
        }

        // CENTER_IN_PARENT together with RIGHT_OF and LEFT_OF keeps the view between the side
        // views; both side margins are 10 converted through spToPx.
        layoutParams.addRule(CENTER_IN_PARENT);
        layoutParams.addRule(RelativeLayout.RIGHT_OF, leftCtv.getId());
        layoutParams.addRule(RelativeLayout.LEFT_OF, rightCtv.getId());
        layoutParams.rightMargin = ToastUtils.spToPx(getContext(), 10);
        layoutParams.leftMargin = ToastUtils.spToPx(getContext(), 10);
        v.setLayoutParams(layoutParams);

        ((ViewGroup)getChildAt(0)).addView(v);
        customTitle = v;
        // onClick reports clicks on this view through onClickTitle.
        customTitle.setOnClickListener(this);

        hideTitle();
    }

    public void setLeftCtvMaxWidth(final int maxWidth) {
        leftCtv.setMaxWidth(maxWidth);
    }

    public void setRightCtvMaxWidth(final int maxWidth) {
        rightCtv.setMaxWidth(maxWidth);
    }

    public void setTitleCtvMaxWidth(final int maxWidth) {
        titleCtv.setMaxWidth(maxWidth);
    }

    /**
     * INVISIBLE rather than GONE keeps the left view's space, so views placed RIGHT_OF it stay
     * put; disabling it stops clicks on a hidden view.
     */
    public void updateLeftVisibility() {
        leftCtv.setVisibility(leftVisible ? View.VISIBLE : View.INVISIBLE);
        leftCtv.setEnabled(leftVisible);
    }

    public void setLeftText(@StringRes int id) {
        setLeftText(getResources().getString(id));
    }

    /**
     * Resets visibility from leftVisible, so text set on a bar configured with bar_leftVisible
     * false stays hidden.
     */
    public void setLeftText(CharSequence title) {
        leftCtv.setText(title);
        updateLeftVisibility();
    }

    public void setLeftDrawable(Drawable leftDrawable) {
        // setCompoundDrawables draws a drawable with its current bounds, so they are set to its
        // intrinsic size first; a 24 by 24 icon gets bounds 0,0,24,24.
        leftDrawable.setBounds(0, 0, leftDrawable.getIntrinsicWidth(), leftDrawable.getIntrinsicHeight());
        leftCtv.setCompoundDrawables(leftDrawable, null, null, null);
        updateLeftVisibility();
    }

    /**
     * INVISIBLE keeps the title's slot in the layout.
     */
    public void hideTitle() {
        titleCtv.setVisibility(INVISIBLE);
    }

    private boolean hasNoCustomTitle() {
        return customTitle == null;
    }

    /**
     * Does nothing while a custom title exists, so setting title text or a title drawable cannot
     * make both titles visible.
     */
    public void showTitle() {
        if (hasNoCustomTitle()) {
            titleCtv.setVisibility(VISIBLE);
        }
    }

    public void setTitleText(CharSequence title) {
        titleCtv.setText(title);
        showTitle();
    }

    public void setTitleText(@StringRes int id) {
        setTitleText(getResources().getString(id));
    }

    public void setTitleDrawable(@DrawableRes int res) {
        setTitleDrawable(getContext().getResources().getDrawable(res));
    }

    /**
     * A null drawable clears the icon. A non-null drawable is sized to its intrinsic bounds and
     * drawn on the right of the title text.
     */
    public void setTitleDrawable(final Drawable drawable) {
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        titleCtv.setCompoundDrawables(null, null, drawable, null);
        showTitle();
    }

    /**
     * The view is both hidden and disabled, so an invisible right view cannot be clicked.
     */
    public void hideRight() {
        rightCtv.setVisibility(INVISIBLE);
        rightCtv.setEnabled(false);
    }

    public void showRight() {
        rightCtv.setVisibility(VISIBLE);
        rightCtv.setEnabled(true);
    }

    public void setRightText(CharSequence title) {
        rightCtv.setText(title);
        showRight();
    }

    public void setRightText(@StringRes int id) {
        setRightText(getResources().getString(id));
    }

    public void setRightDrawable(@DrawableRes int res) {
        setRightDrawable(getContext().getResources().getDrawable(res));
    }

    /**
     * Null clears the icon; otherwise the icon is drawn to the right of any right text. The view
     * is shown in both cases.
     */
    public void setRightDrawable(final Drawable drawable) {
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        rightCtv.setCompoundDrawables(null, null, drawable, null);
        showRight();
    }

    public void setLeftCtvChecked(final boolean checked) {
        leftCtv.setChecked(checked);
    }

    public void setTitleCtvChecked(final boolean checked) {
        titleCtv.setChecked(checked);
    }

    public void setRightCtvChecked(final boolean checked) {
        rightCtv.setChecked(checked);
    }

    public AppCompatCheckedTextView getLeftCtv() {
        return leftCtv;
    }

    public AppCompatCheckedTextView getRightCtv() {
        return rightCtv;
    }

    public AppCompatCheckedTextView getTitleCtv() {
        return titleCtv;
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.titlebar_left) {
            if (listener == null || !listener.onClickLeft()) {
                finishActivity();
            }
            return;
        }

        if (listener == null) {
            return;
        }

        // The custom title has no fixed id here, so it is matched by reference.
        if (id == R.id.titlebar_title || v == customTitle) {
            listener.onClickTitle();
        } else if (id == R.id.titlebar_right) {
            listener.onClickRight();
        }
    }

    public void setTitleBarListener(final TitleBarListener listener) {
        this.listener = listener;
    }

    private void finishActivity() {
        // Only an Activity context can be finished; with any other context, including a wrapper
        // around an Activity, a left click does nothing more.
        if (getContext() instanceof Activity) {
            ((Activity)getContext()).finish();
        }
    }

    /**
     * An unchecked cast to whatever type the caller assigns the result to; a wrong type fails with
     * ClassCastException at the caller's assignment.
     */
    protected <VT extends View> VT findView(final @IdRes int id) {
        return (VT)findViewById(id);
    }

    public interface TitleBarListener {
        /**
         * when returns true to intercept the click event, the Activity
         * will not finish itself
         * @return intercept the click event or not
         */
        boolean onClickLeft();
        /**
         * Called only when a listener is set.
         */
        void onClickRight();
        /**
         * Fires for both the text title and any custom title view.
         */
        void onClickTitle();
    }
}
