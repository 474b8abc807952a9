/*
 * Robolectric tests of sharing a book. Each test logs in, drives the app's screens with clicks,
 * typed text, wheel dialogs and made-up camera frames, and then checks both what the screens show
 * and what reached server.store (its books and files). The private helpers at the bottom chain the
 * steps. shareBook3Again walks from a book page to the completion page, submit confirms a
 * ShareBookActivity form, and returnResult hands a finished screen's result back to the screen
 * that started it. Anything that depends on a network answer is passed to waitUntil as a Callable
 * instead of being asserted at once.
 */
package velnetia.com.app;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Environment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.EAN13Writer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.Callable;

import backend.Store;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.friends.Wechat;
import velnetia.com.app.activity.AgainShareBookActivity;
import velnetia.com.app.activity.RealNameAuthenticationActivity;
import velnetia.com.app.activity.SelectLocationActivity;
import velnetia.com.app.activity.ShareBookActivity;
import velnetia.com.app.activity.ShareCompleteActivity;
import velnetia.com.app.activity.WebViewActivity;
import velnetia.com.app.view.wheel.WheelView;
import velnetia.com.app.zxing.CaptureActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sharing jobs. */
public class SharingTest extends JobTestBase {

    /**
     * Full path from the map's share button: a scanned ISBN fills the form's name, price, code and
     * position, and the cover downloads. Then type and wear are chosen, the stored book is checked
     * field by field, and a newly started map must count the book in its district marker.
     */
    @Test
    public void scanABookFromTheMapShareItThereAndItCountsOnTheMap() throws Exception {
        login("13800000001");
        // Granted before the share button is pressed, because that button leads to the camera
        // screen.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        MapMainActivity map = start(MapMainActivity.class, null);
        click(map, R.id.btn_share);
        CaptureActivity capture = next(CaptureActivity.class);
        // Feeds one synthetic preview frame carrying this EAN-13 code to the capture screen.
        showFrame(capture, "9787536692930");
        // The form is taken as the next started screen only after the capture screen has finished.
        waitUntil("book looked up", finishing(capture));
        final ShareBookActivity form = next(ShareBookActivity.class);
        assertEquals("三体", text(form, R.id.et_book_name));
        assertEquals("3", text(form, R.id.et_price));
        assertEquals("9787536692930", text(form, R.id.et_code));
        assertEquals("黄龙体育中心体育场", text(form, R.id.tv_position));
        // The cover arrives apart from the text fields, so getImg is polled until it is set rather
        // than read at once.
        waitUntil("cover downloaded", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return form.getImg() != null;
            }
        });
        // Wheel item 1 is stored as type "2" (see the assertion below), so the stored id is not
        // the wheel index.
        chooseType(form, 1);
        click(form, R.id.tv_new_old);
        turnWheel(2);
        // Both labels are joined with a space so that one assertion covers the category and the
        // wear.
        assertEquals("科幻 八成新", text(form, R.id.tv_book_type) + " " + text(form, R.id.tv_new_old));
        ShareCompleteActivity done = submit(form);
        Store.Book book = lastBook();
        assertEquals(book.id, done.getBookId());
        assertEquals("三体", done.getBookName());
        // One joined string checks name, type id, wear, AOI id, place and barcode at once; type is
        // "2" although wheel item 1 was chosen.
        assertEquals("三体 2 八成新 AOI001 黄龙体育中心体育场 9787536692930",
                book.book_name + " " + book.type + " " + book.book_new_old + " " + book.aoi + " " + book.place + " " + book.rqcord);
        // A fresh map is started so its markers load after the book exists; the marker text is
        // polled because it arrives asynchronously.
        final MapMainActivity mapAgain = start(MapMainActivity.class, null);
        waitUntil("西湖区 counts the book", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return markers(mapAgain).contains("西湖区 5");
            }
        });
    }

    /**
     * Starts from the real-name screen with an empty form, fills it by hand, and takes the cover
     * from the album and the back cover from the camera.
     */
    @Test
    public void shareFromTheRealNameScreenWithPhotosFromTheAlbumAndTheCamera() throws Exception {
        login("13800000004");
        RealNameAuthenticationActivity auth = start(RealNameAuthenticationActivity.class, null);
        click(auth, R.id.btn_share);
        ShareBookActivity form = next(ShareBookActivity.class);
        // Name and price are concatenated, so this passes only if both fields are empty.
        assertEquals("", text(form, R.id.et_book_name) + text(form, R.id.et_price));
        type(form, R.id.et_book_name, "边城");
        type(form, R.id.et_introduction, "湘西小城的故事。");
        type(form, R.id.et_price, "2.5");
        File cover = pickFromAlbum(form, R.id.iv_cover);
        File back = takePhoto(form, R.id.iv_back_cover);
        chooseType(form, 3);
        // The wear wheel shows 全新 at first; confirming it unturned keeps 全新.
        click(form, R.id.tv_new_old);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.pop_second_level_btnConfirm));
        assertEquals("历史 全新", text(form, R.id.tv_book_type) + " " + text(form, R.id.tv_new_old));
        ShareCompleteActivity done = submit(form);
        Store.Book book = lastBook();
        assertEquals("边城", done.getBookName());
        // Wheel item 3 is stored as type "4"; sharer must be "4", the store id expected for the
        // account logged in at the top.
        assertEquals("边城 湘西小城的故事。 4 全新 2.5 4", book.book_name + " " + book.book_introduce + " " + book.type
                + " " + book.book_new_old + " " + book.book_money + " " + book.sharer);
        // book.image and image_back are keys into the store's files map, and the uploaded bytes
        // must equal the chosen files byte for byte.
        assertArrayEquals(Files.readAllBytes(cover.toPath()), server.store.files.get(book.image));
        assertArrayEquals(Files.readAllBytes(back.toPath()), server.store.files.get(book.image_back));
    }

    /**
     * Scanning from inside an open form hands the code back to that form as a result instead of
     * opening a new form.
     */
    @Test
    public void scanningInsideTheFormFillsIt() throws Exception {
        login("13800000001");
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        final ShareBookActivity form = start(ShareBookActivity.class, new Bundle());
        click(form, R.id.iv_code_scanning);
        CaptureActivity capture = next(CaptureActivity.class);
        showFrame(capture, "9787020024759");
        // Robolectric does not deliver activity results by itself, so the capture screen's result
        // is passed to the form by hand.
        returnResult(capture, form);
        // The lookup answers later, so the book name is polled; code and price are checked only
        // after it appears.
        waitUntil("form filled", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "围城".equals(text(form, R.id.et_book_name));
            }
        });
        assertEquals("9787020024759 2", text(form, R.id.et_code) + " " + text(form, R.id.et_price));
    }

    /**
     * Goes through the form's checks in order: a missing name, a price limited to two decimals, a
     * missing cover, and then a dialog that sends an unverified account to real-name verification
     * without storing anything.
     */
    @Test
    public void theFormNamesWhatIsMissingAndAsksTheUnverifiedToVerify() throws Exception {
        login("13800000003");
        ShareBookActivity form = start(ShareBookActivity.class, new Bundle());
        click(form, R.id.title_complete);
        assertEquals("书名不能为空", ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_book_name, "边城");
        type(form, R.id.et_introduction, "湘西小城的故事。");
        EditText price = (EditText) form.findViewById(R.id.et_price);
        // The text is appended one character at a time, as typing would, so the field's limits
        // apply on each keystroke; "12.345" must end as "12.34", with the third decimal dropped.
        for (char c : "12.345".toCharArray()) {
            price.getText().append(c);
        }
        assertEquals("12.34", price.getText().toString());
        click(form, R.id.title_complete);
        assertEquals("请选择封面图", ShadowToast.getTextOfLatestToast());
        pickFromAlbum(form, R.id.iv_cover);
        chooseType(form, 0);
        click(form, R.id.tv_new_old);
        turnWheel(0);
        click(form, R.id.title_complete);
        // tv_right in the latest dialog is the button that leads on, here to
        // RealNameAuthenticationActivity.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_right));
        next(RealNameAuthenticationActivity.class);
        // 6 is the book count also asserted after the refused shares in
        // withoutAPlaceTheFormsAskForOne, so this account stored nothing.
        assertEquals(6, server.store.books.size());
    }

    /**
     * Book 3 sits at index 2 of the store list; after sharing again, its status is "3" (free) and
     * its wear is wheel item 1, 九成.
     */
    @Test
    public void shareAgainTheBookIFinished() {
        ShareCompleteActivity done = shareBook3Again();
        assertEquals("3 平凡的世界", done.getBookId() + " " + done.getBookName());
        Store.Book book = server.store.books.get(2);
        assertEquals("3 九成 黄龙体育中心体育场", book.status + " " + book.book_new_old + " " + book.place);
    }

    /**
     * The first cell of the completion page's grid shares through WeChat friends, with the book
     * name in the text and the book's id at the end of the link.
     */
    @Test
    public void theCompletionPageSharesTheBookByName() {
        ShareCompleteActivity done = shareBook3Again();
        GridView grid = (GridView) done.findViewById(R.id.gv);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        // Runs queued main-looper work before the share stub's last record is read.
        idle();
        assertEquals(Wechat.NAME, OnekeyShare.lastShared.platform);
        assertEquals("您的好友分享了一本图书《平凡的世界》,快来阅读吧~", OnekeyShare.lastShared.text);
        assertTrue(OnekeyShare.lastShared.url.endsWith("book/id/3"));
        click(done, R.id.title_complete);
        assertTrue(done.isFinishing());
    }

    /**
     * The list's second row (position 1) is picked, and its title must become the form's position.
     */
    @Test
    public void pickThePlaceFromTheNearbyPlaces() {
        login("13800000001");
        ShareBookActivity form = start(ShareBookActivity.class, new Bundle());
        SelectLocationActivity places = choosePlace(form);
        assertEquals("黄龙体育中心体育场", text(places, R.id.tv_now_location));
        ListView list = (ListView) places.findViewById(R.id.list_loation);
        // The title is read before the click, so the assertion does not depend on the list after
        // the picker finishes.
        String title = text(list.getChildAt(1), R.id.title);
        list.performItemClick(list.getChildAt(1), 1, 1);
        idle();
        returnResult(places, form);
        assertEquals(title, text(form, R.id.tv_position));
    }

    /**
     * A list row chosen first and the current location chosen on a second visit must leave the
     * current location, both on the form and in the stored book.
     */
    @Test
    public void thePlaceChosenLastIsTheOneStored() {
        login("13800000001");
        AgainShareBookActivity form = start(AgainShareBookActivity.class, extras("bookid", "3", "bookname", "3", "bookname1", "平凡的世界"));
        SelectLocationActivity places = choosePlace(form);
        ListView list = (ListView) places.findViewById(R.id.list_loation);
        list.performItemClick(list.getChildAt(2), 2, 2);
        idle();
        returnResult(places, form);
        places = choosePlace(form);
        // Tapping tv_now_location takes the current location instead of a list row.
        click(places, R.id.tv_now_location);
        returnResult(places, form);
        assertEquals("黄龙体育中心体育场", text(form, R.id.tv_position));
        click(form, R.id.title_complete);
        waitUntil("shared again", finishing(form));
        assertEquals("黄龙体育中心体育场", server.store.books.get(2).place);
    }

    /** Far from any known place, or with no fix at all, the forms ask for a place and send nothing. */
    @Test
    public void withoutAPlaceTheFormsAskForOne() throws Exception {
        login("13800000001");
        LocationManager gps = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        // First case: a fix at latitude 30.40, longitude 120.30, which the test's description puts
        // far from any known place.
        Location away = new Location(LocationManager.GPS_PROVIDER);
        away.setLatitude(30.40);
        away.setLongitude(120.30);
        shadowOf(gps).setLastKnownLocation(LocationManager.GPS_PROVIDER, away);
        AgainShareBookActivity again = start(AgainShareBookActivity.class, extras("bookid", "3", "bookname", "3", "bookname1", "平凡的世界"));
        click(again, R.id.title_complete);
        assertEquals("请选择位置", ShadowToast.getTextOfLatestToast());
        // Second case: no fix at all. The new form is then filled completely, so the place is the
        // only thing missing.
        shadowOf(gps).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        ShareBookActivity form = start(ShareBookActivity.class, new Bundle());
        type(form, R.id.et_book_name, "边城");
        type(form, R.id.et_introduction, "湘西小城的故事。");
        type(form, R.id.et_price, "2");
        pickFromAlbum(form, R.id.iv_cover);
        chooseType(form, 0);
        click(form, R.id.tv_new_old);
        turnWheel(0);
        click(form, R.id.title_complete);
        assertEquals("请选择位置", ShadowToast.getTextOfLatestToast());
        // Book index 2 keeps status "2" (being read) and the store keeps 6 books, so neither
        // refused form reached the server.
        assertEquals("2 6", server.store.books.get(2).status + " " + server.store.books.size());
    }

    /**
     * Runs without a login; the rules link must open a WebViewActivity whose URL carries
     * a=get_share_rule.
     */
    @Test
    public void theShareRulesOpenInAWebPage() {
        ShareBookActivity form = start(ShareBookActivity.class, new Bundle());
        click(form, R.id.tv_share_gui);
        WebViewActivity page = next(WebViewActivity.class);
        WebView web = (WebView) page.findViewById(R.id.web_view);
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("a=get_share_rule"));
    }

    // ---- helpers

    /** Share again from the book's page: I read book 3, say I finished it, and share it again. */
    private ShareCompleteActivity shareBook3Again() {
        login("13800000001");
        // ll_operation on book 3's page brings up the finished-reading question answered on the
        // next line.
        click(openBook("3", false), R.id.ll_operation);
        // Answers yes (tv_right) to the dialog with exactly this text.
        answer("读完之后需要重新分享书籍，\n是否读完？", R.id.tv_right);
        final AgainShareBookActivity form = next(AgainShareBookActivity.class);
        // The book id travels as the "bookid" extra, and the form shows the book's name already
        // filled in.
        assertEquals("3", form.getIntent().getStringExtra("bookid"));
        assertEquals("平凡的世界", text(form, R.id.et_book_name));
        click(form, R.id.tv_new_old);
        // Wheel item 1 of the wear wheel, which shareAgainTheBookIFinished expects to be stored as
        // 九成.
        turnWheel(1);
        click(form, R.id.title_complete);
        waitUntil("shared again", finishing(form));
        return next(ShareCompleteActivity.class);
    }

    /**
     * Opens the place picker from a form's position field; returnResult must follow a pick for the
     * form to receive the choice.
     */
    private SelectLocationActivity choosePlace(Activity form) {
        click(form, R.id.tv_position);
        return next(SelectLocationActivity.class);
    }

    /** Hands the result of a screen started for one back to its caller. */
    private static void returnResult(Activity from, Activity to) {
        // Fails early if the screen has not finished, because only then is its result final.
        assertTrue(from.isFinishing());
        // receiveResult needs the intent that started the finished screen, plus that screen's
        // result code and data.
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        idle();
    }

    /**
     * The backend appends new books, so the last entry is the one just shared.
     */
    private Store.Book lastBook() {
        return server.store.books.get(server.store.books.size() - 1);
    }

    /** Confirms the form and shares; returns the completion page. */
    private ShareCompleteActivity submit(ShareBookActivity form) {
        // title_complete only opens a confirmation dialog; its tv_right button sends the share.
        click(form, R.id.title_complete);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_right));
        waitUntil("shared", finishing(form));
        return next(ShareCompleteActivity.class);
    }

    /** The picture menu's 拍照: the camera writes its photo where it was asked to. */
    private static File takePhoto(Activity form, int coverId) throws IOException {
        // The camera permission and mounted external storage are set up before the tap, because
        // the photo is written to a file.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        click(form, coverId);
        clickLabel("拍照");
        return shoot(form);
    }

    /** The camera's surface comes up and a preview frame shows the EAN-13 barcode of code. */
    private static void showFrame(CaptureActivity capture, String code) throws Exception {
        SurfaceView view = (SurfaceView) capture.findViewById(R.id.sv_preview);
        // Robolectric's fake surface holder does not create a surface on its own, so each
        // registered callback is driven by hand with a 480 x 640 size.
        for (SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(view.getHolder());
            callback.surfaceChanged(view.getHolder(), 0, 480, 640);
        }
        // The screen's private camera field is read by reflection to learn the preview size the
        // screen chose.
        Camera camera = ReflectionHelpers.getField(capture, "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The barcode matrix spans the full frame width and half the frame height.
        BitMatrix bars = new EAN13Writer().encode(code, BarcodeFormat.EAN_13, size.width, size.height / 2);
        // A YUV 4:2:0 frame is width*height luminance bytes followed by half as many colour bytes;
        // 640 x 480 gives 307200 + 153600 = 460800.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // 128 is neutral colour in the chroma part; the luminance part is overwritten below.
        Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                // Rows from a quarter of the height, for the matrix's height, copy the bars; every
                // other pixel is white (255). With a height of 480 the bars fill rows 120 to 359.
                boolean black = y >= size.height / 4 && y < size.height / 4 + bars.getHeight() && bars.get(x, y - size.height / 4);
                frame[y * size.width + x] = (byte) (black ? 0 : 255);
            }
        }
        // A one-shot request gets one frame and is used up by it.
        Camera.PreviewCallback asked = ReflectionHelpers.getField(shadowOf(camera), "previewCallback");
        camera.setOneShotPreviewCallback(null);
        // If the screen has not asked for a frame yet, no frame is delivered and nothing is
        // scanned.
        if (asked != null) {
            asked.onPreviewFrame(frame, camera);
        }
        // Runs whatever the frame handling posted to the main looper.
        idle();
    }

    /** Taps 类型 once the categories asked for on opening have arrived, and picks one. */
    private static void chooseType(final ShareBookActivity form, int item) {
        // The categories are fetched when the form opens, so the form's private book_type_list is
        // polled until it is set before the type wheel is tapped.
        waitUntil("categories", () -> ReflectionHelpers.getField(form, "book_type_list") != null);
        click(form, R.id.tv_book_type);
        turnWheel(item);
    }

    /** Turns the wheel dialog shown last to item and confirms. */
    private static void turnWheel(int item) {
        // Takes the most recent dialog, so it works for whichever wheel the preceding click
        // opened.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((WheelView) dialog.findViewById(R.id.pop_second_level_wheelView)).setCurrentItem(item);
        click(dialog.findViewById(R.id.pop_second_level_btnConfirm));
    }

    /**
     * Wraps isFinishing in a Callable for waitUntil; the activity is final so the anonymous class
     * can capture it.
     */
    private static Callable<Boolean> finishing(final Activity screen) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.isFinishing();
            }
        };
    }
}
