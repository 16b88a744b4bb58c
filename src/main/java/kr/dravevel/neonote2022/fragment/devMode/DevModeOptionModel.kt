package kr.dravevel.neonote2022.fragment.devMode

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable

class DevModeOptionModel : BaseObservable() {
    // notifyPropertyChanged takes the generated data binding property id
    @get:Bindable
    var usingAllNote = false
        set(value) {
            field = value
            // Notifies views bound to usingAllNote via its generated binding id.
            notifyPropertyChanged(186)
        }
}
