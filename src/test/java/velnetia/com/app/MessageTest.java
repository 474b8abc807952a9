/*
 * Robolectric tests for notices and chat, run against the server's store. They cover the red dots
 * on the map and home screens, the notice and interaction lists, where a tapped row opens its
 * target screen and is marked read, and chat between a book's holder and its reader. Several tests
 * edit server.store.messages directly and then pause and resume a screen so that it reloads.
 * Helpers read row titles, dot visibility and the last chat line.
 */
package velnetia.com.app;

import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.Store;
import velnetia.com.app.activity.DepositDetailsActivity;
import velnetia.com.app.activity.MyMessageActivity;
import velnetia.com.app.activity.MyMessageListActivity;
import velnetia.com.app.activity.PersonalHomePageActivity;
import velnetia.com.app.activity.ReadingDetailsActivity;
import velnetia.com.app.activity.ShudouActivity;
import velnetia.com.app.activity.WebViewActivity;
import velnetia.com.app.activityim.ChatActivity;
import velnetia.com.app.activityim.HomeActivity;
import velnetia.com.app.bean.AppItem;
import velnetia.com.app.db.Cache;
import velnetia.com.app.network.ResponseSubscriber;
import velnetia.com.app.update.UpdateFractory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Messages and IM jobs. */
public class MessageTest extends JobTestBase {

    /** The map's red dot, and mark-all-read: no screen sends SetallmessageCall, so it goes through the app's request pipeline. */
    @Test
    public void mapShowsTheRedDotUntilAllMessagesAreRead() {
        remember("13800000001", "123456");
        MapMainActivity map = start(MapMainActivity.class, null);
        final View dot = map.findViewById(R.id.iv_red_dot);
        waitUntil("red dot", () -> dot.getVisibility() == View.VISIBLE);

        // A one-element array lets the anonymous subscriber hand its result out; null means no
        // answer yet, and a failure stores the exception text so the assertion below shows it.
        final String[] answer = {null};
        Map<String, String> params = new ArrayMap<>();
        // The request carries the token of the user remembered above.
        params.put("token", Cache.getToken());
        UpdateFractory.getBuild().name("SetallmessageCall").map(params).build().execute(new ResponseSubscriber<AppItem>() {
            @Override
            public void onSuccess(AppItem item, String msg) {
                answer[0] = msg;
            }

            @Override
            public void onFailure(Throwable e) {
                answer[0] = e.toString();
            }
        });
        waitUntil("all read", () -> answer[0] != null);
        assertEquals("全部消息已设为已读", answer[0]);
        // The dot is checked again only after a pause and resume, so the map has a chance to
        // reload its unread state.
        pauseAndResume(map);
        waitUntil("no red dot", () -> dot.getVisibility() == View.GONE);
    }

    @Test
    public void messageIconOpensTheLatestNoticeAndInteraction() {
        remember("13800000001", "123456");
        final MapMainActivity map = start(MapMainActivity.class, null);
        // The map's dot must be shown, proving unread messages exist, before the message icon is
        // tapped.
        waitUntil("the map's red dot", () -> map.findViewById(R.id.iv_red_dot).getVisibility() == View.VISIBLE);
        click(map, R.id.title_iv_msg);
        final HomeActivity home = next(HomeActivity.class);
        waitUntil("red dot", () -> home.findViewById(R.id.iv_red_dot).getVisibility() == View.VISIBLE);
        click(home, R.id.rel_message);

        // The summary shows one notice's content and one interaction's content, each with its
        // unread dot.
        MyMessageActivity summary = next(MyMessageActivity.class);
        assertEquals("每日签到送书豆", text(summary, R.id.tv_msg_notice_content));
        assertEquals("书籍被预约", text(summary, R.id.tv_msg_interaction_content));
        assertEquals(View.VISIBLE, summary.findViewById(R.id.iv_red_dot_1).getVisibility());
        assertEquals(View.VISIBLE, summary.findViewById(R.id.iv_red_dot_2).getVisibility());
        click(summary, R.id.rel_msg_notice);
        MyMessageListActivity notices = next(MyMessageListActivity.class);
        assertEquals("系统通知", text(notices, R.id.title_text));
        assertEquals("[每日签到送书豆, 押金缴纳成功]", titles(notices).toString());
        // The summary stays open under the notice list, so it can be tapped again to open the
        // interaction list.
        click(summary, R.id.rel_msg_interaction);
        MyMessageListActivity interactions = next(MyMessageListActivity.class);
        assertEquals("互动消息", text(interactions, R.id.title_text));
        assertEquals("[书籍被预约]", titles(interactions).toString());
    }

    /** Back on the list, the read messages lose their dot. */
    @Test
    public void aTappedMessageOpensWhatItPointsToAndIsRead() {
        // A notice the user has not read; its style "4" is the kind whose tap opens a web page, as
        // the assertions below show.
        final Store.Message web = new Store.Message();
        web.id = "90";
        web.user = "1";
        web.message_type = "1";
        web.message_style = "4";
        web.title = "读书节活动";
        web.content = "点击查看";
        web.send_time = "2024-04-23 10:00";
        // "1" marks a message unread and shows its dot; opening it changes the value to "0".
        web.is_read = "1";
        web.book_id = "";
        web.url = "http://127.0.0.1/event.html";
        // The notice is added straight to the store before login, so the list's first load already
        // includes it.
        server.store.messages.add(web);
        login("13800000001");

        MyMessageListActivity notices = start(MyMessageListActivity.class, extras("type", "1"));
        // The added notice is listed first, ahead of the two the store already holds.
        assertEquals("[读书节活动, 每日签到送书豆, 押金缴纳成功]", titles(notices).toString());
        // Only the last notice was read beforehand, so it alone has no dot.
        assertEquals("[true, true, false]", dots(notices).toString());
        // Each row opens a different screen: the web notice its URL, the second row
        // ShudouActivity, and the third the deposit details.
        tapRow(notices.findViewById(R.id.rv_list), 0);
        assertEquals(web.url, next(WebViewActivity.class).getIntent().getStringExtra("url"));
        tapRow(notices.findViewById(R.id.rv_list), 1);
        next(ShudouActivity.class);
        tapRow(notices.findViewById(R.id.rv_list), 2);
        next(DepositDetailsActivity.class);
        // Opening a row marks it read on the server, here the web notice and message "2".
        waitUntil("notices read", () -> "0".equals(web.is_read) && "0".equals(message("2").is_read));
        // The list redraws its dots only after the reload that the pause and resume trigger.
        pauseAndResume(notices);
        waitUntil("dots gone", () -> dots(notices).toString().equals("[false, false, false]"));
        notices.finish();

        // Type "2" lists interactions; its row opens the book it points to.
        MyMessageListActivity interactions = start(MyMessageListActivity.class, extras("type", "2"));
        tapRow(interactions.findViewById(R.id.rv_list), 0);
        ReadingDetailsActivity book = next(ReadingDetailsActivity.class);
        assertEquals("2", book.getBookId());
        // Opened from a message, the details screen gets pager_Judge false, where the map sheet
        // passes true.
        assertFalse(book.getIntent().getBooleanExtra("pager_Judge", true));
        waitUntil("interaction read", () -> "0".equals(message("3").is_read));
    }

    /** Back on the list after the server dropped the messages, no old row is left to tap. */
    @Test
    public void listEmptiesWhenTheServerHasNoneLeft() {
        login("13800000001");
        MyMessageListActivity notices = start(MyMessageListActivity.class, extras("type", "1"));
        // The list starts with the two notices the store holds for this user.
        assertEquals(2, titles(notices).size());
        server.store.messages.clear();
        // Resuming reloads from the now empty store, and the stale rows must go.
        pauseAndResume(notices);
        waitUntil("emptied", () -> titles(notices).isEmpty());
    }

    @Test
    public void chatFromABookPageAndAHomePageShowsInTheConversationList() {
        login("13800000002");
        // The nanosecond suffix makes the text unique, so the checks cannot match a line left by
        // an earlier run.
        String text = "周六在图书馆见 " + System.nanoTime();
        // The book page's message control opens a chat with the book's holder, identified by phone
        // number.
        click(openBook("2", false), R.id.ll_msg);
        ChatActivity chat = next(ChatActivity.class);
        assertEquals("13800000001", chat.getIntent().getStringExtra("identify"));
        type(chat, R.id.et_message, text);
        click(chat, R.id.btn_send);
        assertEquals(text, lastChatLine(chat));
        assertEquals("", text(chat, R.id.et_message));

        // The holder's home page opens the same conversation, so the sent line is still its last.
        PersonalHomePageActivity page = start(PersonalHomePageActivity.class, extras("user_id", "1", "phone", ""));
        waitForText(page, R.id.tv_user_name, "林书远");
        click(page, R.id.tv_msg);
        assertEquals(text, lastChatLine(next(ChatActivity.class)));

        // The conversation list shows this chat first, with the sent text as its last message.
        HomeActivity home = start(HomeActivity.class, null);
        ListView conversations = (ListView) home.findViewById(R.id.lv_conversation);
        View row = conversations.getChildAt(0);
        assertEquals(text, text(row, R.id.tv_last_message));
        conversations.performItemClick(row, 0, 0);
        ChatActivity again = next(ChatActivity.class);
        assertEquals("13800000001", again.getIntent().getStringExtra("identify"));
        assertEquals(text, lastChatLine(again));
    }

    /** The holder's chat from the book page reaches the reader who reserved it, unread until opened. */
    @Test
    public void holdersChatReachesTheReaderAtHerNextLogin() {
        login("13800000001");
        String text = "书在我这儿，明天转交 " + System.nanoTime();
        // Here the holder opens the same book's chat, which goes to the other test account, the
        // reader.
        click(openBook("2", false), R.id.ll_msg);
        ChatActivity chat = next(ChatActivity.class);
        assertEquals("13800000002", chat.getIntent().getStringExtra("identify"));
        type(chat, R.id.et_message, text);
        click(chat, R.id.btn_send);

        // Logged in as the reader, the conversation shows the holder's name, the text and an
        // unread badge.
        login("13800000002");
        HomeActivity home = start(HomeActivity.class, null);
        ListView conversations = (ListView) home.findViewById(R.id.lv_conversation);
        View row = conversations.getChildAt(0);
        assertEquals("林书远", text(row, R.id.tv_name));
        assertEquals(text, text(row, R.id.tv_last_message));
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_unread).getVisibility());
        conversations.performItemClick(row, 0, 0);
        assertEquals(text, lastChatLine(next(ChatActivity.class)));
        // A fresh home screen, started after the chat was opened, shows the badge gone.
        home = start(HomeActivity.class, null);
        row = ((ListView) home.findViewById(R.id.lv_conversation)).getChildAt(0);
        assertEquals(View.GONE, row.findViewById(R.id.tv_unread).getVisibility());
    }

    /**
     * One entry per laid-out row, true where that row's red dot is visible.
     */
    private static List<Boolean> dots(MyMessageListActivity list) {
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.rv_list);
        List<Boolean> dots = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            dots.add(rv.getChildAt(i).findViewById(R.id.iv_red_dot).getVisibility() == View.VISIBLE);
        }
        return dots;
    }

    /**
     * Searches the store's messages by id and returns null when none matches.
     */
    private static Store.Message message(String id) {
        for (Store.Message m : server.store.messages) {
            if (m.id.equals(id)) {
                return m;
            }
        }
        return null;
    }

    /**
     * Waits until the list has bound at least one row, then returns each row's title text.
     */
    private static List<String> titles(MyMessageListActivity list) {
        final RecyclerView rv = (RecyclerView) list.findViewById(R.id.rv_list);
        waitUntil("message rows", () -> rv.getChildCount() > 0);
        return rowTexts(rv, R.id.tv_message_title);
    }

    /**
     * Idles for pending sends, then builds the last item's view from the adapter with no recycled
     * view, so the line can be read even when it is off screen.
     */
    private static String lastChatLine(ChatActivity chat) {
        idle();
        ListView lines = (ListView) chat.findViewById(R.id.lv_chat);
        View last = lines.getAdapter().getView(lines.getCount() - 1, null, lines);
        return text(last, R.id.tv_content);
    }
}
