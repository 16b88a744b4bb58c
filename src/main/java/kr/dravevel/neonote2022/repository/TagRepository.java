/*
 * Manages tags and their links to pages in Room, and removes the Firestore documents of deleted
 * tags. Blocking lookups run on sExecutor and wait, LiveData queries come straight from the DAOs,
 * and writes are queued without waiting. addTagToPage is the main compound step: it finds or
 * creates the tag by title, then adds the page–tag link only if it is not already there, and
 * reports whether a link was added. The Firestore root document is resolved from the signed-in
 * user at construction, and again in delete if it was still missing then.
 */
package kr.dravevel.neonote2022.repository;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentReference;

import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import kr.dravevel.neonote2022.NeoNoteApplication;
import kr.dravevel.neonote2022.room.NeoNoteRoomDatabase;
import kr.dravevel.neonote2022.room.dao.PageTagMapDao;
import kr.dravevel.neonote2022.room.dao.TagDao;
import kr.dravevel.neonote2022.room.data.PageIdWithTagTitle;
import kr.dravevel.neonote2022.room.data.TagWithPage;
import kr.dravevel.neonote2022.room.data.TagWithPageCount;
import kr.dravevel.neonote2022.room.data.TagWithPages;
import kr.dravevel.neonote2022.room.entity.PageTagMap;
import kr.dravevel.neonote2022.room.entity.Tags;

public class TagRepository extends BaseRepository<Tags> {

    /**
     * Tag DAO, also given to the base class as mBaseDao.
     */
    private TagDao mTagDao;
    /**
     * Cached LiveData shared by getAllTagWithPages and getAllTagByWithPagesOrderByUsingPageId;
     * whichever assigned it last decides what getAllTagWithPages returns.
     */
    private LiveData<List<TagWithPages>> tagWithPages;
    private PageTagMapDao mPageTagMapDao;
    private LiveData<List<TagWithPageCount>> recentUsedTags;
    /**
     * Firestore document resolved from the signed-in user; delete removes tag documents from its
     * tags collection.
     */
    private DocumentReference root;

    public TagRepository(Context context) {
        NeoNoteRoomDatabase db = NeoNoteRoomDatabase.getDatabase(context);
        mTagDao = db.tagDao();
        mBaseDao = mTagDao;
        mPageTagMapDao = db.pageTagMapDao();

        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        // root stays null when no user is signed in at construction. delete() looks it up again if a
        // user signs in later.
        root = user == null ? null : NeoNoteApplication.getRootDocument(FirebaseAuth.getInstance().getCurrentUser());
    }

    /**
     * Creates the DAO's LiveData once and returns the same instance afterwards, so all callers
     * share one query.
     */
    public LiveData<List<TagWithPages>> getAllTagWithPages(){
        if(tagWithPages == null) {
            tagWithPages = mTagDao.getAllTagWithPages();
        }

        return tagWithPages;
    }

    public List<TagWithPages> getAllTagWithPagesNonLiveData() throws ExecutionException, InterruptedException {
        return sExecutor.submit(() ->{
           return mTagDao.getAllTagWithPagesNonLiveData();
        }).get();
    }

    public List<Tags> getAllTagNonLiveData() throws ExecutionException, InterruptedException {
        return sExecutor.submit(() ->{
            return mTagDao.getAllTagNonLiveData();
        }).get();
    }

    public LiveData<List<TagWithPage>> getTagsByTitle(String vartialTitle){
        return mTagDao.getTagsByTitle(vartialTitle);
    }

    public LiveData<List<TagWithPage>> getTagWithPages(long tagId){
       return mTagDao.getTagWithPages(tagId);
    }

    public List<TagWithPage> getTagWithPagesNonLiveData(long tagId) throws ExecutionException, InterruptedException{
        return sExecutor.submit(() ->{
            return mTagDao.getTagWithPagesNonLiveData(tagId);
        }).get();
    }

    public Tags getTag(String tagTitle) throws ExecutionException, InterruptedException {
        Callable<Tags> insertCallable = () -> {
            return mTagDao.getTag(tagTitle);
        };

        Future<Tags> future = sExecutor.submit(insertCallable);
        return future.get();
    }

    public Tags getTagById(long tagId) throws ExecutionException, InterruptedException {
        return sExecutor.submit(() ->{
            return mTagDao.getTagById(tagId);
        }).get();
    }

    public Tags getTagByServerUUid(String server_uuid) throws ExecutionException, InterruptedException {
        return sExecutor.submit(() -> {
            return mTagDao.getTagByServerUUid(server_uuid);
        }).get();
    }

    public List<TagWithPages> getSearchTagWithPages(String word) throws ExecutionException, InterruptedException {
        return sExecutor.submit(() ->{
            return mTagDao.getSearchTagWithPages(word);
        }).get();
    }

    /**
     * Replaces the cached tagWithPages with the page-ordered query, so a later getAllTagWithPages
     * call returns this one instead of the unordered list.
     */
    public LiveData<List<TagWithPages>> getAllTagByWithPagesOrderByUsingPageId(long pageId){
        tagWithPages = mTagDao.getAllTagWithPagesOrderByUsingPageId(pageId);
        return tagWithPages;
    }

    public List<TagWithPages> getSearchTagWithPagesOrderByUsingPageId(String word, long pageId) throws ExecutionException, InterruptedException {
        return sExecutor.submit(() ->{
            return mTagDao.getSearchTagWithPagesOrderByUsingPageId(word, pageId);
        }).get();
    }

    public void updateTagName(long tagId, String tagName){
        sExecutor.submit(() -> {
            mTagDao.updateTagName(tagId, tagName);
        });
    }

    /**
     * Throws IllegalArgumentException on the calling thread for a null or empty name, before
     * anything is queued. Returns true only when a new page–tag link was inserted. Returns false
     * if the page already had the tag or the tag could not be created.
     */
    public boolean addTagToPage(long pageId, String tagName) throws ExecutionException, InterruptedException {
        if(TextUtils.isEmpty(tagName)){
            throw new IllegalArgumentException("tag is empty");
        }

        Callable<Boolean> callTagUpdate = () -> {
            // 이 태그가 현재 존재하는가?
            Tags tag = mTagDao.getTag(tagName);
            // -1 means no tag id; it remains only when inserting a new tag fails.
            long tagId = -1;

            // 태그가 존재하지 않으면, DB에 추가
            if (tag == null) {
                tag = new Tags();
                tag.title = tagName;
                tag.updated = System.currentTimeMillis();
                try {
                    // Base-class insert. If it throws, the error is printed and tagId stays -1, so
                    // no link is made and the method returns false.
                    tagId = insert(tag);
                    tag.id = tagId;
                } catch (InterruptedException | ExecutionException e) {
                    e.printStackTrace();
                }
            }else{
                tagId = tag.id;
            }

            // 태그가 추가되었으면
            if(tagId >= 0) {
                // 페이지->태그 맵 추가되었는지 조사. 태그가 이미 등록되었을때, 중복 등록 방지
                int alreadyInstertedTagCount = mPageTagMapDao.getTagCount(pageId, tagId);

                // 맵에 등록되어 있지 않았으면 추가. 이미 등록된 태그면 false 반환
                if (alreadyInstertedTagCount == 0) {
                    // Example: tagging page 7 twice with existing tag 3 inserts one link and
                    // returns true. The second call finds a count of 1 and returns false.
                    PageTagMap map = new PageTagMap();
                    map.page_id = pageId;
                    map.tag_id = tagId;
                    map.created_date = new Date(System.currentTimeMillis());
                    mPageTagMapDao.insert(map);

                    return true;
                }
            }

            // Reached when the link already exists or tagId is still -1.
            return false;
        };

        Future<Boolean> future = sExecutor.submit(callTagUpdate);

        return future.get();
    }

    @Override
    public void delete(Tags item) {
        // Resolves root here when no user was signed in at construction but one is now.
        if(root == null && FirebaseAuth.getInstance().getCurrentUser() != null)
            root = NeoNoteApplication.getRootDocument(FirebaseAuth.getInstance().getCurrentUser());
        sExecutor.submit(() -> {
            // The local row is deleted first. The Firestore document is removed only for tags with
            // a server_uuid, and that remote delete is started without waiting for its result.
            mTagDao.delete(item.id);

            if(!TextUtils.isEmpty(item.server_uuid))
                root.collection("tags").document(item.server_uuid).delete();
        });
    }

    public void deletePageTag(long pageId, long tagId){
        sExecutor.submit(() -> {
            mPageTagMapDao.unRegTag(pageId, tagId);
        });
    }

    public void unRegTagByTagId(long tagId){
        sExecutor.submit(() -> {
            mPageTagMapDao.unRegTagByTagId(tagId);
        });
    }

    public void addPageTag(PageTagMap pageTagMap){
        sExecutor.submit(() -> {
            mPageTagMapDao.insert(pageTagMap);
        });
    }

    /**
     * The DAO's LiveData is returned directly; Room runs the query off the main thread once it is
     * observed.
     */
    public LiveData<Integer> getTagCount(long pageId){
        return mPageTagMapDao.getTagCount(pageId);
    }

    public LiveData<List<Tags>> getTags(long pageId){
        return mPageTagMapDao.getTags(pageId);
    }

    public List<PageIdWithTagTitle> getTagWithPageByNoteId(long usingNbId) throws ExecutionException, InterruptedException {
        return sExecutor.submit(() ->{
            return mTagDao.getTagWithPageByNoteId(usingNbId);
        }).get();
    }

    /**
     * Drops every page link of the tag, then inserts the given links. Both steps run in one queued
     * task, so the removal always runs before the inserts; passing no maps just clears the tag's
     * links.
     */
    public void resetPageTagMap(long tagId, PageTagMap... map){
        sExecutor.submit(() ->{
            mPageTagMapDao.unRegTagByTagId(tagId);
            mPageTagMapDao.insert(map);
        });
    }


}
