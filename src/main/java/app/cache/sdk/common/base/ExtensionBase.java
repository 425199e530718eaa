package app.cache.sdk.common.base;

import app.sdk.core.base.sdk.BaseManager;

/**
 * The extension manager's base: the SDK managers' class-keyed singletons.
 */
public class ExtensionBase extends BaseManager {
}
