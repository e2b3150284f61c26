package in.kaka.lib.views.widget;

/**
 * The platform GradientDrawable with a named setter for its fill colour.
 */
public class GradientDrawable extends android.graphics.drawable.GradientDrawable {

    public void setSolidColor(int color) {
        setColor(color);
    }
}
