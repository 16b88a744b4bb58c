/*
 * Finds installed mail apps and launches send intents that carry an HTML footer and FileProvider
 * attachment URIs. A share can go to the mail app saved in preferences, to a named package, or to
 * a system chooser listing every mail app. popupEmailClientSelectAndSend does not send anything
 * itself; it broadcasts the message fields so another component can let the user pick an app. The
 * support path builds a body from account, device, permission, Bluetooth and paired-pen state and
 * sends it through a chosen package. getPackageAccountNames maps a mail package to the accounts of
 * its type.
 */
package kr.dravevel.neonote2022.util;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AuthenticatorDescription;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.repository.PensRepository;
import kr.dravevel.neonote2022.room.entity.Pens;
import kr.dravevel.sdk.util.NLog;

public class EmailUtils {
    /**
     * Gmail is matched by package name directly, because getPackageAccountNames pairs it with the
     * Google account type below instead of searching authenticators.
     */
    private static final String GMAIL_PACKAGENAME = "com.google.android.gm";
    private static final String GMAIL_ACCOUNT_TYPE = "com.google";
    private static final String FOOTER_LINK = "http://www.pen-brand.example";
    private static final String FOOTER_LINK_1 = "http://www.notebook-brand.example/writingset";
    private static final String FOOTER_LINK_2 = "https://play.google.com/store/apps/details?id=com.example.notes";

    /**
     * The list holds whatever activities the package manager resolves for a SENDTO intent with a
     * mailto URI. The address, subject and body in the URI are not used anywhere past this query.
     */
    public static final List<ResolveInfo> getEmailPackageList(Context context) {
        String uriString = "mailto:user@mail.example" + "?subject=" + "subject" + "&body=" + "body";
        Uri uri = Uri.parse(uriString);
        Intent mailIntent = new Intent(Intent.ACTION_SENDTO);
        mailIntent.setData(uri);
        return context.getPackageManager().queryIntentActivities(mailIntent, 0);
    }

    /**
     * Returns null for a null or empty name. Otherwise it returns the activity in that package
     * that handles viewing a bare mailto URI, or null when the package has none.
     */
    public static ResolveInfo getEmailAppFromPackageName(PackageManager pkgMan, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }
        Intent emailIntentQuery = new Intent();
        emailIntentQuery.setPackage(packageName);
        emailIntentQuery.setAction(Intent.ACTION_VIEW);
        emailIntentQuery.setData(Uri.parse("mailto:"));
        ResolveInfo resInfo = pkgMan.resolveActivity(emailIntentQuery, 0);
        return resInfo;
    }

    /**
     * Returns raw HTML, which callers pass through Html.fromHtml so the links arrive as spans in
     * EXTRA_TEXT.
     */
    private static String buildEmailFooter() {
        StringBuilder html = new StringBuilder();
        html.append("Created with ");
        html.append("<a href=\"" + FOOTER_LINK + "\">Neo smartpen</a>");
        html.append(" and sent from ");
        html.append("<a href=\"" + FOOTER_LINK_2 + "\">Neo Studio (Android)</a>");
        return html.toString();
    }

    /**
     * 기존설정 값을 사용한 이메일 보내기. 설정값이 없을경우 false 반환
     */
    public static boolean sendPaperUIEmailByDefaultClient(Context context, String subject, String to, String cc, ArrayList<File> attachment) {
        // An empty stored package name returns false without starting anything, which lets the
        // caller take another path such as the chooser.
        String packageName = PrefHelper.getInstance(context).getEmailPackageName();
        if (TextUtils.isEmpty(packageName)) {
            return false;
        } else {
            return sendPaperUIEmail(context, packageName, subject, to, cc, attachment);
        }
    }

    /**
     * Returns false only when the package has no mailto activity; otherwise it starts the activity
     * and returns true. attachment must not be null, because it is iterated directly.
     */
    public static boolean sendPaperUIEmail(Context context, String packageName, String subject, String to, String cc, ArrayList<File> attachment) {
        ResolveInfo resInfo = EmailUtils.getEmailAppFromPackageName(context.getPackageManager(), packageName);

        if (resInfo != null) {
            Intent emailIntent = new Intent();
            emailIntent.setAction(Intent.ACTION_SEND);
            emailIntent.setType("text/html");
            // set receivers
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{to});
            // Cc is added only when non-empty, while To is always set, even if it is null.
            if (!TextUtils.isEmpty(cc))
                emailIntent.putExtra(Intent.EXTRA_CC, new String[]{cc});
            // set subject line
            if (!TextUtils.isEmpty(subject)) {
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
            } else {
                // An empty subject falls back to the app's default mail title.
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, (context.getResources().getString(R.string.ptm_mail_title)));
            }

            emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(buildEmailFooter()));

            // Targets the activity that resolved for mailto VIEW, so the SEND intent goes straight
            // to that app with no chooser.
            emailIntent.setClassName(resInfo.activityInfo.packageName, resInfo.activityInfo.name);
            // add attachments if needed

            ArrayList<Uri> attachmentsUri = new ArrayList<Uri>();
            for (File file : attachment) {
                // Each file must lie under a path configured for this authority, or getUriForFile
                // throws and nothing is sent.
                Uri uri = FileProvider.getUriForFile(context, "kr.dravevel.neonote2022.fileprovider", file);
                attachmentsUri.add(uri);
            }

            // Two or more files switch the action to SEND_MULTIPLE with a URI list, for example 3
            // files give a list of 3. One file sends a single URI, and zero files add no stream.
            if (attachment.size() > 1) {
                emailIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
                emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, attachmentsUri);
            } else if (attachment.size() == 1) {
                emailIntent.putExtra(Intent.EXTRA_STREAM, attachmentsUri.get(0));
            }

            // Needed because context may not be an Activity, and starting an activity from a
            // non-Activity context requires a new task.
            emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);   //activity flag 추가

            context.startActivity(emailIntent);
        } else {
            return false;
        }
        return true;
    }


    /**
     * Files are turned into absolute path strings so they fit in the Bundle; this is the same form
     * startChooserActivity takes. Whichever receiver handles this broadcast action decides how the
     * message is sent.
     */
    public static void popupEmailClientSelectAndSend(Context context, String subject, String to, String cc, ArrayList<File> attachment) {
        Bundle bundle = new Bundle();
        bundle.putString("kr.dravevel.neonote2.email.subject", subject);
        bundle.putString("kr.dravevel.neonote2.email.to", to);
        bundle.putString("kr.dravevel.neonote2.email.cc", cc);
        ArrayList<String> attachmentPathes = new ArrayList<String>();
        for (File file : attachment) {
            attachmentPathes.add(file.getAbsolutePath());
        }
        bundle.putStringArrayList("kr.dravevel.neonote2.email.attachment", attachmentPathes);

        Intent i = new Intent("kr.dravevel.neonote2022.broadcast.action.default_email_app_select");
        i.putExtras(bundle);
        context.sendBroadcast(i);
    }

    /**
     * An unmatched package, or a type with no accounts, yields an empty list, never null.
     */
    public static ArrayList<String> getPackageAccountNames(Context context, String packageName) {
        ArrayList<String> rst = new ArrayList<String>();
        Account[] accounts = null;

        AccountManager am = AccountManager.get(context);

        String accountType = null;
        // 구글 메일 처리
        if (GMAIL_PACKAGENAME.equals(packageName)) {
            accountType = GMAIL_ACCOUNT_TYPE;
        } else {
            // For apps other than Gmail, the first authenticator whose package name matches
            // supplies the account type.
            AuthenticatorDescription[] list = am.getAuthenticatorTypes();
            for (AuthenticatorDescription desc : list) {
                if (desc.packageName.equals(packageName)) {
                    accountType = desc.type;
                    break;
                }
            }
        }

        if (!TextUtils.isEmpty(accountType)) {
            accounts = am.getAccountsByType(accountType);
        }

        if (accounts != null && accounts.length > 0) {
            for (Account account : accounts) {
                rst.add(account.name);
            }
        }

        return rst;
    }

    /**
     * Same flow as sendPaperUIEmail, but with plain text, a fixed recipient and subject from
     * resources, and a body of diagnostic details.
     */
    public static boolean sendSupportEmail(Activity activity, String packageName) {
        if (activity == null) {
            NLog.e("[sendSupportEmail] activity is null.");
            return false;
        }

        ResolveInfo resInfo = EmailUtils.getEmailAppFromPackageName(activity.getPackageManager(), packageName);

        if (resInfo != null) {
            Intent emailIntent = new Intent();
            emailIntent.setAction(Intent.ACTION_SEND);
            emailIntent.setType("text/plain");
            // set receivers
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{activity.getResources().getString(R.string.support_email_to)});
            // set subject line
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getResources().getString(R.string.support_email_title));

            // set body
            emailIntent.putExtra(Intent.EXTRA_TEXT, buildSupportEmailBody(activity));

            emailIntent.setClassName(resInfo.activityInfo.packageName, resInfo.activityInfo.name);

            emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);   //activity flag 추가

            activity.startActivity(emailIntent);
        } else {
            return false;
        }
        return true;
    }

    /**
     * Builds one status line and a numbered pen list, then appends the pen list after the
     * formatted resource text.
     */
    static String buildSupportEmailBody(Activity activity) {
        StringBuilder appStatus = new StringBuilder();
        FirebaseUser userInfo = FirebaseAuth.getInstance().getCurrentUser();
        PackageInfo packageInfo = CommonUtils.getPackageInfo(activity);

        String userId = userInfo == null ? "null" : userInfo.getUid();
        String version = packageInfo == null ? "null" : packageInfo.versionName;

        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        boolean isBluetoothOn = bluetoothAdapter != null && bluetoothAdapter.isEnabled();

        // Below Android M this is true, and it serves as the GPS fallback if the location lookup
        // throws.
        boolean isShowLocationAlways = Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
        // Below M each of these flags is always true, because permissions were granted at install
        // time. On M and later a flag is true only when the permission is currently granted.
        boolean isShowWriteExternalStorage = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) ? false : true;
        boolean isShowRecordAudio = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) ? false : true;
        boolean isShowGetAccounts = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED) ? false : true;
        boolean isShowAppearsOnOrder = Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(activity);

        LocationManager locationManager = null;
        boolean isGpsProviderEnabled = isShowLocationAlways; // 마시멜로 미만에서는 default true.
        try {
            locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
            // If this throws, the earlier default stays: on for devices before M, off on M and
            // later.
            isGpsProviderEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Produces, for example, "Location on / Storage off / Microphone on / Contacts on / Appear
        // on top on / bluetooth off ".
        appStatus.append("Location ").append(isGpsProviderEnabled ? "on / " : "off / ")
                .append("Storage ").append(isShowWriteExternalStorage ? "on / " : "off / ")
                .append("Microphone ").append(isShowRecordAudio ? "on / " : "off / ")
                .append("Contacts ").append(isShowGetAccounts ? "on / " : "off / ")
                .append("Appear on top ").append(isShowAppearsOnOrder ? "on / " : "off / ")
                .append("bluetooth ").append(isBluetoothOn ? "on " : "off ");

        StringBuilder penInfo = new StringBuilder();
        penInfo.append('\n');
        penInfo.append("[Pen Info]");
        penInfo.append('\n');

        try {
            // If loading the pens fails with one of the caught exceptions, the pen section keeps
            // only its header.
            List<Pens> pens = new PensRepository(activity).getPenList();
            if (pens != null && !pens.isEmpty()) {
                for (int i = 0; i < pens.size(); i++) {
                    Pens pen = pens.get(i);
                    // Each line reads like "1) address, bt_id, firmware", with the firmware
                    // version looked up in preferences by pen address.
                    penInfo.append(i + 1).append(") ").append(pen.address).append(", ").append(pen.bt_id).append(", ").append(PrefHelper.getInstance(activity).getPenFWVersion(pen.address));
                    penInfo.append('\n');
                }
            } else {
                penInfo.append("nothing");
                penInfo.append('\n');
            }
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }

        // The resource string receives six arguments in this order: uid, manufacturer, model, OS
        // release, app version and status line.
        String emailBody = activity.getResources().getString(
                R.string.support_email_body, userId, Build.MANUFACTURER, Build.MODEL, Build.VERSION.RELEASE, version, appStatus.toString())
                + penInfo.toString();

        return emailBody;
    }

    public static void startChooserActivity(final Context context, final String subject, final String to, final String cc, final ArrayList<String> attachmentPathes) {
        ArrayList<Uri> attachmentsUri = new ArrayList<Uri>();
        // Paths whose files no longer exist are skipped, so the attachment count can be lower than
        // the number of paths.
        if (attachmentPathes != null) {
            for (String attachmentPath : attachmentPathes) {
                File file = new File(attachmentPath);
                if (file.exists()) {
                    attachmentsUri.add(FileProvider.getUriForFile(context, "kr.dravevel.neonote2022.fileprovider", file));
                }
            }
        }

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        // The chooser wraps a bare SEND intent; the mail apps appear in it through the initial
        // intents added below.
        Intent chooser = Intent.createChooser(shareIntent, "공유");

        List<ResolveInfo> emailPackageList = EmailUtils.getEmailPackageList(context);
        // extra intent 생성 및 수신자 Set
        Intent[] extraIntents = new Intent[emailPackageList.size()];

        int i = 0;
        for (ResolveInfo info : emailPackageList) {
            // Each entry copies the base intent and is pinned to one mail activity by component
            // and package, so picking it opens that app directly.
            Intent _extraIntent = new Intent(shareIntent);
            ComponentName comp = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
            _extraIntent.setComponent(comp);
            _extraIntent.setPackage(info.activityInfo.packageName);

            // set type
            _extraIntent.setType("message/rfc822");
            // set receivers
            if (!TextUtils.isEmpty(to)) {
                _extraIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{to});
            }
            // set subject line
            if (!TextUtils.isEmpty(subject))
                _extraIntent.putExtra(Intent.EXTRA_SUBJECT, subject);

            if (!TextUtils.isEmpty(cc)) {
                _extraIntent.putExtra(Intent.EXTRA_CC, new String[]{cc});
            }
            _extraIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(buildEmailFooter()));

            // Uses the same rule as sendPaperUIEmail, but counts the existing URIs rather than the
            // given paths.
            if (attachmentsUri.size() > 1) {
                _extraIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
                _extraIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, attachmentsUri);
            } else if (attachmentsUri.size() == 1) {
                _extraIntent.putExtra(Intent.EXTRA_STREAM, attachmentsUri.get(0));
            }

            // Lets the chosen mail app read the content URIs in EXTRA_STREAM.
            _extraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            extraIntents[i++] = _extraIntent;
        }

        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents);
        context.startActivity(chooser);
    }
}
