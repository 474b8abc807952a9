// Stand-in for the Tencent IM SDK 3.x (chat service): callback of an operation giving a value.
package com.tencent.imsdk;

public interface TIMValueCallBack<T> {
    void onError(int code, String desc);

    void onSuccess(T t);
}
