package sdk.platform.core.util.support;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import app.cache.sdk.common.util.ActivityCallback;

/**
 * Reads the agent descriptors: the texts of the files in the asset folder named by a config value.
 */
public class BooleanCallback {

    public static List<String> parseAgents(Context context, String folder) {
        List<String> descriptors = new ArrayList<>();
        if (context == null || TextUtils.isEmpty(folder)) {
            return descriptors;
        }
        try {
            String[] names = context.getAssets().list(folder);
            if (names != null) {
                for (String name : names) {
                    String text = ActivityCallback.adViews(folder + "/" + name, context);
                    if (!TextUtils.isEmpty(text)) {
                        descriptors.add(text);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return descriptors;
    }
}
