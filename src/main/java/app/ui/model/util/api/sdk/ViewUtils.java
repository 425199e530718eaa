package app.ui.model.util.api.sdk;

/** Ad view helper that re-lays out its views when the configuration changes. */
public interface ViewUtils {
    void onConfigChanged();
}
