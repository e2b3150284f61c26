package in.kaka.lib.models;

/**
 * One review of a coach.
 */
public class AssessmentInfo extends BaseInfo {

    private String headShow;
    private String nickname;
    /**
     * The date stays the server's string, and nothing here parses it.
     */
    private String createDate;
    private String content;
    /**
     * The score is a float, so fractional ratings such as 4.5 are kept.
     */
    private float score;

    public String getHeadShow() {
        return headShow;
    }

    public void setHeadShow(String headShow) {
        this.headShow = headShow;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }
}
