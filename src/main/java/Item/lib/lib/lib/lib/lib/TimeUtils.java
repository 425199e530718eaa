/*
 * Formats the current time with the SimpleDateFormat pattern and reads it back as a long, then
 * returns it as decimal text.
 */
package Item.lib.lib.lib.lib.lib;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    public static String getTimestamp() {
        Date date = new Date();//取时间：

        SimpleDateFormat format = new SimpleDateFormat("", Locale.CHINA);
        String formatted = format.format(date);
        // Throws NumberFormatException if the formatted text is not a plain integer.
        long timeStamp = Long.parseLong(formatted);

        return timeStamp + "";

    }
}
