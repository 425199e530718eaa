/*
 * Receives the outcome of one reload together with the request that produced it.
 */
package app.ui.ads.callback;

import app.ui.ads.loader.LoadRequest;
import app.ui.ads.loader.LoadResult;

public interface LoadCallback {
    void onResult(LoadResult result, LoadRequest request);
}
