/*
 * A full-screen translucent dialog with no title bar that shows a progress bar, a progress text
 * and a message, each changed by its own setter after construction. The three view lookups must
 * come after setContentView, because findViewById searches the layout that call inflates.
 */
package kr.dravevel.neonote2022.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import kr.dravevel.neonote2022.R;

public class ExProgressBarDialog extends Dialog {

    private TextView progressTextView;
    private ProgressBar progress;
    private TextView msgTextview;

    public ExProgressBarDialog(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Clears the dimming a dialog window would otherwise draw behind itself, so the screen
        // beneath keeps its normal brightness.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        setContentView(R.layout.dialog_progress_bar);
        progress = findViewById(R.id.ex_progress_bar);
        progressTextView = findViewById(R.id.ex_progress_text);
        msgTextview = findViewById(R.id.ex_dialog_progress_message);
    }

    /**
     * Sets the bar's upper bound; setProgress values are measured against it.
     */
    public void setMaxProgress(int max){
        progress.setMax(max);
    }

    public void setProgress(int progress){
        this.progress.setProgress(progress);
    }

    public void setProgressMessage(String txtProgress){
        progressTextView.setText(txtProgress);
    }

    public void setMessage(String message) {
        msgTextview.setText(message);
    }

    @Override
    public void cancel() {
        super.cancel();
    }
}
