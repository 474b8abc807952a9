// Stand-in for the Tencent IM SDK 3.x (chat service): told of messages the logged-in user receives.
package com.tencent.imsdk;

import java.util.List;

public interface TIMMessageListener {
    /** Returns true to keep the messages from the listeners added after this one. */
    boolean onNewMessages(List<TIMMessage> msgs);
}
