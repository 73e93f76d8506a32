/*
 * Binder proxy for the second version of the remote module loader interface. Both calls write the
 * same layout: a wrapped object, the module name, the version and a second wrapped object. They
 * differ only in the transaction code, 2 or 3, passed to zzB, and the reply is read back as an
 * ObjectHandle.
 */
package dynamite;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import app.util2.Util;

import com.google.android.gms.internal.common.zza;
import com.google.android.gms.internal.common.zzc;

import remote.ObjectHandle;
import remote.WrappedObject;

public final class RemoteModuleLoaderV2Proxy extends zza {


    public RemoteModuleLoaderV2Proxy(IBinder iBinder, String descriptor) {
        super(iBinder, descriptor);
    }

    /**
     * A RemoteException from the transaction passes on to the caller.
     */
    public final ObjectHandle getModuleV2(WrappedObject wrapper, String moduleName, int version, WrappedObject secondWrapper) throws RemoteException {
        Parcel parcel = zza();
        zzc.zze(parcel, wrapper);
        parcel.writeString(moduleName);
        parcel.writeInt(version);
        zzc.zze(parcel, secondWrapper);
        return Util.readBinderInterface(zzB(2, parcel));
    }

    public final ObjectHandle getModuleInfoWithFallbackV2(WrappedObject wrapper, String moduleName, int version, WrappedObject secondWrapper) throws RemoteException {
        Parcel parcel = zza();
        zzc.zze(parcel, wrapper);
        parcel.writeString(moduleName);
        parcel.writeInt(version);
        zzc.zze(parcel, secondWrapper);
        return Util.readBinderInterface(zzB(3, parcel));
    }
}
