package com.xiaomi.gamecenter.sdk.robust;

/**
 * Stand-in for the game-center SDK's hot-fix redirect type (a patch that replaces method bodies).
 * No patch is ever installed here, so nothing implements it.
 */
public interface ChangeQuickRedirect {
}
