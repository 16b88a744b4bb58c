// Stand-in device for the pen SDK (kr.dravevel.sdk, not served; no counterpart in the SDK): the
// simulated smart pens that MultiPenCtrl connects to. A run (test or start command) adds pens,
// hands their advertising record / ScanResult to the app's BLE scan callbacks, and writes dots.
// Dots written while the pen's link is authorized go live to the app's IPenDotListener; at any
// other time the pen keeps them as offline strokes (unless the app turned offline data off),
// which the app lists and fetches through MultiPenCtrl. Each Pen keeps the settings the app
// writes (public fields, read them to check).
package kr.dravevel.sdk.pen;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.graphics.Color;
import android.os.SystemClock;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kr.dravevel.sdk.ink.structure.Dot;
import kr.dravevel.sdk.ink.structure.DotType;
import kr.dravevel.sdk.ink.structure.Stroke;
import kr.dravevel.sdk.util.UuidUtil;

public final class SimulatedPens {
    private SimulatedPens() {
    }

    /** Wrong password tries after which the pen wipes its data. */
    public static final int PASSWORD_RESET_COUNT = 10;

    /** One profile (name -> password and key/value pairs) stored in a pen. */
    public static final class Profile {
        public final byte[] password;
        public final Map<String, byte[]> values = new LinkedHashMap<>();

        Profile(byte[] password) {
            this.password = password;
        }
    }

    public static final class Pen {
        public final String address;          // SPP address, "AA:BB:CC:DD:EE:FF"
        public final String btId;             // BT name / model id, reported as sub_name
        public final int protocolVersion;     // 1 or 2
        public String deviceName;             // reported as device_name
        public String fwVersion = "1.00";
        public boolean serviceV5;             // advertises the VER_5 service instead of VER_2
        public int colorCode;
        public short companyCode;
        public short productCode;
        public int pressSensorType;           // 0 FSR, 1 FSC
        public int battery = 100;
        public boolean poweredOn = true;
        // settings the app writes
        public String password = "";
        public int passwordTries;
        public boolean autoPowerOn = true;
        public boolean penCapOff = true;
        public boolean beep = true;
        public int autoPowerOffTime = 20;
        public int sensitivity;
        public int penTipColor;
        public int performanceStep;
        public float[] calibration;
        public boolean allowOfflineData = true;
        public final Map<String, Profile> profiles = new LinkedHashMap<>();
        // offline memory
        public final List<Stroke> offlineStrokes = new ArrayList<>();
        private Stroke writing;

        Pen(String address, String btId, int protocolVersion) {
            this.address = address;
            this.btId = btId;
            this.deviceName = btId;
            this.protocolVersion = protocolVersion;
        }

        synchronized void storeOffline(Dot dot) {
            if (!allowOfflineData) return;
            if (writing == null || DotType.isPenActionDown(dot.dotType)) {
                writing = new Stroke(dot.sectionId, dot.ownerId, dot.noteId, dot.pageId, Color.BLACK);
                offlineStrokes.add(writing);
            }
            writing.add(dot);
            if (DotType.isPenActionUp(dot.dotType)) writing = null;
        }

        synchronized int offlineDotCount() {
            int n = 0;
            for (Stroke s : offlineStrokes) n += s.size();
            return n;
        }

        /** What a pen does after too many wrong passwords: forget password, profiles and notes. */
        synchronized void wipe() {
            password = "";
            passwordTries = 0;
            profiles.clear();
            offlineStrokes.clear();
            writing = null;
        }
    }

    private static final Map<String, Pen> pens = new ConcurrentHashMap<>();

    /** Adds (or replaces) a pen with this SPP address, BT id and protocol version (1 or 2). */
    public static Pen addPen(String sppAddress, String btId, int protocolVersion) {
        Pen pen = new Pen(sppAddress, btId, protocolVersion);
        pens.put(sppAddress, pen);
        return pen;
    }

    public static Pen getPen(String sppAddress) {
        return sppAddress == null ? null : pens.get(sppAddress);
    }

    /** Drops every pen and every link (between runs in one process). */
    public static void removeAll() {
        MultiPenCtrl.getInstance().clear();
        pens.clear();
    }

    /** The pen's BLE advertising record: flags, its service UUID, its name, and the pen data UuidUtil reads. */
    private static byte[] scanRecord(String sppAddress) {
        Pen pen = pens.get(sppAddress);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(2);
        out.write(0x01);
        out.write(0x06);
        if (pen.serviceV5) {
            // 4f99f138-9d53-5bfa-9e50-b147491afe68, little-endian
            byte[] uuid = {0x68, (byte) 0xfe, 0x1a, 0x49, 0x47, (byte) 0xb1, 0x50, (byte) 0x9e,
                    (byte) 0xfa, 0x5b, 0x53, (byte) 0x9d, 0x38, (byte) 0xf1, (byte) 0x99, 0x4f};
            out.write(17);
            out.write(0x07);
            out.write(uuid, 0, 16);
        } else {
            out.write(3);
            out.write(0x03);
            out.write(0xf1);
            out.write(0x19);
        }
        out.write(1 + 2 + 6 + 1);
        out.write(0xff);
        out.write(UuidUtil.COMPANY_ID & 0xff);
        out.write(UuidUtil.COMPANY_ID >> 8);
        for (String part : sppAddress.split(":")) out.write(Integer.parseInt(part, 16));
        out.write(pen.colorCode);
        byte[] name = pen.btId.getBytes();
        out.write(name.length + 1);
        out.write(0x09);
        out.write(name, 0, name.length);
        return out.toByteArray();
    }

    /**
     * A scan result for the pen as seen at leAddress (rssi -50). The app also reads the device's
     * name (the BT id) and type (LE) from the BluetoothDevice, which under Robolectric come from
     * its shadow: set them with shadowOf(result.getDevice()).setName / setType.
     */
    public static ScanResult scanResult(String sppAddress, String leAddress) {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(leAddress);
        return new ScanResult(device, ScanRecord.parseFromBytes(scanRecord(sppAddress)), -50, SystemClock.elapsedRealtimeNanos());
    }

    /** The pen writes one dot: live to the app while authorized, else into its offline memory. */
    private static void write(String sppAddress, int section, int owner, int note, int page, float x, float y,
                             int pressure, long timestamp, DotType type) {
        Pen pen = pens.get(sppAddress);
        Dot dot = new Dot(x, y, pressure, type.getValue(), timestamp, section, owner, note, page, Color.BLACK, 0, 0, 0, 0);
        if (!MultiPenCtrl.getInstance().deliverDot(pen, dot)) pen.storeOffline(dot);
    }

    /** The pen writes one stroke through the points x0,y0,x1,y1,... (at least two), 10 ms apart, pressure 200. */
    public static void writeStroke(String sppAddress, int section, int owner, int note, int page, long startTime, float... xy) {
        int n = xy.length / 2;
        for (int i = 0; i < n; i++) {
            DotType type = i == 0 ? DotType.PEN_ACTION_DOWN : i == n - 1 ? DotType.PEN_ACTION_UP : DotType.PEN_ACTION_MOVE;
            write(sppAddress, section, owner, note, page, xy[2 * i], xy[2 * i + 1], 200, startTime + 10L * i, type);
        }
    }

    /** The pen is switched off: its link drops (disconnected message) and it can't be connected until poweredOn. */
    public static void powerOff(String sppAddress) {
        pens.get(sppAddress).poweredOn = false;
        MultiPenCtrl.getInstance().disconnect(sppAddress);
    }
}
