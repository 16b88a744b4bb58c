package kr.dravevel.neonote2022.settings;

import static kr.dravevel.neonote2022.settings.SettingsTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import androidx.fragment.app.DialogFragment;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.app.MainActivity;
import kr.dravevel.neonote2022.app.WebViewActivity;
import kr.dravevel.neonote2022.service.MyFirebaseMessagingService;

@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    @Test
    public void opensTermsInTheWebViewAndShowsAPushPopUp() throws Exception {
        MainActivity main = SettingsTests.moreTab();
        SettingsTests.more(main).findViewById(R.id.setting_eula_layout).performClick();
        WebViewActivity terms = Robolectric.buildActivity(WebViewActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals(main.getString(R.string.login_tos_url, 0), shadowOf((WebView) terms.findViewById(R.id.webview)).getLastLoadedUrl());

        // A notice push reaches the open screen as a pop-up; its image opens the page in the app.
        RemoteMessage push = new RemoteMessage.Builder("push@example.com").addData("PushType", "0")
                .addData("PushTitle", "News").addData("WebUrl", "https://news.example/today")
                .addData("PopupImageUrl", "https://news.example/today.png").addData("IsBrowser", "false").build();
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(push);
        DialogFragment popUp = waitFor(() -> (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("PopUpDialog"));
        popUp.getDialog().findViewById(R.id.image_link).performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://news.example/today", page.getStringExtra("intent.webview_url"));
    }
}
