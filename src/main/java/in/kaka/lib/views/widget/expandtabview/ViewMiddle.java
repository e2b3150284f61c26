/*
 * Two-column chooser: a first-level list and an optional second-level list whose items depend on
 * the selected first-level entry. setData copies the group names, maps each group index to its
 * child list, and hides the second column and the separator when no children are given. Package
 * fields hold the current indices, texts and the child picked for each group.
 * GroupItemClickListener and SecondItemClickListener update these fields on taps and call back
 * into loadSecondItems and restoreSelection. Results leave through SelectListener.
 */
package in.kaka.lib.views.widget.expandtabview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import in.kaka.lib.R;
import in.kaka.lib.views.adapter.ExpandChooseAdapter;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ViewMiddle extends LinearLayout implements ExpandTabChild{

	private ListView firstListView;
	private ListView secondListView;
    private View separatorLine;//两个listview分隔线

	ExpandChooseAdapter firstAdapter;//一级的listview的adapter
	private ExpandChooseAdapter secondAdapter;//二级的listview的adapter

	ArrayList<String> firstItems = new ArrayList<String>();//保存一级列表的数据
	LinkedList<String> secondItems = new LinkedList<String>();//保存二级列表的数据
	/**
	 * Keyed by first-level index; when it is empty the view works in single-column mode.
	 */
	SparseArray<List<String>> childItemsMap = new SparseArray<List<String>>();
	int firstIndex = 0;//一级列表的选中位置
	int secondIndex = 0;//二级列表选中位置
	String showText = "";
	String lastText = "";
	SelectListener selectListener;
	/**
	 * Maps a first-level index to the child index last picked under it; a missing key means no
	 * child has been picked there yet.
	 */
	SparseArray<Integer> savedPositions = new SparseArray<Integer>();

	public interface SelectListener {
		public void onSelect(View view, int firstIndex, int secondIndex,
				String showText);
	}

	public ViewMiddle(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ViewMiddle(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		mInflater.inflate(R.layout.expand_tab_view, this, true);
		firstListView = (ListView) findViewById(R.id.listView);
		secondListView = (ListView) findViewById(R.id.listView2);
        separatorLine = findViewById(R.id.seprateLine);
	}

	/**
	 * Moves both lists to the same row index.
	 */
	public void setDefaultSelect(int position) {
		firstListView.setSelection(position);
		secondListView.setSelection(position);
	}

	public String getShowText() {
		return showText;
	}
	
	public void setOnSelectListener(SelectListener selectListener) {
		this.selectListener = selectListener;
	}


	@Override
	public void onHide() {
	}

	@Override
	public void onShow() {
	}

	public void setItems(List<String> items){
		setData(items, null);
	}

	/**
	 * Children beyond the number of groups are ignored, and groups beyond the number of child
	 * lists get no entry. For example, 3 groups with 2 child lists map only keys 0 and 1, so
	 * choosing group 2 leaves the second list empty.
	 */
	public void setData(List<String> firstValues, List<List<String>> secondValues) {

		firstItems.clear();
		if (firstValues != null) {
			firstItems.addAll(firstValues);
		}

		childItemsMap.clear();
		if (secondValues != null && secondValues.size() > 0 && firstValues != null) {

			for (int i = 0; i < firstValues.size(); i++) {
				if (i < secondValues.size()) {
					List<String> child = secondValues.get(i);
					childItemsMap.put(i, child);
				}
			}
		}

		if(childItemsMap.size() == 0) {
			secondListView.setVisibility(GONE);
            separatorLine.setVisibility(GONE);
		} else {
			secondListView.setVisibility(VISIBLE);
            separatorLine.setVisibility(VISIBLE);
		}

		initFirstAdapter();
		refreshSecondList();
		setDefaultSelect(0);
	}

	/**
	 * The adapter is built once. Later calls only reapply firstIndex as the selection.
	 */
	private void initFirstAdapter(){
		if (firstAdapter == null) {
			firstAdapter = new ExpandChooseAdapter(getContext(), firstItems, getGroupBackgroundResId(), R.drawable.expand_item_selector);
			firstAdapter.setTextSize(17f);
			firstAdapter.setSelectedPositionSilently(firstIndex);
			firstListView.setAdapter(firstAdapter);

			firstAdapter.setOnItemSelectedListener(new GroupItemClickListener(this));

		} else {
			firstAdapter.setSelection(firstIndex);
		}
	}

	private int getGroupBackgroundResId() {
		return R.drawable.common_selected_drawable;
	}

	/**
	 * The first call loads the children of firstIndex before building the adapter. Later calls
	 * reload only when secondItems is empty, and then take showText from secondIndex if that index
	 * is in range.
	 */
	private void refreshSecondList(){
		if (secondAdapter == null) {
			loadSecondItems();
			secondAdapter = new ExpandChooseAdapter(getContext(), secondItems, R.drawable.common_selected_drawable, R.drawable.expand_item_selector);

			secondAdapter.setSelectedPositionSilently(secondIndex);
			secondListView.setAdapter(secondAdapter);

			secondAdapter.setOnItemSelectedListener(new SecondItemClickListener(this));
		} else {
			if(secondItems.isEmpty()){
				loadSecondItems();
				if(secondIndex < secondItems.size()){
					lastText = secondItems.get(secondIndex);
					showText = lastText;
				}
			}
			secondAdapter.setSelection(secondIndex);
		}
	}

	/**
	 * Skipped when firstIndex is -1. With an empty map, secondItems is left as it is. Otherwise it
	 * is replaced by the children of firstIndex, or emptied if that group has none.
	 */
	final void loadSecondItems(){
		if (firstIndex != -1 || firstIndex >= childItemsMap.size()) {
			List<String> child = childItemsMap.get(firstIndex);
			if (childItemsMap.size() > 0) {
				secondItems.clear();
				if(child!=null){
					secondItems.addAll(child);
				}
			}
		}
	}

	/**
	 * Needs secondAdapter, which exists only after setData. A saved child is selected and scrolled
	 * to; with no saved child the selection is cleared, so no highlight carries over from another
	 * group.
	 */
	final void restoreSelection() {
		if (firstIndex != -1) {
			Integer sel = savedPositions.get(firstIndex);
			if (sel != null) {
				secondAdapter.setSelection(sel);
				secondListView.setSelection(sel);
			} else {
				secondAdapter.clearSelection();
			}
		}
	}
}
