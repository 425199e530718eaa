/*
 * Resolves thirty service components from the shared AdContainer once, when the class first
 * initializes, and publishes them as static fields for callers to read. Every field type is
 * imported from the service package, whose interfaces declare no methods. A field's static type
 * therefore offers only Object's methods, and code that needs more must cast it.
 * AdContainer.instance is read only once, so replacing that instance later does not refresh these
 * fields.
 */
package app.cache.log.core.fee;

import app.cache.log.core.fee.service.ContextCallback;
import app.cache.log.core.fee.service.MainThreadPoster;
import app.cache.log.core.fee.service.ContextStringCallback;
import app.cache.log.core.fee.service.AdLoader;
import app.cache.log.core.fee.service.CancellableCallback;
import app.cache.log.core.fee.service.VoidCallback;
import app.cache.log.core.fee.service.ConfigCallback;
import app.cache.log.core.fee.service.AdConfig;
import app.cache.log.core.fee.service.BooleanCallback;
import app.cache.log.core.fee.service.ActivityCallback;
import app.cache.log.core.fee.service.Logger2;
import app.cache.log.core.fee.service.AppConfig;
import app.cache.log.core.fee.service.ViewUtils;
import app.cache.log.core.fee.service.ApiConstants;
import app.cache.log.core.fee.service.AdTracker;
import app.cache.log.core.fee.service.AdSettings;
import app.cache.log.core.fee.service.SettingsBridge;
import app.cache.log.core.fee.service.PrefsStore;
import app.cache.log.core.fee.service.AdManagerHolder;
import app.cache.log.core.fee.service.OnCloseListener;
import app.cache.log.core.fee.service.OrderPayManager;
import app.cache.log.core.fee.service.HttpClient;
import app.cache.log.core.fee.service.UiHandler;
import app.cache.log.core.fee.service.AdReporter;
import app.cache.log.core.fee.service.Md5Hasher;
import app.cache.log.core.fee.service.HttpClient2;
import app.cache.log.core.fee.service.AdSource;
import app.cache.log.core.fee.service.ClickAction;
import app.cache.log.core.fee.service.AdCache;
import app.cache.log.core.fee.service.AdState;

/**
 * Static lookup point: callers read these fields instead of receiving the components as parameters
 * or resolving them from the container themselves.
 */
public class ComponentLocator {
    /**
     * These fields are public and non-final, so any code can replace an instance after class
     * initialization; the static block below only sets the starting values.
     */
    public static AdCache adCache;
    public static AdSettings adSettings;
    public static MainThreadPoster mainThreadPoster;
    public static Md5Hasher md5Hasher;
    public static ActivityCallback activityCallback;
    public static ConfigCallback configCallback;
    public static OnCloseListener onCloseListener;
    public static HttpClient2 httpClient2;
    public static AppConfig appConfig;
    public static SettingsBridge settingsBridge;
    public static CancellableCallback cancellableCallback;
    public static PrefsStore prefsStore;
    public static AdTracker adTracker;
    public static AdLoader adLoader;
    public static OrderPayManager orderPayManager;
    public static AdSource adSource;
    /**
     * This AdConfig is the empty service interface from the import list, not the
     * app.core.ad.impl.AdConfig class that SplashAgent uses; the two share only a simple name.
     */
    public static AdConfig adConfig;
    public static ViewUtils viewUtils;
    public static ContextStringCallback contextStringCallback;
    public static HttpClient httpClient;
    /**
     * Likewise, UiHandler here is the service interface, not app.cache.base.util.common.UiHandler
     * with its static post methods. Importing that class into this file as well would clash with
     * this import.
     */
    public static UiHandler uiHandler;
    public static AdManagerHolder adManagerHolder;
    public static AdReporter adReporter;
    public static ClickAction clickAction;
    public static ContextCallback contextCallback;
    public static Logger2 logger2;
    public static BooleanCallback booleanCallback;
    public static VoidCallback voidCallback;
    public static AdState adState;
    public static ApiConstants apiConstants;

    // Every component instance is resolved once from the shared container.
    static {
        // The JVM runs this block once, on first active use of ComponentLocator, so the container must
        // already be able to serve every type below by then. If any get call throws,
        // initialization fails with ExceptionInInitializerError, and every later access to ComponentLocator
        // throws NoClassDefFoundError.
        AdContainer container = AdContainer.instance;
        // Lookups run in this order. A component whose own initialization reads ComponentLocator during
        // this block sees later fields still at their default value.
        adCache = container.get(AdCache.class);
        // Adding a component takes three edits kept in step: an import, a field and a get line
        // here. A field with no get line stays null.
        adSettings = container.get(AdSettings.class);
        mainThreadPoster = container.get(MainThreadPoster.class);
        md5Hasher = container.get(Md5Hasher.class);
        activityCallback = container.get(ActivityCallback.class);
        configCallback = container.get(ConfigCallback.class);
        onCloseListener = container.get(OnCloseListener.class);
        httpClient2 = container.get(HttpClient2.class);
        appConfig = container.get(AppConfig.class);
        settingsBridge = container.get(SettingsBridge.class);
        cancellableCallback = container.get(CancellableCallback.class);
        prefsStore = container.get(PrefsStore.class);
        adTracker = container.get(AdTracker.class);
        adLoader = container.get(AdLoader.class);
        orderPayManager = container.get(OrderPayManager.class);
        adSource = container.get(AdSource.class);
        adConfig = container.get(AdConfig.class);
        viewUtils = container.get(ViewUtils.class);
        contextStringCallback = container.get(ContextStringCallback.class);
        httpClient = container.get(HttpClient.class);
        uiHandler = container.get(UiHandler.class);
        adManagerHolder = container.get(AdManagerHolder.class);
        adReporter = container.get(AdReporter.class);
        clickAction = container.get(ClickAction.class);
        contextCallback = container.get(ContextCallback.class);
        logger2 = container.get(Logger2.class);
        booleanCallback = container.get(BooleanCallback.class);
        voidCallback = container.get(VoidCallback.class);
        adState = container.get(AdState.class);
        // If two threads use the class for the first time at once, one runs this block and the
        // other waits until it finishes. No thread therefore sees half-set fields through
        // first-time initialization.
        apiConstants = container.get(ApiConstants.class);
    }
}
