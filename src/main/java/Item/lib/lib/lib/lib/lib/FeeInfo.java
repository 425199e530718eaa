package Item.lib.lib.lib.lib.lib;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FeeInfo {
    public static String getTimestamp() {
        Date date = new Date();//取时间：

        SimpleDateFormat temp = new SimpleDateFormat("", Locale.CHINA);
        String dateFormat = temp.format(date);
        long timeStamp = Long.parseLong(dateFormat);

        return timeStamp + "";

    }
}
