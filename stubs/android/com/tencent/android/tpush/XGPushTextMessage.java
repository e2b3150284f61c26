package com.tencent.android.tpush;

/**
 * Stand-in for Tencent XG push's XGPushTextMessage (the SDK can't be had): a message sent to this
 * device, with its custom key-value content as JSON text.
 */
public class XGPushTextMessage {

    /**
     * XG's class also has getTitle and getContent.
     */
    private final String title;
    private final String content;
    private final String customContent;

    XGPushTextMessage(String title, String content, String customContent) {
        this.title = title;
        this.content = content;
        this.customContent = customContent;
    }

    public String getCustomContent() {
        return customContent;
    }

    @Override
    public String toString() {
        return "XGPushTextMessage [title=" + title + ", content=" + content + ", customContent=" + customContent + "]";
    }
}
