/*
 * Groups static helpers that share no mutable state: toasts and dialogs, dp and density
 * conversion, pen thickness, colour and pressure-curve maths, network, package and activity
 * queries, account and locale lookups, page and notebook helpers, and pen profile, policy and
 * firmware lookups. Every toast goes through one helper that moves calls from other threads onto
 * the main looper. Stored data is read through PrefHelper, PolicyChecker, the page and stroke
 * repositories and ResourceStudioService. Many lookups return a fixed fallback such as null,
 * empty, 0, "0000" or false when input or stored data is missing, rather than throwing.
 */
package kr.dravevel.neonote2022.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.UserInfo;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import kr.dravevel.neonote2022.NeoNoteApplication;
import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.dialog.CommonDialog;
import kr.dravevel.neonote2022.hwr.HwrCore;
import kr.dravevel.neonote2022.policy.Policy;
import kr.dravevel.neonote2022.policy.PolicyChecker;
import kr.dravevel.neonote2022.renderer.structure.NeoColor;
import kr.dravevel.neonote2022.repository.PageRepository;
import kr.dravevel.neonote2022.repository.StrokeRepository;
import kr.dravevel.neonote2022.resourcestudio.ResourceStudioService;
import kr.dravevel.neonote2022.room.data.PageWithStrokes;
import kr.dravevel.neonote2022.room.entity.Pages;
import kr.dravevel.neonote2022.room.entity.Pens;
import kr.dravevel.neonote2022.room.entity.Strokes;
import kr.dravevel.neonote2022.room.entity.metadata.NoteMeta;
import kr.dravevel.neonote2022.worker.SyncWorker;
import kr.dravevel.sdk.util.NLog;

/**
 * Helpers shared by the screens and the service.
 */
public class CommonUtils {

    /**
     * These are the values checkNetworkStatus returns; ethernet is reported as WIFI.
     */
    public static final String NETWORK_STATE_NONE = "NONE";
    public static final String NETWORK_STATE_WIFI = "WIFI";
    public static final String NETWORK_STATE_MOBILE = "MOBILE";

    /**
     * Planner book codes. The product codes are not part of this source (like
     * NeoNoteService.sectionIds), so the planners are known by their note kind where the metadata
     * gives one: kind 3 is a Moleskine planner, kind 4 an NC planner 2019.
     */
    private static final int[] N_PLANNER_NOTES = {};
    private static final int[] MOLESKINE_PLANNER_PRO_NOTES = {};
    private static final int[] MOLESKINE_PLANNER_FLYER_NOTES = {};
    private static final int[] MOLESKINE_PLANNER_FLYER_ORIGINAL_NOTES = {};

    /**
     * Auto power-off minutes by list position, matching R.array.set_pen_auto_off_array.
     */
    private static final int[] AUTO_OFF_MINUTES = {5, 10, 20, 30, 40, 50, 60};

    // Registers as NeoNoteService.registerAppReceiver does: the overload with flags exists only
    // from API 26, and the flag is needed from API 33.
    public static void registerAppReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    // ------------------------------------------------------------------------------------------
    // Toasts and dialogs
    // ------------------------------------------------------------------------------------------
    public static void showToast(Context context, int resId) {
        // The null check must come here, because getString would fail before show's own check
        // runs.
        if (context == null) return;
        show(context, context.getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showLongToast(Context context, int resId) {
        if (context == null) return;
        show(context, context.getString(resId), Toast.LENGTH_LONG);
    }

    public static void showLongToast(Context context, String msg) {
        show(context, msg, Toast.LENGTH_LONG);
    }

    /**
     * Toasts need a looper, so calls from the service's worker threads are posted to the main
     * thread.
     */
    private static void show(Context context, String msg, int duration) {
        if (context == null) return;
        // Comparing loopers tells whether this is the main thread; a thread with no looper gets
        // null and takes the posted path.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, msg, duration).show();
        } else {
            // The toast is queued on the main thread, so it appears after the caller returns
            // rather than at once.
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, msg, duration).show());
        }
    }

    public static void showAlert(FragmentManager fm, Context context, String msg, String title) {
        CommonDialog.showDlg(fm, title, msg, context.getString(R.string.ok), null);
    }

    public static void showAlert(FragmentManager fm, Context context, int msgResId) {
        // Unlike the overload above, this one passes no title and takes its message from a
        // resource.
        CommonDialog.showDlg(fm, context.getString(msgResId), context.getString(R.string.ok), null);
    }

    /**
     * Asks for a permission: OK runs positive, Cancel runs negative; it can't be dismissed.
     */
    public static void showAlertPermission(FragmentManager fm, Context context, View.OnClickListener positive,
                                           View.OnClickListener negative, String msg) {
        CommonDialog.showDlg(fm, null, msg, context.getString(R.string.ok), positive,
                context.getString(R.string.cancel), negative, false);
    }

    /**
     * The pen is held by another app: tells so and offers to open that app.
     */
    public static void showBTAlertGoApp(Context context, String packageName) {
        // Starts as the package name, so the message still names the app when the label lookup
        // fails.
        String appName = packageName;
        try {
            PackageManager pm = context.getPackageManager();
            appName = pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)).toString();
        } catch (PackageManager.NameNotFoundException e) {
            // not installed here: the package name is shown
        }
        // When the name is empty, only the fixed message is shown, without a second line.
        String msg = context.getString(R.string.t_pen_connect_fail) + (TextUtils.isEmpty(appName) ? "" : "\n" + appName);

        // A dialog needs a FragmentManager, so any other context, such as a service, gets a long
        // toast with the same text and no way to open the app.
        if (context instanceof FragmentActivity) {
            CommonDialog.showDlg(((FragmentActivity) context).getSupportFragmentManager(), msg,
                    context.getString(R.string.ok), v -> {
                        // There is no launch intent for an empty name or for a package without a
                        // launcher activity; OK then just closes the dialog.
                        Intent launch = TextUtils.isEmpty(packageName) ? null
                                : context.getPackageManager().getLaunchIntentForPackage(packageName);
                        if (launch != null) context.startActivity(launch);
                    }, context.getString(R.string.cancel), null);
        } else {
            showLongToast(context, msg);
        }
    }

    // ------------------------------------------------------------------------------------------
    // Units
    // ------------------------------------------------------------------------------------------

    /**
     * dp to whole pixels, rounded to the nearest: 10dp at density 2.0 is 20px.
     */
    public static int dpToPixel(Context context, int dp) {
        // Widens the int to float so both methods share the same rounding.
        return convertDpToPx(context, dp);
    }

    /**
     * Like dpToPixel for fractional dp: 62.5dp at density 2.0 is 125px.
     */
    public static int convertDpToPx(Context context, float dp) {
        // applyDimension multiplies by the display density, and Math.round rounds halves up:
        // 10.3dp at density 1.5 is 15.45, which gives 15px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    /**
     * Theme image folder for the screen density. exact gives the screen's own bucket; otherwise
     * the bucket themes always carry, xxhdpi for dense screens and xhdpi below.
     */
    public static String getDeviceDensityString(Context context, boolean exact) {
        int dpi = context.getResources().getDisplayMetrics().densityDpi;
        if (!exact) {
            // Example: 420dpi is below DENSITY_XXHIGH (480), so it gets xhdpi here, but xxhdpi
            // when exact is true.
            return dpi >= DisplayMetrics.DENSITY_XXHIGH ? "xxhdpi" : "xhdpi";
        }
        // Each bucket takes densities up to and including its constant, so an in-between value
        // goes to the higher bucket: 300dpi is above HIGH (240) and at most XHIGH (320), so it
        // gets xhdpi.
        if (dpi <= DisplayMetrics.DENSITY_LOW) return "ldpi";
        if (dpi <= DisplayMetrics.DENSITY_MEDIUM) return "mdpi";
        if (dpi <= DisplayMetrics.DENSITY_HIGH) return "hdpi";
        if (dpi <= DisplayMetrics.DENSITY_XHIGH) return "xhdpi";
        if (dpi <= DisplayMetrics.DENSITY_XXHIGH) return "xxhdpi";
        return "xxxhdpi";
    }

    /**
     * Pen thickness of level 0..4; levels outside that range are clamped.
     */
    public static int penThicknessLevelToValue(int level) {
        // Example: with five entries max is 4, so level 7 reads index 4 and level -1 reads index
        // 0.
        int max = Constants.PEN_THICKNESS_LEVEL_VALUE.length - 1;
        return Constants.PEN_THICKNESS_LEVEL_VALUE[Math.max(0, Math.min(max, level))];
    }

    /**
     * Level 0..4 of a thickness: the first level at least that thick, else the thickest.
     */
    public static int thicknessToLevel(int thickness) {
        int[] values = Constants.PEN_THICKNESS_LEVEL_VALUE;
        // The scan starts at index 0, so when two levels hold the same value the lower level wins,
        // and a thickness below the first entry gives 0.
        for (int i = 0; i < values.length; i++) {
            if (thickness <= values[i]) return i;
        }
        return values.length - 1;
    }

    /**
     * Colour of the pen colour index 0..9; black for any other index.
     */
    public static int getPenColorByIndex(Context context, int index) {
        return NeoColor.getColorFromIndex(index);
    }

    /**
     * Polynomial factors of the pressure curve through the three control points (0..255), as a
     * cubic Bezier with the middle point doubled: {ax, bx, cx, dx, ay, by, cy, dy} with
     * x(t) = ax t^3 + bx t^2 + cx t + dx, and y(t) likewise, for t in 0..1.
     */
    public static float[] getCalibrateFactor(int x1, int y1, int x2, int y2, int x3, int y3) {
        // This is the usual cubic Bezier expansion with P0 = p1, P1 = P2 = p2 and P3 = p3: c =
        // 3(P1 - P0), b = 3(P2 - P1) - c, and a = P3 - P0 - c - b.
        float cx = 3f * (x2 - x1);
        float cy = 3f * (y2 - y1);
        // x2 - x2 is zero because the middle point is used twice, so bx is simply -cx.
        float bx = 3f * (x2 - x2) - cx;
        float by = 3f * (y2 - y2) - cy;
        // Example: x1 = 0, x2 = 100 and x3 = 255 give cx = 300, bx = -300 and ax = 255, so x(1) =
        // 255 - 300 + 300 + 0 = 255 ends on the last point and x(0) = 0 on the first.
        float ax = x3 - x1 - cx - bx;
        float ay = y3 - y1 - cy - by;
        return new float[]{ax, bx, cx, x1, ay, by, cy, y1};
    }

    public static long parseLongFromString(String value) {
        try {
            // Null, blank, padded or out-of-range text all throw NumberFormatException and come
            // back as 0, so a failed parse looks the same as a real zero.
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String base64Encoding(byte[] data) {
        // NO_WRAP keeps the output on a single line with no trailing newline.
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }

    /**
     * Values from min to max in steps, as text for a number picker.
     */
    public static String[] getArrayWithSteps(Context context, int min, int max, int step) {
        List<String> values = new ArrayList<>();
        // Example: min 10, max 22 and step 5 give 10, 15 and 20; max is included only when a step
        // lands on it, and min above max gives an empty array. step must be positive, or v never
        // passes max.
        for (int v = min; v <= max; v += step) {
            values.add(String.valueOf(v));
        }
        return values.toArray(new String[0]);
    }

    public static SparseIntArray getAutoOffTimeArray() {
        SparseIntArray array = new SparseIntArray();
        // Keys are list positions, so position 2 maps to 20 minutes.
        for (int i = 0; i < AUTO_OFF_MINUTES.length; i++) {
            array.put(i, AUTO_OFF_MINUTES[i]);
        }
        return array;
    }

    // ------------------------------------------------------------------------------------------
    // Network and system
    // ------------------------------------------------------------------------------------------

    /**
     * NETWORK_STATE_WIFI, NETWORK_STATE_MOBILE or NETWORK_STATE_NONE.
     */
    public static String checkNetworkStatus(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service counts as no network instead of raising an error.
        if (cm == null) return NETWORK_STATE_NONE;
        android.net.NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) return NETWORK_STATE_NONE;
        // Every other connected type counts as MOBILE.
        if (info.getType() == ConnectivityManager.TYPE_WIFI || info.getType() == ConnectivityManager.TYPE_ETHERNET) {
            return NETWORK_STATE_WIFI;
        }
        return NETWORK_STATE_MOBILE;
    }

    public static boolean isNetworkConnected(Context context) {
        // True for both WIFI and MOBILE.
        return !NETWORK_STATE_NONE.equals(checkNetworkStatus(context));
    }

    public static boolean checkExternalFreeMemory(Context context, long needBytes) {
        File dir = context.getExternalFilesDir(null);
        // Falls back to internal storage when there is no external files directory, so the check
        // still has a path to measure.
        if (dir == null) dir = context.getFilesDir();
        StatFs stat = new StatFs(dir.getAbsolutePath());
        // The comparison is inclusive: exactly needBytes free passes.
        return stat.getAvailableBytes() >= needBytes;
    }

    public static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Null only when the package manager cannot find this app itself.
            return null;
        }
    }

    public static boolean isInstalled(Context context, String packageName) {
        try {
            // Flags 0 fetches only the basic record; any NameNotFoundException, whether the
            // package is not installed or not visible to this app, gives false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Whether one of this app's activities is in front.
     */
    public static boolean isForegroundNeoNotes(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // No process list means the app is not in front.
        if (am == null || am.getRunningAppProcesses() == null) return false;
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            // Only the process named after the package counts, and the first match decides; the
            // app's other processes are ignored.
            if (context.getPackageName().equals(info.processName)) {
                // Any other importance, such as visible or service, counts as not in front.
                return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    /**
     * Simple class name of the activity on top of this app's task; empty if unknown.
     */
    public static String getTopActivityName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) return "";
        // getAppTasks lists only this app's tasks, and the first one is read.
        List<ActivityManager.AppTask> tasks = am.getAppTasks();
        if (tasks == null || tasks.isEmpty()) return "";
        android.content.ComponentName top = tasks.get(0).getTaskInfo().topActivity;
        if (top == null) return "";
        String name = top.getClassName();
        // lastIndexOf returns -1 for a name without a dot, so the whole name is returned.
        return name.substring(name.lastIndexOf('.') + 1);
    }

    /**
     * Starts the app again from its launcher activity, closing the current task.
     */
    public static void doRestart(Context context) {
        if (context == null) return;
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) return;
        // CLEAR_TASK together with NEW_TASK removes the activities of the existing task before the
        // launcher activity starts.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        // finishAffinity also closes the calling activity and those below it that share its
        // affinity.
        if (context instanceof Activity) {
            ((Activity) context).finishAffinity();
        }
    }

    public static void goPlayStore(Context context) {
        String packageName = context.getPackageName();
        // The market scheme needs an installed store app; without one startActivity throws and the
        // web page opens instead.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        // NEW_TASK is set because the context may not be an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            openWebBrowser(context, "https://play.google.com/store/apps/details?id=" + packageName, true);
        }
    }

    public static void openWebBrowser(Context context, String url) {
        // Only an Activity can start another activity without NEW_TASK, so any other context gets
        // a new task.
        openWebBrowser(context, url, !(context instanceof Activity));
    }

    public static void openWebBrowser(Context context, String url, boolean newTask) {
        if (context == null || TextUtils.isEmpty(url)) return;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // A non-Activity context forces NEW_TASK even when newTask is false, because Android
        // rejects starting an activity from such a context without it.
        if (newTask || !(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // A missing browser is only logged; the caller gets no result back.
            NLog.e("No browser for " + url);
        }
    }

    /**
     * Schedules the sync worker every minutes minutes on the given network, replacing any
     * schedule before.
     */
    public static void startSyncWorkerManager(Context context, NetworkType networkType, int minutes) {
        Constraints constraints = new Constraints.Builder().setRequiredNetworkType(networkType).build();
        // WorkManager raises any period below its 15-minute minimum to that minimum.
        PeriodicWorkRequest request = new PeriodicWorkRequest.Builder(SyncWorker.class, minutes, TimeUnit.MINUTES)
                .setConstraints(constraints)
                .addTag(SyncWorker.TAG)
                .build();
        // REPLACE under the fixed unique name SyncWorker.TAG cancels the earlier schedule, so
        // calling this again with a new network type or period leaves one schedule, not two.
        WorkManager.getInstance(context).enqueueUniquePeriodicWork(SyncWorker.TAG, ExistingPeriodicWorkPolicy.REPLACE, request);
    }

    /**
     * Extracts a zip into outDirPath.
     */
    public static boolean unzip(String zipPath, String outDirPath) throws IOException {
        File out = ZipUtils.unzip(zipPath, outDirPath);
        // False when ZipUtils returns null or a file that does not exist; its IOException passes
        // through to the caller.
        return out != null && out.exists();
    }

    // ------------------------------------------------------------------------------------------
    // Account, country and language
    // ------------------------------------------------------------------------------------------

    /**
     * Whether the user signed in with a Google account.
     */
    public static boolean isGoogleLogin(FirebaseUser user) {
        if (user == null) return false;
        // getProviderData lists each linked sign-in provider, so an account linked to Google and
        // to another method still counts.
        for (UserInfo info : user.getProviderData()) {
            if ("google.com".equals(info.getProviderId())) return true;
        }
        return false;
    }

    public static int getPositionOfCountryCode(Context context, String code) {
        // indexOf maps an unknown or null code to 0, so the list position falls back to the first
        // entry.
        return indexOf(context.getResources().getStringArray(R.array.countryCodeArray), code);
    }

    public static int getPositionOfCityCode(Context context, String code) {
        return indexOf(context.getResources().getStringArray(R.array.cityCodeArray), code);
    }

    /**
     * Country name of the code; empty when the code is unknown.
     */
    public static String getCountryByCode(Context context, String code) {
        String[] codes = context.getResources().getStringArray(R.array.countryCodeArray);
        String[] names = context.getResources().getStringArray(R.array.countryArray);
        // Relies on the code and name arrays sharing positions; the length check returns empty
        // when names is shorter than codes.
        int i = indexOfOrMinus(codes, code);
        return i < 0 || i >= names.length ? "" : names[i];
    }

    public static String getCityByCode(Context context, String code) {
        String[] codes = context.getResources().getStringArray(R.array.cityCodeArray);
        String[] names = context.getResources().getStringArray(R.array.cityArray);
        int i = indexOfOrMinus(codes, code);
        return i < 0 || i >= names.length ? "" : names[i];
    }

    private static int indexOf(String[] array, String value) {
        // Math.max turns the -1 for not found into 0.
        return Math.max(0, indexOfOrMinus(array, value));
    }

    private static int indexOfOrMinus(String[] array, String value) {
        // A null value matches nothing, not even a null entry.
        if (value == null) return -1;
        for (int i = 0; i < array.length; i++) {
            // With duplicate entries, the first match wins.
            if (value.equals(array[i])) return i;
        }
        return -1;
    }

    /**
     * Display name of a recognition language, e.g. "Korean (South Korea)" for ko_KR; empty for
     * null.
     */
    public static String getResourceNameFromType(Context context, HwrCore.ResourceType type) {
        if (type == null) return "";
        // A name without '_' gives a language-only locale, and any parts after the second are
        // ignored. The display name is written in the device's current language.
        String[] parts = type.name().split("_");
        Locale locale = parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]);
        return locale.getDisplayName();
    }

    // ------------------------------------------------------------------------------------------
    // Notes and pages
    // ------------------------------------------------------------------------------------------

    /**
     * Default name of a page, e.g. "Page 3".
     */
    public static String getPageAlias(Context context, int pageNumber) {
        // The word Page is fixed text, while Locale.getDefault decides how the digits are written.
        return String.format(Locale.getDefault(), "Page %d", pageNumber);
    }

    /**
     * Whether the page number is one of a "3-7-" style list.
     */
    public static boolean hasCurrentPage(String pageList, int pageNumber) {
        if (TextUtils.isEmpty(pageList)) return false;
        String number = String.valueOf(pageNumber);
        // split drops trailing empty pieces, so "3-7-" gives 3 and 7; only whole tokens match, so
        // page 3 does not match 13.
        for (String p : pageList.split("-")) {
            if (number.equals(p.trim())) return true;
        }
        return false;
    }

    /**
     * The page strokes of pages 1 and 2 go to: one after the highest page so far, never below 3.
     */
    public static int getAdiPageNum(List<Pages> pages) {
        // Starting at 2 sets the floor at 3: no pages gives 3, and pages 1, 2 and 5 give 6.
        int max = 2;
        if (pages != null) {
            for (Pages page : pages) {
                max = Math.max(max, page.page_number);
            }
        }
        return max + 1;
    }

    /**
     * title, or title_001, title_002 ... when the name is taken.
     */
    public static String autoRenameBookTitle(List<String> titles, String title) {
        // A null list, or a title not yet in it, returns the title unchanged.
        if (titles == null || !titles.contains(title)) return title;
        for (int n = 1; ; n++) {
            // Example: with Note and Note_001 taken, Note becomes Note_002; %03d pads to three
            // digits and simply grows past 999. The loop ends because a finite list must miss some
            // candidate.
            String candidate = String.format(Locale.getDefault(), "%s_%03d", title, n);
            if (!titles.contains(candidate)) return candidate;
        }
    }

    /**
     * The pages with their live strokes, as sent to web apps:
     * {"pages":[{section, owner, bookCode, pageNumber, name, strokes:[...]}]}.
     */
    public static JsonObject makeJsonArray(Context context, long[] pageIds) {
        JsonObject result = new JsonObject();
        JsonArray pagesJson = new JsonArray();
        // Null or empty ids give {"pages":[]}.
        if (pageIds != null && pageIds.length > 0) {
            List<Long> ids = new ArrayList<>();
            for (long id : pageIds) ids.add(id);
            try {
                StrokeRepository strokeRepository = new StrokeRepository(context);
                // Pages come in the order the repository returns them; an id with no page adds
                // nothing.
                for (PageWithStrokes page : new PageRepository(context).getPagesWithStrokes(ids)) {
                    JsonObject pageJson = new JsonObject();
                    pageJson.addProperty("section", page.section);
                    pageJson.addProperty("owner", page.owner);
                    pageJson.addProperty("bookCode", page.page.notebook_type);
                    pageJson.addProperty("pageNumber", page.page.page_number);
                    pageJson.addProperty("name", page.page.alias);
                    JsonArray strokesJson = new JsonArray();
                    // Only alive strokes are read, with one query per page.
                    List<Strokes> strokes = strokeRepository.getStrokesIsAlive(page.page.id);
                    if (strokes != null) {
                        for (Strokes stroke : strokes) strokesJson.add(stroke.getJsonObject());
                    }
                    pageJson.add("strokes", strokesJson);
                    pagesJson.add(pageJson);
                }
            } catch (ExecutionException | InterruptedException e) {
                e.printStackTrace();
            }
        }
        result.add("pages", pagesJson);
        return result;
    }

    public static boolean isMoleskinePlannerType(int section, int owner, int noteId) {
        // Looks up the metadata, or its default, through ResourceStudioService and then applies
        // the kind test below.
        return isMoleskinePlannerType(ResourceStudioService.INSTANCE.getNoteDataOrDefault(section, owner, noteId));
    }

    public static boolean isMoleskinePlannerType(NoteMeta noteMeta) {
        return noteMeta != null && noteMeta.getKind() == 3;
    }

    public static boolean isNCPlanner2019Type(int section, int owner, int noteId) {
        return isNCPlanner2019Type(ResourceStudioService.INSTANCE.getNoteDataOrDefault(section, owner, noteId));
    }

    public static boolean isNCPlanner2019Type(NoteMeta noteMeta) {
        return noteMeta != null && noteMeta.getKind() == 4;
    }

    public static boolean isNPlannerType(int section, int owner, int noteId) {
        return contains(N_PLANNER_NOTES, noteId);
    }

    public static boolean isNPlannerType(NoteMeta noteMeta) {
        // The NoteMeta variant compares the book number from the page info.
        return noteMeta != null && contains(N_PLANNER_NOTES, noteMeta.getPageInfo().getBook());
    }

    public static boolean isMoleskinePlannerProType(int section, int owner, int noteId) {
        return contains(MOLESKINE_PLANNER_PRO_NOTES, noteId);
    }

    public static boolean isMoleskinePlannerProType(NoteMeta noteMeta) {
        return noteMeta != null && contains(MOLESKINE_PLANNER_PRO_NOTES, noteMeta.getPageInfo().getBook());
    }

    public static boolean isMoleskinePlannerFlyerType(int noteId) {
        return contains(MOLESKINE_PLANNER_FLYER_NOTES, noteId);
    }

    public static boolean isMoleskinePlannerFlyerOriginalType(int noteId, int pageNumber) {
        return contains(MOLESKINE_PLANNER_FLYER_ORIGINAL_NOTES, noteId);
    }

    /**
     * A linear scan over the table.
     */
    private static boolean contains(int[] values, int value) {
        for (int v : values) {
            if (v == value) return true;
        }
        return false;
    }

    // ------------------------------------------------------------------------------------------
    // Pens
    // ------------------------------------------------------------------------------------------

    /**
     * Bluetooth name of the device with that address; null when unknown.
     */
    public static String getConnectedBTName(String macAddress) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // checkBluetoothAddress requires the upper-case XX:XX:XX:XX:XX:XX form, so a lower-case
        // address returns null.
        if (adapter == null || macAddress == null || !BluetoothAdapter.checkBluetoothAddress(macAddress)) {
            return null;
        }
        try {
            // getRemoteDevice accepts any valid address, yet getName can still return null when no
            // name is known for the device.
            return adapter.getRemoteDevice(macAddress).getName();
        } catch (SecurityException e) {
            return null;
        }
    }

    public static String getConnectedBTName(Context context, String macAddress) {
        return getConnectedBTName(macAddress);
    }

    /**
     * Model type of a pen from its Bluetooth name: "type_line", "type_moleskine" or
     * "type_dravevel".
     */
    public static String getConnectedDeviceTypeByMac(Context context, String macAddress) {
        String name = getConnectedBTName(context, macAddress);
        // Falls back to the name PrefHelper holds for that address.
        if (TextUtils.isEmpty(name)) name = PrefHelper.getInstance(context).getConnectedDeviceName(macAddress);
        // LINE is tested first and in any case, so a name containing both line and moleskine gives
        // type_line.
        if (name != null && name.toUpperCase(Locale.ROOT).contains("LINE")) return "type_line";
        // Pen+ must match its exact case, while moleskine matches in any case; a null or unmatched
        // name falls through to type_dravevel.
        if (name != null && (name.contains("Pen+") || name.toLowerCase(Locale.ROOT).contains("moleskine"))) return "type_moleskine";
        return "type_dravevel";
    }

    /**
     * Only pens whose Bluetooth id has an entry in the pen policy may connect.
     */
    public static boolean isConnectableDeviceByBTID(Context context, String btId) {
        // A null context or an empty id returns false without asking the policy.
        if (context == null || TextUtils.isEmpty(btId)) return false;
        return PolicyChecker.getInstance(context).connectableBtId(btId);
    }

    /**
     * Whether the pen's policy turns on text recognition.
     */
    public static boolean isAvailableOCRByBTName(String btName) {
        if (TextUtils.isEmpty(btName)) return false;
        // Uses the application context, so callers don't need to pass one.
        Policy policy = PolicyChecker.getInstance(NeoNoteApplication.getAppContext()).getPolicy(btName);
        // Either background recognition or text export turns it on; no policy for the name means
        // false.
        return policy != null && (policy.getBackgroundText() || policy.getExportText());
    }

    /**
     * Whether the pen's address is on the OCR allow list last fetched
     * ({"ocr_allow_list": [...]}).
     */
    public static boolean getIsOCRUserByMac(Context context, String macAddress) {
        String json = PrefHelper.getInstance(context).getOcrAllowListJson();
        // False when nothing has been stored yet or when there is no address.
        if (TextUtils.isEmpty(json) || TextUtils.isEmpty(macAddress)) return false;
        try {
            JSONArray list = new JSONObject(json).getJSONArray("ocr_allow_list");
            for (int i = 0; i < list.length(); i++) {
                // Entries are trimmed and case is ignored, so lower- and upper-case forms of the
                // same address match.
                if (macAddress.equalsIgnoreCase(list.getString(i).trim())) return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Value of one profile key for the pen, in the form the service writes it: the name in
     * UTF-8, the thickness level and colour index as one byte, the calibration points as six
     * little-endian shorts.
     */
    public static byte[] getProfileFromDB(Context context, String key, String macAddress, Pens pens) {
        // key must not be null, because a switch on a null string throws; pens is read only by the
        // first three cases.
        switch (key) {
            case "N_name":
                return (pens.name == null ? "" : pens.name).getBytes(StandardCharsets.UTF_8);
            case "N_thickness":
                // The byte cast keeps only the low 8 bits.
                return new byte[]{(byte) pens.size};
            case "N_color_index":
                return new byte[]{(byte) pens.color_index};
            case "N_pressure": {
                // The stored value must hold at least six comma-separated integers; fewer of them,
                // or text that is not a number, throws here.
                String[] cp = PrefHelper.getInstance(context).getCalibrateControlPoint(macAddress).split(",");
                ByteBuffer buffer = ByteBuffer.allocate(12).order(ByteOrder.LITTLE_ENDIAN);
                for (int i = 0; i < 6; i++) {
                    // Each point takes two bytes, low byte first: 255 becomes FF 00.
                    buffer.putShort((short) Integer.parseInt(cp[i].trim()));
                }
                return buffer.array();
            }
            default:
                // Unknown keys give an empty array, not null.
                return new byte[0];
        }
    }

    // ------------------------------------------------------------------------------------------
    // Firmware: the list fetched from the server, kept in PrefHelper.getFWJson(), is
    // {"<device name>": {"version": "1.07", "location": "/files/x.bin", "size": 1234}, ...}.
    // ------------------------------------------------------------------------------------------
    private static JSONObject getFWEntry(Context context, String deviceName, String macAddress) {
        // The JSON is read and parsed again on every call, so each of the three getters below
        // parses it separately.
        String json = PrefHelper.getInstance(context).getFWJson();
        if (TextUtils.isEmpty(json)) return null;
        // A given deviceName wins; otherwise the Bluetooth name of the address is used as the key.
        String name = TextUtils.isEmpty(deviceName) ? getConnectedBTName(context, macAddress) : deviceName;
        if (TextUtils.isEmpty(name)) return null;
        try {
            // optJSONObject returns null when the name is absent or when its value is not an
            // object.
            return new JSONObject(json).optJSONObject(name);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Latest firmware version for the pen; "0000" when unknown.
     */
    public static String getServerFWVersion(Context context, String deviceName, String macAddress) {
        JSONObject entry = getFWEntry(context, deviceName, macAddress);
        // A missing version key also gives "0000".
        return entry == null ? "0000" : entry.optString("version", "0000");
    }

    public static String getFWLocation(Context context, String deviceName, String macAddress) {
        JSONObject entry = getFWEntry(context, deviceName, macAddress);
        return entry == null ? "" : entry.optString("location", "");
    }

    public static int getFWSize(Context context, String deviceName, String macAddress) {
        JSONObject entry = getFWEntry(context, deviceName, macAddress);
        return entry == null ? 0 : entry.optInt("size", 0);
    }
}
