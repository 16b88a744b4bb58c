/*
 * Lists the pages from pageListOnlyWrite, using the same layout, adapter type and activity-scoped
 * PageListViewModel as the all-pages list. onCreateView builds a PageListAdapter without the
 * show-all flag and subscribes observerPagesExceptEmptyPage. Each list that arrives clears any
 * active select mode, toggles the empty placeholder against the RecyclerView, and is then passed
 * to the adapter. The host activity has to be a PageListActivity that implements both listener
 * interfaces.
 */
package kr.dravevel.neonote2022.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.nostra13.universalimageloader.core.DisplayImageOptions
import kr.dravevel.neonote2022.R
import kr.dravevel.neonote2022.adapter.PageListAdapter
import kr.dravevel.neonote2022.app.PageListActivity
import kr.dravevel.neonote2022.databinding.FragmentPageListBinding
import kr.dravevel.neonote2022.dialog.MenuRoundedBottomSheetDialogFragment
import kr.dravevel.neonote2022.room.data.PageWithStrokes
import kr.dravevel.neonote2022.util.CommonUtils
import kr.dravevel.neonote2022.viewmodel.PageListViewModel

class PageListOnlyWriteFragment : Fragment() {
    private lateinit var binding: FragmentPageListBinding

    private lateinit var pageListViewModel: PageListViewModel

    lateinit var pageListAdapter: PageListAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The inflated view is not attached to container here, because the fragment manager adds
        // it.
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_page_list,
            container,
            false
        )

        // With no attached activity, no view model, adapter or observer is set up, and
        // pageListAdapter remains uninitialised.
        activity?.also { activity ->
            pageListViewModel = ViewModelProviders.of(activity).get(PageListViewModel::class.java)
            binding.vm = pageListViewModel

            val options: DisplayImageOptions = DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.img_loading_page)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build()

            // The casts fail with ClassCastException if the activity lacks any of these types;
            // unlike PageListAllFragment, setIsShowAll(true) is not called here.
            pageListAdapter = PageListAdapter(
                getActivity() as Context,
                options,
                activity as PageListActivity, getFragmentManager(),
                activity as MenuRoundedBottomSheetDialogFragment.OnSelectRoundedBottomSheetListener,
                activity as PageListAdapter.ChangeSelectListener
            )

            binding.recyclerview.adapter = pageListAdapter

            // This observes pageListOnlyWrite with the fragment's view as owner, so it receives the
            // current list once the view starts and then every change.
            pageListViewModel.pageListOnlyWrite.observe(viewLifecycleOwner, observerPagesExceptEmptyPage)
        }

        return binding.root
    }

    /**
     * 빈페이지는 제외시키고 페이지 리스트를 얻어오는 옵저버
     */
    private val observerPagesExceptEmptyPage: Observer<List<PageWithStrokes>> =
        Observer<List<PageWithStrokes>> { pageWithStrokes ->

            if (pageListAdapter.isSelectMode) {

                // 선택 모드를 해제하고 notifyDataSetChanged()를 해준다.
                pageListAdapter.setSelectMode(false)
                // Leaving select mode, hiding the page settings view and showing the TS_030 toast
                // all happen before setData, so a selection on the previous list does not carry
                // over.
                pageListAdapter.notifyDataSetChanged()

                (getActivity() as PageListActivity).setPageSettingViewInvisible()
                CommonUtils.showToast(getActivity() as Context, R.string.TS_030)
            }
            // For an empty list only layoutEmpty is visible, otherwise only the RecyclerView, and
            // in both cases setData receives the list.
            if (pageWithStrokes.isEmpty()) {
                binding.layoutEmpty.visibility = View.VISIBLE
                binding.recyclerview.visibility = View.GONE
            } else {
                binding.layoutEmpty.visibility = View.GONE
                binding.recyclerview.visibility = View.VISIBLE
            }

            pageListAdapter.setData(pageWithStrokes)
        }

}
