/*
 * Replays a page's pen strokes, or an audio recording, in a ReplayView2 created at runtime and
 * driven by ReplayViewModel through data binding. The launch extra picks page mode (0) or audio
 * mode (1); any other value makes onCreate throw. Dragging the seek bar pauses playback, moves the
 * replay index and resumes if it was playing. Taps on the replay view jump to the touched stroke.
 * The screen is kept on while isPlay is true, and playback stops when the activity pauses.
 */
package kr.dravevel.neonote2022.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.SeekBar;

import androidx.core.view.GestureDetectorCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.ViewModelProviders;

import java.util.List;

import kr.dravevel.neonote2022.BR;
import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.databinding.ActivityReplayPageBinding;
import kr.dravevel.neonote2022.dialog.CommonDialog;
import kr.dravevel.neonote2022.renderer.ReplayView2;
import kr.dravevel.neonote2022.room.entity.Strokes;
import kr.dravevel.neonote2022.util.PrefHelper;
import kr.dravevel.neonote2022.util.ThemeLoader;
import kr.dravevel.neonote2022.viewmodel.ReplayViewModel;

public class ReplayPageActivity extends BaseActivity implements ReplayView2.OnChangeListener {

    private static final String INTENT_AUDIO_ID = "audioDBId";
    private static final String INTENT_PAGE_ID = "pageDBId";
    private static final String INTENT_START_REPLAY_TYPE = "replay_type";

    public static void startActivity(Context context, long pageDBId, boolean isNewTask) {
        Intent intent = new Intent(context, ReplayPageActivity.class);
        intent.putExtra(INTENT_START_REPLAY_TYPE, 0);
        intent.putExtra(INTENT_PAGE_ID, pageDBId);

        if (isNewTask) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startActivityWithAudio(Context context, long audioDBId, boolean isNewTask) {
        Intent intent = new Intent(context, ReplayPageActivity.class);
        intent.putExtra(INTENT_START_REPLAY_TYPE, 1);
        intent.putExtra(INTENT_AUDIO_ID, audioDBId);

        if (isNewTask) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private ActivityReplayPageBinding dataBinding;
    private ReplayViewModel viewModel;
    private Observable.OnPropertyChangedCallback isPlayCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(PrefHelper.getInstance(this).getThemeDarkMode()){
            setTheme(R.style.Theme_Dark);
        }else{
            setTheme(R.style.Theme_White);
        }

        Intent intent = getIntent();
        // A missing extra reads as -1 and reaches the exception below.
        int replayType = intent.getIntExtra(INTENT_START_REPLAY_TYPE, -1);

        dataBinding = DataBindingUtil.setContentView(this, R.layout.activity_replay_page);
        viewModel = ViewModelProviders.of(this).get(ReplayViewModel.class);

        // Runs after setTheme, so the play and pause icons resolve from the chosen theme.
        applyTheme();

        dataBinding.setVariable(BR.viewModel, viewModel);
        dataBinding.setThemeItemModel(ThemeLoader.getInstance(this).getCurrentTheme());
        dataBinding.setLifecycleOwner(this);
        dataBinding.executePendingBindings();

        // init attaches the replay view to the view model before setPageReplay or setAudioReplay
        // runs below.
        init();

        // Kept in a field so onDestroy can unregister it; the view model can outlive this
        // activity, and a callback left behind would keep it referenced.
        isPlayCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (((ObservableBoolean)sender).get()) {
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                } else {
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
            }
        };
        viewModel.getIsPlay().addOnPropertyChangedCallback(isPlayCallback);

        if (replayType == 0) {
            long pageDBId = intent.getLongExtra(INTENT_PAGE_ID, -1);

            // The speed controls are shown only in page replay and hidden for audio.
            dataBinding.btnPlaySpeed.setVisibility(View.VISIBLE);
            dataBinding.txtPlaySpeed.setVisibility(View.VISIBLE);

            viewModel.setPageReplay(pageDBId);
        } else if (replayType == 1) {
            long audioDBId = intent.getLongExtra(INTENT_AUDIO_ID, -1);

            dataBinding.btnPlaySpeed.setVisibility(View.GONE);
            dataBinding.txtPlaySpeed.setVisibility(View.GONE);

            viewModel.setAudioReplay(audioDBId);
        } else {
            throw new IllegalArgumentException("Wrong parameter type : " + replayType);
        }
    }

    private void init() {
        dataBinding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Remembers whether playback was running when the drag began, so it can resume after
            // the drag.
            private boolean isPlayed = false;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek; progress set from onProgress would otherwise feed back
                // into moveIndex.
                if (fromUser) {
                    viewModel.moveIndex(seekBar.getProgress());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isPlayed = viewModel.getIsPlay().get();

                viewModel.pause();
                viewModel.moveIndex(seekBar.getProgress());
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                viewModel.moveIndex(seekBar.getProgress());

                // Playback resumes only if it was running and the thumb is not at the end; for
                // example, a drag to getMax() leaves it paused.
                if (isPlayed && seekBar.getProgress() != seekBar.getMax()) {
                    viewModel.play();
                }

                isPlayed = false;
            }
        });

        ReplayView2 replayView = new ReplayView2(this);
        replayView.setOnChangeListener(this);
        replayView.setPlaySpeed(viewModel.getPlaySpeed());

        dataBinding.replayViewFrame.addView(replayView);
        viewModel.setReplayView(replayView);

        gestureDetector = new GestureDetectorCompat(this, simpleOnGestureListener);

        // Every touch goes to the gesture detector, and the listener consumes it, so the detector
        // sees whole sequences; both a double tap and a confirmed single tap jump to the stroke.
        replayView.setOnTouchListener(replayViewTouchListener);
    }

    private GestureDetectorCompat gestureDetector;

    final GestureDetector.SimpleOnGestureListener simpleOnGestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            viewModel.moveTouchStroke(e.getX(), e.getY());
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            viewModel.moveTouchStroke(e.getX(), e.getY());
            return super.onSingleTapConfirmed(e);
        }
    };

    final View.OnTouchListener replayViewTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            gestureDetector.onTouchEvent(event);
            return true;
        }
    };

    @Override
    protected void onPause() {
        super.onPause();

        // Playback is stopped, not paused, whenever the activity leaves the foreground.
        viewModel.stop();
    }

    @Override
    protected void onDestroy() {
        // The null checks let onDestroy run even if onCreate ended before these fields were set.
        if (viewModel != null && isPlayCallback != null) {
            viewModel.getIsPlay().removeOnPropertyChangedCallback(isPlayCallback);
        }
        super.onDestroy();
    }

    private void applyTheme() {
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = getTheme();

        // The TypedValue is reused, so each resourceId is copied out before the next
        // resolveAttribute call overwrites it.
        theme.resolveAttribute(R.attr.btn_play_recording, typedValue, true);
        int resPlay = typedValue.resourceId;
        theme.resolveAttribute(R.attr.btn_pause_recording, typedValue, true);
        int resPause = typedValue.resourceId;

        viewModel.setResourceId(resPlay, resPause);
    }

    public void closeButton_click(View v) {
        finish();
    }

    @Override
    public void onProgress(int progress) {
        viewModel.setProgress(progress);
    }

    @Override
    public void onReady() {
        // In replay mode 0, a null or empty stroke list shows a dialog whose OK closes the
        // activity. The stroke info and loading state are still finished below.
        if (viewModel.getReplayMode() == 0) {
            List<Strokes> strokes = viewModel.getReplayView().getStrokes();

            if (strokes == null || strokes.size() == 0) {
                CommonDialog.showDlg(getSupportFragmentManager(), null, getString(R.string.replay_cancel_popup_description), getString(R.string.ok), view -> {
                    finish();
                }, null, null, false);
            }

        }

        viewModel.setStrokeReplayInfo();
        viewModel.finishLoading();
    }
}
