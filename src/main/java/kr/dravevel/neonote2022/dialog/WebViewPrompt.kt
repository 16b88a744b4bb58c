/*
 * Asks for one line of text for a web page's prompt, reusing the rename dialog layout, and reports
 * the answer through WebViewPromptListener. showDialog creates the fragment, stores the title, the
 * default text and the listener in fields rather than in arguments, and adds it with
 * commitAllowingStateLoss. The confirm button passes the edited text to onPositive and the cancel
 * button calls onNegative. Any other dismissal, such as back or a touch outside, reaches
 * onNegative through onDismiss. The unintentionalDismiss flag keeps a button press from also
 * producing that second callback.
 */
package kr.dravevel.neonote2022.dialog

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import kr.dravevel.neonote2022.R

class WebViewPrompt : DialogFragment() {

    private var title: String? = null
    private var defaultMessage = ""

    private lateinit var eventListener: WebViewPromptListener

    private lateinit var editTextView: EditText

    /**
     * Stays true until a button has already called the listener; onDismiss reads it to decide
     * whether to report a cancel.
     */
    private var unintentionalDismiss = true

    private fun setData(title: String?, message: String) {
        this.title = title
        defaultMessage = message
    }

    private fun setEvent(event: WebViewPromptListener) {
        eventListener = event
    }

    companion object {
        fun showDialog(fragmentManager: FragmentManager, title: String? = null, message: String, eventListener: WebViewPromptListener): WebViewPrompt{
            val dialog = WebViewPrompt()
            dialog.setData(title, message)
            dialog.setEvent(eventListener)

            fragmentManager.beginTransaction().let {
                it.add(dialog, "WebViewPopup")
                it.commitAllowingStateLoss()
            }

            return dialog
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Re-created by the system: the listener and the page's prompt it answers are gone, so
        // the prompt closes.
        if (!::eventListener.isInitialized) {
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_note_rename, container, false)

        findViewByIds(view)

        return view
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        if(unintentionalDismiss) {
            eventListener.onNegative()
        }
    }

    private fun findViewByIds(view: View) {
        view.findViewById<TextView>(R.id.text_rename_title).let {
            // A null or empty title hides the header instead of showing a blank line.
            if(title.isNullOrEmpty()) {
                it.visibility = View.GONE
            } else {
                it.text = title
            }
        }

        view.findViewById<ImageView>(R.id.img_clear).setOnClickListener {
            editTextView.setText("")
        }

        view.findViewById<TextView>(R.id.change_name).setOnClickListener {
            eventListener.onPositive(editTextView.text.toString())
            // Cleared before dismiss(), because dismissing runs onDismiss, which would otherwise
            // call onNegative after onPositive.
            unintentionalDismiss = false
            dismiss()
        }

        view.findViewById<TextView>(R.id.text_cancel).setOnClickListener {
            eventListener.onNegative()
            unintentionalDismiss = false
            dismiss()
        }

        // The clear-button listener above uses this field only when clicked, which happens after
        // this assignment.
        editTextView = view.findViewById(R.id.edit_rename_title)
        editTextView.setText(defaultMessage)
        editTextView.requestFocus()
        // The whole default text is selected, so typing replaces it.
        editTextView.setSelection(0, editTextView.text.length)
        // Asks for the keyboard to appear as soon as the dialog window shows.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)

        editTextView.setOnClickListener {
            showKeyboard()
        }
    }

    private fun showKeyboard() {
        (context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?)?.let {
            // No flags are passed, so the request is a plain show of the keyboard for the field.
            it.showSoftInput(
                editTextView,
                0
            )
        }
    }
}
