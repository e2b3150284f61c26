/*
 * Keeps the login state in SharedPrefs: user id, token and a serialized UserInfo. Setting the id
 * or token also copies it into CommonParams, so later requests carry it. UserInfo is also cached
 * in a static field, which setUserInfo updates and getUserInfo loads lazily.
 */
package in.kaka.lib.helper;

import android.text.TextUtils;

import in.kaka.lib.models.UserInfo;
import in.kaka.lib.network.CommonParams;
import in.kaka.lib.util.SharedPrefs;

public class UserSession {
    private static UserInfo userInfo = null;

	// region 登录信息
	public static final boolean isLoggedIn() {
        // getUserId never returns empty, because it formats the stored int. This result therefore
        // turns on whether the token is empty.
        return !TextUtils.isEmpty(getUserId()) && !TextUtils.isEmpty(getToken());
    }

    public static String getUserId() {
        // No stored id yields the string "0", not an empty string.
        return String.valueOf(SharedPrefs.getInt("key_uid", 0));
    }

	public static void setUserId(int userId) {
        SharedPrefs.putInt("key_uid", userId);
		CommonParams.addParam("userId", String.valueOf(userId));
    }

    public static String getToken() {
        return SharedPrefs.getString("key_token", "");
    }

    public static void setToken(String token) {
        SharedPrefs.putString("key_token", token);
		CommonParams.addParam("token", token);
    }

	// endregion

	// region 用户信息
	public static void setUserInfo(UserInfo userInfo) {
        // The cache and the stored copy are updated together, so getUserInfo never serves stale
        // data after this call.
        UserSession.userInfo = userInfo;
        SharedPrefs.putObject("key_userInfo", userInfo);
    }

	public static UserInfo getUserInfo() {
        // Loads from prefs on first use. If nothing is stored, it caches an empty UserInfo, so
        // callers always get a non-null object.
        if (userInfo == null) {
            userInfo = SharedPrefs.getObject("key_userInfo", UserInfo.class);
            if (userInfo == null) {
                userInfo = new UserInfo();
            }
        }
        return userInfo;
    }

	// endregion

    public static void logout() {
		// Stores 0 as the id and "" as the token, and pushes both into CommonParams. Clearing the
		// cache means the next getUserInfo reloads from prefs or falls back to an empty UserInfo.
		setUserId(0);
		setToken("");
		setUserInfo(null);
    }

}
