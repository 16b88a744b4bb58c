/*
 * Shows the pages written during one offline pen transfer, limited to one notebook and a time
 * window, in a two-column grid under a single header section. Callers launch it through the static
 * starter, which packs the transfer id, MAC address, notebook id and time bounds into extras.
 * onCreate reads those extras back, builds the repositories, then calls findViewById, which wires
 * the views, the adapters and a LiveData observer. Each emission from the observer rebuilds the
 * header from the transfer record and switches between the grid and the empty layout. Selecting
 * pages slides up a separate button that opens a notebook picker for a partial move, and a
 * successful result hides that button again.
 */
package kr.dravevel.neonote2022.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutionException;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.adapter.OfflineHistoryPageListAdapter;
import kr.dravevel.neonote2022.adapter.SectionedOfflineHistoryPageListRecyclerViewAdapter;
import kr.dravevel.neonote2022.adapter.model.OfflineHistorySection;
import kr.dravevel.neonote2022.databinding.ActivityOfflineHistoryPagelistBinding;
import kr.dravevel.neonote2022.repository.NoteBooksRepository;
import kr.dravevel.neonote2022.repository.PageRepository;
import kr.dravevel.neonote2022.repository.PensRepository;
import kr.dravevel.neonote2022.repository.StrokeRepository;
import kr.dravevel.neonote2022.repository.TransferOfflineRepository;
import kr.dravevel.neonote2022.room.data.TransferOfflineWithHistory;
import kr.dravevel.neonote2022.room.entity.NoteBooks;
import kr.dravevel.neonote2022.room.entity.Pages;
import kr.dravevel.neonote2022.util.PrefHelper;
import kr.dravevel.neonote2022.util.ThemeLoader;
import kr.dravevel.neonote2022.viewmodel.TransferOfflinePageListViewModel;
import kr.dravevel.neonote2022.widget.GridSpacingItemDecoration;
import kr.dravevel.sdk.util.NLog;

public class OfflineTransferHistoryPageListActivity extends BaseActivity implements OfflineHistoryPageListAdapter.OnChangeSelectModeListener, BaseActivity.OnSelectBottomPageMenuListener, OfflineHistoryPageListAdapter.ChangeSelectListener {

    /**
     * Request code for the notebook picker; onActivityResult matches it to hide the separate menu
     * after a successful move.
     */
    public static final int REQ_SEPARATE = 81;
    /**
     * Read from the extras with a default of -1; a missing notebook id makes onCreate finish
     * before any view is built.
     */
    private long mBookId;

    private ImageView btn_back;

    private NoteBooksRepository mNoteBooksRepository;
    private PageRepository mPageRepository;
    private StrokeRepository mStrokeRepository;

    private RecyclerView mRecyclerView;

    private TransferOfflinePageListViewModel mTransferOfflinePageListViewModel;

    private OfflineHistoryPageListAdapter mPageListAdapter;
    private SectionedOfflineHistoryPageListRecyclerViewAdapter mSectionedAdapter;

    /**
     * The time bounds are passed unchanged to the adapter, the view model query and the notebook
     * picker, so all three see the same window of pages.
     */
    private long mMinTime;
    private long mMaxTime;
    private long mOfflineHistoryId;
    private String mMacAddress;
    private ConstraintLayout layout_empty;
    private TextView text_section_time;
    private TextView text_section_pen;
    private TextView text_section_note;
    private ActivityOfflineHistoryPagelistBinding binding;

    private ConstraintLayout separate_menu_container;
    private TextView btn_separate;

    /**
     * Left empty because selection changes are handled in onChangeSelect instead.
     */
    @Override
    public void onChangeSelectMode(boolean isSelectMode) {

    }

    public enum BOTTOM_MENU {
        PAGE_SHARE, PAGE_COPY, PAGE_MOVE, PAGE_NAME, PAGE_DEL, SHARE_PDF, SHARE_PNG,
        SHARE_DOC, SHARE_PPT, SHARE_SVG, SHARE_TEXT, SHARE_URL, CANCEL
    }

    private PensRepository mPensRepository;
    private TransferOfflineRepository mTransferOfflineRepository;

    /**
     * isNewTask adds FLAG_ACTIVITY_NEW_TASK, which Android needs when the given context is not an
     * Activity.
     */
    public static void startOfflineTransferHistoryPageListActivity(Context context, long offline_history_id, String mac_address, long notebook_id, long min_time, long max_time, boolean isNewTask) {

        Intent intent = new Intent(context, OfflineTransferHistoryPageListActivity.class);
        // These extra keys must match the ones read in onCreate, or the values fall back to -1 or
        // null.
        intent.putExtra("intent.offline_history_id", offline_history_id);
        intent.putExtra("intent.mac_address", mac_address);
        intent.putExtra("intent.notebook_id", notebook_id);
        intent.putExtra("intent.min_time", min_time);
        intent.putExtra("intent.max_time", max_time);
        if (isNewTask) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        NLog.d("OfflineTransferHistoryPageListActivity startOfflineTransferHistoryPageListActivity offlineHistoryId" + offline_history_id + ",macAddress=" + mac_address + ",notebookId=" + notebook_id + ",min_time=" + min_time + ",max_time=" + max_time);
    }


    /**
     * Must run after onCreate has read the extras and created the repositories, because the
     * adapter captures the ids and time bounds and the observer uses the repositories.
     */
    private void findViewById() {
        // Data binding sets the content view, and the current theme model is bound so the layout
        // can style itself from it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_offline_history_pagelist);
        binding.setThemeItemModel(ThemeLoader.getInstance(this).getCurrentTheme());

        btn_back = findViewById(R.id.btn_back);

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        layout_empty = findViewById(R.id.layout_empty);
        text_section_time = findViewById(R.id.text_section_time);
        text_section_pen = findViewById(R.id.text_section_pen);
        text_section_note = findViewById(R.id.text_section_note);


        mRecyclerView = findViewById(R.id.recyclerview);
        mRecyclerView.setHasFixedSize(true);

        // The span of 2 given to the decoration must match the GridLayoutManager span below, or
        // the spacing would be computed for the wrong column count; the spacing itself is zero.
        int spacingInPixels = 0;
        GridSpacingItemDecoration itemDecoration = new GridSpacingItemDecoration(2, spacingInPixels, true);
        mRecyclerView.addItemDecoration(itemDecoration);

        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));

        // The activity is passed as both listeners, and select mode is on from the start, so taps
        // select pages rather than open them.
        mPageListAdapter = new OfflineHistoryPageListAdapter(this, mOfflineHistoryId, mBookId, mMacAddress, mMinTime, mMaxTime, this, this);
        mPageListAdapter.setSelectMode(true);

        // Wraps the page adapter so section header rows can be placed around the page items in the
        // same RecyclerView.
        mSectionedAdapter = new SectionedOfflineHistoryPageListRecyclerViewAdapter(this, mRecyclerView, mPageListAdapter);


        mRecyclerView.setAdapter(mSectionedAdapter);


        mTransferOfflinePageListViewModel = ViewModelProviders.of(this).get(TransferOfflinePageListViewModel.class);
        // Runs on each emission of pages for this notebook and time window; the separate menu is
        // hidden first so it does not stay up over a list that has just changed.
        mTransferOfflinePageListViewModel.getPagesLiveDataIncludeStrokesByTime(mBookId, mMinTime, mMaxTime).observe(this, pages -> {

                setDataSeparateViewInvisible();
                TransferOfflineWithHistory mTransferOfflineWithHistory = null;

                try {
                    // A blocking lookup; if it throws, the record stays null and the section below
                    // is built with a null record.
                    mTransferOfflineWithHistory = mTransferOfflineRepository.getTransferOfflineWithHistory(mOfflineHistoryId, mMacAddress, mBookId);
                } catch (ExecutionException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // Exactly one section, at position 0, marked as the first type; it carries the
                // transfer record that the header rows display.
                OfflineHistorySection[] dummy = {
                        new OfflineHistorySection(0, mTransferOfflineWithHistory, SectionedOfflineHistoryPageListRecyclerViewAdapter.SECTION_TYPE_FIRST)
                };

                // With no pages the grid is hidden, so the empty layout's own text views show the
                // transfer time, pen and notebook instead of the section header.
                if (pages.size() == 0) {
                    mRecyclerView.setVisibility(View.GONE);
                    layout_empty.setVisibility(View.VISIBLE);
                    if (mTransferOfflineWithHistory != null) {
                        // The best pattern reorders the year, month, day, hour and minute fields
                        // to suit the device locale.
                        SimpleDateFormat dateFormat2 = new SimpleDateFormat(DateFormat.getBestDateTimePattern(Locale.getDefault(), "yyyy.MM.dd hh:mm"));
                        String transferDate = dateFormat2.format(new Date(mTransferOfflineWithHistory.transferred_date));

                        text_section_time.setText(transferDate);

                        String pen_name = "";
                        String book_name = "";

                        try {
                            // Prefers the pen name stored locally for this MAC address and falls
                            // back to the name saved with the transfer record when no local pen
                            // exists.
                            if (mPensRepository.getPenInfo(mTransferOfflineWithHistory.transferOffline.mac_address) == null) {


                                pen_name = mTransferOfflineWithHistory.transferOffline.pen_name;

                            } else {
                                pen_name = mPensRepository.getPenInfo(mTransferOfflineWithHistory.transferOffline.mac_address).name;

                            }

                            book_name = mNoteBooksRepository.getNoteBook(mTransferOfflineWithHistory.transferOffline.notebook_id).name;

                        } catch (ExecutionException e) {
                            e.printStackTrace();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        text_section_pen.setText(pen_name);
                        text_section_note.setText(book_name);
                    }

                } else {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    layout_empty.setVisibility(View.GONE);
                }

                // The data and the section are set even when the list is empty, so the adapter
                // drops any pages from an earlier emission.
                mPageListAdapter.setData(pages);
                mSectionedAdapter.setSections(dummy);


        });

        separate_menu_container = findViewById(R.id.separate_menu_container);

        btn_separate = findViewById(R.id.btn_separate);

    }

    /**
     * The menu is hidden when the count drops to zero and shown when it reaches one; higher counts
     * leave it as it is. The bound count is updated on every change.
     */
    @Override
    public void onChangeSelect() {
        if (mPageListAdapter != null) {
            int count = mPageListAdapter.getSelectedCount();
            NLog.d("mPageListAdapter onChangeSelect count=" + count);
            if (count == 0) {
                setDataSeparateViewInvisible();
            } else if (count == 1) {
                setDataSeparateView(OfflineTransferHistoryPageListActivity.this);
            }

            binding.setSelectedCount(count);
        }
    }

    /**
     * Guarded on visibility, so repeated calls neither restart the slide-in nor replace the click
     * listener. In the shown code the listener is this activity.
     */
    public void setDataSeparateView(OnSelectBottomPageMenuListener listener) {

        NLog.d("setPageSettingView");

        // Made visible before the animation starts so the slide-in is drawn; it is set visible
        // again when the animation ends.
        if (separate_menu_container.getVisibility() != View.VISIBLE) {
            separate_menu_container.setVisibility(View.VISIBLE);
            btn_separate.setOnClickListener(view -> listener.onSelectMenu(BottomTabMenu.SEPARATE));
            Animation bottomUp = AnimationUtils.loadAnimation(this, R.anim.slide_in_bottom);
            bottomUp.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    separate_menu_container.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            separate_menu_container.startAnimation(bottomUp);
        }
    }

    public void setDataSeparateViewInvisible() {


        // Acts only when the menu is showing, so the observer and onActivityResult can call this
        // freely.
        if (separate_menu_container.getVisibility() == View.VISIBLE) {
            Animation bottomDown = AnimationUtils.loadAnimation(this, R.anim.slide_out_bottom);
            separate_menu_container.startAnimation(bottomDown);
            separate_menu_container.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSelectMenu(BottomTabMenu menu) {
        NLog.d("onSelectMenu menu=" + menu.name());

        switch (menu) {
            case SEPARATE:
                // Page ids are collected in the adapter's order. The menu is only reachable after
                // at least one page is selected, which keeps get(0) in range.
                List<Pages> itemList = (List<Pages>) mPageListAdapter.getSelectedItems();
                long[] pageIds = new long[itemList.size()];
                for (int i = 0; i < itemList.size(); i++) {
                    pageIds[i] = itemList.get(i).id;
                }

                Pages pages = itemList.get(0);
                // The first selected page's notebook supplies the section, owner and type that the
                // picker is opened with.
                NoteBooks noteBooks = mTransferOfflinePageListViewModel.getNoteBooks(pages.notebook_id);


                // Opens the picker for a partial move of the selected pages, passing the source
                // notebook id and the same time bounds; the result returns under REQ_SEPARATE.
                SelectNoteBookActivity.startSelectNoteBookActivityForResult(this, pageIds, SelectNoteBookActivity.ActionType.PARTIAL_MOVE, noteBooks.section, noteBooks.owner, noteBooks.type, itemList.get(0).notebook_id, mMinTime, mMaxTime, REQ_SEPARATE, false);
                break;
            default:
                break;
        }

        NLog.d("onSelectMenu = " + menu.toString());

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme must be set before the content view is inflated, which happens later inside
        // findViewById.
        if (PrefHelper.getInstance(this).getThemeDarkMode()) { // 다크모드일때
            setTheme(R.style.Theme_Dark);

        } else { // 다크모드 아닐때

            setTheme(R.style.Theme_White);

        }


        // Every id defaults to -1, but only a missing notebook id aborts the screen.
        mBookId = getIntent().getLongExtra("intent.notebook_id", -1);
        mMinTime = getIntent().getLongExtra("intent.min_time", -1);
        mMaxTime = getIntent().getLongExtra("intent.max_time", -1);
        mOfflineHistoryId = getIntent().getLongExtra("intent.offline_history_id", -1);
        mMacAddress = getIntent().getStringExtra("intent.mac_address");

        if (mBookId == -1) {
            finish();
            return;
        }

        mPageRepository = new PageRepository(this);
        mStrokeRepository = new StrokeRepository(this);
        mNoteBooksRepository = new NoteBooksRepository(this);

        mTransferOfflineRepository = new TransferOfflineRepository(this);

        mPensRepository = new PensRepository(this);
        // Called last because the observer it registers uses the repositories created above.
        findViewById();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        NLog.d("OfflineTransferHistoryPageListActivity onActivityResult = " + requestCode + "resultCode=" + resultCode);
        // Only a successful move hides the menu; if the picker is cancelled, the selection menu
        // stays as it was.
        if (requestCode == REQ_SEPARATE && resultCode == RESULT_OK) {
            setDataSeparateViewInvisible();

        }
    }
}
