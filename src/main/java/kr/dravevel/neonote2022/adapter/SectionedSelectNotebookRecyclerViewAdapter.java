/*
 * Mixes header rows among the notebook rows of a SelectNotebookAdapter inside one grid, where a
 * header acts as a tile that asks the listener to start a new note. Header rows are kept in a
 * SparseArray keyed by their row in the combined list. positionToSectionedPosition and
 * sectionedPositionToPosition translate between base and combined positions for binding, view
 * types, ids and change events. The constructor relays the base adapter's data changes at
 * translated positions and gives headers the full grid width. setSections replaces the header map.
 */
package kr.dravevel.neonote2022.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;
import java.util.Comparator;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.adapter.model.Section;
import kr.dravevel.neonote2022.adapter.view.SelectNotebookViewHolder;

public class SectionedSelectNotebookRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The only header type. Base item types are shifted by one in getItemViewType so they keep
     * clear of it.
     */
    public static final int SECTION_TYPE_FIRST = 0;

    private final Context mContext;
    private boolean mValid = true;
    private LayoutInflater mLayoutInflater;
    private SelectNotebookAdapter mBaseAdapter;
    private RecyclerView mRecyclerView;

    /**
     * Keyed by the header's row in the combined list, in the ascending order that setSections
     * builds.
     */
    private SparseArray<Section> mSections = new SparseArray<Section>();
    private boolean isSelectModeOn = false;
    private boolean isDaily = true;
    private SelectNotebookAdapter.SelectListener selectListener;


    public SectionedSelectNotebookRecyclerViewAdapter(Context context, RecyclerView recyclerView, SelectNotebookAdapter baseAdapter, SelectNotebookAdapter.SelectListener selectListener)
    {
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mBaseAdapter = baseAdapter;
        this.mContext = context;
        this.mRecyclerView = recyclerView;
        this.selectListener = selectListener;

        // Relays base changes with start positions mapped into the combined list; counts pass
        // through unchanged.
        baseAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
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

        // Needs a GridLayoutManager already set on the RecyclerView, or the cast fails. Headers
        // span the whole row and notebooks take one span.
        final GridLayoutManager layoutManager = (GridLayoutManager)(mRecyclerView.getLayoutManager());
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return (isSectionHeaderPosition(position))
                        ? layoutManager.getSpanCount()
                        : 1;
            }
        });
    }
    /**
     * Holds the header tile's views. There is a single header layout, so both lookups run for
     * every header.
     */
    public class SectionViewHolder extends RecyclerView.ViewHolder{
        public ImageView notebook_image;
        public ConstraintLayout layout_item;

        public SectionViewHolder(View itemView, int viewType) {
            super(itemView);
            layout_item = itemView.findViewById(R.id.layout_item);
            notebook_image = itemView.findViewById(R.id.notebook_image);

        }
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;

        if (viewType == SECTION_TYPE_FIRST) {
            v = LayoutInflater.from(mContext).inflate(R.layout.section_select_notebook_type1, parent,false);
            return new SectionViewHolder(v, viewType);
        }
        else {
            // Every non-header type is created by the base adapter, whose onCreateViewHolder
            // ignores the type and inflates the notebook item layout.
            return mBaseAdapter.onCreateViewHolder(parent,-1);
        }

    }

    @Override
    public  void onBindViewHolder(RecyclerView.ViewHolder sectionViewHolder, final int position){
        // Headers carry no data, so binding only wires the tile's click to onSelectNewNote.
        if (isSectionHeaderPosition(position))
        {
            ((SectionViewHolder)sectionViewHolder).layout_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectListener.onSelectNewNote();
                }
            });
        }
        else
        {
            // The cast holds because every non-header holder came from the base adapter, which
            // returns SelectNotebookViewHolder.
            mBaseAdapter.onBindViewHolder((SelectNotebookViewHolder) sectionViewHolder, sectionedPositionToPosition(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Base types get +1. The base adapter does not override getItemViewType, so its default
        // type 0 becomes 1, apart from SECTION_TYPE_FIRST.
        return (isSectionHeaderPosition(position))
                ? mSections.get(position).sectionType
                : mBaseAdapter.getItemViewType(sectionedPositionToPosition(position)) + 0 + 1;
    }
    @Override
    public long getItemId(int position) {
        // Header ids count down from Integer.MAX_VALUE by map index; notebook rows use the base
        // adapter's id.
        return isSectionHeaderPosition(position)
                ? Integer.MAX_VALUE - mSections.indexOfKey(position)
                : mBaseAdapter.getItemId(sectionedPositionToPosition(position));
    }
    @Override
    public int getItemCount() {
        // Headers are always counted, so with no notebooks and one section the grid still shows
        // the new-note tile.
        return (mBaseAdapter.getItemCount() + mSections.size());
    }
    /**
     * Sorts the given array in place by firstPosition and stores each header at firstPosition plus
     * the number of headers before it. A single section at firstPosition 0 lands on row 0 and
     * shifts every notebook down one row.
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

        int offset = 0; // offset positions for the headers we're adding
        for (Section section : sections) {
            section.sectionedPosition = section.firstPosition + offset;
            mSections.append(section.sectionedPosition, section);
            ++offset;
        }
        notifyDataSetChanged();
    }
    /**
     * Puts the full-width header rule on the GridLayoutManager the RecyclerView holds now, for use
     * after the layout manager is replaced.
     */
    public void changeLayoutManager(){
        final GridLayoutManager layoutManager = (GridLayoutManager)(mRecyclerView.getLayoutManager());
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return (isSectionHeaderPosition(position))
                        ? layoutManager.getSpanCount()
                        : 1;
            }
        });
    }
    /**
     * Adds one for each header whose firstPosition is at or before the base position, so with one
     * header at 0, notebook 0 sits on row 1.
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
    /**
     * Header rows return NO_POSITION. Other rows subtract each header at or before them, so row 1
     * with one header at row 0 maps back to notebook 0.
     */
    public int sectionedPositionToPosition(int sectionedPosition) {
        if (isSectionHeaderPosition(sectionedPosition))
        {
            return RecyclerView.NO_POSITION;
        }
        int offset = 0;
        for (int i = 0; i < mSections.size(); i++) {
            if (mSections.valueAt(i).sectionedPosition > sectionedPosition)
            {
                break;
            }
            --offset;
        }
        return sectionedPosition + offset;
    }
    /**
     * True only for rows stored by the last setSections call.
     */
    public boolean isSectionHeaderPosition(int position)
    {
        return mSections.get(position) != null;
    }

}
