package cn.com.wali.basetool;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the game-center SDK's base-tool key-value store. Nothing in the project puts a
 * value, so every key reads as unset (null).
 */
public class BaseToolStore {
    private static final BaseToolStore INSTANCE = new BaseToolStore();
    private final ConcurrentHashMap<String, String> values = new ConcurrentHashMap<>();

    public static BaseToolStore getInstance() {
        return INSTANCE;
    }

    public String get(String key) {
        return key == null ? null : values.get(key);
    }
}
