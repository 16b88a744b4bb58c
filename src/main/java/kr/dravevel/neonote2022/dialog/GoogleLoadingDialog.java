/*
 * A loading dialog for transfers that switches between a spinner and a percentage bar, and
 * afterwards can list files that were not found or failed. Callers pick the look with setMode and
 * push values through setProgress. They finish with setFailList or setDataFileNotFoundList, which
 * dismiss the dialog when the list is empty and otherwise swap the cancel button for OK. The
 * single listener passed in serves both buttons.
 */
package kr.dravevel.neonote2022.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;

import kr.dravevel.neonote2022.R;
import kr.dravevel.sdk.util.NLog;

public class GoogleLoadingDialog extends Dialog {
    TextView titleView;
    ProgressBar progressView;
    ProgressBar spinner;
    /**
     * Used by both cancel and OK; the OK handler calls it directly, so it must be non-null
     * whenever OK can be pressed.
     */
    View.OnClickListener mClickListener;
    Context mContext;

    TextView progress_text;
    TextView btn_cancel;
    TextView btn_ok;

    public GoogleLoadingDialog(Context context, View.OnClickListener listener) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        mContext = context;
        mClickListener = listener;

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        setContentView(R.layout.dialog_gd_loading);
        titleView = (TextView)findViewById(R.id.gd_loading_text);
        progress_text = (TextView)findViewById(R.id.gd_loading_progress);
        progressView = findViewById(R.id.gd_loading_prgressbar);
        spinner = (ProgressBar)findViewById(R.id.gd_loading_spinner);
        btn_cancel = (TextView)findViewById(R.id.gd_cancel);
        btn_cancel.setOnClickListener(mClickListener);
        btn_ok = (TextView)findViewById(R.id.gd_ok);
        // OK hides every result view again before running the listener and dismissing, so a reused
        // dialog does not start with the previous list showing.
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_ok.setVisibility(View.INVISIBLE);
                findViewById(R.id.filenotfound_title).setVisibility(View.GONE);
                findViewById(R.id.filenotfound_text).setVisibility(View.GONE);
                findViewById(R.id.fail_title).setVisibility(View.GONE);
                findViewById(R.id.fail_text).setVisibility(View.GONE);
                findViewById(R.id.fail_notfound_scroll).setVisibility(View.GONE);
                findViewById(R.id.fail_scroll).setVisibility(View.GONE);
                mClickListener.onClick(v);
                dismiss();
            }
        });
    }

    /**
     * A null or empty title shows only the spinner and hides the title, percentage and bar; any
     * other title shows those three and hides the spinner. cancel_mode is unboxed, so passing a
     * null Boolean throws.
     */
    public void setMode(String title, Boolean cancel_mode) {
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.INVISIBLE);
            progress_text.setVisibility(View.INVISIBLE);
            progressView.setVisibility(View.INVISIBLE);
            spinner.setVisibility(View.VISIBLE);
        }else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
            progress_text.setVisibility(View.VISIBLE);
            progressView.setVisibility(View.VISIBLE);
            spinner.setVisibility(View.INVISIBLE);
        }

        if (cancel_mode)
            btn_cancel.setVisibility(View.VISIBLE);
        else btn_cancel.setVisibility(View.INVISIBLE);
    }

    public void setProgress(int value) {
        // Values outside 0 to 100, such as -1 or 150, are not clamped: the bar turns indeterminate
        // and the text is hidden. A value of 40 shows "40%" and sets the bar to 40.
        if (value < 0 || value > 100) {
            progress_text.setVisibility(View.INVISIBLE);
            progressView.setIndeterminate(true);
            return;
        }
        progress_text.setVisibility(View.VISIBLE);
        progress_text.setText(value + "%");
        progressView.setIndeterminate(false);
        progressView.setProgress(value);
    }

    public void setDataFileNotFoundList(ArrayList<String> list) {
        if (list.size() == 0) {
            dismiss();
            return;
        }
        findViewById(R.id.filenotfound_title).setVisibility(View.VISIBLE);
        findViewById(R.id.fail_notfound_scroll).setVisibility(View.VISIBLE);
        findViewById(R.id.filenotfound_text).setVisibility(View.VISIBLE);

        // Builds a numbered list with one line per name, so ["a.txt", "b.txt"] becomes "1.
        // a.txt\n2. b.txt\n".
        String text = "";
        int index = 0;
        for (String filename : list) {
            ++index;
            text += (index) + ". " + filename + "\n";
        }
        NLog.d("setDataFileNotFoundList=" + text);
        TextView text_view = (TextView)findViewById(R.id.filenotfound_text);
        text_view.setText(text);

        btn_cancel.setVisibility(View.INVISIBLE);
        btn_ok.setVisibility(View.VISIBLE);
    }

    public void setFailList(ArrayList<String> list, boolean bUpload) {
        if (list.size() == 0) {
            dismiss();
            return;
        }
        findViewById(R.id.fail_title).setVisibility(View.VISIBLE);
        findViewById(R.id.fail_text).setVisibility(View.VISIBLE);
        findViewById(R.id.fail_scroll).setVisibility(View.VISIBLE);

        // The heading joins the upload or download string, chosen by bUpload, a space and the
        // fail-list string.
        String title = (bUpload ? mContext.getResources().getString(R.string.gd_upload) : mContext.getResources().getString(R.string.gd_download))
                + " " + mContext.getResources().getString(R.string.gd_fail_list);
        ((TextView)findViewById(R.id.fail_title)).setText(title);

        String text = "";
        int index = 0;
        for (String filename : list) {
            ++index;
            text += (index) + ". " + filename + "\n";
        }
        NLog.d("setDataFileNotFoundList=" + text);
        TextView text_view = (TextView)findViewById(R.id.fail_text);
        text_view.setText(text);

        // Once results are shown, only OK is offered to close the dialog, and its handler hides
        // these views again.
        btn_cancel.setVisibility(View.INVISIBLE);
        btn_ok.setVisibility(View.VISIBLE);
    }

    @Override
    public void hide() {
        // The percentage text stays hidden on the next show until setMode with a title or
        // setProgress with a value from 0 to 100 makes it visible.
        super.hide();
        progress_text.setVisibility(View.INVISIBLE);
    }
}
