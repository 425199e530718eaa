/*
 * Records the pixel size of a native ad's image in the parameter map of the ad held by its slot,
 * and reports to the ad when it cannot. measure looks the slot up in the NativeAdSlots singleton,
 * then takes one of three paths. If the slot has image URLs, it loads the first one asynchronously
 * and writes the size on success. If it has no URLs but already holds a bitmap, it writes that
 * size at once. Otherwise it reports only when the slot has no title, no content and a type other
 * than one decoded constant.
 */
package app.ui.core.remote;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.util.HashMap;

import app.api.api.core.core.Crypto;
import app.api.api.core.core.StringDecoder;
import app.ui.api.core.image.ImageCallback;
import app.ui.api.core.image.ImageLoader;
import sdk.support.core.util.common.Logger2;
import app.ui.core.ad.AdSlot;
import app.ui.core.api.NativeAdSlots;
import app.ui.core.api.NativeAd;

public class AdImageMeasurer {

    public static void measure(NativeAd ad) {
        if (ad == null) {
            return;
        }
        // An ad with no slot is tracked and ends here; no image is loaded.
        final AdSlot slot = NativeAdSlots.getInstance().findSlot(ad);
        if (slot == null) {
            ad.track(Crypto.decrypt(new byte[] {}, 152), Crypto.decrypt(new byte[] {}, 240), "", "");
            return;
        }
        if (slot.getUrls() != null && slot.getUrls().size() > 0) {
            // Only the first URL is loaded; any others in the list are ignored.
            String url = slot.getUrls().get(0);
            ImageLoader.getLoader().load(NativeAdSlots.getInstance().getApplication(), url, new ImageCallback() {
                @Override
                public void onSuccess(String imageUrl, Bitmap bitmap) {
                    // The slot keeps the first bitmap that arrives, so a second successful load
                    // for the same slot, for example from a repeated measure call, neither
                    // replaces it nor writes the params again.
                    if (bitmap != null && slot.getBitmap() == null) {
                        slot.setBitmap(bitmap);
                        // The size goes to the slot's own ad, which may differ from the ad passed
                        // in; that passed ad is used only for the label and for reports.
                        NativeAd slotAd = slot.getAd();
                        if (slotAd != null) {
                            HashMap<String, String> params = slotAd.getParams();
                            if (params != null) {
                                params.put(StringDecoder.decrypt(new byte[] {}, 221), String.valueOf(bitmap.getWidth()));
                                params.put(StringDecoder.decrypt(new byte[] {}, 163), String.valueOf(bitmap.getHeight()));

                                String adLabel = ad.getAgent() + StringDecoder.decrypt(new byte[] {}, 55) + ad.getSession();
                                Logger2.log(StringDecoder.decrypt(new byte[] {}, 38), Crypto.decrypt(new byte[] {}, 182) + adLabel);
                                String sizeMessage = Crypto.decrypt(new byte[] {}, 227) + bitmap.getWidth() + StringDecoder.decrypt(new byte[] {}, 76) + bitmap.getHeight();
                                Logger2.log(StringDecoder.decrypt(new byte[] {}, 217), sizeMessage);
                            }
                        }
                    }
                }

                @Override
                public void onFail(String imageUrl, String error) {
                    // A failed load is reported on the passed ad with the URL and the loader's
                    // error text; the slot is left unchanged.
                    ad.report(StringDecoder.decrypt(new byte[] {}, 140), StringDecoder.decrypt(new byte[] {}, 252) + imageUrl + StringDecoder.decrypt(new byte[] {}, 75) + error, "", "");
                }
            });
        } else if (slot.getBitmap() != null) {
            // No load is needed here: the size comes from the bitmap the slot already holds.
            NativeAd slotAd = slot.getAd();
            if (slotAd != null) {
                HashMap<String, String> params = slotAd.getParams();
                if (params != null) {
                    params.put(StringDecoder.decrypt(new byte[] {}, 171), String.valueOf(slot.getBitmap().getWidth()));
                    params.put(Crypto.decrypt(new byte[] {}, 171), String.valueOf(slot.getBitmap().getHeight()));
                }
            }
        } else {
            // The report fires only when all three hold; a slot with a title or content stays
            // silent.
            if (TextUtils.isEmpty(slot.getTitle()) && slot.getContent() == null &&
                    !TextUtils.equals(slot.getType(), StringDecoder.decrypt(new byte[] {}, 34))) {
                ad.report(StringDecoder.decrypt(new byte[] {}, 60), StringDecoder.decrypt(new byte[] {}, 252), "", "");
            }
        }
    }
}
