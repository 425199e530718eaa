/*
 * Gets a token from a remote service through IRemoteService. On first use, fetchToken binds the
 * service and waits up to three seconds for onServiceConnected to publish the stub and notify the
 * lock. buildToken then sends this app's package name, a hex digest of its first signing
 * certificate and the caller's argument. The connection stays bound afterwards, so later calls
 * reuse remoteService until the service disconnects. The package name and the signature digest are
 * computed once and cached in fields. isInstalled separately checks that a decoded package exists
 * with a version code of at least 1.
 */
package tracker.lib.lib.lib.lib.lib;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.repackage.remote.service.aidl.IRemoteService;

public class IdServiceClient {

    /**
     * Written by the connection callbacks on the main thread and read by fetchToken on a worker
     * thread; null means not connected.
     */
    public IRemoteService remoteService;
    public String appPackage;
    public String appSignature;

    /**
     * Monitor used only to hand the connection event to the waiting fetchToken.
     */
    public final Object lock;
    public ServiceConnection connection;

    {
        remoteService = null;
        appPackage = null;
        appSignature = null;
        lock = new Object();
        connection = new ServiceConnection() {

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                remoteService = IRemoteService.Stub.asInterface(service);
                // Wakes the thread waiting in fetchToken. If the callback fires before that wait
                // starts, the waiter runs until its three-second timeout and then finds
                // remoteService set.
                synchronized (lock) {
                    lock.notify();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // Clearing it makes the next fetchToken bind again.
                remoteService = null;
            }
        };
    }

    private IdServiceClient() {
    }

    /**
     * Holder idiom: instance is created on first access to Holder, under the class-initialisation
     * lock.
     */
    public static class Holder {

        public static final IdServiceClient instance = new IdServiceClient();
    }

    /**
     * A missing package returns false, and so does a version code of 0 or below. Android P and
     * later read the long version code; older releases read the int field.
     */
    public boolean isInstalled(Context context) {
        String name;
        try {
            PackageManager pm = context.getPackageManager();
            name = strings.util.util.lib.lib.FeeInfo.decode(new byte[]{},
                    130);
            PackageInfo packageInfo = pm.getPackageInfo(name, 0);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                return packageInfo != null && packageInfo.getLongVersionCode() >= 1L;
            } else {
                return packageInfo != null && packageInfo.versionCode >= 1;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 绑定服务并查询结果，主线程调用会抛出异常
     */
    public synchronized String fetchToken(Context context, String param) {
        String result = "";
        if (Looper.myLooper() == Looper.getMainLooper()) {
            String err = strings.util.util.lib.lib.FeeInfo.decode(new byte[]{},
                    155);
            throw new IllegalStateException(err);
        } else {
            // Binds only on the first call or after a disconnect; otherwise the call goes straight
            // to buildToken below.
            if (remoteService == null) {
                Intent intent = new Intent();
                String pkg = strings.util.util.lib.lib.FeeInfo.decode(new byte[]{},
                        27);
                String cls = strings.util.util.lib.lib.FeeInfo.decode(new byte[]{},
                        108);
                intent.setComponent(new ComponentName(pkg, cls));
                String act = strings.util.util.lib.lib.StringDecoder.decode(new byte[]{},
                        52);
                intent.setAction(act);
                if (context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                    synchronized (lock) {
                        try {
                            // An interrupt is logged and then handled like a timeout.
                            lock.wait(3000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Checked again because the wait may have ended by timeout with no connection.
                if (remoteService == null) {
                    return result;
                }
                try {
                    return buildToken(context, param);
                } catch (RemoteException e) {
                    e.printStackTrace();
                    return result;
                }
            }
            try {
                return buildToken(context, param);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Caches the package name and signature digest on first use, then calls query on the stub. A
     * RemoteException goes to the caller, and an empty or null answer becomes the empty string.
     */
    public final String buildToken(Context context, String param) throws RemoteException {
        String str;
        String packageName;
        android.content.pm.Signature[] sigArr;
        android.content.pm.Signature sig0;
        MessageDigest digest;
        if (TextUtils.isEmpty(appPackage)) {
            appPackage = context.getPackageName();
        }
        if (TextUtils.isEmpty(appSignature)) {
            packageName = appPackage;
            str = null;
            try {
                sigArr = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                sigArr = null;
            }
            // With no signatures, or a missing package, appSignature stays null and is sent as
            // null; since it is empty, the next call tries again.
            if (sigArr == null || sigArr.length <= 0) {
                appSignature = null;
            } else {
                sig0 = sigArr[0];
                String hashtype =
                        strings.util.util.lib.lib.StringDecoder.decode(new byte[]{},
                                103);
                try {
                    // An unknown algorithm leaves str null, so appSignature stays null and is
                    // recomputed on the next call.
                    digest = MessageDigest.getInstance(hashtype);
                    if (digest != null) {
                        byte[] sigBytes = digest.digest(sig0.toByteArray());
                        StringBuilder sb = new StringBuilder();
                        for (byte b : sigBytes) {
                            // OR-ing with 256 forces three hex digits, so substring(1, 3) keeps
                            // two, zero-padded. Byte 0x0A gives "10a" and then "0a"; byte -1 masks
                            // to 255 and gives "1ff" and then "ff".
                            sb.append(Integer.toHexString((b & 255) | 256).substring(1, 3));
                        }
                        str = sb.toString();
                    }
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }
                appSignature = str;
            }
        }
        // The cast needs a binder from another process, where asInterface returns a Stub.Proxy.
        packageName = ((IRemoteService.Stub.Proxy) remoteService).query(appPackage, appSignature, param);
        if (!TextUtils.isEmpty(packageName)) {
            str = packageName;
        } else {
            str = "";
        }
        return str;
    }
}
