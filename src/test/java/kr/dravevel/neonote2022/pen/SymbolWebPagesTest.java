/*
 * Puts five symbols on page 1 of note 3_27_1 through the metadata repository, writes one simulated
 * pen stroke inside each, and checks which screens start and what their web views load. The first
 * test drains started intents into a map keyed by class name while polling, then builds each
 * screen from its own intent. It hooks MediaPlayer creation to see which clip the audio symbol
 * plays. The other two tests drive AppsInAppActivity directly: its WebViewClient decides which
 * links stay in the view, and a JavaScript prompt fragment must not outlive a recreation.
 */
package kr.dravevel.neonote2022.pen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.webkit.JsPromptResult;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.app.AppsInAppActivity;
import kr.dravevel.neonote2022.app.GotoURLActivity;
import kr.dravevel.neonote2022.app.MainActivity;
import kr.dravevel.neonote2022.app.WebViewActivity;
import kr.dravevel.neonote2022.repository.metadata.MetaDataRepository;
import kr.dravevel.neonote2022.room.entity.metadata.ExtraMeta;
import kr.dravevel.neonote2022.room.entity.metadata.NoteMeta;
import kr.dravevel.neonote2022.room.entity.metadata.SymbolMeta;
import kr.dravevel.sdk.pen.SimulatedPens;

/** J11/J39: strokes on a page's GotoURL, web view and apps-in-app symbols open those web screens;
 * an audio symbol plays its clip in the language a language symbol chose. */
@RunWith(RobolectricTestRunner.class)
public class SymbolWebPagesTest {

    @After
    public void tearDown() {
        // Clears the pens a test connected, so a later test in the same run starts without them.
        SimulatedPens.removeAll();
    }

    /**
     * Builds a 10 by 8 rectangle on page 1 whose corner is (x, 5), covering x to x+10 and 5 to 13.
     * For x = 5 that is 5 to 15. The symbols at 5, 20, 35, 50 and 65 leave 5-unit gaps, so no
     * stroke can touch two of them.
     */
    private static SymbolMeta symbol(String action, String param, float x, ExtraMeta... extras) {
        SymbolMeta s = new SymbolMeta();
        s.setPage(1);
        s.action = action;
        s.param = param;
        s.setX(x);
        s.setY(5f);
        s.setWidth(10f);
        s.setHeight(8f);
        s.setSymbolType("Rectangle");
        // Extras are set only when some are passed, so the other symbols keep SymbolMeta's own
        // default.
        if (extras.length > 0) s.setExtras(Arrays.asList(extras));
        return s;
    }

    /**
     * Reads the URL the shadow web view was last told to load, not a rendered page.
     */
    private static String loaded(Activity activity, int webViewId) {
        return shadowOf((WebView) activity.findViewById(webViewId)).getLastLoadedUrl();
    }

    @Test
    public void webSymbolsOpenTheirScreens() throws Exception {
        Application app = PenRig.start();
        // page 1 of note 3_27_1 carries the symbols, as the paper's metadata stores them
        ExtraMeta pages = new ExtraMeta();
        // The "pages" extra with param "1" goes only on the inapp symbol; the test later expects
        // that screen's page-id extra to hold the id of page 1.
        pages.setAction("pages");
        pages.setParam("1");
        NoteMeta note = new NoteMeta();
        note.setId(3, 27, 1);
        new MetaDataRepository(app).updateNoteData(note, Collections.emptyList(), Arrays.asList(
                symbol("GotoURL_View", "https://goto.example/page", 5f),
                symbol("webview", "https://view.example/page", 20f),
                symbol("inapp", "https://apps.example/app", 35f, pages),
                symbol("ChangeLanguage_Japanese", "", 50f),
                symbol("audio", "/sdcard/intro_KR.mp3", 65f)));
        // the audio symbol plays the clip of the language chosen before it
        DataSource japanese = DataSource.toDataSource("/sdcard/intro_JP.mp3");
        // Registers the Japanese clip with the shadow player as a 1000 ms medium with no
        // preparation delay.
        ShadowMediaPlayer.addMediaInfo(japanese, new ShadowMediaPlayer.MediaInfo(1000, 0));
        MediaPlayer[] player = new MediaPlayer[1];
        // A one-element array lets the lambda store the player; the listener runs for each player
        // created, so the last one created is kept.
        ShadowMediaPlayer.setCreateListener((p, shadow) -> player[0] = p);
        Robolectric.buildActivity(MainActivity.class).setup();
        PenRig.connectedPen(app);

        long t = System.currentTimeMillis();
        // Each stroke starts 3 units past its symbol's left edge (8 in 5–15, 23 in 20–30, 38 in
        // 35–45, 53 in 50–60, 68 in 65–75), and y 8 to 9 lies inside 5 to 13. The language stroke
        // comes one second before the audio stroke, so the language is already chosen when the
        // clip is picked.
        SimulatedPens.writeStroke(PenRig.SPP, 3, 27, 1, 1, t, 8f, 8f, 10f, 9f);
        SimulatedPens.writeStroke(PenRig.SPP, 3, 27, 1, 1, t + 1000, 23f, 8f, 25f, 9f);
        SimulatedPens.writeStroke(PenRig.SPP, 3, 27, 1, 1, t + 2000, 38f, 8f, 40f, 9f);
        SimulatedPens.writeStroke(PenRig.SPP, 3, 27, 1, 1, t + 3000, 53f, 8f, 55f, 9f);
        SimulatedPens.writeStroke(PenRig.SPP, 3, 27, 1, 1, t + 4000, 68f, 8f, 70f, 9f);
        Map<String, Intent> started = new HashMap<>();
        PenRig.await(() -> {
            PenRig.idle(200);   // the web view and apps-in-app screens open 1 s after the stroke
            // getNextStartedActivity takes each intent off the queue, so every poll drains all of
            // them into the map. Intents without a component are skipped, and a repeat of a class
            // overwrites the earlier one.
            for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null) started.put(i.getComponent().getClassName(), i);
            }
            // The poll ends only once all three screens have been started, in any order.
            return started.keySet().containsAll(Arrays.asList(GotoURLActivity.class.getName(),
                    WebViewActivity.class.getName(), AppsInAppActivity.class.getName()));
        });

        Activity gotoUrl = Robolectric.buildActivity(GotoURLActivity.class, started.get(GotoURLActivity.class.getName())).setup().get();
        // The GotoURL screen is expected to load the symbol's address with a trailing slash added,
        // unlike the other two screens.
        assertEquals("https://goto.example/page/", loaded(gotoUrl, R.id.gotoURL_webview));
        Activity view = Robolectric.buildActivity(WebViewActivity.class, started.get(WebViewActivity.class.getName())).setup().get();
        assertEquals("https://view.example/page", loaded(view, R.id.webview));
        Intent inApp = started.get(AppsInAppActivity.class.getName());
        Activity apps = Robolectric.buildActivity(AppsInAppActivity.class, inApp).setup().get();
        assertEquals("https://apps.example/app", loaded(apps, R.id.webview));
        // Exactly one page id is expected: the stored id of page 1 of note 3_27_1, the page named
        // by the "pages" extra.
        assertArrayEquals(new long[]{PenRig.page(app, 3, 27, 1, 1).id}, inApp.getLongArrayExtra("intent.webview_page_ids"));
        // The audio stroke is the last one, so the player may still be unset when the screens are
        // found.
        PenRig.await(() -> shadowOf(player[0]).getDataSource() != null);
        // The symbol's param names the _KR file, yet the expected source is the _JP file, chosen
        // by the ChangeLanguage_Japanese stroke before it.
        assertEquals(japanese, shadowOf(player[0]).getDataSource());
    }

    @Test
    public void appsInAppFollowsLinksOnItsOwnSiteAndOpensOtherSitesInTheBrowser() {
        Application app = RuntimeEnvironment.getApplication();
        AppsInAppActivity.start(app, "https://apps.example/app", new long[0], true);
        Activity apps = Robolectric.buildActivity(AppsInAppActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        WebView web = apps.findViewById(R.id.webview);
        WebViewClient client = shadowOf(web).getWebViewClient();

        // False means the web view loads the link itself: the address is under the screen's own
        // site.
        assertFalse(client.shouldOverrideUrlLoading(web, "https://apps.example/app/result"));
        // True means the screen handled the link, here by starting an activity whose data is that
        // address.
        assertTrue(client.shouldOverrideUrlLoading(web, "https://www.example.org/news"));
        assertEquals("https://www.example.org/news", shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void aPagePromptClosesWhenTheAppsScreenRotates() {
        Application app = RuntimeEnvironment.getApplication();
        // The intent is built by hand with only the URL extra and no page ids.
        Intent intent = new Intent(app, AppsInAppActivity.class).putExtra("intent.webview_url", "https://apps.example/app");
        ActivityController<AppsInAppActivity> controller = Robolectric.buildActivity(AppsInAppActivity.class, intent).setup();
        WebView web = controller.get().findViewById(R.id.webview);
        // the page asks for a name with window.prompt()
        shadowOf(web).getWebChromeClient().onJsPrompt(web, "https://apps.example/app", "Name?", "Ann", new JsPromptResult(r -> { }));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(controller.get().getSupportFragmentManager().findFragmentByTag("WebViewPopup"));

        // the page loads again and the old prompt is gone with it; no answerless prompt stays
        AppsInAppActivity rotated = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(rotated.getSupportFragmentManager().findFragmentByTag("WebViewPopup"));
    }
}
