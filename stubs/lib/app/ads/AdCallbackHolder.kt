// Stand-in for the Google Mobile Ads SDK's event callback holder (ad services are not rebuilt): the listener that hears an ad event.
package app.ads

import android.os.RemoteException

class AdCallbackHolder(@JvmField val delegate: Delegate) {
    class Delegate(@JvmField var listener: Listener?)

    interface Listener {
        @Throws(RemoteException::class)
        fun onEvent(code: Int)
    }
}
