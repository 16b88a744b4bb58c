/*
 * Runs the sync settings screen, where the auto-sync switch, the Wi-Fi-only switch and the
 * interval picker all write into a SettingSyncViewModel that is bound to the layout. show() packs
 * the UserModel into the arguments, and onCreateView reads it back into the view model before
 * inflating the binding, so the fragment must be created through show(). The interval row opens a
 * NumberPickerDialog listing 15-minute steps. The chosen index comes back through onValueChange,
 * which converts it to minutes.
 */
package kr.dravevel.neonote2022.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProviders
import kr.dravevel.neonote2022.NeoNoteApplication
import kr.dravevel.neonote2022.R
import kr.dravevel.neonote2022.databinding.FragmentSettingSyncBinding
import kr.dravevel.neonote2022.dialog.NumberPickerDialog
import kr.dravevel.neonote2022.model.UserModel
import kr.dravevel.neonote2022.util.CommonUtils
import kr.dravevel.neonote2022.util.ThemeLoader
import kr.dravevel.neonote2022.viewmodel.SettingSyncViewModel

class SettingSyncFragment : Fragment(),
    NumberPicker.OnValueChangeListener {

    private lateinit var mBinding: FragmentSettingSyncBinding
    private lateinit var settingSyncViewModel: SettingSyncViewModel
    private var numberPickerDialog: NumberPickerDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val firebaseAnalytics =
            NeoNoteApplication.getFirebaseAnalytics(
                activity
            )
        // The activity!! below relies on this check; screen tracking is skipped when either the
        // analytics instance or the activity is missing.
        if (firebaseAnalytics != null && activity != null) {
            firebaseAnalytics.setCurrentScreen(
                activity!!,
                "SettingSyncFragment",
                null
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Scoped to this fragment, so the same view model is returned when the view is recreated,
        // yet userModel is reassigned from the arguments each time.
        settingSyncViewModel = ViewModelProviders.of(this).get(
            SettingSyncViewModel::class.java
        )
        // Throws if the arguments are absent or lack the "intent.user_model" entry, which show()
        // always puts in.
        settingSyncViewModel.userModel =
            arguments?.getParcelable<UserModel>("intent.user_model")!!
        mBinding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_setting_sync, container, false
        )
        mBinding.vm = settingSyncViewModel
        mBinding.themeItemModel =
            ThemeLoader.getInstance(
                activity
            ).getCurrentTheme()
        mBinding.syncAutoSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            settingSyncViewModel.setSyncAuto(isChecked)
        }
        mBinding.syncAutoOnlyWifiSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            settingSyncViewModel.setSyncOnlyWifi(isChecked)
        }
        mBinding.syncAutoTimeLayout.setOnClickListener {
            // The stored interval goes to the dialog with labels built from the same min, max and
            // step, and this fragment is passed as the value-change listener.
            val selectTime =
                settingSyncViewModel.userModel.syncAutoTime
            numberPickerDialog = NumberPickerDialog.showDialog(
                fragmentManager,
                getString(R.string.sync_auto_time_title),
                null,
                REPEAT_INTERVAL_MINUTES_MIN,
                REPEAT_INTERVAL_MINUTES_MAX,
                REPEAT_INTERVAL_MINUTES_STEP,
                selectTime,
                selectTime,
                CommonUtils.getArrayWithSteps(
                    context,
                    REPEAT_INTERVAL_MINUTES_MIN,
                    REPEAT_INTERVAL_MINUTES_MAX,
                    REPEAT_INTERVAL_MINUTES_STEP
                ),
                this
            )
        }
        mBinding.btnBack.setOnClickListener {
            // Pops the top entry of the activity's back stack; activity!! throws if the fragment
            // is detached.
            activity!!.supportFragmentManager.popBackStack()
        }
        return mBinding.root
    }

    override fun onValueChange(picker: NumberPicker?, oldVal: Int, newVal: Int) {
        // newVal is treated as a zero-based step index: 0 gives 15, 3 gives 15 + 3*15 = 60, and 31
        // gives 480, the maximum.
        val syncAutoTime =
            REPEAT_INTERVAL_MINUTES_MIN + newVal * REPEAT_INTERVAL_MINUTES_STEP
        settingSyncViewModel.setSyncAutoTime(syncAutoTime)
    }

    companion object {
        /**
         * Sync interval bounds in minutes: 15 to 480 in 15-minute steps, 32 values in all.
         */
        const val REPEAT_INTERVAL_MINUTES_MIN = 15
        const val REPEAT_INTERVAL_MINUTES_MAX = 480
        const val REPEAT_INTERVAL_MINUTES_STEP = 15
        fun show(
            fm: FragmentManager,
            userModel: UserModel
        ) {
            val fragment = SettingSyncFragment()
            val bundle = Bundle()
            bundle.putParcelable(
                "intent.user_model",
                userModel
            )
            fragment.arguments = bundle
            // POP_BACK_STACK_INCLUSIVE pops the named entry and everything above it, so repeated
            // show() calls leave a single copy on the back stack. The name must match the one used
            // for addToBackStack below.
            fm.popBackStack("SettingEmailFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE)
            val transaction = fm.beginTransaction()
            // slide_in_bottom is used for enter and pop-enter, slide_out_bottom for exit and
            // pop-exit.
            transaction.setCustomAnimations(
                R.anim.slide_in_bottom,
                R.anim.slide_out_bottom,
                R.anim.slide_in_bottom,
                R.anim.slide_out_bottom
            )
            transaction.replace(R.id.container, fragment, "SettingEmailFragment")
            transaction.addToBackStack("SettingEmailFragment")
            // Commits even after the activity has saved its state, so the transaction can be lost
            // if that state is later restored.
            transaction.commitAllowingStateLoss()
        }
    }
}
