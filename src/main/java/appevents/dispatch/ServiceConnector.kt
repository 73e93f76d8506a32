/*
 * Captures the binder from a service binding and releases connectedLatch once binding completes,
 * so a waiting thread can await the latch and then read binder.
 */
package appevents.dispatch

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import java.util.concurrent.CountDownLatch

class ServiceConnector : ServiceConnection {

    @JvmField
    var binder: IBinder? = null

    @JvmField
    val connectedLatch: CountDownLatch = CountDownLatch(1)

    /**
     * A null binding also releases the latch but leaves binder null, so waiters must check binder
     * for null.
     */
    override fun onNullBinding(name: ComponentName) {
        connectedLatch.countDown()
    }

    override fun onServiceConnected(name: ComponentName, serviceBinder: IBinder) {
        binder = serviceBinder
        connectedLatch.countDown()
    }

    /**
     * Disconnection keeps the last binder and leaves the latch as it is, because a CountDownLatch
     * cannot be reset.
     */
    override fun onServiceDisconnected(name: ComponentName) {
        // Empty
    }
}
