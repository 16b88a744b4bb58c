/*
 * Reads and writes voice memo records and their page links through two Room DAOs, and on delete
 * also removes the memo's cloud copies. The add methods build a VoiceMemo from a file path, taking
 * start and end times from FileCtrl.getTime and naming it "Recording" plus a four-digit sequence.
 * The page variants then insert a VoiceMemoPageMap row. The overloads that take a name call the
 * plain adds first and rename afterwards through updateRecordName, which is not awaited. The
 * LiveData getters and getVoiceMemoByNoteId call the DAO directly without the executor.
 */
package kr.dravevel.neonote2022.repository;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.storage.StorageReference;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import kr.dravevel.neonote2022.NeoNoteApplication;
import kr.dravevel.neonote2022.audio.FileCtrl;
import kr.dravevel.neonote2022.room.NeoNoteRoomDatabase;
import kr.dravevel.neonote2022.room.dao.VoiceMemoDao;
import kr.dravevel.neonote2022.room.dao.VoiceMemoPageMapDao;
import kr.dravevel.neonote2022.room.data.VoiceMemoWithPage;
import kr.dravevel.neonote2022.room.data.VoiceMemoWithPageCount;
import kr.dravevel.neonote2022.room.entity.VoiceMemo;
import kr.dravevel.neonote2022.room.entity.VoiceMemoPageMap;
import kr.dravevel.sdk.util.NLog;

/**
 * Room-backed store for voice memos and their links to pages. Each blocking method runs its query
 * on a shared cached thread pool and waits on get(), so the caller blocks until the query
 * finishes.
 */
public class VoiceMemoRepository extends BaseRepository<VoiceMemo> {

    private VoiceMemoDao mVoiceMemoDao;
    private VoiceMemoPageMapDao mVoiceMemoPageMapDao;

    private Context context;

    /**
     * Firestore document of the signed-in user; delete uses it to reach the "audios" collection.
     */
    private DocumentReference root;


    public VoiceMemoRepository(Context context) {
        NeoNoteRoomDatabase db = NeoNoteRoomDatabase.getDatabase(context);

        this.context = context;

        mVoiceMemoDao = db.voiceMemoDao();
        mBaseDao = mVoiceMemoDao;
        mVoiceMemoPageMapDao = db.voiceMemoPageMapDao();


        // root stays null when no user is signed in at construction. delete() looks it up again if a
        // user signs in later.
        root = null;

        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            root = NeoNoteApplication.getRootDocument(FirebaseAuth.getInstance().getCurrentUser());
        }

    }

    public boolean addVoiceMemo(String path, long pageId) throws ExecutionException, InterruptedException {
        // An empty path, or a page id of zero or below, is rejected before any work is queued.
        if (TextUtils.isEmpty(path) || pageId <= 0) {
            throw new IllegalArgumentException();
        }
        Callable<Boolean> callable = new Callable() {
            @Override
            public Boolean call() throws Exception {

                boolean isSuccess = false;

                long rowId = 0;

                // A memo with the same path is reused, so linking one recording to a second page
                // only adds a map row.
                VoiceMemo existMemo = mVoiceMemoDao.getVoiceMemoByPath(path);

                if (existMemo == null) {
                    VoiceMemo memo = new VoiceMemo();
                    memo.path = path;

                    long[] times = FileCtrl.getTime(new File(path), context);
                    memo.start_time = times[0];
                    memo.end_time = times[1];

                    // The sequence is one more than the DAO's number for "Recording", padded to
                    // four digits: 6 gives "Recording0007", 41 gives "Recording0042", 122 gives
                    // "Recording0123" and 999 gives "Recording1000". Larger numbers just grow
                    // longer.
                    int currentCount = mVoiceMemoDao.getVoiceMemoNameWithNumbering("Recording");
                    currentCount++;
                    String numbering;
                    if (currentCount / 10 == 0) {
                        numbering = "000" + currentCount;
                    } else if (currentCount / 100 == 0) {
                        numbering = "00" + currentCount;
                    } else if (currentCount / 1000 == 0) {
                        numbering = "0" + currentCount;
                    } else {
                        numbering = currentCount + "";
                    }

                    memo.name = "Recording" + numbering;
                    memo.updated = System.currentTimeMillis();

                    rowId = mVoiceMemoDao.insert(memo);
                } else {
                    rowId = existMemo.id;
                }

                // The link row is inserted only for a non-negative memo id, and success then
                // depends only on the map insert; a negative memo row id returns false.
                if (rowId >= 0) {
                    VoiceMemoPageMap voiceMemoPageMap = new VoiceMemoPageMap();
                    voiceMemoPageMap.voice_id = rowId;
                    voiceMemoPageMap.page_id = pageId;
                    rowId = mVoiceMemoPageMapDao.insert(voiceMemoPageMap);
                    if (rowId < 0) {
                        isSuccess = false;
                    } else {
                        isSuccess = true;
                    }
                }
                return isSuccess;
            }
        };

        Future<Boolean> future = sExecutor.submit(callable);
        return future.get();
    }

    public boolean addVoiceMemoPageMap(long voiceId, long pageId) throws ExecutionException, InterruptedException {
        if (voiceId <= 0 || pageId <= 0) {
            throw new IllegalArgumentException();
        }
        // Returns true when the link insert gives a non-negative row id.
        Callable<Boolean> r = () -> {
            VoiceMemoPageMap voiceMemoPageMap = new VoiceMemoPageMap();
            voiceMemoPageMap.voice_id = voiceId;
            voiceMemoPageMap.page_id = pageId;
            long ret = mVoiceMemoPageMapDao.insert(voiceMemoPageMap);
            return ret >= 0;
        };
        return sExecutor.submit(r).get();
    }

    public long addVoiceMemo(String path) throws ExecutionException, InterruptedException {
        if (TextUtils.isEmpty(path)) {
            throw new IllegalArgumentException();
        }
        // Uses the same timing and naming as the page add, but always inserts a new memo without
        // looking up the path, and returns its row id.
        Callable callable = () -> {
            VoiceMemo memo = new VoiceMemo();
            memo.path = path;

            long[] times = FileCtrl.getTime(new File(path), context);
            memo.start_time = times[0];
            memo.end_time = times[1];

            int currentCount = mVoiceMemoDao.getVoiceMemoNameWithNumbering("Recording");
            currentCount++;
            String numbering;
            if (currentCount / 10 == 0) {
                numbering = "000" + currentCount;
            } else if (currentCount / 100 == 0) {
                numbering = "00" + currentCount;
            } else if (currentCount / 1000 == 0) {
                numbering = "0" + currentCount;
            } else {
                numbering = currentCount + "";
            }

            memo.name = "Recording" + numbering;
            memo.updated = System.currentTimeMillis();

            return mVoiceMemoDao.insert(memo);
        };

        return (long) sExecutor.submit(callable).get();
    }

    /**
     * Adds the recording as addVoiceMemo(path) does, under the given name (a restored memo keeps
     * the name it was backed up with).
     */
    public long addVoiceMemo(String path, String name) throws ExecutionException, InterruptedException {
        // The rename runs on the executor after this returns, so a read right away may still show
        // the generated "Recording" name.
        long voiceId = addVoiceMemo(path);
        updateRecordName(voiceId, name);
        return voiceId;
    }

    /**
     * Adds the recording to the page as addVoiceMemo(path, pageId) does; a non-null name renames it.
     */
    public boolean addVoiceMemo(String path, long pageId, String name) throws ExecutionException, InterruptedException {
        boolean isSuccess = addVoiceMemo(path, pageId);
        if (isSuccess && name != null) {
            // Looks the memo up again by path to get its id, because the link add reports only
            // success; this covers both new and reused memos.
            VoiceMemo memo = sExecutor.submit(() -> mVoiceMemoDao.getVoiceMemoByPath(path)).get();
            updateRecordName(memo.id, name);
        }
        return isSuccess;
    }

    public void updateRecordName(long voice_id, String name) {
        // Reads the memo, replaces its name, bumps updated and writes it back; the caller is not
        // told when this finishes.
        Runnable r = () -> {
            VoiceMemo memo = mVoiceMemoDao.getVoiceMemo(voice_id);
            memo.name = name;
            memo.updated = System.currentTimeMillis();
            mVoiceMemoDao.update(memo);
        };
        sExecutor.submit(r);
    }

    @Override
    public void delete(VoiceMemo voiceMemo) {
        // Resolves root on the calling thread before queuing, which covers a sign-in after
        // construction.
        if (root == null && FirebaseAuth.getInstance().getCurrentUser() != null)
            root = NeoNoteApplication.getRootDocument(FirebaseAuth.getInstance().getCurrentUser());
        sExecutor.submit(() -> {
            if (voiceMemo != null) {
                mVoiceMemoDao.deleteVoiceMemo(voiceMemo.id);
                // Only memos with a server uuid have cloud copies. The Firestore document named by
                // that uuid and the Storage file at userId/audios/serverFileName are deleted, and
                // Storage results are only logged. The local row is deleted first either way.
                if (TextUtils.isEmpty(voiceMemo.server_uuid) == false) {
                    root.collection("audios").document(voiceMemo.server_uuid).delete();

                    String userId = FirebaseAuth.getInstance().getCurrentUser() == null ? null : FirebaseAuth.getInstance().getCurrentUser().getUid();

                    if (userId != null) {
                        StorageReference voiceRef = NeoNoteApplication.getStorageReferenceOfNeoStudio().child(userId + "/audios/" + voiceMemo.serverFileName);

                        voiceRef.delete().addOnSuccessListener(unused -> {
                            NLog.d("[deleteVoiceMemo] success. uuid = " + voiceMemo.server_uuid + "file name = " + voiceMemo.serverFileName);
                        }).addOnFailureListener(e -> {
                            NLog.e(e.getMessage());
                        });
                    }


                }
            }
        });
    }

    public VoiceMemo getVoiceMemo(long voiceId) throws ExecutionException, InterruptedException {
        Callable<VoiceMemo> callable = () -> mVoiceMemoDao.getVoiceMemo(voiceId);
        return sExecutor.submit(callable).get();
    }

    public List<VoiceMemo> getVoiceMemos(final List<Long> ids) throws ExecutionException, InterruptedException {
        Callable<List<VoiceMemo>> callable = () -> {
            List<VoiceMemo> list = new ArrayList<>();
            // Queries the ids in chunks of at most 500 and appends each chunk's results in order.
            // times is count/500 + 1, and the last chunk takes count % 500 ids: 1200 ids give
            // chunks 0–500, 500–1000 and 1000–1200. Exactly 1000 ids give two full chunks and an
            // empty third, and an empty list makes one empty query.
            final int LIMIT = 500;
            int count = ids.size();
            int times = (count / LIMIT) + 1;
            for (int i = 0; i < times; i++) {
                List<Long> splitIds;
                if (i == times - 1) {
                    splitIds = ids.subList(i * LIMIT, (i * LIMIT) + count % LIMIT);
                } else {
                    splitIds = ids.subList(i * LIMIT, (i + 1) * LIMIT);
                }
                List splitList = mVoiceMemoDao.getVoiceMemos(splitIds);
                list.addAll(splitList);
            }
            return list;
        };
        return sExecutor.submit(callable).get();
    }

    public VoiceMemo getVoiceMemo(String server_uuid) throws ExecutionException, InterruptedException {
        Callable<VoiceMemo> callable = () -> mVoiceMemoDao.getVoiceMemo(server_uuid);
        return sExecutor.submit(callable).get();
    }

    /**
     * Both insert overrides delegate to BaseRepository unchanged.
     */
    @Override
    public long[] insert(VoiceMemo[] voiceMemos) throws InterruptedException, ExecutionException {
        return super.insert(voiceMemos);
    }

    @Override
    public long insert(VoiceMemo voiceMemo) throws InterruptedException, ExecutionException {
        return super.insert(voiceMemo);
    }

    public long[] getVoiceMemoPageIds(long voiceId) throws ExecutionException, InterruptedException {
        // Zero is accepted; only negative ids are rejected.
        if (voiceId < 0) {
            throw new IllegalArgumentException();
        }
        Callable<long[]> pageIds = () -> {
            List<VoiceMemoPageMap> voiceMemoPageMaps = mVoiceMemoPageMapDao.getVoiceMemoPageIds(voiceId);
            // A memo with no page links yields null, not an empty array.
            if (voiceMemoPageMaps.size() == 0) {
                return null;
            }
            long[] ids = new long[voiceMemoPageMaps.size()];
            int i = 0;
            for (VoiceMemoPageMap map : voiceMemoPageMaps) {
                ids[i] = map.page_id;
                i++;
            }
            return ids;
        };

        return sExecutor.submit(pageIds).get();
    }

    public LiveData<List<VoiceMemo>> getVoiceMemoListLiveData() {
        return mVoiceMemoDao.getVoiceMemoListLiveData();
    }

    public LiveData<List<VoiceMemo>> getVoiceMemoListLiveData(long page_id) {
        return mVoiceMemoDao.getVoiceMemoListLiveData(page_id);
    }

    public LiveData<Integer> getVoiceMemoListCountLiveData(long page_id) {
        return mVoiceMemoDao.getVoiceMemoListCountLiveData(page_id);
    }

    /**
     * Runs on the calling thread, unlike getVoiceMemos(noteId), which goes through the executor
     * and waits.
     */
    public List<VoiceMemoWithPage> getVoiceMemoByNoteId(long noteId) {
        return mVoiceMemoPageMapDao.getVoiceMemoByNoteId(noteId);
    }

    public List<VoiceMemo> getAllVoiceMemos() throws ExecutionException, InterruptedException {
        Callable<List<VoiceMemo>> callable = () -> mVoiceMemoDao.getAllRecord();
        return sExecutor.submit(callable).get();
    }



    public List<VoiceMemoWithPage> getVoiceMemos(long noteId) throws ExecutionException, InterruptedException {
        Callable<List<VoiceMemoWithPage>> callable = () -> {
           return mVoiceMemoPageMapDao.getVoiceMemos(noteId);
        };
        return sExecutor.submit(callable).get();
    }

    public void resetVoiceMemoPageMap(long voiceId, VoiceMemoPageMap... voiceMemoPageMaps) {
        Runnable r = () -> {
            // The clear and the insert share one queued task, so the insert always follows the
            // clear; the call returns before either runs.
            mVoiceMemoPageMapDao.unRegVoiceMemoByVoiceId(voiceId);
            mVoiceMemoPageMapDao.insert(voiceMemoPageMaps);
        };
        sExecutor.submit(r);
    }

    public LiveData<List<VoiceMemoWithPageCount>> getAllVoiceMemoWithPageCountLiveData() {
        return this.mVoiceMemoDao.getAllVoiceMemoWithPageCountLiveData();
    }
    public LiveData<List<VoiceMemoWithPageCount>> getVoiceMemoWithPageCountListLiveData(long pageId) {
        return mVoiceMemoDao.getVoiceMemoWithPageCountListLiveData(pageId);
    }
}
