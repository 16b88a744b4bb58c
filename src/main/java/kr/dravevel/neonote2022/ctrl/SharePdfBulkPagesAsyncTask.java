/*
 * Exports the selected pages as PDF files, stretching each page's 2048x2048 rendered image over a
 * PDF page sized from the page metadata. getStreamUris makes a fresh cache folder for each run and
 * calls getStreamUri, which writes one PDF per 30 pages. When that yields more than one file, the
 * folder is zipped and deleted, and only the zip is returned. getStreamUris sets isZipExport and
 * getMimeType reads it, so the MIME type is right only after the URIs are built.
 */
package kr.dravevel.neonote2022.ctrl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.Bundle;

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
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kr.dravevel.neonote2022.resourcestudio.ResourceStudioService;
import kr.dravevel.neonote2022.room.data.PageWithStrokes;
import kr.dravevel.neonote2022.room.entity.NoteBooks;
import kr.dravevel.neonote2022.room.entity.Pages;
import kr.dravevel.neonote2022.room.entity.metadata.PageMeta;
import kr.dravevel.neonote2022.util.Constants;
import kr.dravevel.neonote2022.util.FileUtils;
import kr.dravevel.neonote2022.util.ImageLoaderUtils;
import kr.dravevel.neonote2022.util.ZipUtils;
import kr.dravevel.sdk.util.NLog;

public class SharePdfBulkPagesAsyncTask extends AbsSharePagesAsyncTask {

    /**
     * True only when the result is a zip; reset at the start of each getStreamUris call.
     */
    private boolean isZipExport = false;
    /**
     * Chooses which rendering path the page images are loaded from.
     */
    private int shareOption;

    public SharePdfBulkPagesAsyncTask(Context context, long[] idList, String packageName, int shareOption) {
        super(context, idList, packageName);
        this.shareOption = shareOption;
    }

    @Override
    protected ArrayList<Uri> getStreamUris(Context context) {
        long currentTime = System.currentTimeMillis();
        ArrayList<Uri> result = new ArrayList<>();

        // A subfolder named by the current time keeps this run's PDFs together, so the whole
        // folder can be zipped and removed.
        String cacheDirectory = ShareAsyncTaskFactory.getCacheDirectory(context) + File.separator + currentTime;
        String sString;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
        Date userDate = Calendar.getInstance().getTime();
        sString = sdf.format(userDate);

        int size = getIdList().size();

        isZipExport = false;

        try {
            String fileName = null;
            // A single page is named after its notebook and page alias; several pages share a base
            // name that getStreamUri numbers per file.
            if (size == 1) {
                PageWithStrokes pageWithStrokes = pageRepository.getPageWithStrokes(getIdList().get(0));
                fileName = "NeoStudio_" + sString + "_" + pageWithStrokes.notebook_name + "_" + pageWithStrokes.page.alias;
            } else {
                fileName = "NeoStudio_" + sString;
            }

            // dir 생성
            File cacheFile = new File(cacheDirectory);
            if (!cacheFile.exists()) {
                cacheFile.mkdirs();
            }

            // A null result makes the size check below throw, and the outer catch then returns
            // that null.
            result = getStreamUri(cacheDirectory, fileName);

            // The zip goes in the parent cache folder, outside the folder being zipped.
            String zipPath = ShareAsyncTaskFactory.getCacheDirectory(context)
                    + File.separator + "NeoStudio_" + sString + ".zip";
            // A single PDF is shared directly; more than one is replaced by the zip URI.
            if (result.size() > 1) {
                isZipExport = true;
                result.clear();
                try {
                    Uri zipUri = FileProvider.getUriForFile(context, "kr.dravevel.neonote2022.fileprovider", ZipUtils.zip(cacheDirectory, zipPath));
                    result.add(zipUri);

                    // Removes the separate PDFs once the zip has been written.
                    FileUtils.deleteDir(cacheDirectory);
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Draws each page from a 2048x2048 rendering into a PDF page. It returns null when any page or
     * file fails, which drops the files written before it from the list.
     */
    @Nullable
    private ArrayList<Uri> getStreamUri(String cacheDirectory, String fileName) {
        int processingCnt = 0; //pdf로 그려진 페이지 개수

        File file = null;
        ArrayList<Uri> result = new ArrayList<>();
        PdfDocument document = null;
        try {
            List<Pages> list = pageRepository.getPages(getIdList());

            PageMeta pageMeta;
            document = new PdfDocument();
            int totalCount = list.size(); //총 페이지 개수
            // Every write closes the document and sets it to null, so the next page after a
            // written file starts a new document.
            for (Pages pages : list) {
                if (document == null) document = new PdfDocument();
                NoteBooks book = noteBooksRepository.getNoteBook(pages.notebook_id);
                int section = book.section;
                int owner = book.owner;
                int type = book.type;
                long pageId = pages.id;
                int pageNumber = pages.page_number;

                NLog.d("[SharePdfBulkPagesAsyncTask]  totalCount : " + totalCount + "  processed page Count : " + processingCnt);

                pageMeta = ResourceStudioService.INSTANCE.getPageDataOrDefault(section, owner, type, pageNumber);

                // The metadata size is divided by a fixed factor below, so a width of 210 becomes
                // about 1411 PDF units before truncation.
                float width = pageMeta.getWidth();
                float height = pageMeta.getHeight();

                // convert the page size to PDF page units
                width = width / 0.14880952f;
                height = height / 0.14880952f;

                String path = null;
                // SHARE_BG_TRANS selects the path variant with the extra trailing argument; both
                // variants request a 2048 by 2048 rendering.
                if (shareOption == SHARE_BG_TRANS) {
                    path = ImageLoaderUtils.makeNotePageRenderingPath(getContext(), section, owner, type, pageNumber, pageId, 2048, 2048, false, 0);
                }else{
                    path = ImageLoaderUtils.makeNotePageRenderingPath(getContext(), section, owner, type, pageNumber, pageId, 2048, 2048, false);
                }

                // Loads the image synchronously, blocking this task's background thread.
                Bitmap bmp = ImageLoader.getInstance().loadImageSync(path);

                int widthf = (int) width;
                int heightf = (int) height;

                Canvas canvas = null;

                // The page number becomes the PDF page number, and the size is truncated to whole
                // units.
                PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(widthf, heightf, pageNumber).create();
                NLog.d("widthf=" + widthf + " heightf=" + heightf);
                PdfDocument.Page page = document.startPage(pageInfo);
                canvas = page.getCanvas();
                try {
                    drawPage(canvas, bmp, widthf, heightf);
                } finally {
                    // close() throws while a page is open, so the page is always finished.
                    document.finishPage(page);
                }
                processingCnt++;

                // every 30 pages, and after the last page, a PDF file is written
                if ((processingCnt % 30 == 0) || (processingCnt == totalCount)) {
                    String fileNamePdf;
                    // Fewer than 30 pages give one unnumbered file. Otherwise files are numbered
                    // from 1, so 65 pages produce _1, _2 and _3, the last from 65 / 30 + 1, and
                    // exactly 30 pages give just _1.
                    if (totalCount < 30) {
                        fileNamePdf = fileName + ".pdf";
                    } else if (processingCnt % 30 == 0) {    // 30배수 일때
                        fileNamePdf = fileName + "_" + (processingCnt / 30) + ".pdf";
                    } else {
                        String temp = "_" + ((processingCnt / 30) + 1);
                        fileNamePdf = fileName + temp + ".pdf";
                    }

                    String path2 = cacheDirectory + File.separator + fileNamePdf;
                    file = new File(path2);
                    try {
                        NLog.d("writing pdf file " + file.getAbsolutePath());
                        try (FileOutputStream out = new FileOutputStream(file)) {
                            document.writeTo(out);
                        }
                        // The FileProvider URI lets the receiving app read the file in the app's
                        // cache.
                        Uri streamUri = FileProvider.getUriForFile(getContext(), "kr.dravevel.neonote2022.fileprovider", new File(path2));
                        if (streamUri != null) result.add(streamUri);
                    } catch (IOException e) {
                        NLog.e("failed writing pdf file", e);
                        // Returning null drops the URIs already collected; the finally block still
                        // closes the document.
                        return null;
                    } finally {
                        // Closing and nulling the document makes the next chunk of up to 30 pages
                        // go into a new PDF.
                        if (document != null) {
                            document.close();
                            document = null;
                        }
                    }
                }


            }
        } catch (Exception e) {
            // An error in a lookup or in rendering closes the open document and turns the whole
            // result into null.
            e.printStackTrace();
            if (document != null) {
                document.close();
            }
            result = null;
        }

        return result;
    }

    /**
     * Scales the whole bitmap onto the page rectangle, so the square rendering is stretched to the
     * page's aspect ratio.
     */
    private void drawPage(Canvas canvas, Bitmap bmp, int widthf, int heightf) {
        Rect source = new Rect(0, 0, bmp.getWidth(), bmp.getHeight());
        Rect dest = new Rect(0, 0, widthf, heightf);
        canvas.drawBitmap(bmp, source, dest, null);
    }

    /**
     * Depends on isZipExport as set by the last getStreamUris call.
     */
    @Override
    protected String getMimeType() {
        String mime = "application/pdf";
        if (isZipExport) {
            mime = "application/zip";
        }
        return mime;
    }

    /**
     * Logs a share event with the PDF content type after the base handling.
     */
    @Override
    protected void onPostExecute(ArrayList<Uri> uris) {
        super.onPostExecute(uris);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE
                , Constants.Share.TYPE.SHARE_PDF.getContentType(false, false));
        mFirebaseAnalytics.logEvent("share", bundle);
    }
}
