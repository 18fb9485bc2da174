/*
 * Tests of the watch tab (VideoFragment) and of the player popup, run against the test server with
 * rows added by video(). The server the app calls is picked by the xbqs.base_url system property,
 * which tests switch between the server, an unreachable address and a Held port to make a request
 * fail or hang until the test lets it through. Tab tests follow the list's adapter count through
 * the first page, the next page, the end footer, a category chip and a refresh. Player tests open
 * the popup through openPlayer, drive it with clicks, advance() and listeners read by reflection,
 * and check its views, the RecordModel saved through XBQSGlobal and the server's plays table.
 */
package xbqs.zhizhong.video;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonObject;

import org.junit.Test;

import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import xbqs.zhizhong.R;
import xbqs.zhizhong.model.RecordModel;
import xbqs.zhizhong.model.VideoModel;
import xbqs.zhizhong.opus.OpusActivity;
import xbqs.zhizhong.utils.XBQSGlobal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** VD1-VD6 and US7: the 看戏 tab and the video player popup. */
public class VideoJobsTest extends PlayerTestBase {

    /**
     * Adds a row to the server's videos table; all rows share the author u1 and one seed file, and
     * only id, title, type and createTime differ. The loops below add 19 rows whose createTime
     * grows with i, so the last one added, m18, heads the list.
     */
    private JsonObject video(String id, String title, int type, String createTime) {
        JsonObject v = new JsonObject();
        v.addProperty("videoId", id);
        v.addProperty("userId", "u1");
        v.addProperty("title", title);
        v.addProperty("fileName", "seed/v1.mp4");
        v.addProperty("videoType", type);
        v.addProperty("enabled", true);
        v.addProperty("createTime", createTime);
        server.store().table("videos").add(v);
        return v;
    }

    /**
     * row() lays the list out first, so any bound position can be read.
     */
    private static String title(RecyclerView list, int position) {
        return text(row(list, position), R.id.video_title);
    }

    /** A loopback port whose requests of one path the server answers only on close(); all others fail. */
    private class Held extends Thread implements AutoCloseable {
        /**
         * Port 0 takes a free port; opening it in a field initializer makes the constructor throw
         * IOException if that fails.
         */
        final ServerSocket socket = new ServerSocket(0);
        /**
         * Opened once by close(); until then every request for the held path waits on it.
         */
        final CountDownLatch go = new CountDownLatch(1);
        final String path;
        /**
         * Counts the requests for the held path; volatile so the test thread polling it sees the
         * answer threads' writes.
         */
        volatile int asked;

        Held(String path) throws IOException {
            this.path = path;
            // The accept thread starts in the constructor, so url() is usable as soon as the
            // object exists.
            start();
        }

        String url() {
            return "http://localhost:" + socket.getLocalPort() + "/";
        }

        @Override
        public void run() {
            try {
                // The loop ends only when close() closes the socket and accept() throws, which is
                // expected and dropped.
                while (true) {
                    Socket s = socket.accept();
                    // One thread per connection, so a held request does not stop other connections
                    // being accepted and failed.
                    new Thread(() -> answer(s)).start();
                }
            } catch (IOException closed) {
            }
        }

        private void answer(Socket s) {
            try (Socket c = s) {
                InputStream in = c.getInputStream();
                StringBuilder head = new StringBuilder();
                // Reads one byte at a time until the blank line ending the headers or the end of
                // the stream; each byte becomes one char, which suits the ASCII request head.
                for (int b; head.indexOf("\r\n\r\n") < 0 && (b = in.read()) >= 0; ) head.append((char) b);
                Matcher length = Pattern.compile("(?i)content-length: *(\\d+)").matcher(head);
                // The body length comes from Content-Length, matched case-insensitively; with no
                // such header the body is empty. Example: "Content-Length: 42" reads 42 bytes.
                String body = new String(in.readNBytes(length.find() ? Integer.parseInt(length.group(1)) : 0), StandardCharsets.UTF_8);
                // Any other request gets 500 with an empty JSON object, so the app sees it fail.
                String reply = "{}", status = "500 Failed";
                // The request line must be POST and the exact path followed by a space, so a path
                // with anything after it does not match.
                if (head.toString().startsWith("POST /" + path + " ")) {
                    asked++;
                    // Waits for close(), then asks the test server through post() for the real
                    // answer and returns it with 200.
                    go.await();
                    reply = post(path, body).toString();
                    status = "200 OK";
                }
                byte[] b = reply.getBytes(StandardCharsets.UTF_8);
                // Sending the exact Content-Length and Connection: close lets the client read the
                // whole body and end the connection.
                c.getOutputStream().write(("HTTP/1.1 " + status + "\r\nContent-Length: " + b.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                c.getOutputStream().write(b);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

        @Override
        public void close() throws IOException {
            // The latch is opened before the socket closes, so the held answer threads go on and
            // reply; idleFor(500) then lets the app handle those late replies before the test
            // checks the list.
            go.countDown();
            socket.close();
            idleFor(500);
        }
    }

    private VideoFragment watchTab() {
        // The first VideoFragment among the main screen's fragments; get() throws if there is
        // none.
        return (VideoFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof VideoFragment).findFirst().get();
    }

    @Test
    public void watchTabRetriesAFailedFirstPageNextPageAndStopsAFailedRefresh() throws Exception {
        errorLogsExpected = true;
        for (int i = 0; i < 19; i++) video("m" + i, "名家唱段" + i, 1, String.format("2024-07-%02d 10:00:00", i + 1));
        // Pointing the app at an unreachable address before main() makes the first page fail.
        System.setProperty("xbqs.base_url", unreachable());
        main();
        RecyclerView list = watchTab().getView().findViewById(R.id.recyclerview_video);
        // The retry row is only bound when the list is laid out to its end, so every poll calls
        // toEnd() before looking for its text.
        waitUntil("failure view", () -> {
            toEnd(list);
            return findText(list, "重新加载") != null;
        });
        // The server is restored before the retry is clicked, so the retried first page succeeds
        // and the count reaches 21.
        System.setProperty("xbqs.base_url", server.baseUrl());
        findText(list, "重新加载").performClick();
        waitUntil("first page", () -> list.getAdapter().getItemCount() == 21);

        // With the address unreachable again, binding the footer asks for the next page and it
        // fails; clicking the failure text's parent then asks for the same page again and the
        // count goes from 21 to 26.
        System.setProperty("xbqs.base_url", unreachable());
        waitUntil("next page failed", () -> {
            toEnd(list);
            return findText(list, "加载失败") != null;
        });
        System.setProperty("xbqs.base_url", server.baseUrl());
        ((View) findText(list, "加载失败").getParent()).performClick();
        waitUntil("the page that failed", () -> list.getAdapter().getItemCount() == 26);

        System.setProperty("xbqs.base_url", unreachable());
        SwipeRefreshLayout swipe = watchTab().getView().findViewById(R.id.swipeLayout_video);
        // A swipe is stood for by turning the spinner on and calling the private mListener of
        // SwipeRefreshLayout directly; the test passes once the failed refresh turns the spinner
        // off.
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) field(swipe, SwipeRefreshLayout.class, "mListener")).onRefresh();
        waitUntil("spinner stopped", () -> !swipe.isRefreshing());
    }

    @Test
    public void aCategoryChosenWhileTheFirstOrNextPageIsPendingKeepsItsList() throws Exception {
        errorLogsExpected = true;
        for (int i = 0; i < 19; i++) video("m" + i, "名家唱段" + i, 1, String.format("2024-07-%02d 10:00:00", i + 1));
        RecyclerView list;
        // The Held port keeps the first page request hanging until the try block ends.
        try (Held first = new Held("Video/GetAppVideoListPage")) {
            System.setProperty("xbqs.base_url", first.url());
            main();
            list = watchTab().getView().findViewById(R.id.recyclerview_video);
            // Waiting for asked == 1 makes sure the first page request is hanging before the
            // server is restored and the chip is pressed.
            waitUntil("first page asked", () -> first.asked == 1);
            System.setProperty("xbqs.base_url", server.baseUrl());
            watchTab().getView().findViewById(R.id.select_text_id4).performClick();
            waitUntil("full plays", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        }
        // After close() the hanging first page has been answered, yet the list still holds the
        // chosen category's 3 rows, so the late answer did not replace them.
        assertEquals(3, list.getAdapter().getItemCount());

        watchTab().getView().findViewById(R.id.select_text_id2).performClick();
        waitUntil("masters", () -> list.getAdapter().getItemCount() == 21);
        // Same case for a next page: toEnd() binds the footer, whose request hangs while another
        // chip is chosen.
        try (Held next = new Held("Video/GetAppVideoListPage")) {
            System.setProperty("xbqs.base_url", next.url());
            toEnd(list);
            waitUntil("next page asked", () -> next.asked == 1);
            System.setProperty("xbqs.base_url", server.baseUrl());
            watchTab().getView().findViewById(R.id.select_text_id4).performClick();
            waitUntil("full plays", () -> list.getAdapter().getItemCount() == 3);
        }
        assertEquals(3, list.getAdapter().getItemCount());
        // The title checks that the list shown is the chosen category's own, not the late page
        // added to it.
        assertEquals("三滴血 第二场", title(list, 0));
    }

    @Test
    public void homeVideoListIsFilledWhenItsCallbackSaysSo() {
        // A one-element array lets the lambda store the callback's result; null means no answer
        // yet.
        Boolean[] filled = {null};
        // The returned list is filled when the answer arrives, so its size is only checked after
        // the callback reports true.
        List<VideoModel> videos = VideoModel.getHomeVideoList(result -> filled[0] = result);
        waitUntil("answered", () -> filled[0] != null);
        assertTrue(filled[0]);
        assertEquals(6, videos.size());
    }

    @Test
    public void watchTabListsByChipPagesToTheEndRefreshesAndOpensThePlayer() throws Exception {
        for (int i = 0; i < 19; i++) video("m" + i, "名家唱段" + i, 1, String.format("2024-07-%02d 10:00:00", i + 1));
        main();
        // Selects the watch tab and idles so its fragment is created and asks for its first page.
        main.setTabIndex(1);
        idle();
        VideoFragment fragment = (VideoFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof VideoFragment).findFirst().get();
        RecyclerView list = fragment.getView().findViewById(R.id.recyclerview_video);
        waitUntil("latest videos", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 21);
        // The row with the latest createTime comes first.
        assertEquals("名家唱段18", title(list, 0));

        fragment.getView().findViewById(R.id.select_text_id4).performClick();
        waitUntil("full plays", () -> list.getAdapter().getItemCount() == 3);
        assertEquals("三滴血 第二场", title(list, 0));
        assertEquals("三滴血 第一场", title(list, 1));

        fragment.getView().findViewById(R.id.select_text_id2).performClick();
        waitUntil("masters", () -> list.getAdapter().getItemCount() == 21);
        toEnd(list);
        // toEnd() binds the paging footer, which loads a last page of one row, taking the count
        // from 21 to 22.
        waitUntil("a last page of one", () -> list.getAdapter().getItemCount() == 22);
        // endShown() is polled because the end footer shows only after that last page has been
        // added.
        waitUntil("end of list", () -> endShown(list));
        assertEquals("名家唱段 周仁回府", title(list, 20));

        // A newer video is added so that the refresh is seen to reload from the first page: the
        // count falls back to 21 with the new row at the top.
        video("new", "刚上传的名家唱段", 1, "2025-01-01 10:00:00");
        ((SwipeRefreshLayout.OnRefreshListener) field(fragment.getView().findViewById(R.id.swipeLayout_video),
                SwipeRefreshLayout.class, "mListener")).onRefresh();
        waitUntil("refreshed", () -> list.getAdapter().getItemCount() == 21 && title(list, 0).equals("刚上传的名家唱段"));

        // The seed row has no description, so the player shows its title there.
        row(list, 0).performClick();
        VideoActivity player = waitPlaying();
        assertEquals("刚上传的名家唱段", text(player, R.id.video_description));
        assertEquals("秦腔名家李老师", text(player, R.id.video_userName));
    }

    @Test
    public void playerShowsTheVideoResumesFromTheRecordAndSavesItAndThePlayOnClose() {
        RecordModel record = new RecordModel();
        record.videoId = "v1";
        record.currTime = 30000L;
        record.progress = "50";
        // The saved record makes the player start at 30000 ms instead of the beginning.
        XBQSGlobal.setAddRecordData(record);

        VideoActivity player = openPlayer("v1");
        assertEquals("秦腔名家李老师", text(player, R.id.video_userName));
        assertEquals("三滴血 第一场|全本第一场", text(player, R.id.video_description));
        assertEquals("12", text(player, R.id.video_zan_text));
        assertEquals("1", text(player, R.id.video_text_talk));
        assertEquals("2", text(player, R.id.video_text_gift));
        assertEquals(View.VISIBLE, player.findViewById(R.id.video_user_gz).getVisibility());
        assertEquals("收藏", text(player, R.id.video_text_collect));
        android.widget.ProgressBar progress = player.findViewById(R.id.video_progress_id);
        // advance() runs in every poll because the player's position only moves with the main
        // looper's clock.
        waitUntil("resumed", () -> {
            advance(100);
            return progress.getProgress() >= 30000;
        });
        assertEquals(60000, progress.getMax());

        click(player, R.id.video_back_id);
        assertNull(popup(VideoActivity.class));
        RecordModel saved = XBQSGlobal.getRecordDataByVideoId("v1");
        assertTrue(saved.currTime >= 30000);
        // The saved progress is the position as a percent of the 60000 ms length: currTime / 600,
        // e.g. 30000 / 600 = 50.
        assertEquals(String.valueOf((int) (saved.currTime / 600f)), saved.progress);
        assertEquals("三滴血 第一场", saved.title);
        waitUntil("play reported", () -> !server.store().table("plays").isEmpty());
        JsonObject play = server.store().table("plays").get(0);
        assertEquals("v1", play.get("dataId").getAsString());
        // Closing the player reports the play to the server with playType 0.
        assertEquals(0, play.get("playType").getAsInt());
    }

    @Test
    public void followAndCollectStateShowAndAFullyWatchedVideoStartsOver() {
        phoneOf("u2", "13800000002");
        loginAs("13800000002");
        RecordModel record = new RecordModel();
        record.videoId = "v1";
        // A record at 60000 ms, the whole length, is a fully watched video.
        record.currTime = 60000L;
        record.progress = "100";
        XBQSGlobal.setAddRecordData(record);
        VideoActivity player = openPlayer("v1");
        click(player, R.id.video_user_gz);
        click(player, R.id.video_collect);
        waitUntil("collected", () -> text(player, R.id.video_text_collect).equals("已收藏"));
        click(player, R.id.video_back_id);

        VideoActivity again = openPlayer("v1");
        assertEquals(View.GONE, again.findViewById(R.id.video_user_gz).getVisibility());
        assertEquals("已收藏", text(again, R.id.video_text_collect));
        // Reopened, the follow button stays hidden, the collect state is read back, and the
        // position starts over below 30000 rather than at the recorded end.
        assertTrue(((android.widget.ProgressBar) again.findViewById(R.id.video_progress_id)).getProgress() < 30000);
    }

    @Test
    public void unknownVideoSaysItDoesNotExistAndCloses() {
        main();
        XBQSGlobal.openVideoDetail(main, "nope");
        waitUntil("closed", () -> "当前视频不存在".equals(latestToast()));
        idle();
        assertNull(popup(VideoActivity.class));
        // An unknown video closes the popup and saves no record for its id.
        assertNull(XBQSGlobal.getRecordDataByVideoId("nope"));
    }

    @Test
    public void controlsPauseResumeGoFullScreenSeekAndClose() throws Exception {
        VideoActivity player = openPlayer("v5");
        android.widget.ProgressBar progress = player.findViewById(R.id.video_progress_id);
        // A tap on the render view pauses and shows the play icon; after a 600 ms settle, 1100
        // more ms leave the progress unchanged.
        click(player, R.id.aliyunRenderView);
        assertEquals(View.VISIBLE, player.findViewById(R.id.video_play_icon_id).getVisibility());
        advance(600);
        int paused = progress.getProgress();
        advance(1100);
        assertEquals(paused, progress.getProgress());
        click(player, R.id.aliyunRenderView);
        assertEquals(View.GONE, player.findViewById(R.id.video_play_icon_id).getVisibility());
        advance(600);
        assertTrue(progress.getProgress() > paused);

        click(player, R.id.video_videoFull_id);
        assertEquals(View.VISIBLE, player.findViewById(R.id.video_full_id).getVisibility());
        assertEquals(View.GONE, player.findViewById(R.id.video_content_left).getVisibility());
        assertEquals(View.GONE, player.findViewById(R.id.video_back_id).getVisibility());
        // Full screen hides the side column and the back button and shows the length of 60000 ms
        // as 01:00.
        assertEquals("01:00", text(player, R.id.video_full_duration));
        SeekBar seek = player.findViewById(R.id.mySeekBar);
        assertEquals(60000, seek.getMax());
        seek.setProgress(45000);
        ((SeekBar.OnSeekBarChangeListener) field(seek, SeekBar.class, "mOnSeekBarChangeListener")).onStopTrackingTouch(seek);
        advance(600);
        // 600 ms after seeking to 45000, the position lies between 45000 and 47000 and the time
        // text starts with 00:4.
        assertTrue(seek.getProgress() > 45000 && seek.getProgress() < 47000);
        assertTrue(text(player, R.id.video_full_currentime).startsWith("00:4"));

        click(player, R.id.video_videoFull_id);
        assertEquals(View.GONE, player.findViewById(R.id.video_full_id).getVisibility());
        assertEquals(View.VISIBLE, player.findViewById(R.id.video_content_left).getVisibility());
        click(player, R.id.video_back_id);
        assertNull(popup(VideoActivity.class));
    }

    @Test
    public void draggingAlongTheFullScreenSeekBarSeeks() {
        VideoActivity player = openPlayer("v5");
        click(player, R.id.video_videoFull_id);
        SeekBar seek = player.findViewById(R.id.mySeekBar);
        View track = (View) seek.getParent();
        layout(player.getRootView());
        int[] at = new int[2];
        track.getLocationOnScreen(at);
        float x = at[0] + track.getWidth() / 2f;
        // The drag runs down the middle of the seek bar's parent from a quarter to three quarters
        // of its height; the expected position, between 40000 and 50000, is around three quarters
        // of 60000, that is 45000.
        swipe(player.getRootView(), x, at[1] + track.getHeight() / 4f, x, at[1] + track.getHeight() * 3 / 4f);
        assertTrue(seek.getProgress() + " of 60000", seek.getProgress() > 40000 && seek.getProgress() < 50000);
    }

    @Test
    public void likeAsksForLoginThenLikesAndUnlikesWithTheServersCount() {
        phoneOf("u2", "13800000002");
        VideoActivity player = openPlayer("v1");
        // The like press while logged out opens the login popup; after the login the like goes
        // through and the count becomes 13.
        click(player, R.id.video_zan);
        loginInPopup("13800000002");
        waitUntil("liked", () -> text(player, R.id.video_zan_text).equals("13"));
        assertEquals(player.getResources().getColor(R.color.red), ((TextView) player.findViewById(R.id.video_zan_icon)).getCurrentTextColor());
        click(player, R.id.video_zan);
        waitUntil("unliked", () -> text(player, R.id.video_zan_text).equals("12"));
        // A second press unlikes, taking the count back to 12 and the icon from red to white.
        assertEquals(player.getResources().getColor(R.color.white), ((TextView) player.findViewById(R.id.video_zan_icon)).getCurrentTextColor());
    }

    @Test
    public void followAsksForLoginAndTheAuthorsPageUnfollows() {
        phoneOf("u2", "13800000002");
        VideoActivity player = openPlayer("v3");
        click(player, R.id.video_user_gz);
        loginInPopup("13800000002");
        waitUntil("followed", () -> player.findViewById(R.id.video_user_gz).getVisibility() == View.GONE);

        click(player, R.id.video_userName);
        // followStarted(main) gives the author page that the click on the name started.
        OpusActivity author = (OpusActivity) followStarted(main);
        waitUntil("author page", () -> "取消关注".contentEquals(((TextView) author.findViewById(R.id.user_gz)).getText()));
        author.findViewById(R.id.user_gz).performClick();
        waitUntil("unfollowed", () -> "+ 关注".contentEquals(((TextView) author.findViewById(R.id.user_gz)).getText()));
        author.finish();
        click(player, R.id.video_back_id);
        // After the author page unfollows, reopening v3 shows the follow button again, so the
        // player reads the follow state on each open.
        assertEquals(View.VISIBLE, openPlayer("v3").findViewById(R.id.video_user_gz).getVisibility());
    }

    @Test
    public void relatedVideosAndAlbumEpisodesSwitchThePlayingVideo() {
        VideoActivity player = openPlayer("v5");
        click(player, R.id.video_foot_id);
        GroomPupup related = waitPopup(GroomPupup.class);
        RecyclerView list = related.findViewById(R.id.groom_recyclerview);
        waitUntil("related", () -> list.getAdapter() != null);
        assertEquals("名家唱段 火焰驹", text(row(list, 0), R.id.groom_item_title));
        assertEquals("播放 730", text(row(list, 0), R.id.groom_item_playNumber));
        row(list, 0).performClick();
        // A related row switches the playing video in the same popup and closes the related list.
        waitUntil("switched", () -> text(player, R.id.video_description).equals("名家唱段 火焰驹|名家演唱"));
        assertNull(popup(GroomPupup.class));
        assertEquals("西北秦腔社", text(player, R.id.video_userName));
        click(player, R.id.video_back_id);

        // Opening an album plays its first episode and shows the album title; the episodes list
        // then has 2 rows, and row 1 switches to the second episode.
        XBQSGlobal.openVideoAlbumDetail(main, "va1", "《三滴血》全本");
        VideoActivity album = waitPlaying();
        assertEquals("三滴血 第一场|全本第一场", text(album, R.id.video_description));
        assertEquals("《三滴血》全本", text(album, R.id.video_video_title));
        click(album, R.id.video_foot_id);
        GroomPupup episodes = waitPopup(GroomPupup.class);
        assertEquals("《三滴血》全本", text(episodes, R.id.groom_popup_title));
        RecyclerView rows = episodes.findViewById(R.id.groom_recyclerview);
        waitUntil("episodes", () -> rows.getAdapter() != null);
        assertEquals(2, rows.getAdapter().getItemCount());
        row(rows, 1).performClick();
        waitUntil("second episode", () -> text(album, R.id.video_description).equals("三滴血 第二场|全本第二场"));
    }

    @Test
    public void aRelatedVideoShowsItsOwnMarksAndTheOneLeftIsSavedAndCounted() {
        phoneOf("u2", "13800000002");
        loginAs("13800000002");
        VideoActivity player = openPlayer("v5");
        TextView like = player.findViewById(R.id.video_zan_icon);
        int red = player.getResources().getColor(R.color.red);
        click(player, R.id.video_user_gz);
        click(player, R.id.video_zan);
        click(player, R.id.video_collect);
        // All three marks are waited for together, as each is set by its own server call.
        waitUntil("marked", () -> text(player, R.id.video_text_collect).equals("已收藏") && like.getCurrentTextColor() == red
                && player.findViewById(R.id.video_user_gz).getVisibility() == View.GONE);

        click(player, R.id.video_foot_id);
        RecyclerView list = waitPopup(GroomPupup.class).findViewById(R.id.groom_recyclerview);
        waitUntil("related", () -> list.getAdapter() != null);
        row(list, 0).performClick();
        waitUntil("switched", () -> text(player, R.id.video_description).equals("名家唱段 火焰驹|名家演唱"));
        // Switching to the related video shows that video's own marks: not collected, not liked,
        // author not followed.
        assertEquals("收藏", text(player, R.id.video_text_collect));
        assertEquals(player.getResources().getColor(R.color.white), like.getCurrentTextColor());
        assertEquals(View.VISIBLE, player.findViewById(R.id.video_user_gz).getVisibility());
        // The video left behind keeps a saved position above 0.
        assertTrue(XBQSGlobal.getRecordDataByVideoId("v5").currTime > 0);

        click(player, R.id.video_back_id);
        // Closing saves nothing for v6, which has played no position yet, while both videos are
        // counted as plays, v5 first.
        assertNull("v6 has played no position yet", XBQSGlobal.getRecordDataByVideoId("v6"));
        waitUntil("both plays counted", () -> server.store().table("plays").size() == 2);
        assertEquals("v5", server.store().table("plays").get(0).get("dataId").getAsString());
    }

    @Test
    public void aLongDescriptionOpensTheSynopsisAShortOneDoesNot() {
        // new char[4] holds four NUL chars, each replaced by one line ending in a line break,
        // giving a four-line text.
        String longText = new String(new char[4]).replace("\0", "秦腔是中国西北最古老的戏剧之一，\n");
        // Row 4 of the videos table is v5, the video opened next, as the summary title shows.
        server.store().table("videos").get(4).addProperty("description", longText);
        VideoActivity player = openPlayer("v5");
        // The player is laid out at screen size before the click, so the description view has a
        // real size when it is pressed.
        layout(player);
        click(player, R.id.video_description);
        SummaryPupup summary = waitPopup(SummaryPupup.class);
        assertEquals("名家唱段 周仁回府", text(summary, R.id.video_popup_title));
        assertEquals(longText, text(summary, R.id.video_popup_description));
        click(summary, R.id.video_popup_close);
        assertNull(popup(SummaryPupup.class));
        click(player, R.id.video_back_id);

        VideoActivity shortOne = openPlayer("v1");
        layout(shortOne);
        click(shortOne, R.id.video_description);
        // The short description of v1 opens no summary.
        assertNull(popup(SummaryPupup.class));
    }
}
