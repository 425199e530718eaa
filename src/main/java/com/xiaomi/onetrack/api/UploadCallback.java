/*
 * A single-method listener; the implementer gets each sent record as its id and its data string.
 */
package com.xiaomi.onetrack.api;

/**
 * Receives the records of the file cache when they are sent.
 */
public interface UploadCallback {
    void onRecord(String id, String data);
}
