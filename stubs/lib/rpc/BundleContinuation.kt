// Stand-in for the cloud-messaging RPC's result step (internal to play-services-cloud-messaging): the answer Bundle of a
// successful request, or the failure as SERVICE_NOT_AVAILABLE.
package rpc

import android.os.Bundle
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import java.io.IOException

class BundleContinuation : Continuation<Bundle, Bundle> {
    override fun then(task: Task<Bundle>): Bundle {
        if (task.isSuccessful) return task.result
        throw IOException("SERVICE_NOT_AVAILABLE", task.exception)
    }

    companion object {
        @JvmField
        val instance = BundleContinuation()
    }
}
