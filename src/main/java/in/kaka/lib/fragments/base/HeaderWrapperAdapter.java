package in.kaka.lib.fragments.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import in.kaka.lib.views.recycler.adapter.HeaderSectionAdapter;

/**
 * Bridges section callbacks to the owning fragment.
 */
class HeaderWrapperAdapter extends HeaderSectionAdapter {

    final AdapterListFragment owner;

    HeaderWrapperAdapter(AdapterListFragment owner, Context context, RecyclerView.Adapter adapter) {
        super(context, adapter);
        this.owner = owner;
    }

    @Override
    protected int getSectionCount() {
        // The number of sections is what the owner returns from getSectionCount(); none yet while
        // the parent constructor builds the first index, before owner is set.
        return owner == null ? 0 : owner.getSectionCount();
    }

    @Override
    protected String getSectionTitle(int section) {
        return owner.getSectionTitle(section);
    }

    @Override
    protected int getItemCountInSection(int section) {
        return owner.getItemCountInSection(section);
    }

}
