/*
 * Long-click handler bound to one view holder: each long press goes to
 * ItemDataManager.onItemLongClick, and returning true marks it consumed, so Android performs no
 * normal click for the same touch.
 */
package in.kaka.lib.views.recycler.adapter;

import android.view.View;

import in.kaka.lib.views.b.c.BaseViewHolder;

class ItemViewLongClickListener implements View.OnLongClickListener {

    final ItemDataManager dataManager;
    final ItemDataSource dataSource;
    final BaseViewHolder holder;

    ItemViewLongClickListener(ItemDataManager dataManager, ItemDataSource dataSource, BaseViewHolder holder) {
        this.dataManager = dataManager;
        this.dataSource = dataSource;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        dataManager.onItemLongClick(dataSource, holder);
        return true;
    }
}
