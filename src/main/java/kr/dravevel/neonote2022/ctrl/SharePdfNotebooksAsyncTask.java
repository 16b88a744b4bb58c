/*
 * Builds PDF files from whole notebooks in the background and hands them to one chosen app through
 * a share intent. onPreExecute shows a cancellable spinner, and doInBackground loops over the
 * notebook ids, calling getStreamUriList for each. getStreamUriList renders every page to a
 * bitmap, draws it onto a PDF page and writes a new file for each run of 30 pages. When more than
 * one PDF results, the timestamped temp folder is zipped and only the zip is shared. onPostExecute
 * builds the intent, and isZipExport, set during the background step, picks the MIME type.
 */
package kr.dravevel.neonote2022.ctrl;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutionException;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.dialog.ExProgressDialog;
import kr.dravevel.neonote2022.repository.NoteBooksRepository;
import kr.dravevel.neonote2022.repository.PageRepository;
import kr.dravevel.neonote2022.resourcestudio.ResourceStudioService;
import kr.dravevel.neonote2022.room.entity.NoteBooks;
import kr.dravevel.neonote2022.room.entity.Pages;
import kr.dravevel.neonote2022.room.entity.metadata.PageMeta;
import kr.dravevel.neonote2022.util.Constants;
import kr.dravevel.neonote2022.util.FileUtils;
import kr.dravevel.neonote2022.util.ImageLoaderUtils;
import kr.dravevel.neonote2022.util.ZipUtils;
import kr.dravevel.sdk.util.NLog;

/**
 * 정의이된 가로사이즈로 PDF 파일을 만들어서 각 angel의 공유 intent의 uri로 반환하여 준다.
 */
public class SharePdfNotebooksAsyncTask extends AsyncTask<Void, Void, ArrayList<Uri>> {

    /**
     * Serves the repositories, the file provider, the dialog and startActivity. The intent carries
     * no FLAG_ACTIVITY_NEW_TASK, so this needs to be a context that can start activities that way.
     */
    protected Context mContext;
    /**
     * Package of the target app; the intent is restricted to it with setPackage.
     */
    private String mPackageName;
    /**
     * Notebook ids, processed in array order; each one gets its own folder under the temp
     * directory.
     */
    private long[] mNotebookIds;
    private NoteBooksRepository noteBooksRepository;
    /**
     * Created in onPreExecute and set to null in onPostExecute or onCancelled, so it is non-null
     * only while the task runs.
     */
    private ExProgressDialog mSpinnerDialog;

    /**
     * A value of 2 renders pages with an explicit replace colour of 0. Any other value uses the
     * rendering path without it. The constructor always overwrites the default of -1.
     */
    private int shareOption = -1;

    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Set in doInBackground when the PDFs were zipped, then read in onPostExecute to choose the
     * MIME type.
     */
    private boolean isZipExport = false;


    protected PageRepository pageRepository;


    public SharePdfNotebooksAsyncTask(Context context, long[] notebookId, String name, int shareOption) {
        mContext = context;
        mPackageName = name;
        mNotebookIds = notebookId;
        pageRepository = new PageRepository(context);
        noteBooksRepository = new NoteBooksRepository(context);
        this.shareOption = shareOption;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    @Override
    protected void onPreExecute() {
        mSpinnerDialog = new ExProgressDialog(mContext);
        mSpinnerDialog.setCancelable(true);
        mSpinnerDialog.setMessage( mContext.getString( R.string.plz_wait ) );
        // Cancelling the dialog cancels the task with interruption; AsyncTask then calls
        // onCancelled instead of onPostExecute.
        mSpinnerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                SharePdfNotebooksAsyncTask.this.cancel(true);
            }
        });
        mSpinnerDialog.show();
    }

    @Override
    protected ArrayList<Uri> doInBackground(Void... voids) {
        // Millisecond timestamp used as a fresh folder name, so files from separate runs do not
        // mix before zipping.
        long tempDirectoryName = System.currentTimeMillis();
        String filename = null;
        ArrayList<Uri> pdfUriList = new ArrayList<>();
        String path = ShareAsyncTaskFactory.getCacheDirectory(mContext) + File.separator + tempDirectoryName;
        // Second-resolution stamp shared by every PDF name and the zip name in this run.
        String newDateString = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Calendar.getInstance().getTime());
        isZipExport = false;
        try {
            long id;
            String NoteBookName = "";
            for (long fileId : mNotebookIds) {
                String fileDir;
                File dir;
                id = fileId;
                // After the loop NoteBookName holds the last notebook's name, which the
                // single-notebook zip name relies on.
                NoteBookName = noteBooksRepository.getNoteBook(fileId).name;
                filename = "NeoStudio_" + newDateString + "_" + NoteBookName;
                // Each notebook's PDFs go into their own folder, path/NeoStudio_<stamp>_<name>.
                fileDir = path + File.separator + filename;
                filename = "NeoStudio_" + newDateString + "_" + NoteBookName;
                dir = new File(fileDir);
                if (!dir.exists()) {
                    dir.mkdirs();
                }

                ArrayList<Uri> _uriList;
                _uriList = getStreamUriList(id, fileDir, filename);
                // A null list means writing a file failed; that notebook is skipped and the
                // remaining notebooks still run.
                if (_uriList != null) {
                    pdfUriList.addAll(_uriList);
                }
            }

            String zipName;
            // With several notebooks the zip name carries only the stamp; with one notebook it
            // also carries that notebook's name.
            if (mNotebookIds.length > 1) {
                zipName = ShareAsyncTaskFactory.getCacheDirectory(mContext) + File.separator + "NeoStudio_" + newDateString + ".zip";
            } else {
                zipName = ShareAsyncTaskFactory.getCacheDirectory(mContext) + File.separator + "NeoStudio_" + newDateString + "_" + NoteBookName + ".zip";
            }
            // Zipping depends on the PDF count, not the notebook count. One notebook of 45 pages
            // yields two PDFs and is zipped, while one notebook of 10 pages yields one PDF that is
            // shared directly.
            if (pdfUriList.size() > 1) {
                isZipExport = true;
                // The PDF URIs are dropped because the zip replaces them. If zipping fails, the
                // list stays empty and onPostExecute shows the failure toast.
                pdfUriList.clear();
                File zipFile = null;
                try {
                    zipFile = ZipUtils.zip(path, zipName);
                    final Uri contentUri = FileProvider.getUriForFile(mContext, "kr.dravevel.neonote2022.fileprovider", zipFile);
                    pdfUriList.add(contentUri);
                    // The temp folder is removed only after the zip URI exists; the zip itself
                    // stays in the cache directory.
                    FileUtils.deleteDir(path);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (ExecutionException | InterruptedException e) {
            // If one of these exceptions escapes the loop, the list is returned as it stands,
            // without zipping.
            e.printStackTrace();
        }
        return pdfUriList;
    }

    @Override
    protected void onPostExecute(ArrayList<Uri> uriList) {
        // The dialog is dismissed before the result is checked, so it closes on both success and
        // failure.
        mSpinnerDialog.dismiss();
        mSpinnerDialog = null;
        if (uriList == null || uriList.size() == 0) {
            Toast.makeText( mContext, R.string.share_file_failure, Toast.LENGTH_SHORT ).show();
            return;
        }

        Intent intent = new Intent();
        // Several URIs go out with ACTION_SEND_MULTIPLE and a list extra; a single URI is sent as
        // one stream.
        if (uriList.size() > 1) {
            intent.setAction(Intent.ACTION_SEND_MULTIPLE);
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uriList);
        } else {
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, uriList.get(0));
        }
        String type;
        if (isZipExport){
            type = "application/zip";
        }else{
            type = "application/pdf";
        }
        intent.setType(type);
        intent.setPackage(mPackageName);
        mContext.startActivity(intent);

        Bundle params = new Bundle();
        // Logged after the share is launched, so it is recorded only when there was something to
        // share.
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, Constants.Share.TYPE.SHARE_PDF.getContentType(false, false));
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SHARE, params);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        // Runs instead of onPostExecute after cancel(true), so the dialog must be closed here as
        // well.
        mSpinnerDialog.dismiss();
        mSpinnerDialog = null;
    }


    /**
     * Renders all pages of one notebook into PDF files inside path and returns their content URIs
     * in write order. It returns null only when writing a file fails. Other exceptions end the
     * loop and return the URIs of chunks already written. The result is an empty list when there
     * are no pages or the API level is below KitKat.
     */
    @Nullable
    private ArrayList<Uri> getStreamUriList(long id, String path, String filename) {
        PdfDocument pdfDocument = null;
        ArrayList<Uri> uriArrayList = new ArrayList<Uri>();
        Uri uri = null;
        int pageSize = 0;

        try {
            List<Pages> pageList = pageRepository.getPages(id, 1);
            if (pageList != null && pageList.size() > 0) {
                pageSize = pageList.size();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    pdfDocument = new PdfDocument();
                    int noteCount = 0;
                    int pageCount = 0;
                    for (Pages page : pageList) {

                        // A new document starts after each chunk is written, because the previous
                        // one was closed and set to null.
                        if (pdfDocument == null) {
                            pdfDocument = new PdfDocument();
                        }
                        Canvas canvas = null;

                        NLog.d("[SharePdfNotebookAsyncTask]  page Count : " + pageCount + "  note Count : " + noteCount);

                        // The notebook is looked up for every page; its section, owner and type
                        // select the page metadata and the rendered image.
                        NoteBooks noteBooks = noteBooksRepository.getNoteBook(page.notebook_id);
                        long pageId = page.id;
                        int section = noteBooks.section;
                        int owner = noteBooks.owner;
                        int noteId = noteBooks.type;
                        int pageNumber = page.page_number;

                        NLog.d("[SharePdfNotebookAsyncTask]  totalCount : " + pageSize + "  processed page Count : " + pageCount);



                        float widthf = 0f;
                        float heightf = 0f;
                        float dpif = 0f;

                        PageMeta meta = ResourceStudioService.INSTANCE.getPageDataOrDefault(
                                section,
                                owner,
                                noteId,
                                pageNumber
                        );

                        // convert the page size from the meta data into PDF page units
                        widthf = meta.getWidth();
                        heightf = meta.getHeight();
                        dpif = 0.14880952f;

                        // Worked example: a meta width of 100 divided by 0.14880952 gives about
                        // 672, which the int cast below turns into the PDF page width.
                        widthf = widthf / dpif;
                        heightf = heightf / dpif;


                        boolean clipping = false;
                        String imageCachePath = null;

                        // Both branches request a 2048 x 2048 render. They differ only in passing
                        // a replace colour.
                        if (shareOption == AbsSharePagesAsyncTask.SHARE_BG_TRANS) {
                            int replaceColor = 0;

                            int widthValue = 2048;
                            int heightValue = 2048;

                            imageCachePath = ImageLoaderUtils.makeNotePageRenderingPath(
                                    mContext,
                                    section,
                                    owner,
                                    noteId,
                                    pageNumber,
                                    pageId,
                                    widthValue,
                                    heightValue,
                                    clipping,
                                    replaceColor
                            );
                        } else {
                            int pdfLimit = 2048;
                            imageCachePath = ImageLoaderUtils.makeNotePageRenderingPath(
                                    mContext,
                                    section,
                                    owner,
                                    noteId,
                                    pageNumber,
                                    pageId,
                                    pdfLimit,
                                    pdfLimit,
                                    clipping
                            );
                        }

                        // Loads synchronously, which is why this runs on the background thread. A
                        // null bitmap makes drawPage throw, and that ends the loop through the
                        // outer catch.
                        Bitmap bitmap = ImageLoader.getInstance().loadImageSync( imageCachePath );

                        int width = (int) widthf;
                        int height = (int) heightf;

                        NLog.d("widthf=" + width + " heightf=" + height);

                        // The notebook page number is also used as the PDF page number.
                        PdfDocument.Page pdfPage = pdfDocument.startPage(new PdfDocument.PageInfo.Builder(width, height, pageNumber).create());
                        canvas = pdfPage.getCanvas();
                        try {
                            // The page is drawn inside try so that finishPage still runs when
                            // drawing throws.
                            drawPage(canvas, bitmap, width, height);
                        } finally {
                            // close() throws while a page is open, so the page is always finished.
                            pdfDocument.finishPage(pdfPage);
                        }

                        pageCount++;

                        // a PDF file is written for every 30 pages and for the last page
                        if (pageCount % 30 != 0 && pageCount != pageSize) {
                            continue;
                        }


                        String name;
                        // Worked example for 65 pages: files are written at counts 30, 60 and 65
                        // and named _1, _2 and _3 (65 / 30 + 1 = 3). With fewer than 30 pages, the
                        // one file has no suffix. Exactly 30 pages gives one file named _1.
                        if (pageSize < 30)
                            name = filename + ".pdf";
                        else {
                            if (pageCount % 30 == 0) {
                                name = filename + "_" + pageCount / 30 + ".pdf";
                            } else {
                                name = filename + "_" + (pageCount / 30 + 1) + ".pdf";
                            }
                        }

                        String fileName = path + File.separator + name;

                        File pdfFile = new File(fileName);
                        try {
                            NLog.d("writing pdf file " + pdfFile.getAbsolutePath());
                            // Try-with-resources closes the stream before the URI is made, so the
                            // file is complete when it is shared.
                            try (FileOutputStream out = new FileOutputStream(pdfFile)) {
                                pdfDocument.writeTo(out);
                            }
                            uri = FileProvider.getUriForFile(mContext, "kr.dravevel.neonote2022.fileprovider", new File(fileName));

                            if (uri != null) {
                                uriArrayList.add(uri);
                            }

                        } catch (IOException e) {
                            NLog.e("failed writing pdf file", e);
                            // Returning null drops every URI of this notebook, including chunks
                            // already written.
                            return null;
                        } finally {
                            // Closing after each chunk means the next page starts a fresh
                            // document, so each file holds only its own pages.
                            if (pdfDocument != null) {
                                pdfDocument.close();
                                pdfDocument = null;
                            }
                        }
                    }
                }
            }

        } catch (Exception e) {
            // Catches remaining failures such as a missing notebook or bitmap. The open document
            // is closed, and earlier chunks are still returned.
            e.printStackTrace();
            if (pdfDocument != null) {
                pdfDocument.close();
            }
        }
        return uriArrayList;

    }


    /**
     * Scales the whole bitmap, whatever its pixel size, into the width x height page rectangle, so
     * the render is stretched to fill the PDF page.
     */
    private void drawPage(Canvas canvas, Bitmap bmp, int width, int height) {
        canvas.drawBitmap(bmp, new Rect(0, 0, bmp.getWidth(), bmp.getHeight()), new Rect(0, 0, width, height), null);
    }


}
