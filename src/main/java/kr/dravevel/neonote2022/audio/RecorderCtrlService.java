/*
 * A foreground service records microphone audio into an .m4a file and broadcasts its amplitude
 * every 100 ms while recording runs. When recording stops, it saves the file as a voice memo and
 * links that memo to the pages that FileCtrl.getTime's range finds. onStartCommand reads the page
 * and notebook ids, shows an ongoing notification, calls startForeground and then startRec.
 * stopRec can be reached from the notification's RECSTOP broadcast, from onDestroy, or from the
 * uncaught-exception handler, so a non-null recorder is the guard against double starts and stops.
 * The static isRecording flag stays true until the database work after a stop has finished.
 */
package kr.dravevel.neonote2022.audio;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import androidx.core.app.NotificationCompat;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutionException;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.repository.PageRepository;
import kr.dravevel.neonote2022.repository.VoiceMemoRepository;
import kr.dravevel.neonote2022.room.data.PageWithStrokes;
import kr.dravevel.sdk.util.NLog;

public class RecorderCtrlService extends Service {
    private static final String TAG = "NeoNote/RecorderCtrl";
    MediaRecorder recorder;
    private NotificationManager notifManager;
    private static int NOTI_ID = 1;
    private int startID;

    private boolean stopFlage = false;

    // 녹음파일
    private File mRecordingFile = null;
    private long m_startTime = -1;

    private PageRepository pageRepository;
    private VoiceMemoRepository voiceMemoRepository;
    public static boolean isRecording;
    private RecordAudio recordTask;
    private long m_pageDBId;
    private long m_notebookId;
    public static long startTime = -1;

    BroadcastReceiver stopbuttonBroadcastReceiver = null;


    Thread thread;
    boolean threadOn = false;


    /**
     * The start broadcast goes out before the guard, so listeners are told even when a recorder
     * already exists. A non-null recorder means a session is live, and a repeated call then
     * returns without opening a second recorder.
     */
    public void startRec() {

        sendBroadcast(new Intent(AudioSetting.AUDIO_ACTION_START));

        if (recorder != null) return;

        m_startTime = System.currentTimeMillis();
        String dateString = String.valueOf(m_startTime);
        File audiosDir = FileCtrl.getAudioFile(getApplicationContext()); //path 지정
        try {
            // The file is named from the start millis: 12345 gives "12345_<random digits>.m4a" in
            // the audio directory, and createTempFile's random part keeps two starts in the same
            // millisecond from colliding.
            mRecordingFile = File.createTempFile(dateString + "_", ".m4a", audiosDir);

        } catch (IOException e) {
            throw new RuntimeException("Couldn't create file on SD card", e);
        }

        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.HE_AAC);
        recorder.setOutputFile(mRecordingFile.getAbsolutePath());
        recorder.setAudioSamplingRate(44100);
        recorder.setAudioEncodingBitRate(96000);
        // A failure in prepare is only logged; the following start then throws
        // IllegalStateException and goes through the failure path below.
        try {
            recorder.prepare();

        } catch (IllegalStateException | IOException e) {
            e.printStackTrace();
        }

        boolean error = false;
        try {
            recorder.start();
        } catch (IllegalStateException e) {
            // On failure the recorder is released and nulled so a later startRec can try again,
            // and listeners get AUDIO_ACTION_RECORD_FAIL instead of amplitude updates.
            error = true;
            e.printStackTrace();
            Intent intent = new Intent(AudioSetting.AUDIO_ACTION_RECORD_FAIL);
            sendBroadcast(intent);
            recorder.release();
            recorder = null;
        }

        if (!error) {
            isRecording = true;
            NLog.d(TAG, TAG + "Start REC");
            NLog.d(TAG, TAG + " "+ mRecordingFile.getAbsolutePath());
            NLog.d(TAG, TAG + " "+ m_pageDBId);

            // The polling thread posts a what=0 message to mHandler every 100 ms, so the amplitude
            // is read on the handler's thread; it runs until stopRec clears threadOn.
            threadOn = true;
            thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    while (threadOn) {
                        Message msg = Message.obtain();
                        msg.what = 0;
                        mHandler.sendMessage(msg);
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            thread.start();
        }
    }

    /**
     * The notification is cancelled and polling is ended before the null check, so both happen
     * even when no recorder is running, and a second call returns early.
     */
    public void stopRec() {
        notifManager.cancel(NOTI_ID);

        threadOn = false;
        if (recorder == null) return;

        boolean stopped = true;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // No audio data was captured, so the output file holds no usable recording.
            stopped = false;
            e.printStackTrace();
        }
        recorder.release();
        recorder = null;

        Intent intent = new Intent(AudioSetting.AUDIO_ACTION);
        // AUDIO_STATUS of -1 marks the end of recording; amplitude broadcasts carry the start time
        // in the same extra.
        intent.putExtra("AUDIO_STATUS", -1L);
        sendBroadcast(intent);

        NLog.d(TAG, TAG + "Stop REC");

        // When stop threw, the file holds nothing to save, so no memo is created.
        if (!stopped) {
            isRecording = false;
            return;
        }

        // The field is copied into a final local so the worker keeps this file even if startRec
        // later replaces mRecordingFile.
        final File recordingFile = mRecordingFile;
        new Thread(new Runnable() {
            @Override
            public void run() {

                // tsDot[0] and tsDot[1] are used as the start and end of the page query.
                long[] tsDot = FileCtrl.getTime(recordingFile, getApplicationContext());

                // The id stays -1 if the insert throws; then no pages are linked and no stop
                // broadcast is sent, but isRecording is still cleared.
                long h_voiceMemoId = -1;
                try {
                    h_voiceMemoId = voiceMemoRepository.addVoiceMemo(recordingFile.getAbsolutePath());
                } catch (ExecutionException | InterruptedException e) {
                    e.printStackTrace();
                }
                List<PageWithStrokes> pages = null;

                if (h_voiceMemoId != -1) {
                    try {
                        pages = pageRepository.getPagesInRange(tsDot[0], tsDot[1]);
                    } catch (ExecutionException | InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Both branches send AUDIO_ACTION_STOP with the memo id; they differ only in
                    // the mapping. Three pages in range give three addVoiceMemoPageMap calls and
                    // one broadcast.
                    if (pages == null || pages.size() == 0) {

                        /*해당 시간대에 저장된 page가 없음*/
                        Intent intent = new Intent(AudioSetting.AUDIO_ACTION_STOP);
                        intent.putExtra("voice_memo_id", h_voiceMemoId);
                        sendBroadcast(intent);
                    } else {

                        for (PageWithStrokes page : pages) {
                            try {
                                // A failed mapping for one page is logged and the loop goes on to
                                // the next page.
                                voiceMemoRepository.addVoiceMemoPageMap(h_voiceMemoId, page.page.id);
                            } catch (ExecutionException | InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        Intent intent = new Intent(AudioSetting.AUDIO_ACTION_STOP);
                        intent.putExtra("voice_memo_id", h_voiceMemoId);

                        sendBroadcast(intent);
                    }
                }
                // isRecording is cleared only after the database work, so it reads true until the
                // memo and its page links are saved.
                isRecording = false;
            }
        }).start();
    }


    @Override
    public void onCreate() {
        // The previous default handler is kept so that uncaughtException can chain to it and
        // onDestroy can restore it.
        mUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new UncaughtExceptionHandlerApplication());

        super.onCreate();

        voiceMemoRepository = new VoiceMemoRepository(this);
        pageRepository = new PageRepository(this);

        // The RECSTOP action is the notification's stop button; receiving it runs stopRec without
        // stopping the service itself.
        IntentFilter m_iFilter = new IntentFilter();
        m_iFilter.addAction("android.intent.action.RECSTOP");
        stopbuttonBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                stopRec();
                NLog.d(TAG, TAG + "Notification Stop Button Click");
            }
        };
        registerReceiver(stopbuttonBroadcastReceiver, m_iFilter);

        NLog.d(TAG, "onCreate");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        NLog.i(TAG, TAG + " onStartCommand: " + flags + " / " + startId);
        startID = startId;
        if (stopFlage) return START_NOT_STICKY;
        try {

            // A null intent makes this line throw; the exception is logged, and recording still
            // starts with the ids left as they were.
            m_pageDBId = intent.getLongExtra(("pageDBId"), -1); // Page DB ID값을 받아옴
            m_notebookId = intent.getLongExtra(("notebookId"), -1);
            NLog.d(TAG, TAG + " notebookId: " + m_notebookId + "  Page DB ID: " + m_pageDBId);

        } catch (Exception e) {
            NLog.e(TAG, e);
        }

        Notification notification = null;

        notification = createNotification(this);

        // The ongoing notification is posted as the foreground notification before the recorder is
        // started.
        startForeground(NOTI_ID, notification);
        startRec();

        // START_NOT_STICKY keeps the system from recreating the service after killing it, so a
        // recording is never resumed automatically.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Recording is stopped first, then the receiver is unregistered and the previous crash
        // handler is put back.
        stopRec();
        unregisterReceiver(stopbuttonBroadcastReceiver);
        Thread.setDefaultUncaughtExceptionHandler(mUncaughtExceptionHandler);
        NLog.d(TAG, TAG + " onDestroy");
    }


    public Notification createNotification(Context context) {
        // App Title 제목을 보여주고자 할때

        final String CHANNEL_ID = "my_channel_01";

        // The same string serves as the notification title and as the channel's name.
        String appTitle = context.getString(R.string.text_recording);

        // Notification Manager 정의: Oreo 부터 무조건 Channel을 가져야 한다.
        if (notifManager == null) {
            notifManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }

        NotificationCompat.Builder builder;

        // From Oreo on, a channel is required; it is created once with high importance and reused
        // by its id. Older versions carry the priority on the builder instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = notifManager.getNotificationChannel(CHANNEL_ID);

            // 오레오 이상 Version은 기본적으로 채널을 설정해야 한다.
            if (notificationChannel == null) {
                // Channel을 새로 만든다.
                int importance = NotificationManager.IMPORTANCE_HIGH;
                notificationChannel = new NotificationChannel(CHANNEL_ID, appTitle, importance);

                notifManager.createNotificationChannel(notificationChannel);
            }
            builder = new NotificationCompat.Builder(context, CHANNEL_ID);
            builder.setContentTitle(appTitle)
                    .setSmallIcon(R.drawable.ic_stat_logo) // the status icon
                    .setDefaults(NotificationCompat.DEFAULT_LIGHTS)
                    .setAutoCancel(false)
                    .setOngoing(true);
        } else {
            builder = new NotificationCompat.Builder(context, CHANNEL_ID);
            builder.setContentTitle(appTitle)
                    .setSmallIcon(R.drawable.ic_stat_logo) // the status icon
                    .setDefaults(NotificationCompat.DEFAULT_LIGHTS)
                    .setAutoCancel(false)
                    .setOngoing(true)
                    .setPriority(NotificationCompat.PRIORITY_HIGH);
        }
        return builder.build();
    }

    private Thread.UncaughtExceptionHandler mUncaughtExceptionHandler;
    /**
     * Stopping here before chaining lets the recorder be stopped and memo saving begin before the
     * previous handler runs.
     */
    class UncaughtExceptionHandlerApplication implements Thread.UncaughtExceptionHandler {
        @Override
        public void uncaughtException(Thread thread, Throwable ex) {
            NLog.d("onTerminate");
            RecorderCtrlService.this.stopRec();
            mUncaughtExceptionHandler.uncaughtException(thread, ex);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Each what=0 message reads the peak amplitude since the previous read and broadcasts it with
     * the start time. The null check drops messages still queued after stopRec has nulled the
     * recorder.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if(msg.what==0){
                if(recorder!=null) {
                    int amp = recorder.getMaxAmplitude();
                    NLog.d("RecorderCtrlService amp="+amp);
                    Intent intent = new Intent(AudioSetting.AUDIO_AMP);
                    intent.putExtra("amplitude", amp);
                    intent.putExtra("AUDIO_STATUS", m_startTime);
                    sendBroadcast(intent);
                }
            }
        }
    };


    private class RecordAudio extends AsyncTask<Void, Integer, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            isRecording = true;

            try {
                DataOutputStream dos = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(mRecordingFile, true)));
                int bufferSize = AudioRecord.getMinBufferSize(AudioSetting.FREQUENCY, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT);

                AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, AudioSetting.FREQUENCY, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
                short[] buffer = new short[bufferSize];
                int audioStatus;
                int amp = 0;

                audioRecord.startRecording();

                while (isRecording) {
                    audioStatus = audioRecord.read(buffer, 0, bufferSize);
                    //AMP 추적용 변수
                    amp = 0;
                    for (int i = 0; i < audioStatus; i++) {
                        dos.writeShort(buffer[i]);
                        amp += Math.abs(buffer[i]);
                    }

                    Intent intent = new Intent(AudioSetting.AUDIO_AMP);
                    intent.putExtra("amplitude", amp);
                    sendBroadcast(intent);
                }
                audioRecord.stop();
                dos.close();
            } catch (Throwable t) {
                NLog.d(TAG, TAG + " Audio recoding Error");
            }
            return null;
        }

        protected void onPostExecute(Void result) {
            NLog.d(TAG, TAG + " record Tast End");
        }

    }

}
