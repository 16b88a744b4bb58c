/*
 * Runs a developer settings screen bound to a DevModeAppsInApp model. When the view is created,
 * the URL is loaded from PrefHelper and the flag from Configuration.DevMode. The switch writes the
 * flag straight back to Configuration.DevMode, while the URL is saved to PrefHelper only in
 * onDestroy. Tapping the launch row checks the URL and, if it passes, starts AppsInAppActivity
 * with it.
 */
package kr.dravevel.neonote2022.fragment.devMode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import kr.dravevel.neonote2022.Configuration
import kr.dravevel.neonote2022.R
import kr.dravevel.neonote2022.app.AppsInAppActivity
import kr.dravevel.neonote2022.databinding.FragmentSettingDevmodeAppsInAppBinding
import kr.dravevel.neonote2022.util.CommonUtils
import kr.dravevel.neonote2022.util.PrefHelper
import kr.dravevel.neonote2022.util.ThemeLoader

class SettingDevModeAppsInAppFragment : Fragment() {
    companion object {
        /**
         * The class simpleName serves as both the fragment tag and the back-stack name, so the
         * inclusive pop matches the entry added below.
         */
        fun show(fragmentManager: FragmentManager) {
            val f = SettingDevModeAppsInAppFragment()
            // Pops this screen's entry inclusively, so only one instance stays on the back stack.
            fragmentManager.popBackStack(SettingDevModeAppsInAppFragment::class.simpleName, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            fragmentManager.beginTransaction()
                .replace(R.id.container, f, SettingDevModeAppsInAppFragment::class.simpleName)
                .addToBackStack(SettingDevModeAppsInAppFragment::class.simpleName)
                .commitAllowingStateLoss()
        }
    }

    private lateinit var dataBinding: FragmentSettingDevmodeAppsInAppBinding
    /**
     * One model per fragment instance; initModel refills it from storage each time the view is
     * created.
     */
    private val model = DevModeAppsInApp()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        initModel()
        dataBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_setting_devmode_apps_in_app, container, false)
        dataBinding.model = model
        dataBinding.themeItemModel = ThemeLoader.getInstance(context).currentTheme
        dataBinding.lifecycleOwner = this
        // Applies the bindings at once instead of on the next frame, so the views show the loaded
        // values before being returned.
        dataBinding.executePendingBindings()
        initEvent()
        return dataBinding.root
    }

    override fun onDestroy() {
        // Whatever model.url holds when the fragment is destroyed is written to preferences.
        PrefHelper.getInstance(context).devAppsInAppUrl = model.url
        super.onDestroy()
    }

    private fun initModel() {
        // A missing preference becomes an empty string, which showAppsInApp treats as no URL.
        model.url = PrefHelper.getInstance(context).devAppsInAppUrl ?: ""
        model.isEnabled = Configuration.DevMode.isEnabled
    }

    private fun initEvent() {
        dataBinding.btnBack.setOnClickListener {
            fragmentManager?.popBackStack()
        }
        dataBinding.chkEnable.setOnCheckedChangeListener { _, isChecked ->
            model.isEnabled = isChecked
            // Updates the global flag immediately, not at destruction like the URL.
            Configuration.DevMode.isEnabled = isChecked
        }

        dataBinding.showAppsInAppLayout.setOnClickListener {
            showAppsInApp()
        }
    }

    private fun showAppsInApp() {
        val url = model.url
        // Does nothing if the fragment has no context; inside the block, this is the Context.
        context?.apply {
            // The empty check comes first so a blank field gets the prompt rather than "Invalid
            // url"; a value without a recognised scheme such as http or https fails isValidUrl.
            when {
                url.isEmpty() -> {
                    CommonUtils.showToast(this, "Please. Input url")
                }
                !URLUtil.isValidUrl(url) -> {
                    CommonUtils.showToast(this, "Invalid url")
                }
                else -> {
                    AppsInAppActivity.start(this, url, true)
                }
            }
        }
    }
}
