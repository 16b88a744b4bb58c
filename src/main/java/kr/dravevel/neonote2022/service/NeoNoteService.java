/*
 * Runs as an Android background service that owns every pen connection through MultiPenCtrl and
 * turns pen events into app broadcasts and stored data. Pen messages enter notifyPenMsg, which
 * updates per-address maps and sends intents. Each dot enters onReceiveDot, which feeds a storage
 * queue and a client queue, each drained by its own daemon thread. The client thread releases dots
 * freely only while the renderer reports the current page ready. onCreate registers receivers,
 * then lazyInit, 200 ms later, wires the pen listeners and builds the queues; ready intents that
 * arrive before that are buffered and replayed.
 */
package kr.dravevel.neonote2022.service;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;

import kotlin.Triple;

import kr.dravevel.neonote2022.Configuration;
import kr.dravevel.neonote2022.NeoNoteApplication;
import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.app.SplashActivity;
import kr.dravevel.neonote2022.dialog.OfflineDataTransferDialogFragment;
import kr.dravevel.neonote2022.hwr.BackgroundHwrCtrl;
import kr.dravevel.neonote2022.hwr.HwrCtrl;
import kr.dravevel.neonote2022.hwr.HwrPageInfo;
import kr.dravevel.neonote2022.hwr.papercommand.PaperCommandRecognizeResponseHandler;
import kr.dravevel.neonote2022.hwr.papercommand.PaperCommandResult;
import kr.dravevel.neonote2022.offline.OfflineCtrl;
import kr.dravevel.neonote2022.offline.OfflineNote;
import kr.dravevel.neonote2022.policy.Policy;
import kr.dravevel.neonote2022.policy.PolicyChecker;
import kr.dravevel.neonote2022.renderer.global.GlobalValue;
import kr.dravevel.neonote2022.renderer.util.PageSizeProvider;
import kr.dravevel.neonote2022.repository.NoteBooksRepository;
import kr.dravevel.neonote2022.repository.PageRepository;
import kr.dravevel.neonote2022.repository.PensRepository;
import kr.dravevel.neonote2022.repository.TagRepository;
import kr.dravevel.neonote2022.resourcestudio.ResourceStudioService;
import kr.dravevel.neonote2022.room.entity.Pens;
import kr.dravevel.neonote2022.room.entity.metadata.NoteMeta;
import kr.dravevel.neonote2022.util.CommonUtils;
import kr.dravevel.neonote2022.util.Constants;
import kr.dravevel.neonote2022.util.FileUtils;
import kr.dravevel.neonote2022.util.PrefHelper;
import kr.dravevel.neonote2022.util.ServiceBindingHelper;
import kr.dravevel.sdk.ink.structure.Dot;
import kr.dravevel.sdk.ink.structure.DotType;
import kr.dravevel.sdk.ink.structure.Stroke;
import kr.dravevel.sdk.metadata.structure.Symbol;
import kr.dravevel.sdk.pen.MultiPenCtrl;
import kr.dravevel.sdk.pen.bluetooth.BTLEAdt;
import kr.dravevel.sdk.pen.bluetooth.lib.ProfileKeyValueLimitException;
import kr.dravevel.sdk.pen.bluetooth.lib.ProtocolNotSupportedException;
import kr.dravevel.sdk.pen.penmsg.IOfflineDataListener;
import kr.dravevel.sdk.pen.penmsg.IPenDotListener;
import kr.dravevel.sdk.pen.penmsg.IPenMsgListener;
import kr.dravevel.sdk.pen.penmsg.PenMsg;
import kr.dravevel.sdk.util.NLog;

import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Besides being the service, the class is the PaperCommandRecognizeResponseHandler passed to
 * HwrCtrl, so recognition results come back through onSuccess, onFailure and onCancelled and
 * decide whether another recognition round starts.
 */
public class NeoNoteService extends Service implements PaperCommandRecognizeResponseHandler {
    private static final String TAG = NeoNoteService.class.getSimpleName();
    //펜에 접근하려면 MultiPenCtrl 이 필요
    private MultiPenCtrl mPenCtrl;
    /**
     * Holds at most one connect or disconnect sound player; playSound stops and releases the
     * previous one before creating the next, so repeated events never stack players.
     */
    private MediaPlayer mMediaPlayer;
    /**
     * Only errorDotProcess writes to this logger, and only in developer mode.
     */
    private Logger mLogger = Logger.getLogger(NeoNoteService.class);
    /**
     * Null until the first isRunningTest call, which fills it once; later calls reuse the cached
     * answer.
     */
    private AtomicBoolean isRunningTest;
    /**
     * Application context taken in onCreate; repositories, preferences, toasts and the
     * system-service lookups in playSound all use it, so it must not be used before onCreate runs.
     */
    private Context context;


    /**
     * Read in pairs with ownerIds by index: entry x of this array and entry x of ownerIds form one
     * allowed (section, owner) pair, used when registering notes and when filtering offline note
     * lists.
     */
    public static final int[] sectionIds = new int[]{
    };
    /**
     * Must be at least as long as sectionIds, because notifyOfflineDataNoteList loops over
     * sectionIds.length and reads ownerIds with the same index.
     */
    public static final int[] ownerIds = new int[]{
    };

    /**
     * Each triple is (section, owner, note) and must match all three values exactly in
     * isOnlyPuiNote; for this entry only section 3, owner 1013, note 1 matches. Dots on a matching
     * note are stored but skip page tracking and client delivery.
     */
    private static final Triple<Integer, Integer, Integer>[] ONLY_PUI_BOOK_CODES = new Triple[]{
            new Triple<>(3, 1013, 1),
    };

    private static final int NOTE_SEAL_CHANGED_TYPE_IDENTIFIER = -1;

    /**
     * onStartCommand reads this integer extra; a value equal to NOTE_SERVICE_LOCATION reschedules
     * the location check, any other value or a missing extra does nothing.
     */
    public static final String NOTE_SERVICE_INTENT_TYPE = "type";
    public static final int NOTE_SERVICE_LOCATION = 0;

    public static HashMap<Integer, Long> downloadNoteTimeMap = new HashMap<>();

    /**
     * Stays null until the lazyInit worker creates it, and onRenderingPageReadyStatus tests
     * exactly that null to decide whether to buffer ready intents. The queue object also serves as
     * the monitor the broadcast thread waits on.
     */
    private Queue<Dot> mDotQueueForBroadcast = null;
    /**
     * Created by the lazyInit worker; enqueueDot offers to it and notifies on it, and the storage
     * thread waits on the same object when it is empty.
     */
    private Queue<Dot> mDotQueueForDB = null;
    private DotConsumerForDBThread mDBThread = null;
    private DotConsumerForBroadcastThread mBroadcastThread = null;
    /**
     * Bound clients that receive every released dot through broadcastDot; created in onCreate so
     * registration works before lazyInit finishes, and killed in onDestroy.
     */
    private RemoteCallbackList<IPenDotReceiver> mDotBroadcastReceivers = null;

    //현재 접속된 펜과 상태
    private HashMap<String, Integer> mPenConnectionStatus = new HashMap<>();
    //현재 접속 디바이스 (MAC)
    private ArrayList<String> mConnectedDevice = new ArrayList<>();
    //현재 접속된 펜의 펌웨어 버전
    private HashMap<String, String> mPenFWVersion = new HashMap<>();
    //현재 접속된 펜 서브이름
    private HashMap<String, String> mPenSubName = new HashMap<>();
    /**
     * Filled from the device_name field of the firmware-version message; an empty-string name is
     * what makes connect and disconnect play a sound.
     */
    private HashMap<String, String> mPenName = new HashMap<>();
    /**
     * Filled from the firmware-version message; getPressSensorType reports PRESS_SENSOR_TYPE_FSR
     * for any pen without an entry.
     */
    private HashMap<String, Integer> mPressSensorType = new HashMap<>();
    //펜의 오프라인 처리 Ctrl
    private HashMap<String, OfflineCtrl> mOfflineCtrlMap = new HashMap<>();
    //Screen off/on
    private boolean mScreenOn = true;
    //App in/out
    private boolean mAppIsForeground = true;

    /**
     * Ready-status intents that arrived while mDotQueueForBroadcast was still null; adds and the
     * replay in lazyInit both hold tempQueueLock so no intent is added during the replay.
     */
    private List<Intent> mIntentTempQueue = Collections.synchronizedList(new ArrayList<>());
    private final Object tempQueueLock = new Object();

    /**
     * The pending recognition task on mHandler, or null when none is scheduled; the timer methods
     * use it to cancel the previous task before posting a new one.
     */
    private PaperCommandRecognizeRunnable mPaperCommandRecognizeRunnable = null;
    /**
     * Finished strokes waiting for paper-command recognition; the list also serves as the lock
     * that guards isRecognizing and reqContinueRecognizing changes in the recognizer callbacks.
     */
    private ArrayList<Stroke> recognizeStrokeList = new ArrayList<>();
    /**
     * The stroke each pen is currently drawing, keyed by pen address, until pen-up moves it into
     * recognizeStrokeList.
     */
    private HashMap<String, Stroke> recognizeStroke = new HashMap<>();
    /**
     * Only one recognition runs at a time: while isRecognizing is true a new request only sets
     * reqContinueRecognizing, and the next callback starts another round with whatever strokes
     * remain.
     */
    private boolean isRecognizing = false;
    private boolean reqContinueRecognizing = false;

    /**
     * Per-pen flag set after the profile is created and written; the write-result handler reads
     * the profile back only while it is true, and always clears it afterwards.
     */
    private HashMap<String, Boolean> isNeedReadProfile = new HashMap<>();

    /*레코드 매니저*/
    private RecordManager recordManager;
    // 현재 surface에서 사용 중인 activity watch
    private HashMap<String, Boolean> manageActivityMap = new HashMap<>();
    /**
     * Values passed to manageActivity; RECREATE has no case there, so it changes nothing.
     */
    public static final int MANAGE_ACTIVITY_TYPE_CREATE = 0;
    public static final int MANAGE_ACTIVITY_TYPE_RESUME = 1;
    public static final int MANAGE_ACTIVITY_TYPE_STOP = 2;
    public static final int MANAGE_ACTIVITY_TYPE_DESTROY = 3;
    public static final int MANAGE_ACTIVITY_TYPE_RECREATE = 4;
    //for calendar
    private CalendarOriginalManager mCalendarOriginalManager;
    private CalendarProManager mCalendarProManager; //Moleskine Pro
    private CalendarNCPlanner2019Manager mCalendarNCPlanner2019Manager;
    /**
     * Replaced by a new instance on every RequestLocationRunnable run.
     */
    private LocationChecker mLocationChecker;

    /**
     * Tracks screen and app visibility, and drops all pens when Bluetooth turns off. After any
     * handled action, if a pen is connected, it either requests status from every pen and starts
     * the periodic poll (screen on and app in front), or stops the poll.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context _context, Intent intent) {
            String action = intent.getAction();
            // Screen off also clears render readiness, so the broadcast thread stops releasing new
            // dots until a ready intent arrives again.
            if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                mScreenOn = false;
                NLog.d("mIsRenderPageDotReceiverReady false mBroadcastReceiver ACTION_SCREEN_OFF");
                mIsRenderPageDotReceiverReady.set(false);
            } else if (Intent.ACTION_SCREEN_ON.equals(action)) {
                NLog.d("mIsRenderPageDotReceiverReady false mBroadcastReceiver ACTION_SCREEN_ON");
                mScreenOn = true;
            } else if ("kr.dravevel.neonote2022.broadcast.action.app_will_enter_foreground".equals(action)) {
                NLog.d("mIsRenderPageDotReceiverReady false mBroadcastReceiver ACTION_APP_WILL_ENTER_FOREGROUND");
                // Going to the foreground does not set readiness back on; that waits for the
                // renderer's next ready intent.
                mAppIsForeground = true;
            } else if ("kr.dravevel.neonote2022.broadcast.action.app_did_enter_background".equals(action)) {
                mAppIsForeground = false;
                NLog.d("mIsRenderPageDotReceiverReady false mBroadcastReceiver ACTION_APP_DID_ENTER_BACKGROUND");
                mIsRenderPageDotReceiverReady.set(false);
            } else if (intent.getAction().equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                //블루투스가 꺼지면 연결된 펜을 모두 해제
                if (state == BluetoothAdapter.STATE_OFF) {
                    // new Handler() binds to the calling thread's looper, the main thread for a
                    // receiver registered without a handler. After 500 ms every address
                    // ServiceBindingHelper still lists is announced with status 4, the same type
                    // updatePenConnectionStatus treats as a disconnect, and then cleaned up
                    // locally.
                    new Handler().postDelayed(() -> {
                        List<String> connectedList = ServiceBindingHelper.getConnectedDevice();
                        mPenCtrl.clear();
                        if (connectedList != null && connectedList.size() > 0) {
                            for (String address : connectedList) {
                                Intent connection = new Intent("kr.dravevel.neonote2022.broadcast.action.connection");
                                connection.putExtra("kr.dravevel.neonote2022.broadcast.extra.sppAddress", address);
                                connection.putExtra("kr.dravevel.neonote2022.broadcast.extra.status", 4);
                                sendBroadcast(connection);
                                onPenDisconnected(address);
                            }
                        }
                    }, 500);
                }
            } else {
                // Any other action returns here so the status-poll logic below is not touched.
                return;
            }
            // Example: with one pen connected and the screen turning on while the app is in front,
            // the pen gets an immediate status request and the 150 s poll is armed; turning the
            // screen off cancels that poll.
            if (mConnectedDevice.size() > 0) {
                if (mScreenOn && mAppIsForeground) {
                    for (String MAC : mConnectedDevice) {
                        mPenCtrl.reqPenStatus(MAC);
                    }
                    registerRequestPenStatus();
                } else {
                    unregisterRequestPenStatus();
                }
            }
        }
    };
    /**
     * Static flag read by onReceiveDot and the storage thread; while true, dots are still stored
     * (with the flag passed to insert) but nothing else happens to them. The transfer-finish
     * broadcast clears it.
     */
    public static boolean isOfflineDialogShow = false;

    private BroadcastReceiver mOfflineDialogBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("kr.dravevel.neonote2022.broadcast.action.offline_data_transfer_finish".equals(action)) {
                isOfflineDialogShow = false;
            }
        }
    };
    /**
     * Time of the last error dot seen by errorDotProcess, used to group errors that come less than
     * 500 ms apart.
     */
    long currentErrorTime = 0;

    /**
     * Binder interface for bound clients
     */
    private IRemoteService.Stub mBinder = new IRemoteService.Stub() {
        @Override
        public void disconnectDevice(String MAC) throws RemoteException {
            if (mPenCtrl == null) return;
            mPenCtrl.disconnect(MAC);
        }

        @Override
        public void connectDevice(String sppAddress, String laAddress, boolean isLe, boolean isFsc) throws RemoteException {
            if (mPenCtrl == null) return;
            mPenCtrl.connect(sppAddress, laAddress, isLe, isFsc ? BTLEAdt.UUID_VER.VER_2 : BTLEAdt.UUID_VER.VER_5, (short) 0x1101, "2.18");
        }

        @Override
        public boolean isPenConnectionAuthorized(String MAC) throws RemoteException {
            return isPenConnected(MAC);
        }

        @Override
        public ArrayList<String> getConnectedDevice() throws RemoteException {
            if (mPenCtrl == null) return null;
            return mPenCtrl.getConnectedDevice();
        }

        @Override
        public int getConnectedDeviceProtocolVer(String MAC) throws RemoteException {
            if (mPenCtrl == null) return -1;
            return mPenCtrl.getProtocolVersion(MAC);
        }

        @Override
        public int getConnectionStatus(String address) throws RemoteException {
            if (mPenConnectionStatus == null || mPenConnectionStatus.get(address) == null)
                return 3;

            else {
                // a pen in use (84) is reported as a connection failure (3)
                if (mPenConnectionStatus.get(address) == 84) {
                    return 3;
                } else {
                    return mPenConnectionStatus.get(address).intValue();
                }

            }
        }


        @Override
        public boolean registerPenDotReceiver(IPenDotReceiver receiver) throws RemoteException {
            if (receiver == null) return false;
            return mDotBroadcastReceivers.register(receiver);
        }

        @Override
        public boolean unregisterPenDotReceiver(IPenDotReceiver receiver) throws RemoteException {
            if (receiver == null) return false;
            return mDotBroadcastReceivers.unregister(receiver);
        }

        @Override
        public void inputPassword(String MAC, String passwd) throws RemoteException {
            if (mPenCtrl == null) return;
            mPenCtrl.inputPassword(MAC, passwd);
        }

        @Override
        public void reqSetupPassword(String MAC, String oldPassword, String newPassword) throws RemoteException {
            if (mPenCtrl == null) return;
            mPenCtrl.reqSetupPassword(MAC, oldPassword, newPassword);
        }

        @Override
        public void reqAddUsingNote(String MAC) throws RemoteException {
            requestAddUsingNotes(MAC);
        }

        @Override
        public void reqPenStatus(String MAC) throws RemoteException {
            if (mPenCtrl == null) return;
            mPenCtrl.reqPenStatus(MAC);
        }

        @Override
        public void reqOfflineNoteList(String MAC) throws RemoteException {
            if (mPenCtrl == null) return;
            mPenCtrl.reqOfflineDataList(MAC);
        }

        @Override
        public void reqOfflineData(long db_id, String MAC, int sectionId, int ownerId, int noteId) throws RemoteException {
            if (mOfflineCtrlMap.get(MAC) == null) return;
            ArrayList<OfflineNote> noteList = new ArrayList<OfflineNote>();
            noteList.add(new OfflineNote(db_id, sectionId, ownerId, noteId));
            mOfflineCtrlMap.get(MAC).start(noteList);
        }

        @Override
        public void reqFWUpgrade(String MAC, String FWPath) throws RemoteException {
            if (mPenCtrl == null) return;
            File firmware = new File(FWPath);
            NLog.d("reqFWUpgrade " + firmware.length());
            try {
                mPenCtrl.upgradePen(MAC, firmware);
            } catch (ProtocolNotSupportedException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void reqFWUpgrade2(String MAC, String FWPath, String FWVersion) throws RemoteException {
            if (mPenCtrl == null) return;
            File firmware = new File(FWPath);
            try {
                mPenCtrl.upgradePen2(MAC, firmware, FWVersion);
            } catch (ProtocolNotSupportedException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void reqSuspendFWUpgrade(String MAC) throws RemoteException {
            if (mPenCtrl == null) return;
            mPenCtrl.suspendPenUpgrade(MAC);
        }


        @Override
        public void reqSetupAutoPowerOnOff(String MAC, boolean isOn) throws RemoteException {
            if (mPenCtrl == null) return;
            mPenCtrl.reqSetupAutoPowerOnOff(MAC, isOn);
        }

        @Override
        public void reqSetupPenCapOff(String MAC, boolean isOn) throws RemoteException {
            if (mPenCtrl == null) return;
            try {
                mPenCtrl.reqSetupPenCapOff(MAC, isOn);
            } catch (ProtocolNotSupportedException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void reqSetupPenBeepOnOff(String MAC, boolean isOn) throws RemoteException {
            if (mPenCtrl == null) return;
            mPenCtrl.reqSetupPenBeepOnOff(MAC, isOn);
        }

        @Override
        public void reqSetupPenTipColor(String MAC, int penTipColorIndex) throws RemoteException {
            if (mPenCtrl == null) return;
            mPenCtrl.reqSetupPenTipColor(MAC, penTipColorIndex);
        }

        @Override
        public void reqSetupAutoShutdownTime(String MAC, int min) throws RemoteException {
            if (mPenCtrl == null) return;
            mPenCtrl.reqSetupAutoShutdownTime(MAC, (short) min);
        }

        @Override
        public void reqSetupPenSensitivity(String MAC, int level) throws RemoteException {
            if (mPenCtrl == null) return;
            mPenCtrl.reqSetupPenSensitivity(MAC, (short) level);
        }

        @Override
        public void saveProfilePenName(String MAC, String penName) throws RemoteException {
            if (mPenCtrl == null) return;
            if (penName.length() == 0) return;
            try {
                // save profile info dictionary
                byte[][] profiles = new byte[1][];


                profiles[0] = penName.getBytes();
                mPenCtrl.writeProfileValue(MAC, "neonote2", Constants.DRAVEVEL_PROFILE_PASS, new String[]{"N_name"}, profiles);
            } catch (ProtocolNotSupportedException e) {
                e.printStackTrace();
            } catch (ProfileKeyValueLimitException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void saveProfilePenStrokeThicknessLevel(String MAC, int idxValue) throws RemoteException {
            if (mPenCtrl == null) return;
            try {
                byte[][] profiles = new byte[1][1];
                profiles[0][0] = (byte) idxValue;
                mPenCtrl.writeProfileValue(MAC, "neonote2", Constants.DRAVEVEL_PROFILE_PASS, new String[]{"N_thickness"}, profiles);
            } catch (ProtocolNotSupportedException e) {
                e.printStackTrace();
            } catch (ProfileKeyValueLimitException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void saveProfileColorIndex(String MAC, int idxValue) throws RemoteException {
            if (mPenCtrl == null) return;
            try {
                byte[][] profiles = new byte[1][1];
                profiles[0][0] = (byte) idxValue;
                mPenCtrl.writeProfileValue(MAC, "neonote2", Constants.DRAVEVEL_PROFILE_PASS, new String[]{"N_color_index"}, profiles);
            } catch (ProtocolNotSupportedException e) {
                e.printStackTrace();
            } catch (ProfileKeyValueLimitException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void saveProfileUserCalibration(String MAC,
                                               int aX, int aY,
                                               int bX, int bY,
                                               int cX, int cY) throws RemoteException {
            if (mPenCtrl == null) return;
            try {
                byte[][] profiles = new byte[1][12];  // 6*Short = 12 bytes

                ByteBuffer buffer = ByteBuffer.allocate(12);
                buffer.order(ByteOrder.LITTLE_ENDIAN);
                buffer.putShort((short) aX);
                buffer.putShort((short) aY);
                buffer.putShort((short) bX);
                buffer.putShort((short) bY);
                buffer.putShort((short) cX);
                buffer.putShort((short) cY);
                profiles[0] = buffer.array();

                mPenCtrl.writeProfileValue(MAC, "neonote2", Constants.DRAVEVEL_PROFILE_PASS, new String[]{"N_pressure"}, profiles);
            } catch (ProtocolNotSupportedException e) {
                e.printStackTrace();
            } catch (ProfileKeyValueLimitException e) {
                e.printStackTrace();
            }
        }

        @Override
        public boolean isOfflineWorking(String MAC) {
            if (mOfflineCtrlMap.get(MAC) == null) return false;
            return mOfflineCtrlMap.get(MAC).isWorking();
        }

        @Override
        public ArrayList<String> getOfflineWorkingDevice() {
            ArrayList<String> offlineWorkingDevice = new ArrayList<>();
            if (mOfflineCtrlMap.size() > 0) {
                for (String key : mOfflineCtrlMap.keySet()) {
                    if (mOfflineCtrlMap.get(key).isWorking()) {
                        offlineWorkingDevice.add(key);
                    }
                }
            }

            return offlineWorkingDevice;
        }


        @Override
        public ArrayList<String> getOfflineWorkingNotes(String macAddress) {
            if (mOfflineCtrlMap.get(macAddress) == null) return null;
            ArrayList<OfflineNote> noteList = mOfflineCtrlMap.get(macAddress).getWorkingList();
            if (noteList.size() == 0) return null;

            ArrayList<String> array = new ArrayList<String>();
            for (OfflineNote note : noteList) {
                array.add(note.section_id + ";" + note.owner_id + ";" + note.note_id);
            }

            return array;
        }

        @Override
        public String getConnectedDeviceSubName(String MAC) throws RemoteException {
            if (mPenSubName.get(MAC) == null) return null;
            return mPenSubName.get(MAC);
        }

        @Override
        public String getConnectedDeviceName(String MAC) throws RemoteException {
            if (mPenName.get(MAC) == null) return null;
            return mPenName.get(MAC);
        }

        @Override
        public int getPressSensorType(String MAC) throws RemoteException {
            if (mPressSensorType.get(MAC) == null) return PRESS_SENSOR_TYPE_FSR;
            return mPressSensorType.get(MAC);
        }

        @Override
        public int getDotReceiverReadyPageMapSize() throws RemoteException {
            if (mDotReceiverReadyPageMap == null) return 0;
            return mDotReceiverReadyPageMap.size();
        }

        @Override
        public void manageActivity(int type, String tag) {
            NLog.d("manageActivity type=" + type + ",activityName:" + tag);
            switch (type) {
                case MANAGE_ACTIVITY_TYPE_RESUME:
                    manageActivityMap.put(tag, true);
                    if (recordManager != null && recordManager.isOpen() && !recordManager.isShown()) {
                        recordManager.show();
                    }
                    break;

                case MANAGE_ACTIVITY_TYPE_STOP:
                    manageActivityMap.put(tag, false);
                    if (recordManager != null && recordManager.isOpen() && getCountActiveActivity() == 0) {
                        recordManager.hide();
                    }
                    break;

                case MANAGE_ACTIVITY_TYPE_CREATE:
                    manageActivityMap.put(tag, true);
                    break;

                case MANAGE_ACTIVITY_TYPE_DESTROY:
                    manageActivityMap.remove(tag);
                    if (recordManager != null && recordManager.isOpen() && getCountActiveActivity() == 0) {
                        recordManager.destroy();
                    }
                    break;
            }
        }
    };

    private int locationDelay = 0;
    private RequestLocationRunnable mReqLocationRunnable = null;

    /**
     * Self-rescheduling location check: the first run uses the delay given to
     * registerRequestLocation, and every later run is 1,800,000 ms (30 minutes) after the previous
     * one, until unregisterRequestLocation removes it.
     */
    private class RequestLocationRunnable implements Runnable {

        @Override
        public void run() {
            // The checker receives the delay in effect for this run, 100 or 10000 on the first run
            // and 1800000 afterwards, before the field is overwritten.
            mLocationChecker = new LocationChecker(NeoNoteService.this, locationDelay);
            mLocationChecker.getLocation();
            locationDelay = 1800000;
            mHandler.postDelayed(this, locationDelay);
        }
    }


    @Override
    public void onCreate() {
        // Steps run in this order because the handler must exist before registerRequestLocation
        // and lazyInit post to it, and the local receiver may then buffer ready intents that
        // arrive before the queues exist.
        super.onCreate();

        context = this.getApplicationContext();
        Log.d(TAG, "NeoNoteService onCreate");

        // Every timer in the service (status poll, location, transcription, recognition) and
        // lazyInit itself run on this main-looper handler.
        mHandler = new Handler(Looper.getMainLooper());
        mDotBroadcastReceivers = new RemoteCallbackList<>();

        registerLocalBroadcastReceiver();

        registerBroadcastReceiver();

        registerOfflineDialogBroadcastReceiver();

        registerRequestLocation(100);

        registercChangePageIdBroadcastReceiver();

        // Heavy pen and queue setup is deferred so onCreate returns at once; until it runs,
        // mPenCtrl and both queues are null.
        lazyInit();
    }

    private Handler mHandler;

    /**
     * After 200 ms on the main thread: sets the three MultiPenCtrl listeners, loads page sizes,
     * starts a worker thread for queues, consumer threads and the symbol checker, and creates the
     * recorder and calendar managers without waiting for that worker.
     */
    private void lazyInit() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                NLog.d("Service Initialize start");
                mPenCtrl = MultiPenCtrl.getInstance();
                mPenCtrl.setListener(mPenMsgListener);
                mPenCtrl.setDotListener(mPenDotListener);
                mPenCtrl.setOffLineDataListener(mOfflineDataListener);

                initPageSizeProvider();


                new Thread() {
                    @Override
                    public void run() {

                        // Both queues are created before either consumer starts, since each run
                        // loop reads its queue at once.
                        mDotQueueForDB = new ConcurrentLinkedQueue<>();
                        mDotQueueForBroadcast = new ConcurrentLinkedQueue<>();

                        mDBThread = new DotConsumerForDBThread(NeoNoteService.this);
                        // Daemon threads do not keep the process alive; onDestroy interrupts them.
                        mDBThread.setDaemon(true);
                        mDBThread.start();

                        mBroadcastThread = new DotConsumerForBroadcastThread();
                        mBroadcastThread.setDaemon(true);
                        mBroadcastThread.start();

                        SymbolChecker.startup(NeoNoteService.this, mHandler);
                        // replay ready-status intents that arrived before the queues existed
                        synchronized (tempQueueLock) {
                            if (mIntentTempQueue.size() > 0) {
                                try {
                                    for (Intent intent : mIntentTempQueue) {
                                        onRenderingPageReadyStatus(intent);
                                    }
                                } catch (ConcurrentModificationException e) {

                                }
                                // The buffer is emptied after replay even if iteration was cut
                                // short.
                                mIntentTempQueue.clear();
                            }
                        }

                        NLog.d("Service Initialize complete");

                    }
                }.start();


                // for record
                recordManager = new RecordManager(NeoNoteService.this);
                // Created on the main thread right after the worker starts; onReceiveDot calls
                // them only when the calendar policy and a calendar preference are both on.
                mCalendarOriginalManager = new CalendarOriginalManager(NeoNoteService.this);

                mCalendarProManager = new CalendarProManager(NeoNoteService.this);
                mCalendarNCPlanner2019Manager = new CalendarNCPlanner2019Manager(NeoNoteService.this);

            }
        }, 200);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy");
        if (recordManager != null) {
            recordManager.clear();
            recordManager = null;
        }

        unregisterBroadcastReceiver();
        unregisterLocalBroadcastReceiver();
        unregisterOfflineDialogBroadcastReceiver();

        unRegistercChangePageIdBroadcastReceiver();

        if (mCalendarOriginalManager != null) {
            mCalendarOriginalManager.clear();
            mCalendarOriginalManager = null;
        }

        if (mCalendarProManager != null) {
            mCalendarProManager.clear();
            mCalendarProManager = null;
        }

        if (mCalendarNCPlanner2019Manager != null) {
            mCalendarNCPlanner2019Manager.clear();
            mCalendarNCPlanner2019Manager = null;
        }

        unregisterRequestPenStatus();
        unregisterRequestLocation();

        if (mDotBroadcastReceivers != null) {
            // kill unregisters every client at once; later broadcastDot calls find no receivers.
            mDotBroadcastReceivers.kill();

        }

        if (mPenCtrl != null) {
            // Disconnects every pen listed in mConnectedDevice.
            for (String address : mConnectedDevice) {
                mPenCtrl.disconnect(address);
            }
        }

        // Each consumer loop catches InterruptedException inside while(true), logs it and loops
        // again.
        if (mDBThread != null) {
            mDBThread.interrupt();
        }
        if (mBroadcastThread != null) {
            mBroadcastThread.interrupt();
        }

        if (mOfflineCtrlMap.size() > 0) {
            for (String key : mOfflineCtrlMap.keySet()) {
                mOfflineCtrlMap.get(key).destroy();
            }
        }

        mConnectedDevice.clear();
        mPenFWVersion.clear();
        isNeedReadProfile.clear();
        mFirstTryPassword.clear();
        mPressSensorType.clear();
        mPenName.clear();
        mPenSubName.clear();
        // Developer firmware-server mode is switched off and its cached firmware data reset, so
        // the next start uses normal settings.
        if (Configuration.TEST_FIRMWARE_DEV_SERVER) {
            //테스트모드 초기화
            PrefHelper.getInstance(getBaseContext()).setFWJson("");
            PrefHelper.getInstance(getBaseContext()).setFWCheckTime(0);
            Configuration.TEST_FIRMWARE_DEV_SERVER = false;
        }

        // Ends the whole process, so static state such as isOfflineDialogShow and the SDK
        // singletons starts fresh next time; skipped under the test runner.
        if (!isRunningTest()) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    /**
     * 현재 테스트 모드인지 확인
     */
    public synchronized boolean isRunningTest() {

        if (null == isRunningTest) {
            boolean istest = false;
            try {
                Class.forName("androidx.test.uiautomator.UiAutomatorInstrumentationTestRunner");
                istest = true;
            } catch (ClassNotFoundException e) {
                // nop
            }
            isRunningTest = new AtomicBoolean(istest);
        }

        return isRunningTest.get();
    }

    private void initPageSizeProvider() {
        // Loads page sizes, then sets the static flag SplashActivity exposes; both happen on the
        // main thread inside lazyInit.
        PageSizeProvider.getInstance().load(this);
        SplashActivity.mPageSizeProviderLoaded = true;
    }

    private void registerLocalBroadcastReceiver() {
        // Registered with LocalBroadcastManager, so only intents sent in-process with that manager
        // reach this receiver.
        IntentFilter filter = new IntentFilter();
        filter.addAction("kr.dravevel.neonote2022.broadcast.action.rendering_page_ready");
        filter.addAction("kr.dravevel.neonote2022.broadcast.action.seal_activate_status");
        filter.addAction("kr.dravevel.neonote2022.broadcast.action.note_deleted");

        LocalBroadcastManager.getInstance(NeoNoteService.this).registerReceiver(mLocalBroadcastReceiver, filter);
    }

    private void unregisterLocalBroadcastReceiver() {
        LocalBroadcastManager.getInstance(NeoNoteService.this).unregisterReceiver(mLocalBroadcastReceiver);
    }

    private void registerBroadcastReceiver() {
        // Screen, app-visibility and Bluetooth-state actions all go to mBroadcastReceiver.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction("kr.dravevel.neonote2022.broadcast.action.app_will_enter_foreground");
        filter.addAction("kr.dravevel.neonote2022.broadcast.action.app_did_enter_background");
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);

        registerAppReceiver(mBroadcastReceiver, filter);
    }

    private void registerAppReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        // Android 13 (TIRAMISU) and later accept an export flag; NOT_EXPORTED limits delivery to
        // this app and the system, while older versions register without one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    private void registercChangePageIdBroadcastReceiver() {
        // Page id changes arrive as a normal app broadcast, not a local one.
        IntentFilter filter = new IntentFilter();
        filter.addAction("kr.dravevel.neonote2022.broadcast.action.change_db_id");

        registerAppReceiver(mPageIdChangeBroadcastReceiver, filter);
    }

    private void unRegistercChangePageIdBroadcastReceiver() {
        unregisterReceiver(mPageIdChangeBroadcastReceiver);
    }

    private void unregisterBroadcastReceiver() {
        unregisterReceiver(mBroadcastReceiver);
    }

    private void registerOfflineDialogBroadcastReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("kr.dravevel.neonote2022.broadcast.action.offline_data_transfer_finish");

        registerAppReceiver(mOfflineDialogBroadcastReceiver, filter);
    }

    private void unregisterOfflineDialogBroadcastReceiver() {
        unregisterReceiver(mOfflineDialogBroadcastReceiver);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i(TAG, "onStartCommand: " + startId);
        if (intent == null) return START_STICKY;

        int type = intent.getIntExtra(NOTE_SERVICE_INTENT_TYPE, -1);
        NLog.d("onStartCommand: type=" + type);
        switch (type) {
            case NOTE_SERVICE_LOCATION:
                registerRequestLocation(10000);
                break;

        }
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.i(TAG, "onBind - service binding");
        return mBinder;
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
        Log.i(TAG, "onRebind");
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.i(TAG, "onUnbind");
        return super.onUnbind(intent);
    }

    /**
     * Developer-mode logging of error dots. The first error in a burst logs the page coordinates;
     * later errors less than 500 ms after the previous one log only the time. Example: errors at
     * 1000, 1300 and 2000 ms log full, short, full, because 300 < 500 but 700 is not.
     */
    private void errorDotProcess(int sectionId, int ownerId, int noteId, int pageId) {
        long errorTime = System.currentTimeMillis();
        if (!Configuration.DEVELOPER_MODE) {
            return;
        }
        boolean isErrorContinue = Math.abs(currentErrorTime - errorTime) < 500;

        if (!isErrorContinue) {
            mLogger.debug("sectionId:" + sectionId + ",ownerId:" + ownerId + ",noteId:" + noteId + ",pageId:" + pageId + ",errorTime=" + errorTime);
        } else {
            mLogger.debug(",errorTime=" + errorTime);
        }
        currentErrorTime = errorTime;
    }

    private IPenMsgListener mPenMsgListener = new IPenMsgListener() {
        @Override
        public void onReceiveMessage(String sppAddress, PenMsg msg) {
            // Every message goes through notifyPenMsg.
            notifyPenMsg(sppAddress, msg); // forward message to every view
        }
    };

    private IOfflineDataListener mOfflineDataListener = new IOfflineDataListener() {
        @Override
        public void onReceiveOfflineStrokes(final Object object, final String sppAddress, final Stroke[] strokes, final int section, final int owner, final int note, Symbol[] symbols) {
            NLog.d("onReceiveOfflineStrokes ==================sectionId=" + section + " ownerId=" + owner + " noteId=" + note);

            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        ArrayList<Stroke> newArrayList = new ArrayList<>();
                        // Empty strokes are dropped; the rest take the pen's current color from
                        // GlobalValue, or black if the pen has none.
                        for (Stroke s : strokes) {
                            if (s.size() > 0) {
                                NLog.d("onReceiveOfflineStrokes s sectionId=" + s.sectionId + " ownerId=" + s.ownerId + " noteId=" + s.noteId + " pageId=" + s.pageId);
                                Integer integer = GlobalValue.getInstance().penColorMap.get(sppAddress);
                                s.color = null == integer ? Color.BLACK : integer;
                                newArrayList.add(s);
                            } else {
                                NLog.e("onReceiveOfflineStrokes Dots size =0!!");
                            }
                        }
                        NLog.d("onReceiveOfflineStrokes newArrayList size=" + newArrayList.size());
                        // Even when every stroke was empty, result 51 is broadcast for the current
                        // note and onFinishDownload is called, so the pen's OfflineCtrl still
                        // moves past this note.
                        if (newArrayList.size() == 0) {
                            OfflineNote currentNote = mOfflineCtrlMap.get(sppAddress).getCurrentNote();
                            Intent broadcast = new Intent("kr.dravevel.neonote2022.broadcast.action.offline_data");
                            broadcast.putExtra("kr.dravevel.neonote2022.broadcast.extra.sppAddress", sppAddress);
                            broadcast.putExtra("kr.dravevel.neonote2022.broadcast.extra.offline_result", 51);

                            broadcast.putExtra("kr.dravevel.neonote2022.broadcast.extra.section_id", currentNote.section_id);
                            broadcast.putExtra("kr.dravevel.neonote2022.broadcast.extra.owner_id", currentNote.owner_id);
                            broadcast.putExtra("kr.dravevel.neonote2022.broadcast.extra.book_id", currentNote.note_id);
                            sendBroadcast(broadcast);
                            mOfflineCtrlMap.get(sppAddress).onFinishDownload(sppAddress);
                            NLog.e("onReceiveOfflineStrokes null !!");
                            return;
                        }

                        Stroke[] mStrokes = newArrayList.toArray(new Stroke[newArrayList.size()]);
                        // processDataProtocol2 stores the strokes first, so the broadcast that
                        // follows can carry the page ids the current note collected.
                        mOfflineCtrlMap.get(sppAddress).processDataProtocol2(object, sppAddress, mStrokes, section, owner, note);

                        OfflineNote currentNote = mOfflineCtrlMap.get(sppAddress).getCurrentNote();
                        Intent broadcast = new Intent("kr.dravevel.neonote2022.broadcast.action.offline_data");
                        broadcast.putExtra("kr.dravevel.neonote2022.broadcast.extra.sppAddress", sppAddress);
                        broadcast.putExtra("kr.dravevel.neonote2022.broadcast.extra.offline_result", 51);

                        broadcast.putExtra("kr.dravevel.neonote2022.broadcast.extra.section_id", currentNote.section_id);
                        broadcast.putExtra("kr.dravevel.neonote2022.broadcast.extra.owner_id", currentNote.owner_id);
                        broadcast.putExtra("kr.dravevel.neonote2022.broadcast.extra.book_id", currentNote.note_id);
                        broadcast.putExtra("kr.dravevel.neonote2022.broadcast.extra.book_id_list", currentNote.pageIdList);
                        sendBroadcast(broadcast);

                        mOfflineCtrlMap.get(sppAddress).onFinishDownload(sppAddress);
                        NLog.d("onReceiveOfflineStrokes =" + strokes.length);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            t.setName("Offline Thread");

            t.start();
        }
    };

    /**
     * 펜에서 받은 메시지를 브로드캐스트로 전달
     */
    private void notifyPenMsg(String sppAddress, PenMsg msg) {
        // Dispatches each pen message by penMsgType: connection types update state and then
        // broadcast, setup and status types become intents, offline types go to the pen's
        // OfflineCtrl, and profile types drive the read/write chain. Unknown types are only
        // logged.
        NLog.w("notifyPenMsg msg: " + msg.penMsgType);
        switch (msg.penMsgType) {
            case 2:
                // Type 2 checks the BT ID limit only when a sub name is already known from a
                // firmware-version message; a blocked pen is disconnected and no status is
                // recorded or broadcast.
                if (mPenSubName.get(sppAddress) != null) {
                    if (!CommonUtils.isConnectableDeviceByBTID(getBaseContext(), mPenSubName.get(sppAddress))) {
                        mPenCtrl.disconnect(sppAddress);
                        NLog.w("[BT_ID Limit Pen] Device : " + mPenSubName.get(sppAddress));
                        return;
                    }
                }
                // fall through
            case 1:
            case 3:
            case 4:
            case 5:
            case 84:
                // State is updated before the broadcast so that clients reacting to it, for
                // example by calling isPenConnectionAuthorized after type 5, see the refreshed
                // maps.
                updatePenConnectionStatus(sppAddress, msg);
                notifyPenConnectionStatus(sppAddress, msg);
                break;
            case 16:
                // Stores version, names and sensor type before broadcasting, so the binder getters
                // are current when clients react.
                updatePenFWVersion(sppAddress, msg);
                notifyPenFWVersion(sppAddress, msg);
                break;
            case 17:
                notifyPenStatus(sppAddress, msg);
                break;
            case 18:
            case 19:
                notifyPenSetupResult(sppAddress, msg);
                break;
            case 20:
                notifyPenAutoShutdownTimeResult(sppAddress, msg);
                break;
            case 21:
                notifyPenSensitivityResult(sppAddress, msg);
                break;
            case 22:
            case 23:
                // Types 22 and 23 trigger a fresh status request, whose reply arrives later as
                // type 17.
                mPenCtrl.reqPenStatus(sppAddress);
                break;
            case 25:
                notifyPenSensitivityResultFSC(sppAddress, msg);
                break;
            case 32:
            case 33:
                notifyPenCalibrationStatus(sppAddress, msg);
                break;
            case 34:
            case 35:
            case 36:
            case 37:
                notifyPenFWUpgradeStatus(sppAddress, msg);
                break;
            case 38:
                notifyPasswordIllegal(sppAddress, msg);
                break;
            case 48:
                notifyOfflineDataNoteList(sppAddress, msg);
                break;
            case 49: {
                // Offline messages here assume the pen already has an OfflineCtrl, created on
                // authorization; the result is broadcast first, then the controller is told the
                // download began.
                OfflineNote note = mOfflineCtrlMap.get(sppAddress).getCurrentNote();
                if (note != null) {
                    notifyPenOfflineDataResult(sppAddress, note.section_id, note.owner_id, note.note_id, msg);
                }
                mOfflineCtrlMap.get(sppAddress).onDownloadStart();
                break;
            }
            case 50:
                // Progress sizes go to the controller rather than being broadcast here.
                notifyPenOfflineDataStatus(sppAddress, msg);
                break;
            case 51:
            case 52: {
                // Types 51 and 52 both end the current note's download, after broadcasting the
                // matching result type.
                OfflineNote note = mOfflineCtrlMap.get(sppAddress).getCurrentNote();
                if (note != null) {
                    notifyPenOfflineDataResult(sppAddress, note.section_id, note.owner_id, note.note_id, msg);
                }
                mOfflineCtrlMap.get(sppAddress).onFinishDownload(sppAddress);
                break;
            }
            case 53: {
                // Hands the pen-written file for the given note to the controller; a missing
                // required field is printed and the file is not registered.
                JSONObject createFile = msg.getContentByJSONObject();
                try {
                    int section = createFile.getInt("section_id");
                    int owner = createFile.getInt("owner_id");
                    int noteId = createFile.getInt("note_id");
                    String path = createFile.getString("file_path");
                    try {
                        createFile.get("offline_extra");
                    } catch (Exception e) {

                    }
                    mOfflineCtrlMap.get(sppAddress).onCreateFile(section, owner, noteId, path);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            }
            case 55: {
                // Broadcast with result 51 for the current note, the same result as the
                // empty-batch path, then the download is finished.
                OfflineNote note = mOfflineCtrlMap.get(sppAddress).getCurrentNote();
                if (note != null) {
                    Intent broadcast = new Intent("kr.dravevel.neonote2022.broadcast.action.offline_data");
                    broadcast.putExtra("kr.dravevel.neonote2022.broadcast.extra.sppAddress", sppAddress);
                    broadcast.putExtra("kr.dravevel.neonote2022.broadcast.extra.offline_result", 51);
                    broadcast.putExtra("kr.dravevel.neonote2022.broadcast.extra.section_id", note.section_id);
                    broadcast.putExtra("kr.dravevel.neonote2022.broadcast.extra.owner_id", note.owner_id);
                    broadcast.putExtra("kr.dravevel.neonote2022.broadcast.extra.book_id", note.note_id);
                    sendBroadcast(broadcast);
                }
                mOfflineCtrlMap.get(sppAddress).onFinishDownload(sppAddress);
                break;
            }
            case 57:
                notifyOfflineDataPageList(sppAddress, msg);
                break;
            // Profile creation result: on status 0 every key is written from the database and the
            // read-back flag is set, so the write reply (type 70) triggers a read.
            case 66:
                try {
                    JSONObject proflie_object = new JSONObject(msg.getContent());
                    int profile_res_status = proflie_object.getInt("profile_res_status");
                    NLog.d("notifyPenMsg PROFILE_CREATE status=" + profile_res_status);
                    if (profile_res_status == 0) {
                        writeProfileAll(sppAddress);
                        isNeedReadProfile.put(sppAddress, true); // 프로파일 저장 후 다시 읽기
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            // Profile chain: info (68) with status 0 reads the keys; status 17 creates the
            // profile, whose reply (66) writes all keys, whose reply (70) reads them; the read
            // reply (69) applies the values and then requests the offline note list.
            case 68:
                try {
                    // Seeds the read-back flag to false the first time this pen reports profile
                    // info, without overwriting a flag already set.
                    if (isNeedReadProfile == null || isNeedReadProfile.get(sppAddress) == null)
                        isNeedReadProfile.put(sppAddress, false);
                    JSONObject profile_object = new JSONObject(msg.getContent());
                    int profile_res_status = profile_object.getInt("profile_res_status");
                    NLog.d("notifyPenMsg PROFILE_INFO status=" + profile_res_status);
                    if (profile_res_status == 0) {
                        int profile_total_sector = profile_object.getInt("profile_total_sector");
                        int profile_sector_size =  profile_object.getInt("profile_sector_size");
                        int profile_use_sector = profile_object.getInt("profile_use_sector");
                        int profile_use_key_count = profile_object.getInt("profile_use_key_count");
                        NLog.d("notifyPenMsg TOTAL_SECTOR_COUNT=" + profile_total_sector + "\nSECTOR_SIZE=" + profile_sector_size
                                + "\nUSE_SECTOR_COUNT=" + profile_use_sector + "\nUSE_KEY_COUNT=" + profile_use_key_count);
                        try {
                            mPenCtrl.readProfileValue(sppAddress, "neonote2", Constants.DRAVEVEL_PROFILE_KEYS);
                        } catch (ProtocolNotSupportedException e) {
                            e.printStackTrace();
                        } catch (ProfileKeyValueLimitException e) {
                            e.printStackTrace();
                        }
                    } else if (profile_res_status == 17) {
                        // no profile on the pen yet: create it

                        try {
                            mPenCtrl.createProfile(sppAddress, "neonote2", Constants.DRAVEVEL_PROFILE_PASS);
                        } catch (ProtocolNotSupportedException e) {
                            e.printStackTrace();
                        } catch (ProfileKeyValueLimitException e) {
                            e.printStackTrace();
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case 69:
                try {
                    JSONObject profile_object = new JSONObject(msg.getContent());

                    NLog.d("notifyPenMsg PROFILE_READ_VALUE content: " + msg.getContent());
                    readProfile(sppAddress, profile_object);

                } catch (JSONException e) {
                    e.printStackTrace();

                }
                // Runs even when parsing the read reply threw, so the offline list is requested
                // whatever the profile outcome.
                requestOfflineDataList(sppAddress);//프로파일 읽기 후 오프라인 데이터 리퀘스트

                break;

            case 70:
                // Logs every key's write status, then reads the profile back only if the read-back
                // flag was set; the finally block clears the flag even after an exception.
                try {
                    JSONObject profile_object = new JSONObject(msg.getContent());

                    JSONArray arr = profile_object.getJSONArray("profile_res_array");
                    String log = "notifyPenMsg PROFILE_WRITE_VALUE";
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject temp = arr.getJSONObject(i);
                        String key = temp.getString("profile_key");
                        int res = temp.getInt("profile_res_status");
                        log += "\nkey=" + key + ",status=" + res;
                    }

                    NLog.d(log);
                    //프로파일 저장 후 읽기 진행
                    NLog.d("isNeedReadProfile : " + isNeedReadProfile);
                    if (isNeedReadProfile.get(sppAddress) != null && isNeedReadProfile.get(sppAddress)) {
                        isNeedReadProfile.put(sppAddress, false);
                        mPenCtrl.readProfileValue(sppAddress, "neonote2", Constants.DRAVEVEL_PROFILE_KEYS);
                    }


                } catch (ProtocolNotSupportedException e) {
                    e.printStackTrace();
                } catch (ProfileKeyValueLimitException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    isNeedReadProfile.put(sppAddress, false);
                }
                break;

            case 81:
                // Password requests go to notifyPasswordRequest, which may answer on its own with
                // the stored password.
                notifyPasswordRequest(sppAddress, msg);
                break;
            case 82:
            case 83:
                notifyPasswordSetupResult(sppAddress, msg);
                break;
            case 99: {
                // A missing battery field broadcasts 0.
                JSONObject row_battery = msg.getContentByJSONObject();
                int row_batt = 0;
                try {
                    row_batt = row_battery.getInt("battery");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Intent r_battBroadcast = new Intent("kr.dravevel.neonote2022.broadcast.action.row_battery");
                r_battBroadcast.putExtra("kr.dravevel.neonote2022.broadcast.extra.battery", row_batt);
                sendBroadcast(r_battBroadcast);
                break;
            }
            case 100: {
                // Only the listed reason code has an effect: it resets the pen's disconnect-dialog
                // flag and broadcasts a data reset for that address.
                JSONObject poweroffInfo = msg.getContentByJSONObject();
                try {
                    int reason = poweroffInfo.getInt("poweroff_reason");
                    NLog.d("EVENT_POWER_OFF reason=" + reason);

                    if (reason == 7) {
                        Configuration.DISCONNECT_DIALOG_SHOW.put(sppAddress, false);
                        Intent iIntent = new Intent("kr.dravevel.neonote2022.broadcast.action.pen_data_reset");
                        iIntent.putExtra("kr.dravevel.neonote2022.broadcast.extra.sppAddress", sppAddress);
                        sendBroadcast(iIntent);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            }
            case 112:
            case 113:
            case 114:
            case 115:
            case 116:
            case 117:
            case 118:
            case 119:
                // The content is parsed but nothing is broadcast for these types.
                msg.getContentByJSONObject();
                break;

            case 129: {
                Intent systemSettingFailure = new Intent("kr.dravevel.neonote2022.broadcast.extra.set_pen_system_failure");
                sendBroadcast(systemSettingFailure);
                break;
            }

            case 130: {
                // A missing pen_performance_step field broadcasts 0.
                JSONObject busyJson = msg.getContentByJSONObject();
                int busy_flag = 0;
                try {
                    busy_flag = busyJson.getInt("pen_performance_step");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Intent busyIntent = new Intent("kr.dravevel.neonote2022.broadcast.action.pen_system_info");
                busyIntent.putExtra("kr.dravevel.neonote2022.broadcast.extra.pen_performance_step", busy_flag);
                sendBroadcast(busyIntent);
                break;
            }

            case 131: {
                JSONObject setBusyJson = msg.getContentByJSONObject();
                // A missing set_performance_status field broadcasts 0.
                int set_busy_flag = 0;
                try {
                    set_busy_flag = setBusyJson.getInt("set_performance_status");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Intent setBusyIntent = new Intent("kr.dravevel.neonote2022.broadcast.action.set_pen_performance_step");
                setBusyIntent.putExtra("kr.dravevel.neonote2022.broadcast.extra.set_pen_performance_status", set_busy_flag);
                sendBroadcast(setBusyIntent);
                break;
            }

            case 132: {
                Intent penPerformance = new Intent("kr.dravevel.neonote2022.broadcast.extra.pen_performance_step_failure");
                sendBroadcast(penPerformance);
                break;
            }

            default:
                // Logs the type in decimal and then in hex.
                Log.e(TAG, "Uncovered case: PenMsg type " + msg.penMsgType + "" + Integer.toHexString(msg.penMsgType) + ")");
        }
    }

    public static final int PRESS_SENSOR_TYPE_FSR = 0;
    public static final int PRESS_SENSOR_TYPE_FSC = 1;
    /**
     * Set true when a pen connects (type 2), cleared after the first automatic password attempt,
     * and removed on disconnect.
     */
    private HashMap<String, Boolean> mFirstTryPassword = new HashMap<>();
    private void requestAddUsingNotes(String MAC) {
        // Always allows offline data first. The debug flag registers every note; protocol 1
        // registers three fixed (section, owner) pairs; other protocols register the
        // sectionIds/ownerIds pairs.
        mPenCtrl.setAllowOfflineData(MAC, true);
        if (Configuration.DEBUG_NOTE_ALL) {
            mPenCtrl.reqAddUsingNoteAll(MAC);
            return;
        }
        if (mPenCtrl.getProtocolVersion(MAC) == 1) {
            mPenCtrl.reqAddUsingNote(MAC, 3, 27);
            mPenCtrl.reqAddUsingNote(MAC, 0, 27);
            mPenCtrl.reqAddUsingNote(MAC, 14, 27);
        } else {
            mPenCtrl.reqAddUsingNote(MAC, sectionIds, ownerIds);
        }
    }

    private void requestOfflineDataList(String MAC) {
        // Only protocol 1 checks free storage first; when CommonUtils reports too little, a toast
        // is shown and no list is requested. Other protocols always request.
        if (mPenCtrl.getProtocolVersion(MAC) == 1) {
            if (!CommonUtils.checkExternalFreeMemory(context, 1048576)) {
                NLog.e("requestOfflineDataList : Storage space running out(under" + 1048576 + " MB)");
                CommonUtils.showLongToast(this, R.string.t_record_storage_full);
                return;
            }
        }

        mPenCtrl.reqOfflineDataList(MAC);
    }

    private void writeProfileAll(String MAC) {
        // Writes one value per profile key, each built from the pen's database row by
        // CommonUtils.getProfileFromDB; with no row, nothing is written and no write reply
        // follows.
        Pens pens = null;
        try {
            if (pensRepository == null)
                pensRepository = new PensRepository(context);
            pens = pensRepository.getPenInfo(MAC);
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (pens == null)
            return;

        byte[][] profiles = new byte[Constants.DRAVEVEL_PROFILE_KEYS.length][];
        for (int i = 0; i < Constants.DRAVEVEL_PROFILE_KEYS.length; i++) {
            profiles[i] = CommonUtils.getProfileFromDB(this, Constants.DRAVEVEL_PROFILE_KEYS[i], MAC, pens);
        }
        try {
            mPenCtrl.writeProfileValue(MAC, "neonote2", Constants.DRAVEVEL_PROFILE_PASS, Constants.DRAVEVEL_PROFILE_KEYS, profiles);
        } catch (ProtocolNotSupportedException e) {
            e.printStackTrace();
        } catch (ProfileKeyValueLimitException e) {
            e.printStackTrace();
        }
    }

    private void readProfile(String MAC, JSONObject profileObject) {
        // Applies each key whose status is 0 to the database, then fills the color and thickness
        // maps from the database for whichever of the two the profile did not supply.
        if (pensRepository == null)
            pensRepository = new PensRepository(context);
        try {
            JSONArray arr = profileObject.getJSONArray("profile_res_array");
            int colorIndex = -1;
            int thicknessLevel = -1;
            for (int i = 0; i < arr.length(); i++) {
                JSONObject item = arr.getJSONObject(i);
                String key = item.getString("profile_key").trim();
                int status = item.getInt("profile_res_status");
                String value = null;
                if (status == 0) {
                    // Values arrive Base64-encoded under profile_value.
                    byte[] decoded = Base64.decode((String) item.get("profile_value"), Base64.DEFAULT);
                    if (key.equals("N_name")) {
                        try {
                            value = new String(decoded, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            value = new String(decoded);
                            e.printStackTrace();
                        }
                        // 같은 이름의 펜이 있으면 번호를 붙인 이름을 사용
                        if (pensRepository.isSamePenName(value, MAC)) {
                            for (int n = 1; n < 1000; n++) {
                                String candidate = value + "_" + n;
                                if (pensRepository.isSamePenName(candidate)) {
                                    ServiceBindingHelper.saveProfilePenName(MAC, candidate);
                                    value = candidate;
                                    break;
                                }
                            }
                        }
                        pensRepository.updatePenName(MAC, value);
                    } else if (key.equals("N_thickness")) {
                        if (decoded.length > 0) {
                            // The mask makes the level 0 to 255, so only the upper bound can fail;
                            // for example byte 0xFF gives 255, which falls back to 0 unless the
                            // thickness table has more than 255 entries.
                            int level = decoded[0] & 0xff;
                            if (level < 0 || level >= Constants.PEN_THICKNESS_LEVEL_VALUE.length) {
                                NLog.d("readProfile/N_thickness, decodeByte = " + level);
                                level = 0;
                            }
                            // The level counts as read only when the database update changed a
                            // row; otherwise the fallback below still applies.
                            if (pensRepository.updatePenSize(MAC, level) > 0) {
                                value = String.valueOf(level);
                                thicknessLevel = level;
                            }
                        }
                    } else if (key.equals("N_color_index") && decoded.length > 0) {
                        // Indexes outside 0 to 9 fall back to 7; for example byte 12 stores 7.
                        int index = decoded[0] & 0xff;
                        if (index < 0 || index >= 10) {
                            NLog.d("readProfile/N_color_index, decodeByte = " + index);
                            index = 7;
                        }
                        if (pensRepository.updatePenColorIndex(MAC, index) > 0) {
                            value = String.valueOf(index);
                            colorIndex = index;
                        }
                    }
                }
                NLog.d("readProfile key=" + key + ",status=" + status + ",value=" + (value == null ? "" : value));
            }
            // Both values found means the database already holds them and there is nothing to fill
            // in.
            if (colorIndex != -1 && thicknessLevel != -1) {
                return;
            }
            // 프로파일에 없는 값은 DB 값으로 설정
            Pens pens = null;
            try {
                pens = pensRepository.getPenInfo(MAC);
            } catch (ExecutionException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (pens != null) {
                if (colorIndex == -1) {
                    // The map fallback uses the database values, which may be older than a value
                    // that failed to update.
                    int color = CommonUtils.getPenColorByIndex(context, pens.color_index);
                    GlobalValue.getInstance().penColorMap.put(MAC, color);
                }
                if (thicknessLevel == -1) {
                    GlobalValue.getInstance().penThicknessMap.put(MAC, pens.size);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void updatePenConnectionStatus(String MAC, PenMsg msg) {
        // Any connection-type message discards the stored password-request intent first. Only
        // types 2, 4 and 5 change state; 1, 3 and 84 only get broadcast.
        removePasswordRequestBroadcast();  //password Request Data Clear
        switch (msg.penMsgType) {
            case 2:
                onPenConnected(MAC);
                break;

            case 4:
                onPenDisconnected(MAC);
                break;

            case 5:
                onPenConnectionAuthorized(MAC, msg);
                break;
        }
    }

    private boolean isPenConnected(String MAC) {
        if (mConnectedDevice == null) return false;
        return mConnectedDevice.contains(MAC);
    }

    private void onPenConnected(String MAC) {
        Log.d(TAG, "onPenConnected");
        // Arms one automatic password attempt for this connection.
        mFirstTryPassword.put(MAC, true);
    }

    private void onPenDisconnected(String MAC) {
        // Plays the sound only for pens whose name is the empty string, before the name entry is
        // removed below.
        if (null != mPenName.get(MAC))
            if (mPenName.get(MAC).equals("")) playSound(false);
        // The storage thread builds a new helper on this pen's next dot.
        mDBThread.deleteHelper(MAC);
        // The status poll is shared by all pens, so any disconnect stops it until the next
        // authorization or visibility change restarts it.
        unregisterRequestPenStatus();
        mConnectedDevice.remove(MAC);
        mPenFWVersion.remove(MAC);
        mPressSensorType.remove(MAC);
        mPenName.remove(MAC);
        mPenSubName.remove(MAC);
        isNeedReadProfile.remove(MAC);
        mFirstTryPassword.remove(MAC);

        // The controller is reset before destroy and then dropped, so the next authorization
        // creates and launches a new one.
        if (mOfflineCtrlMap.get(MAC) != null) {
            mOfflineCtrlMap.get(MAC).reset();
            mOfflineCtrlMap.get(MAC).destroy();
            mOfflineCtrlMap.remove(MAC);
        }
    }


    private void onPenConnectionAuthorized(String MAC, PenMsg msg) {
        // Runs on type 5: registers notes, sets up the offline controller, refreshes the connected
        // list, adds or updates the pen's database row, stores protocol, offline folder, password
        // and device preferences, starts the profile chain or applies database colors, requests
        // the offline list when there is no profile, starts status polling and plays the connect
        // sound.
        OfflineDataTransferDialogFragment.NEED_SHOW = true;
        Log.d(TAG, "onPenConnectionAuthorized");
        //노트 퍼미션 리퀘스트 (퍼미션 셋팅)
        requestAddUsingNotes(MAC);

        // The first authorization creates and launches the controller; later ones only reset it.
        if (mOfflineCtrlMap.get(MAC) == null) {
            OfflineCtrl offlineCtrl = new OfflineCtrl(this, MAC);
            offlineCtrl.launch();
            mOfflineCtrlMap.put(MAC, offlineCtrl);
        } else {
            mOfflineCtrlMap.get(MAC).reset();
        }


        //현재 연결된 장치 업데이트
        mConnectedDevice = mPenCtrl.getConnectedDevice();

        //펜 등록
        if (pensRepository == null)
            pensRepository = new PensRepository(context);
        // New protocol-2 pens are saved with their sub name and the company, product and color
        // codes, each left 0 if the protocol rejects the query; other pens are saved with their
        // Bluetooth name.
        boolean exist = pensRepository.existPen(MAC);
        if (exist)
            pensRepository.updatePen(MAC);
        else {
            //펜이 등록되어 있지 않은 경우 펜 정보를 등록
            if (mPenCtrl.getProtocolVersion(MAC) == 2) {

                Pens pens = new Pens(MAC, mPenSubName.get(MAC), 2);
                short companyCode = 0;
                short productCode = 0;
                short colorCode = 0;
                try {
                    companyCode = MultiPenCtrl.getInstance().getCompanyCode(MAC);
                    productCode = MultiPenCtrl.getInstance().getProductCode(MAC);
                    colorCode = MultiPenCtrl.getInstance().getColorCode(MAC);
                } catch (ProtocolNotSupportedException e) {
                    e.printStackTrace();
                }
                pens.companyCode = companyCode;
                pens.modelCode = productCode;
                pens.colorCode = colorCode;
                pensRepository.addPen(pens);
            } else {
                pensRepository.addPen(new Pens(MAC, CommonUtils.getConnectedBTName(this, MAC), 1));
            }
        }

        PrefHelper.getInstance(this).setFWProtocolVersion(MAC, mPenCtrl.getProtocolVersion(MAC));

        // Offline files go to <cache dir>/dravevel/offline/ for every pen.
        mPenCtrl.setOfflineDataLocation(MAC, context.getCacheDir().getAbsolutePath() + File.separator + "dravevel" + File.separator + "offline" + File.separator);
        JSONObject mContent = msg.getContentByJSONObject();

        String password = null;
        try {
            password = mContent.getString("pen_password");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Defaults to 100 so a missing battery field gives no warning; a reading below 20
        // broadcasts a low-battery intent, for example 15 does and 20 does not.
        int row_batt = 100;
        try {
            row_batt = mContent.getInt("battery");
            if (row_batt < 20) {
                Intent intent = new Intent("kr.dravevel.neonote2022.broadcast.action.row_battery");
                intent.putExtra("kr.dravevel.neonote2022.broadcast.extra.battery", row_batt);
                sendBroadcast(intent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Storing the pen's reported password lets notifyPasswordRequest answer automatically on
        // the next connection.
        if (password != null) {
            pensRepository.updatePenPassword(MAC, password);
        }

        String sConnectedDevice = CommonUtils.getConnectedDeviceTypeByMac(this, MAC);
        String subName = ServiceBindingHelper.getConnectedDeviceSubName(MAC);
        String model;
        // On protocol 2 with a known sub name, two specific sub names map to their own type
        // strings and any other gives type_dravevel; otherwise the device type comes from the
        // address.
        if (MultiPenCtrl.getInstance().getProtocolVersion(MAC) == 2 && subName != null) {
            if (subName.equals("Pen+ Ellipse"))
                model = "type_moleskine_2";
            else if (subName.equals("NeosmartpenLINE"))
                model = "type_line";
            else
                model = "type_dravevel";
        } else {
            model = sConnectedDevice;
        }
        //현재 연결된 펜의 이름 저장
        if (MultiPenCtrl.getInstance().getProtocolVersion(MAC) == 2) {
            // Protocol 2 stores the name as is, which may be null; other protocols store an empty
            // string for a null or empty name.
            PrefHelper.getInstance(this).setConnectedDeviceName(MAC, mPenName.get(MAC));
        } else {
            if ((null == mPenName.get(MAC)) || (mPenName.get(MAC).length() == 0)) {

                PrefHelper.getInstance(this).setConnectedDeviceName(MAC, "");
            } else {

                PrefHelper.getInstance(this).setConnectedDeviceName(MAC, mPenName.get(MAC));
            }
        }

        // Pens without profile support, or whose profile request throws, get color and thickness
        // from the database at once; the others get them through the profile chain.
        if (!MultiPenCtrl.getInstance().isSupportPenProfile(MAC)) {
            initPenTipColor(MAC);
        } else {
            try {
                MultiPenCtrl.getInstance().getProfileInfo(MAC, "neonote2");
            } catch (ProtocolNotSupportedException e) {
                initPenTipColor(MAC);
                e.printStackTrace();
            } catch (ProfileKeyValueLimitException e) {
                initPenTipColor(MAC);
                e.printStackTrace();
            }
        }


        boolean isOCR = false;
        // The OCR flag is on when either the per-address setting or the Bluetooth name allows it,
        // and a broadcast tells listeners it may have changed.
        if (CommonUtils.getIsOCRUserByMac(this, MAC) || CommonUtils.isAvailableOCRByBTName(CommonUtils.getConnectedBTName(this, MAC))) {
            isOCR = true;
        }

        PrefHelper.getInstance(this).setConnectedPenDeviceType(model);
        PrefHelper.getInstance(this).setOCRUser(isOCR);
        sendBroadcast(new Intent("kr.dravevel.neonote2022.broadcast.action.pen_ocr_use_change"));
        setPenFWVersion(MAC, mPenFWVersion.get(MAC));

        // Without profile support the offline list is requested here; with it, the request comes
        // after the profile read (type 69).
        if (!MultiPenCtrl.getInstance().isSupportPenProfile(MAC))
            requestOfflineDataList(MAC);
        registerRequestPenStatus();
        CommonUtils.showToast(getApplicationContext(), R.string.TS_001);

        if (null != mPenName.get(MAC))
            if (mPenName.get(MAC).equals("")) playSound(true);
    }

    private void setDefaultCalibration(String ControlPoints) {

        // Expects at least six comma-separated integers; only the first six are read as three
        // points. DEFAULT_FACTOR is then rebuilt from empty by appending each factor's text form
        // in order.
        NeoNoteApplication.DEFAULT_CONTROL_POINT = ControlPoints;
        String[] controlPoint = NeoNoteApplication.DEFAULT_CONTROL_POINT.split(",");
        float[] Factor = new float[8];
        Factor = CommonUtils.getCalibrateFactor(Integer.parseInt(controlPoint[0]), Integer.parseInt(controlPoint[1]), Integer.parseInt(controlPoint[2]),
                Integer.parseInt(controlPoint[3]), Integer.parseInt(controlPoint[4]), Integer.parseInt(controlPoint[5]));

        NeoNoteApplication.DEFAULT_FACTOR = "";
        for (int i = 0; i < Factor.length; i++) {
            float value = Factor[i];
            if (i == Factor.length - 1) {
                NeoNoteApplication.DEFAULT_FACTOR += value + "";
            } else
                NeoNoteApplication.DEFAULT_FACTOR += value + "";

        }
    }

    private void initPenTipColor(String MAC) {
        // Copies the pen's database color, turned from index to color, and thickness into the
        // GlobalValue maps that dots and offline strokes read; a pen with no database row is left
        // unchanged.
        Pens pens = null;
        try {
            if (pensRepository == null)
                pensRepository = new PensRepository(context);
            pens = pensRepository.getPenInfo(MAC);
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (pens == null)
            return;

        int i = CommonUtils.getPenColorByIndex(this, pens.color_index);
        GlobalValue.getInstance().penColorMap.put(pens.address, i);
        GlobalValue.getInstance().penThicknessMap.put(pens.address, pens.size);
    }

    private void setPenFWVersion(String MAC, String fwVer) {
        // An empty address is ignored; the version may be null if it was never received.
        if (!TextUtils.isEmpty(MAC)) {
            PrefHelper.getInstance(this).setPenFWVersion(MAC, fwVer);
        }
    }

    private void updatePenFWVersion(String sppAddress, PenMsg msg) {
        // Each field is read in its own try so one missing field does not block the rest; missing
        // names are stored as null and a missing sensor type as FSR.
        JSONObject mContent = msg.getContentByJSONObject();
        try {
            mPenFWVersion.put(sppAddress, mContent.getString(""));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            mPenSubName.put(sppAddress, mContent.getString("sub_name"));
        } catch (JSONException e) {
            mPenSubName.put(sppAddress, null);
            e.printStackTrace();
        }

        try {
            mPenName.put(sppAddress, mContent.getString("device_name"));
        } catch (JSONException e) {
            mPenName.put(sppAddress, null);
            e.printStackTrace();
        }

        try {
            mPressSensorType.put(sppAddress, mContent.getInt("press_sensor_type"));
        } catch (JSONException e) {
            mPressSensorType.put(sppAddress, PRESS_SENSOR_TYPE_FSR);
            e.printStackTrace();
        }
    }

    private void notifyPenConnectionStatus(String MAC, PenMsg msg) {
        // Remembers the latest connection type for getConnectionStatus before broadcasting it; on
        // type 4 an empty status broadcast follows so status displays clear.
        Log.d(TAG, "notifyPenConnectionStatus: macAddress=" + MAC + ", penMsgType=" + msg.penMsgType);
        mPenConnectionStatus.put(MAC, msg.penMsgType);

        Intent intent = new Intent("kr.dravevel.neonote2022.broadcast.action.connection");
        intent.putExtra("kr.dravevel.neonote2022.broadcast.extra.status", msg.penMsgType);
        intent.putExtra("kr.dravevel.neonote2022.broadcast.extra.content", msg.content);
        intent.putExtra("kr.dravevel.neonote2022.broadcast.extra.sppAddress", MAC);
        sendBroadcast(intent);

        if (msg.penMsgType == 4) {
            notifyEmptyPenStatus(MAC);

        }
    }

    private void notifyEmptyPenStatus(String MAC) {
        Intent intent = new Intent("kr.dravevel.neonote2022.broadcast.action.status");
        intent.putExtra("kr.dravevel.neonote2022.broadcast.extra.data_status", false);
        intent.putExtra("kr.dravevel.neonote2022.broadcast.extra.sppAddress", MAC);
        sendBroadcast(intent);
    }

    private void notifyPenStatus(String MAC, PenMsg msg) {
        // data_status is true here, unlike notifyEmptyPenStatus. Fields are added in order and the
        // first missing one stops the rest, but the intent is still sent with what was added;
        // status versions starting with "1" carry four extra fields.
        Log.d(TAG, "notifyPenStatus");
        Intent intent = new Intent("kr.dravevel.neonote2022.broadcast.action.status");
        intent.putExtra("kr.dravevel.neonote2022.broadcast.extra.sppAddress", MAC);

        JSONObject statusObj = msg.getContentByJSONObject();

        try {
            intent.putExtra("kr.dravevel.neonote2022.broadcast.extra.data_status", true);
            String protoclVersion = statusObj.getString("protocol_version");
            intent.putExtra("kr.dravevel.neonote2022.broadcast.extra.time_tick", statusObj.getLong("timetick"));
            intent.putExtra("kr.dravevel.neonote2022.broadcast.extra.force_max", statusObj.getInt("force_max"));
            intent.putExtra("kr.dravevel.neonote2022.broadcast.extra.battery", statusObj.getInt("battery"));
            intent.putExtra("kr.dravevel.neonote2022.broadcast.extra.mem_used", statusObj.getInt("used_memory"));
            intent.putExtra("kr.dravevel.neonote2022.broadcast.extra.auto_power_onoff", statusObj.getBoolean("auto_power_onoff"));
            intent.putExtra("kr.dravevel.neonote2022.broadcast.extra.pen_cap_onoff", statusObj.getBoolean("pencap_onoff"));
            intent.putExtra("kr.dravevel.neonote2022.broadcast.extra.hover_mode", statusObj.getBoolean("hover_mode"));
            intent.putExtra("kr.dravevel.neonote2022.broadcast.extra.beep", statusObj.getBoolean("beep"));
            intent.putExtra("kr.dravevel.neonote2022.broadcast.extra.auto_power_off_time", statusObj.getInt("auto_power_off_time"));
            intent.putExtra("kr.dravevel.neonote2022.broadcast.extra.sensitivity", statusObj.getInt("sensitivity"));
            intent.putExtra("kr.dravevel.neonote2022.broadcast.extra.set_pen_system", statusObj.getBoolean("set_system_setting"));
            if (protoclVersion.startsWith("1")) {
                intent.putExtra("kr.dravevel.neonote2022.broadcast.extra.acc_sensor_onoff", statusObj.getBoolean("acceleration_sensor_onoff"));
                intent.putExtra("kr.dravevel.neonote2022.broadcast.extra.pen_status", statusObj.getString("status"));
                intent.putExtra("kr.dravevel.neonote2022.broadcast.extra.timezone", statusObj.getInt("timezone"));
                intent.putExtra("kr.dravevel.neonote2022.broadcast.extra.pentip_color", statusObj.getInt(""));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendBroadcast(intent);
    }

    private void notifyPenCalibrationStatus(String MAC, PenMsg msg) {
        Log.d(TAG, "notifyPenCalibarationStatus: " + msg.penMsgType);

        Intent intent = new Intent("kr.dravevel.neonote2022.broadcast.action.calibration");
        intent.putExtra("kr.dravevel.neonote2022.broadcast.extra.status", msg.penMsgType);
        intent.putExtra("kr.dravevel.neonote2022.broadcast.extra.sppAddress", MAC);
        sendBroadcast(intent);
    }

    private void notifyPenFWVersion(String MAC, PenMsg msg) {
        // The broadcast is sent even when reading the version fails, carrying the initial value.
        Log.d(TAG, "notifyPenFWVersion");

        JSONObject firmwareObj = msg.getContentByJSONObject();
        String fwVersion = "";
        try {
            fwVersion = firmwareObj.getString("");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        Intent intent = new Intent("kr.dravevel.neonote2022.broadcast.action.fw_version");
        intent.putExtra("kr.dravevel.neonote2022.broadcast.extra.text", fwVersion);
        intent.putExtra("kr.dravevel.neonote2022.broadcast.extra.sppAddress", MAC);
        sendBroadcast(intent);
    }

    private void notifyPenFWUpgradeStatus(String MAC, PenMsg msg) {
        // Type 34 carries total and sent sizes for a progress display; 35, 36 and 37 send only the
        // status. Any other type sends nothing.
        Log.d(TAG, "notifyPenFWUpgradeStatus: " + msg.penMsgType);

        Intent intent = new Intent("kr.dravevel.neonote2022.broadcast.action.fw_upgrade");
        intent.putExtra("kr.dravevel.neonote2022.broadcast.extra.status", msg.penMsgType);
        intent.putExtra("kr.dravevel.neonote2022.broadcast.extra.sppAddress", MAC);
        if (msg.penMsgType == 34) {
            Log.d(TAG, "upgrading...");
            int totalSize;
            int sentSize;
            try {
                JSONObject statusObj = msg.getContentByJSONObject();
                totalSize = statusObj.getInt("total_size");
                sentSize = statusObj.getInt("sent_size");
                intent.putExtra("kr.dravevel.neonote2022.broadcast.extra.arg1", totalSize);
                intent.putExtra("kr.dravevel.neonote2022.broadcast.extra.arg2", sentSize);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            sendBroadcast(intent);
        } else if (msg.penMsgType == 36) {
            Log.d(TAG, "upgrade failure");
            sendBroadcast(intent);
        } else if (msg.penMsgType == 35) {
            Log.d(TAG, "upgrade success!!!");
            sendBroadcast(intent);
        } else if (msg.penMsgType == 37) {
            Log.d(TAG, "upgrade suspend!!!");
            sendBroadcast(intent);
        }
    }

    private void notifyOfflineDataNoteList(String MAC, PenMsg msg) {
        // An empty or missing list starts the controller with no notes and still broadcasts empty
        // lists. Otherwise each note is kept when the debug flag is on, when its section and owner
        // match a configured pair, or when its note id is in the Constants.NoteInfo note-type
        // list; the three lists stay parallel by index.
        Log.d(TAG, "notifyOfflineDataNoteList ");
        JSONArray arr = msg.getContentByJSONArray();
        if (arr == null || arr.length() <= 0) {
            mOfflineCtrlMap.get(MAC).start();
        }
        int sectionServiceSize = NeoNoteService.sectionIds.length;
        ArrayList<Integer> section_id_list = new ArrayList<>();
        ArrayList<Integer> owner_id_list = new ArrayList<>();
        ArrayList<Integer> book_id_list = new ArrayList<>();

        ArrayList<Integer> moleskine_noteTypes = new ArrayList<>();
        int[] mNoteTypes = Constants.NoteInfo.getMoleskineNoteTypes();
        for (int note : mNoteTypes) {
            moleskine_noteTypes.add(note);
        }

        for (int i = 0; arr != null && i < arr.length(); i++) {
            try {
                JSONObject tmp = arr.getJSONObject(i);
                int section = tmp.getInt("section_id");
                int owner = tmp.getInt("owner_id");
                int book = tmp.getInt("note_id");

                NLog.d("sectionId : " + section + "ownerId : " + owner + "noteId : " + book);
                //테스트용
                if (Configuration.DEBUG_NOTE_ALL) {
                    section_id_list.add(section);
                    owner_id_list.add(owner);
                    book_id_list.add(book);

                    continue;
                }

                boolean available = false;

                // x indexes both arrays, so section and owner must match within the same pair, not
                // across pairs.
                for (int x = 0; x < sectionServiceSize; x++) {
                    if (section == NeoNoteService.sectionIds[x]
                            && owner == NeoNoteService.ownerIds[x]) {
                        available = true;
                        break;
                    }
                }

                if (available) {
                    section_id_list.add(section);
                    owner_id_list.add(owner);
                    book_id_list.add(book);
                } else {
                    if (moleskine_noteTypes.contains(book)) {
                        section_id_list.add(section);
                        owner_id_list.add(owner);
                        book_id_list.add(book);
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        Intent intent = new Intent("kr.dravevel.neonote2022.broadcast.action.offline_data_note_list");
        intent.putExtra("kr.dravevel.neonote2022.broadcast.extra.sppAddress", MAC);
        intent.putIntegerArrayListExtra("kr.dravevel.neonote2022.broadcast.extra.section_id_list", section_id_list);
        intent.putIntegerArrayListExtra("kr.dravevel.neonote2022.broadcast.extra.owner_id_list", owner_id_list);
        intent.putIntegerArrayListExtra("kr.dravevel.neonote2022.broadcast.extra.book_id_list", book_id_list);
        sendBroadcast(intent);
    }

    private void notifyOfflineDataPageList(String MAC, PenMsg msg) {
        // Only the first entry's ids are read; the count covers all entries. The ids stay -1 when
        // the list is empty or the first entry fails to parse.
        Log.d(TAG, "notifyOfflineDataPageList ");
        JSONArray arr = msg.getContentByJSONArray();
        if (arr == null || arr.length() <= 0) {
            mOfflineCtrlMap.get(MAC).start();
        }
        int count = arr == null ? 0 : arr.length();
        int section = -1;
        int owner = -1;
        int book = -1;
        if (count > 0) {
            try {
                JSONObject object = arr.getJSONObject(0);
                section = object.getInt("section_id");
                owner = object.getInt("owner_id");
                book = object.getInt("note_id");
                NLog.d("sectionId : " + section + "ownerId : " + owner + "noteId : " + book);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Intent intent = new Intent("kr.dravevel.neonote2022.broadcast.action.offline_data_page_list");
        intent.putExtra("kr.dravevel.neonote2022.broadcast.extra.sppAddress", MAC);
        intent.putExtra("kr.dravevel.neonote2022.broadcast.extra.section_id", section);
        intent.putExtra("kr.dravevel.neonote2022.broadcast.extra.owner_id", owner);
        intent.putExtra("kr.dravevel.neonote2022.broadcast.extra.book_id", book);
        intent.putExtra("kr.dravevel.neonote2022.broadcast.extra.offline_count", count);
        sendBroadcast(intent);
    }

    private void notifyPenOfflineDataStatus(String MAC, PenMsg msg) {
        // A malformed progress message is printed and the controller keeps its previous progress.
        Log.d(TAG, "notifyPenOfflineDataStatus: " + msg.penMsgType);

        try {
            JSONObject statusObj = msg.getContentByJSONObject();
            int totalSize = statusObj.getInt("total_size");
            int receivedSize = statusObj.getInt("received_size");
            mOfflineCtrlMap.get(MAC).onChangeDownloadStatus(totalSize, receivedSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void notifyPenOfflineDataResult(String MAC, int section_id, int owner_id, int note_id, PenMsg msg) {
        Log.d(TAG, "notifyPenOfflineDataResult: " + msg.penMsgType);

        Intent intent = new Intent("kr.dravevel.neonote2022.broadcast.action.offline_data");
        intent.putExtra("kr.dravevel.neonote2022.broadcast.extra.offline_result", msg.penMsgType);
        intent.putExtra("kr.dravevel.neonote2022.broadcast.extra.sppAddress", MAC);
        intent.putExtra("kr.dravevel.neonote2022.broadcast.extra.section_id", section_id);
        intent.putExtra("kr.dravevel.neonote2022.broadcast.extra.owner_id", owner_id);
        intent.putExtra("kr.dravevel.neonote2022.broadcast.extra.book_id", note_id);
        sendBroadcast(intent);

    }

    private void notifyPenSetupResult(String MAC, PenMsg msg) {
        // Types 18 and 19 share one action and are told apart by the status extra.
        Log.d(TAG, "notifyPenSetupResult: " + msg.penMsgType);

        Intent intent = new Intent("kr.dravevel.neonote2022.broadcast.action.autopower_onoff_result");
        intent.putExtra("kr.dravevel.neonote2022.broadcast.extra.status", msg.penMsgType);
        intent.putExtra("kr.dravevel.neonote2022.broadcast.extra.sppAddress", MAC);
        sendBroadcast(intent);
    }

    private void notifyPasswordIllegal(String MAC, PenMsg msg) {
        Intent intent = new Intent("kr.dravevel.neonote2022.broadcast.action.password_illegal");
        intent.putExtra("kr.dravevel.neonote2022.broadcast.extra.sppAddress", MAC);
        sendBroadcast(intent);
    }

    /**
     * The most recent password-request intent; any connection-type message clears it.
     */
    private Intent mPasswordRequestIntent;

    private void notifyPasswordRequest(String MAC, PenMsg msg) {
        // On the first request after connecting, the stored password is sent automatically and the
        // flag cleared, so a second request goes to the UI. With no stored password a protocol-2
        // pen goes straight to the UI and keeps the flag, while other protocols clear it and send
        // the empty value.
        JSONObject obj = msg.getContentByJSONObject();
        int remainCount = 0;
        int resetCount = 0;
        try {
            remainCount = obj.getInt("retry_count");
            resetCount = obj.getInt("reset_count");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (mFirstTryPassword.get(MAC)) {
            // 첫 요청에는 저장된 비밀번호로 자동 입력 시도
            Pens pen = null;
            try {
                if (pensRepository == null)
                    pensRepository = new PensRepository(context);
                pen = pensRepository.getPenInfo(MAC);

            } catch (ExecutionException | InterruptedException e) {
                e.printStackTrace();
            }
            String password = pen != null ? pen.password : "";
            if (TextUtils.isEmpty(password)) {
                if (mPenCtrl != null && mPenCtrl.getProtocolVersion(MAC) == 2) {
                    Log.d(TAG, "notifyPasswordRequest");
                    Intent intent = new Intent("kr.dravevel.neonote2022.broadcast.action.password_request");
                    intent.putExtra("kr.dravevel.neonote2022.broadcast.extra.arg1", remainCount);
                    intent.putExtra("kr.dravevel.neonote2022.broadcast.extra.arg2", resetCount);
                    intent.putExtra("kr.dravevel.neonote2022.broadcast.extra.sppAddress", MAC);

                    sendBroadcast(intent);
                    mPasswordRequestIntent = intent;
                    return;
                }
            }
            mFirstTryPassword.put(MAC, false);
            mPenCtrl.inputPassword(MAC, password);
        } else {
            Log.d(TAG, "notifyPasswordRequest");
            Intent intent = new Intent("kr.dravevel.neonote2022.broadcast.action.password_request");
            intent.putExtra("kr.dravevel.neonote2022.broadcast.extra.arg1", remainCount);
            intent.putExtra("kr.dravevel.neonote2022.broadcast.extra.arg2", resetCount);
            intent.putExtra("kr.dravevel.neonote2022.broadcast.extra.sppAddress", MAC);
            sendBroadcast(intent);
            mPasswordRequestIntent = intent;

        }
    }

    private void removePasswordRequestBroadcast() {
        if (mPasswordRequestIntent != null) mPasswordRequestIntent = null;
    }

    private void notifyPasswordSetupResult(String MAC, PenMsg msg) {
        // Type 82 reports true and 83 reports false.
        Intent intent = new Intent("kr.dravevel.neonote2022.broadcast.action.password_setup_result");
        intent.putExtra("kr.dravevel.neonote2022.broadcast.extra.sppAddress", MAC);
        if (82 == msg.penMsgType)
            intent.putExtra("kr.dravevel.neonote2022.broadcast.extra.status", true);
        else
            intent.putExtra("kr.dravevel.neonote2022.broadcast.extra.status", false);
        sendBroadcast(intent);
    }

    private void notifyPenAutoShutdownTimeResult(String MAC, PenMsg msg) {
        // A missing result field reports false.
        JSONObject mContent = msg.getContentByJSONObject();
        boolean result = false;
        try {
            result = mContent.getBoolean("result");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent("kr.dravevel.neonote2022.broadcast.action.auto_shutdown_time_result");
        intent.putExtra("kr.dravevel.neonote2022.broadcast.extra.sppAddress", MAC);
        intent.putExtra("kr.dravevel.neonote2022.broadcast.extra.status", result);
        sendBroadcast(intent);
    }

    private void notifyPenSensitivityResult(String MAC, PenMsg msg) {
        // A missing result field reports false.
        JSONObject mContent = msg.getContentByJSONObject();
        boolean result = false;
        try {
            result = mContent.getBoolean("result");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent("kr.dravevel.neonote2022.broadcast.action.sensitivity_result");
        intent.putExtra("kr.dravevel.neonote2022.broadcast.extra.sppAddress", MAC);
        intent.putExtra("kr.dravevel.neonote2022.broadcast.extra.status", result);
        sendBroadcast(intent);
    }

    private void notifyPenSensitivityResultFSC(String MAC, PenMsg msg) {
        // Same as notifyPenSensitivityResult but under a separate action for the other sensor
        // type.
        JSONObject mContent = msg.getContentByJSONObject();
        boolean result = false;
        try {
            result = mContent.getBoolean("result");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent("kr.dravevel.neonote2022.broadcast.action.sensitivity_fsc_result");
        intent.putExtra("kr.dravevel.neonote2022.broadcast.extra.sppAddress", MAC);
        intent.putExtra("kr.dravevel.neonote2022.broadcast.extra.status", result);
        sendBroadcast(intent);
    }


    /**
     * Page number to notebook type for pages the renderer reported ready; concurrent because
     * binder threads read its size while receivers and the dot path change it.
     */
    private ConcurrentHashMap<Integer, Integer> mDotReceiverReadyPageMap = new ConcurrentHashMap<Integer, Integer>();

    /**
     * The note and page the pen is writing on, -1 when unknown; sendBroadcastIfPageChanged updates
     * them, and the calendar, tag and transcription code read them.
     */
    private int curSection = -1;
    private int curOwner = -1;
    private int curBook = -1;
    private int curPageNumber = -1;

    /**
     * The note and page before the last change, used to transcribe the page just left.
     */
    private int prevSection = -1;
    private int prevOwner = -1;
    private int prevBook = -1;
    private int prevPageNumber = -1;

    private BroadcastReceiver mLocalBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // In-process intents for render readiness, note seal status and note deletion.
            String action = intent.getAction();

            if ("kr.dravevel.neonote2022.broadcast.action.rendering_page_ready".equals(action)) {
                onRenderingPageReadyStatus(intent);
            } else if ("kr.dravevel.neonote2022.broadcast.action.seal_activate_status".equals(action)) {
                onNoteSealActivateStatus(intent);
            } else if ("kr.dravevel.neonote2022.broadcast.action.note_deleted".equals(action)) {
                onNotebookDeleted(intent);
            }
        }
    };

    /**
     * While false, the broadcast thread releases only dots older than blockTimestamp. Ready
     * intents set it; screen off, background and moving to a page not yet ready clear it.
     */
    private AtomicBoolean mIsRenderPageDotReceiverReady = new AtomicBoolean(false);

    private BroadcastReceiver mPageIdChangeBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Forwarded only when both arrays are non-empty and of equal length, so index i of the
            // source ids always maps to index i of the new ids.
            String action = intent.getAction();

            if ("kr.dravevel.neonote2022.broadcast.action.change_db_id".equals(action)) {
                NLog.d("ACTION_CHANGE_PAGE_DB_ID");
                long[] srcPageIds = intent.getLongArrayExtra("kr.dravevel.neonote2022.broadcast.extra.src_page_ids");
                long[] changePageIds = intent.getLongArrayExtra("kr.dravevel.neonote2022.broadcast.extra.change_page_ids");
                if (mDBThread != null && srcPageIds != null && changePageIds != null) {
                    if (srcPageIds.length > 0 && changePageIds.length > 0 && srcPageIds.length == changePageIds.length) {
                        mDBThread.changePageIds(srcPageIds, changePageIds);
                    }
                }
            }
        }
    };

    /**
     * The pending transcription task on mHandler; the task nulls this field itself when it runs.
     */
    private BackgroundTranscribeRunnable mBackgroundTranscribeRunnable = null;

    /**
     * While the render page is not ready, only dots older than this timestamp are broadcast;
     * newer dots wait in the queue until the page becomes ready.
     */
    private long blockTimestamp = 0;

    // 펜에서 받은 dot 을 DB 저장 및 브로드캐스트 큐에 전달
    private IPenDotListener mPenDotListener = new IPenDotListener() {
        // Per dot: tags address and color, queues it for storage, then returns early for the
        // offline dialog, section 4 and page-only notes; otherwise updates page tracking,
        // transcription and calendars before queuing it for clients.
        @Override
        public void onReceiveDot(String sppAddress, Dot dot) {
            dot.macAddress = sppAddress;

            Integer colorInteger = GlobalValue.getInstance().penColorMap.get(sppAddress);
            dot.color = null == colorInteger ? Color.BLACK : colorInteger;
            NLog.d("onReceiveDot dot sectionId=" + dot.sectionId + ",ownerId" + dot.ownerId
                    + ",noteId" + dot.noteId + ",pageId" + dot.pageId + ",getDotType" + dot.getDotType() + ",getX" + dot.getX()
                    + ",getY" + dot.getY() + ",getPressure" + dot.getPressure() + ",getTimestamp" + dot.getTimestamp()
                    + "isOfflineDialogShow=" + isOfflineDialogShow + ",dot.color=" + dot.color);


            // Storage queuing comes before the offline-dialog check, so dots are still saved while
            // the dialog shows, but not during calibration.
            if (!Configuration.isCalibrationOn)
                enqueueDot(dot);

            // Stop other event when off line transfer dialog show
            if (isOfflineDialogShow) return;

            // ============================ Entity Specific Case Start ============================
            // Seal activate check
            if (dot.sectionId == 4) {
                // Dots in section 4 only announce a seal check on pen-down and are never tracked
                // or sent to clients.
                if (DotType.isPenActionDown(dot.dotType)) {
                    broadcastSealChecked();
                }
                return;
            }

            // For page-only notes the service only checks whether a page image exists, asking
            // ResourceStudioService to update metadata when it is missing, and closes the stream
            // it opened.
            if (NeoNoteService.isOnlyPuiNote(dot.sectionId, dot.ownerId, dot.noteId)) {
                InputStream imageStream = FileUtils.getNoteImageInputStream(context, dot.sectionId, dot.ownerId, dot.noteId, dot.pageId);
                if (imageStream == null) {
                    ResourceStudioService.INSTANCE.updateMetaData(dot.sectionId, dot.ownerId, dot.noteId, true);
                } else {
                    try {
                        imageStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                return;
            }
            // ============================ Entity Specific Case End ============================

            // ============================ Dot Change Management Start  ============================
            // Page
            boolean pageChanged = sendBroadcastIfPageChanged(dot.sectionId, dot.ownerId, dot.noteId, dot.pageId, dot.timestamp);

            // ============================ Dot Change Management End  ============================

            Policy policy = PolicyChecker.getInstance(NeoNoteService.this).getPolicy();

            //===================================BACKGROUND TRANSCRIBE==========================================
            backgroundTranscribe(dot, pageChanged);

            // ============================ Calendar Start ============================
            if (policy.getCalendar() && (PrefHelper.getInstance(context).getUseGoogleCalendar() || PrefHelper.getInstance(context).getUseOutlookCalendar())) {

                // Routes the dot by the current note's kind or planner type to one calendar
                // manager; the current note is already this dot's, because page tracking ran
                // first.
                NoteMeta noteMeta = ResourceStudioService.INSTANCE.getNoteDataOrDefault(curSection, curOwner, curBook);
                if (noteMeta.getKind() == 3 || CommonUtils.isMoleskinePlannerType(curSection, curOwner, curBook) || CommonUtils.isNPlannerType(curSection, curOwner, curBook)) {
                    //오리지널 플래너
                    mCalendarOriginalManager.inputDot(dot, pageChanged);
                } else if (CommonUtils.isMoleskinePlannerProType(curSection, curOwner, curBook)) {

                    mCalendarProManager.inputDot(dot);
                } else if (CommonUtils.isNCPlanner2019Type(curSection, curOwner, curBook) || noteMeta.getKind() == 4) {
                    //NC Planner 2019
                    mCalendarNCPlanner2019Manager.inputDot(dot);
                }
            }
            // ============================ Calendar End ============================

            if (DotType.isPenActionDown(dot.dotType)) {
                NLog.d("isPenActionDown onReceiveDot ,getTimestamp" + dot.getTimestamp() + ",currentTimeMillis=" + System.currentTimeMillis());
            }
            // Queued for clients last, after page tracking has set the ready flag and
            // blockTimestamp for this dot.
            enqueueDotForBroadcast(dot);
        }
    };

    /**
     * A forced ready intent sets the flag directly; a normal one records or withdraws a page.
     * Either kind is buffered for replay while the client queue does not exist yet.
     */
    private void onRenderingPageReadyStatus(Intent intent) {

        boolean forceReady = intent.getBooleanExtra("kr.dravevel.neonote2022.broadcast.extra.force_ready", false);
        NLog.d("onRenderingPageReadyStatus forceReady=" + forceReady);

        if (forceReady) {
            if (mDotQueueForBroadcast == null) { // not initialized yet; replayed from lazyInit
                synchronized (tempQueueLock) {
                    mIntentTempQueue.add(intent);
                }
            } else {
                NLog.d("mIsRenderPageDotReceiverReady true onRenderingPageReadyStatus forceReady=" + forceReady);
                mIsRenderPageDotReceiverReady.set(true);
                synchronized (mDotQueueForBroadcast) {
                    mDotQueueForBroadcast.notifyAll();
                }
            }

            return;
        }

        boolean isReady = intent.getBooleanExtra("kr.dravevel.neonote2022.broadcast.extra.status", false);
        /*int section =*/
        intent.getIntExtra("kr.dravevel.neonote2022.broadcast.extra.section_id", -1);
        /*int owner =*/
        intent.getIntExtra("kr.dravevel.neonote2022.broadcast.extra.owner_id", -1);
        int pageNumber = intent.getIntExtra("kr.dravevel.neonote2022.broadcast.extra.page_number", -1);
        int notebookType = intent.getIntExtra("kr.dravevel.neonote2022.broadcast.extra.notebook_type", -1);

        NLog.d("mIsRenderPageDotReceiverReady nRenderingPageReadyStatus noteType=" + notebookType + "" +
                "pageNumber=" + pageNumber + "isReady=" + isReady + "curPageNumber=" + curPageNumber);

        if (isReady) {
            if (mDotQueueForBroadcast == null) { // not initialized yet; replayed from lazyInit
                synchronized (tempQueueLock) {
                    mIntentTempQueue.add(intent);
                }
            } else {
                // Recording the page sets the flag only when the page being written is among the
                // ready pages, and notifyAll wakes the waiting broadcast thread.
                mDotReceiverReadyPageMap.put(pageNumber, notebookType);

                if (!mIsRenderPageDotReceiverReady.get() && mDotReceiverReadyPageMap.containsKey(curPageNumber)) {
                    NLog.d("mIsRenderPageDotReceiverReady true onRenderingPageReadyStatus 2");

                    mIsRenderPageDotReceiverReady.set(true);

                    synchronized (mDotQueueForBroadcast) {
                        mDotQueueForBroadcast.notifyAll();
                    }
                }
            }
        } else {
            // Withdrawing a page does not clear the ready flag; the next page change does.
            mDotReceiverReadyPageMap.remove(Integer.valueOf(pageNumber));
        }

    }

    private void onNoteSealActivateStatus(Intent intent) {
        // Acts only when section, owner and note all match the current ones and are positive;
        // resetting them to -1 makes the next dot count as a note change, and every storage helper
        // is reset.
        boolean sealActivated = intent.getBooleanExtra("kr.dravevel.neonote2022.broadcast.extra.status", false);
        int section = intent.getIntExtra("kr.dravevel.neonote2022.broadcast.extra.section_id", -1);
        int owner = intent.getIntExtra("kr.dravevel.neonote2022.broadcast.extra.owner_id", -1);
        int notebookType = intent.getIntExtra("kr.dravevel.neonote2022.broadcast.extra.notebook_type", -1);

        if (curSection > 0 && curSection == section && curOwner > 0 && curOwner == owner && curBook > 0 && curBook == notebookType) {
            NLog.d("[NeoNoteService/onNoteSealActivateStatus] " + notebookType + " note " + (sealActivated ? "activated" : "deactivated"));
            curBook = curOwner = curSection = -1;
            mDBThread.resetHelper();
        }
    }

    private void onNotebookDeleted(Intent intent) { //원고가 삭제된 경우
        // Positive ids only; every pen's storage helper is told.
        long notebookId = intent.getLongExtra("kr.dravevel.neonote2022.broadcast.extra.notebook_id", -1);
        if (notebookId > 0) {
            mDBThread.notebookDeleted(notebookId);
        }
    }

    private boolean sendBroadcastIfPageChanged(int section, int owner, int note, int page, long currentTime) {
        // Example: writing on page 5, a dot on page 6 with no ready entry clears the flag, sets
        // blockTimestamp to the dot time and returns true. Earlier dots still flow; this dot and
        // later ones wait for page 6 to be ready.
        if (curSection != section || curOwner != owner || curBook != note) {
            // ConcurrentHashMap.contains tests values, not keys, so this asks whether any ready
            // page was reported with a notebook type equal to the new note id; only when none was
            // is the map cleared and the page reset to -1.
            if (!mDotReceiverReadyPageMap.contains(note)) {
                NLog.d("mIsRenderPageDotReceiverReady false sendBroadcastIfPageChanged 1");
                mIsRenderPageDotReceiverReady.set(false);
                mDotReceiverReadyPageMap.clear();
                prevPageNumber = curPageNumber;
                curPageNumber = -1;
            }

            // On the very first dot the previous note is set to the new one, so transcription
            // never gets a -1 note from here.
            if (curSection == -1 || curOwner == -1 || curBook == -1) {
                prevSection = section;
                prevOwner = owner;
                prevBook = note;
            } else {
                prevSection = curSection;
                prevOwner = curOwner;
                prevBook = curBook;
            }

            curSection = section;
            curOwner = owner;
            curBook = note;

        }

        if (curPageNumber != page) {
            // A page of -1, left by a note change, is not copied into prevPageNumber, so the page
            // saved during the note change survives.
            if (curPageNumber != -1) {
                prevPageNumber = curPageNumber;
            }

            curPageNumber = page;
            if (!mDotReceiverReadyPageMap.containsKey(page)) {
                NLog.d("mIsRenderPageDotReceiverReady false sendBroadcastIfPageChanged 2");
                mIsRenderPageDotReceiverReady.set(false);
                blockTimestamp = currentTime;
            }
            return true;
        } else {
            return false;
        }
    }

    private void enqueueDot(Dot dot) {
        // Offered outside the lock, then notifyAll under the queue monitor wakes the storage
        // thread if it is waiting.
        mDotQueueForDB.offer(dot);
        synchronized (mDotQueueForDB) {
            mDotQueueForDB.notifyAll();
        }
    }

    private void enqueueDotForBroadcast(Dot dot) {
        mDotQueueForBroadcast.offer(dot);
        // In the background or with the screen off, dots pile up unannounced until a ready intent
        // or a later foreground dot notifies the thread.
        if (mAppIsForeground && mScreenOn) {
            synchronized (mDotQueueForBroadcast) {
                mDotQueueForBroadcast.notifyAll();
            }
        }

    }

    private void broadcastDot(Dot dot) {
        // Each coordinate is split into its integer part and two decimal digits; for example x =
        // 12.345 is sent as 12 and 34. beginBroadcast and finishBroadcast must stay paired even
        // when a client throws.
        final int N = mDotBroadcastReceivers.beginBroadcast();

        for (int i = 0; i < N; i++) {
            try {
                mDotBroadcastReceivers.getBroadcastItem(i).onDotReceived(dot.macAddress, dot.sectionId, dot.ownerId,
                        dot.noteId, dot.pageId, (int) dot.x, (int) dot.y, (int) ((dot.x - (int) dot.x) * 100),
                        (int) ((dot.y - (int) dot.y) * 100), dot.pressure, dot.timestamp, dot.dotType);
            } catch (RemoteException e) {
                // The RemoteCallbackList will take care of removing the dead
                // object for us.
            }
        }
        mDotBroadcastReceivers.finishBroadcast();

    }

    private void registerRequestPenStatus() {
        // Only one poll task exists for all pens; a call while one is pending does nothing. The
        // first poll comes after 150,000 ms (150 s).
        if (mReqPenStatusRunnable == null) {
            mReqPenStatusRunnable = new RequestPenStatusRunnable();
            mHandler.postDelayed(mReqPenStatusRunnable, 150000L);
        }

    }

    private void unregisterRequestPenStatus() {
        if (mReqPenStatusRunnable != null) {
            mHandler.removeCallbacks(mReqPenStatusRunnable);
            mReqPenStatusRunnable = null;
        }
    }

    private RequestPenStatusRunnable mReqPenStatusRunnable = null;

    private class RequestPenStatusRunnable implements Runnable {
        @Override
        public void run() {
            // Asks every connected pen for status, then re-posts itself 150 s later until
            // unregisterRequestPenStatus removes it.
            for (String MAC : mConnectedDevice) {
                mPenCtrl.reqPenStatus(MAC);
            }
            mHandler.postDelayed(this, 150000L);
        }
    }

    /**
     * When ready, drains the queue without waiting. When not ready, releases the head only if it
     * is older than blockTimestamp, so the order is kept. Example: blockTimestamp 1000 and queue
     * 990, 1000, 1010 sends 990 and then waits. Only this thread removes from the queue, so the
     * peeked head is the one removed.
     */
    private final class DotConsumerForBroadcastThread extends Thread {
        @Override
        public void run() {
            setName(getClass().getSimpleName());

            while (true) {
                if (!mDotQueueForBroadcast.isEmpty()) {
                    Dot dot;

                    if (!mIsRenderPageDotReceiverReady.get()) {
                        dot = mDotQueueForBroadcast.peek();
                        if (dot != null && dot.timestamp < blockTimestamp) {
                            mDotQueueForBroadcast.remove();
                            broadcastDot(dot);
                            continue;
                        }
                    } else {
                        if ((dot = mDotQueueForBroadcast.poll()) != null) broadcastDot(dot);
                        continue;
                    }
                }
                try {
                    synchronized (mDotQueueForBroadcast) {
                        // Waits when the queue is empty or while not ready; enqueueDotForBroadcast
                        // and the ready paths wake it.
                        if (mDotQueueForBroadcast.isEmpty() || !mIsRenderPageDotReceiverReady.get()) mDotQueueForBroadcast.wait();
                    }
                } catch (InterruptedException e) {

                    Log.d(TAG, "DotConsumerThread Interrupted!!" + e);
                }
            }
        }
    }

    // thread loop to update database content
    private final class DotConsumerForDBThread extends Thread {
        /**
         * One storage helper per pen address, created on the storage thread when that pen's first
         * dot arrives; the methods below pass main-thread events to every helper.
         */
        HashMap<String, DotStoreHelper> mDotStoreHelper;
        private Context threadContext;

        public DotConsumerForDBThread(Context context) {
            super();
            threadContext = context;
            mDotStoreHelper = new HashMap<String, DotStoreHelper>();
        }

        public void notebookDeleted(final long notebookId) {
            if (mDotStoreHelper.size() > 0) {
                for (String MAC : mDotStoreHelper.keySet()) {
                    mDotStoreHelper.get(MAC).notebookDeleted(notebookId);
                }
            }
        }

        public void changePageIds(final long[] srcPageIds, final long[] changePageIds) {
            if (mDotStoreHelper.size() > 0) {
                for (String MAC : mDotStoreHelper.keySet()) {
                    mDotStoreHelper.get(MAC).changePageIds(srcPageIds, changePageIds);
                }
            }
        }

        public void resetHelper() {
            if (mDotStoreHelper.size() > 0) {
                for (String MAC : mDotStoreHelper.keySet()) {
                    mDotStoreHelper.get(MAC).reset();
                }
            }
        }

        public void deleteHelper(String MAC) {
            // The next dot from this pen creates a new helper.
            if (mDotStoreHelper.get(MAC) != null) {
                mDotStoreHelper.remove(MAC);
            }
        }

        @Override
        public void run() {
            // Takes dots one at a time, lazily creating the pen's helper, and inserts each with
            // the current offline-dialog flag; waits on the queue monitor only when it is empty.
            setName(getClass().getSimpleName());
            while (true) {
                if (!mDotQueueForDB.isEmpty()) {
                    Dot dot;
                    dot = mDotQueueForDB.poll();
                    if (dot == null) continue;
                    if (mDotStoreHelper.get(dot.macAddress) == null) {
                        mDotStoreHelper.put(dot.macAddress, new DotStoreHelper(threadContext));
                    }

                    mDotStoreHelper.get(dot.macAddress).insert(dot, isOfflineDialogShow);
                } else {
                    try {
                        synchronized (mDotQueueForDB) {
                            if (mDotQueueForDB.isEmpty()) mDotQueueForDB.wait();
                        }
                    } catch (InterruptedException e) {

                        Log.d(TAG, "DotConsumerThread Interrupted!!" + e);
                    }
                }

            }
        }
    }

    private class BackgroundTranscribeRunnable implements Runnable {
        /**
         * Queues background handwriting recognition for one page, marked as an activated note;
         * skipped when any value is -1 or the note or page is 0, and always clears the pending
         * field.
         */
        int section;
        int owner;
        int noteType;
        int pageNumber;

        public BackgroundTranscribeRunnable(int section, int owner, int noteType, int pageNumber) {
            this.section = section;
            this.owner = owner;
            this.noteType = noteType;
            this.pageNumber = pageNumber;
        }

        @Override
        public void run() {
            NLog.d("BackgroundTranscribeRunnable run noteType:" + noteType + ", pageNumber" + pageNumber);
            if (section != -1 && owner != -1 && noteType != -1 && pageNumber != -1 && noteType != 0 && pageNumber != 0) {
                HwrPageInfo info = new HwrPageInfo(section, owner, noteType, pageNumber);
                info.isActivatedNote = true;
                BackgroundHwrCtrl.getInstance(NeoNoteService.this).addTranscribe(info);
            }
            mBackgroundTranscribeRunnable = null;
        }
    }

    /**
     * 음소거일 경우 소리 재생X
     *
     * @param isConnect
     */
    public void playSound(boolean isConnect) {
        //sound mode
        AudioManager audio = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Silent mode does nothing; vibrate mode vibrates for 100 ms; otherwise the previous
        // player is released and the connect or disconnect sound is created and started once
        // prepared.
        if (audio.getRingerMode() == AudioManager.RINGER_MODE_SILENT) { //SILENT MODE
            return;
        } else if (audio.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE) {
            Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            v.vibrate(100);
            return;
        } else {//NORMAL MODE
            if (mMediaPlayer != null) {
                if (mMediaPlayer.isPlaying())
                    mMediaPlayer.stop();
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
            if (isConnect)
                mMediaPlayer = MediaPlayer.create(getBaseContext(), R.raw.connect);
            else
                mMediaPlayer = MediaPlayer.create(getBaseContext(), R.raw.disconnect);

            mMediaPlayer.setOnPreparedListener(mediaPlayer -> mMediaPlayer.start());
        }
    }

    public static boolean isOnlyPuiNote(int section, int owner, int note) {
        // getFirst, getSecond and getThird return Integer and are unboxed against the int
        // arguments, so values are compared, not references.
        for (Triple<Integer, Integer, Integer> bookSet : ONLY_PUI_BOOK_CODES) {
            if (bookSet.getFirst() == section && bookSet.getSecond() == owner && bookSet.getThird() == note) {
                return true;
            }
        }

        return false;
    }

    private void broadcastSealChecked() {
        // Sent as a normal broadcast, not a local one.
        Intent intent = new Intent("kr.dravevel.neonote2022.broadcast.action.seal_checked");
        sendBroadcast(intent);
    }

    private void sendPageChangedBroadcast(boolean sealChanged) {
        // Sent locally, carrying the current note and page and whether a seal change caused it.
        Log.i(TAG, "Page Changed: " + curBook + " " + curPageNumber + " page" + (sealChanged ? " (SEAL activated)" : ""));
        Intent intent = new Intent("kr.dravevel.neonote2022.broadcast.action.write_page_changed");
        intent.putExtra("kr.dravevel.neonote2022.broadcast.extra.status", sealChanged);
        intent.putExtra("kr.dravevel.neonote2022.broadcast.extra.section_id", curSection);
        intent.putExtra("kr.dravevel.neonote2022.broadcast.extra.owner_id", curOwner);
        intent.putExtra("kr.dravevel.neonote2022.broadcast.extra.notebook_type", curBook);
        intent.putExtra("kr.dravevel.neonote2022.broadcast.extra.page_number", curPageNumber);
        LocalBroadcastManager.getInstance(NeoNoteService.this).sendBroadcast(intent);
    }

    private void makePaperCommandRecognizeStroke(Dot dot, boolean isPageChange) {
        // A page change drops all strokes, both pending and in progress. Pen-down restarts the
        // pen's stroke; pen-up moves the finished stroke into the recognition list and then clears
        // the strokes every pen has in progress.
        if (isPageChange) {
            recognizeStroke.clear();
            recognizeStrokeList.clear();
        }
        if (DotType.isPenActionDown(dot.dotType)) {
            recognizeStroke.remove(dot.macAddress);
        }

        if (recognizeStroke.get(dot.macAddress) == null) {
            recognizeStroke.put(dot.macAddress, new Stroke(dot.sectionId, dot.ownerId, dot.noteId, dot.pageId));
        }

        recognizeStroke.get(dot.macAddress).add(dot);

        if (DotType.isPenActionUp(dot.dotType)) {
            synchronized (recognizeStrokeList) {
                if (recognizeStroke.get(dot.macAddress) != null) {
                    recognizeStrokeList.add(recognizeStroke.get(dot.macAddress));
                    recognizeStroke.remove(dot.macAddress);
                }
            }
            recognizeStroke.clear();
        }
    }

    private class PaperCommandRecognizeRunnable implements Runnable {

        @Override
        public void run() {
            NLog.d("PaperCommandRecognizeRunnable run isRecognizing=" + isRecognizing);
            if (!isRecognizing) {
                synchronized (recognizeStrokeList) {
                    isRecognizing = true;
                    reqContinueRecognizing = false;
                    ArrayList<Stroke> mArrayList = new ArrayList<Stroke>(recognizeStrokeList);
                    Collections.copy(mArrayList, recognizeStrokeList);
                    Stroke mStroke = mArrayList.get(0);
                    HwrCtrl.getInstance().recognizePaperCommand(NeoNoteService.this, mArrayList, mStroke.sectionId, mStroke.ownerId, mStroke.noteId, mStroke.pageId, NeoNoteService.this);
                }
            } else {
                reqContinueRecognizing = true;
            }
            mPaperCommandRecognizeRunnable = null;
        }
    }

    @Override
    public void onCancelled() {
        if (reqContinueRecognizing) {
            synchronized (recognizeStrokeList) {
                isRecognizing = true;
                reqContinueRecognizing = false;
                ArrayList<Stroke> mArrayList = new ArrayList<Stroke>(recognizeStrokeList);
                Collections.copy(mArrayList, recognizeStrokeList);
                Stroke mStroke = mArrayList.get(0);
                HwrCtrl.getInstance().recognizePaperCommand(NeoNoteService.this, mArrayList, mStroke.sectionId, mStroke.ownerId, mStroke.noteId, mStroke.pageId, this);
            }
        } else {
            isRecognizing = false;
        }
    }


    @Override
    public void onSuccess(ArrayList<PaperCommandResult> result, ArrayList<Stroke> list) {
        NLog.d("PaperCommandRecognizeRunnable onSuccess source=" + list.size());
        int icocIndex = -1;
        String msg = "";
        for (PaperCommandResult paperCommandResult : result) {
            if (paperCommandResult.paperCommandWord.equals("")) {
                msg += ",ICOC:" + paperCommandResult.paperCommand;
                icocIndex = paperCommandResult.paperCommandIndex;
            } else {
                msg += "" + paperCommandResult.paperCommand + "" + paperCommandResult.paperCommandWord;
                if (paperCommandResult.paperCommand.equals("#")) {
                    addTag(paperCommandResult.paperCommandWord);
                }
            }
        }
        synchronized (recognizeStrokeList) {
            NLog.d("PaperCommandRecognizeRunnable onSuccess recognizeStrokeList=" + recognizeStrokeList.size());
            recognizeStrokeList.removeAll(list);
            NLog.d("PaperCommandRecognizeRunnable onSuccess removeAll recognizeStrokeList=" + recognizeStrokeList.size());
            if (reqContinueRecognizing) {
                isRecognizing = true;
                reqContinueRecognizing = false;
                ArrayList<Stroke> mArrayList = new ArrayList<Stroke>(recognizeStrokeList);
                Collections.copy(mArrayList, recognizeStrokeList);
                Stroke mStroke = mArrayList.get(0);
                HwrCtrl.getInstance().recognizePaperCommand(NeoNoteService.this, mArrayList, mStroke.sectionId, mStroke.ownerId, mStroke.noteId, mStroke.pageId, this);
            } else {
                isRecognizing = false;
            }
        }
    }


    @Override
    public void onFailure() {
        NLog.d("PaperCommandRecognizeRunnable onFailure");
        if (reqContinueRecognizing) {
            synchronized (recognizeStrokeList) {
                isRecognizing = true;
                reqContinueRecognizing = false;
                ArrayList<Stroke> mArrayList = new ArrayList<Stroke>(recognizeStrokeList);
                Collections.copy(mArrayList, recognizeStrokeList);
                Stroke mStroke = mArrayList.get(0);
                HwrCtrl.getInstance().recognizePaperCommand(NeoNoteService.this, mArrayList, mStroke.sectionId, mStroke.ownerId, mStroke.noteId, mStroke.pageId, this);
            }
        } else {
            isRecognizing = false;
        }
    }

    private void updatePaperCommandRecognizeTimer(Dot dot) {
        // Pen-down cancels a pending recognition and pen-up restarts the 2 s wait. Example: pen up
        // at 0 s and down at 1.5 s cancel the first timer; up again at 3 s means recognition runs
        // at 5 s.
        if (DotType.isPenActionDown(dot.dotType)) {
            clearPaperCommandRecognizeTimer();
        } else if (DotType.isPenActionUp(dot.dotType)) {
            setPaperCommandRecognizeTimer();
        }
    }

    private void clearPaperCommandRecognizeTimer() {
        if (mPaperCommandRecognizeRunnable != null) {
            mHandler.removeCallbacks(mPaperCommandRecognizeRunnable);
            mPaperCommandRecognizeRunnable = null;
        }
    }

    private void setPaperCommandRecognizeTimer() {
        if (mPaperCommandRecognizeRunnable != null) {
            mHandler.removeCallbacks(mPaperCommandRecognizeRunnable);
        }
        mPaperCommandRecognizeRunnable = new PaperCommandRecognizeRunnable();
        mHandler.postDelayed(mPaperCommandRecognizeRunnable, 2000L);
    }

    private void backgroundTranscribe(Dot dot, boolean isPageChange) {
        // A page change transcribes the page just left at once; pen-down cancels a pending run;
        // pen-up schedules the current page 10 s later. Example: up at 0 s, down at 4 s, up at 6 s
        // leads to a run at 16 s.
        if (isPageChange) {
            setBackgroundTranscribeTimer(true);
        } else if (DotType.isPenActionDown(dot.dotType)) {
            clearBackgroundTranscribeTimer();
        } else if (DotType.isPenActionUp(dot.dotType)) {
            setBackgroundTranscribeTimer(false);
        }
    }

    private void setBackgroundTranscribeTimer(boolean isPageChange) {
        // Any pending task is removed first, so at most one transcription is queued at a time.
        if (mBackgroundTranscribeRunnable != null) {
            mHandler.removeCallbacks(mBackgroundTranscribeRunnable);
        }
        if (isPageChange) {
            // transcribe the page that was just left right away
            mBackgroundTranscribeRunnable = new BackgroundTranscribeRunnable(prevSection, prevOwner, prevBook, prevPageNumber);
            mHandler.post(mBackgroundTranscribeRunnable);
        } else {
            mBackgroundTranscribeRunnable = new BackgroundTranscribeRunnable(curSection, curOwner, curBook, curPageNumber);
            mHandler.postDelayed(mBackgroundTranscribeRunnable, 10000L);
        }
    }

    private void clearBackgroundTranscribeTimer() {
        // Removes the pending task but keeps the field set; the next set call overwrites it.
        if (mBackgroundTranscribeRunnable != null) {
            mHandler.removeCallbacks(mBackgroundTranscribeRunnable);
        }
    }

    private void registerRequestLocation(int interval) {
        // Reuses one runnable, removes any pending run, and schedules the next after the given
        // interval; later runs follow every 30 minutes.
        if (mReqLocationRunnable == null)
            mReqLocationRunnable = new RequestLocationRunnable();
        mHandler.removeCallbacks(mReqLocationRunnable);

        locationDelay = interval;
        mHandler.postDelayed(mReqLocationRunnable, locationDelay);
    }

    private void unregisterRequestLocation() {
        if (mReqLocationRunnable != null) {
            mHandler.removeCallbacks(mReqLocationRunnable);
            mReqLocationRunnable = null;
        }
    }

    private int getCountActiveActivity() {

        // Counts tags marked active; a tag that stopped but was not destroyed counts as inactive.
        int count = 0;
        if (manageActivityMap.size() > 0) {
            for (String tag : manageActivityMap.keySet()) {
                if (manageActivityMap.get(tag))
                    count++;
            }
        }
        return count;
    }

    private void addTag(String tagName) {
        // Trims and validates the name, then finds the active notebook for the current note,
        // creates the page row if missing and adds the tag. No notebook or page means nothing
        // happens; result toasts show only when the paper-command toast setting is on.
        long id = -1;
        long pageId = -1;
        tagName = tagName.trim();
        if (TextUtils.isEmpty(tagName) || !validTag(tagName)) {
            CommonUtils.showToast(context, getString(R.string.t_invalid_tag));
            return;
        }
        try {

            if (noteBooksRepository == null)
                noteBooksRepository = new NoteBooksRepository(context);
            id = noteBooksRepository.getActiveNotebookId(curSection, curOwner, curBook, false);

        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }
        if (id != -1) {
            try {
                if (pageRepository == null)
                    pageRepository = new PageRepository(context);
                pageId = pageRepository.getPageOrInsertPageIfNotExists(id, curBook, curPageNumber, false).id;
            } catch (ExecutionException | InterruptedException e) {
                e.printStackTrace();
            }

            if (pageId != -1) {
                boolean success = false;
                try {

                    if (tagRepository == null)
                        tagRepository = new TagRepository(context);
                    success = tagRepository.addTagToPage(pageId, tagName);
                } catch (ExecutionException | InterruptedException e) {
                    e.printStackTrace();
                }
                if (success) {
                    if (Configuration.PAPER_COMMAND_SHOW_TOAST) {
                        CommonUtils.showToast(context, getString(R.string.t_tag_created, tagName));
                    }
                } else {
                    if (Configuration.PAPER_COMMAND_SHOW_TOAST) {
                        CommonUtils.showToast(context, getString(R.string.t_tag_already_exists));
                    }
                }
            }
        }
    }

    private NoteBooksRepository noteBooksRepository;
    private PageRepository pageRepository;
    private PensRepository pensRepository;
    private TagRepository tagRepository;

    private boolean validTag(String tagName) {
        // Each character is matched on its own against the pattern, and any full match rejects the
        // whole name.
        Pattern ignorePattern = Pattern.compile("");
        for (char c : tagName.toCharArray()) {
            if (ignorePattern.matcher(String.valueOf(c)).matches()) {
                return false;
            }
        }
        return true;
    }
}
