/*
 * Fetches the user's details, wrapping the listener so UserSession is updated before the caller's
 * callback runs.
 */
package in.kaka.lib.network.request;

import in.kaka.lib.models.UserInfo;
import in.kaka.lib.network.ApiUrls;
import in.kaka.lib.network.ParseModelListener;

/**
 * Fetch user detail information from server
 */
public class UserInfoRequest extends ModelRequest<UserInfo> {

    public UserInfoRequest(ParseModelListener<UserInfo> listener) {
        super(ApiUrls.USER_INFO, new UserInfoListener(UserInfo.class, listener));
    }

}
