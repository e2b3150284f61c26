package in.kaka.lib.views.recycler.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.orhanobut.logger.Logger;

import in.kaka.lib.views.b.c.BaseViewHolder;

import java.util.Collection;
import java.util.List;

/**
 * Keeps the adapter's items in the very list it is given, inflates the layout whose id is the view
 * type and makes holders through their (View) constructor.
 */
public class ItemDataManager<T> {

    /**
     * The layout id every row is inflated from.
     */
    private final int defaultViewType;
    private final Class<? extends BaseViewHolder<? extends T>> viewClass;
    /**
     * The caller's list itself, not a copy: outside changes show here but notify no listener.
     */
    private final List<T> items;
    private OnDataChangedListener<T> listener;
    private MultiTypeAdapter.OnItemClickListener<T> onItemClickListener;

    public ItemDataManager(int defaultViewType, Class<? extends BaseViewHolder<? extends T>> viewClass, List<T> items) {
        this.defaultViewType = defaultViewType;
        this.viewClass = viewClass;
        // Kept by reference; the list must support add, remove and clear.
        this.items = items;
    }

    public void setListener(OnDataChangedListener<T> listener) {
        this.listener = listener;
    }

    public void setOnItemClickListener(MultiTypeAdapter.OnItemClickListener<T> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Returns the position of the first added item.
     */
    public int addAll(Collection<? extends T> newItems) {
        // The old size is where the new items start, e.g. 5 items plus 3 gives 5.
        int startPos = items.size();
        items.addAll(newItems);
        // The listener is told even when the collection is empty.
        notifyDataChanged();
        return startPos;
    }

    /**
     * Returns the removed item, or null when the position is outside the list.
     */
    public T removeItem(int position) {
        if (position < 0 || position >= items.size()) {
            return null;
        }
        // Positions after the removed item move down by one.
        T item = items.remove(position);
        notifyDataChanged();
        return item;
    }

    /**
     * Returns the number of items before clearing.
     */
    public int clear() {
        int size = items.size();
        items.clear();
        // The listener is told even when the list was already empty.
        notifyDataChanged();
        return size;
    }

    public int size() {
        return items.size();
    }

    public int indexOf(T item) {
        return items.indexOf(item);
    }

    public T getItem(int position) {
        // Unlike removeItem, an out-of-range position throws.
        return items.get(position);
    }

    public int getDefaultViewType() {
        return defaultViewType;
    }

    public Class<? extends BaseViewHolder<? extends T>> getViewClass() {
        return viewClass;
    }

    public View inflateView(ViewGroup parent, int layoutId) {
        // attachToRoot is false: the parent supplies layout params, but the view is not added to
        // it.
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    public BaseViewHolder instantiateViewHolder(View view, Class<? extends BaseViewHolder<? extends T>> holderClass) {
        try {
            // Holders need a public constructor that takes only the View. Any failure becomes an
            // IllegalStateException that keeps the cause.
            return holderClass.getConstructor(View.class).newInstance(view);
        } catch (Exception e) {
            throw new IllegalStateException("cannot create " + holderClass.getName(), e);
        }
    }

    public void onMissingViewClass(int viewType) {
        Logger.e("no view holder class for view type %d", viewType);
    }

    public void onMissingViewType(int viewType) {
        Logger.e("no layout for view type %d", viewType);
    }

    /**
     * A holder that set a click listener on its own item view (WorkPlanHolder's slot toggle)
     * keeps it.
     */
    public void bindClickListener(ItemDataSource<T> dataSource, BaseViewHolder holder) {
        View itemView = holder.getItemView();
        if (!itemView.hasOnClickListeners()) {
            itemView.setOnClickListener(new ItemViewClickListener(this, dataSource, holder));
        }
    }

    public void bindLongClickListener(ItemDataSource<T> dataSource, BaseViewHolder holder) {
        // Unlike clicks, a long-click listener the holder set is replaced.
        holder.getItemView().setOnLongClickListener(new ItemViewLongClickListener(this, dataSource, holder));
    }

    @SuppressWarnings("unchecked")
    void onItemClick(ItemDataSource<T> dataSource, BaseViewHolder holder) {
        if (onItemClickListener != null) {
            // Without a listener, clicks do nothing. The cast assumes the holder's data is a T.
            onItemClickListener.onItemClick(dataSource, holder.getItemView(), (T) holder.getData(), holder.getItemPosition());
        }
    }

    /**
     * No screen reacts to a long press; the listener only consumes it.
     */
    void onItemLongClick(ItemDataSource<T> dataSource, BaseViewHolder holder) {
    }

    private void notifyDataChanged() {
        if (listener != null) {
            // Passes the live list, not a copy.
            listener.onDataChanged(items);
        }
    }
}
