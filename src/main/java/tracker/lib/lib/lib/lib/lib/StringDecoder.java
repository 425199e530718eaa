package tracker.lib.lib.lib.lib.lib;

public class StringDecoder {
    public static boolean debugMode = false;
    public static boolean testMode = false;
}
