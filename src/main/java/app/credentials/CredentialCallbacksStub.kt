/*
 * Receives incoming binder callbacks for identity-credential operations and forwards the result of
 * a pending get-credential request into a TaskCompletionSource. dispatchTransaction switches on
 * the transaction code. Code 1 reads a Status and a PendingGetCredentialHandle from the parcel and
 * completes the task, so whoever waits on its Task gets either the handle or an exception built
 * from the status. Codes 2 to 5 read their status and response and then throw
 * UnsupportedOperationException. Any other code returns false, which reports the transaction as
 * unhandled.
 */
package app.credentials

import android.os.Parcel
import com.google.android.gms.common.api.internal.TaskUtil
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.common.api.Status
import com.google.android.gms.identitycredentials.ClearRegistryResponse
import com.google.android.gms.identitycredentials.PendingGetCredentialHandle
import com.google.android.gms.identitycredentials.PendingImportCredentialsHandle
import com.google.android.gms.identitycredentials.RegisterExportResponse
import com.google.android.gms.identitycredentials.RegistrationResponse
import com.google.android.gms.internal.identity_credentials.zzb
import com.google.android.gms.internal.identity_credentials.zzc

class CredentialCallbacksStub(
    private val callback: TaskCompletionSource<PendingGetCredentialHandle>
) : zzb(IDENTIFIER) {

    override fun dispatchTransaction(
        code: Int,
        data: Parcel,
        reply: Parcel?,
        flags: Int
    ): Boolean {
        return when (code) {
            1 -> {
                // Parcel fields are read in the order the sender wrote them, Status first and then
                // the handle; swapping these two reads would misinterpret the bytes.
                val status = zzc.zza(data, Status.CREATOR) as Status
                val pendingHandle = zzc.zza(data, PendingGetCredentialHandle.CREATOR) as PendingGetCredentialHandle
                enforceNoDataAvail(data)
                // A successful status sets pendingHandle as the task result; any other status
                // fails the task with an ApiException that carries the status.
                TaskUtil.setResultOrApiException(status, pendingHandle, callback)
                true
            }

            2 -> {
                val status = zzc.zza(data, Status.CREATOR)
                val registrationResponse = zzc.zza(data, RegistrationResponse.CREATOR)
                enforceNoDataAvail(data)
                throw UnsupportedOperationException()
            }

            3 -> {
                val status = zzc.zza(data, Status.CREATOR)
                val clearRegistryResponse = zzc.zza(data, ClearRegistryResponse.CREATOR)
                enforceNoDataAvail(data)
                throw UnsupportedOperationException()
            }

            4 -> {
                val status = zzc.zza(data, Status.CREATOR)
                val pendingHandle = zzc.zza(data, PendingImportCredentialsHandle.CREATOR)
                enforceNoDataAvail(data)
                throw UnsupportedOperationException()
            }

            5 -> {
                val status = zzc.zza(data, Status.CREATOR)
                val registerExportResponse = zzc.zza(data, RegisterExportResponse.CREATOR)
                enforceNoDataAvail(data)
                throw UnsupportedOperationException()
            }

            else -> false
        }
    }

    companion object {
        /**
         * Passed to the zzb constructor, so this stub answers only to callers using this exact
         * interface name.
         */
        private const val IDENTIFIER = "com.google.android.gms.identitycredentials.internal.IIdentityCredentialCallbacks"
    }
}
