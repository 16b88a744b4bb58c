/*
 * Renders the first requested page to a PNG in a fresh cache subfolder, exposes it as a
 * FileProvider content URI and sends it to the Android print framework. onPreExecute shows a
 * cancellable progress dialog whose cancel also cancels the task, doInBackground builds the image
 * on a worker thread, and onPostExecute dismisses the dialog and prints the first URI, if there is
 * one. Rendering and printing are skipped once the weakly held context is gone.
 */
package kr.dravevel.neonote2022.ctrl.print

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.AsyncTask

import androidx.core.content.FileProvider
import androidx.print.PrintHelper

import java.io.File
import java.io.FileOutputStream
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import kr.dravevel.neonote2022.R
import kr.dravevel.neonote2022.ctrl.ShareAsyncTaskFactory
import kr.dravevel.neonote2022.dialog.ExProgressDialog
import kr.dravevel.neonote2022.renderer.util.MakeImageUtil
import kr.dravevel.neonote2022.repository.NoteBooksRepository
import kr.dravevel.neonote2022.repository.PageRepository
import kr.dravevel.neonote2022.room.entity.metadata.PageInfo

class PrintImagePagesAsyncTask(context: Context, private val pageIds: LongArray)
    : AsyncTask<Void, Void, ArrayList<Uri?>>() {

    private var spinnerDialog: ExProgressDialog? = null
    /**
     * Held weakly so a running task does not keep the Activity alive; the getter below returns
     * null once it has been collected.
     */
    private val contextRef = WeakReference(context)
    private val context
        get() = contextRef.get()
    private val pageRepository = PageRepository(context)
    private val notebooksRepository = NoteBooksRepository(context)

    override fun onPreExecute() {
        spinnerDialog = ExProgressDialog(context)
        spinnerDialog?.setCancelable(true)
        spinnerDialog?.setMessage(context?.getString(R.string.plz_wait))
        spinnerDialog?.setOnCancelListener { cancel(true) }
        spinnerDialog?.show()
    }

    override fun doInBackground(vararg params: Void): ArrayList<Uri?> {
        val ret = ArrayList<Uri?>()
        val tempNum = System.currentTimeMillis()
        val dateString = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Calendar.getInstance().time)
        // The millisecond timestamp names the folder, so each run writes into its own directory
        // under the cache directory.
        val tempFolder = ShareAsyncTaskFactory.getCacheDirectory(context) + File.separator + tempNum
        val imageNamePrefix = "NeoStudio_${dateString}_"

        File(tempFolder).let {
            if(!it.exists()) it.mkdirs()
        }

        // Only pageIds[0] is rendered and printed, and an empty array returns an empty list.
        if(pageIds.isNotEmpty()) {
            val pageInTarget = pageRepository.getPage(pageIds[0])
            val notebookInTarget = notebooksRepository.getNoteBook(pageInTarget.notebook_id)

            // The file name is the timestamped prefix, then the page alias, then ".png".
            val filePath = tempFolder + File.separator + imageNamePrefix + pageInTarget.alias + ".png"
            getStreamUri(PageInfo.create(notebookInTarget.section, notebookInTarget.owner, notebookInTarget.type, pageInTarget.page_number), pageInTarget.id, filePath)?.let {
                ret.add(it)
            }
        }

        return ret
    }

    private fun getStreamUri(pageInfo: PageInfo, pageDBId: Long, filePath: String): Uri? {
        val context = context ?: return null
        // Returns null when the context is gone or no bitmap is produced, so no URI is added.
        val bitmap = MakeImageUtil.makeBitmapFromPage(
            context, pageInfo, pageDBId, 2048, 2048
        ) ?: return null

        val file = File(filePath)
        val fos = FileOutputStream(file)

        // PNG is lossless, so the quality argument of 0 has no effect; a URI is produced only if
        // compress reports success.
        val streamUri = if(bitmap.compress(Bitmap.CompressFormat.PNG, 0, fos))
            FileProvider.getUriForFile(context, "kr.dravevel.neonote2022.fileprovider", file)
        else null

        fos.close()
        return streamUri
    }

    override fun onPostExecute(uriList: ArrayList<Uri?>?) {
        spinnerDialog?.dismiss()
        spinnerDialog = null

        // This is true only for a non-null empty list; a null list falls through, and the null
        // check below stops printing.
        if(uriList?.size == 0) return

        val uri = uriList?.get(0)
        if(uri != null) {
            doPhotoPrint(uri)
        }
    }

    private fun doPhotoPrint(uri: Uri) {
        context?.let {
            val photoPrinter = PrintHelper(it)
            // Fit mode scales the whole page image onto the paper without cropping it.
            photoPrinter.scaleMode = PrintHelper.SCALE_MODE_FIT
            photoPrinter.orientation = PrintHelper.ORIENTATION_PORTRAIT
            photoPrinter.printBitmap("NeoStudio Print Page", uri)
        }
    }
}
