/*
 * Declares what the host can ask of an agent: setup and state queries, login and logout, user
 * info, social actions (invite, share, customer contact, mini program, askForPeople), and Activity
 * lifecycle callbacks. The boolean queries answer directly. Login, user-info and social calls
 * answer through a SocialCallback, or through the SocialResult getters. Each lifecycle method
 * takes the Activity it comes from.
 */
package com.torletor.agent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.HashMap;

import sdk.platform.api.SocialCallback;
import sdk.platform.api.SocialResult;

/**
 * A social/login agent plugin, loaded by AgentManager from the configured class name.
 * It calls the Runnable given to init once it is ready.
 */
public interface Agent {
    void init(Context context, Runnable onReady);

    int getId();

    boolean isInited();

    boolean isLogined();

    SocialResult getLoginCallback();

    SocialResult getUserInfoCallback();

    void login(SocialCallback callback);

    void loginByType(int loginType, SocialCallback callback);

    void logout();

    void openWxCustomer(String contactId, String tips, SocialCallback callback);

    void openApplication();

    void setUserInfo(HashMap<String, String> info);

    void updateUserInfo(SocialCallback callback);

    void updateUserInfoDelayed(SocialCallback callback, int delay);

    boolean isInviteEnable();

    void invite(HashMap<String, String> params, SocialCallback callback);

    void share(HashMap<String, String> params, SocialCallback callback);

    boolean isSupportSocialAgent();

    void launchMiniProgram(String user, String page);

    void askForPeople(int requestCode, String[] images, String title, String content, SocialCallback callback);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onConfigurationChanged(Activity activity, Configuration configuration);

    void onStart(Activity activity);

    void onCreate(Activity activity);

    void onDestroy(Activity activity);

    void onNewIntent(Activity activity, Intent intent);

    void onPause(Activity activity);

    void onRestart(Activity activity);

    void onResume(Activity activity);

    void onSaveInstanceState(Activity activity, Bundle outState);

    void onStop(Activity activity);
}
