// Stand-in: the Google Mobile Ads SDK's remote display listener (a binder interface of the SDK, not served): the
// same display events across the process boundary, each of which may fail with a RemoteException.
package remote

import android.os.Bundle
import android.os.RemoteException

interface RemoteDisplayListener {
    @Throws(RemoteException::class)
    fun onShown(bundle: Bundle)

    @Throws(RemoteException::class)
    fun onDismissed(bundle: Bundle)

    @Throws(RemoteException::class)
    fun onError(bundle: Bundle)
}
