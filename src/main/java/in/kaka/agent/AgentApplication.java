/*
 * Application entry class that differs from its base only by giving the logger the tag KK-Agent.
 */
package in.kaka.agent;

import com.orhanobut.logger.Logger;
import com.orhanobut.logger.Settings;

import in.kaka.lib.BaseApplication;

public class AgentApplication extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    protected Settings createLogger() {
        return Logger.init("KK-Agent");
    }

}
