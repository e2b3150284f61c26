/*
 * Click handler bound to one view holder: each tap is sent, together with the data source and that
 * holder, to ItemDataManager.onItemClick.
 */
package in.kaka.lib.views.recycler.adapter;

import android.view.View;

import in.kaka.lib.views.b.c.BaseViewHolder;

class ItemViewClickListener implements View.OnClickListener {

    final ItemDataManager dataManager;
    final ItemDataSource dataSource;
    final BaseViewHolder holder;

    ItemViewClickListener(ItemDataManager dataManager, ItemDataSource dataSource, BaseViewHolder holder) {
        this.dataManager = dataManager;
        this.dataSource = dataSource;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        dataManager.onItemClick(dataSource, holder);
    }
}
