package app.ui.model.util.api;

import app.ui.model.util.api.sdk.AdController;
import app.ui.model.util.api.sdk.ViewUtils;

/**
 * Where the ad code leaves the parts that must hear of a configuration change.
 */
public class AdSource {
    public static AdController adSource;
    public static ViewUtils viewUtils;
}
