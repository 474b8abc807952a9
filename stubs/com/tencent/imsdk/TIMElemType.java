// Stand-in for the Tencent IM SDK 3.x (chat service): kind of a message element.
package com.tencent.imsdk;

public enum TIMElemType {
    Text
}
