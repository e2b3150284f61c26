/*
 * Paged, refreshable list of training areas; picking one returns it to the calling activity in a
 * RESULT_OK intent. With no region id in the arguments and no regions loaded, lazyLoad first
 * fetches the region tree through RegionListCallback, which fills the region menu. Picking a
 * street in that menu sets regionId and reloads the list. With a region id, the menu is hidden and
 * areas are requested at once. TrainingAreaRequest reads regionId at send time, and
 * TrainingAreaCallback replaces the list on a fresh load and appends to it on load-more.
 */
package in.kaka.lib.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import in.kaka.lib.R;
import in.kaka.lib.fragments.base.ListFragment;
import in.kaka.lib.models.RegionInfo;
import in.kaka.lib.models.TrainingAreaInfo;
import in.kaka.lib.network.ApiUrls;
import in.kaka.lib.network.VolleyManager;
import in.kaka.lib.network.request.RegionListRequest;
import in.kaka.lib.views.recycler.adapter.ItemDataSource;
import in.kaka.lib.views.recycler.adapter.MultiTypeAdapter;
import in.kaka.lib.views.c.TrainingAreaHolder;
import in.kaka.lib.views.widget.expandtabview.ExpandTabView;
import in.kaka.lib.views.widget.expandtabview.ViewMiddle;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择运动地点
 */
public class TrainingAreaFragment extends ListFragment<TrainingAreaInfo> {
    /**
     * Package-private so that RegionSelectListener can close its popup.
     */
    ExpandTabView expandedMenu;
    private ViewMiddle regionMenu;
    /**
     * Null until RegionListCallback stores the tree; onRegionSelected reads element 0 as the root
     * whose children are the districts.
     */
    List<RegionInfo> regions;//所有区域

    /**
     * -1 means no region has been chosen, in which case TrainingAreaRequest sends no regionId
     * parameter.
     */
    int regionId = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Falls back to -1 when the extra is absent.
            regionId =  getArguments().getInt("extra_regionId", -1);
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.traing_area_list, container, false);
    }

    @Override
    protected void initViews() {
        super.initViews();
        expandedMenu = findView(R.id.expanded_menu);

        if (getArguments() != null) {
            String title = getArguments().getString("extra_title");
            setTitle(title);
        }
    }

    @Override
    protected void initData() {
        // Delegates to lazyLoad, which decides between loading regions first and loading areas
        // directly.
        lazyLoad();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
    }

    /**
     * Builds a single tab whose content is the ViewMiddle list; selections reach onRegionSelected
     * through RegionSelectListener.
     */
    private void initRegionMenu() {
        ViewMiddle.SelectListener listener = new RegionSelectListener(this);
        regionMenu = new ViewMiddle(getActivity());
        regionMenu.setOnSelectListener(listener);
        ArrayList<View> mViews = new ArrayList<>();
        ArrayList<String> mTextArray = new ArrayList<>();
        mTextArray.add("区域");
        mViews.add(regionMenu);
        expandedMenu.initTabs(mTextArray, mViews);
    }

    @Override
    protected MultiTypeAdapter<TrainingAreaInfo> createAdapter() {
        return new MultiTypeAdapter<>(R.layout.training_area_list_item, TrainingAreaHolder.class, getItems());
    }

    @Override
    public void onClickRight() {
        if (isAdded()) {
            // The right title-bar action opens or closes the region menu; the isAdded guard
            // matters because showRegionMenu calls this from a network callback.
            expandedMenu.toggle();
        }
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    protected boolean isRefreshable() {
        return true;
    }

    @Override
    protected void lazyLoad() {
        //没有默认区域，则加载
        if (regionId == -1 && regions == null) {
            initRegionMenu();
            loadRegions();
        } else {
            // The menu is hidden only while no region tree is held; once regions exist, later
            // calls keep the menu and just request areas again.
            if (regions == null) {
                expandedMenu.setVisibility(View.GONE);
                showProgress();
            }
            requestTrainingAreas(false);
        }
    }

    @Override
    protected void onLoadMore() {
        requestTrainingAreas(true);
    }

    @Override
    protected void onItemClick(ItemDataSource<TrainingAreaInfo> dataSource, View v, TrainingAreaInfo itemData, int pos) {
        // The whole item is put as the extra, so TrainingAreaInfo has to be a type putExtra
        // accepts, such as Parcelable or Serializable.
        Intent data = new Intent();
        data.putExtra("extra_areaInfo", itemData);
        getActivity().setResult(Activity.RESULT_OK, data);
        finishActivity();
    }

    void onRegionSelected(int selectedGroupPos, int selectedChildPos) {
        if (regions != null && !regions.isEmpty()) {
            // The first region is taken as the root: selectedGroupPos indexes its children (the
            // districts), and selectedChildPos indexes that district's children (the streets).
            RegionInfo cityRegion = regions.get(0);
            List<RegionInfo> districts = cityRegion.getChildren();
            if (districts != null && selectedGroupPos <= districts.size()) {

                RegionInfo district = districts.get(selectedGroupPos);

                List<RegionInfo> streets = district.getChildren();
                if (streets != null) {
                    // The title changes to the district name whenever the district has a street
                    // list, even when the chosen street matches the current region.
                    setTitle(district.getName());
                    if (streets != null && selectedChildPos <= streets.size()) {
                        RegionInfo region = streets.get(selectedChildPos);
                        // Reloads only when the street's id differs, so picking the current street
                        // again keeps the list as it is.
                        if (regionId != region.getRegionId()) {
                            regionId = region.getRegionId();

                            reload();
                        }
                    }
                }
            }
        }
    }

    final void showRegionMenu() {
        // Relies on initRegionMenu having created regionMenu, which holds because loadRegions is
        // only called after it. The first district is preselected, and the menu is then opened
        // through onClickRight.
        regionMenu.setData(RegionInfo.getDistricts(regions), RegionInfo.getStreets(regions));
        regionMenu.setDefaultSelect(0);

        onClickRight();
    }

    private void loadRegions() {
        // Shows a loading message while the region tree is fetched.
        showLoadingText("正在获取所有区域");
        VolleyManager.add(new RegionListRequest(new RegionListCallback(this, RegionInfo.class)));
    }

    /**
     * Loads the picked region's areas; the callback puts them in place of the listed ones.
     */
    private void reload() {
        requestTrainingAreas(false);
    }

    private void requestTrainingAreas(boolean isLoadMore) {
        // Each request, fresh or load-more, shows a loading message; the flag only decides how the
        // callback merges the result.
        showLoadingText("获取训练场信息");
        VolleyManager.add(new TrainingAreaRequest(this, ApiUrls.TRAINING_AREA_LIST,
                new TrainingAreaCallback(this, TrainingAreaInfo.class, isLoadMore)));
    }
}
