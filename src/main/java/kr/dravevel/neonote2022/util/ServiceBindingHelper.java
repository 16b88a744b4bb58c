/*
 * Binds Android contexts to NeoNoteService and keeps the resulting remote interface in a static
 * field, so pen-device operations can be forwarded from anywhere in the app. bindToService
 * registers one ServiceBinder per call and returns a token. When the system delivers the
 * connection, that binder stores the interface that every forwarding method reads. Until that
 * callback arrives, or after the last token is unbound, each forwarder does nothing and returns
 * its fallback value. The same fallback is returned when the remote call throws RemoteException.
 * Callers keep the token and pass it to unbindFromService, which also stops the service.
 */
package kr.dravevel.neonote2022.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.List;

import kr.dravevel.neonote2022.Configuration;
import kr.dravevel.neonote2022.repository.PensRepository;
import kr.dravevel.neonote2022.service.IPenDotReceiver;
import kr.dravevel.neonote2022.service.IRemoteService;
import kr.dravevel.neonote2022.service.NeoNoteService;
import kr.dravevel.sdk.pen.bluetooth.lib.ProtocolNotSupportedException;
import kr.dravevel.sdk.util.NLog;

/**
 * 서비스 접속을 도와주는 Helper
 * IRemoteService 인터페이스를 보관하고 원격 호출을 대신 처리
 */
public class ServiceBindingHelper {

	/**
	 * Created lazily from the first context passed to unregisterPenDevice, then reused for later
	 * calls whatever context they pass.
	 */
	private static PensRepository pensRepository;

	/**
	 * Shared by every forwarder; set only in ServiceBinder.onServiceConnected and cleared on
	 * disconnect or when the last binding is released, so null means no usable connection.
	 */
	private static IRemoteService sService = null;
	/**
	 * Keyed by the wrapper created in each bindToService call, so binding the same Context twice
	 * yields two entries and two tokens, each unbound separately.
	 */
	private static HashMap<Context, ServiceBinder> sConnectionMap = new HashMap<Context, ServiceBinder>();

	public static IRemoteService getServiceInterface() {
		return sService;
	}

	private static final String TAG = ServiceBindingHelper.class.getSimpleName();

    //--------------------------------------------------------------------------------
    /** 서비스 바인딩 처리 구현 **/
    //--------------------------------------------------------------------------------
	private static class ServiceBinder implements ServiceConnection {
		ServiceConnection mCallback;

		ServiceBinder(ServiceConnection callback) {
			mCallback = callback;
		}

		/**
		 * The interface is stored before the caller's callback runs, so that callback can already
		 * use the static forwarders.
		 */
		public void onServiceConnected(ComponentName className, IBinder service) {
			sService = IRemoteService.Stub.asInterface(service);

			if (mCallback != null) {
				mCallback.onServiceConnected(className, service);
			}

			Log.i(TAG, "Service BINDING COMPLETE");
		}

		/**
		 * The caller's callback runs while sService still holds the old interface; it is cleared
		 * afterwards.
		 */
		public void onServiceDisconnected(ComponentName className) {
			if (mCallback != null) {
				mCallback.onServiceDisconnected(className);
			}

			sService = null;
			Log.i(TAG, "Service UNBINDING COMPLETE");
		}
	}

	public static ServiceToken bindToService(Context context) {
		return bindToService(context, null);
	}

	/**
	 * Returns null when bindService reports failure; nothing is then stored in the map and there
	 * is no token to unbind.
	 */
	public static ServiceToken bindToService(Context context, ServiceConnection callback) {
		// 전달받은 Context를 감싸서 바인딩하고, 해제 시 찾을 수 있도록 맵에 보관한다
		ContextWrapper cw = new ContextWrapper(context);  
		ServiceBinder sb = new ServiceBinder(callback);

        if (cw.bindService((new Intent()).setClass(context, NeoNoteService.class), sb,
                Context.BIND_AUTO_CREATE)) {
            // The token holds this exact wrapper, which unbindFromService uses to find the binder
            // again.
            sConnectionMap.put(cw, sb);
			return new ServiceToken(cw);
		} else {
			NLog.d("Failed to bind to service");
			return null;
		}
	}

	/**
	 * A null token, or one already unbound, is logged and ignored, so a second call with the same
	 * token changes nothing.
	 */
	public static void unbindFromService(ServiceToken token) {
		if (token == null) {
			NLog.d("Trying to unbind with null token");
			return;
		}

		ContextWrapper cw = token.mWrappedContext;
		ServiceBinder sb = sConnectionMap.remove(cw);

		if (sb == null) {
			NLog.d("Trying to unbind for unknown Context");
			return;
		}

		// The logged size counts only the remaining bindings, since this entry was already
		// removed.
		NLog.d("ServiceBindingHelper unbindFromService=" + sConnectionMap.size());
		
		cw.unbindService(sb);
		// The service is stopped on every unbind, even while other tokens remain in the map.
		cw.stopService((new Intent()).setClass(cw, NeoNoteService.class));

		// The shared interface is dropped only when no binding remains; with two tokens, unbinding
		// the first leaves sService set.
		if (sConnectionMap.isEmpty()) {
			sService = null;
		}
	}

	/** 나타난 activity의 context를 기반으로 Wrapping한 바인딩된 서비스의 토큰 */
	public static class ServiceToken {

		ContextWrapper mWrappedContext;
		ServiceToken(ContextWrapper context) {
			mWrappedContext = context;
		}
	}

    //--------------------------------------------------------------------------------
    /** 디바이스 연동 처리 **/
    //--------------------------------------------------------------------------------
	/**
	 * 디바이스 연동 해제
	 * @param context 연동화면의 context
	 * @param macAddress 연동 해제할 디바이스의 mac address
	 */
	public static void unregisterPenDevice(Context context, String macAddress) {
		// Built from whichever context first reaches here and kept in the static field.
		if(pensRepository == null) {
			pensRepository = new PensRepository(context);
		}
		// Only an authorized connection is disconnected, and its dialog flag is set to false
		// first; when unbound the check returns false and this step is skipped.
		if (isDeviceConnectionAuthorized(macAddress)) {
			// 중복체크를 false로
			Configuration.DISCONNECT_DIALOG_SHOW.put(macAddress, false);
			disconnectDevice(macAddress);
		}
		// Local cleanup runs even when the service is unbound: the pen record is deleted and its
		// firmware and protocol versions reset to null and 0.
		pensRepository.deletePen(macAddress);
		PrefHelper.getInstance(context).setPenFWVersion(macAddress, null);
		PrefHelper.getInstance(context).setFWProtocolVersion(macAddress, 0);
		// The firmware check time is reset without an address, so it is not limited to this pen.
		PrefHelper.getInstance(context).setFWCheckTime(0);
	}

	public static void connectDevice(String sppAddress, String leAddress, boolean isLeMode, boolean isUuidVer2) {
		// Returning here before touching the dialog flag means the flag is set to true only for
		// attempts that reach the service.
		if (sService == null) {
			return;
		}
		// 에러창 중복 체크를 위한 방법
		Configuration.DISCONNECT_DIALOG_SHOW.put(sppAddress, true);

		try {
			sService.connectDevice(sppAddress, leAddress, isLeMode, isUuidVer2);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public static void disconnectDevice(String macAddress) {
		if (sService == null) {
			return;
		}

		try {
			sService.disconnectDevice(macAddress);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public static boolean isDeviceConnected(String macAddress) {
		if (sService == null) {
			return false;
		}
		try {
			int status = sService.getConnectionStatus(macAddress);
			// True only for status 5 or 2; any other status, an unbound service or a
			// RemoteException gives false.
			return status == 5
					|| status == 2;
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return false;
	}

	public static boolean isDeviceConnectionAuthorized(String macAddress) {
		if (sService == null) {
			return false;
		}
		try {
			return sService.isPenConnectionAuthorized(macAddress);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Returns null rather than an empty list when unbound or on RemoteException, so callers must
	 * check for null.
	 */
	public static List<String> getConnectedDevice() {
		if (sService == null) {
			return null;
		}
		try {
			return sService.getConnectedDevice();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * -1 covers both an unbound service and a failed remote call.
	 */
	public static int getConnectedDeviceProtocolVer(String macAddress) {
		if (sService == null) {
			return -1;
		}
		try {
			return sService.getConnectedDeviceProtocolVer(macAddress);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * Returns 4 both when unbound and when the call fails, so callers cannot tell these from a
	 * status of 4 reported by the service.
	 */
	public static int getConnectionStatus(String macAddress) {
		if (sService == null) {
			return 4;
		}
		try {
			return sService.getConnectionStatus(macAddress);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return 4;
	}

	public static boolean registerPenDotReceiver(IPenDotReceiver receiver) {
		if (sService == null) {
			return false;
		}
		try {
			return sService.registerPenDotReceiver(receiver);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return false;
	}

	public static boolean unregisterPenDotReceiver(IPenDotReceiver receiver) {
		if (sService == null) {
			return false;
		}
		try {
			return sService.unregisterPenDotReceiver(receiver);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * The length check runs after the null check, so with no bound service an invalid password is
	 * ignored instead of throwing.
	 */
	public static void inputPassword(String mac_address, String user_password) {
		if (sService == null) {
			return;
		}
		// Exactly four characters are required: "1234" is forwarded, while "123", "12345", an
		// empty string or null throws IllegalArgumentException.
		if(TextUtils.isEmpty(user_password) || user_password.length()!=4){
			throw new IllegalArgumentException("Pen Password is 4 characters");
		}
		
		try {
			sService.inputPassword(mac_address, user_password);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Unlike inputPassword, neither password is checked here; both go to the service as given.
	 */
	public static void reqSetupPassword(String mac_address,
			String oldpassword, String newpassword) {

		if (sService == null) {
			return;
		}
		try {
			sService.reqSetupPassword(mac_address, oldpassword, newpassword);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public static void reqUsingAddNote(String mac_address) {
		if (sService == null) {
			return;
		}
		try {
			sService.reqAddUsingNote(mac_address);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public static void reqPenStatus(String mac_address) {
		if (sService == null) {
			return;
		}
		try {
			sService.reqPenStatus(mac_address);
		} catch (RemoteException e) {
			e.printStackTrace();
		}


	}

	public static void reqOfflineNoteList(String mac_address) {
		if (sService == null) {
			return;
		}
		try {
			sService.reqOfflineNoteList(mac_address);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * All five arguments go to the service unchanged; nothing is checked here.
	 */
	public static void reqOfflineData(long db_id, String macAddress, int sectionId, int ownerId, int bookId) {
		if (sService == null) {
			return;
		}
		try {
			sService.reqOfflineData(db_id, macAddress, sectionId, ownerId, bookId);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public static void reqFWUpgrade(String macAddress, String fileName) throws ProtocolNotSupportedException {
		if (sService == null) {
			return;
		}
		try {
			// The log line is written only if the remote call returns without a RemoteException; a
			// failed call just prints the stack trace.
			sService.reqFWUpgrade(macAddress, fileName);
			Log.d("NeoNoteService", "sent upgrade request");
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same flow as reqFWUpgrade with an extra version string, which is logged together with the
	 * file path.
	 */
	public static void reqFWUpgrade2(String macAddress, String fileName, String version) throws ProtocolNotSupportedException {
		if (sService == null) {
			return;
		}
		try {
			sService.reqFWUpgrade2(macAddress, fileName, version);
			Log.d("NeoNoteService", "sent upgrade2 request" + version + "filepath=" + fileName);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public static void reqSuspendFWUpgrade(String macAddress) {
		if (sService == null) {
			return;
		}
		try {
			sService.reqSuspendFWUpgrade(macAddress);
			Log.d("NeoNoteService", "sent suspend firmware upgrading request");
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Setting forwarders like this return nothing, so a caller gets no signal when the service is
	 * unbound or the call fails.
	 */
	public static void reqSetupAutoPowerOnOff(String macAddress, boolean on) {
		if (sService == null) {
			return;
		}
		try {
			sService.reqSetupAutoPowerOnOff(macAddress, on);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public static void reqSetupPenCapOff(String macAddress, boolean on) {
		if (sService == null) {
			return;
		}
		try {
			sService.reqSetupPenCapOff(macAddress, on);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public static void reqSetupPenBeepOnOff(String macAddress, boolean on) {
		if (sService == null) {
			return;
		}
		try {
			sService.reqSetupPenBeepOnOff(macAddress, on);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public static void reqSetupPenTipColor(String macAddress, int color) {
		if (sService == null) {
			return;
		}
		try {
			sService.reqSetupPenTipColor(macAddress, color);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public static void reqSetupPenAutoShutdownTime(String macAddress, short min) {
		if (sService == null) {
			return;
		}
		try {
			// The short value is passed to reqSetupAutoShutdownTime, whose name differs from this
			// wrapper's.
			sService.reqSetupAutoShutdownTime(macAddress, min);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
	public static void reqSetupPenSensitivity(String macAddress, short level) {
		if (sService == null) {
			return;
		}
		try {
			sService.reqSetupPenSensitivity(macAddress, level);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
	/**
	 * False here also covers an unbound service or a RemoteException, not only a false answer from
	 * the service.
	 */
	public static boolean isOfflineWorking(String macAddress) {
		if (sService == null) {
			return false;
		}
		try {
			return sService.isOfflineWorking(macAddress);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return false;
	}
	
	public static List<String> getOfflineWorkingDevice() {
		if (sService == null) {
			return null;
		}
		try {
			return sService.getOfflineWorkingDevice();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public static List<String> getOfflineWorkingNotes(String macAddress) {
		if (sService == null) {
			return null;
		}
		try {
			return sService.getOfflineWorkingNotes(macAddress);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String getConnectedDeviceSubName(String macAddress) {
		if (sService == null) {
			return null;
		}
		try {
			return sService.getConnectedDeviceSubName(macAddress);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return null;
	}


	public static String getConnectedDeviceName(String macAddress) {
		if (sService == null) {
			return null;
		}
		try {
			return sService.getConnectedDeviceName(macAddress);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * Falls back to 0, which callers cannot distinguish from a sensor type of 0 returned by the
	 * service.
	 */
	public static int getPressSensorType(String macAddress) {
		if (sService == null) {
			return 0;
		}
		try {
			return sService.getPressSensorType(macAddress);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return 0;
	}

	//set Profile USER_PEN_NAME

	public static void saveProfilePenName(String macAddress, String penInfo) {
		// Profile writes return nothing; a RemoteException is only printed.
		if (sService == null) {
			return;
		}
		try {
			sService.saveProfilePenName(macAddress,penInfo);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public static void saveProfilePenStrokeThicknessLevel(String macAddress, int value) {
		if (sService == null) {
			return;
		}
		try {
			sService.saveProfilePenStrokeThicknessLevel(macAddress,value);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public static void saveProfileColorIndex(String macAddress, int value) {
		if (sService == null) {
			return;
		}
		try {
			sService.saveProfileColorIndex(macAddress,value);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public static void saveProfileUserCalibration(String macAddress, int pox1, int poy1, int pox2, int poy2, int pox3, int poy3) {
		// user calibration
		if (sService == null) {
			return;
		}
		try {
			// The six coordinates are forwarded in the order x1, y1, x2, y2, x3, y3 without
			// checks.
			sService.saveProfileUserCalibration(macAddress,pox1,poy1,pox2,poy2,pox3,poy3);
		} catch (RemoteException e) {
			e.printStackTrace();
		}

	}


	/**
	 * -1 marks an unbound service or a failed call, never a map size.
	 */
	public static int getDotReceiverReadyPageMapSize() {
		if (sService == null) {
			return -1;
		}
		try {
			return sService.getDotReceiverReadyPageMapSize();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;
	}


	public static void manageActivity(int type, String nameOfClass) {
        if (sService == null) {
            return;
        }
        try {
            sService.manageActivity(type, nameOfClass);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
