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
     * Set from the isLoadMore argument: true means a load-more request, false a first load or
     * refresh.
     */
    final boolean replace;

    TrainingAreaCallback(TrainingAreaFragment fragment, Class clazz, boolean replace) {
        super(clazz);
        this.fragment = fragment;
        this.replace = replace;
    }

    @Override
    public void onListResponse(List<TrainingAreaInfo> list, int count, int pageNum) {
        // True goes to onLoadSuccess and false to appendData.
        if (replace) {
            fragment.onLoadSuccess(list);
        } else {
            fragment.appendData(list);
        }
    }

    @Override
    public void handleInfo(BaseInfo info) {
        super.handleInfo(info);
        fragment.showError();
    }
}
