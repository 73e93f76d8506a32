/*
 * Adapts one object to several callback interfaces (RxJava Consumer and Function, toolbar menu
 * clicks, swipe-to-refresh and an API-call interface) so that many call sites can share a single
 * class. Each entry point casts target to the type it needs, so a target of the wrong type fails
 * with ClassCastException only when that entry point runs. accept and apply forward to target as a
 * function and use kind to pick the cast, while the other methods ignore kind. sendRequest gzips a
 * log request, posts it and turns the outcome into an UploadResponse of status, redirect URL and
 * wait time.
 */
package app.dispatch5

import android.util.Log
import android.view.MenuItem

import androidx.appcompat.widget.Toolbar.OnMenuItemClickListener
import androidx.datastore.preferences.protobuf.UploadResponse
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import lineclient.OpenChatClient

import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

import com.google.firebase.encoders.EncodingException
import com.fentalix.app.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

import app.binding.DownloadListBinding
import app.binding.HomePageBinding

import app.download.DownloadManageFragment


import app.channel.HomeFragment

import kotlin.jvm.functions.Function1 as MappingFunction

import io.reactivex.internal.operators.single.TripleHolder

import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStream
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.Collections
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

import kotlin.sequences.ResultCallback

import lineapi.ApiCall
import lineapi.LineSdkClient

import com.google.android.datatransport.cct.internal.LogRequest
import com.google.android.datatransport.cct.internal.LogResponse

import model.AccessTokenInfo

import lineresult.ApiResponse

import io.reactivex.SingleSource

import io.reactivex.ObservableSource

import app.ads.EncodedResult
import app.ads.H5ResourceConfig
import org.reactivestreams.Publisher

import transport.TransportBackend

import uri.UriHelper

// One callback type for many call sites; [kind] selects what is done with [target].
class WrappedCallback(val target: Any?, val kind: Int) :
    Consumer<Any?>, Function<Any, Any?>, OnMenuItemClickListener, ApiCall<Any?>,
    SwipeRefreshLayout.OnRefreshListener {

    /**
     * Resets the home screen for a pull-to-refresh. The spinner is switched on and paging is told
     * more data exists before the reload starts.
     */
    override fun onRefresh() {
        val fragment = target as HomeFragment
        (fragment.binding as HomePageBinding).refresh.isRefreshing = true
        fragment.loadMoreListener.setHasMoreData(true)
        fragment.exclusiveController.refreshData()
        val viewModel = fragment.viewModel
        // The view model state and the search cache are cleared before loadChannels(true) runs, so
        // the reload starts from an empty cache.
        viewModel.onCleared()
        viewModel.searchCache.clear()
        viewModel.loadChannels(true)
    }

    override fun accept(value: Any?) {
        // Only kinds 13 and 15 treat target as a ResultCallback. Every other kind, including
        // unlisted ones, invokes target as a one-argument function and discards its result.
        @Suppress("UNCHECKED_CAST")
        when (kind) {
            2, 3, 4, 5, 6, 8, 9 -> (target as MappingFunction<Any?, Any?>).invoke(value)
            12, 10 -> (target as MappingFunction<Any?, Any?>).invoke(value)
            13, 15 -> (target as ResultCallback).invoke(value)
            17, 21, 22, 24 -> (target as MappingFunction<Any?, Any?>).invoke(value)
            25, 26 -> (target as MappingFunction<Any?, Any?>).invoke(value)
            else -> (target as MappingFunction<Any?, Any?>).invoke(value)
        }
    }

    /**
     * Maps value through target and checks the result against the type that kind expects. For
     * example, kind 18 requires a Publisher, and any kind not listed requires an H5ResourceConfig.
     * A result of the wrong type throws ClassCastException.
     */
    override fun apply(value: Any): Any? {
        @Suppress("UNCHECKED_CAST")
        val r = (target as MappingFunction<Any?, Any?>).invoke(value)
        return when (kind) {
            0 -> r as ObservableSource<Any?>
            else -> when (kind) {
                11, 16, 19 -> r as List<Any?>
                20 -> r as EncodedResult
                18 -> r as Publisher<Any?>
                14 -> r as SingleSource<Any?>
                else -> r as H5ResourceConfig
            }
        }
    }

    @Throws(IOException::class)
    fun sendRequest(request: TripleHolder): UploadResponse {
        // The backend supplies the read timeout and the encoder. The connect timeout is fixed at
        // 30,000 ms.
        val config = target as TransportBackend
        val backendName = "CctTransportBackend"
        val url = request.b_3 as URL
        if (Log.isLoggable(com.facebook.appevents.ReaderAndHashHelpers.transportLogTag(backendName), 4)) {
            String.format("Making request to: %s", url)
        }
        val urlConnection = url.openConnection() as HttpURLConnection
        urlConnection.connectTimeout = 30_000
        val logRequest = request.c
        urlConnection.readTimeout = config.readTimeout
        urlConnection.doOutput = true
        // Redirects are not followed here. A 301, 302 or 307 comes back to the caller with the new
        // URL instead.
        urlConnection.instanceFollowRedirects = false
        urlConnection.requestMethod = "POST"
        urlConnection.setRequestProperty("User-Agent", "datatransport/3.3.0 android/")
        urlConnection.setRequestProperty("Content-Encoding", "gzip")
        urlConnection.setRequestProperty("Content-Type", "application/json")
        urlConnection.setRequestProperty("Accept-Encoding", "gzip")
        // The API key header is sent only when the request carries a non-null key.
        val apiKey = request.d as String?
        if (apiKey != null) {
            urlConnection.setRequestProperty("X-Goog-Api-Key", apiKey)
        }
        // Only failures while sending the body are turned into a status code.
        try {
            urlConnection.outputStream.use { output: OutputStream ->
                GZIPOutputStream(output).use { gzipOutput: GZIPOutputStream ->
                    val w = BufferedWriter(OutputStreamWriter(gzipOutput))
                    config.dataEncoder.encode(logRequest as LogRequest, w)
                    w.flush()
                }
            }
        } catch (e: ConnectException) {
            com.facebook.appevents.ReaderAndHashHelpers.transportLogTag(backendName)
            return UploadResponse(500, null, 0L)
        } catch (e: UnknownHostException) {
            com.facebook.appevents.ReaderAndHashHelpers.transportLogTag(backendName)
            return UploadResponse(500, null, 0L)
        } catch (e: EncodingException) {
            com.facebook.appevents.ReaderAndHashHelpers.transportLogTag(backendName)
            return UploadResponse(400, null, 0L)
        } catch (e: IOException) {
            com.facebook.appevents.ReaderAndHashHelpers.transportLogTag(backendName)
            return UploadResponse(400, null, 0L)
        }
        // Failures from this point on, such as reading the status or the response, are not caught
        // and propagate as IOException.
        val responseCode = urlConnection.responseCode
        if (Log.isLoggable(com.facebook.appevents.ReaderAndHashHelpers.transportLogTag(backendName), 4)) {
            String.format("Status Code: %d", responseCode)
        }
        com.facebook.appevents.ReaderAndHashHelpers.logDebug(backendName, "Content-Type: %s", urlConnection.getHeaderField("Content-Type"))
        com.facebook.appevents.ReaderAndHashHelpers.logDebug(backendName, "Content-Encoding: %s", urlConnection.getHeaderField("Content-Encoding"))
        // For a redirect, the Location header becomes the URL in the result. If that header is
        // missing, the URL constructor throws.
        return if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
            val headerField = urlConnection.getHeaderField("Location")
            UploadResponse(responseCode, URL(headerField), 0L)
        } else if (responseCode != 200) {
            UploadResponse(responseCode, null, 0L)
        } else {
            val inputStream = urlConnection.inputStream
            inputStream.use {
                // The body is unzipped only when the server labels it gzip. Both streams are
                // closed by use.
                val inputStream2: InputStream = if ("gzip" == urlConnection.getHeaderField("Content-Encoding")) {
                    GZIPInputStream(inputStream)
                } else {
                    inputStream
                }
                inputStream2.use { stream: InputStream ->
                    val bufferedReader = BufferedReader(InputStreamReader(stream))
                    // The JSON body is parsed as a LogResponse. Only its nextRequestWaitMillis is
                    // kept, as the third field of the result.
                    val readNextTargetWaitTimeFromJSONStream =
                        LogResponse.fromJson(bufferedReader).nextRequestWaitMillis
                    UploadResponse(responseCode, null, readNextTargetWaitTimeFromJSONStream)
                }
            }
        }
    }

    /**
     * Builds the terms-agreement URI under openchat/v1 from the client's base URI. It then issues
     * a GET with auth headers derived from the token, no query parameters and the client's shared
     * response parser.
     */
    override fun sendChange(accessToken: AccessTokenInfo): ApiResponse<Any?> {
        val service = target as LineSdkClient
        val hostAndPort = service.openChatClient.apiBaseUri
        val uri = UriHelper.build(hostAndPort, "openchat/v1", "terms/agreement")
        val client = service.openChatClient.httpClient
        return client.get(uri, OpenChatClient.authHeaders(accessToken), Collections.emptyMap(), OpenChatClient.responseParser)
    }

    /**
     * Every path reports the click to the analytics helper before returning. When the adapter has
     * no data, the menu does nothing and returns false.
     */
    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        val fragment = target as DownloadManageFragment
        if (fragment.selectAdapter.getData().isEmpty()) {
            SensorsDataAutoTrackHelper.trackMenuItem(menuItem)
            return false
        }
        // Edit swaps the visibility of the first two toolbar items, turns on select mode and is
        // the only case that returns true.
        if (menuItem.getItemId() == R.id.download_manager_edit) {
            (fragment.binding as DownloadListBinding).toolbar.getMenu().getItem(0).setVisible(false)
            (fragment.binding as DownloadListBinding).toolbar.getMenu().getItem(1).setVisible(true)
            fragment.setSelectMode(true)
            SensorsDataAutoTrackHelper.trackMenuItem(menuItem)
            return true
        }
        // Cancel reverses that swap and turns select mode off, then falls through to the shared
        // return of false.
        if (menuItem.getItemId() == R.id.download_manager_cancel) {
            (fragment.binding as DownloadListBinding).toolbar.getMenu().getItem(1).setVisible(false)
            (fragment.binding as DownloadListBinding).toolbar.getMenu().getItem(0).setVisible(true)
            fragment.setSelectMode(false)
        }
        SensorsDataAutoTrackHelper.trackMenuItem(menuItem)
        return false
    }
}
