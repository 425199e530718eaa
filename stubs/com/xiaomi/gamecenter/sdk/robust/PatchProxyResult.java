package com.xiaomi.gamecenter.sdk.robust;

/**
 * Stand-in for the game-center SDK's hot-fix call result: isSupported says whether a patch ran
 * and left its value in result.
 */
public class PatchProxyResult {
    public boolean isSupported;
    public Object result;
}
