package com.tencent.android.tpush;

/**
 * Stand-in for Tencent XG push's XGIOperateCallback (the SDK can't be had): the outcome of one
 * push operation, told to the caller that started it.
 */
public interface XGIOperateCallback {

    void onSuccess(Object data, int flag);

    void onFail(Object data, int errCode, String msg);
}
