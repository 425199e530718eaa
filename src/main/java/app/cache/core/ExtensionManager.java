package app.cache.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import app.cache.sdk.common.base.ExtensionBase;
import app.cache.sdk.common.util.ActivityCallback;
import app.cache.base.app.state.ContextHolder;
import com.config.ConfigLoader;
import sdk.support.core.util.common.Logger2;
import app.text.codec.table.data.PrimaryStrings;
import app.text.codec.table.data.SecondaryStrings;

public final class ExtensionManager extends ExtensionBase {
    private final ArrayList<ExtPlugin> listeners = new ArrayList();
    private final ArrayList<String> extNames = new ArrayList<>();
    private boolean initialized = false;
    private boolean reInitDone = false;
    private ResponseHandler payResultListener = null;
    private HashMap<String, Extension> loadedExts = new HashMap<>();

    public static ExtensionManager getInstance() {
        return (ExtensionManager) ExtensionBase.getInstance(ExtensionManager.class);
    }

    // Collects the extension class names from the matching config files in the assets folder.
    public void loadExtConfigs(Context context) {
        this.extNames.clear();
        try {
            String value = ConfigLoader.fetchConfig(PrimaryStrings.decode(new byte[]{}, 1));
            String[] list = context.getAssets().list(value);
            if (list != null && list.length > 0) {
                for (String str : list) {
                    if (str.endsWith(PrimaryStrings.decode(new byte[]{}, 148))) {
                        String adViews = ActivityCallback.adViews(value + SecondaryStrings.decode(new byte[]{}, 206) + str, context);
                        if (!TextUtils.isEmpty(adViews)) {
                            JSONObject jSONObject = new JSONObject(adViews);
                            if (jSONObject.has(PrimaryStrings.decode(new byte[]{}, 230))) {
                                this.extNames.add(jSONObject.getString(SecondaryStrings.decode(new byte[]{}, 253)));
                            }
                        }
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
    }

    public void activityOnCreate(Activity activity) {
        Iterator<ExtPlugin> it = this.listeners.iterator();
        while (it.hasNext()) {
            ExtPlugin next = it.next();
            if (next != null) {
                next.onActivityCreate(activity);
            }
        }
    }

    public void activityOnPause(Activity activity) {
        Iterator<ExtPlugin> it = this.listeners.iterator();
        while (it.hasNext()) {
            ExtPlugin next = it.next();
            if (next != null) {
                next.onActivityPause(activity);
            }
        }
    }

    public void activityOnResume(Activity activity) {
        Iterator<ExtPlugin> it = this.listeners.iterator();
        while (it.hasNext()) {
            ExtPlugin next = it.next();
            if (next != null) {
                next.onActivityResume(activity);
            }
        }
    }

    public void addLifeCycleListener(ExtPlugin extPlugin) {
        this.listeners.add(extPlugin);
    }

    public void applicationAttachBaseContext(Application application) {
        loadExtConfigs(application);
        reInit();
        Iterator<ExtPlugin> it = this.listeners.iterator();
        while (it.hasNext()) {
            ExtPlugin next = it.next();
            if (next != null) {
                next.onApplicationAttachBaseContext(application);
            }
        }
    }

    public void applicationOnCreate(Application application) {
        Iterator<ExtPlugin> it = this.listeners.iterator();
        while (it.hasNext()) {
            ExtPlugin next = it.next();
            if (next != null) {
                next.onApplicationCreate(application);
            }
        }
    }

    public void init() {
        Logger2.logInfo(SecondaryStrings.decode(new byte[]{}, 40), SecondaryStrings.decode(new byte[]{}, 232) + this.extNames.toString());
        if (!this.initialized) {
            this.initialized = true;
            Iterator<String> it = this.extNames.iterator();
            while (it.hasNext()) {
                initExts(it.next());
            }
        }
    }

    public void initExts(String str) {
        Class<?> cls;
        Object obj;
        Logger2.logInfo(PrimaryStrings.decode(new byte[]{}, 209), SecondaryStrings.decode(new byte[]{}, 228) + str);
        ClassLoader classLoader = ExtensionManager.class.getClassLoader();
        try {
            if (!this.loadedExts.containsKey(str)) {
                cls = classLoader.loadClass(str);
                obj = cls.newInstance();
                if (obj == null) {
                    return;
                }
                if (obj instanceof Extension) {
                    Logger2.logDebug(PrimaryStrings.decode(new byte[]{}, 252), PrimaryStrings.decode(new byte[]{}, 142));
                    Extension extPlugin = (Extension) obj;
                    extPlugin.inited = true;
                    extPlugin.onApplicationCreate(ContextHolder.getInstance().getApplication());
                    this.loadedExts.put(str, extPlugin);
                    return;
                }
            } else {
                try {
                    Logger2.logDebug(PrimaryStrings.decode(new byte[]{}, 128), SecondaryStrings.decode(new byte[]{}, 208) + str);
                    Extension extPlugin2 = this.loadedExts.get(str);
                    if (extPlugin2 != null && !extPlugin2.inited) {
                        Logger2.logDebug(PrimaryStrings.decode(new byte[]{}, 254), SecondaryStrings.decode(new byte[]{}, 4));
                        extPlugin2.onApplicationCreate(ContextHolder.getInstance().getApplication());
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }

            // Classes that are not extensions are handed the context through a reflective entry method.
            try {
                Method declaredMethod = cls.getDeclaredMethod(PrimaryStrings.decode(new byte[]{}, 77), Context.class);
                if (declaredMethod != null) {
                    declaredMethod.invoke(obj, ContextHolder.getInstance().getContext());
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        } catch (Exception e3) {
            e3.printStackTrace();
        }
    }

    public void onPayResult(int i, long j) {
        ResponseHandler responseHandler = this.payResultListener;
        if (responseHandler != null) {
            responseHandler.onPayResult(i, j);
        }
    }

    public void reInit() {
        if (!this.reInitDone) {
            this.reInitDone = true;
            Iterator<String> it = this.extNames.iterator();
            while (it.hasNext()) {
                String next = it.next();
                ClassLoader classLoader = ExtensionManager.class.getClassLoader();
                try {
                    if (!this.loadedExts.containsKey(next)) {
                        Class<?> loadClass = classLoader.loadClass(next);
                        Object newInstance = loadClass.newInstance();
                        if (newInstance != null) {
                            if (newInstance instanceof Extension) {
                                Logger2.logDebug(SecondaryStrings.decode(new byte[]{}, 242), SecondaryStrings.decode(new byte[]{}, 25));
                                Extension extPlugin = (Extension) newInstance;
                                extPlugin.attached = true;
                                extPlugin.onApplicationAttachBaseContext(ContextHolder.getInstance().getApplication());
                                this.loadedExts.put(next, extPlugin);
                            } else {
                                try {
                                    Method declaredMethod = loadClass.getDeclaredMethod(PrimaryStrings.decode(new byte[]{}, 220), Context.class);
                                    if (declaredMethod != null) {
                                        declaredMethod.invoke(newInstance, ContextHolder.getInstance().getContext());
                                    }
                                } catch (Exception e) {
                                    // ignored
                                }
                            }
                        }
                    } else {
                        try {
                            Logger2.logDebug(SecondaryStrings.decode(new byte[]{}, 168), SecondaryStrings.decode(new byte[]{}, 27) + next);
                            Extension extPlugin2 = this.loadedExts.get(next);
                            if (extPlugin2 != null && !extPlugin2.attached) {
                                Logger2.logDebug(SecondaryStrings.decode(new byte[]{}, 192), PrimaryStrings.decode(new byte[]{}, 139));
                                extPlugin2.onApplicationAttachBaseContext(ContextHolder.getInstance().getApplication());
                            }
                            continue;
                        } catch (Exception e2) {
                            // ignored
                        }
                    }
                } catch (Exception e3) {
                    // ignored
                }
            }
        }
    }

    public void setOnPayResult(ResponseHandler responseHandler) {
        this.payResultListener = responseHandler;
    }

    public interface ExtPlugin {
        void onActivityCreate(Activity activity);

        void onActivityPause(Activity activity);

        void onActivityResume(Activity activity);

        void onApplicationAttachBaseContext(Application application);

        void onApplicationCreate(Application application);
    }

    public interface ResponseHandler {
        void onPayResult(int i, long j);
    }
}
