package com.channel;

public class DeviceInfo {
    public static int getStoredInt() {
        return 0;
    }
}
