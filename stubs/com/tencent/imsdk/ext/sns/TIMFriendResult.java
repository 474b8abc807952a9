// Stand-in for the Tencent IM SDK 3.x friendship extension (chat service): the answer to one friend
// request (the app only counts the answers).
package com.tencent.imsdk.ext.sns;

public class TIMFriendResult {
}
