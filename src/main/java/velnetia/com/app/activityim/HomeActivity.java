/*
 * Lists the user's IM conversations, plus one entry row for system and interaction notices. Each
 * onResume reads the kept notice flags for the red dot and calls refresh. refresh copies the SDK's
 * conversation list, then asks asynchronously for each conversation's latest message and for all
 * peers' profiles in one batch. Each answer fills a map keyed by peer id and notifies
 * ConversationAdapter, so rows fill in as answers arrive. New messages rerun refresh. Tapping a
 * row opens ChatActivity with the best name and face known at that moment.
 */
package velnetia.com.app.activityim;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import velnetia.com.app.R;
import velnetia.com.app.activity.BaseActivity;
import velnetia.com.app.activity.MyMessageActivity;
import velnetia.com.app.bean.MessageReadBean;
import velnetia.com.app.db.DataKeeper;
import velnetia.com.app.utils.GlideUtil;
import velnetia.com.app.utils.TimeUtil;

/**
 * Message home: a row to the system and interaction messages (red dot while any is unread) and
 * the chat conversations, latest first. Refreshed on resume and when messages arrive.
 */
public class HomeActivity extends BaseActivity implements TIMMessageListener, AdapterView.OnItemClickListener, View.OnClickListener {
    private ImageView redDot;
    /**
     * Null until DataKeeper has a stored MessageReadBean. onClick only navigates when it is
     * non-null.
     */
    private MessageReadBean bean;
    private List<TIMConversation> conversations = new ArrayList<>();
    /**
     * Keyed by peer id and filled by the profile callback. It is not cleared in refresh, so
     * entries from earlier loads stay until overwritten.
     */
    private Map<String, TIMUserProfile> profiles = new HashMap<>();
    /**
     * Keyed by peer id and holds each conversation's newest message. Like profiles, it is only
     * ever added to or overwritten.
     */
    private Map<String, TIMMessage> lastMessages = new HashMap<>();
    private ConversationAdapter adapter;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_home;
    }

    @Override
    protected int getTitleId() {
        return R.string.my_message;
    }

    @Override
    protected void initView() {
        redDot = (ImageView) findViewById(R.id.iv_red_dot);
        findViewById(R.id.rel_message).setOnClickListener(this);
        ListView listView = (ListView) findViewById(R.id.lv_conversation);
        adapter = new ConversationAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        TIMManager.getInstance().addMessageListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        getMessageRead();
        refresh();
    }

    @Override
    protected void onDestroy() {
        TIMManager.getInstance().removeMessageListener(this);
        super.onDestroy();
    }

    /**
     * The unread flags of the system and interaction messages, as the map last kept them through
     * DataKeeper for MyMessageActivity.
     */
    private void getMessageRead() {
        // Returns null when nothing has been stored, which hides the dot.
        bean = (MessageReadBean) DataKeeper.readSerializable(mContext, MessageReadBean.class);
        // The dot shows if either flag equals 1. For example, is_system 0 and is_interaction 1
        // gives unread true.
        boolean unread = bean != null && (bean.getData().getIs_system() == 1 || bean.getData().getIs_interaction() == 1);
        redDot.setVisibility(unread ? View.VISIBLE : View.GONE);
    }

    private void refresh() {
        conversations.clear();
        conversations.addAll(TIMManager.getInstance().getConversationList());
        // Notifies at once so rows appear right away, showing peer ids and no preview until the
        // callbacks land.
        adapter.notifyDataSetChanged();
        List<String> peers = new ArrayList<>();
        // c is final so each callback can key its result by its own conversation's peer.
        for (final TIMConversation c : conversations) {
            peers.add(c.getPeer());
            // A count of 1 asks for just the newest message, which the callback reads as
            // list.get(0).
            c.getMessage(1, null, new TIMValueCallBack<List<TIMMessage>>() {
                @Override
                public void onError(int code, String desc) {
                    Log.e(TAG, "getMessage failed: " + code + " " + desc);
                }

                @Override
                public void onSuccess(List<TIMMessage> list) {
                    lastMessages.put(c.getPeer(), list.get(0));
                    adapter.notifyDataSetChanged();
                }
            });
        }
        // One batch request covers every peer gathered in the loop above.
        TIMFriendshipManager.getInstance().getUsersProfile(peers, new TIMValueCallBack<List<TIMUserProfile>>() {
            @Override
            public void onError(int code, String desc) {
                Log.e(TAG, "getUsersProfile failed: " + code + " " + desc);
            }

            @Override
            public void onSuccess(List<TIMUserProfile> result) {
                for (TIMUserProfile p : result) {
                    profiles.put(p.getIdentifier(), p);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Falls back to the peer id when there is no profile or the nickname is empty. For example, a
     * profile with nickname "" shows as its identifier.
     */
    private String nameOf(String peer) {
        TIMUserProfile p = profiles.get(peer);
        return p == null || p.getNickName().isEmpty() ? peer : p.getNickName();
    }

    private String faceOf(String peer) {
        TIMUserProfile p = profiles.get(peer);
        // Gives "" when no profile has arrived. The row then relies on the head_img drawable
        // passed to GlideUtil.
        return p == null ? "" : p.getFaceUrl();
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> msgs) {
        // Any incoming batch triggers a full reload rather than an update of the affected row.
        refresh();
        return false;
    }

    @Override
    public void onClick(View v) {
        // MyMessageActivity shows the flags kept above, so it opens once they have arrived.
        if (bean != null) {
            startActivity(MyMessageActivity.class);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TIMConversation c = conversations.get(position);
        // Before the profiles arrive, this passes the peer id as the name and "" as the face.
        ChatActivity.navToChat(mContext, c.getPeer(), c.getType(), faceOf(c.getPeer()), nameOf(c.getPeer()));
    }

    private class ConversationAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return conversations.size();
        }

        @Override
        public Object getItem(int position) {
            return conversations.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.view_conversation, parent, false);
            }
            TIMConversation c = conversations.get(position);
            // Null until that conversation's latest-message callback has run, which leaves the
            // preview and time blank.
            TIMMessage last = lastMessages.get(c.getPeer());
            ((TextView) convertView.findViewById(R.id.tv_name)).setText(nameOf(c.getPeer()));
            ((TextView) convertView.findViewById(R.id.tv_last_message)).setText(last == null ? "" : ChatActivity.getText(last));
            ((TextView) convertView.findViewById(R.id.tv_time)).setText(last == null ? "" : TimeUtil.getTimeStr(last.timestamp()));
            TextView unread = (TextView) convertView.findViewById(R.id.tv_unread);
            unread.setText(String.valueOf(c.getUnreadMessageNum()));
            // The badge shows only when the unread count is above zero. ChatActivity marks
            // conversations read, so returning from a chat hides it.
            unread.setVisibility(c.getUnreadMessageNum() > 0 ? View.VISIBLE : View.GONE);
            GlideUtil.setImage(mContext, faceOf(c.getPeer()), R.drawable.head_img, R.drawable.head_img, (ImageView) convertView.findViewById(R.id.iv_face));
            return convertView;
        }
    }
}
