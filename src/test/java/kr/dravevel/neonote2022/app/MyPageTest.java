/*
 * Checks My page, reached from the More tab's profile row, starting at MainActivity through
 * AppStartTest.startToMain. openMyPage, which WithdrawalTest also uses, builds the started
 * MyPageActivity and waits until the account name fills the name field. The test checks that an
 * empty name blocks leaving with a dialog. It also checks that a new name is saved to the document
 * and shown on the More tab.
 */
package kr.dravevel.neonote2022.app;

import static kr.dravevel.neonote2022.app.AppStartTest.answerDialog;
import static kr.dravevel.neonote2022.app.AppStartTest.next;
import static kr.dravevel.neonote2022.app.AppStartTest.result;
import static kr.dravevel.neonote2022.app.AppStartTest.startToMain;
import static kr.dravevel.neonote2022.app.AppStartTest.userDocument;
import static kr.dravevel.neonote2022.app.AppStartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import kr.dravevel.neonote2022.R;

/** J03: My page, opened from the More tab's profile. */
@RunWith(RobolectricTestRunner.class)
public class MyPageTest {

    @BeforeClass
    public static void host() {
        AppStartTest.bindRealServices();
    }

    /** My page opened from the More tab, with the account's document loaded into it. */
    static MyPageActivity openMyPage(MainActivity main) throws Exception {
        main.findViewById(R.id.user_layout).performClick();
        Intent toMyPage = next(main, MyPageActivity.class);
        MyPageActivity page = Robolectric.buildActivity(MyPageActivity.class, toMyPage).setup().get();
        EditText name = page.findViewById(R.id.name_edit);
        // The expected name is the system property named by FirebaseAuth.ACCOUNT_NAME_PROPERTY, or
        // "Test User" when it is unset; seeing it in the field means the page has loaded.
        String account = System.getProperty(FirebaseAuth.ACCOUNT_NAME_PROPERTY, "Test User");
        waitFor(() -> name.getText().toString().equals(account));
        return page;
    }

    @Test
    public void nameIsRequiredAndTheSavedNameShowsOnTheMoreTab() throws Exception {
        MainActivity main = startToMain();
        MyPageActivity page = openMyPage(main);
        EditText name = page.findViewById(R.id.name_edit);

        // Clearing the name and pressing back raises a dialog, and answering it leaves the page
        // open.
        page.findViewById(R.id.name_edit_del).performClick();
        page.findViewById(R.id.btn_back).performClick();
        waitFor(() -> answerDialog(page, R.id.text_positive));
        assertFalse(page.isFinishing());

        // With a name set, back finishes the page at once, and the More tab's label updates
        // afterwards.
        name.setText("Jane Roe");
        page.findViewById(R.id.btn_back).performClick();
        assertTrue(page.isFinishing());
        TextView shown = main.findViewById(R.id.user_name);
        waitFor(() -> shown.getText().toString().equals("Jane Roe"));
        // Read back from Firestore, so the check does not depend on what either screen shows.
        DocumentSnapshot saved = result(userDocument().get());
        assertEquals("Jane Roe", saved.getString("name"));
        // the user chose no country: none stays chosen, not the first listed country and city
        assertEquals("", saved.getString("countryCode"));
        assertEquals("", saved.getString("cityCode"));
    }
}
