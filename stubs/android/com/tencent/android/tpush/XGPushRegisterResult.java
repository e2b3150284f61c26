package com.tencent.android.tpush;

/**
 * Stand-in for Tencent XG push's XGPushRegisterResult (the SDK can't be had): the token a
 * registration gave this device.
 */
public class XGPushRegisterResult {

    /**
     * XG's class also carries getAccessId and getDeviceId.
     */
    private final String token;

    XGPushRegisterResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    @Override
    public String toString() {
        return "XGPushRegisterResult [token=" + token + "]";
    }
}
