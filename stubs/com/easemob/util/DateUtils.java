// Stand-in for the Easemob chat SDK: message time text ("HH:mm" today, else "yyyy-MM-dd HH:mm").
package com.easemob.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateUtils {

    public static String getTimestampString(Date date) {
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        String time = new SimpleDateFormat("HH:mm", Locale.US).format(date);
        return day.equals(today) ? time : day + " " + time;
    }
}
