package app.ui.cache.log.util.callback;

public interface StringDecoder {

    /**
     * Nothing here bounds level, so implementers must accept any int value.
     */
    void onResult(String string, int level);
}
