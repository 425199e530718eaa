/*
 * Mirrors a host activity's lifecycle. Each callback moves a LifecycleRegistry built for the given
 * owner and passes create, new-intent, pause, resume and activity-result events to
 * SdkActivityBridge. onCreate also stores the activity, sets SdkSettings mode 4 and starts
 * LaunchManager, so it has to run first. Deeplink parameters from intent extras and the URI query
 * are collected into a string map for GameFacade, on resume and on each new intent. Back presses
 * open the game's exit flow.
 */
package app.lifecycle.delegate;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import java.util.HashMap;
import java.util.Set;

import app.lifecycle.core.sdk.AdManager;
import sdk.support.core.util.common.Logger2;
import app.lifecycle.sdk.sdk.core.SdkActivityBridge;
import app.lifecycle.sdk.sdk.core.SdkSettings;
import app.lifecycle.sdk.sdk.delegate.LaunchManager;
import app.sdk.sdk.core.core.StringDecoder;
import app.sdk.sdk.core.core.TextDecoder;
import app.ui.event.GameFacade;

public class LifecycleDelegate {
    /**
     * Public so the host can expose it; getLifecycle returns this same object.
     */
    public LifecycleRegistry lifecycleRegistry;
    /**
     * Assigned only in onCreate and null before it, which onWindowFocusChanged checks.
     */
    private Activity activity;

    public LifecycleDelegate(LifecycleOwner owner) {
        // Observers of getLifecycle see only the events these callbacks push, so the host has to
        // call every one of them in activity order.
        lifecycleRegistry = new LifecycleRegistry(owner);
    }

    /**
     * 初始化
     */
    public void onCreate(Bundle savedInstanceState,Activity activity) {
        this.activity = activity;
        // The lifecycle event is dispatched before the SDK bridge hears of it, so lifecycle
        // observers react first; pause and resume keep the same order.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);

        SdkActivityBridge.onCreate(activity);
        SdkSettings.setMode(4);
        LaunchManager.getInstance().init(activity);
    }

    /**
     * 新活動
     */
    public void onNewIntent(Activity activity, Intent intent){
        SdkActivityBridge.onNewIntent(activity, intent);
        Logger2.log(StringDecoder.decode(new byte[]{}, 128), StringDecoder.decode(new byte[]{}, 126) + intent);
        // Parses the incoming intent here; onResume separately parses activity.getIntent(), so a
        // single launch can feed GameFacade twice.
        handleDeeplink(intent);
    }

    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    /**
     * 释放
     */
    public void release(){
    }

    /**
     * 开始
     */
    public void onStart(){
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);
        Logger2.log(TextDecoder.decode(new byte[]{}, 200), StringDecoder.decode(new byte[]{}, 154));
    }

    /**
     * 停止
     */
    public void onStop(){
        // Only the registry moves; the SDK bridge is not told of start or stop.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
    }

    public void onPause(Activity activity) {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);

        SdkActivityBridge.onPause(activity);
    }

    public void onResume(Activity activity) {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        SdkActivityBridge.onResume(activity);
        Logger2.log(StringDecoder.decode(new byte[]{}, 142), StringDecoder.decode(new byte[]{}, 201));
        // Runs on every resume, so returning from the background applies the current intent's
        // parameters again.
        handleDeeplink(activity.getIntent());
    }

    public void onDestroy() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
    }

    /**
     * 处理Deeplink
     */
    public final void handleDeeplink(Intent intent) {
        // A null intent is ignored.
        if(null == intent){
            return;
        }

        // An intent without a component is ignored entirely, extras and URI included.
        ComponentName componentName = intent.getComponent();
        if (null != componentName) {
            String componentClassName = componentName.getClassName();
            // Matching uses contains, not equals: a name "Main" also matches a component
            // "a.b.MainActivity".
            if (componentClassName.contains(LaunchManager.getInstance().getActivityName())) {
                Bundle extras = intent.getExtras();
                HashMap<String, String> params = new HashMap<>();
                // Extras become strings: typed getters for String, Long, Integer and Boolean, and
                // String.valueOf for any other type. Null values are left out.
                if (null != extras) {
                    for (String key : extras.keySet()) {
                        Logger2.log(StringDecoder.decode(new byte[]{}, 62), TextDecoder.decode(new byte[]{}, 141) + key + TextDecoder.decode(new byte[]{}, 132) + extras.get(key));
                        Object value = extras.get(key);
                        if(null != value){
                            if (value instanceof String) {
                                params.put(key, extras.getString(key));
                            } else if (value instanceof Long) {
                                params.put(key, String.valueOf(extras.getLong(key)));
                            } else if (value instanceof Integer) {
                                params.put(key, String.valueOf(extras.getInt(key)));
                            } else if (value instanceof Boolean) {
                                params.put(key, String.valueOf(extras.getBoolean(key)));
                            } else {
                                params.put(key, String.valueOf(extras.get(key)));
                            }
                        }
                    }
                }

                // Query parameters go in after the extras, so a query name equal to an extra key
                // overwrites the extra's value.
                Uri data = intent.getData();
                if(null != data) {
                    Set<String> queryParameterNames = data.getQueryParameterNames();
                    for (String queryParameterName : queryParameterNames) {
                        // For a repeated name, getQueryParameter returns only the first, decoded
                        // value.
                        String queryParameter = data.getQueryParameter(queryParameterName);
                        params.put(queryParameterName,queryParameter);
                        Logger2.log(TextDecoder.decode(new byte[]{}, 186), TextDecoder.decode(new byte[]{}, 98) + queryParameterName + TextDecoder.decode(new byte[]{}, 55) + queryParameter);
                    }
                }

                // setDeeplinkParams is never called with an empty map.
                if(params.size() > 0){
                    GameFacade.getInstance().setDeeplinkParams(params);
                }
            }
        }
    }

    public void handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Passed straight to the SDK bridge; the registry is not involved.
        SdkActivityBridge.onActivityResult(activity,requestCode,resultCode,data);
    }

    /**
     * 返回键：退出流程
     */
    public void onBackPressed() {
        GameFacade.getInstance().openExitGame();
    }

    /**
     * 获得焦点时全屏
     */
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus && activity != null) {
            // Reapplied on every focus gain because the system clears these flags when the user
            // reveals the bars. IMMERSIVE_STICKY lets the bars show briefly and hide again by
            // themselves.
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    public void loadAdIfAllowed(boolean isSmall) {
        int hideAdFlag = GameFacade.getInstance().getHideAdFlag();

        // Requests an ad only for the small case and when the hide flag is not 1; any other flag
        // value, such as 0 or 2, allows it.
        if (isSmall && hideAdFlag != 1) {
            //请求广告
            AdManager.getInstance().requestAd();
        }
    }
}
