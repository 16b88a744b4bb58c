package kr.dravevel.neonote2022.pen;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.policy.PolicyChecker;
import kr.dravevel.neonote2022.repository.NoteBooksRepository;
import kr.dravevel.neonote2022.repository.PageRepository;
import kr.dravevel.neonote2022.repository.PensRepository;
import kr.dravevel.neonote2022.repository.StrokeRepository;
import kr.dravevel.neonote2022.room.entity.NoteBooks;
import kr.dravevel.neonote2022.room.entity.Pages;
import kr.dravevel.neonote2022.room.entity.Strokes;
import kr.dravevel.neonote2022.util.ServiceBindingHelper;
import kr.dravevel.sdk.pen.SimulatedPens;

/** What the pen tests share: Bluetooth on, the pen policy, the bound service, a scan result, a connected pen. */
final class PenRig {
    static final String SPP = "9C:7B:D2:00:00:01";
    static final String LE = "C0:00:00:00:00:01";

    private PenRig() {
    }

    /** Bluetooth and location on, permissions granted, pen policy from the Remote Config defaults, NeoNoteService bound. */
    static Application start() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.POST_NOTIFICATIONS);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // what SplashActivity does with Remote Config
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(R.xml.defaults_remote_config);
        PolicyChecker.getInstance(app).initPolicy(FirebaseRemoteConfig.getInstance().getString("pen_policy"));
        // the application binds NeoNoteService at start; here the real service is created
        System.setProperty("robolectric.bindRealServices", "true");
        ServiceBindingHelper.bindToService(app);
        idle(300);   // the service attaches its pen listeners 200 ms after creation
        return app;
    }

    static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until cond holds (other threads store to the database); a throwing cond counts as false. */
    static void await(Callable<Boolean> cond) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            try {
                if (cond.call()) return;
            } catch (Exception ignored) {
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The stored page of the active notebook of section/owner/note, or null. */
    static Pages page(Application app, int section, int owner, int note, int pageNumber) throws Exception {
        NoteBooks book = new NoteBooksRepository(app).getActiveNotebook(section, owner, note, false);
        return book == null ? null : new PageRepository(app).getPage(book.id, pageNumber);
    }

    static List<Strokes> strokes(Application app, Pages page) throws Exception {
        return new StrokeRepository(app).getStrokes(page.id);
    }

    /** The pen seen by the app's BLE scan: hands its scan result to every scan callback registered. */
    static void advertise(String spp, String le, String btId) {
        ScanResult result = SimulatedPens.scanResult(spp, le);
        shadowOf(result.getDevice()).setName(btId);
        shadowOf(result.getDevice()).setType(BluetoothDevice.DEVICE_TYPE_LE);
        for (ScanCallback cb : new ArrayList<>(shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).getScanCallbacks())) {
            cb.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        }
        idle(0);
    }

    /** Connects the PEN-SIM-A pen (added if the run has none) as the app's reconnect does, until its row is stored. */
    static void connectedPen(Application app) throws Exception {
        if (SimulatedPens.getPen(SPP) == null) SimulatedPens.addPen(SPP, "PEN-SIM-A", 2);
        ServiceBindingHelper.connectDevice(SPP, LE, true, true);
        await(() -> new PensRepository(app).existPen(SPP));
    }
}
