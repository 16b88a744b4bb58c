/*
 * Tests the app-version settings page against the Realtime Database's version list. With the
 * shipped data the page says no update is needed, shows the installed versionName and hides the
 * update button. The test then points FirebaseDatabase at a temporary JSON file with a 9.0.0 entry
 * and clears its cached instance. Reopened, the page shows 9.0.0, and its button opens the store
 * listing.
 */
package kr.dravevel.neonote2022.settings;

import static kr.dravevel.neonote2022.settings.SettingsTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.app.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class SettingAppUpdateFragmentTest {

    /**
     * Each call clicks the version row again and returns the view of the fragment found under that
     * tag.
     */
    private static View open(MainActivity main) throws Exception {
        SettingsTests.more(main).findViewById(R.id.setting_app_version_layout).performClick();
        return waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("SettingAppUpdateFragment").getView());
    }

    @Test
    public void showsTheVersionStateAndOpensTheStoreForANewerOne() throws Exception {
        MainActivity main = SettingsTests.moreTab();
        // versionName as the package manager reports it; the page is expected to format the same
        // value.
        String installed = main.getPackageManager().getPackageInfo(main.getPackageName(), 0).versionName;

        // The shipped data lists no version newer than the installed one.
        View page = open(main);
        waitFor(() -> ((TextView) page.findViewById(R.id.app_need_update_txt)).getText().toString()
                .equals(main.getString(R.string.app_no_need_update)));
        assertEquals(String.format(main.getString(R.string.app_update_version_format), installed),
                ((TextView) page.findViewById(R.id.app_update_latest_version)).getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.update_btn).getVisibility());

        // A newer release in the Realtime Database.
        File data = File.createTempFile("realtime", ".json");
        // One release under appVersion/Android_2022, with versionCode 900 and versionName "9.0.0".
        Files.write(data.toPath(), "{\"appVersion\":{\"Android_2022\":{\"9_0_0\":{\"versionCode\":900,\"versionName\":\"9.0.0\"}}}}"
                .getBytes(StandardCharsets.UTF_8));
        System.setProperty(FirebaseDatabase.DATA_FILE_PROPERTY, data.getPath());
        Field instance = FirebaseDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Without clearing the cached instance, getInstance would keep serving the data loaded
        // before the property changed.
        instance.set(null, null);
        View newer = open(main);
        // The button turns visible only after the new version list has been read and compared.
        waitFor(() -> newer.findViewById(R.id.update_btn).getVisibility() == View.VISIBLE);
        assertEquals(String.format(main.getString(R.string.app_update_version_format), "9.0.0"),
                ((TextView) newer.findViewById(R.id.app_update_latest_version)).getText().toString());
        newer.findViewById(R.id.update_btn).performClick();
        Intent store = shadowOf(main).getNextStartedActivity();
        while (store.getData() == null) store = shadowOf(main).getNextStartedActivity();
        // The store link is the market: URI for this app's own package.
        assertEquals("market://details?id=" + main.getPackageName(), store.getDataString());
    }
}
