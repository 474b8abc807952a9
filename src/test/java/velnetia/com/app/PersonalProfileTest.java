/*
 * Drives the profile screens through the UI the way a user reaches them, from the personal
 * center's share-title button into the settings list and on to the personal-information and
 * feedback screens. fromSettings and edit chain the taps each test repeats, and edit hands back
 * the text editor so the caller can wait for it to close. Tests check both what the screens show
 * and what the in-memory server kept, through user(...) and server.store. drag is a static touch
 * helper, used here to turn the feedback type wheel.
 */
package velnetia.com.app;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import velnetia.com.app.activity.FeedbackActivity;
import velnetia.com.app.activity.PersonalInformationActivity;
import velnetia.com.app.activity.PublicTextActivity;
import velnetia.com.app.activity.ReadingDetailsActivity;
import velnetia.com.app.activity.RealNameAuthenticationActivity;
import velnetia.com.app.activity.SettingActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Profile jobs: the settings' rows and the text editor. */
@Config(qualifiers = "h1200dp")
public class PersonalProfileTest extends JobTestBase {

    /** The settings row opened from the personal center, as the user reaches it. */
    private <T extends android.app.Activity> T fromSettings(String phone, int row, Class<T> screen) {
        // The share-title button on the center opens settings; each next(...) takes the screen the
        // last tap started, so the settings screen must be taken before the row tap starts
        // another.
        click(center(phone), R.id.title_share);
        SettingActivity settings = next(SettingActivity.class);
        tapRow((RecyclerView) settings.findViewById(R.id.ll_read_people), row);
        return next(screen);
    }

    /**
     * Taps the info screen's row, types into the editor that row opens and presses complete,
     * without waiting; callers wait on isFinishing and the toast before reading the info screen.
     */
    private PublicTextActivity edit(PersonalInformationActivity info, int row, String text) {
        click(info, row);
        final PublicTextActivity editor = next(PublicTextActivity.class);
        type(editor, R.id.et_text, text);
        click(editor, R.id.title_complete);
        return editor;
    }

    @Test
    public void editNicknameThenIntroductionKeepsBoth() {
        PersonalInformationActivity info = fromSettings("13800000001", 0, PersonalInformationActivity.class);
        assertEquals("林书远", text(info, R.id.tv_user_nickname));
        assertEquals("男", text(info, R.id.tv_user_sex));
        assertEquals("浙江省", text(info, R.id.tv_user_place));
        final PublicTextActivity nickname = edit(info, R.id.rel_nickname, "书远");
        waitUntil("saved", nickname::isFinishing);
        waitForToast("昵称修改成功！");
        assertEquals("书远", text(info, R.id.tv_user_nickname));
        final PublicTextActivity intro = edit(info, R.id.iv_edit, "周末在西湖边读书");
        waitUntil("saved", intro::isFinishing);
        waitForToast("个人介绍修改成功！");
        assertEquals("周末在西湖边读书", text(info, R.id.tv_info));
        // Checking the stored user after both edits shows the second save did not overwrite the
        // nickname saved by the first.
        assertEquals("书远", user("13800000001").nickname);
        assertEquals("周末在西湖边读书", user("13800000001").signature);
        // A newly started screen showing the same values proves they come back from the user's
        // stored data, not from views left in place.
        PersonalInformationActivity again = start(PersonalInformationActivity.class, null);
        assertEquals("书远", text(again, R.id.tv_user_nickname));
        assertEquals("周末在西湖边读书", text(again, R.id.tv_info));
    }

    @Test
    public void blankTextIsNotSent() {
        PersonalInformationActivity info = fromSettings("13800000001", 0, PersonalInformationActivity.class);
        // Text made only of spaces counts as blank, so it gets the empty-text toast instead of a
        // save.
        PublicTextActivity editor = edit(info, R.id.rel_nickname, "  ");
        waitForToast("不能为空");
        // Idling half a second gives any delayed finish time to happen, so the isFinishing check
        // is not merely early.
        idleFor(500);
        assertFalse(editor.isFinishing());
        assertEquals("林书远", user("13800000001").nickname);
    }

    @Test
    public void editMyReadingNoteOnTheBookPage() {
        login("13800000001");
        final ReadingDetailsActivity book = openBook("3", false);
        waitUntil("note", () -> book.findViewById(R.id.ll_note_edit) != null);
        click(book, R.id.ll_note_edit);
        PublicTextActivity editor = next(PublicTextActivity.class);
        type(editor, R.id.et_text, "第二部比第一部更好看");
        click(editor, R.id.title_complete);
        // Unlike the profile edits, the note editor is already finishing right after complete, so
        // no wait is needed.
        assertTrue(editor.isFinishing());
        assertEquals("第二部比第一部更好看", text(book, R.id.et_my_note));
        // Reopening the editor shows it starts from the saved note.
        click(book, R.id.ll_note_edit);
        assertEquals("第二部比第一部更好看", text(next(PublicTextActivity.class), R.id.et_text));
    }

    @Test
    public void feedbackWithATypeFromTheWheel() {
        final FeedbackActivity feedback = fromSettings("13800000001", 2, FeedbackActivity.class);
        // The first type fills the reason field only once the types have arrived, so the test
        // waits before pressing send.
        waitUntil("types", () -> text(feedback, R.id.tv_reason).equals("功能建议"));
        click(feedback, R.id.btn_ok);
        waitForToast("意见反馈不能为空");
        click(feedback, R.id.ll_reason);
        View wheel = ShadowDialog.getLatestDialog().findViewById(R.id.pop_second_level_wheelView);
        // Drags up by a fifth of the wheel's height, e.g. 80 px on a 400 px wheel; the test
        // expects that to land on the type sent as "2".
        drag(wheel, -wheel.getHeight() / 5);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.pop_second_level_btnConfirm));
        assertEquals("程序错误", text(feedback, R.id.tv_reason));
        type(feedback, R.id.et_reason, "地图上的书有时点不开");
        click(feedback, R.id.btn_ok);
        waitForToast("感谢您的反馈");
        Map<String, String> sent = server.store.feedback.get(0);
        assertEquals("2", sent.get("type"));
        assertEquals("地图上的书有时点不开", sent.get("content"));
    }

    /** With no types from the server, the form neither breaks nor sends. */
    @Test
    public void feedbackWithoutTypesSendsNothing() {
        server.store.feedback_types.clear();
        FeedbackActivity feedback = fromSettings("13800000001", 2, FeedbackActivity.class);
        // The private field msg being set is the only sign read here that the types answer came
        // back, even though it was empty.
        waitUntil("the answer", () -> ReflectionHelpers.getField(feedback, "msg") != null);
        type(feedback, R.id.et_reason, "地图上的书有时点不开");
        click(feedback, R.id.btn_ok);
        assertTrue(server.store.feedback.isEmpty());
        assertFalse(feedback.isFinishing());
    }

    @Test
    public void sexAndPlaceLeadToVerificationOnlyWhenUnverified() {
        PersonalInformationActivity info = fromSettings("13800000001", 0, PersonalInformationActivity.class);
        click(info, R.id.rel_sex);
        // No started activity means the tap on sex led nowhere for this account.
        assertNull(shadowOf(app()).getNextStartedActivity());
        // Same screen for a second account, whose place row leads to real-name authentication.
        info = fromSettings("13800000003", 0, PersonalInformationActivity.class);
        click(info, R.id.rel_place);
        next(RealNameAuthenticationActivity.class);
    }

    /** A finger's slow drag by dy px. */
    static void drag(View view, int dy) {
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        // Down, move and up are stamped across one second of event time, and idling for that
        // second afterwards lets any settling after the release finish before the caller reads the
        // result.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, y + dy, 0));
        idleFor(1000);
    }
}
