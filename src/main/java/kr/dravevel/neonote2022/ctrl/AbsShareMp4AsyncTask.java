/*
 * Renders a note page's strokes into an MP4 that replays the drawing one stroke per frame, and
 * returns a FileProvider content URI for the resulting cache file. Each variant loads the strokes,
 * prepares them, fits their bound box into the chosen resolution, opens an Mp4Generator on a file
 * from makeFile, and adds frames. The final image is held for about REMAINING_TIME seconds. The
 * variants differ in how the watermark is placed: a small translucent corner mark, a banner strip
 * below the drawing, or a full-screen intro. Mp4Generator must be configured before start, and
 * finish comes after the last frame.
 */
package kr.dravevel.neonote2022.ctrl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;
import java.util.concurrent.ExecutionException;

import kr.dravevel.neonote2022.room.entity.NoteBooks;
import kr.dravevel.neonote2022.room.entity.Pages;
import kr.dravevel.neonote2022.room.entity.Strokes;
import kr.dravevel.neonote2022.util.mp4.Mp4Generator;

abstract class AbsShareMp4AsyncTask extends AbsSharePagesAsyncTask {

    /**
     * Bit rate factor per pixel per frame. At 1280x720 and 30 fps it gives 30·921600·0.17 =
     * 4,700,160.
     */
    private static final float H264_CODEC_VALUE = 0.17f;
    /**
     * Seconds the full-screen advertisement intro is shown. It is multiplied by fps to get a frame
     * count.
     */
    private static final float WATERMARK_ADV_TIME = 2.0f;
    /**
     * Seconds the finished drawing is held at the end, also multiplied by fps.
     */
    private static final float REMAINING_TIME = 2.0f;
    private static final int STROKE_PREPARE_PROGRESS = 1;
    private static final int FULL_ADV_PROGRESS = 1;
    private static final int REMAINING_PROGRESS = 1;

    /**
     * Size handed to prepareStroke for both dimensions.
     */
    private static final int imageSize = 1024;
    /**
     * Base watermark size and margin at the lowest resolution. They grow by 50% for each step up
     * in resolution.
     */
    private static final int watermarkWidth = 44;
    private static final int watermarkHeight = 30;
    private static final int watermarkMargin = 30;

    /**
     * Banner height at the lowest resolution, scaled the same way as the corner watermark.
     */
    private static final int WATERMARK_BANNER_HEIGHT = 60;

    // 해상도별 영상 크기 (Resolution 순서)
    private static final int[][] HD_LIST = {
            { 640,  360},
            { 960,  540},
            {1280,  720},
            {1600,  900},
            {1920, 1080},
    };
    /**
     * Fit margin for each row of HD_LIST, in the same order.
     */
    private static final int[] R_MARGIN = {16, 24, 32, 48, 64};

    /**
     * Row index into HD_LIST and R_MARGIN. The default of 2 selects 1280x720 with a 32-pixel
     * margin.
     */
    private int resolution = Resolution.HD;                          // 기본 해상도: HD
    /**
     * Output frame rate taken from the share option speed. It also sets how many frames each held
     * image takes.
     */
    private int fps;

    AbsShareMp4AsyncTask(Context context, long[] pageIds, String appPackageName, int shareOptionSpeed) {
        super(context, pageIds, appPackageName, USE_PROGRESS_BAR);
        this.fps = shareOptionSpeed;
    }

    /**
     * Loads the strokes and notebook and delegates. If either load fails, the value stays null and
     * the overload returns null.
     */
    protected Uri getStreamUri(Context context, Pages page, String filename) {
        if (page == null)
            return null;

        List<Strokes> strokes = null;
        NoteBooks noteBooks = null;
        try {
            strokes = strokeRepository.getStrokes(page.id);
            noteBooks = noteBooksRepository.getNoteBook(page.notebook_id);
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }

        return getStreamUri(context, noteBooks, page, strokes, filename);
    }

    /**
     * Corner-watermark variant. Strokes accumulate on their own bitmap, and each frame redraws
     * those strokes with the watermark on top.
     */
    protected Uri getStreamUri(Context context, NoteBooks noteBooks, Pages page, List<Strokes> strokes, String filename) {
        if (noteBooks == null || page == null || strokes == null || strokes.size() == 0)
            return null;

        final int strokeSize = strokes.size();
        // One step per stroke, plus the preparation step and the final hold step.
        final int totalProgress = strokeSize + STROKE_PREPARE_PROGRESS + REMAINING_PROGRESS;
        setMaxProgress(totalProgress);
        int progress = 0;
        setProgress(totalProgress, progress++);

        progress += prepareStroke(noteBooks, page, strokes, imageSize, imageSize);
        setProgress(totalProgress, progress);

        RectF boundBox = this.makeStrokesBoundBox(strokes);

        int width = HD_LIST[resolution][0];
        int height = HD_LIST[resolution][1];
        int margin = R_MARGIN[resolution];

        // Example at 1280x720 with margin 32: a 400x200 box gets min(1216/400, 656/200) = 3.04, so
        // it is drawn 1216x608 and centred, with marginY = 56 − top·3.04.
        final float scale = Math.min((float) (width - margin - margin) / boundBox.width(), (float) (height - margin - margin) / boundBox.height());
        final float marginX = (width - boundBox.width() * scale) / 2 - boundBox.left * scale;
        final float marginY = (height - boundBox.height() * scale) / 2 - boundBox.top * scale;

        transformStrokes(strokes, marginX, marginY, scale);

        // 파일 생성
        File file = makeFile(page, filename);

        // 워터마크 이미지 생성
        int watermarkTempWidth = (int) (watermarkWidth * (1 + (resolution * 0.5f)));
        int watermarkTempHeight = (int) (watermarkHeight * (1 + (resolution * 0.5f)));
        int watermarkTempMargin = (int) (watermarkMargin * (1 + (resolution * 0.5f)));
        Bitmap watermark_bitmap = getWatermark(watermarkTempWidth, watermarkTempHeight);

        Bitmap bitmap = makeBitmap(width, height);
        // Strokes are drawn here and never cleared, while the output bitmap is rebuilt each frame.
        // This stops the translucent watermark from stacking up and stops strokes from covering
        // it.
        Bitmap bitmap_stroke = makeBitmap(width, height);

        Paint paint = new Paint();
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);

        Canvas canvas = new Canvas(bitmap);
        Canvas canvas_stroke = new Canvas(bitmap_stroke);

        clearBitmap(canvas_stroke);

        // Example: 30 fps at 1280x720 gives a bit rate of 4,700,160.
        final int bitRate = (int) (fps * (width * height) * H264_CODEC_VALUE);

        Mp4Generator mp4Generator = new Mp4Generator();
        mp4Generator.setSize(width, height);
        mp4Generator.setFrameRate(fps);
        mp4Generator.setBitRate(bitRate);

        mp4Generator.start(file);

        // Emits one frame before any stroke is drawn.
        mp4Generator.addFrame(bitmap);

        Paint watermark_paint = new Paint();
        // 76 out of 255 is about 30% opacity for the corner watermark.
        watermark_paint.setAlpha(76);


        for (int i = 0; i < strokeSize; ++i) {

            List<Strokes> current_list = strokes.subList(i, i+1);
            drawPreparedStrokes(canvas_stroke, paint, current_list);

            // The output is cleared and recomposed each frame: accumulated strokes first, then the
            // watermark, so the watermark always stays on top.
            clearBitmap(canvas);
            canvas.drawBitmap(bitmap_stroke, 0, 0, null);
            canvas.drawBitmap(watermark_bitmap, width - watermarkTempWidth - watermarkTempMargin, height - watermarkTempHeight - watermarkTempMargin, watermark_paint);

            // the last two frames are added after the loop
            final int frame = (i == strokeSize - 1) ? (int) (fps * REMAINING_TIME - 2) : 1;
            // Example at 30 fps: the last stroke gets 58 frames, and the two frames after the loop
            // bring the hold to 60 frames, or 2 seconds.
            mp4Generator.addFrame(bitmap, frame);

            setProgress(totalProgress, ++progress);
        }

        mp4Generator.addFrame(bitmap);
        mp4Generator.addFrame(bitmap);

        // The bitmaps are freed after the last addFrame, because each frame is read from them.
        bitmap_stroke.recycle();
        bitmap.recycle();

        watermark_bitmap.recycle();

        mp4Generator.finish();

        Uri resultUri = null;

        try {
            // Returns null if the file cannot be mapped to a content URI.
            resultUri = FileProvider.getUriForFile(context, "kr.dravevel.neonote2022.fileprovider", file);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return resultUri;
    }

    /**
     * Banner variant. Strokes are fitted into the area above a full-width banner strip at the
     * bottom of the frame.
     */
    private Uri getStreamUriWithWMBanner(NoteBooks noteBooks, Pages page, String filename) {
        if (page == null)
            return null;

        List<Strokes> strokes = null;
        try {
            strokes = strokeRepository.getStrokes(page.id);
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }

        if (strokes == null)
            return null;

        final int strokeSize = strokes.size();
        final int totalProgress = strokeSize + STROKE_PREPARE_PROGRESS + REMAINING_PROGRESS;
        setMaxProgress(totalProgress);
        int progress = 0;
        setProgress(totalProgress, progress++);

        // 스트로크 준비 작업
        prepareStroke(noteBooks, page, strokes, imageSize, imageSize);

        setProgress(totalProgress, progress++);

        RectF boundBox = this.makeStrokesBoundBox(strokes);

        int width = HD_LIST[resolution][0];
        int height = HD_LIST[resolution][1];
        int margin = R_MARGIN[resolution];

        // 파일 생성
        File file = makeFile(page, filename);

        // 워터마크 이미지 생성
        int watermarkTempHeight = (int) (WATERMARK_BANNER_HEIGHT * (1 + (resolution * 0.5f)));
        // At HD, the banner is 60·2 = 120 pixels tall and spans the whole 1280 width.
        Bitmap watermark_bitmap = getWatermarkBanner(width, watermarkTempHeight);

        Bitmap bitmap = makeBitmap(width, height);

        // Height of the drawing area above the banner. At HD this is 720 − 120 = 600.
        int tempHeight = (height - watermarkTempHeight);

        final float scale = Math.min((float) (width - margin - margin) / boundBox.width(), (float) (tempHeight - margin - margin) / boundBox.height());
        final float marginX = (width - boundBox.width() * scale) / 2 - boundBox.left * scale;
        final float marginY = (tempHeight - boundBox.height() * scale) / 2 - boundBox.top * scale;

        transformStrokes(strokes, marginX, marginY, scale);

        Paint paint = new Paint();
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);

        Canvas canvas = new Canvas(bitmap);

        clearBitmap(canvas);

        // The bit rate uses only the drawing area. At HD and 30 fps it is 1280·600·30·0.17 =
        // 3,916,800.
        final int bitRate = (int) (width * tempHeight * fps * H264_CODEC_VALUE);

        Mp4Generator mp4Generator = new Mp4Generator();
        // tempHeight + watermarkTempHeight equals height, so the video keeps the full frame size.
        mp4Generator.setSize(width, tempHeight + watermarkTempHeight);
        mp4Generator.setFrameRate(fps);
        mp4Generator.setBitRate(bitRate);

        mp4Generator.start(file);

        // This first frame is added before the banner is drawn, so it is blank apart from whatever
        // makeBitmap produced.
        mp4Generator.addFrame(bitmap);

        // The banner is drawn once. The canvas is never cleared in the loop, so it stays in every
        // later frame, and the strokes were fitted to the area above it.
        canvas.drawBitmap(watermark_bitmap, 0, tempHeight, null);

        for (int i = 0; i < strokeSize; ++i) {

            List<Strokes> current_list = strokes.subList(i, i+1);
            drawPreparedStrokes(canvas, paint, current_list);

            // the last two frames are added after the loop
            final int frame = (i == strokeSize - 1) ? (int) (fps * REMAINING_TIME - 2) : 1;
            mp4Generator.addFrame(bitmap, frame);
            // i + 2 counts the start step and the preparation step ahead of the strokes drawn so
            // far.
            setProgress(totalProgress, i + 2);
        }

        mp4Generator.addFrame(bitmap);
        mp4Generator.addFrame(bitmap);

        bitmap.recycle();

        watermark_bitmap.recycle();

        mp4Generator.finish();

        Uri resultUri = null;

        try {
            resultUri = FileProvider.getUriForFile(getContext(), "kr.dravevel.neonote2022.fileprovider", file);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return resultUri;
    }

    /**
     * Advertisement variant. The watermark image fills the whole frame for WATERMARK_ADV_TIME
     * seconds, then the canvas is cleared and the strokes are drawn one per frame.
     */
    private Uri getStreamUriWithWMAdv(NoteBooks noteBooks, Pages page, String filename) {
        if (page == null)
            return null;

        List<Strokes> strokes = null;
        try {
            strokes = strokeRepository.getStrokes(page.id);
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }

        if (strokes == null)
            return null;

        // number of frames showing the advertisement watermark
        int remainingProgress = (int) (fps * WATERMARK_ADV_TIME);

        final int strokeSize = strokes.size();

        // Example: 100 strokes at 30 fps give 100 + 1 + 1 + 1 + 60 = 163 steps.
        final int totalProgress
                = strokeSize + STROKE_PREPARE_PROGRESS + FULL_ADV_PROGRESS + REMAINING_PROGRESS + remainingProgress;

        setMaxProgress(totalProgress);

        int progress = 0;

        setProgress(totalProgress, progress++);

        // 스트로크 준비 작업
        prepareStroke(noteBooks, page, strokes, imageSize, imageSize);

        setProgress(totalProgress, progress++);

        RectF boundBox = this.makeStrokesBoundBox(strokes);

        int width = HD_LIST[resolution][0];
        int height = HD_LIST[resolution][1];
        int margin = R_MARGIN[resolution];

        final float scale = Math.min((float) (width - margin - margin) / boundBox.width(), (float) (height - margin - margin) / boundBox.height());
        final float marginX = (width - boundBox.width() * scale) / 2 - boundBox.left * scale;
        final float marginY = (height - boundBox.height() * scale) / 2 - boundBox.top * scale;

        transformStrokes(strokes, marginX, marginY, scale);

        // 파일 생성
        File file = makeFile(page, filename);

        // 워터마크 이미지 생성
        Bitmap watermark_bitmap = getWatermarkAdv(width, height);

        Bitmap bitmap = makeBitmap(width, height);

        Paint paint = new Paint();
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);

        Canvas canvas = new Canvas(bitmap);

        clearBitmap(canvas);

        final int bitRate = (int) (width * height * fps * H264_CODEC_VALUE);

        Mp4Generator mp4Generator = new Mp4Generator();
        mp4Generator.setSize(width, height);
        mp4Generator.setFrameRate(fps);
        mp4Generator.setBitRate(bitRate);

        mp4Generator.start(file);

        // 워터마크 광고
        canvas.drawBitmap(watermark_bitmap, 0, 0, null);

        int currentProgress = 1;                                            // continues from the stroke preparation progress

        // Adds the advertisement image as fps·WATERMARK_ADV_TIME separate frames, for example 60
        // frames at 30 fps, and counts each frame as one progress step.
        for (int i = 0; i < remainingProgress; ++i) {
            mp4Generator.addFrame(bitmap);
            setProgress(totalProgress, ++currentProgress);
        }

        // canvas clear at stroke draw start
        clearBitmap(canvas);
        // One blank frame separates the advertisement from the first stroke.
        mp4Generator.addFrame(bitmap);

        // 스트로크 그리기
        for (int i = 0; i < strokeSize; ++i) {

            List<Strokes> current_list = strokes.subList(i, i + 1);
            drawPreparedStrokes(canvas, paint, current_list);

            // the last two frames are added after the loop
            final int frame = (i == strokeSize - 1) ? (int) (fps * REMAINING_TIME - 2) : 1;
            mp4Generator.addFrame(bitmap, frame);
            // Continues the count after the advertisement frames, one step per stroke.
            setProgress(totalProgress, currentProgress + i + 1);
        }

        mp4Generator.addFrame(bitmap);
        mp4Generator.addFrame(bitmap);

        bitmap.recycle();

        watermark_bitmap.recycle();

        mp4Generator.finish();

        Uri resultUri = null;

        try {
            resultUri = FileProvider.getUriForFile(getContext(), "kr.dravevel.neonote2022.fileprovider", file);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return resultUri;
    }


    /**
     * Builds the output path in the share cache directory and creates only the last directory
     * level if needed. It does not create the file itself. If the notebook lookup fails, the
     * notebook part of the name is empty.
     */
    private File makeFile(Pages page, String filename) {
        String notebookName;
        NoteBooks noteBooks;
        try {
            noteBooks = noteBooksRepository.getNoteBook(page.notebook_id);
            notebookName = noteBooks.name;
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
            notebookName = "";
        }

        String cacheDirectory = ShareAsyncTaskFactory.getCacheDirectory(getContext());
        // Pattern: NeoStudio_<filename>_<notebook name>_<page alias>.mp4
        String name = "NeoStudio_" + filename + "_" + notebookName + "_" + page.alias + ".mp4";

        File directory = new File(cacheDirectory);
        if (!directory.isDirectory()) {
            directory.mkdir();
        }

        String filepath = cacheDirectory + File.separator + name;
        return new File(filepath);
    }

    /**
     * Example: step 40 of 160 shows "25% / 100%".
     */
    private void setProgress(final int maxProgress, final int nowProgress) {
        setProgress(nowProgress);
        int progress = (int) (((float) nowProgress / (float) maxProgress) * 100);
        setProgressMessage(progress + "% / 100%");
    }

    @Override
    protected String getMimeType() {
        return "video/mp4";
    }

    // resolution 해상도 5가지
    @Retention(RetentionPolicy.SOURCE)
    public @interface Resolution {
        /**
         * Each constant is a row index into HD_LIST and R_MARGIN: nHD is 640x360 and FHD is
         * 1920x1080. With SOURCE retention, the annotation is not kept in the compiled class.
         */
        int nHD = 0;
        int qHD = 1;
        int HD = 2;
        int HDPlus = 3;
        int FHD = 4;
    }
}
