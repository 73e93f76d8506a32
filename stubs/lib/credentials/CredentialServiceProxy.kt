// Stand-in for the identity-credentials service proxy (internal to play-services-identity-credentials): a binder proxy whose
// parcel calls are open to the request code that writes them.
package credentials

import android.os.IBinder
import android.os.Parcel
import com.google.android.gms.internal.identity_credentials.zza

class CredentialServiceProxy(remote: IBinder) :
    zza(remote, "com.google.android.gms.identitycredentials.internal.IIdentityCredentialService"), CredentialService {

    public override fun obtainAndWriteInterfaceToken(): Parcel = super.obtainAndWriteInterfaceToken()

    public override fun transactAndReadExceptionReturnVoid(code: Int, data: Parcel) =
        super.transactAndReadExceptionReturnVoid(code, data)
}
