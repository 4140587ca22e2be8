/*
 * SDK messages go to android.util.Log; log writes at info level, while d writes at debug.
 */
package com.sybenex.yetisdk

import android.util.Log

/** The cloud-game SDK's log. */
object Logger {
    fun d(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    fun e(tag: String, msg: String, e: Throwable) {
        Log.e(tag, msg, e)
    }

    fun log(tag: String, msg: String) {
        Log.i(tag, msg)
    }
}
