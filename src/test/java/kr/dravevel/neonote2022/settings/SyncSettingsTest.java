/*
 * Checks that the sync settings view model schedules no background sync work when auto sync is
 * switched off and the interval is changed afterwards. It sets up WorkManager, a signed-in user
 * and the view model, then reads WorkManager's queue by the sync worker's tag.
 */
package kr.dravevel.neonote2022.settings;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import kr.dravevel.neonote2022.model.UserModel;
import kr.dravevel.neonote2022.viewmodel.SettingSyncViewModel;
import kr.dravevel.neonote2022.worker.SyncWorker;

/** The sync settings screen: auto sync switched off stays off when the interval changes. */
@RunWith(RobolectricTestRunner.class)
public class SyncSettingsTest {

    @Test
    public void changingTheIntervalWithAutoSyncOffSchedulesNoSync() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // WorkManager must be initialized for the test application before the view model or the
        // assertion reaches it; a default Configuration is enough.
        WorkManager.initialize(app, new Configuration.Builder().build());
        UserModel user = new UserModel();
        // The user id comes from a Firebase sign-in with a Google credential, so the view model
        // acts for a signed-in user.
        user.setUid(FirebaseAuth.getInstance()
                .signInWithCredential(GoogleAuthProvider.getCredential(null, null)).getResult().getUser().getUid());
        SettingSyncViewModel viewModel = new SettingSyncViewModel(app);
        viewModel.userModel = user;

        // The order matters: auto sync is turned off first, so the later interval change is the
        // case under test.
        viewModel.setSyncAuto(false);
        viewModel.setSyncAutoTime(30);

        // get() blocks on the future of work infos, and an empty list means nothing tagged
        // SyncWorker.TAG was enqueued.
        assertTrue(WorkManager.getInstance(app).getWorkInfosByTag(SyncWorker.TAG).get().isEmpty());
    }
}
