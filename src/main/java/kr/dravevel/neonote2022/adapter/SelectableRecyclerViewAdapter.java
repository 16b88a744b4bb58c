/*
 * Base RecyclerView adapter that holds a list of SelectableData, a position-keyed selection set
 * and a select-mode flag. setData replaces the list. It resets the selection unless
 * keepSelectedPosition(true) was set, then seeds it with the given positions, and uses DiffUtil
 * through PostDiffCallback when an earlier list exists, or a full refresh on first load. Every
 * selection change redraws the affected rows and reports to an optional OnSelectChangeListener.
 * getSelectedItems picks its result type from the runtime class of the first list element.
 * Subclasses supply view holders and binding.
 */
package kr.dravevel.neonote2022.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import kr.dravevel.neonote2022.dialog.CoverChangeDialogFragment;
import kr.dravevel.neonote2022.room.data.NoteBookWithPages;
import kr.dravevel.neonote2022.room.data.PageWithStrokes;
import kr.dravevel.neonote2022.room.data.SelectableData;
import kr.dravevel.neonote2022.room.data.TagWithPages;
import kr.dravevel.neonote2022.room.data.VoiceMemoWithPageCount;
import kr.dravevel.neonote2022.room.entity.Pages;
import kr.dravevel.neonote2022.room.entity.VoiceMemo;

public abstract class SelectableRecyclerViewAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * Governs only setData; when false, each new list starts with an empty selection before any
     * seeded positions are added.
     */
    private boolean keepSelectedPositionWhenCursorSwap = false;

    /**
     * Holds only true entries, so size() is the selected count and keyAt(i) gives selected
     * positions in ascending order.
     */
    private SparseBooleanArray mSelectedItemPositions;

    public Context mContext;

    private final LayoutInflater mInflater;

    /**
     * Public, so it can be set directly as well as through setSelectMode.
     */
    public boolean isSelectModeOn = false;
    public SelectableRecyclerViewAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);

        mSelectedItemPositions = new SparseBooleanArray();


    }

    public void setSelectMode(boolean isOn){
        isSelectModeOn = isOn;
        // Turning the mode off empties the selection without telling the listener or redrawing
        // rows; turning it on keeps whatever is selected.
        if (!isOn) mSelectedItemPositions.clear();
    }

    public boolean isSelectMode(){
        return isSelectModeOn;
    }

    public void keepSelectedPosition(boolean value) {
        keepSelectedPositionWhenCursorSwap = value;
    }

    public void setData(List<? extends SelectableData> mDataList) {
        // Passing null means no positions are preselected.
        setData(mDataList,null);
    }

    public void setData(List<? extends SelectableData> mDataList,ArrayList<Integer> selected) {

        if (!keepSelectedPositionWhenCursorSwap) {
            // The reset happens before seeding, so positions in selected always survive even when
            // the keep flag is off.
            mSelectedItemPositions = new SparseBooleanArray();
        }
        // The indexes refer to the new list; repeated indexes just overwrite the same true entry.
        if(selected != null){
            for(int idx : selected){
                mSelectedItemPositions.put(idx,true);
            }
        }

        if (dataList != null) {
            // Compares the old and new lists so matching rows are moved or updated instead of
            // every row being rebound.
            DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new PostDiffCallback(dataList, mDataList));
            //여기서 Adapter에 있는 dataList를 갱신한다.
            this.dataList = mDataList;
            // dataList is assigned before dispatching because the resulting notifications trigger
            // binds that read dataList.
            diffResult.dispatchUpdatesTo(this);
        } else {
            //여기서 Adapter에 있는 dataList를 갱신한다.
            this.dataList = mDataList;
            // On first load there is no old list to diff against, so every row is redrawn.
            notifyDataSetChanged();
        }



    }

    public List<? extends SelectableData> getData(){
        return this.dataList;
    }



    public void toggleSelection(int position) {
        selectView(position, !mSelectedItemPositions.get(position, false));
    }

    /**
     * One optional listener; setting another replaces it, and null turns reporting off.
     */
    private OnSelectChangeListener changeListener;

    public void setOnSelectChangeListener(OnSelectChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    public void selectView(int position, boolean value) {
        if (value) {

            mSelectedItemPositions.put(position, value);

        } else {
            mSelectedItemPositions.delete(position);
        }

        if (changeListener != null) {
            // The listener is told the requested value even if the position already had that
            // state, then the row is redrawn.
            changeListener.onSelectChange(position, value);
        }

        notifyItemChanged(position);
    }

    public boolean isAllSelected() {
        final int CNT_ALL = getItemCount();
        final int CNT_SELECTED = mSelectedItemPositions.size();

        // For example, 3 items with 3 selected gives true, and an empty list with nothing selected
        // also gives true.
        return CNT_ALL == CNT_SELECTED;
    }

    public boolean toggleAllSelection() {
        final boolean isAllSelected = !isAllSelected();
        selectAll(isAllSelected);

        return isAllSelected;
    }

    public void selectAll(boolean selectAll) {
        if (selectAll) {
            int count = getItemCount();
            // Puts positions 0 to count - 1, each mapped to true.
            for (int i = 0; i < count; i++) {
                mSelectedItemPositions.put(i, true);
            }
        } else {
            mSelectedItemPositions = new SparseBooleanArray();
        }

        // Redraws all rows first, then reports the bulk change once instead of per position.
        notifyDataSetChanged();

        if (changeListener != null) {
            changeListener.onSelectChangeAll(selectAll);
        }
    }

    public void removeSelection() {
        mSelectedItemPositions = new SparseBooleanArray();
        notifyDataSetChanged();

        if (changeListener != null) {
            // Reported as a bulk deselect, the same signal as selectAll(false).
            changeListener.onSelectChangeAll(false);
        }
    }

    public int getSelectedCount() {
        return mSelectedItemPositions.size();
    }

    public boolean isSelectedItem(int position) {
        return mSelectedItemPositions.get(position, false);
    }

    /**
     * Returns an ArrayList typed after the first element's class, as an Object the caller must
     * cast. For example, a TagWithPages list of 3 with positions {0, 2} selected returns those two
     * items in ascending order. An empty list or an unrecognised type gives an empty ArrayList.
     */
    public Object getSelectedItems(){
        if(dataList.size() == 0){
            return new ArrayList<>();
        }
        SelectableData selectableData = dataList.get(0);

        if(selectableData instanceof NoteBookWithPages){
            ArrayList<NoteBookWithPages> noteBookWithPages = new ArrayList<>();
            for (int i = 0, size = mSelectedItemPositions.size(); i < size; i++) {
                int position = mSelectedItemPositions.keyAt(i);
                // Skips positions outside the current list, which a kept or seeded selection can
                // hold after the list shrinks.
                if (position >= 0 && position < dataList.size()) {
                    noteBookWithPages.add((NoteBookWithPages) dataList.get(position));
                }
            }
            return noteBookWithPages;
        }
        else if(selectableData instanceof PageWithStrokes){
            ArrayList<PageWithStrokes> pageWithStrokes = new ArrayList<>();
            for (int i = 0, size = mSelectedItemPositions.size(); i < size; i++) {
                int position = mSelectedItemPositions.keyAt(i);
                if (position >= 0 && position < dataList.size()) {
                    pageWithStrokes.add((PageWithStrokes) dataList.get(position));
                }
            }
            return pageWithStrokes;
        }
        else if(selectableData instanceof TagWithPages){
            ArrayList<TagWithPages> tags = new ArrayList<>();
            for (int i = 0, size = mSelectedItemPositions.size(); i < size; i++) {
                int position = mSelectedItemPositions.keyAt(i);
                if (position >= 0 && position < dataList.size()) {
                    tags.add((TagWithPages) dataList.get(position));
                }
            }
            return tags;
        }
        else if(selectableData instanceof CoverChangeDialogFragment.CoverData){
            ArrayList<CoverChangeDialogFragment.CoverData> tags = new ArrayList<>();
            for (int i = 0, size = mSelectedItemPositions.size(); i < size; i++) {
                int position = mSelectedItemPositions.keyAt(i);
                if (position >= 0 && position < dataList.size()) {
                    tags.add((CoverChangeDialogFragment.CoverData) dataList.get(position));
                }
            }
            return tags;
        }
        else if(selectableData instanceof VoiceMemo){
            ArrayList<VoiceMemo> voiceMemos = new ArrayList<>();
            for (int i = 0, size = mSelectedItemPositions.size(); i < size; i++) {
                int position = mSelectedItemPositions.keyAt(i);
                if (position >= 0 && position < dataList.size()) {
                    voiceMemos.add((VoiceMemo) dataList.get(position));
                }
            }
            return voiceMemos;
        }

        else if(selectableData instanceof VoiceMemoWithPageCount){
            ArrayList<VoiceMemoWithPageCount> voiceMemos = new ArrayList<>();
            for (int i = 0, size = mSelectedItemPositions.size(); i < size; i++) {
                int position = mSelectedItemPositions.keyAt(i);
                if (position >= 0 && position < dataList.size()) {
                    voiceMemos.add((VoiceMemoWithPageCount) dataList.get(position));
                }
            }
            return voiceMemos;
        }


        else if(selectableData instanceof Pages){
            ArrayList<Pages> pages = new ArrayList<>();
            for (int i = 0, size = mSelectedItemPositions.size(); i < size; i++) {
                int position = mSelectedItemPositions.keyAt(i);
                if (position >= 0 && position < dataList.size()) {
                    pages.add((Pages) dataList.get(position));
                }
            }
            return pages;
        }
        else{
            // Any element type not listed above yields an empty list, even with positions
            // selected.
            return new ArrayList<>();
        }

    }

    public long[] getSelectedItemIds() {
        int size = mSelectedItemPositions.size();
        long[] itemIds = new long[size];
        for (int i = 0; i < size; i++) {
            // Relies on getItemId, which RecyclerView.Adapter answers with NO_ID unless a subclass
            // overrides it.
            itemIds[i] = getItemId(mSelectedItemPositions.keyAt(i));
        }

        return itemIds;
    }

    public int[] getSelectedItemPositions() {
        int size = mSelectedItemPositions.size();
        int[] itemPositions = new int[size];
        for (int i = 0; i < size; i++) {
            itemPositions[i] = mSelectedItemPositions.keyAt(i);
        }

        return itemPositions;
    }

    public void clearSelectedItemsPositions(){
        // Empties the selection without redrawing rows or telling the listener.
        mSelectedItemPositions.clear();
    }


    /**
     * Null until the first setData; getItemCount reports 0 for null, and setData uses null to
     * choose a full refresh over a diff.
     */
    public List<? extends SelectableData> dataList;

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }


    public SelectableData getItem(int position){
        // Positions at or past the end give null instead of throwing.
        if (position < dataList.size()) {
            return dataList.get(position);
        } else
            return null;
    }

    public List<? extends SelectableData> getDataList() {
        return dataList;
    }


    /**
     * onSelectChange fires for single-row changes and onSelectChangeAll for select-all, clear-all
     * and removeSelection.
     */
    public interface OnSelectChangeListener {

        void onSelectChange(int position, boolean selected);

        void onSelectChangeAll(boolean selectedAll);
    }


    // 기존 데이터와 신규로 업데이트된 데이터가 동일한지 체크해준다.
    class PostDiffCallback extends DiffUtil.Callback {
        /**
         * Both lists are held as given, so the diff reads whatever they contain when DiffUtil
         * runs.
         */
        private final List<? extends SelectableData> oldPosts;
        private final List<? extends SelectableData> newPosts;

        public PostDiffCallback(List<? extends SelectableData> oldPosts, List<? extends SelectableData> newPosts) {
            this.oldPosts = oldPosts;
            this.newPosts = newPosts;
        }

        @Override
        public int getOldListSize() {
            return oldPosts.size();
        }

        @Override
        public int getNewListSize() {
            return newPosts.size();
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            // Rows match by database id for PageWithStrokes, NoteBookWithPages and TagWithPages.
            // The new item is cast to the old item's type, so both lists must hold the same type
            // at matching checks.
            if(oldPosts.get(oldItemPosition) instanceof PageWithStrokes){
                return ((PageWithStrokes)oldPosts.get(oldItemPosition)).page.id ==
                        ((PageWithStrokes)newPosts.get(newItemPosition)).page.id;
            }
            else if(oldPosts.get(oldItemPosition) instanceof NoteBookWithPages){
                return ((NoteBookWithPages)oldPosts.get(oldItemPosition)).noteBook.id ==
                        ((NoteBookWithPages)newPosts.get(newItemPosition)).noteBook.id;
            }
            else if(oldPosts.get(oldItemPosition) instanceof TagWithPages){
                return ((TagWithPages)oldPosts.get(oldItemPosition)).tag.id ==
                        ((TagWithPages)newPosts.get(newItemPosition)).tag.id;
            }
            else {
                // For any other type no rows match, so DiffUtil treats every old row as removed
                // and every new row as inserted.
                return false;
            }
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            // Content sameness depends entirely on the element type's equals; with identity
            // equals, unchanged but re-created objects are rebound.
            return oldPosts.get(oldItemPosition).equals(newPosts.get(newItemPosition));
        }
    }


}
