/*
 * Exercises MainActivity's home tab against the seeded test server: banners, the four video grids,
 * the audio album grid, the category grid, the quick entries and the offline panel. GridViews get
 * child views only after a layout pass, so tests call layout before reading cells or tapping items
 * by position. Taps that open the video or audio popup are checked with awaitPopupShowing. It
 * waits for the expected text, dismisses the popup and settles, so the main screen is ready for
 * the next tap. Taps that start an activity are read from the shadow's started intents instead.
 */
package xbqs.zhizhong.home;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import xbqs.zhizhong.MainActivity;
import xbqs.zhizhong.R;
import xbqs.zhizhong.audio.AudioActivity;
import xbqs.zhizhong.audioAlbum.AudioAlbumActivity;
import xbqs.zhizhong.components.webView.WebViewActivity;
import xbqs.zhizhong.model.AudioAlbumModel;
import xbqs.zhizhong.model.VideoModel;
import xbqs.zhizhong.point.PointActivity;
import xbqs.zhizhong.video.VideoActivity;
import xbqs.zhizhong.videoAlbum.VideoAlbumActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** HM1-HM6: the home tab (推荐). */
public class HomeTabTest extends MainScreenBase {

    private static GridView grid(MainActivity main, int id) {
        return main.findViewById(id);
    }

    /** A layout pass over the screen, so the grids have their cells. */
    private static void layout(MainActivity main) {
        // Measuring and laying out the decor view at a fixed 720x1280 makes the grids create cells
        // for their first items, which getChildAt relies on.
        View root = main.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
    }

    private static void tapItem(GridView grid, int position) {
        View child = grid.getChildAt(position);
        // Uses the position as both child index and row id, so it assumes the grid is showing from
        // its first item.
        grid.performItemClick(child, position, position);
        idle();
    }

    /** The player popup, once it shows the given text; then closed. */
    private static void awaitPopupShowing(MainActivity main, Class<? extends View> cls, String text) {
        // Polls because the popup fills in its text only after its data loads. The wait's label
        // names the class and the text, so a timeout says which popup failed.
        waitUntil(cls.getSimpleName() + " showing " + text, () -> {
            View popup = popup(main, cls);
            return popup != null && allTexts(popup).contains(text);
        });
        ((com.lxj.xpopup.core.BasePopupView) popup(main, cls)).dismiss();
        idle();
    }

    @Test
    public void bannersShowAndOpenAVideoAnAudioAlbumOrAWebPageByUrlType() {
        MainActivity main = launchMain();
        Banner<?, ?> banner = main.findViewById(R.id.id_bannerView);
        // Three banners are seeded. The adapter is set only once the banner list has arrived, so
        // both conditions are awaited.
        waitUntil("banners", () -> banner.getAdapter() != null && banner.getRealCount() == 3);
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        for (int i = 0; i < 3; i++) {
            // Real banner i sits at adapter position i + 1, one past the looping banner's leading
            // extra page. For example, i = 0 shows and clicks adapter item 1.
            banner.setCurrentItem(i + 1, false);
            idle();
            RecyclerView.ViewHolder holder = pages.findViewHolderForAdapterPosition(i + 1);
            assertNotNull("banner " + i + " shown", holder);
            holder.itemView.performClick();
            idle();
            // Banner 0 opens the video player and banner 1 the audio player. Banner 2 starts the
            // web page screen, whose intent is read after the loop.
            if (i == 0) awaitPopupShowing(main, VideoActivity.class, "三滴血 第一场|全本第一场");
            if (i == 1) awaitPopupShowing(main, AudioActivity.class, "名家 斩李广");
        }
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://www.example.com/qinqiang", web.getStringExtra("url"));
        assertEquals("秦腔知识", web.getStringExtra("title"));
    }

    /**
     * Seeds an enabled video straight into the server store under the given home section, so a
     * later reload of that section returns one more item.
     */
    private void addVideo(String id, String home) {
        server.store().table("videos").add(JsonParser.parseString("{\"videoId\":\"" + id + "\",\"userId\":\"u1\",\"title\":\"新增" + id
                + "\",\"description\":\"说明\",\"fileName\":\"seed/" + id + ".mp4\",\"home\":\"" + home
                + "\",\"enabled\":true,\"createTime\":\"2024-06-01 10:00:00\"}").getAsJsonObject());
    }

    @Test
    public void videoSectionsFillFromTheServerOpenThePlayerAndMoreReloadsOrSwitchesTab() {
        MainActivity main = launchMain();
        int[] grids = {R.id.home_grid_classVideo, R.id.home_grid_newVideo, R.id.home_grid_qbVideo, R.id.home_grid_mjmdVideo};
        // Seeded item counts for each grid, listed in the same order as grids.
        int[] counts = {2, 6, 2, 2};
        for (int g = 0; g < grids.length; g++) {
            int id = grids[g], count = counts[g];
            // id and count are copied into locals so the lambda captures effectively final values.
            waitUntil("section " + g, () -> grid(main, id).getAdapter() != null && grid(main, id).getAdapter().getCount() == count);
        }
        assertEquals("名家唱段 火焰驹", ((VideoModel) grid(main, R.id.home_grid_newVideo).getAdapter().getItem(0)).title);
        layout(main);
        for (int id : grids) {
            VideoModel first = (VideoModel) grid(main, id).getAdapter().getItem(0);
            // The first cell's title must equal the adapter's first item, which shows that the
            // cell is bound to that model.
            assertEquals(first.title, ((android.widget.TextView) grid(main, id).getChildAt(0).findViewById(R.id.video_title)).getText().toString());
            tapItem(grid(main, id), 0);
            // The player shows the title and description joined by a bar, as in first.title + "|"
            // + first.description.
            awaitPopupShowing(main, VideoActivity.class, first.title + "|" + first.description);
        }

        // "More" on the three featured sections asks the server again.
        addVideo("v91", "Class");
        addVideo("v92", "QB");
        addVideo("v93", "MJMD");
        // Each more button is paired by index with the grid it reloads. Every one of these grids
        // grows from 2 seeded items to 3 with the video added above.
        int[] more = {R.id.home_more_mjjd, R.id.home_more_qb, R.id.home_more_mjmd};
        int[] moreGrids = {R.id.home_grid_classVideo, R.id.home_grid_qbVideo, R.id.home_grid_mjmdVideo};
        for (int m = 0; m < more.length; m++) {
            main.findViewById(more[m]).performClick();
            int id = moreGrids[m];
            waitUntil("section reloaded", () -> grid(main, id).getAdapter().getCount() == 3);
        }
        // The new-videos more button switches the pager to tab 1 instead of reloading.
        main.findViewById(R.id.home_more_new).performClick();
        idle();
        assertEquals(1, currentTab(main));
    }

    @Test
    public void audioAlbumGridOpensAnAlbumAndMoreOpensTheAlbumList() {
        MainActivity main = launchMain();
        GridView albums = grid(main, R.id.home_grid_audioAlbum);
        waitUntil("albums", () -> albums.getAdapter() != null && albums.getAdapter().getCount() == 2);
        layout(main);
        // Album names in server order, each followed by a newline.
        assertEquals("名家名段\n经典唱段\n", allTexts(albums));
        tapItem(albums, 1);
        // Tapping the second album opens the audio popup with that album's content.
        awaitPopupShowing(main, AudioActivity.class, "经典 三滴血 虎口缘");
        main.findViewById(R.id.home_more_audioAlbum).performClick();
        assertEquals(AudioAlbumActivity.class.getName(), nextStarted(main));
    }

    @Test
    public void categoryGridOpensVideoOrAudioAlbumsByType() {
        MainActivity main = launchMain();
        GridView sorts = grid(main, R.id.home_grid_Sort);
        // No wait is needed here: launchMain returns only after this grid has its adapter.
        layout(main);
        assertEquals("全本大戏\n经典选段\n名家名段\n经典唱段\n", allTexts(sorts));
        // Position 1 is a video category and opens the player; position 2 is an audio category and
        // opens the audio popup.
        tapItem(sorts, 1);
        awaitPopupShowing(main, VideoActivity.class, "铡美案 见皇姑|经典选段");
        tapItem(sorts, 2);
        awaitPopupShowing(main, AudioActivity.class, "名家 斩李广");
    }

    @Test
    public void quickEntriesOpenPointsAlbumListsAndShortVideos() {
        MainActivity main = launchMain();
        // Points opens as a popup. The audio and video album lists start activities, and short
        // video switches the pager to tab 4.
        main.findViewById(R.id.home_point).performClick();
        idle();
        assertNotNull(popup(main, PointActivity.class));
        main.findViewById(R.id.home_audio_hj).performClick();
        assertEquals(AudioAlbumActivity.class.getName(), nextStarted(main));
        main.findViewById(R.id.home_video_hj).performClick();
        assertEquals(VideoAlbumActivity.class.getName(), nextStarted(main));
        main.findViewById(R.id.home_short_video).performClick();
        idle();
        assertEquals(4, currentTab(main));
    }

    @Test
    public void offlineShowsTheNoNetworkPanelAndRetryReloadsOnlyOnceOnline() {
        // The current network is saved so it can be restored later. Clearing the active network
        // makes the app see itself as offline.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        // A plain launch is used because launchMain would wait for a home load that never comes
        // while offline.
        MainActivity main = launch(MainActivity.class);
        // Gives the launch time to settle so the panel and section states are final before they
        // are checked.
        idleFor(300);
        View panel = main.findViewById(R.id.home_no_newwork);
        int[] hidden = {R.id.home_menu, R.id.home_more_mjjd, R.id.home_more_mjmd, R.id.home_more_qb, R.id.home_more_sort,
                R.id.home_more_new_body, R.id.home_more_audio_body};
        assertEquals(View.VISIBLE, panel.getVisibility());
        for (int id : hidden) assertEquals(View.GONE, main.findViewById(id).getVisibility());
        assertNull(grid(main, R.id.home_grid_Sort).getAdapter());

        // Retrying while still offline only shows a toast: the panel stays and no grid gets an
        // adapter.
        main.findViewById(R.id.bg_reshref).performClick();
        idleFor(300);
        assertEquals("当前无网络，请检查后重试", latestToast());
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertNull(grid(main, R.id.home_grid_Sort).getAdapter());

        // Once online, retry hides the panel at once, checked without waiting, while the sections
        // load asynchronously afterwards.
        shadowOf(cm).setActiveNetworkInfo(online);
        main.findViewById(R.id.bg_reshref).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        for (int id : hidden) assertEquals(View.VISIBLE, main.findViewById(id).getVisibility());
        waitUntil("home loaded", () -> grid(main, R.id.home_grid_Sort).getAdapter() != null
                && grid(main, R.id.home_grid_newVideo).getAdapter() != null);
    }
}
