/*
 * All calls share one worker thread, so requests run one at a time in the order they are posted.
 * Each callback runs on the main looper with exactly one of answer and error set.
 */
package com.sybenex.yetisdk

import android.os.Handler
import android.os.Looper
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors

/**
 * The SDK's JSON calls to the cloud-game server (gate and signalling): each call runs on a worker
 * thread and its answer, or a YetiError, is handed back on the main thread.
 */
internal object YetiHttp {
    private val executor = Executors.newSingleThreadExecutor()
    private val main = Handler(Looper.getMainLooper())

    fun post(url: String, body: JSONObject, session: String?, callback: (JSONObject?, YetiError?) -> Unit) {
        executor.execute {
            var answer: JSONObject? = null
            var error: YetiError? = null
            try {
                val connection = URL(url).openConnection() as HttpURLConnection
                connection.requestMethod = "POST"
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "application/json")
                session?.let { connection.setRequestProperty("Authorization", it) }
                connection.outputStream.use { it.write(body.toString().toByteArray()) }
                // Statuses below 400 are success; from 400 up, the body is read from the error
                // stream.
                val ok = connection.responseCode < 400
                val text = (if (ok) connection.inputStream else connection.errorStream).use { it.readBytes().toString(Charsets.UTF_8) }
                val json = JSONObject(text)
                // The code comes from the body's error field, or else the HTTP status: a 401 body
                // without that field gives code 401.
                if (ok) answer = json else error = YetiError(json.optInt("error", connection.responseCode), json.optString("text"))
            } catch (e: Exception) {
                // Network failures and bodies that are not a JSON object land here with code -1.
                error = YetiError(-1, e.toString())
            }
            main.post { callback(answer, error) }
        }
    }
}
