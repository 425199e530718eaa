/*
 * Two mutable flags shared by the whole process; both stay off until some code sets them.
 */
package tracker.lib.lib.lib.lib.lib;

public class DebugFlags {
    public static boolean debugMode = false;
    public static boolean testMode = false;
}
