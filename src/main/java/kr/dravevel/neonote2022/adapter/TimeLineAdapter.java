/*
 * Binds PageWithStrokes rows into timeline cards: each card gets the current theme, a rendered
 * page image, the page alias, the notebook name, and controls shown or hidden by view mode and
 * select mode. A tap in normal mode opens DetailPageActivity with every page id in the list. A
 * long press changes the select mode through OnChangeSelectModeListener. The more button opens a
 * rounded bottom-sheet menu built from the shared menuList. The favorite button flips the bookmark
 * icon and writes the new flag through PageRepository. viewMode is read again on every bind, so
 * setViewMode affects only cards bound after the call.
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
import kr.dravevel.neonote2022.adapter.view.TimeLineViewHolder;
import kr.dravevel.neonote2022.app.DetailPageActivity;
import kr.dravevel.neonote2022.databinding.ItemTimelineBinding;
import kr.dravevel.neonote2022.dialog.BottomSheetData;
import kr.dravevel.neonote2022.dialog.MenuRoundedBottomSheetDialogFragment;
import kr.dravevel.neonote2022.fragment.TimeLineFragment;
import kr.dravevel.neonote2022.repository.NoteBooksRepository;
import kr.dravevel.neonote2022.repository.PageRepository;
import kr.dravevel.neonote2022.room.data.PageWithStrokes;
import kr.dravevel.neonote2022.room.data.SelectableData;
import kr.dravevel.neonote2022.util.ImageLoaderUtils;
import kr.dravevel.neonote2022.util.ThemeLoader;
import kr.dravevel.sdk.util.NLog;

/**
 * Every row is cast to PageWithStrokes at bind time, so setData must be given only PageWithStrokes
 * items; any other SelectableData fails the cast in onBindViewHolder.
 */
public class TimeLineAdapter extends SelectableRecyclerViewAdapter<TimeLineViewHolder> {

    /**
     * Builds the five menu entries in a fixed order: share, copy, move, rename, delete. Each
     * entry's id is the ordinal of the matching TimeLineFragment.BOTTOM_MENU constant, which is
     * the id the bottom-sheet listener receives.
     */
    public TimeLineAdapter(Context context, DisplayImageOptions options,
                           OnChangeSelectModeListener checkModeListener,
                           FragmentManager fm, MenuRoundedBottomSheetDialogFragment.OnSelectRoundedBottomSheetListener bottomSheetListener) {
        super(context);
        this.options = options;
        mNoteBooksRepository = new NoteBooksRepository(context);
        mPageRepository = new PageRepository(context);

        this.checkModeListener = checkModeListener;
        this.fm = fm;
        this.bottomSheetListener = bottomSheetListener;

        // A single list is shared by every card's more button, and that handler replaces its last
        // element, so the delete entry must stay last.
        menuList = new ArrayList<>();
        menuList.add(new BottomSheetData(R.drawable.ic_share_popup, mContext.getString(R.string.bottom_menu_page_share), TimeLineFragment.BOTTOM_MENU.PAGE_SHARE.ordinal()));
        menuList.add(new BottomSheetData(R.drawable.ic_duplicate_popup, mContext.getString(R.string.bottom_menu_page_copy), TimeLineFragment.BOTTOM_MENU.PAGE_COPY.ordinal()));
        menuList.add(new BottomSheetData(R.drawable.ic_move_popup, mContext.getString(R.string.bottom_menu_page_move), TimeLineFragment.BOTTOM_MENU.PAGE_MOVE.ordinal()));
        menuList.add(new BottomSheetData(R.drawable.ic_edit_popup, mContext.getString(R.string.bottom_menu_page_name), TimeLineFragment.BOTTOM_MENU.PAGE_NAME.ordinal()));
        menuList.add(new BottomSheetData(R.drawable.ic_del_popup, mContext.getString(R.string.bottom_menu_page_del), TimeLineFragment.BOTTOM_MENU.PAGE_DEL.ordinal()));

    }

    private OnChangeSelectModeListener checkModeListener;
    private FragmentManager fm;
    /**
     * Display options passed to every image load in onBindViewHolder.
     */
    DisplayImageOptions options;

    private PageRepository mPageRepository;
    private NoteBooksRepository mNoteBooksRepository;

    ArrayList<BottomSheetData> menuList;
    private MenuRoundedBottomSheetDialogFragment.OnSelectRoundedBottomSheetListener bottomSheetListener;
    /**
     * Starts as VIEW_DAILY. It is handed to each new holder and checked on every bind to choose
     * between daily and monthly layouts.
     */
    int viewMode = TimeLineFragment.VIEW_DAILY;
    @NonNull
    @Override
    public TimeLineViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToParent is false because RecyclerView adds the item view itself.
        ItemTimelineBinding binding =
                DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_timeline, parent, false);

        return new TimeLineViewHolder(binding, viewMode);
    }

    @Override
    public void setData(List<? extends SelectableData> dataList) {
        super.setData(dataList);
    }

    public void setViewMode(int option) {
        viewMode = option;
    }

    @Override
    public List<? extends SelectableData> getData() {
        return super.getData();
    }

    @Override
    public void onBindViewHolder(@NonNull TimeLineViewHolder holder, int position) {
        // With no data, the recycled card keeps whatever it last showed.
        if (dataList == null) {
            return;
        }

        // The fields read below together locate the page's rendered image; date_edit is one of the
        // inputs to the rendering path.
        PageWithStrokes item = (PageWithStrokes) dataList.get(position);
        long page_id = item.page.id;
        int page_number = item.page.page_number;
        long page_update = item.page.date_edit;

        int section_id = item.section;
        int owner_id = item.owner;
        int book = item.book;

        // The theme is set on each bind so a recycled card picks up whatever theme is current.
        holder.binding.setThemeItemModel(ThemeLoader.getInstance(mContext).getCurrentTheme());
        String imageUri = ImageLoaderUtils.makeNotePageRenderingPath(mContext, section_id, owner_id, book, page_number, page_id, page_update);
        NLog.d("[TimeLineAdapter/bindView] imageUri=" + imageUri);
        ImageLoaderUtils.displayImage(ImageLoader.getInstance(), imageUri, holder.binding.timeImage, options);



        // This first pass decides layoutSub. btnFavorite is set here and then set again by the
        // select-mode block below in every branch, so its final state comes from there. For
        // example, daily mode with select mode on leaves layoutSub visible and btnFavorite gone.
        if(viewMode == TimeLineFragment.VIEW_DAILY) {
            holder.binding.layoutSub.setVisibility(View.VISIBLE);
            holder.binding.btnFavorite.setVisibility(View.VISIBLE);
        } else {
            holder.binding.layoutSub.setVisibility(View.GONE);
            holder.binding.btnFavorite.setVisibility(View.GONE);
        }


        if (isSelectModeOn) {
            // A selected card shows layoutChk with the checked icon. An unselected card hides
            // layoutChk entirely, so the unchecked icon sits in a hidden view.
            if (isSelectedItem(position)) {
                holder.binding.layoutChk.setVisibility(View.VISIBLE);
                holder.binding.btnChk.setImageResource(R.drawable.form_check_on);

            } else {
                holder.binding.layoutChk.setVisibility(View.GONE);
                holder.binding.btnChk.setImageResource(R.drawable.form_check_off);
            }

            // In select mode the more, favorite and recording controls are all hidden, whatever
            // the view mode.
            holder.binding.btnMore.setVisibility(View.GONE);
            holder.binding.btnFavorite.setVisibility(View.GONE);
            holder.binding.recordImage.setVisibility(View.GONE);
        } else {
            holder.binding.layoutChk.setVisibility(View.GONE);

            holder.binding.btnMore.setVisibility(View.VISIBLE);
            if (viewMode == TimeLineFragment.VIEW_MONTHLY) {
                holder.binding.btnFavorite.setVisibility(View.GONE);
                holder.binding.recordImage.setVisibility(View.GONE);
            } else {
                holder.binding.btnFavorite.setVisibility(View.VISIBLE);
                // The recording icon appears only in daily mode outside select mode, and only when
                // the page has at least one voice memo.
                if(item.voice_memo_count > 0) {
                    holder.binding.recordImage.setVisibility(View.VISIBLE);
                } else {
                    holder.binding.recordImage.setVisibility(View.GONE);
                }

            }
        }

        // From normal mode, a long press first marks this position selected. The listener then
        // receives the negation of isSelectModeOn, which is read after selectView, so a long press
        // in select mode requests that select mode be turned off.
        holder.binding.cardView.setOnLongClickListener(v -> {
            if (!isSelectModeOn)
                selectView(position, true);

            checkModeListener.onChangeSelectMode(!isSelectModeOn);

            // Returning true consumes the long press so the click listener does not also fire.
            return true;
        });

        // Uses the position captured at bind time. In select mode a tap toggles that position's
        // selection; otherwise it opens the detail screen.
        holder.binding.cardView.setOnClickListener(v -> {
            if (isSelectModeOn) {
                if (isSelectedItem(position)) {
                    selectView(position, false);
                } else {
                    selectView(position, true);
                }
            } else {
                // Collects page ids in list order and skips any entry that is not a
                // PageWithStrokes, so the detail screen gets the whole list and starts at this
                // page's id.
                ArrayList<Long> pagesList = new ArrayList<>();
                for(SelectableData data : dataList) {
                    if(data instanceof PageWithStrokes) {
                        PageWithStrokes pageWithStrokes = (PageWithStrokes) data;
                        pagesList.add(pageWithStrokes.page.id);
                    }
                }
                DetailPageActivity.startPageDetailActivity(mContext, pagesList, item.page.id);
            }
        });

        holder.binding.btnMore.setOnClickListener(v -> {
            // Stays -1 if the notebook lookup throws, which sends control to the else branch
            // below.
            int notebookType = -1;
            // The header entry has icon -1 and id -1, the page alias as its title and the notebook
            // name as its subtitle.
            BottomSheetData headerData = new BottomSheetData(-1 , item.page.alias, -1);
            headerData.sub_title = item.notebook_name;

            MenuRoundedBottomSheetDialogFragment bottomSheetDialog = new MenuRoundedBottomSheetDialogFragment();

            try {
                // The checked ExecutionException and InterruptedException mean this call waits for
                // a result. On failure the stack trace is printed and the menu is still shown.
                notebookType = mNoteBooksRepository.getNoteBook(item.page.notebook_id).type;
            } catch (ExecutionException | InterruptedException e) {
                e.printStackTrace();
            }


            // Replace the last entry (delete) in the menu
            if(notebookType > 0) {
                // Both branches remove the last entry and append a new delete entry, so the list
                // stays at five entries with delete last.
                menuList.remove(menuList.size()-1);
                menuList.add(new BottomSheetData(R.drawable.ic_del_popup, mContext.getString(R.string.bottom_menu_page_del), TimeLineFragment.BOTTOM_MENU.PAGE_DEL.ordinal()));
            } else {
                menuList.remove(menuList.size()-1);
                menuList.add(new BottomSheetData(R.drawable.ic_del_popup, mContext.getString(R.string.bottom_menu_page_del), TimeLineFragment.BOTTOM_MENU.PAGE_DEL.ordinal()));
            }

            // The dialog receives the shared menuList itself, along with the page item and the
            // header entry.
            bottomSheetDialog.setType(item, bottomSheetListener, menuList, headerData);
            Bundle bundle = new Bundle();
            // The dialog gets its rounded flag through its arguments Bundle, under the key
            // isRounded.
            bundle.putBoolean("isRounded", true);
            bottomSheetDialog.setArguments(bundle);


            FragmentTransaction transaction = fm.beginTransaction();
            transaction.add(bottomSheetDialog,"MenuRoundedBottomSheetDialogFragment");
            // commitAllowingStateLoss lets the dialog be added even after the host has saved its
            // state; the cost is that such a dialog may not survive a state restore.
            transaction.commitAllowingStateLoss();
        });

        // The bookmark icon shows the page's stored favorite flag at bind time.
        if (item.page.is_favorite) {
            holder.binding.btnFavorite.setImageResource(R.drawable.btn_bookmark_timeline_p);

        } else {
            holder.binding.btnFavorite.setImageResource(R.drawable.btn_bookmark_timeline_n);
        }

        // The icon flips at once, before the repository write. The value stored is the negation of
        // item.page.is_favorite as it stands when tapped.
        holder.binding.btnFavorite.setOnClickListener(v -> {
            if (item.page.is_favorite) {
                holder.binding.btnFavorite.setImageResource(R.drawable.btn_bookmark_timeline_n);

            } else {
                holder.binding.btnFavorite.setImageResource(R.drawable.btn_bookmark_timeline_p);

            }
            mPageRepository.updatePageFavorite(item.page.id, !item.page.is_favorite);

        });
        holder.binding.textPageName.setText(item.page.alias);
        holder.binding.textBookName.setText(item.notebook_name);
    }


    /**
     * Implemented by the host screen, which is told when a long press asks to enter or leave
     * select mode.
     */
    public interface OnChangeSelectModeListener {
        void onChangeSelectMode(boolean isSelectModeOn);
    }

}
