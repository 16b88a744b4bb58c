/*
 * Runs handwriting recognition for note pages on one background AsyncTask that drains a shared
 * static stack of page descriptors. A process-wide instance starts the task, which seeds the stack
 * from the repository. It then repeatedly pops a page, loads its live strokes and picks a language
 * from the notebook or preferences. It recognizes the non-shape strokes, then stores the result,
 * writes a share file and posts the result through a separate task. Producers push pages through
 * addTranscribe or addBookTranscribe, while cancel sets a flag. The stack doubles as the
 * wait/notify monitor, so a sleeping worker wakes on new work or cancellation.
 */
package kr.dravevel.neonote2022.hwr;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;
import java.util.concurrent.ExecutionException;

import kr.dravevel.neonote2022.repository.NoteBooksRepository;
import kr.dravevel.neonote2022.repository.PageContentsRepository;
import kr.dravevel.neonote2022.repository.PageRepository;
import kr.dravevel.neonote2022.repository.StrokeRepository;
import kr.dravevel.neonote2022.room.entity.NoteBooks;
import kr.dravevel.neonote2022.room.entity.Pages;
import kr.dravevel.neonote2022.room.entity.Strokes;
import kr.dravevel.neonote2022.util.FileUtils;
import kr.dravevel.neonote2022.util.MakeJsonHelper;
import kr.dravevel.neonote2022.util.PrefHelper;
import kr.dravevel.sdk.util.NLog;

public class BackgroundHwrCtrl {
    /**
     * Created on the first getInstance call; the context passed to later calls is ignored.
     */
    private static BackgroundHwrCtrl mBackgroundHwrCtrl;

    /**
     * Task from the most recent startBackgroundTranscribe call; cancel and isTranscribing consult
     * only this one.
     */
    private TranscribeTask mTranscribeTask;

    /**
     * Bound to the main looper, so addBookTranscribe runs its repository query and queueing on the
     * main thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private Context context;

    private NoteBooksRepository noteBooksRepository;
    private StrokeRepository strokeRepository;
    private PageRepository pageRepository;
    private PageContentsRepository pageContentsRepository;

    /**
     * Static, so it is shared by every instance and task. Both add and addAll push onto the top
     * and pop takes from the top, so the most recently queued page is handled first. It is also
     * the lock used by every wait and notify in this class.
     */
    public static Stack<HwrPageInfo> updatingContents = new Stack<HwrPageInfo>();


    public BackgroundHwrCtrl(Context context) {
        this.context = context;
        noteBooksRepository = new NoteBooksRepository(context);
        strokeRepository = new StrokeRepository(context);
        pageRepository = new PageRepository(context);
        pageContentsRepository = new PageContentsRepository(context);
    }

    public static BackgroundHwrCtrl getInstance(Context context) {
        if (mBackgroundHwrCtrl == null) {
            mBackgroundHwrCtrl = new BackgroundHwrCtrl(context);
        }
        return mBackgroundHwrCtrl;
    }

    /**
     * Each call makes a new task; the thread pool executor keeps it from blocking other AsyncTasks
     * on the serial executor while it loops.
     */
    public void startBackgroundTranscribe() {
        NLog.d("BackgroundHwrCtrl startBackgroundTranscribe start");
        mTranscribeTask = new TranscribeTask();
        mTranscribeTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Setting the flag alone would leave a worker blocked in wait forever, so the monitor is
     * notified and the worker wakes, sees isCancel and returns.
     */
    public void cancel() {
        if (mTranscribeTask != null) {
            mTranscribeTask.cancel();
            try {
                synchronized (updatingContents) {
                    updatingContents.notify();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * If the query throws or returns null, it is logged and nothing is queued; otherwise every
     * page goes through addTranscribe, so duplicates are skipped.
     */
    public void addBookTranscribe(final long bookId) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                ArrayList<HwrPageInfo> list = null;
                try {
                    list = pageContentsRepository.getNeedToTranscribePages(bookId);
                } catch (ExecutionException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (list == null) return;

                for (HwrPageInfo item : list) {
                    addTranscribe(item);
                }
            }
        });
    }

    /**
     * Duplicates are detected with contains, which relies on HwrPageInfo equality. Notify happens
     * only on the empty-to-one transition because the worker waits only while the stack is empty:
     * add A to an empty stack gives size 1 and a notify, then add B gives size 2 and no notify.
     */
    public void addTranscribe(HwrPageInfo item) {
        try{
            synchronized (updatingContents){
                if(updatingContents.contains(item)){
                    return;
                }
                updatingContents.add(item);

                if(updatingContents.size() == 1){
                    updatingContents.notify();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * A page already popped and being recognized is no longer in the stack, so while the last page
     * is processed this returns false.
     */
    public boolean isTranscribing(){
        if(mTranscribeTask != null &&
                mTranscribeTask.alive &&
                !mTranscribeTask.isCancel &&
                    !updatingContents.isEmpty()){
            return true;
        }
        return false;
    }

    /**
     * With -1, every returned page is pushed without clearing or checking for duplicates; any
     * other id first clears the stack, then adds only pages not already present.
     */
    private void checkUpdateListFormDB(final long bookid) {
        if (bookid != -1) {
            try{
                synchronized (updatingContents){
                    updatingContents.clear();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        ArrayList<HwrPageInfo> list = null;
        try {
            list = pageContentsRepository.getNeedToTranscribePages(bookid);
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (list == null) return;

        try{
            synchronized (updatingContents){
                if(bookid == -1) {
                    updatingContents.addAll(list);
                }else{
                    for(HwrPageInfo item: list){
                        if(!updatingContents.contains(item)) {
                            updatingContents.add(item);
                        }
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    private class TranscribeTask extends AsyncTask<Void, Integer, Void> {
        /**
         * Set true in onPreExecute and cleared only in onPostExecute, after doInBackground has
         * returned.
         */
        public boolean alive = false;
        /**
         * Set by cancel(); the loop checks it before each page, after each page and before
         * waiting.
         */
        public boolean isCancel = false;


        public TranscribeTask() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            isCancel = false;
            alive = true;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Names the worker thread so it can be identified in logs and thread dumps.
            Thread.currentThread().setName(TranscribeTask.class.getSimpleName());
            NLog.d("BackgroundHwrCtrl TranscribeTask start");
            // Seeds the stack with every page still needing transcription before the loop starts.
            checkUpdateListFormDB(-1);
            NLog.d("BackgroundHwrCtrl TranscribeTask updatingContents:" + updatingContents.size());

            // Because alive stays true until onPostExecute, the loop ends only through the
            // isCancel returns.
            while (alive) {
                if (isCancel) return null;

                if (updatingContents.isEmpty()) {
                    try{
                        synchronized (updatingContents){
                            // Re-checked under the lock so that an add or cancel landing between
                            // the outer isEmpty check and this point is not missed.
                            if (updatingContents.isEmpty() && !isCancel) updatingContents.wait();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                } else {
                    HwrPageInfo info = updatingContents.pop();
                    NLog.d("BackgroundHwrCtrl TranscribeTask start info:bookId "+info.bookId+","+
                            "pageNumber " + info.pageNumber + ", pageId " + info.pageId+","+
                            "isActivatedNote " + info.isActivatedNote);
                    List<Strokes> list = null;
                    try {
                        // A page with no id that belongs to the activated note is resolved through
                        // the active notebook and its page number. The found id is written back
                        // into info, so the language lookup and storage below use it. If either
                        // lookup fails, list stays null and the page is skipped.
                        if (info.pageId == -1 && info.isActivatedNote) {
                            long activeNotebookId = -1;
                            try {
                                activeNotebookId = noteBooksRepository.getActiveNotebookId(
                                        info.section, info.owner, info.bookId, false);
                            } catch (ExecutionException e) {
                                e.printStackTrace();
                            }
                            if (activeNotebookId != -1) {
                                Pages page = null;
                                try {
                                    page = pageRepository.getPage(activeNotebookId, info.pageNumber);
                                } catch (ExecutionException e) {
                                    e.printStackTrace();
                                }
                                if (page != null) {
                                    try {
                                        info.pageId = page.id;
                                        list = strokeRepository.getStrokesIsAlive(info.pageId);
                                    } catch (ExecutionException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        } else {
                            try {
                                list = strokeRepository.getStrokesIsAlive(info.pageId);
                            } catch (ExecutionException e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Pages with no live strokes skip recognition and storage but are still
                    // logged.
                    if (list != null && list.size() > 0) {
                        String lang = "";
                        Pages page = null;
                        NoteBooks book = null;
                        // pageId is still -1 only when no page was resolved. In that case the
                        // preference language is used; otherwise the notebook's hwr_lang is used,
                        // falling back to the preference when it is empty or a lookup throws.
                        if (info.pageId == -1) {
                            lang = PrefHelper.getInstance(context).getHwrUsingLang();
                        } else {
                            try {
                                page = pageRepository.getPage(info.pageId);
                                book = noteBooksRepository.getNoteBook(page.notebook_id);
                                lang = book.hwr_lang;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (TextUtils.isEmpty(lang)) {
                                lang = PrefHelper.getInstance(context).getHwrUsingLang();
                            }
                        }

                        // Shape strokes (type 2) are kept out of recognition and appended afterwards
                        ArrayList<Strokes> strokeList = new ArrayList<>();
                        ArrayList<Strokes> shapeList = new ArrayList<>();
                        for (Strokes strokes : list) {
                            if (strokes.type != 2) {
                                strokeList.add(strokes);
                            } else {
                                shapeList.add(strokes);
                            }
                        }

                        // analyzeSync blocks this worker thread; an exception leaves result null,
                        // so nothing is stored for the page.
                        HwrResult result = null;
                        try {
                            result = HwrCtrl.getInstance().analyzeSync(context, lang, strokeList,
                                    info.section, info.owner, info.bookId, info.pageNumber, true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (result != null) {
                            if (result.shapeStrokes != null) {
                                // Shapes are appended only when the result carries a shape list.
                                result.shapeStrokes.addAll(shapeList);
                            }
                            // The share file is written only when both page and book were loaded;
                            // the contents are then saved and the result is posted on another
                            // pooled task.
                            makeSharePageData(book, page, result);
                            pageContentsRepository.updateTranscribeContents(info.pageId, result, lang);

                            SendPostTranscribeAsyncTask apiTask = new SendPostTranscribeAsyncTask(
                                    context, info.pageId, result, "https://transcribe.example/search");
                            // THREAD_POOL_EXECUTOR is inherited from AsyncTask, so the post runs
                            // in parallel with the next recognition.
                            apiTask.executeOnExecutor(THREAD_POOL_EXECUTOR);

                        }
                    }

                    NLog.d("BackgroundHwrCtrl TranscribeTask end info:bookId "+info.bookId+","+
                            "pageNumber " + info.pageNumber + ", pageId " + info.pageId+","+
                            "isActivatedNote " + info.isActivatedNote);
                    // Cancellation takes effect between pages, not in the middle of a recognition.
                    if (isCancel) return null;
                    // When the stack is non-empty the loop simply pops the next page without
                    // waiting.
                    if (updatingContents.isEmpty()) {
                        try{
                            synchronized (updatingContents){
                                if (updatingContents.isEmpty() && !isCancel) updatingContents.wait();
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }
            }
            return null;

        }

        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);

            // After this, isTranscribing reports false for this task.
            alive = false;

        }

        public boolean isAlive() {
            return alive;
        }

        /**
         * Only raises the flag and does not call AsyncTask.cancel, so a worker sleeping in wait
         * also needs the notify done by the outer cancel.
         */
        public void cancel() {
            isCancel = true;
            NLog.d("BackgroundHwrCtrl onCancelled");
        }

        /**
         * Skipped when no page or book was loaded, as on the preference-language path. The file
         * name is built from the book's section, owner, type and the page number.
         */
        private void makeSharePageData(NoteBooks book, Pages page, HwrResult result) {
            if (book == null || page == null) return;
            JsonObject object = MakeJsonHelper.INSTANCE.makeSharePageData(book, page, result);
            String fileName = MakeJsonHelper.INSTANCE.makeSharePageFileName(
                    book.section, book.owner, book.type, page.page_number);
            FileUtils.writeSharePageData(context, fileName, object);
        }

    }
}
