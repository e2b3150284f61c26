/*
 * Receives the region tree for TrainingAreaFragment, stores it in the fragment, fills the region
 * menu and shows the content. After the parent's handling of returned info, it switches the
 * fragment to its error state.
 */
package in.kaka.lib.fragments;

import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.models.RegionInfo;
import in.kaka.lib.network.ParseListModelListener;

import java.util.List;

/**
 * 区域获取
 */
class RegionListCallback extends ParseListModelListener<RegionInfo> {
    final TrainingAreaFragment fragment;

    RegionListCallback(TrainingAreaFragment fragment, Class clazz) {
        super(clazz);
        this.fragment = fragment;
    }

    @Override
    public void onListResponse(List<RegionInfo> list, int count, int pageNum) {
        // Stored before showRegionMenu, which reads regions to build the menu data.
        fragment.regions = list;
        fragment.showRegionMenu();
        fragment.showContent();
    }

    @Override
    public void handleInfo(BaseInfo info) {
        super.handleInfo(info);
        fragment.showError();
    }
}
