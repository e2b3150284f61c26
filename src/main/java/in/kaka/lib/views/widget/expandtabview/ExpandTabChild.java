package in.kaka.lib.views.widget.expandtabview;

/**
 * A tab's popup content; ExpandTabView tells it when its popup is shown and hidden.
 */
public interface ExpandTabChild {
	void onShow();

	void onHide();
}
