/*
 * Tests for the main screen's short-video feed tab and for the upload-video entry in its "+" menu.
 * feed finds the list inside the tab's fragment. shortVideos clones seeded video v7 twenty times
 * with older createTimes, so a second page exists. Row counts include one footer row, hence the "+
 * 1" terms. The failure test swaps the xbqs.base_url property and calls the SwipeRefreshLayout
 * listener taken by reflection to act as a pull to refresh. The upload test installs fake device
 * videos, then checks the picker's config and the publish Intent the pick produces.
 */
package xbqs.zhizhong.shortVideo;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonObject;
import com.lxj.xpopup.impl.AttachListPopupView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import xbqs.zhizhong.AppTestBase;
import xbqs.zhizhong.MainActivity;
import xbqs.zhizhong.R;
import xbqs.zhizhong.components.photoSelector.entity.MediaPickConfig;
import xbqs.zhizhong.publish.ShortVideoActivity;
import xbqs.zhizhong.sound.MediaJobKit;
import xbqs.zhizhong.sound.MediaJobKit.DeviceMedia;
import xbqs.zhizhong.video.VideoActivity;
import xbqs.zhizhong.video.VideoJobsTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static xbqs.zhizhong.sound.MediaJobKit.field;
import static xbqs.zhizhong.sound.MediaJobKit.find;
import static xbqs.zhizhong.sound.MediaJobKit.row;
import static xbqs.zhizhong.sound.MediaJobKit.rows;

/** SV1 the 短视频 tab; SV4 上传视频 from the main "+" menu. */
public class ShortVideoJobsTest extends AppTestBase {

    private static RecyclerView feed(MainActivity main) {
        // Searches the fragments for the tab and throws an AssertionError if it is not attached.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ShortVideoFragment) return f.getView().findViewById(R.id.recyclerview_forum);
        }
        throw new AssertionError("no 短视频 tab");
    }

    private static String title(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.item_forum_title)).getText().toString();
    }

    /** Twenty more short videos, older than the seed's two. */
    private void shortVideos() {
        JsonObject model = null;
        // The last row with id v7 becomes the template. If none matches, model stays null and
        // deepCopy below throws a NullPointerException.
        for (JsonObject v : server.store().table("videos")) if ("v7".equals(v.get("videoId").getAsString())) model = v;
        for (int i = 0; i < 20; i++) {
            // deepCopy keeps each clone separate from v7 and from the other clones.
            JsonObject v = model.deepCopy();
            v.addProperty("videoId", "sv" + i);
            v.addProperty("title", "短视频 " + i);
            // Days 10 to 29 of one month, so sv19 is the newest clone and sv0 the oldest.
            v.addProperty("createTime", "2023-02-" + (10 + i) + " 08:00:00");
            server.store().table("videos").add(v);
        }
    }

    @Test
    public void feedListsShortVideosPagesAndOpensThePlayer() {
        shortVideos();
        MainActivity main = launch(MainActivity.class);
        RecyclerView list = feed(main);
        waitUntil("first page", () -> rows(list) > 0);
        // A full first page of 20 rows plus the footer row.
        assertEquals(20 + 1, rows(list));
        assertEquals("广场秦腔 一段苦音慢板", title(list, 0));
        // Binding position 20, the footer, loads the next page. That gives 2 seeded rows plus 20
        // clones, so 22 rows, and sv0, the oldest, ends up at 21.
        row(list, 20);
        waitUntil("second page", () -> rows(list) == 22 + 1);
        assertEquals("短视频 0", title(list, 21));

        row(list, 1).performClick();
        VideoActivity player = find(main, VideoActivity.class);
        assertNotNull("player opened", player);
        // Reads the player's private videoModel field to confirm that row 1 opened the v7 video.
        assertEquals("v7", ((xbqs.zhizhong.model.VideoModel) field(player, "videoModel")).videoId);
    }

    @Test
    public void feedShowsAFailedFirstPageStopsAFailedRefreshAndRetriesAFailedPage() throws Exception {
        // Marks the error logs produced by the failing requests as expected for this test.
        errorLogsExpected = true;
        shortVideos();
        System.setProperty("xbqs.base_url", unreachable());
        MainActivity main = launch(MainActivity.class);
        RecyclerView list = feed(main);
        waitUntil("failure view", () -> {
            // Binds row 0 on every check, because the failure view with its reload text exists
            // only once that row is bound.
            row(list, 0);
            return findText(list, "重新加载") != null;
        });
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) list.getParent();
        // Reads the private mListener field. Setting refreshing and then calling the listener acts
        // the same as a user's pull.
        SwipeRefreshLayout.OnRefreshListener refresh = (SwipeRefreshLayout.OnRefreshListener) field(swipe, "mListener");
        swipe.setRefreshing(true);
        refresh.onRefresh();
        // A refresh that fails must still stop the spinner.
        waitUntil("spinner stopped", () -> !swipe.isRefreshing());
        System.setProperty("xbqs.base_url", server.baseUrl());
        swipe.setRefreshing(true);
        refresh.onRefresh();
        waitUntil("first page", () -> rows(list) == 20 + 1 && !swipe.isRefreshing());

        System.setProperty("xbqs.base_url", unreachable());
        // Scrolling to the footer while the base URL is unreachable must leave the footer showing
        // the failure text instead of new rows.
        waitUntil("next page failed", () -> {
            row(list, 20);
            return findText(list, "加载失败") != null;
        });
        System.setProperty("xbqs.base_url", server.baseUrl());
        ((View) findText(list, "加载失败").getParent()).performClick();
        waitUntil("the page that failed", () -> rows(list) == 22 + 1);
    }

    @Test
    public void uploadVideoPicksALocalVideoAndOpensPublishingWithIt() throws Exception {
        loginAs("13800000012");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO);
        DeviceMedia.install();
        // Two local videos. Picking index 0 gives clip.mp4, so the picker lists it ahead of
        // old.mp4.
        DeviceMedia.add(temp.getRoot(), "old.mp4", 1000, 100, 15_000);
        File clip = DeviceMedia.add(temp.getRoot(), "clip.mp4", 1000, 200, 65_000);
        MainActivity main = launch(MainActivity.class);
        main.findViewById(R.id.home_menu_add_id).performClick();
        findText(find(main, AttachListPopupView.class), "上传视频").performClick();

        Intent picker = shadowOf(main).peekNextStartedActivityForResult().intent;
        // The picker is started for result with request code 1. Its config asks for videos
        // (mediaType 1) and a single pick.
        assertEquals(1, shadowOf(main).peekNextStartedActivityForResult().requestCode);
        MediaPickConfig config = picker.getParcelableExtra("media_pick_config");
        assertEquals(1, config.mediaType);
        assertEquals(1, config.maxPickNum);
        MediaJobKit.pick(main, 0);

        Intent publish = shadowOf(main).getNextStartedActivity();
        assertEquals(ShortVideoActivity.class.getName(), publish.getComponent().getClassName());
        assertEquals(clip.getPath(), publish.getStringExtra("videoPath"));
        // videoType 0 marks a picked file, which the publish screen keeps when it closes.
        assertEquals(0, publish.getIntExtra("videoType", -1));
    }
}
