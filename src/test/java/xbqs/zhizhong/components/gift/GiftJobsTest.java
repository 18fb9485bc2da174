/*
 * Tests the gift popup opened from the video player. Each test opens the player for v1 and opens
 * the popup, then waits for the balance or the gift grid to load. It then sends through the send
 * button and checks the result in the server's giftRecords table and the device's points. The
 * player's gift count and the popups that follow are checked as well: the image viewer that closes
 * itself, and the confirm shown when the balance is too low.
 */
package xbqs.zhizhong.components.gift;

import android.widget.GridView;
import android.widget.ListAdapter;

import com.google.gson.JsonObject;
import com.lxj.xpopup.core.ImageViewerPopupView;
import com.lxj.xpopup.impl.ConfirmPopupView;

import org.junit.Test;

import java.util.List;

import xbqs.zhizhong.R;
import xbqs.zhizhong.point.PointActivity;
import xbqs.zhizhong.video.VideoActivity;
import xbqs.zhizhong.video.PlayerTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** PT10: sending a gift from the video player. */
public class GiftJobsTest extends PlayerTestBase {
    private VideoActivity player;

    /**
     * The wait passes on a loaded non-zero balance, or on an existing gift record, so a reopen
     * after the balance has been spent down to 0 does not hang.
     */
    private GiftPopup openGifts() {
        click(player, R.id.video_icon_gift);
        GiftPopup gifts = waitPopup(GiftPopup.class);
        waitUntil("balance", () -> !text(gifts, R.id.gift_popup_point).isEmpty() && !text(gifts, R.id.gift_popup_point).equals("0")
                || server.store().table("giftRecords").size() > 0);
        return gifts;
    }

    private static String cell(GridView grid, int position) {
        ListAdapter adapter = grid.getAdapter();
        // The cell is rendered fresh from the adapter, and its texts are joined with newlines
        // turned into spaces, giving values like the "鲜花 免费" checked below.
        return allTexts(adapter.getView(position, null, grid)).trim().replace('\n', ' ');
    }

    private List<JsonObject> sent() {
        return server.store().table("giftRecords");
    }

    @Test
    public void freeAndPaidGiftsAreSentAndTheCountUpdatesATooSmallBalanceLeadsToThePointsCentre() {
        player = openPlayer("v1");
        GiftPopup gifts = openGifts();
        assertEquals("100", text(gifts, R.id.gift_popup_point));
        GridView grid = gifts.findViewById(R.id.gift_popup_gridView);
        waitUntil("gift grid", () -> grid.getAdapter() != null);
        assertEquals(4, grid.getAdapter().getCount());
        assertEquals("鲜花 免费", cell(grid, 0));
        assertEquals("戏服 100个积分", cell(grid, 3));

        // With no gift picked, the send goes out as the first grid entry, which the server records
        // as giftType 1.
        click(gifts, R.id.gift_popup_send);
        waitUntil("free gift sent", () -> sent().size() == 1);
        assertEquals(1, sent().get(0).get("giftType").getAsInt());
        waitUntil("gift shown", () -> popup(ImageViewerPopupView.class) != null);
        assertNull(popup(GiftPopup.class));
        // Moving the clock 2100 ms lets the gift image close itself, and the player's gift count
        // goes from its seeded value to 3.
        advance(2100);
        assertNull(popup(ImageViewerPopupView.class));
        assertEquals("3", text(player, R.id.video_text_gift));

        gifts = openGifts();
        GridView grid2 = gifts.findViewById(R.id.gift_popup_gridView);
        waitUntil("gift grid", () -> grid2.getAdapter() != null);
        // Position 3 costs 100 points, the whole starting balance, so the device's points drop
        // from 100 to 0.
        grid2.performItemClick(grid2.getAdapter().getView(3, null, grid2), 3, 3);
        click(gifts, R.id.gift_popup_send);
        waitUntil("paid gift sent", () -> sent().size() == 2);
        assertEquals(100, sent().get(1).get("point").getAsInt());
        assertEquals(0, server.store().device("test-app").get("points").getAsInt());
        waitUntil("paid gift shown", () -> popup(ImageViewerPopupView.class) != null);
        advance(2100);
        assertEquals("4", text(player, R.id.video_text_gift));

        gifts = openGifts();
        GridView grid3 = gifts.findViewById(R.id.gift_popup_gridView);
        waitUntil("balance and grid", () -> grid3.getAdapter() != null && text(popup(GiftPopup.class), R.id.gift_popup_point).equals("0"));
        // With a balance of 0, picking the gift at position 1 brings up the low-balance confirm
        // instead of a send, so giftRecords stays at 2.
        grid3.performItemClick(grid3.getAdapter().getView(1, null, grid3), 1, 1);
        click(gifts, R.id.gift_popup_send);
        ConfirmPopupView confirm = waitPopup(ConfirmPopupView.class);
        assertNotNull(findText(confirm, "积分余额不足，快去领取吧"));
        findText(confirm, "领积分").performClick();
        waitPopup(PointActivity.class);
        assertEquals(2, sent().size());
    }

    @Test
    public void sendWithNoGiftSelectedIsRefused() {
        // With the gifts table emptied, the grid has nothing to select, so the send is refused
        // with a toast and nothing is recorded.
        server.store().table("gifts").clear();
        player = openPlayer("v1");
        click(player, R.id.video_icon_gift);
        GiftPopup gifts = waitPopup(GiftPopup.class);
        waitUntil("balance", () -> text(gifts, R.id.gift_popup_point).equals("100"));
        click(gifts, R.id.gift_popup_send);
        assertEquals("选择一个礼物", latestToast());
        assertTrue(sent().isEmpty());
    }

    @Test
    public void sendIsOnScreenAndATapSends() {
        player = openPlayer("v1");
        GiftPopup gifts = openGifts();
        waitUntil("gift grid", () -> ((GridView) gifts.findViewById(R.id.gift_popup_gridView)).getAdapter() != null);
        // This test uses tap rather than click, to show that the send button is on screen and that
        // a touch on it sends.
        tap(gifts.findViewById(R.id.gift_popup_send));
        waitUntil("gift sent", () -> sent().size() == 1);
    }
}
