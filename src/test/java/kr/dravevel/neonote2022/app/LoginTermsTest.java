/*
 * Drives sign-in and terms re-agreement end to end, using AppStartTest's helpers to launch the
 * splash, follow each started intent, wait on async work and read the account's Firestore
 * document. An account with a name but no agreement signs in with Apple. Its result goes back to
 * the splash, which opens the terms screen, and agreeing there lets the splash move on to
 * MainActivity.
 */
package kr.dravevel.neonote2022.app;

import static kr.dravevel.neonote2022.app.AppStartTest.answerDialog;
import static kr.dravevel.neonote2022.app.AppStartTest.launch;
import static kr.dravevel.neonote2022.app.AppStartTest.next;
import static kr.dravevel.neonote2022.app.AppStartTest.result;
import static kr.dravevel.neonote2022.app.AppStartTest.userDocument;
import static kr.dravevel.neonote2022.app.AppStartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kr.dravevel.neonote2022.R;

/** J02: the terms gate of the sign-in buttons, and the terms re-agreement of a returning account. */
@RunWith(RobolectricTestRunner.class)
public class LoginTermsTest {

    @BeforeClass
    public static void host() {
        AppStartTest.bindRealServices();
    }

    /**
     * Drains the main looper after the click, so work the click posted has run before the next
     * assertion.
     */
    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void signInWaitsForBothTermsAndAReturningAccountAgreesToNewTerms() throws Exception {
        // An account whose document has no agreement yet: the terms in force are newer.
        Map<String, Object> returning = new HashMap<>();
        returning.put("name", "Returning User");
        result(userDocument().set(returning));

        SplashActivity splash = launch();
        Intent toLogin = next(splash, LoginActivity.class);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        View google = login.findViewById(R.id.google_login);
        View apple = login.findViewById(R.id.apple_login);
        // The buttons need both the terms box and the privacy box ticked, and unticking either one
        // disables them again.
        assertFalse(google.isEnabled() || apple.isEnabled());
        tap(login, R.id.tos_chk);
        assertFalse(google.isEnabled() || apple.isEnabled());
        tap(login, R.id.privacy_chk);
        assertTrue(google.isEnabled() && apple.isEnabled());
        tap(login, R.id.tos_chk);
        assertFalse(google.isEnabled() || apple.isEnabled());
        // Tapping the terms text ticks its box too; privacy is still ticked, so Apple sign-in is
        // enabled again.
        tap(login, R.id.tos_text);
        assertTrue(apple.isEnabled());

        tap(login, R.id.apple_login);
        waitFor(login::isFinishing);
        // The default of true makes the check fail when the extra is absent, so the account must
        // be marked as not new.
        assertFalse(shadowOf(login).getResultIntent().getBooleanExtra("intent.is_new_user", true));
        // The two activities were built separately, so the login result is passed to the splash by
        // hand.
        shadowOf(splash).receiveResult(toLogin, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());

        Intent toTerms = next(splash, AgreementTermAndPolicyActivity.class);
        AgreementTermAndPolicyActivity terms = Robolectric.buildActivity(AgreementTermAndPolicyActivity.class, toTerms).setup().get();
        tap(terms, R.id.agree_all_layout);
        tap(terms, R.id.btn_conform_layout);
        waitFor(() -> answerDialog(terms, R.id.text_positive));
        assertTrue(terms.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(terms).getResultCode());
        // The agreement is stored as a list of maps in the user document, and the name seeded
        // earlier is still there.
        List<?> agreed = (List<?>) result(userDocument().get()).get("agreeTerm");
        assertEquals("1.0", ((Map<?, ?>) agreed.get(0)).get("version"));
        assertEquals("Returning User", result(userDocument().get()).getString("name"));

        shadowOf(splash).receiveResult(toTerms, Activity.RESULT_OK, null);
        next(splash, MainActivity.class);
    }
}
