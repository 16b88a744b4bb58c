/*
 * Shares voice memos as web links, one link for each memo. For each memo, getStreamUri creates a
 * Firestore document, uploads the recording to storage under that document's id and then uploads
 * the JSON of every page linked to the memo. It writes the document's metadata with the kind set
 * to audio, and the link is built from the document id. If the audio or any page upload fails,
 * everything stored under that id is deleted and the memo gives no link, while the other memos
 * still produce their own.
 */
package kr.dravevel.neonote2022.ctrl;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.google.android.gms.tasks.Tasks;
import com.google.common.base.Strings;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.storage.StorageMetadata;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import kr.dravevel.neonote2022.NeoNoteApplication;
import kr.dravevel.neonote2022.repository.VoiceMemoRepository;
import kr.dravevel.neonote2022.room.data.PageWithStrokes;
import kr.dravevel.neonote2022.room.entity.VoiceMemo;
import kr.dravevel.neonote2022.util.Constants;

public class ShareWebUrlRecordAsyncTask extends AbsShareWebUrlAsyncTask {

    /**
     * Built in the constructor and used to read the memos and the page ids linked to each one.
     */
    private VoiceMemoRepository voiceMemoRepository;

    public ShareWebUrlRecordAsyncTask(final Context context, final long[] voiceMemoIds) {
        super(context, voiceMemoIds);
        voiceMemoRepository = new VoiceMemoRepository(context);
    }

    @Override
    protected ArrayList<String> getStreamUris(final Context context) {
        ArrayList<String> uris = new ArrayList<>();

        List<VoiceMemo> voiceMemo = null;
        try {
            // A failure while loading the memos leaves the returned list empty; memos whose own
            // upload fails are skipped.
            voiceMemo = voiceMemoRepository.getVoiceMemos(getIdList());
            for (VoiceMemo vm : voiceMemo) {
                String uri = getStreamUri(vm);
                if (!Strings.isNullOrEmpty(uri)) uris.add(uri);
            }
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        return uris;
    }

    /**
     * Page lookup errors are only logged: with no linked pages, the memo is still shared with its
     * audio alone.
     */
    private String getStreamUri(VoiceMemo voiceMemo) {
        String sharedUrl = null;

        List<PageWithStrokes> pages = null;
        try {
            long[] pageIds = voiceMemoRepository.getVoiceMemoPageIds(voiceMemo.id);
            if (pageIds != null) {
                List<Long> pagesIds = new ArrayList<>();
                for (long id : pageIds) pagesIds.add(id);
                pages = pageRepository.getPagesWithStrokes(pagesIds);
            }

        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        final DocumentReference documentReference = getFirestoreDocumentReference();
        final String firestoreId = documentReference.getId();
        // The audio goes first, so a memo whose recording cannot be uploaded uploads no pages at
        // all.
        if (!uploadAudioFile(firestoreId, voiceMemo)) {
            deleteStorageReference(firestoreId);
            return null;
        }
        if (pages != null && pages.size() > 0) {
            for (PageWithStrokes data : pages) {
                if (!uploadPageJson(data, firestoreId)) {
                    deleteStorageReference(firestoreId);
                    return null;
                }
            }
        }
        setMetaData(documentReference, "audio");
        if (!TextUtils.isEmpty(firestoreId)) {
            sharedUrl = "https://share.studio.example/?id=" + firestoreId;
        }
        return sharedUrl;
    }

    /**
     * Uploads the memo's recording to shared storage and returns true only when the upload
     * finishes; a missing file, a failed FileProvider lookup, an upload failure or an interrupt
     * gives false.
     */
    private boolean uploadAudioFile(String firestoreId, VoiceMemo voiceMemo) {
        int startOfFileExtension = voiceMemo.path.lastIndexOf(".");
        // The extension keeps its dot: a path ending in rec.m4a gives .m4a, and a path with no dot
        // gives an empty string.
        String fileExtension = startOfFileExtension < 0 ? "" : voiceMemo.path.substring(startOfFileExtension);
        // The object is named by the memo's start time plus that extension, inside the folder
        // named by the document id.
        StorageReference storageReferenceInFolder = NeoNoteApplication.getStorageReferenceOfSharestudio().child(firestoreId + "/" + voiceMemo.start_time + fileExtension);

        File file = new File(voiceMemo.path);
        Uri uri = null;
        try {
            if (file.exists()) {
                uri = FileProvider.getUriForFile(getContext(), "kr.dravevel.neonote2022.fileprovider", file);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (uri == null) return false;

        // The MIME lookup wants the extension without its dot, so .m4a is looked up as m4a.
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension.isEmpty() ? "" : fileExtension.substring(1));

        UploadTask storageUpload = storageReferenceInFolder.putFile(uri,
                new StorageMetadata.Builder().setContentType(mime).build());
        try {
            // Blocks this background thread until the upload completes, so the result is known
            // before any page upload starts.
            Tasks.await(storageUpload);
            return true;
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Looks up a MIME type from the extension in a URL; the result is null when no type is known
     * for it.
     */
    public static String getMimeType(String url) {
        String type = null;
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension != null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension((extension));
        }
        return type;
    }

    @Override
    protected void onPostExecute(ArrayList<String> uris) {
        super.onPostExecute(uris);

        // Firebase Analytics
        Bundle bundle = new Bundle();
        // The second flag is true here, which sets this event apart from the page web-link share.
        bundle.putString("content_type", Constants.Share.TYPE.SHARE_WEBURL.getContentType(false, true));
        mFirebaseAnalytics.logEvent("share", bundle);
    }

}
