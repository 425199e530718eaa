/*
 * Calls ConfigLoader.nsIZ once as a probe and caches whether the native method linked, in a
 * singleton shared by the whole process.
 */
package sdk.support.core.core.util;

import com.config.ConfigLoader;

// Guard of the native config reader: available once the native part of ConfigLoader is linked
public final class NativeConfigGuard {
    private static final NativeConfigGuard INSTANCE = new NativeConfigGuard();
    private Boolean available;

    private NativeConfigGuard() {
    }

    public static NativeConfigGuard getInstance() {
        return INSTANCE;
    }

    /**
     * synchronized, so concurrent first callers probe only once. Only UnsatisfiedLinkError counts
     * as unavailable; any other exception propagates and leaves the answer unset, so the next call
     * probes again.
     */
    public synchronized boolean isAvailable() {
        if (available == null) {
            try {
                ConfigLoader.nsIZ("");
                available = true;
            } catch (UnsatisfiedLinkError e) {
                available = false;
            }
        }
        return available;
    }
}
