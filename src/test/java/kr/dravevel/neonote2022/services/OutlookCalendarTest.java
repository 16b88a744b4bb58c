/*
 * Checks that OutlookCalendarCtrl posts a planner schedule to the Graph calendar served by
 * WebStandIn only once an access token is stored in PrefHelper. The test makes two calls with the
 * same text and date. The first, with no token, must be refused with 401 and leave no event and no
 * toast. The second, after setMSAccessToken, must store one timed event and show the upload toast.
 * A local waitFor polls while idling the main looper, so toasts and callbacks posted there get to
 * run.
 */
package kr.dravevel.neonote2022.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.function.BooleanSupplier;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.calendar.OutlookCalendarCtrl;
import kr.dravevel.neonote2022.util.PrefHelper;
import standin.server.WebStandIn;

/** J30: a schedule read from a planner's date area becomes an event in the user's Outlook calendar. */
@RunWith(RobolectricTestRunner.class)
public class OutlookCalendarTest {

    @After
    public void tearDown() {
        WebStandIn.stop();
    }

    /**
     * Polls up to 200 times, 50 ms apart, so for about 10 s; it returns without failing when time
     * runs out, and the assertions that follow decide the result.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // A last idle runs anything posted on the main looper after the condition became true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void plannerScheduleArrivesInOutlookOnlyWithAToken() throws Exception {
        ServiceTests.startStandIn();
        Context context = RuntimeEnvironment.getApplication();
        PrefHelper prefs = PrefHelper.getInstance(context);
        // Outlook sync must be switched on in PrefHelper for the calls below to post.
        prefs.setUseOutlookCalendar(true);
        OutlookCalendarCtrl outlook = OutlookCalendarCtrl.getInstance(context);

        // Not signed in to Microsoft: Graph refuses the post, nothing is kept and no success is shown.
        outlook.outlookCalenderAdd("Dentist 3pm", "2024", "11", "05", "Dentist 3pm");
        // The refusal is seen only in the log, so the test waits for the logged 401 response code.
        waitFor(() -> ShadowLog.getLogs().stream().anyMatch(l -> l.msg.equals("OneNoteAsync responseCode :401")));
        assertEquals(0, WebStandIn.graphEvents().size());
        assertNull(ShadowToast.getLatestToast());

        // As MsGraphCtrl keeps the token after sign-in; the date area is passed as the managers do.
        prefs.setMSAccessToken("ms-token");
        outlook.outlookCalenderAdd("Dentist 3pm", "2024", "11", "05", "Dentist 3pm");
        // The toast is shown after the post, so the test waits for both before reading either.
        waitFor(() -> WebStandIn.graphEvents().size() == 1 && ShadowToast.getLatestToast() != null);
        List<JsonObject> events = WebStandIn.graphEvents();
        assertEquals(1, events.size());
        JsonObject event = events.get(0);
        assertEquals("Dentist", event.get("Subject").getAsString());
        // A time in the text makes a timed event rather than an all-day one.
        assertFalse(event.get("IsAllDay").getAsBoolean());
        String start = event.getAsJsonObject("Start").get("DateTime").getAsString();
        String end = event.getAsJsonObject("End").get("DateTime").getAsString();
        assertTrue(start, start.startsWith("2024-11-05T15:00"));
        // Start 15:00 and end 16:00: the event lasts one hour from the time read from "3pm".
        assertTrue(end, end.startsWith("2024-11-05T16:00"));
        // The latest toast must be the upload-success message, shown only for the call that had a
        // token.
        assertEquals(context.getString(R.string.calender_upload_schedule), ShadowToast.getTextOfLatestToast());
    }
}
