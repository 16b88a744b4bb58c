/*
 * Binds a list of NoteBookWithPages entries to notebook cards in one of two layouts, large or
 * normal. onCreateViewHolder picks the layout from the view mode held in NoteBookViewModel.
 * onBindViewHolder fills the card, branching on which binding the holder carries. A tap either
 * toggles selection through the base class's selectView (in select mode) or opens PageListActivity
 * for the notebook. A long press reports a mode change to OnChangeSelectModeListener, and the more
 * button shows a bottom-sheet menu built by makeBottomMenu through the supplied FragmentManager.
 */
package kr.dravevel.neonote2022.adapter;

import android.graphics.Color;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.adapter.view.NotebookViewHolder;
import kr.dravevel.neonote2022.app.PageListActivity;
import kr.dravevel.neonote2022.databinding.ItemNotebookBinding;
import kr.dravevel.neonote2022.databinding.ItemNotebookLargeBinding;
import kr.dravevel.neonote2022.dialog.BottomSheetData;
import kr.dravevel.neonote2022.dialog.MenuRoundedBottomSheetDialogFragment;
import kr.dravevel.neonote2022.fragment.NoteBookFragment;
import kr.dravevel.neonote2022.hwr.HwrCore;
import kr.dravevel.neonote2022.policy.PolicyChecker;
import kr.dravevel.neonote2022.repository.NoteBooksRepository;
import kr.dravevel.neonote2022.repository.PageRepository;
import kr.dravevel.neonote2022.resourcestudio.ResourceStudioService;
import kr.dravevel.neonote2022.room.data.NoteBookWithPages;
import kr.dravevel.neonote2022.room.data.SelectableData;
import kr.dravevel.neonote2022.util.CommonUtils;
import kr.dravevel.neonote2022.util.ImageLoaderUtils;
import kr.dravevel.neonote2022.util.ThemeLoader;
import kr.dravevel.neonote2022.viewmodel.NoteBookViewModel;
import kr.dravevel.sdk.util.NLog;

/**
 * Selection state (isSelectModeOn, selectView, isSelectedItem), dataList and mContext come from
 * SelectableRecyclerViewAdapter; this subclass adds layout choice, per-card content and the
 * per-notebook menu.
 */
public class NotebookAdapter extends SelectableRecyclerViewAdapter<NotebookViewHolder> {
    /**
     * Display options supplied by the caller and reused for every cover image load in both
     * layouts.
     */
    DisplayImageOptions options;
    /**
     * One list shared by every menu opening: makeBottomMenu clears and refills this same object,
     * so the list handed to one bottom sheet is the list rewritten by the next more-button tap.
     */
    ArrayList<BottomSheetData> menuList;
    private NoteBooksRepository mNoteBooksRepository;

    private PageRepository mPageRepository;

    private OnChangeSelectModeListener checkModeListener;
    /**
     * Used to add each bottom sheet when a more button is tapped, so it must still be usable at
     * tap time, not only at construction.
     */
    private FragmentManager fm;
    private MenuRoundedBottomSheetDialogFragment.OnSelectRoundedBottomSheetListener bottomSheetListener;
    /**
     * Source of viewMode, which onCreateViewHolder reads to pick the card layout.
     */
    private NoteBookViewModel noteBookViewModel;

    /**
     * The fragment's activity supplies the context used by the base class and both repositories,
     * while the fragment itself scopes the view model.
     */
    public NotebookAdapter(Fragment f, DisplayImageOptions options, OnChangeSelectModeListener checkModeListener, FragmentManager fm, MenuRoundedBottomSheetDialogFragment.OnSelectRoundedBottomSheetListener bottomSheetListener) {
        super(f.getActivity());

        // ViewModelProviders.of(f) returns the model scoped to this fragment, so the adapter reads
        // the same viewMode the fragment writes.
        noteBookViewModel = ViewModelProviders.of(f).get(NoteBookViewModel.class);

        this.options = options;

        mNoteBooksRepository = new NoteBooksRepository(f.getActivity());
        mPageRepository = new PageRepository(f.getActivity());

        this.checkModeListener = checkModeListener;

        this.fm = fm;
        this.bottomSheetListener = bottomSheetListener;

        // Starts empty and is only filled when a more button is tapped.
        this.menuList = new ArrayList<>();
    }

    @Override
    public NotebookViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // A null viewMode falls back to VIEW_NORMAL, and viewType is ignored. The layout therefore
        // follows the mode at the moment a holder is created, and existing holders keep their
        // layout until the list recreates them.
        int view_mode = noteBookViewModel.viewMode.get() == null ?  NoteBookFragment.VIEW_NORMAL : noteBookViewModel.viewMode.get();

        if (view_mode == NoteBookFragment.VIEW_LARGE) {

            ItemNotebookLargeBinding itemNotebookLargeBinding = DataBindingUtil.inflate(
                    LayoutInflater.from(mContext), R.layout.item_notebook_large, parent, false);

            // Only the large card clears its root background; the normal card keeps the layout's
            // own background.
            itemNotebookLargeBinding.getRoot().setBackgroundColor(Color.TRANSPARENT);
            itemNotebookLargeBinding.setThemeItemModel(ThemeLoader.getInstance(mContext).getCurrentTheme());

            // The holder keeps the large binding, and onBindViewHolder later uses instanceof on
            // that binding to pick the matching fill code.
            NotebookViewHolder holder = new NotebookViewHolder(itemNotebookLargeBinding);
            return holder;
        }
        else {
            ItemNotebookBinding itemNotebookBinding = DataBindingUtil.inflate(
                    LayoutInflater.from(mContext), R.layout.item_notebook, parent, false);

            itemNotebookBinding.setThemeItemModel(ThemeLoader.getInstance(mContext).getCurrentTheme());

            NotebookViewHolder holder = new NotebookViewHolder(itemNotebookBinding);
            return holder;
        }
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
    public void onBindViewHolder(NotebookViewHolder holder, int position) {
        if( dataList == null )
            return;

        // Every element of dataList must be a NoteBookWithPages; any other SelectableData subtype
        // makes this cast throw ClassCastException.
        NoteBookWithPages item = (NoteBookWithPages) dataList.get(position);
        long id = item.noteBook.id;
        String sdcardPath = item.noteBook.cover;
        // The cover URI is derived from the notebook's section, owner and type together with the
        // stored cover string, so two notebooks with the same cover string can still resolve
        // differently.
        String imageUri = ImageLoaderUtils.getNoteCoverPath(mContext, item.noteBook.section, item.noteBook.owner, item.noteBook.type, sdcardPath);

        NLog.d("[NotebookAdapter/bindView] cover=" + sdcardPath + ",book.noteBook.is_activated=" + item.noteBook.is_activated);
        NLog.d("[NotebookAdapter/bindView] imageUri=" + imageUri);

        // The binding type fixed at creation decides which views are filled, so a holder made in
        // large mode keeps being bound as large even after the mode changes.
        if (holder.binding instanceof ItemNotebookLargeBinding) {
            ((ItemNotebookLargeBinding)holder.binding).setNoteBookWithPages(item);

            ImageLoaderUtils.displayImage(ImageLoader.getInstance(), imageUri, ((ItemNotebookLargeBinding)holder.binding).notebookImage, options);

            ((ItemNotebookLargeBinding)holder.binding).btnMore.setOnClickListener(v->{
                // Header entry for the sheet: -1 for both the icon and the id, titled with the
                // notebook name.
                BottomSheetData data = new BottomSheetData(-1, item.noteBook.name, -1);
                MenuRoundedBottomSheetDialogFragment bottomSheetFragment = new MenuRoundedBottomSheetDialogFragment();
                // The menu is rebuilt at tap time, so it reflects the notebook's type and the
                // policy as they are when the button is pressed, not when the card was bound.
                menuList = makeBottomMenu(item);
                bottomSheetFragment.setType(item, bottomSheetListener, menuList, data);

                Bundle bundle = new Bundle();
                bundle.putBoolean("isRounded", true);
                bottomSheetFragment.setArguments(bundle);
                FragmentTransaction transaction = fm.beginTransaction();
                transaction.add(bottomSheetFragment, "MenuRoundedBottomSheetDialogFragment");
                // commitAllowingStateLoss lets the sheet be added even after the activity has
                // saved its state, instead of throwing; a sheet added that way may be dropped if
                // the activity is later restored.
                transaction.commitAllowingStateLoss();
            });

            ((ItemNotebookLargeBinding)holder.binding).textNotebookName.setText(item.noteBook.name);

            // In the large layout the check overlay appears only on selected cards, and the more
            // button is hidden on every card while select mode is on.
            if (this.isSelectModeOn) {
                if (isSelectedItem(position)) {
                    ((ItemNotebookLargeBinding)holder.binding).layoutChk.setVisibility(View.VISIBLE);
                    ((ItemNotebookLargeBinding)holder.binding).btnChk.setImageResource(R.drawable.form_check_on);

                } else {
                    ((ItemNotebookLargeBinding)holder.binding).layoutChk.setVisibility(View.GONE);
                    ((ItemNotebookLargeBinding)holder.binding).btnChk.setImageResource(R.drawable.form_check_off);

                }

                ((ItemNotebookLargeBinding)holder.binding).btnMore.setVisibility(View.GONE);
            }
            else {
                ((ItemNotebookLargeBinding)holder.binding).layoutChk.setVisibility(View.GONE);
                ((ItemNotebookLargeBinding)holder.binding).btnMore.setVisibility(View.VISIBLE);
            }

            ((ItemNotebookLargeBinding)holder.binding).layoutItem.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // In normal mode a long press first selects this card. It then passes the
                    // negation of isSelectModeOn, as read after that selection, to the listener.
                    // In select mode the selection is left alone and the listener receives false.
                    if (!isSelectModeOn)
                        selectView(position, true);

                    checkModeListener.onChangeSelectMode(!isSelectModeOn);
                    // Returning true consumes the long press, so the click listener below does not
                    // also fire for the same gesture.
                    return true;
                }
            });

            ((ItemNotebookLargeBinding)holder.binding).layoutItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // In select mode a tap flips this card's selection; outside it, the tap opens
                    // the notebook's page list.
                    if (isSelectModeOn) {
                        if (isSelectedItem(position)) {
                            selectView(position, false);

                        } else {
                            selectView(position, true);
                        }
                    }
                    else {
                        PageListActivity.startPageListActivity(mContext, item.noteBook.id, true);
                    }
                }
            });
        }
        else if (holder.binding instanceof ItemNotebookBinding) {
            ((ItemNotebookBinding)holder.binding).setNoteBookWithPages(item);
            ImageLoaderUtils.displayImage(ImageLoader.getInstance(), imageUri, ((ItemNotebookBinding)holder.binding).notebookImage, options);

            ((ItemNotebookBinding)holder.binding).btnMore.setOnClickListener(v->{
                BottomSheetData data = new BottomSheetData(-1, item.noteBook.name, -1);
                MenuRoundedBottomSheetDialogFragment bottomSheetFragment = new MenuRoundedBottomSheetDialogFragment();
                menuList = makeBottomMenu(item);
                bottomSheetFragment.setType(item, bottomSheetListener, menuList, data);

                Bundle bundle = new Bundle();
                bundle.putBoolean("isRounded", true);
                bottomSheetFragment.setArguments(bundle);
                FragmentTransaction transaction = fm.beginTransaction();
                transaction.add(bottomSheetFragment, "MenuRoundedBottomSheetDialogFragment");
                transaction.commitAllowingStateLoss();
            });

            // The active badge shows only for notebooks with type greater than 0 that are
            // activated; type 0 notebooks never show it.
            if( item.noteBook.type > 0 ) {
                if (item.noteBook.is_activated)
                    ((ItemNotebookBinding)holder.binding).imageActive.setVisibility(View.VISIBLE);
                else
                    ((ItemNotebookBinding)holder.binding).imageActive.setVisibility(View.GONE);

            }
            else {
                ((ItemNotebookBinding)holder.binding).imageActive.setVisibility(View.GONE);
            }

            // getBestDateTimePattern reorders the year, month and day skeleton for the device
            // locale, so the displayed order follows the locale rather than a fixed yyyy-MM-dd.
            SimpleDateFormat sdf = new SimpleDateFormat(DateFormat.getBestDateTimePattern(Locale.getDefault(), "yyyy-MM-dd"));

            // modified_date is read as epoch milliseconds, which is what the Date constructor
            // expects.
            String date = sdf.format(new Date(item.noteBook.modified_date));

            ((ItemNotebookBinding)holder.binding).textLastModifiedDate.setText(date);
            ((ItemNotebookBinding)holder.binding).textNotebookTitle.setText(item.noteBook.name);

            // The background-text policy controls both the separator bar and the recognition
            // language label; when it is off, both are hidden.
            if (PolicyChecker.getInstance(mContext).getPolicy().getBackgroundText()) {
                ((ItemNotebookBinding)holder.binding).viewBar.setVisibility(View.VISIBLE);
                ((ItemNotebookBinding)holder.binding).textTranscribeLanguage.setVisibility(View.VISIBLE);
                // hwr_lang is first mapped to an HwrCore resource type and then to a display name
                // for that type.
                String langName= CommonUtils.getResourceNameFromType(mContext, HwrCore.ResourceType.toType(item.noteBook.hwr_lang));
                ((ItemNotebookBinding)holder.binding).textTranscribeLanguage.setText(langName);
            }
            else {
                ((ItemNotebookBinding)holder.binding).viewBar.setVisibility(View.GONE);
                ((ItemNotebookBinding)holder.binding).textTranscribeLanguage.setVisibility(View.GONE);
            }

            String pageText;
            // A total of 0 shows only the used count. For example, 12 used pages with a total of
            // 96 shows "12 / 96", and with a total of 0 shows "12".
            int total_pages = ResourceStudioService.INSTANCE.getTotalPages(item.noteBook.section, item.noteBook.owner, item.noteBook.type);
            if (total_pages == 0)
                pageText = "" + item.page_count;
            else
                pageText = "" + item.page_count + " / " + total_pages;


            ((ItemNotebookBinding)holder.binding).textNotebookUsepages.setText(pageText);

            // Unlike the large layout, the normal layout shows the check overlay on every card in
            // select mode and switches only the icon between on and off.
            if (this.isSelectModeOn) {

                ((ItemNotebookBinding)holder.binding).layoutChk.setVisibility(View.VISIBLE);
                if (isSelectedItem(position)) {
                    ((ItemNotebookBinding)holder.binding).btnChk.setImageResource(R.drawable.form_check_on);

                } else {
                    ((ItemNotebookBinding)holder.binding).btnChk.setImageResource(R.drawable.form_check_off);
                }

                ((ItemNotebookBinding)holder.binding).btnMore.setVisibility(View.GONE);


            }
            else {
                ((ItemNotebookBinding)holder.binding).layoutChk.setVisibility(View.GONE);
                ((ItemNotebookBinding)holder.binding).btnMore.setVisibility(View.VISIBLE);
            }

            ((ItemNotebookBinding)holder.binding).layoutItem.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    // Same rule as the large layout: select this card only when select mode is
                    // off, then report the negated mode.
                    if (!isSelectModeOn)
                        selectView(position, true);

                    checkModeListener.onChangeSelectMode(!isSelectModeOn);
                    return true;
                }
            });

            ((ItemNotebookBinding)holder.binding).layoutItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isSelectModeOn) {

                        if (isSelectedItem(position)) {
                            selectView(position, false);

                        } else {
                            selectView(position, true);

                        }

                    } else {
                        // Outside select mode the tap opens the page list for this notebook's id.
                        PageListActivity.startPageListActivity(mContext, item.noteBook.id, true);
                    }
                }
            });

        }
    }

    // Bottom sheet dialog menu list
    private ArrayList<BottomSheetData> makeBottomMenu(NoteBookWithPages item) {

        // menuList is a shared field, so it must be cleared first; without this, entries from
        // earlier openings would pile up in every sheet.
        menuList.clear();

        // Type 0 notebooks get no activation switch, and their recognition selector appears only
        // when the background-text policy is on.
        if( item.noteBook.type == 0 ) {
            if (PolicyChecker.getInstance(mContext).getPolicy().getBackgroundText())
                menuList.add(new BottomSheetData(R.drawable.ic_language_popup, mContext.getString(R.string.bottom_menu_book_recognition), NoteBookFragment.BOTTOM_MENU.BOOK_RECOGNITION_CHANGE.ordinal(), true, BottomSheetData.SheetType.SELECT));
            menuList.add(new BottomSheetData(R.drawable.ic_edit_popup, mContext.getString(R.string.bottom_menu_book_name), NoteBookFragment.BOTTOM_MENU.BOOK_NAME.ordinal()));
            menuList.add(new BottomSheetData(R.drawable.ic_share_popup, mContext.getString(R.string.bottom_menu_book_share), NoteBookFragment.BOTTOM_MENU.BOOK_SHARE.ordinal()));
            menuList.add(new BottomSheetData(R.drawable.ic_notebook_popup, mContext.getString(R.string.bottom_menu_book_cover), NoteBookFragment.BOTTOM_MENU.BOOK_COVER.ordinal()));
            menuList.add(new BottomSheetData(R.drawable.ic_del_popup, mContext.getString(R.string.bottom_menu_book_del), NoteBookFragment.BOTTOM_MENU.BOOK_DEL.ordinal()));

            return menuList;
        } else {
            // Notebooks with a non-zero type always get the activation switch first. When the
            // policy is on, the recognition selector follows it and the switch is built with false
            // rather than true as its fourth argument.
            if (PolicyChecker.getInstance(mContext).getPolicy().getBackgroundText()) {
                menuList.add(new BottomSheetData(R.drawable.ic_smartpen_popup, mContext.getString(R.string.bottom_menu_book_active), NoteBookFragment.BOTTOM_MENU.BOOK_ACTIVE.ordinal(), false, BottomSheetData.SheetType.SWITCH));
                menuList.add(new BottomSheetData(R.drawable.ic_language_popup, mContext.getString(R.string.bottom_menu_book_recognition), NoteBookFragment.BOTTOM_MENU.BOOK_RECOGNITION_CHANGE.ordinal(), true, BottomSheetData.SheetType.SELECT));
            }
            else
                menuList.add(new BottomSheetData(R.drawable.ic_smartpen_popup, mContext.getString(R.string.bottom_menu_book_active), NoteBookFragment.BOTTOM_MENU.BOOK_ACTIVE.ordinal(), true, BottomSheetData.SheetType.SWITCH));
            // Both branches end with the same four entries in the same order: name, share, cover
            // and delete. Their ids are BOTTOM_MENU ordinals, so reordering that enum changes the
            // ids bottomSheetListener receives.
            menuList.add(new BottomSheetData(R.drawable.ic_edit_popup, mContext.getString(R.string.bottom_menu_book_name), NoteBookFragment.BOTTOM_MENU.BOOK_NAME.ordinal()));
            menuList.add(new BottomSheetData(R.drawable.ic_share_popup, mContext.getString(R.string.bottom_menu_book_share), NoteBookFragment.BOTTOM_MENU.BOOK_SHARE.ordinal()));
            menuList.add(new BottomSheetData(R.drawable.ic_notebook_popup, mContext.getString(R.string.bottom_menu_book_cover), NoteBookFragment.BOTTOM_MENU.BOOK_COVER.ordinal()));
            menuList.add(new BottomSheetData(R.drawable.ic_del_popup, mContext.getString(R.string.bottom_menu_book_del), NoteBookFragment.BOTTOM_MENU.BOOK_DEL.ordinal()));

            return menuList;
        }
    }

    /**
     * Called from a long press with the select mode the adapter is asking its owner to switch to.
     */
    public interface OnChangeSelectModeListener {
        void onChangeSelectMode(boolean check_mode);
    }

}
