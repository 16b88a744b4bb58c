/*
 * Tracks which rows of a cursor-backed list are selected, keyed by row position, on top of
 * CursorAdapter. The selection lives in one SparseBooleanArray that holds only true entries, so
 * its size is the selected count and its keys are the selected positions. That array is replaced
 * whenever the cursor is swapped, unless keepSelectedPosition(true) was called first. The bulk
 * operations call notifyDataSetChanged, but selectView and toggleSelection do not, so callers must
 * refresh the list after single-row changes.
 */
package kr.dravevel.neonote2022.adapter;

import android.content.Context;
import android.database.Cursor;
import android.util.SparseBooleanArray;

import androidx.cursoradapter.widget.CursorAdapter;

public abstract class SelectableCursorAdapter extends CursorAdapter {

    /**
     * Defaults to false, so a new cursor starts with nothing selected.
     */
    private boolean keepSelectedPositionWhenCursorSwap = false;

    /**
     * Unselected positions are deleted rather than stored as false, so size() is the selected
     * count and keyAt walks selected positions in ascending order.
     */
    private SparseBooleanArray mSelectedItemPositions;

    public SelectableCursorAdapter(Context context, Cursor c, int flags) {
        super(context, c, flags);

        mSelectedItemPositions = new SparseBooleanArray();
    }

    public SelectableCursorAdapter(Context context, Cursor c, boolean autoRequery) {
        super(context, c, autoRequery);

        mSelectedItemPositions = new SparseBooleanArray();
    }

    public void keepSelectedPosition(boolean value) {
        keepSelectedPositionWhenCursorSwap = value;
    }

    @Override
    public Cursor swapCursor(Cursor newCursor) {

        // Old positions may point at different rows in the new cursor, so they are dropped unless
        // the caller opted to keep them.
        if (!keepSelectedPositionWhenCursorSwap) {
            mSelectedItemPositions = new SparseBooleanArray();
        }

        return super.swapCursor(newCursor);
    }

    public void toggleSelection(int position) {
        // A position with no entry counts as unselected, so the first toggle selects it.
        selectView(position, !mSelectedItemPositions.get(position, false));
    }

    public boolean isAllSelected() {
        final int CNT_ALL = getCount();
        final int CNT_SELECTED = mSelectedItemPositions.size();

        // For example, with 5 rows and 5 selected this is true, and an empty cursor with nothing
        // selected also gives 0 == 0, true.
        return CNT_ALL == CNT_SELECTED;
    }

    public boolean toggleAllSelection() {
        // Returns the new state: true if everything is now selected.
        final boolean isAllSelected = !isAllSelected();
        selectAll(isAllSelected);

        return isAllSelected;
    }

    public void selectAll(boolean selectAll) {
        if (selectAll) {
            int count = getCount();
            for (int i = 0; i < count; i++) {
                mSelectedItemPositions.put(i, true);
            }
        } else {
            // A fresh array empties the selection instead of storing false entries.
            mSelectedItemPositions = new SparseBooleanArray();
        }

        notifyDataSetChanged();
    }

    public void removeSelection() {
        mSelectedItemPositions = new SparseBooleanArray();
        notifyDataSetChanged();
    }

    public void selectView(int position, boolean value) {
        if (value) {
            mSelectedItemPositions.put(position, value);
        } else {
            mSelectedItemPositions.delete(position);
        }
    }

    public int getSelectedCount() {
        return mSelectedItemPositions.size();
    }

    public boolean isSelectedItem(int position) {
        return mSelectedItemPositions.get(position, false);
    }

    public long[] getSelectedItemIds() {
        int size = mSelectedItemPositions.size();
        long[] itemIds = new long[size];
        for (int i = 0; i < size; i++) {
            // Maps each selected position to the row id that CursorAdapter reports for that cursor
            // row.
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
}
