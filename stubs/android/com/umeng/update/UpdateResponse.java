package com.umeng.update;

/**
 * Stand-in for Umeng update's UpdateResponse (the SDK can't be had): the answer to an update
 * check, with the newest version known (the version code, as text).
 */
public class UpdateResponse {

    /**
     * The SDK's answer also has updateLog and path.
     */
    public final String version;

    UpdateResponse(String version) {
        this.version = version;
    }
}
