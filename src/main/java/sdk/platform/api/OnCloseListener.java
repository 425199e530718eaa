package sdk.platform.api;

/**
 * Told the WeChat app id once an agent has set it.
 */
public interface OnCloseListener {
    void onWxConfig(String wxAppid);
}
