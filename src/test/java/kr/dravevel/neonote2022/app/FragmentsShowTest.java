/*
 * Opens fragments and dialogs in the screens that host them, then checks that each one is showing
 * and that its views can be found. The settings test walks the main screen step by step, so each
 * click depends on the fragment opened by the step before it. The helpers split the work. shown
 * and dialog find what was opened. content takes a dialog's layout. assertBound checks every view
 * field of a data binding, and assertHasViews checks a list of ids.
 */
package kr.dravevel.neonote2022.app;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.ctrl.ShareAsyncTaskFactory;
import kr.dravevel.neonote2022.dialog.ExProgressBarDialog;
import kr.dravevel.neonote2022.dialog.ExProgressDialog;
import kr.dravevel.neonote2022.dialog.GoogleLoadingDialog;
import kr.dravevel.neonote2022.dialog.PenToolDialogFragment;
import kr.dravevel.neonote2022.dialog.SyncProgressBarDialog;
import kr.dravevel.neonote2022.fragment.MoreFragment;
import kr.dravevel.neonote2022.fragment.PageTranscribeFragment;
import kr.dravevel.neonote2022.fragment.SearchTagPagesFragment;
import kr.dravevel.neonote2022.fragment.SettingAutoOffFragment;
import kr.dravevel.neonote2022.fragment.SettingExternalServiceFragment;
import kr.dravevel.neonote2022.fragment.SettingPenDetailFragment;
import kr.dravevel.neonote2022.fragment.SettingPenFragment;
import kr.dravevel.neonote2022.fragment.SettingPenImageFragment;
import kr.dravevel.neonote2022.fragment.SettingSyncFragment;
import kr.dravevel.neonote2022.fragment.devMode.SettingDevModeAppsInAppFragment;
import kr.dravevel.neonote2022.fragment.devMode.SettingDevModeFragment;
import kr.dravevel.neonote2022.page.PageFixture;
import kr.dravevel.neonote2022.repository.PensRepository;
import kr.dravevel.neonote2022.room.entity.Pens;
import kr.dravevel.neonote2022.settings.SettingsTests;
import kr.dravevel.neonote2022.util.Constants;
import kr.dravevel.neonote2022.viewmodel.MoreViewModel;

/** Fragments and dialogs no other test reaches show inside their host screen with every view their code finds. */
@RunWith(RobolectricTestRunner.class)
public class FragmentsShowTest {

    @BeforeClass
    public static void host() {
        // Set once before any test in the class runs, so that services the app binds run for real
        // instead of as Robolectric stubs.
        System.setProperty("robolectric.bindRealServices", "true");
    }

    /** Every view (and included layout) the data binding of this root hands to the code is there. */
    private static void assertBound(View root) throws IllegalAccessException {
        // DataBindingUtil.getBinding returns null for a root that was not inflated through data
        // binding, so a plain layout fails here.
        ViewDataBinding binding = DataBindingUtil.getBinding(root);
        assertNotNull(binding);
        // getFields covers only public fields. A generated binding exposes each view with an id as
        // a public field, and each included layout as a ViewDataBinding field. A view that a
        // layout leaves out in some configuration would therefore fail here.
        for (Field f : binding.getClass().getFields()) {
            if (View.class.isAssignableFrom(f.getType()) || ViewDataBinding.class.isAssignableFrom(f.getType()))
                assertNotNull(binding.getClass().getSimpleName() + "." + f.getName(), f.get(binding));
        }
    }

    private static void assertHasViews(View root, int... ids) {
        // getResourceName puts the id's name into the failure message, so the message says which
        // view is missing.
        for (int id : ids) assertNotNull(root.getResources().getResourceName(id), root.findViewById(id));
    }

    /** The fragment of that class is resumed and shown in the host, its views bound; returns its view. */
    private static View shown(FragmentActivity host, Class<? extends Fragment> type) throws Exception {
        // Idling the main looper commits the transactions and posts left by the previous click;
        // otherwise the new fragment may not be in the manager yet.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                // isShown is true only when the view and all of its ancestors are visible and
                // attached to the window.
                assertTrue(type.getSimpleName(), f.isResumed() && f.getView().isShown());
                assertBound(f.getView());
                return f.getView();
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    private static <T extends Dialog> T dialog(Class<T> type) {
        // Returns the first shown dialog of that class, or fails when none was shown.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (type.isInstance(d)) return type.cast(d);
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    private static View content(Dialog dialog) {
        // A dialog's own layout is the first child of the android.R.id.content frame, where
        // setContentView puts it.
        return ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void settingsAndScreensOfTheMainScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A stored pen gives the pen settings' not-connected list a row that can be opened further
        // down.
        new PensRepository(app).addPen(new Pens("9C:7B:D2:00:00:01", "NWP-F130"));
        MainActivity main = SettingsTests.moreTab();
        FragmentManager fm = main.getSupportFragmentManager();
        View more = SettingsTests.more(main);

        // sync progress, shown while the More tab's sync runs
        MoreFragment moreFragment = null;
        // The view model is scoped to the More fragment itself, so it is the same one whose
        // observer opens the sync dialog.
        for (Fragment f : fm.getFragments()) if (f instanceof MoreFragment) moreFragment = (MoreFragment) f;
        MoreViewModel vm = ViewModelProviders.of(moreFragment).get(MoreViewModel.class);
        // LiveData.setValue calls active observers at once on the main thread, so the dialog can
        // be looked up on the next line without idling.
        vm.isSynchronizing().setValue(true);
        SyncProgressBarDialog sync = dialog(SyncProgressBarDialog.class);
        assertTrue(sync.isShowing());
        assertBound(content(sync));
        vm.isSynchronizing().setValue(false);

        // More tab rows: sync settings; pen settings -> the pen -> its image (with the progress spinner)
        more.findViewById(R.id.setting_sync_layout).performClick();
        shown(main, SettingSyncFragment.class);
        more.findViewById(R.id.setting_pen_btn).performClick();
        RecyclerView pens = shown(main, SettingPenFragment.class).findViewById(R.id.setting_pen_not_connect_list);
        // The row can appear only after the list has loaded, so it is looked up through waitFor
        // and clicked once found.
        SettingsTests.<View>waitFor(() -> pens.findViewById(R.id.item_pen_laytout)).performClick();
        shown(main, SettingPenDetailFragment.class).findViewById(R.id.pen_image_edit_icon).performClick();
        shown(main, SettingPenImageFragment.class);
        // Opening the pen image screen also shows this spinner dialog, which is checked while that
        // screen is up.
        ExProgressDialog spinner = dialog(ExProgressDialog.class);
        assertBound(content(spinner));
        assertHasViews(content(spinner), R.id.dial_prgress_msg);
        SettingAutoOffFragment.show(fm);   // the pen's auto power-off list, on the same pen
        shown(main, SettingAutoOffFragment.class);

        // the calendar row is hidden by the pen policy; its fragment opens as the row does
        SettingExternalServiceFragment.show(fm);
        shown(main, SettingExternalServiceFragment.class);

        SettingDevModeFragment.show(fm);
        shown(main, SettingDevModeFragment.class).findViewById(R.id.setting_apps_in_app_layout).performClick();
        shown(main, SettingDevModeAppsInAppFragment.class);

        SearchTagPagesFragment.show(fm, 1, "Work");
        assertHasViews(shown(main, SearchTagPagesFragment.class), R.id.btn_close, R.id.btn_share, R.id.btn_copy, R.id.btn_move, R.id.btn_del);

        // it closes itself once its worker finds no page, and the worker's close can run within the
        // same round of transactions, so it is looked at as it resumes
        boolean[] resumedAndShown = {false};
        View[] transcribe = {null};
        // With recursive set to false, the callback hears only fragments added directly to fm, not
        // child fragments.
        fm.registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentResumed(FragmentManager m, Fragment f) {
                if (!(f instanceof PageTranscribeFragment)) return;
                resumedAndShown[0] = f.isResumed() && f.getView().isShown();
                transcribe[0] = f.getView();
            }
        }, false);
        PageTranscribeFragment.show(fm, 0, 0);
        // Running the show transaction now makes the resume callback fire before the fragment's
        // own close can remove it.
        fm.executePendingTransactions();
        assertTrue(resumedAndShown[0]);
        assertBound(transcribe[0]);
    }

    @Test
    public void dialogsOfOtherScreens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();

        // pen tool of the edit screen
        EditPageActivity.start(app, new PageFixture(app, true).page.id, true);
        // EditPageActivity.start only records the intent; the activity is then built from the
        // intent it recorded.
        EditPageActivity edit = Robolectric.buildActivity(EditPageActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        PenToolDialogFragment.startDialogFragment(edit.getSupportFragmentManager(), 1, null);
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog is added under its class's simple name, which is the tag used to find it
        // here.
        DialogFragment tool = (DialogFragment) edit.getSupportFragmentManager().findFragmentByTag(PenToolDialogFragment.class.getSimpleName());
        assertTrue(tool.getDialog().isShowing());
        assertBound(tool.getView());

        // progress bar of a recording shared as video, as the recordings' menu starts it
        RecordingListActivity recordings = Robolectric.buildActivity(RecordingListActivity.class).setup().get();
        // The dialog is looked up right after the call, so the progress bar is checked as the
        // share task starts.
        ShareAsyncTaskFactory.executeRecordShareAsyncTask(recordings, Constants.Share.TYPE.SHARE_RECORD_MP4.getValue(), new long[0], -1);
        ExProgressBarDialog bar = dialog(ExProgressBarDialog.class);
        assertTrue(bar.isShowing());
        assertHasViews(content(bar), R.id.ex_progress_bar, R.id.ex_progress_text, R.id.ex_dialog_progress_message);

        // Google Drive's loading dialog, with the result lists its OK button and fail lists use
        Robolectric.buildActivity(LinkToGDActivity.class).setup();
        // Creating LinkToGDActivity already shows its loading dialog, so no further idling is
        // needed to find it.
        GoogleLoadingDialog loading = dialog(GoogleLoadingDialog.class);
        assertHasViews(content(loading), R.id.gd_loading_text, R.id.gd_loading_progress, R.id.gd_loading_prgressbar,
                R.id.gd_loading_spinner, R.id.gd_cancel, R.id.gd_ok, R.id.filenotfound_title, R.id.filenotfound_text,
                R.id.fail_title, R.id.fail_text, R.id.fail_notfound_scroll, R.id.fail_scroll);
    }
}
