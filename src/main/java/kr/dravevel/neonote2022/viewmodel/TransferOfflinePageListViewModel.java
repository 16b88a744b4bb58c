/*
 * Gives a screen the pages of one notebook, with their strokes, recorded within a time range, plus
 * a blocking lookup of that notebook, each through its own repository.
 */
package kr.dravevel.neonote2022.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import java.util.List;
import java.util.concurrent.ExecutionException;

import kr.dravevel.neonote2022.repository.NoteBooksRepository;
import kr.dravevel.neonote2022.repository.PageRepository;
import kr.dravevel.neonote2022.room.entity.NoteBooks;
import kr.dravevel.neonote2022.room.entity.Pages;

public class TransferOfflinePageListViewModel extends AndroidViewModel {

    private PageRepository mPageRepository;
    private NoteBooksRepository mNoteBooksRepository;

    private LiveData<List<Pages>> mPages = null;


    // 생성자
    public TransferOfflinePageListViewModel(Application application) {
        super(application);
        mPageRepository = new PageRepository(application);
        mNoteBooksRepository = new NoteBooksRepository(application);
    }

    // DB 접근법
    public LiveData<List<Pages>> getPagesLiveDataIncludeStrokesByTime(long notebookId, long min_time, long max_time){
        if(mPages == null) {
            mPages = mPageRepository.getPagesLiveDataIncludeStrokesByTime(notebookId, min_time, max_time);
        }

        return mPages;
    }

    /**
     * Returns null when the lookup fails or is interrupted.
     */
    public NoteBooks getNoteBooks(long notebookId){
        try {
            return mNoteBooksRepository.getNoteBook(notebookId);
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }

        return null;
    }
}
