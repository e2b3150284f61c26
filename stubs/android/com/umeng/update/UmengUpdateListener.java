package com.umeng.update;

/**
 * Stand-in for Umeng update's UmengUpdateListener (the SDK can't be had): receives the status of
 * an update check (0 a newer version exists, 1 none, 3 timed out) and the answer.
 */
public interface UmengUpdateListener {

    void onUpdateReturned(int status, UpdateResponse updateResponse);
}
