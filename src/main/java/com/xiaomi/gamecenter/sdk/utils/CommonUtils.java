package com.xiaomi.gamecenter.sdk.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Base64;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;
import com.xiaomi.onetrack.crypto.DigestUtils;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.Random;
import java.util.UUID;

import stringguard.runtime.codec.text.decoder.FeeInfo;
import stringguard.runtime.codec.text.decoder.StringDecoder;

public class CommonUtils {
    private static final int MIN_ENABLED_LEVEL = 6;
    private static final int MIN_SUPPORTED_LEVEL = 4;
    private static int cachedLevel = -1;
    public static ChangeQuickRedirect changeQuickRedirect;

    public CommonUtils() {
    }

    public static int randomUpTo(int max) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(max)}, null, changeQuickRedirect, true, 1791, new Class[]{Integer.TYPE}, Integer.TYPE);
        return patchProxyResult.isSupported ? ((Integer)patchProxyResult.result).intValue() : new Random().nextInt(max) + 1;
    }

    public static String getElapsedTime() {
        String elapsed;
        long startTime;
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1788, new Class[0], String.class);
        if (patchProxyResult.isSupported) {
            return (String)patchProxyResult.result;
        }
        String storedTime = cn.com.wali.basetool.BaseToolStore.getInstance().get(StringDecoder.decode(new byte[0], 211));
        long now = Calendar.getInstance().getTimeInMillis();
        if (!TextUtils.isEmpty(storedTime)) {
            startTime = Long.valueOf(storedTime);
            elapsed = String.valueOf(now - startTime);
        } else {
            elapsed = String.valueOf(now);
        }
        return elapsed;
    }

    public static String formatAmount(long cents) {
        double amount;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(cents)}, null, changeQuickRedirect, true, 1792, new Class[]{Long.TYPE}, String.class);
        String text;
        if (proxyResult.isSupported) {
            text = (String) proxyResult.result;
        } else {
            text = String.valueOf(cents / 100L);
            amount = cents;
            if (amount % 100.0D != 0.0D) {
                text = StringDecoder.decode(new byte[0], 2);
                text = String.format(text, new Object[]{Double.valueOf(amount / 100.0D)});
                return text;
            }
            return text;
        }

        return text;
    }

    public static String digestShort(String text) {
        String digest = "";
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{text}, null, changeQuickRedirect, true, 1801, new Class[]{String.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String)patchProxyResult.result;
        }
        try {
            digest = Base64.encodeToString(MessageDigest.getInstance(FeeInfo.httpClient(new byte[0], 64)).digest(text.getBytes()), 8).substring(0, 16);
            return digest;
        } catch (NoSuchAlgorithmException noSuchAlgorithmException) {
            noSuchAlgorithmException.printStackTrace();
            return digest;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return digest;
    }

    public static String buildToken(String first, String second) {
        String firstPart;
        String md5Str;
        int start;
        int length;
        String slice;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{first, second}, null, changeQuickRedirect, true, 1790, new Class[]{String.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String)proxyResult.result;
        }
        if(!TextUtils.isEmpty(first)) {
            firstPart = first;
        } else {
            firstPart = "";
        }
        if(TextUtils.isEmpty(second)) {
            second = "";
        }
        md5Str = (new StringBuilder()).append(firstPart).append(FeeInfo.httpClient(new byte[0], 167)).append(second).toString();
        md5Str = DigestUtils.md5Hex(md5Str.getBytes());
        // Random start offset and length of the digest slice placed in the token
        start = CommonUtils.randomUpTo(0x14);
        length = CommonUtils.randomUpTo(md5Str.length() - start);
        slice = md5Str.substring(start, start + length);
        md5Str = (new StringBuilder()).append(start).append(FeeInfo.httpClient(new byte[0], 234)).append(length).toString();
        return (new StringBuilder()).append(StringDecoder.decode(new byte[0], 116)).append(slice).append(FeeInfo.httpClient(new byte[0], 94)).append(md5Str).toString();
    }



    private static String hashBytes(byte[] signature) {

        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{signature}, null, changeQuickRedirect, true, 1787, new Class[]{byte[].class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }

        String digest = null;
        try {
            if(signature != null) {
                String signatureHex = DigestUtils.toHex(signature, true);
                digest = DigestUtils.toHex(DigestUtils.md5Bytes(signatureHex.getBytes(StringDecoder.decode(new byte[0], 175))), true);
            }
        } catch (UnsupportedEncodingException unsupportedEncodingException) {
            unsupportedEncodingException.printStackTrace();
            return null;
        }
        return digest;
    }

    public static boolean hasLevel(Context context) {
        boolean supported = false;
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1793, new Class[]{Context.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        if (meetsMinSupportedLevel(context) && getStaticFlag()) {
            supported = true;
        }
        return supported;
    }

    public static String[] getPackageSignatureInfo(Context context, String packageName) {

        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, packageName}, null, changeQuickRedirect, true, 1786, new Class[]{Context.class, String.class}, String[].class);
        if (patchProxyResult.isSupported) {
            return (String[]) patchProxyResult.result;
        }

        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            if (packageInfo != null) {
                return new String[]{hashBytes(packageInfo.signatures[0].toByteArray()), "" + packageInfo.versionCode};
            }
            return null;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String randomId() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1789, new Class[0], String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }

        return DigestUtils.md5Hex(UUID.randomUUID().toString().getBytes());
    }

    private static String lookupString(String key) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 1799, new Class[]{String.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }

        Object value = "";
        try {
            Method method = Class.forName(StringDecoder.decode(new byte[]{}, 217)).getMethod(FeeInfo.httpClient(new byte[]{}, 6), new Class[]{String.class});
            value = method.invoke(null, new Object[]{key});
            return (String) value;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static boolean meetsMinEnabledLevel(Context context) {
        boolean enabled = true;
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1795, new Class[]{Context.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }

        if (readLevel() < MIN_ENABLED_LEVEL) {
            enabled = false;
        }
        return enabled;
    }

    public static boolean getStaticFlag() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1800, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }

        boolean flag = false;
        try {
            Class clazz = Class.forName(StringDecoder.decode(new byte[0], 227));
            Field field = clazz.getField(StringDecoder.decode(new byte[0], 9));
            flag = ((Boolean) field.get(clazz)).booleanValue();
        } catch (Exception e) {
        }
        return flag;
    }

    public static boolean checkUidFlag(Context context) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1796, new Class[]{Context.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }

        if (meetsMinEnabledLevel(context)) {
            try {
                int uid = android.os.Process.myUid();
                Class clazz = Class.forName(StringDecoder.decode(new byte[0], 84));
                Method method = clazz.getMethod(StringDecoder.decode(new byte[0], 161), new Class[]{Integer.TYPE});
                Object result = method.invoke(clazz, new Object[]{Integer.valueOf(uid)});
                if (result instanceof Boolean) {
                    return ((Boolean) result).booleanValue();
                }
                return false;
            } catch (Throwable e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    private static int readLevel() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1798, new Class[0], Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Integer) patchProxyResult.result).intValue();
        }

        // Read once and cached; stays negative until a read succeeds
        if (cachedLevel < 0) {
            try {
                Class clazz = Class.forName(FeeInfo.httpClient(new byte[0], 21));
                Method method = clazz.getMethod(FeeInfo.httpClient(new byte[0], 179), new Class[]{String.class, String.class});
                cachedLevel = Integer.parseInt((String) method.invoke(clazz, new Object[]{FeeInfo.httpClient(new byte[0], 27), FeeInfo.httpClient(new byte[0], 185)}));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return cachedLevel;
    }

    public static boolean hasLevelOrMore(Context context) {
        boolean hasAnyLevel = true;
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1797, new Class[]{Context.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }

        if (readLevel() <= 0) {
            hasAnyLevel = false;
        }
        return hasAnyLevel;
    }

    private static boolean meetsMinSupportedLevel(Context context) {
        boolean supported = true;
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1794, new Class[]{Context.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }

        if (readLevel() < MIN_SUPPORTED_LEVEL) {
            supported = false;
        }
        return supported;
    }
}
