/*
 * A full-screen translucent dialog without a title bar that shows one message, styled by the
 * current theme bound into its data-bound layout. Only the message can be changed after
 * construction.
 */
package kr.dravevel.neonote2022.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.databinding.DialogProgressBinding;
import kr.dravevel.neonote2022.util.ThemeLoader;

public class ExProgressDialog extends Dialog {

    TextView msgTextview;

    public ExProgressDialog(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        DialogProgressBinding mBinding = DataBindingUtil.inflate(
                LayoutInflater.from(context), R.layout.dialog_progress, null, false);
        // Gives the data-bound layout the current theme model, from which its bound views take
        // their styling.
        mBinding.setThemeItemModel(ThemeLoader.getInstance(context).getCurrentTheme());
        setContentView(mBinding.getRoot());
        // The message view is taken from the inflated root rather than from a binding field;
        // setMessage relies on this lookup finding it.
        msgTextview = mBinding.getRoot().findViewById(R.id.dial_prgress_msg);
    }

    public void setMessage(String message) {
        msgTextview.setText(message);
    }

    @Override
    public void cancel() {
        super.cancel();
    }
}
