/*
 * Shows an AlertDialog holding a NumberPicker that maps an integer range with a step onto picker
 * positions, and passes the confirmed position to an OnValueChangeListener. showDialog puts every
 * setting into the arguments bundle and returns the dialog. onCreateDialog reads the settings back
 * from those arguments, sets up the picker and title views, and wires the confirm and cancel
 * buttons. The picker runs from 0 to (maxvalue - minvalue) / step, so turning the reported
 * position back into a value is left to the listener.
 */
package kr.dravevel.neonote2022.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import kr.dravevel.neonote2022.R;

public class NumberPickerDialog extends DialogFragment {

  private ConstraintLayout title_layout;
  private TextView text_title, text_subtitle;
  private NumberPicker.OnValueChangeListener valueChangeListener;
  String title;
  String subtitle;
  int minvalue;
  int maxvalue;
  int step;
  int defvalue;
  int oldvalue;
  String[] displayedValueArray;

  /**
   * Everything except the listener goes through the arguments and survives recreation; the
   * listener lives in a field, and a listening fragment is also kept as the target fragment.
   */
  public static NumberPickerDialog showDialog(FragmentManager manager,
                                              String title, String subtitle,
                                              int minvalue, int maxvalue,
                                              int step, int defvalue,
                                              int oldvalue,
                                              String[] displayedValueArray,
                                              NumberPicker.OnValueChangeListener listener) {
    NumberPickerDialog dialog = new NumberPickerDialog();
    dialog.setValueChangeListener(listener);
    if (listener instanceof Fragment) {
      dialog.setTargetFragment((Fragment) listener, 0);
    }
    Bundle args = new Bundle();
    args.putString("title", title);
    args.putString("subtitle", subtitle);
    args.putInt("minvalue", minvalue);
    args.putInt("maxvalue", maxvalue);
    args.putInt("step", step);
    args.putInt("defvalue", defvalue);
    args.putInt("oldvalue", oldvalue);
    args.putStringArray("displayedValueArray", displayedValueArray);
    dialog.setArguments(args);
    FragmentTransaction ft = manager.beginTransaction();
    ft.add(dialog, "NumberPickerDialog");
    ft.commitAllowingStateLoss();
    // Returned so the caller can keep a handle, for example to replace the listener through
    // setValueChangeListener later.
    return dialog;
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    title = getArguments().getString("title");
    subtitle = getArguments().getString("subtitle");
    minvalue = getArguments().getInt("minvalue");
    maxvalue = getArguments().getInt("maxvalue");
    step = getArguments().getInt("step");
    defvalue = getArguments().getInt("defvalue");
    oldvalue = getArguments().getInt("oldvalue");
    displayedValueArray = getArguments().getStringArray("displayedValueArray");
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    View view = getActivity().getLayoutInflater().inflate(
        R.layout.dialog_number_picker,
        null
    );
    NumberPicker numberpicker = view.findViewById(R.id.number_picker);
    numberpicker.setMinValue(0);
    // Positions count steps from minvalue, and step must not be zero. For example, min 10, max 50
    // and step 5 give positions 0 to 8. Integer division drops a partial last step: min 0, max 7
    // and step 2 give 0 to 3, whose top position stands for 6.
    numberpicker.setMaxValue((maxvalue - minvalue) / step);
    // NumberPicker throws IllegalArgumentException if a non-null array has fewer labels than there
    // are positions. With null, the picker shows the raw positions 0, 1, 2 and so on, not the real
    // values.
    numberpicker.setDisplayedValues(displayedValueArray);
    numberpicker.setWrapSelectorWheel(true);
    // The default is converted the same way; defvalue 30 with min 10 and step 5 lands on position
    // 4.
    numberpicker.setValue((defvalue - minvalue) / step);
    // Blocking descendant focus keeps the picker's inner text field from taking focus, so values
    // are chosen by scrolling only.
    numberpicker.setDescendantFocusability(
        NumberPicker.FOCUS_BLOCK_DESCENDANTS);
    title_layout = view.findViewById(R.id.title_layout);
    text_title = view.findViewById(R.id.text_title);
    if (title != null) {
      text_title.setText(title);
    }
    text_subtitle = view.findViewById(R.id.text_subtitle);
    if (subtitle != null) {
      text_subtitle.setText(subtitle);
    }
    // The whole title area is hidden when there is no title, which also hides any subtitle.
    title_layout.setVisibility(title == null ? View.GONE : View.VISIBLE);

    view.findViewById(R.id.text_positive).setOnClickListener(v -> {
      // oldvalue is passed exactly as the caller supplied it, while the new value is an index. After
      // recreation the listener field is empty, so a listening target fragment is used.
      NumberPicker.OnValueChangeListener listener = valueChangeListener;
      if (listener == null && getTargetFragment() instanceof NumberPicker.OnValueChangeListener) {
        listener = (NumberPicker.OnValueChangeListener) getTargetFragment();
      }
      if (listener != null) {
        listener.onValueChange(numberpicker,
                               oldvalue,
                               numberpicker.getValue()
        );
      }
      dismiss();
    });

    // Cancelling dismisses without calling any listener.
    view.findViewById(R.id.text_negative).setOnClickListener(v -> {
      dismiss();
    });
    builder.setView(view);
    return builder.create();
  }

  public NumberPicker.OnValueChangeListener getValueChangeListener() {
    return valueChangeListener;
  }

  public void setValueChangeListener(NumberPicker.OnValueChangeListener valueChangeListener) {
    this.valueChangeListener = valueChangeListener;
  }
}
