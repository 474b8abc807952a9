// Stand-in for the Tencent IM SDK 3.x (chat service): an in-process IM, one user logged in at a time.
// Each user's conversations live in memory for this process; a message sent to a peer is also kept,
// unread, in the peer's conversation and reaches the message listeners when the peer logs in (as
// offline messages do). Callbacks come on the main thread.
package com.tencent.imsdk;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TIMManager {
    public static final int ERR_NOT_LOGGED_IN = 6014;
    public static final int ERR_INVALID_PARAMETERS = 6017;
    private static final TIMManager instance = new TIMManager();

    private String loginUser;
    // user -> conversations, the one with the latest message last
    private final Map<String, LinkedHashMap<String, TIMConversation>> conversations = new HashMap<>();
    // user -> messages received while not logged in
    private final Map<String, List<TIMMessage>> pending = new HashMap<>();
    private final List<TIMMessageListener> listeners = new ArrayList<>();

    public static TIMManager getInstance() {
        return instance;
    }

    public void login(final String identifier, String userSig, final TIMCallBack cb) {
        if (identifier == null || identifier.isEmpty() || userSig == null || userSig.isEmpty()) {
            post(() -> cb.onError(ERR_INVALID_PARAMETERS, "identifier or userSig is empty"));
            return;
        }
        loginUser = identifier;
        final List<TIMMessage> received = pending.remove(identifier);
        post(() -> {
            cb.onSuccess();
            if (received != null) newMessages(received);
        });
    }

    /** The logged-in identifier, or null. */
    public String getLoginUser() {
        return loginUser;
    }

    public void addMessageListener(TIMMessageListener listener) {
        listeners.add(listener);
    }

    public void removeMessageListener(TIMMessageListener listener) {
        listeners.remove(listener);
    }

    /** The logged-in user's conversation with the peer, made empty if there was none. */
    public TIMConversation getConversation(TIMConversationType type, String peer) {
        return conversationOf(loginUser, type, peer);
    }

    /** The logged-in user's conversations that hold messages, the latest message first. */
    public List<TIMConversation> getConversationList() {
        List<TIMConversation> list = new ArrayList<>();
        if (loginUser == null || !conversations.containsKey(loginUser)) return list;
        for (TIMConversation c : conversations.get(loginUser).values()) {
            if (!c.messages.isEmpty()) list.add(c);
        }
        Collections.reverse(list);
        return list;
    }

    TIMConversation conversationOf(String owner, TIMConversationType type, String peer) {
        LinkedHashMap<String, TIMConversation> map = conversations.get(owner);
        if (map == null) conversations.put(owner, map = new LinkedHashMap<>());
        TIMConversation c = map.get(type + "/" + peer);
        if (c == null) map.put(type + "/" + peer, c = new TIMConversation(owner, type, peer));
        return c;
    }

    /** Keeps the message last in its conversation and moves the conversation to the end. */
    void store(TIMMessage msg) {
        TIMConversation c = msg.getConversation();
        c.messages.add(msg);
        LinkedHashMap<String, TIMConversation> map = conversations.get(c.owner);
        String key = c.getType() + "/" + c.getPeer();
        map.put(key, map.remove(key));
    }

    /** Keeps a received message for its owner's listeners at the owner's next login. */
    void deliver(TIMMessage msg) {
        String owner = msg.getConversation().owner;
        List<TIMMessage> list = pending.get(owner);
        if (list == null) pending.put(owner, list = new ArrayList<>());
        list.add(msg);
    }

    private void newMessages(List<TIMMessage> msgs) {
        for (TIMMessageListener l : new ArrayList<>(listeners)) {
            if (l.onNewMessages(msgs)) break;
        }
    }

    // Helpers the stand-in's classes share.
    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static void notLoggedIn(final TIMCallBack cb) {
        post(() -> cb.onError(ERR_NOT_LOGGED_IN, "not logged in"));
    }

    public static void notLoggedIn(final TIMValueCallBack<?> cb) {
        post(() -> cb.onError(ERR_NOT_LOGGED_IN, "not logged in"));
    }
}
