/*
 * Gives search-result fragments a nullable SearchViewModel and a no-op, overridable selection-mode
 * hook.
 */
package kr.dravevel.neonote2022.fragment

import androidx.fragment.app.Fragment
import kr.dravevel.neonote2022.viewmodel.SearchViewModel

open class SearchResultBaseFragment : Fragment() {

    protected var searchViewModel: SearchViewModel? = null
    open fun changeSelectionMode(isSelection: Boolean) {}

}
