/*
 * Lets the user pick a destination notebook for copying or moving pages or strokes, for moving a
 * time-bounded set of pages (PARTIAL_MOVE), or for adding a blank page (NEW_PAGE). The static
 * starters pack ids and filter values into intent extras, and onCreate reads them back into fields
 * according to the action type. For COPY and MOVE it finishes at once when the copy type is
 * unknown or no ids arrive. The list comes from NoteBookViewModel LiveData, with the source
 * notebook left out when one is given, under a single header section for creating a new notebook.
 * Choosing a notebook leads to runAsyncTask, after a confirmation dialog for every action but
 * NEW_PAGE; the background copy task then calls back onStartTask and onFinishTask, which show
 * progress, return the resulting ids as RESULT_OK and close the screen.
 */
package kr.dravevel.neonote2022.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.ExecutionException;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.adapter.SectionedSelectNotebookRecyclerViewAdapter;
import kr.dravevel.neonote2022.adapter.SelectNotebookAdapter;
import kr.dravevel.neonote2022.adapter.model.Section;
import kr.dravevel.neonote2022.dialog.CommonDialog;
import kr.dravevel.neonote2022.repository.AsyncTask.CopyAsyncTask;
import kr.dravevel.neonote2022.repository.AsyncTask.PartialCopyAsyncTask;
import kr.dravevel.neonote2022.repository.NoteBooksRepository;
import kr.dravevel.neonote2022.repository.PageRepository;
import kr.dravevel.neonote2022.repository.StrokeRepository;
import kr.dravevel.neonote2022.resourcestudio.ResourceStudioService;
import kr.dravevel.neonote2022.room.data.NoteBookWithPages;
import kr.dravevel.neonote2022.room.entity.NoteBooks;
import kr.dravevel.neonote2022.util.CommonUtils;
import kr.dravevel.neonote2022.util.Constants;
import kr.dravevel.neonote2022.util.PrefHelper;
import kr.dravevel.neonote2022.viewmodel.NoteBookViewModel;
import kr.dravevel.neonote2022.widget.GridSpacingItemDecoration;
import kr.dravevel.sdk.util.NLog;

/**
 * Serves as the adapters' SelectListener, receiving onSelect and onSelectNewNote, and as the copy
 * tasks' CopyListener, receiving onStartTask and onFinishTask.
 */
public class SelectNoteBookActivity extends BaseActivity implements SelectNotebookAdapter.SelectListener, CopyAsyncTask.CopyListener {

    /**
     * Integer codes stored under "intent.copy_type": PAGE means mIds holds page ids, and STROKE
     * means it holds stroke ids from one page. For COPY and MOVE, onCreate rejects any other
     * value, including the -1 default.
     */
    @interface CopyType
    {
        int PAGE = 0;
        int STROKE = 1;
    }

    public enum ActionType {
        COPY,
        MOVE,
        NEW_PAGE,
        PARTIAL_MOVE;

        /**
         * Reverses ordinal(), which the starters put in the intent. Cases 0 to 3 follow
         * declaration order, so reordering the constants breaks the round trip. Any other index,
         * for example 7, falls back to COPY.
         */
        public static ActionType getType(int index){
            switch(index){
                case 0:
                    return COPY;
                case 1:
                    return MOVE;
                case 2:
                    return NEW_PAGE;
                case 3 :
                    return PARTIAL_MOVE;
            }
            return COPY;
        }
    }

    /**
     * onCreate always replaces this from the intent, where a missing extra yields MOVE rather than
     * COPY.
     */
    private ActionType actionType = ActionType.COPY;
    private SectionedSelectNotebookRecyclerViewAdapter mSectionedAdapter;
    private SelectNotebookAdapter mSelectNotebookAdapter;

    private NoteBooksRepository mNoteBooksRepository;
    private PageRepository mPageRepository;
    private StrokeRepository mStrokeRepository;

    private int copyType;

    /**
     * Page ids for PAGE copies and PARTIAL_MOVE, stroke ids for STROKE copies; they are handed to
     * the copy tasks as they are.
     */
    private long[] mIds;
    /**
     * For stroke copies this is the page the strokes come from and becomes the key of the map
     * given to CopyAsyncTask. In NEW_PAGE, runAsyncTask overwrites it with the id of the page it
     * adds.
     */
    private long pageId;

    private FrameLayout progressContrainer;
    private DisplayImageOptions options;
    private RecyclerView mRecyclerView;
    private NoteBookViewModel mNoteBookViewModel;
    /**
     * sectionId, ownerId and notebookType choose which notebooks are listed and what kind
     * addNewNoteAndDoAction creates. They stay 0 for page copies and NEW_PAGE, and type 0 takes
     * the digital-notebook path.
     */
    private int sectionId;
    private int ownerId;
    private int notebookType;
    /**
     * 0 means nothing is excluded from the list; a nonzero id hides that notebook, normally the
     * source.
     */
    private long exceptNotebookId = 0;
    /**
     * Read from the intent for every action and 0 when absent; both go to PartialCopyAsyncTask,
     * and max_time also goes to addNewDigitalNote.
     */
    private long min_time = 0;
    private long max_time = 0;


    @Override
    public void onSelect(NoteBookWithPages noteBook) {
        // NEW_PAGE acts immediately. Other actions show a confirmation whose OK button runs the
        // same task, while cancel has no listener and leaves the screen open.
        if( actionType == ActionType.NEW_PAGE ) {
            runAsyncTask(noteBook.noteBook);
        }
        else {
            String dlgMsg = getConfirmMsgByActionType(actionType, copyType, noteBook.noteBook.name);
            CommonDialog.showDlg(getSupportFragmentManager(), dlgMsg, getString(R.string.ok), (View.OnClickListener) view -> runAsyncTask(noteBook.noteBook), getString(R.string.cancel), null);
        }
    }

    @Override
    public void onSelectNewNote(){
        if( actionType == ActionType.NEW_PAGE ) {
            addNewNoteAndDoAction();
        }
        else {
            // The name is computed only to appear in the confirmation message; the notebook itself
            // is created later by the repository in addNewNoteAndDoAction.
            String notebookName = getNoteBookNameForAdd(sectionId, ownerId, notebookType);
            String dlgMsg = getConfirmMsgByActionType(actionType, copyType, notebookName);
            CommonDialog.showDlg(getSupportFragmentManager(), dlgMsg, getString(R.string.ok), (View.OnClickListener) view -> addNewNoteAndDoAction() , getString(R.string.cancel), null);
        }

    }

    private void addNewNoteAndDoAction(){
        NoteBooks noteBook = null;
        try {
            // On an exception noteBook stays null, so runAsyncTask logs it and closes the screen
            // instead of copying.
            noteBook = (notebookType==0)? mNoteBooksRepository.addNewDigitalNote(max_time) : mNoteBooksRepository.addNewNote(sectionId, ownerId, notebookType);
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }
        runAsyncTask(noteBook);
    }

    /**
     * Predicts a unique name: type 0 starts from a name built from the digital-notebook count, and
     * other types ask ResourceStudioService. A numbered suffix is added when the name is already
     * taken.
     */
    private String getNoteBookNameForAdd(int sectionId, int ownerId, int notebookType){
        int count = 0 ;
        String notebookName = "";

        try {

            if( notebookType == 0 ) {
                count = mNoteBooksRepository.getDigitalNotebookCount() ;
                notebookName = Constants.NoteInfo.getDigitalNotebookName(getResources(), count);

                if( mNoteBooksRepository.isNotebookNameExists(notebookName) ) {
                    count = mNoteBooksRepository.getNotebookNameWithNumbering(notebookName);
                    // Example: if "Note" exists and the numbering query returns 2, the result is
                    // "Note_003"; %03d pads to three digits, formatted in the default locale.
                    notebookName = String.format(Locale.getDefault(), "%s_%03d", notebookName, (count + 1));
                }
            }
            else{
                notebookName = ResourceStudioService.INSTANCE.getNotebookName(sectionId, ownerId, notebookType);

                if( mNoteBooksRepository.isNotebookNameExists(notebookName) ) {
                    count = mNoteBooksRepository.getNotebookNameWithNumbering(notebookName);
                    notebookName = String.format(Locale.getDefault(), "%s_%03d", notebookName, (count + 1));
                }
            }

        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }

        return notebookName;
    }

    /**
     * MOVE picks CF_003 for pages and CF_008 for strokes, the same string NEW_PAGE and
     * PARTIAL_MOVE use; name fills the string's format argument.
     */
    private String getConfirmMsgByActionType(ActionType type, int copyType, String name){
        String dlgMsg = "";
        switch(type){
            case COPY:
                dlgMsg = getString(R.string.CF_002, name);
                break;
            case NEW_PAGE:
                dlgMsg = getString(R.string.CF_008, name);
                break;
            case MOVE:
                dlgMsg = ( copyType == CopyType.PAGE) ? getString(R.string.CF_003, name) : getString(R.string.CF_008, name);
                break;
            case PARTIAL_MOVE:
                dlgMsg = getString(R.string.CF_008, name);
                break;
        }
        return dlgMsg;
    }

    /**
     * The extra keys written by every starter must match those onCreate reads. Page starters send
     * only ids, so onCreate resets section, owner and type to 0 and lists type-0 notebooks with
     * none excluded.
     */
    public static void startSelectNoteBookActivityForResult(Activity activity, long[] pageIds, ActionType actionType, int requestCode, boolean isNewTask) {
        Intent intent = new Intent(activity, SelectNoteBookActivity.class);
        intent.putExtra("intent.copy_type", CopyType.PAGE);
        intent.putExtra("intent.page_id_list", pageIds);
        if( isNewTask ) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("intent.select_action_type", actionType.ordinal());
        activity.startActivityForResult(intent, requestCode);
        NLog.d("SelectNoteBookActivity startSelectNoteBookActivity ");
    }

    /**
     * Same extras as the Activity version, but the activity is started through the caller's
     * launcher, which receives the result.
     */
    public static void startSelectNoteBookActivityForResult(Fragment fragment, ActivityResultLauncher<Intent> resultLauncher, long[] pageIds, ActionType actionType, int requestCode, boolean isNewTask) {
        Intent intent = new Intent(fragment.getContext(), SelectNoteBookActivity.class);
        intent.putExtra("intent.copy_type", CopyType.PAGE);
        intent.putExtra("intent.page_id_list", pageIds);
        if( isNewTask ) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("intent.select_action_type", actionType.ordinal());
        resultLauncher.launch(intent);
        NLog.d("SelectNoteBookActivity startSelectNoteBookActivityForResult in Fragment ");
    }

    public static void startSelectNoteBookActivity(Context context, long[] pageIds, ActionType actionType, boolean isNewTask) {
        Intent intent = new Intent(context, SelectNoteBookActivity.class);
        intent.putExtra("intent.copy_type", CopyType.PAGE);
        intent.putExtra("intent.page_id_list", pageIds);
        intent.putExtra("intent.select_action_type", actionType.ordinal());
        if( isNewTask ) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        NLog.d("SelectNoteBookActivity startSelectNoteBookActivity ");
    }

    /**
     * Sends the source page and notebook id as well, so the list leaves out the notebook the
     * strokes come from and the task knows their page.
     */
    public static void startSelectNoteBookActivityStrokeForResult(Activity activity, long[] strokeIds, ActionType actionType, long pageId, int sectionId, int ownerId, int notebookType, long exceptNotebookId, int requestCode, boolean isNewTask) {
        Intent intent = new Intent(activity, SelectNoteBookActivity.class);
        intent.putExtra("intent.copy_type", CopyType.STROKE);
        intent.putExtra("intent.stroke_id_list", strokeIds);
        intent.putExtra("intent.page_id", pageId);
        intent.putExtra("intent.section_code", sectionId);
        intent.putExtra("intent.owner_code", ownerId);
        intent.putExtra("intent.notebook_type", notebookType);
        intent.putExtra("intent.notebook_id", exceptNotebookId);
        intent.putExtra("intent.select_action_type", actionType.ordinal());
        if( isNewTask ) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        activity.startActivityForResult(intent, requestCode);
        NLog.d("SelectNoteBookActivity startSelectNoteBookActivityStrokeForResult ");
    }

    public static void startSelectNoteBookActivityStroke(Context context, long[] strokeIds, ActionType actionType, long pageId, int sectionId, int ownerId, int notebookType, long exceptNotebookId, boolean isNewTask) {
        Intent intent = new Intent(context, SelectNoteBookActivity.class);
        intent.putExtra("intent.copy_type", CopyType.STROKE);
        intent.putExtra("intent.stroke_id_list", strokeIds);
        intent.putExtra("intent.page_id", pageId);
        intent.putExtra("intent.section_code", sectionId);
        intent.putExtra("intent.owner_code", ownerId);
        intent.putExtra("intent.notebook_type", notebookType);
        intent.putExtra("intent.notebook_id", exceptNotebookId);
        intent.putExtra("intent.select_action_type", actionType.ordinal());
        if( isNewTask ) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        NLog.d("SelectNoteBookActivity startSelectNoteBookActivityStroke ");
    }

    /**
     * Only the action type is sent; onCreate reads no ids for NEW_PAGE, so the filters stay 0 and
     * type-0 notebooks are listed.
     */
    public static void startSelectNoteBookActivityNewPage(Context context, boolean isNewTask) {
        Intent intent = new Intent(context, SelectNoteBookActivity.class);
        if( isNewTask ) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("intent.select_action_type", ActionType.NEW_PAGE.ordinal());
        context.startActivity(intent);
        NLog.d("SelectNoteBookActivity startSelectNoteBookActivityNewPage ");
    }

    /**
     * Carries the filters and the time range for PARTIAL_MOVE. If COPY or MOVE is passed instead,
     * onCreate's PAGE branch zeroes section, owner and type and never reads the notebook id.
     */
    public static void startSelectNoteBookActivityForResult(Activity activity, long[] pageIds, ActionType actionType, int sectionId, int ownerId, int notebookType, long exceptNotebookId, long min_time, long max_time, int requestCode, boolean isNewTask){
        Intent intent = new Intent(activity, SelectNoteBookActivity.class);
        intent.putExtra("intent.copy_type", CopyType.PAGE);
        intent.putExtra("intent.page_id_list", pageIds);
        intent.putExtra("intent.select_action_type", actionType.ordinal());
        intent.putExtra("intent.section_code", sectionId);
        intent.putExtra("intent.owner_code", ownerId);
        intent.putExtra("intent.notebook_type", notebookType);
        intent.putExtra("intent.notebook_id", exceptNotebookId);
        intent.putExtra("intent.min_time", min_time);
        intent.putExtra("intent.max_time", max_time);
        if( isNewTask ) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        activity.startActivityForResult(intent, requestCode);
        NLog.d("SelectNoteBookActivity startSelectNoteBookActivity ");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The theme is set here, before setContentView runs in findViewById, so the inflated views
        // use it.
        if (PrefHelper.getInstance(this).getThemeDarkMode()) {
            this.setTheme(R.style.Theme_Dark);
        } else {
            this.setTheme(R.style.Theme_White);
        }

        Intent intent = getIntent();
        // A missing action extra defaults to MOVE's ordinal.
        int actionInt = intent.getIntExtra("intent.select_action_type", ActionType.MOVE.ordinal());
        min_time = intent.getLongExtra("intent.min_time", 0);
        max_time = intent.getLongExtra("intent.max_time", 0);

        actionType = ActionType.getType(actionInt);
        // COPY and MOVE need a valid copy type and a non-empty id array; otherwise the screen
        // closes before any view is built.
        if( actionType == ActionType.COPY || actionType == ActionType.MOVE ) {
            copyType = intent.getIntExtra("intent.copy_type", -1);
            if( copyType == CopyType.PAGE ) {
                mIds = intent.getLongArrayExtra("intent.page_id_list");
                sectionId = 0;
                ownerId = 0;
                notebookType = 0;
            }
            else if( copyType == CopyType.STROKE ) {
                mIds = intent.getLongArrayExtra("intent.stroke_id_list");
                pageId = intent.getLongExtra("intent.page_id", 0);
                sectionId = intent.getIntExtra("intent.section_code", 0);
                ownerId = intent.getIntExtra("intent.owner_code", 0);
                notebookType = intent.getIntExtra("intent.notebook_type", 0);
                exceptNotebookId = intent.getLongExtra("intent.notebook_id", 0);
            }
            else {
                NLog.d("SelectNoteBookActivity onCreate]] unexpected copyType : "+copyType);
                finish();
                return;
            }
            if( mIds == null || mIds.length == 0 ) {
                NLog.d("SelectNoteBookActivity onCreate]] ids is null or length 0 ");
                finish();
                return;
            }
        }
        else if( actionType == ActionType.PARTIAL_MOVE ) {
            // Reads the page ids together with the filter values that pick the listed notebooks
            // and the kind of any new notebook.
            copyType = intent.getIntExtra("intent.copy_type", -1);
            mIds = intent.getLongArrayExtra("intent.page_id_list");
            sectionId = intent.getIntExtra("intent.section_code", 0);
            ownerId = intent.getIntExtra("intent.owner_code", 0);
            notebookType = intent.getIntExtra("intent.notebook_type", 0);
            exceptNotebookId = intent.getLongExtra("intent.notebook_id", 0);
        }

        // Passed to SelectNotebookAdapter for page thumbnails: a placeholder drawable while
        // loading, with caching in memory and on disk.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.img_loading_page)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();

        mNoteBooksRepository = new NoteBooksRepository(this);
        mPageRepository = new PageRepository(this);
        mStrokeRepository = new StrokeRepository(this);

        // Must run after the fields above are set, because it picks the notebook query from
        // actionType and exceptNotebookId.
        findViewById();
    }

    /**
     * Private no-argument overload of findViewById. It inflates the layout first because every
     * lookup below depends on it.
     */
    private void findViewById(){
        setContentView(R.layout.activity_select_notebook);
        progressContrainer = (FrameLayout)findViewById(R.id.progress_container);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        mRecyclerView.setHasFixedSize(true);
        GridSpacingItemDecoration itemDecoration = new GridSpacingItemDecoration(1, 0, true);
        mRecyclerView.addItemDecoration(itemDecoration);

        // A one-column grid, matching the span count of 1 given to the spacing decoration.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        mRecyclerView.setLayoutManager(gridLayoutManager);

        mSelectNotebookAdapter = new SelectNotebookAdapter(this, options, this);
        // The sectioned adapter wraps the list adapter and adds the header row; both report
        // selections to this activity.
        mSectionedAdapter = new SectionedSelectNotebookRecyclerViewAdapter(this, mRecyclerView, mSelectNotebookAdapter, this);
        mRecyclerView.setAdapter(mSectionedAdapter);
        mNoteBookViewModel = ViewModelProviders.of(this).get(NoteBookViewModel.class);

        if( actionType == ActionType.PARTIAL_MOVE && exceptNotebookId != 0 ) {
            // The observer is tied to this activity's lifecycle. Each emission resets the single
            // header section at position 0 and replaces the adapter data, so database changes
            // appear live.
            mNoteBookViewModel.getNoteBooksFromTypeExceptNoteBook(sectionId, ownerId, notebookType, exceptNotebookId).observe(this, noteBooks -> {
                Section[] sections = {
                        new Section(0, getString(R.string.txt_select_book_new), SectionedSelectNotebookRecyclerViewAdapter.SECTION_TYPE_FIRST)
                };

                mSectionedAdapter.setSections(sections);
                mSelectNotebookAdapter.setData(noteBooks);
            });
        }
        else if( exceptNotebookId !=0 ) {
            mNoteBookViewModel.getNoteBooksFromTypeExceptNoteBook(sectionId, ownerId, notebookType, exceptNotebookId).observe(this, noteBooks -> {
                Section[] sections = {
                        new Section(0, getString(R.string.txt_select_book_new), SectionedSelectNotebookRecyclerViewAdapter.SECTION_TYPE_FIRST)
                };

                mSectionedAdapter.setSections(sections);
                mSelectNotebookAdapter.setData(noteBooks);
            });
        }
        else {
            mNoteBookViewModel.getNoteBooksFromType(sectionId, ownerId, notebookType).observe(this, noteBooks -> {
                Section[] sections = {
                        new Section(0, getString(R.string.txt_select_book_new), SectionedSelectNotebookRecyclerViewAdapter.SECTION_TYPE_FIRST)
                };

                mSectionedAdapter.setSections(sections);
                mSelectNotebookAdapter.setData(noteBooks);
            });
        }
        // Finishing here sets no result, so a caller waiting for one gets Android's default
        // RESULT_CANCELED.
        findViewById(R.id.btn_back).setOnClickListener(view -> {
            finish();
        });
    }

    /**
     * Dispatches by action. COPY and MOVE run CopyAsyncTask, PARTIAL_MOVE runs
     * PartialCopyAsyncTask with the time range, and NEW_PAGE adds a page synchronously. A null
     * notebook closes the screen.
     */
    private void runAsyncTask(NoteBooks noteBook) {
        if( noteBook != null ) {
            long noteId = noteBook.id;
            if( actionType == ActionType.COPY || actionType == ActionType.MOVE ) {
                // The boolean is true for COPY and false for MOVE. Stroke copies wrap the ids in a
                // one-entry map keyed by their source page, for example {pageId: [s1, s2]}.
                CopyAsyncTask task = copyType == CopyType.PAGE ? new CopyAsyncTask(this, noteId, mIds, actionType == ActionType.COPY, this) :
                        new CopyAsyncTask(this, noteId, new HashMap<Long, long[]>() {{ put(pageId, mIds); }}, actionType == ActionType.COPY, this)
                        ;
                // THREAD_POOL_EXECUTOR runs the task in parallel instead of queuing it behind
                // other AsyncTasks on the default serial executor.
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
            else if( actionType == ActionType.PARTIAL_MOVE ){
                PartialCopyAsyncTask task = new PartialCopyAsyncTask(this, noteId, mIds, false, min_time, max_time, this);
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
            else{
                try{
                    // NEW_PAGE blocks on the repository call, then finishes without setting a
                    // result and without going through onFinishTask.
                    pageId = mPageRepository.addDigitalPage(noteId).id;
                    CommonUtils.showToast(this, getString(R.string.TS_010));
                    NLog.d("New Page Create pageId="+pageId);
                    finish();
                }
                catch(ExecutionException | InterruptedException e){
                    e.printStackTrace();
                    // The screen stays open so another notebook can be chosen.
                    NLog.d("New Page Create failed noteId="+noteId);
                }
            }
        }
        else{
            NLog.d("notebook is null");
            finish();
        }
    }

    @Override
    public void onStartTask(){
        // The overlay is never hidden again; onFinishTask closes the activity instead.
        progressContrainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFinishTask(long[] ids) {
        String message = "";
        switch (actionType){
            case COPY:
                message = getString(R.string.TS_005);
                break;
            case NEW_PAGE:
                message = getString(R.string.TS_019);
                break;
            case MOVE:
                message = getString(R.string.TS_006);
                break;
            case PARTIAL_MOVE:
                message = getString(R.string.TS_019);
                break;
        }
        CommonUtils.showToast(this, message);

        Intent intent = new Intent();
        intent.putExtra("intent.copied_page_id_list", ids);
        setResult(Activity.RESULT_OK, intent);

        finish();
    }

}
