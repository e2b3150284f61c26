package com.umeng.socialize.bean;

/**
 * Stand-in for Umeng social's SHARE_MEDIA (the SDK can't be had): the platforms a share can go
 * to.
 */
public enum SHARE_MEDIA {
    /**
     * The SDK also has QQ, QZONE and more.
     */
    SINA,
    TENCENT,
    WEIXIN,
    WEIXIN_CIRCLE
}
