// Stand-in for cn.bingoogolapple.badgeview.BGABadgeCheckedTextView (bga-badgeview), which no served
// version has. Nothing in the app shows a badge, so this is a plain checkable text view.
package cn.bingoogolapple.badgeview;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckedTextView;
import android.util.AttributeSet;

public class BGABadgeCheckedTextView extends AppCompatCheckedTextView {

    public BGABadgeCheckedTextView(Context context) {
        super(context);
    }

    public BGABadgeCheckedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BGABadgeCheckedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
