package org.repackage.remote.service.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Stand-in for a vendor identifier service's AIDL interface (repackaged): a plain binder
 * interface with its one query call. No such service runs here, so nothing binds to it.
 */
public interface IRemoteService extends IInterface {

    String query(String packageName, String signature, String param) throws RemoteException;

    /**
     * Unlike an aidl-generated Stub, it never calls attachInterface nor overrides onTransact, so
     * it cannot serve query.
     */
    abstract class Stub extends Binder implements IRemoteService {
        private static final String DESCRIPTOR = "org.repackage.remote.service.aidl.IRemoteService";

        public static IRemoteService asInterface(IBinder binder) {
            // Generated asInterface first tries queryLocalInterface; this always wraps a non-null
            // binder in Proxy.
            return binder == null ? null : new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        public static class Proxy implements IRemoteService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public String query(String packageName, String signature, String param) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(packageName);
                    data.writeString(signature);
                    data.writeString(param);
                    remote.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
