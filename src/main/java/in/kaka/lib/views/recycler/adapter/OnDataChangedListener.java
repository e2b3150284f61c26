package in.kaka.lib.views.recycler.adapter;

import java.util.List;

/**
 * Told after ItemDataManager adds, removes or clears items.
 */
public interface OnDataChangedListener<T> {
    /**
     * Gets the manager's own list, so changing it changes the adapter's data.
     */
    void onDataChanged(List<T> items);
}
