/*
 * Checks a device's real-name (age) verification status and reacts to it. init runs once per
 * process. It registers a listener on AdInitResult whose callback starts queryDeviceRealNameInfo,
 * then either opens RealNameActivity or schedules a prompt. The query sends device identifiers to
 * a server on a TaskExecutor task and passes the reply to processBody, which saves fields in
 * PrefsStore. tryShowAuthDialog then checks those stored values on the UI thread and may show the
 * approval dialog.
 */
package com.jalronor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.channel.DeviceInfo;
import com.melvodor.RealNameActivity;

import org.json.JSONException;
import org.json.JSONObject;

import app.lib.common.text.codec.FeeInfo;
import app.lib.common.text.codec.StringDecoder;
import app.sdk.core.ad.init.AdInitResult;
import app.util.AppUtils;
import app.ui.core.common.net.HttpClient;
import app.sdk.core.util.net.HttpResponse;
import app.sdk.core.util.task.RequestTask;
import app.sdk.core.util.task.TaskExecutor;
import app.sdk.core.util.tools.UrlParamEncoder;
import app.cache.base.util.common.UiHandler;
import app.cache.log.store.util.PrefsStore;
import sdk.support.core.util.common.Logger2;
import app.pay.core.base.api.DialogHolder;
import app.pay.core.base.api.order.ApproveDialog;
import app.sdk.extra.prompt.FeatureSwitch;
import app.sdk.extra.prompt.PromptHelper;
import platform.config.switches.verify.VerifyConfig;

public class RealNameManager {
    /**
     * Static, so it is shared by every instance; once true, later init calls on any instance
     * return at once.
     */
    public static boolean inited = false;

    private static final String TAG = StringDecoder.created(new byte[0], 239);

    public void init(final Context context) {
        Logger2.info(StringDecoder.created(new byte[0], 93), FeeInfo.created(new byte[0], 197) + inited);
        if (inited) {
            return;
        }
        // The callback ignores the result code, so the device query runs on every onResult call,
        // whatever the code.
        AdInitResult.getInstance().setCallback(new AdInitResult.OnInitListener() {
            public void onResult(int code) {
                Logger2.debug(StringDecoder.created(new byte[0], 9), FeeInfo.created(new byte[0], 145));
                queryDeviceRealNameInfo();
            }
        });

        // Set before the activity launch is tried, so a launch that throws still counts as
        // initialised and is not retried.
        inited = true;

        boolean adReady = AppUtils.getInstance().isAdReady();
        boolean adEnabled = AppUtils.getInstance().isAdEnabled();

        Logger2.info(StringDecoder.created(new byte[0], 37), StringDecoder.created(new byte[0], 62) + adEnabled + StringDecoder.created(new byte[0], 205) + adReady);
        // If adReady, RealNameActivity is opened; else, if the switch is not disabled and
        // adEnabled, the prompt is shown; in every other case nothing is shown.
        if (adReady) {
            try {
                Intent intent = new Intent();
                String name = RealNameActivity.class.getName();
                intent.setClassName(context, name);
                // From an activity, start without a transition animation; otherwise a new task is required
                if (context instanceof Activity) {
                    context.startActivity(intent);
                    Activity host = (Activity) context;
                    host.overridePendingTransition(0, 0);
                } else {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else if (!FeatureSwitch.isDisabled()) {
            if (adEnabled){
                // The prompt runs 1000 ms later on the UI handler, and the captured context is
                // held until then.
                UiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            PromptHelper.getInstance().show(context);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                },1000);
            }
        }
    }

    /**
     * Returns true only when the stored string equals the one value checked below; a missing key
     * (default ""), the other known value or any other text all give false.
     */
    private boolean alreadyDeviceRealName() {
        String realNameFlag = PrefsStore.getString(StringDecoder.created(new byte[0], 143), "");
        if (realNameFlag.isEmpty()) {
            return false;
        }
        if (realNameFlag.equals(FeeInfo.created(new byte[0], 72))) {
            return false;
        }
        if (realNameFlag.equals(FeeInfo.created(new byte[0], 228))) {
            return true;
        }
        return false;
    }

    private void queryDeviceRealNameInfo() {
        String info = PrefsStore.getString(FeeInfo.created(new byte[0], 122), "");

        Logger2.debug(StringDecoder.created(new byte[0], 215), StringDecoder.created(new byte[0], 108) + info);
        // Once anything non-empty is stored under this key, no further request is made.
        if (info != null && !info.isEmpty()) {
            return;
        }
        String realNameUrl = DeviceInfo.encryptValue(FeeInfo.created(new byte[0], 234), StringDecoder.created(new byte[0], 188)) + getDeviceQueryParams();
        Logger2.debug(FeeInfo.created(new byte[0], 95), FeeInfo.created(new byte[0], 79) + realNameUrl);
        // The request runs on TaskExecutor; processBody finishes its writes before
        // tryShowAuthDialog posts its check, so the check reads the newly stored values.
        TaskExecutor.getInstance().request(new RequestTask() {
            public void execute() {
                HttpResponse response = new HttpClient().request(realNameUrl, "");
                // A null response or any non-200 status is only logged. tryShowAuthDialog still
                // runs after a 200 even if processBody rejected the body.
                if (response != null && response.getStatusCode() == 200) {
                    String body = response.getBody();
                    processBody(body);
                    tryShowAuthDialog();
                } else {
                    Logger2.debug(FeeInfo.created(new byte[0], 226), FeeInfo.created(new byte[0], 196));
                }
            }
        });
    }

    private void tryShowAuthDialog() {
        // Posted to the UI thread because Android dialogs must be shown from the main thread.
        UiHandler.post(new Runnable() {
            public void run() {
                boolean isForceVerify = VerifyConfig.isVerifiedFlag();
                Logger2.debug(FeeInfo.created(new byte[0], 187), FeeInfo.created(new byte[0], 90) + alreadyDeviceRealName() + FeeInfo.created(new byte[0], 22) + isForceVerify);
                if (isForceVerify && alreadyDeviceRealName()) {
                    // A missing age reads as 0, so no dialog is shown. For example, a stored age
                    // of 17 shows nothing, while 18 shows the dialog if one is held.
                    int age = PrefsStore.getInt(FeeInfo.created(new byte[0], 113), 0);
                    if (age >= 18) {
                        ApproveDialog dialog = DialogHolder.approveDialog;
                        if (dialog != null) {
                            dialog.show();
                        }
                    }
                }
            }
        });
    }

    /**
     * Puts seven device values and one empty string into a JSON object. A JSONException is
     * swallowed, which leaves the object with only the fields put before it.
     */
    private String getDeviceQueryParams() {
        JSONObject rawParams = new JSONObject();
        try {
            rawParams.put(FeeInfo.created(new byte[0], 188), DeviceInfo.getPackageName());
            rawParams.put(FeeInfo.created(new byte[0], 241), DeviceInfo.getAppKey());
            rawParams.put(StringDecoder.created(new byte[0], 198), DeviceInfo.resolveDeviceId());
            rawParams.put(StringDecoder.created(new byte[0], 9), DeviceInfo.getSavedValue());
            rawParams.put(FeeInfo.created(new byte[0], 131), DeviceInfo.getImei());
            rawParams.put(FeeInfo.created(new byte[0], 104), DeviceInfo.loadCachedId());
            rawParams.put(StringDecoder.created(new byte[0], 235), DeviceInfo.getCachedSerial());
            rawParams.put(FeeInfo.created(new byte[0], 81), "");
        } catch (JSONException e) {
        }
        Logger2.debug(FeeInfo.created(new byte[0], 122), StringDecoder.created(new byte[0], 175) + rawParams.toString());
        // The URL-encoded JSON is appended straight after the base value built in
        // queryDeviceRealNameInfo.
        return UrlParamEncoder.encode(rawParams.toString());
    }

    private void processBody(String data) {
        if (data == null || data.isEmpty()) {
            Logger2.debug(FeeInfo.created(new byte[0], 57), FeeInfo.created(new byte[0], 245));
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(data);

            // getString throws if the key is missing; the catch below then stops processing before
            // anything is stored.
            String code = jsonObject.getString(StringDecoder.created(new byte[0], 227));
            Logger2.debug(FeeInfo.created(new byte[0], 122), FeeInfo.created(new byte[0], 141) + jsonObject);
            if (code == null || code.isEmpty() || !code.equals(StringDecoder.created(new byte[0], 207))) {
                Logger2.debug(StringDecoder.created(new byte[0], 219), new StringBuilder().append(StringDecoder.created(new byte[]{108, 117, 83, 87, 43, 89, 117, 114, 121, 75, 102, 68, 112, 111, 97, 55, 109, 119, 61, 61, 10}, 211)).append(code).toString());
                return;
            }

            // The description is stored before the age is read. If the age key is missing or not
            // numeric, getInt throws after this write, so the description is kept while the age
            // and the flag are not.
            String authDesc = jsonObject.getString(StringDecoder.created(new byte[0], 62));
            if (authDesc != null && !authDesc.isEmpty()) {
                PrefsStore.putString(StringDecoder.created(new byte[0], 196), authDesc);
            }

            int age = jsonObject.getInt(FeeInfo.created(new byte[0], 40));
            PrefsStore.putInt(StringDecoder.created(new byte[0], 131), age);

            // Written last, so it is only set when the code matched and both the description and
            // the age were read without error.
            PrefsStore.putBoolean(StringDecoder.created(new byte[0], 163), true);

        } catch (JSONException e) {
            Logger2.debug(StringDecoder.created(new byte[0], 33),
                    StringDecoder.created(new byte[0], 27) + e.toString());
        }
    }


}
