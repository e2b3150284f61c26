package in.kaka.lib.push.handler;

import com.alibaba.fastjson.JSONObject;

/**
 * Handles the custom content of one push message.
 */
public abstract class PushHandler {

    /**
     * Called with the parsed custom content, which dispatch passes on unchanged.
     */
    public abstract void handle(JSONObject jsonObject);
}
