/*
 * Drives the app's account screens end to end under Robolectric through JobTestBase. Each test
 * starts a screen, types into its fields and clicks, then waits with waitUntil or waitForToast for
 * the local server's answer. It then checks the screen, the Cache login state, the saved
 * preferences and the server store's user records. Tests that need a verification code read it
 * straight from server.store, where the send-code request put it. Before each test the IM user id
 * is set to null, so IM sign-in checks only pass on that test's own login.
 */
package velnetia.com.app;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;

import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Store;
import velnetia.com.app.activity.BackPasswordActivity;
import velnetia.com.app.activity.LoginActivity;
import velnetia.com.app.activity.PersonalCenterActivity;
import velnetia.com.app.activity.RebuildPasswordActivity;
import velnetia.com.app.activity.RegisterActivity;
import velnetia.com.app.activity.SettingActivity;
import velnetia.com.app.activityim.UserInfo;
import velnetia.com.app.db.Cache;
import velnetia.com.app.utils.SpUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Account jobs and the expired-token path. */
public class AccountTest extends JobTestBase {

    @Before
    public void noImUser() {
        // With the id null at the start, a waitUntil comparing getId() with a phone can only
        // succeed after this test signs in. logOutFromSettings' null check then shows that logout
        // cleared the id.
        UserInfo.getInstance().setId(null);
    }

    @Test
    public void autoLoginAtStartSignsInToIm() {
        // Saving the phone and password the way the login screen does lets MapMainActivity log in
        // by itself at start, with no login screen opened.
        remember("13800000001", "123456");
        start(MapMainActivity.class, null);
        // IM sign-in completes after the HTTP login, not with it, so the test polls until UserInfo
        // holds the phone before checking Cache and TIMManager.
        waitUntil("IM sign-in", () -> "13800000001".equals(UserInfo.getInstance().getId()));
        assertTrue(Cache.getUser().isLogin());
        assertEquals("13800000001", TIMManager.getInstance().getLoginUser());
        // The IM profile's nickname arrives later still, so it is polled separately and must equal
        // the seed user's nickname.
        waitUntil("IM profile", () -> "林书远".equals(TIMFriendshipManager.getInstance().profileOf("13800000001").getNickName()));
        // Checked after the waits so the login request has been answered; the server's record of
        // the user then holds phone_type "0".
        assertEquals("0", user("13800000001").phone_type);
    }

    @Test
    public void logInWithPhoneAndPassword() {
        login("13800000001");
        assertTrue(Cache.getUser().isLogin());
        assertEquals("林书远", Cache.getUser().getData().getNickname());
        // The phone is saved under Cache.USER_NAME, the key that remember() fills for the start-up
        // auto-login.
        assertEquals("13800000001", SpUtils.getString(app(), Cache.USER_NAME, ""));
        waitUntil("IM sign-in", () -> "13800000001".equals(UserInfo.getInstance().getId()));
        assertEquals("0", user("13800000001").phone_type);
    }

    @Test
    public void loginShowsWhatIsWrong() {
        LoginActivity screen = start(LoginActivity.class, null);
        // The empty-phone toast is read right after the click without waiting, so it is shown
        // synchronously, before any answer from the server.
        click(screen, R.id.login_btn);
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.et_login_phone, "13800000001");
        type(screen, R.id.et_login_password, "654321");
        click(screen, R.id.login_btn);
        // A wrong password needs the server's answer, hence waitForToast. The screen stays open
        // and Cache still reports that login is needed.
        waitForToast("手机号或密码错误");
        assertFalse(screen.isFinishing());
        assertTrue(Cache.isNeedLogin());
    }

    @Test
    public void laterClosesLoginAndStaysLoggedOut() {
        MapMainActivity map = start(MapMainActivity.class, null);
        // For a guest, the map's person icon starts the login screen, which next() creates.
        click(map, R.id.title_iv_person);
        LoginActivity login = next(LoginActivity.class);
        click(login, R.id.tv_later_login);
        assertTrue(login.isFinishing());
        assertTrue(Cache.isNeedLogin());
        // Nothing else was started, so "later" only finished the login screen.
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void backClosesLoginLoggedOut() {
        // Logging in first shows that backing out of a second login screen leaves the app logged
        // out: afterwards isNeedLogin is true again.
        login("13800000001");
        LoginActivity again = start(LoginActivity.class, null);
        // DOWN then UP is dispatched as a real key press sends it.
        again.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        again.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(again.isFinishing());
        assertTrue(Cache.isNeedLogin());
    }

    @Test
    public void registerInTwoSteps() {
        LoginActivity login = start(LoginActivity.class, null);
        click(login, R.id.text_to_register);
        RegisterActivity first = next(RegisterActivity.class);
        type(first, R.id.et_login_nickname, "宋远舟");
        type(first, R.id.et_login_phone, "13900000009");
        click(first, R.id.btn_next);
        waitForToast("验证码已发送");
        // The code step is a second RegisterActivity instance started by the first. Its info line
        // repeats the phone typed on step one.
        RegisterActivity second = next(RegisterActivity.class);
        assertEquals("验证码已发到手机号 13900000009", text(second, R.id.tv_info));
        // regCodes is keyed by phone and was filled when the "code sent" toast appeared.
        type(second, R.id.et_login_code, server.store.regCodes.get("13900000009"));
        type(second, R.id.et_login_password, "abc123");
        type(second, R.id.et_login_again_password, "abc123");
        click(second, R.id.btn_next);
        waitForToast("注册成功");
        // Success finishes both instances but does not log the new account in, as isNeedLogin
        // shows.
        assertTrue(first.isFinishing() && second.isFinishing());
        Store.User user = user("13900000009");
        assertEquals("宋远舟", user.nickname);
        assertEquals("abc123", user.password);
        assertTrue(Cache.isNeedLogin());
    }

    @Test
    public void registerChecksPhoneRepeatAndCode() {
        // Extras register=1 open step one directly. The phone has only 10 digits, so it is
        // rejected on the device and no code is ever requested.
        RegisterActivity first = start(RegisterActivity.class, extras("register", "1"));
        type(first, R.id.et_login_nickname, "宋远舟");
        type(first, R.id.et_login_phone, "1390000000");
        click(first, R.id.btn_next);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertTrue(server.store.regCodes.isEmpty());
        // Step two opens directly with phone and nickname as extras, so no code was sent for this
        // phone and "000000" cannot match.
        RegisterActivity second = start(RegisterActivity.class, extras("register", "2", "phone", "13900000009", "nickname", "宋远舟"));
        type(second, R.id.et_login_code, "000000");
        type(second, R.id.et_login_password, "abc123");
        type(second, R.id.et_login_again_password, "abc124");
        click(second, R.id.btn_next);
        // Mismatched passwords are rejected synchronously, before any code check.
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        type(second, R.id.et_login_again_password, "abc123");
        click(second, R.id.btn_next);
        waitForToast("验证码错误");
        assertFalse(second.isFinishing());
        // The failed code leaves no user record behind.
        assertNull(user("13900000009"));
    }

    @Test
    public void resetAForgottenPassword() {
        LoginActivity login = start(LoginActivity.class, null);
        click(login, R.id.text_forget_pass);
        BackPasswordActivity reset = next(BackPasswordActivity.class);
        // This empty-phone toast is awaited rather than read at once. The button must still be
        // clickable afterwards, so a rejected send does not lock it.
        click(reset, R.id.btn_send_code);
        waitForToast("手机号不能为空");
        assertTrue(reset.findViewById(R.id.btn_send_code).isClickable());
        type(reset, R.id.et_login_phone, "13800000003");
        click(reset, R.id.btn_send_code);
        waitForToast("验证码已发送");
        // Prefixing "1" makes the typed code one digit longer than the stored one, so it cannot
        // match.
        type(reset, R.id.et_login_code, "1" + server.store.resetCodes.get("13800000003"));
        type(reset, R.id.et_login_password, "654321");
        type(reset, R.id.et_login_again_password, "654321");
        click(reset, R.id.btn_complete);
        waitForToast("验证码错误");
        assertFalse(reset.isFinishing());
        type(reset, R.id.et_login_code, server.store.resetCodes.get("13800000003"));
        click(reset, R.id.btn_complete);
        waitForToast("密码重置成功");
        assertTrue(reset.isFinishing());
        assertEquals("654321", user("13800000003").password);
        // idleFor moves the main looper's clock 2000 ms ahead and then runs idle(), so posts due
        // in that span run before teardown.
        idleFor(2000); // the countdown ended with the screen

    }

    @Test
    public void changeThePasswordFromSettings() {
        login("13800000001");
        SettingActivity settings = start(SettingActivity.class, null);
        // Row 1 of the settings list leads to the password change screen.
        tapRow((RecyclerView) settings.findViewById(R.id.ll_read_people), 1);
        RebuildPasswordActivity screen = next(RebuildPasswordActivity.class);
        type(screen, R.id.et_login_password, "654321");
        type(screen, R.id.et_login_again_password, "654321");
        click(screen, R.id.btn_complete);
        // A missing old password is caught synchronously; "111111" next is wrong and needs the
        // server.
        assertEquals("请输入原密码", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.et_login_old_password, "111111");
        click(screen, R.id.btn_complete);
        waitForToast("原密码错误");
        assertFalse(screen.isFinishing());
        type(screen, R.id.et_login_old_password, "123456");
        click(screen, R.id.btn_complete);
        waitForToast("密码修改成功");
        assertTrue(screen.isFinishing());
        assertEquals("654321", user("13800000001").password);
        // The new password also replaces the saved one, so the credentials read at start match the
        // server again.
        assertEquals("654321", SpUtils.getString(app(), Cache.USER_PASSWORD, ""));
    }

    @Test
    public void logOutFromSettings() {
        remember("13800000001", "123456");
        MapMainActivity map = start(MapMainActivity.class, null);
        // The map must finish its auto-login first, or the person icon would open the login screen
        // instead of the personal center.
        waitUntil("auto-login", () -> Cache.getUser().isLogin());
        click(map, R.id.title_iv_person);
        PersonalCenterActivity center = next(PersonalCenterActivity.class);
        // In the personal center, title_share leads to SettingActivity.
        click(center, R.id.title_share);
        SettingActivity settings = next(SettingActivity.class);
        click(settings, R.id.rel_login_out);
        assertTrue(dialogText(R.id.tv_content).contains("是否确认退出"));
        // tv_left is the confirming button of the logout dialog.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_left));
        assertEquals("退出登录成功", ShadowToast.getTextOfLatestToast());
        // Logout finishes settings and the personal center but keeps the map running; the saved
        // phone and the IM id are both cleared.
        assertTrue(settings.isFinishing() && center.isFinishing());
        assertFalse(map.isFinishing());
        assertEquals("", SpUtils.getString(app(), Cache.USER_NAME, ""));
        assertNull(UserInfo.getInstance().getId());
        Cache.clear();
        // After Cache.clear(), getToken() returns an empty string, not null. The map's person icon
        // then leads to login again.
        assertEquals("", Cache.getToken());
        click(map, R.id.title_iv_person);
        next(LoginActivity.class);
    }

    @Test
    public void newerVersionIsOfferedAtStart() {
        // Raising the server's version_code to 2, with name 1.1, makes the start-up version check
        // show an update dialog.
        server.store.version.put("version_code", "2");
        server.store.version.put("version_name", "1.1");
        start(MapMainActivity.class, null);
        waitUntil("update offer", () -> ShadowDialog.getLatestDialog() != null);
        assertTrue(dialogText(R.id.tv_content).startsWith("发现新版本 1.1"));
        assertEquals("立即更新", dialogText(R.id.tv_ok));
    }

    @Test
    public void sameVersionOffersNothing() throws InterruptedException {
        start(MapMainActivity.class, null);
        // server.answered holds each path the server has answered; waiting for the version path
        // ensures the check really ran before no dialog is asserted.
        waitUntil("the version answer", () -> server.answered.contains("/Api/User/version"));
        // Its delivery to the main thread follows at once.
        Thread.sleep(300);
        idle();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void expiredTokenOpensLogin() {
        PersonalCenterActivity center = center("13800000001");
        assertEquals("林书远", text(center, R.id.tv_user_name));
        // Emptying server.store.tokens makes the current token unknown to the server. The next
        // request, from the sign-in tap, then ends in logout and the login screen.
        server.store.tokens.clear();
        click(center, R.id.ll_sign);
        waitUntil("logged out", () -> Cache.isNeedLogin());
        next(LoginActivity.class);
    }

    /**
     * Fails unless the latest dialog is still showing, then reads the view's text from that
     * dialog's window.
     */
    private static String dialogText(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return text(dialog.getWindow().getDecorView(), id);
    }
}
