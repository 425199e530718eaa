/*
 * Reports a notch only when invokeStatic on HwNotchSizeUtil.hasNotchInScreen, with no argument
 * types, returns Boolean.TRUE; null or any other result means no notch.
 */
package app.cache.log.screen.log;

import android.content.Context;

import java.lang.reflect.InvocationTargetException;

// Huawei
public final class HuaweiNotch extends RomNotch {

	@Override
	public boolean isSupported(Context context) throws IllegalAccessException, InvocationTargetException {
		return Boolean.TRUE.equals(invokeStatic("com.huawei.android.util.HwNotchSizeUtil", "hasNotchInScreen", new Class<?>[0]));
	}
}
