package in.kaka.lib.push.handler;

import com.alibaba.fastjson.JSONObject;

/**
 * Hands the custom content of every push message to PushNotifier.
 */
public class PushDispatcher {

    /**
     * Created eagerly, so every caller shares this one dispatcher and its notifier.
     */
    private static final PushDispatcher instance = new PushDispatcher();

    private final PushHandler notifier = new PushNotifier();

    private PushDispatcher() {
    }

    public static PushDispatcher getInstance() {
        return instance;
    }

    /**
     * Every message goes to the single PushNotifier; nothing here looks at its content.
     */
    public void dispatch(JSONObject jsonObject) {
        notifier.handle(jsonObject);
    }
}
