/*
 * Shows a bottom sheet where the user picks an export format, MP4 or GIF, and a speed value of 15,
 * 30 or 60, then hands both to a listener. onCreateView inflates the bound layout, applies the
 * current theme and wires the buttons. It then loads the last saved format and speed from
 * PrefHelper and passes them through the same setters the buttons use, so the fields and the
 * selected button states start out matching. The export button saves both values back to
 * preferences before notifying the listener and dismissing. The listener is held only in a field
 * that show() sets.
 */
package kr.dravevel.neonote2022.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.databinding.DialogMediaExportBottomSheetBinding;
import kr.dravevel.neonote2022.util.Constants;
import kr.dravevel.neonote2022.util.PrefHelper;
import kr.dravevel.neonote2022.util.ThemeLoader;
import kr.dravevel.neonote2022.widget.RoundedBottomSheetDialogFragment;

public class MediaExportDialogFragment extends RoundedBottomSheetDialogFragment {
    public static final String TAG = "MediaExportDialogFragment";
    /**
     * Created in onCreateView; the setters and click handlers reach every view through it, so none
     * of them may run before the view exists.
     */
    private DialogMediaExportBottomSheetBinding dataBinding;
    /**
     * Always 15, 30 or 60 once setMediaExportSpeed has run.
     */
    private int speed;
    /**
     * Holds either the SHARE_GIF or the SHARE_MP4 constant value once setMediaExportButton has
     * run.
     */
    private int fileFormat;
    /**
     * Kept only in this field, not in the arguments, so an instance the system recreates has no
     * listener; export then only saves the preferences and dismisses.
     */
    private OnExportListener onExportListener;

    public MediaExportDialogFragment() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        dataBinding =
            DataBindingUtil.inflate(
                inflater,
                R.layout.dialog_media_export_bottom_sheet,
                container,
                false
            );
        dataBinding.setThemeItemModel(
            ThemeLoader.getInstance(getActivity()).getCurrentTheme()
        );
        initEvent();

        PrefHelper prefHelper = PrefHelper.getInstance(getContext());
        fileFormat = prefHelper.getShareMediaFileFormat();
        speed = prefHelper.getShareMediaSpeed();

        // Stored values go through the setters rather than straight into the fields, so an
        // unrecognised saved format becomes MP4 and an unrecognised speed becomes 60.
        setMediaExportButton(fileFormat);
        setMediaExportSpeed(speed);

        return dataBinding.getRoot();
    }

    private void initEvent() {
        dataBinding.mediaExportButtonMp4.setOnClickListener(v -> setMediaExportButton(
            Constants.Share.TYPE.SHARE_MP4.getValue()
        ));
        dataBinding.mediaExportButtonGif.setOnClickListener(v -> setMediaExportButton(
            Constants.Share.TYPE.SHARE_GIF.getValue()
        ));
        // The three speed buttons map, in order, to 15, 30 and 60.
        dataBinding.mediaExportSpeed05.setOnClickListener(v -> setMediaExportSpeed(15));
        dataBinding.mediaExportSpeed10.setOnClickListener(v -> setMediaExportSpeed(30));
        dataBinding.mediaExportSpeed20.setOnClickListener(v -> setMediaExportSpeed(60));
        // Saving comes first, so the next opening restores this choice even when no listener is
        // set.
        dataBinding.mediaExportButtonExport.setOnClickListener(v -> {
            PrefHelper prefHelper = PrefHelper.getInstance(getContext());
            prefHelper.setShareMediaSpeed(speed);
            prefHelper.setShareMediaFileFormat(fileFormat);

            if (onExportListener != null) onExportListener.onExport(
                    fileFormat,
                    speed
                );
            getDialog().dismiss();
        });
    }

    /**
     * Anything other than the GIF value counts as MP4; for example, a saved value that matches
     * neither constant selects the MP4 button and stores the MP4 value.
     */
    private void setMediaExportButton(int format) {
        if(format == Constants.Share.TYPE.SHARE_GIF.getValue()) {
            dataBinding.mediaExportButtonGif.setSelected(true);
            dataBinding.mediaExportButtonMp4.setSelected(false);
            fileFormat = Constants.Share.TYPE.SHARE_GIF.getValue();
        } else {
            dataBinding.mediaExportButtonGif.setSelected(false);
            dataBinding.mediaExportButtonMp4.setSelected(true);
            fileFormat = Constants.Share.TYPE.SHARE_MP4.getValue();
        }
    }

    // Any value other than 15 or 30 falls back to 60
    private void setMediaExportSpeed(int speed) {
        // The parameter shadows the field, so the result is written through this.speed; each
        // branch leaves exactly one of the three buttons selected.
        if(speed == 15) {
            dataBinding.mediaExportSpeed05.setSelected(true);
            dataBinding.mediaExportSpeed10.setSelected(false);
            dataBinding.mediaExportSpeed20.setSelected(false);
            this.speed = 15;
        } else if (speed == 30) {
            dataBinding.mediaExportSpeed05.setSelected(false);
            dataBinding.mediaExportSpeed10.setSelected(true);
            dataBinding.mediaExportSpeed20.setSelected(false);
            this.speed = 30;
        } else {
            dataBinding.mediaExportSpeed05.setSelected(false);
            dataBinding.mediaExportSpeed10.setSelected(false);
            dataBinding.mediaExportSpeed20.setSelected(true);
            this.speed = 60;
        }
    }

    public interface OnExportListener {
        void onExport(int fileFormat, int speed);
    }

    /**
     * Builds the sheet with the listener already attached and sets the isRounded flag in its
     * arguments. commitAllowingStateLoss lets this run even after the activity has saved its
     * state, but the added sheet can then be lost when that state is restored.
     */
    public static void show(
        FragmentManager fm,
        OnExportListener listener
    ) {
        MediaExportDialogFragment dialog = new MediaExportDialogFragment();
        dialog.setOnExportListener(listener);
        Bundle args = new Bundle();
        args.putBoolean("isRounded", true);
        dialog.setArguments(args);
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(dialog, MediaExportDialogFragment.TAG);
        ft.commitAllowingStateLoss();
    }

    public void setOnExportListener(OnExportListener listener) {
        onExportListener = listener;
    }
}
