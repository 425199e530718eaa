/*
 * Robolectric tests for social login, user info, share and related agent calls made on
 * GameActivity, checked at both ends. The test subscribes to the default EventBus to collect
 * ResultEvents, and redirects System.out into a buffer where the Unity messages are expected to be
 * printed. Agents are dynamic proxies added to AgentManager's agent list, and tearDown removes
 * them along with the bus registration and the activity. The call helper requires each Unity call
 * to produce exactly one event and one printed message.
 */
package com.torletor.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;

import com.dorvebex.GameActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.ui.event.ResultEvent;
import sdk.platform.api.SocialCallback;
import sdk.platform.api.SocialResult;

import static org.robolectric.Shadows.shadowOf;

// Login, user info and share from GameActivity through the facade and AgentManager, back to Unity.
@RunWith(RobolectricTestRunner.class)
public class SocialLoginTest {
    private final List<ResultEvent> events = new ArrayList<>();
    /**
     * Holds everything printed while System.out is redirected; the Unity messages are expected to
     * appear here.
     */
    private final ByteArrayOutputStream unity = new ByteArrayOutputStream();
    /**
     * The real System.out, kept so tearDown can put it back.
     */
    private final PrintStream out = System.out;
    private final List<HashMap<String, String>> shared = new ArrayList<>();
    private ActivityController<GameActivity> controller;
    private GameActivity game;
    // What the agent answers with: the user "u1", or null for a failed call.
    private SocialResult answer = new SocialResult() {
        @Override
        public void onResult(HashMap<String, String> result) {
            // Fills the map the caller hands over, so the user info reaching Unity contains uid
            // u1.
            result.put("uid", "u1");
        }

        @Override
        public void finish() {
        }
    };

    @Subscribe
    public void onEvent(ResultEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        game = controller.get();
        EventBus.getDefault().register(this);
        // Autoflush is on, so each println lands in the buffer at once.
        System.setOut(new PrintStream(unity, true));
    }

    @After
    public void tearDown() {
        System.setOut(out);
        EventBus.getDefault().unregister(this);
        // AgentManager is a singleton, so agents added by a test must be cleared here or they
        // would stay for the next test.
        AgentManager.getAgents(AgentManager.getInstance()).clear();
        // Runs the activity through the rest of its lifecycle, so it does not linger into later
        // tests.
        controller.pause().stop().destroy();
    }

    // A WeChat-like agent (id 1) that answers every call with its answer.
    private void addAgent() {
        // A proxy implements every Agent method at once, so the test needs no knowledge of the
        // rest of the interface.
        Agent agent = (Agent) Proxy.newProxyInstance(Agent.class.getClassLoader(), new Class[]{Agent.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getId":
                            return 1;
                        case "share":
                            // The first argument of share is the parameter map, recorded before
                            // the callback runs.
                            shared.add((HashMap<String, String>) args[0]);
                            // fall through: answer it
                        default:
                            // Any callback argument gets the current answer, wherever it sits.
                            // Methods without arguments arrive with null args, hence the empty
                            // array.
                            for (Object arg : args == null ? new Object[0] : args) {
                                if (arg instanceof SocialCallback) ((SocialCallback) arg).onResult(answer);
                            }
                            // A proxy returning null for a primitive boolean method would throw,
                            // so those methods get false and all others get null.
                            return method.getReturnType() == boolean.class ? false : null;
                    }
                });
        AgentManager.getAgents(AgentManager.getInstance()).add(agent);
    }

    private ResultEvent call(Runnable unityCall) {
        events.clear();
        unity.reset();
        unityCall.run();
        // The result travels through the main looper, so the looper is drained before the events
        // are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, events.size());
        assertTrue(unity.toString().contains("UnitySendMessage("));
        return events.get(0);
    }

    @Test
    public void loginWithAgentSucceedsAndUserInfoReachesUnity() {
        addAgent();
        ResultEvent login = call(() -> game.login(1));
        // Login results carry type 0, and their first argument is whether login succeeded.
        assertEquals(0, login.getType());
        assertTrue((Boolean) login.getArgs()[0]);

        ResultEvent info = call(() -> game.loginAndGetUserInfo(1));
        // User info results carry type 2, and the map from the agent's answer reaches Unity as
        // JSON.
        assertEquals(2, info.getType());
        assertTrue(unity.toString().contains("{\"uid\":\"u1\"}"));
    }

    @Test
    public void loginWithoutAgentFails() {
        ResultEvent login = call(() -> game.login(1));
        assertEquals(0, login.getType());
        assertFalse((Boolean) login.getArgs()[0]);

        // No agent is added in this test, so every id fails.
        ResultEvent info = call(() -> game.loginAndGetUserInfo(2));
        assertEquals(2, info.getType());
        assertFalse((Boolean) info.getArgs()[0]);

        ResultEvent wx = call(() -> game.openWxCustomer("id", "pkg"));
        assertEquals(22, wx.getType());
        // The customer call reports type 22, and with no agent, id 1 is not supported.
        assertFalse(game.isSupportSocialAgent(1));
    }

    // A failed call (null answer) ends AgentManager's own callbacks quietly.
    @Test
    public void failedAgentAnswersEndQuietly() {
        // A null answer reaches AgentManager's callbacks. The test passes if none of these calls
        // throws, before or after the looper is drained.
        answer = null;
        addAgent();
        AgentManager agents = AgentManager.getInstance();
        agents.login(1);
        agents.login(1, 2);
        agents.updateUserInfo(1, 0);
        agents.updateUserInfo(1, 5);
        agents.askPeopleForSomething(0, new String[0], "title", "content", 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    // From the application context the market page opens in a new task.
    @Test
    public void launchPageOpensTheMarketPage() {
        // The third argument becomes the started intent's data string, as the assertion checks.
        AgentManager.getInstance().launchPage(3, "page", "market");
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("market", started.getDataString());
    }

    @Test
    public void shareReachesTheAgentNamedInItsParams() {
        addAgent();
        // The JSON's value 1 matches the proxy agent's id, so exactly one share call reaches it.
        game.share("{\"\":\"1\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shared.size());
    }
}
