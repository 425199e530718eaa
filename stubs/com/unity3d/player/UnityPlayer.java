package com.unity3d.player;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the Unity engine's player view. The engine itself is not part of this project:
 * this view shows nothing, and every message the game's Java side sends to Unity is printed on
 * standard output.
 */
public class UnityPlayer extends FrameLayout {

    public UnityPlayer(Context context) {
        super(context);
    }

    public static void UnitySendMessage(String object, String method, String message) {
        System.out.println("UnitySendMessage(" + object + ", " + method + ", " + message + ")");
    }

    public void destroy() {
        removeAllViews();
    }
}
