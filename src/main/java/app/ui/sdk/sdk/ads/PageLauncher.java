/*
 * Opens URLs in the app's own screens, through a singleton obtained from Singleton.getInstance by
 * class. launch starts LinkActivity directly with the url, source and sid extras. launchOnUi posts
 * to the UI handler, wraps the url and a title in a PageConfig, and starts WebViewActivity. open
 * is launchOnUi without a title.
 */
package app.ui.sdk.sdk.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.webpage.WebViewActivity;
import com.linkpage.LinkActivity;

import app.sdk.sdk.base.base.Strings;
import app.core.base.util.singleton.Singleton;
import app.cache.base.util.common.UiHandler;
import sdk.support.core.util.common.Logger2;

public class PageLauncher extends Singleton {
    
    public static PageLauncher instance() {
        // The cast relies on Singleton.getInstance returning an instance of the requested class.
        return (PageLauncher) Singleton.getInstance(PageLauncher.class);
    }
    
    public void launch(Context context, String url, String source, String sid) {
        if (context instanceof Activity) {
            Intent intent = new Intent(context, LinkActivity.class);
            // LinkActivity reads the url back under this same key, so the two keys must change
            // together.
            intent.putExtra(Strings.decode(new byte[0], 150), url);
            intent.putExtra(Strings.decode(new byte[0], 215), source);
            intent.putExtra(Strings.decode(new byte[0], 71), sid);
            context.startActivity(intent);
        } else {
            // Without an activity context nothing is started; the link is only logged.
            String message = Strings.decode(new byte[0], 165) + url;
            Logger2.log(Strings.decode(new byte[0], 229), message);
        }
    }
    
    /**
     * The title travels in the config's token field, which WebViewActivity shows as its screen
     * title. All work runs later on the UI thread, so the caller returns before the activity
     * starts.
     */
    public void launchOnUi(final Context context, final String url, final String title) {
        UiHandler.post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(context, WebViewActivity.class);
                if (!(context instanceof Activity)) {
                    // Starting an activity from a context that is not an Activity needs
                    // FLAG_ACTIVITY_NEW_TASK, otherwise Android rejects the start.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                PageConfig config = new PageConfig();
                config.url = url;
                config.token = title;
                // This key must match the one WebViewActivity uses to read the PageConfig back.
                intent.putExtra(Strings.decode(new byte[0], 64), config);
                context.startActivity(intent);
            }
        });
    }
    
    public void open(Context context, String url) {
        launchOnUi(context, url, null);
    }
}
