/*
 * Supplies one process-wide device identifier by reflectively calling a method on a helper class
 * and caching the answer in a preference store. The constructor resolves the helper, and then
 * loadDeviceId either reads the stored value or calls invokeForId and stores its result.
 * getInstance builds the object once, and getDeviceId returns the value fixed at that time.
 */
package com.xiaomi.ad.common.device;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.common.util.PreferenceStore;

import java.lang.reflect.Method;

import protect.core.core.strings.strings.FeeInfo;
import protect.core.core.strings.strings.StringDecoder;

public class DeviceIdProvider {
    public static final String ID_FALLBACK = null;
    public static volatile DeviceIdProvider instance = null;
    public static final String ID_KEY = null;
    public static final String PREFS_KEY = null;
    public static final String TAG = null;
    public PreferenceStore prefs;
    public Class<?> helperClass;
    public Object helperInstance;
    public Method idMethod;
    public String deviceId;

    public DeviceIdProvider(Context context) {
        // Resolve the helper class and its id method reflectively
        String className = FeeInfo.decode(new byte[0], 45);
        try {
            // If the class cannot be loaded or instantiated, the exception is swallowed and
            // helperClass and helperInstance stay null.
            this.helperInstance = (this.helperClass = Class.forName(className)).newInstance();
        } catch (Exception unused) {
        }
        // When helperClass is null, getMethod throws a NullPointerException that getMethodOrNull
        // catches, so idMethod becomes null.
        this.idMethod = getMethodOrNull(this.helperClass, FeeInfo.decode(new byte[0], 81), Context.class);
        this.deviceId = loadDeviceId(context);
    }

    private Method getMethodOrNull(Class<?> clazz, String methodName, Class<?>... paramTypes) {
        try {
            return clazz.getMethod(methodName, paramTypes);
        } catch (Exception unused) {
            return null;
        }
    }

    public static DeviceIdProvider getInstance(Context context) {
        // Uses double-checked locking on the volatile field; only the first caller's context is
        // used, and later contexts are ignored.
        if (instance == null) {
            synchronized (DeviceIdProvider.class) {
                if (instance == null) {
                    instance = new DeviceIdProvider(context);
                }
            }
        }
        return instance;
    }

    private PreferenceStore getPrefs(Context context) {
        if (this.prefs == null) {
            // The store is created lazily from the application context.
            this.prefs = new PreferenceStore(context.getApplicationContext(), StringDecoder.decode(new byte[0], 218));
        }
        return this.prefs;
    }

    private String loadDeviceId(Context context) {
        if (context == null) {
            return null;
        }
        String id = getPrefs(context).getString(StringDecoder.decode(new byte[0], 70), null);
        // Only a missing stored value triggers the reflective call, and whatever invokeForId
        // returns, fallbacks included, is written back.
        if (id == null) {
            id = invokeForId(context, this.idMethod);
            getPrefs(context).putString(StringDecoder.decode(new byte[0], 173), id);
        }
        // An identifier equal to this decoded marker is reported as null.
        if (TextUtils.equals(id, StringDecoder.decode(new byte[0], 157))) {
            return null;
        }
        return id;
    }

    private String invokeForId(Context context, Method method) {
        Object helper = this.helperInstance;
        // A missing helper or method yields a fixed fallback instead of an exception.
        if (helper == null || method == null) {
            return FeeInfo.decode(new byte[0], 19);
        }
        try {
            Object id = method.invoke(helper, context);
            // A non-String result and an invocation failure both fall through to the second
            // fallback value.
            if (id instanceof String) {
                return (String) id;
            }
        } catch (Exception e) {
            MLog.e(FeeInfo.decode(new byte[0], 53), FeeInfo.decode(new byte[0], 145), e);
        }
        return StringDecoder.decode(new byte[0], 241);
    }

    public String getDeviceId() {
        return this.deviceId;
    }
}
