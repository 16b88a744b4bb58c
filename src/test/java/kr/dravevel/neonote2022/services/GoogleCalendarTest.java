/*
 * Checks one path of QuickAddControl: from a planner text and its date parts to an event posted to
 * the Google Calendar endpoint served by WebStandIn. The Play Services shadows and a Google
 * account on the device let the call sign in. The test then waits for the event and checks its
 * summary and start time.
 */
package kr.dravevel.neonote2022.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import kr.dravevel.neonote2022.calendar.QuickAddControl;
import kr.dravevel.neonote2022.util.PrefHelper;
import standin.server.WebStandIn;

/** J30: a schedule read from a planner's date area becomes an event in the user's Google calendar. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowPlayServices.ShadowGoogleAuthUtil.class, ShadowPlayServices.ShadowGoogleApiAvailability.class})
public class GoogleCalendarTest {

    @After
    public void tearDown() {
        WebStandIn.stop();
    }

    @Test
    public void plannerScheduleArrivesInTheGoogleCalendar() throws Exception {
        // The request goes to WebStandIn, which must be running before the call; tearDown stops
        // it.
        ServiceTests.startStandIn();
        Context context = RuntimeEnvironment.getApplication();
        // The account is added to Robolectric's AccountManager and the same name is stored as the
        // Drive account in PrefHelper.
        shadowOf(AccountManager.get(context)).addAccount(new Account("writer@example.com", "com.google"));
        PrefHelper.getInstance(context).setDriveAccountName("writer@example.com");

        // As the calendar managers pass a recognised date area: text, then yyyy, MM, dd.
        QuickAddControl.getInstance(context).calenderQuickAdd("Dentist 3pm", "2024", "11", "05", "Dentist 3pm");
        // The event is posted off the test thread, so the test waits until the primary calendar
        // holds one.
        ServiceTests.waitFor(() -> !WebStandIn.calendarEvents("primary").isEmpty());
        List<JsonObject> events = WebStandIn.calendarEvents("primary");

        assertEquals(1, events.size());
        JsonObject event = events.get(0);
        // The time in the text is taken out of the summary, so only the word before it remains.
        assertEquals("Dentist", event.get("summary").getAsString());
        String start = event.getAsJsonObject("start").get("dateTime").getAsString();
        // The "3pm" in the text becomes 15:00 on the given day; startsWith ignores the seconds and
        // offset that follow.
        assertTrue(start, start.startsWith("2024-11-05T15:00"));
    }
}
