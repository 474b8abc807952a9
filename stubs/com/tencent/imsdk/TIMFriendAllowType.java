// Stand-in for the Tencent IM SDK 3.x (chat service): who may add a user as a friend.
package com.tencent.imsdk;

public enum TIMFriendAllowType {
    TIM_FRIEND_ALLOW_ANY
}
