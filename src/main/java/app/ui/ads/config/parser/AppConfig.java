/*
 * Declares a stateless class whose only constructor accepts a string-to-string map.
 */
package app.ui.ads.config.parser;

import java.util.HashMap;

public class AppConfig {

    public AppConfig(HashMap<String, String> map) {
    }
}
