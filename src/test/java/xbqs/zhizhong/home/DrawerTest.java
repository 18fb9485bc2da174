/*
 * Drives the side drawer that opens from the main screen's avatar, both logged out and logged in.
 * drawer taps the avatar and returns the drawer popup that is shown. entry opens a fresh drawer,
 * taps one item, checks that the drawer closed and returns the next started intent, consuming it;
 * that intent is null when the item showed a popup instead of starting a screen. closeLogin
 * dismisses the login popup that gated items show and checks that nothing was started afterwards.
 * The logged-out test also covers the update check and the targeted-push switch. The logged-in
 * test covers the user's screens, logout and account removal, checked against the server's users
 * table.
 */
package xbqs.zhizhong.home;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.lxj.xpopup.impl.ConfirmPopupView;

import org.junit.Test;

import xbqs.zhizhong.MainActivity;
import xbqs.zhizhong.R;
import xbqs.zhizhong.audio.AudioHelper;
import xbqs.zhizhong.collect.CollectActivity;
import xbqs.zhizhong.components.webView.WebViewActivity;
import xbqs.zhizhong.login.LoginActivity;
import xbqs.zhizhong.menu.MenuDrawerPopupView;
import xbqs.zhizhong.notice.NotivceActivity;
import xbqs.zhizhong.opus.OpusActivity;
import xbqs.zhizhong.record.RecordActivity;
import xbqs.zhizhong.user.UserActivity;
import xbqs.zhizhong.utils.XBQSGlobal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** US8: the side drawer opened from the avatar; UP2 its update check (and UP1's silent launch). */
public class DrawerTest extends MainScreenBase {

    private static MenuDrawerPopupView drawer(MainActivity main) {
        main.findViewById(R.id.main_user_headIcon).performClick();
        idle();
        MenuDrawerPopupView drawer = popup(main, MenuDrawerPopupView.class);
        assertNotNull(drawer);
        return drawer;
    }

    /** Taps a drawer entry; the drawer closes and the screen it opens is returned. */
    private static Intent entry(MainActivity main, int id) {
        // A new drawer is opened on every call, so the caller needs none open beforehand. Because
        // getNextStartedActivity consumes the intent, each call sees only what its own tap
        // started.
        drawer(main).findViewById(id).performClick();
        idle();
        assertNull(popup(main, MenuDrawerPopupView.class));
        return shadowOf(main).getNextStartedActivity();
    }

    private static void closeLogin(MainActivity main) {
        LoginActivity login = popup(main, LoginActivity.class);
        assertNotNull("login asked for", login);
        login.findViewById(R.id.login_close).performClick();
        idle();
        // Closing the login must not lead on to the gated screen.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void loggedOutDrawerOpensItsScreensAndAsksForALoginWhereNeeded() {
        MainActivity main = launchMain();
        // The launch runs the update check silently; with nothing newer on the server, no confirm
        // popup appears.
        assertNull("no update offered", popup(main, ConfirmPopupView.class));
        MenuDrawerPopupView drawer = drawer(main);
        assertEquals("立即登录", ((TextView) drawer.findViewById(R.id.main_userName)).getText().toString());
        assertEquals(android.view.View.GONE, drawer.findViewById(R.id.main_out_login).getVisibility());
        assertEquals(android.view.View.GONE, drawer.findViewById(R.id.user_clear).getVisibility());
        // Dismissed so that each entry call below works on a single drawer of its own.
        drawer.dismiss();

        assertEquals(RecordActivity.class.getName(), entry(main, R.id.main_menu_record).getComponent().getClassName());
        Intent service = entry(main, R.id.menu_server);
        assertEquals(WebViewActivity.class.getName(), service.getComponent().getClassName());
        // The service and privacy pages come from the test server, so each URL is the server's
        // base URL plus the page name.
        assertEquals(server.baseUrl() + "service.html", service.getStringExtra("url"));
        assertEquals(server.baseUrl() + "privacy.html", entry(main, R.id.menu_privacy).getStringExtra("url"));
        // While logged out, each of these items starts nothing and shows a login popup instead.
        // The popup is closed before the next item is tried. main_login is included because it
        // asks for a login when there is no user.
        for (int gated : new int[]{R.id.menu_complain, R.id.main_menu_opus, R.id.main_menu_collect, R.id.main_menu_notice, R.id.main_login}) {
            assertNull(entry(main, gated));
            closeLogin(main);
        }

        // Sharing the app needs WeChat, which this device lacks.
        assertNull(entry(main, R.id.menu_share));
        assertEquals("您的设备未安装微信客户端", latestToast());

        // The update check says when there is nothing newer.
        entry(main, R.id.menu_update);
        // The update answer arrives asynchronously, so the toast is polled for rather than read
        // once.
        waitUntil("update answer", () -> "当前已经是最新版本".equals(latestToast()));
        assertNull(popup(main, ConfirmPopupView.class));

        // Entries that keep the drawer open: the listening help and the targeted-push switch.
        drawer = drawer(main);
        // These two items keep the drawer open, so the same drawer instance is reused for both.
        drawer.findViewById(R.id.audio_helper).performClick();
        idle();
        assertNotNull(popup(main, AudioHelper.class));
        popup(main, AudioHelper.class).dismiss();
        // Each tap on the switch asks for confirmation. Choosing on and then off proves that the
        // label follows the choice in both directions.
        drawer.findViewById(R.id.user_dx).performClick();
        findText(popup(main, ConfirmPopupView.class), "开启").performClick();
        assertEquals("定向推送(已开启）", ((TextView) drawer.findViewById(R.id.text_dx_text)).getText().toString());
        drawer.findViewById(R.id.user_dx).performClick();
        findText(popup(main, ConfirmPopupView.class), "关闭").performClick();
        assertEquals("定向推送(已关闭）", ((TextView) drawer.findViewById(R.id.text_dx_text)).getText().toString());
    }

    @Test
    public void loggedInDrawerOpensTheUsersScreensLogsOutAndClearsTheAccount() {
        // The user id the server assigned is kept to check the opus intent and, later, that the
        // account's row is gone.
        String userId = loginAs("13800000009").get("userId").getAsString();
        MainActivity main = launchMain();
        MenuDrawerPopupView drawer = drawer(main);
        assertEquals("戏迷0009", ((TextView) drawer.findViewById(R.id.main_userName)).getText().toString());
        // Tapping the name area while logged in starts the user screen. The drawer is then
        // dismissed by hand before the next entry.
        drawer.findViewById(R.id.main_login).performClick();
        assertEquals(UserActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        drawer.dismiss();

        Intent opus = entry(main, R.id.main_menu_opus);
        assertEquals(OpusActivity.class.getName(), opus.getComponent().getClassName());
        assertEquals(userId, opus.getStringExtra("userId"));
        assertEquals(CollectActivity.class.getName(), entry(main, R.id.main_menu_collect).getComponent().getClassName());
        assertEquals(NotivceActivity.class.getName(), entry(main, R.id.main_menu_notice).getComponent().getClassName());

        // Logout asks for confirmation first. Afterwards the stored user is cleared and the avatar
        // falls back to the default icon resource.
        entry(main, R.id.main_out_login);
        findText(popup(main, ConfirmPopupView.class), "确定").performClick();
        assertNull(XBQSGlobal.getUserModel());
        ImageView avatar = main.findViewById(R.id.main_user_headIcon);
        assertEquals(R.mipmap.user_icon, shadowOf(avatar.getDrawable()).getCreatedFromResId());

        // Logs in again so account removal has a user to remove; the avatar view found above is
        // reused for the final check.
        loginAs("13800000009");
        entry(main, R.id.user_clear);
        ConfirmPopupView confirm = popup(main, ConfirmPopupView.class);
        assertTrue(allTexts(confirm).contains("注销后账号所有信息全部删除!"));
        findText(confirm, "确认").performClick();
        // Removal goes through the server. The test waits for the local user to clear, then checks
        // that no row in the users table still has the old id.
        waitUntil("account cleared", () -> XBQSGlobal.getUserModel() == null);
        assertTrue(server.store().table("users").stream().noneMatch(u -> userId.equals(u.get("userId").getAsString())));
        assertEquals(R.mipmap.user_icon, shadowOf(avatar.getDrawable()).getCreatedFromResId());
    }
}
