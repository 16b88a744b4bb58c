/*
 * Exercises the auto power-off setting of a connected simulated pen. The tests open the pen sheet
 * from MainActivity, go to SettingPenDetailFragment through its settings button, and choose a
 * value in NumberPickerDialog. Each tap is followed by PenRig.idle so that fragment transactions
 * and the exchange with the pen run before the next lookup by tag. The first test follows the
 * value to the pen, a toast, PrefHelper and the screen. The second recreates the activity with the
 * picker open and checks that the value still lands in PrefHelper.
 */
package kr.dravevel.neonote2022.pen;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.app.MainActivity;
import kr.dravevel.neonote2022.fragment.SettingPenDetailFragment;
import kr.dravevel.neonote2022.util.PrefHelper;
import kr.dravevel.sdk.pen.SimulatedPens;

/** J07: a pen setting changed on SettingPenDetailFragment reaches the pen, and the pen's status comes back to the screen. */
@RunWith(RobolectricTestRunner.class)
public class PenSettingsTest {

    @After
    public void tearDown() {
        // Simulated pens are removed so that none carries over to the next test.
        SimulatedPens.removeAll();
    }

    @Test
    public void autoPowerOffTimeReachesThePen() throws Exception {
        Application app = PenRig.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PenRig.connectedPen(app);
        SimulatedPens.Pen pen = SimulatedPens.getPen(PenRig.SPP);

        // pen button -> pen sheet (the connected pen) -> settings
        main.findViewById(R.id.btn_pen).performClick();
        PenRig.idle(0);
        Fragment sheet = main.getSupportFragmentManager().findFragmentByTag("PenBottomDialogFragment");
        sheet.getView().findViewById(R.id.btn_pen_setting).performClick();
        // 100 ms lets the detail screen receive the pen's reported settings before they are read.
        PenRig.idle(100);
        Fragment detail = main.getSupportFragmentManager().findFragmentByTag(SettingPenDetailFragment.class.getSimpleName());
        TextView time = detail.getView().findViewById(R.id.auto_power_off_time);
        // the status the pen reports (20 minutes) is shown
        assertEquals(app.getString(R.string.auto_off_number_format, 20), time.getText().toString());

        detail.getView().findViewById(R.id.auto_power_off_time_layout).performClick();
        PenRig.idle(0);
        DialogFragment picker = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("NumberPickerDialog");
        ((NumberPicker) picker.getDialog().findViewById(R.id.number_picker)).setValue(29);   // the 30th entry
        // The positive button sends the picked time to the pen.
        picker.getDialog().findViewById(R.id.text_positive).performClick();
        // Lets the setting reach the pen and the reply update the screen.
        PenRig.idle(100);

        assertEquals(30, pen.autoPowerOffTime);
        assertEquals(app.getString(R.string.TS_022), ShadowToast.getTextOfLatestToast());
        // The saved value is kept per pen address.
        assertEquals(30, PrefHelper.getInstance(app).getAutoPowerOff(PenRig.SPP));
        // The TextView read earlier is still the one shown, since the activity was not recreated
        // in this test.
        assertEquals(app.getString(R.string.auto_off_number_format, 30), time.getText().toString());
    }

    @Test
    public void autoPowerOffTimePickedAfterRotationIsKept() throws Exception {
        Application app = PenRig.start();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        PenRig.connectedPen(app);

        main.findViewById(R.id.btn_pen).performClick();
        PenRig.idle(0);
        main.getSupportFragmentManager().findFragmentByTag("PenBottomDialogFragment").getView()
                .findViewById(R.id.btn_pen_setting).performClick();
        PenRig.idle(100);
        main.getSupportFragmentManager().findFragmentByTag(SettingPenDetailFragment.class.getSimpleName()).getView()
                .findViewById(R.id.auto_power_off_time_layout).performClick();
        PenRig.idle(0);

        // the picker is open while the device turns
        main = controller.recreate().get();
        // Lets the restored fragments, the picker among them, be attached to the new activity.
        PenRig.idle(100);
        // Looked up in the new activity's fragment manager, since the old one went with the
        // destroyed activity.
        DialogFragment picker = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("NumberPickerDialog");
        ((NumberPicker) picker.getDialog().findViewById(R.id.number_picker)).setValue(29);   // the 30th entry
        picker.getDialog().findViewById(R.id.text_positive).performClick();
        PenRig.idle(100);

        assertEquals(30, PrefHelper.getInstance(app).getAutoPowerOff(PenRig.SPP));
    }
}
