// Stand-in for a Play services client's service connection (internal to Google Play services): the bound service, the death
// recipient linked to its binder, whether it is bound, and what runs when it goes away.
package app.util

import android.os.IBinder
import android.os.IInterface

class ServiceConnector(@JvmField val deathRecipient: IBinder.DeathRecipient, private val onLost: Runnable) {
    @JvmField
    var service: IInterface? = null

    @JvmField
    var bound = false

    fun onDisconnected() = onLost.run()
}
