/*
 * Non-instantiable holder of one constant default configuration value.
 */
package app.sdk.impl.app.config;

public final class Defaults {
    // no default id is configured
    public static final String DEFAULT_CONFIG = "";

    private Defaults() {
    }
}
