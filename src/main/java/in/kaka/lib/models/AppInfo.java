/*
 * Holds app-wide settings fetched from a server (social account nicknames, Android and iOS version
 * strings, a domain and a hotline) and caches them in shared preferences under one key. Each
 * instance stamps its creation time, and isExpired checks that stamp against a three-day window.
 * restoreFromSharedPrefs therefore hands back only fresh data and returns null to tell the caller
 * to request it again.
 */
package in.kaka.lib.models;

import in.kaka.lib.util.SharedPrefs;

import java.util.concurrent.TimeUnit;

public class AppInfo extends BaseInfo {
    private String weiboNickname;
    private String androidVerNum;
    private String androidVer;
    private String weixinNickname;
    private String iosVerNum;
    private String domain;
    private String iosVer;
    private String hotline;

    /**
     * Set when the object is constructed, not when its fields are filled. It is the only input to
     * isExpired and is also printed by toString.
     */
    private long requestTimeMillis = System.currentTimeMillis();

    public void setWeiboNickname( String weiboNickname ) {
        this.weiboNickname = weiboNickname;
    }

    public void setAndroidVerNum( String androidVerNum ) {
        this.androidVerNum = androidVerNum;
    }

    public void setAndroidVer( String androidVer ) {
        this.androidVer = androidVer;
    }

    public void setWeixinNickname( String weixinNickname ) {
        this.weixinNickname = weixinNickname;
    }

    public void setIosVerNum( String iosVerNum ) {
        this.iosVerNum = iosVerNum;
    }

    public void setDomain( String domain ) {
        this.domain = domain;
    }

    public void setIosVer( String iosVer ) {
        this.iosVer = iosVer;
    }

    public String getWeiboNickname() {
        return weiboNickname;
    }

    public String getAndroidVerNum() {
        return androidVerNum;
    }

    public String getAndroidVer() {
        return androidVer;
    }

    public String getWeixinNickname() {
        return weixinNickname;
    }

    public String getIosVerNum() {
        return iosVerNum;
    }

    public String getDomain() {
        return domain;
    }

    public String getIosVer() {
        return iosVer;
    }

    public String getHotline() {
        return hotline;
    }

    public void setHotline( String hotline ) {
        this.hotline = hotline;
    }

    /**
     * 是否已失效。
     * <p/>
     * 失效后，应该重新请求数据。
     */
    public boolean isExpired() {
        // The test is strictly greater than three days, so an instance exactly 72 hours old still
        // counts as valid and one a millisecond older does not.
        return System.currentTimeMillis() - requestTimeMillis > TimeUnit.DAYS.toMillis(3);
    }

    @Override
    public String toString() {
        return "AppInfo{" +
                "weiboNickname='" + weiboNickname + '\'' +
                ", weixinNickname='" + weixinNickname + '\'' +
                ", androidVerNum='" + androidVerNum + '\'' +
                ", androidVer='" + androidVer + '\'' +
                ", iosVerNum='" + iosVerNum + '\'' +
                ", iosVer='" + iosVer + '\'' +
                ", domain='" + domain + '\'' +
                ", hotline='" + hotline + '\'' +
                ", mRequestTimeMills=" + requestTimeMillis
                + '}';
    }

    /**
     * Uses the same key that restoreFromSharedPrefs reads, so changing one requires changing the
     * other.
     */
    public static void savedToSharedPrefs( AppInfo info ) {
        SharedPrefs.saveObject("key_appInfo", info);
    }

    public static AppInfo restoreFromSharedPrefs() {
        final AppInfo appInfo = SharedPrefs.getObject("key_appInfo", AppInfo.class);
        // A missing entry and an expired one both yield null, so callers cannot tell them apart
        // and should refetch in either case.
        if (appInfo == null) {
            return null;
        } else if (appInfo.isExpired()) {
            return null;
        } else {
            return appInfo;
        }
    }
}
