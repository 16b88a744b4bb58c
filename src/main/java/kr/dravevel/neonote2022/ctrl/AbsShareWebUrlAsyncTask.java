/*
 * Adds Firebase helpers for tasks that share pages as web links. uploadPageJson loads a page's
 * notebook and strokes, serialises them with the page fields into one JSON document, and uploads
 * it to cloud storage in a folder named by a Firestore id, blocking until the upload ends.
 * getFirestoreDocumentReference supplies a fresh document whose id names that folder, setMetaData
 * records the sharer and content type on it, and deleteStorageReference removes the files stored
 * under an id. Because uploadPageJson blocks, it belongs on the background thread, as in
 * getStreamUris.
 */
package kr.dravevel.neonote2022.ctrl;

import android.content.Context;

import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.storage.StorageMetadata;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import kr.dravevel.neonote2022.NeoNoteApplication;
import kr.dravevel.neonote2022.room.data.PageWithStrokes;
import kr.dravevel.neonote2022.room.entity.NoteBooks;
import kr.dravevel.neonote2022.room.entity.Strokes;
import kr.dravevel.sdk.util.NLog;

abstract class AbsShareWebUrlAsyncTask extends AbsSharePagesAsyncTaskForString {
    final static String WEBLINK_BASE_URL = "https://share.example/?id=";

    /**
     * Field names in the Firestore document written by setMetaData.
     */
    private static final String META_KEY_EMAIL = "email";
    private static final String META_KEY_TYPE = "type";
    private static final String META_KEY_USER_ID = "uid";
    private static final String META_KEY_UPDATED_DATE = "updated";
    /**
     * Used as the user id when no Firebase user is signed in, both in the metadata and in the
     * uploaded JSON.
     */
    private static final String GUEST_USER = "Guest";

    AbsShareWebUrlAsyncTask(Context context, long[] ids) {
        super(context, ids);
    }

    /**
     * Returns false for a null page, for a notebook or stroke lookup that fails or yields null, or
     * for a failed upload; true only after the upload completes.
     */
    boolean uploadPageJson(PageWithStrokes pageWithStrokes, String firestoreId) {
        if(pageWithStrokes == null){
            return false;
        }
        NoteBooks noteBook = null;
        List<Strokes> strokes = null;
        try {
            // A lookup that throws leaves its value null, which the next check turns into false.
            noteBook = noteBooksRepository.getNoteBook(pageWithStrokes.page.notebook_id);
            strokes = strokeRepository.getStrokes(pageWithStrokes.page.id);
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }
        if (noteBook == null || strokes == null) {
            return false;
        }

        FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
        String memberId = currentUser == null ? GUEST_USER : currentUser.getUid();

        // uploading file to storage
        JsonObject fileContent = new JsonObject();
        fileContent.addProperty("favorite", pageWithStrokes.page.is_favorite);
        fileContent.addProperty("section", noteBook.section);
        fileContent.addProperty("uid", memberId);
        fileContent.addProperty("noteUid", noteBook.server_uuid);
        fileContent.addProperty("owner", noteBook.owner);
        // transtime is written as 0 for every upload.
        fileContent.addProperty("transtime", 0);
        fileContent.addProperty("pageNumber", pageWithStrokes.page.page_number);
        fileContent.addProperty("transText", pageWithStrokes.contents);
        fileContent.addProperty("bookCode", pageWithStrokes.page.notebook_type);
        fileContent.addProperty("created", pageWithStrokes.page.date_created);
        fileContent.addProperty("showStatus", pageWithStrokes.page.show_status);
        fileContent.addProperty("name", pageWithStrokes.page.alias);
        // 필기 정보
        JsonArray strokesJson = new JsonArray();
        // Each stroke serialises itself through getJsonObject, in list order.
        for (Strokes src : strokes) {
            strokesJson.add(src.getJsonObject());
        }
        fileContent.add("strokes", strokesJson);

        // The name joins section, owner, notebook type and page number, for example
        // 3_27_601_12.neoink, so uploading the same page twice under one id targets the same file.
        String uploadFileName = noteBook.section
                + "_" + noteBook.owner
                + "_" + pageWithStrokes.page.notebook_type
                + "_" + pageWithStrokes.page.page_number
                + ".neoink";
        return uploadFireStorage(firestoreId, uploadFileName, fileContent);
    }

    /**
     * The write is started but not awaited, so the caller gets no result. Email becomes an empty
     * string both for guests and for users without one.
     */
    void setMetaData(DocumentReference dr, String contentType) {
        FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
        String memberId = currentUser == null ? GUEST_USER : currentUser.getUid();
        String email = currentUser == null ? "" : currentUser.getEmail();

        Map<String, Object> metaData = new HashMap<>();
        metaData.put(META_KEY_EMAIL, email != null ? email : "");
        metaData.put(META_KEY_USER_ID, memberId);
        // Device wall-clock time in milliseconds.
        metaData.put(META_KEY_UPDATED_DATE, System.currentTimeMillis());
        metaData.put(META_KEY_TYPE, contentType);
        dr.set(metaData);
    }

    /**
     * Runs asynchronously and deletes only the files listed directly in the id's folder; nested
     * prefixes are not visited, and each delete is started without waiting for it.
     */
    void deleteStorageReference(String firestoreId) {
        StorageReference storageReference = NeoNoteApplication.getStorageReferenceOfSharestudio();
        storageReference.child(firestoreId).listAll()
                .addOnSuccessListener(listResult -> {
                    if (listResult != null) {
                        for (StorageReference item : listResult.getItems()) {
                            item.delete();
                        }
                    }
                }).addOnFailureListener(e -> {
            NLog.d("AbsShareWebUrlAsyncTask]] storageReference.listAll() failure " + e.getMessage());
        });
    }

    /**
     * A document() call with no path makes a reference with a new random id; nothing is stored
     * until it is written, for example by setMetaData.
     */
    DocumentReference getFirestoreDocumentReference() {
        return NeoNoteApplication.getCollectionReferenceOfSharestudio().document();
    }

    private boolean uploadFireStorage(String firestoreId, String fileName, JsonObject body) {
        StorageReference reference = NeoNoteApplication.getStorageReferenceOfSharestudio();
        StorageReference pageRef = reference.child(firestoreId + "/" + fileName);
        // The JSON is sent as UTF-8 bytes with an application/json content type.
        String jsonString = new Gson().toJson(body);
        InputStream stream = new ByteArrayInputStream(jsonString.getBytes(StandardCharsets.UTF_8));

        StorageMetadata metadata = new StorageMetadata.Builder()
                .setContentType("application/json")
                .build();
        UploadTask task = pageRef.putStream(stream, metadata);
        try{
            // Tasks.await blocks this thread until the upload ends and throws if called on the
            // main thread; a failed or interrupted upload returns false.
            Tasks.await(task);
            return true;
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
            return false;
        }
    }
}
