package xbqs.zhizhong.audio;

import android.app.Activity;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import xbqs.zhizhong.MainActivity;
import xbqs.zhizhong.R;
import xbqs.zhizhong.login.LoginActivity;
import xbqs.zhizhong.model.PlayInfoModel;
import xbqs.zhizhong.utils.XBQSGlobal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The audio jobs as a user runs them: tab 听戏, the player, the mini-player, the playlist sheet, albums. */
public class AudioJobsTest extends AudioTestSupport {

    /**
     * The fourth tab is selected and the page is found by fragment type, since the fragment
     * manager may hold other pages.
     */
    private View listenTab(MainActivity main) {
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(2).select();
        idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof AudioFragment) return f.getView();
        throw new AssertionError("no 听戏 page");
    }

    private static String title(View row) {
        return ((TextView) row.findViewById(R.id.item_audio_title)).getText().toString();
    }

    /**
     * Counts only positions whose view has an audio title, so empty-state items and footers are
     * left out; positions without a view count for nothing.
     */
    private static int rows(RecyclerView list) {
        item(list, 0);
        int n = 0;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View v = item(list, i);
            if (v != null && v.findViewById(R.id.item_audio_title) != null) n++;
        }
        return n;
    }

    /**
     * Waits for AudioActivity as a popup in the content frame, then for its detail. That is either
     * a1's seeded like count of 9, or any track other than a1 playing, in which case no count is
     * awaited.
     */
    private AudioActivity player(Activity activity) {
        waitUntil("player shown", () -> popup(content(activity), AudioActivity.class) != null);
        AudioActivity player = popup(content(activity), AudioActivity.class);
        waitUntil("detail shown", () -> "9".equals(text(player, R.id.audio_item_like_text))
                || !AudioServiceOnBind.playInfoModel.playId.equals("a1"));
        return player;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Each copy clones the first seeded audio with a new id and title, type 3 and tj false. Create
     * times one second apart fix their order. With n = 22 and the seed's 4, the list holds 26.
     */
    private void addAudios(int n) {
        for (int i = 0; i < n; i++) {
            JsonObject a = server.store().table("audios").get(0).deepCopy();
            a.addProperty("audioId", "x" + i);
            a.addProperty("title", "曲牌 " + i);
            a.addProperty("audioType", 3);
            a.addProperty("tj", false);
            a.addProperty("createTime", "2023-01-01 09:00:" + (10 + i));
            server.store().table("audios").add(a);
        }
    }

    /** A pull on the list, as the user's drag sets the spinner going and calls the listener. */
    private static void pull(SwipeRefreshLayout swipe) throws Exception {
        // A drag can't be simulated here, so the listener is read from the private mListener
        // field. The spinner is set first, as the gesture would, so the test can watch it stop.
        java.lang.reflect.Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(swipe)).onRefresh();
    }

    /** The next page fails: the failed footer at this position shows, and a tap on it, with the server back, asks again. */
    private void failNextPage(RecyclerView list, int footer, HttpServer none) {
        System.setProperty("xbqs.base_url", "http://127.0.0.1:" + none.getAddress().getPort() + "/");
        waitUntil("failed footer", () -> findText(item(list, footer), "加载失败") != null);
        System.setProperty("xbqs.base_url", server.baseUrl());
        ((View) findText(item(list, footer), "加载失败").getParent()).performClick();
    }

    @Test
    public void au1ListenTabListsByCategoryPagesAndATapPlaysAndOpensThePlayer() {
        // 22 extra plus the 4 seeded make 26, more than a first page of 20, so a second page has
        // to be fetched.
        addAudios(22);
        MainActivity main = main();
        View page = listenTab(main);
        RecyclerView list = page.findViewById(R.id.recyclerview_audio);
        // The first page brings at least 20 rows; the second page follows without further action
        // from the test, reaching 26.
        waitUntil("first page", () -> list.getAdapter() != null && rows(list) >= 20);
        waitUntil("second page", () -> rows(list) == 26);
        assertEquals("名家 斩李广", findText(page, "名家 斩李广") == null ? null : "名家 斩李广");

        // 经典 filters to one category, which has a single row in the seed.
        findText(page, "经典").performClick();
        waitUntil("classics", () -> rows(list) == 1);
        assertEquals("经典 三滴血 虎口缘", title(item(list, 0)));
        item(list, 0).performClick();
        // Waits until the service's source is a3's stream under files/seed.
        awaitSource(server.baseUrl() + "files/seed/a3.m3u8");
        AudioActivity player = player(main);
        assertEquals("经典 三滴血 虎口缘", text(player, R.id.audio_title_id));
        // The server's play count for a3 rises once; the pause and resume below must not add
        // another.
        waitUntil("counted", () -> plays("a3") == 1);
        View play = player.findViewById(R.id.audio_play_id);
        // After 2 s of playback, one tap pauses and records the position, and the next resumes.
        // Half a second later the position must not have gone back, so resuming continues rather
        // than restarting.
        advance(2000);
        play.performClick();
        int at = AudioServiceOnBind.getCurrent();
        play.performClick();
        idleFor(500);
        assertTrue("resumed", at > 0 && AudioServiceOnBind.getCurrent() >= at);
        assertEquals(1, plays("a3"));
        // Playing from the list adds a3 behind the seed's a1 and a2 instead of replacing the
        // queue.
        assertEquals(Arrays.asList("a1", "a2", "a3"), queueIds());
    }

    @Test
    public void au1OfflineShowsARetryThatLoadsOnceOnline() {
        // Clearing the active network makes the app see no connection; the original info is kept
        // to restore it.
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) org.robolectric.RuntimeEnvironment
                .getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        org.robolectric.Shadows.shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity main = main();
        View page = listenTab(main);
        RecyclerView list = page.findViewById(R.id.recyclerview_audio);
        // Offline, the list shows a single empty-state item with the no-network tip.
        View empty = item(list, 0);
        assertEquals("当前无网络，请检查后重试", text(empty, R.id.tip_text));
        empty.findViewById(R.id.bg_reshref).performClick();
        // A retry while still offline only repeats the tip as a toast.
        assertEquals("当前无网络，请检查后重试", latestToast());
        org.robolectric.Shadows.shadowOf(cm).setActiveNetworkInfo(online);
        empty.findViewById(R.id.bg_reshref).performClick();
        // Once the network is back, the same retry loads all four seeded rows.
        waitUntil("listed", () -> rows(list) == 4);
    }

    @Test
    public void au1FailedLoadsStopTheSpinnerAndARefreshOrTheFailedFooterLoadsAgain() throws Exception {
        addAudios(22);
        AtomicInteger hits = new AtomicInteger();
        HttpServer none = answerNothing(500, hits);
        MainActivity main = main();
        View page = listenTab(main);
        RecyclerView list = page.findViewById(R.id.recyclerview_audio);
        SwipeRefreshLayout swipe = page.findViewById(R.id.swipeLayout_audio);
        pull(swipe);
        waitUntil("spinner stopped", () -> !swipe.isRefreshing());
        System.setProperty("xbqs.base_url", server.baseUrl());
        pull(swipe);
        // A successful refresh lists the first page of 20.
        waitUntil("listed", () -> list.getAdapter() != null && !swipe.isRefreshing());
        // Position 20 is the footer after the first 20 rows; its retry fetches the remaining 6,
        // making 26.
        failNextPage(list, 20, none);
        waitUntil("second page", () -> rows(list) == 26);
        // stop(0) closes the helper server at once.
        none.stop(0);
    }

    @Test
    public void au1StartedOfflineATabListsRowsThatPlay() {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) org.robolectric.RuntimeEnvironment
                .getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        // The page is built offline, and the network returns before a category is tapped; the tap
        // alone must load and play, with no retry.
        org.robolectric.Shadows.shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity main = main();
        View page = listenTab(main);
        RecyclerView list = page.findViewById(R.id.recyclerview_audio);
        org.robolectric.Shadows.shadowOf(cm).setActiveNetworkInfo(online);
        findText(page, "经典").performClick();
        waitUntil("classics", () -> rows(list) == 1);
        item(list, 0).performClick();
        awaitSource(server.baseUrl() + "files/seed/a3.m3u8");
    }

    @Test
    public void au2ItemMenuQueuesCollectsBehindLoginDownloadsAndShares() {
        MainActivity main = main();
        View page = listenTab(main);
        RecyclerView list = page.findViewById(R.id.recyclerview_audio);
        // Row 0 shows the seed's fourth audio, a4.
        waitUntil("listed", () -> list.getAdapter() != null && rows(list) == 4);
        View row = item(list, 0);
        String id = "a4";
        assertEquals(server.store().table("audios").get(3).get("title").getAsString(), title(row));

        // 添加播放列表 puts the track at the head of the queue.
        row.findViewById(R.id.audio_item_menu).performClick();
        findText(content(main), "添加播放列表").performClick();
        assertEquals("添加成功", latestToast());
        assertEquals(id, queueIds().get(0));

        item(list, 0).findViewById(R.id.audio_item_menu).performClick();
        findText(content(main), "收藏").performClick();
        // Collecting needs a session. Without one, a LoginActivity popup opens and nothing is
        // stored.
        idle();
        assertNotNull("login asked", popup(content(main), LoginActivity.class));
        popup(content(main), LoginActivity.class).dismiss();
        idle();
        assertTrue(collects().isEmpty());
        JsonObject user = loginAs("13800000001");
        item(list, 0).findViewById(R.id.audio_item_menu).performClick();
        findText(content(main), "收藏").performClick();
        waitUntil("collected", () -> "收藏成功".equals(latestToast()));
        // Collections are stored as userId|1|audioId strings for audio collected from this menu.
        assertTrue(collects().contains(user.get("userId").getAsString() + "|1|" + id));

        item(list, 0).findViewById(R.id.audio_item_menu).performClick();
        findText(content(main), "下载").performClick();
        waitUntil("download queued", () -> "已添加到下载队列".equals(latestToast()));
        waitUntil("downloaded", () -> AudioServiceOnBind.getDownDataById(id) != null);

        item(list, 0).findViewById(R.id.audio_item_menu).performClick();
        findText(content(main), "分享").performClick();
        idle();
        // Sharing opens WeixinShareActivity as a popup in the content frame.
        assertNotNull(popup(content(main), xbqs.zhizhong.components.weixiShare.WeixinShareActivity.class));
    }

    @Test
    public void au3PlayerShowsTheTrackWithItsCountsAndFollowsATrackChange() {
        MainActivity main = main();
        // main() starts the player on a1, one of the seed's tj-flagged tracks; au6 shows that with
        // none flagged nothing is chosen.
        waitUntil("seeded", () -> "a1".equals(playing()));
        main.findViewById(R.id.main_play_title).performClick();
        AudioActivity player = player(main);
        assertEquals("名家 斩李广", text(player, R.id.audio_title_id));
        assertEquals("作者：李老师", text(player, R.id.audio_author_id));
        assertEquals("须生唱段", text(player, R.id.audio_description_id));
        assertEquals(View.VISIBLE, player.findViewById(R.id.audio_description_id).getVisibility());
        assertEquals("秦腔名家李老师", text(player, R.id.audio_userName_id));
        assertEquals("9", text(player, R.id.audio_item_like_text));
        assertEquals("0", text(player, R.id.audio_item_talk_text));
        assertEquals("0", text(player, R.id.audio_item_gift_text));
        assertEquals("收藏", text(player, R.id.audio_item_collect_text));

        // setPlayNext moves the service to a2. The open player follows within about a second,
        // showing a2's own like count of 6.
        AudioServiceOnBind.setPlayNext();
        advance(1100);
        waitUntil("next shown", () -> "名家 祭灵".equals(text(player, R.id.audio_title_id))
                && "6".equals(text(player, R.id.audio_item_like_text)));
        awaitPlaying("a2");

        // Disabling a3 in the store makes its detail request fail. The toast says 音频文件不存在, yet the
        // player still shows a3's title.
        server.store().table("audios").get(2).addProperty("enabled", false);
        AudioServiceOnBind.setMePlayer(track("a3"), ok -> { });
        waitUntil("withdrawn told", () -> "音频文件不存在".equals(latestToast()));
        advance(2000);
        assertEquals("经典 三滴血 虎口缘", text(player, R.id.audio_title_id));
    }

    @Test
    public void au4TransportPlaysPausesSeeksStepsAndCyclesModes() {
        MainActivity main = main();
        waitUntil("seeded", () -> "a1".equals(playing()));
        main.findViewById(R.id.main_play_title).performClick();
        AudioActivity player = player(main);
        View play = player.findViewById(R.id.audio_play_id);
        // The first tap starts a1 and clears MainActivity.isFirst.
        play.performClick();
        awaitSource(server.baseUrl() + "files/seed/a1.m3u8");
        assertFalse(MainActivity.isFirst);
        assertEquals("\ue615", text(player, R.id.audio_play_id));
        advance(2000);
        assertTrue(AudioServiceOnBind.getCurrent() > 0);

        play.performClick();
        assertFalse(AudioServiceOnBind.isPlaying());
        assertEquals("\ue614", text(player, R.id.audio_play_id));
        play.performClick();
        assertTrue(AudioServiceOnBind.isPlaying());

        SeekBar seek = player.findViewById(R.id.audio_play_seekbar_id);
        advance(1100);
        // The seekbar's max is the track length in ms: 60 000 for the seeded a1, one minute.
        assertEquals(60_000, seek.getMax());
        // setProgress alone doesn't seek; the seek happens when the thumb is released, so
        // onStopTrackingTouch is called through the private listener field.
        seek.setProgress(30_000);
        // the thumb released
        try {
            java.lang.reflect.Field f = SeekBar.class.getDeclaredField("mOnSeekBarChangeListener");
            f.setAccessible(true);
            ((SeekBar.OnSeekBarChangeListener) f.get(seek)).onStopTrackingTouch(seek);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        advance(1000);
        // After 1 s of playback from 30 000 ms, the position is at least 30 000.
        assertTrue(AudioServiceOnBind.getCurrent() >= 30_000);

        // Down and then up step through the queue a1 → a2 → a1, each time switching the source.
        player.findViewById(R.id.audio_play_down_id).performClick();
        assertEquals("a2", playing());
        awaitSource(server.baseUrl() + "files/seed/a2.m3u8");
        player.findViewById(R.id.audio_play_up_id).performClick();
        assertEquals("a1", playing());
        awaitSource(server.baseUrl() + "files/seed/a1.m3u8");

        View mode = player.findViewById(R.id.audio_play_type);
        // The mode goes through three states, each announced by a toast: 随机播放 with playerType 1,
        // then 单曲循环, then 列表循环 with playerType back to 0.
        mode.performClick();
        assertEquals("随机播放", latestToast());
        assertEquals(1, AudioServiceOnBind.playerType);
        mode.performClick();
        assertEquals("单曲循环", latestToast());
        mode.performClick();
        assertEquals("列表循环", latestToast());
        assertEquals(0, AudioServiceOnBind.playerType);
    }

    @Test
    public void au5LikeAndUnlikeBehindTheLoginGate() {
        MainActivity main = main();
        waitUntil("seeded", () -> "a1".equals(playing()));
        main.findViewById(R.id.main_play_title).performClick();
        AudioActivity player = player(main);
        // A like without a session asks for login and leaves the server's count at the seed's 9.
        player.findViewById(R.id.audio_item_like).performClick();
        idle();
        assertNotNull("login asked", popup(content(main), LoginActivity.class));
        assertEquals("9", server.store().table("audios").get(0).get("likeNumber").getAsString());
        popup(content(main), LoginActivity.class).dismiss();
        idle();

        loginAs("13800000002");
        player.findViewById(R.id.audio_item_like).performClick();
        // A like raises the shown count to 10 and an unlike brings it back to 9, each once the
        // server has answered.
        waitUntil("liked", () -> "10".equals(text(player, R.id.audio_item_like_text)));
        assertEquals("\ue6e3", text(player, R.id.audio_item_like_icon));
        player.findViewById(R.id.audio_item_like).performClick();
        waitUntil("unliked", () -> "9".equals(text(player, R.id.audio_item_like_text)));
        assertEquals("\ue644", text(player, R.id.audio_item_like_icon));
    }

    @Test
    public void au5LikeCollectAndCloseWhileTheServerAnswersEmpty() throws Exception {
        JsonObject user = loginAs("13800000005");
        MainActivity main = main();
        waitUntil("seeded", () -> "a1".equals(playing()));
        AtomicInteger hits = new AtomicInteger();
        HttpServer none = answerNothing(200, hits);
        main.findViewById(R.id.main_play_title).performClick();
        waitUntil("no detail", () -> "音频文件不存在".equals(latestToast()));
        AudioActivity player = popup(content(main), AudioActivity.class);
        System.setProperty("xbqs.base_url", server.baseUrl());
        player.findViewById(R.id.audio_item_like).performClick();
        waitUntil("liked", () -> "10".equals(text(player, R.id.audio_item_like_text)));
        player.findViewById(R.id.audio_item_collect).performClick();
        waitUntil("collected", () -> "已收藏".equals(text(player, R.id.audio_item_collect_text)));
        assertTrue(collects().contains(user.get("userId").getAsString() + "|1|a1"));

        // Closing the player asks the silent server for an ad; its empty reply must not keep the
        // player open.
        System.setProperty("xbqs.base_url", "http://127.0.0.1:" + none.getAddress().getPort() + "/");
        int asked = hits.get();
        player.findViewById(R.id.audio_back_id).performClick();
        // The hit count taken before the tap shows that closing did make a request.
        waitUntil("back ad asked", () -> hits.get() > asked);
        idleFor(300);
        assertNull(popup(content(main), AudioActivity.class));
        none.stop(0);
    }

    @Test
    public void au6MiniPlayerFollowsTheService() {
        MainActivity main = main();
        waitUntil("seeded", () -> "a1".equals(playing()));
        // The mini-player's button plays the seeded a1. Its progress bar takes the track's 60 000
        // ms as max and has moved after 1.5 s.
        TextView button = main.findViewById(R.id.main_play_bt);
        button.performClick();
        awaitSource(server.baseUrl() + "files/seed/a1.m3u8");
        assertEquals("\ue615", button.getText().toString());
        advance(1500);
        android.widget.ProgressBar progress = main.findViewById(R.id.main_audio_progress);
        assertEquals(60_000, progress.getMax());
        assertTrue(progress.getProgress() > 0);

        button.performClick();
        assertFalse(AudioServiceOnBind.isPlaying());
        assertEquals("\ue74f", button.getText().toString());

        // Next on the mini-player switches to a2 and keeps playing, with the title following.
        main.findViewById(R.id.main_play_next).performClick();
        awaitSource(server.baseUrl() + "files/seed/a2.m3u8");
        assertEquals("名家 祭灵", text(main, R.id.main_play_title));
        assertEquals("\ue615", button.getText().toString());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void au6NothingChosenAsksToChooseAudio() {
        // With every tj flag cleared there is nothing to start the player with, so no track is
        // chosen.
        for (JsonObject a : server.store().table("audios")) a.addProperty("tj", false);
        MainActivity main = main();
        idleFor(500);
        assertNull(playing());
        // With nothing chosen, the icon only toasts, the button doesn't start playback, and
        // opening the detail only toasts 音频文件不存在 without a popup.
        main.findViewById(R.id.main_play_icon).performClick();
        assertEquals("请选择播放音频", latestToast());
        main.findViewById(R.id.main_play_bt).performClick();
        assertFalse(AudioServiceOnBind.isPlaying());
        XBQSGlobal.openAudioDetail(main);
        idle();
        assertEquals("音频文件不存在", latestToast());
        assertNull(popup(content(main), AudioActivity.class));
    }

    private AudioListPopup sheet(MainActivity main) {
        main.findViewById(R.id.main_play_menu).performClick();
        idle();
        AudioListPopup sheet = popup(content(main), AudioListPopup.class);
        assertNotNull(sheet);
        return sheet;
    }

    /**
     * Selects the tab and takes that page from ViewPager2's inner RecyclerView at the same
     * position. Tabs 0 (queue) and 1 (downloads) hold recyclerview_current_audio; tab 2
     * (collections) holds recyclerview_audio.
     */
    private static RecyclerView page(AudioListPopup sheet, int tab) {
        TabLayout tabs = sheet.findViewById(R.id.tab_layout);
        tabs.getTabAt(tab).select();
        idle();
        androidx.viewpager2.widget.ViewPager2 pager = sheet.findViewById(R.id.viewPager);
        RecyclerView inner = (RecyclerView) pager.getChildAt(0);
        item(inner, tab);
        View pageView = inner.findViewHolderForAdapterPosition(tab).itemView;
        return pageView.findViewById(tab == 2 ? R.id.recyclerview_audio : R.id.recyclerview_current_audio);
    }

    @Test
    public void au7PlaylistSheetHasThreeTabsAndAPickOpensThePlayer() {
        MainActivity main = main();
        // The seed leaves three tracks queued at start.
        waitUntil("seeded", () -> queueIds().size() == 3);
        AudioListPopup sheet = sheet(main);
        TabLayout tabs = sheet.findViewById(R.id.tab_layout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("当前播放", tabs.getTabAt(0).getText());
        assertEquals("本地下载", tabs.getTabAt(1).getText());
        assertEquals("我的收藏", tabs.getTabAt(2).getText());
        RecyclerView queue = page(sheet, 0);
        waitUntil("queue listed", () -> rows(queue) == 3);
        // Picking row 1 plays a2, closes the sheet and opens the player.
        item(queue, 1).performClick();
        awaitSource(server.baseUrl() + "files/seed/a2.m3u8");
        AudioActivity player = player(main);
        assertEquals("名家 祭灵", text(player, R.id.audio_title_id));
        assertNull("sheet closed", popup(content(main), AudioListPopup.class));
    }

    @Test
    public void au7AndAu16CollectionsTabPlaysTheWholeList() {
        JsonObject user = loginAs("13800000003");
        MainActivity main = main();
        waitUntil("seeded", () -> queueIds().size() == 3);
        // Collections are put straight into the store: a4, then a2.
        collects().add(user.get("userId").getAsString() + "|1|a4");
        collects().add(user.get("userId").getAsString() + "|1|a2");
        AudioListPopup sheet = sheet(main);
        RecyclerView collected = page(sheet, 2);
        waitUntil("collections listed", () -> rows(collected) == 2);
        // Climbs from the list until an ancestor contains audio_all_play, since the button is not
        // under the list's direct parent.
        View page = (View) collected.getParent();
        while (page.findViewById(R.id.audio_all_play) == null) page = (View) page.getParent();
        page.findViewById(R.id.audio_all_play).performClick();
        // Play-all replaces the queue with the two collected tracks and plays the first.
        assertEquals(2, queueIds().size());
        awaitSource(server.baseUrl() + "files/seed/" + queueIds().get(0) + ".m3u8");
        assertNotNull(popup(content(main), AudioActivity.class));
    }

    @Test
    public void au8QueuePlaysRemovesClearsAllButTheCurrentAndCollectsAll() {
        MainActivity main = main();
        waitUntil("seeded", () -> queueIds().size() == 3);
        // Adding a4 puts it at the head, making a4, a1, a2, a3, with a1 at position 1 still
        // playing.
        AudioServiceOnBind.setAddPlayData(track("a4"));
        AudioListPopup sheet = sheet(main);
        page(sheet, 1);
        RecyclerView queue = page(sheet, 0);
        waitUntil("queue listed", () -> rows(queue) == 4);
        View page = (View) queue.getParent();
        assertEquals("4首", text(page, R.id.audio_play_number));
        assertEquals(View.GONE, item(queue, 1).findViewById(R.id.audio_item_remove).getVisibility());
        // The playing row hides its remove button. Binding the same holder to a2 must show it
        // again, so a recycled row doesn't keep it hidden; the holder is then bound back to
        // position 1.
        RecyclerView.ViewHolder playingRow = queue.findViewHolderForAdapterPosition(1);
        ((RecyclerView.Adapter) queue.getAdapter()).bindViewHolder(playingRow, 2); // its view recycled for a2
        assertEquals(View.VISIBLE, playingRow.itemView.findViewById(R.id.audio_item_remove).getVisibility());
        ((RecyclerView.Adapter) queue.getAdapter()).bindViewHolder(playingRow, 1);

        // Removing a4 at position 0 leaves a1, a2, a3, and the header reads 3首.
        item(queue, 0).findViewById(R.id.audio_item_remove).performClick();
        assertEquals(Arrays.asList("a1", "a2", "a3"), queueIds());
        assertEquals("3首", text(page, R.id.audio_play_number));

        // Collect-all is behind the login gate too; once a session exists, it stores all three
        // queued tracks.
        page.findViewById(R.id.audio_collect).performClick();
        idle();
        assertNotNull("login asked", popup(content(main), LoginActivity.class));
        popup(content(main), LoginActivity.class).dismiss();
        idle();
        JsonObject user = loginAs("13800000004");
        page.findViewById(R.id.audio_collect).performClick();
        waitUntil("collected", () -> "收藏成功".equals(latestToast()));
        assertEquals(3, collects().size());

        // Row 2 is a3. After it plays, clear-all with 确定 keeps only the current track.
        item(queue, 2).performClick();
        awaitSource(server.baseUrl() + "files/seed/a3.m3u8");
        sheet = sheet(main);
        RecyclerView again = page(sheet, 0);
        View page2 = (View) again.getParent();
        page2.findViewById(R.id.audio_del_all).performClick();
        assertNotNull(findText(content(main), "确认要清除全部吗？"));
        findText(content(main), "确定").performClick();
        assertEquals(Arrays.asList("a3"), queueIds());
        assertEquals(1, rows(again));
    }

    /**
     * Writes 1024 zero bytes as id.m3u8 under XBQSGlobal.audioPath, so a track can carry a
     * filePath that exists.
     */
    private File download(String id) throws Exception {
        File f = new File(XBQSGlobal.audioPath, id + ".m3u8");
        java.nio.file.Files.write(f.toPath(), new byte[1024]);
        return f;
    }

    @Test
    public void au9DownloadsListPlayQueueAndDelete() throws Exception {
        MainActivity main = main();
        waitUntil("seeded", () -> queueIds().size() == 3);
        // Two finished downloads (downState 1) are stored as JSON under xbqs-down, and a3 joins
        // the pending downList, which gives 待下载1首,已下载2首 in the header.
        PlayInfoModel d4 = track("a4"), d2 = track("a2"), p3 = track("a3");
        d4.filePath = download("a4").getAbsolutePath();
        d4.downState = 1;
        d2.filePath = download("a2").getAbsolutePath();
        d2.downState = 1;
        XBQSGlobal.setValueByKey("xbqs-down", new Gson().toJson(Arrays.asList(d4, d2)));
        AudioServiceOnBind.downList.add(p3);
        AudioListPopup sheet = sheet(main);
        page(sheet, 1);
        page(sheet, 0);
        RecyclerView downs = page(sheet, 1);
        waitUntil("downloads listed", () -> rows(downs) == 2);
        View page = (View) downs.getParent();
        assertTrue(text(page, R.id.down_file_size).startsWith("待下载1首,已下载2首,共2"));
        assertEquals("音频", text(item(downs, 1), R.id.item_audio_author));

        // Adding a4 from the downloads tab puts it at the head of the queue.
        item(downs, 0).findViewById(R.id.audio_item_add).performClick();
        assertEquals("添加成功", latestToast());
        assertEquals("a4", queueIds().get(0));

        // Deleting a2 removes its file, its stored entry and its row; the header drops to 已下载1首
        // while a3 stays pending.
        item(downs, 1).findViewById(R.id.audio_item_menu).performClick();
        findText(content(main), "删除").performClick();
        assertFalse(new File(d2.filePath).exists());
        assertEquals(1, AudioServiceOnBind.getDownListData().size());
        assertEquals(1, rows(downs));
        assertTrue(text(page, R.id.down_file_size).startsWith("待下载1首,已下载1首"));

        // Play-all from downloads replaces the queue with a4 alone and plays its local file path.
        page.findViewById(R.id.audio_curent_play_all).performClick();
        awaitSource(d4.filePath);
        assertEquals(Arrays.asList("a4"), queueIds());
        assertNotNull(popup(content(main), AudioActivity.class));

        sheet = sheet(main);
        RecyclerView again = page(sheet, 1);
        View page2 = (View) again.getParent();
        // Clear-all asks for confirmation, then deletes every stored download and its file.
        page2.findViewById(R.id.audio_del_all).performClick();
        findText(content(main), "确定").performClick();
        assertEquals("删除成功", latestToast());
        assertTrue(AudioServiceOnBind.getDownListData().isEmpty());
        assertFalse(new File(d4.filePath).exists());
        assertEquals(0, rows(again));
    }

    @Test
    public void au10PlayAndDownloadSwitch() {
        MainActivity main = main();
        // After main() the flag reads false, although resetPlayer set it to true. Each change of
        // the sheet's toggle goes through a confirm dialog.
        assertFalse(AudioServiceOnBind.isPlayDown);
        AudioListPopup sheet = sheet(main);
        View page = (View) page(sheet, 0).getParent();
        TextView toggle = page.findViewById(R.id.audio_play_down);
        assertEquals("播放下载(已关闭)", toggle.getText().toString());
        toggle.performClick();
        assertNotNull(findText(content(main), "开启【播放下载】会缓存到本地，可以离线播放"));
        findText(content(main), "开启").performClick();
        assertEquals("播放下载(已开启)", toggle.getText().toString());
        assertTrue(AudioServiceOnBind.isPlayDown);
        // Turning it on leaves xbqs_key_pdown unset.
        assertNull(XBQSGlobal.getValueByKey("xbqs_key_pdown"));
        toggle.performClick();
        findText(content(main), "关闭").performClick();
        assertEquals("播放下载(已关闭)", toggle.getText().toString());
        assertFalse(AudioServiceOnBind.isPlayDown);
        // The sheet's mode label cycles like the player's button; one tap gives 随机播放 and
        // playerType 1.
        page.findViewById(R.id.audio_play_type_text).performClick();
        assertEquals("随机播放", text(page, R.id.audio_play_type_text));
        assertEquals(1, AudioServiceOnBind.playerType);
    }

    @Test
    public void au11AlbumListPagesAndSearchesAndAu12AnAlbumPlaysItsTracks() {
        // 22 added albums plus the seed's 2 make 24 cells over two pages of 20.
        for (int i = 0; i < 22; i++) {
            JsonObject a = new JsonObject();
            a.addProperty("audioAlbumId", "al" + i);
            a.addProperty("title", "合集 " + i);
            a.addProperty("image", "seed/al.png");
            server.store().table("audioAlbums").add(a);
        }
        MainActivity main = main();
        XBQSGlobal.openAudioAlbum(main);
        Activity albums = followStarted(main);
        RecyclerView grid = albums.findViewById(R.id.video_album_recyclerview);
        // Counts cells that have a video_title, so a footer is not counted.
        java.util.function.IntSupplier cells = () -> {
            item(grid, 0);
            int n = 0;
            for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
                View v = item(grid, i);
                if (v != null && v.findViewById(R.id.video_title) != null) n++;
            }
            return n;
        };
        waitUntil("all pages", () -> grid.getAdapter() != null && cells.getAsInt() == 24);

        albums.findViewById(R.id.album_search_icon).performClick();
        android.widget.EditText box = albums.findViewById(R.id.album_search_editText);
        box.setText("名家");
        // The search runs on the keyboard's search action; 名家 matches only the seeded album 名家名段.
        box.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        waitUntil("found", () -> cells.getAsInt() == 1);
        View album = item(grid, 0);
        assertEquals("名家名段", text(album, R.id.video_title));

        // Opening the album queues its tracks a1 and a2 and plays a1.
        album.performClick();
        awaitSource(server.baseUrl() + "files/seed/a1.m3u8");
        assertEquals(Arrays.asList("a1", "a2"), queueIds());
        assertNotNull(popup(content(albums), AudioActivity.class));
    }

    @Test
    public void au11AlbumListStopsTheSpinnerOnFailureAndARefreshOrTheFailedFooterLoadsAgain() throws Exception {
        for (int i = 0; i < 22; i++) {
            JsonObject a = new JsonObject();
            a.addProperty("audioAlbumId", "al" + i);
            a.addProperty("title", "合集 " + i);
            server.store().table("audioAlbums").add(a);
        }
        MainActivity main = main();
        AtomicInteger hits = new AtomicInteger();
        HttpServer none = answerNothing(500, hits);
        XBQSGlobal.openAudioAlbum(main);
        Activity albums = followStarted(main);
        RecyclerView grid = albums.findViewById(R.id.video_album_recyclerview);
        SwipeRefreshLayout swipe = albums.findViewById(R.id.swipeLayout_album);
        // The first load fails against the 500 server before any pull.
        waitUntil("first load failed", () -> hits.get() >= 1);
        pull(swipe);
        waitUntil("spinner stopped", () -> !swipe.isRefreshing());
        System.setProperty("xbqs.base_url", server.baseUrl());
        pull(swipe);
        waitUntil("listed", () -> grid.getAdapter() != null && !swipe.isRefreshing());
        // The footer after the first 20 fails, and its retry loads the rest: 24 albums plus one
        // footer item make 25.
        failNextPage(grid, 20, none);
        waitUntil("all pages", () -> grid.getAdapter().getItemCount() == 25);
        none.stop(0);
    }

    @Test
    public void au13RestoresTheLastTrackOrTheFirstQueuedOne() {
        // With a3 and a2 queued and a2 saved as the last played, start restores a2.
        AudioServiceOnBind.setAddPlayDataByList(Arrays.asList(track("a3"), track("a2")));
        XBQSGlobal.setValueByKey(AudioServiceOnBind.lastplayKey, "a2");
        MainActivity main = main();
        assertEquals("a2", playing());
        assertEquals("名家 祭灵", text(main, R.id.main_play_title));
        // After an exit and a reset as a new process, the last-played id matches nothing, so start
        // falls back to the first queued track, a3, with both tracks still queued.
        xbqs.zhizhong.utils.XBQSAppManager.getAppManager().AppExit(null);
        resetPlayer();
        bindServices();
        XBQSGlobal.setValueByKey(AudioServiceOnBind.lastplayKey, "gone");
        main = main();
        assertEquals("a3", playing());
        assertEquals(2, queueIds().size());
    }

    @Test
    public void au13OfflineQueuesTheDownloads() throws Exception {
        PlayInfoModel d1 = track("a1");
        // audioPath is moved into the test's temporary folder before the file is written.
        XBQSGlobal.setAudioPath(temp.newFolder("audio").getAbsolutePath());
        d1.filePath = download("a1").getAbsolutePath();
        // With no remote URL and no network, start queues only the finished download, in place of
        // the stored a3, and plays a1's local file.
        d1.audioUrl = "";
        d1.downState = 1;
        XBQSGlobal.setValueByKey("xbqs-down", new Gson().toJson(Arrays.asList(d1)));
        AudioServiceOnBind.setAddPlayDataByList(Arrays.asList(track("a3")));
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) org.robolectric.RuntimeEnvironment
                .getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        org.robolectric.Shadows.shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity main = main();
        assertEquals(Arrays.asList("a1"), queueIds());
        assertEquals("名家 斩李广", text(main, R.id.main_play_title));
        awaitSource(d1.filePath);
    }

    @Test
    public void au14ListeningHelpSheetOpensFromTheDrawerAndCloses() {
        MainActivity main = main();
        // The head icon opens the drawer that holds audio_helper.
        main.findViewById(R.id.main_user_headIcon).performClick();
        idle();
        content(main).findViewById(R.id.audio_helper).performClick();
        idle();
        AudioHelper help = popup(content(main), AudioHelper.class);
        assertNotNull(help);
        // The close button dismisses the sheet; 300 ms of idling passes before checking it is
        // gone.
        help.findViewById(R.id.video_popup_close).performClick();
        idleFor(300);
        assertNull(popup(content(main), AudioHelper.class));
    }
}
