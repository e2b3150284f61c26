/*
 * Carries one coach's profile as a plain data bean: counts of students, plans, reviews and orders,
 * contact and location details, three plan descriptions, photos, certification and lesson price.
 * Setters and getters store and return fields as given, with two exceptions. getDistance narrows
 * the stored double to an int, and getScore turns the stored score text into a float through
 * NumberParser. toString lists every field except the two coordinates.
 */
package in.kaka.lib.models;

import in.kaka.lib.util.NumberParser;

import java.util.List;

public class TeacherTrainInfo extends BaseInfo {
    private int studentCount;/* 学员数量 */
    /**
     * Stored separately from plan1 to plan3 and not derived from how many of them are set.
     */
    private int planCount;/* 方案数量 */
    private boolean gender;/* 性别 */
    private String headShowUrl;
    /**
     * Numeric distance kept alongside the display text in distanceTxt; the two are set
     * independently and nothing here keeps them in agreement.
     */
    private double distance;
    private String distanceTxt;/* 距离 */
    private int workAge;/* 工作年限 */
    private int userId;/* 用户id */
    private String point;
    private int assCount;/* 评论数 */
    /**
     * Kept as text and only converted to a number when read through getScore.
     */
    private String score;/* 评分 */
    private int tradeCount;/* 成交订单数 */
    private String phone;/* 电话 */
    private String nickname;/* 教练名字 */
    private int workingOrderCount;/* 进行中订单数 */
    /**
     * Stored as text, unlike workAge, which is an int.
     */
    private String age;/* 年龄 */
    private String workPlace;/* 工作地点 */
    private String plan1;/* 方案1 */
    private String plan2;/* 方案2 */
    private String plan3;/* 方案3 */
    /**
     * Stays null until setUserPhotos is called, since no default list is created.
     */
    private List<PhotoInfo> userPhotos;
    private boolean approve;/* 是否认证 */
    private int lessonPrice;/* 课程价格 */
    /**
     * Longitude; its matching latitude field, lat, is declared further down beside its accessors.
     */
    private double lng;

    public void setStudentCount( int studentCount ) {
        this.studentCount = studentCount;
    }

    public void setPlanCount( int planCount ) {
        this.planCount = planCount;
    }

    public void setGender( boolean gender ) {
        this.gender = gender;
    }

    public void setHeadShowUrl( String headShowUrl ) {
        this.headShowUrl = headShowUrl;
    }

    public void setDistance( double distance ) {
        this.distance = distance;
    }

    public void setWorkAge( int workAge ) {
        this.workAge = workAge;
    }

    public void setUserId( int userId ) {
        this.userId = userId;
    }

    public void setPoint( String point ) {
        this.point = point;
    }

    public void setAssCount( int assCount ) {
        this.assCount = assCount;
    }

    public void setScore( String score ) {
        this.score = score;
    }

    public void setTradeCount( int tradeCount ) {
        this.tradeCount = tradeCount;
    }

    public void setPhone( String phone ) {
        this.phone = phone;
    }

    public void setNickname( String nickname ) {
        this.nickname = nickname;
    }

    public void setWorkingOrderCount( int workingOrderCount ) {
        this.workingOrderCount = workingOrderCount;
    }

    public void setAge( String age ) {
        this.age = age;
    }

    public void setWorkPlace( String workPlace ) {
        this.workPlace = workPlace;
    }

    public int getStudentCount() {
        return studentCount;
    }

    public int getPlanCount() {
        return planCount;
    }

    /**
     * Returns the raw flag; which gender true stands for is not defined in this class.
     */
    public boolean isGender() {
        return gender;
    }

    public String getHeadShowUrl() {
        return headShowUrl;
    }

    /**
     * The cast truncates toward zero rather than rounding, so a stored 2.9 comes back as 2 and 0.6
     * as 0. No getter returns the exact double value.
     */
    public int getDistance() {
        return ( int ) (distance);
    }

    public int getWorkAge() {
        return workAge;
    }

    public int getUserId() {
        return userId;
    }

    public String getPoint() {
        return point;
    }

    public int getAssCount() {
        return assCount;
    }

    public float getScore() {
        // Parsing happens on every call, so a changed score string shows up immediately. What a
        // null or non-numeric score becomes is decided by NumberParser.
        return NumberParser.parseFloat(score);
    }

    public int getTradeCount() {
        return tradeCount;
    }

    public String getPhone() {
        return phone;
    }

    public String getNickname() {
        return nickname;
    }

    public int getWorkingOrderCount() {
        return workingOrderCount;
    }

    public String getAge() {
        return age;
    }

    public String getWorkPlace() {
        return workPlace;
    }

    public String getPlan1() {
        return plan1;
    }

    public void setPlan1( String plan1 ) {
        this.plan1 = plan1;
    }

    public String getPlan2() {
        return plan2;
    }

    public void setPlan2( String plan2 ) {
        this.plan2 = plan2;
    }

    public boolean isApprove() {
        return approve;
    }

    public void setApprove( boolean approve ) {
        this.approve = approve;
    }

    public List<PhotoInfo> getUserPhotos() {
        return userPhotos;
    }

    public void setUserPhotos( List<PhotoInfo> userPhotos ) {
        this.userPhotos = userPhotos;
    }

    public int getLessonPrice() {
        return lessonPrice;
    }

    public void setLessonPrice( int lessonPrice ) {
        this.lessonPrice = lessonPrice;
    }

    public String getPlan3() {
        return plan3;
    }

    public void setPlan3( String plan3 ) {
        this.plan3 = plan3;
    }

    public String getDistanceTxt() {
        return distanceTxt;
    }

    public void setDistanceTxt( String distanceTxt ) {
        this.distanceTxt = distanceTxt;
    }

    public double getLng() {
        return lng;
    }

    public void setLng( double lng ) {
        this.lng = lng;
    }

    private double lat;

    public double getLat() {
        return lat;
    }

    public void setLat( double lat ) {
        this.lat = lat;
    }

    @Override
    public String toString() {
        // Leaves out lat and lng, so logged output does not show coordinates.
        return "TeacherTrainInfo{" +
                "studentCount=" + studentCount +
                ", planCount=" + planCount +
                ", gender=" + gender +
                ", headShowUrl='" + headShowUrl + '\'' +
                ", distance=" + distance +
                ", distanceTxt='" + distanceTxt + '\'' +
                ", workAge=" + workAge +
                ", userId=" + userId +
                ", point='" + point + '\'' +
                ", assCount=" + assCount +
                ", score='" + score + '\'' +
                ", tradeCount=" + tradeCount +
                ", phone='" + phone + '\'' +
                ", nickname='" + nickname + '\'' +
                ", workingOrderCount=" + workingOrderCount +
                ", age='" + age + '\'' +
                ", workPlace='" + workPlace + '\'' +
                ", approve=" + approve +
                ", plan1='" + plan1 + '\'' +
                ", plan2='" + plan2 + '\'' +
                ", plan3='" + plan3 + '\'' +
                ", userPhotos=" + userPhotos +
                ", lessonPrice=" + lessonPrice +
                '}';
    }
}
