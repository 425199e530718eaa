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

public class FeeInfo {

    public IRemoteService created;
    public String baseAttached;
    public String enabled;

    public final Object settings;
    public ServiceConnection pendingActivity;

    {
        created = null;
        baseAttached = null;
        enabled = null;
        settings = new Object();
        pendingActivity = new ServiceConnection() {

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                created = IRemoteService.Stub.asInterface(service);
                synchronized (settings) {
                    settings.notify();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                created = null;
            }
        };
    }

    private FeeInfo() {
    }

    public static class ResponseHandler {

        public static final FeeInfo instance = new FeeInfo();
    }

    public boolean isInstalled(Context paramContext) {
        String name;
        try {
            PackageManager pm = paramContext.getPackageManager();
            name = strings.util.util.lib.lib.FeeInfo.decode(new byte[]{},
                    130);
            PackageInfo packageInfo = pm.getPackageInfo(name, 0);
            if (Build.VERSION.SDK_INT >= 28) {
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
    public synchronized String fetchToken(Context context, String strParam) {
        String result = "";
        if (Looper.myLooper() == Looper.getMainLooper()) {
            String err = strings.util.util.lib.lib.FeeInfo.decode(new byte[]{},
                    155);
            throw new IllegalStateException(err);
        } else {
            if (created == null) {
                Intent intent = new Intent();
                String pkg = strings.util.util.lib.lib.FeeInfo.decode(new byte[]{},
                        27);
                String cls = strings.util.util.lib.lib.FeeInfo.decode(new byte[]{},
                        108);
                intent.setComponent(new ComponentName(pkg, cls));
                String act = strings.util.util.lib.lib.StringDecoder.decode(new byte[]{},
                        52);
                intent.setAction(act);
                //1 Context.BIND_AUTO_CREATE
                if (context.bindService(intent, pendingActivity, 1)) {
                    synchronized (settings) {
                        try {
                            settings.wait(3000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
                if (created == null) {
                    return result;
                }
                try {
                    result = buildToken(context, strParam);
                    return result;
                } catch (RemoteException e2) {
                    e2.printStackTrace();
                    return result;
                }
            }
            try {
                return buildToken(context, strParam);
            } catch (RemoteException e3) {
                e3.printStackTrace();
            }
        }
        return result;
    }

    public final String buildToken(Context context, String strParam) throws RemoteException {
        String str;
        String packageName;
        android.content.pm.Signature[] sigArr;
        android.content.pm.Signature sig0;
        MessageDigest digest;
        if (TextUtils.isEmpty(baseAttached)) {
            baseAttached = context.getPackageName();
        }
        if (TextUtils.isEmpty(enabled)) {
            packageName = baseAttached;
            str = null;
            try {
                sigArr = context.getPackageManager().getPackageInfo(packageName, 64).signatures;
            } catch (PackageManager.NameNotFoundException e4) {
                e4.printStackTrace();
                sigArr = null;
            }
            if (sigArr == null || sigArr.length <= 0) {
                enabled = null;
            } else {
                sig0 = sigArr[0];
                String hashtype =
                        strings.util.util.lib.lib.StringDecoder.decode(new byte[]{},
                                103);
                try {
                    digest = MessageDigest.getInstance(hashtype);
                    if (digest != null) {
                        byte[] sigBytes = digest.digest(sig0.toByteArray());
                        StringBuilder sb = new StringBuilder();
                        for (byte b : sigBytes) {
                            int p = 256;
                            sb.append(Integer.toHexString((b & 255) | p).substring(1, 3));
                        }
                        str = sb.toString();
                    }
                } catch (NoSuchAlgorithmException e5) {
                    e5.printStackTrace();
                }
                enabled = str;
            }
        }
        packageName = ((IRemoteService.Stub.Proxy) created).query(baseAttached, enabled, strParam);
        if (!TextUtils.isEmpty(packageName)) {
            str = packageName;
        } else {
            str = "";
        }
        return str;
    }
}
