// Stand-in for the Tencent IM SDK 3.x (chat service): kind of a conversation.
package com.tencent.imsdk;

public enum TIMConversationType {
    C2C
}
