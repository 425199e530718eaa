/*
 * Fans analytics, lifecycle, purchase and level calls out to a list of AdOpenListener plugins, and
 * mirrors some of them to BehaviorEventSink. The list is filled only in
 * applicationAttachBaseContext, which reads XML config values, picks one class name from each and
 * instantiates every class that implements AdOpenListener. Any dispatch made before that call
 * reaches no listener. Every dispatch walks the shared listener list in registration order.
 * reportEvent, level and player-level calls and the event overloads also forward to the sink once
 * a one-time probe shows it is available.
 */
package com.talmetec.hub;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.channel.DeviceInfo;

import app.common.util.text.cipher.StringCodec;
import app.common.util.text.cipher.StringDecoder;
import app.sdk.config.BehaviorEventSink;
import app.sdk.impl.AnalyticsListener;
import app.sdk.core.impl.storage.AssetFolderReader;
import app.sdk.core.impl.storage.RunTimeCounter;
import app.cache.log.store.util.PrefsStore;
import app.sdk.core.setting.provider.ConfigProvider;
import app.sdk.listener.AdOpenListener;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * Singleton obtained through getInstance; it holds the loaded listeners plus the sink-probe and
 * init-once flags that later calls depend on.
 */
public class AnalyticsManager extends AnalyticsListener {

    /**
     * Filled by registerListenerClass in config order; every dispatch method iterates it in that
     * order.
     */
    private final List<AdOpenListener> listeners = new ArrayList<>();
    /**
     * Three states: -1 not yet probed, 0 sink unavailable, 1 sink usable.
     */
    private int appConfigState = -1;
    /**
     * Makes init run its body at most once per instance.
     */
    private boolean mInit = false;

    // Reads listener class names from the XML config entries and registers each one once
    private void loadListenerClasses(Context context) {
        // De-duplicates names within one load only, so a class listed in two config values is
        // instantiated once.
        List<String> classNames = new ArrayList<String>();
        // The try covers the whole loop, so one malformed value stops reading the rest, but names
        // already collected are still registered below.
        try {
            // A null or empty result returns before anything is registered.
            List<String> configs = AssetFolderReader.fetchValues(context, ConfigProvider.getConfig().getValue(StringCodec.decode(new byte[]{}, 141)));
            if (configs == null || configs.size() == 0)
                return;
            for (String configValue : configs) {
                DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
                // getBytes uses the platform default charset to turn the stored string back into
                // bytes for the parser.
                Document document = builder.parse(new ByteArrayInputStream(configValue.getBytes()));
                Element documentElement = document.getDocumentElement();
                if (documentElement != null) {
                    // Only the first matching element per document is used; item(0) yields null
                    // when there is none, which the next check skips.
                    Element element = (Element) documentElement.getElementsByTagName(StringCodec.decode(new byte[]{}, 122)).item(0);
                    if (element != null && !classNames.contains(element.getTextContent())) {
                        classNames.add(element.getTextContent());
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        }

        // Registration runs after parsing, including after a caught parse failure, so a partial
        // name list still takes effect.
        for (String className : classNames) {
            registerListenerClass(className, context);
        }
    }

    private void registerListenerClass(String className, Context context) {

        if (className == null) {
            return;
        }
        // Classes are resolved through this class's own loader, so a name is found only if that
        // loader can see the class.
        ClassLoader classLoader = getClass().getClassLoader();
        try {
            Class<?> targetClass = classLoader.loadClass(className);
            // A class that loads but does not implement AdOpenListener is skipped silently.
            if (AdOpenListener.class.isAssignableFrom(targetClass)) {
                // newInstance needs an accessible no-arg constructor; any failure falls into the
                // empty catch and that class is simply not registered.
                AdOpenListener analyticsListener = (AdOpenListener) targetClass.newInstance();
                listeners.add(analyticsListener);
            }
        } catch (Exception exception) {
        }
    }

    public static AnalyticsManager getInstance() {
        // Delegates to the base class's class-keyed lookup and casts the result.
        return (AnalyticsManager) AnalyticsListener.getInstance(AnalyticsManager.class);
    }

    // Checks once whether BehaviorEventSink is available before forwarding behavior events to it
    public void reportEvent(String event, HashMap<String, String> parameter) {
        if (this.appConfigState == -1) {
            // Set to 0 before the probe, so if getInstance throws the state stays 0 and the probe
            // is never retried.
            this.appConfigState = 0;
            try {
                BehaviorEventSink.getInstance();
                this.appConfigState = 1;
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        if (this.appConfigState == 1)
            BehaviorEventSink.getInstance().keyBehaviorEvent(event, parameter);
    }

    @Override
    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // A listener that throws stops the loop, so later listeners miss that callback.
        for (AdOpenListener analyticsListener : this.listeners) {
            analyticsListener.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    @Override
    public void activityOnCreate(Activity activity) {
        for (AdOpenListener analyticsListener : this.listeners) {
            analyticsListener.onCreate(activity);
        }
    }

    @Override
    public void activityOnDestroy(Activity activity) {
        for (AdOpenListener analyticsListener : this.listeners) {
            analyticsListener.onDestroy(activity);
        }
    }

    @Override
    public void activityOnPause(Activity activity) {
        for (AdOpenListener analyticsListener : this.listeners) {
            analyticsListener.onPause(activity);
        }
    }

    @Override
    public void activityOnResume(Activity activity) {
        for (AdOpenListener analyticsListener : this.listeners) {
            analyticsListener.onResume(activity);
        }
    }

    @Override
    public void applicationAttachBaseContext(Application application, Context context) {
        // Listeners must exist before the fan-out below, which is why loading happens here first.
        loadListenerClasses(application);
        for (AdOpenListener analyticsListener : this.listeners) {
            analyticsListener.applicationAttachBaseContext(application);
        }
    }

    @Override
    public void applicationOnCreate(Application application) {
        for (AdOpenListener analyticsListener : this.listeners) {
            analyticsListener.applicationOnCreate(application);
        }
    }

    @Override
    public void bonus(double coins, int source) {
        for (AdOpenListener analyticsListener : this.listeners) {
            analyticsListener.bonus(coins, source);
        }
    }

    @Override
    public void bonus(String item, int amount, double price, int source) {
        for (AdOpenListener analyticsListener : this.listeners) {
            analyticsListener.bonus(item, amount, price, source);
        }
    }

    @Override
    public void buy(String item, int amount, double price) {
        for (AdOpenListener analyticsListener : this.listeners) {
            analyticsListener.buy(item, amount, price);
        }
    }

    @Override
    public void event(Context context, String eventName) {

        // A non-empty name with the decoded prefix is enriched with runtime seconds and sent
        // through the map overload instead of the plain fan-out below.
        if (TextUtils.isEmpty(eventName) == false && eventName.startsWith(StringDecoder.decode(new byte[]{}, 17))) {
            HashMap<String, String> param = new HashMap<>();
            // Elapsed seconds come from RunTimeCounter and are written as strings.
            int seconds = RunTimeCounter.getInstance().getSeconds();
            // Example: at 55 seconds one decoded key gets the capped "40" and another a fixed
            // decoded value; at 12 seconds a different key gets "12".
            if (seconds > 40) {
                String elapsed = "" + 40;
                param.put(StringCodec.decode(new byte[]{}, 158), elapsed);
                param.put(StringDecoder.decode(new byte[]{}, 254), StringCodec.decode(new byte[]{}, 25));
            } else {
                String elapsed = "" + seconds;
                param.put(StringCodec.decode(new byte[]{}, 215), elapsed);
            }
            String elapsed = "" + seconds;
            // Whichever branch ran, the uncapped count is also stored, so 55 seconds still records
            // "55" here.
            param.put(StringCodec.decode(new byte[]{}, 250), elapsed);
            // Listeners receive the map form, not the two-argument event callback, and the map
            // overload also reports to the sink.
            event(context, eventName, param);
        } else {
            // Names without the prefix go to every listener unchanged, then to the sink with no
            // parameters.
            for (AdOpenListener analyticsListener : this.listeners) {
                analyticsListener.event(context, eventName);
            }
            reportEvent(eventName, null);
        }
    }

    @Override
    public void event(Context context, String eventName, String eventLabel) {


        // A null label falls back to the two-argument overload, including its prefix handling.
        if (eventLabel == null) {
            event(context, eventName);
        } else {
            for (AdOpenListener analyticsListener : this.listeners) {
                analyticsListener.event(context, eventName, eventLabel);
            }
            HashMap<String, String> attributes = new HashMap<>(1);
            // The event name itself becomes the key, so event "x" with label "y" reports {x: y}.
            attributes.put(eventName, eventLabel);
            reportEvent(eventName, attributes);
        }
    }

    @Override
    public void event(Context context, String eventName, HashMap<String, String> attributes) {

        try {
            // A null map makes this constructor throw, which the catch swallows, so nothing is
            // dispatched or reported.
            HashMap<String, String> copy = new HashMap<>(attributes);
            for (AdOpenListener analyticsListener : this.listeners) {
                // Each listener gets its own copy, so one listener changing its map cannot affect
                // the others or the sink.
                analyticsListener.event(context, eventName, new HashMap<>(copy));
            }
            reportEvent(eventName, new HashMap<>(copy));
        }catch (Throwable e){
            // Because Throwable is caught around the loop, a listener exception also skips later
            // listeners and the sink report.
            e.printStackTrace();
        }
    }

    @Override
    public void eventValue(Context context, String eventName, HashMap<String, String> attributes, int duration) {
        // Unlike event, this passes the caller's map itself to each listener and reports nothing
        // to the sink.
        for (AdOpenListener analyticsListener : this.listeners) {
            analyticsListener.eventValue(context, eventName, attributes, duration);
        }
    }

    @Override
    public void failLevel(String level, String mapId) {
        for (AdOpenListener analyticsListener : this.listeners) {
            analyticsListener.failLevel(level, mapId);
        }
        // The sink receives a decoded prefix joined to the level string, for example prefix plus
        // "3" for level "3".
        reportEvent(StringCodec.decode(new byte[]{}, 41) + level, null);
    }

    @Override
    public void finishLevel(String level, String mapId) {
        for (AdOpenListener analyticsListener : this.listeners) {
            analyticsListener.finishLevel(level, mapId);
        }
        // Same pattern as failLevel but with its own decoded prefix.
        reportEvent(StringDecoder.decode(new byte[]{}, 146) + level, null);
    }

    @Override
    public void init(Context context) {

        if (!this.mInit) {
            // Set before listeners and events run, so a nested call to init during dispatch does
            // nothing.
            mInit = true;
            for (AdOpenListener analyticsListener : this.listeners) {
                analyticsListener.init(context);
            }
            // A stored value of 0, which is also the default when absent, makes this write 1 and
            // send an extra event; the read and write keys are decoded separately.
            if (PrefsStore.getInt(StringCodec.decode(new byte[]{}, 42), 0) == 0) {
                PrefsStore.putInt(StringDecoder.decode(new byte[]{}, 134), 1);
                event(context, StringCodec.decode(new byte[]{}, 150));
            }
            // Sent on every first init of this instance, after any first-run event.
            event(context, StringDecoder.decode(new byte[]{}, 193));
        }
    }

    @Override
    public void limitedEvent(Context context, String eventName, HashMap<String, String> param) {

        // When a map is given, the four device entries below are added to the caller's map in
        // place.
        if (param == null)
            param = new HashMap<>();
        // The SSID is stored as returned; HashMap accepts a null value here.
        String wifiSsid = DeviceInfo.getWifiSsid();
        param.put(StringCodec.decode(new byte[]{}, 6), wifiSsid);
        // Numeric device readings are turned into strings by concatenation with an empty string.
        String level = "" + DeviceInfo.getSignalLevel();
        param.put(StringDecoder.decode(new byte[]{}, 139), level);
        String type = "" + DeviceInfo.getChargingType();
        param.put(StringDecoder.decode(new byte[]{}, 141), type);
        String batteryLevel = "" + DeviceInfo.getBatteryLevel();
        param.put(StringDecoder.decode(new byte[]{}, 49), batteryLevel);

        // Every listener receives the same map instance, and this call does not report to the
        // sink.
        for (AdOpenListener analyticsListener : this.listeners) {
            analyticsListener.event(context,eventName,param);
        }
    }

    @Override
    public void onPageEnd(String pageName) {
        for (AdOpenListener analyticsListener : this.listeners) {
            analyticsListener.onPageEnd(pageName);
        }
    }

    @Override
    public void onPageStart(String pageName) {
        for (AdOpenListener analyticsListener : this.listeners) {
            analyticsListener.onPageStart(pageName);
        }
    }

    @Override
    public void pay(double cash, double coins, int source) {
        for (AdOpenListener analyticsListener : this.listeners) {
            analyticsListener.pay(cash, coins, source);
        }
    }

    @Override
    public void pay(double cash, String item, int amount, double price, int source) {
        for (AdOpenListener analyticsListener : this.listeners) {
            analyticsListener.pay(cash, item, amount, price, source);
        }
    }

    @Override
    public void profileSignIn(String puid) {

        for (AdOpenListener analyticsListener : this.listeners) {
            analyticsListener.profileSignIn(puid);
        }
    }

    @Override
    public void profileSignIn(String provider, String puid) {

        for (AdOpenListener analyticsListener : this.listeners) {
            analyticsListener.profileSignIn(provider, puid);
        }
    }

    @Override
    public void profileSignOff() {
        for (AdOpenListener analyticsListener : this.listeners) {
            analyticsListener.profileSignOff();
        }
    }

    @Override
    public void setAccountId(String accountId) {
        for (AdOpenListener analyticsListener : this.listeners) {
            analyticsListener.setAccountId(accountId);
        }
    }

    @Override
    public void setFirstLaunchEvent(Context context, List<String> processList) {
        for (AdOpenListener analyticsListener : this.listeners) {
            analyticsListener.setFirstLaunchEvent(context, processList);
        }
    }

    @Override
    public void setOpenGLContext(GL10 gl10) {
        for (AdOpenListener analyticsListener : this.listeners) {
            analyticsListener.setOpenGLContext(gl10);
        }
    }

    @Override
    public void setPlayerLevel(int level) {
        for (AdOpenListener analyticsListener : this.listeners) {
            analyticsListener.setPlayerLevel(level);
        }
        // Reports a decoded prefix joined to the numeric level, so level 5 appends "5".
        reportEvent(StringCodec.decode(new byte[]{}, 114) + level, null);
    }

    @Override
    public void startLevel(String level) {
        for (AdOpenListener analyticsListener : this.listeners) {
            analyticsListener.startLevel(level);
        }
        // Like finishLevel, reports a decoded prefix joined to the level string after the listener
        // fan-out.
        reportEvent(StringCodec.decode(new byte[]{}, 111) + level, null);
    }

    @Override
    public void trackCommonParameter(Map<String, Object> map) {
        for (AdOpenListener analyticsListener : this.listeners) {
            analyticsListener.trackCommonParameter(map);
        }
    }

    @Override
    public void trackCustomParameter(String key) {
        for (AdOpenListener analyticsListener : this.listeners) {
            analyticsListener.trackCustomParameter(key);
        }
    }

    @Override
    public void use(String item, int amount, double price) {
        for (AdOpenListener analyticsListener : this.listeners) {
            analyticsListener.use(item, amount, price);
        }
    }
}
