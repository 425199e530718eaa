package app.ui.model.util.api.sdk;

public interface AdController {
    void onConfigChanged();
}
