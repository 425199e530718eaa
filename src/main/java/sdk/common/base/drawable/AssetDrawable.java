/*
 * Decodes the named asset into a bitmap before the BitmapDrawable constructor runs. A missing
 * asset or a read error gives a drawable with a null bitmap.
 */
package sdk.common.base.drawable;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.io.IOException;
import java.io.InputStream;

/**
 * An image from the app's assets.
 */
public class AssetDrawable extends BitmapDrawable {
    public AssetDrawable(Activity activity, String assetName) {
        super(activity.getResources(), load(activity, assetName));
    }

    private static android.graphics.Bitmap load(Activity activity, String assetName) {
        // try-with-resources closes the stream whether decoding succeeds or fails.
        try (InputStream in = activity.getAssets().open(assetName)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }
}
