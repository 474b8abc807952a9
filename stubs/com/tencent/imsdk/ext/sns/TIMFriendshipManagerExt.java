// Stand-in for the Tencent IM SDK 3.x friendship extension (chat service): friend requests. Chats
// need no friendship here, so a logged-in user's requests are each answered and no list is kept.
package com.tencent.imsdk.ext.sns;

import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.ArrayList;
import java.util.List;

public class TIMFriendshipManagerExt {
    private static final TIMFriendshipManagerExt instance = new TIMFriendshipManagerExt();

    public static TIMFriendshipManagerExt getInstance() {
        return instance;
    }

    public void addFriend(List<TIMAddFriendRequest> requests, final TIMValueCallBack<List<TIMFriendResult>> cb) {
        if (TIMManager.getInstance().getLoginUser() == null) {
            TIMManager.notLoggedIn(cb);
            return;
        }
        final List<TIMFriendResult> results = new ArrayList<>();
        for (int i = 0; i < requests.size(); i++) results.add(new TIMFriendResult());
        TIMManager.post(() -> cb.onSuccess(results));
    }
}
