package app.ui.ads.loader;

/**
 * A reload of one placement.
 */
public class LoadRequest {
    private final String tag;

    public LoadRequest(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
