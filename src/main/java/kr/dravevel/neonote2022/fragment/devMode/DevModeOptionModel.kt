/*
 * Observable data-binding model with one flag, usingAllNote, whose setter stores the value and
 * notifies views bound to it.
 */
package kr.dravevel.neonote2022.fragment.devMode

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import kr.dravevel.neonote2022.BR

class DevModeOptionModel : BaseObservable() {
    @get:Bindable
    var usingAllNote = false
        set(value) {
            field = value
            // Notifies views bound to usingAllNote.
            notifyPropertyChanged(BR.usingAllNote)
        }
}
