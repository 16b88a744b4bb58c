/*
 * Drives the replay screen's controls for a weakly held ReplayView2 in one of two modes. Page
 * replay steps through strokes, and audio replay follows a recording on a 0 to 1000 seek bar.
 * setProgress and moveIndex turn positions into the bindable progress, time labels and
 * forward/backward flags. Play, pause, seek, speed and stroke-touch actions are forwarded to the
 * view. Call setReplayView first, then setAudioReplay or setPageReplay; in page mode follow with
 * setStrokeReplayInfo, and call finishLoading to clear the loading flag.
 */
package kr.dravevel.neonote2022.viewmodel;

import android.app.Application;
import android.view.View;

import androidx.annotation.IntDef;
import androidx.annotation.StringDef;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.lifecycle.AndroidViewModel;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;

import kr.dravevel.neonote2022.audio.FileCtrl;
import kr.dravevel.neonote2022.renderer.ReplayView2;

public class ReplayViewModel extends AndroidViewModel {
    /**
     * Weak so this view model does not keep the view alive; getReplayView returns null once the
     * view is cleared, and setReplayView must run before any method that calls it.
     */
    private WeakReference<ReplayView2> replayView;

    /**
     * Decides which branch every position-handling method takes; audio mode is the default until a
     * setter runs.
     */
    private int replayMode = ReplayMode.AudioReplay;
    private long audioDuration;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({ReplayMode.PageReplay, ReplayMode.AudioReplay})
    public @interface ReplayMode {
        int PageReplay = 0;
        int AudioReplay = 1;
    }

    private int currentPlaySpeed = PlaySpeed.x1;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({PlaySpeed.x1, PlaySpeed.x2, PlaySpeed.x4, PlaySpeed.x8})
    public @interface PlaySpeed {
        int x1 = 200;
        int x2 = 100;
        int x4 = 50;
        int x8 = 25;
    }

    @Retention(RetentionPolicy.SOURCE)
    @StringDef({PlaySpeedString.x1, PlaySpeedString.x2, PlaySpeedString.x4, PlaySpeedString.x8})
    public @interface PlaySpeedString {
        String x1 = "1x";
        String x2 = "2x";
        String x4 = "4x";
        String x8 = "8x";
    }

    public ReplayViewModel(Application application) {
        super(application);
    }

    public int getReplayMode() {
        return replayMode;
    }

    public int getPlaySpeed() {
        return currentPlaySpeed;
    }

    /**
     * Length of the audio-mode seek bar; a bar position maps to time as position * audioDuration /
     * 1000.
     */
    private static final int SeekBarMaximumValue = 1000;
    /**
     * Static, so the icons set through setResourceId on any instance are the ones
     * changeReplayStatus uses; both are 0 until it is called.
     */
    private static int resourceIdPlay;
    private static int resourceIdPause;

    /**
     * Set by moveIndex so that the next setProgress forces notifyChange. ObservableInt.set
     * notifies only when the value differs, so without this the bar would not be told again when a
     * seek lands on the value it already holds.
     */
    private boolean isDirty = false;

    private final ObservableInt maxProgress = new ObservableInt(0);
    private final ObservableInt progress = new ObservableInt(0);
    private final ObservableBoolean enabledForward = new ObservableBoolean(true);
    private final ObservableBoolean enabledBackward = new ObservableBoolean(false);
    private final ObservableField<String> playTime = new ObservableField<>();
    private final ObservableField<String> totalTime = new ObservableField<>();
    private final ObservableField<String> playSpeedString = new ObservableField<>(PlaySpeedString.x1);
    private final ObservableBoolean isPlay = new ObservableBoolean(false);
    private final ObservableBoolean isLoading = new ObservableBoolean(false);

    public ObservableInt getMaxProgress() {
        return maxProgress;
    }

    public ObservableInt getProgress() {
        return progress;
    }

    /**
     * Takes a stroke index in page mode or an audio time in audio mode. For example, progress
     * 30000 with audioDuration 120000 gives bar value 30000 * 1000 / 120000 = 250, and the label
     * shows 30000 formatted. The long multiply keeps progress * 1000 from overflowing an int.
     */
    public void setProgress(int progress) {
        if (replayMode == ReplayMode.PageReplay) {
            this.progress.set(progress);
            // Page time is the stroke index times 200: index 12 shows 2400, formatted.
            playTime.set(longToTime(progress * PlaySpeed.x1));
        } else if (replayMode == ReplayMode.AudioReplay) {
            int p = (int) ((progress * 1000L) / audioDuration);
            this.progress.set(p);
            playTime.set(longToTime(progress));
        }

        if (isDirty) {
            this.progress.notifyChange();
            isDirty = false;
        }

        setBackForwardStatus(progress);
    }

    /**
     * Enables backward everywhere except position 0, and forward everywhere except the maximum.
     * Reaching the maximum also pauses playback. In audio mode the time is first rescaled to the 0
     * to 1000 bar, so 120000 of 120000 gives 1000, which matches maxProgress.
     */
    private void setBackForwardStatus(int progress) {
        if (replayMode == ReplayMode.PageReplay) {
            if (progress == 0) {
                enabledBackward.set(false);
                enabledForward.set(true);
            } else if (progress == maxProgress.get()) {
                enabledBackward.set(true);
                enabledForward.set(false);
                pause();
            } else {
                enabledBackward.set(true);
                enabledForward.set(true);
            }
        } else if (replayMode == ReplayMode.AudioReplay) {
            int p = (int)((progress * 1000L) / audioDuration);
            if (p == 0) {
                enabledBackward.set(false);
                enabledForward.set(true);
            } else if (p == maxProgress.get()) {
                enabledBackward.set(true);
                enabledForward.set(false);
                pause();
            } else {
                enabledBackward.set(true);
                enabledForward.set(true);
            }
        }
    }

    public ObservableBoolean getEnabledForward() {
        return enabledForward;
    }

    public ObservableBoolean getEnabledBackward() {
        return enabledBackward;
    }

    public ObservableField<String> getPlayTime() {
        return playTime;
    }

    public ObservableField<String> getTotalTime() {
        return totalTime;
    }

    public ObservableField<String> getPlaySpeedString() { return playSpeedString; }

    public ObservableBoolean getIsPlay() {
        return isPlay;
    }

    public ObservableBoolean getIsLoading() {
        return isLoading;
    }

    public void setReplayView(ReplayView2 replayView) { this.replayView = new WeakReference<>(replayView); }

    public ReplayView2 getReplayView() {
        return replayView.get();
    }

    /**
     * Order matters: the view loads the audio strokes before its duration is read, and every later
     * audio conversion divides by audioDuration. Resets speed to 1x and marks the view model as
     * loading.
     */
    public void setAudioReplay(long audioDBId) {
        ReplayView2 replayView = getReplayView();
        replayMode = ReplayMode.AudioReplay;
        replayView.setStrokesFromAudio(audioDBId);
        audioDuration = replayView.getAudioDuration();
        maxProgress.set(SeekBarMaximumValue);
        totalTime.set(longToTime(audioDuration));
        playTime.set(longToTime(0));
        currentPlaySpeed = PlaySpeed.x1;
        playSpeedString.set(PlaySpeedString.x1);
        replayView.setPlaySpeed(currentPlaySpeed);
        isLoading.set(true);
        isDirty = false;
    }

    /**
     * Leaves maxProgress and the time labels alone; setStrokeReplayInfo and finishLoading fill
     * them from the stroke count.
     */
    public void setPageReplay(long pageDBId) {
        ReplayView2 replayView = getReplayView();
        replayMode = ReplayMode.PageReplay;
        replayView.setStrokesFromPage(pageDBId, true);
        replayView.setPlaySpeed(currentPlaySpeed);
        isLoading.set(true);
    }

    /**
     * Acts only in page mode. The bar spans the stroke count and the total time is count * 200, so
     * 30 strokes show 6000 formatted; speed resets to 1x.
     */
    public void setStrokeReplayInfo() {
        if (replayMode == ReplayMode.PageReplay) {
            int maximum = getReplayView().getStrokeCount();
            maxProgress.set(maximum);
            totalTime.set(longToTime(maximum * PlaySpeed.x1));
            playTime.set(longToTime(0));
            currentPlaySpeed = PlaySpeed.x1;
            playSpeedString.set(PlaySpeedString.x1);
            getReplayView().setPlaySpeed(currentPlaySpeed);
        }
    }

    /**
     * Re-reads the stroke count in page mode so the bar maximum matches the view, then clears the
     * loading flag.
     */
    public void finishLoading() {
        if (replayMode == ReplayMode.PageReplay) {
            int maximum = getReplayView().getStrokeCount();
            maxProgress.set(maximum);
        }
        isLoading.set(false);
    }

    public void setResourceId(int idPlay, int idPause) {
        resourceIdPlay = idPlay;
        resourceIdPause = idPause;
    }

    /**
     * Static, so it needs only a view. It shows the pause icon while playing and the play icon
     * otherwise.
     */
    public static void changeReplayStatus(View view, boolean isPlay) {
        view.setBackgroundResource(isPlay ? resourceIdPause : resourceIdPlay);
    }

    /**
     * In audio mode the index is a seek-bar position: index 500 with audioDuration 120000 gives
     * time 60000, which is both shown and passed on as the status value. Page mode keeps the
     * stroke index as it is.
     */
    public void moveIndex(int index) {
        getReplayView().move(index);

        int statusValue = index;
        if (replayMode == ReplayMode.PageReplay) {
            playTime.set(longToTime(index * PlaySpeed.x1));
        } else if (replayMode == ReplayMode.AudioReplay) {
            long time = (index * audioDuration) / SeekBarMaximumValue;
            playTime.set(longToTime(time));
            statusValue = (int) time;
        }

        setBackForwardStatus(statusValue);
        isDirty = true;
    }

    public void playAndPause() {
        if (isPlay.get()) {
            pause();
        } else {
            play();
        }
    }

    public void stop() {
        getReplayView().stop();
        isPlay.set(false);
    }

    /**
     * If the view is at the end (the end index equals the stroke count, or the audio time equals
     * the duration), progress resets to 0 and the view is told to start over; otherwise playback
     * resumes where it is.
     */
    public void play() {
        ReplayView2 replayView = getReplayView();

        boolean isStart = false;

        if (replayMode == ReplayMode.PageReplay) {
            if (replayView.getCurrentEndIndex() == replayView.getStrokeCount()) {
                progress.set(0);
                isStart = true;
            }
        } else if (replayMode == ReplayMode.AudioReplay) {
            if (replayView.getCurrentAudioTime() == replayView.getAudioDuration()) {
                progress.set(0);
                isStart = true;
            }
        }

        replayView.play(isStart);
        isPlay.set(true);
    }

    /**
     * The step handed to the view is 50 in page mode and 10000 in audio mode; moveBackward uses
     * the same amounts.
     */
    public void moveForward() {
        int forwardValue = 0;
        if (replayMode == ReplayMode.PageReplay) {
            forwardValue = 50;
        } else if (replayMode == ReplayMode.AudioReplay) {
            forwardValue = 10 * 1000;
        }
        getReplayView().moveForward(forwardValue);
    }

    public void moveBackward() {
        int forwardValue = 0;

        if (replayMode == ReplayMode.PageReplay) {
            forwardValue = 50;
        } else if (replayMode == ReplayMode.AudioReplay) {
            forwardValue = 10 * 1000;
        }
        getReplayView().moveBackword(forwardValue);
    }

    public void pause() {
        getReplayView().pause();
        isPlay.set(false);
    }

    /**
     * Cycles 1x, 2x, 4x, 8x and back to 1x, updating the label and the view together; a value
     * outside the four is left as it is.
     */
    public void changePlaySpeed() {
        switch(currentPlaySpeed) {
            case PlaySpeed.x1:
                currentPlaySpeed = PlaySpeed.x2;
                break;
            case PlaySpeed.x2:
                currentPlaySpeed = PlaySpeed.x4;
                break;
            case PlaySpeed.x4:
                currentPlaySpeed = PlaySpeed.x8;
                break;
            case PlaySpeed.x8:
                currentPlaySpeed = PlaySpeed.x1;
                break;
        }
        playSpeedString.set(playSpeedToString(currentPlaySpeed));
        getReplayView().setPlaySpeed(currentPlaySpeed);
    }

    /**
     * Pauses around the move and resumes only if replay was playing before, so a touch while
     * paused leaves it paused.
     */
    public void moveTouchStroke(float down_x, float down_y) {
        boolean isPlaying = isPlay.get();
        pause();
        getReplayView().moveTouchStroke(down_x, down_y);
        if (isPlaying) {
            play();
        }
    }

    private String longToTime(long time) {
        return FileCtrl.secToTimeFormat(time);
    }

    private String playSpeedToString(int playSpeed) {
        switch(playSpeed) {
            case PlaySpeed.x1:
                return PlaySpeedString.x1;
            case PlaySpeed.x2:
                return PlaySpeedString.x2;
            case PlaySpeed.x4:
                return PlaySpeedString.x4;
            case PlaySpeed.x8:
                return PlaySpeedString.x8;
        }
        return "";
    }

    private static final int BACK_FORWARD_VALUE = 10;
}
