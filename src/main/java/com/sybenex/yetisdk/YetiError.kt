package com.sybenex.yetisdk

/** An error of the cloud-game SDK: a code and the server's or the client's text. */
data class YetiError(val code: Int, val message: String)
