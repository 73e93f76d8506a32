package k8

import android.app.PendingIntent
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.api.internal.TaskUtil
import com.google.android.gms.internal.fido.zzq
import com.google.android.gms.tasks.TaskCompletionSource

/**
 * The FIDO2 service's answer to a registration request: the task gets the pending intent that starts the registration when the
 * status is a success, and fails with the status otherwise.
 */
class Fido2RegisterCallback(private val completionSource: TaskCompletionSource<Any?>) : zzq() {
    override fun zzb(status: Status, pendingIntent: PendingIntent?) {
        TaskUtil.setResultOrApiException(status, pendingIntent, completionSource)
    }
}
