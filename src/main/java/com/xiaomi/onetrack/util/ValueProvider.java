/*
 * A single-method interface, so callers may supply it as a lambda.
 */
package com.xiaomi.onetrack.util;

/**
 * Supplies the value an event carries under its provider key.
 */
public interface ValueProvider {
    Object getValue();
}
