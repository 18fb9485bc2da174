/*
 * Exercises the points centre, a popup view XBQSGlobal.openPoint lays over MainActivity, against
 * the points rules the test server applies. The main field holds the screen, popup finds the
 * centre among its content children, header reads the centre's balance fields, and tap clicks
 * whatever holds a visible text by climbing to its clickable row. Most tests open the centre, act
 * through tap, then check the header against the server's device or table records.
 */
package xbqs.zhizhong.point;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import xbqs.zhizhong.AppTestBase;
import xbqs.zhizhong.MainActivity;
import xbqs.zhizhong.R;
import xbqs.zhizhong.notice.NoticeAddActivity;
import xbqs.zhizhong.utils.XBQSGlobal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** PT1-PT9, PT11: the points centre popup opened from the main screen, against the server's points rules. */
public class PointJobsTest extends AppTestBase {
    /**
     * Set by openPoint or by a test that launches the screen itself; popup, header and tap all
     * search under it, so it must be the live screen.
     */
    private MainActivity main;

    /** Opens the points centre as XBQSGlobal.openPoint does and waits for the header and the task list. */
    private View openPoint() {
        main = launch(MainActivity.class);
        XBQSGlobal.openPoint(main);
        // The header counts as loaded once its points equal the server's, and the task list once
        // its first task text shows.
        waitUntil("points header", () -> header(R.id.user_point).equals(points()));
        waitUntil("task list", () -> findText(content(main), "看视频领积分") != null);
        return content(main);
    }

    /** The points centre popup, on top of the main screen. */
    private View popup() {
        ViewGroup c = (ViewGroup) content(main);
        // Scans from the last child because the centre sits on top; null once it is dismissed,
        // which the posting test relies on.
        for (int i = c.getChildCount() - 1; i >= 0; i--) if (c.getChildAt(i) instanceof PointActivity) return c.getChildAt(i);
        return null;
    }

    /** The last (topmost) visible view showing this text, or null. */
    private static TextView last(View v, String text) {
        // A hidden view hides its whole subtree, and children are walked last to first so the
        // topmost match wins: when the pay popup repeats the ad-free button's text, the popup's
        // tv_content is returned, as the buying test checks.
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = g.getChildCount() - 1; i >= 0; i--) {
                TextView t = last(g.getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return v instanceof TextView && text.contentEquals(((TextView) v).getText()) ? (TextView) v : null;
    }

    private String header(int id) {
        // Gives an empty string when the centre or the view is missing, so a polled equals never
        // meets null.
        TextView v = popup() == null ? null : popup().findViewById(id);
        return v == null ? "" : v.getText().toString();
    }

    private String points() {
        return server.store().device("test-app").get("points").getAsString();
    }

    /** Clicks the nearest clickable view holding this visible text (a list row, a button). */
    private void tap(String text) {
        waitUntil("'" + text + "' shown", () -> last(content(main), text) != null);
        View v = last(content(main), text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        idle();
    }

    private JsonObject user(JsonObject user) {
        // Finds the server's users row with this user's userId; get throws if none matches.
        return server.store().table("users").stream()
                .filter(u -> u.get("userId").getAsString().equals(user.get("userId").getAsString())).findFirst().get();
    }

    private static void passTime(long seconds) {
        // Advances the main looper's clock, running tasks posted with delays up to then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void headerShowsServerBalancesAndTheTwoTabs() {
        JsonObject user = loginAs("13800000001");
        // An income of 12.5 shows as 12.50, and ad-free time 36 hours ahead shows as 2天, so a part
        // day counts as a whole one.
        user(user).addProperty("income", 12.5);
        server.store().device("test-app").addProperty("adFreeUntil", System.currentTimeMillis() + 36 * 3600_000L);
        openPoint();
        waitUntil("gift money", () -> header(R.id.gift_money).equals("12.50"));
        assertEquals("100", header(R.id.user_point));
        assertEquals("2天", header(R.id.ad_day));
        TextView adPay = popup().findViewById(R.id.adPay_text);
        assertEquals("开通一年免广告", adPay.getText().toString());
        TabLayout tabs = popup().findViewById(R.id.tab_layout);
        assertEquals("领积分", tabs.getTabAt(0).getText());
        assertEquals("收到礼物", tabs.getTabAt(1).getText());
        String list = allTexts(content(main));
        for (String t : new String[]{"看视频领积分", "每天5次，每次得10积分", "去观看", "反馈建议", "积分免广告", "购买积分", "发布作品"})
            assertTrue(t, list.contains(t));
    }

    @Test
    public void giftMoneyIsHiddenFromGuestsAndTheAdPayButtonWithoutAProduct() {
        // With no ad-pay product the button is hidden; a guest sees gift money 0, and tapping it
        // asks for a login.
        server.store().seed.add("adPay", com.google.gson.JsonNull.INSTANCE);
        openPoint();
        idleFor(300);
        assertEquals("0", header(R.id.gift_money));
        assertEquals(View.GONE, popup().findViewById(R.id.adPay_text).getVisibility());
        popup().findViewById(R.id.gift_money).performClick();
        waitUntil("login", () -> findText(content(main), "手机号登录") != null);
    }

    @Test
    public void rewardedAdPlaysThenTheServerCreditsItsReward() {
        openPoint();
        tap("去观看");
        // Six seconds of looper time pass before the ad's close control is clicked; only on close
        // does the server credit 10 points, taking 100 to 110.
        waitUntil("reward ad shown", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog ad = ShadowDialog.getLatestDialog();
        assertNotNull(findText(ad.getWindow().getDecorView(), "广告"));
        passTime(6);
        findText(ad.getWindow().getDecorView(), "关闭").performClick();
        waitUntil("balance credited", () -> header(R.id.user_point).equals("110"));
        assertEquals("110", points());
        assertEquals("获得10积分", latestToast());
        // The play is logged as an adInfos record whose name says it played through and was
        // closed.
        JsonObject record = server.store().table("adInfos").stream().filter(a -> a.get("adCode").getAsString().equals("948000001")).findFirst().get();
        assertEquals("播放完毕-广告关闭", record.get("adName").getAsString());
    }

    @Test
    public void rewardedAdRefusedOverTheDailyCap() {
        JsonObject d = server.store().device("test-app");
        // Today's date with a count of 5 puts the device at the daily cap of five, so the tap is
        // refused before any ad dialog opens.
        d.addProperty("rewardDay", java.time.LocalDate.now().toString());
        d.addProperty("rewardCount", 5);
        openPoint();
        tap("去观看");
        waitUntil("refusal", () -> "今天的次数已用完，明天再来吧".equals(latestToast()));
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("100", points());
    }

    @Test
    public void redeemPointsForAdFreeDaysRefusedWhenShort() {
        openPoint();
        tap("去兑换");
        // 500 points against a balance of 100 is refused and leaves it unchanged; the 100-point
        // option then takes it to 0 and adds one ad-free day.
        tap("500积分兑换7天免广告");
        waitUntil("refusal", () -> "积分不足".equals(latestToast()));
        assertEquals("100", points());
        tap("去兑换");
        tap("100积分兑换1天免广告");
        waitUntil("header refreshed", () -> header(R.id.ad_day).equals("1天") && header(R.id.user_point).equals("0"));
        assertEquals("兑换成功，免广告1天", latestToast());
    }

    @Test
    public void buyingPointsAndAdFreeOpenThePayPopupWithTheOrderWhichStaysUnpaid() {
        openPoint();
        tap("去购买");
        tap("6元购买600积分");
        // Paying creates an order, but the server answers that online payment is not supported, so
        // points stay at 100.
        assertNotNull(findText(content(main), "确认购买"));
        tap("确认支付");
        waitUntil("order answered", () -> "暂不支持在线支付，请用积分兑换".equals(latestToast()));
        tap("开通一年免广告");
        assertEquals(R.id.tv_content, last(content(main), "开通一年免广告").getId());
        tap("确认支付");
        waitUntil("second order", () -> server.store().table("orders").size() == 2);
        // Orders follow the order placed, points package first, then the ad-free year; both carry
        // the guest id test-app and an anonymous user name.
        JsonObject points = server.store().table("orders").get(0), adFree = server.store().table("orders").get(1);
        assertEquals(21, points.get("prictType").getAsInt());
        assertEquals(31, adFree.get("prictType").getAsInt());
        for (JsonObject o : new JsonObject[]{points, adFree}) {
            assertEquals("test-app", o.get("userId").getAsString());
            assertEquals("匿名用户", o.get("userName").getAsString());
        }
        assertEquals("100", points());
    }

    @Test
    public void postingTaskClosesTheCentreAndRunsThePlusAction() {
        openPoint();
        // Choosing to sing closes the centre and switches the main screen to its fourth tab.
        tap("去发布");
        tap("唱秦腔");
        idle();
        assertNull(popup());
        assertEquals(3, ((TabLayout) main.findViewById(R.id.tab_layout)).getSelectedTabPosition());
    }

    @Test
    public void feedbackTaskNeedsALoginThenOpensTheFormTitledByTheTask() {
        openPoint();
        tap("去反馈");
        // As a guest the task opens the login popup instead of the form; after closing it and
        // logging in, the same tap starts NoticeAddActivity titled by the task.
        assertNotNull(findText(content(main), "手机号登录"));
        assertNull(shadowOf(main).getNextStartedActivity());
        tap("✕");
        loginAs("13800000002");
        tap("去反馈");
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(NoticeAddActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("反馈建议", next.getStringExtra("title"));
    }

    private void giftsTab() {
        ((TabLayout) popup().findViewById(R.id.tab_layout)).getTabAt(1).select();
        idle();
    }

    @Test
    public void giftsReceivedListEmptyAndGuestStates() {
        // Three passes on fresh screens: a guest gets a login prompt, a user with no gifts an
        // empty view, and one gift a row that starts a screen for the giver's userId.
        openPoint();
        giftsTab();
        waitUntil("guest view", () -> findText(content(main), "您还没有登录") != null);
        tap("立即登录");
        assertNotNull(findText(content(main), "手机号登录"));
        main.finish();

        JsonObject user = loginAs("13800000003");
        openPoint();
        giftsTab();
        waitUntil("empty view", () -> findText(content(main), "没有收到礼物") != null);
        main.finish();

        JsonObject g = new JsonObject();
        g.addProperty("title", "锦旗");
        g.addProperty("userId", "u2");
        g.addProperty("userName", "戏迷小王");
        g.addProperty("money", "0.50");
        g.addProperty("toUserId", user.get("userId").getAsString());
        g.addProperty("createTime", "2024-06-01 10:00:00");
        server.store().table("giftRecords").add(g);
        openPoint();
        giftsTab();
        waitUntil("gift row", () -> last(popup(), "戏迷小王") != null);
        tap("戏迷小王");
        // The row's texts read title, giver, money and time in that order.
        assertTrue(allTexts(content(main)).contains("锦旗\n戏迷小王\n0.50\n2024-06-01 10:00:00"));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals("u2", next.getStringExtra("userId"));
        main.finish();

        // Twenty-four copies make 25 gifts, so scrolling to the end pulls a second page; the later
        // wait checks the count stays at 26 with no further load.
        for (int i = 0; i < 24; i++) server.store().table("giftRecords").add(g.deepCopy());
        openPoint();
        giftsTab();
        androidx.recyclerview.widget.RecyclerView list = popup().findViewById(R.id.gift_recyclerview);
        waitUntil("second page", () -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return list.getAdapter().getItemCount() == 26; // 25 gifts and the footer
        });
        idleFor(300);
        assertEquals(26, list.getAdapter().getItemCount());
    }

    @Test
    public void theCentreShownAgainKeepsItsTwoTabs() {
        openPoint();
        PointActivity centre = (PointActivity) popup();
        centre.dismiss();
        new com.lxj.xpopup.XPopup.Builder(main).asCustom(centre).show();
        waitUntil("task list again", () -> findText(content(main), "看视频领积分") != null);
        assertEquals(2, ((TabLayout) centre.findViewById(R.id.tab_layout)).getTabCount());
    }

    @Test
    public void giftsThatFailToLoadOfferARetryAndSoDoesAFailedNextPage() throws Exception {
        // The first load fails while unreachable and shows the reload view; reloading brings 20
        // gifts and a footer. Breaking the URL again fails the next page at the footer, and
        // tapping it with the server back loads the last five.
        errorLogsExpected = true;
        String me = loginAs("13800000005").get("userId").getAsString();
        for (int i = 0; i < 25; i++) {
            JsonObject g = new JsonObject();
            g.addProperty("title", "锦旗");
            g.addProperty("userName", "戏迷" + i);
            g.addProperty("toUserId", me);
            server.store().table("giftRecords").add(g);
        }
        main = launch(MainActivity.class);
        System.setProperty("xbqs.base_url", unreachable());
        XBQSGlobal.openPoint(main);
        waitUntil("gifts shown", () -> popup() != null);
        giftsTab();
        waitUntil("failure view", () -> last(popup(), "重新加载") != null);
        System.setProperty("xbqs.base_url", server.baseUrl());
        tap("重新加载");
        androidx.recyclerview.widget.RecyclerView list = popup().findViewById(R.id.gift_recyclerview);
        waitUntil("first page", () -> list.getAdapter().getItemCount() == 21);
        System.setProperty("xbqs.base_url", unreachable());
        waitUntil("failed footer", () -> {
            list.scrollToPosition(20);
            return last(popup(), "加载失败") != null;
        });
        System.setProperty("xbqs.base_url", server.baseUrl());
        tap("加载失败");
        waitUntil("second page", () -> list.getAdapter().getItemCount() == 26);
    }

    @Test
    public void giftsAnsweredAfterTheMainScreenIsGoneAreDropped() throws Exception {
        loginAs("13800000006");
        // No assertion: the test passes when answers arriving for the destroyed screen are handled
        // without throwing during the final idle.
        org.robolectric.android.controller.ActivityController<MainActivity> controller =
                org.robolectric.Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        idleFor(500);
        synchronized (server.store()) { // the server answers only after the screen is gone
            XBQSGlobal.openPoint(main);
            idle();
            giftsTab();
            // The screen the user went on to stays started, so the app does not go to the background.
            launch(xbqs.zhizhong.record.RecordActivity.class);
            controller.pause().stop().destroy();
        }
        idleFor(1000);
    }

    @Test
    public void giftsReceivedOffline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the gifts tab shows the offline message.
        shadowOf(cm).setActiveNetworkInfo(null);
        openPoint();
        giftsTab();
        waitUntil("offline view", () -> findText(popup(), "当前无网络，请检查后重试") != null);
    }

    @Test
    public void cashOutFromTheGiftBalanceShowsThePayeeOrAsksToBindOne() {
        JsonObject user = loginAs("13800000004");
        JsonObject row = user(user);
        // An income of 3.2 shows as 3.20; with no payee the first cash-out tap prompts to bind
        // one.
        row.addProperty("income", 3.2);
        openPoint();
        waitUntil("gift money", () -> header(R.id.gift_money).equals("3.20"));
        popup().findViewById(R.id.gift_money).performClick();
        waitUntil("bind prompt", () -> findText(content(main), "没有绑定收款微信") != null);
        tap("取消");

        // The WeChat name goes on the same stored row object, so the next tap opens the cash popup
        // with that payee and the unpadded amount 3.2.
        row.addProperty("weiXiName", "秦腔迷");
        popup().findViewById(R.id.gift_money).performClick();
        waitUntil("cash popup", () -> findText(content(main), "提现3.2元") != null);
        assertNotNull(findText(content(main), "微信名称：秦腔迷"));
        tap("提交申请");
        // Submitting records a cashout of 3.2 and the header's gift money drops to 0.00.
        waitUntil("header refreshed", () -> header(R.id.gift_money).equals("0.00"));
        assertEquals("提现申请已提交，将人工打款到微信", latestToast());
        assertEquals(3.2, server.store().table("cashouts").get(0).get("moneySum").getAsDouble(), 0.001);
    }
}
