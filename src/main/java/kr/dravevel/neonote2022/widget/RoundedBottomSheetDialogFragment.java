/*
 * A bottom sheet dialog fragment whose theme is chosen from two boolean arguments and whose sheet
 * opens fully expanded. onCreate reads the arguments so getTheme has them when onCreateDialog
 * builds the dialog.
 */
package kr.dravevel.neonote2022.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import kr.dravevel.neonote2022.R;

public class RoundedBottomSheetDialogFragment extends BottomSheetDialogFragment {
    public static final String OPTION_ROUNDED_TOP_CORNER = "isRounded";
    public static final String OPTION_TRANSPARENT_BACK = "isTransparent";

    private boolean isRounded = false;
    private boolean isTransparent = false;

    @Override
    public int getTheme() {
        // Transparent wins; otherwise isRounded chooses between the rounded and the custom theme.
        if (isTransparent) return R.style.CustomBottomSheetDialogTheme;
        return isRounded ? R.style.RoundedBottomSheetDialogTheme : R.style.CustomBottomSheetDialogTheme;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments both flags become true, which gives the custom theme; with arguments
        // the defaults are rounded and not transparent.
        this.isRounded = getArguments() == null || getArguments().getBoolean(OPTION_ROUNDED_TOP_CORNER, true);
        this.isTransparent = getArguments() == null || getArguments().getBoolean(OPTION_TRANSPARENT_BACK, false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);
        // The dialog is built here with getTheme(), and the one from the superclass call is not
        // used.
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(getContext(), getTheme());
        bottomSheetDialog.setOnShowListener(dialog -> {
            BottomSheetDialog dialog1 = (BottomSheetDialog) dialog;
            FrameLayout bottomSheet = dialog1.findViewById(R.id.design_bottom_sheet);
            // On show, forces the sheet container to STATE_EXPANDED so it opens at full height.
            BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
        });

        return bottomSheetDialog;
    }
}
