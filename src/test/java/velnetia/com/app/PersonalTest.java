/*
 * Exercises the personal center and the screens its list rows open: reading, shares, follows,
 * collection, help, invitation and about, plus other users' home pages. row ties a row index to
 * the screen it must start, and the helpers at the end open home pages, add reading records to the
 * server, answer the camera permission request, find a pager page's list and tell a loaded avatar
 * from its placeholder. Several tests change server.store or stop the server after the lists have
 * loaded, then pull to refresh to check how the screens handle an empty answer or none at all.
 * Screens are opened one after another without going back, so each next(...) picks up the screen
 * the latest tap started.
 */
package velnetia.com.app;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;

import backend.Store;
import cn.sharesdk.onekeyshare.OnekeyShare;
import velnetia.com.app.activity.AboutUsActivity;
import velnetia.com.app.activity.MyCollectionActivity;
import velnetia.com.app.activity.MyFollowActivity;
import velnetia.com.app.activity.MyReadingActivity;
import velnetia.com.app.activity.MyShareActivity;
import velnetia.com.app.activity.MyShareDetailsActivity;
import velnetia.com.app.activity.OnlineHelpActivity;
import velnetia.com.app.activity.PersonalCenterActivity;
import velnetia.com.app.activity.PersonalHomePageActivity;
import velnetia.com.app.activity.PoliteInvitationActivity;
import velnetia.com.app.activity.ReadingDetailsActivity;
import velnetia.com.app.activityim.ChatActivity;
import velnetia.com.app.db.Cache;
import velnetia.com.app.dialog.AlertUtils;
import velnetia.com.app.fragment.PerReadingFragment;
import velnetia.com.app.fragment.PerShareFragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Personal center jobs (a tall screen, so whole lists show). */
@Config(qualifiers = "h1200dp")
public class PersonalTest extends JobTestBase {

    /** Opens the center's row and the screen it starts. */
    private <T extends Activity> T row(String phone, int row, Class<T> screen) {
        // Row indices map to screens as the tests use them: 0 reading, 1 shares, 2 follows, 3
        // collection, 4 help, 5 invitation, 6 about.
        tapRow((RecyclerView) center(phone).findViewById(R.id.ll_read_people), row);
        return next(screen);
    }

    @Test
    public void centerShowsTheUserAndSignsInOnce() {
        PersonalCenterActivity center = center("13800000001");
        assertEquals("林书远", text(center, R.id.tv_user_name));
        assertEquals("20书豆", text(center, R.id.tv_shudou));
        assertEquals("已认证", text(center, R.id.tv_auth));
        assertEquals("喜欢在湖边看书", Cache.getUser().getMemo());
        // Signing in adds five beans, 20 becoming 25; the second tap must leave 25 and only show
        // the already-signed toast.
        click(center, R.id.ll_sign);
        waitUntil("signed", () -> text(center, R.id.tv_sign).equals("已签到"));
        // The +5 is read from the dialog the sign-in opens, found through its window's decor view.
        assertEquals("+5", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_share));
        assertEquals("25", user("13800000001").doudou);
        click(center, R.id.ll_sign);
        waitForToast("今天已经签到过了，明天再来吧");
        assertEquals("25", user("13800000001").doudou);
    }

    @Test
    public void avatarFromTheAlbumIsUploaded() throws Exception {
        PersonalCenterActivity center = center("13800000001");
        File album = pickFromAlbum(center, R.id.tv_me_head);
        waitForToast("头像修改成功");
        waitUntil("new avatar shown", () -> shows(center));
        // The server keeps the upload under the user's avatar key, so its bytes must equal the
        // picked album file byte for byte.
        assertArrayEquals(Files.readAllBytes(album.toPath()), server.store.files.get(user("13800000001").avatar));
    }

    @Test
    public void avatarFromTheCameraAfterThePermissionIsShown() throws Exception {
        PersonalCenterActivity center = center("13800000003");
        // Before any upload the avatar shows its placeholder, so the later waits prove a new
        // picture loaded.
        assertFalse(shows(center));
        // Camera capture here is set up with external storage reported as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        click(center, R.id.tv_me_head);
        clickLabel("拍照");
        answerPermission(center, PackageManager.PERMISSION_DENIED);
        waitForToast("Permission Denied");
        // A denied answer must start no camera capture for a result.
        assertEquals(null, shadowOf(center).getNextStartedActivityForResult());
        // Once denied, the device asks the app to explain before asking again.
        shadowOf(app().getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        click(center, R.id.tv_me_head);
        clickLabel("拍照");
        // The grant is recorded on the shadow app as well as sent in the result, so later
        // permission checks also see it granted.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        answerPermission(center, PackageManager.PERMISSION_GRANTED);
        File photo = shoot(center);
        waitForToast("头像修改成功");
        waitUntil("new avatar shown", () -> shows(center));
        assertArrayEquals(Files.readAllBytes(photo.toPath()), server.store.files.get(user("13800000003").avatar));
        // A fresh center showing the avatar proves it is loaded from the saved user, not left over
        // in the old view.
        PersonalCenterActivity again = start(PersonalCenterActivity.class, null);
        waitUntil("avatar shown", () -> shows(again));
    }

    @Test
    public void followsLeadToAHomePageWithReadingAndSharingTabs() {
        MyFollowActivity follows = row("13800000001", 2, MyFollowActivity.class);
        RecyclerView list = (RecyclerView) follows.findViewById(R.id.rv_list);
        waitUntil("follows", () -> rowTexts(list, R.id.tv_user_name).toString().equals("[周小雨]"));
        tapRow(list, 0);
        PersonalHomePageActivity home = next(PersonalHomePageActivity.class);
        // The tab lists fill after the counts arrive, so the test waits on both counts before
        // reading the pager pages.
        waitUntil("counts", () -> text(home, R.id.tv_reading_sum).equals("阅读(4)") && text(home, R.id.tv_share_sum).equals("分享(3)"));
        assertEquals("周小雨 女 已认证", text(home, R.id.tv_user_name) + " " + text(home, R.id.tv_sex) + " " + text(home, R.id.tv_auth));
        // ll_ holds follow and chat; it is visible on another user's page and gone on one's own.
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_).getVisibility());
        RecyclerView reading = list(home, PerReadingFragment.class);
        assertEquals("[解忧杂货店, 小王子, 平凡的世界, 三体]", rowTexts(reading, R.id.tv_book_name).toString());
        assertEquals("[解忧杂货店, 小王子, 平凡的世界]", rowTexts(list(home, PerShareFragment.class), R.id.tv_book_name).toString());
        // A book opened from a home page carries pager_Judge true; from my reading it carries
        // false.
        tapRow(reading, 1);
        Intent book = started(ReadingDetailsActivity.class);
        assertEquals("4", book.getStringExtra("bookId"));
        assertTrue(book.getBooleanExtra("pager_Judge", false));
    }

    @Test
    public void followAndUnfollowFromAHomePage() {
        login("13800000001");
        PersonalHomePageActivity home = home("4");
        assertEquals("关注", text(home, R.id.tv_follow));
        click(home, R.id.tv_follow);
        waitUntil("followed", () -> text(home, R.id.tv_follow).equals("取消关注"));
        assertTrue(user("13800000001").follows.contains("4"));
        click(home, R.id.tv_follow);
        waitUntil("unfollowed", () -> text(home, R.id.tv_follow).equals("关注"));
        assertFalse(user("13800000001").follows.contains("4"));
    }

    @Test
    public void chatFromAHomePage() {
        login("13800000001");
        click(home("2"), R.id.tv_msg);
        // The chat screen starts only after the page's data arrives, so the test waits for any
        // started activity first.
        waitUntil("chat", () -> shadowOf(app()).peekNextStartedActivity() != null);
        assertEquals("13800000002", started(ChatActivity.class).getStringExtra("identify"));
    }

    @Test
    public void ownHomePageHidesFollowAndChat() {
        click(center("13800000001"), R.id.rel_home);
        PersonalHomePageActivity home = next(PersonalHomePageActivity.class);
        waitUntil("own page", () -> text(home, R.id.tv_user_name).equals("林书远"));
        assertEquals(View.GONE, home.findViewById(R.id.ll_).getVisibility());
    }

    @Test
    public void myReadingShowsTheBooksOfEachTab() {
        // Adds two records for user 1, book 5 in state "1" and book 4 in state "3", on top of the
        // seeded ones.
        log("5", "1");
        log("4", "3");
        MyReadingActivity reading = row("13800000001", 0, MyReadingActivity.class);
        ViewGroup tabs = (ViewGroup) reading.findViewById(R.id.hsv_content);
        // Tab 0 lists all six books, the union of the other five tabs, each of which holds only
        // the books in one state.
        String[] expected = {"[小王子, 解忧杂货店, 人类简史, 平凡的世界, 三体, 活着]", "[解忧杂货店]", "[平凡的世界]",
                "[人类简史, 活着]", "[三体]", "[小王子]"};
        for (int i = 0; i < 6; i++) {
            assertTrue(tabs.getChildAt(i).performClick());
            // Tab pages are found by index through their "reading" argument, and the list is only
            // read once it has rows.
            RecyclerView list = list(reading, i);
            waitUntil("tab " + i, () -> list.getChildCount() > 0);
            assertEquals("tab " + i, expected[i], rowTexts(list, R.id.tv_book_name).toString());
        }
        assertEquals("[读完的书]", rowTexts(list(reading, 5), R.id.tv_book_status).toString());
        tapRow(list(reading, 5), 0);
        Intent book = started(ReadingDetailsActivity.class);
        assertEquals("4", book.getStringExtra("bookId"));
        assertFalse(book.getBooleanExtra("pager_Judge", true));
    }

    @Test
    public void mySharesAndAShareDetails() {
        MyShareActivity shares = row("13800000001", 1, MyShareActivity.class);
        RecyclerView list = (RecyclerView) shares.findViewById(R.id.rv_list);
        waitUntil("shares", () -> rowTexts(list, R.id.tv_book_name).toString().equals("[人类简史, 三体, 活着]"));
        tapRow(list, 1);
        MyShareDetailsActivity details = next(MyShareDetailsActivity.class);
        waitUntil("details", () -> details.findViewById(R.id.tv_book_name) != null);
        assertEquals("三体 【科幻】", text(details, R.id.tv_book_name) + " " + text(details, R.id.tv_book_type));
        assertEquals("书籍简介：文明的生存与宇宙的黑暗森林。", text(details, R.id.tv_book_info));
        click(details, R.id.title_share);
        GridView platforms = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gv);
        // Sharing through the first platform sends a link ending in the id of the book whose
        // details are open.
        platforms.performItemClick(platforms.getChildAt(0), 0, 0);
        assertTrue(OnekeyShare.lastShared.url.endsWith("book/id/2"));
    }

    @Test
    public void myCollectionOpensTheBook() {
        MyCollectionActivity collection = row("13800000001", 3, MyCollectionActivity.class);
        RecyclerView list = (RecyclerView) collection.findViewById(R.id.rv_list);
        waitUntil("collection", () -> rowTexts(list, R.id.tv_book_name).toString().equals("[【童书】小王子]"));
        tapRow(list, 0);
        assertEquals("4", started(ReadingDetailsActivity.class).getStringExtra("bookId"));
    }

    @Test
    public void helpInvitationAndAbout() {
        OnlineHelpActivity help = row("13800000001", 4, OnlineHelpActivity.class);
        RecyclerView list = (RecyclerView) help.findViewById(R.id.rv_list);
        waitUntil("help", () -> rowTexts(list, R.id.tv_title).size() == 3);
        assertEquals("怎样借书？", rowTexts(list, R.id.tv_title).get(0));
        PoliteInvitationActivity invite = row("13800000001", 5, PoliteInvitationActivity.class);
        GridView grid = (GridView) invite.findViewById(R.id.gv);
        assertEquals(4, grid.getAdapter().getCount());
        // The item at position 1 is expected to share to WeChat Moments, with a link naming the
        // user's phone and a title naming the user.
        grid.performItemClick(grid.getChildAt(1), 1, 0);
        assertEquals("WechatMoments", OnekeyShare.lastShared.platform);
        assertTrue(OnekeyShare.lastShared.url.endsWith("invite/mobile/13800000001"));
        assertTrue(OnekeyShare.lastShared.title.contains("林书远"));
        assertEquals("V 1.0.1 版本", text(row("13800000001", 6, AboutUsActivity.class), R.id.tv_ver));
    }

    /** A refresh that finds nothing empties the list, so no old row is left to tap. */
    @Test
    public void listsEmptyWhenARefreshFindsNothing() throws Exception {
        // All three screens open from the same center list; each stays alive so its list can be
        // refreshed later.
        RecyclerView rows = (RecyclerView) center("13800000001").findViewById(R.id.ll_read_people);
        tapRow(rows, 1);
        RecyclerView shares = (RecyclerView) next(MyShareActivity.class).findViewById(R.id.rv_list);
        tapRow(rows, 2);
        RecyclerView follows = (RecyclerView) next(MyFollowActivity.class).findViewById(R.id.rv_list);
        tapRow(rows, 3);
        RecyclerView collection = (RecyclerView) next(MyCollectionActivity.class).findViewById(R.id.rv_list);
        PersonalHomePageActivity home = home("2");
        // Both counts must arrive before the pager pages are read, and then every list must reach
        // its full size before the data is emptied.
        waitUntil("counts", () -> text(home, R.id.tv_reading_sum).equals("阅读(4)") && text(home, R.id.tv_share_sum).equals("分享(3)"));
        RecyclerView reading = list(home, PerReadingFragment.class), shared = list(home, PerShareFragment.class);
        waitUntil("lists", () -> shares.getChildCount() == 3 && follows.getChildCount() == 1 && collection.getChildCount() == 1
                && reading.getChildCount() == 4 && shared.getChildCount() == 3);
        // With no sharer, no records, no follows and no collections, every one of the five lists
        // should come back empty.
        server.store.books.forEach(b -> b.sharer = "0");
        server.store.logs.clear();
        user("13800000001").follows.clear();
        user("13800000001").collections.clear();
        for (RecyclerView list : new RecyclerView[]{shares, follows, collection, reading, shared}) {
            pullDown((View) list.getParent());
            // Both text ids are checked because follow rows show user names while the other lists
            // show book names.
            waitUntil("emptied", () -> rowTexts(list, R.id.tv_book_name).isEmpty() && rowTexts(list, R.id.tv_user_name).isEmpty());
        }
    }

    /** A refresh the server does not answer ends: the spinner stops and the loading closes. */
    @Test
    public void aFailedRefreshStopsTheSpinner() throws Exception {
        RecyclerView rows = (RecyclerView) center("13800000001").findViewById(R.id.ll_read_people);
        tapRow(rows, 0);
        // Index 0 finds the first tab of my reading through its "reading" argument.
        RecyclerView reading = list(next(MyReadingActivity.class), 0);
        tapRow(rows, 1);
        RecyclerView shares = (RecyclerView) next(MyShareActivity.class).findViewById(R.id.rv_list);
        tapRow(rows, 4);
        RecyclerView help = (RecyclerView) next(OnlineHelpActivity.class).findViewById(R.id.rv_list);
        PersonalHomePageActivity home = home("2");
        waitUntil("counts", () -> text(home, R.id.tv_share_sum).equals("分享(3)"));
        RecyclerView shared = list(home, PerShareFragment.class);
        waitUntil("lists", () -> reading.getChildCount() > 0 && shares.getChildCount() > 0 && help.getChildCount() > 0 && shared.getChildCount() > 0);
        // Stopping the server only after every list has rows means each refresh fails, rather than
        // the first load.
        server.stop();
        for (RecyclerView list : new RecyclerView[]{reading, shares, help, shared}) {
            SwipeRefreshLayout swipe = (SwipeRefreshLayout) list.getParent();
            pullDown(swipe);
            // The progress dialog may never have been created, so null counts as closed.
            waitUntil("spinner stopped", () -> !swipe.isRefreshing() && (AlertUtils.progressDialog == null || !AlertUtils.progressDialog.isShowing()));
        }
    }

    /** Follow, chat and share wait for what the server has not sent yet. */
    @Test
    public void tapsBeforeTheServerAnswersDoNothing() {
        login("13800000001");
        // Clearing earlier starts means the final check sees only what these taps would start.
        shadowOf(app()).clearNextStartedActivities();
        server.stop();
        PersonalHomePageActivity home = start(PersonalHomePageActivity.class, extras("user_id", "4", "phone", ""));
        click(home, R.id.tv_follow);
        click(home, R.id.tv_msg);
        MyShareDetailsActivity details = start(MyShareDetailsActivity.class, extras("bookId", "2"));
        click(details, R.id.title_share);
        // No dialog holding the share grid appeared, since the share tap came before any book
        // data.
        assertEquals(null, dialogWith(R.id.gv));
        assertEquals(null, shadowOf(app()).getNextStartedActivity());
    }

    /** A row bound again for a new state shows only that state's times; no row is left when none comes. */
    @Test
    public void myReadingRowShowsOnlyItsStatesTimes() throws Exception {
        // Leaves user 1 with only the record added next, so the list holds one row.
        server.store.logs.removeIf(l -> l.user.equals("1"));
        log("5", "1");
        // The record just added is last in the list, so it can be edited before the screen loads
        // it.
        Store.Log mine = server.store.logs.get(server.store.logs.size() - 1);
        mine.ordertime = "2026-12-01 10:00";
        mine.orderendtime = "2026-12-03 10:00";
        RecyclerView list = list(row("13800000001", 0, MyReadingActivity.class), 0);
        // The end time appears behind its prefix while the record is reserved.
        waitUntil("reserved", () -> rowTexts(list, R.id.tv_book_time_end).toString().equals("[预约到期时间:2026-12-03 10:00]"));
        // Changing the state and refreshing binds the same row again; the test then expects the
        // label for state "4" and both time fields empty.
        mine.status = "4";
        pullDown((View) list.getParent());
        waitUntil("cancelled", () -> rowTexts(list, R.id.tv_book_status).toString().equals("[取消的书]"));
        assertEquals("[] []", rowTexts(list, R.id.tv_book_time_start) + " " + rowTexts(list, R.id.tv_book_time_end));
        // With no records at all the refresh must remove the last row instead of keeping it.
        server.store.logs.clear();
        pullDown((View) list.getParent());
        waitUntil("emptied", () -> rowTexts(list, R.id.tv_book_name).isEmpty());
    }

    // ---- helpers

    private PersonalHomePageActivity home(String userId) {
        PersonalHomePageActivity home = start(PersonalHomePageActivity.class, extras("user_id", userId, "phone", ""));
        // An empty name means the page's data has not arrived yet.
        waitUntil("home page", () -> !text(home, R.id.tv_user_name).isEmpty());
        return home;
    }

    /** The server's record of user 1 having a book in a state. */
    private static void log(String book, String status) {
        Store.Log log = new Store.Log();
        // The id is one past the current count, e.g. "4" when three records exist.
        log.id = String.valueOf(server.store.logs.size() + 1);
        log.book = book;
        log.user = "1";
        log.status = status;
        server.store.logs.add(log);
    }

    /** The user's answer to the camera permission the screen asked for. */
    static void answerPermission(Activity screen, int answer) {
        // The permission request shows up as an activity started for a result; its first requested
        // name must be the camera.
        Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Manifest.permission.CAMERA, request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)[0]);
        // Feeding the answer back through the same request intent makes the screen handle it as
        // the reply to its own request; idle then runs what that reply triggers.
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[]{Manifest.permission.CAMERA})
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{answer}));
        idle();
    }

    /** The list of the pager page of that class, or of that tab index. */
    static RecyclerView list(FragmentActivity screen, Object page) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            // Only fragments with a view are checked; a page matches when its class is the given
            // class, or when its "reading" argument equals the given value as a string, e.g. tab 2
            // matches "2".
            if (f.getView() != null && (f.getClass() == page || String.valueOf(page).equals(f.getArguments().getString("reading")))) {
                return (RecyclerView) f.getView().findViewById(R.id.rv_list);
            }
        }
        // No matching page fails the test at once instead of returning null.
        throw new AssertionError("no page " + page);
    }

    /** Whether the avatar shows a loaded picture rather than its placeholder. */
    static boolean shows(Activity center) {
        // Glide sets a GlideDrawable once a picture has loaded; any other drawable means the
        // placeholder still shows.
        return ((ImageView) center.findViewById(R.id.tv_me_head)).getDrawable() instanceof GlideDrawable;
    }
}
