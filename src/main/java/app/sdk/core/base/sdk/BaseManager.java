package app.sdk.core.base.sdk;

import app.core.base.util.singleton.Singleton;

/**
 * Base of the SDK managers: one instance per manager class.
 */
public class BaseManager extends Singleton {
}
