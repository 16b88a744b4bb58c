/*
 * Shows sync progress in a translucent, untitled, full-window dialog whose data-bound layout gets
 * the MoreViewModel. The screen behind is not dimmed, and the back key is ignored, so the dialog
 * stays open until it is dismissed from code.
 */
package kr.dravevel.neonote2022.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager

import androidx.databinding.DataBindingUtil

import kr.dravevel.neonote2022.R
import kr.dravevel.neonote2022.databinding.DialogSyncProgressBarBinding
import kr.dravevel.neonote2022.viewmodel.MoreViewModel

/**
 * Sync 다이얼로그
 */
class SyncProgressBarDialog(context: Context?, private val vm: MoreViewModel)
    : Dialog(context!!, android.R.style.Theme_Translucent_NoTitleBar) {

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window!!.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val view = DataBindingUtil.inflate<DialogSyncProgressBarBinding>(
            LayoutInflater.from(context),
            R.layout.dialog_sync_progress_bar, null, false)

        view.vm = vm
        setContentView(view.root)
    }

    /**
     * Left empty so the back key cannot close the dialog.
     */
    override fun onBackPressed() {}
}
