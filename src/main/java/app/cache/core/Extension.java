/*
 * Subclasses implement both start-up hooks. The public inited and attached flags carry no logic
 * here, so whatever calls the hooks must set them.
 */
package app.cache.core;

import android.app.Application;

/**
 * An extension loaded by ExtensionManager from the asset config; the manager marks it
 * attached and inited as it hands on the application's start-up calls.
 */
public abstract class Extension {
    public boolean inited;
    public boolean attached;

    public abstract void onApplicationAttachBaseContext(Application application);

    public abstract void onApplicationCreate(Application application);
}
