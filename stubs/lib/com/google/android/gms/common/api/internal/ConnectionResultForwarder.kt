// Stand-in for a Play services connection callback (internal to play-services-base): hands a connection result to its listener.
package com.google.android.gms.common.api.internal

import com.google.android.gms.common.ConnectionResult

class ConnectionResultForwarder(@JvmField val g: Listener) {
    fun interface Listener {
        fun b(result: ConnectionResult)
    }
}
