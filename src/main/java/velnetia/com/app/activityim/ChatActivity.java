/*
 * Runs a one-to-one text chat on the IM SDK. navToChat packs the peer id, the conversation type,
 * the face URL and the name into the intent. initView uses the peer id and type to obtain the
 * conversation, and registers the activity as a global message listener until onDestroy. initData
 * loads up to 100 messages and stores them oldest first. Sent messages and incoming ones from this
 * peer are appended to that same list. Every change ends in showMessages, which refreshes
 * ChatAdapter, scrolls to the end and marks the conversation read.
 */
package velnetia.com.app.activityim;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.ArrayList;
import java.util.List;

import velnetia.com.app.R;
import velnetia.com.app.activity.BaseActivity;
import velnetia.com.app.utils.TimeUtil;
import velnetia.com.app.utils.ToastUtil;

/**
 * Chat with one user: the conversation's messages oldest first, a text field and send. Opening it
 * marks the conversation read.
 */
public class ChatActivity extends BaseActivity implements View.OnClickListener, TIMMessageListener {
    /**
     * The peer's identifier. It both opens the conversation and filters incoming messages in
     * onNewMessages.
     */
    private String identify;
    private TIMConversation conversation;
    /**
     * Kept oldest first and read directly by ChatAdapter. Every change is followed by
     * showMessages, so the list and the view stay in step.
     */
    private List<TIMMessage> messages = new ArrayList<>();
    private ChatAdapter adapter;
    private ListView listView;
    private EditText input;

    /**
     * The type is stored as a Serializable extra and cast back with getSerializableExtra in
     * initView.
     */
    public static void navToChat(Context context, String identify, TIMConversationType type, String faceUrl, String name) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("identify", identify);
        intent.putExtra("type", type);
        intent.putExtra("faceUrl", faceUrl);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }

    /**
     * The text parts of a message joined.
     */
    public static String getText(TIMMessage msg) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < msg.getElementCount(); i++) {
            TIMElem elem = msg.getElement(i);
            if (elem.getType() == TIMElemType.Text) {
                sb.append(((TIMTextElem) elem).getText());
            }
        }
        return sb.toString();
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_chat;
    }

    @Override
    protected int getTitleId() {
        return R.string.chat;
    }

    @Override
    protected void initView() {
        identify = getIntent().getStringExtra("identify");
        ((TextView) findViewById(R.id.title_text)).setText(getIntent().getStringExtra("name"));
        // Needs the "type" and "identify" extras that navToChat puts into the intent.
        conversation = TIMManager.getInstance().getConversation((TIMConversationType) getIntent().getSerializableExtra("type"), identify);
        listView = (ListView) findViewById(R.id.lv_chat);
        adapter = new ChatAdapter();
        listView.setAdapter(adapter);
        input = (EditText) findViewById(R.id.et_message);
        findViewById(R.id.btn_send).setOnClickListener(this);
        // The listener is registered on the process-wide manager. onDestroy removes it so messages
        // stop reaching a finished activity.
        TIMManager.getInstance().addMessageListener(this);
    }

    @Override
    protected void initData() {
        // Uses the conversation set up in initView and asks for at most 100 messages.
        conversation.getMessage(100, null, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int code, String desc) {
                Log.e(TAG, "getMessage failed: " + code + " " + desc);
            }

            @Override
            public void onSuccess(List<TIMMessage> list) {
                // The list comes newest first.
                messages.clear();
                // Reverses the order: for example, [m3, m2, m1] becomes [m1, m2, m3], so the
                // newest message lands in the last row.
                for (int i = list.size() - 1; i >= 0; i--) {
                    messages.add(list.get(i));
                }
                showMessages();
            }
        });
    }

    private void showMessages() {
        adapter.notifyDataSetChanged();
        // Scrolls to the last, newest row.
        listView.setSelection(messages.size() - 1);
        // Runs after every change, including messages that arrive while the chat is open, so they
        // are not counted as unread in HomeActivity's list.
        conversation.setReadMessage();
    }

    @Override
    public void onClick(View v) {
        // The text is trimmed, so input of spaces only is ignored and nothing is sent.
        String text = input.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        TIMMessage msg = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        msg.addElement(elem);
        conversation.sendMessage(msg, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                ToastUtil.show(mContext, "发送失败");
            }

            @Override
            public void onSuccess(TIMMessage sent) {
                // The field is cleared only after the send succeeds, so text from a failed send
                // stays for another try.
                input.setText("");
                // The message returned by the SDK is appended at the end, keeping the list oldest
                // first.
                messages.add(sent);
                showMessages();
            }
        });
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> list) {
        for (TIMMessage msg : list) {
            // Messages from other peers are skipped, but showMessages still runs once for the
            // batch.
            if (msg.getConversation().getPeer().equals(identify)) {
                messages.add(msg);
            }
        }
        showMessages();
        return false;
    }

    @Override
    protected void onDestroy() {
        TIMManager.getInstance().removeMessageListener(this);
        super.onDestroy();
    }

    /**
     * Reads the outer messages list directly, and uses the row position as the item id.
     */
    private class ChatAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when one is given and inflates a new one otherwise.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.view_chat_message, parent, false);
            }
            TIMMessage msg = messages.get(position);
            ((TextView) convertView.findViewById(R.id.tv_time)).setText(TimeUtil.getChatTimeStr(msg.timestamp()));
            TextView content = (TextView) convertView.findViewById(R.id.tv_content);
            content.setText(getText(msg));
            // Own messages on the right, the peer's on the left.
            content.setBackgroundResource(msg.isSelf() ? R.color.text_more_color : R.color.title_DDD);
            ((LinearLayout) convertView).setGravity(msg.isSelf() ? Gravity.RIGHT : Gravity.LEFT);
            return convertView;
        }
    }
}
