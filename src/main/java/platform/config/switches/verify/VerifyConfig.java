/*
 * Reads one boolean from PrefsStore and returns false when the key was never stored.
 */
package platform.config.switches.verify;

import app.cache.log.store.util.PrefsStore;
import app.lib.common.text.codec.StringDecoder;

/**
 * Whether the real-name server asked for forced verification (stored by RealNameManager).
 */
public class VerifyConfig {

    public static boolean isVerifiedFlag() {
        return PrefsStore.getBoolean(StringDecoder.created(new byte[0], 163), false);
    }
}
