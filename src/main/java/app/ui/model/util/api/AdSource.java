/*
 * Static holders that the ad code fills in. They stay null until it sets them, so anything reading
 * them must check for null.
 */
package app.ui.model.util.api;

import app.ui.model.util.api.sdk.AdController;
import app.ui.model.util.api.sdk.ViewUtils;

/** The ad views on screen, set by the ad code that shows them, so a configuration change reaches them. */
public class AdSource {
    public static AdController adSource;
    public static ViewUtils viewUtils;
}
