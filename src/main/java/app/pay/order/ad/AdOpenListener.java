/*
 * Read-only contract giving the loader's fee info, the placement and ad unit ids, the ad type and
 * the retry limit.
 */
package app.pay.order.ad;

import app.ui.ads.manager.FeeInfo;

/**
 * What the pay code reads of the plugin that took an order.
 */
public interface AdOpenListener {
    FeeInfo getLoader();

    String getPlacementId();

    int getAdType();

    String getAdUnitId();

    int getRetryLimit();
}
