// Stand-in for the Tencent IM SDK 3.x friendship extension (chat service): a request to add a friend.
package com.tencent.imsdk.ext.sns;

public class TIMAddFriendRequest {
    private final String identifier;
    private String addrSource = "";
    private String remark = "";

    public TIMAddFriendRequest(String identifier) {
        this.identifier = identifier;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setAddrSource(String addrSource) {
        this.addrSource = addrSource;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
