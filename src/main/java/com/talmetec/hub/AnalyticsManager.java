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

public class AnalyticsManager extends AnalyticsListener {

    private final List<AdOpenListener> listeners = new ArrayList<>();
    private int mConfigStart = -1;
    private boolean mInit = false;

    // Reads listener class names from the XML config entries and registers each one once
    private void loadListenerClasses(Context context) {
        List<String> cls = new ArrayList<String>();
        try {
            List<String> configs = AssetFolderReader.fetchValues(context, ConfigProvider.getConfig().getValue(StringCodec.decode(new byte[]{}, 141)));
            if (configs == null || configs.size() == 0)
                return;
            for (String configValue : configs) {
                DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
                Document document = builder.parse(new ByteArrayInputStream(configValue.getBytes()));
                Element documentElement = document.getDocumentElement();
                if (documentElement != null) {
                    Element element = (Element) documentElement.getElementsByTagName(StringCodec.decode(new byte[]{}, 122)).item(0);
                    if (element != null && !cls.contains(element.getTextContent())) {
                        cls.add(element.getTextContent());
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

        for (String clazz : cls) {
            registerListenerClass(clazz, context);
        }
    }

    private void registerListenerClass(String clazz, Context context) {

        if (clazz == null) {
            return;
        }
        ClassLoader classLoader = getClass().getClassLoader();
        try {
            Class<?> targetClass = classLoader.loadClass(clazz);
            if (AdOpenListener.class.isAssignableFrom(targetClass)) {
                AdOpenListener analyticsListener = (AdOpenListener) targetClass.newInstance();
                listeners.add(analyticsListener);
            }
        } catch (Exception exception) {
        }
    }

    public static AnalyticsManager getInstance() {
        return (AnalyticsManager) AnalyticsListener.getInstance(AnalyticsManager.class);
    }

    // Checks once whether BehaviorEventSink is available before forwarding behavior events to it
    public void reportEvent(String event, HashMap<String, String> parameter) {
        if (this.mConfigStart == -1) {
            this.mConfigStart = 0;
            try {
                BehaviorEventSink.getInstance();
                this.mConfigStart = 1;
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        if (this.mConfigStart == 1)
            BehaviorEventSink.getInstance().keyBehaviorEvent(event, parameter);
    }

    @Override
    public void activityOnActivityResult(Activity activity, int i, int i1, Intent intent) {
        for (AdOpenListener analyticsListener : this.listeners) {
            analyticsListener.onActivityResult(activity, i, i1, intent);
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
    public void bonus(double v, int i) {
        for (AdOpenListener analyticsListener : this.listeners) {
            analyticsListener.bonus(v, i);
        }
    }

    @Override
    public void bonus(String s, int i, double v, int i1) {
        for (AdOpenListener analyticsListener : this.listeners) {
            analyticsListener.bonus(s, i, v, i1);
        }
    }

    @Override
    public void buy(String s, int i, double v) {
        for (AdOpenListener analyticsListener : this.listeners) {
            analyticsListener.buy(s, i, v);
        }
    }

    @Override
    public void event(Context context, String s) {

        if (TextUtils.isEmpty(s) == false && s.startsWith(StringDecoder.decode(new byte[]{}, 17))) {
            HashMap<String, String> param = new HashMap<>();
            int curVersion = RunTimeCounter.getInstance().getSeconds();
            if (curVersion > 40) {
                String version = "" + 40;
                param.put(StringCodec.decode(new byte[]{}, 158), version);
                param.put(StringDecoder.decode(new byte[]{}, 254), StringCodec.decode(new byte[]{}, 25));
            } else {
                String version = "" + curVersion;
                param.put(StringCodec.decode(new byte[]{}, 215), version);
            }
            String version = "" + curVersion;
            param.put(StringCodec.decode(new byte[]{}, 250), version);
            event(context, s, param);
        } else {
            for (AdOpenListener analyticsListener : this.listeners) {
                analyticsListener.event(context, s);
            }
            reportEvent(s, null);
        }
    }

    @Override
    public void event(Context context, String s, String s1) {


        if (s1 == null) {
            event(context, s);
        } else {
            for (AdOpenListener analyticsListener : this.listeners) {
                analyticsListener.event(context, s, s1);
            }
            HashMap<String, String> stringHashMap = new HashMap<>(1);
            stringHashMap.put(s, s1);
            reportEvent(s, stringHashMap);
        }
    }

    @Override
    public void event(Context context, String s, HashMap<String, String> stringStringHashMap) {

        try {
            HashMap<String, String> copy = new HashMap<>(stringStringHashMap);
            for (AdOpenListener analyticsListener : this.listeners) {
                analyticsListener.event(context, s, new HashMap<>(copy));
            }
            reportEvent(s, new HashMap<>(copy));
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    @Override
    public void eventValue(Context context, String s, HashMap<String, String> stringStringHashMap, int i) {
        for (AdOpenListener analyticsListener : this.listeners) {
            analyticsListener.eventValue(context, s, stringStringHashMap, i);
        }
    }

    @Override
    public void failLevel(String s, String s1) {
        for (AdOpenListener analyticsListener : this.listeners) {
            analyticsListener.failLevel(s, s1);
        }
        reportEvent(StringCodec.decode(new byte[]{}, 41) + s, null);
    }

    @Override
    public void finishLevel(String s, String s1) {
        for (AdOpenListener analyticsListener : this.listeners) {
            analyticsListener.finishLevel(s, s1);
        }
        reportEvent(StringDecoder.decode(new byte[]{}, 146) + s, null);
    }

    @Override
    public void init(Context context) {

        if (!this.mInit) {
            mInit = true;
            for (AdOpenListener analyticsListener : this.listeners) {
                analyticsListener.init(context);
            }
            if (PrefsStore.getInt(StringCodec.decode(new byte[]{}, 42), 0) == 0) {
                PrefsStore.putInt(StringDecoder.decode(new byte[]{}, 134), 1);
                event(context, StringCodec.decode(new byte[]{}, 150));
            }
            event(context, StringDecoder.decode(new byte[]{}, 193));
        }
    }

    @Override
    public void limitedEvent(Context context, String s, HashMap<String, String> param) {

        if (param == null)
            param = new HashMap<>();
        String wifiSsid = DeviceInfo.getWifiSsid();
        param.put(StringCodec.decode(new byte[]{}, 6), wifiSsid);
        String level = "" + DeviceInfo.getSignalLevel();
        param.put(StringDecoder.decode(new byte[]{}, 139), level);
        String type = "" + DeviceInfo.getChargingType();
        param.put(StringDecoder.decode(new byte[]{}, 141), type);
        String batteryLevel = "" + DeviceInfo.getBatteryLevel();
        param.put(StringDecoder.decode(new byte[]{}, 49), batteryLevel);

        for (AdOpenListener analyticsListener : this.listeners) {
            analyticsListener.event(context,s,param);
        }
    }

    @Override
    public void onPageEnd(String s) {
        for (AdOpenListener analyticsListener : this.listeners) {
            analyticsListener.onPageEnd(s);
        }
    }

    @Override
    public void onPageStart(String s) {
        for (AdOpenListener analyticsListener : this.listeners) {
            analyticsListener.onPageStart(s);
        }
    }

    @Override
    public void pay(double v, double v1, int i) {
        for (AdOpenListener analyticsListener : this.listeners) {
            analyticsListener.pay(v, v1, i);
        }
    }

    @Override
    public void pay(double v, String s, int i, double v1, int i1) {
        for (AdOpenListener analyticsListener : this.listeners) {
            analyticsListener.pay(v, s, i, v1, i1);
        }
    }

    @Override
    public void profileSignIn(String s) {

        for (AdOpenListener analyticsListener : this.listeners) {
            analyticsListener.profileSignIn(s);
        }
    }

    @Override
    public void profileSignIn(String s, String s1) {

        for (AdOpenListener analyticsListener : this.listeners) {
            analyticsListener.profileSignIn(s, s1);
        }
    }

    @Override
    public void profileSignOff() {
        for (AdOpenListener analyticsListener : this.listeners) {
            analyticsListener.profileSignOff();
        }
    }

    @Override
    public void setAccountId(String s) {
        for (AdOpenListener analyticsListener : this.listeners) {
            analyticsListener.setAccountId(s);
        }
    }

    @Override
    public void setFirstLaunchEvent(Context context, List<String> list) {
        for (AdOpenListener analyticsListener : this.listeners) {
            analyticsListener.setFirstLaunchEvent(context, list);
        }
    }

    @Override
    public void setOpenGLContext(GL10 gl10) {
        for (AdOpenListener analyticsListener : this.listeners) {
            analyticsListener.setOpenGLContext(gl10);
        }
    }

    @Override
    public void setPlayerLevel(int i) {
        for (AdOpenListener analyticsListener : this.listeners) {
            analyticsListener.setPlayerLevel(i);
        }
        reportEvent(StringCodec.decode(new byte[]{}, 114) + i, null);
    }

    @Override
    public void startLevel(String s) {
        for (AdOpenListener analyticsListener : this.listeners) {
            analyticsListener.startLevel(s);
        }
        reportEvent(StringCodec.decode(new byte[]{}, 111) + s, null);
    }

    @Override
    public void trackCommonParameter(Map<String, Object> map) {
        for (AdOpenListener analyticsListener : this.listeners) {
            analyticsListener.trackCommonParameter(map);
        }
    }

    @Override
    public void trackCustomParameter(String s) {
        for (AdOpenListener analyticsListener : this.listeners) {
            analyticsListener.trackCustomParameter(s);
        }
    }

    @Override
    public void use(String s, int i, double v) {
        for (AdOpenListener analyticsListener : this.listeners) {
            analyticsListener.use(s, i, v);
        }
    }
}
