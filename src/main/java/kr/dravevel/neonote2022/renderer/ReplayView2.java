/*
 * A SurfaceView that replays handwritten strokes, either one by one over time, kept in step with a
 * recorded audio memo, or as a fixed start/end range of a page. A loader fills replayStrokes and
 * sets replayMode: setStrokesFromPage does it on a background executor, setStrokesFromAudio on the
 * caller's thread. A render thread then runs. It clears the surface, lets prepareStroke build the
 * stroke paths and fire onReady, and then, about every 50 ms, computes a time delta, calls update
 * and draws drawPage onto the locked canvas. Seek requests from move() are stored under moveLock
 * and applied by the render thread at the start of its next update.
 */
package kr.dravevel.neonote2022.renderer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.media.MediaPlayer;
import android.util.TypedValue;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.audio.AudioFile;
import kr.dravevel.neonote2022.audio.AudioUtil;
import kr.dravevel.neonote2022.renderer.structure.OverwritingPage;
import kr.dravevel.neonote2022.renderer.structure.StrokeDrawer;
import kr.dravevel.neonote2022.repository.NoteBooksRepository;
import kr.dravevel.neonote2022.repository.PageRepository;
import kr.dravevel.neonote2022.repository.StrokeRepository;
import kr.dravevel.neonote2022.repository.VoiceMemoRepository;
import kr.dravevel.neonote2022.resourcestudio.ResourceStudioService;
import kr.dravevel.neonote2022.room.entity.NoteBooks;
import kr.dravevel.neonote2022.room.entity.Pages;
import kr.dravevel.neonote2022.room.entity.Strokes;
import kr.dravevel.neonote2022.room.entity.VoiceMemo;
import kr.dravevel.neonote2022.room.entity.metadata.PageMeta;

/**
 * CREATORS <br>
 * view - surfaceview <br>
 * replayRenderThread - 리플레이 전용 rendererThread <br>
 * drawPage - strokeDrawing / backgroundDrawing <br>
 */
public class ReplayView2 extends SurfaceView implements SurfaceHolder.Callback {
    /**
     * Scale of the seek bar that move() uses in audio mode: an end index of 500 with a 60000 ms
     * memo maps to 500/1000*60000 = 30000 ms.
     */
    private static final int SeekBarMaximumValue = 1000;

    /**
     * Repositories are used by the loaders and also on the render thread, in pageChange and
     * prepareStroke.
     */
    private NoteBooksRepository noteBooksRepository;
    private PageRepository pageRepository;
    private StrokeRepository strokeRepository;
    private VoiceMemoRepository voiceMemoRepository;

    // Drawing
    private OverwritingPage drawPage;
    /**
     * Created in init, but its loop only starts when the surface is created.
     */
    private ReplayRenderThread replayRenderThread;

    /**
     * Guards moveStartIndex, moveEndIndex and isMove, which callers of move() write and the render
     * thread reads in _move.
     */
    private final Object moveLock = new Object();
    /**
     * Replaced as a whole on each load; the index fields below are positions in this list.
     */
    private List<Strokes> replayStrokes = new ArrayList<>();

    // replay info
    private NoteBooks currentBook;
    /**
     * In the index modes, currentStartIndex and currentEndIndex bound the half-open range [start,
     * end) already drawn. In audio mode, currentEndIndex is the index of the last drawn stroke,
     * and -1 when none is drawn.
     */
    private Pages currentPage;
    private int currentStartIndex;
    private int currentEndIndex;

    // move target
    private int moveStartIndex;
    /**
     * Pending seek targets written by move() and copied into toStartIndex and toEndIndex by _move.
     */
    private int moveEndIndex;
    private int toStartIndex;
    private int toEndIndex;
    /**
     * Audio target in ms for when no MediaPlayer exists; _move copies it into currentAudioPosition
     * only while moveForced is set.
     */
    private long toAudioPosition;
    /**
     * Set by explicit seeks and touch hits so the listeners are notified even though fromUser is
     * true; cleared after each notification pass.
     */
    private boolean moveForced;

    // replay settings
    private int replayMode;
    /**
     * Milliseconds per stroke in the index modes; the default 200 advances five strokes per
     * second.
     */
    private int playSpeed;
    /**
     * Accumulated playback time not yet turned into whole strokes.
     */
    private int timeTick = 0;
    private boolean isPlay = false;
    private boolean isMove = false;
    /**
     * True right after a move is applied, so the change is not echoed back to the listeners unless
     * moveForced is also set.
     */
    private boolean fromUser = false;

    // audio
    private long currentAudioPosition;
    /**
     * Absolute start of the audio; stroke start_time values are compared against audioStartTime +
     * currentAudioPosition.
     */
    private long audioStartTime = 0;
    /**
     * Position last handled by drawStrokeForAudio; comparing against it detects forward and
     * backward jumps.
     */
    private long sendedAudioTime;
    private int audioDuration;
    private MediaPlayer mediaPlayer;
    private AudioFile currentAudioFile;

    // click / touch
    private float touchMoveRadius = 40f;

    private OnChangeListener changeListener;
    private OnChangeRangeListener rangeListener;
    /**
     * Replaced in initTheme by the theme's BG1_color attribute.
     */
    private int BACKGROUND_COLOR = 0xfff5f5f5;
    /**
     * Set on each page load; update draws the page background once and then clears it.
     */
    private boolean needToDrawBackgroud = true;

    /**
     * init must run first: it creates drawPage and the render thread. The thread only starts from
     * surfaceCreated.
     */
    public ReplayView2(Context context) {
        super(context);
        init();
        initTheme();
    }

    public Pages getCurrentPage() {
        return currentPage;
    }

    public long getAudioDuration() {
        return audioDuration;
    }

    public long getCurrentAudioTime() {
        return currentAudioPosition;
    }

    public int getStrokeCount() {
        return replayStrokes == null ? 0 : replayStrokes.size();
    }

    public List<Strokes> getStrokes() {
        return replayStrokes;
    }

    public int getCurrentEndIndex() {
        return currentEndIndex;
    }

    /**
     * Returns the ids of the strokes in the drawn range [currentStartIndex, currentEndIndex). For
     * example, start 2 and end 5 give the ids of strokes 2, 3 and 4.
     */
    public long[] getSelectedStrokeIds() {
        int length = currentEndIndex - currentStartIndex;
        long[] result = new long[length];
        for (int i = 0; i < length; i++) {
            result[i] = replayStrokes.get(currentStartIndex + i).id;
        }
        return result;
    }

    /**
     * Clamps out-of-range indexes instead of throwing. With 10 strokes, -3 gives stroke 0 and 12
     * gives stroke 9. Returns null only when there are no strokes.
     */
    public Strokes getStroke(int index) {
        if (replayStrokes == null || replayStrokes.size() == 0) return null;
        if (index < 0) {
            index = 0;
        } else if (replayStrokes.size() <= index) {
            index = replayStrokes.size() - 1;
        }
        return replayStrokes.get(index);
    }

    private void init() {

        noteBooksRepository = new NoteBooksRepository(getContext());
        pageRepository = new PageRepository(getContext());
        strokeRepository = new StrokeRepository(getContext());
        voiceMemoRepository = new VoiceMemoRepository(getContext());

        drawPage = new OverwritingPage(getContext());
        SurfaceHolder holder = getHolder();
        holder.addCallback(this);
        // While the mode is NONE, prepareStroke returns false, so the render thread keeps retrying
        // and never reaches the drawing state.
        replayMode = ReplayMode.NONE;
        replayRenderThread = new ReplayRenderThread(holder, this);
        playSpeed = 200;
        currentAudioPosition = 0;
        sendedAudioTime = 0;
        moveForced = false;

        // Replaces the 40f default with the dimension resource used for touch hit tests.
        touchMoveRadius = getContext().getResources().getDimension(R.dimen.replayTouchToMoveRadius);
    }

    private void initTheme() {
        TypedValue typedValue = new TypedValue();
        getContext().getTheme().resolveAttribute(R.attr.BG1_color, typedValue, true);
        BACKGROUND_COLOR = typedValue.data;
    }

    public void setOnChangeListener(OnChangeListener listener) {
        this.changeListener = listener;
    }

    public void setOnRangeListener(OnChangeRangeListener listener) {
        this.rangeListener = listener;
    }

    /**
     * Returns at once. Loading runs on a new single-thread executor, and shutdown lets that one
     * task finish before the executor ends, so the data arrives while the render thread may
     * already be looping.
     */
    public void setStrokesFromPage(long pageId, boolean isReplay) {
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        executorService.submit(() -> _setStrokesFromPage(pageId, isReplay));
        executorService.shutdown();
    }

    /**
     * A repository failure is only printed; the resets and the mode change below still run on
     * whatever the fields hold.
     */
    private void _setStrokesFromPage(long pageId, boolean isReplay) {
        try {
            replayStrokes = strokeRepository.getStrokesOrderbyTime(pageId);
            currentPage = pageRepository.getPage(pageId);
            currentBook = noteBooksRepository.getNoteBook(currentPage.notebook_id);

        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }
        // Sends the render thread back to its first-draw state, so the new strokes get paths and
        // onReady fires again.
        if(replayRenderThread != null) replayRenderThread.resetState();
        needToDrawBackgroud = true;
        currentEndIndex = 0;
        currentStartIndex = 0;
        toStartIndex = 0;
        toEndIndex = 0;

        // Replay starts from an empty range and grows it in update. Split view targets every
        // stroke, so the whole page is drawn at once.
        if (isReplay) {
            drawPage.setDrawMode(OverwritingPage.DrawMode.ReplayDraw);
            replayMode = ReplayMode.IndexReplay;
        }
        else {
            drawPage.setDrawMode(OverwritingPage.DrawMode.Draw);
            toEndIndex = replayStrokes.size();
            replayMode = ReplayMode.SplitView;
        }
    }

    /**
     * Returns silently when no memo has this id. The draw mode is set after the strokes are
     * loaded.
     */
    public void setStrokesFromAudio(long audioId) {
        try {
            moveForced = false;
            VoiceMemo voiceMemo = voiceMemoRepository.getVoiceMemo(audioId);
            if (voiceMemo == null) return;
            setStrokesFromAudio(voiceMemo);
            drawPage.setDrawMode(OverwritingPage.DrawMode.ReplayDraw);
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }
    }


    /**
     * Releases any previous player, which play recreates lazily. The duration comes from the audio
     * file's start and end times: start 1000 and end 61000 give 60000 ms. If loading the strokes
     * fails, it returns before switching to AudioReplay.
     */
    public void setStrokesFromAudio(VoiceMemo voice) {

        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        currentAudioPosition = 0;
        currentAudioFile = AudioUtil.getAudioFileList(voice);
        audioStartTime = currentAudioFile.getStratTime(getContext());
        long endTime = currentAudioFile.getEndTime(getContext());
        audioDuration = (int) (endTime - audioStartTime);
        // -1 means nothing is drawn yet, so getDrawStrokes starts scanning at currentEndIndex + 1
        // = 0.
        currentEndIndex = -1;
        moveForced = false;
        if(replayRenderThread != null) replayRenderThread.resetState();
        try {
            replayStrokes = strokeRepository.getStrokesForReplay(voice.id, audioStartTime, endTime);
        } catch (Exception e) {
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            mediaPlayer = null;
            return;
        }
        replayMode = ReplayMode.AudioReplay;
    }

    public void setPlaySpeed(int speed) {
        playSpeed = speed;
    }


    public void play() {
        play(false);
    }

    /**
     * In audio mode, creates the player if needed and seeks to currentAudioPosition, so playing
     * after a pause, stop or seek resumes at the saved position. The completion listener stores
     * the full duration, reports it and releases the player, so the next play builds a new one. In
     * index mode, itFromFirst sets the target end to 0, which makes drawStroke redraw from an
     * empty range.
     */
    public void play(boolean itFromFirst) {
        if (replayMode == ReplayMode.AudioReplay) {
            if (mediaPlayer == null) {
                mediaPlayer = MediaPlayer.create(getContext(), currentAudioFile.getFileUri());
                mediaPlayer.setOnCompletionListener(mp -> {
                    currentAudioPosition = mp.getDuration();
                    if (changeListener != null) {
                        changeListener.onProgress(mp.getDuration());
                    }
                    mediaPlayer.release();
                    mediaPlayer = null;
                });
            }

            if (itFromFirst) {
                currentAudioPosition = 0;
            }
            mediaPlayer.seekTo((int) currentAudioPosition);

            mediaPlayer.start();

        } else if (replayMode == ReplayMode.IndexReplay) {
            if (itFromFirst) {
                toEndIndex = 0;
            }
        }
        // The render loop computes a nonzero delta only while isPlay is true.
        isPlay = true;

    }

    /**
     * Keeps the player, so its position survives the pause.
     */
    public void pause() {
        if (replayMode == ReplayMode.AudioReplay) {
            if (mediaPlayer != null) {
                mediaPlayer.pause();
            }
        }
        isPlay = false;
    }

    /**
     * Releases the player but leaves currentAudioPosition as it is, so a later play seeks back to
     * the last known position.
     */
    public void stop() {
        if (replayMode == ReplayMode.AudioReplay) {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
        isPlay = false;
    }

    /**
     * start() does nothing if a loop thread already exists.
     */
    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        if (replayRenderThread != null) {
            replayRenderThread.start();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        drawPage.onViewSizeChanged(width, height);
    }

    /**
     * stop() clears the thread reference, so the next surfaceCreated starts a fresh thread.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        if (replayRenderThread != null) {
            replayRenderThread.stop();
        }
    }

    /**
     * Called by the render thread with a locked surface canvas: fills the theme background, then
     * draws the page buffer on top.
     */
    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        canvas.drawColor(BACKGROUND_COLOR);
        drawPage.draw(canvas);
    }

    /**
     * Drives the view through three states on its own thread: first draw, prepare strokes, then
     * ready to render. It holds the view weakly and stops itself if the view is gone.
     */
    private static class ReplayRenderThread implements Runnable {
        /**
         * Used as the frame period in ms, not as a rate: 50 ms is about 20 frames per second.
         */
        private static final long FRAME_PER_SECOND = 50L;
        private final SurfaceHolder surfaceHolder;
        private final WeakReference<ReplayView2> weakReplayView;
        private final int StateFirstDraw = 0;
        private final int StatePrepareStroke = 1;
        private final int StateReadyToRender = 2;
        private int currentState = StateFirstDraw;
        private long prevTime;
        /**
         * stop() nulls this, and the loop checks that it still equals the running thread, so an
         * old thread exits even after start() creates a new one.
         */
        private volatile Thread thread;
        private volatile boolean isRunning = false;

        ReplayRenderThread(SurfaceHolder hoder, ReplayView2 view) {
            this.surfaceHolder = hoder;
            weakReplayView = new WeakReference<>(view);
        }

        /**
         * Called from the loader threads to force preparation of newly loaded strokes.
         */
        private void resetState() {
            currentState = StateFirstDraw;
        }

        public void start() {
            if (thread == null) {
                isRunning = true;
                currentState = StateFirstDraw;
                thread = new Thread(this, "ReplayRenderThread");
                thread.start();
                // The first IndexReplay delta is measured from this time.
                prevTime = System.currentTimeMillis();
            }
        }

        public void stop() {
            isRunning = false;
            thread = null;
        }

        @Override
        public void run() {
            long currentTime;
            long sleepTime;
            Canvas canvas = null;
            ReplayView2 replayView;
            long delta = 0;

            while (isRunning && thread == Thread.currentThread()) {
                currentTime = System.currentTimeMillis();

                replayView = weakReplayView.get();
                if (replayView == null) {
                    stop();
                    continue;
                }

                if (currentState == StateFirstDraw) {
                    firstDraw(replayView);

                } else if (currentState == StatePrepareStroke) {
                    // Stays in this state until prepareStroke succeeds, which needs a mode other
                    // than NONE.
                    if (replayView.prepareStroke()) {
                        currentState = StateReadyToRender;
                    }

                } else if (replayView.replayMode != ReplayMode.NONE) {
                    try {
                        delta = 0;
                        if (replayView.isPlay) {
                            // IndexReplay uses wall-clock time since the last drawn frame.
                            // prevTime advances only when a canvas was obtained, so time keeps
                            // building up across skipped frames. AudioReplay uses how far the
                            // player moved since the last frame and stores the new position.
                            // SplitView keeps a delta of 0.
                            if (replayView.replayMode == ReplayMode.IndexReplay) {
                                delta = currentTime - prevTime;
                            } else if (replayView.replayMode == ReplayMode.AudioReplay) {
                                if (replayView.mediaPlayer != null) {
                                    long mediaCurrentPosition = replayView.mediaPlayer.getCurrentPosition();
                                    delta = mediaCurrentPosition - replayView.currentAudioPosition;
                                    replayView.currentAudioPosition = mediaCurrentPosition;
                                }
                            }
                        }

                        // update runs before locking the canvas, so pending moves and newly drawn
                        // strokes appear in this frame.
                        replayView.update(delta);

                        canvas = surfaceHolder.lockCanvas();
                        synchronized (surfaceHolder) {
                            if (canvas != null) {
                                replayView.draw(canvas);
                                prevTime = currentTime;
                            }
                        }
                    } catch (Exception e) {
                    } finally {
                        if (canvas != null) {
                            surfaceHolder.unlockCanvasAndPost(canvas);
                            canvas = null;
                        }
                    }
                }

                // Sleeps for the rest of the 50 ms period: a frame that took 12 ms sleeps 38 ms. A
                // frame slower than 50 ms does not sleep.
                sleepTime = FRAME_PER_SECOND - (System.currentTimeMillis() - currentTime);
                if (sleepTime > 0) {
                    try {
                        Thread.sleep(sleepTime);
                    } catch (InterruptedException e) {
                    }
                }
            }
        }

        /**
         * Clears the surface to the background color. The state then moves to stroke preparation
         * even if no canvas was obtained.
         */
        private void firstDraw(ReplayView2 replayView) {
            Canvas canvas = null;
            try {
                canvas = surfaceHolder.lockCanvas();
                synchronized (surfaceHolder) {
                    if (canvas != null) {
                        canvas.drawColor(replayView.BACKGROUND_COLOR);
                    }
                }
            } catch (Exception e) {
            } finally {
                if (canvas != null) {
                    surfaceHolder.unlockCanvasAndPost(canvas);
                }
            }
            currentState = StatePrepareStroke;
        }
    }

    /**
     * A pending move takes over the frame: the delta is dropped so the seek is not shifted by
     * playback. A nonzero delta clears fromUser, so progress from playback is reported again.
     */
    public void update(long delta) {
        if (_move()) {
            delta = 0;
        }

        if (delta != 0) fromUser = false;
        timeTick += delta;

        if (needToDrawBackgroud) {
            if (currentPage == null || currentBook == null) {
                drawPage.setEmptyPage();
            } else {
                if (replayMode == ReplayMode.IndexReplay || replayMode == ReplayMode.SplitView) {
                    // Index modes pass the page's own strokes to the background drawing. Audio
                    // mode passes an empty list, and pageChange draws backgrounds as pages switch.
                    drawPage.drawBackground(currentBook.section, currentBook.owner, currentBook.type, currentPage.page_number, replayStrokes);
                } else if (replayMode == ReplayMode.AudioReplay) {
                    drawPage.drawBackground(currentBook.section, currentBook.owner, currentBook.type, currentPage.page_number, new ArrayList<>());
                }
            }
            needToDrawBackgroud = false;
        }

        if (replayMode == ReplayMode.AudioReplay) {
            drawStrokeForAudio();
        } else {
            // Turns accumulated time into whole strokes and keeps the remainder. With playSpeed
            // 200 and timeTick 450, count is 2 and timeTick becomes 50. The target grows only
            // while it is not behind the drawn end, so a pending backward move is not overridden.
            int count = timeTick / playSpeed;
            timeTick -= playSpeed * count;
            if (currentEndIndex <= toEndIndex) {
                toEndIndex += count; // 이 부분은 OnDraw에서 해도 좋다.
            }
            drawStroke();
        }
    }


    // audio를 제외한 나머지 미디어에서 위치 변화를 적용한다.

    private void drawStroke() {
        // Normalises the target so start <= end, then clamps it to [0, size]. If nothing differs
        // from what is drawn, it returns without notifying listeners.
        if (toStartIndex > toEndIndex) { // startIndex가 더 크면 역방향 재생이다.
            int temp = toStartIndex;//reverse
            toStartIndex = toEndIndex;
            toEndIndex = temp;
        }

        int startIndex = currentStartIndex;
        int endIndex = currentEndIndex;
        int toStart = Math.max(toStartIndex, 0);
        int toEnd = Math.min(replayStrokes.size(), toEndIndex);

        if (startIndex != toStart || endIndex != toEnd) {
            toStartIndex = toStart;
            toEndIndex = toEnd;
        } else {
            return;
        }

        // 뒷내용을 출력한다
        if (currentStartIndex < toStart || currentEndIndex > toEnd) { // 되돌아가거나 움직임이 있다면, 전체 다시 그려야한다.
            redrawStroke();
        } else { // 되돌아가지 않았다. 미래로 갔다면, 현재 ~ toEnd 까지를 그린다.
            if (endIndex < toEnd) {
                drawPage.drawStroke(replayStrokes.subList(endIndex, toEnd));
                currentEndIndex = toEndIndex;
            }
            if (currentStartIndex > toStartIndex) {
                drawPage.drawStroke(replayStrokes.subList(toStartIndex, currentStartIndex));
                currentStartIndex = toStartIndex;
            }
        }

        // Index replay reports the end index, and split view reports the range. Both are skipped
        // when the change came from a move, unless moveForced is set.
        if (changeListener != null && (!fromUser || moveForced) && replayMode == ReplayMode.IndexReplay) {
            changeListener.onProgress(currentEndIndex);
        }
        if (rangeListener != null && (!fromUser || moveForced) && replayMode == ReplayMode.SplitView) {
            rangeListener.onChange(currentStartIndex, currentEndIndex);
        }
        fromUser = false;
        moveForced = false;
    }

    /**
     * Clears the page buffer and draws the target range. An empty range leaves only the
     * background.
     */
    private void redrawStroke() {
        if (toStartIndex > toEndIndex) {
            return;
        }
        drawPage.refresh();
        if (toStartIndex != toEndIndex) // 같으면 페이지 백그라운드만 띄운다.
            drawPage.drawStroke(replayStrokes.subList(toStartIndex, toEndIndex));

        currentStartIndex = toStartIndex;
        currentEndIndex = toEndIndex;
    }

    /**
     * A position behind the last handled one means a backward seek: the page is cleared and
     * strokes are collected again from index 0. A forward position only appends strokes after the
     * last drawn one. Progress is reported only when the position changed.
     */
    private void drawStrokeForAudio() {
        if (sendedAudioTime > currentAudioPosition) { // 되돌아 왔다면
            currentEndIndex = -1;
            drawPage.refresh();
            drawPage.drawStroke(getDrawStrokes(0));
        } else if (sendedAudioTime < currentAudioPosition) {
            drawPage.drawStroke(getDrawStrokes(currentEndIndex + 1));
        }

        if (changeListener != null) {
            if (!fromUser || moveForced) {
                if (sendedAudioTime != currentAudioPosition) {
                    changeListener.onProgress((int) currentAudioPosition);
                }
            }
            fromUser = false;
            moveForced = false;
        }
        sendedAudioTime = currentAudioPosition;
    }

    @NonNull
    private List<Strokes> getDrawStrokes(int currentIndex) {
        int strokesSize = replayStrokes.size();
        if (currentIndex >= strokesSize) return new ArrayList<>();

        long pageId;
        if (currentPage == null) {
            pageId = -1;
        } else pageId = currentPage.id;

        List<Strokes> drawStrokes = new ArrayList<>();
        boolean pageChange = false;
        for (int i = currentIndex; i < strokesSize; i++) {
            Strokes strokes = replayStrokes.get(i);
            if (strokes.start_time >= audioStartTime + currentAudioPosition) {
                break;
            }
            if (pageId != strokes.page_id) { // page change 시
                drawStrokes.clear(); // 이전 스트록 삭제
                pageId = strokes.page_id;
                pageChange = true;
            }
            drawStrokes.add(strokes);
            currentEndIndex = i;
        }

        // 벗어난 페이지로 재생되었을 때 = 스트로크 데이터가 없는데 재생이 실행되었을 때
        if (pageChange) {
            pageChange(pageId);

        } else if (currentEndIndex == -1) {
            currentPage = null;
            drawPage.setEmptyPage();
            drawPage.refreshBackground();
            drawPage.refresh();
        }
        return drawStrokes;
    }

    /**
     * Loads the page, reloading the notebook only when it differs. It then draws the background
     * using every stroke stored for that page and refreshes the buffer.
     */
    private void pageChange(long pageId) {
        try {
            currentPage = pageRepository.getPage(pageId);

            if (currentBook == null || currentBook.id != currentPage.notebook_id) {
                currentBook = noteBooksRepository.getNoteBook(currentPage.notebook_id);
            }

            List<Strokes> strokes = strokeRepository.getStrokes(pageId);
            drawPage.drawBackground(currentBook.section, currentBook.owner, currentBook.type, currentPage.page_number, strokes);
            drawPage.refresh();

        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * In index mode, tick is a number of strokes. In audio mode, it is milliseconds.
     */
    public void moveForward(int tick) {
        moveForced = true;
        if (replayMode == ReplayMode.IndexReplay) {
            move(currentEndIndex + tick);
        } else if (replayMode == ReplayMode.AudioReplay) {
            moveAudio(tick);
        }
    }

    public void moveBackword(int tick) {
        moveForced = true;
        if (replayMode == ReplayMode.IndexReplay) {
            move(currentEndIndex - tick);
        } else if (replayMode == ReplayMode.AudioReplay) {
            moveAudio(-tick);
        }
    }

    /**
     * Clamps the target to [0, audioDuration]. For example, duration 60000, position 58000 and
     * tick 5000 give 60000. With a player, it seeks directly and the render loop's delta picks up
     * the jump. Without one, the target is stored for _move.
     */
    public void moveAudio(int tick) {
        if (mediaPlayer != null) {
            int position = mediaPlayer.getCurrentPosition() + tick;
            if (position < 0) {
                position = 0;
            } else if (position > audioDuration) {
                position = audioDuration;
            }
            mediaPlayer.seekTo(position);
        } else {
            long position = currentAudioPosition + tick;
            if (position < 0) {
                position = 0;
            } else if (position > audioDuration) {
                position = audioDuration;
            }
            toAudioPosition = position;
        }
    }

    /**
     * Keeps the current target start and changes only the end.
     */
    public void move(int toEndIndex) {
        move(toStartIndex, toEndIndex);
    }

    /**
     * Only records the request. The render thread applies it in its next update, so several calls
     * within one frame end up as the last one.
     */
    public void move(int toStartIndex, int toEndIndex) {
        synchronized (moveLock) {
            moveStartIndex = toStartIndex;
            moveEndIndex = toEndIndex;
            isMove = true;
        }
    }

    private boolean _move() {
        synchronized (moveLock) {
            return _move(moveStartIndex, moveEndIndex);
        }
    }

    /**
     * In audio mode, the end index is read on the seek-bar scale: 250 with an 80000 ms memo seeks
     * to 250/1000*80000 = 20000 ms. Returning true tells update to ignore this frame's delta. With
     * no move pending but moveForced set, the audio position is synced from the player or from
     * toAudioPosition.
     */
    private boolean _move(int toStartIndex, int toEndIndex) {
        synchronized (moveLock) {
            if (isMove) {
                if (replayMode == ReplayMode.AudioReplay) {
                    int position = (int) (((double) moveEndIndex / (double) SeekBarMaximumValue) * (double) audioDuration);
                    if (mediaPlayer != null) {
                        mediaPlayer.seekTo(position);
                    }
                    currentAudioPosition = position;
                }
                this.toStartIndex = toStartIndex;
                this.toEndIndex = toEndIndex;
                fromUser = true;
                isMove = false;
                return true;
            } else if (moveForced) {
                if (mediaPlayer != null) {
                    currentAudioPosition = mediaPlayer.getCurrentPosition();
                } else {
                    currentAudioPosition = toAudioPosition;
                }
            }
            return false;
        }
    }

    /**
     * Returns false until strokes and a current page are loaded.
     */
    public boolean moveTouchStroke(float x, float y) {
        if (replayStrokes == null) return false;
        if (currentPage == null) return false;
        return _moveTouchStrokeWithPath(x, y, touchMoveRadius);
    }

    /**
     * Hit-tests a circle of the given radius around the touch against the strokes of the current
     * page. It skips deleted strokes, strokes without a path and highlight strokes. A cheap
     * bounding-box check runs before the region intersection, and the first hit in list order
     * wins.
     */
    private boolean _moveTouchStrokeWithPath(float x, float y, float radius) {
        Path path = new Path();
        path.addCircle(x, y, radius, Path.Direction.CCW);
        RectF pathBound = new RectF();
        Region intersect = new Region();
        RectF strokeBound = new RectF();
        Region strokePath = new Region();
        long pageId = currentPage.id;
        int strokeSize = replayStrokes.size();

        Strokes strokes;
        for (int i = 0; i < strokeSize; i++) {
            strokes = replayStrokes.get(i);
            if (strokes.page_id != pageId)
                continue;
            if (strokes.isDelete)
                continue;
            // type 2 strokes are skipped
            if (strokes.path == null || strokes.getType() == Strokes.StrokeType.Highlight)
                continue;
            strokes.path.computeBounds(strokeBound, true);
            path.computeBounds(pathBound, true);
            if(!pathBound.intersect(strokeBound)) continue;
            strokes.path.computeBounds(strokeBound, true);
            path.computeBounds(pathBound, true);
            // The clip rectangle is grown by one pixel on each side.
            strokePath.setPath(strokes.path, new Region(
                    (int) strokeBound.left - 1, (int) strokeBound.top - 1, (int) strokeBound.right + 1, (int) strokeBound.bottom + 1
            ));
            intersect.setPath(path, new Region(
                    (int) pathBound.left, (int) pathBound.top, (int) pathBound.right, (int) pathBound.bottom
            ));

            // When the stroke's region is empty, the test falls back to its rounded bounding
            // rectangle grown by one pixel.
            if (strokePath.isEmpty()) {
                Rect strokeBoundInt = new Rect();
                strokeBound.round(strokeBoundInt);
                strokeBoundInt.left -= 1;
                strokeBoundInt.top -= 1;
                strokeBoundInt.right += 1;
                strokeBoundInt.bottom += 1;
                if (intersect.op(strokeBoundInt, Region.Op.INTERSECT)) {
                    moveForced = true;
                    if (replayMode == ReplayMode.IndexReplay) {
                        // Index mode moves the end to i + 1, so the touched stroke is the last one
                        // drawn. Audio mode converts the stroke's offset into seek-bar units:
                        // 15000 ms of 60000 gives 250, plus 1 gives 251.
                        move(i + 1);
                    } else if (replayMode == ReplayMode.AudioReplay) {
                        move((int) (((float) (strokes.start_time - audioStartTime) / (float) audioDuration) * SeekBarMaximumValue) + 1);
                    }
                    return true;
                }
            } else {
                if (intersect.op(strokePath, Region.Op.INTERSECT)) {
                    moveForced = true;
                    if (replayMode == ReplayMode.IndexReplay) {
                        move(i + 1);
                    } else if (replayMode == ReplayMode.AudioReplay) {
                        move((int) (((float) (strokes.start_time - audioStartTime) / (float) audioDuration) * SeekBarMaximumValue) + 1);
                    }
                    return true;
                }
            }

        }
        return false;
    }

    /**
     * Builds paths for strokes that have none, recomputing the transform only when the page
     * changes. The scale fits the page into the view: a 1080x1920 view and a 600x800 page give
     * min(1.8, 2.4) = 1.8, and the page origin is shifted by -pageX*scale and -pageY*scale. It
     * fires onReady and returns true whenever a mode is set, even with no strokes.
     */
    private boolean prepareStroke() {
        if (replayStrokes != null && replayStrokes.size() > 0) {
            float pageWidthScaled = 1;
            float pageHeightScaled = 1;
            float scale = 0;
            float x, y;
            float w, h;
            x = y = 0;

            // Chain : 1. stroke height => page height 2. view size => page Width(height)
            float viewWidth, viewHeight;

            Pages page = null;
            NoteBooks book;
            PageMeta pageData;

            StrokeDrawer sd = new StrokeDrawer();
            Iterator<Strokes> iterator = replayStrokes.iterator();
            while (iterator.hasNext()) {
                Strokes strokes = iterator.next();

                if (strokes.path == null) {
                    if (page == null || page.id != strokes.page_id) {
                        page = getPages(strokes.page_id);
                        // A missing page or notebook stops preparation, leaving the remaining
                        // strokes without paths.
                        if (page == null) break;
                        book = getNoteBooks(page.notebook_id);
                        if (book == null) break;
                        pageData = ResourceStudioService.INSTANCE.getPageDataOrDefault(book.section, book.owner, book.type, page.page_number);

                        pageHeightScaled = pageData.getHeight();
                        pageWidthScaled = pageData.getWidth();

                        viewWidth = getWidth();
                        viewHeight = getHeight();
                        scale = Math.min(viewWidth / pageWidthScaled, viewHeight / pageHeightScaled);
                        x = pageData.getX() * scale;
                        y = pageData.getY() * scale;
                        w = pageWidthScaled * scale;
                        h = pageHeightScaled * scale;
                        y = -y;
                        x = -x;

                        pageWidthScaled = w;
                        pageHeightScaled = h;
                    }
                    strokes.path = sd.makePathSimplePaperStrokeWithNDK(strokes, scale, pageWidthScaled, pageHeightScaled, x, y, 0);
                    // Strokes whose path cannot be built are removed, so indexes refer to drawable
                    // strokes only.
                    if(strokes.path == null) iterator.remove();
                }
            }

            // Set after removals, so the split view's target end matches the final list size.
            if(replayMode == ReplayMode.SplitView)
                toEndIndex = replayStrokes.size(); // update 이후에 toEndIndex를 ~로 만든다.
        }
        if (replayMode != ReplayMode.NONE) {
            if (changeListener != null) changeListener.onReady();
            if (rangeListener != null) rangeListener.onReady();
            return true;
        }
        return false;
    }

    /**
     * Returns null when the lookup fails; prepareStroke treats that as the end of preparation.
     */
    private Pages getPages(long pageId) {

        try {
            return pageRepository.getPage(pageId);
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns null when the lookup fails.
     */
    private NoteBooks getNoteBooks(long noteBookId) {
        try {
            return noteBooksRepository.getNoteBook(noteBookId);
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * NONE before anything is loaded; IndexReplay is timed by playSpeed; AudioReplay follows the
     * media position; SplitView shows a static range.
     */
    @IntDef(flag = false, value = {
            ReplayMode.NONE,
            ReplayMode.IndexReplay,
            ReplayMode.AudioReplay,
            ReplayMode.SplitView
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface ReplayMode {
        int NONE = 0;
        int IndexReplay = 1;
        int AudioReplay = 2;
        int SplitView = 3;
    }

    /**
     * onProgress receives a stroke end index in IndexReplay and a position in ms in AudioReplay.
     * onReady follows stroke preparation.
     */
    public interface OnChangeListener {
        void onProgress(int index);

        void onReady();
    }

    /**
     * Used only in SplitView; receives the drawn range as [startIndex, endIndex).
     */
    public interface OnChangeRangeListener {
        void onChange(int startIndex, int endIndex);

        void onReady();
    }

}
