/*
 * Observable data-binding model holding a dev-mode enabled flag and a URL; each setter stores the
 * value and notifies views bound to that property.
 */
package kr.dravevel.neonote2022.fragment.devMode

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import kr.dravevel.neonote2022.BR

class DevModeAppsInApp : BaseObservable() {
    @get:Bindable
    var isEnabled: Boolean = false
        set(value) {
            field = value
            // Notifies views bound to isEnabled.
            notifyPropertyChanged(BR.enabled)
        }


    @get:Bindable
    var url: String = ""
        set(value) {
            field = value
            notifyPropertyChanged(BR.url)
        }
}
