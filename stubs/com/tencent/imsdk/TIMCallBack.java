// Stand-in for the Tencent IM SDK 3.x (chat service): callback of an operation with no value.
package com.tencent.imsdk;

public interface TIMCallBack {
    void onError(int code, String desc);

    void onSuccess();
}
