package app.ui.model.util.api.sdk;

public interface ViewUtils {
    void onConfigChanged();
}
