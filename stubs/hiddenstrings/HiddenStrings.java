package hiddenstrings;

/**
 * Stand-in for the string-hiding runtime that is not part of this project.
 * Every method returns the bytes it is given as they are; nothing is decoded.
 */
public class HiddenStrings {
    private static String plain(byte[] data) {
        return new String(data);
    }

    public static String decode(byte[] data, int key) { return plain(data); }

    public static String decrypt(byte[] data, int key) { return plain(data); }

    public static String created(byte[] data, int key) { return plain(data); }

    public static String httpClient(byte[] data, int key) { return plain(data); }

    public static String maskNote(byte[] data, int key) { return plain(data); }

    public static String timer(byte[] data, int key) { return plain(data); }

    public static String 襵襵矘聰矘(byte[] data, int key) { return plain(data); }

    public static String onAttemptToConnectToClosedConnection(byte[] data, int key) { return plain(data); }
}
