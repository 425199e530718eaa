/*
 * Computes an activity's usable screen area: the window's visible display frame shrunk by the
 * cutout insets. On API 29 and later the insets come from the platform DisplayCutout. On API 26 to
 * 28, including 28 itself, they come from a brand-specific RomNotch chosen by Build.BRAND, and
 * below 26 they are zero. hasNotch follows the same version split.
 */
package app.cache.log.screen.log;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.DisplayCutout;

import java.lang.reflect.InvocationTargetException;
import java.util.Locale;

import app.log.log.screen.screen.StringCodec;
import app.log.log.screen.screen.TextCodec;

public final class NotchHelper {

    public static final NotchHelper instance = new NotchHelper();

    /**
     * 获取安全区域距离app显示页面的间距
     */
    public static final Rect getSafeArea(Activity activity) throws IllegalAccessException, InvocationTargetException {
        // 获取当前app的显示区域
        Rect rect = instance.getVisibleFrame(activity);

        Rect cutoutRect;
        // Example: a frame of (0, 0, 1080, 2340) with a top inset of 80 becomes (0, 80, 1080,
        // 2340). Left and top insets raise those edges, and right and bottom insets lower theirs.
        if (Build.VERSION.SDK_INT > 28) {
            //高出28的版本
            cutoutRect = instance.getCutoutInsets(activity);
        } else if (Build.VERSION.SDK_INT >= 26) {
            //高出26的版本
            cutoutRect = instance.getCompatCutoutInsets(activity);
        } else {
            cutoutRect = new Rect(0, 0, 0, 0);
        }
        // getVisibleFrame returns a new Rect, so editing it in place changes no shared object.
        rect.left += cutoutRect.left;
        rect.top += cutoutRect.top;
        rect.right -= cutoutRect.right;
        rect.bottom -= cutoutRect.bottom;
        return rect;
    }

    public static final boolean hasNotch(Activity activity)
            throws IllegalAccessException, InvocationTargetException {
        if (Build.VERSION.SDK_INT > 28) {
            // A null cutout falls through to return false.
            if (instance.getCutout(activity) != null) {
                return true;
            }
        } else if (Build.VERSION.SDK_INT >= 26) {
            return instance.getRomHelper().isSupported(activity);
        }
        return false;
    }

    /*获取窗口状态*/
    public final Rect getVisibleFrame(Activity activity) {
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        return rect;
    }

    /**
     * 获取刘海屏的宽高
     */
    public final Rect getCutoutInsets(Activity activity) {
        DisplayCutout cutout = getCutout(activity);
        // No cutout gives an empty Rect, so getSafeArea subtracts zero on every side.
        return cutout == null ? new Rect() : new Rect(cutout.getSafeInsetLeft(), cutout.getSafeInsetTop(),
                cutout.getSafeInsetRight(), cutout.getSafeInsetBottom());
    }

    public final DisplayCutout getCutout(Activity activity) {
        return activity.getWindow().getDecorView().getRootWindowInsets().getDisplayCutout();
    }

    /**
     * 版本低于28
     */
    public final Rect getCompatCutoutInsets(Activity activity) throws IllegalAccessException,
            InvocationTargetException {
        RomNotch romNotch = getRomHelper();
        // Insets are taken from the helper only when isSupported is true; otherwise an empty Rect
        // is returned.
        return romNotch.isSupported(activity) ? romNotch.getRect(activity) : new Rect();
    }

    public final RomNotch getRomHelper() {
        String manufacturer = getBrand();
        // Locale.ROOT makes the upper-casing the same on every device locale, so brand matching
        // ignores case without locale-specific letter rules.
        String upperCase = manufacturer.toUpperCase(Locale.ROOT);
        // The hash code only narrows the choice to a case; the equals test decides. A hash match
        // with different text breaks out to the generic RomNotch, as does any brand not listed.
        switch (upperCase.hashCode()) {
            case -1706170181:
                if (upperCase.equals(StringCodec.decode(new byte[]{}, 207))) {
                    return new XiaomiNotch();
                }
                break;
            case 2432928:
                if (upperCase.equals(TextCodec.decode(new byte[]{}, 103))) {
                    return new OppoNotch();
                }
                break;
            case 2634924:
                if (upperCase.equals(StringCodec.decode(new byte[]{}, 180))) {
                    return new VivoNotch();
                }
                break;
            case 2141820391:
                if (upperCase.equals(StringCodec.decode(new byte[]{}, 149))) {
                    return new HuaweiNotch();
                }
                break;
        }
        return new RomNotch();
    }

    /**
     * 获取 Build.BRAND
     *
     * @return 手机品牌
     */
    public final String getBrand() {
        return Build.BRAND;
    }
}
