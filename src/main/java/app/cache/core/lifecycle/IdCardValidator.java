/*
 * Checks an ID string and returns a String verdict rather than a boolean. Each failed check
 * returns its own decoded string, any exception returns e.toString(), and passing every check
 * returns the final decoded string. The input is first turned into idcard17: the first 17
 * characters, or for 15 characters the input with a decoded string inserted after the sixth. That
 * body then goes through isNumeric, isDate, a parse against the current time, month and day
 * bounds, and a lookup of its first two characters in getAreaCodes. For 18-character input, the
 * last character is then recomputed from a weighted digit sum and compared.
 */
package app.cache.core.lifecycle;

import app.support.util.text.codec.StringDecoder;
import app.support.util.text.codec.TextDecoder;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 身份证号码验证工具类
 */
public class IdCardValidator {

    /**
     * 身份证的最后一位验证码数组
     */
    private static String verify[] = {StringDecoder.decode(new byte[]{}, 79), TextDecoder.decode(new byte[]{}, 32), StringDecoder.decode(new byte[]{}, 104), TextDecoder.decode(new byte[]{}, 240), TextDecoder.decode(new byte[]{}, 172), StringDecoder.decode(new byte[]{}, 54), TextDecoder.decode(new byte[]{}, 120), StringDecoder.decode(new byte[]{}, 255), StringDecoder.decode(new byte[]{}, 42), TextDecoder.decode(new byte[]{}, 237), TextDecoder.decode(new byte[]{}, 133)};
    /**
     * 身份证前17位,每一位的加权因子
     */
    private static String Wi[] = {StringDecoder.decode(new byte[]{}, 102), TextDecoder.decode(new byte[]{}, 60), StringDecoder.decode(new byte[]{}, 184), StringDecoder.decode(new byte[]{}, 77), TextDecoder.decode(new byte[]{}, 164), StringDecoder.decode(new byte[]{}, 83), TextDecoder.decode(new byte[]{}, 211), StringDecoder.decode(new byte[]{}, 218), TextDecoder.decode(new byte[]{}, 73), TextDecoder.decode(new byte[]{}, 86), TextDecoder.decode(new byte[]{}, 212), StringDecoder.decode(new byte[]{}, 217), TextDecoder.decode(new byte[]{}, 57), TextDecoder.decode(new byte[]{}, 185), TextDecoder.decode(new byte[]{}, 121), StringDecoder.decode(new byte[]{}, 165), TextDecoder.decode(new byte[]{}, 202)};

    /**
     * 验证身份证是否合法
     */
    public static String validateIdNumber(String idcard) {
        // Every step is inside this try. A null idcard (NullPointerException at length()), a
        // NumberFormatException from parseInt and a ParseException from the date parse therefore
        // come back as e.toString() instead of being thrown.
        try {
            // Length is checked first because the later substring calls reach index 14. Any other
            // length, including an empty string, returns here.
            if (idcard.length() != 15 && idcard.length() != 18) {
                return TextDecoder.decode(new byte[]{}, 108);
            }
            String idcard17 = null;
            if (idcard.length() == 18) {
                // 根据前17位计算校验位
                idcard17 = idcard.substring(0, 17);
            } else if (idcard.length() == 15) {
                // For 15 characters, the first six are kept, the decoded string follows, and
                // characters 6 to 14 are shifted right by the length of that insert.
                idcard17 = idcard.substring(0, 6) + StringDecoder.decode(new byte[]{}, 229)
                        + idcard.substring(6, 15);
            }
            // Only idcard17 is tested, so for 18-character input the last character is not checked
            // here; the final equals comparison checks it instead.
            if (!isNumeric(idcard17)) {
                return TextDecoder.decode(new byte[]{}, 68);
            }
            // 获取出生年月日
            String birthday = idcard17.substring(6, 10) + TextDecoder.decode(new byte[]{}, 108)
                    + idcard17.substring(10, 12) + TextDecoder.decode(new byte[]{}, 106) + idcard17.substring(12, 14);

            // The string tested here is built from idcard17 positions 6 to 9, 10 to 11 and 12 to
            // 13, joined by decoded separators.
            if (!isDate(birthday)) {
                return StringDecoder.decode(new byte[]{}, 2);
            }
            GregorianCalendar curDay = new GregorianCalendar();
            int curYear = curDay.get(Calendar.YEAR);
            // year2bit holds the four characters at positions 6 to 9 parsed as an int. A year
            // exactly 150 below the current one passes the next check, and a year 151 below fails
            // it.
            int year2bit = Integer.parseInt(idcard17.substring(6, 10));

            // 判断是否大于150岁
            if ((curYear - year2bit) > 150) {
                return StringDecoder.decode(new byte[]{}, 96);
            }

            // 判断是否超过当前时间
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(StringDecoder.decode(new byte[]{}, 128));
            Date curDate = curDay.getTime();
            // The text is parsed with a decoded pattern. Text that does not fit throws
            // ParseException, which the catch returns as a string.
            Date iDate = simpleDateFormat
                    .parse(idcard17.substring(6, 10) + TextDecoder.decode(new byte[]{}, 33)
                            + idcard17.substring(10, 12) + StringDecoder.decode(new byte[]{}, 251) + idcard17.substring(12, 14));
            long time = curDate.getTime() - iDate.getTime();
            // A birth instant later than now gives a negative difference. An equal instant gives 0
            // and passes.
            if (time < 0) {
                return StringDecoder.decode(new byte[]{}, 96);
            }

            // These are the only explicit bounds on month and day: month 1 to 12 and day 1 to 31,
            // and both are checked only after the date parse.
            int month2bit = Integer.parseInt(idcard17.substring(10, 12));

            // 判断年份的月数是否有效
            if (month2bit > 12 || month2bit == 0) {
                return StringDecoder.decode(new byte[]{}, 175);
            }

            int day2bit = Integer.parseInt(idcard17.substring(12, 14));
            // 判断日数是否有效
            if (day2bit > 31 || day2bit == 0) {
                return TextDecoder.decode(new byte[]{}, 201);
            }
            // getAreaCodes builds a new table on every call. Only whether the key is present
            // matters here; the mapped value is never read.
            if (getAreaCodes().get(idcard17.substring(0, 2)) == null) {
                return StringDecoder.decode(new byte[]{}, 245);
            }

            // 计算校验位
            int TotalmulAiWi = 0;
            // Each of the 17 characters is parsed as a single digit and multiplied by Wi[i] parsed
            // as an int. A character that is not a digit throws here and ends up in the catch.
            for (int i = 0; i < 17; i++) {
                TotalmulAiWi += Integer.parseInt(String.valueOf(idcard17.charAt(i)))
                        * Integer.parseInt(Wi[i]);
            }
            // For a non-negative total the remainder is 0 to 10, and verify has 11 entries.
            // Example: a total of 254 gives 254 % 11 = 1, so verify[1] becomes the expected last
            // character.
            int modValue = TotalmulAiWi % 11;
            String strVerifyCode = verify[modValue];
            idcard17 += strVerifyCode;

            // For 15-character input the computed character is appended but never compared or
            // returned, so such input reaches the final return once the earlier checks pass. The
            // equals comparison is case-sensitive.
            if (idcard.length() == 18 && !idcard17.equals(idcard)) {
                return StringDecoder.decode(new byte[]{}, 57);
            }

        } catch (Exception e) {
            // The stack trace goes to standard error before the exception text is returned as the
            // verdict.
            e.printStackTrace();
            return e.toString();
        }
        return StringDecoder.decode(new byte[]{}, 181);
    }

    /**
     * 验证数字
     */
    public static boolean isNumeric(String str) {
        // The pattern is compiled on every call, and matches() requires the whole string to fit,
        // not just a prefix.
        Pattern pattern = Pattern.compile(TextDecoder.decode(new byte[]{}, 222));
        Matcher isNum = pattern.matcher(str);
        if (isNum.matches()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 验证省份自治区
     */
    public static Hashtable getAreaCodes() {
        // A fresh Hashtable is built on every call. validateIdNumber looks up its keys with the
        // first two characters of idcard17.
        Hashtable<String, String> hashtable = new Hashtable<String, String>();

        hashtable.put(TextDecoder.decode(new byte[]{}, 220), TextDecoder.decode(new byte[]{}, 189));
        hashtable.put(StringDecoder.decode(new byte[]{}, 162), StringDecoder.decode(new byte[]{}, 199));
        hashtable.put(StringDecoder.decode(new byte[]{}, 186), TextDecoder.decode(new byte[]{}, 44));
        hashtable.put(StringDecoder.decode(new byte[]{}, 157), TextDecoder.decode(new byte[]{}, 83));
        hashtable.put(StringDecoder.decode(new byte[]{}, 133),
                StringDecoder.decode(new byte[]{}, 129));
        hashtable.put(StringDecoder.decode(new byte[]{}, 245), TextDecoder.decode(new byte[]{}, 128));
        hashtable.put(TextDecoder.decode(new byte[]{}, 48), TextDecoder.decode(new byte[]{}, 33));
        hashtable.put(StringDecoder.decode(new byte[]{}, 49),
                StringDecoder.decode(new byte[]{}, 214));
        hashtable.put(StringDecoder.decode(new byte[]{}, 41), StringDecoder.decode(new byte[]{}, 107));
        hashtable.put(TextDecoder.decode(new byte[]{}, 248), StringDecoder.decode(new byte[]{}, 119));
        hashtable.put(StringDecoder.decode(new byte[]{}, 32), StringDecoder.decode(new byte[]{}, 46));
        hashtable.put(TextDecoder.decode(new byte[]{}, 209), StringDecoder.decode(new byte[]{}, 141));
        hashtable.put(StringDecoder.decode(new byte[]{}, 177), StringDecoder.decode(new byte[]{}, 81));
        hashtable.put(StringDecoder.decode(new byte[]{}, 247), TextDecoder.decode(new byte[]{}, 20));
        hashtable.put(StringDecoder.decode(new byte[]{}, 231), StringDecoder.decode(new byte[]{}, 82));
        hashtable.put(StringDecoder.decode(new byte[]{}, 60), StringDecoder.decode(new byte[]{}, 88));
        hashtable.put(TextDecoder.decode(new byte[]{}, 94),
                StringDecoder.decode(new byte[]{}, 146));
        hashtable.put(StringDecoder.decode(new byte[]{}, 247),
                StringDecoder.decode(new byte[]{}, 87));
        hashtable.put(StringDecoder.decode(new byte[]{}, 235),
                TextDecoder.decode(new byte[]{}, 169));
        hashtable.put(StringDecoder.decode(new byte[]{}, 185),
                StringDecoder.decode(new byte[]{}, 87));
        hashtable.put(TextDecoder.decode(new byte[]{}, 135), TextDecoder.decode(new byte[]{}, 183));
        hashtable.put(StringDecoder.decode(new byte[]{}, 59), TextDecoder.decode(new byte[]{}, 207));
        hashtable.put(StringDecoder.decode(new byte[]{}, 216),
                TextDecoder.decode(new byte[]{}, 145));
        hashtable.put(StringDecoder.decode(new byte[]{}, 43),
                TextDecoder.decode(new byte[]{}, 171));
        hashtable.put(StringDecoder.decode(new byte[]{}, 101),
                StringDecoder.decode(new byte[]{}, 170));
        hashtable.put(StringDecoder.decode(new byte[]{}, 247), StringDecoder.decode(new byte[]{}, 31));
        hashtable.put(TextDecoder.decode(new byte[]{}, 129),
                TextDecoder.decode(new byte[]{}, 32));
        hashtable.put(StringDecoder.decode(new byte[]{}, 225),
                StringDecoder.decode(new byte[]{}, 198));
        hashtable.put(StringDecoder.decode(new byte[]{}, 199),
                StringDecoder.decode(new byte[]{}, 136));
        hashtable.put(StringDecoder.decode(new byte[]{}, 173),
                StringDecoder.decode(new byte[]{}, 207));
        hashtable.put(StringDecoder.decode(new byte[]{}, 177), TextDecoder.decode(new byte[]{}, 196));
        hashtable.put(TextDecoder.decode(new byte[]{}, 42),
                TextDecoder.decode(new byte[]{}, 192));
        hashtable.put(TextDecoder.decode(new byte[]{}, 8), StringDecoder.decode(new byte[]{}, 176));
        hashtable.put(StringDecoder.decode(new byte[]{}, 250),
                TextDecoder.decode(new byte[]{}, 163));
        hashtable.put(StringDecoder.decode(new byte[]{}, 11), TextDecoder.decode(new byte[]{}, 107));
        return hashtable;
    }

    /**
     * 验证日期
     */
    public static boolean isDate(String strDate) {
        // Like isNumeric: the decoded pattern is compiled on every call and must match the whole
        // string.
        Pattern pattern = Pattern.compile(TextDecoder.decode(new byte[]{}, 72));
        Matcher m = pattern.matcher(strDate);
        if (m.matches()) {
            return true;
        } else {
            return false;
        }
    }
}
