/*
 * Takes one voice memo through recording, listing, renaming and deleting. The recorder service is
 * created, started and destroyed in one chain. waitFor polls the repository until the memo is
 * stored and returns it. The list screen then shows the memo's name, renames it through the
 * RenameDialog fragment, and deletes it after confirmation, which leaves the empty layout visible
 * and removes the file.
 */
package kr.dravevel.neonote2022.search;

import static kr.dravevel.neonote2022.search.SearchTests.tapInDialog;
import static kr.dravevel.neonote2022.settings.SettingsTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.app.RecordingListActivity;
import kr.dravevel.neonote2022.audio.RecorderCtrlService;
import kr.dravevel.neonote2022.repository.VoiceMemoRepository;
import kr.dravevel.neonote2022.room.entity.VoiceMemo;

@RunWith(RobolectricTestRunner.class)
public class RecordingListActivityTest {

    @Test
    public void recordsListsRenamesAndDeletesAVoiceMemo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        VoiceMemoRepository memos = new VoiceMemoRepository(app);

        // The recorder service records until it is stopped, then stores the memo.
        Intent record = new Intent(app, RecorderCtrlService.class).putExtra("pageDBId", -1L).putExtra("notebookId", -1L);
        Robolectric.buildService(RecorderCtrlService.class, record).create().startCommand(0, 1).destroy();
        // waitFor keeps polling while the lambda returns null, so the memo list is returned only
        // once it is non-empty.
        List<VoiceMemo> stored = waitFor(() -> memos.getAllVoiceMemos().isEmpty() ? null : memos.getAllVoiceMemos());
        File file = new File(stored.get(0).path);
        assertTrue(file.exists());

        RecordingListActivity activity = Robolectric.buildActivity(RecordingListActivity.class).setup().get();
        View list = activity.findViewById(R.id.recyclerview);
        // Waits for the first row to be bound before reading its title.
        TextView title = waitFor(() -> list.findViewById(R.id.text_title));
        assertEquals(stored.get(0).name, title.getText().toString());

        // list.findViewById returns the first match, which is the only memo's row.
        list.findViewById(R.id.btn_more).performClick();
        tapInDialog(activity, activity.getString(R.string.bottom_menu_recording_name));
        // The rename field is read from the RenameDialog fragment's view after the menu choice
        // opens it.
        EditText name = waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("RenameDialog").getView()
                .findViewById(R.id.edit_rename_title));
        name.setText("Lecture");
        name.getRootView().findViewById(R.id.change_name).performClick();
        // The new name must reach the row through the list, not only the dialog.
        waitFor(() -> "Lecture".equals(((TextView) list.findViewById(R.id.text_title)).getText().toString()));

        list.findViewById(R.id.btn_more).performClick();
        tapInDialog(activity, activity.getString(R.string.bottom_menu_recording_del));
        // Two taps: the delete entry in the menu, then the confirmation.
        tapInDialog(activity, activity.getString(R.string.ok));
        waitFor(() -> activity.findViewById(R.id.layout_empty).getVisibility() == View.VISIBLE);
        assertTrue(memos.getAllVoiceMemos().isEmpty());
        // Removing the memo from the list also deletes its recorded file.
        assertFalse(file.exists());
    }
}
