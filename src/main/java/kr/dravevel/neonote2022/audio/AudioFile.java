/*
 * Wraps one recorded voice file and its id, built either from a raw id and path or from a
 * VoiceMemo row. It computes its start time, end time and duration on first request and caches
 * them. Start and end come from FileCtrl.getTime, which reads the start from the file name prefix
 * and adds the duration. The duration comes from MediaPlayer.
 */
package kr.dravevel.neonote2022.audio;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.File;

import kr.dravevel.neonote2022.room.entity.VoiceMemo;

public class AudioFile {

    private long mId = -1;
    private File mfilePath = null;  // pcm 파일 경로

    /**
     * -1 means not yet computed. calcAudioTime fills startTime and endTime together, so one call
     * serves both getters.
     */
    private long timeGap = -1;
    private long startTime = -1;
    private long endTime = -1;

    /**
     * constructor
     */
    public AudioFile(long Id, String filePath) {
        mId = Id;
        mfilePath = new File(filePath);
    }

    public AudioFile(VoiceMemo voiceMemo) {
        mId = voiceMemo.id;
        mfilePath = new File(voiceMemo.path);
    }

    /**
     * Audiofile을 삭제합니다.
     */
    public void delete() {
        if (mfilePath != null)
            mfilePath.delete();
    }

    /**
     * Uri를 반환합니다.
     */
    public Uri getFileUri() {
        if (mfilePath == null)
            return null;
        // Parsing an absolute path gives a Uri with only a path and no scheme.
        return Uri.parse(mfilePath.getAbsolutePath());
    }

    /**
     * file을 반환합니다.
     */
    public File getFile() {
        return mfilePath;
    }

    /**
     * file의 id를 반환합니다.
     */
    public long getId() {
        return mId;
    }

    /**
     * 시작 시간을 반환합니다.
     * @param context
     * @return startTime
     */
    public long getStratTime(Context context) {
        if (startTime == -1) calcAudioTime(context);
        return startTime;
    }

    /**
     * file의 길이를 반환합니다.
     * @param context
     * @return gap
     */
    public long getGapTime(Context context) {
        if (timeGap == -1) {
            MediaPlayer player = MediaPlayer.create(context, Uri.parse(mfilePath.getAbsolutePath()));
            // If MediaPlayer cannot open the file, this returns -1 without caching it, so the next
            // call tries again.
            if (player == null) return timeGap;
            timeGap = player.getDuration();
            player.reset();
            player.release();
        }
        return timeGap;
    }

    /**
     * file의 끝나는 시간을 반환합니다.
     * @param context
     * @return endTime
     */
    public long getEndTime(Context context) {
        if (endTime == -1) calcAudioTime(context);
        return endTime;
    }

    /**
     * file의 시작 시간과 끝나는 시간을 계산합니다.
     */
    private void calcAudioTime(Context context) {
        // When the name prefix is not a number, getStartTime gives -1. startTime then stays -1 and
        // is recomputed on every call.
        long[] time = FileCtrl.getTime(mfilePath, context);
        startTime = time[0];
        endTime = time[1];
    }
}
