/*
 * Drives the audio playback service through its static entry points and checks the results against
 * the test server's tables, the player state and the screens. Each test opens the app with main()
 * or launchMain(), builds a queue with queue(), and starts a track with play(). It then waits on a
 * condition or advances time before asserting. The helpers network() and locked() change
 * connectivity and keyguard state through Robolectric shadows. networkRetry() and prepares() reach
 * into the player's engine by reflection to fire a retry event and to read how often it was
 * prepared. Service state such as mePlayer, downList and isPlayDown is static, so later steps in a
 * test see what earlier steps left behind.
 */
package xbqs.zhizhong.audio;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.util.Arrays;

import xbqs.zhizhong.MainActivity;
import xbqs.zhizhong.R;
import xbqs.zhizhong.model.PlayInfoModel;
import xbqs.zhizhong.utils.XBQSAppManager;
import xbqs.zhizhong.utils.XBQSCallBack;
import xbqs.zhizhong.utils.XBQSGlobal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The audio service under the screens: binding, the engine, the queue, modes, stream sources, downloads, network loss, counts. */
public class AudioServiceJobsTest extends AudioTestSupport {
    /**
     * The callback ignores its result because these tests follow playback through the service's
     * state instead.
     */
    private static final XBQSCallBack NONE = ok -> { };

    private void queue(String... ids) {
        PlayInfoModel[] models = new PlayInfoModel[ids.length];
        // Every entry is built by track(), and the whole list is passed to the service in one
        // call.
        for (int i = 0; i < ids.length; i++) models[i] = track(ids[i]);
        AudioServiceOnBind.setAddPlayDataByList(Arrays.asList(models));
    }

    private void play(PlayInfoModel m) {
        AudioServiceOnBind.setMePlayer(m, NONE);
    }

    @Test
    public void as1ServiceHoldsTheWifiLockWhileBoundAndReleasesAllOnDestroy() {
        MainActivity main = main();
        assertNotNull("main is bound", main.audioServiceOnBind);
        // This is a second service instance, separate from the one main() bound, so that its
        // create and destroy can be driven directly. Its wake lock is read right after create().
        ServiceController<AudioServiceOnBind> controller = Robolectric.buildService(AudioServiceOnBind.class).create();
        AudioServiceOnBind service = controller.get();
        android.os.PowerManager.WakeLock wake = org.robolectric.shadows.ShadowPowerManager.getLatestWakeLock();
        assertEquals(service, ((AudioServiceOnBind.AudioBinder) service.onBind(new Intent())).getService());
        // wifiLock is a static field, so it is read from the class rather than from this instance.
        WifiManager.WifiLock lock = AudioServiceOnBind.wifiLock;
        assertTrue(lock.isHeld());
        assertTrue("the CPU stays awake for playback", wake.isHeld());
        controller.destroy();
        assertFalse(lock.isHeld());
        assertFalse(wake.isHeld());
        // destroy() releases both locks and clears the static mePlayer, so isPlaying() then
        // reports false.
        assertNull(AudioServiceOnBind.mePlayer);
        assertFalse(AudioServiceOnBind.isPlaying());
    }

    @Test
    public void as2PlaysCountsAFreshStartAndGoesOnAtTheEnd() {
        main();
        queue("a1", "a2");
        play(track("a1"));
        awaitPlaying("a1");
        // Starting a1 records exactly one play for it and stores its id under lastplayKey.
        waitUntil("play counted", () -> plays("a1") == 1);
        assertEquals("a1", XBQSGlobal.getValueByKey(AudioServiceOnBind.lastplayKey));
        // Seeking to 59 000 ms and advancing 1 500 ms runs a1 to its end, so the queue moves on to
        // a2. a2 gets its own count while a1 stays at 1, which shows that finishing a track does
        // not count it again.
        AudioServiceOnBind.setseekTo(59_000);
        advance(1500);
        awaitPlaying("a2");
        waitUntil("next counted", () -> plays("a2") == 1);
        assertEquals(1, plays("a1"));
    }

    @Test
    public void as2A404GoesOnToTheNextTrackOtherErrorsStop() {
        errorLogsExpected = true;
        main();
        PlayInfoModel gone = track("a1");
        // A path under files/missing gets a 404 from the test server. The service then skips to
        // the next queue entry, a3, and records no play for a1.
        gone.audioUrl = server.baseUrl() + "files/missing/a1.m3u8";
        AudioServiceOnBind.setAddPlayDataByList(Arrays.asList(gone, track("a3")));
        play(gone);
        awaitPlaying("a3");
        assertEquals(0, plays("a1"));

        PlayInfoModel down = track("a2");
        // Nothing listens on port 1, so this error is not a 404. Playback stays on a2, stopped,
        // and the failure appears as a second row in the logs table.
        down.audioUrl = "http://127.0.0.1:1/a2.m3u8";
        play(down);
        waitUntil("error logged", () -> server.store().table("logs").size() >= 2);
        idleFor(300);
        assertEquals("a2", playing());
        assertFalse(AudioServiceOnBind.isPlaying());
    }

    @Test
    public void as3QueueAndLastPlayedOutliveARestart() {
        MainActivity main = main();
        queue("a1", "a2", "a3");
        play(track("a2"));
        awaitPlaying("a2");
        PlayInfoModel renamed = track("a3");
        renamed.title = "新名";
        AudioServiceOnBind.setAddPlayData(renamed);
        AudioServiceOnBind.setAddPlayData(track("a4"));
        // Adding an id that is already queued (a3) keeps its place but replaces its data. A new id
        // (a4) goes to the front, so the queue holds four entries, not five.
        assertEquals(Arrays.asList("a4", "a1", "a2", "a3"), queueIds());

        // After exiting and rebinding, a2 is restored as the current track but is not playing, and
        // its title is shown. The renamed a3 keeps its new title, so both the queue and the last
        // played id survived.
        XBQSAppManager.getAppManager().AppExit(null);
        resetPlayer();
        bindServices();
        main = main();
        assertEquals("a2", playing());
        assertEquals("名家 祭灵", ((TextView) main.findViewById(R.id.main_play_title)).getText().toString());
        assertEquals("新名", AudioServiceOnBind.getPlayDataById("a3").title);
        assertFalse(AudioServiceOnBind.isPlaying());
    }

    @Test
    public void as4PlayModesPickPreviousAndNext() {
        // With no current track, previous picks nothing, which is why this is checked before
        // main() starts anything.
        AudioServiceOnBind.setPlayUp();
        assertNull("nothing current, nothing picked", playing());
        main();
        queue("a1", "a2", "a3");
        play(track("a1"));
        awaitPlaying("a1");
        // In the default mode, previous from the first track stays on a1, while next from the last
        // track wraps: a1, a2, a3, then a1 again.
        AudioServiceOnBind.setPlayUp();
        assertEquals("a1", playing());
        AudioServiceOnBind.setPlayNext();
        assertEquals("a2", playing());
        AudioServiceOnBind.setPlayNext();
        AudioServiceOnBind.setPlayNext();
        assertEquals("wraps", "a1", playing());
        AudioServiceOnBind.setPlayUp();
        AudioServiceOnBind.setPlayUp();
        assertEquals("a1", playing());

        // Mode 2 repeats the current track for both next and previous.
        AudioServiceOnBind.setPlayerType(2);
        AudioServiceOnBind.setPlayNext();
        assertEquals("a1", playing());
        AudioServiceOnBind.setPlayUp();
        assertEquals("a1", playing());

        AudioServiceOnBind.setPlayerType(1);
        // Mode 1 may pick any queued track, so only membership is checked over ten picks. Time is
        // then advanced so that the last pick actually starts.
        for (int i = 0; i < 10; i++) {
            AudioServiceOnBind.setPlayNext();
            assertTrue(queueIds().contains(playing()));
        }
        idleFor(1500);
        awaitPlaying(playing());
    }

    @Test
    public void as5StreamComesFromADownloadTheModelOrTheServer() throws Exception {
        main();
        // A file for a1, plus a record under xbqs-down with downState 1, makes the service play
        // the file path even though the model passed to play() still has its own audioUrl.
        File local = new File(XBQSGlobal.audioPath, "a1.m3u8");
        assertTrue(local.createNewFile());
        PlayInfoModel downloaded = track("a1");
        downloaded.audioUrl = "";
        downloaded.filePath = local.getAbsolutePath();
        downloaded.downState = 1;
        XBQSGlobal.setValueByKey("xbqs-down", new com.google.gson.Gson().toJson(Arrays.asList(downloaded)));
        play(track("a1"));
        awaitPlaying("a1");
        assertEquals(local.getAbsolutePath(), source());

        // With no download for a2, the model's audioUrl is used as the source.
        play(track("a2"));
        awaitSource(track("a2").audioUrl);

        PlayInfoModel bare = track("a3");
        // With a null audioUrl, the service looks the stream up on the server and ends with the
        // same URL that track("a3") carries.
        bare.audioUrl = null;
        play(bare);
        awaitSource(track("a3").audioUrl);

        // Deleting a4 from the audios table makes that lookup fail. The service shows a toast and
        // goes on to a2, the next queue entry.
        server.store().table("audios").removeIf(a -> a.get("audioId").getAsString().equals("a4"));
        PlayInfoModel removed = track("a3");
        removed.playId = "a4";
        removed.audioUrl = null;
        AudioServiceOnBind.setAddPlayDataByList(Arrays.asList(removed, track("a2")));
        play(removed);
        waitUntil("told", () -> "音频文件不存在".equals(latestToast()));
        awaitSource(track("a2").audioUrl);

        java.util.concurrent.atomic.AtomicInteger hits = new java.util.concurrent.atomic.AtomicInteger();
        // answerNothing serves status 500 and counts the requests. Two hits mean the lookup is
        // tried once more after the first failure and then stops with the network toast. The base
        // URL property is pointed back at the test server before this server stops.
        com.sun.net.httpserver.HttpServer none = answerNothing(500, hits);
        bare.audioUrl = null;
        play(bare);
        waitUntil("failure told", () -> "网络连接不可用，请检查网络".equals(latestToast()));
        idleFor(300);
        assertEquals("asked once more only", 2, hits.get());
        System.setProperty("xbqs.base_url", server.baseUrl());
        none.stop(0);
    }

    @Test
    public void as6PlayAndDownloadFetchesOneTrackAtATimeAndSwitchesToTheFile() {
        // Every audio gets a seed/<id>/index.m3u8 fileName, so the downloads have files to fetch.
        for (JsonObject a : server.store().table("audios"))
            a.addProperty("fileName", "seed/" + a.get("audioId").getAsString() + "/index.m3u8");
        launchMain();
        assertTrue(AudioServiceOnBind.isPlayDown);
        PlayInfoModel a1 = track("a1");
        a1.audioUrl = server.baseUrl() + "files/seed/a1/index.m3u8";
        // The switch to the file needs a position past 0 when the download ends: the download that the
        // prepared player asks for is held back until the player has played for a while.
        AudioServiceOnBind.isPlayDown = false;
        play(a1);
        awaitPlaying("a1");
        advance(2000);
        // Turning downloads back on before queueing a1 lets the download end while the player is
        // already past position 0.
        AudioServiceOnBind.isPlayDown = true;
        AudioServiceOnBind.setAddDownList(a1);
        waitUntil("downloaded", () -> AudioServiceOnBind.getDownDataById("a1") != null);
        PlayInfoModel saved = AudioServiceOnBind.getDownDataById("a1");
        assertEquals(1, saved.downState);
        assertTrue(saved.filePath.startsWith(XBQSGlobal.audioPath));
        assertTrue(new File(saved.filePath).isFile());
        // Once a1 is saved, the player switches to the file and keeps playing. The play count
        // stays 1, so a change of source is not counted as a new play.
        waitUntil("switched to the file", () -> saved.filePath.equals(source()) && AudioServiceOnBind.isPlaying());
        assertEquals("no second count", 1, plays("a1"));

        PlayInfoModel a2 = track("a2"), a3 = track("a3");
        a2.audioUrl = server.baseUrl() + "files/seed/a2/index.m3u8";
        a3.audioUrl = server.baseUrl() + "files/seed/a3/index.m3u8";
        AudioServiceOnBind.setAddDownList(a2);
        AudioServiceOnBind.setAddDownList(a3);
        // a1 is already downloaded, so adding it again leaves two entries. When the downloads
        // finish, the download list reads newest first, and each track has its own file path.
        AudioServiceOnBind.setAddDownList(track("a1"));
        assertEquals(2, AudioServiceOnBind.downList.size());
        assertTrue(AudioServiceOnBind.isDowning);
        waitUntil("both downloaded", () -> AudioServiceOnBind.downList.isEmpty() && !AudioServiceOnBind.isDowning);
        assertEquals(Arrays.asList("a3", "a2", "a1"), ids(AudioServiceOnBind.getDownListData()));
        assertTrue(AudioServiceOnBind.getDownDataById("a2").filePath.contains(File.separator));
        assertFalse(AudioServiceOnBind.getDownDataById("a2").filePath.equals(AudioServiceOnBind.getDownDataById("a3").filePath));

        PlayInfoModel a4 = track("a4");
        a4.audioUrl = server.baseUrl() + "files/seed/a4/index.m3u8";
        // With isPlayDown on, simply playing a4 also downloads it.
        play(a4);
        awaitPlaying("a4");
        waitUntil("a played track is downloaded", () -> AudioServiceOnBind.getDownDataById("a4") != null);
    }

    private static java.util.List<String> ids(java.util.List<PlayInfoModel> list) {
        java.util.List<String> ids = new java.util.ArrayList<>();
        for (PlayInfoModel m : list) ids.add(m.playId);
        return ids;
    }

    private static void network(boolean on) {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Offline sets the active network info to null. Online installs a connected Wi-Fi network.
        shadowOf(cm).setActiveNetworkInfo(on ? org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                android.net.NetworkInfo.State.CONNECTED) : null);
    }

    private static void locked(boolean on) {
        KeyguardManager km = (KeyguardManager) RuntimeEnvironment.getApplication().getSystemService(Context.KEYGUARD_SERVICE);
        // Restricted input mode on the keyguard shadow is the locked screen these tests use.
        shadowOf(km).setinRestrictedInputMode(on);
    }

    @Test
    public void as7UnlockedOfflineToastsLockedOfflineRecoversOrShowsTheNotice() {
        errorLogsExpected = true;
        MainActivity main = main();
        play(track("a4"));
        awaitPlaying("a4");
        // Offline and unlocked, play() only shows a toast. Nothing plays, nothing is counted, and
        // lastplayKey still holds a4, so a failed start does not replace the last played track.
        network(false);
        play(track("a1"));
        waitUntil("toast", () -> "网络连接不可用，请检查网络".equals(latestToast()));
        idleFor(500);
        assertFalse(AudioServiceOnBind.isPlaying());
        assertEquals(0, plays("a1"));
        assertEquals("the mini-player shows it stopped", "\ue74f", ((TextView) main.findViewById(R.id.main_play_bt)).getText().toString());
        assertEquals("a4", XBQSGlobal.getValueByKey(AudioServiceOnBind.lastplayKey));

        // Offline and locked, the request waits instead. When the network returns within the 3.5 s
        // advance, a2 starts.
        locked(true);
        play(track("a2"));
        idleFor(500);
        network(true);
        advance(3500);
        awaitPlaying("a2");

        // Staying offline through the same wait ends with an on-screen notice instead of playback.
        network(false);
        play(track("a3"));
        idleFor(500);
        advance(3500);
        waitUntil("no-network notice", () -> findText(content(main), "网络连接不可用，请检查网络") != null);
        assertEquals("\ue74f", ((TextView) main.findViewById(R.id.main_play_bt)).getText().toString());
    }

    /** What the player reports when its stream stalls and it retries. */
    private static void networkRetry() throws ReflectiveOperationException {
        // Invokes the engine's private mOnInfoListener with a NetworkRetry code, just as a real
        // stall would.
        java.lang.reflect.Field f = AudioServiceOnBind.mePlayer.getAliPlayer().getClass().getDeclaredField("mOnInfoListener");
        f.setAccessible(true);
        com.aliyun.player.bean.InfoBean bean = new com.aliyun.player.bean.InfoBean();
        bean.setCode(com.aliyun.player.bean.InfoCode.NetworkRetry);
        ((com.aliyun.player.IPlayer.OnInfoListener) f.get(AudioServiceOnBind.mePlayer.getAliPlayer())).onInfo(bean);
    }

    /** How often the player was prepared or stopped (the stand-in counts them). */
    private static int prepares() {
        try {
            // Reads the engine's private mGeneration counter. A reflection failure is turned into
            // an AssertionError, so the test fails instead of crashing.
            java.lang.reflect.Field f = AudioServiceOnBind.mePlayer.getAliPlayer().getClass().getDeclaredField("mGeneration");
            f.setAccessible(true);
            return f.getInt(AudioServiceOnBind.mePlayer.getAliPlayer());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void as7ARetryWhileLockedResumesWhereItWasUnlockedToasts() throws Exception {
        main();
        play(track("a1"));
        awaitPlaying("a1");
        // After 5 s of playback, an unlocked retry only shows the toast. A locked retry prepares
        // the player again. A position of at least 5 500 ms one second after reloading shows it
        // resumed near 5 000 ms instead of from zero, and the track is not counted twice.
        advance(5000);
        networkRetry();
        assertEquals("网络连接不可用，请检查网络", latestToast());
        locked(true);
        int before = prepares();
        networkRetry();
        waitUntil("reloaded", () -> prepares() > before && AudioServiceOnBind.getDuration() > 0 && AudioServiceOnBind.isPlaying());
        advance(1000);
        assertTrue(AudioServiceOnBind.getCurrent() >= 5500);
        assertEquals("no second count", 1, plays("a1"));
    }

    @Test
    public void as8AudioVideoAndAccompanimentPlaysReachTheCounts() {
        MainActivity main = main();
        play(track("a2"));
        awaitPlaying("a2");
        // a2 is the second row of the audios table, and the test waits for its playNumber to reach
        // 181.
        waitUntil("audio counted", () -> server.store().table("audios").get(1).get("playNumber").getAsInt() == 181);

        XBQSGlobal.openVideoDetail(main, "v1");
        idleFor(500);
        xbqs.zhizhong.video.VideoActivity video = popup(content(main), xbqs.zhizhong.video.VideoActivity.class);
        // Dismissing the video popup is what records a play with playType 0 for v1. The videos row
        // then reads 321.
        video.dismiss();
        waitUntil("video counted", () -> server.store().table("plays").stream()
                .anyMatch(p -> p.get("playType").getAsInt() == 0 && "v1".equals(p.get("dataId").getAsString())));
        assertEquals(321, server.store().table("videos").get(0).get("playNumber").getAsInt());

        // The MediaPlayer shadow gives every source a length of 60 000 ms so the accompaniment can
        // play. A play with playType 2 for s1 is then awaited.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(
                source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(60_000, 0));
        XBQSGlobal.openSound(main, "s1");
        waitUntil("accompaniment counted", () -> server.store().table("plays").stream()
                .anyMatch(p -> p.get("playType").getAsInt() == 2 && "s1".equals(p.get("dataId").getAsString())));
    }
}
