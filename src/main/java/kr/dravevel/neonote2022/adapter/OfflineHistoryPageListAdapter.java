/*
 * Shows the pages of one notebook as thumbnail cards whose selection can be toggled. The
 * constructor looks up the notebook once by id, and each bind renders a page thumbnail from that
 * notebook's section, owner and type. The thumbnail request carries the min/max time window to the
 * image downloader. If the lookup fails, cards get no image. Taps only toggle selection while
 * select mode is on, and every selection change is collapsed into a single argument-less
 * ChangeSelectListener callback.
 */
package kr.dravevel.neonote2022.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.adapter.view.OfflineHistoryPageListViewHolder;
import kr.dravevel.neonote2022.databinding.ItemOfflineHistoryPagelistBinding;
import kr.dravevel.neonote2022.dialog.BottomSheetData;
import kr.dravevel.neonote2022.repository.NoteBooksRepository;
import kr.dravevel.neonote2022.repository.PageRepository;
import kr.dravevel.neonote2022.room.data.SelectableData;
import kr.dravevel.neonote2022.room.entity.NoteBooks;
import kr.dravevel.neonote2022.room.entity.Pages;
import kr.dravevel.neonote2022.util.ImageLoaderUtils;
import kr.dravevel.neonote2022.util.ThemeLoader;
import kr.dravevel.sdk.util.NLog;

public class OfflineHistoryPageListAdapter extends SelectableRecyclerViewAdapter<OfflineHistoryPageListViewHolder> {
    ArrayList<BottomSheetData> menuList;
    private NoteBooksRepository mNoteBooksRepository;
    private PageRepository mPageRepository;
    private NoteBooks curNotebook = null;

    public static String KEY_HISTORY_MAX_TIME = "max_time";
    public static String KEY_HISTORY_MIN_TIME = "min_time";
    private long noteBookId;
    private long historyId;
    private String macAddress;

    /**
     * Time window stored here and attached to every thumbnail request in onBindViewHolder.
     */
    private long min_time, max_time;

    private OnChangeSelectModeListener checkModeListener;
    private ChangeSelectListener changeSelectListener;

    public OfflineHistoryPageListAdapter(Context context, long historyId, long notebookId, String macAddress, long min_time, long max_time, OnChangeSelectModeListener checkModeListener, ChangeSelectListener listener) {
        super(context);

        this.mNoteBooksRepository = new NoteBooksRepository(context);

        this.mPageRepository = new PageRepository(context);

        this.checkModeListener = checkModeListener;

        this.changeSelectListener = listener;

        this.historyId = historyId;
        this.noteBookId = notebookId;
        this.macAddress = macAddress;

        this.min_time = min_time;
        this.max_time = max_time;

        // The notebook is fetched once, here. On ExecutionException or InterruptedException the
        // trace is printed and curNotebook stays null, and onBindViewHolder then skips the
        // thumbnail for every page.
        try {
            curNotebook = mNoteBooksRepository.getNoteBook(this.noteBookId);
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }

        // Both single-item and select-all changes are forwarded as one argument-less callback; the
        // selected count, the mode and the all flag are dropped, so the listener must query the
        // adapter itself.
        setOnSelectChangeListener(new OnSelectChangeListener() {
            @Override
            public void onSelectChange(int selected_count, boolean checkMode) {
                if (changeSelectListener!= null)
                    changeSelectListener.onChangeSelect();
            }

            @Override
            public void onSelectChangeAll(boolean isAll) {
                if (changeSelectListener!= null)
                    changeSelectListener.onChangeSelect();
            }
        });
    }

    @Override
    public OfflineHistoryPageListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        ItemOfflineHistoryPagelistBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(mContext), R.layout.item_offline_history_pagelist, parent, false);

        binding.setThemeItemModel(ThemeLoader.getInstance(mContext).getCurrentTheme());

        // Unlike the notebook adapter, this holder is built from the root view rather than the
        // binding.
        OfflineHistoryPageListViewHolder holder = new OfflineHistoryPageListViewHolder(binding.getRoot());
        return holder;
    }

    @Override
    public void setData(List<? extends SelectableData> list) {

        super.setData(list);
    }

    @Override
    public List<? extends SelectableData> getData() {
        return super.getData();
    }



    @Override
    public void onBindViewHolder(OfflineHistoryPageListViewHolder holder, int position) {
        if( dataList == null )
            return;

        // Every element of dataList must be a Pages entity, or this cast throws
        // ClassCastException.
        Pages item = (Pages) dataList.get(position);

        // The window is passed through extraForDownloader under "intent.min_time" and
        // "intent.max_time". A new bundle and a new options object are built on every bind.
        Bundle bundle = new Bundle();
        bundle.putLong("intent.min_time", min_time);
        bundle.putLong("intent.max_time", max_time);

        // A loading placeholder is shown while the page image is fetched, and results are cached
        // both in memory and on disk.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.img_loading_page)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .extraForDownloader(bundle)
                .build();

        String imageUri;

        if( curNotebook != null ) {
            // The path combines the notebook's section, owner and type with this page's number and
            // id, and passes the current time as its last argument.
            imageUri = ImageLoaderUtils.makeNotePageRenderingPath(mContext, curNotebook.section, curNotebook.owner, curNotebook.type, item.page_number, item.id, System.currentTimeMillis());

            NLog.d("[OfflineHistoryPageListAdapter/bindView] imageUri=" + imageUri);
            ImageLoaderUtils.displayImage(ImageLoader.getInstance(), imageUri, holder.page_image, options);
        }

        // The check overlay appears only on selected cards in select mode and is hidden on every
        // card otherwise.
        if (this.isSelectModeOn) {

            if (isSelectedItem(position)) {
                holder.layout_chk.setVisibility(View.VISIBLE);
                holder.btn_chk.setImageResource(R.drawable.form_check_on);

            } else {
                holder.layout_chk.setVisibility(View.GONE);
                holder.btn_chk.setImageResource(R.drawable.form_check_off);
            }
        }
        else {
            holder.layout_chk.setVisibility(View.GONE);
        }

        // No long-press listener is set here, so select mode has to be turned on from outside;
        // tapping outside select mode does nothing.
        holder.card_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSelectModeOn) {

                    if (isSelectedItem(position)) {
                        selectView(position, false);
                    } else {
                        selectView(position, true);
                    }
                }
            }
        });

        // The card label is the page's alias, not its page number.
        holder.text_page_name.setText(item.alias);

    }


    public interface OnChangeSelectModeListener {
        void onChangeSelectMode(boolean check_mode);
    }

    /**
     * Fired on every selection change with no details.
     */
    public interface ChangeSelectListener {
        void onChangeSelect();
    }
}
