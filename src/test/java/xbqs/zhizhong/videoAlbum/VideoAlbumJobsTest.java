/*
 * The tests drive the video album screen against the test server: they seed albums, open the list
 * from the main screen, then page, search, refresh and open an album in the player. Both tests go
 * through albums(), which seeds the store and follows the started activity. The second test makes
 * requests fail by switching the xbqs.base_url system property to an unreachable address, then
 * restores the server address before each retry.
 */
package xbqs.zhizhong.videoAlbum;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonObject;

import org.junit.Test;

import xbqs.zhizhong.R;
import xbqs.zhizhong.utils.XBQSGlobal;
import xbqs.zhizhong.video.GroomPupup;
import xbqs.zhizhong.video.PlayerTestBase;
import xbqs.zhizhong.video.VideoActivity;
import xbqs.zhizhong.video.VideoJobsTest;

import static org.junit.Assert.assertEquals;

/** VD7 and VD8: the video album list, its search, and an album opening its episodes. */
public class VideoAlbumJobsTest extends PlayerTestBase {

    /** Nineteen more albums and the album list opened from the main screen. */
    private VideoAlbumActivity albums() {
        // Adds 19 albums to whatever the store already holds, so that the list spans more than one
        // page: the test sees 21 rows first and 22 once the last page of one row has loaded.
        for (int i = 0; i < 19; i++) {
            JsonObject a = new JsonObject();
            a.addProperty("videoAlbumId", "al" + i);
            a.addProperty("title", "秦腔专辑" + i);
            server.store().table("videoAlbums").add(a);
        }
        // main() runs only when no main screen is open yet, because the second test opens it
        // itself before breaking the base URL.
        if (main == null) main();
        XBQSGlobal.openVideoAlbum(main);
        VideoAlbumActivity albums = (VideoAlbumActivity) followStarted(main);
        host = albums;
        return albums;
    }

    @Test
    public void albumsPageToTheEndSearchAndAnAlbumPlaysItsEpisodes() {
        VideoAlbumActivity albums = albums();
        RecyclerView list = albums.findViewById(R.id.video_album_recyclerview);
        // The adapter is set only once the first page arrives asynchronously, so item counts are
        // read only after this wait.
        waitUntil("albums", () -> list.getAdapter() != null);
        assertEquals(21, list.getAdapter().getItemCount());
        assertEquals("《三滴血》全本", text(row(list, 0), R.id.video_title));
        // Scrolling to the last row asks for the next page; endShown then confirms that no further
        // page is offered.
        toEnd(list);
        waitUntil("a last page of one", () -> list.getAdapter().getItemCount() == 22);
        waitUntil("end", () -> endShown(list));

        albums.findViewById(R.id.album_search_icon).performClick();
        assertEquals(View.VISIBLE, albums.findViewById(R.id.album_search).getVisibility());
        EditText search = albums.findViewById(R.id.album_search_editText);
        search.setText("铡美案");
        // Sends the keyboard's search action so the typed text is submitted as a search, which
        // setText alone does not do.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Waits for the end marker as well as the count, so the two rows read are the finished
        // search result.
        waitUntil("found", () -> endShown(list) && list.getAdapter().getItemCount() == 2);
        assertEquals("《铡美案》选段合集", text(row(list, 0), R.id.video_title));
        albums.findViewById(R.id.search_close).performClick();
        waitUntil("all again", () -> list.getAdapter().getItemCount() == 21);
        assertEquals(View.VISIBLE, albums.findViewById(R.id.album_bar).getVisibility());

        // Row 1 of the full list is the 《铡美案》 album, as the titles checked in the player show.
        row(list, 1).performClick();
        VideoActivity player = waitPlaying();
        assertEquals("铡美案 见皇姑|经典选段", text(player, R.id.video_description));
        assertEquals("《铡美案》选段合集", text(player, R.id.video_video_title));
        // The footer opens the episode popup; row 1 there is the album's next episode.
        click(player, R.id.video_foot_id);
        GroomPupup episodes = waitPopup(GroomPupup.class);
        RecyclerView rows = episodes.findViewById(R.id.groom_recyclerview);
        waitUntil("episodes", () -> rows.getAdapter() != null);
        assertEquals("铡美案 包公赔情", text(row(rows, 1), R.id.groom_item_title));
    }

    @Test
    public void albumsRefreshAfterAFailedFirstPageAndRetryAFailedPage() throws Exception {
        main();
        // Set before albums() so that the first page request cannot reach the server; idleFor
        // gives that failure time to land.
        System.setProperty("xbqs.base_url", unreachable());
        RecyclerView list = albums().findViewById(R.id.video_album_recyclerview);
        idleFor(300);
        System.setProperty("xbqs.base_url", server.baseUrl());
        ((SwipeRefreshLayout.OnRefreshListener) field(list.getParent(), SwipeRefreshLayout.class, "mListener")).onRefresh();
        waitUntil("albums", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 21);

        System.setProperty("xbqs.base_url", unreachable());
        // Scrolls again on every check, because one scroll may come before the load in flight
        // ends; the wait stops when the failure row shows.
        waitUntil("next page failed", () -> {
            toEnd(list);
            return findText(list, "加载失败") != null;
        });
        System.setProperty("xbqs.base_url", server.baseUrl());
        ((View) findText(list, "加载失败").getParent()).performClick();
        waitUntil("the page that failed", () -> list.getAdapter().getItemCount() == 22);
    }
}
