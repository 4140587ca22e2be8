/*
 * Turns NE network responses into typed results for this SDK and handles its session and error
 * rules. isNeedPause reads the response as BaseApi and asks for a pause only when its error field
 * is 3325. onPause then asks the session provider to refresh the session: on success it calls
 * resumeWork, and on failure it stops the work and sends a NetworkError event with code 3325.
 * convert parses the body with the shared Gson or, if one was given, the custom parser. Error
 * codes 3100 to 3102 count as common errors and are sent out as NetworkError events.
 */
package com.sybenex.nc2sdk.api.ne

import com.google.gson.JsonSyntaxException
import com.sybenex.nc2sdk.Nc2SdkError
import com.sybenex.nc2sdk.api.BaseApi
import com.sybenex.nc2sdk.api.Nc2Parser
import com.sybenex.nc2sdk.api.Nc2Session
import com.sybenex.nc2sdk.event.Event
import com.sybenex.nc2sdk.event.SimpleEvent
import com.sybenex.nc2sdk.session.OnRefreshedSession
import com.sybenex.ne.api.NeNetworkResponse
import com.sybenex.ne.api.NeRequest
import com.sybenex.ne.api.NeWork
import tools.logging.debug.core.DebugLogger

class Nc2NeApiWork<T> : NeWork<T> {

    companion object {
        val NETWORK_ERROR = "NetworkError"
        val CODE = "code"
    }

    /**
     * Stays null unless the two-argument constructor set it, and convert uses it in place of Gson
     * only when it is set.
     */
    private var customParser: Nc2Parser? = null

    constructor(neRequest: NeRequest<T>) : super(neRequest)

    constructor(neRequest: NeRequest<T>, customParser: Nc2Parser) : super(neRequest) {
        this.customParser = customParser
    }

    override fun isNeedPause(neNetworkResponse: NeNetworkResponse<T>): Boolean {
        return try {
            // Only the error field of the body matters here, so the body is parsed as BaseApi
            // whatever T is.
            val result: BaseApi = Nc2Parser.gson().fromJson(neNetworkResponse.getResponseText(), BaseApi::class.java)

            // 3325: the work pauses until the session has been refreshed
            if (result.error == 3325) true
            else false
        } catch (e: Exception) {
            // Any failure, such as a body that is not JSON, means no pause, so a response that
            // cannot be parsed is never held back for a session refresh.
            return false;
        }
    }

    override fun onPause() {
        Nc2Session.get().getSessionProvider().refreshSession(object : OnRefreshedSession {
            override fun onSuccess() {
                DebugLogger.i("Verify Session success")
                resumeWork()
            }

            override fun onFail() {
                DebugLogger.i("Verify Session fail")
                // The work is stopped before the event goes out, and the event carries the fixed
                // code 3325 so listeners see the same code that caused the pause.
                stop()

                SimpleEvent.get().sendEvent(Event.EventBuilder.with(NETWORK_ERROR)
                        .addParam(CODE, 3325)
                        .build())
            }
        })
    }

    override fun convert(neNetworkResponse: NeNetworkResponse<T>): T? {
        try {
            // Gson takes outputType as it is, while the custom parser path casts it to Class<T>,
            // so a custom parser needs a plain class as the output type.
            val result = if (customParser == null) Nc2Parser.gson().fromJson<T>(neNetworkResponse.getResponseText(), neRequest.outputType)
            else customParser?.parse<T>(neRequest.outputType as Class<T>, neNetworkResponse.getResponseText())

            return result
        } catch (e: JsonSyntaxException) {
            // Only JSON syntax errors are caught here; any other exception from either parser
            // passes up to the caller. After the error code is set, convert returns null.
            neNetworkResponse.setErrorCode(Nc2SdkError.Error.JSON_SYNTAX_EXCEPTION.errorCode)
        }

        return null
    }

    /**
     * The decision uses the response's error code: 3101 gives true, while 3325 or 0 give false.
     */
    override fun hasCommonError(neNetworkResponse: NeNetworkResponse<T>) = when (neNetworkResponse.getErrorCode()) {
        3100,
        3101,
        3102 -> true
        else -> false
    }

    override fun doInCommonError(neNetworkResponse: NeNetworkResponse<T>) {
        SimpleEvent.get().sendEvent(Event.EventBuilder.with(NETWORK_ERROR).addParam(CODE, neNetworkResponse.getErrorCode()).build())
    }
}
