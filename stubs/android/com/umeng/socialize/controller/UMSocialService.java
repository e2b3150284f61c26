package com.umeng.socialize.controller;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.media.BaseShareContent;

import java.util.EnumMap;
import java.util.Map;

/**
 * Stand-in for Umeng social's UMSocialService (the SDK can't be had): keeps, per platform, what
 * would be shared; getShareContent reads it back. openShare opens no panel.
 */
public class UMSocialService {

    private final Map<SHARE_MEDIA, BaseShareContent> shareContents = new EnumMap<SHARE_MEDIA, BaseShareContent>(SHARE_MEDIA.class);

    UMSocialService() {
    }

    public SocializeConfig getConfig() {
        return SocializeConfig.getSocializeConfig();
    }

    public synchronized void setShareMedia(BaseShareContent content) {
        shareContents.put(content.getTargetPlatform(), content);
    }

    public synchronized BaseShareContent getShareContent(SHARE_MEDIA platform) {
        return shareContents.get(platform);
    }

    /**
     * The share panel can't be had: nothing is shown and nothing is sent.
     */
    public void openShare(Activity activity, boolean forceLogin) {
    }
}
