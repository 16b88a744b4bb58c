/*
 * Shares the selected pages as one web link: it loads each page with its strokes, uploads each
 * page's JSON under a single Firestore document id, then writes that document's metadata with the
 * kind set to page. Any failed upload deletes everything stored under that id, and no link is
 * returned. The link is built from the document id, and the returned list holds at most one entry.
 */
package kr.dravevel.neonote2022.ctrl;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.common.base.Strings;
import com.google.firebase.firestore.DocumentReference;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import kr.dravevel.neonote2022.room.data.PageWithStrokes;
import kr.dravevel.neonote2022.util.Constants;

public class ShareWebUrlPagesAsyncTask extends AbsShareWebUrlAsyncTask {

    ShareWebUrlPagesAsyncTask(final Context context, final long[] pageIds) {
        super(context, pageIds);
    }

    @Override
    protected ArrayList<String> getStreamUris(final Context context) {
        ArrayList<String> uris = new ArrayList<>();

        // If loading the pages fails, pages stays null and an empty list is returned.
        List<PageWithStrokes> pages = null;
        try {
            pages = pageRepository.getPagesWithStrokes(getIdList());
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }

        if (pages != null) {
            String uri = getStreamUris(pages);
            if (!Strings.isNullOrEmpty(uri)) uris.add(uri);
        }

        return uris;
    }

    /**
     * Every page shares one document id; the metadata is written only after all uploads succeed.
     */
    private String getStreamUris(List<PageWithStrokes> pageWithStrokes) {
        String sharedUrl = null;

        final DocumentReference documentReference = getFirestoreDocumentReference();
        final String firestoreId = documentReference.getId();
        for (PageWithStrokes data : pageWithStrokes) {
            if (!uploadPageJson(data, firestoreId)) {
                deleteStorageReference(firestoreId);
                return null;
            }
        }
        setMetaData(documentReference, "page");
        // The link is made only when the document id is not empty.
        if (!TextUtils.isEmpty(firestoreId)) {
            sharedUrl = "https://share.studio.example/?id=" + firestoreId;
        }
        return sharedUrl;
    }

    @Override
    protected void onPostExecute(ArrayList<String> uris) {
        super.onPostExecute(uris);

        // Firebase Analytics
        Bundle bundle = new Bundle();
        // Both flags are false here, unlike the voice-memo share, which logs the same share type.
        bundle.putString("content_type", Constants.Share.TYPE.SHARE_WEBURL.getContentType(false, false));
        mFirebaseAnalytics.logEvent("share", bundle);
    }

}
