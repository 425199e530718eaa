/*
 * Static slot for one bridge handler; it is null until something assigns it.
 */
package app.lifecycle.sdk.support.bridge;

import app.lifecycle.sdk.support.bridge.api.BridgeHandler;

/**
 * The handler a bridge module registers, if any.
 */
public class BridgeRegistry {
    public static BridgeHandler handler;
}
