/*
 * Turns a set of page ids into shareable content URIs in the background and hands them to the
 * system share chooser. onPreExecute shows either a cancellable spinner or a non-cancellable
 * progress bar. doInBackground delegates to the subclass's getStreamUris. onPostExecute dismisses
 * the dialog and sends a single or multiple stream intent, or shows a failure toast when nothing
 * was produced. Subclasses render pages with the stroke helpers: prepareStroke builds scaled
 * paths, transformStrokes positions them and drawPreparedStrokes paints them onto a bitmap from
 * makeBitmap, while makeImagePartsOfStrokes does a whole render cropped to the strokes in one
 * call.
 */
package kr.dravevel.neonote2022.ctrl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.dialog.ExProgressBarDialog;
import kr.dravevel.neonote2022.dialog.ExProgressDialog;
import kr.dravevel.neonote2022.renderer.structure.StrokeDrawer;
import kr.dravevel.neonote2022.renderer.util.DrawableResourceUtils;
import kr.dravevel.neonote2022.repository.NoteBooksRepository;
import kr.dravevel.neonote2022.repository.PageContentsRepository;
import kr.dravevel.neonote2022.repository.PageRepository;
import kr.dravevel.neonote2022.repository.StrokeRepository;
import kr.dravevel.neonote2022.resourcestudio.ResourceStudioService;
import kr.dravevel.neonote2022.room.entity.NoteBooks;
import kr.dravevel.neonote2022.room.entity.Pages;
import kr.dravevel.neonote2022.room.entity.Strokes;
import kr.dravevel.neonote2022.room.entity.metadata.PageMeta;

public abstract class AbsSharePagesAsyncTask extends AsyncTask<Void, Void, ArrayList<Uri>> {
    /**
     * Values for progressBarMode; onPreExecute matches only these two, so any other value shows no
     * dialog at all.
     */
    public static final int USE_PROGRESS_RING = 0;
    public static final int USE_PROGRESS_BAR = 1;
    public static final String SHARE_PRE_FIX = "NeoStudio_";
    public static final int SHARE_DOC_DIAGRAM = 0;
    public static final int SHARE_DOC_TEXT = 1;
    /**
     * Of the background choices, only SHARE_BG_TRANS is tested in this class;
     * makeImagePartsOfStrokes fills white for every other value.
     */
    public static final int SHARE_BG_NOTE = 0;
    public static final int SHARE_BG_WHITE = 1;
    public static final int SHARE_BG_TRANS = 2;

    /**
     * Margin in pixels added on each side of the stroke bound box in makeImagePartsOfStrokes, so a
     * 100 x 40 box becomes a 160 x 100 bitmap.
     */
    protected static final int BITMAP_PADDING = 30;
    /**
     * Held weakly so a pending task doesn't keep its activity alive; getContext can return null
     * once the context has been collected.
     */
    protected WeakReference<Context> mContext;
    protected StrokeRepository strokeRepository;
    protected PageRepository pageRepository;
    protected NoteBooksRepository noteBooksRepository;
    protected PageContentsRepository pageContentsRepository;
    private long[] mIds;
    /**
     * At most one of the two dialogs is created, chosen by progressBarMode in onPreExecute.
     */
    private ExProgressDialog mSpinnerDialog;
    private ExProgressBarDialog progressBarDialog;
    private String mPackageName = null;
    private int progressBarMode;
    protected FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Defaults to the cancellable spinner.
     */
    public AbsSharePagesAsyncTask(Context context, long[] ids, String packageName) {
        this(context, ids, packageName, USE_PROGRESS_RING);
    }

    public AbsSharePagesAsyncTask(Context context, long[] ids, String packageName, int progressBarMode) {
        mContext = new WeakReference<>(context);
        mPackageName = packageName;
        mIds = ids;
        pageRepository = new PageRepository(context);
        strokeRepository = new StrokeRepository(context);
        noteBooksRepository = new NoteBooksRepository(context);
        pageContentsRepository = new PageContentsRepository(context);
        this.progressBarMode = progressBarMode;
        this.mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    public long[] getIds() {
        return mIds;
    }

    /**
     * Boxes the ids into a new list, keeping the array's order and any duplicates.
     */
    List<Long> getIdList() {
        List<Long> ids = new ArrayList<>();
        for (long id : mIds) {
            ids.add(id);
        }
        return ids;
    }

    public Context getContext() {
        return mContext.get();
    }

    @Override
    protected void onPreExecute() {
        if (USE_PROGRESS_RING == progressBarMode) {
            mSpinnerDialog = new ExProgressDialog(getContext());
            mSpinnerDialog.setCancelable(true);
            mSpinnerDialog.setMessage(getContext().getString(R.string.plz_wait));
            // Cancelling the spinner cancels the task with interruption, so onCancelled runs
            // instead of onPostExecute.
            mSpinnerDialog.setOnCancelListener(dialog -> AbsSharePagesAsyncTask.this.cancel(true));
            mSpinnerDialog.show();
        } else if (USE_PROGRESS_BAR == progressBarMode) {
            progressBarDialog = new ExProgressBarDialog(getContext());
            // Bar mode can't be dismissed by back or an outside touch, so the task runs through to
            // onPostExecute.
            progressBarDialog.setCancelable(false);
            progressBarDialog.setCanceledOnTouchOutside(false);
            progressBarDialog.setMessage(getContext().getString(R.string.plz_wait));
            progressBarDialog.show();
        }
    }

    @Override
    protected ArrayList<Uri> doInBackground(Void... params) {
        // Runs off the UI thread; the subclass does all loading and rendering here.
        return getStreamUris(getContext());
    }

    @Override
    protected void onPostExecute(ArrayList<Uri> uris) {
        // Dismiss can throw IllegalArgumentException when the dialog's window is no longer
        // attached; the finally block clears the field either way.
        try {
            if (mSpinnerDialog != null) {
                mSpinnerDialog.dismiss();
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } finally {
            mSpinnerDialog = null;
        }

        try {
            if (progressBarDialog != null) {
                progressBarDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            progressBarDialog = null;
        }
        // A null or empty result means nothing to share, and the user only sees a toast.
        if (uris != null && uris.size() != 0) {
            Intent Int = new Intent();
            // Two or more URIs go as a list extra under ACTION_SEND_MULTIPLE; exactly one goes as
            // a single stream extra under ACTION_SEND.
            if (uris.size() > 1) {
                Int.setAction(Intent.ACTION_SEND_MULTIPLE);
                Int.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
            } else {
                Int.setAction(Intent.ACTION_SEND);
                if (uris.size() == 1) {
                    Int.putExtra(Intent.EXTRA_STREAM, uris.get(0));
                }
            }
            // The type comes from the overridable getMimeType, plain text unless a subclass
            // changes it, and covers every URI in the intent.
            Int.setType(getMimeType());
            Intent sendInt = Intent.createChooser(Int, "공유");
            getContext().startActivity(sendInt);
        } else {
            Toast.makeText(getContext(), R.string.share_file_failure, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        // Reached when the spinner's cancel listener cancels the task; the spinner is the only
        // dialog cleared here.
        mSpinnerDialog.dismiss();
        mSpinnerDialog = null;
    }

    /**
     * Runs on the background thread and returns the URIs to share; null or an empty list makes
     * onPostExecute show the failure toast.
     */
    protected abstract ArrayList<Uri> getStreamUris(Context context);

    /**
     * Progress calls are posted to the UI thread because subclasses make them from doInBackground.
     * They do nothing in spinner mode, and they cast the context to Activity, so bar mode needs an
     * Activity context.
     */
    protected void setMaxProgress(int value) {
        if (progressBarDialog != null) {
            ((Activity) getContext()).runOnUiThread(() -> progressBarDialog.setMaxProgress(value));
        }
    }

    protected void setProgress(int value) {
        if (progressBarDialog != null) {
            ((Activity) getContext()).runOnUiThread(() -> progressBarDialog.setProgress(value));
        }
    }

    protected void setProgressMessage(String message) {
        if (progressBarDialog != null) {
            ((Activity) getContext()).runOnUiThread(() -> progressBarDialog.setProgressMessage(message));
        }
    }

    /**
     * Renders the strokes at a scale where the page fits 2048 pixels on its longer side, then
     * crops to the strokes' bound box plus padding. Returns null for missing input, an empty list,
     * or when no stroke produced a path. Each stroke's path is rebuilt and left translated, so the
     * strokes carry this render's paths afterwards.
     */
    protected Bitmap makeImagePartsOfStrokes(NoteBooks noteBooks, Pages page, List<Strokes> strokes, int bgType) {
        if (noteBooks == null || page == null || strokes == null || strokes.size() == 0) {
            return null;
        }

        PageMeta pageMeta = ResourceStudioService.INSTANCE.getPageDataOrDefault(
                noteBooks.section,
                noteBooks.owner,
                noteBooks.type,
                page.page_number);

        float originalStrokeWidth = pageMeta.getWidth();
        float originalStrokeHeight = pageMeta.getHeight();
        // Example: a page 600 wide and 800 high gives min(3.41, 2.56) = 2.56, so the height maps
        // to 2048 pixels and the width to 1536.
        float scalingFactor = Math.min(2048 / originalStrokeWidth, 2048 / originalStrokeHeight);
        // The page origin is scaled too and passed negated, which shifts the page's top-left
        // corner to 0,0 in path space.
        float scaledOriginX = pageMeta.getX() * scalingFactor;
        float scaledOriginY = pageMeta.getY() * scalingFactor;
        float scaledWidth = originalStrokeWidth * scalingFactor;
        float scaledHeight = originalStrokeHeight * scalingFactor;
        StrokeDrawer drawer = new StrokeDrawer();

        for (Strokes stroke : strokes) {
            // Any earlier path is cleared first so this render starts from the stroke data, not
            // from a path already transformed by a previous call.
            stroke.clearPath();
            stroke.path = drawer.makePathSimplePaperStrokeWithNDK(stroke, scalingFactor,
                    scaledWidth, scaledHeight, -scaledOriginX, -scaledOriginY, 0L);
        }

        // The crop follows the actual path extents, not the page size, so the image holds only the
        // written area.
        RectF boundBox = makeStrokesBoundBox(strokes);
        if (boundBox == null) {
            return null;
        }

        // Rounded up so fractional bounds aren't clipped: a box 100.3 wide gives ceil(160.3) =
        // 161.
        int w = (int) Math.ceil(boundBox.width() + (BITMAP_PADDING * 2));
        int h = (int) Math.ceil(boundBox.height() + (BITMAP_PADDING * 2));
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        canvas.setBitmap(bitmap);

        // CLEAR mode sets every pixel fully transparent; any other bgType, including
        // SHARE_BG_NOTE, fills white.
        if (bgType == SHARE_BG_TRANS) {
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        } else {
            canvas.drawColor(Color.WHITE);
        }

        // Paths are filled, and the colour is set per stroke in the loop below.
        Paint pen = new Paint();
        pen.setStrokeCap(Paint.Cap.ROUND);
        pen.setStyle(Paint.Style.FILL);
        pen.setAntiAlias(true);

        // Moves the box's top-left corner to (padding, padding): a box starting at (412, 95)
        // shifts by (-382, -65).
        float tx = -boundBox.left;
        float ty = -boundBox.top;
        tx += BITMAP_PADDING;
        ty += BITMAP_PADDING;

        Matrix matrix = new Matrix();
        matrix.setTranslate(tx, ty);
        for (Strokes stroke : strokes) {
            if (stroke.path != null) {
                pen.setColor(stroke.color);
                // The transform changes the stroke's own path in place.
                stroke.path.transform(matrix);
                canvas.drawPath(stroke.path, pen);
            }
        }
        return bitmap;
    }

    /**
     * Unions the bounds of every stroke that has a path and returns null when none has one, which
     * callers treat as nothing to draw. Bounds go into one reused rect, and the first is copied so
     * later unions don't write into that scratch rect.
     */
    protected RectF makeStrokesBoundBox(List<Strokes> strokes) {
        RectF result = null;
        RectF boundBox = new RectF();
        for (Strokes stroke : strokes) {
            if (stroke.path != null) {
                stroke.path.computeBounds(boundBox, true);
                if (result == null) {
                    result = new RectF(boundBox);
                } else {
                    result.union(boundBox);
                }
            }
        }
        return result;
    }

    /**
     * The three watermark getters rasterise their vector drawables at the requested size using the
     * task's context.
     */
    Bitmap getWatermark(int w, int h) {
        return DrawableResourceUtils.getBitmapFromVector(getContext(), R.drawable.ic_watermark, w, h);
    }

    Bitmap getWatermarkBanner(int w, int h) {
        return DrawableResourceUtils.getBitmapFromVector(getContext(), R.drawable.ic_watermark_banner, w, h);
    }

    Bitmap getWatermarkAdv(int w, int h) {
        return DrawableResourceUtils.getBitmapFromVector(getContext(), R.drawable.ic_watermark_full, w, h);
    }

    /**
     * Builds the stroke paths scaled to fit the given canvas size, with the page origin moved to 0,0.
     * Strokes whose path cannot be built are removed from the list.
     *
     * @param noteBooks
     * @param page
     * @param strokes
     * @return number of removed strokes
     */
    protected int prepareStroke(NoteBooks noteBooks, Pages page, List<Strokes> strokes,
                                int strokeCanvasWidth, int strokeCanvasHeight) {
        // Counts strokes removed because no path could be built.
        int num_drained = 0;

        // With missing or empty input nothing is touched and 0 is returned.
        if (noteBooks != null && page != null && strokes != null && strokes.size() != 0) {

            PageMeta pageMeta = ResourceStudioService.INSTANCE.getPageDataOrDefault(
                    noteBooks.section,
                    noteBooks.owner,
                    noteBooks.type,
                    page.page_number);

            float originalStrokeWidth = pageMeta.getWidth();
            float originalStrokeHeight = pageMeta.getHeight();
            // The float cast keeps the ratio from truncating: a 1000 x 1000 canvas for a 500 x 700
            // page gives min(2.0, 1.43) = 1.43, so the page height fills the canvas.
            float scalingFactor = Math.min((float) strokeCanvasWidth
                    / originalStrokeWidth, (float) strokeCanvasHeight
                    / originalStrokeHeight);
            float originMoveX = pageMeta.getX();
            float originMoveY = pageMeta.getY();
            float scaledOriginX = originMoveX * scalingFactor;
            float scaledOriginY = originMoveY * scalingFactor;
            float scaledWidth = originalStrokeWidth * scalingFactor;
            float scaledHeight = originalStrokeHeight * scalingFactor;
            StrokeDrawer drawer = new StrokeDrawer();

            // An explicit iterator is used because the loop removes elements from the caller's
            // list, which a for-each loop can't do while iterating.
            Iterator<Strokes> strokeIter = strokes.iterator();
            while (strokeIter.hasNext()) {
                Strokes stroke = strokeIter.next();
                stroke.clearPath();
                stroke.path = drawer.makePathSimplePaperStrokeWithNDK(stroke, scalingFactor,
                        scaledWidth, scaledHeight, -scaledOriginX, -scaledOriginY, 0L);

                // Strokes without a path are dropped so the transform and draw steps see only
                // drawable strokes, and the return value tells the caller how many were lost.
                if (stroke.path == null) {
                    strokeIter.remove();
                    num_drained++;
                }
            }
        }
        return num_drained;
    }

    /**
     * Scales the prepared stroke paths around 0,0, then moves them.
     *
     * @param strokes
     * @param tx
     * @param ty
     * @param sc
     */
    protected void transformStrokes(List<Strokes> strokes, float tx, float ty, float sc) {
        // Scaling comes before the translation, so tx and ty are in output pixels and are not
        // multiplied by sc. With sc 0.5, tx 10 and ty 20, a point at (200, 100) goes to (100, 50)
        // and then to (110, 70).
        Matrix matrix1 = new Matrix();
        matrix1.setScale(sc, sc, 0, 0);
        Matrix matrix2 = new Matrix();
        matrix2.setTranslate(tx, ty);
        for (Strokes stroke : strokes) {
            if (stroke.path != null) {
                stroke.path.transform(matrix1);
                stroke.path.transform(matrix2);
            }
        }
    }

    /**
     * Draws the paths as they stand, so call it after prepareStroke and any transformStrokes. Only
     * the pen's colour is changed per stroke, and the pen is left with the last stroke's colour.
     */
    protected void drawPreparedStrokes(Canvas canvas, Paint pen, List<Strokes> strokes) {
        for (Strokes stroke : strokes) {
            if (stroke.path != null) {
                pen.setColor(stroke.color);
                canvas.drawPath(stroke.path, pen);
            }
        }
    }

    /**
     * ARGB_8888 takes four bytes per pixel, so a 2048 x 2048 bitmap needs 16 MiB.
     */
    protected Bitmap makeBitmap(int bitmapWidth, int bitmapHeight) {
        return Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
    }

    /**
     * Paints white over anything already drawn; unlike makeImagePartsOfStrokes there is no
     * transparent choice here.
     */
    protected void clearBitmap(Canvas canvas) {
        canvas.drawColor(Color.WHITE);
    }

    /**
     * Subclasses that share images or documents override this; onPostExecute sets it as the send
     * intent's type.
     */
    protected String getMimeType() {
        return "text/plain";
    }
}
