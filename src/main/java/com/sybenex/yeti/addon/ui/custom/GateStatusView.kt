/*
 * Shows a full-screen status panel over the gate, with a message and a retry button. showStatus
 * picks the message for a status and hides the whole panel for NONE. The button does nothing until
 * setOnClickButton gives it an action, and each later call replaces the earlier action.
 */
package com.sybenex.yeti.addon.ui.custom

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.sybenex.yeti.addon.R

/** The gate's status screen over the cards: a message for the state and a retry button. */
class GateStatusView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    enum class StatusType { PIP, DUPLICATE_LOGIN, NETWORK, PURPLE_PC_LOGIN, NONE }

    private val message = TextView(context)
    private val button = Button(context)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        setBackgroundResource(R.color.yeti_bg)
        message.setTextColor(0xFFFFFFFF.toInt())
        message.gravity = Gravity.CENTER
        button.setText(R.string.yeti_retry)
        addView(message)
        addView(button)
    }

    fun setOnClickButton(onClick: () -> Unit) {
        button.setOnClickListener { onClick() }
    }

    fun showStatus(type: StatusType) {
        val text = when (type) {
            StatusType.PIP -> R.string.yeti_status_pip
            StatusType.DUPLICATE_LOGIN -> R.string.yeti_status_duplicate_login
            StatusType.NETWORK -> R.string.yeti_status_network
            StatusType.PURPLE_PC_LOGIN -> R.string.yeti_status_no_game
            // NONE maps to 0, which no string resource id takes, and the next lines read 0 as
            // "hide the panel".
            StatusType.NONE -> 0
        }
        visibility = if (text == 0) GONE else VISIBLE
        if (text != 0) message.setText(text)
    }

    fun onOrientationChanged() {
        // This only asks for a new layout pass, so the panel is measured again for the new
        // orientation.
        requestLayout()
    }
}
