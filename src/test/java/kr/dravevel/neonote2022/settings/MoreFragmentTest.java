/*
 * Checks what the More tab shows for a signed-in user and how it reacts to input. It covers the
 * profile name and account e-mail, a grid of seven entries whose first opens the recording list,
 * and which settings rows are visible. It also checks developer mode after repeated taps on the
 * tab, and a recreate followed by a write to the user's root document. Configuration's developer
 * flags are static, so @After resets them.
 */
package kr.dravevel.neonote2022.settings;

import static kr.dravevel.neonote2022.settings.SettingsTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import kr.dravevel.neonote2022.Configuration;
import kr.dravevel.neonote2022.NeoNoteApplication;
import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.app.MainActivity;
import kr.dravevel.neonote2022.app.RecordingListActivity;

@RunWith(RobolectricTestRunner.class)
public class MoreFragmentTest {

    @After
    public void leaveDeveloperMode() {
        Configuration.DEVELOPER_MODE = false;
        Configuration.developerCounter = 0;
    }

    @Test
    public void showsProfileGridRowsAndTurnsOnDeveloperMode() throws Exception {
        MainActivity main = SettingsTests.moreTab();
        View more = SettingsTests.more(main);
        // The name comes from the user document that moreTab writes and reaches the view
        // asynchronously, so it is polled.
        waitFor(() -> SettingsTests.NAME.equals(((TextView) more.findViewById(R.id.user_name)).getText().toString()));
        assertEquals(System.getProperty("standin.account.email", "user@example.com"),
                ((TextView) more.findViewById(R.id.account_name)).getText().toString());

        RecyclerView grid = more.findViewById(R.id.more_recyclerview);
        assertEquals(7, grid.getAdapter().getItemCount());
        // Robolectric records started activities instead of launching them, so the intent from the
        // first grid cell is read back from the shadow.
        waitFor(() -> grid.findViewHolderForAdapterPosition(0)).itemView.performClick();
        Intent recordings = shadowOf(main).getNextStartedActivity();
        assertEquals(RecordingListActivity.class.getName(), recordings.getComponent().getClassName());
        // These five rows are expected visible for any signed-in user.
        for (int row : new int[]{R.id.setting_email_layout, R.id.setting_sync_layout,
                R.id.setting_app_version_layout, R.id.setting_eula_layout, R.id.setting_privacy_layout}) {
            assertEquals(View.VISIBLE, more.findViewById(row).getVisibility());
        }
        // No registered pen's policy allows transcription or calendars.
        assertEquals(View.GONE, more.findViewById(R.id.setting_transcribe_layout).getVisibility());
        assertEquals(View.GONE, more.findViewById(R.id.setting_external_services_layout).getVisibility());

        // Tapping the More tab more than ten times turns on developer mode: backup and restore show.
        assertEquals(View.GONE, more.findViewById(R.id.data_backup_layout).getVisibility());
        View tab = main.getTabLayout().getTabAt(2).getCustomView();
        // Only ACTION_DOWN events are sent; twelve of them pass the limit of ten.
        for (int i = 0; i < 12; i++) {
            MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0);
            tab.dispatchTouchEvent(down);
            down.recycle();
        }
        assertTrue(Configuration.DEVELOPER_MODE);
        assertEquals(View.VISIBLE, more.findViewById(R.id.dev_option).getVisibility());
        assertEquals(View.VISIBLE, more.findViewById(R.id.data_backup_layout).getVisibility());
        assertEquals(View.VISIBLE, more.findViewById(R.id.data_restore_layout).getVisibility());

        // After a rotation the old More tab no longer hears the user document's next write.
        main.recreate();
        // Idling completes the recreate, so the first MoreFragment is destroyed before the write
        // below.
        shadowOf(Looper.getMainLooper()).idle();
        // The test makes no further assertion: it passes if this write to the root document
        // completes while the main looper runs with the recreated activity.
        Task<Void> synced = NeoNoteApplication.getRootDocument(FirebaseAuth.getInstance().getCurrentUser()).update("syncTime", 1L);
        waitFor(synced::isComplete);
    }
}
