/*
 * MultiTypeAdapter whose rows are swipe layouts, kept so that at most one row stays open. Binding
 * makes this adapter the delegate of each holder's BGASwipeItemLayout, and the open and close
 * callbacks keep openSwipeLayouts in step; every list edit and every new swipe closes all open
 * rows. Every holder bound here must be a SwipeViewHolder, or the cast in bindViewHolder throws.
 */
package in.kaka.lib.views.recycler.adapter;

import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.swipeitemlayout.BGASwipeItemLayout;

import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.views.b.c.BaseViewHolder;
import in.kaka.lib.views.b.c.SwipeViewHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class SwipeMultiTypeAdapter<T extends BaseInfo> extends MultiTypeAdapter implements BGASwipeItemLayout.BGASwipeItemLayoutDelegate {

    /**
     * Layouts reported open and not yet reported closed; emptied whenever they are closed in bulk.
     */
    private List<BGASwipeItemLayout> openSwipeLayouts = new ArrayList<>();


    public SwipeMultiTypeAdapter(int defaultViewType, Class viewClass, List listItems) {
        super(defaultViewType, viewClass, listItems);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((BaseViewHolder) holder, position);
    }

    @Override
    public void addAll(Collection items) {
        super.addAll(items);
        closeOpenedSwipeItems();
    }

    @Override
    public void replaceAll(Collection items) {
        super.replaceAll(items);
        closeOpenedSwipeItems();
    }

    @Override
    public void remove(int position) {
        super.remove(position);
        closeOpenedSwipeItems();
    }

    @Override
    public void clear() {
        super.clear();
        closeOpenedSwipeItems();
    }

    @Override
    public void bindViewHolder(BaseViewHolder viewHolder, int position) {
        super.bindViewHolder(viewHolder, position);
        SwipeViewHolder swipeViewHolder = (SwipeViewHolder) viewHolder;
        swipeViewHolder.getSwipeLayout().setDelegate(this);
        swipeViewHolder.setAdapter(this);
    }

    @Override
    public void onBGASwipeItemLayoutOpened(BGASwipeItemLayout swipeItemLayout) {
        // Closing the others before adding leaves the list holding only the newly opened layout.
        closeOpenedSwipeItems();
        openSwipeLayouts.add(swipeItemLayout);

    }

    @Override
    public void onBGASwipeItemLayoutClosed(BGASwipeItemLayout swipeItemLayout) {
        openSwipeLayouts.remove(swipeItemLayout);
    }

    @Override
    public void onBGASwipeItemLayoutStartOpen(BGASwipeItemLayout swipeItemLayout) {
        closeOpenedSwipeItems();
    }


    public void closeOpenedSwipeItems() {
        for (BGASwipeItemLayout swipeItemLayout : openSwipeLayouts) {
            swipeItemLayout.closeWithAnim();
        }
        // The list is emptied once after the loop rather than item by item, so it is never changed
        // while being iterated.
        openSwipeLayouts.clear();
    }

}
