/*
 * Hands out a fresh random UUID in its standard dashed text form.
 */
package Item.lib.lib.lib.lib.util;

import java.util.UUID;

public class UuidUtil {
    /**
     * 获取uuid
     */
    public static String randomUuid() {
        return UUID.randomUUID().toString();
    }

}
