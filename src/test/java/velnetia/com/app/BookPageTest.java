/*
 * Exercises ReadingDetailsActivity, the book page, against the seed books, users and reading logs
 * in server.store. openBook opens it either as a public page from the map (pager_Judge true) or
 * from the user's own reading (false). Tests log in as a seed user, click the page's actions and
 * answer its confirm dialogs with answer(). They then check the page's texts, the intents it
 * started, and the books, logs and users in the store. The private helpers read the dial and chat
 * intents and look up store records by id.
 */
package velnetia.com.app;

import android.app.DialogFragment;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;

import backend.Store;
import cn.sharesdk.onekeyshare.OnekeyShare;
import velnetia.com.app.activity.AgainShareBookActivity;
import velnetia.com.app.activity.CancelReservationActivity;
import velnetia.com.app.activity.LoginActivity;
import velnetia.com.app.activity.MyReadingActivity;
import velnetia.com.app.activity.PersonalHomePageActivity;
import velnetia.com.app.activity.ReadingDetailsActivity;
import velnetia.com.app.activity.RealNameAuthenticationActivity;
import velnetia.com.app.activityim.ChatActivity;
import velnetia.com.app.db.Cache;
import velnetia.com.app.view.wheel.WheelView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Book page jobs (share again: SharingTest) on ReadingDetailsActivity, from the map (public) and from my reading. */
public class BookPageTest extends JobTestBase {

    private static String dialed() {
        // getNextStartedActivity consumes the intent, so each call checks one started screen.
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, intent.getAction());
        // The page opens the dialer with ACTION_DIAL rather than calling; the result is the tel:
        // URI.
        return intent.getData().toString();
    }

    private static Intent chatOpened() {
        // The chat is not started at once on click, so this polls with peekNextStartedActivity,
        // which leaves the intent in place for started() to take and check.
        waitUntil("the chat", () -> shadowOf(app()).peekNextStartedActivity() != null);
        return started(ChatActivity.class);
    }

    private static Store.Log log(String id) {
        // Linear search over the store's logs; returns null when no log has that id.
        for (Store.Log l : server.store.logs) if (l.id.equals(id)) return l;
        return null;
    }

    private static Store.Book book(String id) {
        // Books are found by position, id minus one: "1" is index 0. This holds only while the
        // store's list is in id order without gaps.
        return server.store.books.get(Integer.parseInt(id) - 1);
    }

    @Test
    public void publicPageShowsTheBookAndItsHolderAndReloads() {
        login("13800000002");
        ReadingDetailsActivity page = openBook("1", true);
        assertEquals("【文学】活着", text(page, R.id.tv_book_name));
        assertEquals("空闲中", text(page, R.id.tv_book_status));
        assertEquals("林书远", text(page, R.id.tv_owner_name));
        // The location line shows the store's place text unchanged.
        assertEquals(book("1").place, text(page, R.id.tv_location));
        assertEquals("我要读书", text(page, R.id.tv_operation));
        assertEquals(View.VISIBLE, page.findViewById(R.id.title_share).getVisibility());
        click(page, R.id.iv_user_image);
        // The holder's avatar opens their home page with the holder's user_id "1".
        assertEquals("1", started(PersonalHomePageActivity.class).getStringExtra("user_id"));
        book("1").book_name = "活着（新版）";
        // Renaming the book in the store and calling onRefresh directly shows that the page
        // requests its details again. The title keeps its bracketed category prefix.
        page.onRefresh();
        waitForText(page, R.id.tv_book_name, "【文学】活着（新版）");
    }

    @Test
    public void myReadingPageShowsMyReadingTimes() {
        login("13800000001");
        // From my reading, book 3 is the one this user is reading, so the page offers finishing
        // and renewal and hides ll_per and sharing.
        ReadingDetailsActivity page = openBook("3", false);
        assertEquals("阅读中", text(page, R.id.tv_book_status));
        assertEquals("我已读完", text(page, R.id.tv_operation));
        Store.Log mine = log("5");
        // The time block joins log 5's reservation, reading and due times, each with its own
        // label, on three lines.
        assertEquals("预约时间:" + mine.ordertime + "\n阅读时间:" + mine.readingtime + "\n到期时间:" + mine.out_time,
                text(page, R.id.tv_reader_time));
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_renewal).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.ll_per).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.title_share).getVisibility());
        RecyclerView readers = (RecyclerView) page.findViewById(R.id.ll_read_people);
        // Book 3 has one reader row, and tapping it opens that reader's home page.
        assertEquals(1, readers.getChildCount());
        tapRow(readers, 0);
        assertEquals("1", started(PersonalHomePageActivity.class).getStringExtra("user_id"));
    }

    @Test
    public void collectAndUncollect() {
        login("13800000002");
        ReadingDetailsActivity page = openBook("1", true);
        assertEquals("收藏", text(page, R.id.tv_collection));
        click(page, R.id.ll_collection);
        waitForText(page, R.id.tv_collection, "已收藏");
        // users.get(1) is the record whose collections change when 13800000002 collects. After one
        // collect it prints as [1], the book id.
        assertEquals("[1]", server.store.users.get(1).collections.toString());
        click(page, R.id.ll_collection);
        // A second click toggles back to the plain label and empties the collections.
        waitForText(page, R.id.tv_collection, "收藏");
        assertTrue(server.store.users.get(1).collections.isEmpty());
    }

    @Test
    public void followAndUnfollowTheHolder() {
        login("13800000003");
        ReadingDetailsActivity page = openBook("1", true);
        assertEquals("加关注", text(page, R.id.tv_follow));
        click(page, R.id.ll_follow);
        waitForText(page, R.id.tv_follow, "已关注");
        // Following the holder adds the holder's id 1 to users.get(2).follows; a second click
        // removes it.
        assertEquals("[1]", server.store.users.get(2).follows.toString());
        click(page, R.id.ll_follow);
        waitForText(page, R.id.tv_follow, "加关注");
        assertTrue(server.store.users.get(2).follows.isEmpty());
    }

    @Test
    public void holderUnfollowsTheReaderWhoReservedTheBook() {
        login("13800000001");
        ReadingDetailsActivity page = openBook("2", false);
        // Opened by the holder from my reading, book 2 shows the reserving reader's name, already
        // followed.
        assertEquals("周小雨", text(page, R.id.tv_owner_name));
        assertEquals("已关注", text(page, R.id.tv_follow));
        click(page, R.id.ll_follow);
        waitForText(page, R.id.tv_follow, "加关注");
        assertTrue(server.store.users.get(0).follows.isEmpty());
    }

    @Test
    public void readersWithoutRealNameOrDepositAreSentToVerify() {
        login("13800000003");
        click(openBook("1", true), R.id.ll_operation);
        // 13800000003 is stopped by the real-name prompt and 13800000004 by the deposit prompt.
        // Each prompt's right button leads to RealNameAuthenticationActivity.
        answer("实名认证后才能进去哦~", R.id.tv_right);
        started(RealNameAuthenticationActivity.class);
        // Logging in again as another phone replaces the session within the same test.
        login("13800000004");
        click(openBook("1", true), R.id.ll_operation);
        answer("一丢丢押金就能免费读书百万本儿~", R.id.tv_right);
        started(RealNameAuthenticationActivity.class);
        // Status "3" is the free state book 1 started in, so neither reader reserved it.
        assertEquals("3", book("1").status);
    }

    @Test
    public void reserveAFreeBookThenCallTheHolder() {
        login("13800000002");
        ReadingDetailsActivity page = openBook("1", true);
        click(page, R.id.ll_operation);
        answer("别拦我，我要看书~", R.id.tv_right);
        waitForText(page, R.id.tv_operation, "联系TA");
        // Reserving sets status "1" and reserver "2", and the operation turns into contacting the
        // holder.
        assertEquals("1", book("1").status);
        assertEquals("2", book("1").reserver);
        assertEquals("被预约", text(page, R.id.tv_book_status));
        // The dialog shown after reserving has a call button that dials the holder.
        assertTrue(dialogWith(R.id.tv_call).findViewById(R.id.tv_call).performClick());
        assertEquals("tel:13800000001", dialed());
    }

    @Test
    public void reservingABookTakenMeanwhileShowsTheServersAnswer() {
        login("13800000002");
        ReadingDetailsActivity page = openBook("1", true);
        // Marking the book taken in the store after the page showed it free makes the server
        // refuse the reservation.
        book("1").status = "2";
        click(page, R.id.ll_operation);
        answer("别拦我，我要看书~", R.id.tv_right);
        waitForToast("这本书已被预约或正在阅读");
        // No reserver is stored, and the page keeps offering to read.
        assertNull(book("1").reserver);
        assertEquals("我要读书", text(page, R.id.tv_operation));
    }

    @Test
    public void readerCallsAndChatsWithTheHolder() {
        login("13800000002");
        ReadingDetailsActivity page = openBook("2", false);
        // Book 2 is reserved by 13800000002, so from my reading the operation cancels the
        // reservation.
        assertEquals("取消预约", text(page, R.id.tv_operation));
        click(page, R.id.ll_call);
        assertEquals("tel:13800000001", dialed());
        click(page, R.id.ll_msg);
        assertEquals("13800000001", chatOpened().getStringExtra("identify"));
    }

    @Test
    public void holderOfAReservedBookCallsAndChatsWithTheReader() {
        login("13800000002");
        // The second login replaces the first. As holder, call and chat now target the reserving
        // reader, and the chat intent carries the reader's phone and name.
        login("13800000001");
        ReadingDetailsActivity page = openBook("2", false);
        click(page, R.id.ll_call);
        assertEquals("tel:13800000002", dialed());
        click(page, R.id.ll_msg);
        Intent chat = chatOpened();
        assertEquals("13800000002", chat.getStringExtra("identify"));
        assertEquals("周小雨", chat.getStringExtra("name"));
    }

    @Test
    public void navigateWithTheInstalledMapApps() {
        login("13800000002");
        ReadingDetailsActivity page = openBook("1", true);
        click(page, R.id.rel_location);
        // With no navigation app installed, the location row only shows a toast.
        waitForToast("您没有安装任何导航软件");
        // install() registers the packages with the shadow package manager, so the app finds them
        // and lists one menu row each.
        install("com.autonavi.minimap");
        install("com.baidu.BaiduMap");
        Store.Book b = book("1");
        // The Amap URI carries the app name, the book's place and its lat and lon strings, with
        // the name and place encoded by Uri.encode.
        assertEquals("androidamap://navi?sourceApplication=" + Uri.encode("同文同书") + "&poiname=" + Uri.encode(b.place) + "&lat=" + b.lat + "&lon=" + b.lon
                + "&dev=1&style=0", navigate(page, 0, 2, "高德导航").getData().toString());
        Intent baidu = navigate(page, 1, 2, "百度导航");
        assertEquals("com.baidu.BaiduMap", baidu.getPackage());
        // The origin is the device fix from JobTestBase, printed as a double: 30.2690 becomes
        // 30.269. The destination parses the book's coordinates the same way, so trailing zeros
        // drop there too.
        assertEquals("baidumap://map/direction?origin=30.269,120.133&destination=" + Double.valueOf(b.lat) + ","
                + Double.valueOf(b.lon) + "&mode=driving&coord_type=gcj02", baidu.getData().toString());
    }

    private static void install(String packageName) {
        // A PackageInfo with its ApplicationInfo and package name set is enough for the shadow
        // package manager to list the package.
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(app().getPackageManager()).installPackage(info);
    }

    /** Opens the navigation menu, checks its rows, picks one and returns the intent it started. */
    private static Intent navigate(ReadingDetailsActivity page, int row, int rows, String label) {
        click(page, R.id.rel_location);
        // The menu is the DialogFragment the page adds under the tag "BottomMenuFragment".
        DialogFragment menu = (DialogFragment) page.getFragmentManager().findFragmentByTag("BottomMenuFragment");
        ViewGroup items = (ViewGroup) menu.getView().findViewById(R.id.ll_menu_items);
        assertEquals(rows, items.getChildCount());
        assertEquals(label, ((TextView) items.getChildAt(row)).getText().toString());
        assertTrue(items.getChildAt(row).performClick());
        // idle() lets the click's start of the map app run before the intent is taken.
        idle();
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent;
    }

    @Test
    public void shareTheBookLink() {
        login("13800000002");
        ReadingDetailsActivity page = openBook("1", true);
        // lastShared is reset so the checks below read only this share.
        OnekeyShare.lastShared = null;
        click(page, R.id.title_share);
        GridView grid = (GridView) dialogWith(R.id.gv).findViewById(R.id.gv);
        assertEquals(4, grid.getAdapter().getCount());
        // Position 1 of the four-item grid shares to WechatMoments.
        grid.performItemClick(null, 1, 0);
        OnekeyShare.Shared shared = OnekeyShare.lastShared;
        assertEquals("WechatMoments", shared.platform);
        // The link is the user's share_book prefix with book id "1" appended.
        assertEquals(Cache.getUser().getData().getShare_book() + "1", shared.url);
        assertEquals("附近的书免费看，快来一起阅读吧！好友周小雨邀请您加入同文同书", shared.title);
        assertEquals("您的好友推荐了一本图书《活着》快来阅读吧~", shared.text);
    }

    @Test
    public void cancelMyReservationWithAReason() {
        login("13800000002");
        ReadingDetailsActivity page = openBook("2", false);
        click(page, R.id.ll_operation);
        // Cancelling opens CancelReservationActivity with the reservation's log id 3.
        final CancelReservationActivity cancel = next(CancelReservationActivity.class);
        assertEquals("3", cancel.getIntent().getStringExtra("logid"));
        // The reasons come from the server, so the reason row is clicked repeatedly until the
        // wheel dialog appears.
        waitUntil("the reasons", () -> {
            click(cancel, R.id.ll_reason);
            return dialogWith(R.id.pop_second_level_wheelView) != null;
        });
        Dialog wheel = dialogWith(R.id.pop_second_level_wheelView);
        ((WheelView) wheel.findViewById(R.id.pop_second_level_wheelView)).setCurrentItem(2);
        wheel.findViewById(R.id.pop_second_level_btnConfirm).performClick();
        assertEquals("取书地点太远", text(cancel, R.id.tv_reason));
        type(cancel, R.id.et_reason, "离得太远");
        click(cancel, R.id.btn_ok);
        // OK finishes both the cancel screen and the book page and opens my reading.
        waitUntil("my reading", () -> page.isFinishing() && cancel.isFinishing());
        started(MyReadingActivity.class);
        Store.Log mine = log("3");
        // Log 3 becomes status 4, with typeid 3 for wheel index 2 and the typed text as content.
        // The book returns to the free status "3".
        assertEquals("4 3 离得太远", mine.status + " " + mine.typeid + " " + mine.content);
        assertEquals("3", book("2").status);
    }

    /** Without the reasons from the server, OK sends nothing. */
    @Test
    public void cancelWaitsForTheReasons() {
        login("13800000002");
        // With the server stopped, the reasons never load.
        server.stop();
        CancelReservationActivity cancel = start(CancelReservationActivity.class, extras("bookid", "2", "logid", "3"));
        click(cancel, R.id.btn_ok);
        // OK then sends nothing, and the screen stays open.
        assertFalse(cancel.isFinishing());
    }

    @Test
    public void renewMyReadingThenFinishIsStillOffered() {
        login("13800000001");
        ReadingDetailsActivity page = openBook("3", false);
        // The due time is kept so the wait below can tell when renewal has changed it.
        final String due = log("5").out_time;
        click(page, R.id.ll_renewal);
        answer("您确定要续期么？", R.id.tv_right);
        // Waits until the store's due time changes and the page's time block ends with the new
        // value.
        waitUntil("the renewal", () -> !due.equals(log("5").out_time) && text(page, R.id.tv_reader_time).endsWith(log("5").out_time));
        click(page, R.id.ll_operation);
        // Finishing is still offered after renewal. tv_left answers the prompt other than by the
        // tv_right path that shareAgainOnMyIdleBook follows.
        answer("读完之后需要重新分享书籍，\n是否读完？", R.id.tv_left);
    }

    @Test
    public void handAReservedBookOver() {
        login("13800000001");
        ReadingDetailsActivity page = openBook("2", false);
        // The holder of a reserved book is offered handing it over.
        assertEquals("转交", text(page, R.id.tv_operation));
        click(page, R.id.ll_operation);
        answer("小伙伴等急了哦，快点交给他吧~", R.id.tv_right);
        waitUntil("my reading", () -> page.isFinishing());
        started(MyReadingActivity.class);
        // Handing over makes reader 2 the holder with status "2", and log 3 gets status 2.
        assertEquals("2 2", book("2").status + " " + book("2").holder);
        assertEquals("2", log("3").status);
    }

    @Test
    public void shareAgainOnMyIdleBook() {
        login("13800000001");
        // Book 1 is free and held by this user, so from my reading it is offered for sharing
        // again.
        ReadingDetailsActivity page = openBook("1", false);
        assertEquals("再次分享", text(page, R.id.tv_operation));
        click(page, R.id.ll_operation);
        answer("读完之后需要重新分享书籍，\n是否读完？", R.id.tv_right);
        // Confirming opens AgainShareBookActivity with the book's name as extra bookname1.
        assertEquals("活着", next(AgainShareBookActivity.class).getIntent().getStringExtra("bookname1"));
    }

    @Test
    public void actionsAskAGuestToLogIn() {
        // No login: a guest opens the public page.
        ReadingDetailsActivity page = openBook("1", true);
        click(page, R.id.ll_collection);
        started(LoginActivity.class);
        click(page, R.id.ll_operation);
        started(LoginActivity.class);
        // Both actions went straight to login, and no confirm dialog was shown.
        assertNull(dialogWith(R.id.tv_content));
    }
}
