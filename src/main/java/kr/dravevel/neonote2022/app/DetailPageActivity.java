/*
 * Shows a notebook's pages, or a caller-given set of pages, one per pager screen, with a
 * horizontal drawer of thumbnails kept in step with the pager. Live pen dots arrive through a
 * binder callback and local broadcasts. They can move the pager to the page being written on, mark
 * its thumbnail as changing, keep the screen awake and schedule a delayed sync of every changed
 * page. A bottom-sheet menu starts recording, tagging, splitting, replay, transcription, printing
 * and sharing, and the current page renderer is paused while a sheet is open. The view model's
 * page LiveData feeds changePageList, which rebuilds both adapters and reselects the current page
 * by database id or, failing that, by page number.
 */
package kr.dravevel.neonote2022.app;

import android.Manifest;
import android.animation.LayoutTransition;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.BindingAdapter;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.common.base.Strings;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kr.dravevel.neonote2022.BR;
import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.audio.AudioSetting;
import kr.dravevel.neonote2022.audio.RecorderCtrlService;
import kr.dravevel.neonote2022.ctrl.ShareAsyncTaskFactory;
import kr.dravevel.neonote2022.ctrl.print.PrintImagePagesAsyncTask;
import kr.dravevel.neonote2022.databinding.ActivityDetailPageBinding;
import kr.dravevel.neonote2022.databinding.ItemDrawerPageBinding;
import kr.dravevel.neonote2022.dialog.BottomSheetData;
import kr.dravevel.neonote2022.dialog.CommonDialog;
import kr.dravevel.neonote2022.dialog.MediaExportDialogFragment;
import kr.dravevel.neonote2022.dialog.MenuRoundedBottomSheetDialogFragment;
import kr.dravevel.neonote2022.fragment.PageRenderFragment;
import kr.dravevel.neonote2022.model.DetailPageItemModel;
import kr.dravevel.neonote2022.policy.Policy;
import kr.dravevel.neonote2022.policy.PolicyChecker;
import kr.dravevel.neonote2022.room.data.PageWithStrokes;
import kr.dravevel.neonote2022.room.entity.NoteBooks;
import kr.dravevel.neonote2022.room.entity.Pages;
import kr.dravevel.neonote2022.room.entity.Pens;
import kr.dravevel.neonote2022.service.IPenDotReceiver;
import kr.dravevel.neonote2022.sync.SyncCtrl;
import kr.dravevel.neonote2022.util.CommonUtils;
import kr.dravevel.neonote2022.util.Constants;
import kr.dravevel.neonote2022.util.ImageLoaderUtils;
import kr.dravevel.neonote2022.util.PrefHelper;
import kr.dravevel.neonote2022.util.ServiceBindingHelper;
import kr.dravevel.neonote2022.util.ThemeLoader;
import kr.dravevel.neonote2022.viewmodel.DetailPageViewModel;
import kr.dravevel.neonote2022.widget.FloatingToolbarLayout;
import kr.dravevel.sdk.ink.structure.DotType;
import kr.dravevel.sdk.util.NLog;

/**
 * Serves as the listener for its own bottom sheets, as the Handler.Callback of the main message
 * handler, and as the floating toolbar listener that writes pen color and thickness back to the
 * current pen.
 */
public class DetailPageActivity extends BaseActivity implements MenuRoundedBottomSheetDialogFragment.OnSelectRoundedBottomSheetListener, Handler.Callback, FloatingToolbarLayout.OnChangeListener {

    /**
     * Book-mode launch for one notebook page. Only pages with show_status 1 are shown, no start
     * pen is preferred, and the activity opens in the caller's task.
     */
    public static void startPageDetailActivity(Context context, long bookId, long pageId) {
        startPageDetailActivity(context, bookId, pageId, false);
    }

    public static void startPageDetailActivity(Context context, long bookId, long pageId, boolean isAllpage) {
        startPageDetailActivity(context, bookId, pageId, isAllpage, null, false);
    }

    /**
     * Every parameter becomes an extra that onCreate reads back in Book mode. penAddress is used
     * only when no current pen exists yet, to pick the initial pen in observerPenList. isNewTask
     * adds FLAG_ACTIVITY_NEW_TASK, which Android requires when starting an activity from a context
     * that is not an activity.
     */
    public static void startPageDetailActivity(Context context, long bookId, long pageId, boolean isAllpage, String penAddress, boolean isNewTask) {
        Intent intent = new Intent(context, DetailPageActivity.class);
        intent.putExtra("intent.page_list_mode", PageListMode.Book);
        intent.putExtra("intent.notebook_id", bookId);
        intent.putExtra("intent.page_id", pageId);
        intent.putExtra("intent.show_all_page", isAllpage);
        intent.putExtra("intent.mac_address", penAddress);
        if (isNewTask)
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Custom-mode launch that shows exactly the given page ids, whatever notebooks they belong to,
     * and selects pageId among them. onCreate ignores the notebook extra in this mode.
     */
    public static void startPageDetailActivity(Context context, ArrayList<Long> pageIdList, long pageId) {
        Intent intent = new Intent(context, DetailPageActivity.class);
        intent.putExtra("intent.page_list_mode", PageListMode.Custom);
        intent.putExtra("intent.notebook_id", 0);
        intent.putExtra("intent.page_id_list", pageIdList);
        intent.putExtra("intent.page_id", pageId);
        context.startActivity(intent);
    }

    /**
     * Shared delay in milliseconds. A thumbnail refresh runs 5000 ms after a pen-up, and six times
     * this value, 30000 ms, is how long the screen stays on after the last writing.
     */
    private static final int WAITING_TIME = 5000;
    /**
     * These what-codes belong to the main handler only. pageListHandler uses page numbers as its
     * what-codes, so the two sets cannot collide even though their values overlap.
     */
    private static final int MESSAGE_PAGE_CHANGE = 0;
    private static final int MESSAGE_NOTEBOOK_CHANGE = 1;
    private static final int MESSAGE_WRITING = 2;
    private static final int MESSAGE_SCREEN_OFF = 3;

    /**
     * Request code passed to SplitPageActivity and matched in onActivityResult to jump to the
     * first copied page.
     */
    private static final int SplitActivityResultCode = 8298;
    /**
     * Milliseconds of pen inactivity after a pen-up before the changed pages are synced. Any
     * pen-down cancels the pending sync.
     */
    private static final long SYNC_PAGE_INTERVAL = 10000;

    /**
     * The main menu sheet and the nested share sheets all share this tag. The "more" sheet gets
     * its own tag, so checkBottomSheet and recordBroadcastReceiver can find each one separately.
     */
    private static final String DETAIL_BOTTOM_SHEET_TAG = "MenuRoundedBottomSheetDialogFragment";
    private static final String DETAIL_MORE_BOTTOM_SHEET_TAG = "MenuRoundedBottomSheetDialogFragment_More";

    /**
     * Debounce window in milliseconds. A second click on the same view id within it is ignored by
     * checkButtonInterval.
     */
    private static final long CLICK_INTERVAL = 500;
    public static final int REQ_RECORD_PERMISSION = 4099;

    /**
     * Menu ids travel inside BottomSheetData and come back through onSelectRoundedBottomSheetMenu.
     * Each value must stay distinct because all of them are case labels in one switch.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({BottomMenu.MoreRecordStart, BottomMenu.MoreRecordStop, BottomMenu.MoreSplit, BottomMenu.MoreTag, BottomMenu.MoreReplay, BottomMenu.MoreTranscribe, BottomMenu.MoreAnimationShare, BottomMenu.MoreAudioReplay, BottomMenu.MoreFontView, BottomMenu.SharePDF, BottomMenu.SharePPT, BottomMenu.ShareDOC, BottomMenu.ShareWebURL
            , BottomMenu.SharePdfNoteBackground, BottomMenu.SharePdfTransparentBackground
            , BottomMenu.SharePNG, BottomMenu.SharePngNoteBackground, BottomMenu.SharePngWhiteBackground, BottomMenu.SharePngTransparentBackground, BottomMenu.ShareSVG, BottomMenu.ShareTEXT, BottomMenu.ShareDocShapeShare, BottomMenu.ShareDocTextShare})
    private @interface BottomMenu {
        int MoreRecordStart = 0;
        int MoreRecordStop = 1;
        int MoreSplit = 3;
        int MoreTag = 4;
        int MoreReplay = 5;
        int MoreTranscribe = 6;
        int MorePageShare = 7;
        int MoreAnimationShare = 2;
        int MoreAudioReplay = 8;
        int MoreFontView = 10;
        int SharePDF = 20;
        int SharePNG = 21;
        int ShareSVG = 24;
        int ShareTEXT = 25;
        int ShareDOC = 22;
        int ShareWebURL = 28;

        int SharePdfNoteBackground = 30;
        int SharePdfTransparentBackground = 31;

        int SharePngNoteBackground = 41;
        int SharePngWhiteBackground = 42;
        int SharePngTransparentBackground = 43;

        int SharePPT = 23;
        int ShareDocShapeShare = 50;
        int ShareDocTextShare = 51;

        int MorePrintImage = 9;
    }

    /**
     * Stored under the page-list-mode extra. A missing extra reads as 0, which matches neither
     * mode, so onCreate then leaves the page id, notebook and list state of the view model unset.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({PageListMode.Book, PageListMode.Custom})
    private @interface PageListMode {
        int Book = 1;
        int Custom = 2;
    }

    /**
     * Static because the static imageLoad binding adapter reads it. It is rebuilt in each
     * onCreate, with a loading placeholder and both memory and disk caching.
     */
    private static DisplayImageOptions displayImageOptions;

    private DetailPageViewModel viewModel;
    private ActivityDetailPageBinding dataBinding;

    private DrawerPageListAdapter pageListAdapter;
    private PageRenderFragmentAdapter pageRenderAdapter;

    /**
     * Pen address passed at launch in Book mode. It is used only to choose the first current pen
     * when the view model has none yet.
     */
    private String startPenAddress;

    /**
     * Main-thread handler backed by this activity's handleMessage. It carries page-change,
     * notebook-change and screen-on/off messages, and it also runs the delayed SyncPageRunnable.
     */
    private Handler handler;

    /**
     * Page number of the page last shown. It is used to reselect a page when no page id is known,
     * and it is set to -1 after adding a digital page that is not yet in the list.
     */
    private int currentPageNumber;
    /**
     * Schedules delayed thumbnail refreshes. Each message's what is a page number and its obj is
     * the drawer model to refresh.
     */
    private Handler pageListHandler;

    /**
     * Local receiver registered in onCreate and unregistered in onDestroy, so unlike the receivers
     * set in onResume it keeps working while the activity is paused.
     */
    private final BroadcastReceiver mNotePageChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            NLog.d("mNotePageChangedReceiver action=" + action);
            if ("kr.dravevel.neonote2022.broadcast.action.write_page_changed".equals(action))
                onWritePageChanged(intent);
            else if ("kr.dravevel.neonote2022.broadcast.action.seal_activate_status".equals(action))
                onNoteSealActivateStatus(intent);
        }
    };

    /**
     * Handles share requests raised by pen actions on paper. A postcard request shares the current
     * page as an image with the note background (region 0). A crop request shares only the given
     * rectangle, together with the date string from the broadcast.
     */
    private final BroadcastReceiver puiBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("kr.dravevel.neonote2022.broadcast.action.postcard_pui".equals(action)) {
                ShowShareAppsDlg(0, Constants.Share.TYPE.SHARE_IMG.getValue());
            } else if ("kr.dravevel.neonote2022.broadcast.action.share_crop_pui".equals(action)) {
                RectF rectF = intent.getParcelableExtra("kr.dravevel.neonote2022.broadcast.extra.area");
                String dateString = intent.getStringExtra("kr.dravevel.neonote2022.broadcast.extra.date");
                ShowShareAppsDlg(0, Constants.Share.TYPE.SHARE_IMG_CROP.getValue(), rectF, dateString);
            }
        }
    };

    /**
     * When recording stops, any open "more" sheet is closed. moreButton_click chooses between the
     * record start and stop entries only when it builds the sheet, so an open sheet would show the
     * wrong one.
     */
    private final BroadcastReceiver recordBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (AudioSetting.AUDIO_ACTION_STOP.equals(action)) {
                Fragment f = getSupportFragmentManager().findFragmentByTag(DETAIL_MORE_BOTTOM_SHEET_TAG);
                if (f instanceof MenuRoundedBottomSheetDialogFragment) {
                    MenuRoundedBottomSheetDialogFragment moreFragment = (MenuRoundedBottomSheetDialogFragment) f;
                    moreFragment.getDialog().cancel();
                    moreFragment.getDialog().dismiss();
                }
            }
        }
    };

    /**
     * When the screen turns back on, the identity of the current page is broadcast again as
     * rendering-ready with status true. Nothing is sent while no page is selected.
     */
    private final BroadcastReceiver screenBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                PageWithStrokes page = viewModel.getCurrentPage();
                if (page != null) {
                    Intent readyIntent = new Intent("kr.dravevel.neonote2022.broadcast.action.rendering_page_ready");
                    readyIntent.putExtra("kr.dravevel.neonote2022.broadcast.extra.status", true);
                    readyIntent.putExtra("kr.dravevel.neonote2022.broadcast.extra.section_id", page.section);
                    readyIntent.putExtra("kr.dravevel.neonote2022.broadcast.extra.owner_id", page.owner);
                    readyIntent.putExtra("kr.dravevel.neonote2022.broadcast.extra.notebook_type", page.book);
                    readyIntent.putExtra("kr.dravevel.neonote2022.broadcast.extra.page_number", page.page.page_number);
                    LocalBroadcastManager.getInstance(DetailPageActivity.this).sendBroadcast(readyIntent);
                }
            }
        }
    };

    /**
     * Binder callback for live pen dots. It runs off the main thread, so its work is sent through
     * runOnUiThread, where the page list and the sync state are also changed. Every dot closes any
     * open bottom sheet and may move the pager to the page being written on.
     */
    private IPenDotReceiver mReceiver = new IPenDotReceiver.Stub() {
        @Override
        public void onDotReceived(String penAddress, int section, int owner, int book, int page, int x, int y, int fx, int fy, int pressure, long timestamp, int penEvent) {
            runOnUiThread(() -> {
                checkBottomSheet();

                checkPageChange(section, owner, book, page);
                // After any page switch, stores the current page under its id so SyncPageRunnable
                // later syncs it. Later dots on the same page reuse the same key.
                viewModel.changedPageIds.put(viewModel.getCurrentPageId(), viewModel.getCurrentPage());

                // On pen-up, the 30-second screen-off timer restarts, the thumbnail refresh is
                // scheduled with the dot timestamp as its modified date, and the 10-second sync is
                // re-armed. On pen-down, the screen is kept on, the thumbnail is marked as
                // changing, the writing pen becomes current and any pending sync is cancelled.
                if (DotType.isPenActionUp(penEvent)) {
                    handler.removeMessages(MESSAGE_SCREEN_OFF);
                    handler.sendEmptyMessageDelayed(MESSAGE_SCREEN_OFF, WAITING_TIME * 6);
                    setPageListRefresh(page, timestamp, true);
                    setSyncPageRunnable();
                } else if (DotType.isPenActionDown(penEvent)) {
                    handler.sendEmptyMessage(MESSAGE_WRITING);
                    setPageListRefresh(page, timestamp, false);
                    changeCurrentPen(penAddress);
                    clearSyncPageRunnable();
                }
            });
        }
    };

    private SyncPageRunnable mSyncPageRunnable = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The theme must be set before setContentView inflates the layout, or the themed
        // attributes would not apply to these views.
        if (PrefHelper.getInstance(this).getThemeDarkMode()) {
            setTheme(R.style.Theme_Dark);
        } else {
            setTheme(R.style.Theme_White);
        }

        displayImageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.img_loading_page)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();

        // The binding gets the theme model, the view model and this activity as lifecycle owner.
        // Without the lifecycle owner, LiveData expressions in the layout would not update.
        dataBinding = DataBindingUtil.setContentView(this, R.layout.activity_detail_page);
        dataBinding.setThemeItemModel(ThemeLoader.getInstance(this).getCurrentTheme());

        viewModel = ViewModelProviders.of(this).get(DetailPageViewModel.class);
        dataBinding.setVariable(BR.viewModel, viewModel);
        dataBinding.setLifecycleOwner(this);

        dataBinding.executePendingBindings();

        // Both handlers must exist before initAdapter and the observers run. Dot callbacks and
        // list changes post to them immediately.
        handler = new Handler(this);

        PageListRefreshCallback refreshCallback = new PageListRefreshCallback(this);
        pageListHandler = new Handler(refreshCallback);

        // Both adapters are created before the intent is read, because Custom mode calls
        // changePageList here and that method fills them directly.
        initAdapter();

        Intent intent = getIntent();
        int pageListMode = intent.getIntExtra("intent.page_list_mode", 0);
        if (pageListMode == PageListMode.Custom) {
            ArrayList<Long> pageIdList = new ArrayList<>();

            // Only Long elements of the serialized list are kept; anything else is silently
            // dropped.
            Serializable serializable = intent.getSerializableExtra("intent.page_id_list");
            if (serializable instanceof ArrayList) {
                for (Object o : (ArrayList) serializable) {
                    if (o instanceof Long)
                        pageIdList.add((Long) o);
                }
            }

            long pageId = intent.getLongExtra("intent.page_id", -1);
            // The page id is stored first so that changePageList, called with the same id, can
            // select it. It also remains the fallback for later list reloads.
            viewModel.setCurrentPageId(pageId);

            startPenAddress = null;
            viewModel.setIsAllPage(false);
            viewModel.setNotebook(0);
            viewModel.setNotebookTitle(null);
            // Custom mode builds its list at once. Book mode instead gets its list only through
            // the pagesLiveData observer registered below.
            changePageList(viewModel.getCustomPageList(pageIdList), pageId);
        } else if (pageListMode == PageListMode.Book) {
            long notebookId = intent.getLongExtra("intent.notebook_id", 0);
            viewModel.setCurrentPageId(intent.getLongExtra("intent.page_id", -1));
            boolean showAllPage = intent.getBooleanExtra("intent.show_all_page", false);
            startPenAddress = intent.getStringExtra("intent.mac_address");

            viewModel.setIsAllPage(showAllPage);
            viewModel.setNotebook(notebookId);
        }

        dataBinding.floatingToolbarLayout.setOnChangeListener(this);

        registerNotePageChangedReceiver();

        // The page list layout animates bound changes over 150 ms, so the constraint swaps in
        // pageListOpen and pageListClose slide the drawer rather than jump it.
        dataBinding.pageListLayout.getLayoutTransition().setDuration(150);
        dataBinding.pageListLayout.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);

        // Pen connection state is read once before the observers start, so the view model already
        // holds the connected addresses when observerPenList first fires.
        setConnectedPens();

        viewModel.pagesLiveData.observe(this, observerPageList);
        viewModel.voiceMemoCountLiveData.observe(this, observerVoiceMemoCount);
        viewModel.getConnectedPenList().observe(this, observerPenList);
        viewModel.getCurrentNotebook().observe(this, observerCurrentNotebook);
        viewModel.getIsOpenPageList().observe(this, observerPageListOpen);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dot and broadcast receivers are active only between onResume and onPause, so pen input
        // is not processed while the screen is hidden. The page-changed local receiver stays
        // registered.
        unregisterPenDotReceiver();
        unregisterBroadcastReceivers();
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerPenDotReceiver();
        registerBroadcastReceivers();

        // Pens may connect or disconnect while paused, so the addresses are read again. The
        // orientation is reapplied too, which also closes the page list and re-reads the toolbar
        // direction.
        setConnectedPens();

        Configuration configuration = getResources().getConfiguration();
        setOrientation(configuration.orientation);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the keep-screen-on flag along with its pending off message. Queued thumbnail
        // refreshes are dropped as well, so none runs against destroyed views.
        setKeepScreenOn(false);
        pageListHandler.removeCallbacksAndMessages(null);
        unregisterNotePageChangedReceiver();
    }

    @Override
    public void onBackPressed() {
        // The first back press only closes an open page list. A null LiveData value counts as
        // closed, so back then leaves normally.
        Boolean isOpen = viewModel.getIsOpenPageList().getValue();
        if (((isOpen == null) ? false : isOpen))
            viewModel.setIsOpenPageList(false);
        else
            super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // After a successful split, jumps to the first copied page and shows a toast. movePage
        // also switches the notebook to that page's own one.
        if (resultCode == RESULT_OK && requestCode == SplitActivityResultCode) {
            long[] copiedPageIdList = data.getLongArrayExtra("intent.copied_page_id_list");
            if ((copiedPageIdList != null) && (copiedPageIdList.length > 0)) {
                movePage(copiedPageIdList[0]);

                CommonUtils.showToast(this, R.string.TS_013);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The renderer was paused before the permission dialog opened and is resumed for any
        // request code.
        currentRendererResume();

        if (requestCode == REQ_RECORD_PERMISSION) {

            boolean isPermitted = false;

            // Recording starts only if an entry for RECORD_AUDIO was granted. Other permissions in
            // the same result are ignored.
            for (int idx = 0; idx < grantResults.length; idx++) {
                if (grantResults[idx] == PackageManager.PERMISSION_GRANTED && permissions[idx].equals(Manifest.permission.RECORD_AUDIO))
                    isPermitted = true;
            }

            if (isPermitted)
                startRecord();
            else
                CommonUtils.showLongToast(this, R.string.permission_voice_record);
        }
    }

    @Override
    public void onPenConnected() {
        super.onPenConnected();
        setConnectedPens();
    }

    @Override
    public void onPenDisconnected(String nameAddress) {
        super.onPenDisconnected(nameAddress);
        setConnectedPens();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setOrientation(newConfig.orientation);
    }

    /**
     * Anything other than landscape, including an undefined orientation, counts as portrait. The
     * page list is closed because it is laid out for the previous orientation.
     */
    private void setOrientation(int orientation) {
        closePageList();

        viewModel.setIsPortrait(orientation != Configuration.ORIENTATION_LANDSCAPE);

        initFloatingToolbar();
    }

    private void setConnectedPens() {
        // A null result from the binding helper leaves the previously known addresses unchanged.
        List<String> connectedDevices = ServiceBindingHelper.getConnectedDevice();
        if (connectedDevices != null)
            viewModel.setConnectedAddresses(connectedDevices);
    }

    /**
     * Ignores ids the view model cannot find. Otherwise it stores the page as current and switches
     * to its notebook, so the list reload that follows can select it by id.
     */
    private void movePage(final long pageId) {
        Pages page = viewModel.getPage(pageId);
        if (page != null) {
            viewModel.setCurrentPageId(pageId);
            viewModel.setNotebook(page.notebook_id);
        }
    }

    private void initFloatingToolbar() {
        int direction = PrefHelper.getInstance(this).getFloatingToolbarDirection();
        dataBinding.floatingToolbarLayout.initDirection(direction);
    }

    private void initAdapter() {
        pageRenderAdapter = new PageRenderFragmentAdapter(getSupportFragmentManager());

        // Keeps up to 10 rendered pages alive on each side of the visible one, so nearby pages do
        // not rebuild when swiped back to.
        dataBinding.viewpager.setOffscreenPageLimit(10);
        dataBinding.viewpager.setAdapter(pageRenderAdapter);
        dataBinding.viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Selecting a page through the pager is the common route into onPageChanged.
                // Programmatic moves that keep the same index call onPageChanged themselves.
                onPageChanged(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        pageListAdapter = new DrawerPageListAdapter(this);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(RecyclerView.HORIZONTAL);
        pageListAdapter.setLinearLayoutManager(llm);
        // With no item animator, DiffUtil updates from setData are applied without animation.
        dataBinding.drawerPageList.setItemAnimator(null);
        dataBinding.drawerPageList.setAdapter(pageListAdapter);
        dataBinding.drawerPageList.setLayoutManager(llm);
        // Converts 10 dp into pixels for the gap that DrawerDecoration puts before every thumbnail
        // except the first.
        dataBinding.drawerPageList.addItemDecoration(new DrawerDecoration(CommonUtils.convertDpToPx(this, 10.0F)));
    }

    /**
     * Makes the page at this pager index current in the view model and the drawer, then tells
     * renderers to accept dots. An index outside the filtered list, such as -1 from
     * changePageList, returns null and changes nothing.
     */
    private void onPageChanged(int index) {
        PageWithStrokes page = pageRenderAdapter.getData(index);

        if (page == null)
            return;

        currentPageNumber = page.page.page_number;
        viewModel.setCurrentPage(page);
        pageListAdapter.setCurrentPage(page);

        forceDotReceiveReadyStatusIfNewPageLoaded();
    }

    private void forceDotReceiveReadyStatusIfNewPageLoaded() {
        NLog.d("mIsRenderPageDotReceiverReady forceDotReceiveReadyStatusIfNewPageLoaded");

        // Unlike the screen-on broadcast, this one carries only the force-ready flag and no page
        // identity.
        Intent readyIntent = new Intent("kr.dravevel.neonote2022.broadcast.action.rendering_page_ready");
        readyIntent.putExtra("kr.dravevel.neonote2022.broadcast.extra.force_ready", true);
        LocalBroadcastManager.getInstance(this).sendBroadcast(readyIntent);
    }

    private void registerBroadcastReceivers() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("kr.dravevel.neonote2022.broadcast.action.postcard_pui");
        intentFilter.addAction("kr.dravevel.neonote2022.broadcast.action.share_crop_pui");
        // The pui and record receivers go through the app helper. The screen-on receiver is
        // registered on the context directly, because the system delivers ACTION_SCREEN_ON only to
        // receivers registered at run time.
        CommonUtils.registerAppReceiver(this, puiBroadcastReceiver, intentFilter);

        IntentFilter recordIntentFilter = new IntentFilter();
        recordIntentFilter.addAction(AudioSetting.AUDIO_ACTION_STOP);
        CommonUtils.registerAppReceiver(this, recordBroadcastReceiver, recordIntentFilter);

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        registerReceiver(screenBroadcastReceiver, filter);
    }

    private void unregisterBroadcastReceivers() {
        this.unregisterReceiver(puiBroadcastReceiver);
        this.unregisterReceiver(recordBroadcastReceiver);
        this.unregisterReceiver(screenBroadcastReceiver);
    }

    private void startRecord() {
        final Intent intent = new Intent(this, RecorderCtrlService.class);

        // Android 8.0 and later require startForegroundService when a service is started for
        // recording like this. Older versions use a plain startService.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            startForegroundService(intent);
        else
            startService(intent);
    }

    private void stopRecord() {
        final Intent intent = new Intent(this, RecorderCtrlService.class);
        stopService(intent);
    }

    private void registerNotePageChangedReceiver() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("kr.dravevel.neonote2022.broadcast.action.write_page_changed");
        intentFilter.addAction("kr.dravevel.neonote2022.broadcast.action.seal_activate_status");
        LocalBroadcastManager.getInstance(this).registerReceiver(mNotePageChangedReceiver, intentFilter);
    }

    private void unregisterNotePageChangedReceiver() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mNotePageChangedReceiver);
    }

    private void registerPenDotReceiver() {
        // A failed registration is only logged; the screen then receives no live dots until the
        // next onResume.
        boolean ok = ServiceBindingHelper.registerPenDotReceiver(mReceiver);
        if (!ok) {
            Log.e("test", "dot receiver register failed..");
        }
    }

    private void unregisterPenDotReceiver() {
        boolean ok = ServiceBindingHelper.unregisterPenDotReceiver(mReceiver);
        if (!ok) {
            Log.e("test", "dot receiver unregister failed..");
        }
    }

    /**
     * A missing extra reads as -1. Only notebook type and page number are required. Section and
     * owner pass through even when they are -1.
     */
    private void onWritePageChanged(Intent intent) {
        int section = intent.getIntExtra("kr.dravevel.neonote2022.broadcast.extra.section_id", -1);
        int owner = intent.getIntExtra("kr.dravevel.neonote2022.broadcast.extra.owner_id", -1);
        int notebookId = intent.getIntExtra("kr.dravevel.neonote2022.broadcast.extra.notebook_type", -1);
        int pageNum = intent.getIntExtra("kr.dravevel.neonote2022.broadcast.extra.page_number", -1);

        if (notebookId == -1 || pageNum == -1)
            return;

        checkPageChange(section, owner, notebookId, pageNum);
    }

    private void onNoteSealActivateStatus(Intent intent) {
    }

    /**
     * Moves the pager to the page a pen is writing on, but only when the pop-page preference is
     * on. If the dot's section, owner and type match the current activated notebook and its page
     * number matches, nothing happens. Otherwise the active notebook for those values is looked
     * up, then its page with that number. Example: current notebook id 5 showing page 2, dot on
     * page 4 of the same book: both lookups succeed, the ids differ and MESSAGE_PAGE_CHANGE is
     * sent. A dot from notebook id 8 instead sends MESSAGE_NOTEBOOK_CHANGE.
     */
    private void checkPageChange(int section, int owner, int bookId, int pageNum) {
        if (!PrefHelper.getInstance(this).getPopPage()) {
            return;
        }

        long notebookId = viewModel.getCurrentNoteBookId();
        PageWithStrokes page = viewModel.getCurrentPage();

        // notebook id 0 means pages from several notebooks are shown
        if (notebookId == 0L) {
            if (page == null)
                return;

            NoteBooks notebook = viewModel.getNoteBook(page.page.notebook_id);
            if (notebook != null && notebook.is_activated) {
                if (notebook.section == section && notebook.owner == owner && notebook.type == bookId) {
                    if (page.page.page_number == pageNum)
                        return;
                }
            }

        } else {
            NoteBooks notebook = viewModel.getCurrentNotebookObject();

            if ((page == null || notebook == null))
                return;
            if (notebook.is_activated) {
                if (notebook.section == section && notebook.owner == owner && notebook.type == bookId) {
                    if (page.page.page_number == pageNum)
                        return;
                }
            }
            // The id of the shown notebook replaces the view model id, so the comparison below
            // decides between a notebook change and a page change within the same notebook.
            notebookId = notebook.id;
        }

        NoteBooks newActiveNotebook = viewModel.getActiveNotebook(section, owner, bookId);
        if (newActiveNotebook == null)
            return;

        Pages newActivePage = viewModel.getPage(newActiveNotebook.id, pageNum);
        if (newActivePage != null) {
            if (page.page.id == newActivePage.id) {
                return;
            }

            // Page number and id are stored before any message is posted, so both
            // MESSAGE_PAGE_CHANGE and a later notebook list reload can find the new page.
            currentPageNumber = pageNum;
            long newActivePageId = newActivePage.id;
            viewModel.setCurrentPageId(newActivePageId);

            if (newActiveNotebook.id != notebookId) {
                final Message msg = handler.obtainMessage();
                msg.what = MESSAGE_NOTEBOOK_CHANGE;
                // The notebook object rides in msg.obj; handleMessage checks its type before using
                // it.
                msg.obj = newActiveNotebook;
                handler.sendMessage(msg);
            } else {
                if (newActivePageId != -1) {
                    // Earlier pending page changes are removed first, so a burst of dots collapses
                    // into one pager move.
                    handler.removeMessages(MESSAGE_PAGE_CHANGE);
                    handler.sendEmptyMessage(MESSAGE_PAGE_CHANGE);
                }
            }
        }
    }

    // ##########################################################################################
    // BottomSheet
    // ##########################################################################################

    @Override
    public void onSelectRoundedBottomSheetMenu(@BottomMenu int menuType, Object obj) {
        // Each entry from the menu, share and sub-share sheets lands here. Ids that lead to
        // background or format choices open another sheet through showBottomSheet; the rest start
        // an activity, a service or a share task for the current page.
        switch (menuType) {
            case BottomMenu.MoreRecordStart: {
                // Starting or stopping recording resumes the renderer that was paused when the
                // sheet opened. Choosing start while already recording does nothing.
                currentRendererResume();

                if (!RecorderCtrlService.isRecording) {
                    // From Android 6.0 the microphone permission is checked at run time. If it is
                    // missing, the renderer stays paused until onRequestPermissionsResult resumes
                    // it and starts recording there.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        int permissionRecordAudio = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
                        if (permissionRecordAudio == PackageManager.PERMISSION_GRANTED) {
                            startRecord();
                        } else {
                            boolean shouldProvideRecord = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO);

                            List<String> permissions = new ArrayList<>();
                            NLog.d("RECORD_AUDIO = " + shouldProvideRecord);

                            if (permissionRecordAudio == PackageManager.PERMISSION_DENIED)
                                permissions.add(Manifest.permission.RECORD_AUDIO);

                            currentRendererPause();

                            requestPermissions(permissions.toArray(new String[permissions.size()]), REQ_RECORD_PERMISSION);
                        }
                    } else {
                        startRecord();
                    }
                }
                break;
            }
            case BottomMenu.MoreRecordStop:
                currentRendererResume();

                if (RecorderCtrlService.isRecording) {
                    stopRecord();
                }
                break;
            case BottomMenu.MoreTag:
                TagActivity.startTagActivity(this, viewModel.getCurrentPage().page.id, true);
                break;
            case BottomMenu.MoreSplit: {
                long pageDBId = viewModel.getCurrentPageId();
                // Split and replay open only for pages with strokes. An empty page gets a dialog
                // with the matching message instead, from hasStroke.
                if (hasStroke(pageDBId, R.string.split_cancel_popup_description)) {
                    SplitPageActivity.startActivityForResult(this, pageDBId, SplitActivityResultCode, false);
                }
                break;
            }
            case BottomMenu.MoreReplay: {
                long pageId = viewModel.getCurrentPageId();
                if (hasStroke(pageId, R.string.replay_cancel_popup_description)) {
                    ReplayPageActivity.startActivity(this, pageId, false);
                }
                break;
            }
            case BottomMenu.MoreTranscribe:
                HwrActivity.start(this, viewModel.getCurrentPageId(), false);
                break;

            case BottomMenu.MorePrintImage: {
                PrintImagePagesAsyncTask printImagePagesAsyncTask = new PrintImagePagesAsyncTask(this, new long[]{viewModel.getCurrentPageId()});
                // The print task runs on the shared thread pool executor, so it does not queue
                // behind other AsyncTasks on the default serial executor.
                printImagePagesAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                break;
            }
            case BottomMenu.MoreFontView:
                FontViewActivity.start(this, viewModel.getCurrentPageId());
                break;

            case BottomMenu.MorePageShare:
                // Opens a second sheet of share formats under the same tag as the main menu sheet.
                showShareBottomSheet();
                break;

            case BottomMenu.MoreAnimationShare:
                if (hasStroke(viewModel.getCurrentPageId(), R.string.detail_share_cancel_popup_description)) {
                    // The media sheet reports (exportType, region), and the share task takes them
                    // in the reverse order, region first.
                    showMediaBottomSheet((exportType, region) -> {
                        // export콜백 처리
                        ShowShareAppsDlg(region, exportType);
                    });
                }
                break;

            case BottomMenu.MoreAudioReplay:
                RecordingListActivity.startRecordingListActivity(this, viewModel.getCurrentPageId(), false);
                break;

            case BottomMenu.SharePNG:
                // PNG, PDF and DOC open a sheet of variants, and the chosen variant's case passes
                // a region value to the share task. For PNG, 0 means note, 1 white and 2
                // transparent background. For PDF, 0 means note and 2 no background. For DOCX, 0
                // means shape and 1 text.
                ArrayList<BottomSheetData> sharePageImageBottomSheetDataList = new ArrayList<>();
                sharePageImageBottomSheetDataList.add(new BottomSheetData(-1, getString(R.string.bottom_menu_page_bg_note), BottomMenu.SharePngNoteBackground));
                sharePageImageBottomSheetDataList.add(new BottomSheetData(-1, getString(R.string.bottom_menu_page_bg_white), BottomMenu.SharePngWhiteBackground));
                sharePageImageBottomSheetDataList.add(new BottomSheetData(-1, getString(R.string.bottom_menu_page_bg_transparent), BottomMenu.SharePngTransparentBackground));

                showBottomSheet(sharePageImageBottomSheetDataList, null);
                break;

            case BottomMenu.SharePngNoteBackground:
                ShowShareAppsDlg(0, Constants.Share.TYPE.SHARE_IMG.getValue());
                break;

            case BottomMenu.SharePdfNoteBackground:
                ShowShareAppsDlg(0, Constants.Share.TYPE.SHARE_PDF.getValue());
                break;

            case BottomMenu.SharePdfTransparentBackground:
                ShowShareAppsDlg(2, Constants.Share.TYPE.SHARE_PDF.getValue());
                break;

            case BottomMenu.SharePngWhiteBackground:
                ShowShareAppsDlg(1, Constants.Share.TYPE.SHARE_IMG.getValue());
                break;

            case BottomMenu.SharePngTransparentBackground:
                ShowShareAppsDlg(2, Constants.Share.TYPE.SHARE_IMG.getValue());
                break;
            case BottomMenu.SharePPT:
                ShowShareAppsDlg(0, Constants.Share.TYPE.SHARE_PPTX.getValue());
                break;

            case BottomMenu.ShareSVG:
                // SVG needs strokes; an empty page shows the share-failure message instead.
                if (hasStroke(viewModel.getCurrentPageId(), R.string.share_file_failure)) {
                    ShowShareAppsDlg(0, Constants.Share.TYPE.SHARE_SVG.getValue());
                }
                break;

            case BottomMenu.ShareTEXT:
                ShowShareAppsDlg(0, Constants.Share.TYPE.SHARE_TXT.getValue());
                break;

            case BottomMenu.ShareWebURL:
                ShowShareAppsDlg(0, Constants.Share.TYPE.SHARE_WEBURL.getValue());
                break;

            case BottomMenu.ShareDocShapeShare:
                ShowShareAppsDlg(0, Constants.Share.TYPE.SHARE_DOCX.getValue());
                break;

            case BottomMenu.ShareDocTextShare:
                ShowShareAppsDlg(1, Constants.Share.TYPE.SHARE_DOCX.getValue());
                break;

            case BottomMenu.SharePDF: {
                ArrayList<BottomSheetData> sharePdfBottomSheetDataList = new ArrayList<>();
                sharePdfBottomSheetDataList.add(new BottomSheetData(-1, getString(R.string.bottom_menu_page_bg_note), BottomMenu.SharePdfNoteBackground));
                sharePdfBottomSheetDataList.add(new BottomSheetData(-1, getString(R.string.bottom_menu_page_bg_delete), BottomMenu.SharePdfTransparentBackground));
                showBottomSheet(sharePdfBottomSheetDataList, null);
                break;
            }

            case BottomMenu.ShareDOC:
                ArrayList<BottomSheetData> shareDocBottomSheetDataList = new ArrayList<>();
                shareDocBottomSheetDataList.add(new BottomSheetData(-1, getString(R.string.bottom_menu_page_doc_scheme), BottomMenu.ShareDocShapeShare));
                shareDocBottomSheetDataList.add(new BottomSheetData(-1, getString(R.string.bottom_menu_page_doc_text), BottomMenu.ShareDocTextShare));
                showBottomSheet(shareDocBottomSheetDataList, null);
                break;

            default:
                break;
        }
    }

    private void showBottomSheet(ArrayList<BottomSheetData> bottomSheetDataList, BottomSheetData title) {
        showBottomSheet(bottomSheetDataList, title, DETAIL_BOTTOM_SHEET_TAG, true);
    }

    /**
     * Pauses the current renderer while the sheet is up. The transaction runs immediately so the
     * fragment's dialog already exists when the cancel listener is attached, and cancelling
     * resumes the renderer. commitAllowingStateLoss lets the sheet open even after state has been
     * saved.
     */
    private void showBottomSheet(ArrayList<BottomSheetData> bottomSheetDataList, BottomSheetData title, String tag, boolean onlyCancel) {
        currentRendererPause();

        MenuRoundedBottomSheetDialogFragment horizontalRoundedBottomSheetDialogFragment = new MenuRoundedBottomSheetDialogFragment();
        horizontalRoundedBottomSheetDialogFragment.setType(null, this, bottomSheetDataList, title);

        Bundle bundle = new Bundle();
        bundle.putBoolean("isRounded", true);
        horizontalRoundedBottomSheetDialogFragment.setArguments(bundle);

        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        transaction.add(horizontalRoundedBottomSheetDialogFragment, tag);
        transaction.commitAllowingStateLoss();
        getSupportFragmentManager().executePendingTransactions();

        Dialog dialog = horizontalRoundedBottomSheetDialogFragment.getDialog();
        dialog.setOnCancelListener(dialog1 -> currentRendererResume());
    }

    /**
     * The media export sheet uses the same pause and resume handling and shares the main sheet's
     * tag. checkBottomSheet therefore checks both fragment types under that tag.
     */
    private void showMediaBottomSheet(MediaExportDialogFragment.OnExportListener onExportListener) {
        currentRendererPause();

        MediaExportDialogFragment mediaRoundedBottomSheetDialogFragment = new MediaExportDialogFragment();
        mediaRoundedBottomSheetDialogFragment.setOnExportListener(onExportListener);

        Bundle bundle = new Bundle();
        bundle.putBoolean("isRounded", true);
        mediaRoundedBottomSheetDialogFragment.setArguments(bundle);

        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        transaction.add(mediaRoundedBottomSheetDialogFragment, DETAIL_BOTTOM_SHEET_TAG);
        transaction.commitAllowingStateLoss();
        getSupportFragmentManager().executePendingTransactions();

        Dialog dialog = mediaRoundedBottomSheetDialogFragment.getDialog();
        dialog.setOnCancelListener(dialog1 -> currentRendererResume());
    }

    /**
     * currentFragment comes from setPrimaryItem and is null until the pager shows its first page.
     * The cast holds because getItem creates only PageRenderFragment instances.
     */
    private void currentRendererPause() {
        PageRenderFragment page = (PageRenderFragment) pageRenderAdapter.currentFragment;
        if (page != null) {
            page.pauseView();
        }
    }

    private void currentRendererResume() {
        PageRenderFragment page = (PageRenderFragment) pageRenderAdapter.currentFragment;
        if (page != null) {
            page.resumeView();
        }
    }

    private void ShowShareAppsDlg(int region, int type) {
        ShowShareAppsDlg(region, type, null, null);
    }

    /**
     * Always shares just the current page. region picks the variant within a format, and cropbox
     * and date are used only by the cropped-image share.
     */
    private void ShowShareAppsDlg(int region, int type, RectF cropbox, String date) {
        long[] selectedIds = {viewModel.getCurrentPageId()};
        ShareAsyncTaskFactory.executePageShareTask(this, type, selectedIds, null, region, cropbox, date);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    // ##########################################################################################
    // UI Events
    // ##########################################################################################

    public void closeButton_click(View view) {
        finish();
    }

    /**
     * Builds the "more" sheet, ignoring repeated clicks within the debounce window. The header row
     * shows the page alias and, when a current notebook object exists, its name. Split needs a
     * notebook whose type is not 0, which in multi-notebook mode means looking up the page's own
     * notebook. Recording shows start or stop according to the current service state, audio replay
     * appears only when voice memos exist, and transcription and font view appear only when the
     * policy allows text export.
     */
    public void moreButton_click(View view) {
        if (checkButtonInterval(view)) {
            ArrayList<BottomSheetData> bottomSheetDataList = new ArrayList<>();
            String title = "";
            String subtitle = "";
            boolean condition = false;

            title = viewModel.getCurrentPage() != null ? viewModel.getCurrentPage().page.alias : "";

            // split is offered only for notebooks whose type is not 0
            if (viewModel.getCurrentNotebookObject() != null) {
                subtitle = viewModel.getCurrentNotebookObject().name;
                condition = viewModel.getCurrentNotebookObject().type == 0;
            } else {
                PageWithStrokes page = viewModel.getCurrentPage();
                if (page == null) {
                    // With no page or no known notebook, the split entry is hidden.
                    condition = true;
                } else {
                    NoteBooks notebook = viewModel.getNoteBook(page.page.notebook_id);
                    if (notebook == null || notebook.type == 0)
                        condition = true;
                }
            }

            BottomSheetData title1 = new BottomSheetData(-1, title, -1);

            title1.sub_title = subtitle;

            Policy policy = PolicyChecker.getInstance(this).getPolicy();

            if (RecorderCtrlService.isRecording) {
                bottomSheetDataList.add(new BottomSheetData(R.drawable.ic_record_popup_off, getString(R.string.bottom_menu_detail_more_record_stop), BottomMenu.MoreRecordStop, true));
            } else {
                bottomSheetDataList.add(new BottomSheetData(R.drawable.ic_record_popup_on, getString(R.string.bottom_menu_detail_more_record_start), BottomMenu.MoreRecordStart, true));
            }
            if (!condition)
                bottomSheetDataList.add(new BottomSheetData(R.drawable.ic_split_popup, getString(R.string.bottom_menu_detail_more_split), BottomMenu.MoreSplit));
            bottomSheetDataList.add(new BottomSheetData(R.drawable.ic_tag_popup, getString(R.string.bottom_menu_detail_more_tag), BottomMenu.MoreTag));
            bottomSheetDataList.add(new BottomSheetData(R.drawable.ic_replay_note_popup, getString(R.string.bottom_menu_detail_more_replay), BottomMenu.MoreReplay));
            if (voiceMemoCount > 0)
                bottomSheetDataList.add(new BottomSheetData(R.drawable.ic_replay_record_popup, getString(R.string.bottom_menu_detail_more_replay_record), BottomMenu.MoreAudioReplay));
            if (policy.getExportText()) {
                bottomSheetDataList.add(new BottomSheetData(R.drawable.ic_transcribe_popup, getString(R.string.bottom_menu_detail_more_hwr), BottomMenu.MoreTranscribe));
                bottomSheetDataList.add(new BottomSheetData(R.drawable.ic_handwriting_popup, getString(R.string.bottom_menu_detail_more_beautifytext), BottomMenu.MoreFontView));
            }
            bottomSheetDataList.add(new BottomSheetData(R.drawable.ic_share_popup, getString(R.string.bottom_menu_detail_more_share), BottomMenu.MorePageShare));
            bottomSheetDataList.add(new BottomSheetData(R.drawable.ic_popup_print, getString(R.string.bottom_menu_detail_more_print), BottomMenu.MorePrintImage));

            // The "more" sheet gets its own tag, which lets recordBroadcastReceiver and
            // checkBottomSheet close it apart from the other sheets.
            showBottomSheet(bottomSheetDataList, title1, DETAIL_MORE_BOTTOM_SHEET_TAG, false);

            // The click time is stored only after the sheet opens, so a rejected click does not
            // extend the window.
            setButtonInterval(view);
        }
    }

    /**
     * Kept current by observerVoiceMemoCount and read when the "more" sheet is built, to decide
     * whether the audio replay entry appears.
     */
    private int voiceMemoCount = 0;
    public void pageListButton_click(View view) {
        // The drawer selection is synced before opening, so the open observer scrolls to the page
        // that is actually shown.
        pageListAdapter.setCurrentPage(viewModel.getCurrentPage());

        viewModel.setIsOpenPageList(true);
    }

    public void editModeButton_click(View view) {
        if (checkButtonInterval(view)) {
            EditPageActivity.start(this, viewModel.getCurrentPageId());

            setButtonInterval(view);
        }
    }

    /**
     * Format sheet for the current page. PDF and PNG open a further sheet of background choices,
     * while animation, SVG and web URL go straight to sharing.
     */
    private void showShareBottomSheet() {
        ArrayList<BottomSheetData> bottomSheetDataList = new ArrayList<>();

        bottomSheetDataList.add(new BottomSheetData(R.drawable.ic_animation_popup, getString(R.string.bottom_menu_detail_more_media_share), BottomMenu.MoreAnimationShare));
        bottomSheetDataList.add(new BottomSheetData(R.drawable.ic_pdf_popup, getString(R.string.bottom_menu_page_pdf), BottomMenu.SharePDF));
        bottomSheetDataList.add(new BottomSheetData(R.drawable.ic_png_popup, getString(R.string.bottom_menu_page_png), BottomMenu.SharePNG));
        bottomSheetDataList.add(new BottomSheetData(R.drawable.ic_svg_popup, getString(R.string.bottom_menu_page_svg), BottomMenu.ShareSVG));
        bottomSheetDataList.add(new BottomSheetData(R.drawable.ic_url_popup, getString(R.string.bottom_menu_page_weburl), BottomMenu.ShareWebURL));

        showBottomSheet(bottomSheetDataList, null);
    }

    /**
     * Only a count of exactly 0 blocks the action, with an OK-only dialog showing the given
     * message. Any other count, even a negative one, lets the action proceed.
     */
    private boolean hasStroke(long pageId, @StringRes int messageId) {
        int strokeCount = viewModel.getStrokeCount(pageId);
        if (strokeCount == 0) {
            CommonDialog.showDlg(getSupportFragmentManager(), null, getString(messageId), getString(R.string.ok), view -> {
            }, null, null, false);
            return false;
        }
        return true;
    }

    /**
     * Maps a view id to the elapsedRealtime of its last accepted click. elapsedRealtime is
     * unaffected by wall-clock changes.
     */
    private ArrayMap<Integer, Long> clickIntervalMap = new ArrayMap<>();

    /**
     * A view that was never clicked passes. Otherwise more than 500 ms must have elapsed: with the
     * last click at 12000 ms, a click at 12400 is rejected, one at 12500 is still rejected, and
     * one at 12501 passes.
     */
    private boolean checkButtonInterval(View view) {
        if (!clickIntervalMap.containsKey(view.getId())) return true;
        Long prevTime = clickIntervalMap.get(view.getId());
        if (prevTime == null) return true;
        return (SystemClock.elapsedRealtime() - prevTime) > CLICK_INTERVAL;
    }

    private void setButtonInterval(View view) {
        clickIntervalMap.put(view.getId(), SystemClock.elapsedRealtime());
    }

    /**
     * Re-filters the pager list by the view model's all-pages flag and refreshes the drawer. The
     * current page is then reselected by id, or by page number if no id is set, falling back to
     * index 0. If the pager already sits on that index, setCurrentItem would not fire
     * onPageSelected, so onPageChanged is called directly.
     */
    public void showAll_click(View view) {
        pageRenderAdapter.setIsAllPageList();

        int selectedIndex = -1;
        long currentPageId = viewModel.getCurrentPageId();
        if (currentPageId != -1L) {
            selectedIndex = pageRenderAdapter.getIndexFromDBId(currentPageId);
        } else if (currentPageNumber != -1) {
            selectedIndex = pageRenderAdapter.getIndexFromPageNumber(currentPageNumber);
        }

        pageListAdapter.setData(pageRenderAdapter.getPageList());
        pageRenderAdapter.notifyDataSetChanged();

        selectedIndex = Math.max(selectedIndex, 0);

        if (dataBinding.viewpager.getCurrentItem() == selectedIndex) {
            onPageChanged(selectedIndex);
        } else {
            dataBinding.viewpager.setCurrentItem(selectedIndex, false);
        }
    }

    public void addDigitalPage_click(View view) {
        // A return of -1 means no page was added. If the new page is not yet in the filtered list,
        // its id is stored and the page number cleared, so the next list reload selects it by id.
        long pageId = viewModel.addDigitalNewPage();
        if (pageId != -1L) {
            int selectedIndex = pageRenderAdapter.getIndexFromDBId(pageId);

            if (selectedIndex > -1) {
                dataBinding.viewpager.setCurrentItem(selectedIndex);
                onPageChanged(selectedIndex);
            } else {
                viewModel.setCurrentPageId(pageId);
                currentPageNumber = -1;
            }
        }
    }

    /**
     * Cycles through the connected pens; with fewer than two nothing changes.
     */
    public void smartPenButton_click(View view) {
        changeCurrentPen();
    }

    /**
     * Runs WAITING_TIME after a pen-up on pageListHandler. It rebuilds the thumbnail URI with the
     * stored modified date as one of its inputs, clears the changing flag and passes the same date
     * to the visible renderer if it shows that page.
     */
    class PageListRefreshCallback implements Handler.Callback {
        private Context mContext;

        PageListRefreshCallback(Context context) {
            mContext = context;
        }

        @Override
        public boolean handleMessage(Message msg) {
            if (msg.obj instanceof DetailPageItemModel) {
                DetailPageItemModel model = (DetailPageItemModel) msg.obj;
                PageWithStrokes page = model.getPageWithStrokes();
                long pageId = page.page.id;
                int pageNumber = page.page.page_number;

                model.setImageUri(ImageLoaderUtils.makeNotePageRenderingPath(mContext, page.section, page.owner, page.book, pageNumber, pageId, model.getModifiedDate()));
                model.setIsChanging(false);

                PageRenderFragment renderFragment = (PageRenderFragment) pageRenderAdapter.currentFragment;
                if (renderFragment != null && renderFragment.pageDBId == pageId)
                    renderFragment.setModifiedDate(model.getModifiedDate());
            }

            return true;
        }
    }

    /**
     * Posted on the main handler SYNC_PAGE_INTERVAL after a pen-up. It asks the sync controller to
     * sync every page id recorded in changedPageIds and leaves the map itself unchanged.
     */
    class SyncPageRunnable implements Runnable {

        SyncPageRunnable() {

        }

        @Override
        public void run() {
            for (int i = 0; i < viewModel.changedPageIds.size(); i++) {
                long id = viewModel.changedPageIds.keyAt(i);
                SyncCtrl.getInstance(DetailPageActivity.this).syncPage(DetailPageActivity.this, id);
            }
        }
    }

    /**
     * Cancels the pending sync, called on pen-down so that no sync starts in the middle of a
     * stroke.
     */
    private void clearSyncPageRunnable() {
        if (mSyncPageRunnable != null) {
            handler.removeCallbacks(mSyncPageRunnable);
            mSyncPageRunnable = null;
        }
    }

    /**
     * Only one sync is pending at a time, and each pen-up restarts the 10-second wait. Pen-ups at
     * 0 s and 4 s give a sync at 14 s; a pen-down at 6 s cancels it until the next pen-up re-arms
     * it.
     */
    private void setSyncPageRunnable() {
        if (mSyncPageRunnable != null)
            handler.removeCallbacks(mSyncPageRunnable);

        mSyncPageRunnable = new SyncPageRunnable();
        handler.postDelayed(mSyncPageRunnable, SYNC_PAGE_INTERVAL);
    }

    private void setPageListRefresh(int pageNumber, long modifiedDate, boolean isReady) {
        // The page number doubles as the message what, so this cancels an earlier scheduled
        // refresh of the same page even when no model matches below.
        pageListHandler.removeMessages(pageNumber);

        DetailPageItemModel model = pageListAdapter.getPageModel(pageNumber);
        if (model != null) {
            model.setIsChanging(true);

            // Only a pen-up schedules the refresh, with the dot timestamp as the modified date. A
            // pen-down just leaves the thumbnail marked as changing.
            if (isReady) {
                model.setModifiedDate(modifiedDate);

                Message msg = new Message();
                msg.what = pageNumber;
                msg.obj = model;
                pageListHandler.sendMessageDelayed(msg, WAITING_TIME);
            }
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // The handler for the main message queue. Page changes move the pager to the current page
        // id, and an id missing from the filtered list, such as a hidden page, is ignored.
        // onPageChanged is called explicitly because setCurrentItem to the same index fires no
        // page change.
        switch (msg.what) {
            case MESSAGE_PAGE_CHANGE: {
                int index = pageRenderAdapter.getIndexFromDBId(viewModel.getCurrentPageId());
                if (index > -1) {
                    dataBinding.viewpager.setCurrentItem(index);
                    onPageChanged(index);
                }
                break;
            }
            case MESSAGE_NOTEBOOK_CHANGE: {
                Object obj = msg.obj;
                if (obj instanceof NoteBooks) {
                    NoteBooks newBook = (NoteBooks) obj;
                    // Setting the notebook id in the view model starts the notebook switch; the
                    // page id was already stored by checkPageChange for the reload to select.
                    viewModel.setCurrentNoteBookId(newBook.id);
                }
            }
            // falls through: a notebook change also keeps the screen on
            case MESSAGE_WRITING: {
                setKeepScreenOn(true);
                break;
            }
            case MESSAGE_SCREEN_OFF: {
                setKeepScreenOn(false);
                break;
            }
            default:
                break;
        }

        return true;
    }

    /**
     * Every call clears the pending off message. Turning on schedules it again 30 s later, so the
     * screen stays awake for 30 s after the last writing: a pen-down at 0 s sets off at 30 s, and
     * a pen-up at 10 s moves it to 40 s.
     */
    private void setKeepScreenOn(boolean keepScreenOn) {
        handler.removeMessages(MESSAGE_SCREEN_OFF);
        dataBinding.drawerLayout.setKeepScreenOn(keepScreenOn);
        if (keepScreenOn)
            handler.sendEmptyMessageDelayed(MESSAGE_SCREEN_OFF, WAITING_TIME * 6);
    }

    @Override
    public void onChangeColor(int colorIndex) {
        // Toolbar changes apply to the current pen by address and are ignored while no pen is
        // current.
        Pens pen = viewModel.getCurrentPen();
        if (pen != null)
            viewModel.updatePenColorIndex(pen.address, colorIndex);
    }

    @Override
    public void onChangeThickness(int thickness) {
        Pens pen = viewModel.getCurrentPen();
        if (pen != null)
            viewModel.updatePenSize(pen.address, thickness);
    }

    /**
     * Closes every open sheet when a dot arrives. runOnUiThread runs at once when already on the
     * main thread. cancel triggers the sheet's cancel listener, which resumes the renderer that
     * showBottomSheet paused.
     */
    private void checkBottomSheet() {
        runOnUiThread(() -> {
            Fragment moreFragment = getSupportFragmentManager().findFragmentByTag(DETAIL_MORE_BOTTOM_SHEET_TAG);
            if (moreFragment instanceof MenuRoundedBottomSheetDialogFragment) {
                MenuRoundedBottomSheetDialogFragment menuFragment = (MenuRoundedBottomSheetDialogFragment) moreFragment;
                menuFragment.getDialog().cancel();
                menuFragment.getDialog().dismiss();
            }

            Fragment fragment = getSupportFragmentManager().findFragmentByTag(DETAIL_BOTTOM_SHEET_TAG);
            if (fragment instanceof MenuRoundedBottomSheetDialogFragment) {
                MenuRoundedBottomSheetDialogFragment menuFragment = (MenuRoundedBottomSheetDialogFragment) fragment;
                menuFragment.getDialog().cancel();
                menuFragment.getDialog().dismiss();
            } else if (fragment instanceof MediaExportDialogFragment) {
                MediaExportDialogFragment mediaFragment = (MediaExportDialogFragment) fragment;
                mediaFragment.getDialog().cancel();
                mediaFragment.getDialog().dismiss();
            }
        });
    }

    /**
     * Opening anchors the list's bottom to the parent's bottom so it sits on screen. Closing
     * anchors its top to the parent's bottom, which places it just below the visible area. The
     * layout transition set in onCreate animates both.
     */
    private void pageListOpen() {
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(dataBinding.drawerLayout);
        constraintSet.clear(R.id.page_list_layout, ConstraintSet.TOP);
        constraintSet.connect(R.id.page_list_layout, ConstraintSet.BOTTOM, R.id.drawer_layout, ConstraintSet.BOTTOM);
        constraintSet.applyTo(dataBinding.drawerLayout);
    }

    private void pageListClose() {
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(dataBinding.drawerLayout);
        constraintSet.clear(R.id.page_list_layout, ConstraintSet.BOTTOM);
        constraintSet.connect(R.id.page_list_layout, ConstraintSet.TOP, R.id.drawer_layout, ConstraintSet.BOTTOM);
        constraintSet.applyTo(dataBinding.drawerLayout);
    }

    private void closePageList() {
        closePageList(null);
    }

    /**
     * Public overload with a View parameter so the layout can bind it as a click handler. It only
     * updates the LiveData, and observerPageListOpen moves the layout.
     */
    public void closePageList(View view) {
        viewModel.setIsOpenPageList(false);
    }

    /**
     * Binding adapter for the srcUri attribute. Null or empty URIs are skipped, so the view keeps
     * whatever image it already shows, and loading uses the static display options built in
     * onCreate.
     */
    @BindingAdapter("srcUri")
    public static void imageLoad(View imageView, String imageUri) {
        ImageView view = (ImageView) imageView;
        if (view != null && !TextUtils.isEmpty(imageUri))
            ImageLoaderUtils.displayImage(ImageLoader.getInstance(), imageUri, view, displayImageOptions);
    }

    private final Observer<List<PageWithStrokes>> observerPageList = this::changePageList;

    /**
     * A null count becomes 0. The selected drawer item gets the count only in multi-notebook mode,
     * where notebook id is 0.
     */
    private final Observer<Integer> observerVoiceMemoCount = integer -> {
        voiceMemoCount = integer == null ? 0 : integer;
        if (viewModel.getCurrentNoteBookId() == 0)
            pageListAdapter.currentSelectedPage.setVoiceMemoCount(voiceMemoCount);
    };

    private final Observer<NoteBooks> observerCurrentNotebook = notebook -> viewModel.setNotebookProperties(notebook);

    /**
     * On open, the drawer first jumps to the selected page, then the constraints move the list on
     * screen.
     */
    private final Observer<Boolean> observerPageListOpen = open -> {
        if (open) {
            pageListAdapter.setCurrentPagePosition();
            pageListOpen();
        } else {
            pageListClose();
        }
    };

    /**
     * Updates the pen count and enables the pen button only with at least one pen. The index
     * chosen is the current pen's if it is still connected, otherwise the launch pen's, otherwise
     * 0. Example: connected [A, B, C], no current pen, launch address B gives index 1.
     */
    private final Observer<List<Pens>> observerPenList = connectedList -> {
        int connectCount = connectedList.size();
        viewModel.setConnectedPenCount(connectCount);

        dataBinding.btnSmartPen.setEnabled(connectCount != 0);

        if (connectCount == 0)
            return;

        int currentPenIndex = 0;
        Pens pen = viewModel.getCurrentPen();

        if (pen != null) {
            for (int i = 0; i < connectCount; i++) {
                if (connectedList.get(i).id == pen.id) {
                    currentPenIndex = i;
                    break;
                }
            }
        } else if (!Strings.isNullOrEmpty(startPenAddress)) {
            for (int i = 0; i < connectCount; i++) {
                Pens p = connectedList.get(i);
                if (p.address != null && p.address.equals(startPenAddress)) {
                    currentPenIndex = i;
                    break;
                }
            }
        }

        changeCurrentSmartPen(currentPenIndex);
    };

    /**
     * In multi-notebook mode an empty list is ignored and the previous pages stay. In notebook
     * mode an empty list clears the pager.
     */
    private void changePageList(List<PageWithStrokes> pageList) {
        if ((viewModel.getCurrentNoteBookId() == 0) && (pageList.size() == 0))
            return;

        changePageList(pageList, -1);
    }

    /**
     * Pending thumbnail refreshes are dropped first because they hold models that setData
     * replaces. The render adapter is filled first, since the drawer shows its filtered list. A
     * selected id of 0 or less falls back to the stored current id, then to the stored page
     * number. With ids [11, 12, 13] and 13 selected, the pager jumps to index 2 without animation.
     * onPageChanged is always called, because setCurrentItem to the same index fires nothing and
     * -1 is ignored there.
     */
    private void changePageList(List<PageWithStrokes> pageList, long selectedPageDBId) {
        pageListHandler.removeCallbacksAndMessages(null);

        pageRenderAdapter.setData(pageList);
        pageListAdapter.setData(pageRenderAdapter.getPageList());

        int selectedIndex = -1;
        if (selectedPageDBId <= 0)
            selectedPageDBId = viewModel.getCurrentPageId();
        if (selectedPageDBId != -1L) {
            selectedIndex = pageRenderAdapter.getIndexFromDBId(selectedPageDBId);
        } else if (currentPageNumber != -1) {
            selectedIndex = pageRenderAdapter.getIndexFromPageNumber(currentPageNumber);
        }

        if (selectedIndex > -1) {
            dataBinding.viewpager.setCurrentItem(selectedIndex, false);
        }

        onPageChanged(selectedIndex);
    }

    /**
     * Switches to the pen that wrote the dot, but only when two or more pens are connected. An
     * address not in the list leaves the current pen as it is.
     */
    private void changeCurrentPen(String address) {
        List<Pens> penList = viewModel.getConnectedPenList().getValue();
        if (penList == null || penList.size() <= 1)
            return;

        int index = 0;
        for (Pens p : penList) {
            if (p.address.equals(address)) {
                changeCurrentSmartPen(index);
                return;
            }

            index++;
        }
    }

    /**
     * Starts from the current pen's index, or -1 if it is not found, then steps forward. With
     * three pens, index 0 becomes 1, index 2 becomes 0, and a missing pen becomes 0.
     */
    private void changeCurrentPen() {
        Pens currentPen = viewModel.getCurrentPen();
        List<Pens> penList = viewModel.getConnectedPenList().getValue();
        if (penList == null || penList.size() <= 1)
            return;

        int connectCount = penList.size();
        int currentPenIndex = -1;

        if (currentPen != null) {
            for (int i = 0; i < connectCount; i++) {
                if (penList.get(i).id == currentPen.id) {
                    currentPenIndex = i;
                    break;
                }
            }
        }

        // cycle to the next pen, wrapping to the first one
        if (currentPenIndex == connectCount - 1)
            currentPenIndex = 0;
        else
            currentPenIndex++;

        changeCurrentSmartPen(currentPenIndex);
    }

    /**
     * After the view model switches pens, the floating toolbar shows that pen's color index and
     * thickness.
     */
    private void changeCurrentSmartPen(int targetIndex) {
        viewModel.setCurrentPen(targetIndex);

        Pens pen = viewModel.getCurrentPen();
        dataBinding.floatingToolbarLayout.setAttribute(pen.color_index, pen.size);
    }

    /**
     * Matches drawer items by page id and compares their contents with DetailPageItemModel.equals.
     * A null list counts as empty.
     */
    private static class PageDiffCallback extends DiffUtil.Callback {
        private final List<DetailPageItemModel> oldPages;
        private final List<DetailPageItemModel> newPages;

        PageDiffCallback(List<DetailPageItemModel> oldPages, List<DetailPageItemModel> newPages) {
            this.oldPages = oldPages;
            this.newPages = newPages;
        }

        @Override
        public int getOldListSize() {
            return (oldPages == null) ? 0 : oldPages.size();
        }

        @Override
        public int getNewListSize() {
            return (newPages == null) ? 0 : newPages.size();
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            DetailPageItemModel oldModel = oldPages.get(oldItemPosition);
            DetailPageItemModel newModel = newPages.get(newItemPosition);
            return oldModel.getPageWithStrokes().page.id == newModel.getPageWithStrokes().page.id;
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            DetailPageItemModel oldModel = oldPages.get(oldItemPosition);
            DetailPageItemModel newModel = newPages.get(newItemPosition);
            return oldModel.equals(newModel);
        }
    }

    /**
     * Inner class so it can reach the view model, the pager and pageRenderAdapter.
     * currentSelectedPage is the highlighted model, and it is also read by observerVoiceMemoCount.
     */
    public class DrawerPageListAdapter extends RecyclerView.Adapter<DrawerPageListAdapter.DrawerPageViewHolder> {
        private RecyclerView.SmoothScroller smoothScroller;
        /**
         * Date shown under each thumbnail in multi-notebook mode.
         */
        private final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        private List<DetailPageItemModel> pageList;
        private DetailPageItemModel currentSelectedPage;

        private LinearLayoutManager linearLayoutManager;
        private Context context;

        DrawerPageListAdapter(Context context) {
            this.context = context;
            pageList = new ArrayList<>();

            smoothScroller = new LinearSmoothScroller(context) {
                @Override
                protected int getVerticalSnapPreference() {
                    return SNAP_TO_START;
                }
            };
        }

        void setLinearLayoutManager(LinearLayoutManager llm) {
            linearLayoutManager = llm;
        }

        /**
         * Wraps each page in a fresh model, so selection and changing flags start cleared;
         * onBindViewHolder moves the selection back by page id. The new list is assigned before
         * dispatchUpdatesTo, because the RecyclerView may read counts and bind items during
         * dispatch.
         */
        public void setData(List<PageWithStrokes> datas) {
            List<DetailPageItemModel> newDataList = new ArrayList<>();

            for (PageWithStrokes page : datas)
                newDataList.add(new DetailPageItemModel(page));

            if (pageList != null) {
                DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new PageDiffCallback(pageList, newDataList));

                pageList = newDataList;

                diffResult.dispatchUpdatesTo(this);
            } else {
                pageList = newDataList;
                notifyDataSetChanged();
            }

            viewModel.setPageCount(datas.size());
        }

        /**
         * Returns the first model with this page number, or null. In multi-notebook mode several
         * pages can share a number, and the first one wins.
         */
        DetailPageItemModel getPageModel(int pageNumber) {
            for (DetailPageItemModel item : pageList) {
                if (item.getPageWithStrokes().page.page_number == pageNumber)
                    return item;
            }

            return null;
        }

        /**
         * Does nothing for null or for the already-selected page id. Otherwise moves the highlight
         * and scrolls to the new position. With the first visible item at 3, target 12 gives a
         * distance of 9 and scrolls smoothly, while target 20 jumps.
         */
        void setCurrentPage(PageWithStrokes page) {
            if (page == null)
                return;

            if (currentSelectedPage != null) {
                if (currentSelectedPage.getPageWithStrokes().page.id == page.page.id)
                    return;

                currentSelectedPage.setIsSelected(false);
            }

            int targetPosition = -1;
            int size = pageList.size();
            for (int i = 0; i < size; i++) {
                DetailPageItemModel model = pageList.get(i);
                if (model.getPageWithStrokes().page.id == page.page.id) {
                    targetPosition = i;
                    model.setIsSelected(true);
                    currentSelectedPage = model;
                    break;
                }
            }

            if (targetPosition != -1) {
                // smooth scroll only when the target is near the visible range
                if (Math.abs(linearLayoutManager.findFirstVisibleItemPosition() - targetPosition) <= 10) {
                    smoothScroller.setTargetPosition(targetPosition);
                    linearLayoutManager.startSmoothScroll(smoothScroller);
                } else {
                    linearLayoutManager.scrollToPosition(targetPosition);
                }
            }
        }

        /**
         * Jumps without animation to the selected page, used when the drawer opens.
         */
        void setCurrentPagePosition() {
            if (currentSelectedPage == null)
                return;

            int targetPosition = -1;
            int size = pageList.size();
            for (int i = 0; i < size; i++) {
                DetailPageItemModel model = pageList.get(i);
                if (model.getPageWithStrokes().page.id == currentSelectedPage.getPageWithStrokes().page.id) {
                    targetPosition = i;
                    break;
                }
            }

            if (targetPosition != -1) {
                linearLayoutManager.scrollToPosition(targetPosition);
            }
        }

        @NonNull
        @Override
        public DrawerPageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ItemDrawerPageBinding dataBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_drawer_page, parent, false);
            return new DrawerPageViewHolder(dataBinding);
        }

        @Override
        public void onBindViewHolder(@NonNull DrawerPageViewHolder holder, int position) {
            DetailPageItemModel model = pageList.get(position);
            PageWithStrokes page = model.getPageWithStrokes();
            long pageId = page.page.id;
            int section = page.section;
            int owner = page.owner;
            int book = page.book;
            int pageNumber = page.page.page_number;

            // The modified date comes from the view model on every bind, so the thumbnail URI
            // built below reflects the latest edit.
            model.setModifiedDate(viewModel.getLastModifyTime(pageId));

            holder.setModel(model);

            // A rebound model with the selected page id takes over the highlight, which carries
            // the selection across the fresh models made by setData.
            if (currentSelectedPage != null && page.page.id == currentSelectedPage.getPageWithStrokes().page.id) {
                currentSelectedPage.setIsSelected(false);
                model.setIsSelected(true);
                currentSelectedPage = model;
            }

            holder.dataBinding.textPageName.setText(model.getPageWithStrokes().page.alias);

            if (viewModel.getCurrentNoteBookId() == 0) {
                holder.dataBinding.textPageUpdatedDate.setVisibility(View.VISIBLE);
                holder.dataBinding.textNotebookName.setVisibility(View.VISIBLE);

                holder.dataBinding.textPageUpdatedDate.setText(simpleDateFormat.format(new Date(model.getPageWithStrokes().page.date_edit)));
                holder.dataBinding.textNotebookName.setText(model.getPageWithStrokes().notebook_name);
            } else {
                holder.dataBinding.textPageUpdatedDate.setVisibility(View.GONE);
                holder.dataBinding.textNotebookName.setVisibility(View.GONE);
            }

            // Also clears a recycled holder's notebook name in notebook mode.
            holder.dataBinding.textNotebookName.setText((viewModel.getCurrentNoteBookId() == 0) ? model.getPageWithStrokes().notebook_name : "");

            model.setImageUri(ImageLoaderUtils.makeNotePageRenderingPath(context, section, owner, book, pageNumber, pageId, model.getModifiedDate()));

            // Moves the pager and the highlight directly. The onPageSelected that follows reaches
            // setCurrentPage, which stops early because the id already matches.
            holder.dataBinding.drawerImagePage.setOnClickListener(v -> {
                if (currentSelectedPage != null && currentSelectedPage.getPageWithStrokes().page.id == page.page.id)
                    return;

                int selectedIndex = pageRenderAdapter.getIndexFromDBId(page.page.id);
                dataBinding.viewpager.setCurrentItem(selectedIndex);

                if (currentSelectedPage != null)
                    currentSelectedPage.setIsSelected(false);
                model.setIsSelected(true);
                currentSelectedPage = model;
            });

            int resourceId = page.page.is_favorite ? R.drawable.btn_bookmark_timeline_p : R.drawable.btn_bookmark_timeline_n;
            holder.dataBinding.bookmark.setImageResource(resourceId);
            // Toggles the bookmark in memory, updates the icon at once and persists the change
            // through the view model.
            holder.dataBinding.bookmark.setOnClickListener(v -> {
                page.page.is_favorite = !page.page.is_favorite;
                holder.dataBinding.bookmark.setImageResource(page.page.is_favorite ? R.drawable.btn_bookmark_timeline_p : R.drawable.btn_bookmark_timeline_n);

                viewModel.updatePageFavorite(page.page);

                v.getParent().requestDisallowInterceptTouchEvent(false);
            });
        }

        @Override
        public int getItemCount() {
            return (pageList == null) ? 0 : pageList.size();
        }

        class DrawerPageViewHolder extends RecyclerView.ViewHolder {
            ItemDrawerPageBinding dataBinding;

            DrawerPageViewHolder(@NonNull ItemDrawerPageBinding dataBinding) {
                super(dataBinding.getRoot());
                this.dataBinding = dataBinding;
            }

            void setModel(DetailPageItemModel model) {
                this.dataBinding.setModel(model);
                this.dataBinding.executePendingBindings();
            }
        }
    }

    /**
     * State-saving pager adapter over the filtered page list. allPageList holds the unfiltered
     * data. currentFragment tracks the shown page for pausing, resuming and refresh checks.
     */
    private class PageRenderFragmentAdapter extends FragmentStatePagerAdapter {
        private Fragment currentFragment;

        private List<PageWithStrokes> pageList;
        private List<PageWithStrokes> allPageList;

        PageRenderFragmentAdapter(final FragmentManager fm) {
            super(fm);
        }

        /**
         * Stores the unfiltered list, applies the show_status filter, then notifies. Because
         * getItemPosition returns POSITION_NONE, every page fragment is rebuilt.
         */
        public void setData(List<PageWithStrokes> datas) {
            allPageList = datas;
            setIsAllPageList();
            notifyDataSetChanged();
        }

        /**
         * Returns null for any index outside the filtered list, including negatives.
         */
        PageWithStrokes getData(int index) {
            if (pageList != null) {
                if (index < pageList.size()) {
                    if (index >= 0) {
                        return pageList.get(index);
                    }
                }
            }
            return null;
        }

        /**
         * Linear scan starting from -1 and incremented before each check, so the first page is
         * index 0; -1 means not found.
         */
        int getIndexFromDBId(long pageId) {
            if (pageList == null)
                return -1;

            int index = -1;

            for (PageWithStrokes pageWithStrokes : pageList) {
                index++;
                if (pageWithStrokes.page.id == pageId)
                    return index;
            }

            return -1;
        }

        int getIndexFromPageNumber(int pageNumber) {
            if (pageList == null)
                return -1;

            int index = -1;

            for (PageWithStrokes pageWithStrokes : pageList) {
                index++;
                if (pageWithStrokes.page.page_number == pageNumber)
                    return index;
            }

            return -1;
        }

        /**
         * Before setData has stored allPageList, the list is empty. Unless all pages are requested,
         * only pages with show_status 1 are kept.
         */
        void setIsAllPageList() {
            List<PageWithStrokes> newDataList = new ArrayList<>();
            List<PageWithStrokes> sourceList = (allPageList == null) ? new ArrayList<>() : allPageList;
            if (viewModel.getIsAllPage().get()) {
                newDataList.addAll(sourceList);
            } else {
                for (PageWithStrokes pageWithStrokes : sourceList) {
                    if (pageWithStrokes.page.show_status == 1)
                        newDataList.add(pageWithStrokes);
                }
            }

            pageList = newDataList;
        }

        List<PageWithStrokes> getPageList() {
            return pageList;
        }

        /**
         * Creates a renderer for the page with its last modified time from the view model. A
         * position past the end yields null.
         */
        PageRenderFragment getFragment(int position) {
            if ((pageList != null) && (pageList.size() > position)) {
                PageWithStrokes page = pageList.get(position);
                long modifiedTime = viewModel.getLastModifyTime(page.page.id);
                return PageRenderFragment.newInstance(page.page.notebook_id, page.section, page.owner, page.book, page.page.page_number, page.page.id, modifiedTime, true);
            }

            return null;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            currentFragment = (Fragment) object;
        }

        @Override
        public Fragment getItem(int position) {
            return getFragment(position);
        }

        @Override
        public int getCount() {
            return (pageList == null) ? 0 : pageList.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        /**
         * After the base adapter removes the fragment, the renderer's resources are released. A
         * fragment of another type is only logged.
         */
        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            super.destroyItem(container, position, object);
            try {
                PageRenderFragment page = (PageRenderFragment) object;
                page.clearResources();
            } catch (ClassCastException e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Treats every page as changed, so notifyDataSetChanged recreates all fragments
            // instead of reusing ones whose list position has shifted.
            return POSITION_NONE;
        }
    }

    /**
     * Adds the given left gap before every drawer item except the one at adapter position 0.
     */
    private static class DrawerDecoration extends RecyclerView.ItemDecoration {
        private int leftSpacing;

        DrawerDecoration(int leftSpacing) {
            this.leftSpacing = leftSpacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            if (parent.getChildAdapterPosition(view) != 0) {
                outRect.left = leftSpacing;
            }
        }
    }

}
