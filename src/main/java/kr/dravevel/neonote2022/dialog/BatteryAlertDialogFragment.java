/*
 * Shows a one-button alert about the pen's battery level. showDlg passes the level through the
 * fragment arguments, onCreate reads it back, and onCreateView picks the message. A level of 5 or
 * below gets the final-warning text with no number, and higher levels get the text formatted with
 * the level.
 */
package kr.dravevel.neonote2022.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import kr.dravevel.neonote2022.R;

public class BatteryAlertDialogFragment extends DialogFragment {
    private int battery = 0;

    public BatteryAlertDialogFragment() {}

    static public void showDlg(FragmentManager fm, int battery) {
        final BatteryAlertDialogFragment f = new BatteryAlertDialogFragment();
        Bundle args = new Bundle();
        args.putInt("battery", battery);
        f.setArguments(args);
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(f, "battery_alert_dlg");
        ft.commitAllowingStateLoss();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        // Relies on the arguments set by showDlg; a missing key gives 0, which selects the
        // final-warning text.
        battery = args.getInt("battery", 0);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_pen_battery_alert, container, false);

        TextView tv = view.findViewById(R.id.pen_battery_alert);
        if(battery <= 5) {
            tv.setText(String.format(getString(R.string.d_battery_low_alert_message_last)));
        } else {
            tv.setText(String.format(getString(R.string.d_battery_low_alert_message), battery));
        }

        View okBtn = view.findViewById(R.id.ok);
        okBtn.setOnClickListener(v -> {
            dismissAllowingStateLoss();
        });

        // Removes the dialog's title bar; the OK button dismisses with state loss allowed,
        // matching how showDlg commits.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return view;
    }
}
