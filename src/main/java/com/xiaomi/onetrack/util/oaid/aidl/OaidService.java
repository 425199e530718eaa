package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import stringguard.runtime.core.decoder.impl.FeeInfo;

public interface OaidService extends IInterface {
    String getOaid();

    public final class OaidServiceProxy implements OaidService {
        private IBinder mRemote;

        public OaidServiceProxy(IBinder iBinder) {
            this.mRemote = iBinder;
        }

        @Override // com.xiaomi.onetrack.util.oaid.aidl.OaidService
        public String getOaid() {
            Parcel obtain = Parcel.obtain();
            Parcel obtain2 = Parcel.obtain();
            String str = null;
            try {
                obtain.writeInterfaceToken(FeeInfo.httpClient(new byte[0], 190));
                this.mRemote.transact(3, obtain, obtain2, 0);
                obtain2.readException();
                str = obtain2.readString();
            } catch (Throwable th) {
                th.printStackTrace();
            }
            obtain.recycle();
            obtain2.recycle();
            return str;
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this.mRemote;
        }
    }
}
