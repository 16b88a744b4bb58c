/*
 * Adds events to the user's primary Google Calendar, either from quick-add text plus year, month
 * and day strings or from compact start and end date strings. The first call of either
 * calenderQuickAdd overload builds an OAuth2 credential and a Calendar service. It then checks for
 * a token on a worker thread through AuthTokenAsyncTask, whose success callback starts
 * QuickAddAsyncTask; once the credential exists, later calls start QuickAddAsyncTask directly. The
 * credential and service fields are shared state: logout clears both, a consent-required auth
 * failure clears the credential, and the add task reads the service when it runs.
 * QuickAddAsyncTask either hands the text to the server's quickAdd or builds an all-day or timed
 * event itself and inserts it, posting a toast on the main thread when the API returns an event.
 */
package kr.dravevel.neonote2022.calendar;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.GooglePlayServicesAvailabilityException;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.googleapis.util.Utils;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.util.DateTime;
import com.google.api.services.calendar.Calendar;
import com.google.api.services.calendar.CalendarScopes;
import com.google.api.services.calendar.model.Event;
import com.google.api.services.calendar.model.EventDateTime;
import com.google.api.services.calendar.model.EventReminder;
import com.google.api.services.calendar.model.Setting;
import com.google.api.services.calendar.model.Settings;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.drive.AsyncResultObject;
import kr.dravevel.neonote2022.util.CommonUtils;
import kr.dravevel.neonote2022.util.PrefHelper;
import kr.dravevel.sdk.util.NLog;

/**
 * Implements CalendarAuthListener so that AuthTokenAsyncTask can hand the original request back
 * through onSuccess or onFail once the token check finishes.
 */
public class QuickAddControl implements CalendarAuthListener {
    private static int AUTH_CODE_REQUEST_CODE = 128;
    private static int REQUEST_CODE_RESOLUTION = 129;

    /**
     * Shared instance made by getInstance; it keeps the Context passed on the first call.
     */
    private static QuickAddControl mQuickAddControl = null;

    private Context mContext;

    /**
     * A null credential means setup has not run or must run again; calenderQuickAdd checks it to
     * choose between the setup path and starting the add task directly.
     */
    private GoogleAccountCredential credential = null;
    protected final HttpTransport httpTransport = Utils.getDefaultTransport();
    protected final JsonFactory jsonFactory = Utils.getDefaultJsonFactory();

    /**
     * Built together with the credential. QuickAddAsyncTask reads it when it starts, and a null
     * value makes that task return without contacting the server.
     */
    private com.google.api.services.calendar.Calendar service;

    public QuickAddControl(Context context) {
        this.mContext = context;
    }

    /**
     * Creates the instance on the first call only, so later calls return the same object whatever
     * context they pass.
     */
    public static QuickAddControl getInstance(Context context) {
        if (mQuickAddControl == null) {
            mQuickAddControl = new QuickAddControl(context);
        }
        return mQuickAddControl;
    }

    /**
     * Clearing both fields makes the next calenderQuickAdd rebuild them for the account current at
     * that time. An add task that has not yet started will see a null service and do nothing.
     */
    public void logout() {
        credential = null;
        service = null;
    }

    /**
     * Same as the six-argument overload with ignoreTime false, so a time found in the English text
     * is used.
     */
    public synchronized void calenderQuickAdd(String quickAddText, String _Year, String _Month, String _Day, String engQuickAddText) {
        calenderQuickAdd(quickAddText, _Year, _Month, _Day, engQuickAddText, false);
    }

    /**
     * Date-part entry point: the strings are parsed as integers later in the task, and when
     * ignoreTime is true any time in the text is disregarded and the event becomes all-day.
     */
    public synchronized void calenderQuickAdd(String quickAddText, String _Year, String _Month, String _Day, String engQuickAddText, boolean ignoreTime) {
        NLog.d("calenderQuickAdd text=" + quickAddText + ",year=" + _Year + ",month=" + _Month + ",day=" + _Day + ",engText=" + engQuickAddText);

        // The credential and service are built once and then reused, and logout clears them so the
        // next call rebuilds them. The credential is cleared again when the check below fails, so the
        // next call repeats the check.
        if (credential == null) {
            // 유저의 구글 계정정보를 얻어온다.
            // Initialize credentials and service object.

            credential = GoogleAccountCredential.usingOAuth2(
                    mContext, Collections.singleton(CalendarScopes.CALENDAR));

            // pro 경우 firebase에 저장
            // basic google계정 id를 사용
            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
            // Account choice: the Firebase user's email when CommonUtils.isGoogleLogin accepts the
            // user, otherwise the Drive account name saved in PrefHelper.
            String account = "";
            if (CommonUtils.isGoogleLogin(user)) {
                account = user.getEmail();
            } else {
                account = PrefHelper.getInstance(mContext).getDriveAccountName(); // basic 계정 id
            }
            credential.setSelectedAccountName(account);

            // 얻어온 구글계정으로 서비스 부분에 대한 초기화
            // calendar instance 초기화 및 구글계정 정보를 사용하는 credential 설정
            service = new Calendar.Builder(httpTransport, jsonFactory, credential)
                    .setApplicationName(mContext.getResources().getString(R.string.app_name))
                    .build();

            // The token step runs only when the credential resolved an account and the Play
            // services check passes. Otherwise the credential is dropped so the next call repeats
            // setup, and nothing is added for this request.
            if (credential.getSelectedAccount() != null && checkGooglePlayServicesAvailable()) {
                // The token is fetched off the main thread; on success onSuccess starts the add
                // task with the same arguments.
                getAndUseAuthTokenInAsyncTask(quickAddText, _Year, _Month, _Day, engQuickAddText, ignoreTime);
            } else {
                credential = null;
                NLog.d("calenderQuickAdd fail");
            }
        } else {
            // Setup already done: no token check, the add task starts at once and uses the
            // existing service.
            getQuickAddAsyncTask(quickAddText, _Year, _Month, _Day, engQuickAddText, ignoreTime);
        }
    }

    /**
     * Date-string entry point. Both strings must hold at least eight characters, yyyyMMdd,
     * optionally followed by HH or HHmm; the constructor of QuickAddAsyncTask reads them by
     * position.
     */
    public synchronized void calenderQuickAdd(String quickAddText, String _startDate, String _endDate) {
        NLog.d("calenderQuickAdd text=" + quickAddText + ",startDate=" + _startDate + ",endDate=" + _endDate);

        if (credential == null) {
            // 유저의 구글 계정정보를 얻어온다.
            // Initialize credentials and service object.

            credential = GoogleAccountCredential.usingOAuth2(
                    mContext, Collections.singleton(CalendarScopes.CALENDAR));

            // pro 경우 firebase에 저장
            // basic google계정 id를 사용
            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
            String account = "";
            if (CommonUtils.isGoogleLogin(user)) {
                account = user.getEmail();
            } else {
                account = PrefHelper.getInstance(mContext).getDriveAccountName(); // basic 계정 id
            }
            credential.setSelectedAccountName(account);

            // 얻어온 구글계정으로 서비스 부분에 대한 초기화
            // calendar instance 초기화 및 구글계정 정보를 사용하는 credential 설정
            service = new Calendar.Builder(httpTransport, jsonFactory, credential)
                    .setApplicationName(mContext.getResources().getString(R.string.app_name))
                    .build();

            if (credential.getSelectedAccount() != null && checkGooglePlayServicesAvailable()) {
                // This constructor marks the task as the date-string path, so its callback returns
                // to the three-argument onSuccess.
                getAndUseAuthTokenInAsyncTask(quickAddText, _startDate, _endDate);
            } else {
                credential = null;
                NLog.d("calenderQuickAdd fail");
            }
        } else {
            getQuickAddAsyncTask(quickAddText, _startDate, _endDate);
        }
    }

    /**
     * Returns false when Google Play services reports a user-resolvable error.
     */
    private boolean checkGooglePlayServicesAvailable() {
        int connectionStatusCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(mContext);
        // A status that is not user-resolvable passes the check, so both success and errors the
        // user cannot resolve return true.
        return !GoogleApiAvailability.getInstance().isUserResolvableError(connectionStatusCode);
    }


    private void getAndUseAuthTokenInAsyncTask(String quickAddText, String _year, String _month, String _day, String engQuickAddText, boolean ignoreTime) {
        AuthTokenAsyncTask task = new AuthTokenAsyncTask(this, quickAddText, _year, _month, _day, engQuickAddText, ignoreTime);
        // The thread-pool executor lets the token check run alongside other AsyncTasks instead of
        // queuing behind them on the serial default executor.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void getAndUseAuthTokenInAsyncTask(String quickAddText, String _startDate, String _endDate) {
        AuthTokenAsyncTask task = new AuthTokenAsyncTask(this, quickAddText, _startDate, _endDate);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onSuccess(String quickAddText, String _year, String _month, String _day, String engQuickAddText, boolean ignoreTime) {
        getQuickAddAsyncTask(quickAddText, _year, _month, _day, engQuickAddText, ignoreTime);
    }

    @Override
    public void onSuccess(String quickAddText, String _startDate, String _endDate) {
        getQuickAddAsyncTask(quickAddText, _startDate, _endDate);
    }

    @Override
    public void onFail() {

    }

    /**
     * Retrieves an auth token for the calendar scope in a blocking manner.
     * If user authorization is required, the method will return null.
     */
    private AsyncResultObject getAndUseAuthTokenBlocking() {
        AsyncResultObject ret = new AsyncResultObject();
        // Copied to a local so that a logout clearing the field cannot make it null between the
        // check and getSelectedAccount; a null credential returns the result without success set.
        GoogleAccountCredential cred = credential;
        if (cred == null) {
            return ret;
        }
        try {
            // Blocks on the network, which is why this runs inside AuthTokenAsyncTask. The token
            // value itself is not used; only whether it could be obtained matters.
            String TOKEN = GoogleAuthUtil.getToken(mContext, cred.getSelectedAccount(), "oauth2: " + CalendarScopes.CALENDAR);
            ret.success = true;
        } catch (GooglePlayServicesAvailabilityException playEx) {
        } catch (UserRecoverableAuthException e) {
            // Consent is needed: the credential is cleared so the next call repeats setup, and the
            // consent screen is launched with FLAG_ACTIVITY_NEW_TASK because mContext need not be
            // an Activity.
            credential = null;
            mContext.startActivity(e.getIntent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            // A null result tells AuthTokenAsyncTask to call neither onSuccess nor onFail, since
            // the user is now on the consent screen.
            ret = null;
        } catch (IOException transientEx) {
            /// network or server error, the call is expected to succeed if you try again later.
            // Don't attempt to call again immediately - the request is likely to
            // fail, you'll hit quotas or back-off.
            ret.error = transientEx.getMessage();
        } catch (GoogleAuthException authEx) {
            /// Failure. The call is not expected to ever succeed so it should not be retried.
            ret.error = authEx.getMessage();
        }
        return ret;
    }

    /**
     * One add request. The date-part constructor leaves startCal null and the times are worked out
     * from the text in doInBackground. The date-string constructor fills startCal and endCal at
     * once, so a null startCal is what tells the two modes apart.
     */
    private class QuickAddAsyncTask extends AsyncTask<Void, Integer, Void> {

        private String text;
        private String engText;
        private java.util.Calendar startCal;
        private java.util.Calendar endCal;
        private boolean ignoreTime;

        /**
         * Stay 0 for any part that fails to parse. The parsing runs in order, so a bad month
         * leaves Year set and Month and Day at 0.
         */
        private int Year = 0;
        private int Month = 0;
        private int Day = 0;

        /**
         * isAllDay selects the date-only event with a popup reminder. isContinueDateSchedule marks
         * a date-only range spanning different days.
         */
        private boolean isAllDay = false;
        private boolean isContinueDateSchedule = false;

        public QuickAddAsyncTask(String quickAddText, String _Year, String _Month, String _Day, String engQuickAddText, boolean ignoreTime) {
            startCal = null;
            endCal = null;

            this.ignoreTime = ignoreTime;

            text = quickAddText;
            engText = engQuickAddText;

            try {
                Year = Integer.parseInt(_Year);
                Month = Integer.parseInt(_Month);
                Day = Integer.parseInt(_Day);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public QuickAddAsyncTask(String quickAddText, String _startDate, String _endDate) {
            startCal = null;
            endCal = null;

            ignoreTime = false;

            text = quickAddText;

            // 10월 31일이 11월 1일까지 이어지는 하투데이 스케줄
            if (!_startDate.substring(0, 8).equals(_endDate.substring(0, 8)) && _endDate.length() == 8 && _startDate.length() == 8) {
                isContinueDateSchedule = true;
            }

            // 시작시간
            String _year = _startDate.substring(0, 4);
            String _month = _startDate.substring(4, 6);
            String _day = _startDate.substring(6, 8);
            int year = 0, month = 0, day = 0, hour = 0, minute = 0;
            try {
                year = Integer.parseInt(_year);
                month = Integer.parseInt(_month);
                day = Integer.parseInt(_day);
            } catch (Exception e) {
                e.printStackTrace();
            }

            startCal = java.util.Calendar.getInstance(TimeZone.getDefault());
            // Months are zero-based in java.util.Calendar, hence month - 1. Only the date changes
            // here; the time of day from getInstance stays until the branches below overwrite it.
            startCal.set(year, month - 1, day);

            // Length 12 means yyyyMMddHHmm, for example "202210311430" gives 14:30. Length 10
            // gives the hour with minute 0. Any other length makes the event all-day, starting at
            // midnight.
            if (_startDate.length() == 12) {
                // 시분 있을 경우
                String _hour = _startDate.substring(8, 10);
                String _minute = _startDate.substring(10, 12);

                try {
                    hour = Integer.parseInt(_hour);
                    minute = Integer.parseInt(_minute);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                startCal.set(java.util.Calendar.HOUR_OF_DAY, hour);
                startCal.set(java.util.Calendar.MINUTE, minute);
                startCal.set(java.util.Calendar.SECOND, 0);
            } else if (_startDate.length() == 10) {
                // 시간만 있을 경우
                String _hour = _startDate.substring(8, 10);

                try {
                    hour = Integer.parseInt(_hour);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                startCal.set(java.util.Calendar.HOUR_OF_DAY, hour);
                startCal.set(java.util.Calendar.MINUTE, 0);
                startCal.set(java.util.Calendar.SECOND, 0);
            } else {
                // 날짜만 있을 때
                isAllDay = true;

                startCal.set(java.util.Calendar.HOUR_OF_DAY, 0);
                startCal.set(java.util.Calendar.MINUTE, 0);
                startCal.set(java.util.Calendar.SECOND, 0);
            }

            // 종료시간
            String _year2 = _endDate.substring(0, 4);
            String _month2 = _endDate.substring(4, 6);
            String _day2 = _endDate.substring(6, 8);

            // values not parsed from the end date fall back to the start date's values
            int year2 = year, month2 = month, day2 = day, hour2 = hour, minute2 = minute;
            try {
                year2 = Integer.parseInt(_year2);
                month2 = Integer.parseInt(_month2);
                day2 = Integer.parseInt(_day2);
            } catch (Exception e) {
                e.printStackTrace();
            }

            endCal = java.util.Calendar.getInstance(TimeZone.getDefault());

            // For "20221031" to "20221101" the end becomes 2 November. The date-only branch below
            // sets the same date again, and because Calendar all-day end dates are exclusive the
            // event covers 31 October and 1 November.
            if (isContinueDateSchedule) {
                // 10월 31일이 11월 1일까지 이어지는 하투데이 스케줄 캘린더 처리를 위해
                // 하루 더 해줌
                endCal.set(year2, month2 - 1, day2 + 1);
            } else {
                endCal.set(year2, month2 - 1, day2);
            }


            if (_endDate.length() == 12) {
                // 시분 있을 경우
                String _hour2 = _endDate.substring(8, 10);
                String _minute2 = _endDate.substring(10, 12);

                try {
                    hour2 = Integer.parseInt(_hour2);
                    minute2 = Integer.parseInt(_minute2);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The end hour is one past the parsed hour: "202210311530" ends at 16:30. With
                // hour 23 the lenient Calendar rolls to 00:xx on the next day.
                endCal.set(java.util.Calendar.HOUR_OF_DAY, hour2 + 1);
                endCal.set(java.util.Calendar.MINUTE, minute2);
                endCal.set(java.util.Calendar.SECOND, 0);
            } else if (_endDate.length() == 10) {
                // 시간만 있을 경우
                String _hour2 = _endDate.substring(8, 10);

                try {
                    hour2 = Integer.parseInt(_hour2);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                endCal.set(java.util.Calendar.HOUR_OF_DAY, hour2 + 1);
                endCal.set(java.util.Calendar.MINUTE, 0);
                endCal.set(java.util.Calendar.SECOND, 0);
            } else {
                // 날짜만 있을 때
                isAllDay = true;
                // Date-only end: the following midnight serves as the exclusive end, so "20221031"
                // to "20221031" gives a one-day all-day event. This also applies when the start
                // string carried a time.
                endCal.set(year2, month2 - 1, day2 + 1);
                endCal.set(java.util.Calendar.HOUR_OF_DAY, 0);
                endCal.set(java.util.Calendar.MINUTE, 0);
                endCal.set(java.util.Calendar.SECOND, 0);
            }
        }


        @Override
        protected Void doInBackground(Void... params) {
            NLog.d("QuickAddAsyncTask text=" + text);

            boolean isEnglish = false;
            // Local copy so a concurrent logout cannot null the service mid-task; a null service,
            // from logout or failed setup, ends the task silently.
            com.google.api.services.calendar.Calendar service = QuickAddControl.this.service;
            if (service == null) {
                return null;
            }

            try {


                // Network call fetching the user's calendar settings to read "locale"; an
                // IOException from it lands in the catch at the end.
                Settings settings = service.settings().list().execute();
                String summary = text;
                List<Setting> list = settings.getItems();

                // only the first locale setting decides the language
                for (Setting s : list) {
                    if (!s.getId().equals("locale")) {
                        NLog.d(s.getId() + ": " + s.getValue());
                        continue;
                    }

                    // Only the exact value "en" counts; any other locale string takes the
                    // event-building path.
                    if (s.getValue().equals("en")) {
                        isEnglish = true;
                    } else {
                        isEnglish = false;
                    }
                    break;
                }

                // English locale in date-part mode: the server parses the text. Text "Lunch 1pm"
                // with 2022, 10 and 31 sends "Lunch 1pm 2022/10/31"; the numbers are not
                // zero-padded.
                if (isEnglish && startCal == null) {

                    Event result =
                            service.events().quickAdd("primary", text + " " + Year + "/" + Month + "/" + Day).execute();

                    if (result != null) {
                        NLog.d("QuickAddAsyncTask createEvent=" + result.getId());

                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(mContext, mContext.getString(R.string.calender_upload_schedule), Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                    // Returns whether or not quickAdd produced an event; the toast appears only
                    // for a non-null result.
                    return null;
                } else {

                    // Date-part mode outside the English locale: times are derived here.
                    // Date-string mode skips this block and uses its precomputed calendars, with
                    // the summary left as the full text.
                    if (startCal == null) {
                        startCal = java.util.Calendar.getInstance(TimeZone.getDefault());
                        startCal.set(Year, Month - 1, Day);

                        endCal = java.util.Calendar.getInstance(TimeZone.getDefault());
                        // The end starts as a copy of the start; the branches below move it.
                        endCal.setTimeInMillis(startCal.getTimeInMillis());

                        String parseTime = "";
                        // With ignoreTime set, parseTime stays empty and the event becomes
                        // all-day.
                        if (!ignoreTime) {
                            parseTime
                                    = OutlookCalendarCtrl.parseTime(engText);
                        }
                        NLog.d("QuickAddAsyncTask parseTime=" + parseTime);

                        // No time recognised: an all-day event ending, exclusively, on the next
                        // day.
                        if (parseTime.length() == 0) {
                            isAllDay = true;
                            endCal.set(Year, Month - 1, Day + 1);
                        } else {

                            // The match is done on a lowercased copy, and the same span is cut
                            // from the original text: for "Meeting 3PM" and "3pm" the span "3PM"
                            // is removed, leaving "Meeting".
                            String findTime = text.toLowerCase();

                            // remove the recognized time from the event summary
                            if (findTime.contains(parseTime)) {
                                int a = findTime.indexOf(parseTime);
                                int s = findTime.indexOf(parseTime) + parseTime.length();
                                String originalTime = text.substring(a, s);
                                summary = text.replace(originalTime, "").trim();
                            } else {
                                summary = text.trim();
                            }

                            // Spaces are dropped and '_' or '-' becomes '?' to mark a range: "3pm
                            // - 5pm" becomes "3pm?5pm".
                            String replaceTime = parseTime.replaceAll(" ", "").replaceAll("(_|-)", "?");
                            String startParseTime = replaceTime;
                            String endParseTime = "";

                            if (replaceTime.contains("?")) {
                                // Splits at the first '?' into a start part and an end part, here
                                // "3pm" and "5pm".
                                int bIdx = replaceTime.indexOf("?");
                                endParseTime = replaceTime.substring(bIdx + 1, replaceTime.length());
                                startParseTime = replaceTime.substring(0, replaceTime.indexOf("?"));
                            }

                            // 0: none, 1: am, 2: pm
                            int s = 0, e = 0;
                            if (startParseTime.contains("pm")) {
                                s = 2;
                            } else if (startParseTime.contains("am")) {
                                s = 1;
                            }
                            if (endParseTime.contains("pm")) {
                                e = 2;
                            } else if (endParseTime.contains("am")) {
                                e = 1;
                            }

                            // A side without an am or pm marker borrows the other side's: "3-5pm"
                            // reads as 15:00 to 17:00.
                            if (e == 0) {
                                e = s;
                            }
                            if (s == 0) {
                                s = e;
                            }

                            // Markers are removed so that only "h" or "h:mm" remains for
                            // Integer.parseInt.
                            startParseTime = startParseTime.replaceAll("(am|pm)", "");
                            endParseTime = endParseTime.replaceAll("(am|pm)", "");
                            try {
                                int startHour = 0, startMinute = 0;

                                // A non-numeric part throws into the catch below, leaving the time
                                // of day the calendars got when they were created, and the event
                                // is not made all-day.
                                if (startParseTime.contains(":")) {
                                    int ch = startParseTime.indexOf(":");
                                    startHour = Integer.parseInt(startParseTime.substring(0, ch));
                                    startMinute = Integer.parseInt(startParseTime.substring(ch + 1, startParseTime.length()));
                                } else {
                                    startHour = Integer.parseInt(startParseTime);
                                }

                                // 12-hour conversion: "3pm" gives 15, "12pm" stays 12, "12am"
                                // becomes 0.
                                if (s == 2 && startHour != 12) {
                                    startHour = startHour + 12;
                                } else if (s == 1 && startHour == 12) {
                                    startHour = 0;
                                }

                                int endHour = 0, endMinute = 0;
                                // Without an end part the hour stays 0 here; the start-only step
                                // below replaces the end.
                                if (endParseTime.length() > 0) {
                                    if (endParseTime.contains(":")) {
                                        int ch = endParseTime.indexOf(":");
                                        endHour = Integer.parseInt(endParseTime.substring(0, ch));
                                        endMinute = Integer.parseInt(endParseTime.substring(ch + 1, endParseTime.length()));
                                    } else {
                                        endHour = Integer.parseInt(endParseTime);
                                    }
                                }

                                if (e == 2 && endHour != 12) {
                                    endHour = endHour + 12;
                                } else if (e == 1 && endHour == 12) {
                                    endHour = 0;
                                }

                                // Hours above 24 or minutes above 60, such as "25:00", make the
                                // event all-day instead of setting a time.
                                if (endHour > 24 || startHour > 24 || endMinute > 60 || startMinute > 60) {
                                    isAllDay = true;
                                } else {
                                    startCal.set(java.util.Calendar.HOUR_OF_DAY, startHour);
                                    startCal.set(java.util.Calendar.MINUTE, startMinute);

                                    endCal.set(java.util.Calendar.HOUR_OF_DAY, endHour);
                                    endCal.set(java.util.Calendar.MINUTE, endMinute);

                                    if (endParseTime.length() > 0) {
                                        // 종료시간이 시작시간보다 빠를 경우
                                        // 다음날로 설정
                                        if (startHour > endHour) {
                                            endCal.add(java.util.Calendar.DAY_OF_MONTH, 1);
                                        } else if (startHour == endHour) {
                                            if (startMinute > endMinute) {
                                                endCal.add(java.util.Calendar.DAY_OF_MONTH, 1);
                                            }
                                        }
                                    }
                                }
                            } catch (Exception ea) {
                                ea.printStackTrace();
                            }

                            // 1. start, end time이 있는 경우는 위에서 처리됨
                            // 2. start time만 있는 경우는 무조건 1업 해줌
                            if (endParseTime.length() == 0) {
                                endCal.setTimeInMillis(startCal.getTimeInMillis());
                                endCal.set(java.util.Calendar.HOUR_OF_DAY, startCal.get(java.util.Calendar.HOUR_OF_DAY) + 1);
                            }

                        }
                    }

                    Event event;
                    if (isAllDay) {
                        //All day event definition
                        event = new Event();

                        // 10/31일자 모든 하루종일 스케줄에 대해 Calendar에서 종료시간을 +1일하여 저장함
                        // start time 00:00으로 저장 -> 10/31 그대로
                        EventDateTime eventStartLocalTime = new EventDateTime();
                        // The date-only DateTime is read in UTC, so the zone's raw offset and DST
                        // savings are added to local midnight. In UTC+9 the midnight of 31 October
                        // is 15:00 on 30 October UTC, and adding 9 hours gives the date
                        // 2022-10-31.
                        DateTime saveStartTime = new DateTime(true, startCal.getTimeInMillis() + startCal.getTimeZone().getRawOffset() + startCal.getTimeZone().getDSTSavings(), 0);
                        eventStartLocalTime.setDate(saveStartTime);
                        eventStartLocalTime.setTimeZone(TimeZone.getDefault().getID());
                        event.setStart(eventStartLocalTime);

                        // end time 00:00으로 저장, +1일 10/32 -> 실제 날짜는 11/1
                        EventDateTime eventEndLocalTime = new EventDateTime();
                        DateTime saveEndTime = new DateTime(true, endCal.getTimeInMillis() + endCal.getTimeZone().getRawOffset() + endCal.getTimeZone().getDSTSavings(), 0);
                        eventEndLocalTime.setDate(saveEndTime);
                        eventEndLocalTime.setTimeZone(TimeZone.getDefault().getID());
                        event.setEnd(eventEndLocalTime);

                        // All-day events keep the full text, while timed events use the summary
                        // with the time removed.
                        event.setSummary(text);

                        Event.Reminders reminders = new Event.Reminders();
                        EventReminder popupReminder = new EventReminder();
                        popupReminder.setMethod("popup");
                        // setUseDefault(false) below makes this popup, 240 minutes before the
                        // start, the event's only reminder.
                        popupReminder.setMinutes(4 * 60);//4 hours before

                        reminders.setUseDefault(false);
                        ArrayList<EventReminder> reminderSet = new ArrayList<EventReminder>();
                        reminderSet.add(popupReminder);

                        reminders.setOverrides(reminderSet);
                        event.setReminders(reminders);
                        startCal.getTime().toString();
                    } else {
                        //Normal event definition
                        event = new Event();
                        EventDateTime eventStartLocalTime = new EventDateTime();
                        // Timed events use an absolute instant from the Calendar, with the device
                        // zone id attached.
                        eventStartLocalTime.setDateTime(new DateTime(startCal.getTime()));
                        eventStartLocalTime.setTimeZone(TimeZone.getDefault().getID());
                        event.setStart(eventStartLocalTime);

                        EventDateTime eventEndLocalTime = new EventDateTime();
                        eventEndLocalTime.setDateTime(new DateTime(endCal.getTime()));
                        eventEndLocalTime.setTimeZone(TimeZone.getDefault().getID());
                        event.setEnd(eventEndLocalTime);

                        event.setSummary(summary);
                    }

                    // The event goes into the user's "primary" calendar.
                    Event result = service.events().insert("primary", event).execute();

                    if (result != null) {
                        NLog.d("QuickAddAsyncTask insertEvent=" + result.toString());
                        // Toasts must be shown from a Looper thread, so the message is posted to
                        // the main looper from this background thread.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(mContext, mContext.getString(R.string.calender_upload_schedule), Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else {
                        // A null result gets a single extra insert attempt, with a toast only if
                        // that attempt returns an event.
                        result = service.events().insert("primary", event).execute();
                        if (result == null) {
                            NLog.d("QuickAddAsyncTask insertEvent retry Fail !!!");
                        } else {
                            NLog.d("QuickAddAsyncTask insertEvent retry=" + result.toString());
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(mContext, mContext.getString(R.string.calender_upload_schedule), Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                }

            } catch (IOException e) {
                // IOExceptions from the settings, quickAdd and insert calls all end here and are
                // only printed; the user sees no toast.
                e.printStackTrace();
            }
            return null;
        }
    }

    private QuickAddAsyncTask getQuickAddAsyncTask(String quickAddText, String _year, String _month, String _day, String engQuickAddText, boolean ignoreTime) {
        QuickAddAsyncTask allTask = new QuickAddAsyncTask(quickAddText, _year, _month, _day, engQuickAddText, ignoreTime);
        // Runs on the thread pool so that several add requests can proceed in parallel.
        allTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return allTask;
    }

    private QuickAddAsyncTask getQuickAddAsyncTask(String quickAddText, String _startDate, String _endDate) {
        QuickAddAsyncTask allTask = new QuickAddAsyncTask(quickAddText, _startDate, _endDate);
        allTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return allTask;
    }

    /**
     * Result values: true when the token was obtained, false on failure, and null when the consent
     * screen was launched. isPro chooses which onSuccess overload receives the stored request.
     */
    private class AuthTokenAsyncTask extends AsyncTask<Void, Integer, Boolean> {

        CalendarAuthListener listener;
        String text, engText;
        String month, year, day;
        String startDate, endDate;
        boolean ignoreTime = false;

        boolean isPro = false;

        public AuthTokenAsyncTask(CalendarAuthListener listener, String quickAddText, String _year, String _month, String _day, String engQuickAddText, boolean ignoreTime) {
            this.listener = listener;
            this.text = quickAddText;
            this.year = _year;
            this.month = _month;
            this.day = _day;
            this.engText = engQuickAddText;
            this.ignoreTime = ignoreTime;

        }

        public AuthTokenAsyncTask(CalendarAuthListener listener, String quickAddText, String _startDate, String _endDate) {
            this.listener = listener;
            this.text = quickAddText;
            this.startDate = _startDate;
            this.endDate = _endDate;
            this.isPro = true;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            AsyncResultObject obj = getAndUseAuthTokenBlocking();
            // A null result ends the chain with no callback, since the user was sent to grant
            // consent.
            if (obj == null)
                return null;

            return obj.success;
        }

        @Override
        protected void onPostExecute(Boolean s) {
            super.onPostExecute(s);
            if (s == null)
                return;
            if (s) {
                // Only the date-string constructor sets isPro, so its request returns to the
                // date-string onSuccess.
                if (isPro) {
                    listener.onSuccess(text, startDate, endDate);
                } else {
                    listener.onSuccess(text, year, month, day, engText, ignoreTime);
                }
            } else
                listener.onFail();
        }
    }

}
