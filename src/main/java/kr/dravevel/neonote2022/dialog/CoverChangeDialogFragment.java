/*
 * Lets the user pick a new cover for one notebook from a horizontal list and saves it through
 * NoteBooksRepository. onCreate reads the book id from the arguments and loads the notebook.
 * onCreateView builds the list: a gallery entry, then an optional entry for the note's own cover,
 * then one preset per DIGITAL_NOTE_COVER_LIST item. The adapter reports selection changes through
 * onChangeSelect, which toggles OK. It reports gallery taps through onSelectGallery, whose picked
 * image is inserted at position 1 and selected. OK saves the first selected entry.
 */
package kr.dravevel.neonote2022.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.adapter.CoverChangeListAdapter;
import kr.dravevel.neonote2022.repository.NoteBooksRepository;
import kr.dravevel.neonote2022.room.data.SelectableData;
import kr.dravevel.neonote2022.room.entity.NoteBooks;
import kr.dravevel.neonote2022.util.CommonUtils;
import kr.dravevel.neonote2022.util.Constants;
import kr.dravevel.neonote2022.util.ImageLoaderUtils;
import kr.dravevel.neonote2022.widget.RoundedBottomSheetDialogFragment;
import kr.dravevel.sdk.util.NLog;

public class CoverChangeDialogFragment extends RoundedBottomSheetDialogFragment implements CoverChangeListAdapter.ChangeSelectListener, CoverChangeListAdapter.SelectGalleryListener {

    private RecyclerView cover_recyclerview;
    private TextView btn_ok;

    private long bookId;
    private NoteBooksRepository noteBooksRepository;
    private ArrayList<CoverData> dataArrayList = new ArrayList<>();
    private CoverChangeListAdapter coverChangeListAdapter;
    private Context context;
    private Object obj;
    private DisplayImageOptions options;
    /**
     * Argument key for the notebook id; showDialog stores it and onCreate reads it, so onCreate
     * expects an arguments Bundle holding it.
     */
    public static final String BOOK_DB_ID = "book_db_Id";
    /**
     * Request code checked by the onActivityResult override.
     */
    public static final int REQUEST_CODE_GALLERY = 32;
    /**
     * Stays null when loading fails; then no note-cover entry is listed and OK saves the selected
     * entry's coverPath.
     */
    private NoteBooks books;

    public CoverChangeDialogFragment() {
    }

    /**
     * The stored Context is used to build cover paths; a fragment recreated by the system goes
     * through the no-argument constructor, so onCreate falls back to getContext().
     */
    public CoverChangeDialogFragment(Context context) {
        this.context = context;
    }

    public static CoverChangeDialogFragment showDialog(FragmentManager fm, Context context, long bookId) {
        CoverChangeDialogFragment dlg = new CoverChangeDialogFragment(context);
        Bundle arg = new Bundle();
        arg.putLong(BOOK_DB_ID, bookId);
        dlg.setArguments(arg);
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(dlg, "CoverChangeDialogFragment");
        ft.commitAllowingStateLoss();
        return dlg;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        noteBooksRepository = new NoteBooksRepository(getContext());
        if (context == null) {
            context = getContext();
        }
        // Shows a loading placeholder and caches cover images in memory and on disk; handed to the
        // adapter in onCreateView.
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.img_loading_page)
                .cacheInMemory(true).cacheOnDisk(true).build();
        bookId = getArguments().getLong(BOOK_DB_ID);
        // Both failures are only logged, leaving books null.
        try {
            books = noteBooksRepository.getNoteBook(bookId);
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_change_cover, container, false);

        cover_recyclerview = view.findViewById(R.id.cover_recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);

        // Puts 20 px on each side of every item, so neighbouring covers end up 40 px apart.
        cover_recyclerview.addItemDecoration(new HorizontalSpacesItemDecoration(20));
        cover_recyclerview.setLayoutManager(linearLayoutManager);
        coverChangeListAdapter = new CoverChangeListAdapter(getContext(), this, this, options);

        // 첫번째에 추가되는 갤러리 이미지
        dataArrayList.add(new CoverData(1, ""));
        // 노트 type이 0보다 크면 노트 표지이미지 추가
        if (books != null && books.type > 0) {
            // Type 2 marks the note's own cover; its path comes from the book's section, owner and
            // type.
            String path = ImageLoaderUtils.getNoteCoverPath(context, books.section, books.owner, books.type, "");
            dataArrayList.add(new CoverData(2, path));
        }
        // Presets are type 0 with their index as text, e.g. "0", "1", "2" for three presets; with
        // the note cover present, that gives five entries in all.
        for (int i = 0; i < Constants.NoteInfo.DIGITAL_NOTE_COVER_LIST.length; i++) {
            dataArrayList.add(new CoverData(0, "" + i));
        }

        coverChangeListAdapter.setData(dataArrayList);
        cover_recyclerview.setAdapter(coverChangeListAdapter);

        btn_ok = view.findViewById(R.id.btn_ok);
        // Disabled until onChangeSelect reports at least one selected entry.
        btn_ok.setEnabled(false);


        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<CoverData> coverDataList = (ArrayList<CoverData>) coverChangeListAdapter.getSelectedItems();
                // Guards a click that arrives with no selection; only the first selected entry is
                // used.
                if (coverDataList.size() == 0) {
                    return;
                }
                CoverData coverData = coverDataList.get(0);
                // Picking the note's own cover stores an empty path rather than the path shown in
                // the list; every other entry stores its own coverPath.
                if (books != null && books.type > 0 && coverData.coverType == 2) {
                    noteBooksRepository.changeCover(bookId, "");
                } else {
                    noteBooksRepository.changeCover(bookId, coverData.coverPath);
                }
                CommonUtils.showToast(getActivity(), R.string.TS_015);
                dismiss();
            }
        });

        return view;
    }

    @Override
    public void onChangeSelect() {
        // Called by the adapter after selection changes, keeping the button in step with the
        // selected count.
        if (coverChangeListAdapter.getSelectedCount() > 0) {
            btn_ok.setEnabled(true);
        } else {
            btn_ok.setEnabled(false);
        }
    }

    @Override
    public void onSelectGallery() {
        // ACTION_PICK on the external images collection; the result arrives in
        // requestGalleryResult.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        requestGalleryResult.launch(intent);

    }

    /**
     * One list entry: coverType 0 is a preset index or a gallery file path, 1 the gallery launcher
     * and 2 the note's own cover, as assigned in onCreateView and the gallery result handlers.
     */
    public class CoverData implements SelectableData {
        public int coverType;
        public String coverPath;

        public CoverData(int coverType, String coverPath) {
            this.coverPath = coverPath;
            this.coverType = coverType;
        }

        /**
         * Entries match when both type and path match, so two picks of the same file compare
         * equal.
         */
        @Override
        public boolean equals(Object o) {
            if (o instanceof CoverData) {
                CoverData coverData = (CoverData) o;
                return TextUtils.equals(this.coverPath, coverData.coverPath) && this.coverType == coverData.coverType;
            }
            return false;
        }
    }

    /**
     * Registered in a field initializer so the launcher exists before the fragment reaches
     * CREATED, which registerForActivityResult requires.
     */
    ActivityResultLauncher<Intent> requestGalleryResult = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            // A cancelled pick changes nothing.
            if (result.getResultCode() == Activity.RESULT_OK) {
                Uri uri = result.getData().getData();
                if (uri == null) {
                    return;
                }
                NLog.d("selected uri: " + uri);

                // Resolves the picked content Uri to a file path through the MediaStore DATA
                // column; the cursor is closed on each way out of this block.
                String[] pathColumn = {MediaStore.Images.ImageColumns.DATA};
                Cursor cursor = getActivity().getContentResolver()
                        .query(uri,
                                pathColumn,
                                null,
                                null,
                                null);
                if (cursor != null && cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndex(pathColumn[0]);
                    if (columnIndex == -1) {
                        cursor.close();
                        return;
                    }

                    String filePath = cursor.getString(columnIndex);
                    cursor.close();
                    // A missing path shows a failure toast and leaves the list unchanged.
                    if (filePath == null || filePath.isEmpty()) {
                        CommonUtils.showToast(getActivity(), R.string.gd_fail_coverimage_msg);
                        return;
                    }
                    // Inserting at 1 keeps the gallery entry first and shifts the note cover and
                    // presets right; earlier selections are cleared so the new image is the only
                    // selected entry.
                    dataArrayList.add(1, new CoverData(0, filePath));
                    coverChangeListAdapter.selectAll(false);
                    coverChangeListAdapter.selectView(1, true);
                    NLog.d("selected image: " + filePath);
                } else if (cursor != null) {
                    cursor.close();
                }
            }
        }
    });

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Same steps as the launcher callback, for results that reach this older callback with
        // REQUEST_CODE_GALLERY.
        if (requestCode == REQUEST_CODE_GALLERY && resultCode == Activity.RESULT_OK) {
            Uri uri = data.getData();
            if (uri == null) {
                return;
            }
            NLog.d("selected uri: " + uri);

            String[] pathColumn = {MediaStore.Images.ImageColumns.DATA};
            Cursor cursor = getActivity().getContentResolver()
                    .query(uri,
                            pathColumn,
                            null,
                            null,
                            null);
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex(pathColumn[0]);
                if (columnIndex == -1) {
                    cursor.close();
                    return;
                }

                String filePath = cursor.getString(columnIndex);
                cursor.close();
                if (filePath == null || filePath.isEmpty()) {
                    CommonUtils.showToast(getActivity(), R.string.gd_fail_coverimage_msg);
                    return;
                }

                dataArrayList.add(1, new CoverData(0, filePath));
                coverChangeListAdapter.selectAll(false);
                coverChangeListAdapter.selectView(1, true);
                NLog.d("selected image: " + filePath);
            } else if (cursor != null) {
                cursor.close();
            }
        }
    }

    public class HorizontalSpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;
        public HorizontalSpacesItemDecoration(int space) {
            this.space = space;
        }
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Only the left and right offsets are set; top and bottom keep the values RecyclerView
            // passes in.
            outRect.left = space;
            outRect.right = space;
        }
    }
}
