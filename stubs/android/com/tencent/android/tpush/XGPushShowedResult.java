package com.tencent.android.tpush;

/**
 * Stand-in for Tencent XG push's XGPushShowedResult (the SDK can't be had): a push notification
 * that was shown.
 */
public class XGPushShowedResult {

    /**
     * Unlike XG's class, no getTitle or getContent.
     */
    private final String title;
    private final String content;

    XGPushShowedResult(String title, String content) {
        this.title = title;
        this.content = content;
    }

    @Override
    public String toString() {
        return "XGPushShowedResult [title=" + title + ", content=" + content + "]";
    }
}
