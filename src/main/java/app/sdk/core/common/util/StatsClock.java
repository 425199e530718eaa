/*
 * Singleton clock whose getNow returns a new Date on each call, giving stats code one shared time
 * source.
 */
package app.sdk.core.common.util;

import java.util.Date;

/**
 * The clock the stats are taken with.
 */
public final class StatsClock {
    private static final StatsClock INSTANCE = new StatsClock();

    private StatsClock() {
    }

    public static StatsClock getInstance() {
        return INSTANCE;
    }

    public Date getNow() {
        return new Date();
    }
}
