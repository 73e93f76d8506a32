package app.task

import android.os.RemoteException

/** Tells an app-install ad's listener, if any, that loading ended; the code is the ad error code. */
class InstallAdLoadNotifier(@JvmField val listener: Listener?) {
    interface Listener {
        @Throws(RemoteException::class)
        fun zzb(errorCode: Int)
    }
}
