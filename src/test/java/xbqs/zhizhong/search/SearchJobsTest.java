/*
 * Tests for the search screen opened from the main screen's search box. openSearch taps the box,
 * then builds the real SearchActivity from the started Intent under its own controller, kept in a
 * field so a test can end its lifecycle. search types text and fires the keyboard's search action.
 * titles reads each result list's adapter data by reflection, and tapRow lays a list out so its
 * view holders exist. Tests seed extra rows in the server tables and page through results with
 * pageToTheEnd. To make page loads fail, they point the xbqs.base_url property at an unreachable
 * address and later point it back.
 */
package xbqs.zhizhong.search;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.lxj.xpopup.impl.AttachListPopupView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import xbqs.zhizhong.MainActivity;
import xbqs.zhizhong.R;
import android.content.Intent;

import xbqs.zhizhong.audio.AudioActivity;
import xbqs.zhizhong.components.videoRecorder.VideoRecorderActivity;
import xbqs.zhizhong.login.LoginActivity;
import xbqs.zhizhong.home.MainScreenBase;
import xbqs.zhizhong.sound.SoundActivity;
import xbqs.zhizhong.video.VideoActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** SE1-SE4: the search screen, opened from the main screen's search box. */
public class SearchJobsTest extends MainScreenBase {

    /**
     * Holds the controller so a test can pause, stop and destroy the search screen after closing
     * it.
     */
    private org.robolectric.android.controller.ActivityController<SearchActivity> searchScreen;

    private SearchActivity openSearch() {
        MainActivity main = launchMain();
        main.findViewById(R.id.main_search).performClick();
        // The click only records the start. The recorded Intent is then used to build the activity
        // for real.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
        searchScreen = org.robolectric.Robolectric.buildActivity(SearchActivity.class, next).setup();
        idle();
        return searchScreen.get();
    }

    private static void search(SearchActivity search, String text) {
        EditText box = search.findViewById(R.id.search_editText);
        box.setText(text);
        // Fires the same action as the keyboard's search key. The screen has no separate search
        // button here.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
    }

    private static RecyclerView list(SearchActivity search, int id) {
        return search.findViewById(id);
    }

    /** The titles the list's adapter holds (its rows, without the footer). */
    private static List<String> titles(RecyclerView list) {
        List<String> out = new ArrayList<>();
        com.othershe.baseadapter.base.BaseAdapter<?> adapter = (com.othershe.baseadapter.base.BaseAdapter<?>) list.getAdapter();
        // If the adapter is not set yet, an empty list is returned, so waitUntil conditions simply
        // stay false.
        if (adapter == null) return out;
        try {
            // mDatas is private to BaseAdapter and holds only the data rows, not the footer. Each
            // item must expose a public title field, and any reflection failure is raised as an
            // AssertionError.
            java.lang.reflect.Field datas = com.othershe.baseadapter.base.BaseAdapter.class.getDeclaredField("mDatas");
            datas.setAccessible(true);
            for (Object item : (List<?>) datas.get(adapter)) out.add((String) item.getClass().getField("title").get(item));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return out;
    }

    private static void tapRow(RecyclerView list, int position) {
        // A 720x1200 exact measure and layout gives the list a size so holders get created.
        // Scrolling then binds the target row, because an unbound row has no holder to click.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1200);
        list.scrollToPosition(position);
        idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    @Test
    public void searchBoxSendsItsTrimmedTextToTheThreeResultTabs() {
        SearchActivity search = openSearch();
        TabLayout tabs = search.findViewById(R.id.tab_layout);
        assertEquals("视频", tabs.getTabAt(0).getText());
        assertEquals("音频", tabs.getTabAt(1).getText());
        assertEquals("伴奏", tabs.getTabAt(2).getText());

        search(search, "  三滴血 ");
        // Surrounding spaces must be trimmed before the query is sent, since all three tabs then
        // answer for the bare keyword.
        waitUntil("three tabs answered", () -> titles(list(search, R.id.recyclerview_video)).size() == 2
                && titles(list(search, R.id.recyclerview_audio)).size() == 1 && titles(list(search, R.id.recyclerview_sound)).size() == 1);
        assertEquals(List.of("三滴血 第二场", "三滴血 第一场"), titles(list(search, R.id.recyclerview_video)));
        assertEquals(List.of("经典 三滴血 虎口缘"), titles(list(search, R.id.recyclerview_audio)));
        assertEquals(List.of("伴奏 三滴血 虎口缘"), titles(list(search, R.id.recyclerview_sound)));

        // A second search replaces the results; an empty one is sent as it is and lists everything.
        search(search, "周仁");
        waitUntil("second search", () -> titles(list(search, R.id.recyclerview_video)).equals(List.of("名家唱段 周仁回府"))
                && titles(list(search, R.id.recyclerview_sound)).equals(List.of("伴奏 周仁回府"))
                && titles(list(search, R.id.recyclerview_audio)).isEmpty());
        search(search, "");
        // An empty query is sent unchanged and lists every seeded row: 8 videos, 4 audios and 3
        // accompaniments.
        waitUntil("empty search", () -> titles(list(search, R.id.recyclerview_video)).size() == 8
                && titles(list(search, R.id.recyclerview_audio)).size() == 4 && titles(list(search, R.id.recyclerview_sound)).size() == 3);

        search.findViewById(R.id.search_close).performClick();
        assertTrue(search.isFinishing());
        // Runs the rest of the lifecycle after the close so the screen is torn down.
        searchScreen.pause().stop().destroy();
    }

    private void addRows(String table, String idField, int n, String extra) {
        for (int i = 1; i <= n; i++) {
            // extra is a comma-separated JSON fragment wrapped in braces. Each row gets the id
            // table+i, a shared test title prefix and a createTime whose minute is i, so a higher
            // i means a newer row. For example, i = 3 gives videos3 at minute 03.
            JsonObject row = JsonParser.parseString("{" + extra + "}").getAsJsonObject();
            row.addProperty(idField, table + i);
            row.addProperty("title", "测试" + table + i);
            row.addProperty("createTime", String.format("2025-01-01 10:%02d:00", i));
            server.store().table(table).add(row);
        }
    }

    /** Scrolls to the footer until the list stops growing; returns the row count. */
    private static int pageToTheEnd(RecyclerView list) {
        int before = -1;
        // before starts at -1 so the first pass always runs. Each pass scrolls to the last adapter
        // position, the footer, to load the next page. The loop stops when a pass adds nothing or
        // after 5 passes. With 25 rows and pages of 20, pass one goes from 20 to 25 and pass two
        // finds 25 again and stops.
        for (int guard = 0; guard < 5 && titles(list).size() != before; guard++) {
            before = titles(list).size();
            list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 720, 1200);
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            idleFor(500);
        }
        return titles(list).size();
    }

    @Test
    public void resultsPageOnAndTheirRowsOpenThePlayerOrTheAccompaniment() {
        addRows("videos", "videoId", 25, "\"userId\":\"u1\",\"description\":\"说明\",\"fileName\":\"seed/t.mp4\",\"enabled\":true");
        addRows("audios", "audioId", 25, "\"userId\":\"u1\",\"author\":\"作者\",\"fileName\":\"seed/t.m3u8\",\"enabled\":true");
        addRows("sounds", "soundId", 25, "\"description\":\"唱词\",\"soundUrl\":\"seed/t.wav\"");
        SearchActivity search = openSearch();
        search(search, "测试");
        int[] lists = {R.id.recyclerview_video, R.id.recyclerview_audio, R.id.recyclerview_sound};
        for (int id : lists) {
            // The first page holds 20 rows, newest first, so row 0 is row 25.
            waitUntil("first page", () -> titles(list(search, id)).size() == 20);
            assertEquals("测试" + (id == R.id.recyclerview_video ? "videos" : id == R.id.recyclerview_audio ? "audios" : "sounds") + "25",
                    titles(list(search, id)).get(0));
            assertEquals(25, pageToTheEnd(list(search, id)));
        }

        // Rows are newest first, so video position 21 is row 25 − 21 = 4, and the player shows its
        // title and description joined by "|". Audio position 0 is row 25 and accompaniment
        // position 1 is row 24.
        tapRow(list(search, R.id.recyclerview_video), 21);
        waitUntil("player", () -> popup(search, VideoActivity.class) != null
                && allTexts(popup(search, VideoActivity.class)).contains("测试videos4|说明"));
        popup(search, VideoActivity.class).dismiss();
        idle();
        tapRow(list(search, R.id.recyclerview_audio), 0);
        waitUntil("audio player", () -> popup(search, AudioActivity.class) != null
                && allTexts(popup(search, AudioActivity.class)).contains("测试audios25"));
        popup(search, AudioActivity.class).dismiss();
        idle();
        tapRow(list(search, R.id.recyclerview_sound), 1);
        waitUntil("accompaniment", () -> popup(search, SoundActivity.class) != null
                && allTexts(popup(search, SoundActivity.class)).contains("测试sounds24"));
    }

    @Test
    public void aNextPageThatFailsShowsItsRetryFooterAndTheRetryGetsThatPage() throws Exception {
        addRows("videos", "videoId", 25, "\"userId\":\"u1\",\"fileName\":\"seed/t.mp4\",\"enabled\":true");
        addRows("audios", "audioId", 25, "\"userId\":\"u1\",\"fileName\":\"seed/t.m3u8\",\"enabled\":true");
        addRows("sounds", "soundId", 25, "\"soundUrl\":\"seed/t.wav\"");
        SearchActivity search = openSearch();
        search(search, "测试");
        int[] lists = {R.id.recyclerview_video, R.id.recyclerview_audio, R.id.recyclerview_sound};
        for (int id : lists) waitUntil("first page", () -> titles(list(search, id)).size() == 20);
        // With the base URL unreachable, the next-page request fails, so every list stays at 20.
        System.setProperty("xbqs.base_url", unreachable());
        for (int id : lists) assertEquals(20, pageToTheEnd(list(search, id)));
        System.setProperty("xbqs.base_url", server.baseUrl());
        for (int id : lists) {
            // Restoring the URL does not reload on its own. Scrolling again still gives 20, and
            // the footer at position 20 shows the failure text. Clicking the footer's first child
            // asks for the same page again, which brings the list to 25.
            assertEquals(20, pageToTheEnd(list(search, id)));
            View footer = list(search, id).findViewHolderForAdapterPosition(20).itemView;
            assertNotNull(findText(footer, "加载失败"));
            ((android.view.ViewGroup) footer).getChildAt(0).performClick();
            waitUntil("the same page again", () -> titles(list(search, id)).size() == 25);
        }
    }

    /** Opens a row's menu, checks its entries and taps one. */
    private static void rowMenu(SearchActivity search, RecyclerView list, String entries, String entry) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1200);
        // The menu button sits on row 0. allTexts ends each entry with a newline, which is why the
        // expected strings end in "\n".
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.sound_item_menu).performClick();
        AttachListPopupView menu = popup(search, AttachListPopupView.class);
        assertEquals(entries, allTexts(menu));
        findText(menu, entry).performClick();
        idle();
    }

    @Test
    public void accompanimentMenuRecordsShootsAndTogglesTheCollectBehindTheLogin() {
        SearchActivity search = openSearch();
        search(search, "花亭");
        RecyclerView sounds = list(search, R.id.recyclerview_sound);
        waitUntil("result", () -> titles(sounds).equals(List.of("伴奏 花亭相会")));

        // While logged out, both the collect entry and the shoot-video entry open the login popup
        // instead. After closing it, no activity has been started.
        rowMenu(search, sounds, "录音频\n拍视频\n收藏\n", "收藏");
        LoginActivity login = popup(search, LoginActivity.class);
        assertNotNull("login asked for", login);
        login.findViewById(R.id.login_close).performClick();
        idle();
        rowMenu(search, sounds, "录音频\n拍视频\n收藏\n", "拍视频");
        assertNotNull(popup(search, LoginActivity.class));
        popup(search, LoginActivity.class).findViewById(R.id.login_close).performClick();
        idle();
        assertNull(shadowOf(search).getNextStartedActivity());

        loginAs("13800000019");
        rowMenu(search, sounds, "录音频\n拍视频\n收藏\n", "收藏");
        waitUntil("collected", () -> "收藏成功".equals(latestToast()));
        // Once collected, the entry's label changes, and tapping the changed entry removes the
        // collect again.
        rowMenu(search, sounds, "录音频\n拍视频\n已收藏\n", "已收藏");
        waitUntil("uncollected", () -> "已取消收藏".equals(latestToast()));
        rowMenu(search, sounds, "录音频\n拍视频\n收藏\n", "拍视频");
        Intent recorder = shadowOf(search).getNextStartedActivity();
        assertEquals(VideoRecorderActivity.class.getName(), recorder.getComponent().getClassName());
        // The recorder receives the soundId of the one matching row.
        assertEquals("s1", recorder.getStringExtra("soundId"));
        rowMenu(search, sounds, "录音频\n拍视频\n收藏\n", "录音频");
        waitUntil("accompaniment", () -> popup(search, SoundActivity.class) != null
                && allTexts(popup(search, SoundActivity.class)).contains("伴奏 花亭相会"));
    }
}
