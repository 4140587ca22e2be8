/*
 * Thin logging objects pass the tag and message straight to android.util.Log at a fixed level, and
 * the view and device helpers keep no state, each working only on the Context it is given.
 */
package com.sybenex.yeti.addon.util

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager

/** The add-on's log. */
object AddonLogger {
    fun log(tag: String, msg: String) {
        Log.d(tag, msg)
    }
}

/** The stream screen's log. */
object YetiLog {
    fun i(tag: String, msg: String) {
        Log.i(tag, msg)
    }

    fun d(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    fun v(tag: String, msg: String) {
        Log.v(tag, msg)
    }
}

class ViewUtils {
    companion object {
        fun inflate(context: Context, layoutRes: Int): View = LayoutInflater.from(context).inflate(layoutRes, null)

        fun isOnline(context: Context): Boolean {
            val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // A null network info fails the comparison with true, so no active network reads as
            // offline.
            return connectivity.activeNetworkInfo?.isConnected == true
        }

        fun setKeepScreenOn(context: Context, on: Boolean) {
            // Only an Activity has a window to flag, so any other Context makes the call a no-op.
            val window = (context as? Activity)?.window ?: return
            if (on) window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            else window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }

        /**
         * The value is scaled by the display density, then truncated: 10 dp at density 2.75 gives
         * 27.5, returned as 27.
         */
        fun dpToPx(context: Context, dp: Int): Int =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics).toInt()

        fun currentTimeStamp(): Long = System.currentTimeMillis()
    }
}
