/*
 * Holds one static native method returning a String, and the class cannot be instantiated.
 */
package com.selriza;

public final class rlyxqn {

    private rlyxqn() {
    }

    public static native String KtXk();
}
