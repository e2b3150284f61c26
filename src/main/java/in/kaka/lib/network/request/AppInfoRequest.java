/*
 * Fetches the app info, wrapping the caller's listener so that the result is saved to shared
 * preferences before the caller sees it.
 */
package in.kaka.lib.network.request;

import in.kaka.lib.models.AppInfo;
import in.kaka.lib.network.ApiUrls;
import in.kaka.lib.network.ParseModelListener;

public class AppInfoRequest extends ModelRequest<AppInfo> {

    public AppInfoRequest(ParseModelListener<AppInfo> listener) {
        super(ApiUrls.APP_INFO, new AppInfoListener(AppInfo.class, listener));

    }

}
