/*
 * Shows the developer options screen, whose checkbox toggles the global
 * Configuration.DEBUG_NOTE_ALL flag. The view-model is seeded from that flag before the layout is
 * bound, so the checkbox opens showing the current value, and every toggle writes back to both the
 * model and the flag.
 */
package kr.dravevel.neonote2022.fragment.devMode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import kr.dravevel.neonote2022.Configuration
import kr.dravevel.neonote2022.R
import kr.dravevel.neonote2022.databinding.FragmentSettingDevmodeOptionsBinding
import kr.dravevel.neonote2022.util.ThemeLoader

class SettingDevModeOptionsFragment : Fragment() {
    private lateinit var dataBinding : FragmentSettingDevmodeOptionsBinding
    /**
     * Lives as long as the fragment instance, so it survives view recreation; initModel refreshes
     * it from the flag each time a view is built.
     */
    private val model = DevModeOptionModel()

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        initModel()

        dataBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_setting_devmode_options, container, false)
        dataBinding.model = model
        dataBinding.themeItemModel = ThemeLoader.getInstance(context).currentTheme
        // Lets the binding observe lifecycle-aware values only while this fragment is active;
        // executePendingBindings then applies the model at once instead of on the next frame.
        dataBinding.lifecycleOwner = this
        dataBinding.executePendingBindings()

        initEvent()

        return dataBinding.root
    }

    private fun initModel() {
        model.usingAllNote = Configuration.DEBUG_NOTE_ALL
    }

    private fun initEvent() {
        dataBinding.btnBack.setOnClickListener {
            fragmentManager?.popBackStack()
        }
        dataBinding.chkUsingAllNote.setOnCheckedChangeListener { buttonView, isChecked ->
            model.usingAllNote = isChecked
            // The global flag is what initModel reads back, so a later visit to this screen starts
            // from the new value.
            Configuration.DEBUG_NOTE_ALL = isChecked
        }
    }

    companion object {
        fun show(fragmentManager: FragmentManager) {
            val fragment = SettingDevModeOptionsFragment()

            // Same single-instance rule as the parent screen's show, but without custom
            // animations.
            fragmentManager.popBackStack(SettingDevModeOptionsFragment::class.simpleName, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            var ft: FragmentTransaction = fragmentManager.beginTransaction()
            ft.replace(R.id.container, fragment, SettingDevModeOptionsFragment::class.simpleName)
            ft.addToBackStack(SettingDevModeOptionsFragment::class.simpleName)

            ft.commitAllowingStateLoss()
        }
    }
}
