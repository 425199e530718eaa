/*
 * Supplies the plugin's version code and target version code as ints. Each value comes from the
 * patch proxy result when the proxy supports the call, and is otherwise parsed from an encoded
 * string constant.
 */
package com.xiaomi.gamecenter.sdk;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import encoded.runtime.runtime.StringDecoder.StringDecoder.FeeInfo;
import encoded.runtime.runtime.StringDecoder.StringDecoder.StringDecoder;

public class PluginVersionCode {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String versionKey = null;
    public static final String targetVersionKey = null;

    public static int getVersionCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 243, new Class[0], Integer.TYPE);
        // On the fallback path, Integer.parseInt throws NumberFormatException if the decoded text
        // is not a decimal integer. The patch path instead unboxes the proxy's Integer result.
        return proxyResult.isSupported ? ((Integer) proxyResult.result).intValue() : Integer.parseInt(StringDecoder.decode(new byte[]{}, 49));
    }

    public static int getTargetVersionCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 244, new Class[0], Integer.TYPE);
        return proxyResult.isSupported ? ((Integer) proxyResult.result).intValue() : Integer.parseInt(FeeInfo.httpClient(new byte[]{}, 161));
    }

}
