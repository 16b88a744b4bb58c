/*
 * Turns a quick-add request into an event posted to the Microsoft Graph calendar of the signed-in
 * account. Each outlookCalenderAdd call builds an OutlookAddAsyncTask and runs it on the shared
 * thread pool, so several adds can be in flight at once. The task takes either an explicit
 * yyyyMMdd[HH[mm]] start and end, or a day plus English text from which parseTime pulls a clock
 * time or range. addEvent turns either form into a JSON event, and connect POSTs it with the
 * stored bearer token. A 401 triggers one silent login and resend, a 503 one immediate resend, and
 * a 200, 201 or 202 reply shows a toast on the main thread.
 */
package kr.dravevel.neonote2022.calendar;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.adobe.creativesdk.foundation.internal.utils.Util;
import com.microsoft.identity.client.AuthenticationCallback;
import com.microsoft.identity.client.IAuthenticationResult;
import com.microsoft.identity.client.exception.MsalException;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.one.MsGraphCtrl;
import kr.dravevel.neonote2022.util.PrefHelper;
import kr.dravevel.neonote2022.widget.SimpleWaiter;
import kr.dravevel.sdk.util.NLog;

import org.json.JSONObject;

public class OutlookCalendarCtrl {

    private static OutlookCalendarCtrl mOutlookCalendarCtrl;
    private Context mContext;

    private OutlookCalendarCtrl(Context context) {
        this.mContext = context;
    }
    /**
     * The Context given on the first call is the one kept; later calls return the same instance
     * and ignore their argument.
     */
    public static OutlookCalendarCtrl getInstance(Context context) {
        if (mOutlookCalendarCtrl == null)
            mOutlookCalendarCtrl = new OutlookCalendarCtrl(context);
        return mOutlookCalendarCtrl;
    }

    /**
     * Same as the six-argument form with ignoreTime false, so a time found in engText is used.
     */
    public void outlookCalenderAdd(String text, String agendaYear, String agendaMonth, String agendaDay, String engText) {
        outlookCalenderAdd(text, agendaYear, agendaMonth, agendaDay, engText, false);
    }

    public void outlookCalenderAdd(String text, String agendaYear, String agendaMonth, String agendaDay, String engText, boolean ignoreTime) {
        NLog.d("outlookCalenderAdd text=" + text+",year="+agendaYear+",month="+agendaMonth+",day="+agendaDay+",engText="+engText+",ignoreTime="+ignoreTime);
        // Runs on the thread-pool executor rather than the default serial one, so adds started
        // close together are sent in parallel.
        new OutlookAddAsyncTask(text, agendaYear, agendaMonth, agendaDay, engText, ignoreTime).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[]{});
    }

    /**
     * dateStart and dateEnd are digit strings of 8, 10 or 12 characters: yyyyMMdd, then an
     * optional HH, then an optional mm, as the task constructor parses them.
     */
    public void outlookCalenderAdd(String text, String dateStart, String dateEnd) {
        NLog.d("outlookCalenderAdd text=" + text+",dateStart="+dateStart+",dateEnd="+dateEnd);
        new OutlookAddAsyncTask(text, dateStart, dateEnd).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[]{});
    }

    /**
     * Background job for one event; only the date-range constructor fills startCal, and addEvent
     * uses that to pick its path.
     */
    private class OutlookAddAsyncTask extends AsyncTask<Void, Integer, Void> {
        private boolean ignoreTime = false;
        private String text;
        private String engText;
        private int year = 0;
        private int month = 0;
        private int day = 0;
        /**
         * Set by the date-range constructor or by addEvent when no usable time exists; when true,
         * addEvent stretches the event to whole days and keeps the untouched text as the subject.
         */
        private boolean isAllDay = false;

        /**
         * Null until the date-range constructor or addEvent fills them.
         */
        private Calendar startCal = null;
        private Calendar endCal = null;

        private boolean isContinueDateSchedule = false;

        /**
         * Both strings must be at least eight characters long: the substring calls run outside any
         * try, so a shorter one throws out of the constructor before the task is started.
         */
        public OutlookAddAsyncTask(String lspContentText, String dateStart, String dateEnd) {
            this.text = lspContentText;

            if (!dateStart.substring(0, 8).equals(dateEnd.substring(0, 8)) && dateEnd.length()==8 && dateStart.length()==8) {
                isContinueDateSchedule=true;
            }

            String startYearStr = dateStart.substring(0,4);
            String startMonthStr = dateStart.substring(4,6);
            String startDayStr = dateStart.substring(6,8);

            int startYear = 0;
            int startMonth = 0;
            int startDay = 0;
            int startHour = 0;
            int startMinute = 0;

            try {
                startYear = Integer.parseInt(startYearStr);
                startMonth = Integer.parseInt(startMonthStr);
                startDay = Integer.parseInt(startDayStr);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Calendar.getInstance carries the current time of day, so every branch below also
            // sets hour, minute, second and millisecond. The month field is zero-based, hence the
            // minus one.
            startCal = Calendar.getInstance(TimeZone.getDefault());
            startCal.set(startYear, startMonth-1, startDay);

            // Length picks the precision: 12 gives hour and minute, 10 gives the hour at minute 0,
            // and anything else is date-only and makes the event all-day. For example 202403151430
            // starts at 14:30 on 15 March 2024.
            if( dateStart.length() == 12) {
                String startHourStr = dateStart.substring(8,10);
                String startMinuteStr = dateStart.substring(10,12);

                try {
                    startHour = Integer.parseInt(startHourStr);
                    startMinute = Integer.parseInt(startMinuteStr);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                startCal.set(Calendar.HOUR_OF_DAY, startHour);
                startCal.set(Calendar.MINUTE, startMinute);
                startCal.set(Calendar.SECOND, 0);
                startCal.set(Calendar.MILLISECOND, 0);

            }else if( dateStart.length() == 10) {
                String startHourStr = dateStart.substring(8,10);

                try {
                    startHour = Integer.parseInt(startHourStr);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                startCal.set(Calendar.HOUR_OF_DAY, startHour);
                startCal.set(Calendar.MINUTE, startMinute);
                startCal.set(Calendar.SECOND, 0);
                startCal.set(Calendar.MILLISECOND, 0);

            }else {
                isAllDay=true;

                startCal.set(Calendar.HOUR_OF_DAY, 0);
                startCal.set(Calendar.MINUTE, 0);
                startCal.set(Calendar.SECOND, 0);
                startCal.set(Calendar.MILLISECOND, 0);

            }

            // The start variables are reused for the end date, so a failed parse leaves the
            // start's year, month or day in place of the parts not yet read.
            String endYearStr = dateEnd.substring(0,4);
            String endMonthStr = dateEnd.substring(4,6);
            String endDayStr = dateEnd.substring(6,8);

            try {
                startYear = Integer.parseInt(endYearStr);
                startMonth = Integer.parseInt(endMonthStr);
                startDay = Integer.parseInt(endDayStr);
            } catch (Exception e) {
                e.printStackTrace();
            }

            endCal = Calendar.getInstance(TimeZone.getDefault());
            endCal.set(startYear, startMonth-1, startDay);

            // The end hour is set one above the parsed hour: 202403151430 ends at 15:30, and an
            // hour of 23 gives 24, which the lenient Calendar rolls to midnight of the next day.
            if( dateEnd.length() == 12) {
                String endHourStr = dateEnd.substring(8,10);
                String endMinuteStr = dateEnd.substring(10,12);
                // keeps the start values if parsing fails
                int endMinute = startMinute;

                try {
                    startHour = Integer.parseInt(endHourStr);
                    endMinute = Integer.parseInt(endMinuteStr);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                endCal.set(Calendar.HOUR_OF_DAY, startHour+1);
                endCal.set(Calendar.MINUTE, endMinute);
                endCal.set(Calendar.SECOND, 0);
                endCal.set(Calendar.MILLISECOND, 0);

            }else if( dateEnd.length() == 10) {
                String endHourStr = dateEnd.substring(8,10);
                int endMinute = 0;

                try {
                    startHour = Integer.parseInt(endHourStr);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                endCal.set(Calendar.HOUR_OF_DAY, startHour+1);
                endCal.set(Calendar.MINUTE, endMinute);
                endCal.set(Calendar.SECOND, 0);
                endCal.set(Calendar.MILLISECOND, 0);

            }else {
                // Date-only end: hour 24 rolls to midnight after that day, so an end of 20240317
                // closes at 2024-03-18T00:00.
                isAllDay=true;
                endCal.set(Calendar.HOUR_OF_DAY, 24);
                endCal.set(Calendar.MINUTE, 0);
                endCal.set(Calendar.SECOND, 0);
                endCal.set(Calendar.MILLISECOND, 0);
            }

        }

        /**
         * Day-based request: a parse failure leaves year, month or day at 0, and startCal stays
         * null, which sends addEvent down the text-parsing path.
         */
        public OutlookAddAsyncTask(String lspContentText, String agendaYear, String agendaMonth, String agendaDay, String engText, boolean ignoreTime) {
            this.text = lspContentText;
            this.engText = engText;
            this.ignoreTime = ignoreTime;

            try {
                year = Integer.parseInt(agendaYear);
                month = Integer.parseInt(agendaMonth);
                day = Integer.parseInt(agendaDay);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Runs on the worker thread, so the blocking network call and any silent-login wait in
            // connect happen off the main thread.
            JSONObject obj = addEvent(text, engText);

            NLog.d("OutlookAddAsyncTask obj="+obj.toString());

            connect(outlookUrl, obj.toString().getBytes());

            return null;
        }

        /**
         * Builds the event body. For a day-based task it first fills startCal and endCal from the
         * day plus a time found in engText, stripping that time from the subject. It then formats
         * both ends as local date-times tagged with the device time zone.
         */
        private JSONObject addEvent(String lspContentText, String engText){
            String contentText = lspContentText;

            // The date-range constructor has already set both ends, so this block runs only for
            // the day-based one.
            if (startCal==null) {
                startCal = Calendar.getInstance(TimeZone.getDefault());
                startCal.set(year, month-1, day);

                endCal = Calendar.getInstance(TimeZone.getDefault());
                // The start keeps the current time of day until a parsed time overwrites it; the
                // end starts as a copy of it.
                endCal.setTimeInMillis(startCal.getTimeInMillis());

                String time = "";
                if (ignoreTime) {
                    time = "";
                }else {
                    time = parseTime(engText);
                }

                // No recognised time, or ignoreTime set, makes the event all-day.
                if (time.length()==0) {
                    isAllDay=true;
                }else {
                    // parseTime lowercases its input, so the match is located in a lowercased copy
                    // and that span is cut from the original-case text; replace removes every
                    // occurrence of the span.
                    String lowerContentText = lspContentText.toLowerCase();
                    if (lowerContentText.contains(time)) {
                        contentText=lspContentText.replace(lspContentText.substring(lowerContentText.indexOf(time), lowerContentText.indexOf(time)+time.length()), "");
                        contentText=contentText.trim();
                    }else {
                        contentText=lspContentText.trim();
                    }

                    // Spaces are dropped and a dash or underscore becomes ?, so the string splits
                    // into a start and an optional end; for example '3 - 5pm' becomes '3?5pm',
                    // giving time '3' and endTime '5pm'.
                    time = time.replaceAll(" ","").replaceAll("(_|-)","?");
                    String endTime = "";
                    if (time.contains("?")) {
                        endTime = time.substring(time.indexOf("?")+1,time.length());
                        time = time.substring(0,time.indexOf("?"));
                    }

                    int startAMPM = 0; // 0 = no ampm 1=am 2=pm
                    int endAMPM = 0; // 0 = no ampm 1=am 2=pm
                    if (time.contains("pm")) {
                        startAMPM=2;
                    }else if (time.contains("am")) {
                        startAMPM=1;
                    }
                    if (endTime.contains("pm")) {
                        endAMPM=2;
                    }else if (endTime.contains("am")) {
                        endAMPM=1;
                    }

                    // A side without am or pm inherits the other side's, so '3?5pm' is read as 3pm
                    // to 5pm.
                    if (startAMPM==0 && endAMPM!=0) startAMPM=endAMPM;
                    if (endAMPM==0 && startAMPM!=0) endAMPM=startAMPM;

                    time = time.replaceAll("(am|pm)","");
                    endTime = endTime.replaceAll("(am|pm)","");

                    int startHour = 0;
                    int startMin = 0;
                    try {
                        if (time.contains(":")) {
                            startHour = Integer.parseInt(time.substring(0,time.indexOf(":")));
                            startMin = Integer.parseInt(time.substring(time.indexOf(":")+1, time.length()));
                        }else {
                            startHour = Integer.parseInt(time);
                        }

                        // Converts from 12-hour to 24-hour form: pm adds 12 except at 12pm, and
                        // 12am becomes 0. An hour with no marker is used as written, so 2:30pm
                        // gives 14:30.
                        if (startAMPM == 2 && startHour!=12) {
                            startHour += 12;
                        }else if (startAMPM == 1 && startHour==12) {
                            startHour=0;
                        }

                        int endHour = 0;
                        int endMin = 0;
                        if (endTime.length()>0) {
                            if (endTime.contains(":")) {
                                endHour = Integer.parseInt(endTime.substring(0,endTime.indexOf(":")));
                                endMin = Integer.parseInt(endTime.substring(endTime.indexOf(":")+1, endTime.length()));
                            }else {
                                endHour = Integer.parseInt(endTime);
                            }

                            if (endAMPM == 2 && endHour!=12) {
                                endHour += 12;
                            }else if (endAMPM == 1 && endHour==12) {
                                endHour = 0;
                            }
                        }

                        // Hours of 24 or more or minutes of 60 or more, such as from '30pm', make
                        // the event all-day instead of setting the time.
                        if (startHour>=24 || endHour >= 24 || startMin >= 60 || endMin >= 60) {
                            isAllDay=true;
                        }else {
                            startCal.set(Calendar.HOUR_OF_DAY, startHour);
                            startCal.set(Calendar.MINUTE, startMin);
                            endCal.set(Calendar.HOUR_OF_DAY, endHour);
                            endCal.set(Calendar.MINUTE, endMin);

                            // An end before the start means the range crosses midnight, so
                            // '11pm-1am' ends at 01:00 the next day.
                            if (endTime.length()>0 && (startHour>endHour || (startHour==endHour && startMin>endMin))) {
                                endCal.add(Calendar.DAY_OF_MONTH, 1);
                            }
                        }

                    } catch (Exception e) {
                        // Values are applied only after every number has parsed, so on failure the
                        // start keeps the current time of day and the event is not marked all-day.
                        e.printStackTrace();
                    }

                    // With no end time the event lasts one hour from the start: 14:30 gives 15:30,
                    // and a 23:xx start rolls to the next day.
                    if (endTime.length()==0) {
                        endCal.setTimeInMillis(startCal.getTimeInMillis());
                        endCal.set(Calendar.HOUR_OF_DAY, startCal.get(Calendar.HOUR_OF_DAY)+1);
                    }
                }
            }

            JSONObject obj = new JSONObject();
            try {
                // All-day events run from midnight to hour 24, which the lenient Calendar turns
                // into midnight of the following day; they keep the full original text as the
                // subject.
                if (isAllDay) {
                    startCal.set(Calendar.HOUR_OF_DAY, 0);
                    startCal.set(Calendar.MINUTE, 0);
                    startCal.set(Calendar.SECOND, 0);
                    startCal.set(Calendar.MILLISECOND, 0);
                    endCal.set(Calendar.HOUR_OF_DAY, 24);
                    endCal.set(Calendar.MINUTE, 0);
                    endCal.set(Calendar.SECOND, 0);
                    endCal.set(Calendar.MILLISECOND, 0);
                    obj.put("Subject",lspContentText);
                }else {
                    obj.put("Subject",contentText);
                }
                JSONObject start_obj = new JSONObject();
                // The pattern has no offset, so the zone ID sent beside each DateTime tells the
                // service which local time is meant.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                start_obj.put("DateTime",sdf.format(startCal.getTime()));
                start_obj.put("TimeZone",startCal.getTimeZone().getID());
                obj.put("Start",start_obj);
                JSONObject end_obj = new JSONObject();
                end_obj.put("DateTime",sdf.format(endCal.getTime()));
                end_obj.put("TimeZone",endCal.getTimeZone().getID());
                obj.put("End",end_obj);
                obj.put("IsAllDay",isAllDay);
                // The reminder fires 240 minutes, four hours, before the start.
                obj.put("ReminderMinutesBeforeStart", 60*4);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return obj;
        }
    }

    /**
     * Graph endpoint that creates an event in the signed-in user's default calendar; connect POSTs
     * to it.
     */
    private String outlookUrl = "https://graph.microsoft.com/v1.0/me/events";

    /**
     * Returns the matched text in lowercase, or an empty string when no time is found.
     */
    public static String parseTime(String str){
        return OutlookCalendarCtrl.parseTime2(str);
    }

    private static String parseTime2(String engText) {
        engText = engText.toLowerCase();

        // Patterns are tried from most to least specific: a range with am or pm on both sides, a
        // range with it only at the end, a range with it only at the start, then a single time
        // with am or pm. A bare number with no am or pm is matched by none of them.
        Pattern pa =  Pattern.compile("(([0-9]{1,2}):|)([0-9]{1,2})(\\s|)(am|pm)(\\s|)(-|_)(\\s|)(([0-9]{1,2}):|)([0-9]{1,2})(\\s|)(am|pm)");
        Pattern pa2 = Pattern.compile("((\\s|)([0-9]{1,2}):|)([0-9]{1,2})(\\s|)(-|_)(\\s|)(([0-9]{1,2}):|)([0-9]{1,2})(\\s|)(am|pm)");
        Pattern pa22 = Pattern.compile("(([0-9]{1,2}):|)([0-9]{1,2})(\\s|)(am|pm)(\\s|)(-|_)(\\s|)(([0-9]{1,2}):|)([0-9]{1,2})");
        Pattern pb = Pattern.compile("(([0-9]{1,2}):|)([0-9]{1,2})(\\s|)(am|pm)");

        String foundTime = "";
        Matcher findIt = pa.matcher(engText);
        // The loop keeps the last match, so in 'from 9am, moved to 2pm' the later '2pm' wins.
        while(findIt.find())
        {
            String newTime = findIt.group();
            foundTime = newTime;
        }
        // The first pattern that matches anywhere ends the search, so a range beats a single time
        // even if the single time comes later in the text.
        if(foundTime.length()!=0) return foundTime;

        findIt = pa2.matcher(engText);
        while(findIt.find())
        {
            String newTime = findIt.group();
            foundTime = newTime;
        }
        if(foundTime.length()!=0) return foundTime;

        findIt = pa22.matcher(engText);
        while(findIt.find())
        {
            String newTime = findIt.group();
            foundTime = newTime;
        }
        if(foundTime.length()!=0) return foundTime;

        findIt = pb.matcher(engText);
        while(findIt.find())
        {
            String newTime = findIt.group();
            foundTime = newTime;
        }
        if(foundTime.length()!=0) return foundTime;

        return "";
    }

    /**
     * Sends data as a JSON POST with the stored bearer token and makes at most one more attempt.
     * Every failure, including exceptions, is only logged, and no result reaches the caller.
     */
    private void connect(String url, byte[] data){
        HttpsURLConnection urlConn = null;
        try {
            URL _url = new URL(url);
            urlConn = (HttpsURLConnection) _url.openConnection();
            urlConn.setRequestMethod("POST");
            urlConn.setDoOutput(true);

            if(data != null)
                urlConn.setRequestProperty("Content-Type","application/json");

            // The token is read from preferences on each attempt, so the retry below sends
            // whatever value is stored at that point.
            urlConn.setRequestProperty("Authorization", "Bearer " + PrefHelper.getInstance(mContext).getMSAccessToken());
            urlConn.connect();
            if(data != null) {
                OutputStream os = urlConn.getOutputStream();
                os.write(data);
                os.flush();
                os.close();
            }

            int responseCode = urlConn.getResponseCode();
            NLog.d("OneNoteAsync connect url=" + url + ",responseCode=" + responseCode);
            urlConn.getResponseMessage();

            // retry is local to this request. The login callback sets it on another thread.
            final boolean[] retry = {false};
            // On a 401 it tries a silent login with the stored account id and blocks this worker
            // thread until a callback fires; only success sets retry. With no context or no stored
            // id, the 401 stands and nothing is resent.
            if(responseCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
                SimpleWaiter loginSilentWaiter = new SimpleWaiter();

                if ( mContext == null ) {
                    NLog.d( "loginAndBuildClient failure mContext = null!! " );
                } else {
                    String accountUid = null;
                    accountUid = PrefHelper.getInstance( mContext ).getMsAccountIdentifier();
                    if ( accountUid != null ) {
                        MsGraphCtrl.getInstance(mContext).silentLogin( accountUid, new AuthenticationCallback() {
                            @Override
                            public void onSuccess( IAuthenticationResult authenticationResult ) {
                                NLog.d( "silentLogin success" );
                                NLog.d( "silentLogin success getUser :getName=" + authenticationResult.getAccount().getUsername() );
                                PrefHelper.getInstance(Util.getContext()).setAuthMsa(true);
                                retry[0] = true;
                                loginSilentWaiter.signal();
                            }

                            @Override
                            public void onError( MsalException exception ) {
                                NLog.d( "silentLogin onError :" + exception.getMessage() );
                                exception.printStackTrace();
                                loginSilentWaiter.signal();
                            }

                            @Override
                            public void onCancel() {
                                NLog.d( "silentLogin onCancel " );
                                loginSilentWaiter.signal();
                            }
                        } );

                        // All three callbacks signal the waiter, so the wait ends on success,
                        // error or cancel alike.
                        loginSilentWaiter.waitForSignal();
                    }
                }
            } else if(responseCode == HttpURLConnection.HTTP_UNAVAILABLE) {
                // A 503 is resent at once, with no delay and no new login.
                retry[0] = true;
            }
            // The retry opens a fresh connection and repeats the request with the same body; its
            // response code replaces the first one and is not retried again.
            if(retry[0]) {
                NLog.d("OneNoteAsync retry connect url=" + url);
                if(urlConn != null)
                    urlConn.disconnect();

                urlConn = null;

                _url = new URL(url);
                urlConn = (HttpsURLConnection) _url.openConnection();
                urlConn.setDoOutput(true);
                urlConn.setRequestMethod("POST");

                if(data != null)
                    urlConn.setRequestProperty("Content-Type","application/json");

                urlConn.setRequestProperty("Authorization", "Bearer " + PrefHelper.getInstance(mContext).getMSAccessToken());
                urlConn.connect();

                if(data != null) {
                    OutputStream os = urlConn.getOutputStream();
                    os.write(data);
                    os.flush();
                    os.close();
                }
                responseCode = urlConn.getResponseCode();
            }

            // Only 200, 201 or 202 count as success. The toast is posted to the main looper
            // because this code runs on the task's worker thread.
            if(responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_CREATED || responseCode == HttpURLConnection.HTTP_ACCEPTED) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(mContext, mContext.getString(R.string.calender_upload_schedule),	Toast.LENGTH_SHORT).show();
                    }
                });
            }
            NLog.d("OneNoteAsync responseCode :"+responseCode);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closes whichever connection is current, which is the retry's connection if one was
            // made.
            if(urlConn != null)
                urlConn.disconnect();
        }
    }
}
