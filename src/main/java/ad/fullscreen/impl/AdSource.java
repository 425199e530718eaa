/*
 * Wraps a reward video SDK behind AdInfo callbacks. loadAd requests an ad and caches it under the
 * AdInfo id, showAd plays the cached ad, and dismissAd reports the outcome when the ad closes. A
 * single rewarded flag per instance is shared by all ads: showAd clears it, the completion and
 * reward callbacks set it, and dismissAd reads and then clears it. An id needs a successful loadAd
 * before showAd can play it; otherwise showAd reports an error. destroyAd releases a cached ad
 * early.
 */
package ad.fullscreen.impl;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import ad.res.strings.codec.impl.StringDecoder;
import ad.res.strings.codec.impl.TextDecoder;
import ad.sdk.common.core.activity.ActivityTracker;
import ad.sdk.common.core.config.AdConfigManager;
import sdk.support.core.util.common.Logger2;
import ad.sdk.loader.base.AdInfo;
import ads.loader.AdListener;

   // 广告管理器
public class AdSource {
   
    // 是否具有奖励
    public boolean rewarded;
    
    // 日志前缀
    public String logPrefix = StringDecoder.decode(new byte[]{}, 87);
   
    // 广告缓存
    public HashMap<Integer, MMRewardVideoAd> adCache = new HashMap<Integer, MMRewardVideoAd>();

    public static boolean setRewarded(AdSource source, boolean value) {
        // Returns the value it stores, so a caller can assign and test in one expression.
        source.rewarded = value;
        return value;
    }

    public static HashMap getAdCache(AdSource source) {
        return source.adCache;
    }

    public static String getLogPrefix(AdSource source) {
        return source.logPrefix;
    }

    // 销毁广告
    public void destroyAd(AdInfo adInfo) {
        try {
            // Any exception is swallowed, including one from a null adInfo or from destroy, so
            // teardown never throws to the caller.
            int adKey = adInfo.getId();
            MMRewardVideoAd ad = adCache.get(adKey);
            if (ad != null) {
                // The key stays in the map with a null value, so a later showAd for this id finds
                // no ad and takes its error branch.
                adCache.put(adKey, null);
                ad.destroy();
            }
        } catch (Exception e) {}
    }

    // 关闭广告
    public void dismissAd(AdInfo adInfo) {
        // With a null adInfo the method does nothing, and the cache is left as it is.
        if (adInfo != null) {
            // rewarded is true only if onAdVideoComplete or onAdReward fired after showAd cleared
            // it. A close with neither reports an error instead of a reward.
            if (rewarded) {
                adInfo.onReward();
            } else {
                adInfo.onError(StringDecoder.decode(new byte[]{}, 160), TextDecoder.decode(new byte[]{}, 106), "", "");
            }
            Logger2.info(StringDecoder.decode(new byte[]{}, 59), logPrefix + TextDecoder.decode(new byte[]{}, 173) + rewarded);
            // The flag is cleared before onClose, so anything started from the close callback
            // begins unrewarded.
            rewarded = false;
            adInfo.onClose();
            
            if (adCache != null && adCache.size() > 0) {
                // Entries are removed through the iterator, because removing from the map while
                // iterating its entry set would throw ConcurrentModificationException.
                Iterator<Map.Entry<Integer, MMRewardVideoAd>> items = adCache.entrySet().iterator();
                while (items.hasNext()) {
                    Map.Entry<Integer, MMRewardVideoAd> item = items.next();
                    // The Integer key is unboxed and compared by value with the id, so the entry
                    // for this id is dropped after playback.
                    if (item.getKey() == adInfo.getId()) {
                        items.remove();
                    }
                }
            }
        }
    }

    // 检测可用性
    public boolean isAvailable(String... params) {
        // Nothing is checked here; every call returns true whatever the parameters.
        return true;
    }

    // 加载广告
    public void loadAd(final AdInfo adInfo) {
        // Loading needs an activity, both for the application context and for the SDK's video
        // screen. Without one the request fails at once through onError.
        final Activity act = ActivityTracker.getInstance().getLoadActivity();
        if (act == null) {
            Logger2.error(TextDecoder.decode(new byte[]{}, 59), logPrefix + StringDecoder.decode(new byte[]{}, 108));
            adInfo.onError(TextDecoder.decode(new byte[]{}, 60), StringDecoder.decode(new byte[]{}, 224), "", "");
            return;
        }
        MMAdRewardVideo ad = new MMAdRewardVideo(act.getApplication(), adInfo.getUnitId());
        Logger2.info(TextDecoder.decode(new byte[]{}, 179), logPrefix + StringDecoder.decode(new byte[]{}, 198));
        MMAdConfig campaign = new MMAdConfig();
        campaign.imageWidth = 1080;
        campaign.imageHeight = 1920;
        campaign.rewardName = StringDecoder.decode(new byte[]{}, 206);
        campaign.rewardCount = 5;
        campaign.userId = StringDecoder.decode(new byte[]{}, 35);
        // Any nonzero orientation value counts as portrait. A value of 0 gives a horizontal
        // 1920x1080 view and image, and 1 gives a vertical 1080x1920 one.
        boolean portrait = AdConfigManager.getInstance().getScreenOrientation() != 0; 
        if (portrait) {
            campaign.videoOrientation = MMAdConfig.Orientation.ORIENTATION_VERTICAL;
            campaign.viewWidth = 1080;
            campaign.viewHeight = 1920;
            campaign.imageHeight = 1920;
            campaign.imageWidth = 1080;
        } else {
            campaign.videoOrientation = MMAdConfig.Orientation.ORIENTATION_HORIZONTAL;
            campaign.viewWidth = 1920;
            campaign.viewHeight = 1080;
            campaign.imageHeight = 1080;
            campaign.imageWidth = 1920;
        }
        // The SDK opens its reward video screen from this activity.
        campaign.setRewardVideoActivity(act);
        //加载广告
        ad.load(campaign, new MMAdRewardVideo.RewardVideoAdListener() {
                @Override
                public void onRewardVideoAdLoadError(MMAdError error) {
                    Logger2.error(StringDecoder.decode(new byte[]{}, 114), logPrefix + StringDecoder.decode(new byte[]{}, 190) + error.errorCode + StringDecoder.decode(new byte[]{}, 178) + error.externalErrorCode + StringDecoder.decode(new byte[]{}, 107) + error.errorMessage);
                    // The numeric error code is passed as a string, and the external code and
                    // message are joined into the last argument.
                    adInfo.onLoadError(StringDecoder.decode(new byte[]{}, 60), "", ""+error.errorCode, StringDecoder.decode(new byte[]{}, 74) + error.externalErrorCode + TextDecoder.decode(new byte[]{}, 96) + error.errorMessage);
                }

                @Override
                public void onRewardVideoAdLoaded(MMRewardVideoAd mmRewardVideoAd) {
                    Logger2.info(StringDecoder.decode(new byte[]{}, 172), logPrefix + TextDecoder.decode(new byte[]{}, 47));                    
                    // The ad is cached before the callbacks run, so a showAd started from onLoaded
                    // or onReady already finds it.
                    adCache.put(adInfo.getId(), mmRewardVideoAd);
                    adInfo.onLoaded();
                    adInfo.onReady();
                }
           });
    }

    // 显示广告
    public void showAd(final AdInfo adInfo, final AdListener adListener) {
        MMRewardVideoAd ad = adCache.get(adInfo.getId());
        // The show activity is looked up separately from the load activity and may be a different
        // one.
        Activity act = ActivityTracker.getInstance().getShowActivity();
        if (act == null) {
            Logger2.error(TextDecoder.decode(new byte[]{}, 246), logPrefix + StringDecoder.decode(new byte[]{}, 49));
            adInfo.onError(StringDecoder.decode(new byte[]{}, 231), StringDecoder.decode(new byte[]{}, 78), "", "");
            return;
        }
        if (ad != null) {
            // Any reward left over from an earlier playback is cleared, so only this playback's
            // callbacks count.
            rewarded = false; // start play video
            ad.setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener(){
                    @Override
                    public void onAdClicked(MMRewardVideoAd ad) {
                       Logger2.info(TextDecoder.decode(new byte[]{}, 73), logPrefix + StringDecoder.decode(new byte[]{}, 13));
                        adInfo.onClick();
                    }

                    @Override
                    public void onAdVideoComplete(MMRewardVideoAd ad) {
                       Logger2.info(StringDecoder.decode(new byte[]{}, 235), logPrefix + StringDecoder.decode(new byte[]{}, 46));
                        // Finishing the video counts as earning the reward, just as onAdReward
                        // does below.
                        rewarded = true;
                    }

                    @Override
                    public void onAdClosed(MMRewardVideoAd ad) {
                       Logger2.info(TextDecoder.decode(new byte[]{}, 58), logPrefix + TextDecoder.decode(new byte[]{}, 37));
                        // Close is the only place where the reward or the error is reported, and
                        // the cache entry is removed there too.
                        dismissAd(adInfo);
                    }

                    @Override
                    public void onAdError(MMRewardVideoAd ad, MMAdError error) {
                        Logger2.error(TextDecoder.decode(new byte[]{}, 252), logPrefix + TextDecoder.decode(new byte[]{}, 146) + error.errorCode + TextDecoder.decode(new byte[]{}, 77) + error.externalErrorCode + StringDecoder.decode(new byte[]{}, 97) + error.errorMessage);
                        adInfo.onError(TextDecoder.decode(new byte[]{}, 19), "", ""+error.errorCode, StringDecoder.decode(new byte[]{}, 115) + error.externalErrorCode + StringDecoder.decode(new byte[]{}, 135) + error.errorMessage);
                    }

                    @Override
                    public void onAdReward(MMRewardVideoAd ad, MMAdReward reward) {
                        Logger2.info(TextDecoder.decode(new byte[]{}, 207), logPrefix + TextDecoder.decode(new byte[]{}, 39));
                        rewarded = true;
                    }

                    @Override
                    public void onAdShown(MMRewardVideoAd ad) {
                        Logger2.info(TextDecoder.decode(new byte[]{}, 49), logPrefix + TextDecoder.decode(new byte[]{}, 223));
                        adInfo.onShow();
                    }

                    @Override
                    public void onAdVideoSkipped(MMRewardVideoAd ad) {
                        // A skip only logs. Unless a reward callback already fired, the later
                        // close reports an error.
                        Logger2.info(TextDecoder.decode(new byte[]{}, 122), logPrefix + StringDecoder.decode(new byte[]{}, 137));
                    }
                });
            ad.showAd(act);
        } else {
            // No cached ad means loadAd never succeeded for this id, or the ad was destroyed or
            // already shown and removed.
            Logger2.error(StringDecoder.decode(new byte[]{}, 196), logPrefix + StringDecoder.decode(new byte[]{}, 159));
            adInfo.onError(StringDecoder.decode(new byte[]{}, 158), TextDecoder.decode(new byte[]{}, 117), "", "");
        }
    }
}
