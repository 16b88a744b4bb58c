/*
 * Keeps the app's settings in one private SharedPreferences file, reached through a singleton that
 * is created on first use. Getters read their key directly and return a fixed default when the key
 * is absent. Most setters go through put, which picks the typed editor call from the value's
 * runtime class and writes with apply. Values for a pen, an account, a theme or a note use a key
 * made of a fixed prefix plus the address, uid, id or section/owner/note numbers, so each one is
 * stored separately. The recognition language and the calibration factors are worked out on each
 * read when nothing has been saved, and the supported-language set is read as a copy and written
 * back whole.
 */
package kr.dravevel.neonote2022.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import kr.dravevel.neonote2022.NeoNoteApplication;
import kr.dravevel.neonote2022.app.PageListActivity;
import kr.dravevel.neonote2022.ctrl.AbsSharePagesAsyncTask;
import kr.dravevel.neonote2022.hwr.HwrCore;
import kr.dravevel.neonote2022.model.ThemeItemModel;
import kr.dravevel.neonote2022.renderer.structure.NeoColor;

/**
 * The app's preferences. Values that belong to a pen are keyed by its MAC address, values that
 * belong to an account by the Firebase uid.
 */
public class PrefHelper {

    /**
     * Name of the one file that every getter and setter uses. Renaming it leaves all earlier saved
     * values behind in the old file.
     */
    private static final String PREF_NAME = "neonote2022_pref";

    /**
     * volatile, so a thread that sees a non-null value outside the lock also sees a fully built
     * object; the double-checked getInstance depends on this.
     */
    private static volatile PrefHelper instance;

    private final SharedPreferences pref;

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from each building one. Only the
     * application context is kept, so the caller's activity is not held by the singleton, and the
     * context argument of later calls is ignored.
     */
    public static PrefHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (PrefHelper.class) {
                if (instance == null) {
                    instance = new PrefHelper(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private PrefHelper(Context context) {
        // MODE_PRIVATE makes the file readable by this app only.
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The value's runtime class decides which typed editor method stores it, so a getter must read
     * it back with the matching type; an int stored here cannot be read with getLong. A null value
     * removes the key, so the getter then returns its default again. Any other type, String
     * included, is stored as its toString() text.
     */
    private void put(String key, Object value) {
        SharedPreferences.Editor editor = pref.edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value.toString());
        }
        // apply() returns at once and writes to disk in the background, but reads in this process
        // see the new value straight away.
        editor.apply();
    }

    // ------------------------------------------------------------------------------------------
    // Theme
    // ------------------------------------------------------------------------------------------
    public boolean getThemeDarkMode() {
        return pref.getBoolean("theme_dark_mode", false);
    }

    public void setThemeDarkMode(boolean darkMode) {
        put("theme_dark_mode", darkMode);
    }

    public int getThemeCurrentId() {
        // 0 until a theme id is stored.
        return pref.getInt("theme_current_id", 0);
    }

    public void setThemeCurrentId(int id) {
        put("theme_current_id", id);
    }

    /**
     * The stored theme with this id, or null if none was saved.
     */
    public ThemeItemModel getThemeModel(int id) {
        // Each theme is kept as its own JSON string under theme_model_ plus its id, so saving one
        // theme leaves the others untouched.
        String json = pref.getString("theme_model_" + id, null);
        return json == null ? null : new Gson().fromJson(json, ThemeItemModel.class);
    }

    public void setThemeModel(ThemeItemModel model) {
        // The key comes from the model's own id, so getThemeModel(id) finds it only when
        // model.getId() equals that id. Saving another model with the same id overwrites the
        // earlier one.
        put("theme_model_" + model.getId(), new Gson().toJson(model));
    }

    // ------------------------------------------------------------------------------------------
    // Handwriting recognition
    // ------------------------------------------------------------------------------------------

    /**
     * The recognition language; by default the device's language when it is one of the
     * supported ones, else en_US.
     */
    public String getHwrUsingLang() {
        // Only a saved choice skips the fallback.
        String lang = pref.getString("hwr_using_lang", null);
        if (lang == null) {
            // Locale.toString() gives a form such as "ko_KR", which is handed to
            // ResourceType.toType; a null result falls back to en_US. The fallback is not written
            // back, so it follows the device locale until setHwrUsingLang stores a choice.
            HwrCore.ResourceType type = HwrCore.ResourceType.toType(Locale.getDefault().toString());
            lang = (type == null ? HwrCore.ResourceType.en_US : type).name();
        }
        return lang;
    }

    public void setHwrUsingLang(HwrCore.ResourceType type) {
        put("hwr_using_lang", type.name());
    }

    /**
     * Names of the languages whose resources are installed.
     */
    public Set<String> getHwrSupportLang() {
        // Returns a new HashSet copy, because the set from getStringSet must not be changed in
        // place. Changes a caller makes to this copy are not saved until they are written back.
        return new HashSet<>(pref.getStringSet("hwr_support_lang", new HashSet<>()));
    }

    public void addHwrSupportLang(HwrCore.ResourceType type) {
        Set<String> langs = getHwrSupportLang();
        langs.add(type.name());
        // Goes straight to the editor because put has no Set branch and would store the set's text
        // form. The copy is what gets changed and written, not the instance SharedPreferences
        // holds. Adding a name that is already present leaves the set as it was.
        pref.edit().putStringSet("hwr_support_lang", langs).apply();
    }

    public void removeHwrSupportLang(HwrCore.ResourceType type) {
        Set<String> langs = getHwrSupportLang();
        // Removing a name that is not present leaves the set unchanged, but the set is still
        // written back.
        langs.remove(type.name());
        pref.edit().putStringSet("hwr_support_lang", langs).apply();
    }

    public long getResourceDownloadID(HwrCore.ResourceType type) {
        // -1 until a download id is stored for that language; each ResourceType name has its own
        // key.
        return pref.getLong("resource_download_id_" + type.name(), -1L);
    }

    public void setResourceDownloadID(HwrCore.ResourceType type, long id) {
        put("resource_download_id_" + type.name(), id);
    }

    // ------------------------------------------------------------------------------------------
    // Pen
    // ------------------------------------------------------------------------------------------

    /**
     * Whether the page being written opens on its own. On by default.
     */
    public boolean getPopPage() {
        return pref.getBoolean("pop_page", true);
    }

    public void setPopPage(boolean popPage) {
        put("pop_page", popPage);
    }

    /**
     * The same setting as getPopPage, read by the dot store.
     */
    public boolean getAutoMovePageOnWriting() {
        // Reads the same pop_page key as getPopPage, so the two always agree.
        return getPopPage();
    }

    /**
     * Minutes until the pen turns itself off; 10 by default.
     */
    public int getAutoPowerOff(String address) {
        // Keyed by the pen's address, so each pen keeps its own timeout and falls back to 10 until
        // one is set.
        return pref.getInt("auto_power_off_" + address, 10);
    }

    public void setAutoPowerOff(String address, int minutes) {
        put("auto_power_off_" + address, minutes);
    }

    public void setSound(String address, boolean sound) {
        put("pen_sound_" + address, sound);
    }

    public boolean getAutoShowOfflineTransferScreen() {
        return pref.getBoolean("auto_show_offline_transfer_screen", true);
    }

    public void setAutoShowOfflineTransferScreen(boolean show) {
        put("auto_show_offline_transfer_screen", show);
    }

    /**
     * "x1,y1,x2,y2,x3,y3" of the pressure curve; the default curve until one is saved.
     */
    public String getCalibrateControlPoint(String address) {
        // Returns the default from NeoNoteApplication until setCalibrateControlPoint stores a
        // curve for this address.
        return pref.getString("calibrate_control_point_" + address, NeoNoteApplication.DEFAULT_CONTROL_POINT);
    }

    public void setCalibrateControlPoint(String address, int x1, int y1, int x2, int y2, int x3, int y3) {
        // The three points are stored as one comma-joined string in x1,y1,x2,y2,x3,y3 order. For
        // example, (0,0),(50,50),(100,100) becomes "0,0,50,50,100,100", which getCalibrateFactor
        // splits back on commas in the same order.
        put("calibrate_control_point_" + address, x1 + "," + y1 + "," + x2 + "," + y2 + "," + x3 + "," + y3);
    }

    /**
     * The saved calibration factors, or those of the saved (or default) control points.
     */
    public float[] getCalibrateFactor(String address) {
        // A saved factor list takes priority.
        String saved = pref.getString("calibrate_factor_" + address, null);
        // An absent key (null) or an empty string falls through to the control points.
        if (!TextUtils.isEmpty(saved)) {
            String[] parts = saved.split(",");
            float[] factors = new float[parts.length];
            // One float per comma-separated part, so "0.5,1.0,2.0" becomes a three-element array.
            for (int i = 0; i < parts.length; i++) {
                factors[i] = Float.parseFloat(parts[i]);
            }
            return factors;
        }
        // The factors are computed from the saved or default control points and are not stored, so
        // the computation runs on every call until setCalibrateFactor saves a list. It needs six
        // integer parts in x1,y1,...,y3 order.
        String[] cp = getCalibrateControlPoint(address).split(",");
        return CommonUtils.getCalibrateFactor(Integer.parseInt(cp[0]), Integer.parseInt(cp[1]), Integer.parseInt(cp[2]),
                Integer.parseInt(cp[3]), Integer.parseInt(cp[4]), Integer.parseInt(cp[5]));
    }

    /**
     * Each factor's Float text is joined with commas and no trailing comma, so {0.5f, 1.0f}
     * becomes "0.5,1.0", the form getCalibrateFactor parses back. An empty array stores "", which
     * getCalibrateFactor treats as nothing saved and recomputes.
     */
    public void setCalibrateFactor(String address, float[] factors) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < factors.length; i++) {
            if (i > 0) sb.append(',');
            sb.append(factors[i]);
        }
        put("calibrate_factor_" + address, sb.toString());
    }

    public boolean isDefaultSetCalibrateFactor(String address) {
        // True for a pen until setDefaultSetCalibrateFactor records otherwise for its address.
        return pref.getBoolean("calibrate_default_" + address, true);
    }

    public void setDefaultSetCalibrateFactor(String address, boolean isDefault) {
        put("calibrate_default_" + address, isDefault);
    }

    public String getConnectedDeviceName(String address) {
        // Returns an empty string, not null, when this pen has no stored name.
        return pref.getString("connected_device_name_" + address, "");
    }

    public void setConnectedDeviceName(String address, String name) {
        put("connected_device_name_" + address, name);
    }

    /**
     * Model type of the last connected pen ("type_dravevel", "type_line", ...); empty before any.
     */
    public String getConnectedPenDeviceType() {
        // Not keyed by address, so each connection overwrites the single value.
        return pref.getString("connected_pen_device_type", "");
    }

    public void setConnectedPenDeviceType(String type) {
        put("connected_pen_device_type", type);
    }

    public String getPenFWVersion(String address) {
        // Empty string until a firmware version is stored for this address.
        return pref.getString("pen_fw_version_" + address, "");
    }

    public void setPenFWVersion(String address, String version) {
        put("pen_fw_version_" + address, version);
    }

    public int getFWProtocolVersion(String address) {
        // 0 until a protocol version is stored for this address.
        return pref.getInt("fw_protocol_version_" + address, 0);
    }

    public void setFWProtocolVersion(String address, int version) {
        put("fw_protocol_version_" + address, version);
    }

    public void setFWCheckTime(long time) {
        put("fw_check_time", time);
    }

    /**
     * The firmware list last fetched from the server; empty when none is known.
     */
    public String getFWJson() {
        return pref.getString("fw_json", "");
    }

    public void setFWJson(String json) {
        put("fw_json", json);
    }

    public long getDownloadID_FW() {
        // -1 until a firmware download id is stored.
        return pref.getLong("download_id_fw", -1L);
    }

    public void setDownloadID_FW(long id) {
        put("download_id_fw", id);
    }

    public int getForce() {
        return pref.getInt("pen_force", 0);
    }

    public void setOCRUser(boolean isOCRUser) {
        put("ocr_user", isOCRUser);
    }

    /**
     * Raw text of the OCR allow list last fetched; empty when none was fetched.
     */
    public String getOcrAllowListJson() {
        return pref.getString("ocr_allow_list_json", "");
    }

    public void setOcrAllowListJson(String json) {
        put("ocr_allow_list_json", json);
    }

    // ------------------------------------------------------------------------------------------
    // Permissions
    // ------------------------------------------------------------------------------------------
    public boolean getDeniedPermissionConnect() {
        // Each permission has a denied flag and a separate temp flag, each under its own key and
        // false until set.
        return pref.getBoolean("denied_permission_connect", false);
    }

    public void setDeniedPermissionConnect(boolean denied) {
        put("denied_permission_connect", denied);
    }

    public boolean getDeniedPermissionExternal() {
        return pref.getBoolean("denied_permission_external", false);
    }

    public void setDeniedPermissionExternal(boolean denied) {
        put("denied_permission_external", denied);
    }

    public boolean getDeniedPermissionLocation() {
        return pref.getBoolean("denied_permission_location", false);
    }

    public void setDeniedPermissionLocation(boolean denied) {
        put("denied_permission_location", denied);
    }

    public boolean getDeniedPermissionScan() {
        return pref.getBoolean("denied_permission_scan", false);
    }

    public void setDeniedPermissionScan(boolean denied) {
        put("denied_permission_scan", denied);
    }

    public boolean getPermissionConnectTemp() {
        return pref.getBoolean("permission_connect_temp", false);
    }

    public void setPermissionConnectTemp(boolean granted) {
        put("permission_connect_temp", granted);
    }

    public boolean getPermissionExternalTemp() {
        return pref.getBoolean("permission_external_temp", false);
    }

    public void setPermissionExternalTemp(boolean granted) {
        put("permission_external_temp", granted);
    }

    public boolean getPermissionLocationTemp() {
        return pref.getBoolean("permission_location_temp", false);
    }

    public void setPermissionLocationTemp(boolean granted) {
        put("permission_location_temp", granted);
    }

    public boolean getPermissionScanTemp() {
        return pref.getBoolean("permission_scan_temp", false);
    }

    public void setPermissionScanTemp(boolean granted) {
        put("permission_scan_temp", granted);
    }

    // ------------------------------------------------------------------------------------------
    // Account and external services
    // ------------------------------------------------------------------------------------------
    public void setUid(String uid) {
        // Passing null removes the uid key, because put treats null as a removal.
        put("uid", uid);
    }

    public void setAuthGoogle(boolean auth) {
        put("auth_google", auth);
    }

    public void setAuthMsa(boolean auth) {
        put("auth_msa", auth);
    }

    public String getDriveAccountName() {
        // Returns null, not an empty string, when no account name is stored, so callers must check
        // for null.
        return pref.getString("drive_account_name", null);
    }

    public void setDriveAccountName(String name) {
        put("drive_account_name", name);
    }

    public Boolean getGoogleDriveIsUse() {
        // Boxed from getBoolean, so it is never null despite the Boolean return type;
        // getEvernoteSync and getFranklinAlarm behave the same way.
        return pref.getBoolean("google_drive_is_use", false);
    }

    public boolean getGoogleDriveWifiOnly() {
        // Wi-Fi only is on until set otherwise.
        return pref.getBoolean("google_drive_wifi_only", true);
    }

    public Boolean getEvernoteSync() {
        return pref.getBoolean("evernote_sync", false);
    }

    public Boolean getFranklinAlarm() {
        return pref.getBoolean("franklin_alarm", false);
    }

    public boolean getUseGoogleCalendar() {
        return pref.getBoolean("use_google_calendar", false);
    }

    public void setUseGoogleCalendar(boolean use) {
        put("use_google_calendar", use);
    }

    public boolean getUseOutlookCalendar() {
        return pref.getBoolean("use_outlook_calendar", false);
    }

    public void setUseOutlookCalendar(boolean use) {
        put("use_outlook_calendar", use);
    }

    public String getMSAccessToken() {
        // Empty string when no token is stored; setting null removes the key, so this returns
        // empty again.
        return pref.getString("ms_access_token", "");
    }

    public void setMSAccessToken(String token) {
        put("ms_access_token", token);
    }

    public String getMsAccountIdentifier() {
        // Returns null, not an empty string, when no identifier is stored.
        return pref.getString("ms_account_identifier", null);
    }

    public void setMsAccountIdentifier(String identifier) {
        put("ms_account_identifier", identifier);
    }

    public void setMsAccountUsername(String username) {
        put("ms_account_username", username);
    }

    public boolean getAutoSaveOneNote() {
        return pref.getBoolean("auto_save_one_note", false);
    }

    public void setAutoSaveOneNote(boolean autoSave) {
        put("auto_save_one_note", autoSave);
    }

    public void setAutoSaveWifiOnly(boolean wifiOnly) {
        put("auto_save_wifi_only", wifiOnly);
    }

    public String getEmailTo() {
        // Each e-mail setting returns an empty string until it is set.
        return pref.getString("email_to", "");
    }

    public void setEmailTo(String emailTo) {
        put("email_to", emailTo);
    }

    public String getEmailCc() {
        return pref.getString("email_cc", "");
    }

    public void setEmailCc(String emailCc) {
        put("email_cc", emailCc);
    }

    public String getEmailPackageName() {
        return pref.getString("email_package_name", "");
    }

    public void setEmailPackageName(String packageName) {
        put("email_package_name", packageName);
    }

    // ------------------------------------------------------------------------------------------
    // Sync, per account
    // ------------------------------------------------------------------------------------------
    public boolean getSyncEnable(String uid) {
        // Sync settings are keyed by uid, so each account reads its own values and gets the
        // defaults for a uid that was never saved. A null uid is concatenated as the text "null"
        // and becomes a key of its own.
        return pref.getBoolean("sync_enable_" + uid, false);
    }

    public void setSyncEnable(String uid, boolean enable) {
        put("sync_enable_" + uid, enable);
    }

    public boolean getSyncAuto(String uid) {
        return pref.getBoolean("sync_auto_" + uid, false);
    }

    public void setSyncAuto(String uid, boolean auto) {
        put("sync_auto_" + uid, auto);
    }

    public boolean getSyncOnlyWifi(String uid) {
        // Wi-Fi only is on by default, unlike the other sync flags.
        return pref.getBoolean("sync_only_wifi_" + uid, true);
    }

    public void setSyncOnlyWifi(String uid, boolean onlyWifi) {
        put("sync_only_wifi_" + uid, onlyWifi);
    }

    /**
     * Minutes between automatic syncs; 15, the shortest interval offered, by default.
     */
    public int getSyncAutoTime(String uid) {
        return pref.getInt("sync_auto_time_" + uid, 15);
    }

    public void setSyncAutoTime(String uid, int minutes) {
        put("sync_auto_time_" + uid, minutes);
    }

    public long getSyncTime(String uid) {
        // 0 until a sync time is stored for this uid.
        return pref.getLong("sync_time_" + uid, 0L);
    }

    public void setSyncTime(String uid, long time) {
        put("sync_time_" + uid, time);
    }

    // ------------------------------------------------------------------------------------------
    // Screens
    // ------------------------------------------------------------------------------------------
    public int getTimelineMode() {
        // The list modes and the toolbar direction are plain ints that default to 0.
        return pref.getInt("timeline_mode", 0);
    }

    public void setTimelineMode(int mode) {
        put("timeline_mode", mode);
    }

    public int getNotebookListMode() {
        return pref.getInt("notebook_list_mode", 0);
    }

    public void setNotebookListMode(int mode) {
        put("notebook_list_mode", mode);
    }

    public int getPageSortOption() {
        // Stored as the enum's int value; the default is the value of BY_NO.
        return pref.getInt("page_sort_option", PageListActivity.SORT_OPTION_MENU.BY_NO.getValue());
    }

    public void setPageSortOption(int option) {
        put("page_sort_option", option);
    }

    public int getFloatingToolbarDirection() {
        return pref.getInt("floating_toolbar_direction", 0);
    }

    public void setFloatingToolbarDirection(int direction) {
        put("floating_toolbar_direction", direction);
    }

    public boolean getShow2022Notice() {
        // false until setShow2022Notice stores true.
        return pref.getBoolean("show_2022_notice", false);
    }

    public void setShow2022Notice(boolean shown) {
        put("show_2022_notice", shown);
    }

    public String getDevAppsInAppUrl() {
        // null until a URL is stored.
        return pref.getString("dev_apps_in_app_url", null);
    }

    public void setDevAppsInAppUrl(String url) {
        put("dev_apps_in_app_url", url);
    }

    /**
     * Colour index of the edit screen's pen; black by default.
     */
    public int getEditPenColorIndex() {
        return pref.getInt("edit_pen_color_index", NeoColor.EDIT_PEN_COLOR_DEFAULT_INDEX);
    }

    public void setEditPenColorIndex(int index) {
        put("edit_pen_color_index", index);
    }

    /**
     * Colour index of the edit screen's highlighter; navy by default.
     */
    public int getEditHighlightColorIndex() {
        return pref.getInt("edit_highlight_color_index", NeoColor.EDIT_HIGHLIGHT_COLOR_DEFAULT_INDEX);
    }

    public void setEditHighlightColorIndex(int index) {
        put("edit_highlight_color_index", index);
    }

    public int getEditPenSize() {
        // The pen and highlighter sizes both default to 1.
        return pref.getInt("edit_pen_size", 1);
    }

    public void setEditPenSize(int size) {
        put("edit_pen_size", size);
    }

    public int getEditHighlightSize() {
        return pref.getInt("edit_highlight_size", 1);
    }

    public void setEditHighlightSize(int size) {
        put("edit_highlight_size", size);
    }

    /**
     * Shared page images: 0 the whole page on its paper (default); 1 and 2 cut to the ink, on white
     * and on transparent.
     */
    public int getShareBGOption() {
        return pref.getInt("share_bg_option", AbsSharePagesAsyncTask.SHARE_BG_NOTE);
    }

    /**
     * GIF or MP4 (Constants.Share.TYPE values); MP4 by default.
     */
    public int getShareMediaFileFormat() {
        return pref.getInt("share_media_file_format", Constants.Share.TYPE.SHARE_MP4.getValue());
    }

    public void setShareMediaFileFormat(int format) {
        put("share_media_file_format", format);
    }

    public int getShareMediaSpeed() {
        // 30 until a speed is stored.
        return pref.getInt("share_media_speed", 30);
    }

    public void setShareMediaSpeed(int speed) {
        put("share_media_speed", speed);
    }

    // ------------------------------------------------------------------------------------------
    // Data
    // ------------------------------------------------------------------------------------------

    /**
     * When a note's resources were last downloaded; 0 if never.
     */
    public long getDownloadNoteTime(int section, int owner, int note) {
        // One key per note, made by joining section, owner and note with underscores; for example
        // 3, 27, 610 gives download_note_time_3_27_610. Two notes with the same three numbers
        // share a key.
        return pref.getLong("download_note_time_" + section + "_" + owner + "_" + note, 0L);
    }

    public void setDownloadNoteTime(int section, int owner, int note, long time) {
        put("download_note_time_" + section + "_" + owner + "_" + note, time);
    }

    public boolean getDatabaseUseEmail() {
        return pref.getBoolean("database_use_email", false);
    }

    public void setDatabaseUseEmail(boolean useEmail) {
        put("database_use_email", useEmail);
    }

    // ------------------------------------------------------------------------------------------
    // Location
    // ------------------------------------------------------------------------------------------
    public String getLocationCountryCode() {
        // Empty string until a country code is stored.
        return pref.getString("location_country_code", "");
    }

    public void setLocationCountryCode(String code) {
        put("location_country_code", code);
    }

    public void setLatitude(float latitude) {
        // Stored as a Float through put, so the value must be read back with getFloat;
        // setLongitude does the same.
        put("latitude", latitude);
    }

    public void setLongitude(float longitude) {
        put("longitude", longitude);
    }

    public void setLocality(String locality) {
        put("locality", locality);
    }

    public void setFullAddress(String address) {
        // Stored as the plain string; null removes the key.
        put("full_address", address);
    }
}
