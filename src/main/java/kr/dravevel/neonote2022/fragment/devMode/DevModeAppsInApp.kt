package kr.dravevel.neonote2022.fragment.devMode

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable

class DevModeAppsInApp : BaseObservable() {
    // notifyPropertyChanged takes the generated data binding property ids
    @get:Bindable
    var isEnabled: Boolean = false
        set(value) {
            field = value
            // Notifies views bound to isEnabled; the id must match the generated binding id for
            // it.
            notifyPropertyChanged(49)
        }


    @get:Bindable
    var url: String = ""
        set(value) {
            field = value
            notifyPropertyChanged(175)
        }
}
