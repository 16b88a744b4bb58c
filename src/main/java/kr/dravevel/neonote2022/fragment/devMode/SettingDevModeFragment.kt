/*
 * Shows the developer-mode settings screen inside R.id.container and routes its two rows to the
 * apps-in-app and options sub-screens, each opened through that fragment's own static show.
 * Callers enter through show, which replaces the container contents and pushes a back-stack entry
 * that the back button pops again.
 */
package kr.dravevel.neonote2022.fragment.devMode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import kr.dravevel.neonote2022.R
import kr.dravevel.neonote2022.databinding.FragmentSettingDevmodeBinding

class SettingDevModeFragment : Fragment() {
    private lateinit var dataBinding : FragmentSettingDevmodeBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        dataBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_setting_devmode, container, false)
        dataBinding.btnBack.setOnClickListener {
            // fragmentManager is null once the fragment is detached from its host, so a late click
            // does nothing.
            fragmentManager?.popBackStack()
        }

        dataBinding.settingAppsInAppLayout.setOnClickListener {
            fragmentManager?.let { SettingDevModeAppsInAppFragment.show(it) }
        }

        dataBinding.settingOptionsLayout.setOnClickListener {
            fragmentManager?.let { SettingDevModeOptionsFragment.show(it) }
        }

        return dataBinding.root
    }

    companion object {
        @JvmStatic
        fun show(fragmentManager: FragmentManager) {
            val fragment = SettingDevModeFragment()

            // Removes any earlier entry with this tag and everything above it, so repeated calls
            // leave a single instance on the back stack.
            fragmentManager.popBackStack(SettingDevModeFragment::class.simpleName, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            var ft = fragmentManager.beginTransaction()
            ft.setCustomAnimations(
                    R.anim.slide_in_bottom,
                    R.anim.slide_out_bottom,
                    R.anim.slide_in_bottom,
                    R.anim.slide_out_bottom
            );
            ft.replace(R.id.container, fragment, SettingDevModeFragment::class.simpleName)
            ft.addToBackStack(SettingDevModeFragment::class.simpleName)

            // Commits even after the activity has saved its state; the transaction may then be
            // lost if that saved state is restored.
            ft.commitAllowingStateLoss()
        }
    }
}
