/*
 * Lists the voice-memo recordings for a page (or with a page id of -1 when none was passed) in
 * month sections, and handles sharing, renaming and deleting them. A view-model LiveData feeds the
 * observer, which rebuilds the section headers and the adapter data from the same list and
 * switches between the list and the empty layout. Selecting items in the sectioned adapter drives
 * a bottom tab bar (cancel, share, delete). Per-item choices arrive from a rounded bottom sheet as
 * BOTTOM_MENU ordinals. Deletes go through the repository after a confirm dialog, and shares go to
 * ShareAsyncTaskFactory.
 */
package kr.dravevel.neonote2022.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.adapter.RecordingAdapter;
import kr.dravevel.neonote2022.adapter.SectionedRecordingRecyclerViewAdapter;
import kr.dravevel.neonote2022.adapter.model.Section;
import kr.dravevel.neonote2022.ctrl.ShareAsyncTaskFactory;
import kr.dravevel.neonote2022.dialog.BottomSheetData;
import kr.dravevel.neonote2022.dialog.CommonDialog;
import kr.dravevel.neonote2022.dialog.MenuRoundedBottomSheetDialogFragment;
import kr.dravevel.neonote2022.dialog.RenameDialog;
import kr.dravevel.neonote2022.repository.VoiceMemoRepository;
import kr.dravevel.neonote2022.room.data.VoiceMemoWithPageCount;
import kr.dravevel.neonote2022.room.entity.VoiceMemo;
import kr.dravevel.neonote2022.util.CommonUtils;
import kr.dravevel.neonote2022.util.Constants;
import kr.dravevel.neonote2022.util.PrefHelper;
import kr.dravevel.neonote2022.viewmodel.RecordingViewModel;
import kr.dravevel.neonote2022.widget.GridSpacingItemDecoration;
import kr.dravevel.sdk.util.NLog;

public class RecordingListActivity extends BaseActivity implements MenuRoundedBottomSheetDialogFragment.OnSelectRoundedBottomSheetListener,
                                                                    BaseActivity.OnSelectBottomPageMenuListener,
                                                                    SectionedRecordingRecyclerViewAdapter.ChangeSelectListener {

    private RecyclerView mRecyclerView;

    private RecordingAdapter recordingAdapter;

    private SectionedRecordingRecyclerViewAdapter mSectionedAdapter;

    /**
     * Stays -1 when the launch intent has no "intent.page_id" extra; the value is passed unchanged
     * to the view model's list query.
     */
    private long pageId = -1L;

    private VoiceMemoRepository voiceMemoRepository;


    private ConstraintLayout layout_empty;

    private RecordingViewModel recordingViewModel;

    public static void startRecordingListActivity(Context context, boolean isNewTask) {
        Intent intent = new Intent(context, RecordingListActivity.class);
        if(isNewTask) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        NLog.d("PageListActivity startRecordingListActivity ");
    }

    /**
     * The extra key must match the one read in onCreate, or the list is queried with -1.
     */
    public static void startRecordingListActivity(Context context, long page_id, boolean isNewTask)
    {
        Intent intent = new Intent(context, RecordingListActivity.class);
        intent.putExtra("intent.page_id", page_id);
        if(isNewTask) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);

        NLog.d("PageListActivity startRecordingListActivity with pageID : " + page_id);
    }

    /**
     * Each emission replaces the item data and the section headers built from the same list, so
     * section start indexes line up with item positions. An empty list still yields one dummy
     * bottom section and shows the empty layout instead of the list.
     */
    private final Observer<List<VoiceMemoWithPageCount>> observerVoiceMemoList = new Observer<List<VoiceMemoWithPageCount>>() {

        @Override
        public void onChanged(final List<VoiceMemoWithPageCount> voiceMemos) {
        ArrayList<Section> sections= parseSection(voiceMemos);
        // Sized exactly, so toArray fills this array instead of allocating a new one.
        Section[] dummy = new Section[sections.size()];
        recordingAdapter.setData(voiceMemos);
        mSectionedAdapter.setSections(sections.toArray(dummy));
        if(voiceMemos.size() == 0)
        {
            layout_empty.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }else{
            layout_empty.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is chosen before the private findViewById() calls setContentView, so the
        // layout inflates with it.
        if(PrefHelper.getInstance(this).getThemeDarkMode()){
            setTheme(R.style.Theme_Dark);
        }else{
            setTheme(R.style.Theme_White);
        }
        voiceMemoRepository = new VoiceMemoRepository(this);

        pageId = getIntent().getLongExtra("intent.page_id", -1L);

        // This is the private no-argument setup method, not the view lookup; it needs pageId
        // already read, because it starts observing the list for that id.
        findViewById();
    }

    private void findViewById()
    {
        setContentView(R.layout.activity_recordinglist);

        layout_empty = (ConstraintLayout) findViewById(R.id.layout_empty);

        findViewById(R.id.btn_back).setOnClickListener(view -> {
            finish();
        });

        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        mRecyclerView.setHasFixedSize(true);

        // With the one-column GridLayoutManager below, recordings show as a single vertical list.
        GridSpacingItemDecoration decoration = new GridSpacingItemDecoration(1, 0, true);

        mRecyclerView.addItemDecoration(decoration);

        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 1);
        mRecyclerView.setLayoutManager(layoutManager);


        //section recyclerview adapter
        recordingAdapter = new RecordingAdapter(this, getSupportFragmentManager(), this);
        mSectionedAdapter = new SectionedRecordingRecyclerViewAdapter(this,mRecyclerView, recordingAdapter, this);
        mRecyclerView.setAdapter(mSectionedAdapter);

        recordingViewModel = ViewModelProviders.of(this).get(RecordingViewModel.class);
        // The observer is bound to this activity's lifecycle, so updates stop when it is
        // destroyed.
        recordingViewModel.getVoiceMemoListLiveData(pageId).observe(this, observerVoiceMemoList);
        settingFindViewMultiSelectMenu();

    }

    /**
     * Groups consecutive items by the year-month of their end_time, so only adjacent items share a
     * section, and the list is expected to arrive already ordered. Example: months A, A, B give
     * (0, A, FIRST), (2, B, SECOND), then (3, "", DUMMY_BOTTOM).
     */
    private ArrayList<Section> parseSection(Object obj)
    {
        List<VoiceMemoWithPageCount> list  = (List) obj;

        SimpleDateFormat format;
        String skeleton = "yyyy-MM";
        // The skeleton is turned into the device locale's own field order and separators, so the
        // header text differs by locale.
        String pattern = DateFormat.getBestDateTimePattern(Locale.getDefault(), skeleton);
        format = new SimpleDateFormat(pattern);

        ArrayList<Section> sections= new ArrayList<>();
        String lastDay = "";
        for(int i=0 ;i < list.size(); i++ )
        {
            VoiceMemo itemOne = list.get(i).voiceMemo;
            String day = format.format(new Date(itemOne.end_time));
            // a new section starts whenever the year-month changes
            if(!lastDay.equals(day))
            {
                if(i==0)
                    sections.add(new Section(i, day, SectionedRecordingRecyclerViewAdapter.SECTION_TYPE_FIRST));
                else
                    sections.add(new Section(i, day, SectionedRecordingRecyclerViewAdapter.SECTION_TYPE_SECOND));
                NLog.d("Day= " + day + ",index=" + i);
                lastDay = day;
            }
        }
        // A bottom dummy section at index list.size() is always appended, even for an empty list,
        // where it sits at index 0.
        sections.add(new Section(list.size(),"", SectionedRecordingRecyclerViewAdapter.SECTION_TYPE_DUMMY_BOTTOM));
        return sections;
    }

    /**
     * The ordinals serve as menu ids, both when building the bottom sheets and when matching the
     * chosen index, so both sides stay in step if constants are reordered.
     */
    public enum BOTTOM_MENU{
        RECORD_SHARE, RECORD_NAME, RECORD_DEL, SHARE_M4A, SHARE_MP4
    }

    /**
     * With exactly one selected item the cancel/share/delete bar is shown, and with none, select
     * mode ends and the bar is hidden. With two or more the bar is left as it was, while the count
     * text is refreshed in every case.
     */
    @Override
    public void onChangeSelect(ArrayList<VoiceMemoWithPageCount> selectedItems) {

        if(selectedItems.size()==1) {
            ArrayList<BottomTabMenu> bottomMenu = new ArrayList<>();
                bottomMenu.add(BottomTabMenu.CANCEL);
                bottomMenu.add(BottomTabMenu.SHARE);
                bottomMenu.add(BottomTabMenu.DEL);
            setPageSettingView(this, bottomMenu);
        }else if(selectedItems.size() == 0)
        {
            mSectionedAdapter.setSelectMode(false);
            setPageSettingViewInvisible();
        }

        // multi_select_menu_container is prepared by settingFindViewMultiSelectMenu in the setup
        // method.
        TextView txtSelectedCount = (TextView) multi_select_menu_container.findViewById(R.id.selected_count);
        txtSelectedCount.setText( String.format(getString(R.string.recording_count), selectedItems.size()));
    }

    @Override
    public void onSelectRoundedBottomSheetMenu(int menuIndex, Object obj) {
        NLog.d("onSelectRoundedBottomSheetMenu enumIndex="+menuIndex);
        if(menuIndex == BOTTOM_MENU.RECORD_SHARE.ordinal()) {
            showShareBottomSheet(obj);
        }else if(menuIndex == BOTTOM_MENU.RECORD_NAME.ordinal()) {
            showNameChangeDialog(obj);
        }else if(menuIndex == BOTTOM_MENU.RECORD_DEL.ordinal()) {
            // The sync-specific warning is used only when a user is signed in and sync is enabled
            // for that user's uid; otherwise the plain confirm text is shown.
            boolean showSyncConfirmMsg = false;

            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
            if (null != user) {
                if (PrefHelper.getInstance(this).getSyncEnable(user.getUid())) {
                    showSyncConfirmMsg = true;
                }
            }

            CommonDialog.showDlg(getSupportFragmentManager(),
                    showSyncConfirmMsg? getString(R.string.sync_delete_audio_confirm):getString(R.string.CF_009), getString(R.string.ok), v -> {
                        voiceMemoRepository.delete((VoiceMemo) obj);
                        CommonUtils.showToast(this, R.string.TS_023);
                    }, getString(R.string.cancel), null);
        }
        else if(menuIndex == BOTTOM_MENU.SHARE_M4A.ordinal()) {
            // A one-element id array reuses the same share path as the multi-select share.
            long voiceIds[] = {((VoiceMemo)obj).id};

            audioShareTask(voiceIds);
        }
        else if(menuIndex == BOTTOM_MENU.SHARE_MP4.ordinal()) {
            long voiceIds[] = {((VoiceMemo)obj).id};

            mediaShareTask(voiceIds);
        }
    }

    private void showShareBottomSheet(Object obj)
    {
        ArrayList<BottomSheetData> dataList = new ArrayList<>();

        dataList.add(new BottomSheetData(R.drawable.ic_audio_popup, getString(R.string.bottom_menu_recording_share_m4a), BOTTOM_MENU.SHARE_M4A.ordinal()));
        dataList.add(new BottomSheetData(R.drawable.ic_vedio_popup, getString(R.string.bottom_menu_recording_share_mp4), BOTTOM_MENU.SHARE_MP4.ordinal()));

        showBottomSheet(dataList, obj);
    }

    /**
     * commitAllowingStateLoss lets the sheet be added even after state is saved, at the cost that
     * the transaction may be lost if the activity is restored.
     */
    private void showBottomSheet(ArrayList<BottomSheetData> list, Object object)
    {
        MenuRoundedBottomSheetDialogFragment roundedSheetFragment = new MenuRoundedBottomSheetDialogFragment();
        roundedSheetFragment.setType(object, this, list);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isRounded", true);
        roundedSheetFragment.setArguments(bundle);
        FragmentTransaction mFragTransaction = getSupportFragmentManager().beginTransaction();
        mFragTransaction.add(roundedSheetFragment, "MenuRoundedBottomSheetDialogFragment");
        mFragTransaction.commitAllowingStateLoss();
    }

    /**
     * Handles the multi-select bottom bar; cancel and a confirmed delete both leave select mode
     * and hide the bar.
     */
    @Override
    public void onSelectMenu(BottomTabMenu selectedMenu) {
        NLog.d("onSelectMenu menu=" + selectedMenu.name());
        switch (selectedMenu) {
            case CANCEL:
                mSectionedAdapter.setSelectMode(false);
                setPageSettingViewInvisible();
                break;
            case DEL:
            {
                boolean showSyncConfirmMsg = false;

                FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
                if (null != user) {
                    if (PrefHelper.getInstance(this).getSyncEnable(user.getUid())) {
                        showSyncConfirmMsg = true;
                    }
                }

                CommonDialog.showDlg(getSupportFragmentManager(),
                        showSyncConfirmMsg ? getString(R.string.sync_delete_audio_confirm) :getString(R.string.CF_009), getString(R.string.ok), v -> {
                            // The selection is read when the user confirms, not when the dialog
                            // opens.
                            for (VoiceMemoWithPageCount item : (ArrayList<VoiceMemoWithPageCount>) recordingAdapter.getSelectedItems()) {
                                voiceMemoRepository.delete(item.voiceMemo);
                            }
                            CommonUtils.showToast(this, R.string.TS_023);
                            mSectionedAdapter.setSelectMode(false);

                            setPageSettingViewInvisible();
                        }, getString(R.string.cancel), null);

            }
                break;
            case SHARE:
                // Share from the bottom bar always sends M4A audio, with ids in the order the
                // adapter returns the selection.
                ArrayList<VoiceMemoWithPageCount> voiceItem = (ArrayList) recordingAdapter.getSelectedItems();

                long voiceIds[] = new long[voiceItem.size()];
                int idx =0;
                for (VoiceMemoWithPageCount item : voiceItem)
                {
                    voiceIds[idx] = item.voiceMemo.id;
                    idx++;
                }

                audioShareTask(voiceIds);

                break;
            default:
                break;
        }

        NLog.d("onSelectMenu = " + selectedMenu.toString());
    }
    private void audioShareTask(long voiceIds[])
    {
        // M4A shares go through the page share task, while MP4 uses the separate record share task
        // below.
        ShareAsyncTaskFactory.executePageShareTask(this, Constants.Share.TYPE.SHARE_M4A.getValue(), voiceIds, null, -1);
    }

    private void mediaShareTask(long voiceIds[])
    {
        ShareAsyncTaskFactory.executeRecordShareAsyncTask(this, Constants.Share.TYPE.SHARE_RECORD_MP4.getValue(), voiceIds, -1);
    }
    private void showNameChangeDialog(Object obj)
    {
        RenameDialog.showDlg(getSupportFragmentManager(), obj);
    }

}
