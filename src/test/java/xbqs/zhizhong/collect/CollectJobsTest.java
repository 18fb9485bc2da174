/*
 * Covers the collections screen and collecting from each player. Each test logs in, seeds
 * collections with collect(kind, id), opens the main screen and then the collections screen. The
 * kind is 0 for videos, 1 for audio and 2 for accompaniments, matching the tab order. Results are
 * checked both on screen, through rows, labels and toasts, and on the server through
 * collected(kind). Base URL switches make loads fail and then recover, and the retry rows are
 * exercised.
 */
package xbqs.zhizhong.collect;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import xbqs.zhizhong.MainActivity;
import xbqs.zhizhong.R;
import xbqs.zhizhong.audio.AudioServiceOnBind;
import xbqs.zhizhong.login.Job13TestBase;
import xbqs.zhizhong.model.PlayInfoModel;
import xbqs.zhizhong.utils.XBQSGlobal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** CR1-CR5: my collections and collecting. */
public class CollectJobsTest extends Job13TestBase {

    private CollectActivity openCollections() {
        // The layout after launch measures the screen, so the lists bind rows before the tests
        // read them.
        CollectActivity screen = launch(CollectActivity.class);
        layout(screen);
        return screen;
    }

    private static TextView text(android.view.View root, int id) {
        return root.findViewById(id);
    }

    @Test
    public void collectionsShowThreeTabsAndOpenACollectedVideo() {
        loginAs("13600000001");
        collect(0, "v1");
        collect(0, "v3");
        main();
        CollectActivity screen = openCollections();
        TabLayout tabs = screen.findViewById(R.id.tab_layout);
        assertEquals(3, tabs.getTabCount());
        assertEquals(Arrays.asList("视频", "音频", "伴奏"),
                Arrays.asList(tabs.getTabAt(0).getText(), tabs.getTabAt(1).getText(), tabs.getTabAt(2).getText()));

        RecyclerView videos = screen.findViewById(R.id.recyclerview_video);
        waitForRows(videos, 2);
        // The row index comes from the server's collected order, so the check holds whatever order
        // the videos come back in.
        assertNotNull(findText(row(videos, collected(0).indexOf("v1")), "三滴血 第一场"));
        row(videos, 0).performClick();
        idle();
        assertNotNull("the player opens", screen.findViewById(R.id.aliyunRenderView));

        RecyclerView sounds = screen.findViewById(R.id.recyclerview_sound);
        // With no accompaniments collected, the list still gets an adapter, and its only row shows
        // the empty text.
        waitUntil("empty accompaniments", () -> sounds.getAdapter() != null);
        assertNotNull(findText(row(sounds, 0), "暂无收藏"));
    }

    @Test
    public void collectedAudioPlaysAllAndUncollectsARow() {
        loginAs("13600000002");
        collect(1, "a3");
        collect(1, "a4");
        main();
        CollectActivity screen = openCollections();
        RecyclerView audios = screen.findViewById(R.id.recyclerview_audio);
        waitForRows(audios, 2);
        // The count label follows the two audio tracks collected above.
        assertEquals("2首", text(content(screen), R.id.audio_play_number).getText().toString());

        screen.findViewById(R.id.audio_all_play).performClick();
        idle();
        assertEquals("添加成功", latestToast());
        List<String> queue = new ArrayList<>();
        for (PlayInfoModel m : AudioServiceOnBind.getPlayListData()) queue.add(m.playId);
        // Play-all replaces the queue with exactly the collected tracks, in the server's order.
        assertEquals(collected(1), queue);
        waitUntil("the audio player", () -> screen.findViewById(R.id.audio_body_id) != null);

        // The first title is kept so the test can show that the row that stays after uncollecting
        // is the other track.
        String first = text(row(audios, 0), R.id.item_audio_title).getText().toString();
        row(audios, 0).findViewById(R.id.audio_item_menu).performClick();
        idle();
        click(screen, "取消收藏");
        waitUntil("uncollected", () -> rowCount(audios) == 1);
        assertEquals("已取消收藏", latestToast());
        assertEquals(1, collected(1).size());
        assertTrue(!first.equals(text(row(audios, 0), R.id.item_audio_title).getText().toString()));
    }

    @Test
    public void aFailedFirstLoadOffersItsRetryAndAnAnswerAfterLeavingIsDropped() throws Exception {
        // This is set first because this test makes loads fail on purpose.
        errorLogsExpected = true;
        loginAs("13600000006");
        collect(0, "v1");
        collect(1, "a3");
        collect(2, "s1");
        main();
        // The base URL is switched only after main() has loaded, so only the collections screen's
        // first loads fail.
        System.setProperty("xbqs.base_url", unreachable());
        CollectActivity screen = openCollections();
        int[] lists = {R.id.recyclerview_video, R.id.recyclerview_audio, R.id.recyclerview_sound};
        for (int id : lists) waitUntil("failure view", () -> findText(row(screen.findViewById(id), 0), "加载失败") != null);
        System.setProperty("xbqs.base_url", server.baseUrl());
        // After the base URL is restored, each list's retry reloads it, and one row is expected
        // because one item of each kind was collected.
        for (int id : lists) {
            row(screen.findViewById(id), 0).findViewById(R.id.bg_reshref).performClick();
            waitForRows(screen.findViewById(id), 1);
        }

        synchronized (server.store()) { // the server answers only after the screen is gone
            org.robolectric.android.controller.ActivityController<CollectActivity> left =
                    org.robolectric.Robolectric.buildActivity(CollectActivity.class).setup();
            layout(left.get());
            assertNotNull(left.get().findViewById(R.id.recyclerview_sound));
            left.pause().stop().destroy();
        }
        // The clock runs on so the held-back answers arrive after the screen is destroyed, and any
        // handling of them happens during the test.
        idleFor(1000);
    }

    @Test
    public void aFailedNextPageOfCollectedVideosOrAccompanimentsOffersItsRetry() throws Exception {
        loginAs("13600000007");
        // 21 items of each kind fill a first page of 20 rows, so the 21st can only come from a
        // next page.
        for (int i = 1; i <= 21; i++) {
            com.google.gson.JsonObject v = new com.google.gson.JsonObject(), a = new com.google.gson.JsonObject();
            v.addProperty("videoId", "cv" + i);
            v.addProperty("enabled", true);
            a.addProperty("soundId", "cs" + i);
            server.store().table("videos").add(v);
            server.store().table("sounds").add(a);
            collect(0, "cv" + i);
            collect(2, "cs" + i);
        }
        main();
        CollectActivity screen = openCollections();
        int[] lists = {R.id.recyclerview_video, R.id.recyclerview_sound};
        for (int id : lists) waitForRows(screen.findViewById(id), 20);
        // The first pages have loaded, so switching the URL now makes only the next-page request
        // fail, and its footer sits at position 20.
        System.setProperty("xbqs.base_url", unreachable());
        for (int id : lists) {
            row(screen.findViewById(id), 20);
            waitUntil("failed footer", () -> findText(row(screen.findViewById(id), 20), "加载失败") != null);
        }
        System.setProperty("xbqs.base_url", server.baseUrl());
        for (int id : lists) {
            ((android.view.ViewGroup) row(screen.findViewById(id), 20)).getChildAt(0).performClick();
            waitForRows(screen.findViewById(id), 21);
        }
    }

    @Test
    public void collectedAudioLoggedOutOffersTheLoginAndThenLists() {
        MainActivity main = main();
        CollectActivity screen = openCollections();
        RecyclerView audios = screen.findViewById(R.id.recyclerview_audio);
        // Logged out, the audio list's only row offers login through its bg_reshref view.
        waitUntil("login offer", () -> audios.getAdapter() != null);
        row(audios, 0).findViewById(R.id.bg_reshref).performClick();
        idle();
        loginInPopup(screen, "13600000003");
        waitUntil("empty list", () -> findText(row(audios, 0), "暂无收藏") != null);
        // With the list empty after login, play-all only shows the empty toast and does not start
        // the player.
        screen.findViewById(R.id.audio_all_play).performClick();
        assertEquals("暂无收藏", latestToast());
    }

    @Test
    public void collectedAccompanimentsOpenAndUncollect() {
        loginAs("13600000004");
        collect(2, "s1");
        collect(2, "s2");
        main();
        CollectActivity screen = openCollections();
        RecyclerView sounds = screen.findViewById(R.id.recyclerview_sound);
        waitForRows(sounds, 2);
        row(sounds, 0).findViewById(R.id.sound_item_menu).performClick();
        idle();
        click(screen, "取收藏");
        // Each uncollect removes one row in place, so the count goes from 2 to 1 and then to the
        // empty row.
        waitUntil("uncollected", () -> rowCount(sounds) == 1);
        row(sounds, 0).findViewById(R.id.sound_item_menu).performClick();
        idle();
        click(screen, "取收藏");
        waitUntil("empty", () -> findText(row(sounds, 0), "暂无收藏") != null);
        assertTrue(collected(2).isEmpty());

        collect(2, "s3");
        // A fresh screen is opened so the newly collected s3 is loaded from the server.
        screen = openCollections();
        RecyclerView again = screen.findViewById(R.id.recyclerview_sound);
        waitForRows(again, 1);
        row(again, 0).performClick();
        idle();
        assertNotNull("the accompaniment opens", screen.findViewById(R.id.sound_collect));
    }

    @Test
    public void collectAndUncollectEachKindAndCollectTheWholeQueue() {
        MainActivity main = main();
        // a video, from its player, through the login gate
        XBQSGlobal.openVideoDetail(main, "v2");
        idleFor(300);
        // The test starts logged out, so this first collect opens the login popup, and the collect
        // completes once login succeeds.
        main.findViewById(R.id.video_collect).performClick();
        idle();
        loginInPopup(main, "13600000005");
        waitUntil("video collected", () -> "已收藏".contentEquals(text(content(main), R.id.video_text_collect).getText()));
        assertEquals(Arrays.asList("v2"), collected(0));
        main.findViewById(R.id.video_collect).performClick();
        waitUntil("video uncollected", () -> "收藏".contentEquals(text(content(main), R.id.video_text_collect).getText()));
        assertTrue(collected(0).isEmpty());

        // an accompaniment, from its screen
        XBQSGlobal.openSound(main, "s2");
        idleFor(300);
        main.findViewById(R.id.sound_collect).performClick();
        waitUntil("sound collected", () -> "已收藏".contentEquals(text(content(main), R.id.sound_collect_text).getText()));
        assertEquals(Arrays.asList("s2"), collected(2));
        main.findViewById(R.id.sound_collect).performClick();
        waitUntil("sound uncollected", () -> "收藏".contentEquals(text(content(main), R.id.sound_collect_text).getText()));
        assertTrue(collected(2).isEmpty());

        // an audio track, from its player
        XBQSGlobal.openAudioDetail(main);
        idleFor(500);
        // The audio player opens on the current track, so its id is read from the player's state
        // rather than chosen.
        String track = AudioServiceOnBind.playInfoModel.playId;
        main.findViewById(R.id.audio_item_collect).performClick();
        waitUntil("audio collected", () -> "已收藏".contentEquals(text(content(main), R.id.audio_item_collect_text).getText()));
        assertEquals(Arrays.asList(track), collected(1));
        main.findViewById(R.id.audio_item_collect).performClick();
        waitUntil("audio uncollected", () -> "收藏".contentEquals(text(content(main), R.id.audio_item_collect_text).getText()));
        assertTrue(collected(1).isEmpty());
        // Leaving the audio player makes the main screen's play menu reachable.
        main.findViewById(R.id.audio_back_id).performClick();
        idle();

        // the whole play queue, from the queue sheet
        List<String> queue = new ArrayList<>();
        for (PlayInfoModel m : AudioServiceOnBind.getPlayListData()) queue.add(m.playId);
        // More than one entry is needed so that collecting the whole queue can be told apart from
        // collecting a single track.
        assertTrue(queue.size() > 1);
        main.findViewById(R.id.main_play_menu).performClick();
        idle();
        // The sheet is laid out first so its collect button exists before it is clicked.
        layout(main);
        main.findViewById(R.id.audio_collect).performClick();
        // the toast before this one was 已取消收藏
        waitUntil("collected all", () -> "收藏成功".equals(latestToast()));
        List<String> audios = collected(1);
        assertEquals(queue.size(), audios.size());
        // Equal sizes together with containsAll show that every queued track was collected, in any
        // order.
        assertTrue(audios.containsAll(queue));
    }
}
