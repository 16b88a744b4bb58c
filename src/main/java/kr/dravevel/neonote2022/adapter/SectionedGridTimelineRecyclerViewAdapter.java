/*
 * Interleaves section header rows with the rows of a selectable base adapter in a grid
 * RecyclerView. Each list position is either a header, kept in a SparseArray keyed by its
 * sectioned position, or a base item found by subtracting the headers before it. setSections
 * builds that map, and view types, ids, binding and the base adapter's change notifications are
 * then translated through positionToSectionedPosition and sectionedPositionToPosition. A span
 * lookup stretches headers across the whole grid row. Selection flows both ways: a date header's
 * check selects its items in the base adapter, and base selection changes update that header's
 * check and are forwarded to ChangeSelectListener.
 */
package kr.dravevel.neonote2022.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.adapter.model.Section;
import kr.dravevel.neonote2022.databinding.SectionTimelineType1Binding;
import kr.dravevel.neonote2022.fragment.TimeLineFragment;
import kr.dravevel.neonote2022.room.data.PageWithStrokes;
import kr.dravevel.neonote2022.util.ThemeLoader;
import kr.dravevel.sdk.util.NLog;

/**
 * Holds no item data of its own; item count, view creation and binding for non-header rows are
 * delegated to mBaseAdapter.
 */
public class SectionedGridTimelineRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Header view types. getItemViewType shifts base item types up by four so they never equal one
     * of these, as long as base types are not negative.
     */
    public static final int SECTION_TYPE_FIRST = 0;
    public static final int SECTION_TYPE_SWITCH = 1;
    public static final int SECTION_TYPE_DATE = 2;
    public static final int SECTION_TYPE_DUMMY = 3;

    /**
     * Recomputed from the base item count on every base data change. While false, getItemCount
     * reports zero, so the headers vanish together with an empty base list.
     */
    private boolean mValid = true;
    private LayoutInflater mLayoutInflater;
    private RecyclerView mRecyclerView;
    private SelectableRecyclerViewAdapter mBaseAdapter;
    /**
     * Maps a sectioned (list) position to its header; the presence of a key is what marks a row as
     * a header. Keys ascend, which the position conversion loops rely on.
     */
    private SparseArray<Section> mSections = new SparseArray<Section>();
    private final Context mContext;
    private ChangeDailyModeListener changeDailyModeListener;
    private ChangeSelectListener changeSelectListener;
    /**
     * Decides whether date headers show their select-all check when bound.
     */
    private boolean isSelectModeOn = false;

    public interface ChangeDailyModeListener {
        public void onChangeDailyMode(int viewMode);
    }

    public interface ChangeSelectListener {
        public void onChangeSelect(ArrayList<PageWithStrokes> selectedPages);
    }

    /**
     * Wires base selection callbacks, forwarding of base data changes and the span lookup. The
     * RecyclerView must already carry a GridLayoutManager, since it is cast directly.
     */
    public SectionedGridTimelineRecyclerViewAdapter(Context context, final RecyclerView recyclerView, SelectableRecyclerViewAdapter baseAdapter,
                                                    ChangeDailyModeListener listener, ChangeSelectListener selectListener) {
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mBaseAdapter = baseAdapter;
        mContext = context;
        mRecyclerView = recyclerView;
        changeDailyModeListener = listener;
        changeSelectListener = selectListener;
        baseAdapter.setOnSelectChangeListener(new SelectableRecyclerViewAdapter.OnSelectChangeListener() {
            @Override
            public void onSelectChange(int position, boolean select) {
                // The whole current selection is forwarded first, whatever happens to the header
                // below.
                changeSelectListener.onChangeSelect((ArrayList) mBaseAdapter.getSelectedItems());
                int sectionedPosition = -1;
                int nextSectionedPosition = -1;
                boolean found = false;

                // Looks for the section whose item range holds position: its firstPosition is at
                // or below position and the next section's is above it. The last section is never
                // matched because it has no next section to bound its range, so a change there
                // returns early. E.g. with sections starting at items 0 and 5, position 3 matches
                // the first.
                for (int i=0; i< mSections.size(); i++){
                    sectionedPosition = mSections.keyAt(i);
                    if (mSections.get(sectionedPosition).firstPosition <= position && i != mSections.size()-1) {
                        nextSectionedPosition = mSections.keyAt(i+1);
                        if (mSections.get(nextSectionedPosition).firstPosition > position){
                            found = true;
                            break;
                        }
                    }
                }

                if (!found) return;
                int firstPosition = mSections.get(sectionedPosition).firstPosition;
                int nextFirstPosition = mSections.get(nextSectionedPosition).firstPosition;

                // Checks whether every item of that section now has the new state; e.g.
                // deselecting item 3 of items 0 to 4 while items 0 to 2 stay selected gives false.
                boolean isAllInRange = true;
                for (int i=firstPosition; i<nextFirstPosition; i++){
                    if (mBaseAdapter.isSelectedItem(i) == select){
                        continue;
                    } else {
                        isAllInRange = false;
                        break;
                    }
                }

                // When all items agree, the header takes the same state. Otherwise a deselect
                // still clears the header, since its section is no longer fully selected, while a
                // partial select leaves the header unchanged.
                if (isAllInRange){
                    mSections.get(sectionedPosition).isSelected=select;
                    notifyItemChanged(sectionedPosition);
                } else if (!select){
                    mSections.get(sectionedPosition).isSelected=select;
                    notifyItemChanged(sectionedPosition);
                }
            }

            @Override
            public void onSelectChangeAll(boolean isAllSelect) {
                changeSelectListener.onChangeSelect((ArrayList) mBaseAdapter.getSelectedItems());
            }
        });

        // Keeps this adapter in step with the base. Start positions are converted to sectioned
        // positions; item counts pass through unchanged.
        baseAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                mValid = mBaseAdapter.getItemCount() > 0;
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                mValid = mBaseAdapter.getItemCount() > 0;
                notifyItemRangeChanged(positionToSectionedPosition(positionStart), itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                mValid = mBaseAdapter.getItemCount() > 0;
                notifyItemRangeInserted(positionToSectionedPosition(positionStart), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                mValid = mBaseAdapter.getItemCount() > 0;
                notifyItemRangeRemoved(positionToSectionedPosition(positionStart), itemCount);
            }

        });
        final GridLayoutManager layoutManager = (GridLayoutManager) mRecyclerView.getLayoutManager();

        // Headers take every span so each fills a whole grid row; items take one span.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return (isSectionHeaderPosition(position)) ? layoutManager.getSpanCount() : 1;
            }
        });
    }

    /**
     * Current timeline mode shared by the switch header's three buttons. setViewMode changes it
     * without rebinding.
     */
    private int viewMode = TimeLineFragment.VIEW_DAILY;
    public void setViewMode(int mode){
        viewMode = mode;
    }

    /**
     * Turning select mode off also clears every header's selected flag; turning it on leaves the
     * flags as they were. The full rebind shows or hides the date headers' checks.
     */
    public void setSelectMode(boolean b){
        isSelectModeOn = b;
        if (!b){
            for (int i=0; i< mSections.size();i++){
                int key = mSections.keyAt(i);
                mSections.get(key).setSelect(b);
            }
        }
        mBaseAdapter.setSelectMode(b);
        notifyDataSetChanged();
    }

    public boolean isSelectModeOn(){
        return isSelectModeOn;
    }

    /**
     * Only the views of its own header type are looked up and the rest stay null; a dummy holder
     * has none.
     */
    public class SectionViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public ImageView btn_section_step1, btn_section_step2, btn_section_step3;
        public ImageView btnSelectAll;
        public View view_space;
        public SectionViewHolder(View view, int viewType) {
            super(view);
            if (viewType == SECTION_TYPE_FIRST) {
                title = (TextView) view.findViewById(R.id.section_text);
            } else if (viewType == SECTION_TYPE_SWITCH) {
                btn_section_step1 = (ImageView) view.findViewById(R.id.btn_section_step1);
                btn_section_step2 = (ImageView) view.findViewById(R.id.btn_section_step2);
                btn_section_step3 = (ImageView) view.findViewById(R.id.btn_section_step3);
            } else if (viewType == SECTION_TYPE_DATE) {
                title = (TextView) view.findViewById(R.id.section_text);
                btnSelectAll = (ImageView) view.findViewById(R.id.btn_selectall);
                view_space = view.findViewById(R.id.view_space);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The first header type is inflated through data binding so its layout reads the current
        // theme model.
        if (viewType == SECTION_TYPE_FIRST) {
            SectionTimelineType1Binding binding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.section_timeline_type1, parent, false);
            binding.setThemeItemModel(ThemeLoader.getInstance(mContext).getCurrentTheme());

            return new SectionViewHolder(binding.getRoot(), viewType);
        } else if (viewType == SECTION_TYPE_SWITCH) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.section_timeline_type_swich, parent, false);
            return new SectionViewHolder(view, viewType);
        } else if (viewType == SECTION_TYPE_DATE) {

            View view = LayoutInflater.from(mContext).inflate(R.layout.section_timeline_type_date, parent, false);
            return new SectionViewHolder(view, viewType);
        }else if (viewType == SECTION_TYPE_DUMMY){
            View view = LayoutInflater.from(mContext).inflate(R.layout.section_timeline_dummy, parent, false);
            return new SectionViewHolder(view, viewType);
        }
        // Any type other than the four header types is a base item. The base adapter receives -1
        // instead of the shifted type.
        return mBaseAdapter.onCreateViewHolder(parent, -1);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder sectionViewHolder, final int position) {
        // The themed on and off backgrounds of the three mode buttons are resolved on every bind,
        // so the switch header follows the current theme.
        TypedValue btn_daily_black_on = new TypedValue();
        TypedValue btn_daily_black_off = new TypedValue();
        TypedValue btn_weekly_black_on = new TypedValue();
        TypedValue btn_weekly_black_off = new TypedValue();
        TypedValue btn_monthly_black_on = new TypedValue();
        TypedValue btn_monthly_black_off = new TypedValue();

        Resources.Theme theme = mContext.getTheme();
        theme.resolveAttribute(R.attr.btn_daily_black_on, btn_daily_black_on, true);
        theme.resolveAttribute(R.attr.btn_daily_black_off, btn_daily_black_off, true);
        theme.resolveAttribute(R.attr.btn_weekly_black_on, btn_weekly_black_on, true);
        theme.resolveAttribute(R.attr.btn_weekly_black_off, btn_weekly_black_off, true);
        theme.resolveAttribute(R.attr.btn_monthly_black_on, btn_monthly_black_on, true);
        theme.resolveAttribute(R.attr.btn_monthly_black_off, btn_monthly_black_off, true);

        if (isSectionHeaderPosition(position)) {
            // Dummy headers only take up space and have nothing to bind.
            if (mSections.get(position).sectionType==SECTION_TYPE_DUMMY) return;

            if (mSections.get(position).sectionType==SECTION_TYPE_SWITCH){
                SectionViewHolder viewHolder = (SectionViewHolder) sectionViewHolder;

                // Lights the button of the current mode and dims the other two.
                if (viewMode == TimeLineFragment.VIEW_DAILY){
                    viewHolder.btn_section_step1.setBackgroundResource(btn_daily_black_on.resourceId);
                    viewHolder.btn_section_step2.setBackgroundResource(btn_weekly_black_off.resourceId);
                    viewHolder.btn_section_step3.setBackgroundResource(btn_monthly_black_off.resourceId);
                }else if (viewMode == TimeLineFragment.VIEW_WEEKLY){
                    viewHolder.btn_section_step1.setBackgroundResource(btn_daily_black_off.resourceId);
                    viewHolder.btn_section_step2.setBackgroundResource(btn_weekly_black_on.resourceId);
                    viewHolder.btn_section_step3.setBackgroundResource(btn_monthly_black_off.resourceId);
                }else if (viewMode == TimeLineFragment.VIEW_MONTHLY){
                    viewHolder.btn_section_step1.setBackgroundResource(btn_daily_black_off.resourceId);
                    viewHolder.btn_section_step2.setBackgroundResource(btn_weekly_black_off.resourceId);
                    viewHolder.btn_section_step3.setBackgroundResource(btn_monthly_black_on.resourceId);
                }

                // Each click sets the shared viewMode, restyles the three buttons at once and
                // informs the listener. A click on the mode already active does nothing.
                viewHolder.btn_section_step1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (viewMode != TimeLineFragment.VIEW_DAILY){
                            viewMode = TimeLineFragment.VIEW_DAILY;
                            viewHolder.btn_section_step1.setBackgroundResource(btn_daily_black_on.resourceId);
                            viewHolder.btn_section_step2.setBackgroundResource(btn_weekly_black_off.resourceId);
                            viewHolder.btn_section_step3.setBackgroundResource(btn_monthly_black_off.resourceId);
                            changeDailyModeListener.onChangeDailyMode(viewMode);
                        }
                    }
                });

                viewHolder.btn_section_step2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (viewMode != TimeLineFragment.VIEW_WEEKLY){
                            viewMode = TimeLineFragment.VIEW_WEEKLY;
                            viewHolder.btn_section_step1.setBackgroundResource(btn_daily_black_off.resourceId);
                            viewHolder.btn_section_step2.setBackgroundResource(btn_weekly_black_on.resourceId);
                            viewHolder.btn_section_step3.setBackgroundResource(btn_monthly_black_off.resourceId);
                            changeDailyModeListener.onChangeDailyMode(viewMode);
                        }
                    }
                });

                viewHolder.btn_section_step3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (viewMode != TimeLineFragment.VIEW_MONTHLY){
                            viewMode = TimeLineFragment.VIEW_MONTHLY;
                            viewHolder.btn_section_step1.setBackgroundResource(btn_daily_black_off.resourceId);
                            viewHolder.btn_section_step2.setBackgroundResource(btn_weekly_black_off.resourceId);
                            viewHolder.btn_section_step3.setBackgroundResource(btn_monthly_black_on.resourceId);
                            changeDailyModeListener.onChangeDailyMode(viewMode);
                        }
                    }
                });

            }else if (mSections.get(position).sectionType==SECTION_TYPE_DATE){

                // The else branch resets the spacer to visible, which is needed because holders
                // are recycled between date headers.
                if (position==2){ // 첫번째 날짜의 상단 Space만 제거
                    ((SectionViewHolder) sectionViewHolder).view_space.setVisibility(View.GONE);
                } else {
                    ((SectionViewHolder) sectionViewHolder).view_space.setVisibility(View.VISIBLE);
                }

                SectionViewHolder holder = (SectionViewHolder) sectionViewHolder;
                holder.title.setText(mSections.get(position).title);
                // Toggles the header's flag and check image, then applies the new state to each
                // base item from this section's firstPosition up to, but not including, the
                // firstPosition of the section at the next index in mSections.
                holder.btnSelectAll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        boolean b = false;
                        if (mSections.get(position).isSelected) {
                            ((SectionViewHolder) sectionViewHolder).btnSelectAll.setImageResource(R.drawable.form_check_off);
                            mSections.get(position).setSelect(false);
                            b = false;
                        } else {
                            ((SectionViewHolder) sectionViewHolder).btnSelectAll.setImageResource(R.drawable.form_check_on);
                            mSections.get(position).setSelect(true);
                            b = true;
                        }
                        NLog.d("mSections position=" + position + " firstPosition" + mSections.get(position).firstPosition + " sectionedPosition" + mSections.get(position).sectionedPosition);
                        int index = mSections.indexOfKey(position);
                        int nextKey = mSections.keyAt(index + 1);
                        int nextFirstPosition = mSections.get(nextKey).firstPosition;
                        NLog.d("mSections nextKey=" + nextKey);
                        for (int i = mSections.get(position).firstPosition; i < nextFirstPosition; i++) {
                            mBaseAdapter.selectView(i, b);
                        }
                    }
                });

                // The check's visibility and image come from the stored flag, so a recycled holder
                // shows this header's own state.
                if (isSelectModeOn){
                    holder.btnSelectAll.setVisibility(View.VISIBLE);
                    if (mSections.get(position).isSelected) {
                        holder.btnSelectAll.setImageResource(R.drawable.form_check_on);
                    } else {
                        holder.btnSelectAll.setImageResource(R.drawable.form_check_off);
                    }
                } else {
                    holder.btnSelectAll.setVisibility(View.GONE);
                }
            } else {
                ((SectionViewHolder) sectionViewHolder).title.setText(mSections.get(position).title);
            }
        } else {
            // Item rows are bound by the base adapter at their base position.
            mBaseAdapter.onBindViewHolder(sectionViewHolder, sectionedPositionToPosition(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // E.g. a base item of type 0 becomes type 4, which onCreateViewHolder hands to the base
        // adapter.
        return isSectionHeaderPosition(position)
                ? mSections.get(position).sectionType
                : mBaseAdapter.getItemViewType(sectionedPositionToPosition(position)) + 3+1; // dummy도 넣기 위해 
    }

    @Override
    public long getItemId(int position) {
        // Header ids count down from Integer.MAX_VALUE by header index, e.g. the third header gets
        // 2147483645, so headers never share an id. Items keep their base ids.
        return isSectionHeaderPosition(position)
                ? Integer.MAX_VALUE - mSections.indexOfKey(position)
                : mBaseAdapter.getItemId(sectionedPositionToPosition(position));
    }

    @Override
    public int getItemCount() {
        // Each header adds one row to the base item count.
        return (mValid ? mBaseAdapter.getItemCount() + mSections.size() : 0);
    }

    /**
     * Sorts the given array in place by firstPosition; the sort is stable, so headers with equal
     * firstPosition keep their input order. It then writes each sectionedPosition by shifting
     * firstPosition by the number of headers before it: firstPositions 0, 0, 5 become keys 0, 1,
     * 7. The Section objects themselves are stored, so the flags set later on them are visible to
     * the caller.
     */
    public void setSections(Section[] sections) {
        mSections.clear();

        Arrays.sort(sections, new Comparator<Section>() {
            @Override
            public int compare(Section section, Section otherSection) {
                return Integer.compare(section.firstPosition, otherSection.firstPosition);
            }
        });

        int offset = 0;
        for (Section section : sections) {
            section.sectionedPosition = section.firstPosition + offset;
            mSections.append(section.sectionedPosition, section);
            ++offset;
        }

        notifyDataSetChanged();
    }

    public void parseSectionFromBase(int[] itemViewTypes, int padding) {
    }

    /**
     * Reinstalls the full-width header span lookup on whichever layout manager is attached now, so
     * it also covers a GridLayoutManager set after construction.
     */
    public void changeLayoutManager() {
        final GridLayoutManager layoutManager = (GridLayoutManager) mRecyclerView.getLayoutManager();

        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return (isSectionHeaderPosition(position)) ? layoutManager.getSpanCount() : 1;
            }
        });
    }

    /**
     * Adds one for each header whose firstPosition is at or before position, stopping at the first
     * later one. With firstPositions 0, 0, 5, item 4 maps to 6 and item 5 maps to 8, just after
     * the header at 7.
     */
    public int positionToSectionedPosition(int position) {
        int offset = 0;
        for (int i = 0; i < mSections.size(); i++) {
            if (mSections.valueAt(i).firstPosition > position) {
                break;
            }
            ++offset;
        }
        return position + offset;
    }

    /**
     * Headers have no base position and give NO_POSITION. Otherwise it subtracts each header keyed
     * at or before the position: with keys 0, 1, 7, position 8 maps back to item 5.
     */
    public int sectionedPositionToPosition(int sectionedPosition) {
        if (isSectionHeaderPosition(sectionedPosition)) {
            return RecyclerView.NO_POSITION;
        }

        int offset = 0;
        for (int i = 0; i < mSections.size(); i++) {
            // Breaking at the first later key works because SparseArray keys ascend.
            if (mSections.valueAt(i).sectionedPosition > sectionedPosition) {
                break;
            }
            --offset;
        }
        return sectionedPosition + offset;
    }

    /**
     * A row is a header exactly when mSections has a key at that position.
     */
    public boolean isSectionHeaderPosition(int position) {
        return mSections.get(position) != null;
    }

    /**
     * Returns null for item rows.
     */
    public Section getSection(int position) {
        return mSections.get(position);
    }

    public int getSectionSize(){
        return mSections.size();
    }
}
