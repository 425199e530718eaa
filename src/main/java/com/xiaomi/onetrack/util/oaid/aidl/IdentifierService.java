/*
 * Binder client interface for a remote identifier service. Its proxy turns each call into a Parcel
 * transaction: code 1 reads the OAID string and code 2 reads the ad-tracking-limit flag.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import stringguard.runtime.core.decoder.impl.StringDecoder;

public interface IdentifierService extends IInterface {
    String getOaid();

    boolean isLimitAdTrackingEnabled();

    /**
     * Wraps the caller's IBinder and makes blocking transactions on it; the remote end must accept
     * the same interface token and codes.
     */
    public final class IdentifierServiceProxy implements IdentifierService {
        private IBinder mRemote;

        public IdentifierServiceProxy(IBinder remote) {
            this.mRemote = remote;
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this.mRemote;
        }

        @Override // com.xiaomi.onetrack.util.oaid.aidl.IdentifierService
        public String getOaid() {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            String oaid = null;
            try {
                data.writeInterfaceToken(StringDecoder.decode(new byte[0], 159));
                this.mRemote.transact(1, data, reply, 0);
                // Rethrows any exception the remote side wrote into the reply; the catch below
                // swallows it, so a failure returns null.
                reply.readException();
                oaid = reply.readString();
            } catch (Throwable t) {
                t.printStackTrace();
            }
            // Both parcels are recycled after success or failure alike, because the catch above
            // lets execution continue.
            data.recycle();
            reply.recycle();
            return oaid;
        }

        @Override // com.xiaomi.onetrack.util.oaid.aidl.IdentifierService
        public boolean isLimitAdTrackingEnabled() {
            boolean limited;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(StringDecoder.decode(new byte[0], 199));
                this.mRemote.transact(2, data, reply, 0);
                reply.readException();
                // Any non-zero int counts as true, for example 1 or 2, and a failed call reports
                // false.
                limited = reply.readInt() != 0;
            } catch (Throwable t) {
                limited = false;
            }
            data.recycle();
            reply.recycle();
            return limited;
        }
    }
}
