/*
 * Builds labels for a seven-day date list starting today. Each entry keeps a formatted date-time
 * and a two-line description whose first line is a relative label for the first two days and a
 * formatted day label after that.
 */
package in.kaka.lib.models;

import in.kaka.lib.util.DateFormatter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TimeInfo extends BaseInfo {

    private final String dateTime;
    private final String dateDesc;


    /**
     * i is the day offset from today; only 0 and 1 get the fixed labels, and any other value falls
     * back to DateFormatter.formatDayLabel.
     */
    public TimeInfo(Calendar calendar, int i) {
        dateTime = DateFormatter.formatDateTime(calendar);
        StringBuilder sb = new StringBuilder();
        if (i == 0) {
            sb.append("今天");
        } else if (i == 1) {
            sb.append("明天");
        } else {
            sb.append(DateFormatter.formatDayLabel(calendar));
        }
        sb.append("\n").append(DateFormatter.formatSubtitle(calendar));
        dateDesc = sb.toString();
    }

    public String getDateDesc() {
        return dateDesc;
    }

    public String getDateTime() {
        return dateTime;
    }


    public static List<TimeInfo> getRecentlyTimeInfo() {
        Calendar calendar = Calendar.getInstance();
        List<TimeInfo> timeInfoList = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            TimeInfo timeInfo = new TimeInfo(calendar, i);
            timeInfoList.add(timeInfo);
            // Advancing the shared calendar after construction works because the constructor
            // formats its values at once and keeps only strings.
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return timeInfoList;
    }

}
