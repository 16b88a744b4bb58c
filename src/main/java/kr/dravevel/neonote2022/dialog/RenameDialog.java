/*
 * Renames one of five kinds of item (notebook, page, tag, voice memo or pen), chosen by the
 * runtime class of the object given to showDlg. onCreateView fixes the type and the previous
 * title, prefills and selects the text, and installs a TextWatcher. The watcher enables the
 * confirm button and, for tags and pen names, shows a duplicate warning. changeName writes the new
 * name through the matching repository, notifies the optional ValueChangeListener, dismisses the
 * dialog and posts a toast. While the dialog is resumed, a broadcast receiver closes it when the
 * pen being renamed reports a particular connection status.
 */
package kr.dravevel.neonote2022.dialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.concurrent.ExecutionException;
import java.util.regex.Pattern;

import kr.dravevel.neonote2022.NeoNoteApplication;
import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.model.PenItemModel;
import kr.dravevel.neonote2022.repository.NoteBooksRepository;
import kr.dravevel.neonote2022.repository.PageRepository;
import kr.dravevel.neonote2022.repository.PensRepository;
import kr.dravevel.neonote2022.repository.TagRepository;
import kr.dravevel.neonote2022.repository.VoiceMemoRepository;
import kr.dravevel.neonote2022.room.data.NoteBookWithPages;
import kr.dravevel.neonote2022.room.data.PageWithStrokes;
import kr.dravevel.neonote2022.room.data.TagWithPage;
import kr.dravevel.neonote2022.room.data.TagWithPages;
import kr.dravevel.neonote2022.room.entity.VoiceMemo;
import kr.dravevel.neonote2022.util.CommonUtils;
import kr.dravevel.neonote2022.util.ServiceBindingHelper;
import kr.dravevel.neonote2022.widget.LetterInputFilter;
import kr.dravevel.sdk.util.NLog;

// type -> 0 = NoteBook, 1 = Page, 2 = Tag, 3 = Record, 4 = Pen name

/**
 * 노트, 페이지, 태그, 녹음, 펜의 이름을 바꾸는 다이얼로그
 */
public class RenameDialog extends DialogFragment {

    /**
     * TYPE_PAGE covers both PageWithStrokes and TagWithPage objects; each of the other constants
     * comes from exactly one class.
     */
    public static final int TYPE_NOTE = 0;
    public static final int TYPE_PAGE = 1;
    public static final int TYPE_TAG = 2;
    public static final int TYPE_RECORD = 3;
    public static final int TYPE_PEN_NAME = 4;

    private Context mContext;
    private EditText editText;
    private String mPrevTitle;
    private ImageView img_clear;
    private TextView text_rename_title, duplicate_info, change_name, text_cancel;

    /**
     * The item being renamed. onCreateView reads its class to set type and mPrevTitle, and
     * changeName casts it back to that class.
     */
    private Object obj = null;
    int type = 0;
    /**
     * Optional filters from the caller. When set, they replace the default letter and 25-character
     * filters rather than adding to them.
     */
    InputFilter inputFilters[] = null;

    private ValueChangeListener mValueChangeListener;

    /**
     * All five repositories are created in onCreateView from the dialog's context.
     */
    private PageRepository pageRepository;
    private NoteBooksRepository noteBooksRepository;
    private TagRepository tagRepository;
    private PensRepository pensRepository;
    private VoiceMemoRepository voiceMemoRepository;

    public void setValueChangeListener(ValueChangeListener valueChangeListener) {
        mValueChangeListener = valueChangeListener;
    }

    public interface ValueChangeListener {
        void onValueChangeListener(String newTitle);
    }

    /**
     * Every overload funnels into the four-argument form. The cast on null picks the InputFilter[]
     * overload over the ValueChangeListener one, which would otherwise be ambiguous.
     */
    public static RenameDialog showDlg(FragmentManager fm, Object obj) {
        return showDlg(fm, obj, (InputFilter[])null, null);
    }

    public static RenameDialog showDlg(FragmentManager fm, Object obj, InputFilter[] inputFilters) {
        return showDlg(fm, obj, inputFilters, null);
    }

    public static RenameDialog showDlg(FragmentManager fm, Object obj, ValueChangeListener valueChangeListener) {
        return showDlg(fm, obj, (InputFilter[])null, valueChangeListener);
    }

    /**
     * Data, filters and listener are set before the transaction is committed, so they are in place
     * when onCreateView runs. The returned instance lets callers attach a listener afterwards.
     */
    public static RenameDialog showDlg(FragmentManager fm, Object obj, InputFilter[] inputFilters, ValueChangeListener valueChangeListener) {
        RenameDialog dialog = new RenameDialog();
        dialog.setData(obj);
        dialog.setInputFilters(inputFilters);
        dialog.setValueChangeListener(valueChangeListener);
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(dialog, "RenameDialog");
        ft.commitAllowingStateLoss();
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_note_rename, container, false);
        mContext = getContext();

        pageRepository = new PageRepository(mContext);
        noteBooksRepository = new NoteBooksRepository(mContext);
        tagRepository = new TagRepository(mContext);
        pensRepository = new PensRepository(mContext);
        voiceMemoRepository = new VoiceMemoRepository(mContext);

        // This has to precede content creation, so it runs while the view is being built.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        text_rename_title = view.findViewById(R.id.text_rename_title);

        img_clear = view.findViewById(R.id.img_clear);
        img_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text fires the watcher with empty text, which disables the confirm
                // button.
                editText.setText("");
            }
        });

        editText = view.findViewById(R.id.edit_rename_title);
        // setFilters replaces the whole array, so caller filters applied at the end of this method
        // discard both of these defaults.
        InputFilter filters[] = {new LetterInputFilter(), new InputFilter.LengthFilter(25)};
        editText.setFilters(filters);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // This runs on every edit, including the prefill of the previous title further down,
            // so the button state is right from the start. Empty text disables the button. A tag
            // name equal to the previous title is accepted; any other tag name is looked up, and a
            // match disables the button and shows duplicate_info. Pen names are checked through
            // the repository together with the pen's address. Other types accept any non-empty
            // text.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (TextUtils.isEmpty(s)) {
                    change_name.setEnabled(false);
                    duplicate_info.setVisibility(View.INVISIBLE);
                }
                else {
                    if (type == RenameDialog.TYPE_TAG) {
                        String name = s.toString();
                        if (name.equals(mPrevTitle)) {
                            change_name.setEnabled(true);
                            duplicate_info.setVisibility(View.INVISIBLE);
                        }
                        else {
                            // If the lookup throws, the button and the warning keep whatever state
                            // they had before.
                            try {
                                if (tagRepository.getTag(name) == null) {
                                    change_name.setEnabled(true);
                                    duplicate_info.setVisibility(View.INVISIBLE);
                                } else {
                                    change_name.setEnabled(false);
                                    duplicate_info.setVisibility(View.VISIBLE);
                                }
                            } catch (ExecutionException | InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    else if (type == RenameDialog.TYPE_PEN_NAME && obj instanceof PenItemModel) {
                        PenItemModel penItemModel = ((PenItemModel) obj);
                        String name = s.toString();
                        if (pensRepository.existSamePenName(name, penItemModel.getAddress()) == true) {
                            change_name.setEnabled(false);
                            duplicate_info.setVisibility(View.VISIBLE);
                        }
                        else {
                            change_name.setEnabled(true);
                            duplicate_info.setVisibility(View.INVISIBLE);
                        }

                    }
                    else {
                        change_name.setEnabled(true);
                        duplicate_info.setVisibility(View.INVISIBLE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // change_name and duplicate_info must be found before the prefill below fires the watcher,
        // because the watcher uses both.
        duplicate_info = view.findViewById(R.id.duplicate_info);

        change_name = view.findViewById(R.id.change_name);
        change_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty text is ignored here as well as being disabled by the watcher.
                if (editText.getText().toString().length() == 0)
                    return;

                // getCurrentFocus() can return null; the catch absorbs the resulting exception, so
                // the rename still goes ahead.
                try {
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getDialog().getCurrentFocus().getWindowToken(), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                changeName();
            }
        });

        text_cancel = view.findViewById(R.id.text_cancel);
        text_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getDialog().getCurrentFocus().getWindowToken(), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dismiss();
            }
        });

        // Each branch sets the heading, the previous title and the type. A TagWithPage is renamed
        // as a page, and changeName uses its page_id.
        if (obj instanceof PageWithStrokes) {
            text_rename_title.setText(R.string.pop_title_page_name);
            mPrevTitle = ((PageWithStrokes) obj).page.alias;
            NLog.d("RenameDialog mPrevTitle=" + mPrevTitle);
            type = TYPE_PAGE;
        } else if (obj instanceof NoteBookWithPages) {
            text_rename_title.setText(R.string.pop_title_book_name);
            mPrevTitle = ((NoteBookWithPages) obj).noteBook.name;
            NLog.d("RenameDialog mPrevTitle=" + mPrevTitle);
            type = TYPE_NOTE;
        } else if (obj instanceof TagWithPages) {
            text_rename_title.setText(R.string.pop_title_tag_name);
            mPrevTitle = ((TagWithPages) obj).tag.title;
            NLog.d("RenameDialog mPrevTitle=" + mPrevTitle);
            type = TYPE_TAG;
        } else if (obj instanceof TagWithPage) {
            text_rename_title.setText(R.string.pop_title_page_name);
            mPrevTitle = ((TagWithPage) obj).alias;
            NLog.d("RenameDialog mPrevTitle=" + mPrevTitle);
            type = TYPE_PAGE;
        } else if (obj instanceof PenItemModel) {
            text_rename_title.setText(R.string.pop_title_pen_name);
            mPrevTitle = ((PenItemModel) obj).getName();
            NLog.d("RenameDialog mPrevTitle=" + mPrevTitle);
            type = TYPE_PEN_NAME;
        } else if (obj instanceof VoiceMemo) {
            text_rename_title.setText(R.string.pop_title_record_name);
            mPrevTitle = ((VoiceMemo) obj).name;
            type = TYPE_RECORD;
        }

        // The whole previous title is prefilled and selected so that typing replaces it, and the
        // soft keyboard is asked to open along with the window.
        editText.setText(mPrevTitle);
        editText.requestFocus();
        editText.setSelection(0, editText.getText().length());
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        // Tapping the field reopens the keyboard if the user has closed it.
        this.editText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                showKeyboard();
            }
        });

        // These filters are applied after the prefill, so the previous title went through the
        // default filters and not through these.
        if(this.inputFilters != null) {
            this.editText.setFilters(this.inputFilters);
        }

        return view;
    }

    /**
     * Registering here and unregistering in onPause keeps the receiver active only while the
     * dialog is resumed, and gives each register a matching unregister.
     */
    @Override
    public void onResume() {
        super.onResume();
        IntentFilter intentFilter = new IntentFilter("kr.dravevel.neonote2022.broadcast.action.connection");
        intentFilter.addAction("kr.dravevel.neonote2022.broadcast.action.status");
        getContext().registerReceiver(mReceiverPenStatus, intentFilter);
    }

    @Override
    public void onPause() {
        super.onPause();
        getContext().unregisterReceiver(mReceiverPenStatus);
    }

    private BroadcastReceiver mReceiverPenStatus = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            String pluginAddress = intent.getStringExtra("kr.dravevel.neonote2022.broadcast.extra.sppAddress");
            // A broadcast is acted on only when its sppAddress extra equals the address of the pen
            // being renamed; for every other object type penItemModel is null and nothing happens.
            // The status action is registered, but only the connection action leads anywhere.
            PenItemModel penItemModel = (obj instanceof PenItemModel)? (PenItemModel) obj : null;
            if (TextUtils.isEmpty(pluginAddress) == false && penItemModel != null && pluginAddress.equals(penItemModel.getAddress()) == true) {
                if ("kr.dravevel.neonote2022.broadcast.action.connection".equals(action)) {
                    // A connection broadcast with status 4 closes the dialog. Because 4 is also
                    // the default, a connection broadcast without a status extra closes it too.
                    int status = intent.getIntExtra("kr.dravevel.neonote2022.broadcast.extra.status", 4);
                    if (status == 4) {
                        dismiss();
                    }
                }
            }
        }
    };

    /**
     * This must be called before the view is created, because onCreateView reads obj once to fix
     * the type and the previous title.
     */
    public void setData(Object param) {
        this.obj = param;
    }

    public void setInputFilters(InputFilter[] param) {
        this.inputFilters = param;
    }

    protected InputFilter filterAlpha = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            Pattern ps = Pattern.compile("");
            char[] chars = source.toString().toCharArray();
            for(char c : chars){
                if(ps.matcher(String.valueOf(c)).matches()){
                    return "";
                }
            }
            return null;
        }
    };

    private void showKeyboard() {
        // This relies on mContext, which is set in onCreateView.
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
    }

    @Override
    public void dismiss() {
        // The parent dismiss runs first. The keyboard is then hidden using the field's own window
        // token instead of the current focus.
        super.dismiss();

        editText.setOnEditorActionListener(null);

        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * An unchanged name closes the dialog without writing, notifying or showing a toast. Otherwise
     * each branch writes the name, passes the new text to the listener, dismisses, and posts a
     * toast 100 ms later on the main looper. The toast uses the application context, which stays
     * usable after the fragment is gone.
     */
    private void changeName() {
        if (editText.getText().toString().equals(mPrevTitle)) {
            dismiss();
            return;
        }

        switch (type) {
            case TYPE_NOTE: {
                noteBooksRepository.updateBookName(((NoteBookWithPages) obj).noteBook.id, editText.getText().toString());
                if (mValueChangeListener != null) {
                    mValueChangeListener.onValueChangeListener(editText.getText().toString());
                }
                dismiss();
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(() -> CommonUtils.showToast(NeoNoteApplication.getAppContext(), R.string.TS_014), 100);
            }
            break;
            case TYPE_PAGE: {
                try {
                    if (obj instanceof PageWithStrokes) {
                        pageRepository.updatePageName(((PageWithStrokes) obj).page.id, editText.getText().toString());
                    }
                    else if (obj instanceof TagWithPage) {
                        pageRepository.updatePageName(((TagWithPage) obj).page_id, editText.getText().toString());
                    }
                } catch (ExecutionException | InterruptedException e) {
                    e.printStackTrace();
                }
                if (mValueChangeListener != null) {
                    mValueChangeListener.onValueChangeListener(editText.getText().toString());
                }
                dismiss();
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(() -> CommonUtils.showToast(NeoNoteApplication.getAppContext(), R.string.TS_008), 100);
            }
            break;
            case TYPE_TAG: {
                String name = editText.getText().toString();
                try {
                    // Duplicates are checked again at commit time. A match shows a toast and
                    // returns without dismissing, so the user can keep editing; a failed lookup
                    // falls through to the update.
                    if (tagRepository.getTag(name) != null) {
                        CommonUtils.showToast(getActivity(), R.string.TS_029);
                        return;
                    }
                } catch (ExecutionException | InterruptedException e) {
                    e.printStackTrace();
                }

                tagRepository.updateTagName(((TagWithPages) obj).tag.id, editText.getText().toString());
                if (mValueChangeListener != null) {
                    mValueChangeListener.onValueChangeListener(editText.getText().toString());
                }
                dismiss();
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(() -> CommonUtils.showToast(NeoNoteApplication.getAppContext(), R.string.TS_003), 100);
            }
            break;
            case TYPE_RECORD:
                voiceMemoRepository.updateRecordName(((VoiceMemo) obj).id, editText.getText().toString());
                if (mValueChangeListener != null) {
                    mValueChangeListener.onValueChangeListener(editText.getText().toString());
                }
                dismiss();
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(() -> CommonUtils.showToast(NeoNoteApplication.getAppContext(), R.string.TS_011), 100);
                break;
            case TYPE_PEN_NAME: {
                ((PenItemModel) obj).setName(editText.getText().toString());
                // The caller's PenItemModel has just been renamed in place, so the caller sees the
                // new name. The repository and the pen profile are then updated, both keyed by the
                // pen's address.
                pensRepository.updatePenName(((PenItemModel) obj).getAddress(), editText.getText().toString());
                ServiceBindingHelper.saveProfilePenName(((PenItemModel) obj).getAddress(), editText.getText().toString());
                if (mValueChangeListener != null) {
                    mValueChangeListener.onValueChangeListener(editText.getText().toString());
                }
                dismiss();
                Handler handler2 = new Handler(Looper.getMainLooper());
                handler2.postDelayed(() -> CommonUtils.showToast(NeoNoteApplication.getAppContext(), R.string.TS_017), 100);
            }
            break;
            default:
                break;
        }
    }
}
