/*
 * Lists notebook files found on Google Drive, lets the user tick some or all of them, and
 * downloads the ticked ones. When initView runs and checkWifi passes, a list request goes out with
 * the view model as listener, and the view model's gdNotebooks LiveData then drives the observer,
 * which sorts the list and hands it to the inner adapter. Selection lives in each
 * DriveNoteBookFileInfo's isSelected flag. Both the row checkboxes and the select-all box write
 * that flag and recount it into vm.selectedCount. Import starts a download task, and its
 * completion, reported through vm.isCompleted, shows a toast and closes the screen.
 */
package kr.dravevel.neonote2022.app

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.CompoundButton
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.auth.FirebaseAuth
import kr.dravevel.neonote2022.R
import kr.dravevel.neonote2022.databinding.ActivityImportFromGdBinding
import kr.dravevel.neonote2022.databinding.ItemImportGdBinding
import kr.dravevel.neonote2022.drive.AsyncDownloadDrive
import kr.dravevel.neonote2022.drive.AsyncDriveListener
import kr.dravevel.neonote2022.drive.DriveNoteBookFileInfo
import kr.dravevel.neonote2022.util.CommonUtils
import kr.dravevel.neonote2022.util.PrefHelper
import kr.dravevel.neonote2022.util.ThemeLoader
import kr.dravevel.neonote2022.viewmodel.ImportFromGDViewModel
import kr.dravevel.neonote2022.widget.GridSpacingItemDecoration

class ImportFromGDActivity: GoogleDriveBaseActivity() {
    private lateinit var vm: ImportFromGDViewModel
    private lateinit var gdAdapter: GoogleDriveAdapter
    private lateinit var mBinding: ActivityImportFromGdBinding
    private var downloadTask: AsyncDownloadDrive? = null


    /**
     * Runs on each list emission: it hides the shimmer loader, then shows either the sorted list
     * with the select-all row or the empty-state layout, fading in whichever appears.
     */
    private val observerNotebooks = Observer<ArrayList<DriveNoteBookFileInfo>> {
        mBinding.loadingLayout.visibility = View.GONE

        if (it.isNotEmpty()) {
            if(it.size > 1) {
                // Sorts in place, newest lastModifiedTime first, so the list object held by the
                // view model is itself reordered; a single item is left as is.
                it.sortByDescending {
                    it.lastModifiedTime
                }
            }
            gdAdapter.notebooks = it

            mBinding.selectAllLayout.visibility = View.VISIBLE
            mBinding.gdList.visibility = View.VISIBLE
            mBinding.gdList.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fadein))
        } else {
            mBinding.selectAllLayout.visibility = View.GONE
            mBinding.gdList.visibility = View.GONE
            mBinding.emptyLayout.visibility = View.VISIBLE
            mBinding.emptyLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fadein))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is set before setContentView so the inflated layout picks it up.
        if (PrefHelper.getInstance(this).themeDarkMode) setTheme(R.style.Theme_Dark)
        else setTheme(R.style.Theme_White)

        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_import_from_gd)
        // Scoped to this activity, so the view model and its LiveData outlive configuration
        // changes.
        vm = ViewModelProviders.of(this).get(ImportFromGDViewModel::class.java)

        mBinding.vm = vm
        mBinding.themeItemModel = ThemeLoader.getInstance(this).currentTheme

        mBinding.gdList.apply {
            setHasFixedSize(true)
            addItemDecoration(GridSpacingItemDecoration(1, 0, true))

            // A one-column grid with zero spacing, so rows render as a plain vertical list.
            layoutManager = GridLayoutManager(this@ImportFromGDActivity, 1)

            gdAdapter = GoogleDriveAdapter()
            adapter = gdAdapter
        }

        vm.gdNotebooks.observe(this,  observerNotebooks)

        // Sets every notebook's flag to the box's state and stores the recount, e.g. checking with
        // 5 notebooks sets selectedCount to 5, unchecking sets 0; it assumes gdNotebooks already
        // holds a value.
        mBinding.selectAllCheckbox.setOnCheckedChangeListener { _, isChecked ->
            vm.selectedCount.apply {
                vm.gdNotebooks.value!!.forEach {
                    it.isSelected = isChecked
                }

                set(vm.gdNotebooks.value!!.count {
                    it.isSelected
                })
            }
        }

        mBinding.runImport.setOnClickListener {
            vm.isDownloading.set(true)
            val selected: ArrayList<DriveNoteBookFileInfo> = vm.gdNotebooks.value!!.filter {
                it.isSelected
            } as ArrayList<DriveNoteBookFileInfo>

            // The returned task is kept so btnCancel can cancel it and the completion observer can
            // read its isCancel flag.
            downloadTask = requestDownload(AsyncDriveListener.TYPE_DOWNLOAD, vm as AsyncDriveListener, selected, -1L, null, false)

        }

        mBinding.btnBack.setOnClickListener {
            finish()
        }

        // On completion the task's isCancel flag picks the canceled or completed toast, then the
        // screen closes through the back button's handler, which calls finish.
        vm.isCompleted.observe(this, Observer {
            if (it) {
                if(downloadTask?.isCancel == true) CommonUtils.showToast(this@ImportFromGDActivity, R.string.import_from_gd_canceled)
                else CommonUtils.showToast(this@ImportFromGDActivity, R.string.import_from_gd_completed)
                mBinding.btnBack.performClick()
            }
        })

        mBinding.btnCancel.setOnClickListener {
            downloadTask?.cancel()
        }
    }

    override fun onResume() {
        super.onResume()
        // The shimmer runs only between onResume and onPause, with a 1500 ms cycle.
        mBinding.loadingLayout.duration = 1500
        mBinding.loadingLayout.startShimmerAnimation()
    }

    override fun onPause() {
        mBinding.loadingLayout.stopShimmerAnimation()
        super.onPause()
    }

    override fun initView() {
        super.initView()

        // Skips the Drive request when the screen is already closing.
        if(isFinishing) return

        if(checkWifi()) {
            requestDriveList(AsyncDriveListener.TYPE_LIST, vm, null)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // After a resolution request returns, refreshes the shown account: the Firebase user's
        // email for a Google login, else the Drive account name saved in preferences.
        if (requestCode == REQUEST_CODE_RESOLUTION) {
            val user = FirebaseAuth.getInstance().currentUser
            vm.email.set(
                if(CommonUtils.isGoogleLogin(user)) user?.email
                else PrefHelper.getInstance(this).driveAccountName
            )
        }
    }

    inner class GoogleDriveAdapter : RecyclerView.Adapter<GoogleDriveAdapter.GoogleDriveItemViewHolder>() {
        /**
         * Assigning a new list redraws every row.
         */
        var notebooks: ArrayList<DriveNoteBookFileInfo>? =null
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GoogleDriveItemViewHolder {
            val item = DataBindingUtil.inflate<ItemImportGdBinding>(
                LayoutInflater.from(parent.context),
                R.layout.item_import_gd,
                parent,
                false
            )
            return GoogleDriveItemViewHolder(item).apply {
                item.themeItemModel = ThemeLoader.getInstance(parent.context).currentTheme
            }
        }

        override fun getItemCount(): Int {
            // Zero rows until a list has been assigned.
            return notebooks?.size ?: 0
        }

        override fun onBindViewHolder(holder: GoogleDriveItemViewHolder, position: Int) {
            val info = notebooks!![position]
            holder.itemImportGdBinding.driveNoteBookFileInfo = info
            // The listener is replaced on each bind, so a recycled row's checkbox writes only to
            // the notebook now bound to it, and each change recounts all selected notebooks.
            holder.itemImportGdBinding.checkbox.setOnCheckedChangeListener { _: CompoundButton, isChecked: Boolean ->
                info.isSelected = isChecked
                vm.selectedCount.set(notebooks!!.count {
                    it.isSelected
                })
            }
        }

        inner class GoogleDriveItemViewHolder(val itemImportGdBinding: ItemImportGdBinding)
            : RecyclerView.ViewHolder(itemImportGdBinding.root)
    }
}
