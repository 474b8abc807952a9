// Stand-in for the Tencent IM SDK 3.x (chat service): profiles, kept in memory for this process.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TIMFriendshipManager {
    private static final TIMFriendshipManager instance = new TIMFriendshipManager();
    private final Map<String, TIMUserProfile> profiles = new HashMap<>();

    public static TIMFriendshipManager getInstance() {
        return instance;
    }

    /** The stored profile, or one holding only the identifier for a user who never set one. */
    public TIMUserProfile profileOf(String identifier) {
        TIMUserProfile p = profiles.get(identifier);
        return p != null ? p : new TIMUserProfile(identifier);
    }

    /** Sets the logged-in user's fields that the param sets; the others stay. */
    public void modifyProfile(ModifyUserProfileParam param, final TIMCallBack cb) {
        String me = TIMManager.getInstance().getLoginUser();
        if (me == null) {
            TIMManager.notLoggedIn(cb);
            return;
        }
        TIMUserProfile p = profileOf(me);
        if (param.nickname != null) p.nickName = param.nickname;
        if (param.faceUrl != null) p.faceUrl = param.faceUrl;
        profiles.put(me, p);
        TIMManager.post(() -> cb.onSuccess());
    }

    public void getUsersProfile(List<String> users, final TIMValueCallBack<List<TIMUserProfile>> cb) {
        if (TIMManager.getInstance().getLoginUser() == null) {
            TIMManager.notLoggedIn(cb);
            return;
        }
        final List<TIMUserProfile> result = new ArrayList<>();
        for (String id : users) result.add(profileOf(id));
        TIMManager.post(() -> cb.onSuccess(result));
    }

    public static class ModifyUserProfileParam {
        String nickname;
        String faceUrl;

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setFaceUrl(String faceUrl) {
            this.faceUrl = faceUrl;
        }

        /** Who may add the user as a friend: nothing here depends on it (see TIMFriendshipManagerExt). */
        public void setAllowType(TIMFriendAllowType allowType) {
        }
    }
}
