/*
 * Callback contract that the ad code invokes when the device configuration changes.
 */
package app.ui.model.util.api.sdk;

/** An ad controller whose views re-lay out when the configuration changes. */
public interface AdController {
    void onConfigChanged();
}
