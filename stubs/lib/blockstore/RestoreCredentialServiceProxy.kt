// Stand-in for the Block Store restore-credential service proxy (internal to play-services-auth-blockstore): a binder proxy whose
// parcel calls are open to the request code that writes them.
package blockstore

import android.os.IBinder
import android.os.Parcel
import com.google.android.gms.internal.auth_blockstore.zza

class RestoreCredentialServiceProxy(remote: IBinder) :
    zza(remote, "com.google.android.gms.auth.blockstore.restorecredential.internal.IRestoreCredentialService"),
    RestoreCredentialService {

    public override fun obtainAndWriteInterfaceToken(): Parcel = super.obtainAndWriteInterfaceToken()

    public override fun transactAndReadExceptionReturnVoid(code: Int, data: Parcel) =
        super.transactAndReadExceptionReturnVoid(code, data)
}
