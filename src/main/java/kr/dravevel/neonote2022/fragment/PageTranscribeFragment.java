/*
 * Shows handwriting-recognition text for one notebook page on a screen that slides in from the
 * bottom. show creates the fragment, passes the notebook and page ids through setData and replaces
 * the container, and onCreateView binds the layout and starts an HwrThread. The thread first looks
 * for text already stored for the page. If there is none, it loads the page, its strokes and its
 * notebook and hands the strokes to HwrCtrl.analyzeAsync, whose handler stores and displays the
 * result. hwrString and isTranscribing are the observable state the layout reads; onPause cancels
 * the thread through its isCancel flag, and lookup failures, onFailure and onFinish pop the
 * fragment off the back stack.
 */
package kr.dravevel.neonote2022.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import kr.dravevel.neonote2022.NeoNoteApplication;
import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.databinding.FragmentHwrBinding;
import kr.dravevel.neonote2022.hwr.AnalyzeResponseHandler;
import kr.dravevel.neonote2022.hwr.HwrCtrl;
import kr.dravevel.neonote2022.hwr.HwrResult;
import kr.dravevel.neonote2022.repository.NoteBooksRepository;
import kr.dravevel.neonote2022.repository.PageContentsRepository;
import kr.dravevel.neonote2022.repository.PageRepository;
import kr.dravevel.neonote2022.repository.StrokeRepository;
import kr.dravevel.neonote2022.room.data.PageContentsWithPage;
import kr.dravevel.neonote2022.room.entity.NoteBooks;
import kr.dravevel.neonote2022.room.entity.Pages;
import kr.dravevel.neonote2022.room.entity.Strokes;
import kr.dravevel.neonote2022.util.CommonUtils;
import kr.dravevel.neonote2022.util.PrefHelper;

public class PageTranscribeFragment extends Fragment {
    public static final String TAG = "PageTranscribeFragment";

    /**
     * Set in onCreateView; the fragment itself is handed to the layout through setFragment, which
     * gives the layout access to the getters and click methods below.
     */
    private FragmentHwrBinding dataBinding;

    /**
     * Recognized or stored text, empty until a result is set on the UI thread; onResume reads an
     * empty value as meaning no result has been shown yet.
     */
    private ObservableField<String> hwrString = new ObservableField<>("");
    /**
     * Set true by startAsyncTranscribe and set false at the end of HwrThread.run, which runs on
     * the worker thread.
     */
    private ObservableBoolean isTranscribing = new ObservableBoolean(false);

    public ObservableField<String> getHwrString() {
        return hwrString;
    }

    public ObservableBoolean getIsTranscribing() {
        return isTranscribing;
    }

    /**
     * The most recent worker; a new one replaces it on each start, and it stays after finishing so
     * onResume can read its isCancel flag.
     */
    private HwrThread hwrThread;

    /**
     * Both stay 0 until setData runs or onCreate restores them from saved state.
     */
    private long notebookDbId;
    private long pageDbId;

    /**
     * All four repositories are built during construction, before the fragment is attached.
     */
    private PageContentsRepository pageContentsRepository = new PageContentsRepository(getContext());
    private PageRepository pageRepository = new PageRepository(getContext());
    private StrokeRepository strokeRepository = new StrokeRepository(getContext());
    private NoteBooksRepository noteBooksRepository = new NoteBooksRepository(getContext());

    /**
     * setData must be called before the fragment is attached, because onCreateView starts
     * recognition with these ids. They live in fields, not in arguments; a fragment recreated
     * through the no-arg constructor gets them back from its saved state in onCreate.
     */
    public static void show(FragmentManager fragmentManager, long notebookDbId, long pageId) {
        Fragment fragment = new PageTranscribeFragment();
        ((PageTranscribeFragment) fragment).setData(notebookDbId, pageId);

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_in_bottom, R.anim.slide_out_bottom, R.anim.slide_in_bottom, R.anim.slide_out_bottom);
        // addToBackStack(null) lets back return to the previous screen, and
        // commitAllowingStateLoss commits even after the activity has saved its state.
        transaction.replace(R.id.container, fragment, TAG).addToBackStack(null).commitAllowingStateLoss();
    }

    public void setData(long notebookDbId, long pageDbId) {
        this.notebookDbId = notebookDbId;
        this.pageDbId = pageDbId;
    }

    public PageTranscribeFragment() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // getLong returns 0 for a missing key, so a bundle without these entries yields ids of
            // 0.
            setData(savedInstanceState.getLong("notebookDbId"), savedInstanceState.getLong("pageDbId"));
        }
        // Records this screen under TAG in analytics when both the analytics instance and the
        // activity exist.
        FirebaseAnalytics mFirebaseAnalytics = NeoNoteApplication.getFirebaseAnalytics(getActivity());
        if (mFirebaseAnalytics != null && getActivity() != null) {
            mFirebaseAnalytics.setCurrentScreen(getActivity(), TAG, null);
        }

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        dataBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_hwr,
                container, false);
        dataBinding.setFragment(this);
        dataBinding.executePendingBindings();

        // Runs each time the view is created, including when the fragment comes back from the back
        // stack, so every new view starts another recognition run.
        startAsyncTranscribe();

        requireFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
            }
        });

        return dataBinding.getRoot();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones onCreate reads back.
        outState.putLong("notebookDbId", notebookDbId);
        outState.putLong("pageDbId", pageDbId);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A run that onPause cancelled before it showed a result starts again.
        if (hwrThread != null && hwrThread.isCancel && TextUtils.isEmpty(hwrString.get())) {
            startAsyncTranscribe();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen cancels the current run, and onResume or a later onCreateView starts
        // a new one.
        stopHwrThread();
    }

    private void startAsyncTranscribe() {
        isTranscribing.set(true);
        hwrThread = new HwrThread(pageDbId);
        hwrThread.start();
    }

    private void closeFragment() {
        // Once the user has left, the fragment is detached and there is nothing left to close.
        if (isAdded()) {
            requireFragmentManager().popBackStack();
        }
    }

    /**
     * Setting isCancel makes onProgress answer false. The interrupt can end a blocked
     * getTranscribePages call, whose InterruptedException run catches before clearing
     * isTranscribing.
     */
    private void stopHwrThread() {
        if (hwrThread != null) {
            hwrThread.isCancel = true;
            hwrThread.interrupt();
        }
    }

    /**
     * Same effect as pressing back: pops this fragment if it is still attached.
     */
    public void closeButton_click() {
        closeFragment();
    }

    /**
     * Opens TranscribeFragment for the same notebook, using the ids held in this fragment.
     */
    public void showLanguageButton_click() {
        TranscribeFragment.show(getFragmentManager(), notebookDbId);
    }

    /**
     * Inner class, so it reads and writes the fragment's fields and repositories directly from the
     * worker thread.
     */
    class HwrThread extends Thread {
        /**
         * Written by stopHwrThread on the UI thread and read by onProgress and onResume.
         */
        private boolean isCancel;
        private long pageId;

        HwrThread(long pageId) {
            this.pageId = pageId;
        }

        public void run() {
            try {
                // Cleared at the start of each run, so a flag set before start() is called does
                // not carry over.
                isCancel = false;

                // Reads the outer pageDbId. It holds the same value as pageId unless setData
                // changes it during the run.
                PageContentsWithPage pageContentsWithPage = pageContentsRepository.getTranscribePages(pageDbId);
                // Stored non-empty text is shown as is and no recognition runs; a null row or
                // empty contents goes on to recognition.
                if (pageContentsWithPage != null && !TextUtils.isEmpty(pageContentsWithPage.pageContents.contents)) {
                    // The activity is null once the user has left the screen.
                    FragmentActivity activity = getActivity();
                    if (activity != null) activity.runOnUiThread(() -> {
                        hwrString.set(pageContentsWithPage.pageContents.contents);
                        Toast.makeText(activity, "OK GOOD " + pageContentsWithPage.pageContents.contents, Toast.LENGTH_SHORT);
                    });
                } else {
                    updateTranscribeContents(getContext(), pageId);
                }
            } catch (ExecutionException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Reached after either path, including after a caught exception, so the busy state
            // always ends when run returns.
            isTranscribing.set(false);
        }

        /**
         * Loads the page, its strokes and its notebook, filters the strokes, picks the language
         * and starts asynchronous recognition. All results arrive through the handler.
         */
        private void updateTranscribeContents(Context context, long pageId) {
            Pages page = null;
            NoteBooks noteBooks = null;
            List<Strokes> strokeList = null;
            try {
                page = pageRepository.getPage(pageId);
                strokeList = strokeRepository.getStrokes(pageId);
                noteBooks = noteBooksRepository.getNoteBook(page.notebook_id);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Any missing row, or an exception in a lookup that leaves a value null, closes the
            // screen instead of starting recognition.
            if (page == null || strokeList == null || noteBooks == null) {
                closeFragment();
                return;
            }
            // strokes of type 2 are left out of recognition
            ArrayList<Strokes> writeStrokes = new ArrayList<>();
            // Example: strokes with types 1, 2, 0 leave two strokes, the ones of type 1 and type
            // 0.
            for (Strokes strokes : strokeList) {
                if (strokes.type != 2) {
                    writeStrokes.add(strokes);
                }
            }

            try {
                String hwr_lang = "";
                // The notebook's own language is used if it is set. A null or empty value falls
                // back to the app-wide preference.
                if (TextUtils.isEmpty(noteBooks.hwr_lang)) {
                    hwr_lang = PrefHelper.getInstance(context).getHwrUsingLang();

                } else {
                    hwr_lang = noteBooks.hwr_lang;
                }
                // Effectively final copy, so the anonymous handler can use it when saving the
                // result.
                String finalHwr_lang = hwr_lang;

                // Along with the strokes, passes the notebook's section, owner and type and the
                // page number, under the application context.
                HwrCtrl.getInstance().analyzeAsync(getActivity().getApplicationContext(), finalHwr_lang,
                        writeStrokes, noteBooks.section, noteBooks.owner, noteBooks.type, page.page_number,
                        new AnalyzeResponseHandler() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public boolean onProgress(int doneStrokeSize) {
                                // Answers false once stopHwrThread has set isCancel, and true
                                // otherwise.
                                return !isCancel;
                            }

                            @Override
                            public void onSuccess(HwrResult result) {
                                // The result is stored together with the language it was
                                // recognized in, whether or not the screen is still open.
                                pageContentsRepository.updateTranscribeContents(pageId, result, finalHwr_lang);

                                final String resultString = result.getResultPlainText();
                                // Saved above; shown only while the screen is still there.
                                FragmentActivity activity = getActivity();
                                if (activity != null) activity.runOnUiThread(() -> {
                                    hwrString.set(resultString);
                                    Toast.makeText(getContext(), "OK SUccess async task ", Toast.LENGTH_SHORT);
                                });
                            }

                            @Override
                            public void onFailure(Exception e) {
                                // Exceptions from the toast, such as when the fragment is no
                                // longer attached, are swallowed so that closeFragment still runs.
                                try {
                                    CommonUtils.showToast(getActivity(), "failure transcribe");
                                } catch (Exception e2) {
                                }
                                closeFragment();
                            }

                            @Override
                            public void onFinish() {
                                // onFinish also pops the fragment if it is still attached.
                                closeFragment();
                            }


                            @Override
                            public void onCancel() {
                                try {
                                    CommonUtils.showToast(getActivity(), "cancel transcribe");
                                } catch (Exception e2) {
                                }
                            }
                        });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}
