package ipc

import android.os.IInterface

/** A remote object read back from a binder reply. */
interface BinderInterface : IInterface
