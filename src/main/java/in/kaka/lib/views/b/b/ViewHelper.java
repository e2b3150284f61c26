package in.kaka.lib.views.b.b;

import android.support.annotation.IdRes;
import android.view.View;

/**
 * Holds a holder's item view and finds the views inside it by id.
 */
public class ViewHelper {

    private final View view;

    public ViewHelper(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }

    /**
     * Unchecked cast: the caller's expected type must match the view.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findView(@IdRes int id) {
        // Searches only inside this item view. An unknown id gives null; a wrong type fails with
        // ClassCastException where the caller assigns the result.
        return (T) view.findViewById(id);
    }
}
