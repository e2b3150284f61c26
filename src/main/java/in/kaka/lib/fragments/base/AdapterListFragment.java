/*
 * Shows a paged list under section headers: the item adapter is wrapped in a HeaderWrapperAdapter
 * that asks this fragment for the section count, titles and per-section item counts through the
 * three abstract methods, so subclasses must keep those answers consistent with the loaded items.
 */
package in.kaka.lib.fragments.base;

import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.views.recycler.adapter.HeaderSectionAdapter;
import in.kaka.lib.views.recycler.adapter.MultiTypeAdapter;

import java.util.List;

public abstract class AdapterListFragment<T extends BaseInfo> extends ListFragment<T> {

    private HeaderSectionAdapter wrapperAdapter;

    @Override
    protected void initList() {
        initLayoutManager();
    }

    @Override
    protected void setupAdapter(MultiTypeAdapter<T> adapter) {
        adapter.setHeaderEnabled(true);

        // This replaces the parent's plain adapter, so the RecyclerView only sees the wrapper.
        wrapperAdapter = new HeaderWrapperAdapter(this, getActivity(), adapter);
        getRecyclerView().setAdapter(wrapperAdapter);
    }

    @Override
    public void appendData(List<T> data) {
        super.appendData(data);
        // Scrolls back to the top only when the first page is appended; later pages keep the place.
        if (getPageIndex() == 1) {
            getRecyclerView().smoothScrollToPosition(0);
        }
    }

    protected abstract String getSectionTitle(int section);

    protected abstract int getItemCountInSection(int section);

    protected abstract int getSectionCount();
}
