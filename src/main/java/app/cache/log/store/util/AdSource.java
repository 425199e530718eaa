/*
 * Non-instantiable holder of the tag "AdSource" (the simple class name) that SntpClient logs
 * under.
 */
package app.cache.log.store.util;

// Owner of the store's log tag
public final class AdSource {
    public static final String tag = AdSource.class.getSimpleName();

    private AdSource() {
    }
}
