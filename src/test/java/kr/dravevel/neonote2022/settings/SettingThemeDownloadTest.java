/*
 * Tests downloading and selecting themes from the More tab's theme screen. themeRow opens that
 * screen from the third grid cell and returns a laid-out row, and confirm presses the positive
 * button of the CommonDialog that each action raises. One test downloads "Ocean", checks its
 * unpacked images and preferences, and then selects "Basic". The other blocks unpacking and checks
 * that the download ends unmarked. ServiceTests.startStandIn starts the server the zip comes from,
 * and @After stops it.
 */
package kr.dravevel.neonote2022.settings;

import static kr.dravevel.neonote2022.settings.SettingsTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.app.MainActivity;
import kr.dravevel.neonote2022.databinding.ItemSettingThemeBinding;
import kr.dravevel.neonote2022.model.ThemeItemModel;
import kr.dravevel.neonote2022.services.ServiceTests;
import kr.dravevel.neonote2022.util.PrefHelper;
import kr.dravevel.neonote2022.util.ThemeLoader;
import standin.server.WebStandIn;

/** J37: a theme of the Realtime Database is downloaded from the web stand-in, unpacked and used; another is selected. */
@RunWith(RobolectricTestRunner.class)
public class SettingThemeDownloadTest {

    @BeforeClass
    public static void realServices() {
        System.setProperty("robolectric.bindRealServices", "true");
    }

    @After
    public void stopWebStandIn() {
        WebStandIn.stop();
    }

    private static View themeRow(MainActivity main, int position) throws Exception {
        FragmentManager fm = main.getSupportFragmentManager();
        // A successful download closes the theme screen, so this waits until any earlier one is
        // gone before opening a fresh one.
        waitFor(() -> fm.findFragmentByTag("SettingThemeFragment") == null);
        RecyclerView grid = SettingsTests.more(main).findViewById(R.id.more_recyclerview);
        // The third cell of the More grid opens the theme screen.
        waitFor(() -> grid.findViewHolderForAdapterPosition(2)).itemView.performClick();
        RecyclerView themes = waitFor(() -> fm.findFragmentByTag("SettingThemeFragment").getView()).findViewById(R.id.theme_list);
        return waitFor(() -> themes.findViewHolderForAdapterPosition(position)).itemView;
    }

    private static void confirm(MainActivity main) throws Exception {
        DialogFragment dialog = waitFor(() -> (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("CommonDialog"));
        // The button is found through getDialog(), so this needs the dialog to have been created
        // by the time the fragment appears.
        dialog.getDialog().findViewById(R.id.text_positive).performClick();
    }

    @Test
    public void downloadsOceanThenSelectsBasic() throws Exception {
        ServiceTests.startStandIn();
        MainActivity main = SettingsTests.moreTab();
        PrefHelper pref = PrefHelper.getInstance(main);
        ThemeLoader loader = ThemeLoader.getInstance(main);

        // Download "Ocean": its zip is unpacked under the theme root, stored, made current, and the screen closes.
        themeRow(main, 1).findViewById(R.id.download_image).performClick();
        confirm(main);
        // A finished download makes theme 1 current and closes the screen, so both are waited for
        // together.
        waitFor(() -> pref.getThemeCurrentId() == 1 && main.getSupportFragmentManager().findFragmentByTag("SettingThemeFragment") == null);
        assertEquals("Ocean", pref.getThemeModel(1).getName());
        ThemeItemModel current = loader.getCurrentTheme();
        assertEquals("Ocean", current.getName());
        // The image is stored as a URI string, and its path is the file on disk.
        File main1 = new File(Uri.parse(current.getMainImage()).getPath());
        // Unpacked images are expected under <theme root>/1/xhdpi, where 1 is the theme's id.
        assertEquals(new File(loader.getThemeRootPath(), "1/xhdpi/main.png"), main1);
        assertTrue(main1.length() > 0);
        assertTrue(new File(Uri.parse(current.getSplashImage()).getPath()).isFile());

        // Select "Basic" again: preferences and the loader switch back to it.
        themeRow(main, 0).findViewById(R.id.selected_image).performClick();
        confirm(main);
        waitFor(() -> pref.getThemeCurrentId() == 0);
        assertEquals("Basic", loader.getCurrentTheme().getName());
        // Basic's images resolve to the theme/0 folder.
        assertTrue(loader.getCurrentTheme().getMainImage().endsWith("/theme/0/xhdpi/main.png"));
    }

    @Test
    public void aThemeThatCannotBeUnpackedStopsDownloading() throws Exception {
        ServiceTests.startStandIn();
        MainActivity main = SettingsTests.moreTab();
        // The same root the loader unpacks into.
        File root = new File(ThemeLoader.getInstance(main).getThemeRootPath());
        // "Ocean" cannot be unpacked: a file stands where its folder would go
        root.mkdirs();
        // createNewFile returns true only if nothing was there, so this also checks that no
        // earlier test left folder 1 in place.
        assertTrue(new File(root, "1").createNewFile());
        try {
            View row = themeRow(main, 1);
            // The row's bound model is kept so its flags can be read after the download.
            ThemeItemModel ocean = DataBindingUtil.<ItemSettingThemeBinding>getBinding(row).getThemeItemModel();
            row.findViewById(R.id.download_image).performClick();
            confirm(main);
            // The zip arrives, but unpacking cannot make folder 1, so the wait is for the download
            // to end rather than for success.
            waitFor(() -> new File(root, "1.zip").isFile() && !ocean.isDownloading());
            assertFalse(ocean.isDownloaded());
        } finally {
            new File(root, "1").delete();   // the theme loader keeps this root for the next test
        }
    }
}
