// Stand-in for the Tencent IM SDK 3.x friendship extension (chat service): friend lists in memory.
// A user whose profile allows anyone becomes a friend at once; one needing confirmation stays
// pending (nobody confirms here); one refusing all refuses.
package com.tencent.imsdk.ext.sns;

import com.tencent.imsdk.TIMFriendAllowType;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TIMFriendshipManagerExt {
    private static final TIMFriendshipManagerExt instance = new TIMFriendshipManagerExt();
    private final Map<String, Set<String>> friends = new HashMap<>();

    public static TIMFriendshipManagerExt getInstance() {
        return instance;
    }

    public void addFriend(List<TIMAddFriendRequest> requests, final TIMValueCallBack<List<TIMFriendResult>> cb) {
        String me = TIMManager.getInstance().getLoginUser();
        if (me == null) {
            TIMManager.notLoggedIn(cb);
            return;
        }
        final List<TIMFriendResult> results = new ArrayList<>();
        for (TIMAddFriendRequest r : requests) {
            String id = r.getIdentifier();
            TIMFriendAllowType allow = TIMFriendshipManager.getInstance().profileOf(id).getAllowType();
            TIMFriendStatus status;
            if (friendsOf(me).contains(id)) {
                status = TIMFriendStatus.TIM_ADD_FRIEND_STATUS_ALREADY_FRIEND;
            } else if (allow == TIMFriendAllowType.TIM_FRIEND_ALLOW_ANY) {
                friendsOf(me).add(id);
                friendsOf(id).add(me);
                status = TIMFriendStatus.TIM_FRIEND_STATUS_SUCC;
            } else if (allow == TIMFriendAllowType.TIM_FRIEND_DENY_ANY) {
                status = TIMFriendStatus.TIM_ADD_FRIEND_STATUS_FRIEND_SIDE_FORBID_ADD;
            } else {
                status = TIMFriendStatus.TIM_ADD_FRIEND_STATUS_PENDING;
            }
            results.add(new TIMFriendResult(id, status));
        }
        TIMManager.post(() -> cb.onSuccess(results));
    }

    private Set<String> friendsOf(String user) {
        Set<String> set = friends.get(user);
        if (set == null) friends.put(user, set = new HashSet<>());
        return set;
    }
}
