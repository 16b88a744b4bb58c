/*
 * Drives the app's screens through their web-page flows: the terms page opened from the More tab,
 * a notice push shown as a pop-up whose image opens an in-app web view, the promotion banner
 * resized through its JavaScript bridge, and a background statistics count. A second test checks
 * that the pop-up still works after its activity is recreated. Both tests create the messaging
 * service directly and hand it a RemoteMessage. They then poll with SettingsTests.waitFor until
 * the fragment or value they expect appears.
 */
package kr.dravevel.neonote2022.settings;

import static kr.dravevel.neonote2022.settings.SettingsTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import androidx.fragment.app.DialogFragment;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import java.util.Collections;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.app.MainActivity;
import kr.dravevel.neonote2022.app.SettingActivity;
import kr.dravevel.neonote2022.app.WebViewActivity;
import kr.dravevel.neonote2022.fragment.MoreFragment;
import kr.dravevel.neonote2022.repository.NoteBooksRepository;
import kr.dravevel.neonote2022.repository.PageRepository;
import kr.dravevel.neonote2022.repository.StatisticsRepository;
import kr.dravevel.neonote2022.repository.StrokeRepository;
import kr.dravevel.neonote2022.room.entity.Strokes;
import kr.dravevel.neonote2022.service.MyFirebaseMessagingService;

@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    @Test
    public void opensTermsShowsAPushPopUpSizesTheBannerAndCountsStatistics() throws Exception {
        // A page with a stroke, in the app's own process (where WorkManager runs work).
        Application app = RuntimeEnvironment.getApplication();
        // The process name is set on the shadow before any screen or worker starts, so the process
        // check the comment above refers to is met from the beginning.
        ShadowApplication.setProcessName(app.getApplicationInfo().processName);
        Strokes stroke = new Strokes();
        // The page is created inside a new digital notebook, and its id is what ties the inserted
        // stroke to it.
        stroke.page_id = new PageRepository(app).addDigitalPage(new NoteBooksRepository(app).addNewDigitalNote().id).id;
        new StrokeRepository(app).insert(Collections.singletonList(stroke));
        MainActivity main = SettingsTests.moreTab();
        SettingsTests.more(main).findViewById(R.id.setting_eula_layout).performClick();
        // The terms screen is built from the intent the click started, so it receives exactly the
        // extras the More tab put in.
        WebViewActivity terms = Robolectric.buildActivity(WebViewActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The expected URL is the login_tos_url string formatted with 0 as its argument.
        assertEquals(main.getString(R.string.login_tos_url, 0), shadowOf((WebView) terms.findViewById(R.id.webview)).getLastLoadedUrl());

        // A notice push reaches the open screen as a pop-up; its image opens the page in the app.
        RemoteMessage push = new RemoteMessage.Builder("push@example.com").addData("PushType", "0")
                .addData("PushTitle", "News").addData("WebUrl", "https://news.example/today")
                .addData("PopupImageUrl", "https://news.example/today.png").addData("IsBrowser", "false").build();
        // onMessageReceived is called directly on a created service rather than through Firebase
        // delivery.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(push);
        // The pop-up appears asynchronously, so the test waits for a fragment tagged PopUpDialog
        // on the main activity.
        DialogFragment popUp = waitFor(() -> (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("PopUpDialog"));
        popUp.getDialog().findViewById(R.id.image_link).performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        // IsBrowser is "false", so the link is expected to open WebViewActivity with WebUrl in the
        // intent.webview_url extra, not an outside browser.
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://news.example/today", page.getStringExtra("intent.webview_url"));

        // The promotion banner's page reports its height (CSS pixels) through its HTMLOUT bridge.
        WebView banner = SettingsTests.more(main).findViewById(R.id.promotionWebView);
        ((MoreFragment) shadowOf(banner).getJavascriptInterface("HTMLOUT")).resize(50f);
        // The pixel height is the reported CSS height times the display density, truncated by the
        // int cast: at density 1 that is 50 px, at density 2 it is 100 px.
        waitFor(() -> banner.getLayoutParams().height == (int) (50f * main.getResources().getDisplayMetrics().density));

        // The statistics worker the main screen starts has counted the stroke for apps-in-app.
        waitFor(() -> new StatisticsRepository(app).totalStatistics().getStrokeCount() == 1);
    }

    @Test
    public void aPushPopUpStillOpensItsPageAfterTheScreenRotates() throws Exception {
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        RemoteMessage push = new RemoteMessage.Builder("push@example.com").addData("PushType", "0")
                .addData("PushTitle", "News").addData("WebUrl", "https://news.example/today")
                .addData("PopupImageUrl", "https://news.example/today.png").addData("IsBrowser", "false").build();
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(push);
        // This first wait only makes sure the pop-up exists before the recreate.
        waitFor(() -> controller.get().getSupportFragmentManager().findFragmentByTag("PopUpDialog"));

        // recreate() destroys and rebuilds the activity as a configuration change would, so the
        // pop-up is looked up again on the new instance.
        SettingActivity rotated = controller.recreate().get();
        DialogFragment popUp = waitFor(() -> (DialogFragment) rotated.getSupportFragmentManager().findFragmentByTag("PopUpDialog"));
        popUp.getDialog().findViewById(R.id.image_link).performClick();
        // The started intent is read from the recreated activity's shadow, because clicks on the
        // new dialog start activities from that instance.
        Intent page = shadowOf(rotated).getNextStartedActivity();
        assertEquals("https://news.example/today", page.getStringExtra("intent.webview_url"));
    }
}
