/*
 * Robolectric tests for choosing and using an e-mail app. installMailer registers one extra
 * package with the shadow package manager, and its Compose activity answers mailto: intents. The
 * first test goes from the More tab's e-mail row to the picker dialog and clicks the only listed
 * app. It then checks the saved package, the label on the settings page and the intent that a send
 * through EmailUtils starts. The second test saves no app and checks the chooser's first initial
 * intent. Both tests start from SettingsTests.moreTab.
 */
package kr.dravevel.neonote2022.settings;

import static kr.dravevel.neonote2022.settings.SettingsTests.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.app.MainActivity;
import kr.dravevel.neonote2022.util.EmailUtils;
import kr.dravevel.neonote2022.util.PrefHelper;

/** J36: the e-mail app picker lists the mail apps, saves the one picked, and mails go to it. */
@RunWith(RobolectricTestRunner.class)
public class EmailAppSelectTest {

    @BeforeClass
    public static void realServices() {
        // Set in @BeforeClass so the property is in place before any activity of this class
        // starts; moreTab sets the same property again.
        System.setProperty("robolectric.bindRealServices", "true");
    }

    /** A mail app on the device: it handles mailto: links. */
    private static ComponentName installMailer(MainActivity main) {
        // An installed package alone does not answer intent queries, so one activity and its
        // filter are registered for it below.
        ShadowPackageManager pm = shadowOf(main.getPackageManager());
        PackageInfo mailer = new PackageInfo();
        mailer.packageName = "com.example.mailer";
        mailer.applicationInfo = new ApplicationInfo();
        mailer.applicationInfo.packageName = mailer.packageName;
        // loadLabel falls back to nonLocalizedLabel when there is no label resource, and the
        // picker row is later expected to show exactly this text.
        mailer.applicationInfo.nonLocalizedLabel = "Mailer";
        pm.installPackage(mailer);
        ComponentName compose = new ComponentName(mailer.packageName, "com.example.mailer.Compose");
        pm.addActivityIfNotPresent(compose);
        // The filter takes SENDTO and VIEW on the mailto scheme with CATEGORY_DEFAULT, which
        // implicit intents need in order to match. A query for either action with a mailto: URI
        // therefore resolves to Compose.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SENDTO);
        filter.addAction(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("mailto");
        pm.addIntentFilterForActivity(compose, filter);
        // Callers compare this component with the explicit component of the intents the app
        // starts.
        return compose;
    }

    @Test
    public void pickedMailAppIsSavedShownAndUsed() throws Exception {
        MainActivity main = SettingsTests.moreTab();
        // The mailer is installed after MainActivity exists, so the app sees it only through the
        // query made when the picker opens.
        ComponentName compose = installMailer(main);

        SettingsTests.more(main).findViewById(R.id.setting_email_layout).performClick();
        // findFragmentByTag must return the fragment by the first poll, because waitFor does not
        // catch exceptions and a null here throws out of it instead of being retried.
        View page = waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("SettingEmailFragment").getView());
        page.findViewById(R.id.email_sender_layout).performClick();
        DialogFragment picker = waitFor(() -> (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("EmailAppSelectDialogFragment"));
        // The dialog's views exist only once it has been shown on the main looper, so the list is
        // waited for as well.
        RecyclerView apps = waitFor(() -> picker.getDialog().findViewById(R.id.email_app_list));
        // findViewHolderForAdapterPosition returns null until the list has been laid out with
        // data, so this also waits for the adapter to be filled.
        View row = waitFor(() -> apps.findViewHolderForAdapterPosition(0)).itemView;
        // Exactly one row is expected, because Compose is the only activity registered here for
        // mailto.
        assertEquals(1, apps.getAdapter().getItemCount());
        assertEquals("Mailer", ((TextView) row.findViewById(R.id.email_label)).getText().toString());
        // Clicking the row makes the choice; the assertions below show what the click stores.
        row.performClick();

        // The choice is stored as the package name only, not as the full component.
        assertEquals(compose.getPackageName(), PrefHelper.getInstance(main).getEmailPackageName());
        TextView shown = page.findViewById(R.id.email_app_name);
        // The settings page updates its label after the dialog closes, so the text is polled
        // rather than read once.
        waitFor(() -> "Mailer".equals(shown.getText().toString()));

        // A mail sent with the saved app goes straight to it.
        assertTrue(EmailUtils.sendPaperUIEmailByDefaultClient(main, "Notes", "me@example.com", "", new ArrayList<>()));
        // With an app saved, the mail goes straight to Compose as an explicit intent, not through
        // a chooser. Its action is ACTION_SEND even though the filter was matched with SENDTO and
        // VIEW.
        Intent sent = shadowOf(main).getNextStartedActivity();
        assertEquals(compose, sent.getComponent());
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        // The single recipient string becomes a one-element EXTRA_EMAIL array.
        assertArrayEquals(new String[]{"me@example.com"}, sent.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    @Test
    public void mailAppPickedFromTheChooserGetsRecipientsAndAttachment() throws Exception {
        MainActivity main = SettingsTests.moreTab();
        ComponentName compose = installMailer(main);
        // A one-byte file in the cache directory is enough; only its existence matters, as the
        // attachment.
        File png = new File(main.getCacheDir(), "page.png");
        Files.write(png.toPath(), new byte[]{1});

        // No mail app saved yet: MainActivity hands the mail to a chooser of the mail apps. (Under
        // Robolectric its receiver gets no activity context, so the chooser is started as it does.)
        EmailUtils.startChooserActivity(main, "Notes", "me@example.com", "boss@example.com", new ArrayList<>(Collections.singletonList(png.getAbsolutePath())));
        // What gets started is the chooser itself. The mail intent aimed at Compose travels inside
        // it as EXTRA_INITIAL_INTENTS.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        // Index 0 is the mail intent for the only mail app installed.
        Intent mail = (Intent) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        assertEquals(compose, mail.getComponent());
        assertArrayEquals(new String[]{"me@example.com"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        // The third argument of startChooserActivity ends up as the CC list.
        assertArrayEquals(new String[]{"boss@example.com"}, mail.getStringArrayExtra(Intent.EXTRA_CC));
        // The absolute path passed in is sent as a content: URI, not as a file path.
        assertEquals("content", ((Uri) mail.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
    }
}
