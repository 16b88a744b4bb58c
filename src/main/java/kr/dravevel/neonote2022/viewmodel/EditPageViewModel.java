/*
 * Holds the edit screen's current page and its notebook, both loaded synchronously, plus the pen
 * rows for the connected addresses and a pen chosen by the caller. setCurrentPage(long) loads the
 * page and then its notebook, while setCurrentPage(Pages) replaces only the page and leaves the
 * notebook as it was. Repository calls that fail with ExecutionException or InterruptedException
 * print the trace and return null, an empty list or nothing.
 */
package kr.dravevel.neonote2022.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import kr.dravevel.neonote2022.repository.NoteBooksRepository;
import kr.dravevel.neonote2022.repository.PageRepository;
import kr.dravevel.neonote2022.repository.PensRepository;
import kr.dravevel.neonote2022.repository.StrokeRepository;
import kr.dravevel.neonote2022.room.entity.NoteBooks;
import kr.dravevel.neonote2022.room.entity.Pages;
import kr.dravevel.neonote2022.room.entity.Pens;
import kr.dravevel.neonote2022.util.ServiceBindingHelper;

public class EditPageViewModel extends AndroidViewModel {

    private NoteBooksRepository noteBooksRepository;
    private PageRepository pageRepository;
    private StrokeRepository strokeRepository;
    private PensRepository pensRepository;

    //region PENS
    private MutableLiveData<List<String>> connectedAddresses = new MutableLiveData<>();
    /**
     * The lambda runs only after addresses are posted and an observer is active, by which point
     * the constructor has assigned pensRepository.
     */
    private LiveData<List<Pens>> connectedPenList = Transformations.switchMap(connectedAddresses,
            addresses -> pensRepository.getPenListByAddresses(addresses));
    /**
     * Set only through setActivatedPen and not kept in step with connectedPenList.
     */
    private Pens activatedPen = null;
    //endregion

    private Pages currentPage = null;
    private NoteBooks currentNotebook = null;

    //region NOTEBOOKS
    public NoteBooks getNotebook(long notebookId) {
        try {
            return noteBooksRepository.getNoteBook(notebookId);
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }
    //endregion

    //region PAGES
    public Pages getPage(long pageId) {
        try {
            return pageRepository.getPage(pageId);
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }
    //endregion

    public List<Pens> getPenListByAddress(List<String> macAddresses) {
        try {
            return pensRepository.getPenListByAddressesNonLiveData(macAddresses);
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    public void updatePenColorIndex(String address, int colorIndex) {
        pensRepository.updatePenColorIndex(address, colorIndex);
        ServiceBindingHelper.saveProfileColorIndex(address, colorIndex);
    }

    public void updatePenSize(String address, int size) {
        pensRepository.updatePenSize(address, size);
        ServiceBindingHelper.saveProfilePenStrokeThicknessLevel(address, size);
    }

    /**
     * Failures are printed and swallowed, so the caller cannot tell whether the cleanup ran.
     */
    public void cleanDeleteStrokes() {
        // Clean up deleted strokes
        try {
            strokeRepository.cleanDeleteStrokes();
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }
    }

    public EditPageViewModel(Application application) {
        super(application);

        noteBooksRepository = new NoteBooksRepository(application);
        pageRepository = new PageRepository(application);
        strokeRepository = new StrokeRepository(application);
        pensRepository = new PensRepository(application);

        init();
    }

    //region PENS
    public void setConnectedAddresses(List<String> macAddresses) {
        // postValue allows calls from any thread, and observers receive the list later on the main
        // thread.
        connectedAddresses.postValue(macAddresses);
    }

    public LiveData<List<Pens>> getConnectedPenList() {
        return connectedPenList;
    }

    public Pens getActivatedPen() {
        return activatedPen;
    }

    public void setActivatedPen(Pens activatedPen) {
        this.activatedPen = activatedPen;
    }
    //endregion

    private void init() {

    }

    /**
     * If the page is not found, currentPage becomes null but currentNotebook keeps its previous
     * value.
     */
    public void setCurrentPage(long pageId) {
        this.currentPage = getPage(pageId);
        if (currentPage != null) {
            this.currentNotebook = getNotebook(currentPage.notebook_id);
        }
    }

    /**
     * Does not reload currentNotebook, so it can still describe a different page's notebook.
     */
    public void setCurrentPage(Pages pages) {
        this.currentPage = pages;
    }

    public Pages getCurrentPage() {
        return currentPage;
    }

    public NoteBooks getCurrentNotebook() {
        return currentNotebook;
    }

}
