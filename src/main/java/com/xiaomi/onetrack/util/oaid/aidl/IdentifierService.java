package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import stringguard.runtime.core.decoder.impl.StringDecoder;

public interface IdentifierService extends IInterface {
    String getOaid();

    boolean isLimitAdTrackingEnabled();

    public final class IdentifierServiceProxy implements IdentifierService {
        private IBinder mRemote;

        public IdentifierServiceProxy(IBinder iBinder) {
            this.mRemote = iBinder;
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this.mRemote;
        }

        @Override // com.xiaomi.onetrack.util.oaid.aidl.IdentifierService
        public String getOaid() {
            Parcel obtain = Parcel.obtain();
            Parcel obtain2 = Parcel.obtain();
            String str = null;
            try {
                obtain.writeInterfaceToken(StringDecoder.decode(new byte[0], 159));
                this.mRemote.transact(1, obtain, obtain2, 0);
                obtain2.readException();
                str = obtain2.readString();
            } catch (Throwable th) {
                th.printStackTrace();
            }
            obtain.recycle();
            obtain2.recycle();
            return str;
        }

        @Override // com.xiaomi.onetrack.util.oaid.aidl.IdentifierService
        public boolean isLimitAdTrackingEnabled() {
            boolean z;
            Parcel obtain = Parcel.obtain();
            Parcel obtain2 = Parcel.obtain();
            try {
                obtain.writeInterfaceToken(StringDecoder.decode(new byte[0], 199));
                this.mRemote.transact(2, obtain, obtain2, 0);
                obtain2.readException();
                z = obtain2.readInt() != 0;
            } catch (Throwable th) {
                z = false;
            }
            obtain.recycle();
            obtain2.recycle();
            return z;
        }
    }
}
