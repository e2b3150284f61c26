package com.tencent.android.tpush;

/**
 * Stand-in for Tencent XG push's XGPushClickedResult (the SDK can't be had): a push notification
 * the user opened.
 */
public class XGPushClickedResult {

    /**
     * Unlike XG's class, no getTitle or getContent.
     */
    private final String title;
    private final String content;

    XGPushClickedResult(String title, String content) {
        this.title = title;
        this.content = content;
    }

    @Override
    public String toString() {
        return "XGPushClickedResult [title=" + title + ", content=" + content + "]";
    }
}
