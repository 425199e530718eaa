/*
 * Singleton that opens the real-name screen from any context.
 */
package app.sdk.extra.prompt;

import android.content.Context;
import android.content.Intent;

import com.melvodor.RealNameActivity;

/**
 * Prompts for real-name verification by opening the real-name screen.
 */
public class PromptHelper {
    private static final PromptHelper instance = new PromptHelper();

    public static PromptHelper getInstance() {
        return instance;
    }

    /**
     * Nothing in the body waits, yet callers must still handle the InterruptedException the method
     * declares.
     */
    public void show(Context context) throws InterruptedException {
        Intent intent = new Intent(context, RealNameActivity.class);
        // NEW_TASK lets the activity start from a context that is not an activity, such as the
        // application.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
