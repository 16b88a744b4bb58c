/*
 * Displays one notebook page: a cached preview image covers the DrawableView until the view
 * reports through onFinish that rendering is done. Page identity is packed into the argument
 * bundle by newInstance and read back in onCreate. Visibility to the user drives the surface:
 * becoming visible or resuming resumes it and loads the page's strokes, while hiding or pausing
 * pauses it and stops background jobs. While resumed, the fragment listens for note-download and
 * offline-data broadcasts that trigger a re-render. Unless the register flag is off, it also takes
 * live pen dots from a service-bound receiver, feeds them to the view and announces its ready
 * state with a local broadcast.
 */
package kr.dravevel.neonote2022.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import kr.dravevel.neonote2022.NeoNoteApplication;
import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.hwr.BackgroundHwrCtrl;
import kr.dravevel.neonote2022.renderer.DrawableView;
import kr.dravevel.neonote2022.renderer.structure.DrawablePage;
import kr.dravevel.neonote2022.renderer.structure.NeoColor;
import kr.dravevel.neonote2022.resourcestudio.ResourceStudioService;
import kr.dravevel.neonote2022.room.data.PageWithStrokes;
import kr.dravevel.neonote2022.room.entity.Pens;
import kr.dravevel.neonote2022.room.entity.metadata.NoteMeta;
import kr.dravevel.neonote2022.room.entity.metadata.PageMeta;
import kr.dravevel.neonote2022.service.IPenDotReceiver;
import kr.dravevel.neonote2022.service.NeoNoteService;
import kr.dravevel.neonote2022.util.CommonUtils;
import kr.dravevel.neonote2022.util.Constants;
import kr.dravevel.neonote2022.util.ImageLoaderUtils;
import kr.dravevel.neonote2022.util.ServiceBindingHelper;
import kr.dravevel.neonote2022.viewmodel.DetailPageViewModel;
import kr.dravevel.sdk.util.NLog;

import uk.co.senab.photoview.PhotoView;

/**
 * Passes itself to DrawableView.init as both the page listener (onFinish) and the gesture listener
 * (onCatchSingleTab).
 */
public class PageRenderFragment extends Fragment implements DrawablePage.DrawablePageListener, DrawableView.DrawableViewGestureListener {
    private static final String KEY_NOTEBOOK_ID = "notebook_id";
    private static final String KEY_SECTION_ID = "section_id";
    private static final String KEY_OWNER_ID = "owner_id";
    /**
     * The notebook type is stored under the "notebook_type" key, not a book-code key.
     */
    private static final String KEY_BOOK_CODE = "notebook_type";
    private static final String KEY_PAGE_NUMBER = "page_number";
    private static final String KEY_PAGE_DB_ID = "pageDBId";
    private static final String KEY_MODIFIED_DATE = "modified_date";
    private static final String KEY_REGISTER_RECEIVER = "register_receiver";

    /**
     * All ids default to 0; onCreate logs an error when notebookId, notebookType or pageDBId is
     * still 0 after reading the arguments.
     */
    private long notebookId = 0;
    private int sectionId = 0;
    private int ownerId = 0;
    private int notebookType = 0;
    /**
     * Database id of the page; it keys the preview path, the last-modify lookup, the fallback
     * notebook-type lookup and the stroke load.
     */
    public long pageDBId = 0;
    private int pageNumber = 0;
    private long modifiedDate = 0;
    /**
     * Never reassigned in this class, so the render view always receives touch mode 0.
     */
    private int touchMode = 0;

    /**
     * When false, the pen dot receiver is neither registered nor unregistered and no ready-state
     * broadcast is sent.
     */
    private boolean mRegisterDotReceiver = true;

    private PhotoView mPreview;
    private DrawableView mRenderView;
    private DisplayImageOptions options;

    private DetailPageViewModel viewModel;
    /**
     * True only between onResume and onPause; resumeView refuses to resume the surface while it is
     * false.
     */
    private boolean isActivityResume = false;
    private List<Pens> connectedPenList;
    /**
     * Each LiveData emission replaces the whole list; the dot receiver reads it on every dot to
     * find the pen's color and size.
     */
    private final Observer<List<Pens>> observerConnectedPenList = pens -> connectedPenList = pens;

    /**
     * Packs every page argument into the bundle that onCreate reads back, so the page survives
     * fragment re-creation.
     */
    public static PageRenderFragment newInstance(long notebookId, int sectionId, int ownerId,
                                                 int notebookType, int pageNumber, long pageDBId,
                                                 long modifiedDate, boolean registerReceiver) {
        NLog.d("PageRenderFragment newInstance pageNumber=" + pageNumber + "modifiedDate=" + modifiedDate);
        Bundle args = new Bundle();
        args.putLong(KEY_NOTEBOOK_ID, notebookId);
        args.putInt(KEY_SECTION_ID, sectionId);
        args.putInt(KEY_OWNER_ID, ownerId);
        args.putInt(KEY_BOOK_CODE, notebookType);
        args.putInt(KEY_PAGE_NUMBER, pageNumber);
        args.putLong(KEY_PAGE_DB_ID, pageDBId);
        args.putLong(KEY_MODIFIED_DATE, modifiedDate);
        args.putBoolean(KEY_REGISTER_RECEIVER, registerReceiver);

        PageRenderFragment pageFragment = new PageRenderFragment();
        pageFragment.setArguments(args);
        return pageFragment;
    }

    /**
     * Same as the other factory, but also sets a target fragment that onCatchSingleTab falls back
     * to when the activity does not handle taps.
     */
    public static PageRenderFragment newInstance(Fragment targetFragment, long notebookId,
                                                 int sectionId, int ownerId, int notebookType,
                                                 int pageNumber, long pageDBId, long modifiedDate,
                                                 boolean registerReceiver) {
        Bundle args = new Bundle();
        args.putLong(KEY_NOTEBOOK_ID, notebookId);
        args.putInt(KEY_SECTION_ID, sectionId);
        args.putInt(KEY_OWNER_ID, ownerId);
        args.putInt(KEY_BOOK_CODE, notebookType);
        args.putInt(KEY_PAGE_NUMBER, pageNumber);
        args.putLong(KEY_PAGE_DB_ID, pageDBId);
        args.putLong(KEY_MODIFIED_DATE, modifiedDate);
        args.putBoolean(KEY_REGISTER_RECEIVER, registerReceiver);

        PageRenderFragment pageFragment = new PageRenderFragment();
        pageFragment.setArguments(args);
        pageFragment.setTargetFragment(targetFragment, 0);
        return pageFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // firebase screen log
        FirebaseAnalytics mFirebaseAnalytics = NeoNoteApplication.getFirebaseAnalytics(getActivity());
        // Screen logging is skipped when analytics or the activity is unavailable.
        if (mFirebaseAnalytics != null && getActivity() != null) {
            mFirebaseAnalytics.setCurrentScreen(getActivity(), "PageRenderFragment", null);
        }

        // Assumes the fragment was built by newInstance, so the arguments bundle is present.
        Bundle args = getArguments();
        notebookId = args.getLong(KEY_NOTEBOOK_ID);
        sectionId = args.getInt(KEY_SECTION_ID);
        ownerId = args.getInt(KEY_OWNER_ID);
        notebookType = args.getInt(KEY_BOOK_CODE);
        pageNumber = args.getInt(KEY_PAGE_NUMBER);
        pageDBId = args.getLong(KEY_PAGE_DB_ID);
        // A missing date reads as 0 and a missing register flag as true.
        modifiedDate = args.getLong(KEY_MODIFIED_DATE, 0);
        mRegisterDotReceiver = args.getBoolean(KEY_REGISTER_RECEIVER, true);

        // Only logs; the fragment keeps going with the zero values.
        if (notebookId == 0 || notebookType == 0 || pageDBId == 0) {
            NLog.e("PageRenderFragment] onCreate - Invalid arguments for page rendering: notebookId(" + notebookId + "), notebookType(" + notebookType + "), pageNumber(" + pageNumber + "), pageId(" + pageDBId + ")");
        }

        NLog.d("PageRenderFragment onCreate pageNumber=" + pageNumber + "modifiedDate=" + modifiedDate);

        // Preview bitmaps are cached both in memory and on disk by the image loader.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();

        // Scoped to the activity, so every fragment of that activity shares this view model and
        // its connected-pen list.
        viewModel = ViewModelProviders.of(getActivity()).get(DetailPageViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_page_render, container, false);

        mPreview = (PhotoView) view.findViewById(R.id.preview);
        // The preview sits above the render view until onFinish hides it, so the user sees an
        // image instead of an empty surface.
        mPreview.bringToFront();
        mPreview.setZoomable(false);

        mPreview.setVisibility(View.VISIBLE);

        mRenderView = (DrawableView) view.findViewById(R.id.render_view);
        mRenderView.setTouchMode(touchMode);
        mRenderView.init(this, this);

        TypedValue bgaround = new TypedValue();
        // Resolves the BG1_color theme attribute to a color int for the render view background.
        getContext().getTheme().resolveAttribute(R.attr.BG1_color, bgaround, true);
        int bgColor = bgaround.data;
        mRenderView.setBackgroundColor(bgColor);

        // Only the page visible to the user keeps its surface running; other pages start paused.
        if (getUserVisibleHint()) {
            mRenderView.resumeSurfaceView();
        } else {
            mRenderView.pauseSurfaceView();
        }

        // Seeds the pen list synchronously so dots that arrive before the first LiveData emission
        // still find pen settings.
        setConnectedPens();
        viewModel.getConnectedPenList().observe(this, observerConnectedPenList);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        NLog.d("PageRenderFragment onActivityCreated pageNumber=" + pageNumber + ", modifiedDate=" + modifiedDate);
        // Runs after the view exists because loadPreview writes into mPreview.
        loadPreview();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void loadPreview() {
        // The path combines the page coordinates, its database id and modifiedDate, and the image
        // loader fills mPreview asynchronously.
        String imgUri = ImageLoaderUtils.makeNotePageRenderingPath(getActivity(), sectionId, ownerId, notebookType, pageNumber, pageDBId, modifiedDate);
        ImageLoader.getInstance().displayImage(imgUri, mPreview, options);
    }

    /**
     * Stops jobs and clears the view, then drops the reference; later calls that null-check
     * mRenderView become no-ops.
     */
    public void clearResources() {
        if (mRenderView != null) {
            mRenderView.stopBackgroundJobs();
            mRenderView.clear();
            mRenderView = null;
        }
    }

    /**
     * User Visible Hint 설정<br>
     * <br>
     * - User Visible 이 true 가 아닐 때는, surfaceview pause<br>
     * - User Visible 이 true 가 될 때는 surfaceview resume 후 페이지 렌더링<br>
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The super call must come first, because renderPage checks getUserVisibleHint and would
        // otherwise see the old value; the null checks cover calls made before onCreateView.
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            if (mRenderView != null) {
                mRenderView.resumeSurfaceView();
                renderPage();
            }
        } else {
            // preview image 가 있다면 이를 맨 앞에 보여준다.
            if (mPreview != null) mPreview.bringToFront();
            if (mRenderView != null) {
                mRenderView.pauseSurfaceView();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Only the page visible to the user re-shows its preview and calls setNotifyFinish on the
        // render view.
        if (getUserVisibleHint()) {
            mPreview.setVisibility(View.VISIBLE);
            mRenderView.setNotifyFinish();
        }
    }

    public void setModifiedDate(long modifiedDate) {
        // Acts only on a changed date: passing the current value again neither reloads the preview
        // nor queues transcription.
        if (this.modifiedDate != modifiedDate) {
            this.modifiedDate = modifiedDate;
            loadPreview();

            // Queues handwriting transcription for the whole notebook, not just this page.
            BackgroundHwrCtrl.getInstance(getContext()).addBookTranscribe(notebookId);
        }
    }

    private void setConnectedPens() {
        // Maps the addresses of currently connected devices to their stored Pens records.
        List<String> connectedDeviceList = ServiceBindingHelper.getConnectedDevice();
        connectedPenList = viewModel.getPenListByAddress(connectedDeviceList);
    }

    public void renderPage() {
        renderPage(false);
    }

    /**
     * Does nothing unless the page is visible and the view exists; jobs from a previous load are
     * stopped before a new load starts.
     */
    public void renderPage(boolean forceReload) {
        if (getUserVisibleHint() && mRenderView != null) {
            mRenderView.stopBackgroundJobs();

            int targetSectionId = this.sectionId;
            int targetOwnerId = this.ownerId;
            int targetNotebookType = this.notebookType;
            // section/owner/book 이 모두 0 이면 제목이 있는 노트 정보를 찾아 사용
            if (targetSectionId == 0 && targetOwnerId == 0 && targetNotebookType == 0) {
                for (int i = 0; i < NeoNoteService.sectionIds.length; i++) {
                    if (!TextUtils.isEmpty(ResourceStudioService.INSTANCE.getNoteDataOrDefault(NeoNoteService.sectionIds[i], NeoNoteService.ownerIds[i], viewModel.getPage(pageDBId).notebook_type).getTitle())) {
                        targetSectionId = NeoNoteService.sectionIds[i];
                        targetOwnerId = NeoNoteService.ownerIds[i];
                        targetNotebookType = viewModel.getPage(pageDBId).notebook_type;
                        break;
                    }
                }
            }

            // Paper size and offset are set before the asynchronous load, so strokes are laid out
            // against the resolved page.
            mRenderView.setPaperSizeAndOffset(ResourceStudioService.INSTANCE.getNoteDataOrDefault(targetSectionId, targetOwnerId, targetNotebookType), ResourceStudioService.INSTANCE.getPageDataOrDefault(targetSectionId, targetOwnerId, targetNotebookType, pageNumber));
            NLog.d("PageRenderFragment => renderPage( noteBookId : " + notebookId + ", notebookType : " + notebookType + ", pageNumber : " + pageNumber + ")");
            // notebookId and pageDBId are always the fragment's own, while section, owner and type
            // may be the fallback values; renderPage() passes forceReload false.
            mRenderView.loadPageStrokesAsync(notebookId, targetSectionId, targetOwnerId, targetNotebookType, pageNumber, forceReload, pageDBId);
        }
    }

    /**
     * Delegates to the render view, so it may only be called while mRenderView is set.
     */
    public void undo() {
        mRenderView.undo();
    }

    public void redo() {
        mRenderView.redo();
    }

    @Override
    public void onFinish() {
        if (mPreview != null && mPreview.getVisibility() == View.VISIBLE) {
            mPreview.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCatchSingleTab() {
        // Taps on a page not visible to the user are ignored; the activity takes precedence over
        // the target fragment, and if neither implements the listener the tap is dropped.
        if (getUserVisibleHint() == false) return;
        OnDrawableViewTapListener listener = null;
        if (getActivity() instanceof OnDrawableViewTapListener) {
            listener = (OnDrawableViewTapListener) getActivity();
        } else if (getTargetFragment() instanceof OnDrawableViewTapListener) {
            listener = (OnDrawableViewTapListener) getTargetFragment();
        }

        if (listener != null) {
            listener.onDrawableViewTap();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isActivityResume = true;

        NLog.d("PageRenderFragment onResume mRegisterDotReceiver=" + mRegisterDotReceiver + "pageNumber=" + pageNumber);

        // Registered on every resume and paired with unregisterReceiver in onPause.
        registerReceiver();

        // For the visible page it re-reads the last modify time (reloading the preview if it
        // changed), forces a stroke reload and resumes the surface.
        if (getUserVisibleHint()) {
            setModifiedDate(viewModel.getLastModifyTime(pageDBId));
            renderPage(true);
            resumeView();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        NLog.d("PageRenderFragment onPause mRegisterDotReceiver=" + mRegisterDotReceiver + "pageNumber=" + pageNumber);

        // Cleared before pauseView, so resumeView stays a no-op until the next onResume.
        isActivityResume = false;
        unregisterReceiver();
        pauseView();

        if (mRenderView != null) {
            mRenderView.stopBackgroundJobs();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resources are released in onDestroy, not onDestroyView.
        clearResources();
    }

    public void resumeView() {
        if (mRenderView != null && isActivityResume) {
            mRenderView.resumeSurfaceView();
        }
    }

    public void pauseView() {
        if (mRenderView != null) {
            mRenderView.pauseSurfaceView();
        }
    }

    ////////////////////////////////////////////////////////////////////////////////
    // receive service event
    ////////////////////////////////////////////////////////////////////////////////
    private void registerReceiver() {
        Activity activity = getActivity();
        // Without an activity nothing is registered, including the pen dot receiver.
        if (activity == null) return;

        // Note Server Receiver
        IntentFilter noteServerIntent = new IntentFilter();
        noteServerIntent.addAction("kr.dravevel.neonote2022.broadcast.action.note_download_state");
        // Registered on the activity context, unlike the ready-state intent, which goes through
        // LocalBroadcastManager.
        activity.registerReceiver(noteServerReceiver, noteServerIntent);

        // Offline data result receiver
        IntentFilter offlineIntent = new IntentFilter();
        offlineIntent.addAction("kr.dravevel.neonote2022.broadcast.action.offline_data");
        activity.registerReceiver(offlineBroadcastReceiver, offlineIntent);

        registerPenDotReceiver(activity);
    }

    /**
     * Must follow a matching registerReceiver, since Android's unregisterReceiver throws
     * IllegalArgumentException for a receiver that is not registered.
     */
    public void unregisterReceiver() {
        Activity activity = getActivity();
        if (activity == null) return;

        activity.unregisterReceiver(noteServerReceiver);
        activity.unregisterReceiver(offlineBroadcastReceiver);

        unregisterPenDotReceiver(activity);
    }

    private void registerPenDotReceiver(Activity activity) {
        if (!mRegisterDotReceiver) return;

        // A failed registration is only logged; the ready broadcast is still sent.
        if (!ServiceBindingHelper.registerPenDotReceiver(mDotReceiver)) {
            Log.e("test", "dot receiver register failed..");
        }

        // rendering page ready 상태 알림
        Intent readyIntent = new Intent("kr.dravevel.neonote2022.broadcast.action.rendering_page_ready");
        // Status true with the page coordinates announces that this page can take dots;
        // unregisterPenDotReceiver sends the same intent with status false.
        readyIntent.putExtra("kr.dravevel.neonote2022.broadcast.extra.status", true);
        readyIntent.putExtra("kr.dravevel.neonote2022.broadcast.extra.section_id", sectionId);
        readyIntent.putExtra("kr.dravevel.neonote2022.broadcast.extra.owner_id", ownerId);
        readyIntent.putExtra("kr.dravevel.neonote2022.broadcast.extra.notebook_type", notebookType);
        readyIntent.putExtra("kr.dravevel.neonote2022.broadcast.extra.page_number", pageNumber);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(readyIntent);
    }

    private void unregisterPenDotReceiver(Activity activity) {
        if (!mRegisterDotReceiver) return;

        if (!ServiceBindingHelper.unregisterPenDotReceiver(mDotReceiver)) {
            Log.e("test", "dot receiver unregister failed..");
        }

        // rendering page 해제 상태 알림
        Intent readyIntent = new Intent("kr.dravevel.neonote2022.broadcast.action.rendering_page_ready");
        // Status false withdraws the ready state announced when the receiver was registered.
        readyIntent.putExtra("kr.dravevel.neonote2022.broadcast.extra.status", false);
        readyIntent.putExtra("kr.dravevel.neonote2022.broadcast.extra.section_id", sectionId);
        readyIntent.putExtra("kr.dravevel.neonote2022.broadcast.extra.owner_id", ownerId);
        readyIntent.putExtra("kr.dravevel.neonote2022.broadcast.extra.notebook_type", notebookType);
        readyIntent.putExtra("kr.dravevel.neonote2022.broadcast.extra.page_number", pageNumber);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(readyIntent);
    }

    private BroadcastReceiver noteServerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if ("kr.dravevel.neonote2022.broadcast.action.note_download_state".equals(action)) {
                // Missing extras read as -2; the intent's book_id is compared against this
                // fragment's notebookType.
                int sectionId = intent.getIntExtra("kr.dravevel.neonote2022.broadcast.extra.section_id", -2);
                int ownerId = intent.getIntExtra("kr.dravevel.neonote2022.broadcast.extra.owner_id", -2);
                int bookId = intent.getIntExtra("kr.dravevel.neonote2022.broadcast.extra.book_id", -2);

                if (sectionId == PageRenderFragment.this.sectionId && ownerId == PageRenderFragment.this.ownerId && bookId == PageRenderFragment.this.notebookType) {
                    int downloadState = intent.getIntExtra("kr.dravevel.neonote2022.broadcast.extra.download_state", -1);
                    // Only DOWNLOAD_STATE_END is acted on. Every other download state is ignored.
                    switch (downloadState) {
                        // download complete + page render complete => re-rendering current page
                        case ResourceStudioService.DOWNLOAD_STATE_END:
                            // Only a view that already holds a page is refreshed: paper size is
                            // reapplied on the render thread and the frame buffer is redrawn with
                            // the downloaded note data.
                            if (mRenderView != null && mRenderView.m_page != null) {
                                NoteMeta note = ResourceStudioService.INSTANCE.getNoteDataOrDefault(sectionId, ownerId, bookId);
                                PageMeta pageData = ResourceStudioService.INSTANCE.getPageDataOrDefault(sectionId, ownerId, bookId, pageNumber);
                                mRenderView.setPaperSizeAndOffsetInRenderThread(note, pageData);
                                mRenderView.refreshFrameBuffer(true);
                            }
                            break;
                    }
                }
            }
        }
    };

    private BroadcastReceiver offlineBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("kr.dravevel.neonote2022.broadcast.action.offline_data".equals(intent.getAction())) {
                // A missing result extra reads as 52, which no case handles; only result 51 leads
                // to a re-render.
                int type = intent.getIntExtra("kr.dravevel.neonote2022.broadcast.extra.offline_result", 52);
                switch (type) {
                    case 51:
                        int section = intent.getIntExtra("kr.dravevel.neonote2022.broadcast.extra.section_id", -1);
                        int owner = intent.getIntExtra("kr.dravevel.neonote2022.broadcast.extra.owner_id", -1);
                        int book = intent.getIntExtra("kr.dravevel.neonote2022.broadcast.extra.book_id", -1);
                        String bookIdList = intent.getStringExtra("kr.dravevel.neonote2022.broadcast.extra.book_id_list");

                        // The current page comes from the shared view model, and rendering is
                        // forced only when the ids match and the intent's book id list includes
                        // that page's number.
                        PageWithStrokes pageWithStrokes = viewModel.getCurrentPage();
                        if (section == sectionId && owner == ownerId && book == notebookType
                                && CommonUtils.hasCurrentPage(bookIdList, pageWithStrokes.page.page_number)) {
                            renderPage(true);
                        }
                        break;
                }
            }
        }
    };

    /**
     * Implemented by the host activity or the target fragment to receive single taps on the page.
     */
    public interface OnDrawableViewTapListener {
        void onDrawableViewTap();
    }

    /**
     * Dots are filtered by book type and page number only, not by section or owner; they are also
     * dropped while the view is missing or not yet laid out (zero width or height).
     */
    private IPenDotReceiver mDotReceiver = new IPenDotReceiver.Stub() {
        @Override
        public void onDotReceived(String address, int section, int owner, int book, int page, int x, int y, int fx, int fy, int force, long time, int penState) {
            // Copies the fields into locals so the check and the rest of the method use the same
            // values.
            int fragmentNotebookType = notebookType;
            int fragmentPageNumber = pageNumber;
            if (fragmentNotebookType != book || fragmentPageNumber != page) return;
            if (mRenderView == null) return;
            if (mRenderView.getHeight() == 0 || mRenderView.getWidth() == 0) return;
            // Adds the fractional part in hundredths: x = 12 and fx = 35 give 12.35.
            float pen_x = x + 0.01F * fx;
            float pen_y = y + 0.01F * fy;
            int pen_color = 267386880;
            // Defaults to thickness index 1 and the fixed color unless a connected pen's address
            // matches; if several records match, the last one wins.
            int pen_thickness = Constants.PEN_THICKNESS_LEVEL_VALUE[1];
            if (connectedPenList != null) {
                for (Pens pen : connectedPenList) {
                    if (pen.address.equals(address)) {
                        // The pen's size goes through getThicknessFromIndex, which caps
                        // out-of-range values.
                        pen_thickness = getThicknessFromIndex(pen.size);
                        pen_color = NeoColor.getColorFromIndex(pen.color_index);
                    }
                }
            }

            if (mRenderView != null) {
                mRenderView.inputDot(penState, pen_x, pen_y, force, time, pen_color, pen_thickness, address);
            }
        }
    };

    private int getThicknessFromIndex(int index) {
        // Indices 0 to 4 map directly; any other value, negative or above 4, falls back to index 4
        // (for example 7 gives PEN_THICKNESS_LEVEL_VALUE[4]).
        return (index == 0 || index == 1 || index == 2 || index == 3 || index == 4) ? Constants.PEN_THICKNESS_LEVEL_VALUE[index] : Constants.PEN_THICKNESS_LEVEL_VALUE[4];
    }
}
