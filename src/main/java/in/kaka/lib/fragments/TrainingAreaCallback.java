package in.kaka.lib.fragments;

import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.models.TrainingAreaInfo;
import in.kaka.lib.network.ParseListModelListener;

import java.util.List;

/**
 * 训练场列表获取监听器
 */
class TrainingAreaCallback extends ParseListModelListener<TrainingAreaInfo> {
    final TrainingAreaFragment fragment;
    /**
     * Set from the isLoadMore argument: true means a load-more request, false a first load,
     * refresh or new region.
     */
    final boolean loadMore;

    TrainingAreaCallback(TrainingAreaFragment fragment, Class clazz, boolean loadMore) {
        super(clazz);
        this.fragment = fragment;
        this.loadMore = loadMore;
    }

    @Override
    public void onListResponse(List<TrainingAreaInfo> list, int count, int pageNum) {
        // Only load-more appends; any other load replaces the list.
        if (loadMore) {
            fragment.appendData(list);
        } else {
            fragment.onLoadSuccess(list);
        }
    }

    @Override
    public void handleInfo(BaseInfo info) {
        super.handleInfo(info);
        fragment.showError();
    }
}
