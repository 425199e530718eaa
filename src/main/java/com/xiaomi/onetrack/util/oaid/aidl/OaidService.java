/*
 * Binder client interface with a single method: its proxy writes a decoded interface token, sends
 * transaction code 3 and reads the OAID string from the reply.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import stringguard.runtime.core.decoder.impl.FeeInfo;

public interface OaidService extends IInterface {
    String getOaid();

    public final class OaidServiceProxy implements OaidService {
        private IBinder mRemote;

        public OaidServiceProxy(IBinder remote) {
            this.mRemote = remote;
        }

        @Override // com.xiaomi.onetrack.util.oaid.aidl.OaidService
        public String getOaid() {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            String oaid = null;
            try {
                data.writeInterfaceToken(FeeInfo.httpClient(new byte[0], 190));
                // Flags 0 makes this a blocking two-way call. Any Throwable, including a remote
                // exception rethrown by readException, is printed and leaves the result null.
                this.mRemote.transact(3, data, reply, 0);
                reply.readException();
                oaid = reply.readString();
            } catch (Throwable t) {
                t.printStackTrace();
            }
            data.recycle();
            reply.recycle();
            return oaid;
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this.mRemote;
        }
    }
}
