package velnetia.com.app;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import backend.Store;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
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
import velnetia.com.app.activity.RealNameAuthenticationActivity;
import velnetia.com.app.activityim.ChatActivity;
import velnetia.com.app.db.Cache;
import velnetia.com.app.fragment.PerReadingFragment;
import velnetia.com.app.fragment.PerShareFragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Personal center jobs J32-J44. */
@Config(qualifiers = "h1200dp")
public class PersonalTest extends JobTestBase {

    private PersonalCenterActivity center(String phone) {
        login(phone);
        final PersonalCenterActivity center = start(PersonalCenterActivity.class, null);
        waitUntil("profile", () -> !t(center, R.id.tv_user_name).isEmpty());
        return center;
    }

    @Test
    public void centerShowsTheUserAndSignsInOnce() {
        PersonalCenterActivity center = center("13800000001");
        assertEquals("林书远", t(center, R.id.tv_user_name));
        assertEquals("20书豆", t(center, R.id.tv_shudou));
        assertEquals("已认证", t(center, R.id.tv_auth));
        assertEquals("喜欢在湖边看书", Cache.getUser().getMemo());
        click(center, R.id.ll_sign);
        waitUntil("sign dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("+5", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_share));
        assertEquals("已签到", t(center, R.id.tv_sign));
        assertEquals("25", user("1").doudou);
        click(center, R.id.ll_sign);
        waitForToast("今天已经签到过了，明天再来吧");
        assertEquals("25", user("1").doudou);
    }

    @Test
    public void centerAsksTheUnverifiedToVerifyAndTheUnpaidToPay() {
        PersonalCenterActivity center = center("13800000003");
        assertEquals("去认证", t(center, R.id.tv_auth));
        click(center, R.id.iv_auth);
        next(RealNameAuthenticationActivity.class);
        center = center("13800000004");
        assertEquals("缴纳押金", t(center, R.id.tv_auth));
    }

    @Test
    public void avatarFromTheAlbumIsUploadedAndShown() throws Exception {
        final PersonalCenterActivity center = center("13800000001");
        final File picture = picture(new File(app().getCacheDir(), "album.png"));
        media(picture);
        click(center, R.id.tv_me_head);
        clickLabel(menu(), "相册");
        Intent pick = shadowOf(center).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(center).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        waitForToast("头像修改成功");
        assertArrayEquals(Files.readAllBytes(picture.toPath()), server.store.files.get(user("1").avatar));
    }

    @Test
    public void avatarFromTheCameraAfterThePermission() throws Exception {
        PersonalCenterActivity center = center("13800000003");
        assertFalse(shows((ImageView) center.findViewById(R.id.tv_me_head)));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Gallery media = media(null);
        click(center, R.id.tv_me_head);
        clickLabel(menu(), "拍照");
        assertEquals(Manifest.permission.CAMERA, shadowOf(center).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        center.onRequestPermissionsResult(100, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_GRANTED});
        Intent camera = shadowOf(center).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        File shot = picture(media.picture);
        shadowOf(center).receiveResult(camera, Activity.RESULT_OK, null);
        waitForToast("头像修改成功");
        assertArrayEquals(Files.readAllBytes(shot.toPath()), server.store.files.get(user("3").avatar));
        final PersonalCenterActivity again = start(PersonalCenterActivity.class, null);
        waitUntil("avatar shown", () -> shows((ImageView) again.findViewById(R.id.tv_me_head)));
    }

    @Test
    public void followsLeadToAHomePageWithReadingAndSharingTabs() {
        PersonalCenterActivity center = center("13800000001");
        tapRow((RecyclerView) center.findViewById(R.id.ll_read_people), 2);
        final MyFollowActivity follows = next(MyFollowActivity.class);
        final RecyclerView list = (RecyclerView) follows.findViewById(R.id.rv_list);
        waitUntil("follows", () -> rowTexts(list, R.id.tv_user_name).size() == 1);
        assertEquals("[周小雨]", rowTexts(list, R.id.tv_user_name).toString());
        tapRow(list, 0);
        final PersonalHomePageActivity home = next(PersonalHomePageActivity.class);
        waitUntil("counts", () -> t(home, R.id.tv_reading_sum).equals("阅读(4)") && t(home, R.id.tv_share_sum).equals("分享(3)"));
        assertEquals("周小雨", t(home, R.id.tv_user_name));
        assertEquals("女", t(home, R.id.tv_sex));
        assertEquals("已认证", t(home, R.id.tv_auth));
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_).getVisibility());
        RecyclerView reading = list(home, PerReadingFragment.class);
        assertEquals("[解忧杂货店, 小王子, 平凡的世界, 三体]", rowTexts(reading, R.id.tv_book_name).toString());
        assertEquals("[解忧杂货店, 小王子, 平凡的世界]", rowTexts(list(home, PerShareFragment.class), R.id.tv_book_name).toString());
        tapRow(reading, 1);
        Intent book = shadowOf(app()).getNextStartedActivity();
        assertEquals(ReadingDetailsActivity.class.getName(), book.getComponent().getClassName());
        assertEquals("4", book.getStringExtra("bookId"));
        assertTrue(book.getBooleanExtra("pager_Judge", false));
    }

    @Test
    public void followAndUnfollowFromAHomePage() {
        login("13800000001");
        final PersonalHomePageActivity home = home("4");
        assertEquals("关注", t(home, R.id.tv_follow));
        click(home, R.id.tv_follow);
        waitUntil("followed", () -> t(home, R.id.tv_follow).equals("取消关注"));
        assertTrue(user("1").follows.contains("4"));
        click(home, R.id.tv_follow);
        waitUntil("unfollowed", () -> t(home, R.id.tv_follow).equals("关注"));
        assertFalse(user("1").follows.contains("4"));
    }

    @Test
    public void chatFromAHomePage() {
        login("13800000001");
        PersonalHomePageActivity home = home("2");
        click(home, R.id.tv_msg);
        waitUntil("chat", () -> {
            Intent chat = shadowOf(app()).peekNextStartedActivity();
            return chat != null && ChatActivity.class.getName().equals(chat.getComponent().getClassName());
        });
        assertEquals("13800000002", shadowOf(app()).getNextStartedActivity().getStringExtra("identify"));
    }

    @Test
    public void ownHomePageHidesFollowAndChat() {
        PersonalCenterActivity center = center("13800000001");
        click(center, R.id.rel_home);
        final PersonalHomePageActivity home = next(PersonalHomePageActivity.class);
        waitUntil("own page", () -> t(home, R.id.tv_user_name).equals("林书远"));
        assertEquals(View.GONE, home.findViewById(R.id.ll_).getVisibility());
    }

    @Test
    public void myReadingShowsTheBooksOfEachTab() {
        PersonalCenterActivity center = center("13800000001");
        tapRow((RecyclerView) center.findViewById(R.id.ll_read_people), 0);
        MyReadingActivity reading = next(MyReadingActivity.class);
        ViewGroup tabs = (ViewGroup) reading.findViewById(R.id.hsv_content);
        String[] expected = {"[人类简史, 平凡的世界, 三体, 活着]", "[]", "[平凡的世界]", "[人类简史, 活着]", "[三体]", "[]"};
        for (int i = 0; i < 6; i++) {
            assertTrue(tabs.getChildAt(i).performClick());
            final RecyclerView list = list(reading, i);
            waitUntil("tab " + i, () -> list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
            assertEquals("tab " + i, expected[i], rowTexts(list, R.id.tv_book_name).toString());
            if (i == 2) {
                assertEquals("[阅读中]", rowTexts(list, R.id.tv_book_status).toString());
                tapRow(list, 0);
                Intent book = shadowOf(app()).getNextStartedActivity();
                assertEquals("3", book.getStringExtra("bookId"));
                assertFalse(book.getBooleanExtra("pager_Judge", true));
            }
        }
    }

    @Test
    public void mySharesAndAShareDetails() {
        PersonalCenterActivity center = center("13800000001");
        tapRow((RecyclerView) center.findViewById(R.id.ll_read_people), 1);
        MyShareActivity shares = next(MyShareActivity.class);
        final RecyclerView list = (RecyclerView) shares.findViewById(R.id.rv_list);
        waitUntil("shares", () -> rowTexts(list, R.id.tv_book_name).size() == 3);
        assertEquals("[人类简史, 三体, 活着]", rowTexts(list, R.id.tv_book_name).toString());
        tapRow(list, 1);
        final MyShareDetailsActivity details = next(MyShareDetailsActivity.class);
        waitUntil("details", () -> details.findViewById(R.id.tv_book_name) != null
                && t(details, R.id.tv_book_name).equals("三体"));
        assertEquals("书籍简介：文明的生存与宇宙的黑暗森林。", t(details, R.id.tv_book_info));
        assertEquals("【科幻】", t(details, R.id.tv_book_type));
        click(details, R.id.title_share);
    }

    @Test
    public void myCollectionOpensTheBook() {
        PersonalCenterActivity center = center("13800000001");
        tapRow((RecyclerView) center.findViewById(R.id.ll_read_people), 3);
        MyCollectionActivity collection = next(MyCollectionActivity.class);
        final RecyclerView list = (RecyclerView) collection.findViewById(R.id.rv_list);
        waitUntil("collection", () -> rowTexts(list, R.id.tv_book_name).size() == 1);
        assertEquals("[【童书】小王子]", rowTexts(list, R.id.tv_book_name).toString());
        tapRow(list, 0);
        Intent book = shadowOf(app()).getNextStartedActivity();
        assertEquals(ReadingDetailsActivity.class.getName(), book.getComponent().getClassName());
        assertEquals("4", book.getStringExtra("bookId"));
    }

    @Test
    public void helpInvitationAndAbout() {
        PersonalCenterActivity center = center("13800000001");
        RecyclerView rows = (RecyclerView) center.findViewById(R.id.ll_read_people);
        tapRow(rows, 4);
        OnlineHelpActivity help = next(OnlineHelpActivity.class);
        final RecyclerView list = (RecyclerView) help.findViewById(R.id.rv_list);
        waitUntil("help", () -> list.getChildCount() == 3);
        tapRow(rows, 5);
        PoliteInvitationActivity invite = next(PoliteInvitationActivity.class);
        GridView grid = (GridView) invite.findViewById(R.id.gv);
        assertEquals(4, grid.getAdapter().getCount());
        OnekeyShare.lastShared = null;
        grid.performItemClick(grid.getChildAt(1), 1, 0);
        assertEquals("WechatMoments", OnekeyShare.lastShared.platform);
        assertTrue(OnekeyShare.lastShared.url.endsWith("invite/mobile/13800000001"));
        assertTrue(OnekeyShare.lastShared.title.contains("林书远"));
        tapRow(rows, 6);
        AboutUsActivity about = next(AboutUsActivity.class);
        assertEquals("V 1.0.1 版本", t(about, R.id.tv_ver));
    }

    // ---- helpers

    private PersonalHomePageActivity home(String userId) {
        Bundle b = new Bundle();
        b.putString("user_id", userId);
        b.putString("phone", "");
        final PersonalHomePageActivity home = start(PersonalHomePageActivity.class, b);
        waitUntil("home page", () -> !t(home, R.id.tv_user_name).isEmpty());
        return home;
    }

    static Store.User user(String id) {
        for (Store.User u : server.store.users) {
            if (u.id.equals(id)) {
                return u;
            }
        }
        return null;
    }

    static String t(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** The list of the fragment of that class (or at that index) on a pager screen. */
    static RecyclerView list(FragmentActivity screen, Object which) {
        List<Fragment> all = new ArrayList<>();
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f.getView() != null) {
                all.add(f);
            }
        }
        for (Fragment f : all) {
            if (which instanceof Integer ? f.getArguments().getString("reading").equals(which.toString()) : f.getClass() == which) {
                return (RecyclerView) f.getView().findViewById(R.id.rv_list);
            }
        }
        throw new AssertionError("no page " + which);
    }

    /** The texts of a view in each list row shown. */
    static List<String> rowTexts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i).findViewById(id);
            if (v != null) {
                texts.add(((TextView) v).getText().toString());
            }
        }
        return texts;
    }

    /** Taps a list row as a finger does: down and up at its middle. */
    static void tapRow(RecyclerView list, int position) {
        View row = list.getLayoutManager().findViewByPosition(position);
        if (row == null) {
            list.scrollToPosition(position);
            idle();
            row = list.getLayoutManager().findViewByPosition(position);
        }
        assertTrue("row " + position + " shown", row != null);
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    static View menu() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        return dialog.getWindow().getDecorView();
    }

    static void clickLabel(View root, String label) {
        View v = find(root, label);
        assertTrue("no " + label, v != null);
        assertTrue(v.performClick());
        idle();
    }

    private static View find(View v, String label) {
        if (v instanceof TextView && label.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Whether the image view shows a loaded picture rather than its placeholder. */
    static boolean shows(ImageView view) {
        return view.getDrawable() instanceof GlideDrawable;
    }

    static Gallery media(File picture) {
        ProviderInfo info = new ProviderInfo();
        info.authority = "media";
        Gallery media = new Gallery(picture);
        media.attachInfo(app(), info);
        ShadowContentResolver.registerProviderInternal("media", media);
        return media;
    }

    /** A small picture: a 40x30 PNG. */
    static File picture(File file) throws IOException {
        file.getParentFile().mkdirs();
        BufferedImage img = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        try (FileOutputStream out = new FileOutputStream(file)) {
            ImageIO.write(img, "png", out);
        }
        return file;
    }

    /** The device's media store: the picked image's row with its file path. */
    static class Gallery extends ContentProvider {
        File picture;

        Gallery(File picture) {
            this.picture = picture;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{picture.getAbsolutePath()});
            return cursor;
        }

        /** Scanning a file (one the camera will write) enters it. */
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            picture = new File(arg);
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/2"));
            return out;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
