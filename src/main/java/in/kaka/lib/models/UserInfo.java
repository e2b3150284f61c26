package in.kaka.lib.models;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * The logged-in user, as answered by the user info request and kept by UserSession.
 */
public class UserInfo extends BaseInfo {

    /**
     * These are role codes 1 to 3; no field of this class holds a role.
     */
    public static final int ROLE_STUDENT = 1;
    public static final int ROLE_TEACHER = 2;
    public static final int ROLE_AGENT = 3;

    private String nickname;
    private String phone;
    private String headShowUrl;
    private double funds;
    /**
     * Whether a trade password has been set; JSON key {@code setTradePassword}.
     */
    @JSONField(name = "setTradePassword")
    private boolean tradePasswordSet;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getHeadShowUrl() {
        return headShowUrl;
    }

    public void setHeadShowUrl(String headShowUrl) {
        this.headShowUrl = headShowUrl;
    }

    public double getFunds() {
        return funds;
    }

    public void setFunds(double funds) {
        this.funds = funds;
    }

    /**
     * Without this annotation the setter's bean name would be tradePassword, and the
     * setTradePassword key would not fill the field.
     */
    @JSONField(name = "setTradePassword")
    public boolean isSetTradePassword() {
        return tradePasswordSet;
    }

    @JSONField(name = "setTradePassword")
    public void setTradePassword(boolean tradePasswordSet) {
        this.tradePasswordSet = tradePasswordSet;
    }

    @Override
    public String toString() {
        // This includes the phone number, so logging it writes that number out.
        return "UserInfo{" +
                "nickname='" + nickname + '\'' +
                ", phone='" + phone + '\'' +
                ", headShowUrl='" + headShowUrl + '\'' +
                ", funds=" + funds +
                ", setTradePassword=" + tradePasswordSet +
                '}';
    }
}
