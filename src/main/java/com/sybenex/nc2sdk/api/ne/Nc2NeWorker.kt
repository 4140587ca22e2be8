/*
 * Sends ordinary API calls with the API OkHttp client. A request with no base URL is answered with
 * a MISSING_CONFIG error before any network use. Otherwise the Authorization header and, if set,
 * the CommunityAuth header come from the session. The request's own headers follow, and because
 * header() replaces any value with the same name, they can override the session ones. GET and
 * DELETE put the params on the URL, while other methods send them as the body. The call runs
 * synchronously and its result, or its IOException, becomes an Nc2NeResponse.
 */
package com.sybenex.nc2sdk.api.ne

import android.text.TextUtils
import com.sybenex.nc2sdk.Nc2SdkError
import com.sybenex.nc2sdk.api.Nc2ApiHandler
import com.sybenex.nc2sdk.api.Nc2Session
import com.sybenex.ne.api.NeNetworkResponse
import com.sybenex.ne.api.NeResponseWrapper
import com.sybenex.ne.api.NeWork
import com.sybenex.ne.api.NeWorker
import tools.logging.debug.core.DebugLogger
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import java.io.IOException

class Nc2NeWorker : NeWorker {
    override fun <T> doWork(neWork: NeWork<T>): NeNetworkResponse<T> {
        val neRequest = neWork.getNeRequest()

        // The cast requires the request to be an Nc2NeRequest, and passing no exception makes
        // handleException set MISSING_CONFIG.
        if ((neRequest as Nc2NeRequest<T>).isMissingBaseUrl) {
            return handleException(neWork, null, null)
        }

        val okhttpClient = Nc2ApiHandler.getOkhttpClient(Nc2ApiHandler.ClientType.API)

        val builder = Request.Builder()
        builder.header("Authorization", Nc2Session.get().getAuthorization())

        if (!TextUtils.isEmpty(Nc2Session.get().getCommunityAuth())) {
            builder.header("CommunityAuth", Nc2Session.get().getCommunityAuth())
        }

        neWork.getNeRequest().getHeaders().keys.forEach({
            builder.header(it, neWork.getNeRequest().getHeaders().get(it) as String)
        })


        when (neWork.getNeRequest().getMethod()) {
            "GET", "DELETE" -> {
                builder.method(neWork.getNeRequest().getMethod(), null)
                if (!TextUtils.isEmpty(neWork.getNeRequest().getParams()))
                        // The params are appended exactly as they are, with no separator added, so
                        // they must already start with "?" or "&".
                        neWork.getNeRequest().setUrl(neWork.getNeRequest().getUrl() + neWork.getNeRequest().getParams())
            }
            else -> {
                // With empty params the body is an empty string with media type "plain"; otherwise
                // the params are sent as UTF-8 JSON.
                builder.method(neWork.getNeRequest().getMethod(),
                        RequestBody.create(
                                if (neWork.getNeRequest().emptyParam()) "plain".toMediaTypeOrNull()
                                else "application/json; charset=utf-8".toMediaTypeOrNull(),
                                if (neWork.getNeRequest().emptyParam()) ""
                                else neWork.getNeRequest().getParams()))
            }
        }

        DebugLogger.d(neWork.neRequest.toString())

        // The URL is set only after the method branch, so the params appended for GET or DELETE
        // are part of it.
        builder.url(neWork.getNeRequest().getUrl())

        var response: Response?

        try {
            response = okhttpClient!!.newCall(builder.build()).execute()
        } catch (e: IOException) {
            return handleException(neWork, null, e)
        }

        val neResponseWrapper = Nc2NeResponseWrapper(response)
        val neApiResponse = Nc2NeResponse(neWork, neResponseWrapper)

        DebugLogger.d("Response: $neApiResponse")
        return neApiResponse
    }

    override fun <T> handleException(neApiWork: NeWork<T>, neResponseWrapper: NeResponseWrapper?, exception: Exception?): NeNetworkResponse<T> {
        val neApiResponse = Nc2NeResponse(neApiWork, neResponseWrapper as Nc2NeResponseWrapper?)

        if (exception is IOException) {
            neApiResponse.setErrorCode(Nc2SdkError.Error.IO_EXCEPTION.errorCode)
            // The IO message becomes the error text only when getError returns an error object; if
            // it returns null, nothing is set.
            neApiResponse.getError()?.text = exception.message
        } else if (exception == null) {
            neApiResponse.setErrorCode(Nc2SdkError.Error.MISSING_CONFIG.errorCode)
        }

        return neApiResponse
    }


}
