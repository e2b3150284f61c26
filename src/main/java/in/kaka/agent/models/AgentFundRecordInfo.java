/*
 * Has the same fields, accessors, date ordering and toString text as AgentFundLedgerInfo. It
 * summarises one period's fund records: date, total, average, teacher count, per-teacher records
 * and month. Undated instances sort last. The record list is stored by setList and read back by
 * getRecordItems, and month plays no part in ordering or in toString.
 */
package in.kaka.agent.models;

import android.text.TextUtils;

import in.kaka.lib.models.BaseInfo;

import java.util.List;

public class AgentFundRecordInfo extends BaseInfo implements Comparable<AgentFundRecordInfo> {

    /**
     * The sort key for compareTo. Its string form decides the order.
     */
    private String date;
    private double totalAmount;
    /**
     * Taken as given, never computed here from totalAmount and teacherCount.
     */
    private double avg;
    private int teacherCount;
    private List<TeacherFundRecordItem> recordItems;

    private String month;

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public double getAvg() {
        return avg;
    }

    public void setAvg(double avg) {
        this.avg = avg;
    }

    public int getTeacherCount() {
        return teacherCount;
    }

    public void setTeacherCount(int teacherCount) {
        this.teacherCount = teacherCount;
    }

    public List<TeacherFundRecordItem> getRecordItems() {
        return recordItems;
    }

    /**
     * The list reference itself is kept, not a copy, so edits to it made elsewhere are visible
     * through getRecordItems.
     */
    public void setList(List<TeacherFundRecordItem> list) {
        this.recordItems = list;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    @Override
    public int compareTo(AgentFundRecordInfo another) {
        // Dates compare as plain strings, so they sort by time only when every field is
        // zero-padded and fixed-width; an unpadded "3" sorts after "11". An object whose date is
        // null or empty sorts after every dated one.
        if (TextUtils.isEmpty(getDate())) {
            // Equal when both dates are empty, and after any dated object otherwise, so undated
            // entries gather at the end.
            return TextUtils.isEmpty(another.getDate()) ? 0 : 1;
        }
        // Returns -1 against an undated object, matching the 1 returned in the opposite direction.
        return TextUtils.isEmpty(another.getDate()) ? -1 : getDate().compareTo(another.getDate());
    }

    @Override
    public String toString() {
        return "AgentFundRecordsInfo{" +
                "date='" + date + '\'' +
                ", totalAmount=" + totalAmount +
                ", avg=" + avg +
                ", teacherCount=" + teacherCount +
                ", list=" + recordItems +
                '}';
    }
}
