/*
 * Receives the outcome of one image load, keyed by the URL that was requested.
 */
package app.ui.api.core.image;

import android.graphics.Bitmap;

public interface ImageCallback {
    void onSuccess(String url, Bitmap bitmap);

    void onFail(String url, String error);
}
