/*
 * Shows a rounded bottom sheet that pages through the pens MultiPenCtrl reports as connected,
 * followed by one entry for registering another pen, and lets the user set the shown pen's color
 * and stroke thickness. onCreate builds penList from the repository with the register entry last,
 * registers connectReceiver and observes the repository's LiveData; onDestroy unregisters the
 * receiver. Broadcasts drive each pen's state: a note-list reply sets its offline note count and
 * triggers a status request, status replies fill battery and memory, and offline transfer replies
 * advance its progress. currConnectedPenData follows the selected page, and the layout helpers
 * read it to redraw the controls below the pager, so they need the views bound in onCreateView
 * first.
 */
package kr.dravevel.neonote2022.dialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.viewpagerindicator.IconPagerAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.databinding.DialogPenBottomBinding;
import kr.dravevel.neonote2022.databinding.adapter.DataBindingAdapter;
import kr.dravevel.neonote2022.fragment.SettingPenDetailFragment;
import kr.dravevel.neonote2022.repository.PensRepository;
import kr.dravevel.neonote2022.room.entity.Pens;
import kr.dravevel.neonote2022.util.ImageLoaderUtils;
import kr.dravevel.neonote2022.util.ServiceBindingHelper;
import kr.dravevel.neonote2022.util.ThemeLoader;
import kr.dravevel.neonote2022.widget.MyIconPageIndicator;
import kr.dravevel.neonote2022.widget.RoundedBottomSheetDialogFragment;
import kr.dravevel.sdk.pen.MultiPenCtrl;
import kr.dravevel.sdk.util.NLog;

/**
 * The pager's data and the attribute panel share penList and currConnectedPenData, so every change
 * to the list is followed by an adapter refresh and, where the selected entry may have moved, by
 * settingPenAttrLayout.
 */
public class PenBottomDialogFragment extends RoundedBottomSheetDialogFragment {
    private TextView txt_pen_name;
    private ViewPager connected_viewpager;
    private MyIconPageIndicator connected_Indicator;
    private ImageView mIndicatorPrev;
    private ImageView mIndicatorNext;
    private ImageView btn_pen_setting;
    private ConstraintLayout layer_pen_attr;
    private ConstraintLayout layer_pen_register;
    private RadioButton radio_color0;
    private RadioButton radio_color1;
    private RadioButton radio_color2;
    private RadioButton radio_color3;
    private RadioButton radio_color4;
    private RadioButton radio_color5;
    private RadioButton radio_color6;
    private RadioButton radio_color7;
    private RadioButton radio_color8;
    private RadioButton radio_color9;
    /**
     * Indexed by color_index so setPenColor can check exactly the button whose position equals the
     * pen's stored index; ten entries, 0 to 9.
     */
    private RadioButton[] colorButton;
    private RadioButton radio_thickness0;
    private RadioButton radio_thickness1;
    private RadioButton radio_thickness2;
    private RadioButton radio_thickness3;
    private RadioButton radio_thickness4;
    /**
     * Indexed by the pen's size value, five entries 0 to 4, read by setPenThickness.
     */
    private RadioButton[] thicknessButton;
    private ProgressBar progress_offline;
    private TextView txt_offline;
    private TextView register_pen;
    private ImageView btn_disable_pagemove;
    /**
     * Either the listener passed to the constructor or, after recreation, the host activity; it
     * may stay null, so register_pen checks it before calling.
     */
    private PenScanListener penScanListener;

    private PensRepository pensRepository;

    /**
     * Implemented by the host to start a pen scan after this sheet dismisses itself.
     */
    public interface PenScanListener {
        void onReqPenScan();
    }

    /**
     * Created in onCreateView; broadcasts can arrive before that, which is why each handler
     * null-checks it before refreshing.
     */
    private ConnectedPenAdapter connectedPenAdapter;

    /**
     * One pager entry: either a real pen (isPlus false, pens set) or the single register entry
     * (isPlus true, pens null), plus the live counters filled in by broadcasts.
     */
    class ConnectedPenData{
        private Pens pens;
        private boolean isPlus;
        /**
         * Stays 0 until a status broadcast arrives; values above 100 are shown as charging by the
         * adapter.
         */
        public int battery;
        /**
         * -1 until the first status broadcast; the adapter shows a calculating label while it is
         * -1.
         */
        public int used_memory = -1;
        /**
         * -1 until the pen reports its note list, then the list's size; -1 or 0 disables the
         * transfer button.
         */
        public int offlineNoteCount = -1;
        /**
         * Notes completed in the current transfer; used with offlineNoteCount to compute progress.
         */
        public int finishCount = 0;
        /**
         * Percent of the current transfer, clamped to 100; -1 means no transfer is shown, which
         * hides the progress bar.
         */
        public int progress = -1;

        public ConnectedPenData(Pens pens, boolean isPlus) {
            this.pens = pens;
            this.isPlus = isPlus;
        }
    }

    /**
     * Real pens first in connection order, then exactly one register entry at the end;
     * getIconResId and the insert in the connection handler both depend on the register entry
     * being last.
     */
    private ArrayList<ConnectedPenData> penList = new ArrayList<>();
    /**
     * The entry behind the selected page; null only until onCreateView picks the first entry.
     */
    private ConnectedPenData currConnectedPenData = null;

    /**
     * Shared singleton from MultiPenCtrl.getInstance, used to list connected devices and request
     * offline lists and pen status.
     */
    private MultiPenCtrl multiPenCtrl;

    /**
     * Copies color_index and size from each repository row into the matching in-memory pen by
     * address, so edits made elsewhere reach this sheet; the lambda's parameter shadows the
     * penList field, so this.penList names the field.
     */
    private Observer<List<Pens>> penListObserver = penList->{
        // An empty or null emission changes nothing, leaving the in-memory values as they were.
        if(penList!=null && penList.size()>0){
            for(Pens pens : penList) {
                if(pens!=null && !TextUtils.isEmpty(pens.address)) {
                    for(ConnectedPenData connectedPenData : this.penList){
                        if(connectedPenData!=null && connectedPenData.pens!=null && !TextUtils.isEmpty(connectedPenData.pens.address)){
                            if(pens.address.equals(connectedPenData.pens.address)){
                                connectedPenData.pens.color_index = pens.color_index;
                                connectedPenData.pens.size = pens.size;
                                // Only the selected pen's radio buttons are redrawn; other pens
                                // pick up the new values when their page is selected.
                                if(currConnectedPenData !=null && currConnectedPenData.pens !=null && connectedPenData.pens.address.equals(currConnectedPenData.pens.address)){
                                    setPenColor();
                                    setPenThickness();
                                }
                                // Addresses are unique within penList, so the first match ends the
                                // inner search.
                                break;
                            }
                        }
                    }
                }
            }

        }
    };


    /**
     * Runs on the main thread for the four actions registered in onCreate, so it can touch views
     * and penList directly; each branch finds the entry by address and breaks after one match.
     */
    private BroadcastReceiver connectReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // 펜 연결 상태에 대한 broadcast 정보.
            String sppAddress = intent.getStringExtra("kr.dravevel.neonote2022.broadcast.extra.sppAddress");
            // Every action is keyed by pen address, so a broadcast without one cannot be matched
            // and is dropped.
            if (sppAddress == null) return;

            // 1. 펜 연결 상태
            if ("kr.dravevel.neonote2022.broadcast.action.connection".equals(action)) {
                // A missing status extra defaults to 4, so it follows the removal path below.
                int status = intent.getIntExtra("kr.dravevel.neonote2022.broadcast.extra.status", 4);
                // The register entry has null pens and is never matched here, so it always
                // survives removal and stays last.
                if (status == 4) {
                    for(ConnectedPenData data : penList){
                        if(data.pens!=null && data.pens.address.equals(sppAddress)) {
                            // Removing during the for-each is only allowed because the loop breaks
                            // right after; continuing would throw ConcurrentModificationException.
                            penList.remove(data);
                            if(connectedPenAdapter !=null){
                                connectedPenAdapter.notifyDataSetChanged();
                            }
                            // The pager may now show a different entry at the same index, so the
                            // selection is re-read and the panel redrawn.
                            currConnectedPenData = penList.get(connected_viewpager.getCurrentItem());
                            settingPenAttrLayout();
                            break;
                        }
                    }
                } else if (status == 5) {
                    // getPenInfo blocks for the result; if it throws, connectedPen stays null and
                    // no page is added.
                    Pens connectedPen = null;
                    try {
                        connectedPen = pensRepository.getPenInfo(sppAddress);
                    } catch (ExecutionException e) {
                        e.printStackTrace();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (connectedPen != null) {
                        // Inserting at size - 1 keeps the register entry last, e.g. [A, plus]
                        // becomes [A, B, plus].
                        penList.add(penList.size() - 1, new ConnectedPenData(connectedPen, false));
                        if(connectedPenAdapter !=null){
                            connectedPenAdapter.notifyDataSetChanged();
                        }
                        // Starts the chain for the new pen: its note-list reply later sets
                        // offlineNoteCount and requests the battery and memory status.
                        multiPenCtrl.reqOfflineDataList(sppAddress);
                        // The insert can shift which entry sits at the current index, so the
                        // selection is refreshed.
                        currConnectedPenData = penList.get(connected_viewpager.getCurrentItem());
                        settingPenAttrLayout();
                    }
                }
            // 2. 펜의 배터리, 메모리 상태에 대한 broadcast 정보.
            } else if ("kr.dravevel.neonote2022.broadcast.action.status".equals(action)) {
                // 배터리 잔량표시
                // - 배터리 잔량은 0~100 사이의 값으로 전달되며, 배터리 충전중에는 100보다 큰 값이 전달된다.
                int battery = intent.getIntExtra("kr.dravevel.neonote2022.broadcast.extra.battery", -1);

                // 메모리 사용량 표시
                int memoryUsed = intent.getIntExtra("kr.dravevel.neonote2022.broadcast.extra.mem_used", -1);

                // Stores the raw values for the pen; the adapter refresh rebuilds its page to show
                // them.
                for(ConnectedPenData data : penList){
                    if(data.pens!=null && data.pens.address.equals(sppAddress)) {
                        data.battery = battery;
                        data.used_memory = memoryUsed;
                        if(connectedPenAdapter !=null){
                            connectedPenAdapter.notifyDataSetChanged();
                        }
                        break;
                    }
                }


            // 3. 오프라인 데이터 리스트. broadcast 정보.
            } else if ("kr.dravevel.neonote2022.broadcast.action.offline_data_note_list".equals(action)) {
                // 오프라인 데이터 리스트.
                // - bookId 는 무시해도 된다.
                // - 현재 펜에 저장된 오프라인데이터 리스트를 bookId 리스트로 전달한다.
                multiPenCtrl.reqPenStatus(sppAddress);
                // The status request just above asks the pen for battery and memory, which arrive
                // later as a status broadcast; here the list's size becomes the pen's offline note
                // count.
                ArrayList<Integer> bookIdList = intent.getIntegerArrayListExtra("kr.dravevel.neonote2022.broadcast.extra.book_id_list");

                for(ConnectedPenData data : penList){
                    if(data.pens!=null && data.pens.address.equals(sppAddress)) {
                        data.offlineNoteCount = bookIdList.size();
                        if(connectedPenAdapter !=null){
                            connectedPenAdapter.notifyDataSetChanged();
                        }
                        // Only the selected pen's transfer button and bar are redrawn; other pens
                        // show their count on their own page.
                        if(currConnectedPenData.equals(data)){
                            setOfflineDataProgress();
                        }
                        break;
                    }
                }

            // 4. 오프라인 데이터 가져오기 과정에 대한 broadcast 정보.
            } else if ("kr.dravevel.neonote2022.broadcast.action.offline_data".equals(action)) {
                // These ids only feed the log line below; the handling depends on the result
                // status and progress percent.
                int section_id = intent.getIntExtra("kr.dravevel.neonote2022.broadcast.extra.section_id", -1);
                int owner_id = intent.getIntExtra("kr.dravevel.neonote2022.broadcast.extra.owner_id", -1);
                int note_id = intent.getIntExtra("kr.dravevel.neonote2022.broadcast.extra.book_id", -1);
                int status = intent.getIntExtra("kr.dravevel.neonote2022.broadcast.extra.offline_result", -1);
                int percent = intent.getIntExtra("kr.dravevel.neonote2022.broadcast.extra.offline_progress", 0);
                NLog.d("OfflineDialog section_id " + section_id + " owner_id=" + owner_id + " note_id=" + note_id+ " OffLineDATA " + percent + "status= " +status);
                // Status 49 makes no change to the counters or views.
                if(status==49){
                }else if (status == 51) {
                    // Status 51 counts one more finished note and, once every note is done, resets
                    // the counters as the comment below explains.
                    for(ConnectedPenData data : penList){
                        if(data.pens!=null && data.pens.address.equals(sppAddress)) {
                            data.finishCount += 1;
                            // Integer percent of finished notes, e.g. 1 of 3 done gives 100 / 3 =
                            // 33, and 3 of 3 gives 100.
                            data.progress = data.finishCount * 100 / data.offlineNoteCount;
                            if(data.progress > 100) data.progress= 100;
                            if(connectedPenAdapter !=null){
                                connectedPenAdapter.notifyDataSetChanged();
                            }
                            // After the last note of the pen is done, the counters go
                            // back to their unknown values. setOfflineDataProgress then hides
                            // the bar, and because offlineNoteCount is -1 the transfer button
                            // is disabled.
                            if(data.offlineNoteCount == data.finishCount){
                                data.offlineNoteCount = -1;
                                data.finishCount = 0;
                                data.progress = -1;
                            }
                            if(currConnectedPenData.equals(data)){
                                setOfflineDataProgress();
                            }
                            break;
                        }
                    }

                } else if (status == 52) {
                    // Status 52 also counts a finished note but leaves the counters in place
                    // afterwards.
                    for(ConnectedPenData data : penList){
                        if(data.pens!=null && data.pens.address.equals(sppAddress)) {
                            data.finishCount += 1;
                            // Same formula as above; with 2 of 4 finished this gives 50.
                            data.progress = data.finishCount * 100 / data.offlineNoteCount;
                            if(data.progress > 100) data.progress= 100;
                            if(connectedPenAdapter !=null){
                                connectedPenAdapter.notifyDataSetChanged();
                            }
                            if(currConnectedPenData.equals(data)){
                                setOfflineDataProgress();
                            }
                            break;
                        }
                    }

                } else {
                    // Any other status is a progress report for the note in flight, combined with
                    // the notes already finished.
                    for(ConnectedPenData data : penList){
                        if(data.pens!=null && data.pens.address.equals(sppAddress)) {
                            // Adds the in-flight note's percent to the finished ones before
                            // dividing, e.g. 1 finished of 3 with 50 percent of the next gives
                            // (100 + 50) / 3 = 50.
                            data.progress = (data.finishCount*100 + percent) / data.offlineNoteCount;
                            if(data.progress > 100) data.progress= 100;
                            if(connectedPenAdapter !=null){
                                connectedPenAdapter.notifyDataSetChanged();
                            }
                            if(currConnectedPenData.equals(data)){
                                setOfflineDataProgress();
                            }
                            break;
                        }
                    }
                }

            }
        }

    };

    /**
     * Builds the sheet with the scan listener and adds it by tag; commitAllowingStateLoss lets the
     * call succeed even after the host's state has been saved, at the cost of the transaction not
     * being kept if that state is restored.
     */
    public static PenBottomDialogFragment showDailog(FragmentManager fm, PenScanListener penScanListener){
        PenBottomDialogFragment dialog = new PenBottomDialogFragment(penScanListener);
        FragmentTransaction transaction = fm.beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isRounded", true);
        dialog.setArguments(bundle);
        // Added with a tag but no container, so it is shown as a dialog and not placed in a view.
        transaction.add(dialog, "PenBottomDialogFragment");
        transaction.commitAllowingStateLoss();
        return dialog;
    }

    /**
     * Used when the framework recreates the fragment; penScanListener then comes from onCreate's
     * fallback.
     */
    public PenBottomDialogFragment() {
    }

    /**
     * The listener lives only in this field and is not stored in the arguments, so it does not
     * survive recreation.
     */
    public PenBottomDialogFragment(PenScanListener penScanListener ) {
        this.penScanListener = penScanListener;
    }


    /**
     * Builds penList before any view exists, so onCreateView can hand it straight to the adapter.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated dialog has no listener; the host activity asks for the scan then.
        if(penScanListener == null && getActivity() instanceof PenScanListener){
            penScanListener = (PenScanListener) getActivity();
        }

        OfflineDataTransferDialogFragment.NEED_SHOW = false;

        // The same four actions handled by connectReceiver; registering here and unregistering in
        // onDestroy keeps the pair balanced over the fragment's life.
        IntentFilter filter = new IntentFilter();
        filter.addAction("kr.dravevel.neonote2022.broadcast.action.connection");
        filter.addAction("kr.dravevel.neonote2022.broadcast.action.status");
        filter.addAction("kr.dravevel.neonote2022.broadcast.action.offline_data_note_list");
        filter.addAction("kr.dravevel.neonote2022.broadcast.action.offline_data");
        getActivity().registerReceiver(connectReceiver, filter);

        pensRepository = new PensRepository(getContext());
        multiPenCtrl = MultiPenCtrl.getInstance();
        // Addresses of pens the controller currently reports as connected; they drive both the
        // one-off load below and the LiveData query.
        ArrayList<String> addressList = multiPenCtrl.getConnectedDevice();
        List<Pens> penList = null;
        try {
            // Blocking read so penList is filled before the pager is built; on exception the list
            // stays empty except for the register entry.
            penList = pensRepository.getPenListByAddressesNonLiveData(addressList);
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // If the load failed, penList holds only the register entry and the sheet opens on the
        // register page.
        if(penList!=null){
            for(Pens pen : penList){
                ConnectedPenData connectedPenData = new ConnectedPenData(pen, false);
                this.penList.add(connectedPenData);
                // Each pen's note-list reply fills its offline count and in turn asks for its
                // battery and memory.
                multiPenCtrl.reqOfflineDataList(pen.address);
            }
        }
        // Appended after all real pens so it is the last page, which getIconResId shows with the
        // plus icon.
        ConnectedPenData plusData = new ConnectedPenData(null, true);
        this.penList.add(plusData);
        // Observed with the fragment as owner, so updates stop when it is destroyed; only color
        // and size are taken from these rows.
        pensRepository.getPenListByAddresses(addressList).observe(this, penListObserver);

    }

    /**
     * Unregisters the receiver registered in onCreate, so broadcasts no longer reach this
     * fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(connectReceiver);
    }

    /**
     * Binds the theme into the layout, wires the pager, indicator and radio buttons, then selects
     * the first entry and draws its panel.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DialogPenBottomBinding binding = DataBindingUtil.inflate(inflater, R.layout.dialog_pen_bottom, container, false);
        binding.setThemeItemModel(ThemeLoader.getInstance(getContext()).getCurrentTheme());
        View view = binding.getRoot();
        txt_pen_name = view.findViewById(R.id.txt_pen_name);
        connected_viewpager = view.findViewById(R.id.connected_viewpager);
        connected_Indicator= view.findViewById(R.id.connected_Indicator);
        mIndicatorPrev = view.findViewById(R.id.indi_arrow_prev);
        mIndicatorNext = view.findViewById(R.id.indi_arrow_next);
        btn_pen_setting = view.findViewById(R.id.btn_pen_setting);
        // The sheet is dismissed before opening the detail screen; on the register page the button
        // is hidden, and the isPlus check skips it there too.
        btn_pen_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if(!currConnectedPenData.isPlus){
                    SettingPenDetailFragment.show(getActivity().getSupportFragmentManager(), currConnectedPenData.pens.address);
                }
            }
        });
        // The adapter holds the same list object as penList, so additions and removals in the
        // receiver show up after notifyDataSetChanged.
        connectedPenAdapter = new ConnectedPenAdapter(penList);
        connected_viewpager.setAdapter(connectedPenAdapter);
        // Keeps one page on each side alive; every refresh still rebuilds them because
        // getItemPosition returns POSITION_NONE.
        connected_viewpager.setOffscreenPageLimit(1);
        connected_viewpager.setCurrentItem(0);
        // Only onPageSelected acts: it moves the indicator, updates the arrows, changes the
        // selected entry and redraws the panel.
        connected_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                connected_Indicator.setCurrentItem(position);
                IndicatorHandling(position);
                // The panel below always reflects the page index, so penList order must match the
                // pager's order.
                currConnectedPenData = penList.get(position);

                settingPenAttrLayout();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        connected_Indicator = view.findViewById(R.id.connected_Indicator);
        // Lets the indicator show the last page with its own icon, supplied by getIconResId.
        connected_Indicator.setDifferentLastIcon(true);
        connected_Indicator.setViewPager(connected_viewpager);
        connected_Indicator.setCurrentItem(0);
        // Sets the arrows and dot count for the first page before any swipe happens.
        IndicatorHandling(0);

        // Refreshes the indicator too, through the adapter's override, so it counts the pages
        // present at creation.
        connectedPenAdapter.notifyDataSetChanged();

        layer_pen_attr = view.findViewById(R.id.layer_pen_attr);
        radio_color0 = view.findViewById(R.id.radio_color0);
        radio_color1 = view.findViewById(R.id.radio_color1);
        radio_color2 = view.findViewById(R.id.radio_color2);
        radio_color3 = view.findViewById(R.id.radio_color3);
        radio_color4 = view.findViewById(R.id.radio_color4);
        radio_color5 = view.findViewById(R.id.radio_color5);
        radio_color6 = view.findViewById(R.id.radio_color6);
        radio_color7 = view.findViewById(R.id.radio_color7);
        radio_color8 = view.findViewById(R.id.radio_color8);
        radio_color9 = view.findViewById(R.id.radio_color9);
        // Each color button writes its index into the in-memory pen, the repository and the
        // service profile; the ten listeners differ only in the index.
        radio_color0.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Only a change to checked acts; setPenColor unchecks the other buttons and those
                // calls reach here with false, which is ignored.
                if(currConnectedPenData !=null && b){
                    currConnectedPenData.pens.color_index=0;
                    pensRepository.updatePenColorIndex(currConnectedPenData.pens.address, 0);
                    // Unchecks every other color button, since the code keeps the buttons
                    // exclusive itself.
                    setPenColor();
                    // Saved by pen address, so each connected pen keeps its own color.
                    ServiceBindingHelper.saveProfileColorIndex(currConnectedPenData.pens.address, 0);
                }
            }
        });
        radio_color1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(currConnectedPenData !=null && b){
                    currConnectedPenData.pens.color_index=1;
                    pensRepository.updatePenColorIndex(currConnectedPenData.pens.address, 1);
                    setPenColor();
                    ServiceBindingHelper.saveProfileColorIndex(currConnectedPenData.pens.address, 1);
                }
            }
        });
        radio_color2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(currConnectedPenData !=null && b){
                    currConnectedPenData.pens.color_index=2;
                    pensRepository.updatePenColorIndex(currConnectedPenData.pens.address, 2);
                    setPenColor();
                    ServiceBindingHelper.saveProfileColorIndex(currConnectedPenData.pens.address, 2);
                }
            }
        });
        radio_color3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(currConnectedPenData !=null && b){
                    currConnectedPenData.pens.color_index=3;
                    pensRepository.updatePenColorIndex(currConnectedPenData.pens.address, 3);
                    setPenColor();
                    ServiceBindingHelper.saveProfileColorIndex(currConnectedPenData.pens.address, 3);
                }
            }
        });
        radio_color4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(currConnectedPenData !=null && b){
                    currConnectedPenData.pens.color_index=4;
                    pensRepository.updatePenColorIndex(currConnectedPenData.pens.address, 4);
                    setPenColor();
                    ServiceBindingHelper.saveProfileColorIndex(currConnectedPenData.pens.address, 4);
                }
            }
        });
        radio_color5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(currConnectedPenData !=null && b){
                    currConnectedPenData.pens.color_index=5;
                    pensRepository.updatePenColorIndex(currConnectedPenData.pens.address, 5);
                    setPenColor();
                    ServiceBindingHelper.saveProfileColorIndex(currConnectedPenData.pens.address, 5);
                }
            }
        });
        radio_color6.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(currConnectedPenData !=null && b){
                    currConnectedPenData.pens.color_index=6;
                    pensRepository.updatePenColorIndex(currConnectedPenData.pens.address, 6);
                    setPenColor();
                    ServiceBindingHelper.saveProfileColorIndex(currConnectedPenData.pens.address, 6);
                }
            }
        });
        radio_color7.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(currConnectedPenData !=null && b){
                    currConnectedPenData.pens.color_index=7;
                    pensRepository.updatePenColorIndex(currConnectedPenData.pens.address, 7);
                    setPenColor();
                    ServiceBindingHelper.saveProfileColorIndex(currConnectedPenData.pens.address, 7);
                }
            }
        });
        radio_color8.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(currConnectedPenData !=null && b){
                    currConnectedPenData.pens.color_index=8;
                    pensRepository.updatePenColorIndex(currConnectedPenData.pens.address, 8);
                    setPenColor();
                    ServiceBindingHelper.saveProfileColorIndex(currConnectedPenData.pens.address, 8);
                }
            }
        });
        radio_color9.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(currConnectedPenData !=null && b){
                    currConnectedPenData.pens.color_index=9;
                    pensRepository.updatePenColorIndex(currConnectedPenData.pens.address, 9);
                    setPenColor();
                    ServiceBindingHelper.saveProfileColorIndex(currConnectedPenData.pens.address, 9);
                }
            }
        });
        // Order matters: slot i must hold the button that writes index i, because setPenColor
        // checks by slot.
        colorButton = new RadioButton[10];
        colorButton[0] = radio_color0;
        colorButton[1] = radio_color1;
        colorButton[2] = radio_color2;
        colorButton[3] = radio_color3;
        colorButton[4] = radio_color4;
        colorButton[5] = radio_color5;
        colorButton[6] = radio_color6;
        colorButton[7] = radio_color7;
        colorButton[8] = radio_color8;
        colorButton[9] = radio_color9;

        radio_thickness0 = view.findViewById(R.id.radio_thickness0);
        radio_thickness1 = view.findViewById(R.id.radio_thickness1);
        radio_thickness2 = view.findViewById(R.id.radio_thickness2);
        radio_thickness3 = view.findViewById(R.id.radio_thickness3);
        radio_thickness4 = view.findViewById(R.id.radio_thickness4);
        // Same pattern as the color buttons, for size 0 to 4, with setPenThickness keeping one
        // button checked.
        radio_thickness0.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(currConnectedPenData !=null && b){
                    currConnectedPenData.pens.size=0;
                    pensRepository.updatePenSize(currConnectedPenData.pens.address, 0);
                    setPenThickness();
                    ServiceBindingHelper.saveProfilePenStrokeThicknessLevel(currConnectedPenData.pens.address, 0);
                }
            }
        });
        radio_thickness1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(currConnectedPenData !=null && b){
                    currConnectedPenData.pens.size=1;
                    pensRepository.updatePenSize(currConnectedPenData.pens.address, 1);
                    setPenThickness();
                    ServiceBindingHelper.saveProfilePenStrokeThicknessLevel(currConnectedPenData.pens.address, 1);
                }
            }
        });
        radio_thickness2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(currConnectedPenData !=null && b){
                    currConnectedPenData.pens.size=2;
                    pensRepository.updatePenSize(currConnectedPenData.pens.address, 2);
                    setPenThickness();
                    ServiceBindingHelper.saveProfilePenStrokeThicknessLevel(currConnectedPenData.pens.address, 2);
                }
            }
        });
        radio_thickness3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(currConnectedPenData !=null && b){
                    currConnectedPenData.pens.size=3;
                    pensRepository.updatePenSize(currConnectedPenData.pens.address, 3);
                    setPenThickness();
                    ServiceBindingHelper.saveProfilePenStrokeThicknessLevel(currConnectedPenData.pens.address, 3);
                }
            }
        });
        radio_thickness4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(currConnectedPenData !=null && b){
                    currConnectedPenData.pens.size=4;
                    pensRepository.updatePenSize(currConnectedPenData.pens.address, 4);
                    setPenThickness();
                    ServiceBindingHelper.saveProfilePenStrokeThicknessLevel(currConnectedPenData.pens.address, 4);
                }
            }
        });
        // Slot i must match the listener that writes size i, as setPenThickness checks by slot.
        thicknessButton = new RadioButton[5];
        thicknessButton[0] = radio_thickness0;
        thicknessButton[1] = radio_thickness1;
        thicknessButton[2] = radio_thickness2;
        thicknessButton[3] = radio_thickness3;
        thicknessButton[4] = radio_thickness4;
        progress_offline = view.findViewById(R.id.progress_offline);
        txt_offline = view.findViewById(R.id.txt_offline);
        // Opens the offline transfer dialog and closes this sheet; setOfflineDataProgress decides
        // when the button is enabled.
        txt_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OfflineDataTransferDialogFragment.showDailog(getFragmentManager());
                dismiss();
            }
        });
        layer_pen_register = view.findViewById(R.id.layer_pen_register);
        register_pen = view.findViewById(R.id.register_pen);
        // Dismisses first, then asks the host to scan, if a listener is known.
        register_pen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if(penScanListener != null){
                    penScanListener.onReqPenScan();
                }
            }
        });

        // Always true, as onCreate adds the register entry; selects the first page's entry and
        // draws its panel.
        if(penList.size()>0){
            currConnectedPenData = penList.get(0);
            settingPenAttrLayout();
        }

        return view;
    }

    /**
     * Chooses between the pen panel and the register panel for currConnectedPenData; both layers
     * are switched with INVISIBLE so the sheet keeps its height when the page changes.
     */
    private void settingPenAttrLayout() {
        if(currConnectedPenData.isPlus) {
            txt_pen_name.setText(getText(R.string.connected_add_pen_title));
            // The register page has no Pens, so the color, thickness and progress helpers must not
            // run for it.
            layer_pen_attr.setVisibility(View.INVISIBLE);
            layer_pen_register.setVisibility(View.VISIBLE);
            btn_pen_setting.setVisibility(View.GONE);
        }else{
            txt_pen_name.setText(currConnectedPenData.pens.name);
            layer_pen_attr.setVisibility(View.VISIBLE);
            layer_pen_register.setVisibility(View.INVISIBLE);
            btn_pen_setting.setVisibility(View.VISIBLE);
            setPenColor();
            setPenThickness();
            setOfflineDataProgress();
        }
    }

    /**
     * Checks the button at color_index and unchecks the rest; an index outside 0 to 9 leaves all
     * ten unchecked.
     */
    private void setPenColor() {
        for(int i=0;i<10;i++){
            // currConnectedPenData must be a real pen here; callers reach this only after checking
            // isPlus or from a listener on the pen panel.
            if(i==currConnectedPenData.pens.color_index){
                colorButton[i].setChecked(true);
            }else{
                colorButton[i].setChecked(false);
            }
        }
    }

    /**
     * Same loop over the five thickness buttons, keyed by pens.size.
     */
    private void setPenThickness() {
        for(int i=0;i<5;i++){
            if(i==currConnectedPenData.pens.size){
                thicknessButton[i].setChecked(true);
            }else{
                thicknessButton[i].setChecked(false);
            }
        }
    }

    /**
     * Progress of 0 or more means a transfer is shown: the bar is visible and the button is drawn
     * plainly; otherwise the bar is hidden and the themed button is enabled only when notes are
     * waiting.
     */
    private void setOfflineDataProgress() {
        // After a transfer completes, status 51 resets progress to -1, which moves the view to the
        // else branch.
        if(currConnectedPenData.progress >=0){
            progress_offline.setVisibility(View.VISIBLE);
            progress_offline.setProgress(currConnectedPenData.progress);
            txt_offline.setTextColor(getResources().getColor(R.color.com_F1));
            txt_offline.setClickable(true);
            txt_offline.setBackgroundColor(Color.TRANSPARENT);
        }else{
            progress_offline.setVisibility(View.GONE);
            // Restores the themed rounded background that the transfer branch replaced with a
            // transparent one.
            DataBindingAdapter.setRoundedSelector(txt_offline, ThemeLoader.getInstance(getActivity()).getCurrentTheme().getP1());
            txt_offline.setTextColor(getResources().getColor(R.color.com_bg2));
            // offlineNoteCount of -1 (not reported) or 0 both disable the button; e.g. 3 waiting
            // notes enable it.
            if(currConnectedPenData.offlineNoteCount>0){
                txt_offline.setEnabled(true);
            }else{
                txt_offline.setEnabled(false);
            }
        }
    }

    /**
     * Pages are shown in groups of ten dots: with at most ten pages both arrows are hidden,
     * otherwise the arrows and the dot count depend on which group holds the position.
     */
    private void IndicatorHandling(int position){

        int maxCount = connectedPenAdapter.getCount();
        // Ten or fewer pages fit one group, so no arrows are needed, e.g. 4 pens plus the register
        // entry gives 5.
        if(maxCount < 11){
            mIndicatorPrev.setVisibility(View.INVISIBLE);
            mIndicatorNext.setVisibility(View.INVISIBLE);
        }else if(maxCount - position <= 10 && (maxCount - 1)/10 == position/10){
            // Dots for the last group are the remainder, e.g. 23 % 10 = 3; an exact multiple such
            // as 20 gives 0, which becomes a full group of 10.
            int count = maxCount % 10;
            if(count == 0) count = 10;
            connected_Indicator.setIndicatorsWithCount(count);
            mIndicatorPrev.setVisibility(View.VISIBLE);
            mIndicatorNext.setVisibility(View.INVISIBLE);
        }else if(position < 10){
            connected_Indicator.setIndicatorsWithCount(10);
            mIndicatorPrev.setVisibility(View.INVISIBLE);
            mIndicatorNext.setVisibility(View.VISIBLE);
        }else{
            connected_Indicator.setIndicatorsWithCount(10);
            mIndicatorPrev.setVisibility(View.VISIBLE);
            mIndicatorNext.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Builds one page per entry and supplies the indicator's icons; pages are rebuilt on every
     * refresh so broadcast values appear at once.
     */
    class ConnectedPenAdapter extends PagerAdapter implements IconPagerAdapter {

        private ArrayList<ConnectedPenData> dataList;
        /**
         * Keeps the list it is given as its data and fixes the image options once for all pages.
         */
        public ConnectedPenAdapter(ArrayList<ConnectedPenData> dataList) {
            this.dataList = dataList;

            //Setting up Image downloading option
            options = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .showImageOnLoading(R.drawable.img_noconnect)
                    .build();
        }

        /**
         * Keeps the page indicator's count in step with the pager on every refresh.
         */
        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
            // Uses the connected_Indicator field, so the adapter must not refresh before
            // onCreateView has bound it.
            connected_Indicator.notifyDataSetChanged();
        }

        /**
         * Inflates a fresh page each time; the register entry shows only the register image, while
         * a pen shows battery, memory and its picture.
         */
        @Override public Object instantiateItem(ViewGroup container, int position) {
            View view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_connected_pen, container, false);
            LinearLayout layer_pen = view.findViewById(R.id.layer_pen);
            ImageView img_register_pen = view.findViewById(R.id.img_register_pen);
            ImageView img_pen = view.findViewById(R.id.img_pen);
            TextView txt_mem_info = view.findViewById(R.id.txt_mem_info);
            TextView txt_mem = view.findViewById(R.id.txt_mem);
            TextView txt_battery = view.findViewById(R.id.txt_battery);
            ProgressBar progress_mem = view.findViewById(R.id.progress_mem);
            ProgressBar progress_battery = view.findViewById(R.id.progress_battery);

            // Only the register entry has isPlus true, and it is the last page.
            boolean isPlus = dataList.get(position).isPlus;
            if(isPlus){
                layer_pen.setVisibility(View.GONE);
                img_register_pen.setVisibility(View.VISIBLE);
            }else{
                layer_pen.setVisibility(View.VISIBLE);
                img_register_pen.setVisibility(View.GONE);
                // A charging pen shows the charging text and a full bar instead of the raw value.
                if(dataList.get(position).battery>100){
                    txt_battery.setText(getString(R.string.setting_pen_battery_charging));
                    progress_battery.setProgress(100);
                }else{
                    txt_battery.setText(dataList.get(position).battery +" %");
                    progress_battery.setProgress(dataList.get(position).battery);
                }
                // used_memory starts at -1 and stays there until the pen reports it, so this case
                // means the memory value has not arrived yet.
                if(dataList.get(position).used_memory ==-1){
                    txt_mem_info.setText(R.string.connected_pen_memory_calculating);
                    txt_mem.setText("");
                    progress_mem.setProgress(0);
                }else if(dataList.get(position).used_memory >-1 && dataList.get(position).offlineNoteCount ==0){
                    txt_mem_info.setText(R.string.connected_pen_memory);
                    txt_mem.setText("100 %");
                    progress_mem.setProgress(100);
                }else{
                    txt_mem_info.setText(R.string.connected_pen_memory);
                    // Shows the free share, e.g. used_memory 30 gives 70 %.
                    txt_mem.setText((100 - dataList.get(position).used_memory) +" %");
                    progress_mem.setProgress((100 - dataList.get(position).used_memory));
                }
                // The sub name and the color code make up the picture's path, each part passed
                // through Uri.encode so characters such as spaces or slashes stay within one path
                // segment.
                String pen_sub_name = ServiceBindingHelper.getConnectedDeviceSubName(dataList.get(position).pens.address);
                // penList and dataList refer to the same list here. A colorCode of 0 or less
                // selects the default image.
                String imgUrl = "https://pendata.example/pen/" + Uri.encode(pen_sub_name) + "/" + Uri.encode(pen_sub_name + "_" + (penList.get(position).pens.colorCode>0?penList.get(position).pens.colorCode:"default") + ".png");
                // The loading image from options shows until the download or cached copy is ready.
                ImageLoaderUtils.displayImage(ImageLoader.getInstance(), imgUrl, img_pen, options);
            }
            container.addView(view);
            return view;
        }

        /**
         * The last index is always the register entry, so it gets the plus icon and every pen gets
         * the normal one.
         */
        @Override
        public int getIconResId(int index) {
            if (index == dataList.size() - 1) {
                return R.drawable.indi_plus;
            } else {
                return R.drawable.indi_normal;
            }
        }

        /**
         * Counts the register entry too, so a single pen gives 2 pages.
         */
        @Override public int getCount() {
            return dataList.size();
        }


        /**
         * Returns null for positions at or past the end rather than throwing.
         */
        public ConnectedPenData getItem(int position) {
            if(position>=dataList.size()){
                return null;
            }
            return dataList.get(position);
        }

        /**
         * Pages are the inflated views themselves, so removing the object removes the page.
         */
        @Override public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        /**
         * instantiateItem returns the page view as its key, so identity is the whole test.
         */
        @Override public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * POSITION_NONE marks every page as changed, so notifyDataSetChanged destroys and rebuilds
         * them all with the latest counters.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        /**
         * Caches in memory and on disk and shows the no-connection image while loading; set once
         * in the constructor.
         */
        DisplayImageOptions options;

    }


}
