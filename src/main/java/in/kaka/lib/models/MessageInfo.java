package in.kaka.lib.models;

/**
 * One message of the user. Status 1 is unread; type 1 has no number to call.
 */
public class MessageInfo extends BaseInfo {

    private int nid;
    private String headShowUrl;
    private String nickname;
    private String title;
    /**
     * The date is kept as the server's string, and nothing here parses it.
     */
    private String date;
    private String body;
    /**
     * Only the value 1 (unread) has a meaning, and there are no constants, so compare with the raw
     * number.
     */
    private int status;
    /**
     * The type is also a raw code without constants, and type 1 marks a message with no number.
     */
    private int type;

    public int getNid() {
        return nid;
    }

    public void setNid(int nid) {
        this.nid = nid;
    }

    public String getHeadShowUrl() {
        return headShowUrl;
    }

    public void setHeadShowUrl(String headShowUrl) {
        this.headShowUrl = headShowUrl;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
