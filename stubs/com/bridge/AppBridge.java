package com.bridge;

/**
 * Stand-in for the publisher's native app bridge (ConfigLoader.initModule). Its native engine is
 * not part of this project, so there is nothing to start.
 */
public final class AppBridge {
    private static boolean initialized;

    private AppBridge() {
    }

    public static void initialize() {
        initialized = true;
    }
}
