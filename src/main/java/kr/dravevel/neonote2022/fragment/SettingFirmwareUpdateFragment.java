/*
 * Drives the pen firmware update screen for the one pen whose address arrives in the fragment
 * arguments. On each start it fetches the firmware version JSON, stores it in preferences and
 * fills the shared FirmwareUpdateModel with the file location and size. The run button downloads
 * that file into the app's external cache, then hands its path to ServiceBindingHelper to push to
 * the pen. Pen-side progress and results come back through the fw_upgrade broadcast receiver. All
 * UI state flows through the single model instance bound to the layout, and both receivers live
 * from onCreate to onDestroy.
 */
package kr.dravevel.neonote2022.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.google.firebase.analytics.FirebaseAnalytics;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;

import kr.dravevel.neonote2022.Configuration;
import kr.dravevel.neonote2022.NeoNoteApplication;
import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.databinding.FragmentSettingFirmwareUpdateBinding;
import kr.dravevel.neonote2022.dialog.CommonDialog;
import kr.dravevel.neonote2022.dialog.ExProgressDialog;
import kr.dravevel.neonote2022.dialog.OfflineDataTransferDialogFragment;
import kr.dravevel.neonote2022.model.FirmwareUpdateModel;
import kr.dravevel.neonote2022.network.FirmwareAPI;
import kr.dravevel.neonote2022.network.download.Download;
import kr.dravevel.neonote2022.network.download.DownloadAPI;
import kr.dravevel.neonote2022.util.CommonUtils;
import kr.dravevel.neonote2022.util.FileUtils;
import kr.dravevel.neonote2022.util.PrefHelper;
import kr.dravevel.neonote2022.util.ServiceBindingHelper;
import kr.dravevel.neonote2022.util.ThemeLoader;
import kr.dravevel.neonote2022.viewmodel.SettingFirmwareUpdateViewModel;
import kr.dravevel.sdk.pen.MultiPenCtrl;
import kr.dravevel.sdk.pen.bluetooth.lib.ProtocolNotSupportedException;
import kr.dravevel.sdk.util.NLog;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * 펜 펌웨어 업데이트 프래그먼트
 */
public class SettingFirmwareUpdateFragment extends Fragment {
    /**
     * Version prefix checked after a successful upgrade. When it matches, together with firmware
     * protocol version 1 and press sensor type 0, the pen is unregistered.
     */
    private final static String FW_WARNING_VER = "1.05";

    private FragmentSettingFirmwareUpdateBinding mBinding;
    private SettingFirmwareUpdateViewModel settingFirmwareUpdateViewModel;

    private String macAddress;
    /**
     * Set true only in the success branch under the FW_WARNING_VER condition, and reset to false
     * by onPenUpgradeFailed.
     */
    private boolean isRequireRegisterPen = false;

    /**
     * Holds the version check and download subscriptions. clear(), unlike dispose(), leaves it
     * usable, so a download started after a cancel can still be added.
     */
    private CompositeDisposable disposable = new CompositeDisposable();

    /**
     * Stores the pen address under the argument key that onCreate reads back. Popping the same
     * back stack name inclusively before adding means a repeat call removes the earlier screen
     * instead of stacking a second copy.
     */
    public static void show(FragmentManager fragmentManager, String macAddress) {
        SettingFirmwareUpdateFragment settingFirmwareUpdateFragment = new SettingFirmwareUpdateFragment();
        Bundle bundle = new Bundle();
        bundle.putString("intent.pen_detail_address", macAddress);
        settingFirmwareUpdateFragment.setArguments(bundle);

        fragmentManager.popBackStack("SettingFirmwareUpdateFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_in_bottom, R.anim.slide_out_bottom, R.anim.slide_in_bottom, R.anim.slide_out_bottom);
        transaction.add(R.id.container, settingFirmwareUpdateFragment, "SettingFirmwareUpdateFragment");
        transaction.addToBackStack("SettingFirmwareUpdateFragment");
        transaction.commitAllowingStateLoss();
    }

    /**
     * Shown while the firmware version request runs; both the success and error paths of
     * checkFirmwareVersion dismiss it.
     */
    private ExProgressDialog mDialog;



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The screen is reported to analytics only when both the analytics instance and the
        // activity exist.
        FirebaseAnalytics firebaseAnalytics = NeoNoteApplication.getFirebaseAnalytics(getActivity());
        if (firebaseAnalytics != null && getActivity() != null) {
            firebaseAnalytics.setCurrentScreen(getActivity(), "SettingFirmwareUpdateFragment", null);
        }

        Bundle bundle = getArguments();
        // Arguments must be present, as show() provides; a fragment created without them fails
        // here on the null bundle.
        macAddress = bundle.getString("intent.pen_detail_address");

        mDialog = new ExProgressDialog(getActivity());

        // Both receivers are registered on the activity here and unregistered in onDestroy, so
        // each registration is paired exactly once.
        registerUpgradeReceiver();

        // Four pen-related actions go to mReceiverPenStatus, which drops any broadcast whose
        // sppAddress is not this pen's.
        IntentFilter infilter = new IntentFilter("kr.dravevel.neonote2022.broadcast.action.connection");
        infilter.addAction("kr.dravevel.neonote2022.broadcast.action.status");
        infilter.addAction("kr.dravevel.neonote2022.broadcast.action.autopower_onoff_result");
        infilter.addAction("kr.dravevel.neonote2022.broadcast.action.offline_data_note_list");
        getActivity().registerReceiver(mReceiverPenStatus, infilter);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // A custom factory is needed because the view model takes the application and the pen
        // address. ViewModelProviders reuses an existing instance for this fragment, so the
        // factory runs only on first creation. macAddress is already set because onCreate runs
        // before onCreateView.
        settingFirmwareUpdateViewModel = ViewModelProviders.of(this, new ViewModelProvider.Factory() {
            @NonNull
            @Override
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                return (T) new SettingFirmwareUpdateViewModel(getActivity().getApplication(), macAddress);
            }
        }).get(SettingFirmwareUpdateViewModel.class);

        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_setting_firmware_update, container, false);
        // Every handler below changes state through this same model instance handed to the
        // binding.
        mBinding.setFirmwareUpdateModel(settingFirmwareUpdateViewModel.getFirmwareUpdateModel());
        mBinding.setThemeItemModel(ThemeLoader.getInstance(getActivity()).getCurrentTheme());

        mBinding.firmwareNoticeNeedTransferOfflineMenuTxt.setOnClickListener(view -> {
            OfflineDataTransferDialogFragment.showDailog(getFragmentManager(), () -> {
                // After the user confirms the transfer dialog, the pen's offline data list is
                // requested again for this address.
                MultiPenCtrl.getInstance().reqOfflineDataList(macAddress);
            });
        });

        mBinding.firmwareUpdateRunBtn.setOnClickListener(view -> {
            // The download phase uses a 0 to 100 scale. onPenUpgradeProgress later replaces the
            // maximum with the pen's own value for the transfer phase.
            settingFirmwareUpdateViewModel.getFirmwareUpdateModel().setMaxProgress(100);
            settingFirmwareUpdateViewModel.getFirmwareUpdateModel().setCurrentProgress(0);
            settingFirmwareUpdateViewModel.getFirmwareUpdateModel().setUpdating(true);

            // The files subdirectory must exist before the download writes into it; the mkdirs
            // result is not checked.
            File firmwareFileDir = new File(getFirmwareDir() + "/files/");
            if (!firmwareFileDir.exists()) {
                firmwareFileDir.mkdirs();
            }

            // The same model location is appended both to the local firmware directory and to the
            // server base path. It is filled in by a successful checkFirmwareVersion.
            File firmwareFile = new File(getFirmwareDir() + settingFirmwareUpdateViewModel.getFirmwareUpdateModel().getLocation());

            // The configuration flag chooses between the dev and the regular server firmware path.
            String firmware_base_path = Configuration.TEST_FIRMWARE_DEV_SERVER ? "resource/dev_fw" : "resource/fw20";

            DownloadAPI downloadAPI = new DownloadAPI("https://downloads.example/", (bytesRead, contentLength, done) -> {
                Download download = new Download();
                download.setTotalFileSize(contentLength);
                download.setCurrentFileSize(bytesRead);

                // Example: 512000 of 1024000 bytes gives 512000*100/1024000 = 50. A contentLength
                // of zero or below yields 0 instead of dividing by zero.
                int progress = contentLength <= 0 ? 0 : (int) ((bytesRead * 100) / contentLength);
                download.setProgress(progress);

                NLog.d("Download percent = " + progress);
                settingFirmwareUpdateViewModel.getFirmwareUpdateModel().setDownloadedSize((int) bytesRead);
                settingFirmwareUpdateViewModel.getFirmwareUpdateModel().setCurrentProgress(progress);
            });
            // On completion the pen transfer starts; on error only the model is reset. Adding the
            // subscription to disposable is what lets the cancel dialog stop it.
            disposable.add(downloadAPI.downloadFirmwareFile(firmware_base_path + settingFirmwareUpdateViewModel.getFirmwareUpdateModel().getLocation(), firmwareFile, settingFirmwareUpdateViewModel.getFirmwareUpdateModel(),
                    () -> onDownloadComplete(settingFirmwareUpdateViewModel.getFirmwareUpdateModel()),
                    firmwareUpdateModel -> onDownloadError(firmwareUpdateModel)));
        });

        mBinding.firmwareUpdateCancelBtn.setOnClickListener(view -> {
            // Choosing stop clears every subscription, including any pending version check.
            // initDownload then deletes the file and asks the pen to suspend. The cancel choice
            // does nothing.
            CommonDialog.showDlg(getActivity().getSupportFragmentManager(), getResources().getString(R.string.firmware_update_cancel_message), getResources().getString(R.string.stop),
                    view1 -> {
                        disposable.clear();
                        initDownload();
                    }
                    , getResources().getString(R.string.cancel), view1 -> {
                    });
        });

        mBinding.btnBack.setOnClickListener(view -> {
            if (getFragmentManager() != null) {
                getFragmentManager().popBackStack();
            }
        });

        return mBinding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs on every start, so returning to the screen fetches the version JSON again and shows
        // the progress dialog.
        checkFirmwareVersion();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests fresh offline-list and status data for this pen each time the screen resumes.
        MultiPenCtrl.getInstance().reqOfflineDataList(macAddress);
        ServiceBindingHelper.reqPenStatus(macAddress);

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        unregisterUpgradeReceiver();
        getActivity().unregisterReceiver(mReceiverPenStatus);
        // Clearing here stops pending network callbacks from touching the model or dialog after
        // destruction.
        disposable.clear();
    }

    /**
     * Only resets the model to available with zero progress. Unlike initDownload, it leaves the
     * partial file and the pen untouched.
     */
    private void onDownloadError(FirmwareUpdateModel firmwareUpdateModel) {
        firmwareUpdateModel.setUpdating(false);
        firmwareUpdateModel.setAvailableStatus(FirmwareUpdateModel.STATUS_AVAILABLE);
        firmwareUpdateModel.setCurrentProgress(0);
    }

    /**
     * Protocol version 2 pens receive the server firmware version along with the file path; all
     * others get only the path. A ProtocolNotSupportedException takes the same path as a failed
     * pen upgrade, which also deletes the downloaded file.
     */
    private void onDownloadComplete(FirmwareUpdateModel firmwareUpdateModel) {
        firmwareUpdateModel.setDownloaded(true);

        int protocolVer = ServiceBindingHelper.getConnectedDeviceProtocolVer(firmwareUpdateModel.getPen().address);
        String deviceName = PrefHelper.getInstance(getContext()).getConnectedDeviceName(firmwareUpdateModel.getPen().address);
        String fwVersion = CommonUtils.getServerFWVersion(getContext(), deviceName, firmwareUpdateModel.getPen().address);
        String fileLocation = getFirmwareDir() + firmwareUpdateModel.getLocation();

        try {
            if (protocolVer == 2) {
                //protocolver 2대상 펌웨어정보 포함하는 FW upgrade
                ServiceBindingHelper.reqFWUpgrade2(firmwareUpdateModel.getPen().address, fileLocation, fwVersion);
            } else {
                ServiceBindingHelper.reqFWUpgrade(firmwareUpdateModel.getPen().address, fileLocation);
            }
        } catch (ProtocolNotSupportedException e) {
            e.printStackTrace();
            onPenUpgradeFailed();
        }
    }

    private void updatePenStatusUI(Intent data) {
        // Only the battery extra is read; a missing extra shows as 0.
        int battery = data.getIntExtra("kr.dravevel.neonote2022.broadcast.extra.battery", 0);

        settingFirmwareUpdateViewModel.getFirmwareUpdateModel().setBattery(battery);
    }

    /**
     * Builds a new Retrofit client on each call. The scalars converter is used because the body is
     * read as a raw string.
     */
    private void checkFirmwareVersion() {
        mDialog.show();

        OkHttpClient client = new OkHttpClient.Builder().build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(FirmwareAPI.BASE_URL)
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();

        FirmwareAPI api = retrofit.create(FirmwareAPI.class);

        // map runs before observeOn, so both the request and ResponseBody.string() run on the io
        // thread; the handlers run on the main thread.
        disposable.add(api.getFirmwareVersion().subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .map(ResponseBody::string)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(json -> {
                    NLog.d("getFirmwareVersion onCompleted : " + json);

                    // The JSON is stored before the view model and CommonUtils lookups run, and
                    // none of those calls receives the JSON as an argument.
                    PrefHelper.getInstance(getActivity()).setFWJson(json);
                    settingFirmwareUpdateViewModel.setVersionAndAvailableStatus();
                    PrefHelper.getInstance(getActivity()).setFWCheckTime(System.currentTimeMillis());

                    String deviceName = PrefHelper.getInstance(getContext()).getConnectedDeviceName(macAddress);

                    settingFirmwareUpdateViewModel.getFirmwareUpdateModel().setLocation(CommonUtils.getFWLocation(getContext(), deviceName, macAddress));
                    settingFirmwareUpdateViewModel.getFirmwareUpdateModel().setSize(CommonUtils.getFWSize(getContext(), deviceName, macAddress));
                    mDialog.dismiss();
                }, throwable -> {
                    NLog.d("getFirmwareVersion onError = " + throwable.getMessage());
                    // On failure the stored JSON is emptied and the check time reset to 0, while
                    // the model's location and size keep their previous values.
                    PrefHelper.getInstance(getActivity()).setFWJson("");
                    PrefHelper.getInstance(getActivity()).setFWCheckTime(0L);
                    mDialog.dismiss();
                }));
    }


    private BroadcastReceiver mReceiverFWUpgrade = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, Intent intent) {
            final String action = intent.getAction();

            final int status;
            if ("kr.dravevel.neonote2022.broadcast.action.fw_upgrade".equals(action)) {
                // A missing status defaults to 36, which falls into the failure branch. Any status
                // other than 34 to 37 throws a RuntimeException out of onReceive.
                status = intent.getIntExtra("kr.dravevel.neonote2022.broadcast.extra.status", 36);
                switch (status) {
                    // progress
                    case 34: {
                        // arg1 carries the maximum and arg2 the current value; each defaults to 0.
                        int max = intent.getIntExtra("kr.dravevel.neonote2022.broadcast.extra.arg1", 0);
                        int current = intent.getIntExtra("kr.dravevel.neonote2022.broadcast.extra.arg2", 0);
                        onPenUpgradeProgress(current, max);
                        break;
                    }

                    // success
                    case 35: {
                        String deviceMAC = settingFirmwareUpdateViewModel.getFirmwareUpdateModel().getPen().address;
                        String deviceName = PrefHelper.getInstance(getContext()).getConnectedDeviceName(deviceMAC);
                        String version = CommonUtils.getServerFWVersion(getContext(), deviceName, deviceMAC);
                        // Example: protocol version 1, sensor type 0 and a server version such as
                        // 1.05.1 unregister the pen. Any other version prefix skips this step.
                        if (PrefHelper.getInstance(getActivity()).getFWProtocolVersion(deviceMAC) == 1 && ServiceBindingHelper.getPressSensorType(deviceMAC) == 0 && version.startsWith(FW_WARNING_VER)) {
                            isRequireRegisterPen = true;
                            ServiceBindingHelper.unregisterPenDevice(context, deviceMAC);

                        }
                        // Success handling runs whether or not the pen was unregistered.
                        onPenUpgradeSuccess(deviceMAC);
                        break;
                    }

                    // failure, canceled
                    case 36:
                    case 37:
                        onPenUpgradeFailed();
                        break;

                    default:
                        throw new RuntimeException("Unknown PEN FW UPGRADE STATUS" + status);
                }
            }
        }
    };

    /**
     * The parameter shadows the macAddress field; the caller passes the model's pen address.
     * initDownload deletes the firmware file and sends a suspend request even after success.
     * Pressing OK in the dialog clicks the back button, popping this screen.
     */
    private void onPenUpgradeSuccess(String macAddress) {
        settingFirmwareUpdateViewModel.getFirmwareUpdateModel().setCurrentProgress(0);
        settingFirmwareUpdateViewModel.getFirmwareUpdateModel().setUpdating(false);
        settingFirmwareUpdateViewModel.getFirmwareUpdateModel().setAvailableStatus(FirmwareUpdateModel.STATUS_AVAILABLE);

        NLog.d("Firmware Upgrade success. delete file: ");
        // Marks the disconnect dialog flag false for this pen in the shared Configuration map.
        Configuration.DISCONNECT_DIALOG_SHOW.put(macAddress, false);
        initDownload();
        PrefHelper.getInstance(getActivity()).setFWCheckTime(0);
        CommonDialog.showDlg(getActivity().getSupportFragmentManager(),
                getResources().getString(R.string.firmware_update_finish_title),
                getResources().getString(R.string.firmware_update_finish_msg),
                getResources().getString(R.string.ok),
                (view) -> {
                    mBinding.btnBack.performClick();
                });
    }

    /**
     * Applies the same model reset as success, then deletes the file and clears the
     * re-registration flag.
     */
    private void onPenUpgradeFailed() {
        settingFirmwareUpdateViewModel.getFirmwareUpdateModel().setCurrentProgress(0);
        settingFirmwareUpdateViewModel.getFirmwareUpdateModel().setUpdating(false);
        settingFirmwareUpdateViewModel.getFirmwareUpdateModel().setAvailableStatus(FirmwareUpdateModel.STATUS_AVAILABLE);

        initDownload();
        isRequireRegisterPen = false;
    }

    private void onPenUpgradeProgress(int current, int max) {
        settingFirmwareUpdateViewModel.getFirmwareUpdateModel().setMaxProgress(max);
        // Example: max 200 and current 50 show a quarter of the bar, since the pen's maximum
        // replaces the 100 used while downloading.
        settingFirmwareUpdateViewModel.getFirmwareUpdateModel().setCurrentProgress(current);

    }

    /**
     * The model location must still be set, because the file path is rebuilt from it. Called from
     * cancel, success, failure and unsupported protocol. It also stores -1 as the firmware
     * download ID.
     */
    private void initDownload() {
        FileUtils.deleteFile(getFirmwareDir() + settingFirmwareUpdateViewModel.getFirmwareUpdateModel().getLocation());
        PrefHelper.getInstance(getActivity()).setDownloadID_FW(-1);

        settingFirmwareUpdateViewModel.getFirmwareUpdateModel().setUpdating(false);
        settingFirmwareUpdateViewModel.getFirmwareUpdateModel().setAvailableStatus(FirmwareUpdateModel.STATUS_AVAILABLE);
        settingFirmwareUpdateViewModel.getFirmwareUpdateModel().setCurrentProgress(0);

        //펜이 파일을 수신하는 중이라면 중지한다.
        ServiceBindingHelper.reqSuspendFWUpgrade(macAddress);
    }

    private void registerUpgradeReceiver() {
        IntentFilter intent = new IntentFilter("kr.dravevel.neonote2022.broadcast.action.fw_upgrade");
        // Registered on the activity, not the fragment, so unregisterUpgradeReceiver must use the
        // same activity.
        getActivity().registerReceiver(mReceiverFWUpgrade, intent);
    }

    private void unregisterUpgradeReceiver() {
        getActivity().unregisterReceiver(mReceiverFWUpgrade);
    }

    private String getFirmwareDir() {
        // The path sits under the app's external cache directory, and callers append either the
        // files subfolder or the model location.
        return getContext().getExternalCacheDir() + File.separator + "dravevel" + File.separator + "firmware";
    }

    private BroadcastReceiver mReceiverPenStatus = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();

            String sppAddress = intent.getStringExtra("kr.dravevel.neonote2022.broadcast.extra.sppAddress");
            // Broadcasts with a missing, empty or different address are ignored, so other pens
            // cannot change this screen.
            if (TextUtils.isEmpty(sppAddress) || !sppAddress.equals(macAddress)) {
                return;
            }

            if ("kr.dravevel.neonote2022.broadcast.action.connection".equals(action)) {
                // Any connection status other than 5 pops the screen. A missing extra defaults to
                // 4, so it also pops.
                int status = intent.getIntExtra("kr.dravevel.neonote2022.broadcast.extra.status", 4);
                if (status != 5 && getFragmentManager() != null) {
                    getFragmentManager().popBackStack();
                }
            } else if ("kr.dravevel.neonote2022.broadcast.action.status".equals(action)) {
                updatePenStatusUI(intent);
            } else if ("kr.dravevel.neonote2022.broadcast.action.autopower_onoff_result".equals(action)) {
                // The default equals the checked value, so a missing status extra also shows the
                // dialog.
                int status = intent.getIntExtra("kr.dravevel.neonote2022.broadcast.extra.status", 19);
                if (status == 19) {
                    CommonDialog.showDlg(getFragmentManager(), getString(R.string.AL_005), getString(R.string.ok), null);
                }
            } else if ("kr.dravevel.neonote2022.broadcast.action.offline_data_note_list".equals(action)) {
                // Pen status is requested again, and offline data counts as present only for a
                // non-null, non-empty book id list.
                MultiPenCtrl.getInstance().reqPenStatus(sppAddress);
                ArrayList<Integer> noteList = intent.getIntegerArrayListExtra("kr.dravevel.neonote2022.broadcast.extra.book_id_list");
                settingFirmwareUpdateViewModel.getFirmwareUpdateModel().setExistOfflineData(noteList != null && noteList.size() > 0);
            }
        }
    };
}
