package com.xiaomi.gamecenter.sdk.entry;

/**
 * Stand-in for the game-center SDK's app entry (the game's registration with the SDK).
 * The project only passes it around.
 */
public class MiAppEntry {
}
