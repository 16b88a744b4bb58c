/*
 * Maps positions between a combined list of transfer headers and pages and the wrapped page
 * adapter's own list. setSections places each header by the page index it precedes. The position
 * helpers then convert each way, and every RecyclerView call is either answered from mSections or
 * forwarded to the base adapter at the converted position. A data observer on the base adapter
 * keeps the combined list's notifications in step and hides everything while the base list is
 * empty.
 */
package kr.dravevel.neonote2022.adapter;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutionException;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.adapter.model.OfflineHistorySection;
import kr.dravevel.neonote2022.adapter.view.OfflineHistoryPageListViewHolder;
import kr.dravevel.neonote2022.repository.NoteBooksRepository;
import kr.dravevel.neonote2022.repository.PensRepository;
import kr.dravevel.neonote2022.room.data.TransferOfflineWithHistory;
import kr.dravevel.neonote2022.room.entity.NoteBooks;
import kr.dravevel.neonote2022.room.entity.Pens;

/**
 * Puts the transfer's header (time, pen, notebook) in front of OfflineHistoryPageListAdapter's
 * pages. Headers are keyed in mSections by their combined-list position.
 */
public class SectionedOfflineHistoryPageListRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The only header view type; page view types are shifted above it in getItemViewType.
     */
    public static final int SECTION_TYPE_FIRST = 0;

    private final Context mContext;
    /**
     * False while the base adapter is empty, which makes getItemCount return 0 so headers never
     * show without pages.
     */
    private boolean mValid = true;
    private OfflineHistoryPageListAdapter mBaseAdapter;
    private RecyclerView mRecyclerView;
    private PensRepository mPensRepository;
    private NoteBooksRepository mNoteBooksRepository;

    /**
     * Keys are header positions in the combined list, kept ascending, so index order matches
     * firstPosition order.
     */
    private SparseArray<OfflineHistorySection> mSections = new SparseArray<OfflineHistorySection>();

    /**
     * The RecyclerView must already hold a GridLayoutManager, because the header takes a full row.
     */
    public SectionedOfflineHistoryPageListRecyclerViewAdapter(Context context, RecyclerView recyclerView, OfflineHistoryPageListAdapter baseAdapter)
    {
        this.mBaseAdapter = baseAdapter;
        this.mContext = context;
        this.mRecyclerView = recyclerView;
        mPensRepository = new PensRepository(context);
        mNoteBooksRepository = new NoteBooksRepository(context);

        // Forwards base changes at the shifted start position, with the item count passed on
        // unchanged.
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

        // The cast fails with ClassCastException for any other layout manager.
        final GridLayoutManager layoutManager = (GridLayoutManager)(mRecyclerView.getLayoutManager());
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // A header fills all spans of its row; each page takes one cell.
                return (isSectionHeaderPosition(position))
                        ? layoutManager.getSpanCount()
                        : 1;
            }
        });
    }
    public class SectionViewHolder extends RecyclerView.ViewHolder{
        public TextView text_section_time;
        public TextView text_section_pen;
        public TextView text_section_note;

        public SectionViewHolder(View view) {
            super(view);
            text_section_time = view.findViewById(R.id.text_section_time);
            text_section_pen = view.findViewById(R.id.text_section_pen);
            text_section_note = view.findViewById(R.id.text_section_note);
        }
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == SECTION_TYPE_FIRST) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.section_offline_history_pagelist, parent,false);
            return new SectionViewHolder(v);
        }
        else {
            // Every non-header view type builds a base holder; the base adapter is asked with view
            // type -1.
            return mBaseAdapter.onCreateViewHolder(parent,-1);
        }
    }

    @Override
    public  void onBindViewHolder(RecyclerView.ViewHolder sectionViewHolder, final int position){
        if (isSectionHeaderPosition(position))
        {
            // The header position is a key in mSections, so get never returns null here.
            bindSection((SectionViewHolder) sectionViewHolder, mSections.get(position).getTransferOfflineWithHistory());
        }
        else
        {
            // Page rows are bound with their index in the base list, not the combined position.
            mBaseAdapter.onBindViewHolder((OfflineHistoryPageListViewHolder) sectionViewHolder, sectionedPositionToPosition(position));
        }
    }

    /**
     * Shows the same time, pen and notebook as the screen's empty layout. The name of the pen
     * registered under the transfer's MAC address wins over the name stored with the transfer.
     */
    private void bindSection(SectionViewHolder holder, TransferOfflineWithHistory data) {
        // A section without transfer data leaves the holder's texts as they were, including those
        // left by a recycled header.
        if (data == null) {
            return;
        }
        // Orders year, month, day, hour and minute for the device locale.
        SimpleDateFormat dateFormat = new SimpleDateFormat(DateFormat.getBestDateTimePattern(Locale.getDefault(), "yyyy.MM.dd hh:mm"));
        holder.text_section_time.setText(dateFormat.format(new Date(data.transferred_date)));

        String pen_name = data.transferOffline.pen_name;
        String book_name = "";
        // If a lookup throws, the trace is printed and whatever names were found before it are
        // still shown; a notebook not found shows as empty text.
        try {
            Pens pen = mPensRepository.getPenInfo(data.transferOffline.mac_address);
            if (pen != null) {
                pen_name = pen.name;
            }
            NoteBooks book = mNoteBooksRepository.getNoteBook(data.transferOffline.notebook_id);
            if (book != null) {
                book_name = book.name;
            }
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }
        holder.text_section_pen.setText(pen_name);
        holder.text_section_note.setText(book_name);
    }

    @Override
    public int getItemViewType(int position) {
        // Base types are shifted by one so a base type of 0 cannot be mistaken for
        // SECTION_TYPE_FIRST; onCreateViewHolder does not undo the shift.
        return (isSectionHeaderPosition(position))
                ? mSections.get(position).sectionType
                : mBaseAdapter.getItemViewType(sectionedPositionToPosition(position)) + 0 + 1;
    }
    @Override
    public long getItemId(int position) {
        // Header ids count down from Integer.MAX_VALUE by header index: the first is MAX_VALUE,
        // the second MAX_VALUE - 1.
        return isSectionHeaderPosition(position)
                ? Integer.MAX_VALUE - mSections.indexOfKey(position)
                : mBaseAdapter.getItemId(sectionedPositionToPosition(position));
    }
    @Override
    public int getItemCount() {
        // Headers add to the page count; both drop to 0 when mValid is false.
        return (mValid ? mBaseAdapter.getItemCount() + mSections.size() : 0);
    }
    public void setSections(OfflineHistorySection[] sections) {
        mSections.clear();

        // Sorts by firstPosition so the offset loop below can count the headers already placed.
        Arrays.sort(sections, new Comparator<OfflineHistorySection>() {
            @Override
            public int compare(OfflineHistorySection o, OfflineHistorySection o1) {
                return (o.firstPosition == o1.firstPosition)
                        ? 0
                        : ((o.firstPosition < o1.firstPosition) ? -1 : 1);
            }
        });

        // Example: firstPositions 0 and 3 become keys 0 and 4, giving header, pages 0-2, header,
        // page 3.
        int offset = 0; // offset positions for the headers we're adding
        for (OfflineHistorySection section : sections) {
            section.sectionedPosition = section.firstPosition + offset;
            mSections.append(section.sectionedPosition, section);
            ++offset;
        }
        notifyDataSetChanged();
    }
    /**
     * Counts headers whose firstPosition is at or before the page, stopping at the first one after
     * it. Example with headers at 0 and 3: page 3 counts both and maps to 5.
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
     * Counts headers at combined positions up to this one and subtracts them. Example with headers
     * at keys 0 and 4: position 5 counts both and maps to page 3.
     */
    public int sectionedPositionToPosition(int sectionedPosition) {
        if (isSectionHeaderPosition(sectionedPosition))
        {
            // A header has no page index, so callers get NO_POSITION.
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
    public boolean isSectionHeaderPosition(int position)
    {
        // A position is a header only if setSections stored a section at exactly that key.
        return mSections.get(position) != null;
    }
}
