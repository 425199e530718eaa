/*
 * Converts between dip and pixel units and reports screen dimensions and resource dimension sizes.
 * Every public method first passes its arguments to PatchProxy.proxy together with the shared
 * changeQuickRedirect field, its own integer constant, its parameter types and its return type.
 * When the result reports isSupported, the method returns that result unchanged, and otherwise it
 * does its own calculation. The screen queries read one cached DisplayMetrics, which
 * initDisplayMetrics fills from the first Context it receives. The dip and pixel conversions do
 * not use that cache: the Activity overloads read the window's default display, and the Context
 * overloads read the resources' density.
 */
package com.xiaomi.gamecenter.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Pair;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import protect.strings.runtime.codec.impl.FeeInfo;

public class DisplayUtils {
    /**
     * Filled only when it is still null, so it keeps the metrics reference taken from the first
     * Context and is never replaced.
     */
    private static DisplayMetrics displayMetrics;
    /**
     * This static field is shared by every method and is passed unchanged to each PatchProxy.proxy
     * call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    // Each method first asks the hot-patch proxy whether a patched implementation should be used instead.
    public static int dipToPx(Activity context, float dip) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Float(dip)}, null,
                changeQuickRedirect, true, 1577, new Class[]{
                        Activity.class, float.class}, int.class);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        DisplayMetrics dm = new DisplayMetrics();
        // Fills a new DisplayMetrics from the window's default display on each call instead of
        // reading the cached field.
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Adding 0.5 before the int cast rounds non-negative results to the nearest whole number.
        // For example, 10 dip at density 2.75 gives 27.5 + 0.5 = 28. For negative input the cast
        // truncates toward zero, so -10 dip gives -27.
        return (int) ((dip * dm.density) + 0.5f);
    }

    public static int dipToPx(Context context, float dip) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Float(dip)}, null,
                changeQuickRedirect, true, 1578, new Class[]{
                        Context.class, float.class}, int.class);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Uses the density from the context's resources each time and leaves the shared cache
        // untouched.
        return (int) ((dip * context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    public static int getDimensionPixelSize(Context context, int resId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Integer(resId)}, null,
                changeQuickRedirect, true, 1582, new Class[]{
                        Context.class, Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return context.getResources().getDimensionPixelSize(resId);
    }

    public static void initDisplayMetrics(Context context) {
        // The cache is filled only when the proxy does not handle the call. A later call with a
        // different Context leaves the stored metrics as they are.
        if (!PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect,
                true, 1569, new Class[]{Context.class},
                Void.TYPE).isSupported) {
            if (displayMetrics == null) {
                displayMetrics = context.getResources().getDisplayMetrics();
            }
        }
    }

    public static float getDensity(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect,
                true, 1570, new Class[]{Context.class},
                Float.TYPE);
        if (result.isSupported) {
            return ((Float) result.result).floatValue();
        }
        // Must run before the field is read, because displayMetrics stays null until the first
        // call fills it.
        initDisplayMetrics(context);
        return displayMetrics.density;
    }

    public static int pxToDip(Activity context, float px) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Float(px)}, null,
                changeQuickRedirect, true, 1579, new Class[]{
                        Activity.class, float.class}, int.class);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Division followed by +0.5 rounds to the nearest dip. For example, 100 px at density 3
        // gives 33.33 + 0.5 = 33.83, which truncates to 33.
        return (int) ((px / dm.density) + 0.5f);
    }

    public static int pxToDip(Context context, float px) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Float(px)}, null,
                changeQuickRedirect, true, 1580, new Class[]{
                        Context.class, float.class}, int.class);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return (int) ((px / context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    public static Pair<Integer, Integer> getScreenSize(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect,
                true, 1571, new Class[]{Context.class},
                Pair.class);
        if (result.isSupported) {
            return (Pair) result.result;
        }
        initDisplayMetrics(context);
        // Builds a new Pair from the cached width and height in pixels on each call.
        return new Pair<Integer, Integer>(displayMetrics.widthPixels, displayMetrics.heightPixels);
    }

    public static int getScreenWidth(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect,
                true, 1572, new Class[]{Context.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        initDisplayMetrics(context);
        return displayMetrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect,
                true, 1573, new Class[]{Context.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        initDisplayMetrics(context);
        return displayMetrics.heightPixels;
    }

    public static int getMinScreenSide(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect,
                true, 1574, new Class[]{Context.class},
                Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Width and height are read through the public getters, so each goes through its own proxy
        // check. A patched getter therefore changes this result too.
        int width = getScreenWidth(context);
        int height = getScreenHeight(context);
        // The smaller side is returned, for example 1080 for a 1080×2340 screen. When the sides
        // are equal, height is returned, which is the same value.
        return width >= height ? height : width;
    }

    public static int getMaxScreenSide(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect,
                true, 1575, new Class[]{Context.class},
                Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        int width = getScreenWidth(context);
        int height = getScreenHeight(context);
        // The larger side is returned, for example 2340 for a 1080×2340 screen, and height when
        // the sides are equal.
        return width <= height ? height : width;
    }

    public static float getScreenRatio(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect,
                true, 1576, new Class[]{Context.class},
                Float.TYPE);
        if (result.isSupported) {
            return ((Float) result.result).floatValue();
        }
        // Gives height divided by width in floating point, for example 2340 / 1080 ≈ 2.167. It is
        // below 1 when the cached width is larger than the height.
        return ((float) getScreenHeight(context)) / ((float) getScreenWidth(context));
    }

    public static int getResourceDimensionPixelSize(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect,
                true, 1581, new Class[]{Context.class},
                Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Looks up a dimension resource by name, type and package, all decoded at runtime.
        int resourceId = context.getResources().getIdentifier(FeeInfo.decode(new byte[]{}, 14),
                FeeInfo.decode(new byte[]{}, 142), FeeInfo.decode(new byte[]{}, 103));
        // getIdentifier returns 0 when no such resource exists, so -1 tells the caller the lookup
        // failed.
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return -1;
    }

}
