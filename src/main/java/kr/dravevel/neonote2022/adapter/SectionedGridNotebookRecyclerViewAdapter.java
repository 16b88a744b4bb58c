/*
 * Shows notebooks in a grid, with section header rows placed between the items of a wrapped
 * SelectableRecyclerViewAdapter. Headers live in a SparseArray keyed by their position in the
 * combined list. Every position is mapped between combined and base indexes before work is handed
 * to the base adapter. Changes from the base adapter are forwarded with translated start
 * positions, and its selection changes go to the ChangeSelectListener. The RecyclerView must
 * already use a GridLayoutManager, whose span lookup makes each header span the full row.
 */
package kr.dravevel.neonote2022.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.adapter.model.Section;
import kr.dravevel.neonote2022.databinding.SectionNotebookDummyBottomBinding;
import kr.dravevel.neonote2022.databinding.SectionNotebookType1Binding;
import kr.dravevel.neonote2022.databinding.SectionNotebookTypeSwichBinding;
import kr.dravevel.neonote2022.fragment.NoteBookFragment;
import kr.dravevel.neonote2022.room.data.NoteBookWithPages;
import kr.dravevel.neonote2022.util.PrefHelper;
import kr.dravevel.neonote2022.util.ThemeLoader;
import kr.dravevel.neonote2022.viewmodel.NoteBookViewModel;

/**
 * kr.dravevel.neonote2022 서재 리스트 뷰
 */
public class SectionedGridNotebookRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int SECTION_TYPE_FIRST = 0;
    public static final int SECTION_TYPE_SWITCH = 1;
    public static final int SECTION_TYPE_DUMMY_BOTTOM = 2;
    /**
     * False once the base adapter reports zero items, which makes getItemCount return 0 so the
     * headers are hidden as well.
     */
    private boolean mValid = true;

    private RecyclerView mRecyclerView;
    private final Context mContext;
    private LayoutInflater mLayoutInflater;
    private SelectableRecyclerViewAdapter mBaseAdapter;
    private NoteBookViewModel noteBookViewModel;

    /**
     * Keys are sectioned positions, so a lookup by combined position shows at once whether that
     * row is a header.
     */
    private SparseArray<Section> mSections = new SparseArray();
    private ChangeViewModeListener changeViewModeListener;
    private ChangeSelectListener changeSelectListener;
    private boolean isSelectModeOn = false;
    private boolean isDaily = true;

    public void setSelectMode(boolean selectModeOn){
        isSelectModeOn = selectModeOn;
        // Leaving select mode clears the flag on every section before the base adapter is told,
        // then redraws the whole list.
        if( !selectModeOn ){
            // all deselect
            for( int i = 0; i < mSections.size(); i++){
                int key = mSections.keyAt(i);
                mSections.get(key).setSelect(false);
            }
        }
        mBaseAdapter.setSelectMode(selectModeOn);
        notifyDataSetChanged();
    }
    public boolean isSelectMode(){
        return isSelectModeOn;
    }
    public interface ChangeViewModeListener{
        void onChangeViewMode(int viewMode);
    }
    public interface ChangeSelectListener{
        void onChangeSelect(ArrayList<NoteBookWithPages> selectList);
    }
    public SectionedGridNotebookRecyclerViewAdapter(Fragment fragment, RecyclerView recyclerView, SelectableRecyclerViewAdapter baseAdapter, ChangeViewModeListener changeViewModeListener, ChangeSelectListener onChangeSelect) {
        // The view model is scoped to the fragment, so the switch header shares its viewMode with
        // the fragment.
        noteBookViewModel = ViewModelProviders.of(fragment).get(NoteBookViewModel.class);
        Context ctx = fragment.getActivity();
        mLayoutInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mBaseAdapter = baseAdapter;
        mContext = ctx;
        mRecyclerView = recyclerView;
        this.changeViewModeListener = changeViewModeListener;
        this.changeSelectListener = onChangeSelect;
        // Both callbacks send the full current selection list from the base adapter, not just the
        // item that changed.
        mBaseAdapter.setOnSelectChangeListener(new SelectableRecyclerViewAdapter.OnSelectChangeListener() {
            @Override
            public void onSelectChange(int position, boolean isChecked) {
                changeSelectListener.onChangeSelect((ArrayList) mBaseAdapter.getSelectedItems());
            }

            @Override
            public void onSelectChangeAll(boolean isChecked) {
                changeSelectListener.onChangeSelect((ArrayList) mBaseAdapter.getSelectedItems());
            }
        });
        mBaseAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            public void onChanged() {
                // Each callback recomputes mValid before notifying, so getItemCount stays
                // consistent with the base adapter's new size.
                mValid = mBaseAdapter.getItemCount() > 0;
                notifyDataSetChanged();
            }

            public void onItemRangeChanged(int positionStart, int itemCount) {
                mValid = mBaseAdapter.getItemCount() > 0;
                // Only the start position is translated into the combined list; the count is
                // passed on unchanged.
                notifyItemRangeChanged(SectionedGridNotebookRecyclerViewAdapter.this.positionToSectionedPosition(positionStart), itemCount);
            }

            public void onItemRangeInserted(int positionStart, int itemCount) {
                mValid = mBaseAdapter.getItemCount() > 0;
                notifyItemRangeInserted(SectionedGridNotebookRecyclerViewAdapter.this.positionToSectionedPosition(positionStart), itemCount);
            }

            public void onItemRangeRemoved(int positionStart, int itemCount) {
                mValid = mBaseAdapter.getItemCount() > 0;
                notifyItemRangeRemoved(SectionedGridNotebookRecyclerViewAdapter.this.positionToSectionedPosition(positionStart), itemCount);
            }
        });
        // The cast fails unless the RecyclerView was given a GridLayoutManager before this adapter
        // was built.
        final GridLayoutManager layoutManager = (GridLayoutManager) mRecyclerView.getLayoutManager();
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return isSectionHeaderPosition(position) ? layoutManager.getSpanCount() : 1;
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Types 0 to 2 are header layouts; any other type is an item type shifted by
        // getItemViewType, and the base adapter is always asked for type -1.
        if (viewType == SECTION_TYPE_FIRST) {
            SectionNotebookType1Binding binding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.section_notebook_type1, parent, false);
            binding.setThemeItemModel(ThemeLoader.getInstance(mContext).getCurrentTheme());
            return new SectionViewHolder(binding, viewType);
        }else if (viewType == SECTION_TYPE_SWITCH) {
            SectionNotebookTypeSwichBinding binding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.section_notebook_type_swich, parent, false);
            binding.setNoteBookViewModel(noteBookViewModel);
            return new SectionViewHolder(binding, viewType);
        }else if (viewType == SECTION_TYPE_DUMMY_BOTTOM) {
            SectionNotebookDummyBottomBinding binding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.section_notebook_dummy_bottom, parent, false);
            return new SectionViewHolder(binding, viewType);
        }else {
            // Item types are not shifted back here; the base adapter builds one kind of holder
            // whatever the item type.
            return mBaseAdapter.onCreateViewHolder(parent, -1);
        }
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder sectionViewHolder, int position) {
        if (isSectionHeaderPosition(position)) {
            // Only the first-type header has its title set, and the dummy bottom header binds
            // nothing.
            if( mSections.get(position).sectionType == SECTION_TYPE_FIRST ){
                SectionNotebookType1Binding binding = ((SectionNotebookType1Binding)((SectionViewHolder) sectionViewHolder).binding);
                binding.sectionText.setText(mSections.get(position).title);
            }else if( mSections.get(position).sectionType == SECTION_TYPE_SWITCH ){
                SectionNotebookTypeSwichBinding binding = ((SectionNotebookTypeSwichBinding)((SectionViewHolder) sectionViewHolder).binding);
                // Each button acts only if the mode really changes: it updates the view model,
                // saves the mode through PrefHelper, then tells the listener.
                binding.btnSectionStep1.setOnClickListener(v->{
                    if( noteBookViewModel.viewMode.get() != NoteBookFragment.VIEW_NORMAL){
                        noteBookViewModel.viewMode.set(NoteBookFragment.VIEW_NORMAL);
                        PrefHelper.getInstance(mContext).setNotebookListMode(NoteBookFragment.VIEW_NORMAL);
                        changeViewModeListener.onChangeViewMode(NoteBookFragment.VIEW_NORMAL);
                    }
                });
                binding.btnSectionStep2.setOnClickListener(v->{
                    if( noteBookViewModel.viewMode.get() != NoteBookFragment.VIEW_LARGE) {
                        noteBookViewModel.viewMode.set(NoteBookFragment.VIEW_LARGE);
                        PrefHelper.getInstance(mContext).setNotebookListMode(NoteBookFragment.VIEW_LARGE);
                        changeViewModeListener.onChangeViewMode(NoteBookFragment.VIEW_LARGE);
                    }
                });
            }
        }else {
            // Base holders get the base position, found by removing the headers that come before
            // this row.
            mBaseAdapter.onBindViewHolder(sectionViewHolder, sectionedPositionToPosition(position));
        }
    }
    @Override
    public int getItemViewType(int position) {
        // item view types are shifted past the section types
        return isSectionHeaderPosition(position)
                ? mSections.get(position).sectionType
                : mBaseAdapter.getItemViewType(sectionedPositionToPosition(position)) + 2 + 1;
    }
    @Override
    public long getItemId(int position) {
        // Header ids count down from Integer.MAX_VALUE by the header's index, so the first header
        // gets MAX_VALUE and the second MAX_VALUE - 1.
        return isSectionHeaderPosition(position)
                ? Integer.MAX_VALUE - mSections.indexOfKey(position)
                : mBaseAdapter.getItemId(sectionedPositionToPosition(position));
    }
    @Override
    public int getItemCount() {
        return (mValid ? mBaseAdapter.getItemCount() + mSections.size() : 0);
    }

    /**
     * Holds the generic binding so onBindViewHolder can cast it back to the layout's binding
     * class.
     */
    public class SectionViewHolder extends RecyclerView.ViewHolder {
        private ViewDataBinding binding;
        public SectionViewHolder(ViewDataBinding view, int viewType) {
            super(view.getRoot());
            binding = view;
        }
    }
    public void setSections(Section[] sections) {
        mSections.clear();
        // Sorts the caller's array in place by base position, so sections are numbered in list
        // order.
        Arrays.sort(sections, new Comparator() {
            @Override
            public int compare(Object o, Object o1) {
                return Integer.compare(((Section) o).firstPosition, ((Section) o1).firstPosition);
            }
        });
        // offset is the number of headers placed so far. Example: firstPositions 0, 0 and 5 give
        // sectioned positions 0, 1 and 7, and base item 0 lands at 2.
        int offset = 0;
        for (Section section : sections) {
            section.sectionedPosition = section.firstPosition + offset;
            mSections.append(section.sectionedPosition, section);
            ++offset;
        }
        notifyDataSetChanged();
    }
    /**
     * The span lookup belongs to the layout manager, so a replaced GridLayoutManager needs this
     * call to get full-width headers again.
     */
    public void changeLayoutManager(){
        final GridLayoutManager layoutManager = (GridLayoutManager) mRecyclerView.getLayoutManager();
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return isSectionHeaderPosition(position) ? layoutManager.getSpanCount() : 1;
            }
        });
    }
    /**
     * Adds one for each section whose firstPosition is at or before the base position. With
     * sections at 0, 0 and 5, base position 5 gets offset 3 and maps to 8.
     */
    public int positionToSectionedPosition(int position) {
        int offset = 0;
        for (int i = 0; i < mSections.size(); i++) {
            // The break relies on valueAt returning sections in ascending order, which holds
            // because SparseArray keeps keys sorted.
            if (mSections.valueAt(i).firstPosition > position) {
                break;
            }
            ++offset;
        }
        return position + offset;
    }
    public int sectionedPositionToPosition(int sectionedPosition) {
        // A header has no base item, so NO_POSITION is returned instead of an index.
        if (isSectionHeaderPosition(sectionedPosition)) {
            return RecyclerView.NO_POSITION;
        }
        int offset = 0;
        // Subtracts one for each header at or before this row. With headers at 0, 1 and 7, row 8
        // loses 3 and maps back to base position 5.
        for (int i = 0; i < mSections.size(); i++) {
            if (mSections.valueAt(i).sectionedPosition > sectionedPosition) {
                break;
            }
            --offset;
        }
        return sectionedPosition + offset;
    }
    public boolean isSectionHeaderPosition(int position) {
        // A plain key lookup: only positions stored by setSections count as headers.
        return mSections.get(position) != null;
    }
    /**
     * Returns null for any position that is not a header.
     */
    public Section getSection(int position){
        return mSections.get(position);
    }
    public int getSectionSize(){
        return mSections.size();
    }
}
