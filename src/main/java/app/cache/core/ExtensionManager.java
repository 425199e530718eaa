/*
 * Keeps one shared registry that finds extension classes named in JSON files under an asset
 * folder, loads them by reflection and passes them the application callbacks. It also forwards
 * activity and application lifecycle events to the registered ExtPlugin listeners and hands pay
 * results to a single listener. applicationAttachBaseContext runs the config scan and then reInit,
 * which gives each class the attach callback. init later gives each class the create callback.
 * Extension instances are kept in loadedExts by class name, and the attached and inited flags on
 * each instance stop one from getting the same callback twice.
 */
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
import app.cache.sdk.common.util.AssetReader;
import app.cache.base.app.state.ContextHolder;
import com.config.ConfigLoader;
import sdk.support.core.util.common.Logger2;
import app.text.codec.table.data.PrimaryStrings;
import app.text.codec.table.data.SecondaryStrings;

public final class ExtensionManager extends ExtensionBase {
    /**
     * Listeners are notified in the order they were added. Null entries are skipped.
     */
    private final ArrayList<ExtPlugin> listeners = new ArrayList();
    /**
     * Holds the class names in asset-listing order. loadExtConfigs refills it, and init and reInit
     * read it.
     */
    private final ArrayList<String> extNames = new ArrayList<>();
    /**
     * Set at the start of init's first run, so later init calls only log.
     */
    private boolean initialized = false;
    /**
     * Set at the start of reInit's first run, so later calls do nothing.
     */
    private boolean reInitDone = false;
    private PayResultListener payResultListener = null;
    /**
     * Only objects that are Extension instances are stored here. Other classes are not kept, so
     * init creates a second object of such a class after reInit created the first.
     */
    private HashMap<String, Extension> loadedExts = new HashMap<>();

    public static ExtensionManager getInstance() {
        return (ExtensionManager) ExtensionBase.getInstance(ExtensionManager.class);
    }

    // Collects the extension class names from the matching config files in the assets folder.
    public void loadExtConfigs(Context context) {
        // Clearing first means that calling this again replaces the names rather than appending
        // duplicates.
        this.extNames.clear();
        try {
            String folder = ConfigLoader.fetchConfig(PrimaryStrings.decode(new byte[]{}, 1));
            String[] files = context.getAssets().list(folder);
            // A missing or empty folder leaves the name list empty, so init and reInit load
            // nothing.
            if (files != null && files.length > 0) {
                for (String file : files) {
                    if (file.endsWith(PrimaryStrings.decode(new byte[]{}, 148))) {
                        // The path is the folder, a separator string and the file name joined
                        // together.
                        String json = AssetReader.readText(folder + SecondaryStrings.decode(new byte[]{}, 206) + file, context);
                        // Files whose text is empty are skipped without parsing.
                        if (!TextUtils.isEmpty(json)) {
                            JSONObject config = new JSONObject(json);
                            if (config.has(PrimaryStrings.decode(new byte[]{}, 230))) {
                                this.extNames.add(config.getString(SecondaryStrings.decode(new byte[]{}, 253)));
                            }
                        }
                    }
                }
            }
        } catch (IOException e) {
            // Both catch blocks sit outside the loop. An unreadable file or malformed JSON stops
            // the whole scan, and only the names gathered before it are kept.
            e.printStackTrace();
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
    }

    public void activityOnCreate(Activity activity) {
        // Each dispatcher iterates the live list. A listener that adds a listener from inside its
        // callback makes the iterator throw ConcurrentModificationException.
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

    /**
     * There is no null or duplicate check. The same plugin added twice gets every event twice.
     */
    public void addLifeCycleListener(ExtPlugin extPlugin) {
        this.listeners.add(extPlugin);
    }

    public void applicationAttachBaseContext(Application application) {
        // Names must be loaded before reInit, because reInit only walks extNames. With two config
        // files that name classes, both classes get the attach callback before any listener does.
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
        // The flag is set before the loop, so a nested call to init during an extension callback
        // does not start the loop again.
        if (!this.initialized) {
            this.initialized = true;
            Iterator<String> it = this.extNames.iterator();
            while (it.hasNext()) {
                initExts(it.next());
            }
        }
    }

    /**
     * Unlike init, this is not guarded by the initialized flag, so calling it directly for a
     * stored name goes down the already-loaded branch.
     */
    public void initExts(String className) {
        Class<?> extClass;
        Object instance;
        Logger2.logInfo(PrimaryStrings.decode(new byte[]{}, 209), SecondaryStrings.decode(new byte[]{}, 228) + className);
        ClassLoader classLoader = ExtensionManager.class.getClassLoader();
        try {
            if (!this.loadedExts.containsKey(className)) {
                extClass = classLoader.loadClass(className);
                instance = extClass.newInstance();
                if (instance == null) {
                    return;
                }
                if (instance instanceof Extension) {
                    Logger2.logDebug(PrimaryStrings.decode(new byte[]{}, 252), PrimaryStrings.decode(new byte[]{}, 142));
                    Extension extension = (Extension) instance;
                    // The flag is set before the callback. An exception from onApplicationCreate
                    // is caught at the outer catch, and the object is then never stored.
                    extension.inited = true;
                    extension.onApplicationCreate(ContextHolder.getInstance().getApplication());
                    this.loadedExts.put(className, extension);
                    return;
                }
            } else {
                try {
                    Logger2.logDebug(PrimaryStrings.decode(new byte[]{}, 128), SecondaryStrings.decode(new byte[]{}, 208) + className);
                    Extension loaded = this.loadedExts.get(className);
                    if (loaded != null && !loaded.inited) {
                        Logger2.logDebug(PrimaryStrings.decode(new byte[]{}, 254), SecondaryStrings.decode(new byte[]{}, 4));
                        loaded.onApplicationCreate(ContextHolder.getInstance().getApplication());
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }

            // Classes that are not extensions are handed the context through a reflective entry method.
            try {
                // getDeclaredMethod only finds a method declared on the class itself, not an
                // inherited one. If the method is absent it throws NoSuchMethodException, which is
                // caught and printed below.
                Method declaredMethod = extClass.getDeclaredMethod(PrimaryStrings.decode(new byte[]{}, 77), Context.class);
                if (declaredMethod != null) {
                    declaredMethod.invoke(instance, ContextHolder.getInstance().getContext());
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        } catch (Exception e3) {
            e3.printStackTrace();
        }
    }

    /**
     * When no listener is set, the result is dropped.
     */
    public void onPayResult(int i, long j) {
        PayResultListener listener = this.payResultListener;
        if (listener != null) {
            listener.onPayResult(i, j);
        }
    }

    public void reInit() {
        if (!this.reInitDone) {
            this.reInitDone = true;
            Iterator<String> it = this.extNames.iterator();
            while (it.hasNext()) {
                String className = it.next();
                // Every name gets its own try, so a class that fails to load or construct is
                // skipped and the loop moves on. The config scan, by contrast, stops at the first
                // error.
                ClassLoader classLoader = ExtensionManager.class.getClassLoader();
                try {
                    if (!this.loadedExts.containsKey(className)) {
                        Class<?> extClass = classLoader.loadClass(className);
                        Object instance = extClass.newInstance();
                        if (instance != null) {
                            if (instance instanceof Extension) {
                                Logger2.logDebug(SecondaryStrings.decode(new byte[]{}, 242), SecondaryStrings.decode(new byte[]{}, 25));
                                Extension extension = (Extension) instance;
                                // attached is set before the callback so that the known-name
                                // branch below does not repeat the attach call.
                                extension.attached = true;
                                extension.onApplicationAttachBaseContext(ContextHolder.getInstance().getApplication());
                                this.loadedExts.put(className, extension);
                            } else {
                                try {
                                    // The same lookup rules apply as in initExts. Here, failures
                                    // are dropped without printing.
                                    Method declaredMethod = extClass.getDeclaredMethod(PrimaryStrings.decode(new byte[]{}, 220), Context.class);
                                    if (declaredMethod != null) {
                                        declaredMethod.invoke(instance, ContextHolder.getInstance().getContext());
                                    }
                                } catch (Exception e) {
                                    // ignored
                                }
                            }
                        }
                    } else {
                        try {
                            Logger2.logDebug(SecondaryStrings.decode(new byte[]{}, 168), SecondaryStrings.decode(new byte[]{}, 27) + className);
                            Extension loaded = this.loadedExts.get(className);
                            // A stored extension whose attached flag is still false gets the
                            // attach callback now. Within the guarded loop a name is only seen as
                            // stored if extNames lists it twice.
                            if (loaded != null && !loaded.attached) {
                                Logger2.logDebug(SecondaryStrings.decode(new byte[]{}, 192), PrimaryStrings.decode(new byte[]{}, 139));
                                loaded.onApplicationAttachBaseContext(ContextHolder.getInstance().getApplication());
                            }
                            // Skips the next name's work once this stored entry has been handled.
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

    /**
     * Replaces any earlier listener. Passing null turns forwarding off.
     */
    public void setOnPayResult(PayResultListener listener) {
        this.payResultListener = listener;
    }

    /**
     * Receivers of the host's activity and application events, registered through
     * addLifeCycleListener.
     */
    public interface ExtPlugin {
        void onActivityCreate(Activity activity);

        void onActivityPause(Activity activity);

        void onActivityResume(Activity activity);

        void onApplicationAttachBaseContext(Application application);

        void onApplicationCreate(Application application);
    }

    /**
     * The single receiver for values passed to onPayResult. Both numbers are passed on unchanged.
     */
    public interface PayResultListener {
        void onPayResult(int i, long j);
    }
}
