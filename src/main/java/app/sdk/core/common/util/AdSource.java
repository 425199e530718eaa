package app.sdk.core.common.util;

import java.util.Date;

/**
 * The clock the stats are taken with.
 */
public final class AdSource {
    private static final AdSource INSTANCE = new AdSource();

    private AdSource() {
    }

    public static AdSource getInstance() {
        return INSTANCE;
    }

    public Date getNow() {
        return new Date();
    }
}
