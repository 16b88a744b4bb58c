/*
 * Lists voice memos with their page counts. Each row shows the memo name, its end date and page
 * count, its length and, in selection mode, the number of linked pages. A tap opens
 * ReplayPageActivity for the memo, or toggles the row's selection while selection mode is on; a
 * long press switches that mode. The more button opens a rounded bottom sheet holding share,
 * rename and delete entries built once in the constructor, and the choice goes to the listener
 * passed in.
 */
package kr.dravevel.neonote2022.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutionException;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.adapter.view.RecordingViewHolder;
import kr.dravevel.neonote2022.app.RecordingListActivity;
import kr.dravevel.neonote2022.app.ReplayPageActivity;
import kr.dravevel.neonote2022.dialog.BottomSheetData;
import kr.dravevel.neonote2022.dialog.MenuRoundedBottomSheetDialogFragment;
import kr.dravevel.neonote2022.repository.VoiceMemoRepository;
import kr.dravevel.neonote2022.room.data.SelectableData;
import kr.dravevel.neonote2022.room.data.VoiceMemoWithPageCount;
import kr.dravevel.neonote2022.room.entity.VoiceMemo;

public class RecordingAdapter extends SelectableRecyclerViewAdapter<RecordingViewHolder> {

    /**
     * Shared by every row's sheet; entry ids are ordinals of RecordingListActivity.BOTTOM_MENU.
     */
    ArrayList<BottomSheetData> menuList;
    private VoiceMemoRepository voiceMemoRepository;
    private FragmentManager fm;
    private MenuRoundedBottomSheetDialogFragment.OnSelectRoundedBottomSheetListener bottomSheetListener;

    public RecordingAdapter(Context context,
                            FragmentManager fm, MenuRoundedBottomSheetDialogFragment.OnSelectRoundedBottomSheetListener bottomSheetListener) {
        super(context);
        voiceMemoRepository = new VoiceMemoRepository(context);
        this.fm = fm;
        this.bottomSheetListener = bottomSheetListener;
        menuList = new ArrayList<>();
        menuList.add(new BottomSheetData(R.drawable.ic_share_popup, mContext.getString(R.string.edit_lasso_menu_share), RecordingListActivity.BOTTOM_MENU.RECORD_SHARE.ordinal()));
        menuList.add(new BottomSheetData(R.drawable.ic_edit_popup, mContext.getString(R.string.bottom_menu_recording_name), RecordingListActivity.BOTTOM_MENU.RECORD_NAME.ordinal()));
        menuList.add(new BottomSheetData(R.drawable.ic_del_popup, mContext.getString(R.string.bottom_menu_recording_del), RecordingListActivity.BOTTOM_MENU.RECORD_DEL.ordinal()));
    }

    @NonNull
    @Override
    public RecordingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_recording, parent, false);
        RecordingViewHolder vh = new RecordingViewHolder(view);

        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull RecordingViewHolder holder, int position) {

        if (dataList == null) return;

        // Elements are cast to VoiceMemoWithPageCount, so the list given to setData must hold that
        // type.
        VoiceMemoWithPageCount data = (VoiceMemoWithPageCount) dataList.get(position);
        final VoiceMemo voiceMemoData = data.voiceMemo;

        holder.btn_more.setOnClickListener(view -> {
            MenuRoundedBottomSheetDialogFragment menuRoundedBottomNoteSheetDialogFragment = new MenuRoundedBottomSheetDialogFragment();
            // The sheet receives this row's memo together with the shared menu list and the
            // listener.
            menuRoundedBottomNoteSheetDialogFragment.setType(voiceMemoData, bottomSheetListener, menuList);
            Bundle bundle = new Bundle();
            bundle.putBoolean("isRounded",true);
            menuRoundedBottomNoteSheetDialogFragment.setArguments(bundle);
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(menuRoundedBottomNoteSheetDialogFragment, "MenuRoundedBottomSheetDialogFragment");
            ft.commitAllowingStateLoss();
        });

        holder.text_title.setText(voiceMemoData.name);

        // date
        long end_time = voiceMemoData.end_time;
        // The skeleton is turned into the best pattern for the default locale, so field order and
        // separators follow the user's locale. The page count after the slash comes from the query
        // row's pageCount.
        String subDate = new SimpleDateFormat(DateFormat.getBestDateTimePattern(Locale.getDefault(), "yyyy-MM-dd HH:mm:ss")).format(new Date(end_time));
        subDate += " / " + mContext.getString(R.string.recording_page_count, data.pageCount);
        holder.text_date.setText(subDate);

        // time
        long start_time = voiceMemoData.start_time;
        // The duration is split into whole hours, minutes and seconds, each padded to two digits.
        // For example, 3,725,000 ms gives 1, 2 and 5, shown as 01, 02 and 05. Hours do not wrap,
        // so 100 hours or more show three digits.
        long duration = end_time - start_time;
        int hour_duration = (int) (duration / (1000 * 60 * 60));
        int minute_duration = (int) ((duration / (1000 * 60)) % 60);
        int second_duration = (int) ((duration / (1000)) % 60);
        String hour = hour_duration < 10 ? "0" + hour_duration : "" + hour_duration;
        String minute = minute_duration < 10 ? "0" + minute_duration : "" + minute_duration;
        String second = second_duration < 10 ? "0" + second_duration : "" + second_duration;

        String timeVal = mContext.getString(R.string.record_time, hour, minute, second);
        holder.text_time.setText(timeVal);

        // page count
        long[] pids = null;
        try {
            // Page ids are fetched from the repository on every bind. If the fetch throws, the
            // exception is printed and the count shows 0.
            pids = voiceMemoRepository.getVoiceMemoPageIds(voiceMemoData.id);
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }
        int val = 0;
        String strVal = "0";
        if(pids != null) {
            val = pids.length;
            strVal = "" + val;
        }
        holder.text_pages.setText(strVal);

        // Selection mode swaps the time text and more button for the checkbox and the page count.
        if (isSelectModeOn){
            holder.checkbox_record.setVisibility(View.VISIBLE);
            if (this.isSelectedItem(position)){
                holder.checkbox_record.setImageResource(R.drawable.form_check_on);
            }else{
                holder.checkbox_record.setImageResource(R.drawable.form_check_off);
            }
            holder.btn_more.setVisibility(View.GONE);
            holder.text_time.setVisibility(View.GONE);
            holder.text_pages.setVisibility(View.VISIBLE);
        }else{
            holder.checkbox_record.setVisibility(View.GONE);
            holder.btn_more.setVisibility(View.VISIBLE);
            holder.text_time.setVisibility(View.VISIBLE);
            holder.text_pages.setVisibility(View.GONE);
        }

        // These listeners use the position bound here, not the holder's current adapter position.
        // Turning the mode on selects this row and redraws all rows; turning it off deselects the
        // row before clearing the selection.
        holder.layout_item.setOnLongClickListener(view-> {
            isSelectModeOn = !isSelectModeOn;
            if(isSelectModeOn){
                selectView(position, true);
                notifyDataSetChanged();
            } else {
                selectView(position, false);
                removeSelection();
            }
            return true;
        });

        // Outside select mode a tap opens replay for this memo's id.
        holder.layout_item.setOnClickListener(view -> {
            if (isSelectModeOn) {
                if(isSelectedItem(position)){
                    selectView(position, false);
                }else {
                    selectView(position, true);
                }
            }else{
                ReplayPageActivity.startActivityWithAudio(mContext, voiceMemoData.id, true);
            }
        });
    }

    @Override
    public void setData(List<? extends SelectableData> list) {
        super.setData(list);
    }

    @Override
    public List<? extends SelectableData> getData() {
        return super.getData();
    }

}
