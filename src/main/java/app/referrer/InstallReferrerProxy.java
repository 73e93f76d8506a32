/*
 * Binder client that requests a referrer Bundle from a remote service in one synchronous call.
 * getInstallReferrer writes the interface token, a 1 marking that a Bundle follows, and the Bundle
 * itself. It then sends transaction code 1, lets readException rethrow any error the remote side
 * reported, and reads a presence int followed by the reply Bundle when that int is non-zero.
 */
package app.referrer;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import parcel.ParcelFlags;

public final class InstallReferrerProxy implements InstallReferrerService, IInterface {

    public final IBinder binder;

    public InstallReferrerProxy(IBinder iBinder) {

        this.binder = iBinder;
    }

    public final IBinder asBinder() {

        return this.binder;
    }

    public final Bundle getInstallReferrer(Bundle bundle) throws RemoteException {

        Bundle bundle1;
        Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken("com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
        // Reading the field makes sure its class is initialized
        int flags = ParcelFlags.flags;
        // The argument must be non-null, since this 1 promises that a Bundle follows.
        obtain.writeInt(1);
        bundle.writeToParcel(obtain, 0);
        Parcel obtain2 = Parcel.obtain();
        try {
            this.binder.transact(1, obtain, obtain2, 0);
            obtain2.readException();

        } catch (RuntimeException | RemoteException runtimeException) {

            // The reply is recycled here on failure, because the normal path recycles it only
            // after reading.
            obtain2.recycle();

            throw runtimeException;

        } finally {

            obtain.recycle();
        }

        int readInt = obtain2.readInt();

        if (readInt == 0) {
            bundle1 = null;
        } else {
            bundle1 = Bundle.CREATOR.createFromParcel(obtain2);
        }

        obtain2.recycle();

        return bundle1;
    }


}
