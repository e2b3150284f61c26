/*
 * Builds a horizontal strip of toggle tabs, and each tab owns a panel that drops down in one
 * shared PopupWindow below the strip. initTabs wraps each source view in a RelativeLayout sized to
 * a fraction of the screen height, inflates a toggle button for it and adds thin dividers between
 * the buttons. A button click unchecks the other buttons, records currentIndex and toggleButton,
 * tells the listener, and calls toggleDropDown, which creates the popup on first use and then
 * shows, swaps or hides the panel. Panels that implement ExpandTabChild get onShow and onHide
 * calls along the way. The context must be an Activity, because init reads the screen size through
 * it.
 */
package in.kaka.lib.views.widget.expandtabview;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import in.kaka.lib.R;
import in.kaka.lib.util.ToastUtils;

import java.util.ArrayList;

public class ExpandTabView extends LinearLayout implements PopupWindow.OnDismissListener {
	private ArrayList<String> titles = new ArrayList<String>();
	private ArrayList<RelativeLayout> layouts = new ArrayList<RelativeLayout>();
	private ArrayList<ToggleButton> buttons = new ArrayList<ToggleButton>();
	private Context context;
	/**
	 * Index of the tab whose panel is shown or was last chosen; the click handler reads it from
	 * the button tag.
	 */
	int currentIndex;
	private final int defaultIndex = 0;

	private int screenWidth;
	private int screenHeight;
	/**
	 * Panel height is screen height times this ratio, so a 1920 px screen gives (int) 998.4 = 998
	 * px.
	 */
	private float heightRatio = 0.52f;
	/**
	 * Created by the first toggleDropDown and then reused for every tab, with only its content
	 * view swapped.
	 */
	PopupWindow popupWindow;
	/**
	 * Button of the last clicked tab; it stays null until a tab is clicked.
	 */
	ToggleButton toggleButton;
	private int dropDownOffset;

	/**菜单显示、隐藏事件监听*/
	public interface OnButtonClickListener {
		public void onButtonClick(int position);
	}

	public void setTitle(String title) {
	}

	@SuppressWarnings("deprecation")
	public void initTabs(ArrayList<String> titleArray,ArrayList<View> sourceViews) {
		if (context != null){
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			titles = titleArray;
			for (int i = 0; i < sourceViews.size(); i++) {
				RelativeLayout r = new RelativeLayout(context);
				int height = (int) (screenHeight * heightRatio);
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT, height);

				r.addView(sourceViews.get(i), params);
				layouts.add(r);
				r.setOnKeyListener(keyListener);
				r.setTag(0);
				View view = inflater.inflate(R.layout.expand_tab_button, this, false);
				ToggleButton button = (ToggleButton) view.findViewById(R.id.tabButton);

				addView(view);
				TextView temp_tv = new TextView(context);
				temp_tv.setBackgroundColor(getResources().getColor(R.color.divide_color));
				// Dividers go only between buttons, so n tabs get n-1 dividers, each 2 px wide
				// with 5dp top and bottom margins.
				if (i < sourceViews.size()-1) {
					LayoutParams ly = new LayoutParams(2, LayoutParams.FILL_PARENT);
					ly.topMargin = ToastUtils.dpToPx(getContext(),5f);
					ly.bottomMargin = ToastUtils.dpToPx(getContext(),5f);
					addView(temp_tv, ly);
				}

				buttons.add(button);

				// The tag holds the tab index, and the click handler reads it back as
				// currentIndex.
				button.setTag(i);
				button.setText(this.titles.get(i));

				// A tap on the panel area itself closes the popup and unchecks the current tab.
				r.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dismissPopup();
					}
				});
				r.setBackgroundColor(context.getResources().getColor(R.color.popup_main_background));
				button.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// By the time onClick runs, the ToggleButton has already flipped its own
						// checked state. The clicked button then either reports its index and
						// opens the drop-down, or reports -1. Every other button is unchecked.
						for (ToggleButton tButton : buttons) {
							if (tButton != v) {
								tButton.setChecked(false);
							} else {
								currentIndex = (Integer) v.getTag();
								toggleButton = tButton;
								
								if (((ToggleButton) v).isChecked()) {
									if(buttonClickListener!=null){
										buttonClickListener.onButtonClick(currentIndex);
									}
									toggleDropDown();
								}else{
									if(buttonClickListener!=null){
										buttonClickListener.onButtonClick(-1);
									}
								}
							}
						}
					}
				});
			}
		}
	}

	/**
	 * Gets the tab index when a tab is checked and -1 when the clicked tab is unchecked; it may be
	 * null.
	 */
	OnButtonClickListener buttonClickListener;
	public void setOnButtonClickListener(OnButtonClickListener l){
		buttonClickListener = l;
	}
	
	public void show(){
		// toggleDropDown shows the popup only while the current tab's button is checked.
		if (toggleButton != null) {
			toggleButton.setChecked(true);
		}
		toggleDropDown();
	}
	
	public void hidePopup(){
		if(popupWindow != null && popupWindow.isShowing()){
			dismissPopup();
		}
	}

	public void toggle() {
		if(popupWindow!=null && popupWindow.isShowing()){
			hidePopup();
		}else{
			show();
		}
	}

	/**
	 * currentIndex must be a valid index into layouts, so calling this with no tabs throws. The
	 * popup spans screenWidth by screenHeight and is not focusable. If no tab has been clicked
	 * yet, the panel for currentIndex is shown without looking at any button.
	 */
	final void toggleDropDown() {
		if (popupWindow == null) {
			popupWindow = new PopupWindow(layouts.get(currentIndex),
					screenWidth, screenHeight);
			popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
			popupWindow.setFocusable(false);
			popupWindow.setOutsideTouchable(true);
			// A background drawable is what lets touches outside the popup dismiss it.
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
		}
		
		if (toggleButton == null) {
			showAt(currentIndex);
		}else{
			if (toggleButton.isChecked()) {
				if (!popupWindow.isShowing()) {
					showAt(currentIndex);
				} else {
					// Switching tabs while the popup is open dismisses it, and onDismiss reopens
					// it with the new panel. The dismiss listener is set only here and cleared in
					// onDismiss, so other dismissals do not reopen it. The panel shown so far is
					// told it hides before the new one is put in.
					onPopupHidden();
					popupWindow.setOnDismissListener(this);
					popupWindow.dismiss();
				}
			}
			else {
				// If the button is unchecked and the popup is showing, it is hidden and its panel
				// is told so; a popup that is already hidden is left alone.
				if (popupWindow.isShowing()) {
					popupWindow.dismiss();
					onPopupHidden();
				}
			}
		}
	}

	/**
	 * Tells the child of the currentIndex panel that it is about to show. The content view is
	 * replaced only when a different panel is needed, and the popup is anchored below this strip,
	 * shifted down by dropDownOffset.
	 */
	private void showAt(int index) {
		View currentView = layouts.get(currentIndex).getChildAt(0);
		if(currentView instanceof ExpandTabChild) {
			((ExpandTabChild) currentView).onShow();
		}

		if (popupWindow.getContentView() != layouts.get(index)) {
			popupWindow.setContentView(layouts.get(index));
		}
		popupWindow.showAsDropDown(this, 0, dropDownOffset);
	}

	/**
	 * Returns true only when a showing popup was closed. It also unchecks the current tab, so the
	 * next click on that tab opens the popup again.
	 */
	public boolean dismissPopup() {
		boolean dismiss = false;
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
			onPopupHidden();
			if(toggleButton!=null){
				toggleButton.setChecked(false);
			}
			dismiss = true;
		}
		return dismiss;
	}

	public ExpandTabView(Context context) {
		super(context);
		this.currentIndex = 0;
		
		init(context);
	}

	public ExpandTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.currentIndex = 0;

		init(context);
	}

	/**
	 * The first back press (repeat count 0) closes the popup and consumes the event; all other
	 * keys pass through.
	 */
	private OnKeyListener keyListener = new OnKeyListener() {

		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK
					&& event.getRepeatCount() == 0) {
				dismissPopup();
				return true;
			}
			return false;
		}
	};

	/**
	 * Needs an existing popup whose content is a RelativeLayout. It notifies the child of the
	 * panel that is in the popup now, before any swap.
	 */
	private void onPopupHidden() {
		View currentView = ((RelativeLayout) popupWindow.getContentView()).getChildAt(0);
		if(currentView instanceof ExpandTabChild) {
			((ExpandTabChild) currentView).onHide();
		}
	}

	/**
	 * Casting to Activity throws a ClassCastException for any other context. The screen size is
	 * read once, so later rotation does not change it.
	 */
	private void init(Context context) {
		this.context = context;
		screenWidth = ((Activity)this.context).getWindowManager()
				.getDefaultDisplay().getWidth();
		screenHeight = ((Activity)this.context).getWindowManager()
				.getDefaultDisplay().getHeight();
		setOrientation(HORIZONTAL);
	}

	@Override
	public void onDismiss() {
		showAt(currentIndex);
		popupWindow.setOnDismissListener(null);
	}
}
