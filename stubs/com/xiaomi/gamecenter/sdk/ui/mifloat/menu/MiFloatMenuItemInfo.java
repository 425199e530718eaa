package com.xiaomi.gamecenter.sdk.ui.mifloat.menu;

/**
 * Stand-in for the game-center SDK's floating-menu item: it carries the item's event id.
 */
public class MiFloatMenuItemInfo {
    private final String eventId;

    public MiFloatMenuItemInfo(String eventId) {
        this.eventId = eventId;
    }

    public String getEventId() {
        return eventId;
    }
}
