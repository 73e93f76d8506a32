package ipc

import android.os.IBinder

object BinderInterfaceStub {

    /** The binder as a [BinderInterface], or null for a null binder. */
    @JvmStatic
    fun asInterface(binder: IBinder?): BinderInterface? =
        binder?.let { object : BinderInterface { override fun asBinder(): IBinder = it } }
}
