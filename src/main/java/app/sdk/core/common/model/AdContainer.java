/*
 * Plain data holder with public fields for a creation timestamp, the ints baseAttached and
 * enabled, and a settings string, each also readable through a getter.
 */
package app.sdk.core.common.model;

public class AdContainer {
    public long created;
    public int baseAttached;
    public int enabled;
    public String settings;

    /**
     * The three four-argument constructors all set created, baseAttached and enabled in the same
     * way and leave settings null.
     */
    public AdContainer(long created, int baseAttached, int enabled, int extra) {
        this.created = created;
        this.baseAttached = baseAttached;
        this.enabled = enabled;
    }

    public AdContainer(long created, int baseAttached, int enabled, long extra) {
        this.created = created;
        this.baseAttached = baseAttached;
        this.enabled = enabled;
    }

    public AdContainer(long created, int baseAttached, int enabled, String extraField) {
        this.created = created;
        this.baseAttached = baseAttached;
        this.enabled = enabled;
    }

    /**
     * The id is stored in created, and enabled stays at its default of 0, so getEnabled returns 0
     * for objects built here.
     */
    public AdContainer(long id, int baseAttached, String settings) {
        this.created = id;
        this.baseAttached = baseAttached;
        this.settings = settings;
    }

    public String getSettings() {
        return settings;
    }

    public int getBaseAttached() {
        return baseAttached;
    }


    public long getCreated() {
        return created;
    }

    public int getEnabled() {
        return enabled;
    }
}
