// Stand-in: Play Core's HSDP service connection step under the name the hub branch uses (the HSDP library is not
// served): turns the bound service's binder into the service interface.
package playcore

import android.os.IBinder

interface HsdpServiceConnection {
    fun asInterface(iBinder: IBinder?): Any?
}
