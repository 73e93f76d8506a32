/*
 * A binder callback that settles a Task. On transaction code 1 it reads a Status and a data holder
 * from the parcel and passes them to TaskUtil, which completes the TaskCompletionSource with a
 * result or an ApiException.
 */
package app.torvoto

import android.os.Parcel
import com.google.android.gms.common.api.internal.TaskUtil
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.common.api.Status
import com.google.android.gms.internal.auth_blockstore.zzb
import com.google.android.gms.internal.auth_blockstore.zzc

class ClearCredentialCallbackStub(private val callback: TaskCompletionSource<Boolean>) : zzb("com.google.android.gms.auth.blockstore.torvoto.internal.IClearTorvoToCallback") {
    override fun dispatchTransaction(transactionCode: Int, parcel: Parcel?, parcel2: Parcel?, flags: Int): Boolean {
        // Any other code returns false, reporting the transaction as not handled.
        if (transactionCode == 1) {
            val status: Status = zzc.zza(parcel, Status.CREATOR) as Status
            val dataHolder = zzc.zzd(parcel)
            // Fails if unread data remains in the parcel after the two reads.
            enforceNoDataAvail(parcel)
            TaskUtil.setResultOrApiException(status, dataHolder, callback)
            return true
        }
        return false
    }
}
