/*
 * Tests that ads appear where the server's slot settings put them and that each shown, clicked or
 * failed ad leaves a record. The covered places are the home feed, the splash shown at start and
 * on each return to the foreground, full-screen ads on pausing or closing the video, audio and
 * accompaniment players, and ad rows among related videos. Slots are switched on in the server's
 * seed JSON before the app reads them. A view counts as an ad when it shows the ad label, and
 * records are read back from the adInfos table by adName. Countdowns and playback are driven by
 * advancing the main looper's clock instead of real waiting.
 */
package xbqs.zhizhong.toutiao;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import xbqs.zhizhong.AppTestBase;
import xbqs.zhizhong.MainActivity;
import xbqs.zhizhong.R;
import xbqs.zhizhong.model.AudioModel;
import xbqs.zhizhong.toutiao.Activity.SplashActivity;
import xbqs.zhizhong.utils.XBQSGlobal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** AD1-AD10: the placeholder ads of the ad stand-in, placed where the server's slots say, and their records. */
public class AdJobsTest extends AppTestBase {

    private void slot(String name, boolean show) {
        // This edits the seed the server answers from, so it must run before the app asks for the
        // slot.
        server.store().seed.getAsJsonObject("adSlots").getAsJsonObject(name).addProperty("isShow", show);
    }

    private List<JsonObject> adInfos(String adName) {
        // The name is matched by containment, so an empty adName returns every record.
        return server.store().table("adInfos").stream().filter(a -> a.get("adName").getAsString().contains(adName))
                .collect(Collectors.toList());
    }

    private static boolean showsAd(View v) {
        // A view counts as an ad only when it is visible and has the ad label somewhere beneath
        // it.
        return v != null && v.getVisibility() == View.VISIBLE && findText(v, "广告") != null;
    }

    private static void passTime(long seconds) {
        // Running the main looper's clock forward executes every task due in that span, so
        // countdowns and progress advance at once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static SplashActivity splash(MainActivity main) {
        // The splash is a view attached to the content root, not a started activity, so it is
        // found among content's children.
        ViewGroup c = (ViewGroup) content(main);
        for (int i = 0; i < c.getChildCount(); i++) if (c.getChildAt(i) instanceof SplashActivity) return (SplashActivity) c.getChildAt(i);
        return null;
    }

    /**
     * Sends the app to the background and back. utilcode counts started activities in a static that
     * outlives the activities earlier tests left started, so the count is set to this one first.
     */
    private static void backgroundAndBack(ActivityController<MainActivity> controller) throws Exception {
        Class<?> impl = Class.forName("com.blankj.utilcode.util.UtilsActivityLifecycleImpl");
        java.lang.reflect.Field count = impl.getDeclaredField("mForegroundCount");
        count.setAccessible(true);
        java.lang.reflect.Field instance = impl.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        // Setting the foreground count to 1 makes pause/stop bring it to 0, which counts as
        // backgrounded, and start/resume bring it back to 1, which counts as a return.
        count.setInt(instance.get(null), 1);
        controller.pause().stop();
        controller.start().resume();
    }

    private static Dialog fullScreenAd() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Only the latest dialog is checked, and only when it is showing with the ad label.
        // Otherwise null keeps waitUntil polling.
        return d != null && d.isShowing() && findText(d.getWindow().getDecorView(), "广告") != null ? d : null;
    }

    @Test
    public void sdkStartsAndTheFiveHomeFeedAdsShowAndReportAndDislikeRemovesOne() {
        // These four slots are switched on, and all five feed containers, the MJJD one included,
        // must then show an ad.
        for (String s : new String[]{"GetHomeAdNew", "GetHomeAdqsqb", "GetHomeAdMJMD", "GetHomeAdybhj"}) slot(s, true);
        MainActivity main = launch(MainActivity.class);
        waitUntil("ad sdk started", TTAdSdk::isInitSuccess);
        int[] ids = {R.id.express_container_mjjd, R.id.express_container_new, R.id.express_container_qsqb,
                R.id.express_container_mjmd, R.id.express_container_ybhj};
        for (int id : ids) waitUntil("feed ad " + id, () -> showsAd(main.findViewById(id)));
        waitUntil("feed ads recorded", () -> adInfos("信息流").size() >= 5);
        List<String> codes = adInfos("信息流").stream().map(a -> a.get("adCode").getAsString()).collect(Collectors.toList());
        // Each of the five expected codes must appear among the feed records at least once.
        for (int i = 1; i <= 5; i++) assertTrue(codes.contains("94600000" + i));
        assertTrue(adInfos("信息流").get(0).get("state").getAsBoolean());
        findText(main.findViewById(R.id.express_container_new), "广告").performClick();
        waitUntil("feed ad click recorded", () -> adInfos("信息流").stream().anyMatch(a -> a.get("clickNumber").getAsInt() == 1));

        FrameLayout mjjd = main.findViewById(R.id.express_container_mjjd);
        // The close mark opens a list dialog, and its first item removes the ad. Only that
        // container empties, and the other feed ads stay.
        findText(mjjd, "×").performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        idle();
        assertEquals(0, mjjd.getChildCount());
        assertTrue(showsAd(main.findViewById(R.id.express_container_new)));
    }

    @Test
    public void homeFeedSlotsOffOrAdFreeShowNoAd() {
        // An ad-free period reaching a day ahead for this device suppresses the feed and splash
        // ads and all their records.
        server.store().device("test-app").addProperty("adFreeUntil", System.currentTimeMillis() + 86400_000L);
        MainActivity main = launch(MainActivity.class);
        idleFor(1500);
        assertEquals(0, ((FrameLayout) main.findViewById(R.id.express_container_mjjd)).getChildCount());
        assertNull(splash(main));
        assertTrue(adInfos("").isEmpty());
    }

    @Test
    public void anAdThatFailsToLoadLeavesItsPlaceEmptyAndIsReported() {
        errorLogsExpected = true;
        // An empty code id makes the load fail. The failure record carries state false and the
        // error text, and an error log is sent as well.
        server.store().seed.getAsJsonObject("adSlots").getAsJsonObject("GetHomeAdMJJD").addProperty("codeId", "");
        MainActivity main = launch(MainActivity.class);
        waitUntil("failure recorded", () -> !adInfos("信息流").isEmpty());
        JsonObject record = adInfos("信息流").get(0);
        assertFalse(record.get("state").getAsBoolean());
        assertEquals("empty code id", record.get("errorInfo").getAsString());
        assertEquals(0, ((FrameLayout) main.findViewById(R.id.express_container_mjjd)).getChildCount());
        waitUntil("error logged", () -> server.store().table("logs").stream()
                .anyMatch(l -> l.get("title").getAsString().startsWith("信息流加载错误")));
    }

    @Test
    public void splashAdAtStartAndOnEachReturnToTheForegroundFullOrHalfSize() throws Exception {
        slot("GetAppAdSplashScreen", true);
        // A controller is kept so the test can later drive the activity's lifecycle through
        // background and foreground.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        waitUntil("splash popup", () -> splash(main) != null && showsAd(splash(main)));
        SplashActivity half = splash(main);
        assertEquals(View.VISIBLE, half.findViewById(R.id.splash_half_size_layout).getVisibility());
        assertEquals(View.GONE, half.findViewById(R.id.splash_container).getVisibility());
        assertTrue(showsAd(half.findViewById(R.id.splash_container_half_size)));
        // Four seconds of looper time run the splash countdown out, after which the splash removes
        // itself.
        passTime(4);
        waitUntil("splash closed after its countdown", () -> splash(main) == null);
        waitUntil("splash recorded", () -> !adInfos("开屏广告").isEmpty());
        JsonObject record = adInfos("开屏广告").get(0);
        assertEquals("SPLASH_AD_CODE_ID", record.get("adCode").getAsString());
        assertTrue(record.get("state").getAsBoolean());

        // With half-size switched off before the return, the next splash uses the full-size
        // container.
        server.store().seed.getAsJsonObject("adSlots").getAsJsonObject("GetAppAdSplashScreen").addProperty("isHalfSize", false);
        backgroundAndBack(controller);
        waitUntil("splash again", () -> splash(main) != null && showsAd(splash(main)));
        SplashActivity full = splash(main);
        // The return to the foreground also reloads the feed, adding at least a second feed
        // record.
        waitUntil("feed ad reloaded on return", () -> adInfos("信息流").size() >= 2);
        assertEquals(View.GONE, full.findViewById(R.id.splash_half_size_layout).getVisibility());
        assertTrue(showsAd(full.findViewById(R.id.splash_container)));
        // The skip control shows the countdown's current value; clicking it closes the splash at
        // once.
        findText(full, "跳过 3").performClick();
        idle();
        assertNull(splash(main));

        // Once an ad-free period is set, returning to the foreground brings no splash.
        server.store().device("test-app").addProperty("adFreeUntil", System.currentTimeMillis() + 86400_000L);
        backgroundAndBack(controller);
        idleFor(1000);
        assertNull(splash(main));
    }

    @Test
    public void closingTheVideoPlayerShowsTheFullScreenAdAndRecordsIt() {
        MainActivity main = launch(MainActivity.class);
        XBQSGlobal.openVideoDetail(main, "v1");
        waitUntil("video loaded", () -> findText(content(main), "三滴血 第一场") != null);
        content(main).findViewById(R.id.video_back_id).performClick();
        waitUntil("full-screen ad", () -> fullScreenAd() != null);
        Dialog ad = fullScreenAd();
        // Six seconds of looper time let the ad play out before its close control is used.
        passTime(6);
        findText(ad.getWindow().getDecorView(), "关闭").performClick();
        // The wait accepts either adName; the record read next must be the close one.
        waitUntil("ad recorded", () -> !adInfos("新插屏").isEmpty() || !adInfos("广告关闭").isEmpty());
        JsonObject record = adInfos("广告关闭").get(0);
        assertEquals("946000008", record.get("adCode").getAsString());
        assertEquals("播放完毕-广告关闭", record.get("adName").getAsString());
    }

    /** Waits for the full-screen ad, lets it play out, closes it and returns its record's adName. */
    private String watchFullScreenAd(String code) {
        waitUntil("full-screen ad " + code, () -> fullScreenAd() != null);
        Dialog ad = fullScreenAd();
        passTime(6);
        findText(ad.getWindow().getDecorView(), "关闭").performClick();
        waitUntil("ad recorded", () -> server.store().table("adInfos").stream().anyMatch(a -> a.get("adCode").getAsString().equals(code)));
        return server.store().table("adInfos").stream().filter(a -> a.get("adCode").getAsString().equals(code)).findFirst().get()
                .get("adName").getAsString();
    }

    @Test
    public void videoPlayerAdsAtPauseFullScreenAndEndAndPlaybackResumesAfterTheFullScreenOne() {
        for (String s : new String[]{"GetHomeAdVideoPause", "GetHomeAdVideoFull", "GetHomeAdVideoExit333"}) slot(s, true);
        MainActivity main = launch(MainActivity.class);
        XBQSGlobal.openVideoDetail(main, "v1");
        android.widget.ProgressBar bar = content(main).findViewById(R.id.video_progress_id);
        // Each poll advances playback by a second until the progress bar moves.
        waitUntil("video playing", () -> {
            passTime(1);
            return bar.getProgress() > 0;
        });
        // Tapping the render view pauses playback, which brings up the pause ad.
        content(main).findViewById(R.id.aliyunRenderView).performClick();
        assertEquals("播放完毕-广告关闭", watchFullScreenAd("946000010"));
        // The position is taken after the pause ad. Once the full-screen ad closes, two more
        // seconds must move the seek bar past it, proving playback resumed.
        int paused = bar.getProgress();
        content(main).findViewById(R.id.video_videoFull_id).performClick();
        watchFullScreenAd("946000009");
        android.widget.SeekBar seek = content(main).findViewById(R.id.mySeekBar);
        passTime(2);
        assertTrue(seek.getProgress() > paused);
        // A minute of looper time runs the video to its end, which brings up the exit ad.
        passTime(60);
        watchFullScreenAd("946000011");
    }

    @Test
    public void audioPlayerShowsTheTracksAdInPlaceOfTheCoverAndItsCloseAd() {
        MainActivity main = launch(MainActivity.class);
        AudioModel a1 = new AudioModel();
        a1.audioId = "a1";
        a1.title = "名家 斩李广";
        a1.audioUrl = server.baseUrl() + "files/seed/a1.m3u8";
        // A one-track list is built directly, so the audio screen opens without going through any
        // list screen.
        XBQSGlobal.openAudioDetailAll(java.util.Collections.singletonList(a1), main, true);
        waitUntil("audio ad", () -> showsAd(content(main).findViewById(R.id.express_container_ad)));
        // While the track's ad shows, the cover image is hidden in its place.
        assertEquals(View.GONE, content(main).findViewById(R.id.audio_image_id).getVisibility());
        waitUntil("audio ad recorded", () -> adInfos("信息流").stream().anyMatch(a -> a.get("adCode").getAsString().equals("946100001")));
        // The pause slot is switched on only after the screen has loaded and is still honoured, so
        // the slot is read when the user pauses.
        slot("GetHomeAdAudioPause", true);
        waitUntil("playing", () -> xbqs.zhizhong.audio.AudioServiceOnBind.isPlayed);
        content(main).findViewById(R.id.audio_play_id).performClick();
        watchFullScreenAd("946000007");
        content(main).findViewById(R.id.audio_back_id).performClick();
        watchFullScreenAd("946000006");
    }

    @Test
    public void accompanimentPlayerAdsAtPauseAndClose() {
        for (String s : new String[]{"GetHomeAdSoundPause", "GetHomeAdSoundBack"}) slot(s, true);
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(
                source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(60000, 0));
        MainActivity main = launch(MainActivity.class);
        XBQSGlobal.openSound(main, "s1");
        // The play button reads its pause label once playback is running, so pausing below is
        // meaningful.
        waitUntil("sound playing", () -> allTexts(content(main).findViewById(R.id.sound_play)).contains("暂停"));
        content(main).findViewById(R.id.sound_play).performClick();
        watchFullScreenAd("946000013");
        content(main).findViewById(R.id.sound_close).performClick();
        watchFullScreenAd("946000012");
    }

    @Test
    public void aFullScreenAdTellsItsCallerOnceClosedAndAlsoWhenItFailsUnrecorded() throws Exception {
        errorLogsExpected = true;
        MainActivity main = launch(MainActivity.class);
        waitUntil("ad sdk started", TTAdSdk::isInitSuccess);
        List<Boolean> calls = new java.util.ArrayList<>();
        new xbqs.zhizhong.toutiao.Activity.AdmobFullVideoActivity(main).loadExpressAd("946000008", calls::add);
        assertEquals("播放完毕-广告关闭", watchFullScreenAd("946000008"));
        // The extra idle time would catch a second callback; the list must still hold exactly one
        // true.
        idleFor(300);
        assertEquals(List.of(true), calls);

        calls.clear();
        System.setProperty("xbqs.base_url", unreachable());
        // An empty code with the server unreachable makes the load fail. The caller receives
        // false, and no record can reach the server.
        new xbqs.zhizhong.toutiao.Activity.AdmobFullVideoActivity(main).loadExpressAd("", calls::add);
        waitUntil("failure told", () -> !calls.isEmpty());
        assertEquals(List.of(false), calls);
    }

    @Test
    public void relatedVideosShowAnAdInTheServersAdRows() {
        // A videos row with isVideo false is an ad row, and its videoId is used as its ad code.
        JsonObject adRow = new JsonObject();
        adRow.addProperty("videoId", "946200001");
        adRow.addProperty("isVideo", false);
        adRow.addProperty("enabled", true);
        adRow.addProperty("videoType", 2);
        adRow.addProperty("playNumber", "99999");
        server.store().table("videos").add(adRow);
        MainActivity main = launch(MainActivity.class);
        XBQSGlobal.openVideoDetail(main, "v3");
        waitUntil("video loaded", () -> findText(content(main), "铡美案 见皇姑") != null);
        // After this tap, the related list must render the ad row as an ad and record it under the
        // row's id.
        content(main).findViewById(R.id.video_foot_id).performClick();
        waitUntil("ad row", () -> showsAd(content(main).findViewById(R.id.express_container_ad)));
        waitUntil("ad row recorded", () -> adInfos("信息流").stream().anyMatch(a -> a.get("adCode").getAsString().equals("946200001")));
    }
}
