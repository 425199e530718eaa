/*
 * Plain holder of an untyped source object, null until assigned.
 */
package app.core.ad.impl;

/**
 * The ad source an adapter loads: what its agent loads from.
 */
public class AdSource {
    public Object source;

    public Object getSource() {
        return source;
    }
}
