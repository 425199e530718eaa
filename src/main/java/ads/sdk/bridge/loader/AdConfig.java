package ads.sdk.bridge.loader;

/**
 * A native ad held by a slot: the container key it is attached to, its slot key and its state (1 attached, 0 not).
 */
public class AdConfig {
    public String container;
    public String key;
    public int state;

    public void attachTo(String container) {
        this.container = container;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setState(int state) {
        this.state = state;
    }
}
