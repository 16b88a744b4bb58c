/*
 * Shows the pages of every note in a RecyclerView backed by the activity's PageListViewModel.
 * onCreateView inflates the layout, builds a PageListAdapter in show-all mode and subscribes to
 * pageListAll. Each emitted list then passes through observerPagesAll, which leaves select mode if
 * it is on, switches between the empty layout and the list, and hands the data to the adapter. The
 * host activity must be a PageListActivity that also implements both listener interfaces the
 * adapter takes.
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

class PageListAllFragment  : Fragment() {
    private lateinit var binding: FragmentPageListBinding

    private lateinit var pageListViewModel: PageListViewModel

    lateinit var pageListAdapter: PageListAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Passing false for attachToRoot leaves adding the view to the container to the fragment
        // manager.
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_page_list,
            container,
            false
        )

        // The view model, adapter and observer are set up only when an activity is attached;
        // without one, pageListAdapter stays uninitialised.
        activity?.also { activity ->
            pageListViewModel = ViewModelProviders.of(activity).get(PageListViewModel::class.java)
            binding.vm = pageListViewModel

            val options: DisplayImageOptions = DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.img_loading_page)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build()

            // Each cast throws ClassCastException unless the host activity implements the matching
            // type.
            pageListAdapter = PageListAdapter(
                getActivity() as Context,
                options,
                activity as PageListActivity, getFragmentManager(),
                activity as MenuRoundedBottomSheetDialogFragment.OnSelectRoundedBottomSheetListener,
                activity as PageListAdapter.ChangeSelectListener
            )

            // 모든 노트에 대한 페이지 리스트
            pageListAdapter.setIsShowAll(true)
            binding.recyclerview.adapter = pageListAdapter


            // 모든 노트에 대한 페이지 관찰
            pageListViewModel.pageListAll.observe(viewLifecycleOwner, observerPagesAll)
        }

        return binding.root
    }


    // Sort 옵션에 변화가 있을 때, 그 값을 받아서 맞춰주기 위한 함수
    fun changeSortOption(sortOption: PageListActivity.SORT_OPTION_MENU) {
    }


    /**
     * 모든 노트에 대한 페이지리스트를 얻어오는 옵저버
     */
    private val observerPagesAll: Observer<List<PageWithStrokes>> =
        Observer<List<PageWithStrokes>> { pageWithStrokes ->

            if (pageListAdapter.isSelectMode) {

                // 선택 모드를 해제하고 notifyDataSetChanged()를 해준다.
                pageListAdapter.setSelectMode(false)
                // Select mode is cleared before the new list arrives, so any selection made on the
                // old list is dropped.
                pageListAdapter.notifyDataSetChanged()

                (getActivity() as PageListActivity).setPageSettingViewInvisible()
                CommonUtils.showToast(getActivity() as Context, R.string.TS_030)
            }
            // An empty list hides the RecyclerView and shows layoutEmpty instead, and setData
            // still runs afterwards with the empty list.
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
