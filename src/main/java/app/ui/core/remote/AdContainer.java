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
import app.ui.core.api.ActivityCallback;
import app.ui.core.api.AdConfig;

public class AdContainer {

    public static void created(AdConfig baseAttached) {
        if (baseAttached == null) {
            return;
        }
        final AdSlot slot = ActivityCallback.getInstance().findSlot(baseAttached);
        if (slot == null) {
            baseAttached.track(Crypto.decrypt(new byte[] {}, 152), Crypto.decrypt(new byte[] {}, 240), "", "");
            return;
        }
        if (slot.getUrls() != null && slot.getUrls().size() > 0) {
            String url = slot.getUrls().get(0);
            ImageLoader.getLoader().load(ActivityCallback.getInstance().getApplication(), url, new ImageCallback() {
                @Override
                public void onSuccess(String mUrl, Bitmap bitmap) {
                    if (bitmap != null && slot.getBitmap() == null) {
                        slot.setBitmap(bitmap);
                        AdConfig ad = slot.getAdConfig();
                        if (ad != null) {
                            HashMap<String, String> bundle = ad.getParams();
                            if (bundle != null) {
                                bundle.put(StringDecoder.decrypt(new byte[] {}, 221), String.valueOf(bitmap.getWidth()));
                                bundle.put(StringDecoder.decrypt(new byte[] {}, 163), String.valueOf(bitmap.getHeight()));

                                String sentence1 = baseAttached.getAgent() + StringDecoder.decrypt(new byte[] {}, 55) + baseAttached.getSession();
                                Logger2.log(StringDecoder.decrypt(new byte[] {}, 38), Crypto.decrypt(new byte[] {}, 182) + sentence1);
                                String sentence2 = Crypto.decrypt(new byte[] {}, 227) + bitmap.getWidth() + StringDecoder.decrypt(new byte[] {}, 76) + bitmap.getHeight();
                                Logger2.log(StringDecoder.decrypt(new byte[] {}, 217), sentence2);
                            }
                        }
                    }
                }

                @Override
                public void onFail(String url1, String error) {
                    baseAttached.report(StringDecoder.decrypt(new byte[] {}, 140), StringDecoder.decrypt(new byte[] {}, 252) + url1 + StringDecoder.decrypt(new byte[] {}, 75) + error, "", "");
                }
            });
        } else if (slot.getBitmap() != null) {
            AdConfig ad = slot.getAdConfig();
            if (ad != null) {
                HashMap<String, String> bundle = ad.getParams();
                if (bundle != null) {
                    bundle.put(StringDecoder.decrypt(new byte[] {}, 171), String.valueOf(slot.getBitmap().getWidth()));
                    bundle.put(Crypto.decrypt(new byte[] {}, 171), String.valueOf(slot.getBitmap().getHeight()));
                }
            }
        } else {
            if (TextUtils.isEmpty(slot.getTitle()) && slot.getContent() == null &&
                    !TextUtils.equals(slot.getType(), StringDecoder.decrypt(new byte[] {}, 34))) {
                baseAttached.report(StringDecoder.decrypt(new byte[] {}, 60), StringDecoder.decrypt(new byte[] {}, 252), "", "");
            }
        }
    }
}
