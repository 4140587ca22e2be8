/*
 * Builds a request for the NE network layer from one of two builders: JBuilder with chained
 * setters, or KBuilder set up by a lambda through create. Both builders fill the shared Builder
 * fields. The private constructor copies those fields into the inherited request fields. It
 * derives the URL from a base plus path segments, and the parameters from the HTTP method. The
 * base is the builder's baseUrl, or else the runtime API gateway URL when the API is enabled, or
 * else nothing, which sets isMissingBaseUrl.
 */
package com.sybenex.nc2sdk.api.ne

import android.net.Uri
import android.text.TextUtils
import com.sybenex.nc2sdk.api.RuntimeEnvironment
import com.sybenex.ne.api.NeNetworkCallBack
import com.sybenex.ne.api.NeRequest
import org.json.JSONObject

class Nc2NeRequest<T> private constructor(builder: Builder<T>): NeRequest<T>() {

    /**
     * Declared above the init block so that its false initializer runs first; placed below it,
     * this initializer would reset the flag that urlBuild sets.
     */
    var isMissingBaseUrl: Boolean = false

    init {
        this.outputType = builder.outputType

        // A null or empty builder method leaves the inherited default in place.
        if (!TextUtils.isEmpty(builder.method)) {
            this.method = builder.method!!
        }

        this.headers = builder.headers
        this.url = urlBuild(builder)
        // Must run after the method assignment, because makeParameter branches on this.method, not
        // on the builder's method.
        this.params = makeParameter(builder)
        this.extras = builder.extras
        this.callBack = builder.callBack
        this.callBackInBackground = builder.callBackInBackground
    }

    private fun urlBuild(builder: Builder<T>): String = StringBuilder().run {
        when {
            !TextUtils.isEmpty(builder.baseUrl) -> append(builder.baseUrl)
            RuntimeEnvironment.isEnableApi() -> append(RuntimeEnvironment.APIGATE_URL)
            else -> isMissingBaseUrl = true
        }

        // The base gets a slash only when segments follow, so a base with no paths is kept as
        // given, trailing slash included.
        if (builder.paths.isNotEmpty()) checkAndAppendSlash(this)

        builder.paths.forEach {
            append(it)
            checkAndAppendSlash(this)
        }

        when {
            // Example: base "b" with paths ["x", "y/"] grows to "b/x/y/" and is trimmed to
            // "b/x/y". With no base, paths ["x"] give "/x".
            builder.paths.size > 0 -> {
                checkAndRemoveSlash(this)
            }
            else -> toString()
        }
    }

    // GET/DELETE: query string; POST/PUT: JSON body; otherwise no parameters
    private fun makeParameter(builder: Builder<T>): String? {
        // Method names are matched case-sensitively, so "get" falls to the last branch and gets no
        // parameters.
        when {
            (method == "GET" || method == "DELETE") -> {
                // Example: {a=1, b=2} gives "?a=1&b=2"; an empty map gives null rather than "?". Keys
                // and values are percent-encoded, a space as "%20".
                return buildString {
                    append("?")
                    builder.params.keys.forEach { value ->
                        builder.params[value]?.let {
                            append(Uri.encode(value))
                            append("=")
                            append(Uri.encode(it.toString()))
                            append("&")
                        }
                    }
                }.run {
                    when {
                        endsWith("&") -> substring(0, length - 1)
                        else -> null
                    }
                }
            }
            (method == "POST" || method == "PUT") -> {
                // Values are stored through JSONObject.put as given; an empty map yields "{}".
                return JSONObject().also { jsonObject ->
                    builder.params.keys.forEach { value ->
                        builder.params[value]?.let {
                            jsonObject.put(value, it)
                        }
                    }
                }.toString()
            }
            else -> {
                return null
            }
        }
    }

    private fun checkAndAppendSlash(builder: StringBuilder) {
        if (!builder.endsWith("/")) builder.append("/")
    }

    private fun checkAndRemoveSlash(builder: StringBuilder): String = when {
        // Removes a single trailing slash only.
        builder.endsWith("/") -> builder.toString().removeRange(builder.length - 1, builder.length)
        else -> builder.toString()
    }

    /**
     * Holds the fields that both builders fill. outputType must be set before build, or reading it
     * in the init block throws.
     */
    open class Builder<T> {
        var baseUrl: String? = null
        lateinit var outputType: Class<*>
        var method: String? = null
        var paths: MutableList<String> = mutableListOf()
        var headers: MutableMap<String, String> = mutableMapOf()
        var params: MutableMap<String, Any> = mutableMapOf()
        var extras: MutableMap<String, Any> = mutableMapOf()
        var callBack: NeNetworkCallBack<T>? = null
        var callBackInBackground: Boolean = false
    }

    class JBuilder<T> constructor(outputType: Class<*>) : Builder<T>() {
        init {
            this.outputType = outputType
        }

        fun build() = Nc2NeRequest<T>(this)

        fun baseUrl(baseUrl: String?) = apply { this.baseUrl = baseUrl }

        fun httpMethod(method: String) = apply { this.method = method }

        /**
         * Replaces the list. A call with no arguments keeps the current list, whereas addPath
         * appends to it.
         */
        fun paths(vararg paths: String) = apply {
            if (paths.isNotEmpty()) {
                this.paths = paths.toMutableList()
            }
        }

        fun addPath(vararg paths: String) = apply {
            if (paths.isNotEmpty()) {
                this.paths.addAll(paths)
            }
        }

        /**
         * Keeps the caller's map itself, so later addHeader calls write into that same map.
         */
        fun headers(headers: MutableMap<String, String>) = apply {
            this.headers = headers
        }

        /**
         * As with headers, later addParam calls write into the caller's map.
         */
        fun params(params: MutableMap<String, Any>) = apply {
            this.params = params
        }

        fun extras(params: MutableMap<String, Any>) = apply {
            this.extras = params
        }

        /**
         * Leaves callBackInBackground as it is if it was set earlier.
         */
        fun callBack(callBack: NeNetworkCallBack<T>?) = apply {
            this.callBack = callBack
        }

        fun callBackInBackground(callBack: NeNetworkCallBack<T>) = apply {
            this.callBack = callBack
            this.callBackInBackground = true
        }

        fun addHeader(key: String, value: String) = apply {
            headers[key] = value
        }

        fun addParam(key: String, value: Any) = apply {
            params[key] = value
        }
    }

    class KBuilder<T> private constructor(): Builder<T>() {

        /**
         * Runs the lambda with this builder as receiver, so calls inside it such as outputType { }
         * set the fields before build.
         */
        constructor(init: KBuilder<T>.() -> Unit): this() {
            init()
        }

        fun build() = Nc2NeRequest<T>(this)

        /**
         * Each setter runs its lambda on this builder and stores the result.
         */
        fun outputType(init: KBuilder<T>.() -> Class<*>) = apply {
            this.outputType = init()
        }

        fun baseUrl(init: KBuilder<T>.() -> String) = apply {
            this.baseUrl = init()
        }

        fun method(init: KBuilder<T>.() -> String) = apply {
            this.method = init()
        }

        fun paths(init: KBuilder<T>.() -> MutableList<String>) = apply {
            this.paths = init()
        }

        fun headers(init: KBuilder<T>.() -> MutableMap<String, String>) = apply {
            this.headers = init()
        }

        fun params(init: KBuilder<T>.() -> MutableMap<String, Any>) = apply {
            this.params = init()
        }

        fun extras(init: KBuilder<T>.() -> MutableMap<String, Any>) = apply {
            this.extras = init()
        }

        fun callBack(init: KBuilder<T>.() -> NeNetworkCallBack<T>) = apply {
            this.callBack = init()
        }

        fun callBackInBackground(init: KBuilder<T>.() -> Boolean) = apply {
            this.callBackInBackground = init()
        }
    }

    companion object {
        /**
         * Same as KBuilder(init).build(); init must set outputType.
         */
        fun <T> create(init: KBuilder<T>.() -> Unit): Nc2NeRequest<T> {
            return KBuilder<T>(init).build()
        }
    }
}
