/*
 * Process-wide singleton (getInstance and getSdk return the same object) that maps plugin types to
 * AbstractAdPlugin instances and stores the Runnable callbacks other code registers. Click and
 * cancel results go straight to PayBridge.onPayResult. Exit goes through openExitGame, which
 * prefers a registered exit callback and otherwise runs exitGame. Most open and is queries return
 * fixed values, so certification always reports false.
 */
package app.ui.ads.manager;

import android.content.Context;

import java.util.HashMap;

import com.ads.plugin.AbstractAdPlugin;
import com.bridge.PayBridge;
import com.channel.DeviceInfo;

import app.pay.order.ClickAction;
import app.ui.ads.loader.LoadRequest;
import app.ui.ads.loader.LoadResult;

/**
 * The SDK hub: the channel plugins registered by type, the SDK settings, and the exit,
 * certification and order callbacks the pay code hands in.
 */
public class SdkManager {

    public interface CertificationListener {
        void onResult(boolean certified);
    }

    public interface Holder {
        void onResult(boolean certified);
    }

    public interface PayResultCallback {
        void onResult(int code, int amount, String merId, String tradeId);
    }

    public interface TradeIdListener {
        void onSuccess(ClickAction action);

        void onFail();
    }

    private static final SdkManager INSTANCE = new SdkManager();

    /**
     * Keyed by each plugin's own getAdType value; registering a second plugin of the same type
     * replaces the first.
     */
    private final HashMap<Integer, AbstractAdPlugin> plugins = new HashMap<>();
    private CertificationListener certificationListener;
    private Runnable gameExitCallback;
    private Runnable openExitGameCallback;
    private Runnable privilegeGame;
    private Runnable onExit;

    public static SdkManager getInstance() {
        return INSTANCE;
    }

    public static SdkManager getSdk() {
        return INSTANCE;
    }

    /**
     * plugin must be non-null. getAdType is read once here, so a later change in the plugin's type
     * does not move it within the map.
     */
    public void register(AbstractAdPlugin plugin) {
        plugins.put(plugin.getAdType(), plugin);
    }

    public AbstractAdPlugin getAdPlugin(int type) {
        return plugins.get(type);
    }

    /**
     * Reads the same map as getAdPlugin, so pay types and ad types share one key space.
     */
    public AbstractAdPlugin findPlugin(int payType) {
        return plugins.get(payType);
    }

    public void dispatch(LoadResult result, LoadRequest request) {
    }

    public void dispatchClick(ClickAction action) {
        PayBridge.onPayResult(action);
    }

    public void cancelOrder(ClickAction action) {
        // Sets result code 2 before reporting, whereas dispatchClick passes the action on with
        // whatever code it already holds.
        action.setResultCode(2);
        PayBridge.onPayResult(action);
    }

    /**
     * Reads an SDK setting from the application's meta-data.
     */
    public String getString(String key) {
        return DeviceInfo.getConfigValue(key, null);
    }

    public void setCCertificationListener(CertificationListener listener) {
        this.certificationListener = listener;
    }

    public void setGameExitCallback(Runnable runnable) {
        this.gameExitCallback = runnable;
    }

    public void setOpenExitGameCallback(Runnable runnable) {
        this.openExitGameCallback = runnable;
    }

    public void setvivoPrivilegeGame(Runnable privilegeGame) {
        this.privilegeGame = privilegeGame;
    }

    public void setOnExit(Runnable runnable) {
        this.onExit = runnable;
    }

    /**
     * Ends the game: the game's exit callback first, then the registered exit action.
     */
    public void exitGame() {
        // Both callbacks are optional. When both are set, the game's callback runs before onExit,
        // and an exception thrown by the first stops the second from running.
        if (gameExitCallback != null) {
            gameExitCallback.run();
        }
        if (onExit != null) {
            onExit.run();
        }
    }

    public void init(Context context) {
    }

    public boolean openMarket(String apkName) {
        return false;
    }

    public void openCertification(Holder holder) {
        if (holder != null) {
            // The holder always receives false, because isCertificationed returns a fixed false; a
            // null holder is ignored.
            holder.onResult(isCertificationed());
        }
    }

    public boolean openAppraise() {
        return false;
    }

    public void openMoreGame() {
    }

    public boolean isCertificationed() {
        return false;
    }

    public void openExitGame() {
        // With an exit-game callback registered, exitGame is not called here, and that runnable
        // alone decides what happens next.
        if (openExitGameCallback != null) {
            openExitGameCallback.run();
        } else {
            exitGame();
        }
    }

    public boolean isMoreGame() {
        return false;
    }

    public boolean isExitGame() {
        // True exactly when openExitGame would run the registered callback instead of exitGame.
        return openExitGameCallback != null;
    }
}
