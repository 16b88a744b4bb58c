/*
 * Shows local notebooks and Google Drive notebooks side by side in two horizontal lists, and moves
 * notebooks between them by download, upload, rename and delete. Local notebooks come from a
 * LiveData list in NoteBooksRepository and feed ImageThumbnailCursorAdapter. The Drive list and
 * every transfer result arrive through the AsyncDriveListener callbacks onComplete, onCompleteAll,
 * onError and onProgress, and the TYPE_LIST result builds ImageThumbnailAdapter and then requests
 * stored cover images. Each adapter's getItemViewType reads the other adapter's selection count,
 * so a pick on one side limits the other, and setCommandMode then switches each command bar
 * between none, single and multi selection. The shared flag isLoading blocks a second action until
 * a dialog is dismissed or a callback arrives, and localFailMap and driveFailMap hold per-notebook
 * result badges until clearResult empties them.
 */
package kr.dravevel.neonote2022.app;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutionException;

import kr.dravevel.neonote2022.Configuration;
import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.audio.RecorderCtrlService;
import kr.dravevel.neonote2022.dialog.CommonDialog;
import kr.dravevel.neonote2022.dialog.GoogleLoadingDialog;
import kr.dravevel.neonote2022.dialog.GooglePreviewDialog;
import kr.dravevel.neonote2022.dialog.GoogleRenameDialog;
import kr.dravevel.neonote2022.drive.AsyncDownloadDrive;
import kr.dravevel.neonote2022.drive.AsyncDriveListener;
import kr.dravevel.neonote2022.drive.AsyncUploadDrive;
import kr.dravevel.neonote2022.drive.DriveNoteBookFileInfo;
import kr.dravevel.neonote2022.drive.FailReport;
import kr.dravevel.neonote2022.drive.LocalNoteBookFileInfo;
import kr.dravevel.neonote2022.repository.NoteBooksRepository;
import kr.dravevel.neonote2022.repository.PageRepository;
import kr.dravevel.neonote2022.room.data.NoteBookWithPages;
import kr.dravevel.neonote2022.room.data.PageWithStrokes;
import kr.dravevel.neonote2022.util.CommonUtils;
import kr.dravevel.neonote2022.util.Constants;
import kr.dravevel.neonote2022.util.ImageLoaderUtils;
import kr.dravevel.neonote2022.util.ServiceBindingHelper;
import kr.dravevel.neonote2022.widget.HorizontalListView;
import kr.dravevel.sdk.util.NLog;

public class LinkToGDActivity extends GoogleDriveBaseActivity implements View.OnClickListener, Constants, AsyncDriveListener,
        TextView.OnEditorActionListener {

    /**
     * View types returned by both adapters' getItemViewType: a normal selectable row, the selected
     * row, or a greyed row whose taps the item click listeners ignore. getViewTypeCount reports
     * these three.
     */
    private final static int VT_ENABLE = 0;
    private final static int VT_SELECTED = 1;
    private final static int VT_DISABLE = 2;

    /**
     * Drive list adapter. It stays null until the TYPE_LIST result builds it, which is why several
     * paths test it for null before use, and each list reload replaces it with a new instance.
     */
    private ImageThumbnailAdapter mGDAdapter;
    /**
     * Local list adapter. It is created in onCreate with a null list and receives data from the
     * observed repository LiveData.
     */
    ImageThumbnailCursorAdapter mNotesAdapter;
    /**
     * Single loading dialog shared by every operation. Its mode switches between a plain spinner
     * and a labelled progress bar, and it can also show lists of failed titles.
     */
    GoogleLoadingDialog mGoogleLoadingDialog;
    /**
     * Last rename dialog opened, for either side. onEditorAction reads the typed title and its
     * Drive flag from it.
     */
    GoogleRenameDialog mGoogleRenameDialog;
    private NoteBooksRepository noteBooksRepository;

    private TextView select_gd;
    TextView select_note;

    TextView btn_notes, btn_box;
    private TextView gd_selected_num, local_selected_num;
    private TextView tip_gd, tip_note;
    private LinearLayout note_tip_ll, gd_tip_ll;

    private LinearLayout note_command;
    private LinearLayout gd_command;
    private FrameLayout edit_note;
    private FrameLayout overwrite_note;
    private FrameLayout overwrite_gd;
    private FrameLayout edit_gd;
    /**
     * Which section tab is active. The tab buttons set it, and setGDNoteType forces it to true
     * when more than one Drive notebook is selected.
     */
    boolean isNoteBox = false;

    /**
     * Running transfer tasks, kept so the gd_cancel click can cancel whichever has not reached
     * FINISHED; the upload is checked first.
     */
    private AsyncDownloadDrive downloadAsync;
    private AsyncUploadDrive uploadAsync;

    private HorizontalListView gdListView, notesListView;
    DisplayImageOptions options;

    private Context mContext;

    /**
     * Set by the offline broadcast receiver. While true, initView leaves connected pens alone
     * instead of disconnecting them.
     */
    boolean offLineSync = false;
    /**
     * Guard against starting a second action. onClick sets it before opening a dialog or request,
     * and dialog dismiss listeners or Drive callbacks clear it again.
     */
    boolean isLoading = false;
    /**
     * Records that this screen disconnected a pen, so that onDestroy can raise
     * Configuration.CONNECTION_TOAST_SHOW.
     */
    private boolean isPenDisconnected = false;

    /**
     * Item size in pixels, computed by getListSize from the Drive list view and applied to both
     * adapters.
     */
    private int item_width, item_height;

    /**
     * Listens for the offline data broadcast registered in onCreate. It tracks whether an offline
     * sync is running and disconnects the reporting pen when the sync ends.
     */
    BroadcastReceiver mOffLineBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Defaults to -1 when the extra is missing. That value falls into the else branch and
            // marks an offline sync as running.
            final int ret = intent.getIntExtra("kr.dravevel.neonote2022.broadcast.extra.offline_result", -1);
            String sppAddress = intent.getStringExtra("kr.dravevel.neonote2022.broadcast.extra.sppAddress");
            // Result codes 51 or 52 clear the sync flag. If the pen at the broadcast address is
            // still connected, it is disconnected and the recorder service is stopped.
            if (ret == 52 || ret == 51) {
                offLineSync = false;
                if (ServiceBindingHelper.isDeviceConnected(sppAddress)) {
                    ServiceBindingHelper.disconnectDevice(sppAddress);
                    isPenDisconnected = true;
                    Intent stopIntent = new Intent(LinkToGDActivity.this, RecorderCtrlService.class);
                    stopService(stopIntent);
                }
            } else {
                offLineSync = true;
            }
            NLog.d("mOffLineBroadcastReceiver ServiceBindingHelper.isDeviceConnected() result=" + ret);
        }
    };
    /**
     * Result badge maps, keyed by local notebook id as a string and by Drive folder id. A value of
     * true shows the failure icon, false shows the success icon, and a missing key shows no badge.
     */
    private HashMap<String, Boolean> localFailMap;
    private HashMap<String, Boolean> driveFailMap;
    private boolean mShowGuide = true;
    /**
     * Title typed in the rename dialog, copied here by onEditorAction and read by
     * updateNotebookName. It is reset to empty after a local rename succeeds.
     */
    private String name = "";
    /**
     * Title of the Drive notebook at the moment its rename dialog opened. onEditorAction compares
     * the typed title against it to skip unchanged names.
     */
    private String gdPrevName = "";
    /**
     * Local notebook id that a single-item download overwrites. downloadNotebook resets it to
     * null, and only the overwrite confirmation sets it.
     */
    private Long targetID;
    private PageRepository pageRepository;

    /**
     *------------------------------------------------------ Override ------------------------------------------------------ *
     */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registers the offline receiver for the whole lifetime up to onDestroy, builds the cover
        // image options, shows a cancelable loading dialog, and starts observing the local
        // notebook list. The Drive side waits for initView.
        super.onCreate(savedInstanceState);

        IntentFilter filter = new IntentFilter();
        filter.addAction("kr.dravevel.neonote2022.broadcast.action.offline_data");
        registerReceiver(mOffLineBroadcastReceiver, filter);

        mContext = this;
        // Cover loading caches in memory only and shows the empty-cover drawable while loading,
        // for an empty URI, and on failure.
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.archives_bookcover_empty)
                .showImageForEmptyUri(R.drawable.archives_bookcover_empty).showImageOnFail(R.drawable.archives_bookcover_empty).cacheInMemory(true)
                .cacheOnDisk(false).build();
        // Shown as cancelable right away; initView turns cancel off before it requests the Drive
        // list.
        mGoogleLoadingDialog = new GoogleLoadingDialog(mContext, this);
        mGoogleLoadingDialog.setCancelable(true);
        mGoogleLoadingDialog.setMode("", false);
        mGoogleLoadingDialog.show();
        // The local findViewById() sets the content view, so it must run before the empty-view
        // lookup below.
        findViewById();
        // setEmptyView works with the null list because updateEmptyStatus tests noteBooks for null
        // before it calls getCount.
        mNotesAdapter = new ImageThumbnailCursorAdapter(this, null);
        mNotesAdapter.setEmptyView(findViewById(R.id.gd_list_empty_notes));
        noteBooksRepository = new NoteBooksRepository(this);
        // Every emission replaces the adapter's list and refreshes it. The selection stays keyed
        // by position, so it is not cleared here.
        noteBooksRepository.getAllNoteBooks()
                .observe(this, noteBooks -> mNotesAdapter.setNoteBooks(noteBooks));
        pageRepository = new PageRepository(this);
        localFailMap = new HashMap<>();
        driveFailMap = new HashMap<>();
    }

    /**
     * Sets the layout, looks up the views, and routes every button to onClick. Calls that pass an
     * id still reach Activity.findViewById, because this no-argument method is a separate
     * overload.
     */
    private void findViewById() {
        setContentView(R.layout.activity_link_to_gd);

        findViewById(R.id.btn_close).setOnClickListener(this);
        select_gd = (TextView) findViewById(R.id.btn_gd_select);
        select_note = (TextView) findViewById(R.id.btn_note_select);
        gd_selected_num = (TextView) findViewById(R.id.gd_drive_selected_num);
        local_selected_num = (TextView) findViewById(R.id.gd_local_selected_num);

        select_gd.setOnClickListener(this);
        select_note.setOnClickListener(this);

        btn_notes = (TextView) findViewById(R.id.btn_notes);
        btn_box = (TextView) findViewById(R.id.btn_note_box);

        btn_notes.setOnClickListener(this);
        btn_box.setOnClickListener(this);

        gdListView = (HorizontalListView) findViewById(R.id.gd_notebooks);
        notesListView = (HorizontalListView) findViewById(R.id.notes_notebooks);

        tip_gd = (TextView) findViewById(R.id.gd_tip);
        tip_note = (TextView) findViewById(R.id.note_tip);
        gd_tip_ll = (LinearLayout) findViewById(R.id.gd_ll_tip);
        note_tip_ll = (LinearLayout) findViewById(R.id.note_ll_tip);

        gd_command = (LinearLayout) findViewById(R.id.gd_command_btn);
        note_command = (LinearLayout) findViewById(R.id.note_command_btns);

        edit_gd = (FrameLayout) findViewById(R.id.action_edit_name_gd);
        edit_note = (FrameLayout) findViewById(R.id.action_edit_name_note);
        overwrite_gd = (FrameLayout) findViewById(R.id.gd_overwrite);
        overwrite_note = (FrameLayout) findViewById(R.id.note_overwrite);

        edit_gd.setOnClickListener(this);
        edit_note.setOnClickListener(this);
        findViewById(R.id.action_del_note).setOnClickListener(this);
        findViewById(R.id.action_del_gd).setOnClickListener(this);
        overwrite_gd.setOnClickListener(this);
        overwrite_note.setOnClickListener(this);
        findViewById(R.id.action_upload_note).setOnClickListener(this);
        findViewById(R.id.action_download_gd).setOnClickListener(this);

        // japanese font resize
        Locale localeForNeoSmartpen = getResources().getConfiguration().locale;
        // The language and ISO3 code are read only for the log line and the Japanese check below.
        String language = localeForNeoSmartpen.getLanguage();
        String language639_2 = localeForNeoSmartpen.getISO3Language();
        NLog.d("language=" + language + "language639-2=" + language639_2 + "getCountry:" + localeForNeoSmartpen.getCountry());

        Locale.JAPANESE.getDisplayLanguage();
        // In a Japanese locale, the six command labels are shrunk to 14sp with no icon padding.
        // The two delete labels then get 4dp of padding back.
        if (language.equals(Locale.JAPANESE.getLanguage())) {
            int[] resids = new int[]{R.id.gd_upload_text, R.id.gd_gd_rename_text, R.id.gd_gd_del_text, R.id.gd_download_text, R.id.gd_local_rename_text, R.id.gd_local_del_text};
            for (int resid : resids) {
                TextView tv = ((TextView) findViewById(resid));
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tv.setCompoundDrawablePadding(0);
            }
            ((TextView) findViewById(R.id.gd_gd_del_text)).setCompoundDrawablePadding(CommonUtils.dpToPixel(mContext, 4));
            ((TextView) findViewById(R.id.gd_local_del_text)).setCompoundDrawablePadding(CommonUtils.dpToPixel(mContext, 4));
        }
    }

    /**
     * Hides the action bar while the screen is in front; onPause shows it again, so other screens
     * keep their bar.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getActionBar() != null) {
            getActionBar().hide();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (getActionBar() != null) {
            getActionBar().show();
        }
    }

    /**
     * Unregisters the receiver that onCreate registered and dismisses the loading dialog, since a
     * dialog still showing when the activity is destroyed leaks its window.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mOffLineBroadcastReceiver);
        if (mGoogleLoadingDialog != null && mGoogleLoadingDialog.isShowing()) {
            mGoogleLoadingDialog.dismiss();
            mGoogleLoadingDialog = null;
        }
        if (isPenDisconnected) {
            Configuration.CONNECTION_TOAST_SHOW = true;
        }
    }

    /**
     * Base-class hook, also called again after a rename, a trash or an upload with no failures to
     * reload the Drive list. It does nothing once the activity is finishing. The list is requested
     * only when checkWifi passes, and the answer arrives in onComplete TYPE_LIST.
     */
    @Override
    public void initView() {
        super.initView();
        if (isFinishing())
            return;

        // The dialog becomes non-cancelable while the list loads, so the user cannot dismiss it
        // before the Drive adapter exists.
        mGoogleLoadingDialog.setCancelable(false);
        if (checkWifi()) {
            mGoogleLoadingDialog.show();
            requestDriveList(TYPE_LIST, LinkToGDActivity.this, null);
        }

        // Item sizes come from the measured size of gdListView. Before layout, getWidth and
        // getHeight return 0, which would give items of size 0.
        getListSize();
        mNotesAdapter.setImageSize(item_width, item_height);

        notesListView.setAdapter(mNotesAdapter);
        notesListView.setOnItemClickListener(mLocalItemClickListener);

        // disconnect all connected pens unless an offline sync is running
        if (ServiceBindingHelper.getConnectedDevice().size() > 0) {
            // Pens are disconnected only when no device is doing offline work and the receiver has
            // not marked a sync as running. Each address gets its disconnect-dialog flag set to
            // false, and then the recorder service is stopped.
            if ((ServiceBindingHelper.getOfflineWorkingDevice() == null || ServiceBindingHelper.getOfflineWorkingDevice().size() == 0) && !offLineSync) {
                for (String sppAddress : ServiceBindingHelper.getConnectedDevice()) {
                    ServiceBindingHelper.disconnectDevice(sppAddress);
                    Configuration.DISCONNECT_DIALOG_SHOW.put(sppAddress, false);
                }
                isPenDisconnected = true;
                stopService(new Intent(LinkToGDActivity.this, RecorderCtrlService.class));
            }
        }
        NLog.d("ServiceBindingHelper offLineSync=" + offLineSync);
    }

    /**
     * The width is 40% of the list width and the height is 1.5 times the width. If that is too
     * tall, the height becomes 89% of the view height and the width two thirds of it. Example: a
     * 1000x500 view gives 400x600; 600 exceeds 500, so the height is 445 and the width is 445/3*2
     * = 296.
     */
    private void getListSize() {
        int v_width = gdListView.getWidth();
        int v_height = gdListView.getHeight();

        item_width = (int) ((float) v_width * 0.4f);
        item_height = (int) ((float) item_width * 1.5f);

        if (item_height > v_height) {
            item_height = (int) ((float) v_height * 0.89f);
            item_width = (item_height / 3 * 2);
        }
    }

    /**
     * Central click handler for every button registered in findViewById, plus gd_cancel. Actions
     * that change data set isLoading first and return early if it is already set. Drive actions
     * also return early, dismissing the loading dialog, when checkWifi fails.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_close:
                onBackPressed();
                break;
            // Select-all toggle: any existing selection clears everything, and an empty selection
            // selects all. Old badges are then cleared, and setGDNoteType recomputes what the
            // local list allows.
            case R.id.btn_gd_select:
                if (mGDAdapter.getSelectedCount() == 0) {
                    mGDAdapter.selectAll(true);
                } else {
                    mGDAdapter.selectAll(false);
                }

                clearResult();
                setGDNoteType();
                mGDAdapter.notifyDataSetChanged();
                break;
            case R.id.btn_note_select:
                if (mNotesAdapter.getSelectedCount() == 0) {
                    mNotesAdapter.selectAll(true);
                } else {
                    mNotesAdapter.selectAll(false);
                }

                clearResult();
                setLocalNoteType();
                mNotesAdapter.notifyDataSetChanged();
                break;
            // Switches the tab colours and drops the whole local selection. setCommandMode(false)
            // then resets the local command bar to its no-selection tips.
            case R.id.btn_notes:
                isNoteBox = false;
                btn_notes.setTextColor(getResources().getColor(R.color.gd_text_section_enable));
                btn_notes.setBackgroundColor(getResources().getColor(R.color.gd_bg_section_enable));
                btn_box.setTextColor(getResources().getColor(R.color.gd_text_section_disable));
                btn_box.setBackgroundColor(getResources().getColor(R.color.gd_bg_section_disable));
                mNotesAdapter.selectAll(false);

                setCommandMode(false);
                break;
            case R.id.btn_note_box:
                isNoteBox = true;
                btn_box.setTextColor(getResources().getColor(R.color.gd_text_section_enable));
                btn_box.setBackgroundColor(getResources().getColor(R.color.gd_bg_section_enable));
                btn_notes.setTextColor(getResources().getColor(R.color.gd_text_section_disable));
                btn_notes.setBackgroundColor(getResources().getColor(R.color.gd_bg_section_disable));
                mNotesAdapter.selectAll(false);

                setCommandMode(false);
                break;
            // Rename of a local notebook; the rename dialog's dismiss listener clears isLoading
            // again.
            case R.id.action_edit_name_note:
                if (isLoading)
                    return;

                isLoading = true;
                showLocaleNameEditDialog();
                break;
            // Without Wi-Fi per checkWifi, the click only closes the loading dialog and returns
            // before isLoading is touched.
            case R.id.action_edit_name_gd:
                if (!checkWifi()) {
                    if (mGoogleLoadingDialog.isShowing())
                        mGoogleLoadingDialog.dismiss();
                    return;
                }

                if (isLoading)
                    return;

                isLoading = true;
                showDriveNameEditDialog();
                break;
            case R.id.action_del_note:
                if (isLoading)
                    return;

                isLoading = true;
                deleteSelectedNotes();
                break;
            case R.id.action_del_gd:
                if (!checkWifi()) {
                    if (mGoogleLoadingDialog.isShowing())
                        mGoogleLoadingDialog.dismiss();
                    return;
                }

                if (isLoading)
                    return;

                isLoading = true;

                deleteDriveNotebook();
                break;
            // The overwrite buttons reuse the normal download and upload flows. Those methods
            // decide for themselves whether to overwrite, based on whether exactly one item is
            // selected on the other side.
            case R.id.gd_overwrite:
                if (!checkWifi()) {
                    if (mGoogleLoadingDialog.isShowing())
                        mGoogleLoadingDialog.dismiss();

                    return;
                }

                if (isLoading)
                    return;

                isLoading = true;
                downloadNotebook();
                break;
            case R.id.note_overwrite:
                if (!checkWifi()) {
                    if (mGoogleLoadingDialog.isShowing())
                        mGoogleLoadingDialog.dismiss();

                    return;
                }

                if (isLoading)
                    return;

                isLoading = true;
                uploadNotebook();
                break;
            case R.id.action_download_gd:
                if (!checkWifi()) {
                    if (mGoogleLoadingDialog.isShowing())
                        mGoogleLoadingDialog.dismiss();

                    return;
                }

                if (isLoading)
                    return;

                isLoading = true;
                downloadNotebook();
                break;
            case R.id.action_upload_note:
                if (!checkWifi()) {
                    if (mGoogleLoadingDialog.isShowing())
                        mGoogleLoadingDialog.dismiss();

                    return;
                }

                if (isLoading)
                    return;

                isLoading = true;
                uploadNotebook();
                break;
            // Cancels the upload if it is still running, otherwise a running download; one click
            // cancels at most one task.
            case R.id.gd_cancel:
                if (uploadAsync != null && uploadAsync.getStatus() != AsyncTask.Status.FINISHED) {
                    uploadAsync.cancel();
                } else if (downloadAsync != null && downloadAsync.getStatus() != AsyncTask.Status.FINISHED) {
                    downloadAsync.cancel();
                }

                break;
        }
    }

    /**
     * The edit button is enabled only in single-selection mode, so index 0 is the one selected
     * notebook. The dialog is created with this activity as its editor listener and the Drive flag
     * false, so onEditorAction takes the local rename path.
     */
    private void showLocaleNameEditDialog() {
        int selectedPosition = mNotesAdapter.getSelectedItemPositions()[0];
        NoteBookWithPages noteBookWithPages = (NoteBookWithPages) mNotesAdapter.getItem(selectedPosition);
        String noteName = noteBookWithPages.noteBook.name;
        int noteType = noteBookWithPages.noteBook.type;
        String cover = noteBookWithPages.noteBook.cover;

        int section = noteBookWithPages.noteBook.section;
        int owner = noteBookWithPages.noteBook.owner;
        String noteCoverPath = ImageLoaderUtils.getNoteCoverPath(this, section, owner, noteType, cover);

        mGoogleRenameDialog = new GoogleRenameDialog(this, noteName, noteCoverPath, this, false);
        mGoogleRenameDialog.show();
        mGoogleRenameDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                isLoading = false;
            }
        });
    }

    /**
     * For note type 0 with raw data "-1", the cover is the bitmap downloaded into the Drive
     * adapter's mBitmapMap, which may be null. Other notebooks get a cover path from
     * ImageLoaderUtils.
     */
    private void showDriveNameEditDialog() {
        DriveNoteBookFileInfo info = mGDAdapter.getSelectedNoteBookInfo().get(0);
        gdPrevName = info.getTitle();
        int noteType = info.getNoteType();
        String rawData = info.getRawData();

        Object noteCoverPath;
        // cover image downloaded from the drive
        if (noteType == 0 && rawData.equals("-1")) {
            noteCoverPath = mGDAdapter.mBitmapMap.get(info.getFolderDriveId());
            if (noteCoverPath == null) {
                noteCoverPath = null;
            }
        } else {
            noteCoverPath = ImageLoaderUtils.getNoteCoverPath(this, info.getSection(), info.getOwner(), noteType, rawData);
        }

        // A missing cover, or the fixed drawable URI tested here, is replaced by the other fixed
        // drawable URI. The Drive adapter's getView applies the same substitution.
        if (noteCoverPath == null || noteCoverPath.equals("drawable://2131231058")) {
            noteCoverPath = "drawable://2131231057";
        }

        // The Drive flag true sends onEditorAction to the requestRename path, which compares
        // against gdPrevName set above.
        mGoogleRenameDialog = new GoogleRenameDialog(this, gdPrevName, noteCoverPath, this, true);
        mGoogleRenameDialog.show();
        mGoogleRenameDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                isLoading = false;
            }
        });
    }

    /**
     * Applies the title held in name to a local notebook. It returns false without saving when the
     * title is empty, unchanged, or already used. If the existence check throws, the error is
     * logged and the rename still proceeds.
     */
    private boolean updateNotebookName(String prevName, NoteBookWithPages noteBookWithPages, int position) {
        if (TextUtils.isEmpty(name)) {
            CommonUtils.showToast(this, R.string.gd_edit_emptyname);
            return false;
        }

        if (prevName.equals(name)) {
            NLog.d("[updateNotebookName] notebook name is not changed");
            return false;
        }

        long id = noteBookWithPages.noteBook.id;

        // duplicate title check
        try {
            if (noteBooksRepository.isNotebookNameExists(name)) {
                String multi_title = getResources().getString(R.string.gd_edit_samename, name);
                CommonUtils.showToast(this, multi_title);
                return false;
            }
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }

        // update the title
        noteBooksRepository.updateBookName(id, name);

        // Resetting name keeps an old title from being applied by a later rename.
        this.name = "";

        // Rebinds only this row. The toggle removes the selection that was on it when the dialog
        // opened, and the two setCommandMode calls refresh first the local bar, then the Drive
        // bar, which depends on the local count.
        invalidateItem(notesListView, position);
        mNotesAdapter.toggleSelection(position);
        if (mGDAdapter != null)
            mGDAdapter.notifyDataSetChanged();

        setCommandMode(false);
        setCommandMode(true);

        return true;
    }

    /**
     * Asks for confirmation before running LocalNotebookDeletTask. Nothing happens, with a toast,
     * when no notebook is selected or when any pen is doing offline work.
     */
    private void deleteSelectedNotes() {
        // check no note books are selected
        long[] deleteIds = mNotesAdapter.getSelectedItemIds();
        // getSelectedItemIds returns an empty array rather than null when nothing is selected, so
        // the length test is the case that applies here.
        if (deleteIds == null || deleteIds.length == 0) {
            CommonUtils.showToast(this, R.string.t_no_selected_notebooks);
            return;
        }

        if (ServiceBindingHelper.getOfflineWorkingDevice() != null && ServiceBindingHelper.getOfflineWorkingDevice().size() > 0) {
            CommonUtils.showToast(this, R.string.t_cant_delete_note_offline);
            return;
        }

        CommonDialog dlg = CommonDialog.showDlg(getSupportFragmentManager(), getString(R.string.d_note_delete_confirm_title),
                getString(R.string.d_delete_confirm_message),
                getString(R.string.delete), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // delete the selected notebooks in the background
                        LocalNotebookDeletTask deleteTask = new LocalNotebookDeletTask();
                        // The task reads the selection again when it runs and reports the count of
                        // deleted notebooks in onPostExecute.
                        deleteTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{""});
                    }
                }, getString(R.string.cancel), null, false);

        // The dismiss listener clears isLoading whether the user confirmed or cancelled.
        dlg.setOnDismissListener(new CommonDialog.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                isLoading = false;
            }
        });
    }

    /**
     * On confirmation, trashes every selected Drive notebook by folder id in one requestTrash
     * call. The outcome comes back through onComplete or onError with TYPE_TRASH.
     */
    private void deleteDriveNotebook() {
        CommonDialog dlg = CommonDialog.showDlg(getSupportFragmentManager(), getString(R.string.d_note_delete_confirm_title),
                getString(R.string.d_delete_confirm_message), getString(R.string.delete), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mGoogleLoadingDialog.setMode("", false);
                        mGoogleLoadingDialog.show();

                        ArrayList<DriveNoteBookFileInfo> selectedList = mGDAdapter.getSelectedNoteBookInfo();
                        ArrayList<String> idList = new ArrayList<>();
                        for (DriveNoteBookFileInfo info : selectedList) {
                            String folderId = info.getFolderDriveId();
                            idList.add(folderId);
                        }

                        requestTrash(TYPE_TRASH, LinkToGDActivity.this, idList, null);
                    }
                }, getString(R.string.cancel), null, false);

        dlg.setOnDismissListener(new CommonDialog.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                isLoading = false;
            }
        });
    }

    // download either single notebook or multiple notebooks
    private void downloadNotebook() {
        // Resetting targetID keeps a multi-item download from reusing the target of an earlier
        // overwrite.
        targetID = null;
        final ArrayList<DriveNoteBookFileInfo> list = mGDAdapter.getSelectedNoteBookInfo();

        // check if to overwrite
        if (mNotesAdapter.getSelectedCount() == 1) {
            // With exactly one local notebook selected, the download overwrites it. A custom
            // dialog asks first, then an alert whose message depends on Wi-Fi, and only that
            // alert's OK starts requestDownload, with targetID set to the local notebook id.
            final Dialog dialog = new Dialog(mContext);
            dialog.setContentView(R.layout.dialog_gd_overwrite);
            dialog.findViewById(R.id.gd_over_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isLoading = false;
                    dialog.dismiss();
                }
            });
            dialog.findViewById(R.id.gd_over_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isLoading = false;
                    dialog.dismiss();
                    int selcetLocalePos = mNotesAdapter.getSelectedItemPositions()[0];
                    NoteBookWithPages noteBookWithPages = (NoteBookWithPages) mNotesAdapter.getItem(selcetLocalePos);
                    targetID = noteBookWithPages.noteBook.id;
                    String title = getResources().getString(R.string.gd_overwrite_ready_title);
                    getResources().getString(R.string.gd_overwrite_ready_title);

                    String desMsg = "";
                    if (isWifiConnected())
                        desMsg = getString(R.string.gd_size_overwrite_wifi_msg);
                    else
                        desMsg = getString(R.string.gd_size_overwrite_msg);

                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // The task is kept in downloadAsync so gd_cancel can stop it. Progress
                            // arrives through onProgress and the result through onComplete
                            // TYPE_DOWNLOAD.
                            downloadAsync = requestDownload(TYPE_DOWNLOAD, LinkToGDActivity.this, list, targetID, null, false);
                            mGoogleLoadingDialog.setMode(getResources().getString(R.string.gd_loading_download), true);
                            mGoogleLoadingDialog.setProgress(0);
                            mGoogleLoadingDialog.show();
                        }
                    });

                    builder.setNegativeButton(R.string.cancel, null);
                    builder.setTitle(title);
                    builder.setMessage(desMsg);
                    builder.setCancelable(false);

                    AlertDialog alertDialog = builder.create();
                    alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    alertDialog.show();
                }
            });

            dialog.setTitle(R.string.gd_overwrite_title);
            ((TextView) dialog.findViewById(R.id.gd_overwrite_msg)).setText(R.string.gd_overwrite_gd_msg);
            ImageView from_image = (ImageView) dialog.findViewById(R.id.gd_over_from_img);
            ImageView to_image = (ImageView) dialog.findViewById(R.id.gd_over_to_img);
            from_image.setImageResource(R.drawable.icon_gd_alert_overwrite_gd);
            to_image.setImageResource(R.drawable.icon_gd_alert_overwrite_neo);
            dialog.setCancelable(false);
            dialog.show();
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    isLoading = false;
                }
            });
        } else {
            // Without exactly one local pick, one alert confirms the download and targetID stays
            // null. Its OK clears isLoading before the request starts.
            if (checkNoteTypeBeforeDownload(list)) {
                {
                    String title = getResources().getString(R.string.gd_download_ready_title);
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            isLoading = false;
                            downloadAsync = requestDownload(TYPE_DOWNLOAD, LinkToGDActivity.this, list, targetID, null, false);
                            mGoogleLoadingDialog.setMode(getResources().getString(R.string.gd_loading_download), true);
                            mGoogleLoadingDialog.setProgress(0);
                            mGoogleLoadingDialog.show();
                        }
                    });

                    builder.setNegativeButton(R.string.cancel, null);
                    builder.setTitle(title);
                    if (isWifiConnected())
                        builder.setMessage(R.string.gd_size_download_wifi_msg);
                    else
                        builder.setMessage(R.string.gd_size_download_msg);
                    builder.setCancelable(false);

                    AlertDialog alertDialog = builder.create();
                    alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    alertDialog.show();
                    alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            isLoading = false;
                        }
                    });
                }
            }
        }
    }

    /**
     * Looks up an active notebook id for each entry with a positive note type and discards the
     * value; interrupts and execution errors are only logged. The returned flag starts at true and
     * is never reassigned, so downloadNotebook always goes on to its confirmation alert.
     */
    private boolean checkNoteTypeBeforeDownload(ArrayList<DriveNoteBookFileInfo> list) {
        boolean shouldNoteDown = true;
        for (DriveNoteBookFileInfo info : list) {
            if (info.getNoteType() > 0) {
                try {
                    noteBooksRepository.getActiveNotebookId(info.getSection(), info.getOwner(),
                            info.getNoteType(), false);
                } catch (ExecutionException | InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        return shouldNoteDown;
    }

    // overwrite for uploading local note to drive
    private void uploadNotebook() {
        // Builds one LocalNoteBookFileInfo per selected local notebook and asks the base class to
        // back them up. The result lands in onComplete TYPE_BACKUP, which then offers either an
        // upload or an overwrite of a single selected Drive notebook.
        ArrayList<LocalNoteBookFileInfo> list = new ArrayList<LocalNoteBookFileInfo>();

        Boolean isOverwrite = false;
        for (int i = 0; i < mNotesAdapter.getSelectedCount(); i++) {
            int selcetLocalePos = mNotesAdapter.getSelectedItemPositions()[i];
            NoteBookWithPages noteBookWithPages = (NoteBookWithPages) mNotesAdapter.getItem(selcetLocalePos);
            long noteId = noteBookWithPages.noteBook.id;
            String title = noteBookWithPages.noteBook.name;
            long createTime = noteBookWithPages.noteBook.created_date;
            long lastModifiedTime = noteBookWithPages.noteBook.modified_date;
            String rawData = noteBookWithPages.noteBook.cover;
            int noteType = noteBookWithPages.noteBook.type;

            LocalNoteBookFileInfo info = new LocalNoteBookFileInfo(noteId);
            info.title = title;
            info.createTime = createTime;
            info.lastModifiedTime = lastModifiedTime;

            // Any cover string longer than three characters is sent as "-1", the marker that
            // TYPE_LIST and the Drive getView treat as a cover image stored on Drive. Shorter
            // values pass unchanged; for example "12" stays "12".
            if (!TextUtils.isEmpty(rawData) && rawData.length() > 3) {
                rawData = "-1";
            }

            info.rawData = rawData;
            info.noteType = noteType;

            list.add(info);
        }

        // Both branches send the same backup request with the plain spinner; the
        // single-Drive-selection case is handled only when the backup completes.
        if (mGDAdapter.getSelectedCount() == 1) {
            requestBackup(TYPE_BACKUP, LinkToGDActivity.this, list, null);
            mGoogleLoadingDialog.setMode("", isOverwrite);
            mGoogleLoadingDialog.show();
        } else {
            requestBackup(TYPE_BACKUP, LinkToGDActivity.this, list, null);
            mGoogleLoadingDialog.setMode("", isOverwrite);
            mGoogleLoadingDialog.show();
        }
    }

    // get fail reports
    private void getFailResult(boolean isInremental, ArrayList<FailReport> failReportList) {
        // Merges reports into both badge maps. Each report first marks its notebook id and folder
        // id as success, then as failure if the data failed or any preview or cover entry failed.
        // Example: dataFail false with previewFailArray {false, true} leaves both keys true.
        for (FailReport report : failReportList) {
            String notebookId = report.notebookId;
            driveFailMap.put(report.folderDriveId, false);
            localFailMap.put(report.notebookId, false);
            if (report.dataFail) {
                localFailMap.put(notebookId, true);
                driveFailMap.put(report.folderDriveId, true);
                continue;
            }
            if (report.previewFailArray != null) {
                for (boolean isfail : report.previewFailArray) {
                    if (isfail) {
                        localFailMap.put(notebookId, true);
                        driveFailMap.put(report.folderDriveId, true);
                    }
                }
            }
            if (report.coverFailArray != null) {
                for (boolean isfail : report.coverFailArray) {
                    if (isfail) {
                        localFailMap.put(notebookId, true);
                        driveFailMap.put(report.folderDriveId, true);
                    }
                }
            }
        }
    }

    // clear fail reports
    private void clearResult() {
        // Empties each map that has entries and refreshes the matching adapter, so the badges
        // disappear. It runs before every new selection or preview, so results show only until the
        // next interaction.
        if (!localFailMap.isEmpty()) {
            localFailMap.clear();
            mNotesAdapter.notifyDataSetChanged();
        }
        if (!driveFailMap.isEmpty()) {
            driveFailMap.clear();
            mGDAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Opens a preview of a local notebook. With a page count of zero, only an alert appears.
     * Otherwise at most two page renderings, the first and the last, are passed with the cover to
     * GooglePreviewDialog, through a DriveNoteBookFileInfo filled from local fields.
     */
    private void showLocaleNotebookPages(int position) {
        NoteBookWithPages item = (NoteBookWithPages) mNotesAdapter.getItem(position);
        int pageCount = item.page_count;

        if (pageCount == 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(R.string.d_no_pages);
            builder.setTitle(R.string.d_no_pages_title);
            builder.setPositiveButton(R.string.ok, null);
            AlertDialog dlg = builder.create();
            dlg.show();
            return;
        }

        ArrayList<Object> pageList = new ArrayList<>();

        long noteId = item.noteBook.id;
        int audioCount = item.voice_memo_count;

        int section = 0;
        int owner = 0;
        int noteType = 0;
        String rawData = "";
        String title = "";
        long createTime = 0;
        long lastModifiedTime = 0;

        if (isNoteBox) {
            section = item.noteBook.section;
            owner = item.noteBook.owner;
            noteType = item.noteBook.type;
            rawData = item.noteBook.cover;

            title = item.noteBook.name;
            createTime = item.noteBook.created_date;
            lastModifiedTime = item.noteBook.modified_date;
        } else {
            section = item.noteBook.section;
            owner = item.noteBook.owner;
            noteType = item.noteBook.type;
            rawData = item.noteBook.cover;

            title = item.noteBook.name;
            createTime = item.noteBook.created_date;
            lastModifiedTime = item.noteBook.modified_date;
        }

        String coverUri = ImageLoaderUtils.getNoteCoverPath(this, section, owner, noteType, rawData);
        List<PageWithStrokes> pagesData = null;
        // If the query throws, pagesData stays null and the preview opens with the cover and
        // details only.
        try {
            pagesData = pageRepository.getPagesSortByModifiedTime(noteId);
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }

        if (pagesData != null) {
            if (pagesData.size() > 0) {
                PageWithStrokes firstPageWithStroke = pagesData.get(0);
                String firstPageRenderingUri = ImageLoaderUtils.makeNotePageRenderingPath(mContext,
                        firstPageWithStroke.section, firstPageWithStroke.owner, firstPageWithStroke.book,
                        firstPageWithStroke.page.page_number, firstPageWithStroke.page.id, firstPageWithStroke.page.date_edit);
                pageList.add(firstPageRenderingUri);
                // The count comes from the notebook row, while the last entry comes from the
                // fetched list. Example: 5 pages gives the renderings of list entries 0 and 4.
                if (pageCount > 1) {
                    PageWithStrokes lastPageWithStroke = pagesData.get(pagesData.size() - 1);
                    String lastPageRenderingUri = ImageLoaderUtils.makeNotePageRenderingPath(mContext,
                            lastPageWithStroke.section, lastPageWithStroke.owner, lastPageWithStroke.book,
                            lastPageWithStroke.page.page_number, lastPageWithStroke.page.id, lastPageWithStroke.page.date_edit);
                    pageList.add(lastPageRenderingUri);
                }
            }
        }

        DriveNoteBookFileInfo info = new DriveNoteBookFileInfo();
        info.setTitle(title);
        info.setNoteType(noteType);
        info.setAudioCount(audioCount);
        info.setPageCount(pageCount);
        info.setCreateTime(createTime);
        info.setLastModifiedTime(lastModifiedTime);

        GooglePreviewDialog preview = new GooglePreviewDialog(mContext, pageList, info, coverUri);
        preview.show();
    }

    /**
     * Builds a 2048 by 2048 rendering URI stamped with the current time in seconds and loads it
     * synchronously, so the calling thread blocks until the image is ready.
     */
    private Bitmap createBitmap(int section, int owner, int noteType, long id, int page_number) {
        String uri = ImageLoaderUtils.makeNotePageRenderingPath(mContext, section, owner, noteType, page_number, id, 2048, 2048, System.currentTimeMillis() / 1000);
        return ImageLoader.getInstance().loadImageSync(uri);
    }

    /**
     * Recomputes what the Drive side allows after the local selection changes. With exactly one
     * local pick and at most one Drive pick, the Drive adapter filters by that note type and its
     * select-all is disabled. Otherwise the filter is cleared to -1, and select-all is enabled
     * only when nothing local is selected.
     */
    private void setLocalNoteType() {
        final int selectedCount = mNotesAdapter.getSelectedCount();
        if (selectedCount == 1 && mGDAdapter != null && mGDAdapter.getSelectedCount() < 2) {
            int selectItemPos = mNotesAdapter.getSelectedItemPositions()[0];
            NoteBookWithPages noteBookWithPages = (NoteBookWithPages) mNotesAdapter.getItem(selectItemPos);
            int noteType = noteBookWithPages.noteBook.type;
            mGDAdapter.setSelectedNoteType(noteType);
            select_gd.setEnabled(false);
        } else {
            if (selectedCount == 0) {
                select_gd.setEnabled(true);
            } else {
                select_gd.setEnabled(false);
            }
            if (mGDAdapter != null)
                mGDAdapter.setSelectedNoteType(-1);
        }

        if (mGDAdapter != null)
            mGDAdapter.notifyDataSetChanged();

        // Local bar first, then Drive bar, because setSingleSelectedMode for each side reads the
        // other side's count.
        setCommandMode(false);
        setCommandMode(true);
    }

    /**
     * Mirror of setLocalNoteType for a change in the Drive selection. Selecting more than one
     * Drive notebook while on the notes tab also switches to the box tab, drops the local
     * selection and disables local select-all. The Drive bar is refreshed first, then the local
     * bar.
     */
    private void setGDNoteType() {
        final int selectedCount = mGDAdapter.getSelectedCount();
        if (selectedCount == 1 && mNotesAdapter.getSelectedCount() < 2) {
            ArrayList<DriveNoteBookFileInfo> selectItem = mGDAdapter.getSelectedNoteBookInfo();
            int noteType = selectItem.get(0).getNoteType();
            mNotesAdapter.setSelectedNoteType(noteType);
            select_note.setEnabled(false);
        } else {
            if (!isNoteBox && selectedCount > 1) {
                isNoteBox = true;
                btn_box.setTextColor(getResources().getColor(R.color.gd_text_section_enable));
                btn_box.setBackgroundColor(getResources().getColor(R.color.gd_bg_section_enable));
                btn_notes.setTextColor(getResources().getColor(R.color.gd_text_section_disable));
                btn_notes.setBackgroundColor(getResources().getColor(R.color.gd_bg_section_disable));
                mNotesAdapter.selectAll(false);
                select_note.setEnabled(false);
            } else if (selectedCount == 0) {
                select_note.setEnabled(true);
            } else {
                select_note.setEnabled(false);
            }
            mNotesAdapter.setSelectedNoteType(-1);
        }

        mNotesAdapter.notifyDataSetChanged();

        setCommandMode(true);
        setCommandMode(false);
    }

    /**
     * Rebinds one row in place by passing its current child view back through getView, which
     * avoids a full notifyDataSetChanged. Rows outside the visible range are skipped, since they
     * bind when scrolled in. Example: first visible 3 and pos 5 give child index 2.
     */
    private void invalidateItem(HorizontalListView horizontalListView, int pos) {
        int start = horizontalListView.getFirstVisiblePosition();
        int end = horizontalListView.getLastVisiblePosition();

        if (pos >= start && pos <= end) {
            View view = horizontalListView.getChildAt(pos - start);
            horizontalListView.getAdapter().getView(pos, view, horizontalListView);
        }
    }

    /**
     * Chooses one side's bar layout from that side's selection count: 0, exactly 1, or more. The
     * Drive side returns early while its adapter is still null.
     */
    final void setCommandMode(boolean isGD) {
        if (isGD) {
            if (mGDAdapter == null)
                return;
            if (mGDAdapter.getSelectedCount() == 0) {
                setNoSelectedMode(true);
            } else if (mGDAdapter.getSelectedCount() == 1) {
                setSingleSelectedMode(true);
            } else {
                setMultiSelectedMode(true);
            }
        } else {
            if (mNotesAdapter.getSelectedCount() == 0) {
                setNoSelectedMode(false);
            } else if (mNotesAdapter.getSelectedCount() == 1) {
                setSingleSelectedMode(false);
            } else {
                setMultiSelectedMode(false);
            }
        }
    }

    // toggle single select, multi select, unselect mode
    private void setSingleSelectedMode(boolean isGD) {
        // When both sides have exactly one selection, both command bars hide and the two overwrite
        // buttons show. Otherwise this side shows its normal bar with rename enabled, and the
        // other side's tip text changes.
        if (isGD) {
            select_gd.setText(R.string.gd_select_cancel);
            gd_selected_num.setText(getResources().getString(R.string.gd_select_num, 1));
            gd_selected_num.setVisibility(View.VISIBLE);
            tip_gd.setVisibility(View.INVISIBLE);

            if (mNotesAdapter.getSelectedCount() == 1) { // the tip command is overwrite
                gd_command.setVisibility(View.GONE);
                note_command.setVisibility(View.GONE);
                overwrite_gd.setVisibility(View.VISIBLE);
                overwrite_note.setVisibility(View.VISIBLE);
            } else {
                gd_command.setVisibility(View.VISIBLE);
                edit_gd.setEnabled(true);
                edit_gd.getChildAt(0).setEnabled(true);
                overwrite_gd.setVisibility(View.GONE);
                overwrite_note.setVisibility(View.GONE);
                tip_note.setText(R.string.gd_tip_common_01);
            }
        } else {
            select_note.setText(R.string.gd_select_cancel);
            local_selected_num.setText(getResources().getString(R.string.gd_select_num, 1));
            local_selected_num.setVisibility(View.VISIBLE);
            tip_note.setVisibility(View.INVISIBLE);

            if (mGDAdapter != null && mGDAdapter.getSelectedCount() == 1) {  // the tip command is overwrite
                gd_command.setVisibility(View.GONE);
                note_command.setVisibility(View.GONE);
                overwrite_gd.setVisibility(View.VISIBLE);
                overwrite_note.setVisibility(View.VISIBLE);
            } else {
                note_command.setVisibility(View.VISIBLE);
                edit_note.setEnabled(true);
                edit_note.getChildAt(0).setEnabled(true);
                overwrite_gd.setVisibility(View.GONE);
                overwrite_note.setVisibility(View.GONE);

                tip_gd.setText(R.string.gd_tip_common_01);
            }
        }
    }

    /**
     * With several selected, the count label shows the real number, the overwrite button hides,
     * and rename is disabled both on the frame and on its first child, so the icon greys out too.
     */
    private void setMultiSelectedMode(boolean isGD) {
        if (isGD) {
            select_gd.setText(R.string.gd_select_cancel);
            gd_selected_num.setText(getResources().getString(R.string.gd_select_num, mGDAdapter.getSelectedCount()));
            gd_selected_num.setVisibility(View.VISIBLE);
            tip_gd.setVisibility(View.INVISIBLE);
            overwrite_gd.setVisibility(View.GONE);
            gd_command.setVisibility(View.VISIBLE);
            edit_gd.setEnabled(false);
            edit_gd.getChildAt(0).setEnabled(false);

            tip_note.setText(R.string.gd_tip_common_02);
        } else {
            select_note.setText(R.string.gd_select_cancel);
            local_selected_num.setText(getResources().getString(R.string.gd_select_num, mNotesAdapter.getSelectedCount()));
            local_selected_num.setVisibility(View.VISIBLE);
            tip_note.setVisibility(View.INVISIBLE);
            overwrite_note.setVisibility(View.GONE);
            note_command.setVisibility(View.VISIBLE);
            edit_note.setEnabled(false);
            edit_note.getChildAt(0).setEnabled(false);

            tip_gd.setText(R.string.gd_tip_common_02);
        }
    }

    // show tip for unselected state
    private void setNoSelectedMode(boolean isGD) {
        // Shows the tip instead of the bar. Select-all on this side is enabled only when the other
        // side has nothing selected; on the local side, a null Drive adapter also leaves it
        // disabled.
        if (isGD) {
            select_gd.setText(R.string.gd_select_all);
            gd_selected_num.setVisibility(View.GONE);
            tip_gd.setVisibility(View.VISIBLE);
            gd_command.setVisibility(View.GONE);
            overwrite_gd.setVisibility(View.GONE);

            if (mNotesAdapter.getSelectedCount() > 0) {
                select_gd.setEnabled(false);
            } else {
                select_gd.setEnabled(true);
                tip_gd.setText(R.string.gd_tip_gd_01);
            }
        } else {
            select_note.setText(R.string.gd_select_all);
            local_selected_num.setVisibility(View.GONE);
            tip_note.setVisibility(View.VISIBLE);
            note_command.setVisibility(View.GONE);
            overwrite_note.setVisibility(View.GONE);

            if (mGDAdapter != null && mGDAdapter.getSelectedCount() <= 0) {
                select_note.setEnabled(true);
                tip_note.setText(R.string.gd_tip_notes_01);
            } else {
                select_note.setEnabled(false);
            }
        }
    }

    /**
     * Reads the Wi-Fi network state through ConnectivityManager. The result only chooses which
     * size message a confirmation shows; checkWifi from the base class is what gates the actions.
     */
    boolean isWifiConnected() {
        ConnectivityManager connectivityManager;
        NetworkInfo wifiInfo;
        connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifiInfo != null && wifiInfo.isConnected()) {
            return true;
        }
        return false;
    }

    // request types: 0 list, 1 download, 2 upload, 3 backup, 4 image, 5 rename, 6 trash
    @Override
    public void onError(final int type, final Bundle para, final int index, final String errorMsg) {
        // May be called from a background task, so all UI work goes through runOnUiThread. Any
        // call made while the activity is not finishing ends by dismissing the loading dialog,
        // whatever the type.
        if (isFinishing())
            return;
        switch (type) {
            case TYPE_LIST:
                // A list failure leaves the screen: the alert cannot be cancelled, and its OK
                // calls onBackPressed.
                NLog.d("List - Error=" + errorMsg);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                onBackPressed();
                            }
                        });
                        builder.setTitle(R.string.gd_list_fail_title);
                        builder.setMessage(R.string.gd_list_fail_msg);
                        AlertDialog dlg = builder.create();
                        dlg.setCancelable(false);
                        dlg.show();
                    }
                });
                break;
            // Download and upload errors are only logged here; the trailing runnable still closes
            // the loading dialog.
            case TYPE_DOWNLOAD:
                NLog.d("Download - Error=" + errorMsg);
                break;
            case TYPE_UPLOAD:
                NLog.d("Upload - Error=" + errorMsg);
                break;
            case TYPE_BACKUP:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        isLoading = false;
                        // The error text is matched for "Illegal character" to show a specific
                        // message; every other backup error gets the generic upload failure alert.
                        if (errorMsg.contains("Illegal character")) {
                            String title = getString(R.string.gd_illegal_character_title);
                            String message = getString(R.string.gd_illegal_character_msg);
                            CommonUtils.showAlert(getSupportFragmentManager(), LinkToGDActivity.this, message, title);
                        } else {
                            String title = getString(R.string.gd_upload_fail_title);
                            String message = getString(R.string.gd_upload_fail_msg);
                            CommonUtils.showAlert(getSupportFragmentManager(), LinkToGDActivity.this, message, title);
                        }
                    }
                });
                NLog.d("BackUp - Error=" + errorMsg);
                break;
            case TYPE_IMAGE_DOWNLOAD:
                NLog.d("requestDriveImage onError index=" + index + "errorMsg=" + errorMsg);
                // A failed cover stores a null bitmap for the folder id at this index, so getView
                // keeps using the fallback drawable for that row.
                if (para.getString("downloadType").equals("cover")) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ArrayList<String> idList = para.getStringArrayList("driveIdList");
                            if (idList != null)
                                mGDAdapter.addCoverBitmap(idList.get(index), null);
                        }
                    });
                }
                break;
            case TYPE_RENAME:
                NLog.d("Rename - Error=" + errorMsg);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        isLoading = false;
                        String message = getString(R.string.gd_fail_msg, getString(R.string.gd_edit_name));
                        String title = getString(R.string.gd_fail_title, getString(R.string.gd_edit_name));
                        CommonUtils.showAlert(getSupportFragmentManager(), LinkToGDActivity.this, message, title);
                    }
                });
                break;
            case TYPE_TRASH:
                NLog.d("Delete - Error=" + errorMsg);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Restores the Drive bar for the selection that is still held, since the
                        // trash did not go through.
                        setCommandMode(true);
                        isLoading = false;
                        String message = getString(R.string.gd_fail_msg, getString(R.string.gd_delete));
                        String title = getString(R.string.gd_fail_title, getString(R.string.gd_delete));
                        CommonUtils.showAlert(getSupportFragmentManager(), LinkToGDActivity.this, message, title);
                    }
                });
                break;
        }


        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mGoogleLoadingDialog.dismiss();
            }
        });
    }

    /**
     * Runs once after a whole image batch. A cover batch only refreshes the Drive list; a preview
     * batch builds the cover and page list and opens GooglePreviewDialog.
     */
    @Override
    public void onCompleteAll(final int type, final Bundle para, final Object result) {
        if (isFinishing())
            return;
        if (type == TYPE_IMAGE_DOWNLOAD) {
            final String downType = para.getString("downloadType");
            NLog.d("downType=" + downType + "para.getString( Drive.KEY_COVER_URI )=" + para.getString("coverUri"));
            if (downType.equals("cover")) {
                // background cover image
                NLog.d("onCompleteAll");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ArrayList<String> idList = para.getStringArrayList("driveIdList");
                        if (idList != null)
                            mGDAdapter.notifyDataSetChanged();
                    }
                });
            } else if (downType.equals("preview")) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mGoogleLoadingDialog.dismiss();
                        final ArrayList<Object> fileList = (ArrayList<Object>) result;
                        // The cover is the bundle's coverUri if present. Otherwise it is the
                        // downloaded file at coverIndex, which is removed so it is not also shown
                        // as a page, or a fixed drawable URI when the index is -1 or out of range.
                        // Example: coverIndex 0 with 3 files uses file 0 and leaves 2 pages.
                        Object noteCover = para.getString("coverUri");
                        if (noteCover == null) {
                            if ((para.getInt("coverIndex") != -1) && fileList.size() > para.getInt("coverIndex")) {
                                noteCover = fileList.get(para.getInt("coverIndex"));
                                fileList.remove(para.getInt("coverIndex"));
                            } else {
                                noteCover = "drawable://2131231057";
                            }
                        }

                        // The position was put in the bundle by the preview click and picks the
                        // Drive row whose details the dialog shows.
                        int position = para.getInt("position");
                        DriveNoteBookFileInfo info = (DriveNoteBookFileInfo) mGDAdapter.getItem(position);
                        GooglePreviewDialog preview = new GooglePreviewDialog(mContext, fileList, info, noteCover);
                        preview.show();
                    }
                });
            }
        }
    }

    /**
     * Per-item and per-request results for each request type. Most branches refresh selections and
     * command bars, clear isLoading, and then either close the loading dialog or reload the Drive
     * list through initView.
     */
    @Override
    public void onComplete(final int type, final Bundle para, final int index, final Object result) {
        if (isFinishing())
            return;
        switch (type) {
            case TYPE_LIST:
                // A new adapter is built for every list result, so any Drive selection and
                // downloaded covers are dropped each time the list reloads.
                final ArrayList<DriveNoteBookFileInfo> driveList = (ArrayList<DriveNoteBookFileInfo>) result;
                ArrayList<String> idList = new ArrayList<>();
                mGDAdapter = new ImageThumbnailAdapter(this, driveList);
                mGDAdapter.setEmptyView(findViewById(R.id.gd_list_empty_gd));
                mGDAdapter.setImageSize(item_width, item_height);
                gdListView.setAdapter(mGDAdapter);
                gdListView.setOnItemClickListener(mGDItemClickListener);

                mGoogleLoadingDialog.dismiss();
                for (DriveNoteBookFileInfo info : driveList) {
                    int noteType = info.getNoteType();
                    String rawData = info.getRawData();

                    // collect drive ids whose cover image is stored on the drive
                    if (noteType == 0 && rawData.equals("-1")) {
                        // Only notebooks of type 0 with raw data "-1" have cover images to fetch
                        // from Drive. Each fetched cover comes back to the TYPE_IMAGE_DOWNLOAD
                        // case with its index in driveIdList.
                        String folderId = info.getFolderDriveId();
                        idList.add(folderId);
                    }
                }

                // The request is sent even when idList is empty.
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("driveIdList", idList);
                bundle.putString("downloadType", "cover");
                requestDriveImage(TYPE_IMAGE_DOWNLOAD, LinkToGDActivity.this, bundle, idList);

                break;
            case TYPE_UPLOAD:
                // Badges are merged first so the refreshed lists show them. A report counts as
                // failed when its data failed or any cover or preview entry failed. With no
                // failures, initView reloads the list; otherwise the loading dialog shows the
                // failed titles.
                final ArrayList<FailReport> uploadReports = (ArrayList<FailReport>) result;
                getFailResult(true, uploadReports);
                NLog.d("Update - Complete");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mGDAdapter.selectAll(false);
                        mNotesAdapter.selectAll(false);
                        setCommandMode(true);
                        setCommandMode(false);
                        boolean isFail; // check if fail, after upload process
                        ArrayList<String> failTitles = new ArrayList<>();
                        for (FailReport report : uploadReports) {
                            isFail = report.dataFail;

                            if (report.coverFailArray != null && !isFail) {
                                for (boolean fileFail : report.coverFailArray) {
                                    if (fileFail) {
                                        isFail = true;
                                        break;
                                    }
                                }
                            }
                            if (report.previewFailArray != null && !isFail) {
                                for (boolean fileFail : report.previewFailArray) {
                                    if (fileFail) {
                                        isFail = true;
                                        break;
                                    }
                                }
                            }
                            if (isFail)
                                failTitles.add(report.title);
                        }
                        if (failTitles.size() > 0)
                            mGoogleLoadingDialog.setFailList(failTitles, true);
                        else
                            initView();
                    }
                });
                break;
            case TYPE_DOWNLOAD:
                // Titles whose data file was not found and titles that failed for other reasons go
                // into separate lists; a report never lands in both. The dialog closes only when
                // both lists are empty, and otherwise shows whichever lists have entries.
                final ArrayList<FailReport> downReports = (ArrayList<FailReport>) result;
                getFailResult(false, downReports);
                NLog.d("Download - Complete");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        mNotesAdapter.selectAll(false);
                        mGDAdapter.selectAll(false);
                        mNotesAdapter.notifyDataSetChanged();
                        mGDAdapter.notifyDataSetChanged();
                        setCommandMode(true);
                        setCommandMode(false);

                        ArrayList<String> dataNoFiles = new ArrayList<>();
                        ArrayList<String> failTitles = new ArrayList<>();
                        for (FailReport report : downReports) {
                            if (report.dataFileNotFound) {
                                dataNoFiles.add(report.title);
                            }
                            if (!report.dataFileNotFound && report.dataFail) {
                                failTitles.add(report.title);
                            }
                        }
                        if (dataNoFiles.size() == 0 && failTitles.size() == 0) {
                            mGoogleLoadingDialog.dismiss();
                        } else {
                            if (dataNoFiles.size() > 0)
                                mGoogleLoadingDialog.setDataFileNotFoundList(dataNoFiles);
                            if (failTitles.size() > 0)
                                mGoogleLoadingDialog.setFailList(failTitles, false);
                        }
                    }
                });
                break;
            case TYPE_BACKUP:
                // The backup produced the files to send. isLoading is cleared because the next
                // step is another confirmation. With one Drive notebook selected, the files
                // overwrite it through updateNoteBook and its folder id; otherwise upLoadNoteBook
                // sends the whole list.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mGoogleLoadingDialog.dismiss();
                        isLoading = false;
                        final ArrayList<LocalNoteBookFileInfo> resultList = (ArrayList<LocalNoteBookFileInfo>) result;
                        final Dialog note_dialog = new Dialog(mContext);

                        if (mGDAdapter.getSelectedCount() == 1) {
                            {
                                note_dialog.setContentView(R.layout.dialog_gd_overwrite);
                                note_dialog.findViewById(R.id.gd_over_cancel).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        note_dialog.dismiss();
                                    }
                                });

                                note_dialog.findViewById(R.id.gd_over_ok).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        note_dialog.dismiss();
                                        String title = getResources().getString(R.string.gd_overwrite_ready_title);
                                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                                        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                String id = mGDAdapter.getSelectedNoteBookInfo().get(0).getFolderDriveId();
                                                // The task is kept in uploadAsync for gd_cancel. Its
                                                // progress and result return as TYPE_UPLOAD.
                                                uploadAsync = updateNoteBook(TYPE_UPLOAD, LinkToGDActivity.this, resultList, id, null);
                                                mGoogleLoadingDialog.setMode(getResources().getString(R.string.gd_loading_upload), true);
                                                mGoogleLoadingDialog.setProgress(0);
                                                mGoogleLoadingDialog.show();

                                                dialog.dismiss();
                                            }
                                        });

                                        builder.setNegativeButton(R.string.cancel, null);
                                        builder.setTitle(title);
                                        if (isWifiConnected()) {
                                            builder.setMessage(R.string.gd_size_overwrite_wifi_msg);
                                        } else {
                                            builder.setMessage(R.string.gd_size_overwrite_msg);
                                        }
                                        builder.setCancelable(false);
                                        AlertDialog a = builder.create();
                                        a.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                        a.show();
                                    }
                                });
                                note_dialog.setTitle(R.string.gd_overwrite_title);
                                ((TextView) note_dialog.findViewById(R.id.gd_overwrite_msg)).setText(R.string.gd_overwrite_notes_msg);
                                ImageView from_image = (ImageView) note_dialog.findViewById(R.id.gd_over_from_img);
                                ImageView to_image = (ImageView) note_dialog.findViewById(R.id.gd_over_to_img);
                                from_image.setImageResource(R.drawable.icon_gd_alert_overwrite_neo);
                                to_image.setImageResource(R.drawable.icon_gd_alert_overwrite_gd);
                                note_dialog.setCancelable(false);
                                note_dialog.show();
                            }
                        } else {
                            {
                                String title = getResources().getString(R.string.gd_upload_ready_title);
                                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                                builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        uploadAsync = upLoadNoteBook(TYPE_UPLOAD, LinkToGDActivity.this, resultList, null);
                                        mGoogleLoadingDialog.setMode(getResources().getString(R.string.gd_loading_upload), true);
                                        mGoogleLoadingDialog.setProgress(0);
                                        mGoogleLoadingDialog.show();
                                        dialog.dismiss();
                                    }
                                });
                                builder.setNegativeButton(R.string.cancel, null);
                                builder.setTitle(title);
                                if (isWifiConnected()) {
                                    builder.setMessage(R.string.gd_size_upload_wifi_msg);
                                } else {
                                    builder.setMessage(R.string.gd_size_upload_msg);
                                }
                                builder.setCancelable(false);
                                AlertDialog a = builder.create();
                                a.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                a.show();

                            }
                        }

                        // Logs the first data buffer and first preview buffer of each backed-up
                        // notebook, for tracing only.
                        for (LocalNoteBookFileInfo info : resultList) {
                            if (info.dataBuffer != null) {
                                NLog.d("AsyncProgressDriveListener onComplete =" + info.dataBuffer.getName() + ";" + info.dataBuffer.getPath() + "info.countPreview=" + info.countPreview);
                            }

                            if (info.previewBufferList.size() > 0) {
                                NLog.d("AsyncProgressDriveListener onComplete info.previewBufferList=" + info.previewBufferList.get(0).getName() + ";" + info.previewBufferList.get(0).getPath());
                            }
                        }
                    }
                });
                break;
            case TYPE_IMAGE_DOWNLOAD:
                // Stores the bitmap under the folder id at this index, then rebinds every visible
                // row with that folder id so the cover appears without a full refresh.
                if (para.getString("downloadType").equals("cover")) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ArrayList<String> idList = para.getStringArrayList("driveIdList");
                            if (idList != null) {
                                mGDAdapter.addCoverBitmap(idList.get(index), (Bitmap) result);
                                for (int i = 0; i < mGDAdapter.getCount(); i++) {
                                    if (idList.get(index).equals(((DriveNoteBookFileInfo) mGDAdapter.getItem(i)).getFolderDriveId()))
                                        invalidateItem(gdListView, i);
                                }
                            }
                        }
                    });
                }
                break;
            case TYPE_RENAME:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // initView requests a fresh list, so the new title appears once TYPE_LIST
                        // builds the replacement adapter.
                        mGDAdapter.selectAll(false);
                        initView();
                        setCommandMode(false);
                        setCommandMode(true);
                        isLoading = false;
                    }
                });
                break;
            case TYPE_TRASH:
                NLog.d("Delete - Complete");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Same reload as after a rename; the trashed notebooks disappear when the
                        // new list arrives.
                        mGDAdapter.selectAll(false);
                        initView();
                        isLoading = false;
                        mNotesAdapter.notifyDataSetChanged();
                        mGDAdapter.notifyDataSetChanged();
                        setCommandMode(true);
                        setCommandMode(false);
                    }
                });
                break;
        }
    }

    /**
     * Download and upload switch the dialog to progress mode with the matching label and value.
     * Backup only switches to the plain spinner, since it reports no percentage here.
     */
    @Override
    public void onProgress(final int type, final int progress) {
        if (isFinishing())
            return;
        switch (type) {
            case TYPE_DOWNLOAD:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mGoogleLoadingDialog.setMode(getResources().getString(R.string.gd_loading_download), true);
                        mGoogleLoadingDialog.setProgress(progress);
                    }
                });
                break;
            case TYPE_UPLOAD:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mGoogleLoadingDialog.setMode(getResources().getString(R.string.gd_loading_upload), true);
                        mGoogleLoadingDialog.setProgress(progress);
                    }
                });
                break;
            case TYPE_BACKUP:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mGoogleLoadingDialog.setMode("", false);
                    }
                });
                break;
        }
    }

    /**
     * Deletes the selected local notebooks off the UI thread and reports how many succeeded.
     * onPreExecute shows the spinner, and onPostExecute clears the selection, refreshes both
     * sides, clears isLoading and shows a toast with the count.
     */
    private class LocalNotebookDeletTask extends AsyncTask<String, Integer, Integer> {

        @Override
        protected Integer doInBackground(String... strings) {
            int deleted = 0;

            // get ids of all selected notebooks
            long[] deleteIds = mNotesAdapter.getSelectedItemIds();

            // delete each one
            long id;
            // The selection is read when the task runs. A failed delete for one id is logged and
            // skipped, so only successes are counted, and an SQLiteException ends the loop with
            // the count reached so far. Example: 3 ids with the second failing returns 2.
            try {
                for (int i = 0, cnt = deleteIds.length; i < cnt; i++) {
                    id = deleteIds[i];
                    try {
                        noteBooksRepository.deleteNoteBook(id);
                        ++deleted;
                    } catch (ExecutionException e) {
                        e.printStackTrace();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

            } catch (SQLiteException ex) {
                ex.printStackTrace();
            }

            return deleted;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mGoogleLoadingDialog.setMode("", false);
            mGoogleLoadingDialog.show();
        }

        @Override
        protected void onPostExecute(Integer deleteNoteCount) {
            super.onPostExecute(deleteNoteCount);
            mNotesAdapter.selectAll(false);
            mNotesAdapter.notifyDataSetChanged();
            if (mGDAdapter != null)
                mGDAdapter.notifyDataSetChanged();
            setCommandMode(false);
            setCommandMode(true);
            isLoading = false;
            mGoogleLoadingDialog.dismiss();

            String deleteMsg = getString(R.string.t_notebook_deleted, deleteNoteCount);
            CommonUtils.showToast(LinkToGDActivity.this, deleteMsg);
        }
    }

    /**
     * ----------------------------------------- Local Notebook ImageThumbnail Adapter ------------------------------------- *
     */

    public class ImageThumbnailCursorAdapter extends BaseAdapter {
        /**
         * Local list adapter. Selection is a SparseBooleanArray keyed by list position, not by
         * notebook id, so when the observed list changes the marks stay on positions.
         * getItemViewType also reads the Drive adapter's selection to grey out rows that cannot
         * pair with it.
         */
        private View mEmptyView;

        /**
         * -1 until setImageSize runs, which equals ViewGroup.LayoutParams.MATCH_PARENT when
         * newView applies it.
         */
        private int mImageWidth = -1;
        private int mImageHeight = -1;
        /**
         * The note type that enabled rows must match, or -1 for no filter.
         */
        private int selectedNoteType = -1;
        /**
         * One-shot flag that lets getView scroll the list to the first enabled row after a filter
         * is set.
         */
        private boolean isFirstEnable = true;
        private Context context;
        private List<NoteBookWithPages> noteBooks;
        private SparseBooleanArray selected;

        public ImageThumbnailCursorAdapter(Context context, ArrayList<NoteBookWithPages> noteBooks) {
            this.context = context;
            this.noteBooks = noteBooks;
            selected = new SparseBooleanArray();
        }

        public void setImageSize(int width, int height) {
            mImageWidth = width;
            mImageHeight = height;
        }

        public void setEmptyView(View emptyView) {
            mEmptyView = emptyView;
            updateEmptyStatus();
        }

        /**
         * Swaps the tip area and the select button for the empty view when there are no notebooks,
         * and back again otherwise.
         */
        private void updateEmptyStatus() {
            if (mEmptyView == null) {
                return;
            }

            if (noteBooks == null || getCount() == 0) {
                note_tip_ll.setVisibility(View.INVISIBLE);
                mEmptyView.setVisibility(View.VISIBLE);

                // hide the select button when the list is empty
                select_note.setVisibility(View.INVISIBLE);
            } else {
                note_tip_ll.setVisibility(View.VISIBLE);
                mEmptyView.setVisibility(View.INVISIBLE);
                select_note.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public int getCount() {
            return noteBooks.size();
        }

        @Override
        public Object getItem(int position) {
            return noteBooks.get(position);
        }

        @Override
        public long getItemId(int position) {
            return noteBooks.get(position).noteBook.id;
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
            updateEmptyStatus();
        }

        /**
         * The scroll flag is set only when this side has nothing selected, so a later selection
         * does not jump the list.
         */
        public void setSelectedNoteType(int note_type) {
            selectedNoteType = note_type;
            if (getSelectedCount() == 0)
                isFirstEnable = true;
            else
                isFirstEnable = false;
        }

        /**
         * Counts true values rather than returning size, because toggleSelection leaves false
         * entries in the array.
         */
        public int getSelectedCount() {
            int counter = 0;
            for (int i = 0; i < selected.size(); i++) {
                if (selected.valueAt(i)) {
                    counter += 1;
                }
            }
            return counter;
        }

        /**
         * Positions come out in ascending order, since SparseBooleanArray keeps its keys sorted.
         */
        public int[] getSelectedItemPositions() {
            int[] positions = new int[getSelectedCount()];
            int k = 0;
            for (int i = 0; i < selected.size(); i++) {
                if (selected.valueAt(i)) {
                    positions[k] = selected.keyAt(i);
                    k++;
                }
            }
            return positions;
        }

        // ids of the selected notebooks
        public long[] getSelectedItemIds() {
            // Maps each selected position to its notebook id through getItemId, in ascending
            // position order.
            long[] ids = new long[getSelectedCount()];
            int k = 0;
            for (int i = 0; i < selected.size(); i++) {
                if (selected.valueAt(i)) {
                    ids[k] = getItemId(selected.keyAt(i));
                    k++;
                }
            }

            return ids;
        }

        private boolean isSelectedItem(int pos) {
            return selected.get(pos);
        }

        /**
         * Selecting all marks every current position; deselecting replaces the array, so no false
         * entries remain.
         */
        public void selectAll(boolean selectAll) {
            if (selectAll) {
                int cnt = getCount();
                for (int i = 0; i < cnt; i++) {
                    selected.put(i, true);
                }
            } else {
                selected = new SparseBooleanArray();
            }
        }

        public void toggleSelection(int pos) {
            if (selected.get(pos)) {
                selected.put(pos, false);
            } else {
                selected.put(pos, true);
            }
        }

        /**
         * Binds one local notebook. The view type chooses the overlay, outline, checkbox and
         * preview clickability. It also shows the result badge and loads the cover with the shared
         * image options.
         */
        @Override
        public View getView(int position, View view, ViewGroup parent) {
            if (view == null) {
                view = newView(parent);
            }

            ViewHolder holder = (ViewHolder) view.getTag();

            NoteBookWithPages item = noteBooks.get(position);
            String title = item.noteBook.name;
            holder.titleView.setText(title);

            long note_id = item.noteBook.id;
            int page_count = item.page_count;
            int voice_memo_count = item.voice_memo_count;

            holder.pageView.setText("" + page_count);
            holder.audioView.setText("" + voice_memo_count);

            switch (getItemViewType(position)) {
                case VT_ENABLE:
                    // When a type filter has just been set, the first enabled row bound scrolls
                    // the list to (item width + 10dp) x position and clears the flag. Example:
                    // width 296, 10dp = 30px at density 3, position 4 gives 1304.
                    if (isFirstEnable && selectedNoteType != -1) {
                        int final_pos = (mImageWidth + CommonUtils.dpToPixel(LinkToGDActivity.this, 10)) * position;
                        NLog.d("scrollX final" + final_pos);
                        notesListView.scrollTo(final_pos, 2000);
                        isFirstEnable = false;
                    }

                    holder.cover_unselect.setVisibility(View.INVISIBLE);
                    holder.selected_outline.setBackgroundResource(0);
                    holder.preView.setBackgroundResource(R.drawable.bg_default_selector);
                    holder.preView.setClickable(true);
                    holder.preView.setFocusable(true);
                    holder.checkBox.setChecked(false);
                    holder.preView.setOnClickListener(mLocalePreviewClickListener);
                    break;
                case VT_DISABLE:
                    // Disabled rows scroll too but leave the flag set, so each one moves the list
                    // until an enabled row is bound.
                    if (isFirstEnable && selectedNoteType != -1) {
                        int final_pos = (mImageWidth + CommonUtils.dpToPixel(LinkToGDActivity.this, 10)) * position;
                        NLog.d("scrollX to find enable" + final_pos);
                        notesListView.scrollTo(final_pos);
                    }

                    holder.cover_unselect.setVisibility(View.VISIBLE);
                    holder.selected_outline.setBackgroundResource(0);
                    holder.preView.setBackgroundResource(0);
                    holder.preView.setClickable(false);
                    holder.preView.setFocusable(false);
                    holder.checkBox.setChecked(false);
                    break;
                case VT_SELECTED:
                    if (isFirstEnable)
                        isFirstEnable = false;

                    holder.cover_unselect.setVisibility(View.INVISIBLE);
                    holder.selected_outline.setBackgroundResource(R.drawable.bg_item_notebook_selected);
                    holder.preView.setBackgroundResource(0);
                    holder.preView.setClickable(false);
                    holder.preView.setFocusable(false);
                    holder.checkBox.setChecked(true);
                    break;
            }

            holder.preView.setTag(position);

            // set Drive sync fail results
            if (localFailMap.get("" + note_id) != null) {
                // The badge key is the notebook id as a string, matching the keys that
                // getFailResult writes from the report's notebookId.
                holder.resultView.setVisibility(View.VISIBLE);
                if (localFailMap.get("" + note_id))
                    holder.resultView.setImageResource(R.drawable.icon_gd_task_f);
                else
                    holder.resultView.setImageResource(R.drawable.icon_gd_task_s);
            } else
                holder.resultView.setVisibility(View.GONE);

            String rawData = item.noteBook.cover;
            int section, owner, noteType;
            section = item.noteBook.section;
            owner = item.noteBook.owner;
            noteType = item.noteBook.type;

            String imageUri = ImageLoaderUtils.getNoteCoverPath(context, section, owner, noteType, rawData);

            if (imageUri.startsWith("file://")) {
                holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else {
                holder.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }

            ImageLoader.getInstance().displayImage(imageUri, holder.imageView, options);

            return view;
        }

        /**
         * Inflates the shared item layout at the computed size and caches its child views in a
         * ViewHolder tag, which getView reads.
         */
        public View newView(ViewGroup parent) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_notebook_drive, parent, false);

            view.setLayoutParams(new ViewGroup.LayoutParams(mImageWidth, mImageHeight));

            ViewHolder holder = new ViewHolder();
            holder.imageView = (ImageView) view.findViewById(R.id.drive_image);
            holder.resultView = (ImageView) view.findViewById(R.id.drive_result);
            holder.titleView = (TextView) view.findViewById(R.id.drive_title);
            holder.pageView = (TextView) view.findViewById(R.id.drive_page);
            holder.audioView = (TextView) view.findViewById(R.id.drive_audio);
            holder.preView = (TextView) view.findViewById(R.id.drive_preview);
            holder.cover_unselect = view.findViewById(R.id.drive_unselect_cover);
            holder.checkBox = (CheckBox) view.findViewById(R.id.drive_chk);
            holder.selected_outline = (LinearLayout) view.findViewById(R.id.drive_note_outline);

            view.setTag(holder);

            return view;
        }

        @Override
        public int getViewTypeCount() {
            return 3;
        }

        /**
         * With a Drive type filter and one Drive pick: if one local notebook is picked, only it is
         * selectable and the rest are disabled; with none picked, only matching types are enabled.
         * Without that case, several Drive picks disable every row, a picked row shows selected,
         * one Drive pick disables the others, and anything else is enabled.
         */
        @Override
        public int getItemViewType(int position) {
            boolean hasGDAdapter = (LinkToGDActivity.this.mGDAdapter != null);

            if (selectedNoteType > -1 && hasGDAdapter && LinkToGDActivity.this.mGDAdapter.getSelectedCount() == 1) {
                if (getSelectedCount() == 1) {
                    if (isSelectedItem(position)) {
                        return VT_SELECTED;
                    } else {
                        return VT_DISABLE;
                    }
                } else {
                    NoteBookWithPages noteBookWithPages = (NoteBookWithPages) getItem(position);
                    int noteType = noteBookWithPages.noteBook.type;

                    if (selectedNoteType == noteType) {
                        return VT_ENABLE;
                    } else {
                        return VT_DISABLE;
                    }
                }
            } else {
                if (hasGDAdapter && LinkToGDActivity.this.mGDAdapter.getSelectedCount() > 1)
                    return VT_DISABLE;

                if (isSelectedItem(position)) {
                    return VT_SELECTED;
                } else if (hasGDAdapter && LinkToGDActivity.this.mGDAdapter.getSelectedCount() == 1) {
                    return VT_DISABLE;
                } else {
                    return VT_ENABLE;
                }
            }
        }

        /**
         * Called for each LiveData emission. The refresh also updates the empty view.
         */
        public void setNoteBooks(List<NoteBookWithPages> noteBookWithPages) {
            this.noteBooks = noteBookWithPages;
            notifyDataSetChanged();
        }

        private class ViewHolder {
            ImageView imageView;
            ImageView resultView;
            TextView titleView;
            TextView pageView;
            TextView audioView;
            TextView preView;
            View cover_unselect;
            CheckBox checkBox;
            LinearLayout selected_outline;
        }
    }

    /**
     * ----------------------------------------------- Drive Notebook ImageThumbnail Adapter ------------------------------------------ *
     */

    public class ImageThumbnailAdapter extends BaseAdapter {
        /**
         * Drive list adapter, built anew for each list result. The selection is filled with false
         * for every position, so its keys run 0..n-1 and an index equals a position. Covers
         * fetched from Drive are kept by folder id in mBitmapMap, which showDriveNameEditDialog
         * also reads.
         */
        private View mEmptyView;

        private int mImageWidth = -1;
        private int mImageHeight = -1;
        private int selectedNoteType = -1;
        private boolean isFirstEnable = true;
        private Context mContext;
        private SparseBooleanArray selected;
        private ArrayList<DriveNoteBookFileInfo> mBookInfoList;
        private HashMap<String, Bitmap> mBitmapMap;

        /**
         * Every position starts as an explicit false, which lets getSelectedCount and
         * getSelectedNoteBookInfo use the array index as the position.
         */
        public ImageThumbnailAdapter(Context context, ArrayList<DriveNoteBookFileInfo> list) {
            mContext = context;
            mBookInfoList = list;
            mBitmapMap = new HashMap<String, Bitmap>();
            selected = new SparseBooleanArray();
            for (int i = 0; i < mBookInfoList.size(); i++) {
                selected.put(i, false);
            }
        }

        public void setImageSize(int width, int height) {
            mImageWidth = width;
            mImageHeight = height;
        }

        public void setEmptyView(View emptyView) {
            mEmptyView = emptyView;
            updateEmptyStatus();
        }

        private void updateEmptyStatus() {
            if (mEmptyView == null) {
                return;
            }

            if (mBookInfoList == null || getCount() == 0) {
                gd_tip_ll.setVisibility(View.INVISIBLE);
                mEmptyView.setVisibility(View.VISIBLE);
                select_gd.setVisibility(View.INVISIBLE);
            } else {
                gd_tip_ll.setVisibility(View.VISIBLE);
                mEmptyView.setVisibility(View.INVISIBLE);
                select_gd.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
            updateEmptyStatus();
        }

        public void setSelectedNoteType(int note_type) {
            selectedNoteType = note_type;
            if (getSelectedCount() == 0)
                isFirstEnable = true;
            else
                isFirstEnable = false;
        }

        /**
         * A null bitmap is stored as well, which marks a cover that failed to download.
         */
        public void addCoverBitmap(String folderId, Bitmap bm) {
            mBitmapMap.put(folderId, bm);
        }

        @Override
        public int getCount() {
            return mBookInfoList.size();
        }

        @Override
        public Object getItem(int position) {
            return mBookInfoList.get(position);
        }

        /**
         * Every item id is 0; the Drive selection is tracked only by position.
         */
        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Relies on keys 0..size-1 being present, so selected.get(i) reads position i.
         */
        public int getSelectedCount() {
            int counter = 0;
            for (int i = 0; i < selected.size(); i++) {
                if (selected.get(i)) {
                    counter += 1;
                }
            }
            return counter;
        }

        public ArrayList<DriveNoteBookFileInfo> getSelectedNoteBookInfo() {
            ArrayList<DriveNoteBookFileInfo> list = new ArrayList<DriveNoteBookFileInfo>();
            for (int i = 0; i < selected.size(); i++) {
                if (selected.get(i)) {
                    list.add(mBookInfoList.get(i));
                }
            }
            return list;
        }

        /**
         * Returns the lowest selected position, or -1 when nothing is selected.
         */
        public int getSelectPosition() {
            for (int i = 0; i < selected.size(); i++) {
                if (selected.get(i)) {
                    return i;
                }
            }
            return -1;
        }

        /**
         * Replaces the title of the entry in place; the list view shows it on the next bind.
         */
        public void setDriveNoteBookName(String name, int position) {
            DriveNoteBookFileInfo file = mBookInfoList.get(position);
            file.setTitle(name);

            mBookInfoList.set(position, file);
        }

        /**
         * Writes true or false for every position rather than clearing, which keeps the 0..n-1 key
         * layout.
         */
        public void selectAll(boolean selectAll) {
            for (int i = 0; i < mBookInfoList.size(); i++) {
                selected.put(i, selectAll);
            }
        }

        /**
         * Binds one Drive notebook. No view holder is used, so child views are looked up on every
         * call. The view type, badge and cover handling follow the local adapter, except for
         * covers stored on Drive.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                view = newView(parent);
            }

            ImageView imageView = (ImageView) view.findViewById(R.id.drive_image);
            ImageView resultView = (ImageView) view.findViewById(R.id.drive_result);
            TextView titleView = (TextView) view.findViewById(R.id.drive_title);
            TextView pageView = (TextView) view.findViewById(R.id.drive_page);
            TextView audioView = (TextView) view.findViewById(R.id.drive_audio);
            TextView preView = (TextView) view.findViewById(R.id.drive_preview);
            View cover_unselect = view.findViewById(R.id.drive_unselect_cover);
            CheckBox checkBox = (CheckBox) view.findViewById(R.id.drive_chk);
            LinearLayout selected_outline = (LinearLayout) view.findViewById(R.id.drive_note_outline);

            DriveNoteBookFileInfo info = mBookInfoList.get(position);
            String title = info.getTitle();
            int section = info.getSection();
            int owner = info.getOwner();
            int noteType = info.getNoteType();
            String rawData = info.getRawData();

            titleView.setText(title);
            pageView.setText("" + info.getPageCount());
            audioView.setText("" + info.getAudioCount());

            String imageUri = "";
            switch (getItemViewType(position)) {
                case VT_ENABLE:
                    // Same one-shot scroll as the local adapter, with (item width + 10dp) x
                    // position as the target.
                    if (isFirstEnable && selectedNoteType != -1) {
                        int final_pos = (mImageWidth + CommonUtils.dpToPixel(mContext, 10)) * position;
                        NLog.d("scrollX final" + final_pos);
                        gdListView.scrollTo(final_pos, 2000);
                        isFirstEnable = false;
                    }

                    cover_unselect.setVisibility(View.INVISIBLE);
                    selected_outline.setBackgroundResource(0);
                    preView.setBackgroundResource(R.drawable.bg_default_selector);
                    preView.setClickable(true);
                    preView.setFocusable(true);
                    checkBox.setChecked(false);
                    preView.setOnClickListener(mGDPreviewClickListener);
                    break;
                case VT_DISABLE:
                    if (isFirstEnable && selectedNoteType != -1) {
                        int final_pos = (mImageWidth + CommonUtils.dpToPixel(mContext, 10)) * position;
                        NLog.d("scrollX to find enable" + final_pos);
                        gdListView.scrollTo(final_pos);
                    }

                    cover_unselect.setVisibility(View.VISIBLE);
                    selected_outline.setBackgroundResource(0);
                    preView.setBackgroundResource(0);
                    preView.setClickable(false);
                    preView.setFocusable(false);
                    checkBox.setChecked(false);
                    break;
                case VT_SELECTED:
                    cover_unselect.setVisibility(View.INVISIBLE);
                    selected_outline.setBackgroundResource(R.drawable.bg_item_notebook_selected);
                    preView.setBackgroundResource(0);
                    preView.setClickable(false);
                    preView.setFocusable(false);
                    checkBox.setChecked(true);
                    break;
            }
            preView.setTag(position);

            // fail result status (true:fail, false:success)
            if (driveFailMap.get(info.getFolderDriveId()) != null) {
                resultView.setVisibility(View.VISIBLE);
                if (driveFailMap.get(info.getFolderDriveId()))
                    resultView.setImageResource(R.drawable.icon_gd_task_f);
                else
                    resultView.setImageResource(R.drawable.icon_gd_task_s);
            } else
                resultView.setVisibility(View.GONE);

            // cover image downloaded from the drive
            if (noteType == 0 && rawData.equals("-1")) {
                // A downloaded bitmap is drawn directly and getView returns early, skipping the
                // image loader. A missing bitmap falls back to a fixed drawable URI, which the
                // check below swaps for the other fixed URI.
                Bitmap bitmap = mBitmapMap.get(mBookInfoList.get(position).getFolderDriveId());
                if (bitmap == null) {
                    imageUri = "drawable://2131231058";
                } else {
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageView.setImageBitmap(bitmap);
                    return view;
                }
            } else {
                imageUri = ImageLoaderUtils.getNoteCoverPath(mContext, section, owner, noteType, rawData);
            }

            NLog.d("getView note_type=" + noteType + "rawdata=" + rawData + "imageUri=" + imageUri);

            if (imageUri.equals("drawable://2131231058")) {
                imageUri = "drawable://2131231057";
            }

            ImageLoader.getInstance().displayImage(imageUri, imageView, options);

            return view;
        }

        private boolean isSelectedItem(int pos) {
            return selected.get(pos);
        }

        public void toggleSelection(int pos) {
            if (selected.get(pos)) {
                selected.put(pos, false);
            } else {
                selected.put(pos, true);
            }
        }

        private View newView(ViewGroup parent) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_notebook_drive, parent, false);
            view.setLayoutParams(new ViewGroup.LayoutParams(mImageWidth, mImageHeight));
            return view;
        }

        @Override
        public int getViewTypeCount() {
            return 3;
        }

        /**
         * Mirror of the local rules with the sides swapped. It reads mNotesAdapter directly, which
         * onCreate always creates before any Drive adapter exists.
         */
        @Override
        public int getItemViewType(int position) {
            if (selectedNoteType > -1 && LinkToGDActivity.this.mNotesAdapter.getSelectedCount() == 1) {
                if (getSelectedCount() == 1) {
                    if (isSelectedItem(position)) {
                        return VT_SELECTED;
                    } else {
                        return VT_DISABLE;
                    }
                } else {
                    DriveNoteBookFileInfo info = (DriveNoteBookFileInfo) getItem(position);
                    int noteType = info.getNoteType();

                    if (selectedNoteType == noteType) {
                        return VT_ENABLE;
                    } else {
                        return VT_DISABLE;
                    }
                }
            } else {
                if (LinkToGDActivity.this.mNotesAdapter.getSelectedCount() > 1)
                    return VT_DISABLE;

                if (isSelectedItem(position)) {
                    return VT_SELECTED;
                } else if (LinkToGDActivity.this.mNotesAdapter.getSelectedCount() == 1) {
                    return VT_DISABLE;
                } else {
                    return VT_ENABLE;
                }
            }
        }
    }

    /**
     *--------------------------------------------------- Local Notebook OnItemClickListener ---------------------------------------------------*
     */

    private View.OnClickListener mLocalePreviewClickListener = new View.OnClickListener() {
        // The tag is the row position set in getView. Old badges are cleared before the local
        // preview opens.
        @Override
        public void onClick(View v) {
            clearResult();
            int position = (Integer) v.getTag();
            showLocaleNotebookPages(position);
        }
    };

    /**
     * --------------------------------------------------- Drive Notebook OnItemClickListener --------------------------------------------------- *
     */

    private View.OnClickListener mGDPreviewClickListener = new View.OnClickListener() {
        // Requires Wi-Fi through checkWifi. Covers stored on Drive leave coverUri out of the
        // bundle, so onCompleteAll takes the cover from the downloaded files. A notebook with no
        // pages only shows a toast, and no request is sent.
        @Override
        public void onClick(View v) {
            if (!checkWifi())
                return;

            clearResult();
            String imageUri;
            Bundle bundle = new Bundle();
            int position = (Integer) v.getTag();

            DriveNoteBookFileInfo info = (DriveNoteBookFileInfo) mGDAdapter.getItem(position);
            int noteType = info.getNoteType();
            String noteCover = info.getRawData();

            if (noteType == 0 && noteCover.equals("-1")) {
                imageUri = "drawable://2131231058";
            } else {
                imageUri = ImageLoaderUtils.getNoteCoverPath(LinkToGDActivity.this,
                        info.getSection(), info.getOwner(), noteType, noteCover);
            }

            if (imageUri.equals("drawable://2131231058")) {
                imageUri = null;
            }

            ArrayList<String> driveList = new ArrayList<String>();
            driveList.add(info.getFolderDriveId());

            bundle.putString("downloadType", "preview");
            bundle.putInt("position", position);

            if (info.getPageCount() == 0) {
                CommonUtils.showToast(mContext, R.string.gd_preview_nopage);
            } else {
                if (imageUri != null) {
                    bundle.putString("coverUri", imageUri);
                }
                mGoogleLoadingDialog.setMode("", false);
                mGoogleLoadingDialog.show();
                requestDriveImage(TYPE_IMAGE_DOWNLOAD, LinkToGDActivity.this, bundle, driveList);
            }
        }
    };

    /**
     * Taps on disabled rows are ignored. When one local notebook is selected, the Drive filter
     * changes every row, so the whole list refreshes; otherwise only the tapped row is rebound.
     */
    private AdapterView.OnItemClickListener mGDItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (mGDAdapter.getItemViewType(position) != VT_DISABLE) {
                clearResult();
                mGDAdapter.toggleSelection(position);
                setGDNoteType();
                if (mNotesAdapter.getSelectedCount() == 1) {
                    mGDAdapter.notifyDataSetChanged();
                } else {
                    invalidateItem(gdListView, position);
                }
            }
        }
    };

    /**
     * Local mirror of the Drive item click. A full refresh is needed when one Drive notebook is
     * selected, because the type filter then affects every local row.
     */
    private AdapterView.OnItemClickListener mLocalItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (mNotesAdapter.getItemViewType(position) != VT_DISABLE) {
                clearResult();
                mNotesAdapter.toggleSelection(position);
                setLocalNoteType();
                if (mGDAdapter != null && mGDAdapter.getSelectedCount() == 1) {
                    mNotesAdapter.notifyDataSetChanged();
                } else {
                    invalidateItem(notesListView, position);
                }
            }
        }
    };

    /**
     * Handles Done or Enter from the rename dialog for either side. The local path renames through
     * updateNotebookName with the selected row. The Drive path rejects unchanged or empty titles,
     * in that order, then sends requestRename, whose result returns as TYPE_RENAME. Any other
     * action returns true and is consumed.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        if (actionId == EditorInfo.IME_ACTION_DONE ||
                event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            // Cleared before validation, so a rejected title does not leave the buttons blocked.
            isLoading = false;
            name = mGoogleRenameDialog.getChangedTitle();

            if (!mGoogleRenameDialog.getIsGD()) {
                int selcetNotePos = mNotesAdapter.getSelectedItemPositions()[0];
                NoteBookWithPages noteBookWithPages = (NoteBookWithPages) mNotesAdapter.getItem(selcetNotePos);
                String currentName = noteBookWithPages.noteBook.name;

                mGoogleRenameDialog.dismiss();

                return updateNotebookName(currentName, noteBookWithPages, selcetNotePos);
            } else {
                mGoogleRenameDialog.dismiss();

                if (gdPrevName.equals(name)) {
                    NLog.d("[updateNotebookName] notebook name is not changed");
                    return false;
                }

                if (TextUtils.isEmpty(name)) {
                    CommonUtils.showToast(LinkToGDActivity.this, R.string.gd_edit_emptyname);
                    return false;
                }

                // The spinner stays up until onComplete or onError for TYPE_RENAME closes it.
                mGoogleLoadingDialog.setMode("", false);
                mGoogleLoadingDialog.show();
                requestRename(TYPE_RENAME, LinkToGDActivity.this, mGDAdapter.getSelectedNoteBookInfo().get(0), name, null);
                return true;
            }
        } else {
            return true;
        }
    }
}
