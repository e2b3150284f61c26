package in.kaka.lib.models;

/**
 * Answer to a login: the user's id and the token sent with every later request.
 */
public class UserSignInfo extends BaseInfo {

    private int userId;
    /**
     * userId reads 0 and token reads null when the answer lacks them.
     */
    private String token;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
