package com.umeng.socialize.media;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Stand-in for Umeng social's share content of one platform (the SDK can't be had): what would be
 * shared there. The getters let the shared content be read back.
 */
public abstract class BaseShareContent {

    private String title;
    private String targetUrl;
    private String shareContent;
    private UMImage shareImage;

    public abstract SHARE_MEDIA getTargetPlatform();

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public void setShareImage(UMImage shareImage) {
        this.shareImage = shareImage;
    }

    public String getTitle() {
        return title;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public String getShareContent() {
        return shareContent;
    }

    public UMImage getShareImage() {
        return shareImage;
    }
}
