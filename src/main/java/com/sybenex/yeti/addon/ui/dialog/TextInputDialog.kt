package com.sybenex.yeti.addon.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import com.sybenex.yeti.addon.R

/** A text field and a send button; the text goes to the callback and the dialog closes. */
class TextInputDialog(activity: Activity, private val callback: (String) -> Unit) : Dialog(activity) {
    val editText = EditText(activity)

    init {
        val send = Button(activity).apply { setText(R.string.yeti_send) }
        setContentView(LinearLayout(activity).apply {
            addView(editText, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
            addView(send)
        })
        send.setOnClickListener {
            callback(editText.text.toString())
            editText.setText("")
            dismiss()
        }
    }
}
