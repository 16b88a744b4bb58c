/*
 * Binds PageWithStrokes rows to data-bound page thumbnails, adding page actions to the selection
 * support inherited from SelectableRecyclerViewAdapter. A long press switches selection mode on or
 * off. A tap either toggles the row's selection or opens DetailPageActivity. Each row's more
 * button opens a rounded bottom-sheet menu whose choice goes to the listener passed in, and its
 * favorite button flips the page's stored favorite flag through PageRepository. Selection changes
 * are forwarded to ChangeSelectListener and mode changes to OnChangeSelectModeListener.
 */
package kr.dravevel.neonote2022.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.adapter.view.PageListViewHolder;
import kr.dravevel.neonote2022.app.DetailPageActivity;
import kr.dravevel.neonote2022.databinding.ItemPagelistBinding;
import kr.dravevel.neonote2022.dialog.BottomSheetData;
import kr.dravevel.neonote2022.dialog.MenuRoundedBottomSheetDialogFragment;
import kr.dravevel.neonote2022.fragment.TimeLineFragment;
import kr.dravevel.neonote2022.repository.NoteBooksRepository;
import kr.dravevel.neonote2022.repository.PageRepository;
import kr.dravevel.neonote2022.room.data.PageWithStrokes;
import kr.dravevel.neonote2022.room.data.SelectableData;
import kr.dravevel.neonote2022.room.entity.NoteBooks;
import kr.dravevel.neonote2022.util.ImageLoaderUtils;
import kr.dravevel.neonote2022.util.ThemeLoader;
import kr.dravevel.sdk.util.NLog;

public class PageListAdapter extends SelectableRecyclerViewAdapter<PageListViewHolder> {

    DisplayImageOptions options;
    private PageRepository mPageRepository;
    private NoteBooksRepository mNoteBooksRepository;
    /**
     * Passed to DetailPageActivity when a page is opened; it stays false until setIsShowAll is
     * called.
     */
    private boolean isShowAll = false;
    private OnChangeSelectModeListener checkModeListener;
    private ChangeSelectListener changeSelectListener;
    private FragmentManager fm;
    private MenuRoundedBottomSheetDialogFragment.OnSelectRoundedBottomSheetListener bottomSheetListener;
    /**
     * Built once in the constructor with five entries, delete last, and shared by every row's
     * menu. Entry ids are ordinals of TimeLineFragment.BOTTOM_MENU.
     */
    ArrayList<BottomSheetData> menuList;
    public interface OnChangeSelectModeListener{
        void onChangeSelectMode(boolean isSelectMode);
    }
    public interface ChangeSelectListener{
        void onChangeSelect();
    }

    public PageListAdapter(Context context ,
                           DisplayImageOptions options,
                           OnChangeSelectModeListener listener,
                           FragmentManager fm,
                           MenuRoundedBottomSheetDialogFragment.OnSelectRoundedBottomSheetListener bottomSheetListener,
                           ChangeSelectListener changeSelectListener) {
        super(context);
        this.options = options;
        mNoteBooksRepository = new NoteBooksRepository(context);
        mPageRepository = new PageRepository(context);
        checkModeListener = listener;
        this.changeSelectListener = changeSelectListener;
        this.fm = fm;
        this.bottomSheetListener = bottomSheetListener;
        menuList = new ArrayList<>();
        menuList.add(new BottomSheetData(R.drawable.ic_share_popup, mContext.getString(R.string.bottom_menu_page_share), TimeLineFragment.BOTTOM_MENU.PAGE_SHARE.ordinal()));
        menuList.add(new BottomSheetData(R.drawable.ic_duplicate_popup, mContext.getString(R.string.bottom_menu_page_copy), TimeLineFragment.BOTTOM_MENU.PAGE_COPY.ordinal()));
        menuList.add(new BottomSheetData(R.drawable.ic_move_popup, mContext.getString(R.string.bottom_menu_page_move), TimeLineFragment.BOTTOM_MENU.PAGE_MOVE.ordinal()));
        menuList.add(new BottomSheetData(R.drawable.ic_edit_popup, mContext.getString(R.string.bottom_menu_page_name), TimeLineFragment.BOTTOM_MENU.PAGE_NAME.ordinal()));
        menuList.add(new BottomSheetData(R.drawable.ic_del_popup, mContext.getString(R.string.bottom_menu_page_del), TimeLineFragment.BOTTOM_MENU.PAGE_DEL.ordinal()));

        // Single-row changes and select-all changes both map to the same callback, which carries
        // no position or state. A null listener simply drops them.
        setOnSelectChangeListener(new OnSelectChangeListener() {
            @Override
            public void onSelectChange(int position, boolean isSelected) {
                if (changeSelectListener != null){
                    changeSelectListener.onChangeSelect();
                }
            }

            @Override
            public void onSelectChangeAll(boolean isSelected) {
                if (changeSelectListener != null){
                    changeSelectListener.onChangeSelect();
                }
            }
        });
    }

    public void setIsShowAll(boolean isshow) { this.isShowAll = isshow; }

    @NonNull
    @Override
    public PageListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemPagelistBinding binding;
        binding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.item_pagelist, parent, false);
        // The theme model is set once, when the holder is inflated, not on each bind.
        binding.setThemeItemModel(ThemeLoader.getInstance(mContext).getCurrentTheme());
        PageListViewHolder vh = new PageListViewHolder(binding);

        return vh;
    }

    public void setData(List<? extends SelectableData> list) {
        super.setData(list);
    }

    public List<? extends SelectableData> getData() {
        return super.getData();
    }

    @Override
    public void onBindViewHolder(@NonNull PageListViewHolder holder, int position) {
        if (dataList == null) return;

        // Each element of the inherited list is cast to PageWithStrokes, so the list given to
        // setData must hold that type.
        PageWithStrokes page = (PageWithStrokes) dataList.get(position);
        String notebookName = "";
        String pageName = "";

        // The thumbnail path is built from the page's section, owner, book, page number, page id
        // and edit date.
        String imageUri = ImageLoaderUtils.makeNotePageRenderingPath(mContext, page.section, page.owner, page.book, page.page.page_number, page.page.id, page.page.date_edit);
        NLog.d("[TimeLineAdapter/bindView] imageUri=" + imageUri);
        ImageLoaderUtils.displayImage(ImageLoader.getInstance(), imageUri, holder.binding.pageImage, options);

        // In select mode the check overlay shows only on selected rows, and the more, favorite and
        // recording icons are hidden. Otherwise the overlay is hidden and the recording icon
        // appears only when voice_memo_count is above zero.
        if (isSelectModeOn){
            if (isSelectedItem(position)){
                holder.binding.layoutChk.setVisibility(View.VISIBLE);
                holder.binding.btnChk.setImageResource(R.drawable.form_check_on);
            }else {
                holder.binding.layoutChk.setVisibility(View.GONE);
                holder.binding.btnChk.setImageResource(R.drawable.form_check_off);
            }
            holder.binding.btnMore.setVisibility(View.GONE);
            holder.binding.btnFavorite.setVisibility(View.GONE);
            holder.binding.recordImage.setVisibility(View.GONE);
        }else{
            holder.binding.layoutChk.setVisibility(View.GONE);
            holder.binding.btnMore.setVisibility(View.VISIBLE);
            holder.binding.btnFavorite.setVisibility(View.VISIBLE);
            holder.binding.recordImage.setVisibility((page.voice_memo_count > 0) ? View.VISIBLE : View.GONE);
        }

        holder.binding.cardView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Entering select mode selects the pressed row and redraws every row, since each
                // row's layout depends on the mode; leaving it clears the selection through
                // removeSelection. getAdapterPosition is read at press time because the position
                // bound earlier can be stale after items move.
                isSelectModeOn = !isSelectModeOn;
                if (isSelectModeOn){
                    selectView(holder.getAdapterPosition(), isSelectModeOn);
                    notifyDataSetChanged();
                }else{
                    removeSelection();
                }

                checkModeListener.onChangeSelectMode(!isSelectModeOn);
                return true;
            }
        });

        /**
         * 1. Select mode 일 경우: 각 item 별 선택(checkBox안의 체크)
         * 2. 페이지 상세화면으로 이동한다
         * */
        holder.binding.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isSelectModeOn) {
                    if (isSelectedItem(holder.getAdapterPosition())){
                        selectView(holder.getAdapterPosition(),false);
                    }else {
                        selectView(holder.getAdapterPosition(),true);
                    }
                } else {
                    DetailPageActivity.startPageDetailActivity(mContext, page.page.notebook_id, page.page.id, isShowAll);
                }
            }
        });

        holder.binding.btnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet header uses the page alias as its title and the notebook name as its
                // subtitle, with -1 in place of an icon and an id.
                BottomSheetData headData = new BottomSheetData(-1, page.page.alias, -1);
                headData.sub_title = page.notebook_name;

                MenuRoundedBottomSheetDialogFragment menuRoundedBottomSheetDialogFragment = new MenuRoundedBottomSheetDialogFragment();
                NoteBooks notebook = null;
                int notebook_type = -1;
                try {
                    // If the lookup throws, notebook_type stays at -1.
                    notebook = mNoteBooksRepository.getNoteBook(page.page.notebook_id);
                    notebook_type = notebook.type;
                } catch (ExecutionException | InterruptedException e) {
                    e.printStackTrace();
                }
                // Both branches drop the last entry and append a new delete entry, so the shared
                // list keeps five items however many times menus are opened.
                if (notebook_type < 0) {
                    menuList.remove(menuList.size()-1);
                    menuList.add(new BottomSheetData(R.drawable.ic_del_popup, mContext.getString(R.string.bottom_menu_page_del), TimeLineFragment.BOTTOM_MENU.PAGE_DEL.ordinal()));
                } else {
                    menuList.remove(menuList.size()-1);
                    menuList.add(new BottomSheetData(R.drawable.ic_del_popup, mContext.getString(R.string.bottom_menu_page_del), TimeLineFragment.BOTTOM_MENU.PAGE_DEL.ordinal()));
                }

                menuRoundedBottomSheetDialogFragment.setType(page, bottomSheetListener, menuList, headData);
                Bundle bundle = new Bundle();
                bundle.putBoolean("isRounded",true);
                menuRoundedBottomSheetDialogFragment.setArguments(bundle);
                FragmentTransaction ft = fm.beginTransaction();
                ft.add(menuRoundedBottomSheetDialogFragment, "MenuRoundedBottomSheetDialogFragment");
                // commitAllowingStateLoss lets the sheet be added even after the host has saved
                // its state; commit would throw IllegalStateException in that case.
                ft.commitAllowingStateLoss();
            }
        });

        // The icon reflects the favorite flag as it was at bind time.
        if (page.page.is_favorite) {
            holder.binding.btnFavorite.setImageResource(R.drawable.btn_bookmark_timeline_p);
        } else {
            holder.binding.btnFavorite.setImageResource(R.drawable.btn_bookmark_timeline_n);
        }
        holder.binding.btnFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon is flipped at once from the bound flag, and the opposite of that flag
                // is stored through the repository. The bound page object itself is left unchanged
                // here.
                if(page.page.is_favorite == true){
                    holder.binding.btnFavorite.setImageResource(R.drawable.btn_bookmark_timeline_n);
                } else{
                    holder.binding.btnFavorite.setImageResource(R.drawable.btn_bookmark_timeline_p);
                }
                mPageRepository.updatePageFavorite(page.page.id, !page.page.is_favorite);
            }
        });

        try {
            // The notebook is looked up again for its name. If this throws, both texts stay empty
            // strings, because pageName is assigned only after the lookup succeeds.
            notebookName = mNoteBooksRepository.getNoteBook(page.page.notebook_id).name;
            pageName = page.page.alias;
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }

        holder.binding.textBookName.setText(notebookName);
        holder.binding.textPageName.setText(pageName);
    }

}
