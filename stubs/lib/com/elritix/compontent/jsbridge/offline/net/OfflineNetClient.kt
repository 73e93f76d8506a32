// Stand-in: the net client of the app maker's jsbridge "offline" web package component (no registry serves it). It
// fetches a URL over OkHttp on a thread of its own and hands the body (null on a failure) to the callback; a client
// made around another one keeps it as its delegate.
package com.elritix.compontent.jsbridge.offline.net

import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException

class OfflineNetClient(@JvmField val delegate: Any? = null) {

    fun interface Callback {
        fun onResponse(body: String?)
    }

    fun request(url: String, callback: Callback) {
        val request = Request.Builder().url(url).build()
        Thread {
            val body = try {
                httpClient.newCall(request).execute().use { if (it.isSuccessful) it.body?.string() else null }
            } catch (e: IOException) {
                null
            }
            callback.onResponse(body)
        }.start()
    }

    companion object {
        @JvmStatic
        val httpClient: OkHttpClient by lazy { OkHttpClient() }
    }
}
