/*
 * Callback contract through which a page-load result, success or failure, is reported.
 */
package kr.dravevel.neonote2022.widget

interface OnPageLoadListener {
    fun onPageLoadFinish(isLoadSuccess: Boolean)
}
