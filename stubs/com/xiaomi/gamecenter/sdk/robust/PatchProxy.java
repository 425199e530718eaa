package com.xiaomi.gamecenter.sdk.robust;

/**
 * Stand-in for the game-center SDK's hot-fix dispatcher. No patch is ever applied: every call
 * reports "not handled", so the method's own body runs.
 */
public class PatchProxy {
    public static PatchProxyResult proxy(Object[] args, Object self, ChangeQuickRedirect redirect,
            boolean isStatic, int methodId, Class[] paramTypes, Class returnType) {
        return new PatchProxyResult();
    }
}
