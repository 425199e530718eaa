package com.xiaomi.gamecenter.sdk.entry;

/** Stand-in for the Xiaomi game-center SDK's app entry (the game's app id and key). */
public class MiAppEntry {
}
