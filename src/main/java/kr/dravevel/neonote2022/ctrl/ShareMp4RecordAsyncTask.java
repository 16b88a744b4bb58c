/*
 * Turns each voice memo of the given ids into an MP4 that replays the pen strokes recorded during
 * that memo's audio, and passes the memo's audio path to Mp4Generator alongside the frames.
 * getStreamUris asks getStreamUri for one video per memo. getStreamUri first calls
 * getStrokesFromAudio, which fills audioStartTime and audioDuration, then paints frames onto one
 * shared bitmap and calls drawBackground whenever a stroke's page differs from prevPageId.
 * drawBackground sets the shared scale, dx, dy, paper size and offset fields that drawStrokes
 * reads, so a stroke is placed correctly only after a background has been drawn for its page.
 * Progress is reported per stroke, with a percentage message.
 */
package kr.dravevel.neonote2022.ctrl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.IntDef;
import androidx.core.content.FileProvider;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutionException;

import kr.dravevel.neonote2022.audio.AudioFile;
import kr.dravevel.neonote2022.audio.AudioUtil;
import kr.dravevel.neonote2022.renderer.structure.DrawablePage;
import kr.dravevel.neonote2022.renderer.structure.StrokeDrawer;
import kr.dravevel.neonote2022.repository.VoiceMemoRepository;
import kr.dravevel.neonote2022.resourcestudio.ResourceStudioService;
import kr.dravevel.neonote2022.room.entity.NoteBooks;
import kr.dravevel.neonote2022.room.entity.Pages;
import kr.dravevel.neonote2022.room.entity.Strokes;
import kr.dravevel.neonote2022.room.entity.VoiceMemo;
import kr.dravevel.neonote2022.room.entity.metadata.NoteMeta;
import kr.dravevel.neonote2022.room.entity.metadata.PageMeta;
import kr.dravevel.neonote2022.util.Constants;
import kr.dravevel.neonote2022.util.mp4.Mp4Generator;

public class ShareMp4RecordAsyncTask extends AbsSharePagesAsyncTask {

    /**
     * Each constant is a row index into HD_LIST; HD, the default, selects 1280x720.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({Resolution.nHD, Resolution.qHD, Resolution.HD
            , Resolution.HDPlus, Resolution.FHD})
    public @interface Resolution {
        int nHD = 0;
        int qHD = 1;
        int HD = 2;
        int HDPlus = 3;
        int FHD = 4;
    }

    /**
     * Width and height pairs in pixels, ordered to match the Resolution constants.
     */
    private final static int[][] HD_LIST = {{640, 360}, {960, 540}, {1280, 720}
            , {1600, 900}, {1920, 1080}};
    /**
     * Frame rate given to the encoder, and also a factor in the bit rate formula in
     * initMp4Generator.
     */
    private final static int FRAME_PER_SECOND = 40;
    private final static float H264_CODEC_VALUE = 0.17f;

    /**
     * Page size in output pixels after scaling, set by drawBackground and passed to every stroke
     * redraw.
     */
    private float paperWidth = 0;
    private float paperHeight = 0;

    /**
     * Transform for the current page: scale maps page coordinates to pixels, dx and dy shift by
     * the page origin, and the move offsets centre the page in the frame.
     */
    private float scale;
    private float dx = 0.0f;
    private float dy = 0.0f;
    private float moveOffsetX = 0;
    private float moveOffsetY = 0;

    /**
     * Chosen output size; this private field is never reassigned in this class, so it stays HD.
     */
    @Resolution
    private int resolution = Resolution.HD;

    private NoteMeta noteMeta;
    private PageMeta pageMeta;

    /**
     * Set by getStrokesFromAudio for the memo being encoded. The start time anchors the frame
     * counting, and the duration is the length of the single frame used when there are no strokes.
     */
    private long audioStartTime;
    private long audioDuration;
    /**
     * Page whose background is on the canvas; a stroke with a different page id triggers
     * drawBackground.
     */
    private long prevPageId;

    private VoiceMemoRepository voiceMemoRepository;

    /**
     * Passes a null package name and the progress-bar mode to the base task; the repository reads
     * the voice memos for the ids.
     */
    ShareMp4RecordAsyncTask(Context context, long[] idList, int content) {
        super(context, idList, null, USE_PROGRESS_BAR);
        voiceMemoRepository = new VoiceMemoRepository(context);
    }

    /**
     * Builds one video per voice memo, all named with the same timestamp, and leaves out memos
     * whose video fails. If the memo lookup throws, no video is built and the list is empty.
     */
    @Override
    protected ArrayList<Uri> getStreamUris(Context context) {
        ArrayList<Uri> result = new ArrayList<>();

        try {
            List<VoiceMemo> list = voiceMemoRepository.getVoiceMemos(getIdList());

            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
            Date userDate = Calendar.getInstance().getTime();
            String sString = sdf.format(userDate);

            for (VoiceMemo voiceMemo : list) {
                Uri uri = getStreamUri(context, voiceMemo, sString);
                if (uri != null) result.add(uri);
            }
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Returns the FileProvider URI of the written video, or null when the generator fails to start
     * or the URI can't be made.
     */
    private Uri getStreamUri(Context context, VoiceMemo voiceMemo, String sString) {
        Uri result = null;

        List<Strokes> strokes = getStrokesFromAudio(voiceMemo);

        int width = HD_LIST[resolution][0];
        int height = HD_LIST[resolution][1];
        // Frame size comes from HD_LIST at the chosen resolution, e.g. 1280x720 for HD.
        Mp4Generator mp4Generator = initMp4Generator(width, height, FRAME_PER_SECOND);

        // The watermark is drawn over a white canvas, so frames before the first page background
        // show it.
        Bitmap watermarkBm = getWatermarkAdv(width, height);

        File file = makeFile(context, voiceMemo, sString);

        Bitmap bitmap = makeBitmap(width, height);
        Canvas canvas = new Canvas(bitmap);
        clearCanvas(canvas);
        canvas.drawBitmap(watermarkBm, 0, 0, null);

        // The generator must start with the memo's audio path before any addFrame. When it fails
        // to start, only the watermark is released.
        boolean start = mp4Generator.start(file, voiceMemo.path);

        if (start) {
            int maxProgress;
            if (strokes != null && strokes.size() != 0) {
                // Times are divided by 25, and each change in the quotient becomes a frame count:
                // if the previous value was 40 and this stroke gives 44, the current image is
                // added for 4 frames before the stroke is drawn. Starting from the audio start
                // time also films the wait before the first stroke.
                long prevTime = audioStartTime / 25;
                // Each memo starts without a current page, so its first page is always drawn.
                prevPageId = 0;
                StrokeDrawer strokeDrawer = new StrokeDrawer();
                int size = strokes.size();

                // extra steps keep the progress below 100% until the file is finished
                int extraProgress = (int) (size * 0.1);
                // Example: 25 strokes give 2 extra steps and a maximum of 27; 5 strokes give 0,
                // raised to 1, for a maximum of 6.
                maxProgress = (extraProgress <= 0 ? 1 : extraProgress) + size;

                int tempProgess = 0;
                setMaxProgress(maxProgress);
                setProgress(maxProgress, tempProgess);

                for (int i = 0; i < size; i++) {
                    Strokes stroke = strokes.get(i);
                    long stokeTime = stroke.start_time / 25;
                    if (prevTime != stokeTime) {
                        // The frame holds the image as it was before this stroke, so each stroke
                        // appears in the video at its recorded time.
                        mp4Generator.addFrame(bitmap, (int) (stokeTime - prevTime));
                        prevTime = stokeTime;
                    }
                    // 페이지가 변경된 경우 새로 draw합니다.
                    if (prevPageId != stroke.page_id) {
                        // Clears the canvas and redraws the new page with its strokes that began
                        // earlier, so a page switch shows that page's state at that moment; this
                        // also updates prevPageId.
                        drawBackground(context, canvas, stroke, width, height);
                    }
                    // Draws only this stroke on top, using the transform set by the latest
                    // drawBackground call.
                    drawStrokes(canvas, strokeDrawer, stroke);

                    tempProgess++;
                    setProgress(maxProgress, tempProgess);
                }
                // Two closing frames hold the finished image after the last stroke.
                mp4Generator.addFrame(bitmap);
                mp4Generator.addFrame(bitmap);
            } else {
                // Without strokes, the video is one still image of the watermark that lasts the
                // whole audio duration, and progress moves in two steps.
                maxProgress = 2;
                setMaxProgress(maxProgress);
                setProgress(maxProgress, 0);
                mp4Generator.addFrame(bitmap, audioDuration);
                bitmap.recycle();
                watermarkBm.recycle();

                // stays below 100% until the file is finished
                setProgress(maxProgress, 1);
            }

            // finish runs before the URI is requested, and progress reaches 100% only after it.
            mp4Generator.finish();

            setProgress(maxProgress, maxProgress);

            bitmap.recycle();
            watermarkBm.recycle();

            try {
                // A failure to map the file to a URI is printed and leaves the result null.
                result = FileProvider.getUriForFile(context, "kr.dravevel.neonote2022.fileprovider", file);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            watermarkBm.recycle();
        }

        return result;
    }

    /**
     * Loads the memo's audio file to get its start and end times, stores them in the fields
     * getStreamUri reads, and fetches that memo's strokes between those times. Returns null if the
     * query fails.
     */
    private List<Strokes> getStrokesFromAudio(VoiceMemo voiceMemo) {
        List<Strokes> result = null;

        AudioFile audioFile = AudioUtil.getAudioFileList(voiceMemo);
        audioStartTime = audioFile.getStratTime(getContext());
        long audioEndTime = audioFile.getEndTime(getContext());
        // Duration is end minus start, e.g. a start of 10000 and an end of 70000 give 60000.
        audioDuration = (int) (audioEndTime - audioStartTime);
        try {
            result = strokeRepository.getStrokesForReplay(voiceMemo.id, audioStartTime, audioEndTime);
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Bit rate scales with pixels per second: 1280 x 720 x 40 x 0.17 gives 6266880.
     */
    private Mp4Generator initMp4Generator(int width, int height, int framePerSecond) {
        Mp4Generator mp4Generator = new Mp4Generator();
        mp4Generator.setSize(width, height);
        mp4Generator.setFrameRate(framePerSecond);
        mp4Generator.setBitRate((int) (width * height * framePerSecond * H264_CODEC_VALUE));
        return mp4Generator;
    }

    /**
     * Builds a path in the share cache directory from the timestamp and the memo name. mkdir
     * creates only the last folder level, and nothing is written to the file here.
     */
    private File makeFile(Context context, VoiceMemo voiceMemo, String sString) {
        File file = null;
        String cacheDirectory = ShareAsyncTaskFactory.getCacheDirectory(context);
        String fileName = "NeoStudio_" + sString + "_" + voiceMemo.name + ".mp4";
        File tempDir = new File(cacheDirectory);
        if (!tempDir.isDirectory()) tempDir.mkdir();
        String tempPath = cacheDirectory + File.separator + fileName;
        file = new File(tempPath);
        return file;
    }

    /**
     * Sets up the stroke's page: loads the page and its notebook, fits the page into the frame,
     * draws its background bitmap and then its strokes that began before the given stroke. It
     * records the page in prevPageId and recomputes the transform fields used by drawStrokes.
     */
    private void drawBackground(Context context, Canvas canvas, Strokes stroke, int width, int height) {
        Pages page = null;
        NoteBooks book = null;

        try {
            page = pageRepository.getPage(stroke.page_id);
            book = noteBooksRepository.getNoteBook(page.notebook_id);
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }
        // If either lookup fails, the metadata of the previous page stays in use.
        if (page != null && book != null) {
            noteMeta = ResourceStudioService.INSTANCE.getNoteDataOrDefault(book.section, book.owner, book.type);
            pageMeta = ResourceStudioService.INSTANCE.getPageDataOrDefault(book.section, book.owner, book.type, page.page_number);
        }

        prevPageId = stroke.page_id;

        float displayAspectRatio = (float) height / (float) width;
        float pageAspectRatio = pageMeta.getHeight() / pageMeta.getWidth();


        // Fits the page by its limiting side: with a 1280x720 frame (ratio 0.5625) and a page of
        // 100 by 140 (ratio 1.4), the page is taller, so scale is 720 / 140, about 5.14, and the
        // paper width is about 514.
        scale = (pageAspectRatio > displayAspectRatio) ? height / pageMeta.getHeight() : width / pageMeta.getWidth();

        // Shifting by the scaled page origin moves the page's top-left corner to zero.
        dx = 0.0f - (pageMeta.getX()) * scale;
        dy = 0.0f - (pageMeta.getY()) * scale;

        paperWidth = pageMeta.getWidth() * scale;
        paperHeight = pageMeta.getHeight() * scale;


        clearCanvas(canvas);
        Bitmap bitmap = DrawablePage.drawBackgroundSync(context, noteMeta, pageMeta, scale);
        // When no background is rendered, a blank white bitmap of the paper size is drawn instead,
        // so the page area still shows.
        if (bitmap == null) {
            bitmap = makeBitmap((int) paperWidth, (int) paperHeight);
            clearBitmap(bitmap);
        }

        // Centres the paper: in the example above, (1280 - 514) / 2 puts it about 383 pixels from
        // the left and 0 from the top.
        moveOffsetX = (width - paperWidth) / 2;
        moveOffsetY = (height - paperHeight) / 2;

        canvas.drawBitmap(bitmap, moveOffsetX, moveOffsetY, null);

        List<Strokes> pageStrokes = null;
        if (page != null) {
            try {
                pageStrokes = strokeRepository.getStrokes(page.id);
            } catch (ExecutionException | InterruptedException e) {
                e.printStackTrace();
            }
        }

        if (pageStrokes == null || pageStrokes.size() == 0) return;

        StrokeDrawer strokeDrawer = new StrokeDrawer();
        // Stops at the first stroke that starts at or after the given stroke, which the caller
        // draws itself, so only strokes before it in list order appear.
        for (Strokes pageStroke : pageStrokes) {
            if (pageStroke.start_time >= stroke.start_time) {
                break;
            }
            drawStrokes(canvas, strokeDrawer, pageStroke);
        }
    }

    /**
     * Draws one stroke with the shared page transform, which holds the values from the most recent
     * drawBackground.
     */
    private void drawStrokes(Canvas canvas, StrokeDrawer strokeDrawer, Strokes pageStroke) {
        strokeDrawer.setStroke(pageStroke);
        strokeDrawer.redrawStroke(canvas, 1.0f, scale, paperWidth, paperHeight, dx, dy
                , moveOffsetX, moveOffsetY, false, false);
    }

    private void clearCanvas(Canvas canvas) {
        canvas.drawColor(android.graphics.Color.WHITE);
    }

    private void clearBitmap(Bitmap bitmap) {
        bitmap.eraseColor(Color.WHITE);
    }

    /**
     * Sets the raw progress and a percentage text; e.g. 13 of 27 shows 48% / 100%.
     */
    private void setProgress(final int maxProgess, int progess) {
        setProgress(progess);
        setProgressMessage((int) (((float) progess / maxProgess) * 100) + "% / 100%");
    }

    /**
     * After the base handling, logs a share event with the recorded-MP4 content type.
     */
    @Override
    protected void onPostExecute(ArrayList<Uri> uris) {
        super.onPostExecute(uris);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE
                , Constants.Share.TYPE.SHARE_RECORD_MP4.getContentType(false, false));
        mFirebaseAnalytics.logEvent("share", bundle);
    }

    @Override
    protected String getMimeType() {
        return "video/mp4";
    }
}
