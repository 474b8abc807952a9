// Stand-in for the Tencent IM SDK 3.x (chat service): a message made of elements.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMMessage {
    private final List<TIMElem> elems = new ArrayList<>();
    private TIMConversation conversation;
    private boolean self = true;
    private long time = System.currentTimeMillis() / 1000;

    /** Returns 0 on success, as the SDK does. */
    public int addElement(TIMElem elem) {
        elems.add(elem);
        return 0;
    }

    public long getElementCount() {
        return elems.size();
    }

    public TIMElem getElement(int i) {
        return elems.get(i);
    }

    /** Seconds since the epoch, set when sent. */
    public long timestamp() {
        return time;
    }

    public boolean isSelf() {
        return self;
    }

    public TIMConversation getConversation() {
        return conversation;
    }

    void set(TIMConversation conversation, boolean self, long time) {
        this.conversation = conversation;
        this.self = self;
        this.time = time;
    }

    TIMMessage copy() {
        TIMMessage m = new TIMMessage();
        m.elems.addAll(elems);
        return m;
    }
}
