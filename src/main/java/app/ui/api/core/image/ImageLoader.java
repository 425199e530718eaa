/*
 * Each load starts a new thread that opens the URL and decodes the stream with BitmapFactory. The
 * outcome is posted to the main thread through one shared Handler, so both callback methods always
 * run on the main looper. getLoader creates one shared instance lazily on first use.
 */
package app.ui.api.core.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.URL;

/**
 * Loads an ad image from its URL off the main thread and answers on the main thread.
 */
public class ImageLoader {
    public static ImageLoader loader;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static ImageLoader getLoader() {
        if (loader == null) {
            loader = new ImageLoader();
        }
        return loader;
    }

    /**
     * No caching or cancellation: every call starts its own thread and downloads the image again.
     */
    public void load(Context context, final String url, final ImageCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                String error;
                try (InputStream in = new URL(url).openStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                    // decodeStream returns null for data it cannot decode, and that case is
                    // reported as a failure with a fixed message.
                    error = bitmap == null ? "not an image" : null;
                } catch (Exception e) {
                    // Any exception, such as a malformed URL or an I/O error, becomes the failure
                    // text through its toString.
                    error = String.valueOf(e);
                }
                final Bitmap result = bitmap;
                final String failure = error;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // failure is null only when a bitmap was decoded, so onSuccess never
                        // receives a null bitmap.
                        if (failure == null) {
                            callback.onSuccess(url, result);
                        } else {
                            callback.onFail(url, failure);
                        }
                    }
                });
            }
        }).start();
    }
}
