/*
 * Robolectric tests that drive the map screen, its room sheet, search and barcode scanning, and
 * compare what the views show with strings built from the server's store. Helpers flatten views
 * into lists of strings and poll until the string matches, since loads arrive asynchronously:
 * markers become name and count, and book rows become name, status and button text. openMap is the
 * shared start: it waits for the district markers the map shows first, and openSearch and the room
 * helpers build on it. frame builds camera preview bytes that are fed to the scanner's preview
 * callback through its camera shadow.
 */
package velnetia.com.app;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.hardware.Camera;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import velnetia.com.app.activity.ReadingDetailsActivity;
import velnetia.com.app.activity.SearchActivity;
import velnetia.com.app.activity.SearchResultActivity;
import velnetia.com.app.activity.ShareBookActivity;
import velnetia.com.app.bean.PioBean;
import velnetia.com.app.dialog.AlertUtils;
import velnetia.com.app.utils.SpUtils;
import velnetia.com.app.zxing.CaptureActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Map and discovery jobs. */
public class MapTest extends JobTestBase {

    @Test
    public void markersFollowTheZoomAndTheCamera() {
        MapMainActivity map = openMap();
        // Opening the map has stored the device latitude under "lat" in the app's preferences; the
        // empty default would fail this check if nothing had been saved.
        assertEquals("30.269", SpUtils.getString(map, "lat", ""));
        AMap aMap = ((MapView) map.findViewById(R.id.map)).getMap();
        idleFor(800); // the camera lands on the device at zoom 17.1: the rooms in sight
        waitForMarkers(map, "[黄龙体育中心 2]");
        // Zooming out merges markers into coarser groups, each labelled with its name and book
        // count: at 15 the room's area, at 14 a second area comes into sight, and at 13 the
        // districts, where the first district's 4 is the 3 plus 1 of the two areas seen at 14.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
        waitForMarkers(map, "[黄龙 3]");
        aMap.moveCamera(CameraUpdateFactory.zoomTo(14));
        waitForMarkers(map, "[黄龙 3, 文三路 1]");
        aMap.moveCamera(CameraUpdateFactory.zoomTo(13));
        waitForMarkers(map, "[西湖区 4, 上城区 1, 拱墅区 1]");
    }

    @Test
    public void markersStepDownToARoomWhoseRowOpensTheBookOnce() {
        MapMainActivity map = openMap();
        idleFor(800);
        ((MapView) map.findViewById(R.id.map)).getMap().moveCamera(CameraUpdateFactory.zoomTo(13));
        waitForMarkers(map, "[西湖区 4, 上城区 1, 拱墅区 1]");
        // Each marker tap steps one level down: the district opens onto its two areas, and the
        // area onto its single room.
        clickMarker(map, "西湖区");
        idleFor(400);
        waitForMarkers(map, "[黄龙 3, 文三路 1]");
        clickMarker(map, "黄龙");
        idleFor(400);
        waitForMarkers(map, "[黄龙体育中心 2]");
        AlertDialog books = openRoom(map);
        // The sheet's header counts the room's books, here the two rows listed below it.
        assertEquals("黄龙体育中心藏书2本", text(books.getWindow().getDecorView(), R.id.tv_main_info));
        RecyclerView list = (RecyclerView) books.findViewById(R.id.rv_list);
        assertEquals("[【文学】活着 空闲 求带走~, 【科幻】三体 被预约 好想看看]", rows(list).toString());
        // Closed and opened again, the list has a new adapter: one tap still opens the book once.
        books.onBackPressed();
        idle();
        books = openRoom(map);
        // Index 1 is the second row, the book whose id the details screen then receives as "2".
        tapRow((RecyclerView) books.findViewById(R.id.rv_list), 1);
        Intent details = started(ReadingDetailsActivity.class);
        assertEquals("2", details.getStringExtra("bookId"));
        assertTrue(details.getBooleanExtra("pager_Judge", false));
        // An empty queue after the details intent shows the tap started exactly one screen.
        assertNull(shadowOf(app()).getNextStartedActivity());
        // Opening a book also closes the sheet.
        assertTrue(!books.isShowing());
    }

    @Test
    public void statusFilterAndPullToRefreshReloadTheRoom() throws Exception {
        MapMainActivity map = openMap();
        idleFor(800);
        waitForMarkers(map, "[黄龙体育中心 2]");
        AlertDialog books = openRoom(map);
        RecyclerView list = (RecyclerView) books.findViewById(R.id.rv_list);
        // Each filter narrows the same sheet to one status: free keeps the first book, reserved
        // keeps the second, and reading keeps none.
        filter(map, books, R.id.tv_free, "[【文学】活着 空闲 求带走~]");
        filter(map, books, R.id.tv_appointment, "[【科幻】三体 被预约 好想看看]");
        filter(map, books, R.id.tv_reading, "[]");
        // The header count follows the filtered list, so an empty filter reads 0 books.
        assertEquals("黄龙体育中心藏书0本", text(books.getWindow().getDecorView(), R.id.tv_main_info));
        // The pull reloads both books and the count returns to 2, so the refresh does not keep the
        // reading filter.
        pullDown(books.findViewById(R.id.swipeLayout));
        waitForRows(list, "[【文学】活着 空闲 求带走~, 【科幻】三体 被预约 好想看看]");
        assertEquals("黄龙体育中心藏书2本", text(books.getWindow().getDecorView(), R.id.tv_main_info));
    }

    @Test
    public void roomListStillFiltersAfterTheUserLeftAndCameBack() {
        MapMainActivity map = openMap();
        idleFor(800);
        waitForMarkers(map, "[黄龙体育中心 2]");
        AlertDialog books = openRoom(map);
        // The sheet was opened before the pause, and filtering it afterwards must still reload its
        // list.
        pauseAndResume(map);
        filter(map, books, R.id.tv_free, "[【文学】活着 空闲 求带走~]");
    }

    /** The sheet closed before its list came: the late list is dropped and the loading closes. */
    @Test
    public void aRoomListComingAfterItsSheetClosedIsDropped() {
        MapMainActivity map = openMap();
        idleFor(800);
        waitForMarkers(map, "[黄龙体育中心 2]");
        synchronized (server.store) { // the server answers only once the sheet is closed
            clickMarker(map, "黄龙体育中心");
            map.alertDialog.dismiss();
            idle();
        }
        // The loading indicator is a static field of AlertUtils, so it can be polled here after
        // the sheet is gone.
        waitUntil("the list's answer", () -> AlertUtils.progressDialog == null);
    }

    @Test
    public void searchKeepsAHistoryOfTerms() {
        SearchActivity search = openSearch();
        View history = search.findViewById(R.id.ll_data);
        assertEquals(View.GONE, history.getVisibility());
        // A search hands its term to the results screen as "bookname" and empties the field for
        // the next term.
        assertEquals("三体", search("三体", search).getStringExtra("bookname"));
        assertEquals("", text(search, R.id.et_search));
        search("活着", search);
        assertEquals(View.VISIBLE, history.getVisibility());
        ListView rows = (ListView) search.findViewById(R.id.rv_list);
        // Idling lets the history list lay out its rows before they are counted.
        idleFor(100);
        assertEquals(2, rows.getChildCount());
        // Terms are listed in the order searched, so row 1 is the second term, and tapping it
        // searches that term again.
        rows.performItemClick(rows.getChildAt(1), 1, 0);
        assertEquals("活着", shadowOf(app()).getNextStartedActivity().getStringExtra("bookname"));
        // Deleting row 0 drops the first term and leaves only the second.
        assertTrue(rows.getChildAt(0).findViewById(R.id.iv_delete).performClick());
        idleFor(100);
        assertEquals(1, rows.getChildCount());
        assertEquals("活着", text(rows.getChildAt(0), R.id.tv_text));
        assertTrue(rows.getChildAt(0).findViewById(R.id.iv_delete).performClick());
        // Deleting the last term hides the whole history block.
        assertEquals(View.GONE, history.getVisibility());
        type(search, R.id.et_search, "围");
        // This control clears the typed text without searching.
        click(search, R.id.rel_deposit);
        assertEquals("", text(search, R.id.et_search));
        click(search, R.id.tv_cancel);
        assertTrue(search.isFinishing());
    }

    @Test
    public void resultsShowTheDistanceFromTheDeviceAndOpenTheBook() {
        SearchActivity search = openSearch();
        // An empty term returns every book; the results screen is started with the extras the
        // search produced.
        SearchResultActivity results = start(SearchResultActivity.class, search("", search).getExtras());
        final RecyclerView list = (RecyclerView) results.findViewById(R.id.rv_list);
        waitUntil("results", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits for at least three bound rows, because the loop below reads children 0 to
                // 2.
                return list.getChildCount() > 2;
            }
        });
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            View row = list.getChildAt(i);
            shown.add(text(row, R.id.tv_book_type) + text(row, R.id.tv_book_name) + " " + text(row, R.id.tv_book_status)
                    + " " + text(row, R.id.tv_book_distance));
        }
        // Rows come nearest first, each with its whole-metre distance from the device: 56m, then
        // 656m, then 1015m.
        assertEquals("[【文学】活着 空闲 56m, 【科幻】三体 被预约 656m, 【文学】平凡的世界 在读 1015m]", shown.toString());
        // Row 1 is the second-nearest book, whose id is "2".
        tapRow(list, 1);
        Intent details = started(ReadingDetailsActivity.class);
        assertEquals("2", details.getStringExtra("bookId"));
    }

    @Test
    public void resultsEmptyWhenARefreshFindsNothing() throws Exception {
        SearchActivity search = openSearch();
        SearchResultActivity results = start(SearchResultActivity.class, search("三体", search).getExtras());
        RecyclerView list = (RecyclerView) results.findViewById(R.id.rv_list);
        waitUntil("result", () -> rowTexts(list, R.id.tv_book_name).toString().equals("[三体]"));
        // The book is removed from the server's store directly, so only a fresh load can see the
        // change.
        server.store.books.removeIf(b -> b.book_name.equals("三体"));
        // The list's parent is the pull-to-refresh layout, so pulling it reloads the results.
        pullDown((View) list.getParent());
        // The wait succeeds only once the old row is gone, not merely once a load returns.
        waitUntil("emptied", () -> rowTexts(list, R.id.tv_book_name).isEmpty());
    }

    @Test
    public void scanningACatalogueCodeOpensTheShareFormFilled() throws Exception {
        MapMainActivity map = openMap();
        click(map, R.id.btn_share);
        // Without the camera permission, the first tap only asks for it, using the map's request
        // code.
        ShadowActivity.PermissionsRequest asked = shadowOf(map).getLastRequestedPermission();
        assertEquals(MapMainActivity.request_camera, asked.requestCode);
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        // Robolectric records the permission request as a started activity with this action, and
        // nothing else, such as the scanner, is started.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(app()).getNextStartedActivity().getAction());
        assertNull(shadowOf(app()).getNextStartedActivity());
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        click(map, R.id.btn_share); // the map has no permission callback: a second tap opens the scanner
        CaptureActivity scanner = next(CaptureActivity.class);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) scanner.findViewById(R.id.sv_preview)).getFakeSurfaceHolder();
        // The surface change gives the scanner a 640x480 preview surface, the same size frame
        // builds.
        holder.emitSurfaceChanged(0, 640, 480);
        // The scanner keeps its Camera in a private field named camera; reading it through
        // reflection gives the shadow that can deliver frames.
        Field opened = CaptureActivity.class.getDeclaredField("camera");
        opened.setAccessible(true);
        ShadowCamera camera = shadowOf((Camera) opened.get(scanner));
        // The store has no book for this first code, so the scanner shows a toast asking for the
        // form to be filled by hand and stays open.
        camera.invokePreviewCallback(frame("9787111128069", false));
        ((Camera) opened.get(scanner)).setOneShotPreviewCallback(null); // a one-shot request is used up by its frame
        waitForToast("未找到这本书的信息，请手动填写");
        assertTrue(!scanner.isFinishing());
        idleFor(2000);
        camera.invokePreviewCallback(frame("9787020024759", true)); // held level on the upright phone
        // The form starts asynchronously once the book is found, so the queue is peeked and not
        // consumed until next takes it.
        waitUntil("the share form", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(app()).peekNextStartedActivity() != null;
            }
        });
        ShareBookActivity form = next(ShareBookActivity.class);
        assertTrue(scanner.isFinishing());
        // The form is filled from the store's record for the scanned code: name, the code itself,
        // price and introduction.
        assertEquals("围城", text(form, R.id.et_book_name));
        assertEquals("9787020024759", text(form, R.id.et_code));
        assertEquals("2", text(form, R.id.et_price));
        assertEquals("城外的人想冲进去，城里的人想逃出来。", text(form, R.id.et_introduction));
    }

    private MapMainActivity openMap() {
        // Waiting for the district markers gives every test the same starting state before the
        // camera moves to the device.
        final MapMainActivity map = start(MapMainActivity.class, null);
        waitForMarkers(map, "[西湖区 4, 上城区 1, 拱墅区 1]");
        return map;
    }

    private SearchActivity openSearch() {
        MapMainActivity map = openMap();
        click(map, R.id.title_iv_search);
        return next(SearchActivity.class);
    }

    /** Types a term and presses the keyboard's search key; returns the results screen asked for. */
    private static Intent search(String term, SearchActivity search) {
        EditText field = (EditText) search.findViewById(R.id.et_search);
        field.setText(term);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        // Idling lets the key press start the results screen before its intent is taken.
        return started(SearchResultActivity.class);
    }

    /**
     * Compares the string form of the map's markers, so expected is written as "[name count,
     * ...]".
     */
    private static void waitForMarkers(final MapMainActivity map, final String expected) {
        waitUntil("markers " + expected, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return expected.equals(markers(map).toString());
            }
        });
    }

    /**
     * Looks through the map view's children for one tagged with a Marker whose AreaarrayBean
     * object has the given adname, then clicks it and idles; if no child matches, the
     * AssertionError names the marker.
     */
    private static void clickMarker(MapMainActivity map, String name) {
        ViewGroup mapView = (ViewGroup) map.findViewById(R.id.map);
        for (int i = 0; i < mapView.getChildCount(); i++) {
            Object tag = mapView.getChildAt(i).getTag();
            if (tag instanceof Marker && name.equals(((PioBean.DataBean.AreaarrayBean) ((Marker) tag).getObject()).getAdname())) {
                assertTrue(mapView.getChildAt(i).performClick());
                idle();
                return;
            }
        }
        throw new AssertionError("no marker " + name);
    }

    /** Clicks the room marker in sight and waits for its list. */
    private static AlertDialog openRoom(MapMainActivity map) {
        clickMarker(map, "黄龙体育中心");
        // Both books must be listed before the sheet is returned, so callers start from the full
        // list.
        waitForRows((RecyclerView) map.alertDialog.findViewById(R.id.rv_list), "[【文学】活着 空闲 求带走~, 【科幻】三体 被预约 好想看看]");
        return map.alertDialog;
    }

    /**
     * Opens the status picker from the sheet and clicks the given status in it, then checks that
     * the picker closed and waits for the sheet's list to show expected.
     */
    private static void filter(MapMainActivity map, AlertDialog books, int status, String expected) {
        assertTrue(books.findViewById(R.id.rel_show_status).performClick());
        idle();
        map.statusAlertDialog.findViewById(status).performClick();
        idle();
        assertTrue(!map.statusAlertDialog.isShowing());
        waitForRows((RecyclerView) books.findViewById(R.id.rv_list), expected);
    }

    /**
     * Each poll idles 50 ms first, so pending loads and layout can run between checks.
     */
    private static void waitForRows(final RecyclerView list, final String expected) {
        waitUntil("rows " + expected, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                idleFor(50);
                return expected.equals(rows(list).toString());
            }
        });
    }

    /**
     * Children without a book name view are skipped; each book row becomes its name, status and
     * button text joined by spaces.
     */
    private static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row.findViewById(R.id.tv_book_name) != null) {
                rows.add(text(row, R.id.tv_book_name) + " " + text(row, R.id.tv_book_status) + " " + text(row, R.id.btn_book_see));
            }
        }
        return rows;
    }

    /** A 640x480 NV21 preview frame showing the EAN-13 barcode of the code, its bars across the frame if turned. */
    private static byte[] frame(String code, boolean turned) throws Exception {
        int width = 640, height = 480;
        // The barcode is asked for at 400 by 200; turned frames swap those spans, so the code
        // covers 200 across and 400 down.
        BitMatrix bars = new MultiFormatWriter().encode(code, BarcodeFormat.EAN_13, 400, 200);
        int across = turned ? bars.getHeight() : bars.getWidth(), down = turned ? bars.getWidth() : bars.getHeight();
        // The code is centred: upright, left = (640 - 400) / 2 = 120 and top = (480 - 200) / 2 =
        // 140; turned, left = 220 and top = 40.
        int left = (width - across) / 2, top = (height - down) / 2;
        // NV21 holds a full-size luminance plane followed by half as many chroma bytes, 640 * 480
        // * 3 / 2 = 460800 in all.
        byte[] frame = new byte[width * height * 3 / 2];
        // Filling with 128 leaves the chroma bytes neutral; the luminance plane is overwritten
        // below.
        Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                boolean bar = x >= left && x < left + across && y >= top && y < top + down
                        && (turned ? bars.get(y - top, x - left) : bars.get(x - left, y - top));
                // In the luminance plane, bars are black (0) and everything else is white (255).
                frame[y * width + x] = (byte) (bar ? 0 : 255);
            }
        }
        return frame;
    }
}
