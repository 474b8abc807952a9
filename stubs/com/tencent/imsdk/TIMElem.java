// Stand-in for the Tencent IM SDK 3.x (chat service): one part of a message.
package com.tencent.imsdk;

public abstract class TIMElem {
    public abstract TIMElemType getType();
}
