/*
 * Client-side binder proxy for a remote module loader. Each method fills a parcel from zza() with
 * a wrapped object, the module name and a version, plus a second wrapped object for the fallback
 * call. It sends the parcel through zzB under that method's transaction code, 2, 4 or 8, and reads
 * the returned binder as an ObjectHandle.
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

public final class RemoteModuleLoaderProxy extends zza {


    public RemoteModuleLoaderProxy(IBinder iBinder, String descriptor) {
        super(iBinder, descriptor);
    }

    public final ObjectHandle getModule(WrappedObject wrapper, String moduleName, int version) throws RemoteException {
        // The receiving side reads the arguments in the order they are written here, so changing
        // the order breaks the call.
        Parcel parcel = zza();
        zzc.zze(parcel, wrapper);
        parcel.writeString(moduleName);
        parcel.writeInt(version);
        return Util.readBinderInterface(zzB(2, parcel));
    }

    public final ObjectHandle getModuleInfo(WrappedObject wrapper, String moduleName, int version) throws RemoteException {
        Parcel parcel = zza();
        zzc.zze(parcel, wrapper);
        parcel.writeString(moduleName);
        parcel.writeInt(version);
        return Util.readBinderInterface(zzB(4, parcel));
    }

    public final ObjectHandle getModuleInfoWithFallback(WrappedObject wrapper, String moduleName, int version, WrappedObject secondWrapper) throws RemoteException {
        Parcel parcel = zza();
        zzc.zze(parcel, wrapper);
        parcel.writeString(moduleName);
        parcel.writeInt(version);
        zzc.zze(parcel, secondWrapper);
        return Util.readBinderInterface(zzB(8, parcel));
    }
}
