/*
 * Forwards change events from the wrapped inner adapter to a HeaderSectionAdapter: each callback
 * refreshes the owner's hasItems flag, the range callbacks notify the owner with the same start
 * and count they received, and every callback then rebuilds the owner's index through
 * onInnerItemsChanged.
 */
package in.kaka.lib.views.recycler.adapter;

import android.support.v7.widget.RecyclerView;

class InnerDataObserver extends RecyclerView.AdapterDataObserver {

    final HeaderSectionAdapter owner;

    InnerDataObserver(HeaderSectionAdapter outer) {
        owner = outer;
    }


    @Override
    public void onChanged() {
        // hasItems turns false as soon as the inner adapter reports no items, e.g. right after its
        // last item is removed.
        owner.hasItems = owner.innerAdapter.getItemCount() > 0;
        owner.onInnerItemsChanged();
    }

    @Override
    public void onItemRangeChanged(final int startPosition, int itemCount) {
        owner.hasItems = owner.innerAdapter.getItemCount() > 0;
        owner.notifyItemRangeChanged(startPosition, itemCount);
        owner.onInnerItemsChanged();
    }


    @Override
    public void onItemRangeInserted(final int positionStart, int itemCount) {
        owner.hasItems = owner.innerAdapter.getItemCount() > 0;
        owner.notifyItemRangeInserted(positionStart, itemCount);
        owner.onInnerItemsChanged();
    }

    @Override
    public void onItemRangeRemoved(final int positionStart, int itemCount) {
        owner.hasItems = owner.innerAdapter.getItemCount() > 0;
        owner.notifyItemRangeRemoved(positionStart, itemCount);
        owner.onInnerItemsChanged();
    }


}
