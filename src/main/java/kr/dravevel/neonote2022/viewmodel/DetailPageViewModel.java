/*
 * Holds the page detail screen's state. Bindable observables carry titles, the edit date, pen
 * indicators and page-list flags. LiveData chains are keyed on the notebook id, the page id and
 * the connected pen addresses. Posting a notebook id swaps the notebook and page-list sources
 * through switchMap, and setCurrentPage posts a page id, which swaps the voice memo count source.
 * setNotebookProperties sets the notebook flags and, on an io thread, inserts any missing pages
 * for a non-digital notebook. Pen selection reads the current value of connectedPenList, so that
 * list must be observed and loaded before setCurrentPen can pick from it.
 */
package kr.dravevel.neonote2022.viewmodel;

import android.app.Application;
import android.content.Context;

import androidx.collection.LongSparseArray;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutionException;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.renderer.DrawableView;
import kr.dravevel.neonote2022.renderer.structure.NeoColor;
import kr.dravevel.neonote2022.repository.NoteBooksRepository;
import kr.dravevel.neonote2022.repository.PageRepository;
import kr.dravevel.neonote2022.repository.PensRepository;
import kr.dravevel.neonote2022.repository.StrokeRepository;
import kr.dravevel.neonote2022.repository.VoiceMemoRepository;
import kr.dravevel.neonote2022.resourcestudio.ResourceStudioService;
import kr.dravevel.neonote2022.room.data.PageWithStrokes;
import kr.dravevel.neonote2022.room.entity.NoteBooks;
import kr.dravevel.neonote2022.room.entity.Pages;
import kr.dravevel.neonote2022.room.entity.Pens;
import kr.dravevel.neonote2022.room.entity.metadata.NoteMeta;
import kr.dravevel.neonote2022.util.CommonUtils;
import kr.dravevel.neonote2022.util.ServiceBindingHelper;
import kr.dravevel.sdk.util.NLog;

public class DetailPageViewModel extends AndroidViewModel implements DrawableView.DrawableViewGestureListener {

    //region PROPERTIES
    private final ObservableField<String> pageTitle = new ObservableField<>();
    private final ObservableField<String> notebookTitle = new ObservableField<>();
    private final ObservableField<String> pageUpdatedDate = new ObservableField<>();

    private final MutableLiveData<Long> currentNoteBookId = new MutableLiveData<>();
    /**
     * switchMap re-queries the notebook each time a new id is posted. The lambda runs only once an
     * id arrives and an observer is active, so the repository set later in the constructor is
     * already assigned by then. Until both happen, getValue returns null.
     */
    private final LiveData<NoteBooks> currentNotebook = Transformations.switchMap(currentNoteBookId,
            id -> this.noteBooksRepository.getNoteBookLiveData(id));
    /**
     * Page list of the notebook whose id is in currentNoteBookId. It shares that source with
     * currentNotebook, so one id change refreshes both.
     */
    public final LiveData<List<PageWithStrokes>> pagesLiveData = Transformations.switchMap(currentNoteBookId,
            id -> this.pageRepository.getPageListInNotebook(id));

    private final MutableLiveData<Long> currentPageId = new MutableLiveData<>();
    /**
     * Voice memo count for the page id posted by setCurrentPage or setCurrentPageId.
     */
    public final LiveData<Integer> voiceMemoCountLiveData = Transformations.switchMap(currentPageId,
            id -> this.voiceMemoRepository.getVoiceMemoListCountLiveData(id));
    /**
     * Set only through setCurrentPage with a non-null page, and stays null until then.
     */
    private PageWithStrokes currentPage;

    private ObservableBoolean isAllPage = new ObservableBoolean(false);
    private ObservableBoolean isDigitalNote = new ObservableBoolean(true);
    /**
     * Set to true only when setNotebookProperties receives a null notebook.
     */
    private ObservableBoolean isCustomList = new ObservableBoolean(false);
    private MutableLiveData<Integer> smartPenThickness = new MutableLiveData<>();
    /**
     * setCurrentPen posts a color converted by NeoColor.getColorFromIndex, while setSmartPenColor
     * posts its argument unchanged.
     */
    private MutableLiveData<Integer> smartPenColor = new MutableLiveData<>();
    private MutableLiveData<List<String>> connectedAddresses = new MutableLiveData<>();
    /**
     * Pen rows matching the addresses given to setConnectedAddresses. It is read directly by both
     * setCurrentPen overloads.
     */
    private LiveData<List<Pens>> connectedPenList = Transformations.switchMap(connectedAddresses,
            addresses -> this.pensRepository.getPenListByAddresses(addresses));

    // 코멘트 : 드로어 하단의 신호 연결 된 펜 갯수로 표시
    private ObservableInt connectedPenCount = new ObservableInt(0);
    // 코멘트 : 현재 선택된 펜 번호 표시 0/1
    private ObservableField<String> connectedPenString = new ObservableField<>("");
    private ObservableBoolean hasPages = new ObservableBoolean(true);
    private MutableLiveData<Boolean> isOpenPageList = new MutableLiveData<>();
    private ObservableField<String> stringPageCount = new ObservableField<>("");
    private ObservableBoolean isPortrait = new ObservableBoolean(true);

    // 코멘트 : 수정이 예상된 pageID와 변경된 횟수가 있다면 pageId를 담는다
    public LongSparseArray<PageWithStrokes> changedPageIds = new LongSparseArray<>();
    // endregion

    //region FIELDS
    private PageRepository pageRepository;
    private NoteBooksRepository noteBooksRepository;
    private StrokeRepository strokeRepository;
    private PensRepository pensRepository;
    private VoiceMemoRepository voiceMemoRepository;

    private Pens currentPen;
    //endregion

    public DetailPageViewModel(Application application) {
        super(application);

        pageRepository = new PageRepository(application);
        noteBooksRepository = new NoteBooksRepository(application);
        strokeRepository = new StrokeRepository(application);
        pensRepository = new PensRepository(application);
        voiceMemoRepository = new VoiceMemoRepository(application);

        init();
    }

    // region NOTEBOOK PROPERTIES
    public ObservableField<String> getPageTitle() {
        return pageTitle;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle.set(pageTitle);
    }

    public ObservableField<String> getNotebookTitle() {
        return notebookTitle;
    }

    public void setNotebookTitle(String notebookTitle) {
        this.notebookTitle.set(notebookTitle);
    }

    public ObservableField<String> getPageUpdatedDate() {
        return pageUpdatedDate;
    }

    /**
     * date is epoch milliseconds and is unboxed, so a null argument throws. Pages created by
     * createPagesIfNotExist have date_edit 0, which formats as 1970. 01. 01 in UTC and as 1969.
     * 12. 31 in zones behind UTC. A new formatter is built on every call, using the default
     * locale.
     */
    public void setPageUpdatedDate(Long date) {
        String dataString = new SimpleDateFormat("yyyy. MM. dd", Locale.getDefault()).format(new Date(date));
        pageUpdatedDate.set(dataString);
    }

    public void setCurrentNoteBookId (long currentNoteBookId) {
        // postValue delivers on the main thread later, so reading getCurrentNoteBookId right after
        // this call can still return the old id.
        this.currentNoteBookId.postValue(currentNoteBookId);
    }

    public long getCurrentNoteBookId() {
        Long viewModelCurrentNoteBookId = this.currentNoteBookId.getValue();
        // Returns 0 while no id has been delivered yet.
        return viewModelCurrentNoteBookId == null ? 0 : viewModelCurrentNoteBookId;
    }

    public LiveData<NoteBooks> getCurrentNotebook() {
        return currentNotebook;
    }

    public NoteBooks getCurrentNotebookObject() {
        // Returns null until currentNotebook has an active observer and the repository has
        // emitted.
        return this.currentNotebook.getValue();
    }

    public void setCurrentPageId(long currentPageId) {
        this.currentPageId.postValue(currentPageId);
    }

    public long getCurrentPageId() {
        Long viewModelCurrentPageId = this.currentPageId.getValue();
        // Returns -1 while no page id has been delivered, unlike the notebook getter, which
        // returns 0.
        return viewModelCurrentPageId == null ? -1 : viewModelCurrentPageId;
    }

    public ObservableBoolean getIsAllPage() {
        return isAllPage;
    }

    public void setIsAllPage(boolean isAllPage) {
        this.isAllPage.set(isAllPage);
    }

    public ObservableBoolean getIsDigitalNote() {
        return isDigitalNote;
    }

    public ObservableBoolean getIsCustomList() {
        return isCustomList;
    }

    public void setIsDigitalNote(boolean isDigitalNote) {
        this.isDigitalNote.set(isDigitalNote);
    }

    public MutableLiveData<Integer> getSmartPenThickness() {
        return smartPenThickness;
    }

    public void setSmartPenThickness(int thicknessIndex) {
        this.smartPenThickness.postValue(thicknessIndex);
    }

    public MutableLiveData<Integer> getSmartPenColor() {
        return smartPenColor;
    }

    public void setSmartPenColor(int colorIndex) {
        this.smartPenColor.postValue(colorIndex);
    }

    public void setConnectedAddresses(List<String> connectedAddresses) {
        // setValue must be called on the main thread, because LiveData throws otherwise. The other
        // setters here use postValue instead.
        this.connectedAddresses.setValue(connectedAddresses);
    }

    public LiveData<List<Pens>> getConnectedPenList() {
        return connectedPenList;
    }

    public ObservableInt getConnectedPenCount() {
        return connectedPenCount;
    }

    /**
     * This count gates setCurrentPen(int) and supplies the denominator of connectedPenString.
     */
    public void setConnectedPenCount(int penCount) {
        this.connectedPenCount.set(penCount);
    }

    public ObservableField<String> getConnectedPenString() {
        return connectedPenString;
    }

    public ObservableBoolean getHasPages() {
        return hasPages;
    }

    public void setHasPages(boolean hasPages) {
        this.hasPages.set(hasPages);
    }

    public MutableLiveData<Boolean> getIsOpenPageList() {
        return isOpenPageList;
    }

    public void setIsOpenPageList(boolean isOpenPageList) {
        this.isOpenPageList.postValue(isOpenPageList);
    }

    public ObservableField<String> getStringPageCount() {
        return stringPageCount;
    }

    /**
     * The resource string is formatted with the count. For example, 0 sets hasPages to false and
     * shows the total-page text with 0.
     */
    public void setPageCount(int pageCount) {
        Context context = getApplication();

        setHasPages((pageCount !=0));
        stringPageCount.set(String.format(Locale.getDefault(), context.getString(R.string.detail_drawer_total_page), pageCount));
    }

    public PageWithStrokes getCurrentPage() {
        return currentPage;
    }

    public ObservableBoolean getIsPortrait() {
        return isPortrait;
    }

    public void setIsPortrait(boolean isPortrait) {
        this.isPortrait.set(isPortrait);
    }
    //endregion

    private void init() {
        // The page list starts closed. The false value is posted, so observers see it only after
        // the main thread runs.
        isOpenPageList.postValue(false);
    }

    /**
     * A null page is logged and leaves every field untouched. Otherwise the page is stored first,
     * then its id is posted (refreshing the voice memo count), then the title comes from alias and
     * the date from date_edit.
     */
    public void setCurrentPage(PageWithStrokes page) {
        if (page == null) {
            NLog.d("DetailPageViewModel:setCurrentPage]] page is null");
            return;
        }
        this.currentPage = page;

        setCurrentPageId(page.page.id);
        pageTitle.set(currentPage.page.alias);
        setPageUpdatedDate(page.page.date_edit);
    }

    public void setNotebook(long notebookId) {
        setCurrentNoteBookId(notebookId);
    }

    /**
     * For a null notebook, only isCustomList changes, to true. For a real one, the flags and title
     * are set at once, and the page fill-up runs on Schedulers.io because the repository calls
     * inside it are blocking.
     */
    public void setNotebookProperties(NoteBooks notebook) {
        if (notebook != null) {
            // type 0 is a digital note
            isDigitalNote.set(notebook.type == 0);
            setNotebookTitle(notebook.name);

            Completable.fromAction(() -> createPagesIfNotExist(notebook))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe();
        }
        isCustomList.set(notebook == null);
    }

    @Override
    public void onCatchSingleTab() {

    }

    /**
     * This and the repository wrappers below all block on the repository result. They catch
     * ExecutionException and InterruptedException, print the trace and return a fallback value:
     * null, 0, 0L, -1 or an empty list.
     */
    public NoteBooks getActiveNotebook(int section, int owner, int type) {
        try {
            return noteBooksRepository.getActiveNotebook(section, owner, type, false);
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
        }
        return null;
    }

    public NoteBooks getNoteBook(long notebookId) {
        try {
            return noteBooksRepository.getNoteBook(notebookId);
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }

    public Pages getPage(long notebookId, int pageNumber) {
        try {
            return pageRepository.getPage(notebookId, pageNumber);
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }

    public List<PageWithStrokes> getCustomPageList(ArrayList<Long> pageIds) {
        try {
            return pageRepository.getCustomPageList(pageIds);
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A failed query returns 0, the same as a page with no strokes.
     */
    public int getStrokeCount(long pageId) {
        try {
            return strokeRepository.getStrokeCount(pageId);
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public Pages getPage(long pageId) {
        try {
            return pageRepository.getPage(pageId);
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }

    public long getLastModifyTime(long pageId) {
        try {
            return pageRepository.getLastModifiedDate(pageId);
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }
        return 0L;
    }

    /**
     * Needs currentNotebook to hold a loaded value, otherwise getValue is null and dereferencing
     * id throws. Returns the new page id, or -1 when the repository call fails.
     */
    public long addDigitalNewPage() {
        Pages newPages = null;
        try {
            newPages = pageRepository.addDigitalPage(currentNotebook.getValue().id);
            return newPages.id;
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }
        return -1L;
    }

    public List<Pens> getPenListByAddress(List<String> macAddresses) {
        try {
            return pensRepository.getPenListByAddressesNonLiveData(macAddresses);
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    public void updatePageFavorite(Pages page) {
        pageRepository.updatePageFavorite(page.id, page.is_favorite);
    }

    /**
     * Writes the color index to the pen row first, then to the pen profile through
     * ServiceBindingHelper.
     */
    public void updatePenColorIndex(String address, int colorIndex) {
        pensRepository.updatePenColorIndex(address, colorIndex);
        ServiceBindingHelper.saveProfileColorIndex(address, colorIndex);
    }

    public void updatePenSize(String address, int size) {
        pensRepository.updatePenSize(address, size);
        ServiceBindingHelper.saveProfilePenStrokeThicknessLevel(address, size);
    }

    /**
     * Runs only when connectedPenCount is above zero, and index must fall inside the loaded
     * connectedPenList. For index 0 with a count of 2, the label becomes "1/2". The count and the
     * list are set separately, so the label's denominator comes from the count, not from the list
     * size.
     */
    public void setCurrentPen(int index) {
        int penCount = connectedPenCount.get();
        if (connectedPenCount.get() > 0) {
            currentPen = connectedPenList.getValue().get(index);
            smartPenColor.postValue(NeoColor.getColorFromIndex(currentPen.color_index));
            smartPenThickness.postValue(currentPen.size);

            String penString =  (index + 1)+
                    "/" +
                    penCount;
            connectedPenString.set(penString);
        }
    }

    /**
     * Searches the loaded list in order for the first pen whose address matches and selects it by
     * position. A null list or no match leaves the current pen unchanged.
     */
    public void setCurrentPen(String macAddress) {
        if (currentPen != null && currentPen.address.equals(macAddress)) return; // 현재 펜과 동일한 주소면 변경하지 않음

        int idx = 0;
        List<Pens> peList = connectedPenList.getValue();
        if (peList != null) {
            for(Pens p : peList) {
                if (p.address.equals(macAddress)) {
                    setCurrentPen(idx);
                    break;
                }
                idx++;
            }
        }

    }

    public Pens getCurrentPen() {
        return currentPen;
    }

    /**
     * Runs on an io thread from setNotebookProperties. It compares stored page numbers with the
     * notebook metadata range startPage..totalCount inclusive and inserts one row per missing
     * number. For example, with start 1, total 5 and stored pages 1 and 3, it inserts pages 2, 4
     * and 5. Each new page gets ordering equal to its number, show_status 0 and zero dates.
     */
    private void createPagesIfNotExist(NoteBooks notebook) {
        // Fill up selected notebook's pages
        NoteMeta noteMeta = ResourceStudioService.INSTANCE.getNoteDataOrDefault(notebook.section, notebook.owner, notebook.type);
        List<Pages> pages = pageRepository.getPages(notebook.id);
        int startPage = noteMeta.getStartPage();
        int totalCount = noteMeta.getTotalCount();
        // For digital note (type 0), we don't need fill up
        if(notebook.type != 0
                && pages.size() < totalCount) {
            // Check if new page exist / If page exist, don't do anything
            List<Pages> newPages = new ArrayList<>();
            // Each candidate number is checked against every stored page, so the work grows with
            // range size times page count.
            for (int i = startPage; i <= totalCount; i++) {
                boolean flag = false;
                for (Pages p : pages) {
                    if (i == p.page_number) {
                        flag = true;
                        break;
                    }
                }

                // If page not exist, add new page
                if (!flag) {
                    Pages newPage = new Pages();
                    newPage.page_number = i;
                    newPage.ordering = i;
                    newPage.show_status = 0;
                    newPage.notebook_id = notebook.id;
                    newPage.notebook_type = notebook.type;
                    newPage.alias = CommonUtils.getPageAlias(getApplication(), i);
                    newPage.date_created = 0L;
                    newPage.date_edit = 0L;
                    newPages.add(newPage);
                }
            }

            // The repository insert takes an array, so the list is copied into an exactly sized
            // one. An insert failure is printed and leaves the pages missing.
            Pages[] pageArray = new Pages[newPages.size()];
            newPages.toArray(pageArray);
            try {
                pageRepository.insert(pageArray);
            } catch (InterruptedException | ExecutionException e) {
                e.printStackTrace();
            }
        }
    }
}
