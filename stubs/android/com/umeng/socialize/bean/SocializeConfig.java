package com.umeng.socialize.bean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for Umeng social's share configuration (the SDK can't be had): the platforms the share
 * panel offers, Sina and Tencent Weibo built in, others added by their handlers. One for the app.
 */
public class SocializeConfig {

    private static final SocializeConfig instance = new SocializeConfig();

    private final List<SHARE_MEDIA> platforms = new ArrayList<SHARE_MEDIA>(
            Arrays.asList(SHARE_MEDIA.SINA, SHARE_MEDIA.TENCENT));

    public static SocializeConfig getSocializeConfig() {
        return instance;
    }

    public synchronized void addPlatform(SHARE_MEDIA platform) {
        if (!platforms.contains(platform)) {
            platforms.add(platform);
        }
    }

    public synchronized void removePlatform(SHARE_MEDIA... removed) {
        platforms.removeAll(Arrays.asList(removed));
    }
}
