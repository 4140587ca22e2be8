/*
 * Uploads files as a multipart form POST with the file-transfer OkHttp client. doWork takes the
 * file descriptions and an optional progress listener from the request extras and adds one form
 * part per file. It wraps the body together with the listener, runs the call synchronously, and
 * returns the response wrapped for the NE layer. When the call fails with an IOException,
 * handleException returns a response that carries the SDK IO error code.
 */
package com.sybenex.nc2sdk.api.ne

import com.sybenex.nc2sdk.Nc2SdkError
import com.sybenex.nc2sdk.api.Nc2ApiHandler
import com.sybenex.ne.api.NeNetworkResponse
import com.sybenex.ne.api.NeResponseWrapper
import com.sybenex.ne.api.NeWork
import com.sybenex.ne.api.NeWorker
import tools.logging.debug.core.DebugLogger
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import java.io.File
import java.io.IOException

class Nc2NeFileWorker : NeWorker {
    override fun <T> doWork(neWork: NeWork<T>): NeNetworkResponse<T> {
        val okhttpClient = Nc2ApiHandler.getOkhttpClient(Nc2ApiHandler.ClientType.FILE_TRANSFER)

        // The extras must hold a collection under "file_form_data". An empty collection still
        // sends a multipart form, but with no parts.
        val list = neWork.neRequest.extras["file_form_data"] as Collection<Nc2NeFileFormData>
        // The listener is optional, and null is passed on to the progress body unchanged.
        val listener = neWork.neRequest.extras["progress_listener"] as Nc2NeProgressListener?

        val multipartBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
        list.forEach({
            // The part's filename is only the last path segment, so "/a/b/photo.jpg" is sent as
            // "photo.jpg", and the content is read from the full path.
            multipartBuilder.addFormDataPart(it.name,
                    File(it.fileName).name,
                    RequestBody.create(it.mediaType, File(it.fileName)))
        })

        val multipartBody = multipartBuilder.build()
        val requestBody = Nc2NeProgressRequestBody(multipartBody, listener)

        // Unlike Nc2NeWorker, no Authorization or CommunityAuth header is added here.
        val builder = Request.Builder().url(neWork.getNeRequest().getUrl()).post(requestBody)

        val request = builder.build()

        DebugLogger.d(neWork.neRequest.toString())

        var response: Response?

        try {
            // execute() blocks the calling thread until the response arrives.
            response = okhttpClient.newCall(request).execute()
        } catch (e: IOException) {
            return handleException(neWork, null, e)
        }

        val neResponseWrapper = Nc2NeResponseWrapper(response)
        val neApiResponse = Nc2NeResponse(neWork, neResponseWrapper)

        DebugLogger.d("Response: $neApiResponse")
        return neApiResponse
    }

    override fun <T> handleException(neApiWork: NeWork<T>, neResponseWrapper: NeResponseWrapper?, exception: java.lang.Exception?): NeNetworkResponse<T> {
        // Any wrapper given here must be an Nc2NeResponseWrapper or null. An exception that is
        // neither an IOException nor null leaves the error code unset, and the IO message is not
        // copied into the error text.
        val neApiResponse = Nc2NeResponse(neApiWork, neResponseWrapper as Nc2NeResponseWrapper?)

        if (exception is IOException) {
            neApiResponse.setErrorCode(Nc2SdkError.Error.IO_EXCEPTION.errorCode)
        } else if (exception == null) {
            neApiResponse.setErrorCode(Nc2SdkError.Error.MISSING_CONFIG.errorCode)
        }

        return neApiResponse
    }
}
