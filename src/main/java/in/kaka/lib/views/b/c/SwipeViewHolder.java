package in.kaka.lib.views.b.c;

import android.content.Context;
import android.view.View;

import cn.bingoogolapple.swipeitemlayout.BGASwipeItemLayout;

import in.kaka.lib.R;
import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.views.recycler.adapter.SwipeMultiTypeAdapter;

/**
 * Base for rows that sit inside a swipe layout; the layout is looked up once at construction and
 * the adapter is attached afterwards through setListener.
 */
public abstract class SwipeViewHolder<T extends BaseInfo> extends BaseViewHolder<T> {

    private BGASwipeItemLayout swipeLayout;

    private SwipeMultiTypeAdapter<T> listener;

    public SwipeViewHolder(View itemView) {
        super(itemView);
        swipeLayout = (BGASwipeItemLayout) itemView
                .findViewById(R.id.recyclerview_swipe);
    }

    @Override
    protected void onBind(Context context, T item) {

    }

    /**
     * Must be called before any request callback runs, since the callbacks call getListener()
     * without a null check.
     */
    public void setListener(SwipeMultiTypeAdapter<T> listener) {
        this.listener = listener;
    }

    public SwipeMultiTypeAdapter<T> getListener() {
        return listener;
    }

    public BGASwipeItemLayout getSwipeLayout() {
        return swipeLayout;
    }
}
