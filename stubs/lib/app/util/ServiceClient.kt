// Stand-in for a library's shared service client (the library's own internal, merged into AppUtils.getService; not
// served): built once per process from the application context and the service intent, it keeps the callback it is
// handed and the registry of its clients.
package app.util

import android.content.Context
import android.content.Intent

interface ServiceClient

class ServiceClientImpl(@JvmField val context: Context, @JvmField val intent: Intent?) : ServiceClient {
    @JvmField
    var callback: ReaderRequestFunction? = null

    @JvmField
    val registry = ClientRegistry()
}

class ClientRegistry {
    @JvmField
    val clients: MutableList<ServiceClient> = ArrayList()
}

/** The callback a shared service client is handed, bound to that client. */
class ReaderRequestFunction(@JvmField val service: ServiceClientImpl)
