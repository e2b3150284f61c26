package in.kaka.lib.fragments.base;

import android.view.View;

import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.views.recycler.adapter.ItemDataSource;
import in.kaka.lib.views.recycler.adapter.MultiTypeAdapter;

/**
 * The adapter's item-click listener: passes the clicked row on to the list fragment.
 */
class ItemClickListener<T extends BaseInfo> implements MultiTypeAdapter.OnItemClickListener<T> {

    final ListFragment<T> fragment;

    ItemClickListener(ListFragment<T> fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(ItemDataSource<T> dataSource, View view, T model, int index) {
        // All four arguments pass through unchanged, so the fragment gets the adapter's data
        // source and position.
        fragment.onItemClick(dataSource, view, model, index);
    }
}
