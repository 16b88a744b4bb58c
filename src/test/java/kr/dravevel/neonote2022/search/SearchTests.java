package kr.dravevel.neonote2022.search;

import static kr.dravevel.neonote2022.settings.SettingsTests.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.app.SearchActivity;
import kr.dravevel.neonote2022.policy.PolicyChecker;
import kr.dravevel.neonote2022.repository.NoteBooksRepository;
import kr.dravevel.neonote2022.repository.PageRepository;
import kr.dravevel.neonote2022.repository.PensRepository;
import kr.dravevel.neonote2022.room.NeoNoteRoomDatabase;
import kr.dravevel.neonote2022.room.entity.NoteBooks;
import kr.dravevel.neonote2022.room.entity.Pages;
import kr.dravevel.neonote2022.room.entity.Pens;
import kr.dravevel.neonote2022.services.ServiceTests;

/** What the search, tag and recording tests share: pages through the app's repositories, tapping in dialogs. */
public final class SearchTests {
    private SearchTests() {
    }

    /** A digital page named {@code alias} in a new notebook; returns the page id. */
    static long page(Context context, String alias) throws Exception {
        NoteBooks book = new NoteBooks();
        book.name = "Book " + alias;
        long bookId = new NoteBooksRepository(context).insert(book);
        Pages page = new PageRepository(context).addDigitalPage(bookId);
        page.alias = alias;
        new PageRepository(context).update(page);
        return page.id;
    }

    /** Each case starts as a first start does: the database and the policy made anew. */
    static void forgetSingletons() throws Exception {
        ServiceTests.setStatic(NeoNoteRoomDatabase.class, "instance", null);
        ServiceTests.setStatic(PolicyChecker.class, "instance", null);
    }

    /** Turns on searching page contents: a policy with background text for a registered pen. */
    static void contentsPolicy(Context context) throws Exception {
        Pens pen = new Pens();
        pen.address = "00:11:22:33:44:66";
        pen.model_name = "PEN-Y";
        new PensRepository(context).addPen(pen);
        PolicyChecker.getInstance(context).initPolicy("[{\"BT_ID\":\"PEN-Y\",\"backgroundText\":true}]");
        waitFor(() -> PolicyChecker.getInstance(context).getPolicy().getBackgroundText());
    }

    /** Types {@code keyword} into the search box and searches, as the keyboard's search key does. */
    static void search(SearchActivity activity, String keyword) {
        EditText edit = activity.findViewById(R.id.search_edit);
        edit.setText(keyword);
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** Taps the view showing {@code text} in the dialog or sheet shown last, as the user does. */
    public static void tapInDialog(FragmentActivity activity, String text) throws Exception {
        View row = waitFor(() -> {
            DialogFragment shown = null;
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof DialogFragment && f.getView() != null) shown = (DialogFragment) f;
            }
            return shown == null ? null : find(shown.getView(), text);
        });
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
