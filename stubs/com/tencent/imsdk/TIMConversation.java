// Stand-in for the Tencent IM SDK 3.x (chat service): one user's conversation with a peer, in memory.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMConversation {
    final String owner;
    private final TIMConversationType type;
    private final String peer;
    final List<TIMMessage> messages = new ArrayList<>();
    private long unread;

    TIMConversation(String owner, TIMConversationType type, String peer) {
        this.owner = owner;
        this.type = type;
        this.peer = peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    public String getPeer() {
        return peer;
    }

    /** Sends as the logged-in user; a C2C peer gets the message unread in its own conversation. */
    public void sendMessage(final TIMMessage msg, final TIMValueCallBack<TIMMessage> cb) {
        final TIMManager im = TIMManager.getInstance();
        String me = im.getLoginUser();
        if (me == null || !me.equals(owner)) {
            TIMManager.notLoggedIn(cb);
            return;
        }
        long now = System.currentTimeMillis() / 1000;
        msg.set(this, true, now);
        im.store(msg);
        if (!peer.equals(me)) {
            TIMConversation other = im.conversationOf(peer, type, me);
            TIMMessage received = msg.copy();
            received.set(other, false, now);
            other.unread++;
            im.store(received);
            im.deliver(received);
        }
        TIMManager.post(() -> cb.onSuccess(msg));
    }

    /** Up to count messages older than last (or the latest ones when last is null), newest first. */
    public void getMessage(int count, TIMMessage last, final TIMValueCallBack<List<TIMMessage>> cb) {
        int end = last == null ? messages.size() : messages.indexOf(last);
        final List<TIMMessage> list = new ArrayList<>();
        for (int i = end - 1; i >= 0 && list.size() < count; i--) list.add(messages.get(i));
        TIMManager.post(() -> cb.onSuccess(list));
    }

    public long getUnreadMessageNum() {
        return unread;
    }

    public void setReadMessage() {
        unread = 0;
    }
}
