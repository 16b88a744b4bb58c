/*
 * Uploads a queue of local notebooks to Google Drive on a background thread: a data file sent as
 * application/zip, then its preview and cover images. When no target folder is given,
 * doInBackground first renames titles so they do not clash with folders already under rootId. It
 * then builds one FailReport per notebook and a file total for progress. Each loop pass peeks the
 * queue head, whose processType decides what getUploadBuffer, getUploadTitle and getUploadMimeType
 * return, and processNextUpload moves that cursor on or polls the head. Failures and cancellation
 * go through processFailReport, and onPostExecute hands the reports to the listener.
 */
package kr.dravevel.neonote2022.drive;

import android.os.AsyncTask;
import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.api.client.googleapis.media.MediaHttpUploader;
import com.google.api.client.googleapis.media.MediaHttpUploaderProgressListener;
import com.google.api.client.http.InputStreamContent;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.ParentReference;
import com.google.api.services.drive.model.Property;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import kr.dravevel.neonote2022.util.CommonUtils;
import kr.dravevel.neonote2022.util.FileUtils;
import kr.dravevel.sdk.util.NLog;

/**
 * Takes the upload queue as its only input, publishes integer percentages and returns no result;
 * the outcome is reported through failReportList.
 */
public class AsyncUploadDrive extends AsyncTask<ConcurrentLinkedQueue<LocalNoteBookFileInfo>, Integer, Void>
{
    /**
     * One report per queued notebook, matched by the noteId as text; it is cleared and rebuilt at
     * the start of doInBackground and passed to onComplete.
     */
    ArrayList<FailReport> failReportList = new ArrayList<FailReport>();
    /**
     * The head is the notebook being uploaded; it is removed only by poll in processNextUpload or
     * processFailReport.
     */
    ConcurrentLinkedQueue<LocalNoteBookFileInfo> mUploadQueue = null;

    int listenerType;
    AsyncDriveListener mListener = null;
    Drive service;
    GoogleApiClient mGClient = null;
    /**
     * Passed back unchanged to onComplete.
     */
    Bundle para;
    String rootId;
    /**
     * When null, each notebook gets a new folder under rootId; otherwise every upload goes into
     * this existing folder and its earlier contents are deleted once a notebook completes.
     */
    String targetId;
    /**
     * Ids of files found in the target folder before upload, deleted after a notebook finishes.
     */
    ArrayList<String> deleteFileList = new ArrayList<String>();
    /**
     * Ids of files uploaded for the current notebook; cleared when it completes, and deleted by
     * processFailReport on cancel when uploading into a target folder.
     */
    ArrayList<String> newIdList = new ArrayList<String>();
    /**
     * Titles of folders already under rootId, plus each renamed title, so later notebooks in the
     * batch avoid earlier ones too.
     */
    ArrayList<String> titleList = new ArrayList<String>();
    /**
     * Set by cancel() from another thread and checked between steps and inside the upload progress
     * callback.
     */
    boolean cancel = false;

    /**
     * Number of files to upload: for each notebook one data file plus countPreview plus
     * countCover. Example: two notebooks with 3 previews and 1 cover each give 2 * (1 + 3 + 1) =
     * 10.
     */
    int total = 0;
    /**
     * Files uploaded so far; with total it gives the published percentage.
     */
    int count= 0;

    /**
     * listenerType is echoed back in every listener callback so the caller can tell tasks apart.
     */
    public AsyncUploadDrive(int listenerType, AsyncDriveListener listener, Drive service, String rootId, String targetId, Bundle para)
    {
        super();
        this.mListener = listener;
        this.service = service;
        this.para = para;
        this.rootId = rootId;
        this.targetId = targetId;
        this.listenerType = listenerType;
    }


    /**
     * Runs on the UI thread and forwards only the first published value.
     */
    @Override
    protected void onProgressUpdate(Integer... values)
    {
        mListener.onProgress(listenerType, values[0]);
    }

    /**
     * Only params[0] is used, and its items are changed in place: title, folderDriveId,
     * processType and the preview and cover counters.
     */
    @Override
    protected Void doInBackground(ConcurrentLinkedQueue<LocalNoteBookFileInfo>... params)
    {
        mUploadQueue = params[0];

        // titleList만들기
        if(targetId == null)
        {
            List<File> result = new ArrayList<File>();
            try
            {
                Drive.Files.List request = service.files().list();
                request.setQ("'" + rootId  + "' in parents"
                        + " and " + "trashed=false"
                        + " and (mimeType='" + "application/vnd.google-apps.folder" + "')");

                // Follows nextPageToken until Drive returns none; if a request fails, the pages
                // already collected are kept and renaming still runs.
                String pageToken;
                do
                {
                    com.google.api.services.drive.model.FileList files = request.execute();
                    result.addAll(files.getItems());
                    pageToken = files.getNextPageToken();
                    request.setPageToken(pageToken);
                } while (pageToken != null);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            for(File file:result)
            {
                titleList.add(file.getTitle());
            }

            // autoRenameBookTitle gets every title seen so far, and each new title is added before
            // the next item, so two queued notebooks with equal titles also end up distinct.
            for(LocalNoteBookFileInfo item:mUploadQueue)
            {
                String newTitle = CommonUtils.autoRenameBookTitle(titleList, item.title);
                titleList.add(newTitle);
                item.title = newTitle;

            }
        }

        // 바로 실패인것 업데이트!!!
        ArrayList<LocalNoteBookFileInfo> deleteList = new ArrayList<LocalNoteBookFileInfo>();
        failReportList.clear();
        // deleteList keeps every item, so its local buffers can be removed after the loop even
        // though the queue is drained; each item also adds its file count to total and gets a
        // report with all flags false.
        for(LocalNoteBookFileInfo item : mUploadQueue)
        {
            deleteList.add(item);
            total++;
            total += item.countPreview;
            total += item.countCover;

            FailReport report = new FailReport(item.noteId+"", null, item.title, item.countPreview, item.countCover);
            failReportList.add(report);
        }

        // Each pass uploads one file of the head notebook; the loop ends when the queue is empty
        // or processFailReport returns true.
        while (true)
        {
            if (mUploadQueue.size() > 0)
            {
                // With cancel set, processFailReport(true) drains the whole queue and returns
                // true, ending the loop.
                if (cancel)
                {
                    NLog.d("AsyncUploadDrive entercancel");
                    if (processFailReport(cancel))
                    {
                        break;
                    }
                    else
                    {
                        continue;
                    }
                }

                LocalNoteBookFileInfo item = mUploadQueue.peek();

                // Folder setup happens only on the data step, which is the first step of each
                // notebook; preview and cover steps reuse item.folderDriveId.
                if (item.processType == LocalNoteBookFileInfo.TYPE_NOTEBOOKFILE_DATA)
                {
                    if (targetId == null)
                    {
                        // new folder
                        File folder = new File();
                        // Created with a "TMP-" prefix; updateProperty sets the folder title to
                        // item.title once the notebook's last file is done.
                        folder.setTitle("TMP-" + item.title);
                        folder.setMimeType("application/vnd.google-apps.folder");
                        folder.setParents(Arrays.asList(new ParentReference().setId(rootId)));

                        try
                        {
                            // If creation fails, processFailReport decides whether the loop ends;
                            // with cancel false the notebook is marked fully failed and removed.
                            File tmp = service.files().insert(folder).execute();
                            item.folderDriveId = tmp.getId();
                        } catch (Exception e)
                        {
                            e.printStackTrace();

                            if (processFailReport(cancel))
                            {
                                // Publishes 100 before leaving so the listener's progress
                                // finishes.
                                publishProgress(100);
                                break;
                            } else
                            {
                                continue;
                            }
                        }

                        // Stores the new folder id on the report whose notebookId matches this
                        // item.
                        for (FailReport reportItem : failReportList)
                        {
                            if (reportItem.notebookId.equals(item.noteId + ""))
                            {
                                reportItem.folderDriveId = item.folderDriveId;
                                break;
                            }
                        }
                    } else
                    {
                        // An existing target folder is used directly for every file of this
                        // notebook.
                        item.folderDriveId = targetId;

                        for (FailReport reportItem : failReportList)
                        {
                            if (reportItem.notebookId.equals(item.noteId + ""))
                            {
                                reportItem.folderDriveId = item.folderDriveId;
                                break;
                            }
                        }

                        // Lists everything not trashed that is already in the target folder, so it
                        // can be deleted after this notebook's uploads succeed.
                        StringBuilder query = new StringBuilder();
                        query.append("'").append(item.folderDriveId).append("' in parents")
                                .append(" and ")
                                .append("trashed=false").append("");

                        try
                        {
                            Drive.Files.List request = service.files().list();
                            request.setQ(query.toString());

                            do
                            {
                                com.google.api.services.drive.model.FileList filelist = request.execute();
                                List<File> items = filelist.getItems();

                                // Sort it!
                                Collections.sort(items, new FileTitleAscCompare());

                                for (File file : items)
                                {
                                    deleteFileList.add(file.getId());
                                }

                                // The loop stops when the next page token is null or empty; the
                                // token is then reset on the request.
                                request.setPageToken(filelist.getNextPageToken());
                            }
                            while (request.getPageToken() != null && request.getPageToken().length() > 0);
                            request.setPageToken(null);
                        } catch (Exception e)
                        {
                            e.printStackTrace();

                            if (processFailReport(cancel))
                            {
                                publishProgress(100);
                                break;
                            } else
                            {
                                continue;
                            }
                        }
                    }
                }

                // Metadata for the current step: the title and MIME type follow the head's
                // processType, and the parent is the folder chosen on the data step.
                File driveFile = new File();
                driveFile.setTitle(getUploadTitle());
                driveFile.setMimeType(getUploadMimeType());
                driveFile.setParents(Arrays.asList(new ParentReference().setId(item.folderDriveId)));


                // For a preview step whose index has already run past countPreview,
                // getUploadBuffer switches the item to the cover step before choosing the file.
                java.io.File fileNeedUpload = getUploadBuffer();

                BufferedInputStream uploadStream = null;
                try
                {
                    uploadStream = new BufferedInputStream(new FileInputStream(fileNeedUpload));
                    InputStreamContent mediaContent = new InputStreamContent(getUploadMimeType(), uploadStream);
                    // Setting the length lets the uploader report getProgress as a fraction of
                    // this file.
                    mediaContent.setLength(fileNeedUpload.length());
                    Drive.Files.Insert request = service.files().insert(driveFile, mediaContent);

                    // Files above 2.5 MB (2,621,440 bytes) use chunks of about a tenth of the
                    // file, rounded down to a multiple of 256 KB and capped at 10 MB; smaller
                    // files use 256 KB chunks. Example: 5,242,880 bytes / 10 = 524,288, which is
                    // exactly two 256 KB units, so chunks are 512 KB.
                    if (fileNeedUpload.length() > 1024 * 1024 * 2 + (512 * 1024))
                    {
                        // resumable을 사용. 이거 사용에따라 원하는 사이즈로 mediaUploader에서 보내는걸 조절할수있음. Uploaded라고 줄텐데. getProgress

                        long size = fileNeedUpload.length() / 10 / (1024 * 256) * (1024 * 256);

                        if (size > 1024 * 1024 * 10)
                        {
                            size = 1024 * 1024 * 10;
                        }

                        request.getMediaHttpUploader().setChunkSize((int) size);
                    } else
                    {
                        request.getMediaHttpUploader().setChunkSize(1024 * 256);
                    }

                    // Throwing IOException here aborts request.execute; the catch below then sends
                    // the failure to processFailReport with cancel set.
                    request.getMediaHttpUploader().setProgressListener(new MediaHttpUploaderProgressListener()
                    {
                        @Override
                        public void progressChanged(MediaHttpUploader mediaHttpUploader) throws IOException
                        {
                            switch (mediaHttpUploader.getUploadState())
                            {
                                case INITIATION_STARTED:
                                {
                                    if (cancel)
                                        throw new IOException();
                                }
                                break;
                                case INITIATION_COMPLETE:
                                {
                                    if (cancel)
                                        throw new IOException();
                                }
                                break;
                                case MEDIA_IN_PROGRESS:
                                {
                                    // Finished files' share plus this file's fraction. Example:
                                    // count 3, total 10, progress 0.5 gives 3 * 100 / 10 + (int)
                                    // (0.5 * 100 / 10) = 30 + 5 = 35.
                                    publishProgress(
                                            count * 100 / total + (int) (mediaHttpUploader.getProgress() * 100 / total));

                                    if (cancel)
                                        throw new IOException();
                                }
                                break;
                                case MEDIA_COMPLETE:
                                {
                                    if (cancel)
                                        throw new IOException();
                                }
                                break;
                            }
                        }
                    });

                    // Runs the whole upload synchronously on this background thread.
                    File newFile = request.execute();
                    // Kept so that a cancel while uploading into a target folder can delete it.
                    newIdList.add(newFile.getId());
                } catch (Exception e)
                {
                    // With cancel false, processFailReport marks only the current file as failed
                    // (the whole notebook if it is the data step) and the loop moves on.
                    e.printStackTrace();

                    if (processFailReport(cancel))
                    {
                        break;
                    } else
                    {
                        continue;
                    }
                } finally
                {
                    // Closes the stream after both success and failure, before the loop continues
                    // or ends.
                    if (uploadStream != null)
                    {
                        try
                        {
                            uploadStream.close();
                        } catch (IOException e)
                        {
                            e.printStackTrace();
                        }
                    }
                }

                NLog.d("AsyncUploadDrive complete!!!!!!");
                // A cancel seen after a successful upload still abandons every remaining file.
                if (cancel)
                {
                    if (processFailReport(cancel))
                    {
                        break;
                    } else
                    {
                        continue;
                    }
                } else
                {
                    // True only when the head notebook's last file is done and it has been polled;
                    // item still refers to it, so its folder title and properties are set, old
                    // target files removed and newIdList reset.
                    if (processNextUpload())
                    {
                        updateProperty(item);

                        // 기존 존재하는 파일들 delete!
                        if (targetId != null)
                        {
                            try
                            {
                                if (deleteFileList.size() > 0)
                                {
                                    for (String fileId : deleteFileList)
                                    {
                                        service.files().delete(fileId).execute();
                                    }
                                }
                            } catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }

                        newIdList.clear();
                    }

                    // count grows only after a successful file. Example: with total 10, the 4th
                    // success publishes 40.
                    publishProgress(100 * (++count) / total);
                }
            } else
            {
                // An empty queue ends the loop.
                break;
            }
        }

        NLog.d("upload End = deleteList=" + deleteList.size());

        // delete
        for (LocalNoteBookFileInfo info : deleteList)
        {
            if(info.dataBuffer != null)
            {
                FileUtils.deleteFile(info.dataBuffer.getPath());
            }
            for(java.io.File file : info.previewBufferList) {
                if(file != null)
                    FileUtils.deleteFile(file.getPath());
            }
        }
        return null;
    }

    /**
     * Runs on the UI thread after doInBackground and gives the listener para, -1 and the reports.
     */
    @Override
    protected void onPostExecute(Void aVoid)
    {
        super.onPostExecute(aVoid);
        mListener.onComplete(listenerType, para, -1, failReportList);
    }

    /**
     * AsyncTask calls this instead of onPostExecute only when the task itself is cancelled;
     * cancel() below only sets a flag, so onComplete still runs.
     */
    @Override
    protected void onCancelled()
    {
        super.onCancelled();
    }

    /**
     * Moves the head's cursor through data, then each preview, then each cover, and polls it after
     * its last file. Example with countPreview 2 and countCover 1: data goes to PREVIEW (false);
     * the first preview makes processNumPreview 1 (false); the second makes it 2 and goes to COVER
     * (false); the cover makes processNumCover 1 and polls (true). Needs a non-empty queue.
     */
    private boolean processNextUpload()
    {
        LocalNoteBookFileInfo item = mUploadQueue.peek();

        switch (item.processType)
        {
            case LocalNoteBookFileInfo.TYPE_NOTEBOOKFILE_DATA:
            {
                // data
                if(item.countPreview > 0)
                {
                    item.processType = LocalNoteBookFileInfo.TYPE_NOTEBOOKFILE_PREVIEW;
                }
                else
                {
                    if(item.countCover > 0)
                    {
                        item.processType = LocalNoteBookFileInfo.TYPE_NOTEBOOKFILE_COVER;
                    }
                    else
                    {
                        mUploadQueue.poll();
                        NLog.d("mUploadQueue=" + mUploadQueue.size());
                        return true;
                    }
                }
            }
            break;
            case LocalNoteBookFileInfo.TYPE_NOTEBOOKFILE_PREVIEW:
            {
                item.processNumPreview++;

                // The counter is raised before this check, so processNumPreview equal to
                // countPreview means every preview has been handled.
                if(item.countPreview <= item.processNumPreview)
                {
                    if (item.countCover > 0)
                    {
                        item.processType = LocalNoteBookFileInfo.TYPE_NOTEBOOKFILE_COVER;
                    }
                    else
                    {
                        mUploadQueue.poll();
                        NLog.d("mUploadQueue=" + mUploadQueue.size());
                        return true;
                    }
                }
            }
            break;
            case LocalNoteBookFileInfo.TYPE_NOTEBOOKFILE_COVER:
            {
                item.processNumCover++;

                if(item.countCover <= item.processNumCover)
                {
                    // complete!!!
                    mUploadQueue.poll();
                    NLog.d("mUploadQueue=" + mUploadQueue.size());
                    return true;
                }
            }
            break;
        }

        return false;
    }

    /**
     * Returns the local file for the head's current step; a preview step with no index left
     * switches to COVER and recurses, and a cover step with no cover left returns null.
     */
    private java.io.File getUploadBuffer()
    {
        LocalNoteBookFileInfo item = mUploadQueue.peek();
        NLog.d("getUploadBuffer="+item.processType);

        java.io.File returnFile = null;
        switch (item.processType)
        {
            case LocalNoteBookFileInfo.TYPE_NOTEBOOKFILE_DATA:
            {
                returnFile = item.dataBuffer;
            }
            break;
            case LocalNoteBookFileInfo.TYPE_NOTEBOOKFILE_PREVIEW:
            {
                if(item.countPreview > item.processNumPreview)
                {
                    returnFile = item.previewBufferList.get(item.processNumPreview);
                }
                else
                {
                    item.processType = LocalNoteBookFileInfo.TYPE_NOTEBOOKFILE_COVER;
                    returnFile = getUploadBuffer();
                }
            }
            break;
            case LocalNoteBookFileInfo.TYPE_NOTEBOOKFILE_COVER:
            {
                if(item.countCover > item.processNumCover)
                {
                    returnFile = item.coverBufferList.get(item.processNumCover);
                }
            }
            break;
        }

        return returnFile;
    }

    /**
     * Drive title for the current step; previews are numbered from 1 after a literal "0", so
     * processNumPreview 0 gives "preview01_.images" and 9 gives "preview010_.images".
     */
    private String getUploadTitle()
    {
        LocalNoteBookFileInfo item = mUploadQueue.peek();
        String returnTitle = "NoneTitle";
        switch (item.processType)
        {
            case LocalNoteBookFileInfo.TYPE_NOTEBOOKFILE_DATA:
            {
                returnTitle = item.title + ".neonotes";
            }
            break;
            case LocalNoteBookFileInfo.TYPE_NOTEBOOKFILE_PREVIEW:
            {
                returnTitle = "preview0" + (item.processNumPreview + 1) + "_.images";
            }
            break;
            case LocalNoteBookFileInfo.TYPE_NOTEBOOKFILE_COVER:
            {
                returnTitle = "cover_.cover";
            }
            break;
        }

        return returnTitle;
    }

    /**
     * An unknown processType yields an empty MIME type.
     */
    private String getUploadMimeType()
    {
        LocalNoteBookFileInfo item = mUploadQueue.peek();

        String returnMimeType = "";
        switch (item.processType)
        {
            case LocalNoteBookFileInfo.TYPE_NOTEBOOKFILE_DATA:
            {
                returnMimeType = "application/zip";
            }
            break;
            case LocalNoteBookFileInfo.TYPE_NOTEBOOKFILE_PREVIEW:
            case LocalNoteBookFileInfo.TYPE_NOTEBOOKFILE_COVER:
            {
                returnMimeType = "image/bmp";
            }
            break;
        }
        return returnMimeType;
    }

    /**
     * Fetches the notebook's folder, sets its title to item.title (replacing any "TMP-" name) and
     * fills its properties from item; the patch sends only properties and title. Failures are
     * logged, and the notebook still counts as done.
     */
    private void updateProperty(LocalNoteBookFileInfo item)
    {
        try
        {
            File driveFile = service.files().get(item.folderDriveId).execute();

            // Title Check!!
            driveFile.setTitle(item.title);

            List<Property> properties = driveFile.getProperties();
            // When the folder already has properties, only the six known keys are overwritten and
            // any others are sent back as they were; a new list from makeProperties also goes
            // through the loop below.
            if(properties == null)
            {
                properties = makeProperties(item);
            }

            for(Property property : properties)
            {
                if (property.getKey().equals("numberOfpages"))
                {
                    property.setValue(item.pageCount + "");
                    continue;
                }
                if (property.getKey().equals("numberOfvms"))
                {
                    property.setValue(item.audioCount + "");
                    continue;
                }
                if (property.getKey().equals("dateCreated"))
                {
                    property.setValue(item.createTime + "");
                    continue;
                }
                if (property.getKey().equals("dateModified"))
                {
                    property.setValue(item.lastModifiedTime + "");
                    continue;
                }
                // noteType 0 means the type comes from rawData: the parsed number plus 90000, so
                // "12" gives "90012"; unparsable rawData leaves 0 and gives "90000", and a
                // negative number gives "-1".
                if (property.getKey().equals("noteType"))
                {
                    if (item.noteType == 0)
                    {
                        int type = 0;
                        try
                        {
                            type = Integer.parseInt(item.rawData);
                        }
                        catch (Exception e)
                        {
                        }

                        if (type >= 0)
                        {
                            property.setValue("" + (90000 + type));
                        }
                        else
                        {
                            property.setValue("-1");
                        }
                    }
                    else
                    {
                        property.setValue(item.noteType + "");
                    }
                    continue;
                }
                if (property.getKey().equals("archiveFileSize"))
                {
                    // The local data file's size in bytes; this also replaces the "0" that
                    // makeProperties sets.
                    property.setValue(item.dataBuffer.length() + "");
                }
            }

            NLog.d("updateProperty properties=" + properties.toString());

            // Update the metadata for a file.
            driveFile.setProperties(properties);
            Drive.Files.Patch patchRequest = service.files().patch(item.folderDriveId, driveFile);
            patchRequest.setFields("properties,title");

            patchRequest.execute();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Builds the six properties for a folder that has none: four PRIVATE (pages, audio count,
     * created and modified times) and two PUBLIC (noteType and archiveFileSize), with noteType
     * derived by the same rule as in updateProperty.
     */
    private List<Property> makeProperties(LocalNoteBookFileInfo item)
    {
        List<Property> newProperties = new ArrayList<Property>();

        Property property1 = new Property();
        property1.setKey("numberOfpages");
        property1.setValue(item.pageCount + "");
        property1.setVisibility("PRIVATE");

        Property property2 = new Property();
        property2.setKey("numberOfvms");
        property2.setValue(item.audioCount + "");
        property2.setVisibility("PRIVATE");

        Property property3 = new Property();
        property3.setKey("dateCreated");
        property3.setValue(item.createTime + "");
        property3.setVisibility("PRIVATE");

        Property property4 = new Property();
        property4.setKey("dateModified");
        property4.setValue(item.lastModifiedTime + "");
        property4.setVisibility("PRIVATE");

        Property property5 = new Property();
        property5.setKey("noteType");

        if(item.noteType == 0)
        {
            int type = 0;
            try
            {
                type = Integer.parseInt(item.rawData);
            }
            catch(Exception e){}

            if(type >= 0)
            {
                property5.setValue(""+(90000+type));
            }
            else
            {
                property5.setValue("-1");
            }
        }
        else
        {
            property5.setValue(item.noteType + "");
        }
        property5.setVisibility("PUBLIC");

        Property property6 = new Property();
        property6.setKey("archiveFileSize");
        property6.setValue("0");
        property6.setVisibility("PUBLIC");

        newProperties.add(property1);
        newProperties.add(property2);
        newProperties.add(property3);
        newProperties.add(property4);
        newProperties.add(property5);
        newProperties.add(property6);

        NLog.d("newProperties=" + newProperties.toString());

        return newProperties;
    }

    /**
     * With allop true, every queued notebook is marked fully failed and polled, and Drive output
     * is deleted only for the first: its new folder, or the files in newIdList when uploading into
     * a target; it returns true. With allop false, only the head's current step is handled, and
     * the result says whether the loop should end.
     */
    private boolean processFailReport(boolean allop)
    {
        LocalNoteBookFileInfo item = null;

        if(allop)
        {
            // 모두 업로드 실패인경우. 업로드 된것들 전부 삭제
            boolean first = true;
            while(true)
            {
                if(mUploadQueue.size() <= 0)
                {
                    break;
                }

                item = mUploadQueue.peek();

                FailReport report = null;
                for (FailReport reportItem:failReportList)
                {
                    if(reportItem.notebookId.equals(""+item.noteId))
                    {
                        report = reportItem;
                        break;
                    }
                }

                if(report != null)
                {
                    report.dataFail = true;

                    for(int i=0;i<item.countPreview; i++)
                    {
                        report.previewFailArray[i] = true;
                    }

                    for(int i=0;i<item.countCover; i++)
                    {
                        report.coverFailArray[i] = true;
                    }

                    // Only the first item can have uploaded anything, because later items have not
                    // started.
                    if(first)
                    {
                        first = false;

                        if(targetId == null)
                        {
                            try
                            {
                                service.files().delete(item.folderDriveId).execute();
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                        else
                        {
                            for(String todeleteId : newIdList)
                            {
                                try
                                {
                                    service.files().delete(todeleteId).execute();
                                }
                                catch (Exception e)
                                {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                    mUploadQueue.poll();
                }
            }
            return true;
        }
        else
        {
            item = mUploadQueue.peek();
            FailReport report = null;
            for (FailReport reportItem:failReportList)
            {
                if(reportItem.notebookId.equals(""+item.noteId))
                {
                    report = reportItem;
                    break;
                }
            }

            if(report != null)
            {
                // A failed data step fails the whole notebook: every preview and cover flag is
                // set, its new folder is deleted if one was created, and the item is polled; it
                // returns true only when the queue is now empty.
                if(item.processType == LocalNoteBookFileInfo.TYPE_NOTEBOOKFILE_DATA) // data
                {
                    report.dataFail = true;

                    for(int i=0;i<item.countPreview; i++)
                    {
                        report.previewFailArray[i] = true;
                    }

                    for(int i=0;i<item.countCover; i++)
                    {
                        report.coverFailArray[i] = true;
                    }

                    if(targetId == null && item.folderDriveId != null)
                    {
                        try
                        {
                            service.files().delete(item.folderDriveId).execute();
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }

                    mUploadQueue.poll();
                    if(mUploadQueue.size() <= 0)
                    {
                        return true;
                    }
                    else
                    {
                        return false;
                    }
                }
                else if(item.processType == LocalNoteBookFileInfo.TYPE_NOTEBOOKFILE_PREVIEW) // preview
                {
                    // A failed preview or cover marks only that index; the cursor then advances as
                    // after a success.
                    report.previewFailArray[item.processNumPreview] = true;
                }
                else if(item.processType == LocalNoteBookFileInfo.TYPE_NOTEBOOKFILE_COVER) // cover
                {
                    report.coverFailArray[item.processNumCover] = true;
                }

                // If that was the notebook's last file, it is finished the same way as on the
                // success path in doInBackground.
                if (processNextUpload())
                {
                    updateProperty(item);

                    if (targetId != null)
                    {
                        try
                        {
                            for (String fileId : deleteFileList)
                            {
                                service.files().delete(fileId).execute();
                            }
                        } catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }

                    newIdList.clear();

                    // True ends the main loop because nothing is left to upload.
                    if (mUploadQueue.size() <= 0)
                        return true;
                    else
                        return false;
                }
                else
                {
                    // continue!!
                    return false;
                }
            }
        }

        // 정상적인 이런 케이스는 못탐
        return false;
    }

    /**
     * Only sets the flag; the running upload aborts at its next progress callback, and the loop
     * stops at its next check.
     */
    public void cancel()
    {
        NLog.d("AsyncUploadDrive cancel!!!!!!!!!!!!!!!!");
        cancel = true;
    }
}
