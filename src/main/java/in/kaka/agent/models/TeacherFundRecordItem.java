/*
 * Plain data holder for one teacher's fund record: amount, teacher id, head image URL, phone,
 * nickname and creation date, each with a getter and setter. TeacherFundRecordHolder shows it in a
 * row, uses the phone to dial, and uses the teacher id to open the detail and work-plan screens.
 */
package in.kaka.agent.models;

import in.kaka.lib.models.BaseInfo;

public class TeacherFundRecordItem extends BaseInfo {

    private double amount;
    /**
     * An int that defaults to 0 when never set. Callers turn it into a string with String.valueOf
     * before putting it in extras.
     */
    private int teacherId;
    private String headShowUrl;
    /**
     * Passed unchanged to NavigationUtils.dial by the holder's call action.
     */
    private String phone;
    private String nickname;
    private String createDate;

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setTeacherId(int teacherId) {
        this.teacherId = teacherId;
    }

    public void setHeadShowUrl(String headShowUrl) {
        this.headShowUrl = headShowUrl;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public double getAmount() {
        return amount;
    }

    public int getTeacherId() {
        return teacherId;
    }

    public String getHeadShowUrl() {
        return headShowUrl;
    }

    public String getPhone() {
        return phone;
    }

    public String getNickname() {
        return nickname;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    /**
     * Includes the phone number, so logging an item writes it out.
     */
    @Override
    public String toString() {
        return "TeacherFundRecordItem{" +
                "amount=" + amount +
                ", teacherId=" + teacherId +
                ", headShowUrl='" + headShowUrl + '\'' +
                ", phone='" + phone + '\'' +
                ", nickname='" + nickname + '\'' +
                ", createDate='" + createDate + '\'' +
                '}';
    }
}
