package com.sybenex.yeti.addon.ui.custom

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

/** Hides the toast when its time is up. */
class AutoHideRunnable(private val view: ToastMessageView) : Runnable {
    override fun run() {
        view.hide()
    }
}

/** Once shown, the toast hides itself after its duration (seconds; -1 or less: the view's default). */
class ShowAnimListener(private val view: ToastMessageView, private val durationSec: Long) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        view.onShown(durationSec)
    }
}

/** Once the old message is out, the new one comes in. */
class HideAnimListener(private val view: ToastMessageView, private val message: String?, private val durationSec: Long) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        view.onHidden(message, durationSec)
    }
}

/** Opens the keyboard for the field when it takes the focus, closes it when it loses it. */
class FocusChangeListener(private val editText: EditText, private val context: Context) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (hasFocus) imm.showSoftInput(editText, 0) else imm.hideSoftInputFromWindow(editText.windowToken, 0)
    }
}
