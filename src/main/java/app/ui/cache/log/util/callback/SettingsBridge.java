package app.ui.cache.log.util.callback;

public interface SettingsBridge {
    /**
     * Takes no arguments, so implementers learn of completion but receive no result.
     */
    void onFinish();
}
