package in.kaka.lib.views.b.c;

import android.content.Context;
import android.view.View;

import cn.bingoogolapple.swipeitemlayout.BGASwipeItemLayout;

import in.kaka.lib.R;
import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.views.recycler.adapter.SwipeMultiTypeAdapter;

/**
 * Base for rows that sit inside a swipe layout; the layout is looked up once at construction and
 * the adapter is attached afterwards through setAdapter.
 */
public abstract class SwipeViewHolder<T extends BaseInfo> extends BaseViewHolder<T> {

    private BGASwipeItemLayout swipeLayout;

    private SwipeMultiTypeAdapter<T> adapter;

    public SwipeViewHolder(View itemView) {
        super(itemView);
        swipeLayout = (BGASwipeItemLayout) itemView
                .findViewById(R.id.recyclerview_swipe);
    }

    @Override
    protected void onBind(Context context, T item) {

    }

    /**
     * Must be called before any request callback runs, since the callbacks call getAdapter()
     * without a null check.
     */
    public void setAdapter(SwipeMultiTypeAdapter<T> adapter) {
        this.adapter = adapter;
    }

    public SwipeMultiTypeAdapter<T> getAdapter() {
        return adapter;
    }

    public BGASwipeItemLayout getSwipeLayout() {
        return swipeLayout;
    }
}
