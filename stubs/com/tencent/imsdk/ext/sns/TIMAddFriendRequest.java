// Stand-in for the Tencent IM SDK 3.x friendship extension (chat service): a request to add a friend.
// The stand-in keeps no friend lists, so what the request carries is not kept.
package com.tencent.imsdk.ext.sns;

public class TIMAddFriendRequest {

    public TIMAddFriendRequest(String identifier) {
    }

    public void setAddrSource(String addrSource) {
    }

    public void setRemark(String remark) {
    }
}
