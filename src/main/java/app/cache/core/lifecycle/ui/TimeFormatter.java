/*
 * Splits a count of seconds into hours, minutes and seconds and joins them with decoded
 * separators; no part is zero-padded.
 */
package app.cache.core.lifecycle.ui;

import app.support.text.codec.impl.StringDecoder;
import app.support.text.codec.impl.TextDecoder;

public class TimeFormatter {
    // 格式化时间
    public static String formatTime(int currentLeft) {
        // Example: 3725 gives hours 1, remainder 125, minutes 2 and seconds 5. Below an hour, 125
        // gives 0, 2 and 5. Negative input takes the else branch and gives negative parts, because
        // / and % truncate toward zero.
        int lse = currentLeft % (60 * 60);
        int minutes = 0;
        int hours = 0;
        int seconds = 0;
        if (currentLeft >= 60 * 60) {
            hours = currentLeft / (60 * 60);
            if (lse != 0) {
                if (lse >= 60) {
                    minutes = lse / 60;
                    seconds = lse % 60;
                    if (seconds == 0) {
                        seconds = 0;
                    }
                } else {
                    minutes = 0;
                    seconds = lse;
                }
            } else {
                minutes = 0;
                seconds = 0;
            }
        } else {
            minutes = currentLeft / 60;
            seconds = currentLeft % 60;
            if (seconds == 0) {
                seconds = 0;
            }

        }
        return hours + TextDecoder.decode(new byte[]{}, 107) + minutes
                + TextDecoder.decode(new byte[]{}, 217) + seconds
                + StringDecoder.decode(new byte[]{}, 121);
    }

}
