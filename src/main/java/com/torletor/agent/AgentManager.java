/*
 * Keeps a process-wide registry of pluggable social agents and routes calls to them by numeric id.
 * On first init, class names are read from XML descriptors listed in a fetched config and each
 * class is loaded and instantiated reflectively; an agent joins the list only when it signals
 * readiness through the Runnable passed to its init. The default agent id is then read from a
 * bundled XML asset. Activity lifecycle events are fanned out to every registered agent, and most
 * user-facing actions are posted to the UI thread before the agent is looked up. A separate queue
 * holds listeners waiting for a wx app id until setWxAppid supplies it.
 */
package com.torletor.agent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.torletor.agent.Agent;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

import sdk.core.core.util.util.FeeInfo;
import sdk.core.core.util.util.StringDecoder;
import sdk.platform.api.WxConfigListener;
import sdk.platform.api.SocialCallback;
import sdk.platform.api.SocialResult;
import app.cache.base.app.state.ContextHolder;
import app.cache.base.util.common.UiHandler;
import com.config.ConfigLoader;
import app.sdk.core.impl.storage.AssetFolderReader;
import sdk.support.core.util.common.Logger2;

public class AgentManager{
    /**
     * Created lazily by getInstance; every delegating method below also goes through getInstance
     * rather than this, so they assume a single instance.
     */
    private static AgentManager instance = null;

    /**
     * Static, so it is shared by all instances; loadAgentConfig clears it before refilling, so it
     * holds only the names from the latest load.
     */
    private static final List<String> agentClassNames = new ArrayList<String>();
    /**
     * Filled asynchronously from each agent's init callback, not directly by loadAgent; until an
     * agent calls back, lookups by its id return null.
     */
    private List<Agent> agents = new ArrayList<>();
    /**
     * Guards init so config loading and agent instantiation happen at most once, even if init is
     * called repeatedly.
     */
    private boolean inited = false;
    /**
     * Stays 0 until init runs; after init it is between 1 and 4.
     */
    private int defaultAgentId = 0;

    /**
     * Volatile so a value set by setWxAppid is seen by registerWxConfigCallback on another thread.
     */
    private volatile String wxAppid;
    /**
     * Created on first registration, so flushWxCallbacks must handle a null list.
     */
    private CopyOnWriteArrayList<WxConfigListener> wxCallbacks;

    // Collects the agent class names from the configured agent descriptors.
    private void loadAgentConfig(Context context) {
        Logger2.log(FeeInfo.httpClient(new byte[]{}, 21),FeeInfo.httpClient(new byte[]{}, 198));
        // A null context ends the load before the name list is cleared, so names from an earlier
        // load remain.
        if(context == null) return;
        agentClassNames.clear();

        try {
            String content = ConfigLoader.fetchConfig(FeeInfo.httpClient(new byte[]{}, 238));
            Logger2.log(StringDecoder.decode(new byte[]{}, 155),FeeInfo.httpClient(new byte[]{}, 167) + content);

            // The fetched config content is turned into a list of descriptor strings; an empty or
            // null list ends the load with no names collected.
            List<String> descriptors = AssetFolderReader.fetchValues(context, content);
            Logger2.log(FeeInfo.httpClient(new byte[]{}, 208), StringDecoder.decode(new byte[]{}, 145) + descriptors);
            if (descriptors == null || descriptors.size() == 0) {
                Logger2.log(StringDecoder.decode(new byte[]{}, 243),FeeInfo.httpClient(new byte[]{}, 25));
                return;
            }
            for (String descriptor: descriptors) {
                // Each descriptor is parsed as a standalone XML document using the platform
                // default charset for its bytes.
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                DocumentBuilder builder = factory.newDocumentBuilder();
                Document document = builder.parse(new ByteArrayInputStream(descriptor.getBytes()));
                Element rootElement = document.getDocumentElement();
                if (rootElement != null) {
                    Logger2.log(FeeInfo.httpClient(new byte[]{}, 5),FeeInfo.httpClient(new byte[]{}, 73));
                    // Only the first element with the configured tag is used; its text content is
                    // taken verbatim as a fully qualified class name, and descriptors without that
                    // element add nothing.
                    Element subElement = (Element)rootElement.getElementsByTagName(FeeInfo.httpClient(new byte[]{}, 130)).item(0);
                    if (subElement != null) {
                        agentClassNames.add(subElement.getTextContent());
                        Logger2.log(FeeInfo.httpClient(new byte[]{}, 104),StringDecoder.decode(new byte[]{}, 138) + subElement.getTextContent());
                    }
                }
            }
        } catch (IOException e) {
            // Checked parse and I/O failures are printed and swallowed, so names collected before
            // the failing descriptor are kept and the remaining descriptors are skipped.
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            // Any other throwable is logged and rethrown, which propagates out of init after
            // inited is already true.
            Logger2.log(FeeInfo.httpClient(new byte[]{}, 187),FeeInfo.httpClient(new byte[]{}, 68));
            throw e;
        }
        Logger2.log(FeeInfo.httpClient(new byte[]{}, 151),FeeInfo.httpClient(new byte[]{}, 54));
    }

    /**
     * Loads one agent class reflectively; a null name, an unknown class, a class not assignable to
     * Agent, or a failing constructor all leave the agent list unchanged.
     */
    private void loadAgent(final String className) {
        String log = FeeInfo.httpClient(new byte[]{}, 114) + className;
        Logger2.log(StringDecoder.decode(new byte[]{}, 123), log);

        if (className == null) {
            return;
        }

        Class superClazz = Agent.class;
        ClassLoader classLoader = getClass().getClassLoader();

        try {
            Class clazz = classLoader.loadClass(className);
            // The assignability check skips classes that are not Agent subtypes instead of failing
            // on the cast.
            if (superClazz.isAssignableFrom(clazz)) {
                // Class.newInstance requires an accessible no-argument constructor; otherwise the
                // exception is caught below.
                final Agent agent = (Agent)clazz.newInstance();
                Logger2.log(FeeInfo.httpClient(new byte[]{}, 166), FeeInfo.httpClient(new byte[]{}, 99));
                // The agent is handed the application context and a completion Runnable; only when
                // the agent runs it is the agent added, so an agent that never calls back is never
                // registered.
                agent.init(ContextHolder.getInstance().getContext(), new Runnable() {
                    @Override
                    public void run() {
                        String info = FeeInfo.httpClient(new byte[]{}, 96) + className;
                        Logger2.log(StringDecoder.decode(new byte[]{}, 236), info);
                        AgentManager.getAgents(AgentManager.this).add(agent);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lazy singleton with an unsynchronized null check.
     */
    public static AgentManager getInstance() {
        if (instance == null) {
            instance = new AgentManager();
        }

        return instance;
    }

    /**
     * The dispatch methods below iterate whatever agents are registered at that moment; before
     * init, or before any agent has called back, they do nothing.
     */
    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (Agent agent : agents) {
            agent.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public void activityOnConfigurationChanged(Activity activity, Configuration configuration) {
        for (Agent agent : agents) {
            agent.onConfigurationChanged(activity, configuration);
        }
    }


    public void activityOnStart(Activity activity) {
        for (Agent agent : agents) {
            agent.onStart(activity);
        }
    }

    /**
     * Triggers init first so agents configured for the app exist before onCreate is dispatched;
     * init is a no-op after its first run.
     */
    public void activityOnCreate(Activity activity) {
        init();
        for (Agent agent : agents) {
            agent.onCreate(activity);
        }
    }

    public void activityOnDestroy(Activity activity) {
        for (Agent agent : agents) {
            agent.onDestroy(activity);
        }
    }

    public void activityOnNewIntent(Activity activity, Intent intent) {
        for (Agent agent : agents) {
            agent.onNewIntent(activity, intent);
        }
    }

    public void activityOnPause(Activity activity) {
        for (Agent agent : agents) {
            agent.onPause(activity);
        }
    }

    public void activityOnRestart(Activity activity) {
        for (Agent agent : agents) {
            agent.onRestart(activity);
        }
    }

    public void activityOnResume(Activity activity) {
        for (Agent agent : agents) {
            agent.onResume(activity);
        }
    }

    public void activityOnSaveInstanceState(Activity activity, Bundle outState) {
        for (Agent agent : agents) {
            agent.onSaveInstanceState(activity, outState);
        }
    }

    public void activityOnStop(Activity activity) {
        for (Agent agent : agents) {
            agent.onStop(activity);
        }
    }



    /**
     * Linear search returning the first agent whose getId matches; duplicates after the first are
     * unreachable, and an unknown id gives null.
     */
    public Agent getAgent(int agentId) {
        for (Agent agent : agents) {
            if (agent.getId() == agentId) {
                return agent;
            }
        }

        return null;
    }

    /**
     * A fresh empty map is given to the agent's login callback, and that same map is returned, so
     * the result is whatever onResult puts into it; null means no agent or no callback.
     */
    public HashMap<String, String> getLoginResult(int agentId) {
        Agent agent = AgentManager.getInstance().getAgent(agentId);
        if (agent != null) {
            SocialResult callback = agent.getLoginCallback();
            if (callback != null) {
                HashMap<String, String> result = new HashMap<String, String>();
                callback.onResult(result);
                return result;
            }
        }
        return null;

    }

    public HashMap<String, String> getUserInfo(int agentId) {
        Agent agent = AgentManager.getInstance().getAgent(agentId);
        if (agent != null) {
            SocialResult callback = agent.getUserInfoCallback();
            if (callback != null) {
                HashMap<String, String> result = new HashMap<String, String>();
                callback.onResult(result);
                return result;
            }
        }

        return null;
    }

    /**
     * Before init has run, this looks up id 0.
     */
    public Agent getDefaultAgent() {
        return getAgent(defaultAgentId);
    }

    /**
     * The instance lock keeps concurrent callers from loading twice; inited is set before loading,
     * so a failed load is never retried.
     */
    public void init() {
        synchronized (this) {
            if (!inited) {
                inited = true;
                loadAgentConfig(ContextHolder.getInstance().getContext());
                for (String className : agentClassNames) {
                    loadAgent(className);
                }
                // Fallback default used when the asset is missing, unparsable, lacks the element,
                // or holds an unrecognized value.
                defaultAgentId = 1;
                // The default agent is chosen by the value in the bundled asset config.
                try (InputStream is = ContextHolder.getInstance().getContext().getAssets().open(StringDecoder.decode(new byte[]{}, 93))) {
                    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                    DocumentBuilder builder = factory.newDocumentBuilder();
                    Document document = builder.parse(is);
                    Element root = document.getDocumentElement();
                    if (root != null) {
                        Element subElement = (Element)root.getElementsByTagName(StringDecoder.decode(new byte[]{}, 91)).item(0);
                        if (subElement != null) {
                            String defaultAgent = subElement.getTextContent();
                            // The asset text is matched case-insensitively against four names,
                            // giving ids 1 through 4; for example, text matching the third name
                            // sets defaultAgentId to 3.
                            if (defaultAgent.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 69))) {
                                defaultAgentId = 1;
                            } else if (defaultAgent.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 83))) {
                                defaultAgentId = 2;
                            } else if (defaultAgent.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 118))) {
                                defaultAgentId = 3;
                            } else if (defaultAgent.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 191))) {
                                defaultAgentId = 4;
                            }
                        }
                    }
                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * Answered synchronously from the calling thread; false also when the id has no registered
     * agent.
     */
    public boolean isLogined(int agentId) {
        Agent agent = AgentManager.getInstance().getAgent(agentId);
        if (agent != null) {
            return agent.isLogined();
        }

        return false;
    }

    public boolean isInited(int agentId) {
        Agent agent = AgentManager.getInstance().getAgent(agentId);
        if (agent != null) {
            return agent.isInited();
        }

        return false;
    }

    /**
     * The lookup happens on the UI thread when the posted Runnable runs, so an agent that
     * registers between posting and running is found.
     */
    public void login(final int agentId) {
        UiHandler.post(new Runnable() {
            @Override
            public void run() {
                Agent agent = AgentManager.getInstance().getAgent(agentId);
                if (agent != null) {
                    // The wrapper feeds each non-null result an empty map and discards it, so
                    // callers of this overload receive nothing back.
                    agent.login(new SocialCallback() {
                        @Override
                        public void onResult(SocialResult callback) {
                            if (callback == null) return;
                            HashMap<String, String> result = new HashMap<String, String>();
                            callback.onResult(result);
                        }
                    });
                }
            }
        });
    }

    public void login(final int agentId, final int loginType) {
        UiHandler.post(new Runnable() {
            @Override
            public void run() {
                    Agent agent = AgentManager.getInstance().getAgent(agentId);
                    if (agent != null) {
                        agent.loginByType(loginType, new SocialCallback() {
                            @Override
                            public void onResult(SocialResult callback) {
                                if (callback == null) return;
                                HashMap<String, String> result = new HashMap<String, String>();
                                callback.onResult(result);
                            }
                        });
                    }
                }

        });
    }

    /**
     * When no agent matches, the caller's callback gets null, so a null callback here throws on
     * the UI thread.
     */
    public void login(final int agentId, final SocialCallback callback) {
        UiHandler.post(new Runnable() {
            @Override
            public void run() {
                Agent agent = AgentManager.getInstance().getAgent(agentId);
                if (agent != null) {
                    agent.login(callback);
                } else {
                    callback.onResult(null);
                }
            }
        });
    }

    public void logout(final int agentId) {
        UiHandler.post(new Runnable() {
            @Override
            public void run() {
                Agent agent = AgentManager.getInstance().getAgent(agentId);
                if (agent != null) {
                    agent.logout();
                }
            }
        });
    }

    /**
     * Always routed to agent id 1, whatever the default agent is.
     */
    public void openWxCustomer(final String contactId, final String tips, final SocialCallback callback) {
        UiHandler.post(new Runnable() {
            @Override
            public void run() {
                Agent agent = AgentManager.getInstance().getAgent(1);
                if (agent != null) {
                    agent.openWxCustomer(contactId, tips, callback);
                } else {
                    callback.onResult(null);
                }
            }
        });
    }

    public void openApplication(final int agentId) {
        UiHandler.post(new Runnable() {
            @Override
            public void run() {
                Agent agent = AgentManager.getInstance().getAgent(agentId);
                if (agent != null) {
                    agent.openApplication();
                }
            }
        });
    }

    /**
     * Unlike most actions, this runs on the calling thread without posting.
     */
    public void setUserInfo(int agentId, HashMap<String, String> info) {
        Agent agent = AgentManager.getInstance().getAgent(agentId);
        if (agent != null) {
            agent.setUserInfo(info);
        }
    }

    public void updateUserInfo(final int agentId, final SocialCallback callback) {
        UiHandler.post(new Runnable() {
            @Override
            public void run() {
                Agent agent = AgentManager.getInstance().getAgent(agentId);
                if (agent != null) {
                    agent.updateUserInfo(callback);
                } else {
                    callback.onResult(null);
                }
            }
        });
    }

    /**
     * A delay of exactly 0 calls updateUserInfo directly; any other value, including negatives,
     * goes to updateUserInfoDelayed with that delay.
     */
    public void updateUserInfo(final int agentId, final int delay) {
        UiHandler.post(new Runnable() {
            @Override
            public void run() {
                Agent agent = AgentManager.getInstance().getAgent(agentId);
                if (agent != null) {
                    if (delay == 0) {
                        agent.updateUserInfo(new SocialCallback() {
                            @Override
                            public void onResult(SocialResult callback) {
                                if (callback == null) return;
                                HashMap<String, String> result = new HashMap<String, String>();
                                callback.onResult(result);
                            }
                        });
                    } else {
                        agent.updateUserInfoDelayed(new SocialCallback() {
                            @Override
                            public void onResult(SocialResult callback) {
                                if (callback == null) return;
                                HashMap<String, String> result = new HashMap<String, String>();
                                callback.onResult(result);
                            }
                        }, delay);
                    }

                }
            }
        });
    }

    /**
     * The agent id is read from params as a decimal string; a non-numeric value throws
     * NumberFormatException to the caller, while missing params or a missing key give false.
     */
    public Boolean inviteEnable(HashMap<String, String> params) {
        if (params != null && params.get(StringDecoder.decode(new byte[]{}, 214)) != null) {
            Agent agent = AgentManager.getInstance().getAgent(Integer.parseInt(params.get(StringDecoder.decode(new byte[]{}, 217))));
            if (agent != null) {
                return agent.isInviteEnable();
            }
        }
        return false;
    }

    /**
     * The invite result is ignored, since the callback body is empty.
     */
    public void invite(final HashMap<String, String> params) {
        UiHandler.post(new Runnable() {
            @Override
            public void run() {
                if(params != null && params.get(StringDecoder.decode(new byte[]{}, 36)) != null) {
                    // Integer.parseInt throws on a non-numeric id here, inside the posted Runnable
                    // on the UI thread.
                    Agent agent = AgentManager.getInstance().getAgent(Integer.parseInt(params.get(FeeInfo.httpClient(new byte[]{}, 54))));
                    if (agent != null) {
                        agent.invite(params, new SocialCallback() {
                            @Override
                            public void onResult(SocialResult callback) {
                            }
                        });
                    }
                }
            }
        });
    }


    public void share(final HashMap<String, String> params) {
        UiHandler.post(new Runnable() {
            @Override
            public void run() {
                if(params != null && params.get(StringDecoder.decode(new byte[]{}, 5)) != null) {
                    Agent agent = AgentManager.getInstance().getAgent(Integer.parseInt(params.get(FeeInfo.httpClient(new byte[]{}, 55))));
                    if (agent != null) {
                        // Each non-null share result is only finished, with no data passed back.
                        agent.share(params, new SocialCallback() {
                            @Override
                            public void onResult(SocialResult callback) {
                                if (callback == null) return;
                                callback.finish();
                            }
                        });
                    }
                }
            }
        });
    }

    public boolean isSupportSocialAgent(int agentId) {
        Agent agent = AgentManager.getInstance().getAgent(agentId);
        if (agent != null) {
            return agent.isSupportSocialAgent();
        }
        return false;
    }

    /**
     * Registration and flush lock on the class object, not on the instance lock used by init, so
     * the two do not block each other.
     */
    public void registerWxConfigCallback(WxConfigListener callback) {
        synchronized (AgentManager.class) {
            if (wxCallbacks == null) {
                wxCallbacks = new CopyOnWriteArrayList<WxConfigListener>();
            }
            // A null listener is ignored, but the list is still created first.
            if (callback == null) {
                return;
            }

            // If an id is already known, the listener is called immediately and not queued, so it
            // receives the id only once.
            if (!TextUtils.isEmpty(wxAppid)) {
                callback.onWxConfig(wxAppid);
                return;
            }

            wxCallbacks.add(callback);
        }
    }

    /**
     * Delivers the current id to every queued listener once and removes it; an empty or missing
     * queue only logs a warning.
     */
    private void flushWxCallbacks() {
        synchronized (AgentManager.class) {
            if (wxCallbacks == null || wxCallbacks.size() == 0) {
                Logger2.warn(FeeInfo.httpClient(new byte[]{}, 158), StringDecoder.decode(new byte[]{}, 69));
                return;
            }
            // Removing while iterating is allowed because CopyOnWriteArrayList iterates over a
            // snapshot.
            for(WxConfigListener wxCallback:wxCallbacks){
                wxCallback.onWxConfig(wxAppid);
                wxCallbacks.remove(wxCallback);
            }
        }
    }

    /**
     * Sets the id before flushing, so listeners registering after this point are called
     * immediately instead of being queued.
     */
    public void setWxAppid(String wxAppid) {
        this.wxAppid = wxAppid;
        flushWxCallbacks();
    }

    public void launchMiniProgram(int agentId, String user, String page) {
        Agent agent = AgentManager.getInstance()
                .getAgent(agentId);
        if (agent != null) {
            agent.launchMiniProgram(user, page);
        }
    }

    /**
     * Only agent id 3 is handled; any other id returns without doing anything.
     */
    public void launchPage(int agentId, String intentUri, String marketUri) {
        if (agentId == 3) {
            String packageName = FeeInfo.httpClient(new byte[]{}, 182);
            Context context = ContextHolder.getInstance().getContext();

            boolean appInstalled = false;
            try {
                // Presence is detected by whether the package manager can return info for the
                // package; any exception counts as not installed.
                context.getPackageManager().getPackageInfo(packageName, 0);
                appInstalled = true;
            } catch (Exception e) {
                appInstalled = false;
            }

            Intent intent = null;
            if (appInstalled) {
                try {
                    // The intent URI is appended to a fixed prefix; FLAG_ACTIVITY_NEW_TASK is
                    // required because the activity is started from an application context.
                    Uri uri = Uri.parse(StringDecoder.decode(new byte[]{}, 200) + intentUri);
                    intent = new Intent(StringDecoder.decode(new byte[]{}, 127), uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    return;
                } catch (Exception e) {
                }
            }
            // Falls back to the market page when the app is missing or cannot be opened.
            intent = new Intent(StringDecoder.decode(new byte[]{}, 52), Uri.parse(FeeInfo.httpClient(new byte[]{}, 239) + marketUri)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // This start is not wrapped in a try, so a failure to resolve the market intent
            // propagates to the caller.
            context.startActivity(intent);
        }
    }

    /**
     * Static accessor used by the agent init callback to reach the live list; callers get the
     * internal list, not a copy.
     */
    public static List getAgents(AgentManager agentManager) {
        return agentManager.agents;
    }

    /**
     * Runs synchronously; the agent's non-null results each receive an empty map that is then
     * discarded.
     */
    public void askPeopleForSomething(int requestCode, String[] images, String title, String content, int agentId) {
        Agent agent = AgentManager.getInstance().getAgent(agentId);
        if (agent != null) {
            agent.askForPeople(requestCode, images, title, content, new SocialCallback() {
                @Override
                public void onResult(SocialResult callback) {
                    if (callback == null) return;
                    HashMap<String, String> result = new HashMap<String, String>();
                    callback.onResult(result);
                }
            });
        }
    }
}
