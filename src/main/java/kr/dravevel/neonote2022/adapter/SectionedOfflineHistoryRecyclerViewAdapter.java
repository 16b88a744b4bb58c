/*
 * Converts between positions in a list that mixes header rows with transfer rows and the positions
 * of the wrapped base adapter. setSections turns each header's base index into a combined
 * position. The helpers translate each way, and every adapter call either reads mSections or
 * forwards to the base adapter. An observer on the base adapter republishes its changes at shifted
 * positions and blanks the list when the base is empty.
 */
package kr.dravevel.neonote2022.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;
import java.util.Comparator;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.adapter.model.Section;
import kr.dravevel.neonote2022.adapter.view.OfflineTransferHistoryViewHolder;

/**
 * Wraps OfflineTransferHistoryAdapter and puts header rows between its items: a transfer time
 * (first or later) and the pen the following transfers came from. mSections is keyed by each
 * header's position in the combined list.
 */
public class SectionedOfflineHistoryRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Header view types 0 to 2 choose the layout inflated in onCreateViewHolder; base types are
     * shifted past them.
     */
    public static final int SECTION_TYPE_FIRST = 0;
    public static final int SECTION_TYPE_SECOND = 1;
    public static final int SECTION_TYPE_PEN = 2;

    private final Context mContext;
    /**
     * Cleared when the base adapter holds no items, so getItemCount reports 0 and no header is
     * left on its own.
     */
    private boolean mValid = true;
    private OfflineTransferHistoryAdapter mBaseAdapter;
    private RecyclerView mRecyclerView;

    /**
     * Keys are combined positions in ascending order, which setSections keeps by sorting before
     * appending.
     */
    private SparseArray<Section> mSections = new SparseArray<Section>();

    /**
     * The RecyclerView must already hold a GridLayoutManager, because headers take a full row.
     */
    public SectionedOfflineHistoryRecyclerViewAdapter(Context context, RecyclerView recyclerView, OfflineTransferHistoryAdapter baseAdapter)
    {
        this.mBaseAdapter = baseAdapter;
        this.mContext = context;
        this.mRecyclerView = recyclerView;

        // Each range notification keeps its count but moves its start past the headers before it.
        mBaseAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            public void onChanged() {
                mValid = mBaseAdapter.getItemCount()>0;
                notifyDataSetChanged();
            }
            public void onItemRangeChanged(int positionStart, int itemCount) {
                mValid = mBaseAdapter.getItemCount()>0;
                notifyItemRangeChanged(positionToSectionedPosition(positionStart), itemCount);
            }
            public void onItemRangeInserted(int positionStart, int itemCount) {
                mValid = mBaseAdapter.getItemCount()>0;
                notifyItemRangeInserted(positionToSectionedPosition(positionStart), itemCount);
            }
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                mValid = mBaseAdapter.getItemCount()>0;
                notifyItemRangeRemoved(positionToSectionedPosition(positionStart), itemCount);
            }
        });

        // Throws ClassCastException unless the RecyclerView already uses a GridLayoutManager.
        final GridLayoutManager layoutManager = (GridLayoutManager)(mRecyclerView.getLayoutManager());
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Headers span the full row; transfer rows take one cell each.
                return (isSectionHeaderPosition(position))
                        ? layoutManager.getSpanCount()
                        : 1;
            }
        });
    }
    public class SectionViewHolder extends RecyclerView.ViewHolder{
        public TextView title;
        public SectionViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.section_text);
        }
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;

        if (viewType == SECTION_TYPE_FIRST) {
            v = LayoutInflater.from(mContext).inflate(R.layout.section_offline_history_type1, parent,false);
            return new SectionViewHolder(v);
        }
        else if (viewType == SECTION_TYPE_SECOND) {
            v = LayoutInflater.from(mContext).inflate(R.layout.section_offline_history_type2, parent,false);
            return new SectionViewHolder(v);
        }
        else if (viewType == SECTION_TYPE_PEN) {
            v = LayoutInflater.from(mContext).inflate(R.layout.section_offline_history_pen, parent,false);
            return new SectionViewHolder(v);
        }
        else {
            // Any other view type is a base row; the base adapter is given -1, not the shifted
            // type.
            return mBaseAdapter.onCreateViewHolder(parent,-1);
        }

    }

    @Override
    public  void onBindViewHolder(RecyclerView.ViewHolder sectionViewHolder, final int position){
        // Headers only set their title; all three header layouts are read through the section_text
        // id.
        if (isSectionHeaderPosition(position))
        {
            ((SectionViewHolder)sectionViewHolder).title.setText(mSections.get(position).title);
        }
        else
        {
            // The base adapter binds with its own index, found by removing the headers before this
            // position.
            mBaseAdapter.onBindViewHolder((OfflineTransferHistoryViewHolder) sectionViewHolder, sectionedPositionToPosition(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        return (isSectionHeaderPosition(position))
                ? mSections.get(position).sectionType
                : mBaseAdapter.getItemViewType(sectionedPositionToPosition(position)) + 2 + 1;
    }
    @Override
    public long getItemId(int position) {
        // Header ids are Integer.MAX_VALUE minus the header's index in mSections.
        return isSectionHeaderPosition(position)
                ? Integer.MAX_VALUE - mSections.indexOfKey(position)
                : mBaseAdapter.getItemId(sectionedPositionToPosition(position));
    }
    @Override
    public int getItemCount() {
        // Empty when mValid is false, even if sections were set.
        return (mValid ? mBaseAdapter.getItemCount() + mSections.size() : 0);
    }
    /**
     * A time header and a pen header may share a firstPosition; the sort is stable, so they keep
     * the order they were given in (time first, then pen).
     */
    public void setSections(Section[] sections) {
        mSections.clear();

        Arrays.sort(sections, new Comparator<Section>() {
            @Override
            public int compare(Section o, Section o1) {
                return (o.firstPosition == o1.firstPosition)
                        ? 0
                        : ((o.firstPosition < o1.firstPosition) ? -1 : 1);
            }
        });

        // Example: a time and a pen header both at firstPosition 0, then a time header at 2, get
        // keys 0, 1 and 4.
        int offset = 0; // offset positions for the headers we're adding
        for (Section section : sections) {
            section.sectionedPosition = section.firstPosition + offset;
            mSections.append(section.sectionedPosition, section);
            ++offset;
        }
        notifyDataSetChanged();
    }
    /**
     * Counts headers with firstPosition at or before the position. With the keys above, base row 0
     * counts two headers and sits at 2; row 2 counts three and sits at 5.
     */
    public int positionToSectionedPosition(int position) {
        int offset = 0;
        for (int i = 0; i < mSections.size(); i++) {
            if (mSections.valueAt(i).firstPosition > position)
            {
                break;
            }
            ++offset;
        }
        return position + offset;
    }
    public int sectionedPositionToPosition(int sectionedPosition) {
        // Header positions have no base index.
        if (isSectionHeaderPosition(sectionedPosition))
        {
            return RecyclerView.NO_POSITION;
        }
        int offset = 0;
        // Counts headers placed at or before this combined position; with keys 0, 1 and 4,
        // position 5 gives 5 - 3 = row 2.
        for (int i = 0; i < mSections.size(); i++) {
            if (mSections.valueAt(i).sectionedPosition > sectionedPosition)
            {
                break;
            }
            --offset;
        }
        return sectionedPosition + offset;
    }
    public boolean isSectionHeaderPosition(int position)
    {
        // Only exact keys stored by setSections are headers.
        return mSections.get(position) != null;
    }
}
