/*
 * Converts a timestamp string in one fixed pattern to epoch milliseconds.
 */
package com.meltevia.layagame.modulebase.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class MyStringUtils {
    /** "yyyy-MM-dd HH:mm:ss"（设备时区）转毫秒，无法解析时为 0 */
    public static long String2Long(String time) {
        try {
            // Locale.US keeps parsing independent of the device locale. parse stops at the end of
            // the pattern, so trailing text is ignored.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
