package in.kaka.lib.models;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * One slot of a coach's work plan for a date. The hour is a slot code: 8 to 21 are the hours of
 * scheme two, 25 to 27 the periods of scheme three.
 */
public class WorkPlanInfo extends BaseInfo {

    private int hour;
    private String hourDesc;
    private boolean planned;
    private boolean booked;
    private String workPlace;
    private int trainingAreaId;
    private String dateDesc;
    /**
     * Picked on screen; not part of the server's answer.
     */
    private boolean selected;

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public String getHourDesc() {
        return hourDesc;
    }

    public void setHourDesc(String hourDesc) {
        this.hourDesc = hourDesc;
    }

    /**
     * The accessor names isPlaned and setPlaned would map to the key planed; the annotation keeps
     * the key planned.
     */
    @JSONField(name = "planned")
    public boolean isPlaned() {
        return planned;
    }

    @JSONField(name = "planned")
    public void setPlaned(boolean planned) {
        this.planned = planned;
    }

    public boolean isBooked() {
        return booked;
    }

    public void setBooked(boolean booked) {
        this.booked = booked;
    }

    /**
     * A slot nobody has booked can still be picked or dropped.
     */
    public boolean canBooked() {
        // This is true exactly when booked is false, and planned plays no part.
        return !booked;
    }

    public String getWorkPlace() {
        return workPlace;
    }

    public void setWorkPlace(String workPlace) {
        this.workPlace = workPlace;
    }

    public int getTrainingAreaId() {
        return trainingAreaId;
    }

    public void setTrainingAreaId(int trainingAreaId) {
        this.trainingAreaId = trainingAreaId;
    }

    public String getDateDesc() {
        return dateDesc;
    }

    public void setDateDesc(String dateDesc) {
        this.dateDesc = dateDesc;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Slot codes 25 to 27 belong to scheme three.
     */
    public boolean isScheme3() {
        // The bounds are inclusive: 25, 26 and 27 count, while 24 and 28 do not.
        return hour >= 25 && hour <= 27;
    }

    /**
     * A plan list is a scheme-three list when any of its slots is.
     */
    public static boolean isScheme3(List<WorkPlanInfo> plans) {
        // A null or empty list is not scheme three, so callers treat it as scheme two.
        if (plans != null) {
            for (WorkPlanInfo plan : plans) {
                if (plan.isScheme3()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public String toString() {
        // hourDesc and dateDesc are left out of the output.
        return "WorkPlanInfo{" +
                "hour=" + hour +
                ", planned=" + planned +
                ", booked=" + booked +
                ", selected=" + selected +
                ", workPlace='" + workPlace + '\'' +
                ", trainingAreaId=" + trainingAreaId +
                '}';
    }
}
