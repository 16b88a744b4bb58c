/*
 * Serves as the shared base for the app's screens. It applies the saved light or dark theme and
 * status bar color, caps the font scale, listens for pen connection, battery, password, download,
 * push and offline-data broadcasts, and scans for pens over Bluetooth LE. Connection-related
 * receivers are registered in onResume and released in onPause, while the download receiver lives
 * from onCreate to onDestroy. A low-power scan runs while the screen is resumed, gated by the
 * Bluetooth and location checks; each scan result either offers the auto-connect dialog when no
 * pen is registered, or reconnects a registered pen. The registered pen list arrives through
 * PenViewModel's LiveData and is mirrored in pensHashMap, which the scan callback reads.
 */
package kr.dravevel.neonote2022.app;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelUuid;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutionException;

import kr.dravevel.neonote2022.Configuration;
import kr.dravevel.neonote2022.NeoNoteApplication;
import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.audio.AudioSetting;
import kr.dravevel.neonote2022.dialog.AutoPenConnectDialogFragment;
import kr.dravevel.neonote2022.dialog.BatteryAlertDialogFragment;
import kr.dravevel.neonote2022.dialog.CommonDialog;
import kr.dravevel.neonote2022.dialog.OfflineDataTransferDialogFragment;
import kr.dravevel.neonote2022.dialog.PasswordDialogFragment;
import kr.dravevel.neonote2022.dialog.PopUpDialog;
import kr.dravevel.neonote2022.model.PenInfo;
import kr.dravevel.neonote2022.model.ThemeItemModel;
import kr.dravevel.neonote2022.noteserver.NoteChecker;
import kr.dravevel.neonote2022.repository.PensRepository;
import kr.dravevel.neonote2022.repository.VoiceMemoRepository;
import kr.dravevel.neonote2022.room.entity.Pens;
import kr.dravevel.neonote2022.service.NeoNoteService;
import kr.dravevel.neonote2022.util.CommonUtils;
import kr.dravevel.neonote2022.util.PrefHelper;
import kr.dravevel.neonote2022.util.ServiceBindingHelper;
import kr.dravevel.neonote2022.util.ThemeLoader;
import kr.dravevel.neonote2022.viewmodel.PenViewModel;
import kr.dravevel.sdk.pen.MultiPenCtrl;
import kr.dravevel.sdk.pen.bluetooth.BLENotSupportedException;
import kr.dravevel.sdk.pen.bluetooth.BTLEAdt;
import kr.dravevel.sdk.util.NLog;
import kr.dravevel.sdk.util.UuidUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 사용자가 직접 화면에서 보게 되는 Activity의 부모 class 이다.
 */
public class BaseActivity extends FragmentActivity implements DialogInterface.OnDismissListener {
  /**
   * Service UUIDs used as the two scan filters in penScan; the scan callback also checks
   * advertised UUIDs against ServiceUuidV5 to pick BTLEAdt.UUID_VER.VER_5.
   */
  public static final UUID ServiceUuidV2 = UUID.fromString("000019F1-0000-1000-8000-00805F9B34FB");
  public static final UUID ServiceUuidV5 = UUID.fromString("4f99f138-9d53-5bfa-9e50-b147491afe68");

  /**
   * Request codes checked in onActivityResult; Short.MAX_VALUE is 32767, which keeps the code
   * within 16 bits.
   */
  private static final int BLUETOOTH_ENABLE_REQUEST = Short.MAX_VALUE;
  private static final int BLUETOOTH_ENABLE_REQUEST_DIALOG = 3;
  private static final int REQUEST_ENABLE_LOCATION = 30767;
  /**
   * Static, and replaced with a fresh empty array on each disconnect that arrives while the screen
   * is resumed.
   */
  private static SparseBooleanArray mShownThreshold = new SparseBooleanArray();
  /**
   * These flags are static, so every screen derived from this class shares them; the foreground
   * broadcast is sent only after a background broadcast has set isAppWentToBg.
   */
  public static boolean isAppWentToBg = false;
  public static boolean isWindowFocused = false;
  public static boolean isBackPressed = false;
  /**
   * Static and only ever set to true here: once the location dialog has appeared, checkLocation
   * reports success for the rest of the process.
   */
  private static boolean isShownCheckLocationPopup = false;
  public ImageView btn_close, btn_share, btn_copy, btn_move, btn_del;
  public ConstraintLayout multi_select_menu_container;
  private CommonDialog disconnectAlertDialog;
  private BluetoothAdapter mBluetoothAdapter;
  private BluetoothLeScanner mBluetoothLeScanner;
  private ScanSettings mScanLowPowerSetting;
  private ScanSettings mScanSetting;
  private ArrayList<PenInfo> connectedList;
  /**
   * Gates the automatic scan in onResume. It is cleared while a Bluetooth-enable or
   * location-settings screen is pending, and set again when the checks or their results succeed.
   */
  private boolean backgroundScan = true;
  /**
   * True between onResume and onPause. Download toasts and the disconnect dialog are shown only
   * while it is true, because the download receiver stays registered while the screen is paused.
   */
  private boolean mIsActivityResumed = false;
  /**
   * Shows a toast when recording stops for a real memo; a missing voice_memo_id defaults to -1,
   * which suppresses the toast.
   */
  private BroadcastReceiver mReceiverRecordStop = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      if (intent.getAction().equals(AudioSetting.AUDIO_ACTION_STOP)) {
        long id = intent.getLongExtra("voice_memo_id", -1);
        if (id != -1) {
          CommonUtils.showToast(context, R.string.TS_032);
        }
      }
    }
  };
  private BroadcastReceiver mDownloadStateChange = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      // This receiver can fire while paused, so the timestamp below is always recorded but each
      // toast waits on mIsActivityResumed.
      if (intent != null && intent.getAction().equals("kr.dravevel.neonote2022.broadcast.action.note_download_state")) {
        int downloadState = intent.getIntExtra("kr.dravevel.neonote2022.broadcast.extra.download_state", -1);
        String noteName = intent.getStringExtra("kr.dravevel.neonote2022.broadcast.extra.download_notename");
        if (downloadState == NoteChecker.DOWNLOAD_STATE_END) {
          int section_id = intent.getIntExtra("kr.dravevel.neonote2022.broadcast.extra.section_id", -1);
          int ownerId = intent.getIntExtra("kr.dravevel.neonote2022.broadcast.extra.owner_id", -1);
          int notebookId = intent.getIntExtra("kr.dravevel.neonote2022.broadcast.extra.notebook_type", -1);

          if (notebookId != -1) {
            // Records when each notebook type finished downloading, keyed by the notebook_type
            // extra; a missing extra (-1) is not stored.
            NeoNoteService.downloadNoteTimeMap.put(notebookId, System.currentTimeMillis());
          }

          if (mIsActivityResumed) {
            String text = context.getString(R.string.noteserver_download_success, noteName);
            Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
            toast.show();
          }
        }

        else {
          // 4 and 5 are the failed download states
          if (downloadState == NoteChecker.DOWNLOAD_STATE_FAIL || downloadState == NoteChecker.DOWNLOAD_STATE_CANCEL) {
            if (mIsActivityResumed) {
              String text = context.getString(R.string.noteserver_download_fail, noteName);
              Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
              toast.show();
            }
          }
        }
      }
    }
  };
  private BroadcastReceiver mReceiverStateChange = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      String action = intent.getAction();

      if ("kr.dravevel.neonote2022.broadcast.action.connection".equals(action)) {
        // A missing status extra defaults to 4, which the switch treats as a disconnect.
        int status = intent.getIntExtra("kr.dravevel.neonote2022.broadcast.extra.status", 4);
        int length = 0;
        if (connectedList != null) length = connectedList.size();

        String content = intent.getStringExtra("kr.dravevel.neonote2022.broadcast.extra.content");
        String sppAddress = intent.getStringExtra("kr.dravevel.neonote2022.broadcast.extra.sppAddress");

        switch (status) {
          // pen is held by another app
          case 84:
            // Stops forced retries and reads the owning app's package from the JSON content so the
            // alert can name it, then reports the failure to the subclass hook.
            Configuration.CONNECTION_FORCE_RETRY = false;
            String packageName = "";
            try {
              JSONObject json = new JSONObject(content);
              packageName = json.getString("packageName");
            } catch (JSONException e) {
              e.printStackTrace();
            }

            CommonUtils.showBTAlertGoApp(context, packageName);

            onPenConnectFail();
            break;

          // connection failed
          case 3:
            CommonUtils.showToast(context, R.string.t_pen_connect_fail);
            // Resets the retry counter to 1 and turns off the success toast for the next attempt.
            Configuration.CONNECT_TRY_COUNT = 1;
            Configuration.CONNECTION_TOAST_SHOW = false;
            onPenConnectFail();
            break;

          // disconnected
          case 4:
            // The subclass hook runs before the content is parsed. If the regular flag is false, a
            // retry toast appears; if the key is missing, only the JSONException is printed.
            onPenDisconnected(sppAddress);
            NLog.d("PEN_DISCONNECTED content=" + content);
            if (content != null) {
              try {
                JSONObject contentJson = new JSONObject(content);
                boolean isRegularDisconnect = contentJson.getBoolean("regular");
                NLog.d("PEN_DISCONNECTED isRegularDisconnect=" + isRegularDisconnect);

                if (!isRegularDisconnect) {
                  Toast.makeText(
                          BaseActivity.this,
                          "illegal disconnect!! retry connect..",
                          Toast.LENGTH_LONG)
                      .show();
                }
              } catch (JSONException e) {
                e.printStackTrace();
              }
            }
            break;

          // connected
          case 5:
            // Clears retry state and shows the success toast at most once per attempt, since
            // CONNECTION_TOAST_SHOW is cleared right after.
            Configuration.CONNECTION_FORCE_RETRY = false;
            onPenConnected();
            Configuration.CONNECT_TRY_COUNT = 0;
            if (Configuration.CONNECTION_TOAST_SHOW) CommonUtils.showToast(context, R.string.t_pen_connect_success);
            Configuration.CONNECTION_TOAST_SHOW = false;
            break;

          // connecting
          case 1:
            onPenConnecting();
            break;
        }
      } else if ("kr.dravevel.neonote2022.broadcast.action.row_battery".equals(action)) {
        // A missing battery extra defaults to 0, and the alert is still shown.
        int battery = intent.getIntExtra("kr.dravevel.neonote2022.broadcast.extra.battery", 0);
        showBatteryAlert(battery);
      } else if ("kr.dravevel.neonote2022.broadcast.action.password_request".equals(action)) {
        String sppAddress = intent.getStringExtra("kr.dravevel.neonote2022.broadcast.extra.sppAddress");
        int password = intent.getIntExtra("kr.dravevel.neonote2022.broadcast.extra.arg1", -1);
        int reset_count = intent.getIntExtra("kr.dravevel.neonote2022.broadcast.extra.arg2", -1);

        // The prompt appears only for a pen the service still reports as connected; arg1 and arg2
        // pass straight to the dialog.
        if (ServiceBindingHelper.isDeviceConnected(sppAddress)) inputPasswordIfNotIntro(sppAddress, password, reset_count);
      }
    }
  };
  private BroadcastReceiver mPushBroadcastReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      // Type "0" opens the popup only when both the web URL and image URL are present. IsBrowser
      // goes through Boolean.parseBoolean, so null or any value other than "true" (ignoring case)
      // gives false.
      if (intent != null && intent.getAction().equals("kr.dravevel.neonote2022.broadcast.action.push")) {
        String title = intent.getStringExtra("PushTitle");
        String push_type = intent.getStringExtra("PushType");
        String action_id = intent.getStringExtra("ActionId");
        String web_url = intent.getStringExtra("WebUrl");
        String popup_image_url = intent.getStringExtra("PopupImageUrl");
        String is_browser = intent.getStringExtra("IsBrowser");
        if (push_type != null) {
          if (push_type.equals("0")) {
            if (web_url != null && popup_image_url != null) {
              boolean boolean_is_browser = Boolean.parseBoolean(is_browser);
              PopUpDialog.showDlg(getSupportFragmentManager(), title, popup_image_url, web_url, boolean_is_browser);
            }
          } else if (push_type.equals("1")) {
            if (action_id.equals("0")) {
            }
          }
        }
      }
    }
  };
  private BroadcastReceiver mReceiverOffline = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      NLog.d("OfflineDataTransferDialogFragment action=" + action);
      if ("kr.dravevel.neonote2022.broadcast.action.offline_data_note_list".equals(action)) {
        String sppAddress = intent.getStringExtra("kr.dravevel.neonote2022.broadcast.extra.sppAddress");
        ArrayList<Integer> lsBookId = intent.getIntegerArrayListExtra("kr.dravevel.neonote2022.broadcast.extra.book_id_list");

        // Opens the transfer dialog only when the book list is non-empty, the user preference
        // allows it, the dialog is not already showing and it is flagged as needed.
        if (lsBookId != null && lsBookId.size() > 0) {
          boolean isShowTransferScreen = PrefHelper.getInstance(context).getAutoShowOfflineTransferScreen();
          if (isShowTransferScreen) {
            if (!OfflineDataTransferDialogFragment.IS_SHOW && OfflineDataTransferDialogFragment.NEED_SHOW) OfflineDataTransferDialogFragment.showDailog(getSupportFragmentManager());
          }
        }
      }
    }
  };
  private long alertTime = 0L;
  /**
   * Filter list passed to startScan; penScan appends the V2 and V5 filters to it.
   */
  private List<ScanFilter> mScanFilters = new ArrayList<>();

  private AutoPenConnectDialogFragment autoPenConnectDialogFragment = null;

  private Handler mHandler = new Handler(Looper.getMainLooper());
  /**
   * Time of the last dismissal reported through onDismiss; the scan callback suppresses the
   * auto-connect dialog for five minutes after it.
   */
  private long autoPenRegiCancelTime = 0L;

  private PensRepository mPensRepository;

  private PenViewModel mPenViewModel;

  /**
   * Registered pens keyed by address, rebuilt on each LiveData emission. An empty map means no pen
   * is registered, which switches the scan callback from reconnecting to offering registration.
   */
  private HashMap<String, Pens> pensHashMap = new HashMap<>();

  private VoiceMemoRepository voiceMemoRepository;

  /**
   * False until the first emission, so the initial pen list only seeds pensHashMap and is never
   * treated as newly added pens.
   */
  private boolean isAlreadyObserved = false;

  /**
   * Detects a pen added since the previous emission by taking the first address missing from
   * pensHashMap; for example, a map holding A followed by a list A, B picks B. For that pen it
   * reads the theme database once and downloads the first published theme that has an Android zip
   * URL, differs from the current theme, and lists the pen's bt_id in its policy.
   */
  private Observer<List<Pens>> penListObserver = pensList -> {
    if (isAlreadyObserved) {
      Pens newPen = null;
      for (Pens pen : pensList) {
        if (!pensHashMap.containsKey(pen.address)) {
          newPen = pen;
          break;
        }
      }

      if (newPen != null) {
        Pens finalNewPen = newPen;

        NeoNoteApplication.getDatabaseOfTheme().addListenerForSingleValueEvent(new ValueEventListener() {
          @Override
          public void onDataChange(DataSnapshot dataSnapshot) {
            for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
              NLog.d("[BaseActivity] penListObserver onDataChange : " + snapshot.toString());
              ThemeItemModel theme = snapshot.getValue(ThemeItemModel.class);

              if (theme != null && !TextUtils.isEmpty(theme.getAndroidZipURL()) && theme.isPublish()) {
                if (theme.getId() != ThemeLoader.getInstance(BaseActivity.this).getCurrentTheme().getId()) {
                  // Policy entries are split on commas and trimmed, so "X, Y" matches bt_id Y;
                  // return ends the search at the first matching theme.
                  for (String policy : theme.getPolicy().split(",")) {
                    if (policy.trim().equals(finalNewPen.bt_id)) {
                      ThemeLoader.getInstance(BaseActivity.this).startDownload(theme, finalNewPen);
                      return;
                    }

                  }
                }
              }
            }
          }

          @Override
          public void onCancelled(DatabaseError databaseError) {
            NLog.e(databaseError.getMessage());
          }
        });
      }
    }

    // The map is rebuilt after the check, so the next emission compares against this list.
    isAlreadyObserved = true;

    pensHashMap.clear();
    for (Pens pen : pensList) {
      pensHashMap.put(pen.address, pen);
    }
  };

  /**
   * Converts each advertisement into the pen's SPP address and drops weak, classic-only or
   * unsupported devices. It then works out the color and protocol version, and either offers
   * registration or reconnects a registered pen.
   */
  private ScanCallback mScanCallback = new ScanCallback() {
    @Override
    public void onScanResult(int callbackType, ScanResult result) {
      super.onScanResult(callbackType, result);

      BluetoothDevice device = result.getDevice();
      String addr = UuidUtil.changeAddressFromLeToSpp(result.getScanRecord().getBytes());

      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        int hasBtConnect = ActivityCompat.checkSelfPermission(BaseActivity.this, Manifest.permission.BLUETOOTH_CONNECT);
        // Manifest.permission.BLUETOOTH_CONNECT 이 거부되었을 때 처리할 내용
        if (hasBtConnect != PackageManager.PERMISSION_GRANTED) return;
      }

      NLog.d("ScanCallback onScanResult device="
          + device.getType()
          + ",Name:"
          + device.getName()
          + "Address:"
          + device.getAddress()
          + ":sppAddress:"
          + (addr != null ? addr : "null")
          + ",result:"
          + result.toString());

      // Rejects results that have no parsed address, an RSSI at or below -70, or a classic-only
      // device type. For example, -65 passes while -70 and -80 return here.
      if (addr == null
          || result.getRssi() <= -70
          || (device.getType() != BluetoothDevice.DEVICE_TYPE_DUAL
          && device.getType() != BluetoothDevice.DEVICE_TYPE_LE)) {
        return;
      }

      try {
        // Both the pen controller and the product-name check must accept the device.
        boolean isAvailableDevice = MultiPenCtrl.getInstance().isAvailableDevice(addr);
        boolean isContainProductType = CommonUtils.isConnectableDeviceByBTID(getBaseContext(), device.getName());
        if (!isAvailableDevice || !isContainProductType) {
          return;
        }

        int color = UuidUtil.getColorCodeFromUUID(result.getScanRecord().getBytes());
        List<ParcelUuid> parcelUuids = result.getScanRecord().getServiceUuids();
        // The version defaults to VER_2 and becomes VER_5 only when the advertised service UUIDs
        // include ServiceUuidV5.
        BTLEAdt.UUID_VER version = BTLEAdt.UUID_VER.VER_2;

        for (ParcelUuid uuid : parcelUuids) {
          if (uuid.toString().equals(BaseActivity.ServiceUuidV5.toString())) {
            version = BTLEAdt.UUID_VER.VER_5;
            break;
          }
        }

        // No registered pens: offer the auto-connect dialog, unless one is already added or the
        // user dismissed a dialog within the last five minutes.
        if (pensHashMap.size() == 0) {
          // The window is 300000 ms. After a dismissal at time t, a result at t plus 4 minutes
          // returns here, while one at t plus 6 minutes may show the dialog.
          if (autoPenRegiCancelTime + (60 * 5 * 1000) >= System.currentTimeMillis()) {
            return;
          }

          BluetoothAdapter bta = BluetoothAdapter.getDefaultAdapter();
          if (bta != null && bta.isEnabled()) {
            if (autoPenConnectDialogFragment != null && autoPenConnectDialogFragment.isAdded()) {
              return;
            } else {
              autoPenConnectDialogFragment = AutoPenConnectDialogFragment.showDialog(getSupportFragmentManager(),
                  BaseActivity.this,
                  addr,
                  device,
                  BaseActivity.this,
                  color,
                  version,
                  device.getName());
            }
          }
        } else {
          BluetoothAdapter bta = BluetoothAdapter.getDefaultAdapter();

          if (bta != null && bta.isEnabled()) {

            // Pen 재연결
            if (pensHashMap.get(addr) != null) {
              // Reconnects only pens that are registered and whose MultiPenCtrl status is 1; the
              // last argument is true for VER_2 pens and false for VER_5.
              if (MultiPenCtrl.getInstance().getPenStatus(addr) == 1) {
                ServiceBindingHelper.connectDevice(
                    addr, device.getAddress(), true, version == BTLEAdt.UUID_VER.VER_2);
              }
            }
          }
        }
      } catch (BLENotSupportedException e) {
        e.printStackTrace();
      }
    }

    @Override
    public void onBatchScanResults(List<ScanResult> results) {
      super.onBatchScanResults(results);
    }
  };
  /**
   * Starts a scan only when the repository has no stored pens; if the query throws, penList stays
   * null and the scan still runs.
   */
  private class PenSearchRunnable implements Runnable {
    @Override
    public void run() {
      List<Pens> penList = null;
      try {
        penList = mPensRepository.getPenList();
      } catch (ExecutionException e) {
        e.printStackTrace();
      } catch (InterruptedException e) {
        e.printStackTrace();
      }

      if (penList != null && penList.size() != 0) return;
      penScan();
    }
  }

  private PenSearchRunnable mPenSearchRunnable = null;

  /**
   * Shows the battery dialog, then vibrates for 100 ms.
   */
  private void showBatteryAlert(int battery) {
    BatteryAlertDialogFragment.showDlg(getSupportFragmentManager(), battery);
    vibrator(this);
  }

  private void vibrator(Context ctx) {
    Vibrator vibrator = (Vibrator) ctx.getSystemService(Context.VIBRATOR_SERVICE);
    vibrator.vibrate(100);
  }

  /**
   * Clears isAppWentToBg after sending, so repeated focus gains do not resend the foreground
   * broadcast.
   */
  public void applicationWillEnterForeground() {
    if (isAppWentToBg) {
      isAppWentToBg = false;
      NLog.d("applicationWillEnterForeground");
      appWillEnterForegroundBroadcast();
    }
  }

  /**
   * Sends the background broadcast whenever the window has no focus. It also sets isAppWentToBg so
   * the next return to the foreground is announced.
   */
  public void applicationDidEnterBackground() {
    if (!isWindowFocused) {
      isAppWentToBg = true;
      NLog.d("applicationDidEnterBackground");
      appDidEnterBackgroundBroadcast();
    }
  }

  private void appWillEnterForegroundBroadcast() {
    Intent intent = new Intent("kr.dravevel.neonote2022.broadcast.action.app_will_enter_foreground");
    sendBroadcast(intent);
  }

  private void appDidEnterBackgroundBroadcast() {
    Intent intent = new Intent("kr.dravevel.neonote2022.broadcast.action.app_did_enter_background");
    sendBroadcast(intent);
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    // isWindowFocused must be updated before the foreground check, because
    // applicationDidEnterBackground reads it.
    isWindowFocused = hasFocus;
    if (CommonUtils.isForegroundNeoNotes(this)) {
      applicationWillEnterForeground();
    } else {
      applicationDidEnterBackground();
    }
    // After a back press that removes focus, the flag is reset and isWindowFocused is forced back
    // to true once the check above has run; this holds until the next focus change.
    if (isBackPressed && !hasFocus) {
      isBackPressed = false;
      isWindowFocused = true;
    }
    super.onWindowFocusChanged(hasFocus);
  }

  @Override
  public void onBackPressed() {
    isBackPressed = true;
    super.onBackPressed();
  }

  @Override
  public Resources getResources() {
    // Caps the font scale at 1.2 on every call by rewriting the configuration in place. For
    // example, a system scale of 1.3 becomes 1.2, while 1.1 is left unchanged.
    Resources resources = super.getResources();
    if (resources != null && resources.getConfiguration().fontScale > 1.2f) {
      android.content.res.Configuration configuration = resources.getConfiguration();
      configuration.fontScale = 1.2f;
      resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
    return resources;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Each lifecycle step is reported to ServiceBindingHelper with its own code: 0 here, 1 in
    // onResume, 2 in onStop and 3 in onDestroy.
    ServiceBindingHelper.manageActivity(0, getLocalClassName());
    NLog.d("BaseActivity onCreate " + getLocalClassName());

    // statusbar color 변경
    View decorView = null;
    int theme_bg1 = 0;
    // The theme and status bar color come from the dark-mode preference; on API 23 and up, light
    // mode also requests the light-status-bar flag.
    boolean isDarkMode = PrefHelper.getInstance(this).getThemeDarkMode();

    if (isDarkMode) {
      this.setTheme(R.style.Theme_Dark);
      theme_bg1 = getResources().getColor(R.color.bg1_dark);
    } else {
      this.setTheme(R.style.Theme_White);
      theme_bg1 = getResources().getColor(R.color.bg1_light);
    }

    decorView = getWindow().getDecorView();

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      if (decorView != null) {
        if (!isDarkMode) {
          decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        getWindow().setStatusBarColor(theme_bg1);
      }
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      getWindow().setStatusBarColor(theme_bg1);
    }


    IntentFilter intentFilter =
        new IntentFilter(
            "kr.dravevel.neonote2022.broadcast.action.note_download_state");
    // Registered here and unregistered in onDestroy, unlike the receivers in onResume; keep the
    // two calls paired.
    CommonUtils.registerAppReceiver(this, mDownloadStateChange, intentFilter);

    mPensRepository = new PensRepository(this);
    voiceMemoRepository = new VoiceMemoRepository(this);

    // With this activity as the lifecycle owner, penListObserver receives updates only while the
    // activity is at least started.
    mPenViewModel = ViewModelProviders.of(this).get(PenViewModel.class);
    mPenViewModel.getPenListLiveData().observe(this, penListObserver);
  }

  // 재연결 화면보여줌.
  public void reqPenScan() {
    // Opens the connect dialog only when Bluetooth and location are both on. Otherwise the checks
    // start their own prompts, and the Bluetooth launcher used here reopens the dialog on success.
    if (checkBluetoothEnabled(true) && checkLocation(true))

      AutoPenConnectDialogFragment.showDialog(getSupportFragmentManager(), BaseActivity.this, BaseActivity.this);
  }

  private void penScan() {
    // Starts a low-power LE scan filtered to the V2 and V5 service UUIDs; a report delay of 0
    // delivers each result to onScanResult immediately instead of batching. On API 31 and up it
    // returns without scanning when BLUETOOTH_SCAN is not granted.
    mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    mBluetoothLeScanner = mBluetoothAdapter.getBluetoothLeScanner();

    mScanLowPowerSetting = new ScanSettings.Builder()
        .setScanMode(ScanSettings.SCAN_MODE_LOW_POWER)
        .setReportDelay(0L).build();
    ScanFilter scanFilterV2 = new ScanFilter.Builder()
        .setServiceUuid(new ParcelUuid(ServiceUuidV2))
        .build();
    ScanFilter scanFilterV5 = new ScanFilter.Builder()
        .setServiceUuid(new ParcelUuid(ServiceUuidV5))
        .build();

    mScanFilters.add(scanFilterV2);
    mScanFilters.add(scanFilterV5);

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
      int hasBtScan = ActivityCompat.checkSelfPermission(BaseActivity.this, Manifest.permission.BLUETOOTH_SCAN);
      if (hasBtScan != PackageManager.PERMISSION_GRANTED) return;
    }
    mBluetoothLeScanner.startScan(mScanFilters, mScanLowPowerSetting, mScanCallback);
  }

  /**
   * Stops the scan only when penScan obtained a scanner and the adapter is on; on API 31 and up
   * BLUETOOTH_SCAN must also be granted.
   */
  private void penStopScan() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
      int hasBtScan = ActivityCompat.checkSelfPermission(BaseActivity.this, Manifest.permission.BLUETOOTH_SCAN);
      // Manifest.permission.BLUETOOTH_SCAN 이 거부되었을 때 처리할 내용
      if (hasBtScan != PackageManager.PERMISSION_GRANTED) return;
    }

    BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    if (mBluetoothLeScanner != null && bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
      mBluetoothLeScanner.stopScan(mScanCallback);
    }
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    // Stamps the dismissal time that the scan callback uses for its five-minute quiet period.
    autoPenRegiCancelTime = System.currentTimeMillis();
  }

  public void onPenConnected() {
    // Dismisses the disconnect dialog once the pen is back, and drops the reference so a later
    // disconnect can show a new one.
    if (disconnectAlertDialog != null && disconnectAlertDialog.isVisible()) {
      disconnectAlertDialog.dismiss();
      disconnectAlertDialog = null;
    }
  }

  public void onPenDisconnected(String sppAddress) {
    // Shows the dialog only while resumed and when DISCONNECT_DIALOG_SHOW holds true for this
    // address. A missing entry or false shows nothing, and an already visible dialog is not
    // duplicated.
    if (mIsActivityResumed) {
      mShownThreshold = new SparseBooleanArray();
      if (Configuration.DISCONNECT_DIALOG_SHOW.get(sppAddress) != null) {
        if (Configuration.DISCONNECT_DIALOG_SHOW.get(sppAddress)) {
          if (disconnectAlertDialog != null && disconnectAlertDialog.isVisible()) return;

          disconnectAlertDialog = CommonDialog.showDlg(
              getSupportFragmentManager(),
              getString(R.string.d_pen_disconnect),
              getString(R.string.ok),
              null);
        }
      }
    }
  }

  // 첫 입력창 출력..
  private void inputPasswordIfNotIntro(
      final String sppAddress, int pwd_size, final int reset_count) {
    // Checks the attached fragments so that a second password request while a prompt is open does
    // not stack another PasswordDialogFragment.
    boolean containPasswordDialogFragment = false;
    for (Fragment f : getSupportFragmentManager().getFragments()) {
      if (f instanceof PasswordDialogFragment) {
        containPasswordDialogFragment = true;
        break;
      }
    }

    if (!containPasswordDialogFragment) {
      PasswordDialogFragment.showDailog(
          getSupportFragmentManager(), sppAddress, pwd_size, reset_count);
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    NLog.d("BaseActivity onActivityResult requestCode=" + requestCode + "resultCode=" + resultCode);
    // Handles the request codes with the same outcomes as the launchers below. An enabled adapter
    // leads to a location check and scan, the dialog variant reopens the connect dialog, and
    // location is rechecked without a new prompt.
    if (requestCode == BLUETOOTH_ENABLE_REQUEST) {
      if (resultCode == RESULT_OK) {
        if (checkLocation(true)) {
          backgroundScan = true;
          penScan();
        }
      } else {
        CommonUtils.showToast(this, R.string.TS_012);
      }
    } else if (requestCode == BLUETOOTH_ENABLE_REQUEST_DIALOG) {
      if (resultCode == RESULT_OK) {
        backgroundScan = true;
        AutoPenConnectDialogFragment.showDialog(getSupportFragmentManager(), BaseActivity.this, BaseActivity.this);
      }
    } else if (requestCode == REQUEST_ENABLE_LOCATION) {
      if (checkLocation(false)) {
        backgroundScan = true;
        penScan();
      } else {
        CommonUtils.showToast(this, R.string.check_gps_tst);
      }
    }
  }

  @Override
  protected void onStart() {
    super.onStart();

    NLog.d("BaseActivity onStart " + getLocalClassName());
  }

  @Override
  protected void onRestart() {
    super.onRestart();

    NLog.d("BaseActivity onRestart " + getLocalClassName());
  }

  @Override
  protected void onStop() {
    super.onStop();

    // Reports the stop to ServiceBindingHelper; receivers and the scan were already released in
    // onPause.
    ServiceBindingHelper.manageActivity(2, getLocalClassName());
    NLog.d("BaseActivity onStop " + getLocalClassName());
  }

  /**
   * Returns true when the adapter is on. Otherwise it asks the user to enable Bluetooth (through
   * the dialog launcher when isDialog is true), clears backgroundScan so onResume does not start
   * another request, and returns false. On API 31 and up without BLUETOOTH_CONNECT it returns
   * false without prompting and without touching backgroundScan.
   */
  public boolean checkBluetoothEnabled(boolean isDialog) {
    boolean ret = true;
    BluetoothAdapter bta = BluetoothAdapter.getDefaultAdapter();

    if (bta == null || !bta.isEnabled()) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        int hasBtConnect = ActivityCompat.checkSelfPermission(BaseActivity.this, Manifest.permission.BLUETOOTH_CONNECT);
        // Manifest.permission.BLUETOOTH_CONNECT 이 거부되었을 때 처리할 내용
        if (hasBtConnect != PackageManager.PERMISSION_GRANTED) return false;
      }
      Intent ei = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
      if(isDialog) {
        startActivityForResult(requestBluetoothEnableDialogResult, ei);
      }else {
        startActivityForResult(requestBluetoothEnableResult, ei);
      }
      ret = false;
      backgroundScan = false;
    } else {
      backgroundScan = true;
    }

    return ret;
  }

  private boolean checkLocation(boolean isGoToSettings) {
    LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
    boolean ret = true;
    // Operator precedence makes this (manager present and GPS on) or popup already shown, so after
    // the dialog has appeared once the method reports true even with GPS off.
    if (locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || isShownCheckLocationPopup) {
      backgroundScan = true;
    } else {
      ret = false;
      // With isGoToSettings, the dialog's OK opens location settings and pauses automatic scanning
      // until requestLocationResult rechecks; cancel only closes the dialog.
      if (isGoToSettings) {
        isShownCheckLocationPopup = true;

        CommonDialog.showDlg(
            getSupportFragmentManager(),
            getString(R.string.check_gps_msg),
            getString(R.string.ok),
            v -> {
              backgroundScan = false;
              Intent ei = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
              startActivityForResult(requestLocationResult, ei);
            },
            getString(R.string.cancel),
            null);
      }
    }

    return ret;
  }

  @Override
  protected void onResume() {
    super.onResume();

    NLog.d("BaseActivity onResume " + getLocalClassName());
    ServiceBindingHelper.manageActivity(1, getLocalClassName());
    mIsActivityResumed = true;

    // These four receivers are unregistered in onPause. Each register here needs its matching
    // unregister there, since unregistering a receiver that is not registered throws
    // IllegalArgumentException.
    IntentFilter filter = new IntentFilter("kr.dravevel.neonote2022.broadcast.action.connection");
    filter.addAction("kr.dravevel.neonote2022.broadcast.action.password_request");
    filter.addAction("kr.dravevel.neonote2022.broadcast.action.password_illegal");
    filter.addAction("kr.dravevel.neonote2022.broadcast.action.row_battery");
    filter.addAction("kr.dravevel.neonote2022.broadcast.action.seal_checked");
    CommonUtils.registerAppReceiver(this, mReceiverStateChange, filter);

    IntentFilter filterRecord = new IntentFilter(AudioSetting.AUDIO_ACTION_STOP);
    CommonUtils.registerAppReceiver(this, mReceiverRecordStop, filterRecord);

    IntentFilter pushFilter = new IntentFilter("kr.dravevel.neonote2022.broadcast.action.push");
    CommonUtils.registerAppReceiver(this, mPushBroadcastReceiver, pushFilter);

    IntentFilter offlineFilter = new IntentFilter("kr.dravevel.neonote2022.broadcast.action.offline_data_note_list");
    CommonUtils.registerAppReceiver(this, mReceiverOffline, offlineFilter);

    // Short-circuit order matters: a pending enable or settings request leaves backgroundScan
    // false and skips both checks, and the location dialog is offered only once Bluetooth is on.
    if (backgroundScan && checkBluetoothEnabled(false) && checkLocation(true)) {
      penScan();
    }
  }

  @Override
  protected void onPause() {
    super.onPause();

    NLog.d("BaseActivity onPause " + getLocalClassName());
    NLog.d("onPause isForegroundNeoNotes=" + CommonUtils.isForegroundNeoNotes(this));
    mIsActivityResumed = false;
    unregisterReceiver(mReceiverStateChange);
    unregisterReceiver(mReceiverRecordStop);
    unregisterReceiver(mPushBroadcastReceiver);
    unregisterReceiver(mReceiverOffline);
    // Stops scanning while paused; onResume restarts it if the checks pass.
    penStopScan();
  }

  @Override
  protected void onDestroy() {
    ServiceBindingHelper.manageActivity(3, getLocalClassName());
    NLog.d("BaseActivity onDestroy " + getLocalClassName());

    // The download receiver from onCreate is released first, so this happens even when the
    // permission check below returns early.
    unregisterReceiver(mDownloadStateChange);

    // Both branches end in super.onDestroy, which the framework requires.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
      int hasBtConnect = ActivityCompat.checkSelfPermission(BaseActivity.this, Manifest.permission.BLUETOOTH_CONNECT);
      // Manifest.permission.BLUETOOTH_CONNECT 이 거부되었을 때 처리할 내용
      if (hasBtConnect != PackageManager.PERMISSION_GRANTED) {
        super.onDestroy();
        return;
      }
    }

    BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    if (mBluetoothLeScanner != null && bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
      mBluetoothLeScanner.stopScan(mScanCallback);
    }
    super.onDestroy();
  }

  @Override
  public void startActivityForResult(Intent intent, int requestCode) {
    // Both start overloads add a slide-up entry transition, and finish adds the matching
    // slide-down exit.
    super.startActivityForResult(intent, requestCode);

    overridePendingTransition(R.anim.slide_in_bottom, R.anim.none);
  }

  public void startActivityForResult(ActivityResultLauncher<Intent> activityResultLauncher, Intent intent){
    activityResultLauncher.launch(intent);
    overridePendingTransition(R.anim.slide_in_bottom, R.anim.none);
  }

  @Override
  public void finish() {
    super.finish();

    overridePendingTransition(R.anim.none, R.anim.slide_out_bottom);
  }

  /**
   * Empty hooks for subclasses, called from the connection receiver on failure and while
   * connecting.
   */
  public void onPenConnectFail() {}

  public void onPenConnecting() {}

  /**
   * Must run after the layout containing these ids is set and before setPageSettingView or
   * setPageSettingViewInvisible, which dereference these fields.
   */
  public void settingFindViewMultiSelectMenu() {
    multi_select_menu_container = findViewById(R.id.multi_select_menu_container);
    btn_close = findViewById(R.id.btn_close);
    btn_share = findViewById(R.id.btn_share);
    btn_copy = findViewById(R.id.btn_copy);
    btn_move = findViewById(R.id.btn_move);
    btn_del = findViewById(R.id.btn_del);
  }

  /**
   * Does nothing if the menu is already visible. Otherwise it hides the share, copy, move and
   * delete buttons, then shows and wires only those listed in halfCircleTabMenuArr, each
   * forwarding its enum value to listener. The close button is not hidden first, and SEPARATE adds
   * no button; the container then slides in.
   */
  public void setPageSettingView(final OnSelectBottomPageMenuListener listener,
                                 final ArrayList<BottomTabMenu> halfCircleTabMenuArr) {
    NLog.d("setPageSettingView");
    if (multi_select_menu_container.getVisibility() != View.VISIBLE) {
      multi_select_menu_container.setVisibility(View.VISIBLE);
      btn_share.setVisibility(View.GONE);
      btn_copy.setVisibility(View.GONE);
      btn_move.setVisibility(View.GONE);
      btn_del.setVisibility(View.GONE);
      for (BottomTabMenu menu : halfCircleTabMenuArr) {
        switch (menu) {
          case CANCEL:
            btn_close.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                listener.onSelectMenu(BottomTabMenu.CANCEL);
              }
            });
            btn_close.setVisibility(View.VISIBLE);
            break;

          case SHARE:
            btn_share.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                listener.onSelectMenu(BottomTabMenu.SHARE);
              }
            });
            btn_share.setVisibility(View.VISIBLE);
            break;

          case COPY:
            btn_copy.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                listener.onSelectMenu(BottomTabMenu.COPY);
              }
            });
            btn_copy.setVisibility(View.VISIBLE);
            break;

          case MOVE:
            btn_move.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                listener.onSelectMenu(BottomTabMenu.MOVE);
              }
            });
            btn_move.setVisibility(View.VISIBLE);
            break;

          case DEL:
            btn_del.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                listener.onSelectMenu(BottomTabMenu.DEL);
              }
            });
            btn_del.setVisibility(View.VISIBLE);
            break;
          case SEPARATE:
            break;
          default:
            break;
        }
      }
      Animation anim = AnimationUtils.loadAnimation(this, R.anim.slide_in_bottom);
      anim.setAnimationListener(new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {}

        @Override
        public void onAnimationEnd(Animation animation) {
          // Visibility was already set before the animation started; this repeats it once the
          // slide-in ends.
          multi_select_menu_container.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {}
      });
      multi_select_menu_container.startAnimation(anim);
    }
  }

  /**
   * Starts the slide-out and hides the container at once; calling it while the menu is hidden does
   * nothing.
   */
  public void setPageSettingViewInvisible() {
    if (multi_select_menu_container.getVisibility() == View.VISIBLE) {
      multi_select_menu_container.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_out_bottom));
      multi_select_menu_container.setVisibility(View.GONE);
    }
  }

  public interface OnSelectBottomPageMenuListener {
    void onSelectMenu(BottomTabMenu menu);
  }

  public enum BottomTabMenu {
    CANCEL,
    SHARE,
    COPY,
    MOVE,
    DEL,
    SEPARATE
  }

  /**
   * Launchers are registered as field initializers so registration happens before the activity
   * starts, as the Activity Result API requires. This one scans after a successful location check,
   * or shows TS_012 when the user declines.
   */
  ActivityResultLauncher<Intent> requestBluetoothEnableResult = registerForActivityResult(
      new ActivityResultContracts.StartActivityForResult(),
      new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
          if (result.getResultCode() == RESULT_OK) {
            if (checkLocation(true)) {
              backgroundScan = true;
              penScan();
            }
          } else {
            CommonUtils.showToast(BaseActivity.this, R.string.TS_012);
          }
        }
      });
  /**
   * Used by checkBluetoothEnabled(true); on success it reopens the auto-connect dialog, and a
   * refusal shows nothing.
   */
  ActivityResultLauncher<Intent> requestBluetoothEnableDialogResult = registerForActivityResult(
      new ActivityResultContracts.StartActivityForResult(),
      new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
          if (result.getResultCode() == RESULT_OK) {
            backgroundScan = true;
            AutoPenConnectDialogFragment.showDialog(getSupportFragmentManager(), BaseActivity.this, BaseActivity.this);
          }
        }
      }
  );
  /**
   * Runs on return from location settings whatever the result code; it rechecks without reopening
   * the dialog, then scans or shows check_gps_tst.
   */
  ActivityResultLauncher<Intent> requestLocationResult = registerForActivityResult(
      new ActivityResultContracts.StartActivityForResult(),
      new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
          if (checkLocation(false)) {
            backgroundScan = true;
            penScan();
          } else {
            CommonUtils.showToast(BaseActivity.this, R.string.check_gps_tst);
          }
        }
      }
  );
}
