/*
 * Interleaves section header rows with the rows of a wrapped selectable voice-memo adapter in one
 * grid. Headers live in a SparseArray keyed by their row in the combined list.
 * positionToSectionedPosition and sectionedPositionToPosition translate between base and combined
 * positions, and every bind, view type and id lookup goes through them. The constructor hooks the
 * base adapter's selection and data-change callbacks: it forwards selections to the listener and
 * re-emits data changes at translated positions. It also makes headers span the full grid width.
 * setSections replaces the whole header map and refreshes the list.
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.adapter.model.Section;
import kr.dravevel.neonote2022.room.data.VoiceMemoWithPageCount;

public class SectionedRecordingRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Header view types. Base item types are shifted by three in getItemViewType, so a base type
     * of 0 or more never takes one of these values.
     */
    public static final int SECTION_TYPE_FIRST = 0;
    public static final int SECTION_TYPE_SECOND = 1;
    public static final int SECTION_TYPE_DUMMY_BOTTOM = 2;

    private final Context mContext;
    /**
     * Set to false once the base adapter reports zero items, which makes getItemCount return 0 so
     * headers are not shown over an empty list. Only the data observer below updates it.
     */
    private boolean mValid = true;
    private LayoutInflater mLayoutInflater;
    private SelectableRecyclerViewAdapter mBaseAdapter;
    private RecyclerView mRecyclerView;

    /**
     * Keyed by sectioned position, the header's row in the combined list. Keys stay in ascending
     * order because setSections appends sorted sections.
     */
    private SparseArray<Section> mSections = new SparseArray<Section>();
    private boolean isSelectModeOn = false;
    private boolean isDaily = true;
    private ChangeSelectListener changeSelectListener;

    public SectionedRecordingRecyclerViewAdapter(Context context, RecyclerView recyclerView, SelectableRecyclerViewAdapter mBaseAdapter, ChangeSelectListener changeSelectListener)
    {
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mBaseAdapter = mBaseAdapter;
        this.mContext = context;
        this.mRecyclerView = recyclerView;
        this.changeSelectListener = changeSelectListener;
        // Both callbacks pass the base adapter's whole current selection, not just the changed
        // row. The cast relies on getSelectedItems returning an ArrayList.
        mBaseAdapter.setOnSelectChangeListener(new SelectableRecyclerViewAdapter.OnSelectChangeListener() {
            @Override
            public void onSelectChange(int position, boolean check) {
                SectionedRecordingRecyclerViewAdapter.this.changeSelectListener.onChangeSelect((ArrayList<VoiceMemoWithPageCount>)mBaseAdapter.getSelectedItems());
            }

            @Override
            public void onSelectChangeAll(boolean check) {
                SectionedRecordingRecyclerViewAdapter.this.changeSelectListener.onChangeSelect((ArrayList<VoiceMemoWithPageCount>)mBaseAdapter.getSelectedItems());
            }
        });

        // Forwards base change events to this adapter's observers. Range starts are mapped to
        // combined positions, while item counts are passed through as they are.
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

        // Requires the RecyclerView to already hold a GridLayoutManager, or the cast fails.
        // Headers take the whole row and items take one span.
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
     * Turning select mode off also clears each header's select flag. The base adapter gets the
     * same mode, then the full list rebinds so headers and items redraw together.
     */
    public void setSelectMode(boolean isSelectModeOn) {
        this.isSelectModeOn = isSelectModeOn;
        if (!isSelectModeOn) {
            for (int i = 0 ; i < mSections.size(); i ++) {
                int key = mSections.keyAt(i);
                mSections.get(key).setSelect(false);
            }
        }
        mBaseAdapter.setSelectMode(isSelectModeOn);
        notifyDataSetChanged();
    }
    public class SectionViewHolder extends RecyclerView.ViewHolder{
        public TextView title;
        public SectionViewHolder(View view, int viewType) {
            super(view);
            // The dummy bottom layout has no title view, so title stays null for that type.
            if (viewType != SECTION_TYPE_DUMMY_BOTTOM){
                title = view.findViewById(R.id.section_text);
            }

        }
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;

        if (viewType == SECTION_TYPE_FIRST) {
            v = LayoutInflater.from(mContext).inflate(R.layout.section_recording_type1, parent,false);
            return new SectionViewHolder(v, viewType);
        }
        else if (viewType == SECTION_TYPE_SECOND) {
            v = LayoutInflater.from(mContext).inflate(R.layout.section_recording_type2, parent,false);
            return new SectionViewHolder(v, viewType);
        }
        else if (viewType == SECTION_TYPE_DUMMY_BOTTOM) {
            v = LayoutInflater.from(mContext).inflate(R.layout.section_recording_dummy, parent,false);
            return new SectionViewHolder(v, viewType);
        }
        else {
            // Every non-header type is handed to the base adapter as -1, so the base adapter never
            // sees which of its own view types was asked for.
            return mBaseAdapter.onCreateViewHolder(parent,-1);
        }

    }

    @Override
    public  void onBindViewHolder(RecyclerView.ViewHolder sectionViewHolder, final int position){
        if (isSectionHeaderPosition(position))
        {
            // Only the two titled header types get text; the dummy bottom header binds nothing.
            if(mSections.get(position).sectionType == SECTION_TYPE_FIRST || mSections.get(position).sectionType == SECTION_TYPE_SECOND){
                ((SectionViewHolder)sectionViewHolder).title.setText(mSections.get(position).title);
            }
        }
        else
        {
            // Item rows bind at their base position. For example, combined row 5 with headers at
            // rows 0 and 4 binds base position 3.
            mBaseAdapter.onBindViewHolder(sectionViewHolder, sectionedPositionToPosition(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Base types are offset by 3 (2 + 1) to sit past SECTION_TYPE_DUMMY_BOTTOM, so a base type
        // of 0 becomes 3. onCreateViewHolder sends all such values to the base adapter.
        return (isSectionHeaderPosition(position))
                ? mSections.get(position).sectionType
                : mBaseAdapter.getItemViewType(sectionedPositionToPosition(position)) + 2 + 1;
    }
    @Override
    public long getItemId(int position) {
        // Header ids count down from Integer.MAX_VALUE by the header's index in the map: the first
        // header gets MAX_VALUE and the second MAX_VALUE - 1. Items keep the base adapter's id.
        return isSectionHeaderPosition(position)
                ? Integer.MAX_VALUE - mSections.indexOfKey(position)
                : mBaseAdapter.getItemId(sectionedPositionToPosition(position));
    }
    @Override
    public int getItemCount() {
        // Each header adds one row, so 10 memos with 2 sections give 12 rows.
        return (mValid ? mBaseAdapter.getItemCount() + mSections.size() : 0);
    }
    /**
     * Sorts the caller's array in place by firstPosition and writes sectionedPosition into each
     * Section, so the objects passed in are changed.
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
            // Each earlier header pushes this one down a row. firstPositions 0 and 3 become
            // sectioned positions 0 and 4, and two sections with the same firstPosition land on
            // consecutive rows.
            section.sectionedPosition = section.firstPosition + offset;
            // append suits this loop because keys only grow here, which keeps the map sorted.
            mSections.append(section.sectionedPosition, section);
            ++offset;
        }
        notifyDataSetChanged();
    }
    /**
     * Installs the same full-width header rule on whatever GridLayoutManager the RecyclerView
     * holds now. This is for use after the layout manager is swapped, since the constructor's
     * lookup was attached to the old one.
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
     * Counts headers whose firstPosition is at or before the base position, which places each base
     * row after its own header. With headers at base positions 0 and 3, base 2 maps to row 3 and
     * base 3 maps to row 5.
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
     * A header row has no base position and returns NO_POSITION. Any other row subtracts every
     * header at or before it, so row 5 with headers at rows 0 and 4 gives base position 3.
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
     * A row is a header exactly when the last setSections stored a Section under that key.
     */
    public boolean isSectionHeaderPosition(int position)
    {
        return mSections.get(position) != null;
    }
    /**
     * Receives the full list of selected memos whenever the base selection changes, whether for
     * one row or for all rows at once.
     */
    public interface ChangeSelectListener {
        void onChangeSelect(ArrayList<VoiceMemoWithPageCount> selectedItems);

    }
}
