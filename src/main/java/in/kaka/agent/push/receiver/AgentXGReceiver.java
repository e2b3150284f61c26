/*
 * Runs the shared push message receiver under the app key "agent".
 */
package in.kaka.agent.push.receiver;

import in.kaka.lib.push.receiver.XGPushMessageReceiver;

public class AgentXGReceiver extends XGPushMessageReceiver {

    @Override
    protected String getAppKey() {
        return "agent";
    }
}
