/*
 * A single-method listener, so it can be given as a lambda.
 */
package sdk.platform.api;

/**
 * Told the WeChat app id once an agent has set it.
 */
public interface WxConfigListener {
    void onWxConfig(String wxAppid);
}
