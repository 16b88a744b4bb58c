/*
 * Lists the user's tags in a one-column RecyclerView and lets the user search, create, rename and
 * delete them, optionally for one note page whose id arrives as the "intent.page_id" extra (-1
 * when absent). onCreate applies the theme, reads the page id and calls findViewById, which wires
 * the views and observes the TagViewModel. Each emission replaces originalData and, for a page,
 * recomputes originalSelected. The search box's onTextChanged filters through the view model,
 * toggles a "create #name" row and keeps the typed name in strAddTag, which the plus button
 * inserts as a new tag. The activity passes itself to the adapter, and rename and delete choices
 * come back through onSelectRoundedBottomSheetMenu.
 */
package kr.dravevel.neonote2022.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutionException;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.adapter.TagListAdapter;
import kr.dravevel.neonote2022.dialog.CommonDialog;
import kr.dravevel.neonote2022.dialog.MenuRoundedBottomSheetDialogFragment;
import kr.dravevel.neonote2022.dialog.RenameDialog;
import kr.dravevel.neonote2022.repository.TagRepository;
import kr.dravevel.neonote2022.room.data.PageTagMapWithPages;
import kr.dravevel.neonote2022.room.data.TagWithPages;
import kr.dravevel.neonote2022.room.entity.PageTagMap;
import kr.dravevel.neonote2022.room.entity.Tags;
import kr.dravevel.neonote2022.util.CommonUtils;
import kr.dravevel.neonote2022.util.PrefHelper;
import kr.dravevel.neonote2022.viewmodel.TagViewModel;
import kr.dravevel.neonote2022.widget.GridSpacingItemDecoration;
import kr.dravevel.neonote2022.widget.LetterInputFilter;
import kr.dravevel.sdk.util.NLog;

public class TagActivity extends BaseActivity implements MenuRoundedBottomSheetDialogFragment.OnSelectRoundedBottomSheetListener {

    private TagListAdapter mTagListAdapter;
    private TagViewModel mTagViewModel;
    private RecyclerView mRecyclerView;
    private ImageView img_plus;
    private ImageView img_x;
    private ImageView btn_back;
    private TextView text_word;

    private ConstraintLayout empty_layout;
    private ConstraintLayout add_layout;

    /**
     * Most recent list emitted by the view model; the search handler restores it when the box is
     * cleared and checks its size to decide whether the empty view may be shown.
     */
    private List<TagWithPages> originalData = new ArrayList<>();
    /**
     * Positions in originalData of tags that already have a mapping to pageId, recomputed on each
     * emission in page mode and handed to the adapter as the preselected rows.
     */
    ArrayList<Integer> originalSelected = new ArrayList<>();
    private EditText edit_search;
    private boolean isDetail = false;

    /**
     * Page the tags are being chosen for; -1 means no page and selects both the all-tags query and
     * the first branch of the search handler.
     */
    private long pageId = -1;
    /**
     * Last typed text for which no exact title match was found; the plus button creates a tag with
     * this title, and clearing the search resets it to empty.
     */
    private String strAddTag = "";

    private TagRepository mTagRepository;

    public TagActivity() {
    }

    /**
     * Handles a choice from the bottom-sheet menu; on delete, object is cast back to the
     * TagWithPages of the chosen row.
     */
    @Override
    public void onSelectRoundedBottomSheetMenu(int enumIndex, Object object) {
        if (enumIndex == BOTTOM_MENU.TAG_NAME.ordinal()) {
            showNameChangeDialog(object);
        } else if (enumIndex == BOTTOM_MENU.TAG_DEL.ordinal()) {
            // The confirmation text differs when a Firebase user is signed in and has sync enabled
            // for their uid; otherwise the generic text is used.
            boolean isSyncState = false;
            final FirebaseAuth auth = FirebaseAuth.getInstance();
            final FirebaseUser fUser = auth.getCurrentUser();

            if (fUser != null) {
                if (PrefHelper.getInstance(this).getSyncEnable(fUser.getUid())) {
                    isSyncState = true;
                }
            }
            CommonDialog.showDlg(getSupportFragmentManager(),
                    isSyncState ? getString(R.string.sync_delete_tag_confirm) : getString(R.string.CF_001),
                    getString(R.string.ok),
                    view -> {
                        TagWithPages tagWithPages = (TagWithPages) object;
                        // The adapter is not updated here; the list changes only when the observed
                        // view-model data emits again.
                        mTagRepository.delete(tagWithPages.tag);
                        CommonUtils.showToast(TagActivity.this, R.string.TS_004);
                    },
                    getString(R.string.cancel), null);
        }
    }

    /**
     * Opens the tag screen for one page, passing its id as the "intent.page_id" extra; isFlag adds
     * FLAG_ACTIVITY_NEW_TASK, which Android requires when context is not an Activity.
     */
    public static void startTagActivity(Context context, long page_id, boolean isFlag) {

        Intent intent = new Intent(context, TagActivity.class);
        intent.putExtra("intent.page_id", page_id);
        if (isFlag) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);

        NLog.d("TagActivity startTagActivity ");
    }

    /**
     * Opens the tag screen with no page extra, so onCreate reads the default -1 and shows all
     * tags.
     */
    public static void startTagActivity(Context context, boolean isFlag) {

        Intent intent = new Intent(context, TagActivity.class);
        if (isFlag) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);

        NLog.d("TagActivity startTagActivity ");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // The theme is set before setContentView so the inflated layout uses the dark or white
        // styles.
        if (PrefHelper.getInstance(this).getThemeDarkMode()) {
            setTheme(R.style.Theme_Dark);
        } else {
            setTheme(R.style.Theme_White);
        }
        setContentView(R.layout.activity_tag);
        Intent intent = getIntent();
        // Stays -1 when the activity was started without a page id.
        pageId = intent.getLongExtra("intent.page_id", -1);
        mTagRepository = new TagRepository(this);
        // The repository must exist before findViewById, because the plus button handler it
        // installs inserts through it.
        findViewById();
    }

    /**
     * view initalize
     */
    private void findViewById() {
        // Hides the keyboard before finishing so it is not left open over the previous screen.
        btn_back = findViewById(R.id.btn_back);
        btn_back.setOnClickListener(view -> {
            toggleSoftKeyboard(false);
            finish();
        });

        empty_layout = findViewById(R.id.empty_layout);
        add_layout = findViewById(R.id.add_layout);

        img_plus = findViewById(R.id.img_plus);
        // Creates a tag titled strAddTag. If the insert throws, tag_id stays -1, no page mapping
        // is made, and the success toast is still shown.
        img_plus.setOnClickListener(view -> {
            long tag_id = -1;
            Tags t = new Tags();
            t.title = strAddTag;
            try {
                tag_id = mTagRepository.insert(t);
            } catch (InterruptedException | ExecutionException e) {
                e.printStackTrace();
            }
            // Clearing the box runs onTextChanged with empty text, which resets strAddTag and
            // hides the create row; this must come after the insert, which reads strAddTag.
            edit_search.setText("");
            // In page mode the new tag is also linked to the page, stamped with the current time.
            if (pageId != -1 && tag_id != -1) {
                PageTagMap pt = new PageTagMap();
                pt.page_id = pageId;
                pt.tag_id = tag_id;
                pt.created_date = new Date(System.currentTimeMillis());
                mTagRepository.addPageTag(pt);
            }
            CommonUtils.showToast(TagActivity.this, R.string.TS_002);
        });

        text_word = findViewById(R.id.text_word);

        mRecyclerView = findViewById(R.id.recyclerview);
        mRecyclerView.setHasFixedSize(true);

        GridSpacingItemDecoration gridSpacingItemDecoration = new GridSpacingItemDecoration(1, 0, true);

        mRecyclerView.addItemDecoration(gridSpacingItemDecoration);

        // With one span the grid lays out as a single vertical column.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mTagListAdapter = new TagListAdapter(this, getSupportFragmentManager(), this);
        mRecyclerView.setAdapter(mTagListAdapter);

        mTagViewModel = ViewModelProviders.of(this).get(TagViewModel.class);
        // The page id is given to the view model before either query below is observed.
        mTagViewModel.setPageId(pageId);

        if (pageId == -1) {
            // Without a page nothing is preselected; each emission toggles the empty view against
            // the list and replaces originalData, so a later cleared search shows the latest data.
            mTagViewModel.getAllTagWithPages().observe(this, tagWithPages -> {

                if (tagWithPages.size() == 0) {
                    empty_layout.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.INVISIBLE);
                } else {
                    empty_layout.setVisibility(View.INVISIBLE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                }
                mTagListAdapter.setData(tagWithPages);
                originalData = tagWithPages;
            });
        } else {
            // With a page, the loop marks every row that has at least one mapping whose page_id
            // equals pageId. Example: if rows 0 and 2 are linked, originalSelected becomes [0, 2]
            // and the two-argument setData is used.
            mTagViewModel.getAllTagWithPagesOrderByUsingPageId(pageId).observe(this, tagWithPages -> {


                if (tagWithPages.size() == 0) {
                    empty_layout.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.INVISIBLE);
                } else {
                    empty_layout.setVisibility(View.INVISIBLE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                }

                // Cleared first because the same list is refilled on every emission.
                originalSelected.clear();
                for (int i = 0; i < tagWithPages.size(); i++) {
                    TagWithPages map = tagWithPages.get(i);
                    for (PageTagMapWithPages p : map.pages) {
                        if (p.tag.page_id == pageId) {
                            originalSelected.add(i);
                            break;
                        }
                    }
                }
                if (originalSelected.size() == 0) {
                    mTagListAdapter.setData(tagWithPages);
                } else {
                    mTagListAdapter.setData(tagWithPages, originalSelected);
                }
                originalData = tagWithPages;

            });
        }

        edit_search = findViewById(R.id.edit_search);
        // Returning true for Enter consumes those key events before the EditText handles them, so
        // the box stays single-line.
        edit_search.setOnKeyListener((view, keyCode, keyEvent) -> {
            return keyCode == KeyEvent.KEYCODE_ENTER;
        });

        // Filters run in array order: LetterInputFilter first, then a cut at 25 characters, so
        // search text and strAddTag are at most 25 long.
        InputFilter[] arr = new InputFilter[2];
        arr[0] = new LetterInputFilter(); //특수문자 필터링
        arr[1] = new InputFilter.LengthFilter(25); // 글자 수 제한
        edit_search.setFilters(arr);

        img_x = findViewById(R.id.img_x);
        // The clear button starts hidden; onTextChanged shows it only while the box has text.
        img_x.setVisibility(View.GONE);
        img_x.setOnClickListener(view -> edit_search.setText(""));

        edit_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                NLog.d("TagActivity beforeTextChanged :" + s);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Recomputes the list on every edit by waiting on the view-model search, whose
                // pattern wraps the text in % on both sides so titles containing it anywhere
                // match.
                if (s.length() == 0) {
                    img_x.setVisibility(View.GONE);
                } else {
                    img_x.setVisibility(View.VISIBLE);
                }

                NLog.d("TagActivity onTextChanged :" + s);

                if (pageId == -1) {
                    if (s.length() != 0) {
                        List<TagWithPages> arr = null;
                        try {
                            arr = mTagViewModel.getSearchTagWithPages("%" + s.toString() + "%");
                        } catch (ExecutionException | InterruptedException e) {
                            e.printStackTrace();
                        }

                        // If the search threw, the handler returns early: the adapter keeps its
                        // old data and does not receive the new search word.
                        if (arr == null) {
                            return;
                        }

                        // Exact, case-sensitive comparison: only a title equal to the whole text
                        // hides the create row.
                        boolean isCheck = false;
                        for (TagWithPages t : arr) {

                            if (t.tag.title.equals(s.toString())) {
                                isCheck = true;
                                break;
                            }
                        }
                        if (isCheck) {
                            add_layout.setVisibility(View.GONE);
                        } else {
                            // 새로 만들기를 할 수 있도록 합니다.
                            strAddTag = s.toString();
                            add_layout.setVisibility(View.VISIBLE);
                            if (originalData.size() == 0) {
                                empty_layout.setVisibility(View.INVISIBLE);
                                mRecyclerView.setVisibility(View.VISIBLE);
                            }
                            // Only the name after "#" is coloured with P1. Example: for "work" the
                            // title is "#work", pos is 1 and the span covers indexes 1 to 5.
                            String strTitle = String.format("#%s", strAddTag);
                            SpannableString spannableString = new SpannableString(strTitle);
                            int pos = strTitle.indexOf(strAddTag);
                            if (pos >= 0) {
                                spannableString.setSpan(new ForegroundColorSpan(getColor(R.color.P1)), pos, strAddTag.length() + pos, 0);
                            }
                            text_word.setText(spannableString);
                        }
                        // The result is shown even when empty, with the create row offering the
                        // typed name.
                        mTagListAdapter.setData(arr);

                    } else {
                        // Empty text drops the pending name, hides the create row and returns to
                        // originalData, rebuilding the selection with the same page-id scan the
                        // observer runs.
                        strAddTag = "";
                        add_layout.setVisibility(View.GONE);
                        if (originalData.size() == 0) {
                            empty_layout.setVisibility(View.VISIBLE);
                            mRecyclerView.setVisibility(View.INVISIBLE);
                        }
                        ArrayList<Integer> temp = new ArrayList<>();
                        for (int i = 0; i < originalData.size(); i++) {
                            TagWithPages map = originalData.get(i);
                            for (PageTagMapWithPages p : map.pages) {
                                if (p.tag.page_id == pageId) {
                                    temp.add(i);
                                    break;
                                }
                            }
                        }
                        if (temp.size() == 0) {
                            mTagListAdapter.setData(originalData);
                        } else {
                            mTagListAdapter.setData(originalData, temp);
                        }
                    }
                } else {
                    if (s.length() == 0) {
                        strAddTag = "";
                        add_layout.setVisibility(View.GONE);
                        if (originalData.size() == 0) {
                            empty_layout.setVisibility(View.VISIBLE);
                            mRecyclerView.setVisibility(View.INVISIBLE);
                        }

                        // Restores the full list with the selection computed at the last emission.
                        mTagListAdapter.setData(originalData, originalSelected);
                    } else {
                        try {
                            // In page mode an empty search result always offers to create the
                            // typed name.
                            List<TagWithPages> arr = mTagViewModel.getSearchTagWithPagesOrderByUsingPageId("%" + s.toString() + "%", pageId);
                            if (arr.size() == 0) {
                                strAddTag = s.toString();
                                String strTitle = String.format("#%s", strAddTag);
                                SpannableString spannableString = new SpannableString(strTitle);
                                int pos = strTitle.indexOf(strAddTag);
                                if (pos >= 0) {
                                    spannableString.setSpan(new ForegroundColorSpan(getColor(R.color.P1)), pos, strAddTag.length() + pos, 0);
                                }
                                text_word.setText(spannableString);
                                add_layout.setVisibility(View.VISIBLE);
                                if (originalData.size() == 0) {
                                    empty_layout.setVisibility(View.INVISIBLE);
                                    mRecyclerView.setVisibility(View.VISIBLE);
                                }
                                mTagListAdapter.setData(arr);
                            } else {
                                add_layout.setVisibility(View.GONE);
                                if (originalData.size() == 0) {
                                    empty_layout.setVisibility(View.VISIBLE);
                                    mRecyclerView.setVisibility(View.INVISIBLE);
                                }
                                // Selection indices here are positions in the search result arr,
                                // not in originalData, because arr is the list given to the
                                // adapter.
                                ArrayList<Integer> temp = new ArrayList<>();
                                boolean addLayout = false;
                                for (int i = 0; i < arr.size(); i++) {
                                    TagWithPages map = arr.get(i);
                                    for (PageTagMapWithPages p : map.pages) {
                                        if (p.tag.page_id == pageId) {
                                            temp.add(i);
                                            break;
                                        }
                                    }
                                    // Unlike the all-tags branch, this loop does not stop at an
                                    // exact match, since it must finish collecting selected rows.
                                    if (map.tag.title.equals(s.toString())) {
                                        addLayout = true;
                                    }
                                }
                                if (addLayout) {
                                    add_layout.setVisibility(View.GONE);
                                } else {
                                    strAddTag = s.toString();
                                    String strTitle = String.format("#%s", strAddTag);
                                    SpannableString spannableString = new SpannableString(strTitle);
                                    int pos = strTitle.indexOf(strAddTag);
                                    if (pos >= 0) {
                                        spannableString.setSpan(new ForegroundColorSpan(getColor(R.color.P1)), pos, strAddTag.length() + pos, 0);
                                    }
                                    text_word.setText(spannableString);
                                    add_layout.setVisibility(View.VISIBLE);
                                }
                                if (temp.size() > 0) {
                                    mTagListAdapter.setData(arr, temp);
                                } else {
                                    mTagListAdapter.setData(arr);
                                }
                            }
                        } catch (ExecutionException | InterruptedException e) {
                            // A failed search leaves the list as it was, but the search word below
                            // is still passed on.
                            e.printStackTrace();
                        }
                    }
                }
                // Reached on every path except the early return after a failed all-tags search.
                mTagListAdapter.setSearchWord(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
                NLog.d("TagActivity afterTextChanged :" + s);
            }
        });

    }

    /**
     * 태그 이름 변경 다이얼로그 호출(번들 파라미터 전달)
     *
     * @param object Data Object
     */
    private void showNameChangeDialog(Object object) {
        // object is handed to RenameDialog as received from the menu.
        RenameDialog dlg = RenameDialog.showDlg(getSupportFragmentManager(), object);
        dlg.setValueChangeListener(s -> {
            // text_word holds "#" plus the pending name. When "#" plus the renamed value equals it,
            // setting the search text to itself reruns onTextChanged so the list and create row are
            // recomputed.
            if (TextUtils.equals(text_word.getText(), "#" + s)) {
                edit_search.setText(edit_search.getText());
            }
        });
    }

    /**
     * 키보드 토글
     *
     * @param show boolean
     */
    public void toggleSoftKeyboard(boolean show) {
        // Shows the keyboard for the focused view or hides it; a show request with nothing focused
        // does nothing.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        if (show && getCurrentFocus() != null) {
            imm.showSoftInput(getCurrentFocus(), InputMethodManager.SHOW_IMPLICIT);
        } else if (getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        } else if (!show && getCurrentFocus() == null) {
            // Nothing has focus, so the window's decor view supplies the window token for the hide
            // request.
            View view = getWindow().getDecorView();
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Bottom modal Menu
     */
    public enum BOTTOM_MENU {TAG_NAME, TAG_DEL}
}
