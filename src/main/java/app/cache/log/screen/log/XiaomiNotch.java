/*
 * Reads the ro.miui.notch system property through SystemProperties.getInt by reflection, with
 * default 0. Only the value 1 counts as a notch, and a missing class gives false.
 */
package app.cache.log.screen.log;

import android.content.Context;

import java.lang.reflect.InvocationTargetException;

// Xiaomi
public final class XiaomiNotch extends RomNotch {

	@Override
	public boolean isSupported(Context context) throws IllegalAccessException, InvocationTargetException {
		return Integer.valueOf(1).equals(invokeStatic("android.os.SystemProperties", "getInt",
				new Class<?>[]{String.class, int.class}, "ro.miui.notch", 0));
	}
}
