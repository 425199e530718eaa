/*
 * Static helpers: random numbers and ids, time since a stored start, formatting of amounts divided
 * by 100, digests and a randomized token, a package's signature hash and version, and checks
 * against a level read by reflection. Every method first calls PatchProxy.proxy with its own id
 * and argument types and, when the result isSupported, returns that result instead of running its
 * body. The level checks share readLevel, which caches into cachedLevel; hasLevel also needs
 * getStaticFlag, and checkUidFlag runs its reflective call only after meetsMinEnabledLevel passes.
 */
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
    /**
     * Threshold of meetsMinEnabledLevel, which compares against the literal 6, so keep the two in
     * step.
     */
    private static final int MIN_ENABLED_LEVEL = 6;
    /**
     * Threshold of meetsMinSupportedLevel, which compares against the literal 4.
     */
    private static final int MIN_SUPPORTED_LEVEL = 4;
    /**
     * -1 means not yet read; readLevel keeps retrying while the value is negative.
     */
    private static int cachedLevel = -1;
    /**
     * Handed to every PatchProxy.proxy call; the methods do not read it otherwise.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public CommonUtils() {
    }

    /**
     * Returns 1 to max inclusive, since nextInt(max) gives 0..max-1 and 1 is added; max must be
     * positive or Random throws IllegalArgumentException. Example: max 20 gives 1..20.
     */
    public static int randomUpTo(int max) {
        ChangeQuickRedirect changeQuickRedirect = CommonUtils.changeQuickRedirect;
        Class[] clsArr = new Class[1];
        clsArr[0] = Integer.TYPE;
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(max)}, null, changeQuickRedirect, true, 1791, clsArr, Integer.TYPE);
        return patchProxyResult.isSupported ? ((Integer)patchProxyResult.result).intValue() : new Random().nextInt(max) + 1;
    }

    /**
     * Returns, as text, the current time in milliseconds minus a start time stored in
     * BaseToolStore, or the current time itself when nothing is stored. Example: stored 1000 and
     * now 5000 give 4000. A stored value that is not a number makes Long.valueOf throw
     * NumberFormatException.
     */
    public static String getElapsedTime() {
        String string;
        long l;
        ChangeQuickRedirect changeQuickRedirect = CommonUtils.changeQuickRedirect;
        Class[] clsArr = new Class[0];
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1788, clsArr, String.class);
        if (patchProxyResult.isSupported) {
            return (String)patchProxyResult.result;
        }
        String string2 = cn.com.wali.basetool.BaseToolStore.getInstance().get(StringDecoder.decode(new byte[0], 211));
        long l2 = Calendar.getInstance().getTimeInMillis();
        if (!TextUtils.isEmpty(string2)) {
            l = Long.valueOf(string2);
            string = String.valueOf(l2 - l);
        } else {
            string = String.valueOf(l2);
        }
        return string;
    }

    /**
     * Returns the whole quotient j / 100 when j is a multiple of 100, otherwise formats j / 100.0
     * with a decoded format string. Example: 1500 gives 15, while 1550 passes 15.5 to
     * String.format. The test is on the double remainder, so any non-multiple, negatives such as
     * -150 included, takes the format branch.
     */
    public static String formatAmount(long j) {
        double d;
        ChangeQuickRedirect changeQuickRedirect = CommonUtils.changeQuickRedirect;
        Class[] arrayOfClass = new Class[1];
        arrayOfClass[0] = Long.TYPE;
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{new Long(j)}, null, changeQuickRedirect, true, 1792, arrayOfClass, String.class);
        String str;
        if (localPatchProxyResult.isSupported) {
            str = (String) localPatchProxyResult.result;
        } else {
            str = String.valueOf(j / 100L);
            d = j;
            if (d % 100.0D != 0.0D) {
                str = StringDecoder.decode(new byte[0], 2);
                Object[] arrayOfObject2 = new Object[1];
                arrayOfObject2[0] = Double.valueOf(d / 100.0D);
                str = String.format(str, arrayOfObject2);
                return str;
            }
            return str;
        }

        return str;
    }

    /**
     * Hashes the platform-default bytes of str with the named MessageDigest algorithm, encodes the
     * digest with Base64 flag 8 (URL_SAFE) and keeps the first 16 characters. Any exception,
     * including a null str or output shorter than 16 characters, is printed and an empty string is
     * returned.
     */
    public static String digestShort(String str) {
        String str1 = "";
        ChangeQuickRedirect changeQuickRedirect = CommonUtils.changeQuickRedirect;
        Class[] clsArr = new Class[1];
        clsArr[0] = String.class;
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 1801, clsArr, String.class);
        if (patchProxyResult.isSupported) {
            return (String)patchProxyResult.result;
        }
        try {
            str1 = Base64.encodeToString(MessageDigest.getInstance(FeeInfo.httpClient(new byte[0], 64)).digest(str.getBytes()), 8).substring(0, 16);
            return str1;
        } catch (NoSuchAlgorithmException noSuchAlgorithmException) {
            noSuchAlgorithmException.printStackTrace();
            return str1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str1;
    }

    /**
     * Treats a null or empty str or str2 as empty, joins them with a separator and takes the MD5
     * hex. The result is a decoded prefix, a random slice of that digest, a separator, and then
     * the slice's start and length joined by another separator, so the suffix records where the
     * slice came from.
     */
    public static String buildToken(String str, String str2) {
        String str3;
        String md5Str;
        int firstRandom;
        int secondRandom;
        String token;
        ChangeQuickRedirect changeQuickRedirect = CommonUtils.changeQuickRedirect;
        Class[] clsArr = new Class[2];
        clsArr[0] = String.class;
        clsArr[1] = String.class;
        PatchProxyResult token_PatchProxyResult = PatchProxy.proxy(new Object[]{str, str2}, null, changeQuickRedirect, true, 1790, clsArr, String.class);
        if (token_PatchProxyResult.isSupported) {
            return (String)token_PatchProxyResult.result;
        }
        if(!TextUtils.isEmpty(str)) {
            str3 = str;
        } else {
            str3 = "";
        }
        if(TextUtils.isEmpty(str2)) {
            str2 = "";
        }
        md5Str = (new StringBuilder()).append(str3).append(FeeInfo.httpClient(new byte[0], 167)).append(str2).toString();
        md5Str = DigestUtils.md5Hex(md5Str.getBytes());
        // Random start offset and length of the digest slice placed in the token
        firstRandom = CommonUtils.randomUpTo(0x14);
        // The length is 1..(digest length - start), so start + length never passes the digest's
        // end; the start is at least 1, never 0. This needs a digest longer than the start, or
        // randomUpTo gets a non-positive bound. Example: start 5, length 10 take characters 5 to
        // 14.
        secondRandom = CommonUtils.randomUpTo(md5Str.length() - firstRandom);
        token = md5Str.substring(firstRandom, firstRandom + secondRandom);
        // md5Str is reused to hold the start and length text, for example 5, separator, 10.
        md5Str = (new StringBuilder()).append(firstRandom).append(FeeInfo.httpClient(new byte[0], 234)).append(secondRandom).toString();
        return (new StringBuilder()).append(StringDecoder.decode(new byte[0], 116)).append(token).append(FeeInfo.httpClient(new byte[0], 94)).append(md5Str).toString();
    }



    /**
     * Turns b into hex text, takes the MD5 of that text's bytes in the decoded charset and returns
     * it as hex, so the result hashes the hex form rather than the raw bytes. Returns null for a
     * null b or an unsupported charset.
     */
    private static String hashBytes(byte[] b) {
        ChangeQuickRedirect changeQuickRedirect = CommonUtils.changeQuickRedirect;
        Class[] arrayOfClass = new Class[1];
        arrayOfClass[0] = byte[].class;

        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{b}, null, changeQuickRedirect, true, 1787, arrayOfClass, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }

        String str2 = null;
        try {
            if(b != null) {
                String encoded = DigestUtils.toHex(b, true);
                str2 = DigestUtils.toHex(DigestUtils.md5Bytes(encoded.getBytes(StringDecoder.decode(new byte[0], 175))), true);
            }
        } catch (UnsupportedEncodingException unsupportedEncodingException) {
            unsupportedEncodingException.printStackTrace();
            return null;
        }
        return str2;
    }

    /**
     * True only when readLevel is at least 4 and the reflective static flag is true; a failed read
     * leaves the level at -1 and so gives false.
     */
    public static boolean hasLevel(Context context) {
        boolean z = false;
        ChangeQuickRedirect changeQuickRedirect = CommonUtils.changeQuickRedirect;
        Class[] clsArr = new Class[1];
        clsArr[0] = Context.class;
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1793, clsArr, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        if (meetsMinSupportedLevel(context) && getStaticFlag()) {
            z = true;
        }
        return z;
    }

    /**
     * Returns a two-element array: hashBytes of the package's first signature and its versionCode
     * as text. Returns null when the package is not found; only signatures[0] is used even when
     * there are more.
     */
    public static String[] getPackageSignatureInfo(Context context, String packageName) {

        ChangeQuickRedirect changeQuickRedirect = CommonUtils.changeQuickRedirect;
        Class[] clsArr = new Class[2];
        clsArr[0] = Context.class;
        clsArr[1] = String.class;
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, packageName}, null, changeQuickRedirect, true, 1786, clsArr, String[].class);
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

    /**
     * Returns the MD5 hex of a fresh random UUID's text, so each call gives a new value.
     */
    public static String randomId() {
        ChangeQuickRedirect changeQuickRedirect = CommonUtils.changeQuickRedirect;
        Class[] clsArr = new Class[0];
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1789, clsArr, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }

        return DigestUtils.md5Hex(UUID.randomUUID().toString().getBytes());
    }

    /**
     * Invokes a static one-String method, found by decoded class and method names, with key and
     * returns its result; any failure, including a non-String result, is printed and yields an
     * empty string.
     */
    private static String lookupString(String key) {
        ChangeQuickRedirect changeQuickRedirect = CommonUtils.changeQuickRedirect;
        Class[] clsArr = new Class[1];
        clsArr[0] = String.class;
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 1799, clsArr, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }

        Object obj = "";
        try {
            Method method = Class.forName(StringDecoder.decode(new byte[]{}, 217)).getMethod(FeeInfo.httpClient(new byte[]{}, 6), new Class[]{String.class});
            Object[] objArr = new Object[1];
            objArr[0] = key;
            obj = method.invoke(null, objArr);
            return (String) obj;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * True when readLevel returns 6 or more; an unread level of -1 gives false.
     */
    public static boolean meetsMinEnabledLevel(Context context) {
        boolean z = true;
        ChangeQuickRedirect changeQuickRedirect = CommonUtils.changeQuickRedirect;
        Class[] clsArr = new Class[1];
        clsArr[0] = Context.class;
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1795, clsArr, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }

        if (readLevel() < 6) {
            z = false;
        }
        return z;
    }

    /**
     * Reads a public static boolean field found by decoded class and field names; the argument to
     * field.get is ignored for a static field. Any failure, including a missing class or a null or
     * non-Boolean value, is swallowed and gives false.
     */
    public static boolean getStaticFlag() {
        ChangeQuickRedirect changeQuickRedirect = CommonUtils.changeQuickRedirect;
        Class[] clsArr = new Class[0];
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1800, clsArr, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }

        boolean z = false;
        try {
            Class clazz = Class.forName(StringDecoder.decode(new byte[0], 227));
            Field field = clazz.getField(StringDecoder.decode(new byte[0], 9));
            z = ((Boolean) field.get(clazz)).booleanValue();
        } catch (Exception e) {
        }
        return z;
    }

    /**
     * Only when the level is 6 or more, calls a static method found by decoded names with this
     * process's uid and returns its result when it is a Boolean. Anything else, including any
     * Throwable during reflection, yields false.
     */
    public static boolean checkUidFlag(Context context) {
        ChangeQuickRedirect changeQuickRedirect = CommonUtils.changeQuickRedirect;
        Class[] clsArr = new Class[1];
        clsArr[0] = Context.class;
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1796, clsArr, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }

        if (meetsMinEnabledLevel(context)) {
            try {
                int uid = android.os.Process.myUid();
                Class clazz = Class.forName(StringDecoder.decode(new byte[0], 84));
                Method method = clazz.getMethod(StringDecoder.decode(new byte[0], 161), new Class[]{Integer.TYPE});
                Object obj = method.invoke(clazz, new Object[]{Integer.valueOf(uid)});
                if (obj instanceof Boolean) {
                    return ((Boolean) obj).booleanValue();
                }
                return false;
            } catch (Throwable e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    /**
     * Gets the level by invoking a two-String static method found by decoded names and parsing its
     * result as an int.
     */
    private static int readLevel() {
        ChangeQuickRedirect changeQuickRedirect = CommonUtils.changeQuickRedirect;
        Class[] clsArr = new Class[0];
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1798, clsArr, Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Integer) patchProxyResult.result).intValue();
        }

        // Read once and cached; stays negative until a read succeeds
        if (cachedLevel < 0) {
            try {
                Class clazz = Class.forName(FeeInfo.httpClient(new byte[0], 21));
                Method method = clazz.getMethod(FeeInfo.httpClient(new byte[0], 179), new Class[]{String.class, String.class});
                Object[] objArr = new Object[2];
                objArr[0] = FeeInfo.httpClient(new byte[0], 27);
                objArr[1] = FeeInfo.httpClient(new byte[0], 185);
                cachedLevel = Integer.parseInt((String) method.invoke(clazz, objArr));
            } catch (Exception e) {
                // The failure is printed and cachedLevel stays -1, so the next call tries again; a
                // parsed negative value is likewise re-read on each call.
                e.printStackTrace();
            }
        }
        return cachedLevel;
    }

    /**
     * True for any positive level, so an unread level of -1, or 0, gives false.
     */
    public static boolean hasLevelOrMore(Context context) {
        boolean z = true;
        ChangeQuickRedirect changeQuickRedirect = CommonUtils.changeQuickRedirect;
        Class[] clsArr = new Class[1];
        clsArr[0] = Context.class;
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1797, clsArr, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }

        if (readLevel() <= 0) {
            z = false;
        }
        return z;
    }

    /**
     * True when readLevel returns 4 or more; hasLevel builds on it.
     */
    private static boolean meetsMinSupportedLevel(Context context) {
        boolean z = true;
        ChangeQuickRedirect changeQuickRedirect = CommonUtils.changeQuickRedirect;
        Class[] clsArr = new Class[1];
        clsArr[0] = Context.class;
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1794, clsArr, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }

        if (readLevel() < 4) {
            z = false;
        }
        return z;
    }
}
