/*
 * Walks withdrawal from My page to a signed-out restart, reaching the page through
 * MyPageTest.openMyPage. The consent checkbox gates the confirm button. Confirming leads to one
 * dialog, the removal of the user and a second dialog, and then the screen finishes with
 * RESULT_OK. Given that result, My page starts SplashActivity and finishes.
 */
package kr.dravevel.neonote2022.app;

import static kr.dravevel.neonote2022.app.AppStartTest.answerDialog;
import static kr.dravevel.neonote2022.app.AppStartTest.next;
import static kr.dravevel.neonote2022.app.AppStartTest.startToMain;
import static kr.dravevel.neonote2022.app.AppStartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import kr.dravevel.neonote2022.R;

/** J04: withdrawal, from My page. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawalTest {

    @BeforeClass
    public static void host() {
        AppStartTest.bindRealServices();
    }

    @Test
    public void withdrawalDeletesTheAccountAndRestartsSignedOut() throws Exception {
        MainActivity main = startToMain();
        MyPageActivity page = MyPageTest.openMyPage(main);
        page.findViewById(R.id.btn_withdrawal).performClick();
        Intent toWithdrawal = next(page, WithdrawalActivity.class);
        WithdrawalActivity withdrawal = Robolectric.buildActivity(WithdrawalActivity.class, toWithdrawal).setup().get();

        Button ok = withdrawal.findViewById(R.id.withdrawal_ok_btn);
        assertFalse(ok.isEnabled());
        withdrawal.findViewById(R.id.withdrawal_check_checkbox).performClick();
        assertTrue(ok.isEnabled());
        ok.performClick();
        // The first dialog is answered, then the test waits for the user to be gone, then the
        // second dialog must be answered before the screen finishes.
        waitFor(() -> answerDialog(withdrawal, R.id.text_positive));
        waitFor(() -> FirebaseAuth.getInstance().getCurrentUser() == null);
        waitFor(() -> answerDialog(withdrawal, R.id.text_positive));
        waitFor(withdrawal::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(withdrawal).getResultCode());

        // The activities were built separately, so the withdrawal result is handed to My page
        // directly.
        shadowOf(page).receiveResult(toWithdrawal, Activity.RESULT_OK, null);
        Intent restart = next(page, SplashActivity.class);
        // The finished page and the null current user together show that the app restarts signed
        // out.
        assertTrue(page.isFinishing());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }
}
