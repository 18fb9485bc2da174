/*
 * Covers the app shell: MainApplication's setup and crash reporting, the splash screen's consent
 * links, WebViewActivity, MainActivity's tabs and avatar, token refresh at start, the plus menu,
 * the double-back exit, server error logging and openVideoDetail. Tests that expect error logs set
 * errorLogsExpected before provoking them. Where pause, resume or destroy must be driven step by
 * step, the activity is built with Robolectric's ActivityController instead of launch. Effects on
 * the backend are checked through the test server's store.
 */
package xbqs.zhizhong.home;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lxj.xpopup.impl.AttachListPopupView;
import com.zhouyou.http.EasyHttp;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import xbqs.zhizhong.MainActivity;
import xbqs.zhizhong.MainApplication;
import xbqs.zhizhong.R;
import xbqs.zhizhong.audio.AudioFragment;
import xbqs.zhizhong.components.photoSelector.MediaPicker;
import xbqs.zhizhong.components.photoSelector.PhotoSelectorActivity;
import xbqs.zhizhong.components.photoSelector.entity.MediaEntity;
import xbqs.zhizhong.components.videoRecorder.VideoRecorderActivity;
import xbqs.zhizhong.components.webView.WebViewActivity;
import xbqs.zhizhong.login.LoginActivity;
import xbqs.zhizhong.publish.ShortVideoActivity;
import xbqs.zhizhong.shortVideo.ShortVideoFragment;
import xbqs.zhizhong.sound.SoundFragment;
import xbqs.zhizhong.utils.XBQSGlobal;
import xbqs.zhizhong.video.VideoActivity;
import xbqs.zhizhong.video.VideoFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** SH1, SH3-SH10 and MS1: the application, the main screen's shell and the web page screen. */
public class MainScreenTest extends MainScreenBase {

    @Test
    public void applicationSetsUpHttpStoreAndSendsCrashesToTheLog() {
        // Set before the crash is provoked, since this test expects error logs.
        errorLogsExpected = true;
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        assertSame(app, MainApplication.getAppContext());
        assertSame(app, EasyHttp.getContext());
        // A round trip through the key-value store the application sets up.
        XBQSGlobal.setValueByKey("sh1", "kept");
        assertEquals("kept", XBQSGlobal.getValueByKey("sh1"));

        // Calls the installed default handler directly with a crafted exception. Its report is
        // expected to reach the server's logs table.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        waitUntil("crash logged", () -> !server.store().table("logs").isEmpty());
        JsonObject log = server.store().table("logs").get(0);
        assertEquals("崩溃异常", log.get("title").getAsString());
        assertEquals(1, log.get("logType").getAsInt());
        assertTrue(log.get("description").getAsString().contains("boom"));
        assertTrue(log.get("description").getAsString().endsWith("appid:test-app"));
    }

    @Test
    public void consentLinksOpenTheServiceAndPrivacyPagesTheServerServes() throws Exception {
        // With no app id set, the splash screen is expected to show the consent dialog that is
        // read below.
        XBQSGlobal.appId = null;
        SplashScreenActivity splash = launch(SplashScreenActivity.class);
        TextView text = ShadowDialog.getLatestDialog().findViewById(R.id.tv_1);
        Spanned spanned = (Spanned) text.getText();
        // The two clickable spans are read in text order. Each is checked for its link text,
        // clicked, and its started intent is read.
        ClickableSpan[] links = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        String[][] expected = {{"《服务协议》", "service.html", "服务协议"}, {"《隐私政策》", "privacy.html", "隐私政策"}};
        for (int i = 0; i < 2; i++) {
            assertEquals(expected[i][0], spanned.subSequence(spanned.getSpanStart(links[i]), spanned.getSpanEnd(links[i])).toString());
            links[i].onClick(text);
            Intent page = shadowOf(splash).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(server.baseUrl() + expected[i][1], page.getStringExtra("url"));
            assertEquals(expected[i][2], page.getStringExtra("title"));
            // Fetches the page with a separate OkHttp client to show the server serves HTML with
            // the matching heading; try-with-resources closes the response.
            try (Response response = new OkHttpClient().newCall(new Request.Builder().url(page.getStringExtra("url")).build()).execute()) {
                assertEquals(200, response.code());
                assertTrue(response.header("Content-Type").startsWith("text/html"));
                assertTrue(response.body().string().contains("<h1>" + expected[i][2] + "</h1>"));
            }
        }
        // The consent dialog stays until the user chooses.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void webPageScreenLoadsItsUrlUnderItsTitleAndGoesBackInItsHistory() {
        Intent intent = new Intent().putExtra("url", server.baseUrl() + "privacy.html").putExtra("title", "隐私政策");
        WebViewActivity page = launch(WebViewActivity.class, intent);
        assertEquals("隐私政策", ((TextView) page.findViewById(R.id.web_title)).getText().toString());
        // The WebView sits inside the web body container, so it is found by searching that
        // container.
        WebView web = find(page.findViewById(R.id.web_body), WebView.class);
        assertEquals(server.baseUrl() + "privacy.html", shadowOf(web).getLastLoadedUrl());

        // Loading a second page gives the WebView some history, so Back steps back in it instead
        // of finishing the screen.
        web.loadUrl(server.baseUrl() + "service.html");
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(page.isFinishing());
        // Only the close button finishes the screen.
        page.findViewById(R.id.web_close).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void webPageScreenWithoutAUrlShowsItsTitleTakesKeysAndCloses() {
        // Without a url extra the screen still shows its title. The explicit component lets the
        // intent resolve for buildActivity.
        Intent intent = new Intent().setClassName("xbqs.zhizhong", WebViewActivity.class.getName()).putExtra("title", "公告");
        org.robolectric.android.controller.ActivityController<WebViewActivity> controller =
                org.robolectric.Robolectric.buildActivity(WebViewActivity.class, intent).setup();
        WebViewActivity page = controller.get();
        assertEquals("公告", ((TextView) page.findViewById(R.id.web_title)).getText().toString());
        // A key the screen does not handle must pass without a crash.
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        // Not stopped: the app would count as gone to the background for the tests after this one.
        controller.pause().destroy();
    }

    @Test
    public void tabsSwitchPagesAndTheAvatarFollowsTheLogin() {
        // Built with a controller so pause and resume can be driven to check the keep-screen-on
        // flag and the avatar refresh.
        org.robolectric.android.controller.ActivityController<MainActivity> controller =
                org.robolectric.Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        idle();
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        Class<?>[] pages = {HomeFragment.class, VideoFragment.class, AudioFragment.class, SoundFragment.class, ShortVideoFragment.class};
        // Taps the tabs from last to first so every tap changes the page. ViewPager2's fragment
        // adapter tags each page fragment with "f" plus its position, for example "f3" for
        // SoundFragment.
        for (int i = pages.length - 1; i >= 0; i--) {
            tabs.getTabAt(i).view.performClick();
            idle();
            assertEquals(i, currentTab(main));
            Fragment shown = main.getSupportFragmentManager().findFragmentByTag("f" + i);
            assertTrue(pages[i].isInstance(shown));
        }
        ImageView avatar = main.findViewById(R.id.main_user_headIcon);
        assertEquals(R.mipmap.user_icon, shadowOf(avatar.getDrawable()).getCreatedFromResId());
        // The flag is set while the activity is resumed and cleared on pause.
        int keepOn = android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        assertTrue((main.getWindow().getAttributes().flags & keepOn) != 0);
        controller.pause();
        assertEquals(0, main.getWindow().getAttributes().flags & keepOn);
        controller.resume();

        loginAs("13800000001");
        // The avatar is refreshed on resume, so a pause and resume after login loads the user's
        // head image as a bitmap.
        controller.pause().resume();
        waitUntil("head image loaded", () -> avatar.getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
        XBQSGlobal.userOutLogin();
        // After logout the next resume restores the default icon.
        controller.pause().resume();
        assertEquals(R.mipmap.user_icon, shadowOf(avatar.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void storedTokenIsRefreshedAtStartAndTheLaunchIsReported() {
        loginAs("13800000002");
        // Backdates the stored token's expiry so the launch has to refresh it. The token content
        // must be unchanged afterwards.
        JsonObject token = JsonParser.parseString(XBQSGlobal.getValueByKey("xbqs-token")).getAsJsonObject();
        token.addProperty("expires", "2000-01-01 00:00:00");
        XBQSGlobal.setValueByKey("xbqs-token", token.toString());

        launch(MainActivity.class);
        // Polls until the stored token no longer carries the backdated expiry.
        waitUntil("token refreshed", () -> !XBQSGlobal.getValueByKey("xbqs-token").contains("2000-01-01"));
        JsonObject refreshed = JsonParser.parseString(XBQSGlobal.getValueByKey("xbqs-token")).getAsJsonObject();
        assertEquals(token.get("tokenContent"), refreshed.get("tokenContent"));
        // The launch is also reported to the server together with the configured app id.
        waitUntil("launch reported", () -> !server.store().table("appDetails").isEmpty());
        assertEquals("test-app", server.store().table("appDetails").get(0).get("appId").getAsString());
    }

    /**
     * Opens the plus menu, checks its three entries in order, taps one and checks that the menu
     * closed.
     */
    private void plusMenu(MainActivity main, String entry) {
        main.findViewById(R.id.home_menu_add_id).performClick();
        AttachListPopupView menu = popup(main, AttachListPopupView.class);
        assertEquals("唱秦腔\n拍视频\n上传视频\n", allTexts(menu));
        findText(menu, entry).performClick();
        idle();
        assertNull(popup(main, AttachListPopupView.class));
    }

    @Test
    public void plusMenuSingsOnTab3AndGatesRecorderAndPickerBehindTheLogin() {
        MainActivity main = launchMain();
        // The sing entry switches the pager to tab 3 instead of starting an activity.
        plusMenu(main, "唱秦腔");
        assertEquals(3, currentTab(main));

        // Logged out: 拍视频 asks for a login first, and the login leads on to the recorder.
        plusMenu(main, "拍视频");
        assertNull(nextStarted(main));
        LoginActivity login = popup(main, LoginActivity.class);
        assertNotNull(login);
        ((TextView) login.findViewById(R.id.login_phone)).setText("13800000003");
        // Requests a code, then reads it from the test server once it has been sent.
        login.findViewById(R.id.login_bt_code).performClick();
        waitUntil("code sent", () -> server.lastCode("13800000003") != null);
        ((TextView) login.findViewById(R.id.login_code)).setText(server.lastCode("13800000003"));
        ((android.widget.CheckBox) login.findViewById(R.id.login_check)).setChecked(true);
        login.findViewById(R.id.login_bt).performClick();
        waitUntil("logged in", () -> XBQSGlobal.getUserModel() != null);
        // After login the pending action carries on and starts the recorder, and the login popup
        // is gone.
        assertEquals(VideoRecorderActivity.class.getName(), nextStarted(main));
        assertNull(popup(main, LoginActivity.class));

        // Logged in: 上传视频 opens the picker; the picked video goes to the publish screen.
        plusMenu(main, "上传视频");
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(PhotoSelectorActivity.class.getName(), pick.getComponent().getClassName());
        ArrayList<MediaEntity> picked = new ArrayList<>();
        // A picked video built in the test; only its path is expected to reach the publish intent.
        picked.add(new MediaEntity(null, "/sdcard/DCIM/song.mp4", 1, 0, 30_000));
        // Delivers the picker's result as if it had returned OK with the picked list.
        shadowOf(main).receiveResult(pick, android.app.Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(MediaPicker.EXTRA_RESULT, picked));
        Intent publish = shadowOf(main).getNextStartedActivity();
        assertEquals(ShortVideoActivity.class.getName(), publish.getComponent().getClassName());
        assertEquals("/sdcard/DCIM/song.mp4", publish.getStringExtra("videoPath"));

        // A cancelled pick publishes nothing.
        plusMenu(main, "上传视频");
        pick = shadowOf(main).getNextStartedActivity();
        // A cancelled result with null data starts nothing.
        shadowOf(main).receiveResult(pick, android.app.Activity.RESULT_CANCELED, null);
        assertNull(nextStarted(main));
    }

    private static void back(MainActivity main) {
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
    }

    @Test
    public void backTwiceWithinTwoSecondsExitsButNotAfterThePause() {
        // Controller-built so the activity can be stopped and destroyed at the end.
        org.robolectric.android.controller.ActivityController<MainActivity> controller =
                org.robolectric.Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        idleFor(300);
        back(main);
        assertEquals("再按一次退出应用", latestToast());
        assertFalse(main.isFinishing());
        // Waiting 2300 ms passes the two-second window, so the next back press counts as a first
        // press again and does not finish the screen. Only the press that follows it, inside the
        // window, finishes.
        idleFor(2300);
        back(main);
        assertFalse(main.isFinishing());
        back(main);
        assertTrue(main.isFinishing());
        controller.pause().stop().destroy();
    }

    @Test
    public void aServerErrorReachesTheServersLog() {
        errorLogsExpected = true;
        // A null row in the banners table makes the server answer the banner request with status
        // 500. The app reports that error to the logs table.
        server.store().table("banners").add(null);
        launchMain();
        waitUntil("error logged", () -> !server.store().table("logs").isEmpty());
        JsonObject log = server.store().table("logs").get(0);
        assertEquals("GetBannerList请求报错", log.get("title").getAsString());
        assertEquals(1, log.get("logType").getAsInt());
        assertTrue(log.get("description").getAsString().contains("500"));
        assertEquals("test-app", log.get("appId").getAsString());
    }

    @Test
    public void openVideoDetailOpensThePlayerForAnIdAndIgnoresAnEmptyOne() {
        MainActivity main = launchMain();
        // Empty and null ids are ignored and open no player.
        main.openVideoDetail("");
        main.openVideoDetail(null);
        idle();
        assertNull(popup(main, VideoActivity.class));
        // v3 is a seeded video. Its title and description appear joined by a bar once it has
        // loaded.
        main.openVideoDetail("v3");
        VideoActivity player = popup(main, VideoActivity.class);
        assertNotNull(player);
        waitUntil("video shown", () -> allTexts(player).contains("铡美案 见皇姑|经典选段"));
    }
}
