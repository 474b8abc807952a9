/*
 * Wallet, bean, deposit, recharge and real-name tests run with no WeChat app installed. Before
 * each test noPayYet empties the static Constants.APP_ID, and orderSent waits for it to turn
 * non-empty. payResult then acts out WeChat's reply by calling onResp on a started
 * WXPayEntryActivity with a WeChat error code (0 paid, -1 failed, -2 cancelled). Each test checks
 * what the screen does and what the server's store holds.
 */
package velnetia.com.app;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import velnetia.com.app.activity.DepositDetailsActivity;
import velnetia.com.app.activity.MyWalletActivity;
import velnetia.com.app.activity.PersonalCenterActivity;
import velnetia.com.app.activity.RealNameAuthenticationActivity;
import velnetia.com.app.activity.RechargeActivity;
import velnetia.com.app.activity.RefundActivity;
import velnetia.com.app.activity.ShudouActivity;
import velnetia.com.app.wxapi.Constants;
import velnetia.com.app.wxapi.WXPayEntryActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Wallet and payment jobs. With no WeChat app on the device nothing gets paid. */
public class WalletTest extends JobTestBase {

    /**
     * APP_ID is static and outlives each test, so it is emptied again; otherwise a value left from
     * an earlier test would satisfy orderSent at once.
     */
    @Before
    public void noPayYet() {
        Constants.APP_ID = "";
    }

    /** WeChat's answer, as WeChat would hand it to the app's pay-result screen. */
    private void payResult(int errCode) {
        // A fresh pay-result screen is started for each answer, so every code is handled on its
        // own instance.
        WXPayEntryActivity entry = start(WXPayEntryActivity.class, null);
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        entry.onResp(resp);
        idle();
    }

    /** Waits until the app has the server's pay data and has handed it to the WeChat SDK. */
    private Map<String, String> orderSent() {
        // Exactly one order is expected. The store's own map is returned, so later reads of "paid"
        // see its current value.
        waitUntil("pay request", () -> !Constants.APP_ID.isEmpty());
        assertEquals(1, server.store.orders.size());
        return server.store.orders.get(0);
    }

    private static View row(Activity screen, int listId, int position) {
        RecyclerView list = screen.findViewById(listId);
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so only rows
        // on screen can be read this way.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Both totals come from the server. Row 0 of the bean log is the newest entry (daily sign-in,
     * +5) and row 1 is the registration reward, because the backend reverses the log so the newest
     * comes first.
     */
    @Test
    public void walletShowsBeansAndDepositAndItsBeanRowTheBeanLog() {
        click(center("13800000001"), R.id.ll_wallet);
        MyWalletActivity wallet = next(MyWalletActivity.class);
        waitForText(wallet, R.id.tv_shudou_sum, "20颗");
        assertEquals("99元", text(wallet, R.id.tv_deposit_sum));

        click(wallet, R.id.rel_shudou);
        ShudouActivity beans = next(ShudouActivity.class);
        waitForText(beans, R.id.tv_shudou_sum, "20颗");
        View last = row(beans, R.id.rv_list, 0);
        assertEquals("每日签到", text(last, R.id.tv_shudou_content));
        assertEquals("+5", text(last, R.id.tv_sum));
        assertEquals("注册奖励", text(row(beans, R.id.rv_list, 1), R.id.tv_shudou_content));
    }

    @Test
    public void rechargeStaysUnpaidWithoutWeChatAndFinishesOnlyOnAPaidResult() {
        login("13800000001");
        ShudouActivity beans = start(ShudouActivity.class, null);
        waitForText(beans, R.id.tv_shudou_sum, "20颗");
        click(beans, R.id.btn_recharge);
        RechargeActivity recharge = next(RechargeActivity.class);
        assertEquals("20", text(recharge, R.id.tv_shudou_sum));
        click(recharge, R.id.ll_10);
        // Earlier toasts are cleared, so the null check after the order proves that this step
        // showed none.
        ShadowToast.reset();
        click(recharge, R.id.btn_next);

        Map<String, String> order = orderSent();
        // Type "2" is a bean recharge ("1" is the deposit in depositStaysUnpaid...), and choosing
        // ll_10 sends order_money "10".
        assertEquals("2", order.get("type"));
        assertEquals("10", order.get("order_money"));
        idle();
        // No WeChat: nothing opens, nothing is said, the screen waits and the order stays unpaid.
        assertNull(shadowOf(app()).getNextStartedActivity());
        assertNull(ShadowToast.getLatestToast());
        assertFalse(recharge.isFinishing());
        assertEquals("0", order.get("paid"));

        // A paid answer shows a toast and finishes the screen, yet the store's order stays unpaid
        // and the bean count stays 20: only the app's screen reacts.
        payResult(0);
        waitForToast("充值成功！");
        assertTrue(recharge.isFinishing());
        assertEquals("0", order.get("paid"));
        assertEquals("20", user("13800000001").doudou);
    }

    /**
     * -2 and -1 each give their own toast and leave the screen open; choosing ll_5 sends an amount
     * of 5.
     */
    @Test
    public void aFailedOrCancelledPaymentKeepsTheRechargeScreen() {
        login("13800000001");
        RechargeActivity recharge = start(RechargeActivity.class, extras("shudou", "20"));
        click(recharge, R.id.ll_5);
        click(recharge, R.id.btn_next);
        assertEquals("5", orderSent().get("order_money"));
        payResult(-2);
        waitForToast("支付中断");
        payResult(-1);
        waitForToast("支付失败");
        assertFalse(recharge.isFinishing());
    }

    /**
     * The two ID numbers differ only in their last, check character. Only the second passes, and
     * only then does user_status go from "2" to "1" and the screen swap the ID form for the
     * deposit view (et_id gone, tv_d showing).
     */
    @Test
    public void realNameCheckShowsTheServersRefusalThenMovesOnToTheDeposit() {
        PersonalCenterActivity center = center("13800000003");
        waitForText(center, R.id.tv_auth, "去认证");
        click(center, R.id.iv_auth);
        RealNameAuthenticationActivity auth = next(RealNameAuthenticationActivity.class);
        type(auth, R.id.et_name, "陈新");
        type(auth, R.id.et_id, "330106199508152016");
        click(auth, R.id.btn_next);
        waitForToast("身份证号码格式不正确");
        assertEquals("2", user("13800000003").user_status);

        type(auth, R.id.et_id, "330106199508152015");
        click(auth, R.id.btn_next);
        waitForText(auth, R.id.tv_d, "99元");
        assertNull(auth.findViewById(R.id.et_id));
        assertEquals("1", user("13800000003").user_status);
        assertEquals("陈新", user("13800000003").real_name);
    }

    /**
     * These messages differ from the server's own wording, so the empty-name and empty-ID checks
     * happen in the app, with the name checked first.
     */
    @Test
    public void realNameCheckAsksNothingWithoutNameOrId() {
        login("13800000003");
        RealNameAuthenticationActivity auth = start(RealNameAuthenticationActivity.class, null);
        click(auth, R.id.btn_next);
        assertEquals("您的姓名不能为空", ShadowToast.getTextOfLatestToast());
        type(auth, R.id.et_name, "陈新");
        click(auth, R.id.btn_next);
        assertEquals("您的身份证号不能为空", ShadowToast.getTextOfLatestToast());
    }

    /**
     * A verified account with no deposit. A cancelled answer keeps the 99元 view, and a paid answer
     * removes it so the next tap finishes the screen. The order's paid and money_status both stay
     * "0" in the store.
     */
    @Test
    public void depositStaysUnpaidWithoutWeChatAndCompletesOnlyOnAPaidResult() {
        PersonalCenterActivity center = center("13800000004");
        waitForText(center, R.id.tv_auth, "缴纳押金");
        click(center, R.id.iv_auth);
        RealNameAuthenticationActivity auth = next(RealNameAuthenticationActivity.class);
        assertEquals("99元", text(auth, R.id.tv_d));
        ShadowToast.reset();
        click(auth, R.id.btn_next);

        Map<String, String> order = orderSent();
        assertEquals("1", order.get("type"));
        idle();
        assertNull(shadowOf(app()).getNextStartedActivity());
        assertNull(ShadowToast.getLatestToast());
        assertEquals("99元", text(auth, R.id.tv_d));
        payResult(-2);
        waitForToast("支付中断");
        assertEquals("99元", text(auth, R.id.tv_d));

        payResult(0);
        // Checked without a further wait, because payResult's own idle lets onResp's handling run.
        assertNull(auth.findViewById(R.id.tv_d));
        assertEquals("0", order.get("paid"));
        assertEquals("0", user("13800000004").money_status);
        click(auth, R.id.btn_next);
        assertTrue(auth.isFinishing());
    }

    /**
     * A refund request sets money_status to "2". The details screen then shows 退款中, 0元 and a
     * newest row 退款, and a second tap on the refund button only shows the timing notice.
     */
    @Test
    public void depositDetailsShowTheDepositAndARefundRequestTurnsItToRefunding() {
        login("13800000001");
        MyWalletActivity wallet = start(MyWalletActivity.class, null);
        click(wallet, R.id.rel_deposit);
        DepositDetailsActivity details = next(DepositDetailsActivity.class);
        waitForText(details, R.id.tv_refund, "退还押金");
        assertEquals("99元", text(details, R.id.tv_deposit_sum));
        View paid = row(details, R.id.ll_read_people, 0);
        assertEquals("充值", text(paid, R.id.tv_deposit_status));
        assertEquals("99", text(paid, R.id.tv_deposit_money));

        click(details, R.id.tv_refund);
        final RefundActivity refund = next(RefundActivity.class);
        click(refund, R.id.btn_ok);
        waitUntil("refund asked", () -> refund.isFinishing());
        assertEquals("2", user("13800000001").money_status);

        // The details screen is paused and resumed so that it loads the server's changed state
        // again.
        pauseAndResume(details);
        waitForText(details, R.id.tv_refund, "退款中");
        assertEquals("0元", text(details, R.id.tv_deposit_sum));
        waitUntil("the refund row", () -> "退款".equals(text(row(details, R.id.ll_read_people, 0), R.id.tv_deposit_status)));
        click(details, R.id.tv_refund);
        assertEquals("退还押金将在3个工作日内到账", ShadowToast.getTextOfLatestToast());
    }

    /**
     * With no deposit the same button reads 缴纳押金 and leads to the real-name screen, which holds
     * the deposit step.
     */
    @Test
    public void depositDetailsWithoutDepositLeadToPayingIt() {
        login("13800000003");
        DepositDetailsActivity details = start(DepositDetailsActivity.class, null);
        waitForText(details, R.id.tv_refund, "缴纳押金");
        assertEquals("0元", text(details, R.id.tv_deposit_sum));
        click(details, R.id.tv_refund);
        next(RealNameAuthenticationActivity.class);
    }
}
