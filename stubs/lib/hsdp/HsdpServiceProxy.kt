// Stand-in: Play Core's HSDP service proxy over a remote binder (the HSDP library is not served); it keeps the binder
// and its interface descriptor.
package hsdp

import android.os.IBinder

class HsdpServiceProxy(private val remote: IBinder, val descriptor: String) : IHsdpService {
    override fun asBinder(): IBinder = remote
}
