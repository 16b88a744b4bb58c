/*
 * Creates a new digital notebook, optionally with its first page, or adds a page to an existing
 * notebook, on a background thread. The first constructor sets isCreateBook, and doInBackground
 * runs createBook before createPage so that the new notebook id is ready. createPage does nothing
 * while notebookId is still -1. The listener is told only when the work starts and when it
 * finishes, and it receives no ids.
 */
package kr.dravevel.neonote2022.repository.AsyncTask;

import android.content.Context;
import android.os.AsyncTask;

import java.util.concurrent.ExecutionException;

import kr.dravevel.neonote2022.repository.NoteBooksRepository;
import kr.dravevel.neonote2022.repository.PageRepository;
import kr.dravevel.neonote2022.room.entity.Pages;

/**
 * 새 노트와 페이지를 생성하는 AsyncTask
 */
public class CreateAsyncTask extends AsyncTask<Void, Void, Void> {
    private boolean isCreateBook;
    private boolean isCreatePage;

    /**
     * -1 means no notebook yet; createBook overwrites it on success.
     */
    private long notebookId = -1L;
    private long pageId = -1L;

    private PageRepository pageRepository;
    private NoteBooksRepository noteBooksRepository;

    private CopyListener listener;

    public CreateAsyncTask (Context context, boolean isCreatePage, CopyListener listener) {
        this.listener = listener;
        // This constructor always creates a book, and isCreatePage decides whether its first page
        // is made too.
        isCreateBook = true;
        this.isCreatePage = isCreatePage;
        pageRepository = new PageRepository(context);
        noteBooksRepository = new NoteBooksRepository(context);
    }

    public CreateAsyncTask (Context context, long notebookId, CopyListener listener) {
        isCreateBook = false;
        this.notebookId = notebookId;
        this.isCreatePage = true;

        this.listener = listener;
        pageRepository = new PageRepository(context);
        noteBooksRepository = new NoteBooksRepository(context);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        if (listener != null) {
            listener.onStartTask();
        }
    }

    @Override
    protected Void doInBackground(Void... voids) {
        if (isCreateBook) {
            createBook();
        }

        if (isCreatePage) {
            createPage();
        }

        return null;
    }

    private void createBook() {
        try {
            notebookId = noteBooksRepository.addNewDigitalNote().id;
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    private void createPage() {
        // Skips page creation when book creation threw, because notebookId then keeps -1.
        if (notebookId == -1) return;

        try {
            Pages pages = pageRepository.addDigitalPage(notebookId);
            pageId = pages.id;
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        if (listener != null) {
            listener.onFinishTask();
        }
    }

    public interface CopyListener {
        void onStartTask();
        void onFinishTask();
    }
}
