/*
 * Immutable pair of an ad id and a success flag describing one reload.
 */
package app.ui.ads.loader;

/**
 * The outcome of a reload.
 */
public class LoadResult {
    private final String adId;
    private final boolean success;

    /**
     * Both fields are final, so a result never changes after construction.
     */
    public LoadResult(String adId, boolean success) {
        this.adId = adId;
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getAdId() {
        return adId;
    }
}
