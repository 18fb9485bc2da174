/*
 * Tests of the accompaniment features against the AppTestBase server: the sound tab's list with
 * its chips, paging and failure recovery; the accompaniment screen's playback, play reports,
 * collect and question actions; recording a take over the playing accompaniment; and publishing
 * it. Each test fixes media durations through ShadowMediaPlayer, launches MainActivity and opens
 * screens through XBQSGlobal. It then clicks views and waits on view text or server tables,
 * because loading runs asynchronously. The screens' private players and recorders are read with
 * MediaJobKit.field to check when they are created and released.
 */
package xbqs.zhizhong.sound;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonObject;
import com.lxj.xpopup.impl.AttachListPopupView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;

import xbqs.zhizhong.AppTestBase;
import xbqs.zhizhong.MainActivity;
import xbqs.zhizhong.R;
import xbqs.zhizhong.components.videoRecorder.VideoRecorderActivity;
import xbqs.zhizhong.login.LoginActivity;
import xbqs.zhizhong.notice.NoticeAddActivity;
import xbqs.zhizhong.utils.XBQSGlobal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static xbqs.zhizhong.sound.MediaJobKit.field;
import static xbqs.zhizhong.sound.MediaJobKit.find;
import static xbqs.zhizhong.sound.MediaJobKit.row;
import static xbqs.zhizhong.sound.MediaJobKit.rows;

/** SG1-SG4: accompaniments on the 唱戏 tab, the accompaniment screen, recording over it and publishing the take. */
public class SingJobsTest extends AppTestBase {

    private MainActivity main() {
        return launch(MainActivity.class);
    }

    private View tab(MainActivity main) {
        // The first SoundFragment among the current fragments supplies the tab's view; without one
        // the test fails.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof SoundFragment) return f.getView();
        }
        throw new AssertionError("no 唱戏 tab");
    }

    private RecyclerView soundList(MainActivity main) {
        return tab(main).findViewById(R.id.recyclerview_sound);
    }

    private static String title(RecyclerView list, int position) {
        // The position must already be bound after row's layout, or the lookup fails.
        return ((TextView) row(list, position).findViewById(R.id.item_sound_title)).getText().toString();
    }

    private SoundActivity openSound(MainActivity main, String soundId) {
        XBQSGlobal.openSound(main, soundId);
        // The accompaniment screen is a view attached under the activity's content, so it is found
        // by class rather than as a started activity.
        SoundActivity sound = find(main, SoundActivity.class);
        // The title starts out empty; waiting until it has text means the detail request has
        // answered.
        waitUntil("accompaniment shown", () -> !"".contentEquals(((TextView) sound.findViewById(R.id.sound_title)).getText()));
        return sound;
    }

    private static JsonObject sound(String id, String title, String date) {
        JsonObject s = new JsonObject();
        s.addProperty("soundId", id);
        s.addProperty("title", title);
        // Every generated accompaniment shares one audio path, so only titles and dates tell them
        // apart.
        s.addProperty("soundUrl", "seed/s1.wav");
        s.addProperty("createTime", date);
        return s;
    }

    @Test
    public void tabListsByChipOpensOneAndItsMenuRecordsOrCollectsBehindLogin() {
        // A minute-long accompaniment keeps the player busy for the whole test.
        MediaJobKit.mediaLasts(60_000);
        MainActivity main = main();
        RecyclerView list = soundList(main);
        waitUntil("accompaniments listed", () -> rows(list) > 0);
        // 最新: newest first; an empty description reads 伴奏.
        assertEquals("伴奏 三滴血 虎口缘", title(list, 0));
        assertEquals("伴奏", ((TextView) row(list, 0).findViewById(R.id.item_sound_description)).getText().toString());
        // Three accompaniments plus one footer row, which the adapter counts among its items.
        assertEquals(3 + 1, rows(list));

        // 精选 keeps the featured ones; 热播 orders by plays.
        tab(main).findViewById(R.id.select_text_id2).performClick();
        // The featured filter leaves two accompaniments plus the footer.
        waitUntil("featured", () -> rows(list) == 2 + 1);
        tab(main).findViewById(R.id.select_text_id4).performClick();
        // Both titles are polled because the reordered list arrives asynchronously after the chip
        // click.
        waitUntil("hot", () -> "伴奏 三滴血 虎口缘".equals(title(list, 0)) && "伴奏 花亭相会".equals(title(list, 1)));

        row(list, 1).performClick();
        SoundActivity sound = find(main, SoundActivity.class);
        assertNotNull("accompaniment screen opened", sound);
        waitUntil("its title", () -> "伴奏 花亭相会".contentEquals(((TextView) sound.findViewById(R.id.sound_title)).getText()));
        sound.findViewById(R.id.sound_close).performClick();
        idle();

        // 收藏 while logged out asks for the login; 拍视频 after login opens the recorder with the accompaniment.
        row(list, 0).findViewById(R.id.sound_item_menu).performClick();
        findText(find(main, AttachListPopupView.class), "收藏").performClick();
        idle();
        assertNotNull(find(main, LoginActivity.class));
        // Logged out, collecting only asks for the login and sends nothing, so no collect row
        // exists.
        assertTrue(server.store().table("collects").isEmpty());
        loginAs("13800000012");
        row(list, 0).findViewById(R.id.sound_item_menu).performClick();
        findText(find(main, AttachListPopupView.class), "拍视频").performClick();
        Intent recorder = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoRecorderActivity.class.getName(), recorder.getComponent().getClassName());
        // Row 0's accompaniment id reaches the recorder as the soundId extra.
        assertEquals("s3", recorder.getStringExtra("soundId"));
    }

    @Test
    public void pagingShowsEveryAccompanimentUpToTheTotal() {
        // 21 accompaniments: a full page of 20 and one more.
        for (int i = 0; i < 18; i++) server.store().table("sounds").add(sound("p" + i, "伴奏 " + i, "2023-01-" + (10 + i) + " 08:00:00"));
        MainActivity main = main();
        RecyclerView list = soundList(main);
        waitUntil("first page", () -> rows(list) > 0);
        assertEquals(20 + 1, rows(list));
        // The next page fails first: its footer offers a retry, which asks for the same page.
        System.setProperty("xbqs.base_url", unreachable());
        // Laying the list out binds the footer at position 20, and binding it asks for the next
        // page.
        row(list, 20);
        waitUntil("failed footer", () -> findText(row(list, 20), "重新加载") != null);
        // The URL is restored before the retry so the repeated request for the same page succeeds.
        System.setProperty("xbqs.base_url", server.baseUrl());
        ((ViewGroup) row(list, 20)).getChildAt(0).performClick();
        waitUntil("second page", () -> rows(list) == 21 + 1);
        // "伴奏 0" has the earliest date of the added rows, so it lands last under newest-first
        // ordering.
        assertEquals("伴奏 0", title(list, 20));
    }

    @Test
    public void afterAFailedOrOfflineFirstLoadPullOrAChipBuildsTheListAndAFailedPullStopsTheSpinner() {
        MediaJobKit.mediaLasts(60_000);
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        // Way 0 fails the first load and recovers by pulling; way 1 fails it and recovers through
        // a chip; way 2 starts offline and recovers by pulling.
        for (int way : new int[]{0, 1, 2}) {
            if (way < 2) System.setProperty("xbqs.base_url", unreachable());
            else shadowOf(network).setActiveNetworkInfo(null);
            MainActivity main = main();
            RecyclerView list = soundList(main);
            SwipeRefreshLayout swipe = tab(main).findViewById(R.id.swipeLayout_sound);
            // SwipeRefreshLayout keeps its listener in a private field. Calling it directly stands
            // in for a pull gesture.
            SwipeRefreshLayout.OnRefreshListener pull = (SwipeRefreshLayout.OnRefreshListener) field(swipe, "mListener");
            if (way < 2) {
                // The spinner is set first, as a real pull would, so the wait can prove the failed
                // reload stops it.
                swipe.setRefreshing(true);
                pull.onRefresh();
                waitUntil("spinner stopped", () -> !swipe.isRefreshing());
            }
            System.setProperty("xbqs.base_url", server.baseUrl());
            shadowOf(network).setActiveNetworkInfo(online);
            if (way == 1) {
                tab(main).findViewById(R.id.select_text_id2).performClick();
            } else {
                swipe.setRefreshing(true);
                pull.onRefresh();
            }
            // The chip route ends with the two featured rows and the pull route with all three,
            // each plus the footer, and the spinner must be off.
            waitUntil("listed with its footer", () -> rows(list) == (way == 1 ? 2 : 3) + 1 && !swipe.isRefreshing());
            row(list, 0).performClick();
            assertNotNull("its rows open", find(main, SoundActivity.class));
            // Finishing this MainActivity lets the next way launch a fresh one with its own first
            // load.
            xbqs.zhizhong.utils.XBQSAppManager.getAppManager().finishActivity(main);
        }
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void screenShowsLyricsPlaysPausesReplaysCollectsAsksAndReportsPlays() {
        MediaJobKit.mediaLasts(60_000);
        loginAs("13800000012");
        MainActivity main = main();
        SoundActivity sound = openSound(main, "s1");
        assertEquals("伴奏 花亭相会", text(sound, R.id.sound_title));
        assertTrue(text(sound, R.id.sound_description).startsWith("[00:01]耳听得谯楼上起了更鼓"));
        MediaPlayer player = (MediaPlayer) field(sound, "mePlayer");
        waitUntil("playing", () -> player.isPlaying());
        // The player's source is the server base URL, then "files/", then the accompaniment's
        // soundUrl.
        assertEquals(DataSource.toDataSource(server.baseUrl() + "files/seed/s1.wav"), shadowOf(player).getDataSource());
        assertEquals("暂停", text(sound, R.id.sound_text_play));
        // Starting playback sends exactly one play record, carrying the accompaniment's id as
        // dataId and a playType of 2.
        waitUntil("play reported", () -> server.store().table("plays").size() == 1);
        JsonObject play = server.store().table("plays").get(0);
        assertEquals("s1", play.get("dataId").getAsString());
        assertEquals(2, play.get("playType").getAsInt());

        // The play button toggles: the first click pauses and relabels, the second resumes.
        sound.findViewById(R.id.sound_play).performClick();
        assertFalse(player.isPlaying());
        assertEquals("播放", text(sound, R.id.sound_text_play));
        sound.findViewById(R.id.sound_play).performClick();
        assertTrue(player.isPlaying());
        sound.findViewById(R.id.sound_restart).performClick();
        // Restarting counts as a new play, so a second record must arrive while playback
        // continues.
        waitUntil("replayed and reported", () -> server.store().table("plays").size() == 2 && player.isPlaying());

        // Collecting toggles too. Each state change comes back from the server and shows its own
        // toast.
        sound.findViewById(R.id.sound_collect).performClick();
        waitUntil("collected", () -> "已收藏".equals(text(sound, R.id.sound_collect_text)));
        assertEquals("收藏成功", latestToast());
        sound.findViewById(R.id.sound_collect).performClick();
        waitUntil("uncollected", () -> "收藏".equals(text(sound, R.id.sound_collect_text)));
        assertEquals("已取消收藏", latestToast());

        sound.findViewById(R.id.sound_quetion).performClick();
        Intent form = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NoticeAddActivity.class.getName(), form.getComponent().getClassName());

        sound.findViewById(R.id.sound_close).performClick();
        idle();
        // Closing the screen releases the player and clears the field, so closing twice finds
        // nothing to release.
        assertNull(field(sound, "mePlayer"));
    }

    @Test
    public void noLyricsAndLoggedOutCollectOrQuestionAskForLogin() {
        MediaJobKit.mediaLasts(60_000);
        MainActivity main = main();
        SoundActivity sound = openSound(main, "s3");
        // An accompaniment without lyrics shows this placeholder in place of the description.
        assertEquals("暂无秦腔唱词", text(sound, R.id.sound_description));
        sound.findViewById(R.id.sound_collect).performClick();
        assertNotNull(find(main, LoginActivity.class));
        // The login prompt is a dismissible view found in the content tree; it is dismissed so the
        // next tap can be checked on its own.
        find(main, LoginActivity.class).dismiss();
        idle();
        sound.findViewById(R.id.sound_quetion).performClick();
        assertNotNull(find(main, LoginActivity.class));
        // Every pending started intent is drained. None may be the question form, because the
        // logged-out tap stops at the login prompt.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            assertFalse(NoticeAddActivity.class.getName().equals(i.getComponent().getClassName()));
        }
    }

    /** Accompaniments (from the server) last a minute; the recorded take lasts takeMillis. */
    private void media(int takeMillis) {
        java.util.List<DataSource> accompaniments = new java.util.ArrayList<>();
        for (String id : new String[]{"s1", "s2", "s3"}) accompaniments.add(DataSource.toDataSource(server.baseUrl() + "files/seed/" + id + ".wav"));
        // The three seeded accompaniment URLs report 60 s; any other source, such as the recorded
        // take, reports takeMillis. The publish popup therefore sees the take's length as that
        // value.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(accompaniments.contains(ds) ? 60_000 : takeMillis, 0));
    }

    /**
     * The first click starts the recorder. The shadow recorder writes nothing, so the test writes
     * the take bytes to the output path itself. The second click stops recording, and idling lets
     * the publish popup attach; the result is null if no popup appeared.
     */
    private SoundPublicPopup record(MainActivity main, SoundActivity sound, byte[] take) throws Exception {
        sound.findViewById(R.id.sound_record_audio).performClick();
        MediaRecorder recorder = (MediaRecorder) field(sound, "mediaRecorder");
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(recorder).getState());
        File file = new File(shadowOf(recorder).getOutputPath());
        java.nio.file.Files.write(file.toPath(), take);
        sound.findViewById(R.id.sound_record_audio).performClick();
        idle();
        return find(main, SoundPublicPopup.class);
    }

    @Test
    public void recordingNeedsPermissionThenRecordsWhileTheAccompanimentPlaysAndStopsBoth() throws Exception {
        media(12_000);
        MainActivity main = main();
        SoundActivity sound = openSound(main, "s2");
        MediaPlayer player = (MediaPlayer) field(sound, "mePlayer");
        waitUntil("playing", () -> player.isPlaying());

        sound.findViewById(R.id.sound_record_audio).performClick();
        // Without the permissions the click only shows a toast and no recorder is ever created.
        assertEquals("必须开通权限才可录制", latestToast());
        assertNull(field(sound, "mediaRecorder"));

        MediaJobKit.grantRecording();
        sound.findViewById(R.id.sound_record_audio).performClick();
        MediaRecorder recorder = (MediaRecorder) field(sound, "mediaRecorder");
        ShadowMediaRecorder shadow = shadowOf(recorder);
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadow.getState());
        assertEquals(MediaRecorder.OutputFormat.AMR_WB, shadow.getOutputFormat());
        assertEquals(MediaRecorder.AudioEncoder.AMR_WB, shadow.getAudioEncoder());
        File take = new File(shadow.getOutputPath());
        // The output file exists while recording is still running, in a directory named "sounds"
        // with an .amr name.
        assertTrue(take.exists());
        assertEquals("sounds", take.getParentFile().getName());
        assertTrue(take.getName().endsWith(".amr"));
        assertEquals("完成", text(sound, R.id.sound_text_record_audio));
        // Recording does not pause the accompaniment; both run together until the take is
        // finished.
        assertTrue(player.isPlaying());

        sound.findViewById(R.id.sound_record_audio).performClick();
        idle();
        // Finishing releases the recorder, clears its field and stops the accompaniment.
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadow.getState());
        assertNull(field(sound, "mediaRecorder"));
        assertFalse(player.isPlaying());
        assertEquals("录制", text(sound, R.id.sound_text_record_audio));
        // A stopped player refuses start(), as a phone's does, and goes to its error state.
        shadowOf(player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        sound.findViewById(R.id.sound_play).performClick();
        assertTrue("the accompaniment plays again", player.isPlaying());
        SoundPublicPopup publish = find(main, SoundPublicPopup.class);
        assertNotNull(publish);
        assertEquals("我唱了一段伴奏 周仁回府", text(publish, R.id.sound_public_title));
        // The popup has its own player, whose source is the take file just recorded.
        assertEquals(DataSource.toDataSource(take.getPath()), shadowOf((MediaPlayer) field(publish, "mediaPlayer")).getDataSource());
    }

    /** A recorder that can't open its file, as when the storage can't be written. */
    @Implements(MediaRecorder.class)
    public static class UnwritableRecorder extends ShadowMediaRecorder {
        @Implementation
        @Override
        protected void prepare() {
            // E is chosen as RuntimeException, so the compiler accepts the throw while the checked
            // IOException reaches the app unchanged.
            throw SingJobsTest.<RuntimeException>unchecked(new java.io.IOException("open failed: EACCES"));
        }
    }

    @SuppressWarnings("unchecked")
    private static <E extends Throwable> E unchecked(Throwable e) throws E {
        throw (E) e;
    }

    @Test
    @Config(shadows = UnwritableRecorder.class)
    public void aTakeThatCannotBeWrittenDoesNotStart() {
        media(12_000);
        MediaJobKit.grantRecording();
        SoundActivity sound = openSound(main(), "s1");
        sound.findViewById(R.id.sound_record_audio).performClick();
        // A failed prepare leaves no recorder behind, and the button keeps its idle label.
        assertNull(field(sound, "mediaRecorder"));
        assertEquals("录制", text(sound, R.id.sound_text_record_audio));
    }

    @Test
    @Config(shadows = xbqs.zhizhong.components.videoRecorder.RecorderJobsTest.ShortTakeRecorder.class)
    public void aTakeEndedAtOnceFreesTheRecorder() {
        media(12_000);
        MediaJobKit.grantRecording();
        SoundActivity sound = openSound(main(), "s1");
        sound.findViewById(R.id.sound_record_audio).performClick();
        MediaRecorder recorder = (MediaRecorder) field(sound, "mediaRecorder");
        // Stopping right after starting must still release the recorder and reset the label.
        sound.findViewById(R.id.sound_record_audio).performClick();
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(recorder).getState());
        assertEquals("录制", text(sound, R.id.sound_text_record_audio));
    }

    @Test
    public void publishingTheTakeUploadsItAndPostsTheAudio() throws Exception {
        media(12_000);
        MediaJobKit.grantRecording();
        loginAs("13800000012");
        MainActivity main = main();
        SoundActivity sound = openSound(main, "s1");
        // Five bytes written here should reach the upload record as fileLength 5.
        SoundPublicPopup publish = record(main, sound, new byte[]{1, 2, 3, 4, 5});
        ((TextView) publish.findViewById(R.id.sound_public_title)).setText("我的花亭相会");
        publish.findViewById(R.id.sound_public).performClick();
        // The last audio row is checked by its title because the table may already hold other
        // rows.
        waitUntil("posted", () -> !server.store().table("audios").isEmpty()
                && "我的花亭相会".equals(server.store().table("audios").get(server.store().table("audios").size() - 1).get("title").getAsString()));
        JsonObject upload = server.store().table("uploads").get(0);
        assertEquals("我的花亭相会", upload.get("title").getAsString());
        assertEquals(5, upload.get("fileLength").getAsInt());
        assertTrue(upload.get("originalName").getAsString().endsWith(".amr"));
        JsonObject audio = server.store().table("audios").get(server.store().table("audios").size() - 1);
        // The posted audio names the file the upload produced, so the upload has to complete
        // before the post.
        assertEquals(upload.get("fileName").getAsString(), audio.get("fileName").getAsString());
        // The popup closes itself by detaching from its parent once the server answers.
        waitUntil("closed with the server's message", () -> publish.getParent() == null);
        assertTrue(latestToast().startsWith("发布成功"));
    }

    @Test
    public void takeUnderTenSecondsIsRefusedAndLoggedOutPublishAsksForLogin() throws Exception {
        // 9.5 s falls just under the 10-second minimum for publishing.
        media(9_500);
        MediaJobKit.grantRecording();
        MainActivity main = main();
        SoundActivity sound = openSound(main, "s1");
        SoundPublicPopup publish = record(main, sound, new byte[]{1});
        publish.findViewById(R.id.sound_public).performClick();
        // While logged out, the publish tap asks for the login before any length check.
        assertNotNull(find(main, LoginActivity.class));
        find(main, LoginActivity.class).dismiss();
        loginAs("13800000012");
        publish.findViewById(R.id.sound_public).performClick();
        idle();
        assertEquals("最少录制10秒才可发布", latestToast());
        // The extra idle time would let a stray upload reach the server; the uploads table must
        // stay empty.
        idleFor(300);
        assertTrue(server.store().table("uploads").isEmpty());
        // Back closes it too, and its player goes with it.
        main.getOnBackPressedDispatcher().onBackPressed();
        assertNull(publish.getParent());
        assertNull(field(publish, "mediaPlayer"));
    }

    @Test
    public void closedBeforeItsDetailCameTheScreenStartsNoPlayer() {
        MainActivity main = main();
        SoundActivity sound;
        // The open and the close both happen while this block holds server.store()'s monitor,
        // which keeps the close ahead of the detail reply. After release, idleFor gives the late
        // reply a second to arrive, and no player may be created from it.
        synchronized (server.store()) {
            XBQSGlobal.openSound(main, "s1");
            sound = find(main, SoundActivity.class);
            sound.findViewById(R.id.sound_close).performClick();
        }
        idleFor(1000);
        assertNull(field(sound, "mePlayer"));
    }
}
