/*
 * RecyclerView adapter over a list held by an ItemDataManager, which also inflates views, creates
 * holders and wires clicks. Creation runs from onCreateViewHolder through createItemViewHolder to
 * createView, which inflates the layout for getViewType, and createViewHolder, which instantiates
 * getViewClass; by default both come from the manager. Binding calls the holder's bind and then
 * attaches click and long-click listeners. List edits change the manager's data and, while
 * notifyEnabled is set, post the matching range notification; attach, detach and recycle callbacks
 * reach the holder's onShow, onHide and onRecycle.
 */
package in.kaka.lib.views.recycler.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import in.kaka.lib.views.b.c.BaseViewHolder;

import java.util.Collection;
import java.util.List;

public class MultiTypeAdapter<T> extends RecyclerView.Adapter implements ItemDataSource<T> {

    /**
     * When false, edits change the data but post no notifications, so the caller must notify the
     * RecyclerView itself, e.g. with notifyDataSetChanged after a batch.
     */
    private boolean notifyEnabled = true;
    private boolean headerEnabled = false;
    private final ItemDataManager<T> dataManager;

    public MultiTypeAdapter(int defaultViewType, Class<? extends BaseViewHolder<? extends T>> viewClass, List<T> listItems) {
        super();
        dataManager = new ItemDataManager<T>(defaultViewType, viewClass, listItems);
    }

    public void setNotifyEnabled(boolean notifyEnabled) {
        this.notifyEnabled = notifyEnabled;
    }

    public void setHeaderEnabled(boolean headerEnabled) {
        this.headerEnabled = headerEnabled;
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        dataManager.setOnItemClickListener(listener);
    }

    /**
     * 设置数据改变监听事件
     */
    public void setOnDataChangedListener(OnDataChangedListener<T> listener) {
        dataManager.setListener(listener);
    }

    public void addAll(Collection<? extends T> items) {
        // The manager reports where the new items begin; the range runs from there to the new
        // size, e.g. start 5 and size 8 give notifyItemRangeInserted(5, 3).
        int startPos = dataManager.addAll(items);
        if (notifyEnabled) {
            notifyItemRangeInserted(startPos, dataManager.size() - startPos);
        }
    }

    public void replaceAll(Collection<? extends T> items) {
        // The old rows are notified as removed and the new rows as inserted, as two separate range
        // notifications.
        clear();
        addAll(items);
    }

    public void remove(int position) {
        T existingItem = dataManager.removeItem(position);
        // A null from removeItem is treated as nothing removed, so no row is notified.
        if (notifyEnabled && existingItem != null) {
            notifyItemRemoved(position);
        }
    }

    public void clear() {
        int sizeBeforeClear = dataManager.clear();
        if (notifyEnabled) {
            // The count returned by the manager's clear is notified as that many rows removed from
            // position 0; a count of 0 posts an empty range.
            notifyItemRangeRemoved(0, sizeBeforeClear);
        }
    }

    /**
     * The position of the item in the list, or -1 when it is no longer there.
     */
    public int indexOf(T item) {
        return dataManager.indexOf(item);
    }

    public int getDataCount() {
        return dataManager.size();
    }

    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = createView(parent, viewType);
        return createViewHolder(view, viewType);
    }

    public BaseViewHolder createViewHolder(View view, int viewType) {
        Class<? extends BaseViewHolder<? extends T>> viewClass = getViewClass(viewType);
        // The manager is told of the missing class through onMissingViewClass, and no holder is
        // made.
        if (viewClass == null) {
            dataManager.onMissingViewClass(viewType);
            return null;
        }
        return dataManager.instantiateViewHolder(view, viewClass);
    }

    public void bindViewHolder(BaseViewHolder viewHolder, int position) {
        viewHolder.bind(dataManager.getItem(position), position);
        // Binding runs after onBind, so a click listener the holder set on its item view is kept.
        dataManager.bindClickListener(this, viewHolder);
        dataManager.bindLongClickListener(this, viewHolder);
    }

    public void recycleViewHolder(final BaseViewHolder viewHolder) {
        super.onViewRecycled(viewHolder);
        // Attaching calls onShow, detaching calls onHide and recycling calls onRecycle.
        viewHolder.onRecycle();
    }

    public void attachViewHolder(final BaseViewHolder viewHolder) {
        super.onViewAttachedToWindow(viewHolder);
        viewHolder.onShow();
    }

    public void detachViewHolder(final BaseViewHolder viewHolder) {
        super.onViewDetachedFromWindow(viewHolder);
        viewHolder.onHide();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder is cast to BaseViewHolder, so each holder class this adapter creates must
        // extend it.
        bindViewHolder((BaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        attachViewHolder((BaseViewHolder) holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        detachViewHolder((BaseViewHolder) holder);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        recycleViewHolder((BaseViewHolder) holder);
    }

    @Override
    public int getItemCount() {
        return getDataCount();
    }

    public View createView(ViewGroup parent, int viewType) {
        int itemViewType = getViewType(viewType);
        // A result of 0 counts as a missing view type; the layout comes from dataManager's view
        // type, whatever the position.
        if (itemViewType == 0) {
            dataManager.onMissingViewType(viewType);
            return null;
        }
        return dataManager.inflateView(parent, itemViewType);
    }


    /**
     * Returns the manager's default type whatever the argument, so by default every row uses one
     * layout; getViewClass likewise returns one holder class for every type.
     */
    public int getViewType(int position) {
        return dataManager.getDefaultViewType();
    }

    public Class<? extends BaseViewHolder<? extends T>> getViewClass(int viewType) {
        return dataManager.getViewClass();
    }

    public interface OnItemClickListener<T> {
        void onItemClick(ItemDataSource<T> dataSource, View view, T model, int index);
    }
}
