/*
 * Handles the HTTP reply to a RealNameActivity request and reports back through activity.onResult.
 * A transport failure reports a fixed string at once. A successful response whose JSON body has a
 * non-null checked field has an integer field read, which is passed to the activity as text on the
 * main thread. A non-success status, an empty body, a null field or malformed JSON ends without
 * any call to onResult.
 */
package com.melvodor;

import android.text.TextUtils;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import net.HttpCall;
import net.HttpCallback;
import app.sdk.core.util.net.HttpResponse;

import sdk.core.core.util.util.FeeInfo;
import sdk.core.core.util.util.StringDecoder;
import sdk.support.core.util.common.MainThreadPoster;
import sdk.support.core.util.common.Logger2;

public class ConfigFetchCallback implements HttpCallback {
	public final RealNameActivity activity;
	public final String url;

	public ConfigFetchCallback(RealNameActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	public void onFailure(HttpCall call, IOException e) {
		activity.onResult(StringDecoder.decode(new byte[]{}, 62));
	}

	@Override
	public void onResponse(HttpCall call, HttpResponse response) throws IOException {
		if (response != null && response.isSuccessful()) {
			String body = response.body().string();
			Logger2.log(RealNameActivity.getTag(activity), FeeInfo.httpClient(new byte[]{}, 186) + body);
			if (!TextUtils.isEmpty(body)) {
				try {
					JSONObject json = new JSONObject(body);
					if (!json.isNull(FeeInfo.httpClient(new byte[]{}, 227))) {
						// getInt throws JSONException when this field is missing or not numeric,
						// so that case also ends silently in the catch below.
						int remaining = json.getInt(StringDecoder.decode(new byte[]{}, 105));
						Logger2.log(RealNameActivity.getTag(activity), FeeInfo.httpClient(new byte[]{}, 21) + remaining);
						// Hand the value back to the activity on the main thread
						MainThreadPoster.post(new MainThreadPoster.Callback() {
							@Override
							public void run() {
								activity.onResult(String.valueOf(remaining));
							}
						});
					}
				} catch (JSONException e) {
					// Malformed responses are ignored
				}
			}
		}
	}
}
