/*
 * Shows and edits the settings of one registered pen, chosen by the address passed to show().
 * onCreateView builds a PenItemModel in an activity-scoped SettingPenDetailViewModel and binds it
 * to the layout. Switches, dialogs and the two grid adapters write changes through the view model,
 * PrefHelper, ServiceBindingHelper or MultiPenCtrl. Results come back as broadcasts to
 * mReceiverPenStatus, which updates the same model or rolls it back on failure. A Room LiveData
 * observer copies changes made elsewhere into the model. onResume asks the pen for its status, so
 * the screen refreshes each time it becomes visible.
 */
package kr.dravevel.neonote2022.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.NumberPicker;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

import kr.dravevel.neonote2022.NeoNoteApplication;
import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.app.SettingForceModifyActivity;
import kr.dravevel.neonote2022.databinding.FragmentSettingPenDetailBinding;
import kr.dravevel.neonote2022.databinding.ItemSettingPenColorBinding;
import kr.dravevel.neonote2022.databinding.ItemSettingPenThicknessBinding;
import kr.dravevel.neonote2022.dialog.CommonDialog;
import kr.dravevel.neonote2022.dialog.NumberPickerDialog;
import kr.dravevel.neonote2022.dialog.PasswordDialogFragment;
import kr.dravevel.neonote2022.dialog.RenameDialog;
import kr.dravevel.neonote2022.model.PenItemModel;
import kr.dravevel.neonote2022.policy.Policy;
import kr.dravevel.neonote2022.policy.PolicyChecker;
import kr.dravevel.neonote2022.room.entity.Pens;
import kr.dravevel.neonote2022.util.CommonUtils;
import kr.dravevel.neonote2022.util.PrefHelper;
import kr.dravevel.neonote2022.util.ServiceBindingHelper;
import kr.dravevel.neonote2022.util.ThemeLoader;
import kr.dravevel.neonote2022.viewmodel.SettingPenDetailViewModel;
import kr.dravevel.neonote2022.widget.GridSpacingItemDecoration;
import kr.dravevel.neonote2022.widget.LetterInputFilter;
import kr.dravevel.sdk.pen.MultiPenCtrl;
import kr.dravevel.sdk.pen.bluetooth.lib.ProtocolNotSupportedException;

/**
 * Also acts as the NumberPicker listener for the auto power-off dialog, so picker changes arrive
 * in onValueChange.
 */
public class SettingPenDetailFragment extends Fragment implements NumberPicker.OnValueChangeListener {
    /**
     * Data binding for the whole screen, created in onCreateView. The receiver and the observer
     * also use it.
     */
    private FragmentSettingPenDetailBinding mBinding;
    private ColorListAdapter colorListAdapter;
    private ThicknessListAdapter thicknessListAdapter;
    private SettingPenDetailViewModel settingPenDetailViewModel;
    /**
     * Kept so the receiver can dismiss the auto-off picker when the pen disconnects. It is null
     * until the auto-off row is first tapped.
     */
    private NumberPickerDialog numberPickerDialog;
    /**
     * power off 값 보정을 위한 이전 저장값
     */
    private int mPreTime;

    /**
     * Echo mode value before the last toggle. The receiver restores it when the pen reports that
     * the performance change failed.
     */
    private boolean mPrevEchoMode;

    /**
     * Feature policy for this pen's bt_id, or a default Policy when none exists. It decides
     * whether the auto power and beep rows may appear.
     */
    private Policy policy;

    /**
     * Handles every pen broadcast registered in onCreate. Actions carrying this pen's address are
     * handled in the first block; broadcasts with another or no address fall through to the
     * system-info and performance branches.
     */
    private BroadcastReceiver mReceiverPenStatus = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String sppAddress = intent.getStringExtra("kr.dravevel.neonote2022.broadcast.extra.sppAddress");
            // Filters to broadcasts about the pen shown here. A broadcast with an empty or null
            // address skips this block entirely.
            if (!TextUtils.isEmpty(sppAddress) && sppAddress.equals(settingPenDetailViewModel.getPenItemModel().getAddress())) {
                if ("kr.dravevel.neonote2022.broadcast.action.connection".equals(action)) {
                    int connect = intent.getIntExtra("kr.dravevel.neonote2022.broadcast.extra.status", 4);
                    // The code treats only status 5 as connected; any other value, including the
                    // default 4 when the extra is missing, counts as disconnected.
                    boolean bConnected = connect == 5;
                    settingPenDetailViewModel.getPenItemModel().setConnected(bConnected);
                    // The auto power and beep rows need both a live connection and policy
                    // permission, the same rule onCreateView applies at startup.
                    mBinding.autoPowerLayout.setVisibility(bConnected && policy.getAutoPowerOn() ? View.VISIBLE : View.GONE);
                    mBinding.beepLayout.setVisibility(bConnected && policy.getPenSound() ? View.VISIBLE : View.GONE);
                    if (connect != 5) {
                        // 연결 해지 되면
                        if (numberPickerDialog != null && numberPickerDialog.isAdded()) {
                            // Closes the auto-off picker on disconnect, so the user cannot send a
                            // new shutdown time to a pen that is gone.
                            numberPickerDialog.dismiss();
                        }
                    }

                } else if ("kr.dravevel.neonote2022.broadcast.action.status".equals(action)) {
                    // DEVICE STATUS
                    updatePenStatusUI(intent);
                } else if ("kr.dravevel.neonote2022.broadcast.action.autopower_onoff_result".equals(action)) {

                    // A missing status extra defaults to 19, the same value that triggers the
                    // error dialog below.
                    int status = intent.getIntExtra("kr.dravevel.neonote2022.broadcast.extra.status", 19);

                    if (status == 19) {
                        CommonDialog.showDlg(getFragmentManager(),
                                getString(R.string.AL_005),
                                getString(R.string.ok), null);
                    }
                } else if ("kr.dravevel.neonote2022.broadcast.action.auto_shutdown_time_result".equals(action)) {
                    // Result of a shutdown time change sent from onValueChange, which already
                    // stored the new minutes in preferences.
                    boolean status = intent.getBooleanExtra("kr.dravevel.neonote2022.broadcast.extra.status", false);
                    if (status) {
                        // On success, the newly stored value becomes the rollback point for the
                        // next change, and a status request refreshes the screen from the pen.
                        mPreTime = PrefHelper.getInstance(context).getAutoPowerOff(sppAddress);
                        ServiceBindingHelper.reqPenStatus(sppAddress);
                        CommonUtils.showToast(getActivity(), R.string.TS_022);
                    } else {
                        // On failure, both preferences and the model go back to the value saved
                        // before the change. For example, a failed change from 10 to 30 restores
                        // 10.
                        PrefHelper.getInstance(context).setAutoPowerOff(settingPenDetailViewModel.getPenItemModel().getAddress(), mPreTime);
                        settingPenDetailViewModel.getPenItemModel().setAutoPowerOffTime(mPreTime);
                        CommonDialog.showDlg(getFragmentManager(),
                                getString(R.string.AL_004),
                                getString(R.string.ok), null);
                    }
                } else if ("kr.dravevel.neonote2022.broadcast.action.password_setup_result".equals(action)) {
                    boolean status = intent.getBooleanExtra("kr.dravevel.neonote2022.broadcast.extra.status", false);
                    if (status) {
                        // Reads the password back from the database entry rather than from the
                        // broadcast. The model only changes when the pen confirms the setup.
                        settingPenDetailViewModel.getPenItemModel().setPassword(settingPenDetailViewModel.getPen(sppAddress).password);
                    }
                } else if ("kr.dravevel.neonote2022.broadcast.action.offline_data_note_list".equals(action)) {
                    ArrayList<Integer> bookIdList = intent.getIntegerArrayListExtra("kr.dravevel.neonote2022.broadcast.extra.book_id_list");
                    // A missing list counts as zero offline notes.
                    settingPenDetailViewModel.getPenItemModel().setOfflineNoteCount(bookIdList != null ? bookIdList.size() : 0);
                }
            } else if ("kr.dravevel.neonote2022.broadcast.action.pen_system_info".equals(action)) {
                int step = intent.getIntExtra("kr.dravevel.neonote2022.broadcast.extra.pen_performance_step", 0);
                // Performance step 0 means echo mode is on, the same mapping the echo switch uses
                // when it sends 0 for checked.
                settingPenDetailViewModel.getPenItemModel().setEchoMode(step == 0 ? true : false);
            } else if ("kr.dravevel.neonote2022.broadcast.action.set_pen_performance_step".equals(action)) {
                int status = intent.getIntExtra("kr.dravevel.neonote2022.broadcast.extra.set_pen_performance_status", -1);
                // Any status other than 0 undoes the optimistic switch change made in the echo
                // mode listener.
                if (status != 0) {
                    settingPenDetailViewModel.getPenItemModel().setEchoMode(mPrevEchoMode);
                }
            } else if ("kr.dravevel.neonote2022.broadcast.extra.set_pen_system_failure".equals(action)) {

            } else if ("kr.dravevel.neonote2022.broadcast.extra.pen_performance_step_failure".equals(action)) {
                settingPenDetailViewModel.getPenItemModel().setEchoMode(mPrevEchoMode);;
            }

        }
    };



    /**
     * Opens the detail screen for one pen over R.id.container, with the address passed as a
     * fragment argument.
     */
    public static void show(FragmentManager fm, String macAddress) {
        SettingPenDetailFragment fragment = new SettingPenDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("intent.pen_detail_address", macAddress);
        fragment.setArguments(bundle);

        // Pops any earlier detail screen and everything above it by tag first, so the back stack
        // holds at most one instance of this fragment.
        fm.popBackStack(SettingPenDetailFragment.class.getSimpleName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        // Create the transaction
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_in_bottom, R.anim.slide_out_bottom, 0, R.anim.slide_out_bottom);
        // Add this fragment to the container view,
        // and add the transaction to the back stack
        transaction.add(R.id.container, fragment, SettingPenDetailFragment.class.getSimpleName());
        transaction.addToBackStack(SettingPenDetailFragment.class.getSimpleName());
        // Commit the transaction
        transaction.commitAllowingStateLoss();

    }

    /**
     * Logs the screen to Firebase Analytics and registers the pen broadcast receiver. onDestroy
     * unregisters it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FirebaseAnalytics mFirebaseAnalytics = NeoNoteApplication.getFirebaseAnalytics(getActivity());
        if ((mFirebaseAnalytics != null) && (getActivity() != null)) {
            // Skipped when analytics is unavailable or the fragment is not attached to an
            // activity.
            mFirebaseAnalytics.setCurrentScreen(getActivity(), SettingPenDetailFragment.class.getSimpleName(), null /* class override */);
        }
        // Each action added here must match a branch in mReceiverPenStatus, or the broadcast is
        // ignored.
        IntentFilter filterStatus = new IntentFilter("kr.dravevel.neonote2022.broadcast.action.connection");
        filterStatus.addAction("kr.dravevel.neonote2022.broadcast.action.status");
        filterStatus.addAction("kr.dravevel.neonote2022.broadcast.action.autopower_onoff_result");
        filterStatus.addAction("kr.dravevel.neonote2022.broadcast.action.auto_shutdown_time_result");
        filterStatus.addAction("kr.dravevel.neonote2022.broadcast.action.password_setup_result");
        filterStatus.addAction("kr.dravevel.neonote2022.broadcast.action.offline_data_note_list");
        filterStatus.addAction("kr.dravevel.neonote2022.broadcast.action.pen_system_info");
        filterStatus.addAction("kr.dravevel.neonote2022.broadcast.action.set_pen_performance_step");
        filterStatus.addAction("kr.dravevel.neonote2022.broadcast.extra.pen_performance_step_failure");
        CommonUtils.registerAppReceiver(getContext(), mReceiverPenStatus, filterStatus);
    }

    /**
     * Builds the model before any binding or adapter. The adapter constructors read color_index
     * and size from it, so this order must stay.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Scoped to the activity, not the fragment, so the view model and its PenItemModel outlive
        // this view. They are replaced each time a detail view is created.
        settingPenDetailViewModel = ViewModelProviders.of(getActivity()).get(SettingPenDetailViewModel.class);
        final String address = getArguments().getString("intent.pen_detail_address");
        // Assumes a database entry exists for the address; pen.bt_id is read without a null check
        // below.
        Pens pen = settingPenDetailViewModel.getPen(address);
        boolean bConnected = ServiceBindingHelper.isDeviceConnectionAuthorized(address);
        PenItemModel penItemModel = new PenItemModel(bConnected, pen);
        settingPenDetailViewModel.setPenItemModel(penItemModel);

        policy = PolicyChecker.getInstance(getActivity()).hasPolicy(pen.bt_id) ? PolicyChecker.getInstance(getActivity()).getPolicy(pen.bt_id):new Policy();

        // Asks the pen for its offline note list; the receiver turns the book id list in the reply
        // into a note count.
        MultiPenCtrl.getInstance().reqOfflineDataList(address);

        // Observing with the fragment as lifecycle owner keeps the observer active until the
        // fragment is destroyed, past the view.
        settingPenDetailViewModel.getPenInfoLiveData(address).observe(this, penObserver);

        int initTime = PrefHelper.getInstance(getActivity()).getAutoPowerOff(address);
        mPreTime = initTime;
        // The stored value may be above the picker's 60-minute limit. mPreTime keeps the raw value
        // for rollback while the screen shows the clamped one. For example, a stored 90 keeps
        // mPreTime at 90 and displays 60.
        initTime = Math.min(initTime, 60);
        settingPenDetailViewModel.getPenItemModel().setAutoPowerOffTime(initTime);

        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_setting_pen_detail, container, false);
        mBinding.setPenItemModel(settingPenDetailViewModel.getPenItemModel());
        mBinding.setThemeItemModel(ThemeLoader.getInstance(getContext()).getCurrentTheme());

        // 펜 이미지 변경
        mBinding.penImageEditIcon.setOnClickListener(v -> {
            SettingPenImageFragment.show(getActivity().getSupportFragmentManager(), address);
        });

        // 펜 이름 변경
        InputFilter[] fil = new InputFilter[]{
                new LetterInputFilter(),
                new InputFilter.LengthFilter(24)
        };
        // The name dialog edits the shared PenItemModel directly, limited by LetterInputFilter and
        // to 24 characters.
        mBinding.penNameEditIcon.setOnClickListener(v -> {
            RenameDialog.showDlg(getActivity().getSupportFragmentManager(), settingPenDetailViewModel.getPenItemModel(), fil);
        });

        // 뒤로가기 버튼
        mBinding.btnBack.setOnClickListener(v -> {
            getActivity().getSupportFragmentManager().popBackStack();
        });

        // color 리스트
        colorListAdapter = new ColorListAdapter();
        // Five columns give two rows for the ten colors.
        mBinding.penColorList.setHasFixedSize(true);
        mBinding.penColorList.addItemDecoration(new GridSpacingItemDecoration(5, 0, true));
        mBinding.penColorList.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        mBinding.penColorList.setAdapter(colorListAdapter);

        // thickness 리스트
        thicknessListAdapter = new ThicknessListAdapter();
        mBinding.penThicknessList.setHasFixedSize(true);
        mBinding.penThicknessList.setAdapter(thicknessListAdapter);

        // password 조작
        mBinding.passwordLayout.setOnClickListener(v -> {
            PasswordDialogFragment.showDailog(getActivity().getSupportFragmentManager(), address);
        });

        // 펜 업데이트
        mBinding.firmwareUpdateLayout.setOnClickListener(v -> {
            SettingFirmwareUpdateFragment.show(getActivity().getSupportFragmentManager(), address);
        });

        //Auto Off Time
        mBinding.autoPowerOffTimeLayout.setOnClickListener(v -> {
            int preTime = PrefHelper.getInstance(getActivity()).getAutoPowerOff(address);
            preTime = Math.min(preTime, 60);
            // Offers 1 to 60 minutes in steps of 1, starting from the stored value capped at 60.
            // The chosen value comes back through onValueChange.
            numberPickerDialog = NumberPickerDialog.showDialog(getFragmentManager(),
                    getString(R.string.auto_off_title),
                    getString(R.string.auto_off_subtitle),
                    1,
                    60,
                    1,
                    preTime,
                    preTime,
                    CommonUtils.getArrayWithSteps(getContext(), 1, 60, 1), this);
        });

        //AutoPowerSwitch 설정변경
        mBinding.autoPowerSwitch.setOnCheckedChangeListener(autoPowerOffListener);

        // 펜 재 캘리브레이션
        mBinding.calibrationLayout.setOnClickListener(v -> {
            // Recalibration runs in its own activity, which receives the pen address as an extra.
            Intent i = new Intent(getContext(), SettingForceModifyActivity.class);
            i.putExtra("intent.mac_address", settingPenDetailViewModel.getPenItemModel().getAddress());
            startActivity(i);
        });

        // 펜 등록 해제
        mBinding.unregister.setOnClickListener(v -> {
            String message;
            // The confirmation text differs depending on whether the pen is connected at that
            // moment.
            if (settingPenDetailViewModel.getPenItemModel().isConnected()) {
                message = getString(R.string.CF_011);
            } else {
                message = getString(R.string.CF_007);
            }
            CommonDialog.showDlg(getFragmentManager(), message,
                    getString(R.string.ok), v1 -> {
                        // After unregistering, the screen pops itself, since the pen it shows no
                        // longer exists.
                        settingPenDetailViewModel.unregisterPen(address);
                        CommonUtils.showToast(getActivity(), R.string.TS_018);
                        getActivity().getSupportFragmentManager().popBackStack();
                    }, getString(R.string.cancel), null);
        });

        // 초기 값은 penItemModel에 set하고 설정 변경은 이와같이 설정

        // 펜 비프음 설정
        mBinding.beepSwitch.setOnCheckedChangeListener((v, isChecked) -> {
            // The model, the pen and preferences are all updated at once, without waiting for a
            // result broadcast.
            settingPenDetailViewModel.getPenItemModel().setSound(isChecked);
            ServiceBindingHelper.reqSetupPenBeepOnOff(address, isChecked);
            PrefHelper.getInstance(getActivity()).setSound(address, isChecked);
        });

        // 에코 모드 설정
        mBinding.echoModeSwitch.setOnCheckedChangeListener((v, isChecked) -> {
            // Saves the old value first so both a thrown exception here and a failure broadcast
            // later can restore it.
            mPrevEchoMode = settingPenDetailViewModel.getPenItemModel().isEchoMode();
            settingPenDetailViewModel.getPenItemModel().setEchoMode(isChecked);
            try {
                // Sends performance step 0 for echo mode on and 1 for off.
                MultiPenCtrl.getInstance().reqSetPerformance(address, isChecked ? 0 : 1);
            } catch (ProtocolNotSupportedException e) {
                // The pen protocol does not support the request, so the switch goes back to its
                // previous state at once.
                settingPenDetailViewModel.getPenItemModel().setEchoMode(mPrevEchoMode);
                e.printStackTrace();
            }
        });

        // Initial visibility uses the connection state read above; later changes come from the
        // connection broadcast.
        mBinding.autoPowerLayout.setVisibility(bConnected && policy.getAutoPowerOn() ? View.VISIBLE : View.GONE);
        mBinding.beepLayout.setVisibility(bConnected && policy.getPenSound() ? View.VISIBLE : View.GONE);

        return mBinding.getRoot();
    }

    /**
     * Check LiveData if pen is remotly changed
     */
    private final Observer<Pens> penObserver = pen -> {
        // Ignores updates that arrive before the model exists and updates for other pens, since
        // the LiveData is looked up by address.
        if (pen != null && settingPenDetailViewModel != null && settingPenDetailViewModel.getPenItemModel() != null) {
            if (settingPenDetailViewModel.getPenItemModel().getAddress().equals(pen.address)) {
                settingPenDetailViewModel.getPenItemModel().setName(pen.name);
                settingPenDetailViewModel.getPenItemModel().setModel_name(pen.model_name);
                settingPenDetailViewModel.getPenItemModel().setPassword(pen.password);
                settingPenDetailViewModel.getPenItemModel().setProtocol_version(pen.protocol_version);
                settingPenDetailViewModel.getPenItemModel().setColor_index(pen.color_index);
                settingPenDetailViewModel.getPenItemModel().setSize(pen.size);
                settingPenDetailViewModel.getPenItemModel().setConnected_time(pen.connected_time);
                settingPenDetailViewModel.getPenItemModel().setImage_path(pen.image_path);
                settingPenDetailViewModel.getPenItemModel().setCompanyCode(pen.companyCode);
                settingPenDetailViewModel.getPenItemModel().setModelCode(pen.modelCode);
                settingPenDetailViewModel.getPenItemModel().setColorCode(pen.colorCode);
                // The adapters keep their own selected index, so they must be resynced and redrawn
                // along with the model.
                colorListAdapter.setSelectedItem(pen.color_index);
                thicknessListAdapter.setSelectedItem(pen.size);
                colorListAdapter.notifyDataSetChanged();
                thicknessListAdapter.notifyDataSetChanged();
                mBinding.penName.requestLayout();
                mBinding.penNameLayout.postInvalidate();
            }
        }
    };

    /**
     * Copies a device status broadcast into the model. Missing extras fall back to the defaults
     * given here, such as 10 minutes of power-off time.
     */
    private void updatePenStatusUI(Intent intent) {
        int battery = intent.getIntExtra("kr.dravevel.neonote2022.broadcast.extra.battery", 0);
        int mem_used = intent.getIntExtra("kr.dravevel.neonote2022.broadcast.extra.mem_used", 0);
        boolean ap_onoff = intent.getBooleanExtra("kr.dravevel.neonote2022.broadcast.extra.auto_power_onoff", true);
        boolean pap_onoff = intent.getBooleanExtra("kr.dravevel.neonote2022.broadcast.extra.pen_cap_onoff", true);
        int time = intent.getIntExtra("kr.dravevel.neonote2022.broadcast.extra.auto_power_off_time", 10);
        boolean sound = intent.getBooleanExtra("kr.dravevel.neonote2022.broadcast.extra.beep", false);
        boolean bSupportSystemSetting = intent.getBooleanExtra("kr.dravevel.neonote2022.broadcast.extra.set_pen_system", false);

        PenItemModel penItemModel = settingPenDetailViewModel.getPenItemModel();
        penItemModel.setBattery(battery);
        penItemModel.setUsedMemory(mem_used);
        penItemModel.setAutoPower(ap_onoff);
        penItemModel.setAutoPowerByPenCap(pap_onoff);
        penItemModel.setAutoPowerOffTime(time);
        penItemModel.setSound(sound);

        // Checked before the model is updated, so system info is requested only when support
        // changes from false to true. The reply arrives as the pen_system_info broadcast that sets
        // echo mode.
        if (!penItemModel.isSupportSystemSetting() && bSupportSystemSetting) {
            try {
                MultiPenCtrl.getInstance().reqSystemInfo(penItemModel.getAddress());
            } catch (ProtocolNotSupportedException e) {
                e.printStackTrace();
            }
        }

        penItemModel.setSupportSystemSetting(bSupportSystemSetting);

        // The pen's time is treated as authoritative: preferences are overwritten when they
        // differ, so the next auto-off dialog opens at the pen's value.
        if (time != PrefHelper.getInstance(getContext()).getAutoPowerOff(penItemModel.getAddress())) {
            // Check that the time value from the Pen is the same as in the application and if not update it locally
            PrefHelper.getInstance(getContext()).setAutoPowerOff(penItemModel.getAddress(), time);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume requests fresh status; the reply is handled by updatePenStatusUI through the
        // receiver.
        ServiceBindingHelper.reqPenStatus(settingPenDetailViewModel.getPenItemModel().getAddress());
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the receiver is live for the fragment's
        // whole life, not just while visible.
        getContext().unregisterReceiver(mReceiverPenStatus);
    }

    /**
     * Stores and sends the new shutdown time before the pen confirms it. The
     * auto_shutdown_time_result branch keeps it or rolls it back to mPreTime.
     */
    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // 값 보정 저장 필요
        newVal = newVal + 1;
        // The value used is one more than the picker reports. For example, picker value 9 is
        // stored and sent as 10 minutes.
        settingPenDetailViewModel.getPenItemModel().setAutoPowerOffTime(newVal);
        PrefHelper.getInstance(getContext()).setAutoPowerOff(settingPenDetailViewModel.getPenItemModel().getAddress(), newVal);
        ServiceBindingHelper.reqSetupPenAutoShutdownTime(settingPenDetailViewModel.getPenItemModel().getAddress(), (short) newVal);
    }

    /**
     * Enabling or disabling auto power also sets pen-cap power to the same value, with a separate
     * request sent for each.
     */
    private CompoundButton.OnCheckedChangeListener autoPowerOffListener = (v, isChecked) -> {
        settingPenDetailViewModel.getPenItemModel().setAutoPower(isChecked);
        // 펜 자동전원 끄기
        ServiceBindingHelper.reqSetupAutoPowerOnOff(settingPenDetailViewModel.getPenItemModel().getAddress(), isChecked);
        // 펜 캡 오프 기능
        settingPenDetailViewModel.getPenItemModel().setAutoPowerByPenCap(isChecked);
        ServiceBindingHelper.reqSetupPenCapOff(settingPenDetailViewModel.getPenItemModel().getAddress(), isChecked);
    };

    /**
     * Shows ten fixed colors in a grid. A click stores the position as the pen's color index
     * through the view model.
     */
    public class ColorListAdapter extends RecyclerView.Adapter<ColorListAdapter.ColorItemViewHolder> {

        class ColorItemViewHolder extends RecyclerView.ViewHolder {
            private final ItemSettingPenColorBinding itemSettingPenColorBinding;

            public ColorItemViewHolder(ItemSettingPenColorBinding itemSettingPenColorBinding) {
                super(itemSettingPenColorBinding.getRoot());
                this.itemSettingPenColorBinding = itemSettingPenColorBinding;
            }
        }

        final int ITEM_COUNT = 10;
        /**
         * Index 7 is the default selection, also used when a stored index is out of range.
         */
        int selectedItem = 7;

        int[] colorArray = {
                0xFFFF0200,//0
                0xFFFF6500,//1
                0xFFFFD001,//2
                0xFF3CDD00,//3
                0xFF00ABEB,//4
                0xFF012EE2,//5
                0xFF6C00E2,//6
                0xFF000000,//7
                0xFFAAAAAA,//8
                0xFFE5E5E5,//9
        };
        /**
         * One drawable pair per position. The transparent oval under each swatch only gets a
         * stroke color when that position is selected.
         */
        GradientDrawable[] selectedShapeDrawables = new GradientDrawable[ITEM_COUNT];
        ShapeDrawable[] shapeDrawables = new ShapeDrawable[ITEM_COUNT];

        public ColorListAdapter() {
            // Reads the color index from the model, which onCreateView must have set before this
            // adapter is built.
            setSelectedItem(settingPenDetailViewModel.getPenItemModel().getColor_index());
            for (int i = 0; i < ITEM_COUNT; i++) {
                selectedShapeDrawables[i] = new GradientDrawable();
                // Specify the shape of ImageView
                selectedShapeDrawables[i].setShape(GradientDrawable.OVAL);
                // Set the color of shape to transparent
                selectedShapeDrawables[i].setColor(getResources().getColor(android.R.color.transparent));

                shapeDrawables[i] = new ShapeDrawable(new OvalShape());
                shapeDrawables[i].getPaint().setColor(colorArray[i]);
            }
        }

        @Override
        public ColorItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            ItemSettingPenColorBinding itemSettingPenBinding = DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()), R.layout.item_setting_pen_color, viewGroup, false);
            return new ColorItemViewHolder(itemSettingPenBinding);
        }


        @Override
        public void onBindViewHolder(ColorItemViewHolder colorItemViewHolder, int position) {
            colorItemViewHolder.itemSettingPenColorBinding.penColorSelectedImage.setBackground(selectedShapeDrawables[position]);
            colorItemViewHolder.itemSettingPenColorBinding.penColorImage.setBackground(shapeDrawables[position]);
            // Only the selected position gets a visible 1dp ring. The others get a fully
            // transparent one.
            selectedShapeDrawables[position].setStroke(CommonUtils.dpToPixel(getContext(), 1), selectedItem == position ? getResources().getColor(R.color.com_F1) : Color.TRANSPARENT);

            colorItemViewHolder.itemSettingPenColorBinding.penColorImage.setOnClickListener(v -> {
                selectedItem = position;
                // The position itself is the stored color index, so reordering colorArray would
                // change which color saved indexes mean.
                settingPenDetailViewModel.setPenColor(position);
                notifyDataSetChanged();
            });

            colorItemViewHolder.itemSettingPenColorBinding.executePendingBindings();
        }

        @Override
        public int getItemCount() {
            return colorArray.length;
        }

        public void setSelectedItem(int color_index) {
            // Out-of-range values fall back to 7. For example, -1 becomes 7.
            if (color_index < 0 || color_index > getItemCount())
                color_index = 7;
            this.selectedItem = color_index;
        }
    }

    /**
     * Shows five thickness choices as bars of growing width. A click stores the position as the
     * pen's size index.
     */
    public class ThicknessListAdapter extends RecyclerView.Adapter<ThicknessListAdapter.ThicknessItemViewHolder> {
        class ThicknessItemViewHolder extends RecyclerView.ViewHolder {
            private final ItemSettingPenThicknessBinding itemSettingPenThicknessBinding;

            public ThicknessItemViewHolder(ItemSettingPenThicknessBinding itemSettingPenThicknessBinding) {
                super(itemSettingPenThicknessBinding.getRoot());
                this.itemSettingPenThicknessBinding = itemSettingPenThicknessBinding;
            }
        }

        int selectedItem = 0;
        /**
         * Widths in dp for each size index. Index 0 is the thinnest bar at 2dp.
         */
        final int[] thicknessArray = {2, 5, 8, 11, 15};

        public ThicknessListAdapter() {
            setSelectedItem(settingPenDetailViewModel.getPenItemModel().getSize());
        }

        @Override
        public ThicknessItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            ItemSettingPenThicknessBinding itemSettingPenThicknessBinding = DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()), R.layout.item_setting_pen_thickness, viewGroup, false);
            return new ThicknessItemViewHolder(itemSettingPenThicknessBinding);
        }

        @Override
        public void onBindViewHolder(ThicknessItemViewHolder penViewHolder, int position) {
            // The selected item gets the highlighted border, every other item the plain one.
            penViewHolder.itemSettingPenThicknessBinding.rootLayout.setBackgroundResource(selectedItem == position ? R.drawable.border20_com_f1 : R.drawable.border07_com_l2);

            // Width is set through layout params in pixels converted from the dp value. For
            // example, index 2 gives an 8dp wide bar.
            penViewHolder.itemSettingPenThicknessBinding.thicknessImage.getLayoutParams().width = CommonUtils.dpToPixel(getContext(), thicknessArray[position]);

            penViewHolder.itemSettingPenThicknessBinding.rootLayout.setOnClickListener(v -> {
                selectedItem = position;
                // As with colors, the stored size is the list position, not the dp width.
                settingPenDetailViewModel.setPenSize(position);
                notifyDataSetChanged();
            });
            penViewHolder.itemSettingPenThicknessBinding.executePendingBindings();
        }

        @Override
        public int getItemCount() {
            return thicknessArray.length;
        }

        public void setSelectedItem(int thicknessLevel) {
            if (thicknessLevel < 0 || thicknessLevel > getItemCount())
                thicknessLevel = 0;
            this.selectedItem = thicknessLevel;
        }
    }
}
