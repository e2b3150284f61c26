package in.kaka.lib.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Dates as the server takes them (yyyy-MM-dd) and as the work plan's day tabs show them.
 */
public class DateFormatter {

    private static final String[] WEEK_DAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    private static String format(String pattern, Calendar calendar) {
        // A new formatter for each call, because SimpleDateFormat is not thread-safe. Locale.US
        // keeps the digits ASCII whatever the device language.
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        // The calendar's own time zone, so the text shows the calendar's day rather than the
        // device's.
        format.setTimeZone(calendar.getTimeZone());
        return format.format(calendar.getTime());
    }

    /**
     * The day as the server's date parameter, e.g. "2016-03-05".
     */
    public static String formatDateTime(Calendar calendar) {
        return format("yyyy-MM-dd", calendar);
    }

    /**
     * The weekday, e.g. "周六".
     */
    public static String formatDayLabel(Calendar calendar) {
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting SUNDAY gives indexes 0
        // to 6.
        return WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY];
    }

    /**
     * Month and day, e.g. "03-05".
     */
    public static String formatSubtitle(Calendar calendar) {
        return format("MM-dd", calendar);
    }

    /**
     * The first day of the calendar's month; the calendar itself is left unchanged.
     */
    public static String getStartDate(Calendar calendar) {
        Calendar start = (Calendar) calendar.clone();
        start.set(Calendar.DAY_OF_MONTH, 1);
        return formatDateTime(start);
    }

    /**
     * The last day of the calendar's month; the calendar itself is left unchanged.
     */
    public static String getEndDate(Calendar calendar) {
        Calendar end = (Calendar) calendar.clone();
        // That month's own length, e.g. 29 for February in a leap year.
        end.set(Calendar.DAY_OF_MONTH, end.getActualMaximum(Calendar.DAY_OF_MONTH));
        return formatDateTime(end);
    }
}
