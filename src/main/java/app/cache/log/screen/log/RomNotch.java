/*
 * Per-brand notch helpers subclass this and override isSupported and getRect. The default returns
 * false and an empty Rect. invokeStatic lets each subclass ask vendor code by class and method
 * name without compiling against it.
 */
package app.cache.log.screen.log;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;

import java.lang.reflect.InvocationTargetException;

// Notch helper of a phone brand before Android P; the default brand reports no notch
public class RomNotch {

	public boolean isSupported(Context context) throws IllegalAccessException, InvocationTargetException {
		return false;
	}

	public Rect getRect(Activity activity) throws IllegalAccessException, InvocationTargetException {
		// An all-zero Rect: every side is 0.
		return new Rect();
	}

	// Calls a static vendor method by reflection; false when this phone has no such class
	static Object invokeStatic(String className, String method, Class<?>[] types, Object... args)
			throws IllegalAccessException, InvocationTargetException {
		try {
			return Class.forName(className).getMethod(method, types).invoke(null, args);
		} catch (ClassNotFoundException | NoSuchMethodException e) {
			// Only a missing class or method is turned into Boolean false, so callers comparing
			// with TRUE or 1 read it as no notch. Access and invocation failures still reach the
			// caller.
			return false;
		}
	}
}
