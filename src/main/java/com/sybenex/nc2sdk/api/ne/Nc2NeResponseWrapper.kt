/*
 * Adapts an OkHttp Response for the NE layer. Success follows isSuccessful, and the body text is
 * read on request and kept in responseText.
 */
package com.sybenex.nc2sdk.api.ne

import com.sybenex.ne.api.NeResponseWrapper
import tools.logging.debug.core.DebugLogger
import okhttp3.Response

class Nc2NeResponseWrapper(response: Response?) : NeResponseWrapper(response) {
    var responseText: String? = null

    override fun isSuccess(): Boolean {
        if (response == null) return false
        else return (response as Response).isSuccessful
    }

    /**
     * With no response, the stored field is returned as it is. OkHttp lets a body be read only
     * once, so a second call fails, logs the error, and returns the text from the first read.
     */
    override fun responseText(): String? {
        if (response == null) {
            return responseText
        }

        try {
            responseText = (response as Response).body!!.string()
        } catch (e: Exception) {
            DebugLogger.d(e)
        }

        return responseText
    }


}
