/*
 * Turns one note page's strokes into an animated GIF that replays the drawing, saves it in the
 * share cache directory and returns a FileProvider content URI for it. Strokes are loaded,
 * prepared, fitted into a bitmap by scale and offset, and then drawn in slices, so each GIF frame
 * adds a few more strokes. The final image is added once more as a held frame. The whole GIF is
 * built in memory and written to disk only after GifGenerator.finish. Progress goes to the base
 * class both as a step count and as a percentage message.
 */
package kr.dravevel.neonote2022.ctrl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutionException;

import kr.dravevel.neonote2022.room.entity.NoteBooks;
import kr.dravevel.neonote2022.room.entity.Pages;
import kr.dravevel.neonote2022.room.entity.Strokes;
import kr.dravevel.neonote2022.util.gif.GifGenerator;

abstract class AbsShareGifAsyncTask extends AbsSharePagesAsyncTask {

    /**
     * Frame rate passed to GifGenerator, and also the frames-per-second multiplier in
     * calcTotalFrame.
     */
    private static final int fps = 20;                         // frame per second
    /**
     * Small drawings are scaled up until their longer side reaches 480 pixels. If either side is
     * already 480 or more, the scale stays at 1.
     */
    private static final int MIN_QUALITY = 480;
    private static final int ImageSize = 1024;
    private static final int ImageWidth = 640;
    private static final int ImageHeight = 360;
    private static final int Margin = 10;
    private static final int INTRO_WATERMARK_TIME = 200;
    private static final int REMAINING_TIME = 200;
    private static final long MAXIMUM_FILE_SIZE = 60 * 1024 * 1024;

    /**
     * Progress units: one step each for finishing the drawing, for stroke preparation and for the
     * watermark intro, on top of one step per stroke.
     */
    private static final int REMAINING_PROGRESS = 1;                     // 스트로크 다 그린다음 남은 이미지를 추가하는 작업
    private static final int STROKE_PREPARE_PROGRESS = 1;
    private static final int INTRO_WATERMARK_PROGRESS = 1;

    /**
     * Playback speed in strokes per second, taken from the share option. It divides the stroke
     * count in calcTotalFrame, so a higher value gives fewer frames.
     */
    private int drawStrokePerSecond;

    public AbsShareGifAsyncTask(Context context, long[] pageIds, String appPackageName, int shareOptionSpeed) {
        super(context, pageIds, appPackageName, USE_PROGRESS_BAR);

        this.drawStrokePerSecond = shareOptionSpeed;
    }

    /**
     * Loads the page's strokes and delegates. Returns null if the page is null or the load fails
     * or is interrupted.
     */
    protected Uri getStreamUri(Pages page, String pdf_filename, Paint page_paint) {
        if (page == null)
            return null;

        final List<Strokes> strokes;
        try {
            strokes = strokeRepository.getStrokes(page.id);
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
            return null;
        }

        return getStreamUri(page, strokes, pdf_filename, page_paint);
    }

    /**
     * Returns null when there are no strokes. If the notebook lookup fails, the GIF is still built
     * and the file name uses "Unknown".
     */
    protected Uri getStreamUri(Pages page, List<Strokes> strokes, String filename, Paint page_paint) {
        if (page == null || strokes == null || strokes.size() == 0)
            return null;

        NoteBooks noteBooks = null;
        try {
            noteBooks = noteBooksRepository.getNoteBook(page.notebook_id);
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }

        final int strokeSize = strokes.size();
        // Example: 50 strokes give 52 steps, one per stroke plus the preparation step and the
        // final step.
        final int totalProgress = strokeSize + STROKE_PREPARE_PROGRESS + REMAINING_PROGRESS;
        setMaxProgress(totalProgress);
        int progress = 0;
        // Reports 0, then counts the start as the first step through the post-increment.
        setProgress(totalProgress, progress++);

        // Adds whatever step count prepareStroke returns.
        progress += prepareStroke(noteBooks, page, strokes, ImageSize, ImageSize);
        setProgress(totalProgress, progress);

        final int size = strokes.size();
        GifGenerator gifGenerator = new GifGenerator();
        ByteArrayOutputStream out = new ByteArrayOutputStream();

        gifGenerator.start(out);
        gifGenerator.setFrameRate(fps);
        gifGenerator.setRepeat(0);

        final RectF boundBox = this.makeStrokesBoundBox(strokes);

        // Example: a 200x100 bound box gives a 220x120 bitmap. The scale is min(480/220, 480/120)
        // ≈ 2.18, so the output is about 480x261.
        final int bitmapWidth = (int) Math.ceil(boundBox.width() + Margin * 2);
        final int bitmapHeight = (int) Math.ceil(boundBox.height() + Margin * 2);
        final float scaleW = Math.min((float) MIN_QUALITY / bitmapWidth, (float) MIN_QUALITY / bitmapHeight);
        final float scale = Math.max(scaleW, 1);
        // With x·scale + marginX, the box's left edge lands Margin·scale pixels in from the bitmap
        // edge, and the same holds for the top.
        final float marginX = (Margin - boundBox.left) * scale;
        final float marginY = (Margin - boundBox.top) * scale;
        final int width = (int) (bitmapWidth * scale);
        final int height = (int) (bitmapHeight * scale);

        Bitmap bitmap = makeBitmap(width, height);

        // The bound box must be measured before this transform, because the offsets above are
        // derived from the untransformed coordinates.
        transformStrokes(strokes, marginX, marginY, scale);

        Canvas canvas = new Canvas(bitmap);

        clearBitmap(canvas);

        // Example: 30 strokes at 10 strokes per second and 20 fps give ceil(3·20) = 60 frames.
        final int total = calcTotalFrame(strokeSize, width * height);
        float q = size / (float) total;

        int last = 0;
        int next;

        // The loop adds total+1 frames. With 30 strokes over 60 frames, q = 0.5, so next advances
        // by one stroke every second frame. When i equals total, next is forced to size, so
        // rounding in i*q never leaves strokes undrawn.
        for (int i = 0; i <= total; ++i) {

            if (i == total) {
                next = size;
            }
            else {
                next = (int) (i * q);
            }

            // When next equals last the sublist is empty, and the frame repeats the previous
            // image.
            List<Strokes> add_list = strokes.subList(last, next);
            drawPreparedStrokes(canvas, page_paint, add_list);

            gifGenerator.addFrame(bitmap);

            // Over the loop these increments add up to size, so each stroke counts as one progress
            // step.
            progress += (next - last);
            setProgress(totalProgress, progress);

            last = next;
        }

        // Adds the finished drawing again with a REMAINING_TIME delay, so the complete page stays
        // on screen before the animation repeats.
        gifGenerator.addFrame(bitmap, REMAINING_TIME);
        setProgress(totalProgress, totalProgress);

        // finish must come before createGIFFile reads the stream's bytes. The bitmap is recycled
        // only after the last addFrame has used it.
        gifGenerator.finish();
        bitmap.recycle();

        final String notebookName;
        if (noteBooks == null)
            notebookName = "Unknown";
        else
            notebookName = noteBooks.name;

        String cacheDirectory = ShareAsyncTaskFactory.getCacheDirectory(getContext());
        // File name: the base name from ShareAsyncTaskFactory, the notebook name and the page
        // alias, joined by underscores.
        String realFilename = ShareAsyncTaskFactory.getFilename(filename) + "_" + notebookName + "_" + page.alias;
        String extension = ".gif";
        String name = realFilename + extension;

        return createGIFFile(out, cacheDirectory, name);
    }

    /**
     * Builds a fixed 640x360 GIF. The first frame shows the watermark image for
     * INTRO_WATERMARK_TIME, and the strokes are then centred on a cleared canvas. Returns null if
     * the notebook or strokes cannot be loaded.
     */
    private Uri getStreamUriWithWMAdv(Pages page, String pdf_filename, Paint page_paint){
        if(page == null)
            return null;

        NoteBooks noteBooks = null;
        List<Strokes> strokes = null;
        try {
            noteBooks = noteBooksRepository.getNoteBook(page.notebook_id);
            strokes = strokeRepository.getStrokes(page.id);
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }

        if (noteBooks == null || strokes == null)
            return null;

        final int strokeSize = strokes.size();
        final int totalProgress = strokeSize + STROKE_PREPARE_PROGRESS + INTRO_WATERMARK_PROGRESS + STROKE_PREPARE_PROGRESS;
        setMaxProgress(totalProgress);

        int progress = 0;
        setProgress(totalProgress, progress++);

        // 스트로크 준비 작업
        prepareStroke(noteBooks, page, strokes, ImageSize, ImageSize);
        setProgress(totalProgress, progress++);

        GifGenerator gifGenerator = new GifGenerator();
        ByteArrayOutputStream out = new ByteArrayOutputStream();

        gifGenerator.start(out);
        gifGenerator.setFrameRate(fps);
        gifGenerator.setRepeat(0);

        final RectF boundBox = this.makeStrokesBoundBox(strokes);

        // Fits the box inside 620x340. Example: a 300x100 box gives min(620/300, 340/100) ≈ 2.07,
        // so it is drawn 620 wide and centred, which leaves 10 pixels on each side horizontally.
        final float scale = Math.min((float) (ImageWidth - Margin - Margin) / boundBox.width(), (float) (ImageHeight - Margin - Margin) / boundBox.height());
        final float marginX = (ImageWidth - boundBox.width() * scale) / 2 - boundBox.left * scale;
        final float marginY = (ImageHeight - boundBox.height() * scale) / 2 - boundBox.top * scale;

        transformStrokes(strokes, marginX, marginY, scale);

        Bitmap watermark_bitmap = getWatermarkAdv(ImageWidth, ImageHeight);
        Bitmap bitmap = makeBitmap(ImageWidth, ImageHeight);

        Canvas canvas = new Canvas(bitmap);

        clearBitmap(canvas);
        canvas.drawBitmap(watermark_bitmap, 0, 0, null);

        // The intro frame is added before the canvas is cleared, so only this frame contains the
        // watermark.
        gifGenerator.addFrame(bitmap, INTRO_WATERMARK_TIME);

        // Wipes the watermark so the stroke frames start from a blank canvas.
        clearBitmap(canvas);
        setProgress(totalProgress, progress);

        final int total = calcTotalFrame(strokeSize, ImageWidth * ImageHeight);
        float q = strokeSize / (float) total;

        int last = 0;
        int next;

        for (int i = 0; i <= total; ++i) {

            if (i == total) {
                next = strokeSize;
            }
            else {
                next = (int) (i * q);
            }

            List<Strokes> add_list = strokes.subList(last, next);
            drawPreparedStrokes(canvas, page_paint, add_list);

            gifGenerator.addFrame(bitmap);

            // progress is 2 here, so the step count is 2 plus the number of strokes drawn so far.
            setProgress(totalProgress, progress + next);

            last = next;
        }

        gifGenerator.addFrame(bitmap, INTRO_WATERMARK_TIME);
        setProgress(totalProgress, totalProgress);

        gifGenerator.finish();
        bitmap.recycle();

        String cacheDirectory = ShareAsyncTaskFactory.getCacheDirectory(getContext());
        String realFilename = ShareAsyncTaskFactory.getFilename(pdf_filename) + "_" + noteBooks.name + "_" + page.alias;
        String extension = ".gif";
        String name = realFilename + extension;

        return createGIFFile(out, cacheDirectory, name);
    }

    /**
     * Example: step 13 of 52 shows "25% / 100%". The float division avoids integer truncation to
     * 0.
     */
    private void setProgress(final int maxProgress, final int nowProgress) {
        setProgress(nowProgress);
        int progress = (int) (((float) nowProgress / (float) maxProgress) * 100);
        setProgressMessage(progress + "% / 100%");
    }

    private int calcTotalFrame(int strokeNum, int pixNum) {
        return (int) Math.ceil(((float) strokeNum / (float) drawStrokePerSecond) * fps);
    }

    /**
     * Creates only the last directory level if it is missing, then writes the GIF bytes, replacing
     * any file with the same name. Returns null if writing fails with an IOException.
     */
    private Uri createGIFFile(ByteArrayOutputStream gifOutputStream, String path, String filename) {

        File directory = new File(path);
        if (!directory.isDirectory()) {
            directory.mkdir();
        }

        String filepath = path + File.separator + filename;
        byte[] gifBuf = gifOutputStream.toByteArray();
        Uri uri = null;

        try {
            try (FileOutputStream fos = new FileOutputStream(filepath)) {
                fos.write(gifBuf);
                fos.flush();
            }

            File shareFile = new File(filepath);
            // The authority string must match the FileProvider declared for the app, or
            // getUriForFile throws.
            uri = FileProvider.getUriForFile(getContext(), "kr.dravevel.neonote2022.fileprovider", shareFile);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return uri;
    }

    @Override
    protected String getMimeType() {
        return "image/gif";
    }
}
