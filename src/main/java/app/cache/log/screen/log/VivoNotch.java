/*
 * Asks FtFeature.isFeatureSupport(0x20) by reflection. Only a Boolean TRUE result counts, so an
 * absent class reads as no notch.
 */
package app.cache.log.screen.log;

import android.content.Context;

import java.lang.reflect.InvocationTargetException;

// Vivo
public final class VivoNotch extends RomNotch {

	@Override
	public boolean isSupported(Context context) throws IllegalAccessException, InvocationTargetException {
		return Boolean.TRUE.equals(invokeStatic("android.util.FtFeature", "isFeatureSupport", new Class<?>[]{int.class}, 0x20));
	}
}
