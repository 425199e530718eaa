/*
 * Holds one native ad's display material as public fields that callers fill in directly: the ad it
 * came from, its title, content, type, image URLs and the loaded bitmap. NativeAdSlots keeps a
 * list of these and finds one by its ad.
 */
package app.ui.core.ad;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

import app.ui.core.api.NativeAd;

/**
 * The material of a native ad: title, content, type, image URLs and the loaded image.
 */
public class AdSlot {
    public NativeAd ad;
    public CharSequence title;
    public Object content;
    public CharSequence type;
    /**
     * The list reference is final, but getUrls returns the same mutable list, so callers add URLs
     * to it in place.
     */
    public final List<String> urls = new ArrayList<>();
    public Bitmap bitmap;

    public NativeAd getAd() {
        return ad;
    }

    public CharSequence getTitle() {
        return title;
    }

    public Object getContent() {
        return content;
    }

    public CharSequence getType() {
        return type;
    }

    public List<String> getUrls() {
        return urls;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
