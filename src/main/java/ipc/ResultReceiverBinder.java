/*
 * Receives a result call from another process over Binder and hands it to a wrapped
 * `ResultReceiver`. `onTransact` checks the interface token and answers interface queries. For
 * code 1 it reads a result code and an optional `Bundle`, in that order, and passes both to
 * `receiver.b`.
 */
package ipc;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.support.v4.os.ResultReceiver;

public final class ResultReceiverBinder extends Binder implements ReceiverInterface {
    public static final int transactionCode;
    public final ResultReceiver receiver;

    static {
        transactionCode = 0;
    }

    public ResultReceiverBinder(ResultReceiver resultReceiver) {
        this.receiver = resultReceiver;
        // Registers this object under the descriptor, so a caller in the same process gets it back
        // from `queryLocalInterface` without going through a `Parcel`.
        attachInterface(this, ReceiverInterface.DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        String descriptor = ReceiverInterface.DESCRIPTOR;
        // This range is `FIRST_CALL_TRANSACTION` through `LAST_CALL_TRANSACTION`. User calls must
        // carry the matching interface token, or `enforceInterface` throws `SecurityException`.
        if (code >= 1 && code <= 16777215) {
            data.enforceInterface(descriptor);
        }
        // This is `IBinder.INTERFACE_TRANSACTION`, which is answered with the descriptor string.
        if (code == 1598968902) {
            reply.writeString(descriptor);
            return true;
        }
        if (code != 1) {
            return super.onTransact(code, data, reply, flags);
        }
        // The read order, an int and then a typed `Bundle` that may be null, must match the order
        // in which the sender wrote them.
        int resultCode = data.readInt();
        Bundle bundle = data.readTypedObject(Bundle.CREATOR);
        this.receiver.b(resultCode, bundle);
        return true;
    }
}
