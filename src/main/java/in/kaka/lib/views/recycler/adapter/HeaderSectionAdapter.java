/*
 * RecyclerView adapter that puts a title header row before each section of an inner adapter's
 * items. Subclasses give the section count, titles and item counts; rebuildIndex turns these into
 * three arrays indexed by outer position (header flag, section, position in section), which every
 * lookup here reads. View type 0 is the header and each inner type is shifted up by one, so the
 * two never collide. An InnerDataObserver rebuilds the index whenever the inner data changes, so
 * the section methods must already reflect the new data when the inner adapter notifies.
 */
package in.kaka.lib.views.recycler.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.orhanobut.logger.Logger;

import in.kaka.lib.R;

public abstract class HeaderSectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int headerLayoutRes = R.layout.view_header;
    private static final int headerTextId = R.id.title_text;
    RecyclerView.Adapter innerAdapter;
    private int headerLayoutId;
    private int headerTextViewId;
    private final Context context;
    /**
     * Written by InnerDataObserver on each change: true while the inner adapter holds at least one
     * item.
     */
    boolean hasItems = true;

    public HeaderSectionAdapter(Context context, RecyclerView.Adapter adapter) {
        this(context, headerLayoutRes, headerTextId, adapter);
    }

    public HeaderSectionAdapter(Context context, int headerLayoutId, int headerTextViewId, RecyclerView.Adapter innerAdapter) {

        if (context == null) {
            throw new IllegalArgumentException("context cannot be null.");
        }
        if (innerAdapter == null) {
            throw new IllegalArgumentException("baseAdapter cannot be null.");
        }
        // The layout is inflated once here only to check that the text id names a TextView, so a
        // bad resource fails at construction rather than at the first bind.
        if (!isValidTextLayout(context, headerLayoutId, headerTextViewId)) {
            throw new IllegalArgumentException("textResourceId should be a TextView.");
        }

        this.headerLayoutId = headerLayoutId;
        this.headerTextViewId = headerTextViewId;

        this.innerAdapter = innerAdapter;
        this.context = context;

        this.innerAdapter.registerAdapterDataObserver(
                new InnerDataObserver(this));

        // The first build calls the abstract section methods from this constructor, before a
        // subclass's own field initializers have run, so those methods must not depend on such
        // fields.
        rebuildIndex();
    }

    final void onInnerItemsChanged() {
        Logger.d("theItemChanged");
        // The index is rebuilt on every change, since section sizes can shift while the inner
        // count stays the same.
        rebuildIndex();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final RecyclerView.ViewHolder holder;
        if (viewType == 0) {
            final View view = LayoutInflater.from(context).inflate(headerLayoutId, parent, false);
            holder = new HeaderViewHolder(view, headerTextViewId);
        } else {
            // getItemViewType stores inner types plus one, so one is taken off before asking the
            // inner adapter.
            holder = innerAdapter.onCreateViewHolder(parent, viewType - 1);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // A header position always has view type 0, so this holder was made as a HeaderViewHolder
        // by onCreateViewHolder and the cast holds.
        if (isHeader(position)) {
            int sectionIndex = getSectionIndex(position);
            final String title = getSectionTitle(sectionIndex);
            ((HeaderViewHolder) holder).titleView.setText(title);
        } else {
            innerAdapter.onBindViewHolder(holder, getInnerPosition(position));
        }

    }

    @Override
    public int getItemViewType(int position) {
        return isHeader(position) ? 0 : innerAdapter.getItemViewType(
                getInnerPosition(position)) + 1;
    }

    private boolean isValidTextLayout(Context cxt, int headerLayout, int headerText) {
        View view = View.inflate(cxt, headerLayout, null);
        return (view.findViewById(headerText) instanceof TextView);
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;

        public HeaderViewHolder(final View itemView, int headerTextViewId) {
            super(itemView);
            this.titleView = (TextView) itemView.findViewById(headerTextViewId);
        }
    }

    public boolean isHeader(int position) {
        return is_header[position];
    }

    public int getInnerPosition(int position) {
        // headers have no position in the inner adapter
        if (isHeader(position)) {
            return -1;
        }

        int sectionIndex = getSectionIndex(position);

        // Every item is preceded by its own section's header and all earlier ones, assuming the
        // inner items are ordered section by section; e.g. sections of 2 and 3 items: outer
        // position 4 is in section 1, so 2 headers come before it and the inner position is 4 - 2
        // = 2.
        int offsetOfAllHeadersTillNow = sectionIndex + 1;

        if (offsetOfAllHeadersTillNow < 1) {
            return position_in_section[position];
        }

        return position - offsetOfAllHeadersTillNow;
    }

    /**
     * is_header, section_indexes and position_in_section are parallel arrays sized to total_count
     * and replaced together by rebuildIndex.
     */
    private boolean[] is_header = null;

    private int[] section_indexes = null;

    public int getSectionIndex(int position) {
        return section_indexes[position];
    }

    private int[] position_in_section = null;

    private int total_count = 0;

    /**
     * Count, then allocate, then fill: fillIndex writes one entry per counted row, so both steps
     * must see the same section sizes.
     */
    private void rebuildIndex() {
        total_count = countTotalItems();

        allocateArrays(total_count);

        fillIndex();
    }

    /**
     * One row per header plus the section's items; e.g. sections of 2, 0 and 3 items give 3 + 5 =
     * 8 rows, since an empty section still gets its header.
     */
    private int countTotalItems() {
        int sum = 0;
        int sections = getSectionCount();
        for (int i = 0; i < sections; ++i) {// for each header
            ++sum;
            sum += getItemCountInSection(i);
        }

        return sum;
    }

    private void allocateArrays(final int c) {
        section_indexes = new int[c];
        position_in_section = new int[c];
        is_header = new boolean[c];
    }

    private void fillIndex() {
        int section = 0;
        int index = 0;
        int sections = getSectionCount();
        for (int i = 0; i < sections; ++i) {// for each header
            // The header takes the next slot with position 0; its items follow with positions
            // counting from 0 within the section.
            setIndexEntry(index, true, section, 0);
            ++index;

            for (int j = 0; j < getItemCountInSection(i); ++j, ++index) {
                setIndexEntry(index, false, section, j);
            }
            ++section;
        }
    }

    private void setIndexEntry(final int position, final boolean header, final int section,
                               final int pos_in_section) {
        is_header[position] = header;
        section_indexes[position] = section;
        position_in_section[position] = pos_in_section;
    }

    @Override
    public long getItemId(int position) {

        if (isHeader(position)) {
            // Header ids count down from Integer.MAX_VALUE (section 0 gets MAX_VALUE, section 1
            // MAX_VALUE - 1), well away from inner ids unless the inner adapter uses ids that
            // high.
            return Integer.MAX_VALUE - getSectionIndex(position);
        } else {
            return innerAdapter.getItemId(getInnerPosition(position));
        }
    }

    protected abstract int getSectionCount();

    protected abstract String getSectionTitle(int section);

    protected abstract int getItemCountInSection(int section);

    @Override
    public int getItemCount() {
        // Includes headers: the total from the last rebuildIndex, not the inner adapter's count.
        return total_count;
    }

}
