/*
 * Implemented by AdRegistry; the activity it returns may be null.
 */
package ads.loader;

import android.app.Activity;

/**
 * What an ad that is being shown needs from its caller: the activity to show it on.
 */
public interface AdListener {
    Activity getActivity();
}
