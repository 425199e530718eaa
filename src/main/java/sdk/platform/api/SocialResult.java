/*
 * Both keys and values of the filled map are strings.
 */
package sdk.platform.api;

import java.util.HashMap;

/**
 * The result of an agent call: it fills the given map with its values.
 */
public interface SocialResult {
    void onResult(HashMap<String, String> result);

    void finish();
}
