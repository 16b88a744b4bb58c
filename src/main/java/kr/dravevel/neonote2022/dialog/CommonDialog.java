/*
 * Shows a message dialog with an optional title and up to two text buttons. The static showDlg
 * helpers or the setters fill the fields before the fragment is added. onCreateView reads those
 * fields once: it hides the title bar when no title is set, and it hides each button that has
 * neither a label nor a listener. A click on either button runs its listener, if there is one, and
 * then always dismisses the dialog. Dismissal and cancellation reach the optional
 * OnDismissListener and OnCancelListener after the base class has handled them.
 */
package kr.dravevel.neonote2022.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import kr.dravevel.neonote2022.R;

/**
 * <h1>Dialog만들때 사용</h1>
 * 제목, 문자열, 버튼을 사용자가 지정하도록하고, 리스너만 받아서 동작하면 됨
 *
 */
public class CommonDialog extends DialogFragment implements View.OnClickListener {
    private OnDismissListener listener;
    private OnCancelListener cancelListener;
    private Context mContext;

    /**
     * title starts as null, so a dialog built without setTitle hides its title bar.
     */
    private String title = null, msg, positiveString, negativeString;
    private View.OnClickListener positionListener, negativeListener;
    private ConstraintLayout title_layout;
    private TextView text_title, text_msg, text_positive, text_negative;
    /**
     * Passed to setCancelable when the view is built; each setButton overload overwrites it, the
     * four-argument one with true, so the last setButton call decides.
     */
    private boolean cancelable = false;

    public interface OnDismissListener {
        void onDismiss(DialogInterface dialog);
    }

    public interface OnCancelListener {
        void onCancel(DialogInterface dialog);
    }

    /**
     * Adds a dialog with a message and a single positive button; the four-argument setButton makes
     * it cancelable. commitAllowingStateLoss lets this run even after the host has saved its
     * state, but the transaction is lost if that state is later restored.
     */
    public static CommonDialog showDlg(FragmentManager fm, String msg, String positive,
                                       View.OnClickListener positionListener) {
        CommonDialog dlg = new CommonDialog();
        dlg.setMsg(msg);
        dlg.setButton(positive, positionListener, null, null);
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(dlg, "CommonDialog");
        ft.commitAllowingStateLoss();
        return dlg;
    }

    public static CommonDialog showDlg(FragmentManager fm, String title, String msg, String positive,
                                       View.OnClickListener positionListener) {
        CommonDialog dlg = new CommonDialog();
        dlg.setTitle(title);
        dlg.setMsg(msg);
        dlg.setButton(positive, positionListener, null, null);
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(dlg, "CommonDialog");
        ft.commitAllowingStateLoss();
        return dlg;
    }

    /**
     * Same as the first helper plus a negative button; each button shows when its label or its
     * listener is non-null.
     */
    public static CommonDialog showDlg(FragmentManager fm, String msg, String positive,
                                       View.OnClickListener positionListener, String negative,
                                       View.OnClickListener negativeListener) {
        CommonDialog dlg = new CommonDialog();
        dlg.setMsg(msg);
        dlg.setButton(positive, positionListener, negative, negativeListener);
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(dlg, "CommonDialog");
        ft.commitAllowingStateLoss();
        return dlg;
    }

    /**
     * The only helper that lets the caller choose cancelable; the others end up cancelable because
     * they go through the four-argument setButton.
     */
    public static CommonDialog showDlg(FragmentManager fm, String title, String msg, String positive,
                                       View.OnClickListener positionListener, String negative,
                                       View.OnClickListener negativeListener, boolean cancelable) {
        CommonDialog dlg = new CommonDialog();
        dlg.setTitle(title);
        dlg.setMsg(msg);
        dlg.setButton(positive, positionListener, negative, negativeListener, cancelable);
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(dlg, "CommonDialog");
        ft.commitAllowingStateLoss();
        return dlg;
    }

    public void setOnDismissListener(OnDismissListener listener) {
        this.listener = listener;
    }

    public void setOnCancelListener(OnCancelListener listener) {
        this.cancelListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_common, container, false);
        mContext = getContext();
        setCancelable(cancelable);
        // Removes the window title; requestFeature must be called before the dialog's content is
        // set, and that has not happened yet while onCreateView runs.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        text_msg = view.findViewById(R.id.text_msg);
        text_positive = view.findViewById(R.id.text_positive);
        text_negative = view.findViewById(R.id.text_negative);
        title_layout = view.findViewById(R.id.title_layout);
        text_title = view.findViewById(R.id.text_title);

        if (title == null) {
            title_layout.setVisibility(View.GONE);
        } else {
            text_title.setText(title);
        }

        text_msg.setText(msg);

        if (positiveString != null) {
            text_positive.setText(positiveString);
            text_positive.setOnClickListener(this);
        }
        // The button is hidden only when its label and its listener are both null; a click handler
        // is attached above only when a label is given.
        if (positiveString == null && positionListener == null) {
            text_positive.setVisibility(View.GONE);
        }

        if (negativeString != null) {
            text_negative.setText(negativeString);
            text_negative.setOnClickListener(this);
        }
        if (negativeString == null && negativeListener == null) {
            text_negative.setVisibility(View.GONE);
        }

        return view;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setButton(String positive, View.OnClickListener positionListener, String negative, View.OnClickListener negativeListener) {
        this.positiveString = positive;
        this.positionListener = positionListener;
        this.negativeString = negative;
        this.negativeListener = negativeListener;
        // Delegates with cancelable set to true, so the dialog becomes cancelable even though the
        // field starts false.
        setButton(positive, positionListener, negative, negativeListener, true);
    }

    public void setButton(String positive, View.OnClickListener positionListener, String negative, View.OnClickListener negativeListener, boolean cancelable) {
        this.positiveString = positive;
        this.positionListener = positionListener;
        this.negativeString = negative;
        this.negativeListener = negativeListener;
        this.cancelable = cancelable;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The listener runs first and the dialog is dismissed afterwards in both branches, so a
        // listener cannot keep the dialog open.
        if (id == R.id.text_positive) {
            if (positionListener != null) {
                positionListener.onClick(view);
                dismiss();
            } else {
                dismiss();
            }
        } else if (id == R.id.text_negative) {
            if (negativeListener != null) {
                negativeListener.onClick(view);
                dismiss();
            } else {
                dismiss();
            }
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // The base class is called first, then the optional listener; this runs on every
        // dismissal, including the one after a button click.
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onDismiss(dialog);
        }
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        // Only reached when the dialog is cancelable; the optional listener runs after the base
        // class.
        super.onCancel(dialog);
        if (cancelListener != null) {
            cancelListener.onCancel(dialog);
        }
    }
}
