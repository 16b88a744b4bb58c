/*
 * Shows a dialog that lists the offline notebooks stored on each connected pen and downloads the
 * ones the user picks. init registers a broadcast receiver and asks every connected pen for its
 * note list. Each reply adds a pen header row, one row per notebook and a download-all row to
 * dataArrayList, which the adapter shares by reference. Download taps create one
 * HistoryTransferOffline record and request each notebook through ServiceBindingHelper. Later
 * progress and connection broadcasts update or remove rows, and the dialog closes itself once the
 * list empties in the finish or disconnect paths.
 */
package kr.dravevel.neonote2022.dialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.databinding.DialogOfflineTransferBinding;
import kr.dravevel.neonote2022.databinding.ItemOfflineTransferBinding;
import kr.dravevel.neonote2022.repository.NoteBooksRepository;
import kr.dravevel.neonote2022.repository.PensRepository;
import kr.dravevel.neonote2022.repository.TransferOfflineRepository;
import kr.dravevel.neonote2022.resourcestudio.ResourceStudioService;
import kr.dravevel.neonote2022.room.entity.HistoryTransferOffline;
import kr.dravevel.neonote2022.util.CommonUtils;
import kr.dravevel.neonote2022.util.ImageLoaderUtils;
import kr.dravevel.neonote2022.util.ServiceBindingHelper;
import kr.dravevel.neonote2022.util.ThemeLoader;
import kr.dravevel.neonote2022.widget.GridSpacingItemDecoration;
import kr.dravevel.sdk.pen.MultiPenCtrl;
import kr.dravevel.sdk.pen.bluetooth.lib.ProtocolNotSupportedException;
import kr.dravevel.sdk.util.NLog;

/**
 * Translucent, title-less dialog fragment. It owns the row list, the pending-pen counters and the
 * transfer id, and all three are read and changed by both the receiver and the adapter's click
 * handlers.
 */
public class OfflineDataTransferDialogFragment extends DialogFragment {
    /**
     * Set true in onCreate and false in onDismiss. Being static, it reflects the most recently
     * created or dismissed instance, not any particular one.
     */
    public static boolean IS_SHOW = false;

    /**
     * Callback fired from onDismiss after IS_SHOW has been cleared, whatever caused the dismissal.
     */
    public interface OnDismissListener {
        void onDismiss();
    }

    private OnDismissListener mDismissListener;

    /**
     * Adds the dialog under a fixed tag and commits with commitAllowingStateLoss, so the call does
     * not throw after the host has saved its state, though the add may be lost on restore. The
     * transaction runs later, so the returned fragment has no view yet.
     */
    public static OfflineDataTransferDialogFragment showDailog(FragmentManager fm) {
        OfflineDataTransferDialogFragment dialogFragment = new OfflineDataTransferDialogFragment();

        FragmentTransaction ft = fm.beginTransaction();
        ft.add(dialogFragment, "OfflineDataTransferDialogFragment");
        ft.commitAllowingStateLoss();

        return dialogFragment;
    }

    /**
     * Same as the other overload, but the listener is attached before the commit, so it is in
     * place before any dismissal can happen.
     */
    public static OfflineDataTransferDialogFragment showDailog(FragmentManager fm,
                                                               OnDismissListener listener) {
        OfflineDataTransferDialogFragment dialogFragment = new OfflineDataTransferDialogFragment();
        dialogFragment.setOnDismissListener(listener);

        FragmentTransaction ft = fm.beginTransaction();
        ft.add(dialogFragment, "OfflineDataTransferDialogFragment");
        ft.commitAllowingStateLoss();

        return dialogFragment;
    }

    public void setOnDismissListener(OnDismissListener listener) {
        this.mDismissListener = listener;
    }

    private ImageView img_back;
    private RecyclerView recyclerView;
    /**
     * Flat row list in display order. For each pen it holds a TYPE_PEN header, that pen's
     * TYPE_NOTE rows, then one TYPE_DOWNLOAD row. The adapter holds this same object, so in-place
     * edits here are what it renders once notified.
     */
    private ArrayList<TransferData> dataArrayList = new ArrayList<>();
    private OfflineTransferAdapter mOfflineTransferAdapter;

    private NoteBooksRepository noteBooksRepository;
    private PensRepository pensRepository;
    private TransferOfflineRepository transferOfflineRepository;

    private MultiPenCtrl multiPenCtrl;

    private ConstraintLayout mProgBarContainer;
    private ConstraintLayout all_pen_layout;
    private TextView txt_transfer_all_pen;

    /**
     * Starts true and is set to false in onDestroy. Being static, the value outlives the instance.
     */
    public static boolean NEED_SHOW = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Raised as early as onCreate, before the dialog view exists.
        IS_SHOW = true;

        // Uses a translucent, title-less platform theme, so the inflated layout supplies the whole
        // visible frame.
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Translucent_NoTitleBar);

        // The repositories are built from the attached context. onCreate runs after attach, so
        // getContext is available here.
        noteBooksRepository = new NoteBooksRepository(getContext());
        pensRepository = new PensRepository(getContext());
        transferOfflineRepository = new TransferOfflineRepository(getContext());

        multiPenCtrl = MultiPenCtrl.getInstance();
        setCancelable(true);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        IS_SHOW = false;
        if (mDismissListener != null) {
            mDismissListener.onDismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DialogOfflineTransferBinding binding;
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_offline_transfer, container, false);

        binding.setThemeItemModel(ThemeLoader.getInstance(getActivity()).getCurrentTheme());

        View v = binding.getRoot();
        init(v);

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in init. Until then broadcasts keep arriving, even while
        // the dialog is hidden.
        getActivity().unregisterReceiver(mReceiverOffline);
        NEED_SHOW = false;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Stays -1 until the first download request creates a history record. After that, every
     * request made from this dialog reuses the id, so all of them are filed under one history
     * entry.
     */
    private long transferId = -1;

    /**
     * Wires the views, attaches the adapter to the shared list, registers the receiver and sends
     * one note-list request per connected pen. The receiver is registered before the requests go
     * out, so replies are not missed.
     */
    private void init(View v) {
        mProgBarContainer = (ConstraintLayout) v.findViewById(R.id.progress_container);

        img_back = (ImageView) v.findViewById(R.id.img_back);
        // Dismisses with state loss allowed, so a tap that lands after the host saved its state
        // does not throw.
        img_back.setOnClickListener(v1 -> dismissAllowingStateLoss());

        all_pen_layout = (ConstraintLayout) v.findViewById(R.id.all_pen_layout);
        txt_transfer_all_pen = (TextView) v.findViewById(R.id.txt_transfer_all_pen);

        // Below API 23 the text colour is resolved from the theme attribute F1_color and applied
        // by hand. On newer versions the colour from the layout is left as it is.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
            TypedValue _1_color_value = new TypedValue();
            getContext().getTheme().resolveAttribute(R.attr.F1_color, _1_color_value, true);
            txt_transfer_all_pen.setTextColor(_1_color_value.data);
        }

        // The string resource is parsed as HTML, so it can carry markup such as emphasis.
        txt_transfer_all_pen.setText(Html.fromHtml(getString(R.string.txt_offline_transfer_all_pen)));
        // Transfer-all action. It walks every row of every pen and requests each notebook that has
        // not been requested yet.
        txt_transfer_all_pen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                for (TransferData data : dataArrayList) {
                    // Only note rows still at STATUS_NONE are taken. A second tap, or notes
                    // already started from their own buttons, are not requested again. Download
                    // rows keep their status.
                    if (data.type == TransferData.TYPE_NOTE && data.status == TransferData.STATUS_NONE) {
                        data.status = TransferData.STATUS_READY;
                        // The history record is created lazily, once. If the insert throws, the
                        // trace is printed and transferId stays -1, so this request goes out with
                        // -1 and the next eligible note retries the insert.
                        if (transferId == -1) {
                            HistoryTransferOffline historyTransferOffline = new HistoryTransferOffline();
                            historyTransferOffline.transferred_date = System.currentTimeMillis();
                            try {
                                transferId = transferOfflineRepository.insertHistoryTransferOffline(historyTransferOffline);
                            } catch (ExecutionException e) {
                                e.printStackTrace();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        ServiceBindingHelper.reqOfflineData(transferId, data.macAddress, data.section,
                                data.owner, data.book);
                    }
                }

            }
        });

        // A one-column grid with zero spacing, so rows stack as a plain vertical list.
        recyclerView = (RecyclerView) v.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        GridSpacingItemDecoration decoration = new GridSpacingItemDecoration(1,
                CommonUtils.convertDpToPx(getContext(), 0), true);
        recyclerView.addItemDecoration(decoration);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        mOfflineTransferAdapter = new OfflineTransferAdapter();
        // The adapter's list is still null here, so setDataList takes this very reference instead
        // of diffing. That is why later in-place edits to dataArrayList plus a notify call are
        // enough to redraw.
        mOfflineTransferAdapter.setDataList(dataArrayList);
        recyclerView.setAdapter(mOfflineTransferAdapter);

        // The spinner stays up until every connected pen has answered, given an empty answer or
        // disconnected.
        setProgressBarShown(true);

        // Only note-list, page-list, per-note progress, transfer-finish and connection broadcasts
        // reach the receiver. The receiver itself branches on four of these actions.
        IntentFilter intentFilter = new IntentFilter("kr.dravevel.neonote2022.broadcast.action.offline_data_page_list");
        intentFilter.addAction("kr.dravevel.neonote2022.broadcast.action.offline_data_note_list");
        intentFilter.addAction("kr.dravevel.neonote2022.broadcast.action.offline_data");
        intentFilter.addAction("kr.dravevel.neonote2022.broadcast.action.offline_data_transfer_finish");
        intentFilter.addAction("kr.dravevel.neonote2022.broadcast.action.connection");
        // Registered on the host activity rather than the fragment context. onDestroy unregisters
        // through getActivity as well.
        getActivity().registerReceiver(mReceiverOffline, intentFilter);

        // The connected-device list can hold null entries, and these are filtered out before
        // counting.
        ArrayList<String> deviceList = multiPenCtrl.getConnectedDevice();
        ArrayList<String> deviceList2 = new ArrayList<>();
        for (String device : deviceList) {
            if (device != null) {
                deviceList2.add(device);
            }
        }
        // With no pen connected there is nothing to wait for, so the spinner is hidden and the
        // list stays empty.
        if (deviceList2.size() == 0) {
            setProgressBarShown(false);
        } else {
            // Both counters start from the same pen set. For example, two connected pens give
            // penCount 2, and the spinner hides only after both have replied or dropped.
            penCount = deviceList2.size();
            awaitedPens.addAll(deviceList2);
            for (String device : deviceList2) {
                multiPenCtrl.reqOfflineDataList(device);
            }
        }

    }

    /**
     * Does nothing when the current visibility already matches. Hiding uses GONE, so the container
     * also gives up its layout space.
     */
    private void setProgressBarShown(boolean shown) {
        if (shown == (mProgBarContainer.getVisibility() == View.VISIBLE)) {
            return;
        }
        if (shown) {
            mProgBarContainer.setVisibility(View.VISIBLE);
        } else {
            mProgBarContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Number of pens whose note-list reply is still pending, used only to decide when to hide the
     * spinner. It drops on an invalid or empty reply, on the first valid reply, or when an awaited
     * pen disconnects, and the checks use <= 0.
     */
    private int penCount = 0;

    /**
     * Addresses of connected pens whose note list has not arrived yet.
     */
    private ArrayList<String> awaitedPens = new ArrayList<>();

    /**
     * Registered without a handler, so onReceive runs on the main thread. That lets it change
     * dataArrayList and notify the adapter directly.
     */
    private BroadcastReceiver mReceiverOffline = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            NLog.d("OfflineDataTransferDialogFragment action=" + action);
            // Note-list reply for one pen: it validates three parallel id lists and builds that
            // pen's block of rows.
            if ("kr.dravevel.neonote2022.broadcast.action.offline_data_note_list".equals(action)) {
                String sppAddress = intent
                        .getStringExtra("kr.dravevel.neonote2022.broadcast.extra.sppAddress");
                // Removing the pen here means a later disconnect of the same pen does not
                // decrement penCount a second time.
                awaitedPens.remove(sppAddress);
                // Read before the rows are built, because it decides whether per-note page counts
                // are requested below.
                int protocolVersion = multiPenCtrl.getProtocolVersion(sppAddress);
                ArrayList<Integer> sectionList = intent.getIntegerArrayListExtra("kr.dravevel.neonote2022.broadcast.extra.section_id_list");
                ArrayList<Integer> ownerList = intent.getIntegerArrayListExtra("kr.dravevel.neonote2022.broadcast.extra.owner_id_list");
                ArrayList<Integer> bookList = intent.getIntegerArrayListExtra("kr.dravevel.neonote2022.broadcast.extra.book_id_list");
                // Section, owner and book lists are index-aligned, so each index is one notebook.
                // For example, sections [3,3] with owners [27] fail the size check, and the reply
                // only counts as done without adding rows.
                if (sectionList == null || ownerList == null || bookList == null
                        || sectionList.size() != ownerList.size()
                        || ownerList.size() != bookList.size()
                        || bookList.size() == 0
                ) {
                    penCount--;
                    if (penCount <= 0) {
                        setProgressBarShown(false);
                    }
                    return;
                }
                // A repeated reply for a pen that already has rows adds nothing and leaves
                // penCount as it is.
                boolean found = false;
                for (TransferData data : dataArrayList) {
                    if (data.macAddress.equals(sppAddress)) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    // Decremented only on the first valid reply from a pen.
                    penCount--;
                    TransferData penData = new TransferData();
                    penData.type = TransferData.TYPE_PEN;
                    penData.macAddress = sppAddress;
                    penData.title = "";
                    try {
                        // If the lookup throws, the header keeps an empty title.
                        penData.title = pensRepository.getPenInfo(sppAddress).name;
                    } catch (ExecutionException e) {
                        e.printStackTrace();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // The header goes in first and the download row last, so a pen's rows stay
                    // contiguous. A pen with two notebooks yields [PEN, NOTE, NOTE, DOWNLOAD], the
                    // layout the offline_data branch relies on when counting notes.
                    dataArrayList.add(penData);
                    for (int i = 0; i < sectionList.size(); i++) {
                        TransferData data = new TransferData();
                        data.type = TransferData.TYPE_NOTE;
                        data.macAddress = sppAddress;
                        data.section = sectionList.get(i);
                        data.owner = ownerList.get(i);
                        data.book = bookList.get(i);
                        // The row title comes from ResourceStudioService for this section, owner
                        // and book.
                        data.title = ResourceStudioService.INSTANCE.getNotebookName(data.section, data.owner, data.book);

                        dataArrayList.add(data);

                        // Only pens reporting protocol version 2 are asked for per-note page
                        // counts. Other rows keep offPageCount -1, so their page count stays
                        // hidden.
                        if (protocolVersion == 2) {
                            try {
                                multiPenCtrl.reqOfflineDataPageList(sppAddress, sectionList.get(i), ownerList.get(i), bookList.get(i));
                            } catch (ProtocolNotSupportedException e) {
                                e.printStackTrace();
                            }
                        }

                    }
                    TransferData data2 = new TransferData();
                    data2.type = TransferData.TYPE_DOWNLOAD;
                    data2.macAddress = sppAddress;

                    dataArrayList.add(data2);

                    // Several rows were appended at once, so a full refresh is used instead of
                    // range notifications.
                    mOfflineTransferAdapter.notifyDataSetChanged();
                }
                if (penCount <= 0) {
                    setProgressBarShown(false);
                }
            } else if ("kr.dravevel.neonote2022.broadcast.action.offline_data_page_list".equals(action)) {
                String sppAddress = intent.getStringExtra("kr.dravevel.neonote2022.broadcast.extra.sppAddress");
                int offlineCount = intent.getIntExtra("kr.dravevel.neonote2022.broadcast.extra.offline_count", -1);
                int sectionId = intent.getIntExtra("kr.dravevel.neonote2022.broadcast.extra.section_id", -1);
                int ownerId = intent.getIntExtra("kr.dravevel.neonote2022.broadcast.extra.owner_id", -1);
                int bookId = intent.getIntExtra("kr.dravevel.neonote2022.broadcast.extra.book_id", -1);
                for (int i = 0; i < dataArrayList.size(); i++) {
                    TransferData data = dataArrayList.get(i);
                    if (data.type == TransferData.TYPE_NOTE
                            && data.macAddress.equals(sppAddress)
                            && data.section == sectionId
                            && data.owner == ownerId
                            && data.book == bookId) {

                        data.offPageCount = offlineCount;
                        mOfflineTransferAdapter.notifyItemChanged(i);
                        break;
                    }
                }
            } else if ("kr.dravevel.neonote2022.broadcast.action.offline_data".equals(action)) {
                String sppAddress = intent.getStringExtra("kr.dravevel.neonote2022.broadcast.extra.sppAddress");
                int sectionId = intent.getIntExtra("kr.dravevel.neonote2022.broadcast.extra.section_id", -1);
                int ownerId = intent.getIntExtra("kr.dravevel.neonote2022.broadcast.extra.owner_id", -1);
                int bookId = intent.getIntExtra("kr.dravevel.neonote2022.broadcast.extra.book_id", -1);
                int progress = intent.getIntExtra("kr.dravevel.neonote2022.broadcast.extra.offline_progress", -1);
                // A missing result extra reads as -1, which falls through to the progress-only
                // branch.
                int status = intent.getIntExtra("kr.dravevel.neonote2022.broadcast.extra.offline_result", -1);

                NLog.d("ACTION_OFFLINE_DATA status=" + status + ",progress=" + progress + ",sectionId=" + sectionId + ",ownerId=" + ownerId + ",bookId=" + bookId);

                TransferData data = null;
                int pos = -1;
                int noteCount = 0;
                TransferData penData = null;
                TransferData downloadData = null;
                // Each pen header resets noteCount, and the header precedes its notes, so after
                // the loop noteCount is the number of note rows this pen still has. For example,
                // [PEN, NOTE a, NOTE b, DOWNLOAD] with an update for b gives noteCount 2 and pos
                // 2.
                for (int i = 0; i < dataArrayList.size(); i++) {
                    if (sppAddress.equals(dataArrayList.get(i).macAddress)) {
                        if (dataArrayList.get(i).type == TransferData.TYPE_PEN) {
                            penData = dataArrayList.get(i);
                            noteCount = 0;
                        } else if (dataArrayList.get(i).type == TransferData.TYPE_DOWNLOAD) {
                            downloadData = dataArrayList.get(i);
                        } else if (dataArrayList.get(i).type == TransferData.TYPE_NOTE) {
                            ++noteCount;
                            if (dataArrayList.get(i).section == sectionId
                                    && dataArrayList.get(i).owner == ownerId
                                    && dataArrayList.get(i).book == bookId) {
                                NLog.d("ACTION_OFFLINE_DATA find Data");
                                pos = i;
                                data = dataArrayList.get(i);
                            }
                        }
                    }
                }
                // An update for a note that is not listed, for example one already removed,
                // changes nothing.
                if (data == null) {
                    return;
                }
                // Status 51 removes the note row. If that empties the whole list, the dialog
                // closes and shows a completion toast.
                if (status == 51) {
                    // Last note of this pen: drop the pen header and download row too
                    if (noteCount == 1) {
                        dataArrayList.remove(penData);
                        dataArrayList.remove(downloadData);
                    }
                    dataArrayList.remove(data);
                    mOfflineTransferAdapter.notifyDataSetChanged();
                    NLog.d("OFFLINE_DATA_SEND_SUCCESS dataArrayList=" + dataArrayList.size());
                    // Only this branch and the disconnect branch close the dialog when the list
                    // becomes empty. The status 52 branch below removes the same rows but never
                    // dismisses.
                    if (dataArrayList.size() == 0) {
                        dismissAllowingStateLoss();
                        CommonUtils.showToast(getContext(), R.string.txt_offline_transfer_completed);
                    }
                } else if (status == 52) {
                    if (noteCount == 1) {
                        dataArrayList.remove(penData);
                        dataArrayList.remove(downloadData);
                    }
                    dataArrayList.remove(data);
                    mOfflineTransferAdapter.notifyDataSetChanged();
                } else if (status == 49) {
                    data.status = TransferData.STATUS_DOWNLOADING;
                    data.percent = 0;
                    mOfflineTransferAdapter.notifyItemChanged(pos);
                } else if (progress >= 0) {
                    data.status = TransferData.STATUS_DOWNLOADING;
                    data.percent = progress;
                    mOfflineTransferAdapter.notifyItemChanged(pos);
                }

            }
            else if ("kr.dravevel.neonote2022.broadcast.action.connection".equals(action)) {
                int status = intent.getIntExtra("kr.dravevel.neonote2022.broadcast.extra.status", 4);
                String macAddress = intent.getStringExtra("kr.dravevel.neonote2022.broadcast.extra.sppAddress");
                // 4: pen disconnected
                if (status == 4) {

                    // Matching rows are collected first and removed afterwards, because removing
                    // inside the for-each loop would throw ConcurrentModificationException.
                    ArrayList<TransferData> removeList = new ArrayList<>();
                    for (TransferData data : dataArrayList) {
                        if (data.macAddress.equals(macAddress)) {
                            removeList.add(data);
                        }
                    }
                    boolean changed = removeList.size() > 0;
                    for (TransferData data : removeList) {
                        dataArrayList.remove(data);
                    }
                    if (changed) {
                        mOfflineTransferAdapter.notifyDataSetChanged();
                    }
                    // penCount is decremented only when this pen was still awaited, so a pen that
                    // had already replied is not counted twice.
                    if (awaitedPens.remove(macAddress)) {
                        penCount--;
                        if (penCount <= 0) {
                            setProgressBarShown(false);
                        }
                    }

                    // An empty list after the disconnect closes the dialog and shows the
                    // completion toast, whether or not anything was downloaded.
                    if (dataArrayList.size() == 0) {
                        dismissAllowingStateLoss();
                        CommonUtils.showToast(getContext(), R.string.txt_offline_transfer_completed);
                    }
                }
            }

        }
    };

    /**
     * One list row. type picks which of the three sub-layouts the row shows. section, owner, book
     * and offPageCount are only set on TYPE_NOTE rows. This class moves status from NONE to READY
     * to DOWNLOADING, and finished rows are removed rather than given a new status.
     */
    class TransferData {
        final static int TYPE_PEN = 0;
        final static int TYPE_NOTE = 1;
        final static int TYPE_DOWNLOAD = 2;

        final static int STATUS_NONE = 0;
        final static int STATUS_READY = 1;
        final static int STATUS_DOWNLOADING = 2;
        final static int STATUS_COMPLETE = 3;

        int type = TYPE_PEN;
        String macAddress = "";
        int section;
        int owner;
        int book;
        String title = "";
        /**
         * -1 means the page count is unknown. Rows show the count only when it is above 0.
         */
        int offPageCount = -1;
        /**
         * Progress value handed to the row's progress bar while status is DOWNLOADING.
         */
        int percent = 0;
        int status = STATUS_NONE;
    }

    /**
     * Single view type: every row inflates the same item layout, and onBind shows exactly one of
     * its pen, download or note sub-layouts.
     */
    class OfflineTransferAdapter extends RecyclerView.Adapter<TransferViewHolder> {
        /**
         * Cover images show a placeholder while loading and are cached both in memory and on disk.
         */
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.img_loading_page)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();

        /**
         * After setDataList this is the same object as dataArrayList, not a copy.
         */
        public ArrayList<TransferData> dataList;

        @NonNull
        @Override
        public TransferViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ItemOfflineTransferBinding itemOfflineTransferBinding = DataBindingUtil.inflate(
                    LayoutInflater.from(getContext()),
                    R.layout.item_offline_transfer,
                    parent,
                    false);
            itemOfflineTransferBinding.setThemeItemModel(ThemeLoader.getInstance(getContext()).getCurrentTheme());

            return new TransferViewHolder(itemOfflineTransferBinding);
        }

        @Override
        public void onBindViewHolder(@NonNull TransferViewHolder holder, int position) {

            TransferData data = dataList.get(position);
            // Header row: only the pen name is shown.
            if (data.type == TransferData.TYPE_PEN) {
                holder.binding.offlineNoteLayout.setVisibility(View.GONE);
                holder.binding.offlinePenLayout.setVisibility(View.VISIBLE);
                holder.binding.penDownloadOfflineLayout.setVisibility(View.GONE);
                holder.binding.txtPenName.setText(data.title);
            } else if (data.type == TransferData.TYPE_DOWNLOAD) {
                holder.binding.offlineNoteLayout.setVisibility(View.GONE);
                holder.binding.offlinePenLayout.setVisibility(View.GONE);
                holder.binding.penDownloadOfflineLayout.setVisibility(View.VISIBLE);
                // The download row stays enabled only while its status is NONE. The READY status
                // set on tap is stored in the row object, so rebinding keeps it disabled.
                boolean downloadEnabled = data.status == TransferData.STATUS_NONE;
                holder.binding.penDownloadOfflineLayout.setEnabled(downloadEnabled);
                holder.binding.downloadImage.setEnabled(downloadEnabled);

                // The listener is set again on every bind because holders are recycled. The lambda
                // captures this row's data.
                holder.binding.penDownloadOfflineLayout.setOnClickListener(v -> {
                    data.status = TransferData.STATUS_READY;
                    holder.binding.penDownloadOfflineLayout.setEnabled(false);
                    holder.binding.downloadImage.setEnabled(false);

                    // Every note row of this pen is marked READY and requested, whatever its
                    // current status. All of them share one lazily created transferId, just as in
                    // the transfer-all path.
                    for (TransferData item : dataArrayList) {
                        if (item.type == TransferData.TYPE_NOTE &&
                                item.macAddress.equals(data.macAddress)) {
                            item.status = TransferData.STATUS_READY;
                            if (transferId == -1) {
                                HistoryTransferOffline historyTransferOffline = new HistoryTransferOffline();
                                historyTransferOffline.transferred_date = System.currentTimeMillis();
                                try {
                                    transferId = transferOfflineRepository.insertHistoryTransferOffline(historyTransferOffline);
                                } catch (ExecutionException e) {
                                    e.printStackTrace();
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                            ServiceBindingHelper.reqOfflineData(transferId, item.macAddress, item.section,
                                    item.owner, item.book);
                        }
                    }
                    // A full redraw lets every note row of this pen switch from its button to its
                    // progress bar.
                    OfflineTransferAdapter.this.notifyDataSetChanged();

                });
            } else {
                // The cover path is derived from section, owner and book. The image loader fills
                // notebookImage asynchronously, using the placeholder and caches above.
                String coverPath = ImageLoaderUtils.getNoteCoverPath(getActivity(), data.section, data.owner, data.book, null);
                ImageLoaderUtils.displayImage(ImageLoader.getInstance(), coverPath
                        , holder.binding.notebookImage, options);

                holder.binding.offlineNoteLayout.setVisibility(View.VISIBLE);
                holder.binding.offlinePenLayout.setVisibility(View.GONE);
                holder.binding.penDownloadOfflineLayout.setVisibility(View.GONE);
                holder.binding.txtNoteName.setText(data.title);
                // The test hides the count both for the default -1 and for 0. INVISIBLE keeps the
                // view's space, so the row layout does not shift.
                if (data.offPageCount > 0) {
                    holder.binding.txtPageCount.setVisibility(View.VISIBLE);
                    holder.binding.txtPageCount.setText(getString(R.string.txt_offline_page_count, data.offPageCount));
                } else {
                    holder.binding.txtPageCount.setVisibility(View.INVISIBLE);
                }

                // Per-note download: it marks only this row and requests only this notebook.
                holder.binding.btnOfflineDownload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        data.status = TransferData.STATUS_READY;
                        // The views are switched directly for immediate feedback, with no notify
                        // call. The bind logic below reproduces the same state from status READY
                        // on a later redraw.
                        holder.binding.btnOfflineDownload.setVisibility(View.GONE);
                        holder.binding.progressOffline.setVisibility(View.VISIBLE);
                        holder.binding.progressOffline.setProgress(0);
                        if (transferId == -1) {
                            HistoryTransferOffline historyTransferOffline = new HistoryTransferOffline();
                            historyTransferOffline.transferred_date = System.currentTimeMillis();
                            try {
                                transferId = transferOfflineRepository.insertHistoryTransferOffline(historyTransferOffline);
                            } catch (ExecutionException e) {
                                e.printStackTrace();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        ServiceBindingHelper.reqOfflineData(transferId, data.macAddress, data.section,
                                data.owner, data.book);
                    }
                });

                // Status decides between the download button and the progress bar. READY shows an
                // empty bar, and DOWNLOADING shows the stored percent.
                if (data.status == TransferData.STATUS_NONE) {
                    holder.binding.btnOfflineDownload.setVisibility(View.VISIBLE);
                    holder.binding.progressOffline.setVisibility(View.GONE);
                } else if (data.status == TransferData.STATUS_READY) {
                    holder.binding.btnOfflineDownload.setVisibility(View.GONE);
                    holder.binding.progressOffline.setVisibility(View.VISIBLE);
                    holder.binding.progressOffline.setProgress(0);
                } else if (data.status == TransferData.STATUS_DOWNLOADING) {
                    holder.binding.btnOfflineDownload.setVisibility(View.GONE);
                    holder.binding.progressOffline.setVisibility(View.VISIBLE);
                    holder.binding.progressOffline.setProgress(data.percent);
                }
            }

        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }

        /**
         * The first call, or any call while the current list is empty, adopts the new reference
         * and refreshes everything. Otherwise DiffUtil compares old and new lists and dispatches
         * fine-grained updates.
         */
        public void setDataList(ArrayList<TransferData> dataList) {
            // No previous items: just take the list
            if (this.dataList == null || this.dataList.size() <= 0) {
                this.dataList = dataList;
                notifyDataSetChanged();
            } else {
                // Diff against the previous list and dispatch the changes
                DiffUtil.DiffResult result = DiffUtil.calculateDiff(new PostDiffCallback(this.dataList, dataList));
                this.dataList = dataList;
                result.dispatchUpdatesTo(OfflineTransferAdapter.this);
            }

        }

        /**
         * Tells DiffUtil which rows are the same entity and whether their visible state changed.
         * Only the fields compared here count as changes.
         */
        class PostDiffCallback extends DiffUtil.Callback {

            private final ArrayList<TransferData> oldPosts;
            private final ArrayList<TransferData> newPosts;

            public PostDiffCallback(ArrayList<TransferData> oldPosts, ArrayList<TransferData> newPosts) {
                this.oldPosts = oldPosts;
                this.newPosts = newPosts;
            }

            @Override
            public int getOldListSize() {
                return oldPosts.size();
            }

            @Override
            public int getNewListSize() {
                return newPosts.size();
            }

            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {

                // Pen headers match on address and type alone. Other rows also need equal section,
                // owner and book. Download rows leave those at 0, so for them this comes down to
                // address and type.
                if (oldPosts.get(oldItemPosition).type == TransferData.TYPE_PEN) {
                    if (oldPosts.get(oldItemPosition).macAddress.equals(newPosts.get(newItemPosition).macAddress) &&
                            oldPosts.get(oldItemPosition).type == newPosts.get(newItemPosition).type) {
                        return true;
                    }
                } else {
                    if (oldPosts.get(oldItemPosition).macAddress.equals(newPosts.get(newItemPosition).macAddress) &&
                            oldPosts.get(oldItemPosition).type == newPosts.get(newItemPosition).type &&
                            oldPosts.get(oldItemPosition).section == newPosts.get(newItemPosition).section &&
                            oldPosts.get(oldItemPosition).owner == newPosts.get(newItemPosition).owner &&
                            oldPosts.get(oldItemPosition).book == newPosts.get(newItemPosition).book) {
                        return true;
                    }
                }

                return false;
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {


                // Pen rows compare status. Note and download rows also compare status, percent and
                // offPageCount, so a progress or page-count change counts as a content change.
                // Titles are not compared.
                if (oldPosts.get(oldItemPosition).type == TransferData.TYPE_PEN) {
                    if (oldPosts.get(oldItemPosition).macAddress.equals(newPosts.get(newItemPosition).macAddress) &&
                            oldPosts.get(oldItemPosition).type == newPosts.get(newItemPosition).type &&
                            oldPosts.get(oldItemPosition).status == newPosts.get(newItemPosition).status) {
                        return true;
                    }
                } else {
                    if (oldPosts.get(oldItemPosition).macAddress.equals(newPosts.get(newItemPosition).macAddress) &&
                            oldPosts.get(oldItemPosition).type == newPosts.get(newItemPosition).type &&
                            oldPosts.get(oldItemPosition).section == newPosts.get(newItemPosition).section &&
                            oldPosts.get(oldItemPosition).owner == newPosts.get(newItemPosition).owner &&
                            oldPosts.get(oldItemPosition).book == newPosts.get(newItemPosition).book &&
                            oldPosts.get(oldItemPosition).status == newPosts.get(newItemPosition).status &&
                            oldPosts.get(oldItemPosition).percent == newPosts.get(newItemPosition).percent &&
                            oldPosts.get(oldItemPosition).offPageCount == newPosts.get(newItemPosition).offPageCount) {
                        return true;
                    }
                }

                return false;
            }
        }

    }

    /**
     * Holds the item binding, so onBind reaches every sub-view through it without findViewById.
     */
    class TransferViewHolder extends RecyclerView.ViewHolder {
        ItemOfflineTransferBinding binding;

        public TransferViewHolder(ItemOfflineTransferBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
