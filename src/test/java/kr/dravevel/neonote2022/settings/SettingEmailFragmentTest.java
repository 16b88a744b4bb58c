/*
 * Checks that the e-mail settings page saves only a valid recipient address: an invalid one leaves
 * the stored value empty, and a valid recipient and CC are both stored on save.
 */
package kr.dravevel.neonote2022.settings;

import static kr.dravevel.neonote2022.settings.SettingsTests.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.app.MainActivity;
import kr.dravevel.neonote2022.util.PrefHelper;

@RunWith(RobolectricTestRunner.class)
public class SettingEmailFragmentTest {

    @Test
    public void savesValidAddressesOnly() throws Exception {
        MainActivity main = SettingsTests.moreTab();
        SettingsTests.more(main).findViewById(R.id.setting_email_layout).performClick();
        View page = waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("SettingEmailFragment").getView());
        EditText to = page.findViewById(R.id.recipient_edit);
        EditText cc = page.findViewById(R.id.cc_edit);
        PrefHelper pref = PrefHelper.getInstance(main);

        to.setText("not an address");
        page.findViewById(R.id.save_btn).performClick();
        // Relies on no address having been saved yet in this test's preferences.
        assertEquals("", pref.getEmailTo());

        to.setText("me@example.com");
        cc.setText("team@example.com");
        // The second save stores the recipient and the CC together.
        page.findViewById(R.id.save_btn).performClick();
        assertEquals("me@example.com", pref.getEmailTo());
        assertEquals("team@example.com", pref.getEmailCc());
    }
}
