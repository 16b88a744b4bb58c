/*
 * Tests the theme settings screen: it lists "Basic" first, and turning on dark mode stores the
 * setting once the dialog is confirmed. The app then restarts through its launcher activity, which
 * is checked to start with Theme_Dark.
 */
package kr.dravevel.neonote2022.settings;

import static kr.dravevel.neonote2022.settings.SettingsTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.app.MainActivity;
import kr.dravevel.neonote2022.app.SplashActivity;
import kr.dravevel.neonote2022.util.PrefHelper;

@RunWith(RobolectricTestRunner.class)
public class SettingThemeFragmentTest {

    @Test
    public void listsThemesAndDarkModeRestartsDark() throws Exception {
        MainActivity main = SettingsTests.moreTab();
        RecyclerView grid = SettingsTests.more(main).findViewById(R.id.more_recyclerview);
        // The third cell of the More grid opens the theme screen.
        waitFor(() -> grid.findViewHolderForAdapterPosition(2)).itemView.performClick();
        View page = waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("SettingThemeFragment").getView());

        // The themes of the Realtime Database.
        RecyclerView themes = page.findViewById(R.id.theme_list);
        View row = waitFor(() -> themes.findViewHolderForAdapterPosition(0)).itemView;
        assertEquals("Basic", ((TextView) row.findViewById(R.id.theme_name)).getText().toString());

        ((CompoundButton) page.findViewById(R.id.setting_theme_dark_switch)).setChecked(true);
        // Checking the switch raises a confirm dialog, and the restart follows only after the
        // positive button is pressed.
        DialogFragment confirm = waitFor(() -> (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("CommonDialog"));
        confirm.getDialog().findViewById(R.id.text_positive).performClick();
        Intent restart = waitFor(() -> {
            // Drains every recorded activity start and returns the first one with
            // CATEGORY_LAUNCHER; other starts are skipped. null makes waitFor poll again.
            for (Intent i; (i = shadowOf(main).getNextStartedActivity()) != null; ) {
                if (i.hasCategory(Intent.CATEGORY_LAUNCHER)) return i;
            }
            return null;
        });
        assertTrue(PrefHelper.getInstance(main).getThemeDarkMode());

        // The launcher intent resolves to SplashActivity through the manifest.
        assertEquals(SplashActivity.class.getName(), main.getPackageManager().resolveActivity(restart, 0).activityInfo.name);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, restart).create().get();
        // Creating SplashActivity from the restart intent sets its theme during create, which the
        // shadow then reports.
        assertEquals(R.style.Theme_Dark, (int) shadowOf(splash).callGetThemeResId());
    }
}
