package com.sybenex.yeti.addon.ui.dialog

import android.app.Dialog

/** The gate's one open dialog, closed when the screen turns. */
object GateDialog {
    var current: Dialog? = null

    fun dismiss() {
        current?.dismiss()
        current = null
    }
}
