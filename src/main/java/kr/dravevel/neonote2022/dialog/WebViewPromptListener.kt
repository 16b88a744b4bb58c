/*
 * Callbacks for WebViewPrompt: the entered text on confirm, or a cancel.
 */
package kr.dravevel.neonote2022.dialog

interface WebViewPromptListener {
    fun onPositive(changeText: String)
    fun onNegative()
}
