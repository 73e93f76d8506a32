/*
 * Adapts TLS setup to Android. For each socket it uses the first supported adapter in a fixed
 * priority order, and it relies on the platform's trust-manager extensions and its
 * cleartext-traffic policy.
 */
package app.tls

import android.net.http.X509TrustManagerExtensions
import android.os.Build
import android.security.NetworkSecurityPolicy
import runtime.PlatformInfo
import ssl.adapter.ApiLevel29SocketAdapter
import ssl.adapter.ConscryptSocketAdapter
import ssl.adapter.DefaultSocketAdapter
import ssl.adapter.LazySocketAdapter
import ssl.adapter.OpenSslSocketAdapter
import ssl.adapter.SocketAdapter
import ssl.adapter.TrustManagerExtensionsUtils
import javax.net.ssl.SSLSocket
import javax.net.ssl.X509TrustManager

class AndroidPlatform : Platform() {
    /**
     * The list order sets priority: the API 29 adapter (only on Android 29 and later), then
     * OpenSSL, Conscrypt and default, each wrapped in LazySocketAdapter. Unsupported adapters are
     * dropped once, at construction.
     */
    val socketAdapters: List<SocketAdapter> = listOfNotNull(
        if (PlatformInfo.isAndroid() && Build.VERSION.SDK_INT >= 29) ApiLevel29SocketAdapter() else null,
        LazySocketAdapter(OpenSslSocketAdapter.factory),
        LazySocketAdapter(ConscryptSocketAdapter.factory),
        LazySocketAdapter(DefaultSocketAdapter.factory)
    ).filter { it.isSupported() }

    companion object {
        @JvmField
        val isAndroid29Plus = PlatformInfo.isAndroid() && Build.VERSION.SDK_INT >= 29
    }

    /**
     * If X509TrustManagerExtensions rejects the manager with IllegalArgumentException, the
     * superclass index is used instead.
     */
    override fun buildTrustRootIndex(trustManager: X509TrustManager): ApiUtils = ((try {
        X509TrustManagerExtensions(trustManager)
    } catch (e: IllegalArgumentException) {
        null
    })?.let { TrustManagerExtensionsUtils(trustManager, it) })
        ?: super.buildTrustRootIndex(trustManager)

    /**
     * When no adapter supports the socket, the socket is left unconfigured and Unit is returned.
     */
    override fun configureTls(
        socket: SSLSocket,
        hostname: String?,
        protocols: List<@JvmSuppressWildcards Protocol>
    ) =
        socketAdapters
            .firstOrNull { it.supportsSocket(socket) }
            ?.setProtocols(socket, hostname, protocols) ?: Unit

    /**
     * Returns null when no adapter supports the socket.
     */
    override fun selectProtocol(socket: SSLSocket): String? =
        socketAdapters
            .firstOrNull { it.supportsSocket(socket) }
            ?.getSelectedProtocol(socket)

    override fun isCleartextTrafficPermitted2(hostname: String): Boolean =
        NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted(hostname)
}
