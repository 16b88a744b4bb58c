// Stand-in for the pen SDK's kr.dravevel.sdk.pen.MultiPenCtrl (pen SDK, not served): the app's
// link to its pens, here to the SimulatedPens. Every answer reaches the app on the main thread, as
// a PenMsg to the IPenMsgListener (types and JSON keys are those NeoNoteService reads):
//   1 connecting, 16 pen info {"" fw version, sub_name, device_name, press_sensor_type},
//   2 connected, 81 password request {retry_count, reset_count}, 5 authorized {pen_password,
//   battery}, 3 connection failed, 4 disconnected, 17 status {protocol_version, timetick,
//   force_max, battery, used_memory, auto_power_onoff, pencap_onoff, hover_mode, beep,
//   auto_power_off_time, sensitivity, set_system_setting; protocol 1 also
//   acceleration_sensor_onoff, status, timezone, "" tip colour}, 18 setting done, 20 auto
//   power-off time {result}, 21 / 25 (FSC pens) sensitivity {result}, 22 tip colour set,
//   34 firmware progress {total_size, sent_size}, 35 done, 36 failed, 37 suspended,
//   48 offline notes [{section_id, owner_id, note_id}], 57 offline pages [... page_id],
//   49 transfer start, 50 {total_size, received_size}, 53 file written {section_id, owner_id,
//   note_id, file_path}, 51 transfer done, 52 transfer failed, 66 / 68 / 69 / 70 profile create /
//   info / read / write {profile_res_status (0 ok, 17 no profile, 1 failed), ...,
//   profile_res_array [{profile_key, profile_res_status, profile_value (Base64)}]},
//   82 / 83 password changed / refused, 130 {pen_performance_step}, 131 {set_performance_status}.
// Protocol 2 pens hand offline notes to the IOfflineDataListener; protocol 1 pens write them to a
// file (OfflineFile) in the folder set by setOfflineDataLocation. Live dots go to the
// IPenDotListener. The pen sends every note: the using-note requests are accepted and not kept.
package kr.dravevel.sdk.pen;

import android.bluetooth.BluetoothAdapter;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

import kr.dravevel.sdk.ink.structure.Dot;
import kr.dravevel.sdk.ink.structure.Stroke;
import kr.dravevel.sdk.metadata.MetadataCtrl;
import kr.dravevel.sdk.metadata.structure.Symbol;
import kr.dravevel.sdk.pen.bluetooth.BLENotSupportedException;
import kr.dravevel.sdk.pen.bluetooth.BTLEAdt;
import kr.dravevel.sdk.pen.bluetooth.lib.ProfileKeyValueLimitException;
import kr.dravevel.sdk.pen.bluetooth.lib.ProtocolNotSupportedException;
import kr.dravevel.sdk.pen.offline.OfflineFile;
import kr.dravevel.sdk.pen.penmsg.IOfflineDataListener;
import kr.dravevel.sdk.pen.penmsg.IPenDotListener;
import kr.dravevel.sdk.pen.penmsg.IPenMsgListener;
import kr.dravevel.sdk.pen.penmsg.PenMsg;

/**
 * Answers every request from the in-memory SimulatedPens state rather than over Bluetooth. Each
 * answer is queued as a post to the main looper, so nothing arrives before the caller returns and
 * that looper runs. A queued step runs only while its Link is still the map's entry for that
 * address, so a disconnect, clear or reconnect drops answers still waiting. Connecting chains
 * three posts: pen info, then connected, then either authorization for a pen without a password or
 * a password request. Requests whose queued step runs before authorization are dropped without a
 * message.
 */
public class MultiPenCtrl {
    private static final int PROFILE_OK = 0;
    private static final int PROFILE_FAILED = 1;
    private static final int PROFILE_NOT_EXIST = 17;
    private static final int PROFILE_NAME_MAX = 8;    // bytes
    private static final int PROFILE_KEY_MAX = 16;
    private static final int PROFILE_VALUE_MAX = 64;
    private static final int PROFILE_SECTORS = 32;
    private static final int PROFILE_SECTOR_SIZE = 64;
    private static final int MEMORY_DOTS = 100000;   // offline memory, for used_memory

    private static MultiPenCtrl instance;

    private final Map<String, Link> links = new ConcurrentHashMap<>();
    private IPenMsgListener msgListener;
    private IPenDotListener dotListener;
    private IOfflineDataListener offlineListener;

    /** One link to a simulated pen. */
    private static class Link {
        final SimulatedPens.Pen pen;
        final String protocol;
        volatile boolean authorized;
        volatile boolean upgrading;
        volatile boolean suspend;

        Link(SimulatedPens.Pen pen, String protocol) {
            this.pen = pen;
            this.protocol = protocol;
        }
    }

    private interface Step {
        void run(Link link) throws JSONException;
    }

    private static Handler main() {
        return new Handler(Looper.getMainLooper());
    }

    public static synchronized MultiPenCtrl getInstance() {
        if (instance == null) instance = new MultiPenCtrl();
        return instance;
    }

    public void setListener(IPenMsgListener listener) {
        msgListener = listener;
    }

    public void setDotListener(IPenDotListener listener) {
        dotListener = listener;
    }

    public void setOffLineDataListener(IOfflineDataListener listener) {
        offlineListener = listener;
    }

    // ---- messages -------------------------------------------------------------------------

    private void deliver(String address, int type, Object content) {
        if (msgListener != null) msgListener.onReceiveMessage(address, new PenMsg(type, content == null ? "{}" : content.toString()));
    }

    private void send(final String address, final int type, final Object content) {
        main().post(() -> deliver(address, type, content));
    }

    /** Runs step on the main thread if link is still the pen's link (and authorized, if asked). */
    private void later(final String address, final Link link, final boolean needAuthorized, final Step step) {
        main().post(() -> {
            if (link == null || links.get(address) != link || (needAuthorized && !link.authorized)) return;
            try {
                step.run(link);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    private void request(String address, Step step) {
        later(address, links.get(address), true, step);
    }

    private static JSONObject obj(Object... keyValues) throws JSONException {
        JSONObject o = new JSONObject();
        for (int i = 0; i < keyValues.length; i += 2) o.put((String) keyValues[i], keyValues[i + 1]);
        return o;
    }

    /** Delivers a live dot if the pen's link is authorized; false means the pen keeps it. */
    boolean deliverDot(final SimulatedPens.Pen pen, final Dot dot) {
        Link link = links.get(pen.address);
        if (link == null || !link.authorized) return false;
        later(pen.address, link, true, l -> {
            if (dotListener != null) dotListener.onReceiveDot(pen.address, dot);
        });
        return true;
    }

    // ---- connection -----------------------------------------------------------------------

    public boolean isAvailableDevice(String sppAddress) throws BLENotSupportedException {
        if (BluetoothAdapter.getDefaultAdapter() == null) throw new BLENotSupportedException("no Bluetooth LE");
        return !links.containsKey(sppAddress);
    }

    public void connect(String sppAddress, String leAddress, boolean isLeMode, BTLEAdt.UUID_VER uuidVer, short appType, String reqProtocolVer) {
        SimulatedPens.Pen pen = SimulatedPens.getPen(sppAddress);
        Link link;
        synchronized (links) {
            if (links.containsKey(sppAddress)) return;
            send(sppAddress, 1, null);
            if (pen == null || !pen.poweredOn) {
                send(sppAddress, 3, null);
                return;
            }
            link = new Link(pen, pen.protocolVersion >= 2 ? reqProtocolVer : "1.0");
            links.put(sppAddress, link);
        }
        later(sppAddress, link, false, l -> {
            deliver(sppAddress, 16, obj("", pen.fwVersion, "sub_name", pen.btId, "device_name", pen.deviceName,
                    "press_sensor_type", pen.pressSensorType));
            later(sppAddress, l, false, l2 -> {
                deliver(sppAddress, 2, null);
                later(sppAddress, l2, false, l3 -> {
                    if (pen.password.isEmpty()) authorize(sppAddress, l3);
                    else deliver(sppAddress, 81, passwordRequest(pen));
                });
            });
        });
    }

    private JSONObject passwordRequest(SimulatedPens.Pen pen) throws JSONException {
        // protocol 1 counts the tries left, protocol 2 the tries used
        int count = pen.protocolVersion >= 2 ? pen.passwordTries : SimulatedPens.PASSWORD_RESET_COUNT - pen.passwordTries;
        return obj("retry_count", count, "reset_count", SimulatedPens.PASSWORD_RESET_COUNT);
    }

    private void authorize(String address, Link link) throws JSONException {
        link.authorized = true;
        link.pen.passwordTries = 0;
        deliver(address, 5, obj("pen_password", link.pen.password, "battery", link.pen.battery));
    }

    public void inputPassword(String sppAddress, String password) {
        later(sppAddress, links.get(sppAddress), false, link -> {
            if (link.authorized) return;
            SimulatedPens.Pen pen = link.pen;
            if (pen.password.equals(password)) {
                authorize(sppAddress, link);
                return;
            }
            pen.passwordTries++;
            JSONObject req = passwordRequest(pen);
            if (pen.passwordTries >= SimulatedPens.PASSWORD_RESET_COUNT) pen.wipe();
            deliver(sppAddress, 81, req);
        });
    }

    public void disconnect(String sppAddress) {
        if (links.remove(sppAddress) != null) send(sppAddress, 4, null);
    }

    /** Forgets every link without messages (Bluetooth went off). */
    public void clear() {
        links.clear();
    }

    public ArrayList<String> getConnectedDevice() {
        ArrayList<String> list = new ArrayList<>();
        for (Map.Entry<String, Link> e : links.entrySet()) if (e.getValue().authorized) list.add(e.getKey());
        return list;
    }

    public ArrayList<String> getConnectingDevice() {
        ArrayList<String> list = new ArrayList<>();
        for (Map.Entry<String, Link> e : links.entrySet()) if (!e.getValue().authorized) list.add(e.getKey());
        return list;
    }

    /** 1 no link, 2 connecting, 3 connected and authorized. */
    public int getPenStatus(String sppAddress) {
        Link link = links.get(sppAddress);
        return link == null ? 1 : link.authorized ? 3 : 2;
    }

    /** The linked pen's protocol version, -1 without a link. */
    public int getProtocolVersion(String sppAddress) {
        Link link = links.get(sppAddress);
        return link == null ? -1 : link.pen.protocolVersion;
    }

    public boolean isSupportPenProfile(String sppAddress) {
        return getProtocolVersion(sppAddress) >= 2;
    }

    private SimulatedPens.Pen requireV2(String sppAddress) throws ProtocolNotSupportedException {
        Link link = links.get(sppAddress);
        if (link != null && link.pen.protocolVersion < 2) throw new ProtocolNotSupportedException("protocol 1 pen");
        return link == null ? null : link.pen;
    }

    public short getCompanyCode(String sppAddress) throws ProtocolNotSupportedException {
        SimulatedPens.Pen pen = requireV2(sppAddress);
        return pen == null ? 0 : pen.companyCode;
    }

    public short getProductCode(String sppAddress) throws ProtocolNotSupportedException {
        SimulatedPens.Pen pen = requireV2(sppAddress);
        return pen == null ? 0 : pen.productCode;
    }

    public short getColorCode(String sppAddress) throws ProtocolNotSupportedException {
        SimulatedPens.Pen pen = requireV2(sppAddress);
        return pen == null ? 0 : (short) pen.colorCode;
    }

    /** Accepted; the stand-in pen sends every note (see the top). */
    public void reqAddUsingNote(String sppAddress, int sectionId, int ownerId) {
    }

    public void reqAddUsingNote(String sppAddress, int[] sectionIds, int[] ownerIds) {
    }

    public void reqAddUsingNoteAll(String sppAddress) {
    }

    // ---- status and settings --------------------------------------------------------------

    public void reqPenStatus(String sppAddress) {
        request(sppAddress, link -> {
            SimulatedPens.Pen pen = link.pen;
            JSONObject o = obj("protocol_version", link.protocol, "timetick", System.currentTimeMillis(), "force_max", 255,
                    "battery", pen.battery, "used_memory", Math.min(100, pen.offlineDotCount() * 100 / MEMORY_DOTS),
                    "auto_power_onoff", pen.autoPowerOn, "pencap_onoff", pen.penCapOff, "hover_mode", false,
                    "beep", pen.beep, "auto_power_off_time", pen.autoPowerOffTime, "sensitivity", pen.sensitivity,
                    "set_system_setting", pen.protocolVersion >= 2);
            if (pen.protocolVersion < 2) {
                o.put("acceleration_sensor_onoff", false);
                o.put("status", "ready");
                o.put("timezone", TimeZone.getDefault().getRawOffset());
                o.put("", pen.penTipColor);
            }
            deliver(sppAddress, 17, o);
        });
    }

    public void reqSetupPassword(String sppAddress, String oldPassword, String newPassword) {
        request(sppAddress, link -> {
            boolean ok = link.pen.password.equals(oldPassword == null ? "" : oldPassword);
            if (ok) link.pen.password = newPassword == null ? "" : newPassword;
            deliver(sppAddress, ok ? 82 : 83, null);
        });
    }

    public void reqSetupAutoPowerOnOff(String sppAddress, boolean on) {
        request(sppAddress, link -> {
            link.pen.autoPowerOn = on;
            deliver(sppAddress, 18, null);
        });
    }

    public void reqSetupPenCapOff(String sppAddress, boolean on) throws ProtocolNotSupportedException {
        request(sppAddress, link -> {
            link.pen.penCapOff = on;
            deliver(sppAddress, 18, null);
        });
    }

    public void reqSetupPenBeepOnOff(String sppAddress, boolean on) {
        request(sppAddress, link -> {
            link.pen.beep = on;
            deliver(sppAddress, 18, null);
        });
    }

    public void reqSetupPenTipColor(String sppAddress, int color) {
        request(sppAddress, link -> {
            link.pen.penTipColor = color;
            deliver(sppAddress, 22, null);
        });
    }

    public void reqSetupAutoShutdownTime(String sppAddress, short minutes) {
        request(sppAddress, link -> {
            link.pen.autoPowerOffTime = minutes;
            deliver(sppAddress, 20, obj("result", true));
        });
    }

    public void reqSetupPenSensitivity(String sppAddress, short level) {
        request(sppAddress, link -> {
            link.pen.sensitivity = level;
            deliver(sppAddress, link.pen.pressSensorType == 1 ? 25 : 21, obj("result", true));
        });
    }

    public void reqSetPerformance(String sppAddress, int step) throws ProtocolNotSupportedException {
        requireV2(sppAddress);
        request(sppAddress, link -> {
            link.pen.performanceStep = step;
            deliver(sppAddress, 131, obj("set_performance_status", 0));
        });
    }

    public void reqSystemInfo(String sppAddress) throws ProtocolNotSupportedException {
        requireV2(sppAddress);
        request(sppAddress, link -> deliver(sppAddress, 130, obj("pen_performance_step", link.pen.performanceStep)));
    }

    /** Keeps the pressure calibration factors in the pen. */
    public void setCalibrate2(String sppAddress, float[] factors) {
        Link link = links.get(sppAddress);
        if (link != null && factors != null) link.pen.calibration = factors.clone();
    }

    // ---- firmware -------------------------------------------------------------------------

    public void upgradePen(String sppAddress, File firmware) throws ProtocolNotSupportedException {
        upgrade(sppAddress, firmware, null);
    }

    public void upgradePen2(String sppAddress, File firmware, String fwVersion) throws ProtocolNotSupportedException {
        requireV2(sppAddress);
        upgrade(sppAddress, firmware, fwVersion);
    }

    private void upgrade(String sppAddress, File firmware, String fwVersion) {
        request(sppAddress, link -> {
            if (link.upgrading) return;
            int total = (int) firmware.length();
            if (!firmware.isFile() || total == 0) {
                deliver(sppAddress, 36, null);
                return;
            }
            link.upgrading = true;
            link.suspend = false;
            sendChunk(sppAddress, link, total, 0, Math.max(1, (total + 3) / 4), fwVersion);
        });
    }

    private void sendChunk(String sppAddress, Link link, int total, int sent, int chunk, String fwVersion) {
        later(sppAddress, link, true, l -> {
            if (l.suspend) {
                l.upgrading = false;
                deliver(sppAddress, 37, null);
                return;
            }
            int now = Math.min(total, sent + chunk);
            deliver(sppAddress, 34, obj("total_size", total, "sent_size", now));
            if (now < total) {
                sendChunk(sppAddress, l, total, now, chunk, fwVersion);
                return;
            }
            if (fwVersion != null) l.pen.fwVersion = fwVersion;
            l.upgrading = false;
            deliver(sppAddress, 35, null);
        });
    }

    public void suspendPenUpgrade(String sppAddress) {
        Link link = links.get(sppAddress);
        if (link != null && link.upgrading) link.suspend = true;
    }

    // ---- profiles (protocol 2) ------------------------------------------------------------

    private static void checkLimit(String what, byte[] bytes, int max) throws ProfileKeyValueLimitException {
        if (bytes == null || bytes.length > max) throw new ProfileKeyValueLimitException(what + " longer than " + max + " bytes");
    }

    public void getProfileInfo(String sppAddress, String name) throws ProtocolNotSupportedException, ProfileKeyValueLimitException {
        requireV2(sppAddress);
        checkLimit("profile name", name.getBytes(), PROFILE_NAME_MAX);
        request(sppAddress, link -> {
            SimulatedPens.Profile p = link.pen.profiles.get(name);
            if (p == null) {
                deliver(sppAddress, 68, obj("profile_res_status", PROFILE_NOT_EXIST));
                return;
            }
            int sectors = 0;
            for (byte[] v : p.values.values()) sectors += Math.max(1, (v.length + PROFILE_SECTOR_SIZE - 1) / PROFILE_SECTOR_SIZE);
            deliver(sppAddress, 68, obj("profile_res_status", PROFILE_OK, "profile_total_sector", PROFILE_SECTORS,
                    "profile_sector_size", PROFILE_SECTOR_SIZE, "profile_use_sector", sectors, "profile_use_key_count", p.values.size()));
        });
    }

    public void createProfile(String sppAddress, String name, byte[] password) throws ProtocolNotSupportedException, ProfileKeyValueLimitException {
        requireV2(sppAddress);
        checkLimit("profile name", name.getBytes(), PROFILE_NAME_MAX);
        request(sppAddress, link -> {
            boolean exists = link.pen.profiles.containsKey(name);
            if (!exists) link.pen.profiles.put(name, new SimulatedPens.Profile(password == null ? new byte[0] : password.clone()));
            deliver(sppAddress, 66, obj("profile_res_status", exists ? PROFILE_FAILED : PROFILE_OK));
        });
    }

    public void writeProfileValue(String sppAddress, String name, byte[] password, String[] keys, byte[][] values)
            throws ProtocolNotSupportedException, ProfileKeyValueLimitException {
        requireV2(sppAddress);
        checkLimit("profile name", name.getBytes(), PROFILE_NAME_MAX);
        if (keys.length != values.length) throw new ProfileKeyValueLimitException("keys and values differ in number");
        for (int i = 0; i < keys.length; i++) {
            checkLimit("profile key", keys[i].getBytes(), PROFILE_KEY_MAX);
            if (values[i] != null) checkLimit("profile value", values[i], PROFILE_VALUE_MAX);
        }
        request(sppAddress, link -> {
            SimulatedPens.Profile p = link.pen.profiles.get(name);
            int status = p == null ? PROFILE_NOT_EXIST : java.util.Arrays.equals(p.password, password) ? PROFILE_OK : PROFILE_FAILED;
            JSONArray arr = new JSONArray();
            for (int i = 0; i < keys.length; i++) {
                int keyStatus = status == PROFILE_OK && values[i] == null ? PROFILE_FAILED : status;  // no value: not written
                if (keyStatus == PROFILE_OK) p.values.put(keys[i], values[i].clone());
                arr.put(obj("profile_key", keys[i], "profile_res_status", keyStatus));
            }
            deliver(sppAddress, 70, obj("profile_res_array", arr));
        });
    }

    public void readProfileValue(String sppAddress, String name, String[] keys) throws ProtocolNotSupportedException, ProfileKeyValueLimitException {
        requireV2(sppAddress);
        checkLimit("profile name", name.getBytes(), PROFILE_NAME_MAX);
        for (String key : keys) checkLimit("profile key", key.getBytes(), PROFILE_KEY_MAX);
        request(sppAddress, link -> {
            SimulatedPens.Profile p = link.pen.profiles.get(name);
            JSONArray arr = new JSONArray();
            for (String key : keys) {
                byte[] v = p == null ? null : p.values.get(key);
                JSONObject item = obj("profile_key", key, "profile_res_status", p == null ? PROFILE_NOT_EXIST : v == null ? PROFILE_FAILED : PROFILE_OK);
                if (v != null) item.put("profile_value", Base64.encodeToString(v, Base64.NO_WRAP));
                arr.put(item);
            }
            deliver(sppAddress, 69, obj("profile_res_array", arr));
        });
    }

    // ---- offline data ---------------------------------------------------------------------

    public void setAllowOfflineData(String sppAddress, boolean allow) {
        Link link = links.get(sppAddress);
        if (link != null) link.pen.allowOfflineData = allow;
    }

    public void setOfflineDataLocation(String sppAddress, String path) {
        OfflineFile.setOfflineFilePath(path);
    }

    public void reqOfflineDataList(String sppAddress) {
        request(sppAddress, link -> {
            LinkedHashSet<String> notes = new LinkedHashSet<>();
            synchronized (link.pen) {
                for (Stroke s : link.pen.offlineStrokes) notes.add(s.sectionId + " " + s.ownerId + " " + s.noteId);
            }
            JSONArray arr = new JSONArray();
            for (String note : notes) {
                String[] f = note.split(" ");
                arr.put(obj("section_id", Integer.parseInt(f[0]), "owner_id", Integer.parseInt(f[1]), "note_id", Integer.parseInt(f[2])));
            }
            deliver(sppAddress, 48, arr);
        });
    }

    public void reqOfflineDataPageList(String sppAddress, int sectionId, int ownerId, int noteId) throws ProtocolNotSupportedException {
        requireV2(sppAddress);
        request(sppAddress, link -> {
            LinkedHashSet<Integer> pages = new LinkedHashSet<>();
            for (Stroke s : noteStrokes(link.pen, sectionId, ownerId, noteId, false)) pages.add(s.pageId);
            JSONArray arr = new JSONArray();
            for (int page : pages) {
                arr.put(obj("section_id", sectionId, "owner_id", ownerId, "note_id", noteId, "page_id", page));
            }
            deliver(sppAddress, 57, arr);
        });
    }

    private static List<Stroke> noteStrokes(SimulatedPens.Pen pen, int sectionId, int ownerId, int noteId, boolean remove) {
        List<Stroke> list = new ArrayList<>();
        synchronized (pen) {
            for (Iterator<Stroke> it = pen.offlineStrokes.iterator(); it.hasNext(); ) {
                Stroke s = it.next();
                if (s.sectionId == sectionId && s.ownerId == ownerId && s.noteId == noteId) {
                    list.add(s);
                    if (remove) it.remove();
                }
            }
        }
        return list;
    }

    public void reqOfflineData(String sppAddress, int sectionId, int ownerId, int noteId) {
        reqOfflineData(null, sppAddress, sectionId, ownerId, noteId);
    }

    /** Sends one note's offline strokes and then forgets them; extra comes back with them. */
    public void reqOfflineData(Object extra, String sppAddress, int sectionId, int ownerId, int noteId) {
        request(sppAddress, link -> {
            List<Stroke> strokes = noteStrokes(link.pen, sectionId, ownerId, noteId, false);
            int dots = 0;
            for (Stroke s : strokes) dots += s.size();
            deliver(sppAddress, 49, obj("section_id", sectionId, "owner_id", ownerId, "note_id", noteId));
            if (dots > 0) deliver(sppAddress, 50, obj("total_size", dots, "received_size", dots));
            if (link.pen.protocolVersion >= 2) {
                noteStrokes(link.pen, sectionId, ownerId, noteId, true);
                Symbol[] symbols = MetadataCtrl.getInstance().findApplicableSymbols(sectionId, ownerId);
                if (offlineListener != null) {
                    offlineListener.onReceiveOfflineStrokes(extra, sppAddress, strokes.toArray(new Stroke[0]), sectionId, ownerId, noteId,
                            symbols == null ? new Symbol[0] : symbols);
                }
                return;
            }
            if (strokes.isEmpty()) {
                deliver(sppAddress, 52, null);
                return;
            }
            String path;
            try {
                path = OfflineFile.write(sectionId, ownerId, noteId, strokes);
            } catch (IOException e) {
                deliver(sppAddress, 52, null);
                return;
            }
            noteStrokes(link.pen, sectionId, ownerId, noteId, true);
            deliver(sppAddress, 53, obj("section_id", sectionId, "owner_id", ownerId, "note_id", noteId, "file_path", path));
            deliver(sppAddress, 51, null);
        });
    }

    /** Protocol 1: drops the offline strokes of a note (section and note id, any owner). */
    public void removeOfflineData(String sppAddress, int sectionId, int noteId) throws ProtocolNotSupportedException {
        Link link = links.get(sppAddress);
        if (link == null) return;
        if (link.pen.protocolVersion >= 2) throw new ProtocolNotSupportedException("protocol 2 pen");
        synchronized (link.pen) {
            for (Iterator<Stroke> it = link.pen.offlineStrokes.iterator(); it.hasNext(); ) {
                Stroke s = it.next();
                if (s.sectionId == sectionId && s.noteId == noteId) it.remove();
            }
        }
    }
}
