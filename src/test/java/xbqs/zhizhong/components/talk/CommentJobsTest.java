/*
 * Tests for the comment sheet of video v1, checked against the fake server's store. talk() writes
 * rows straight into the "talks" table before the sheet opens. openSheet() taps the player's
 * comment button and waits for the list's adapter. send() types into the input popup and taps its
 * finish button. Assertions then compare what the list shows with what the store holds after
 * posts, replies, likes and deletes. The store already holds one comment on v1, talkId 1, with the
 * text "唱得真好！" and two likes.
 */
package xbqs.zhizhong.components.talk;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lxj.xpopup.impl.CenterListPopupView;

import org.junit.Test;

import java.util.List;

import xbqs.zhizhong.R;
import xbqs.zhizhong.components.editTextPopup.editTextPopup;
import xbqs.zhizhong.video.PlayerTestBase;
import xbqs.zhizhong.video.VideoActivity;
import xbqs.zhizhong.video.VideoJobsTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** CM1-CM5: the comment sheet of a video. */
public class CommentJobsTest extends PlayerTestBase {
    private TalkPopup sheet;
    private RecyclerView list;

    /**
     * rootId serves as both parentId and rootId. 0 makes a top-level comment, while 1 files the
     * row as a reply under the comment whose talkId is 1.
     */
    private JsonObject talk(int id, int rootId, String userId, String text, String time) {
        JsonObject t = new JsonObject();
        t.addProperty("talkId", id);
        t.addProperty("talkType", 0);
        t.addProperty("dataId", "v1");
        t.addProperty("userId", userId);
        t.addProperty("parentId", rootId);
        t.addProperty("rootId", rootId);
        t.addProperty("description", text);
        t.addProperty("likeNumber", "0");
        t.addProperty("createTime", time);
        // The row bypasses the app and goes directly into the server's table, so it is there when
        // the sheet first loads.
        server.store().table("talks").add(t);
        return t;
    }

    private List<JsonObject> talks() {
        return server.store().table("talks");
    }

    /** Opens the player of v1 and its comment sheet, as a user taps 评论. */
    private void openSheet() {
        click(openPlayer("v1"), R.id.video_talk);
        sheet = waitPopup(TalkPopup.class);
        list = sheet.findViewById(R.id.talk_recyclerview);
        // The adapter is only attached after the first load answers, so its presence marks the
        // list as ready.
        waitUntil("comments", () -> list.getAdapter() != null);
    }

    private String rowText(int position, int id) {
        return text(row(list, position), id);
    }

    /** Types into the input popup now shown and taps 发送 (or only 发送 when text is empty). */
    private void send(String hint, String text) {
        editTextPopup input = waitPopup(editTextPopup.class);
        EditText editText = input.findViewById(R.id.et_comment);
        assertEquals(hint, editText.getHint().toString());
        editText.setText(text);
        click(input, R.id.btn_finish);
        // The input popup closes after every send, even when the text is only blanks.
        assertNull(popup(editTextPopup.class));
    }

    @Test
    public void sheetShowsTheCountAndPagesToTheEnd() {
        // The 20 comments get rising creation days, so "评论19" is newest and comes first. Together
        // with the seeded comment the title counts 21.
        for (int i = 0; i < 20; i++) talk(200 + i, 0, "u3", "评论" + i, String.format("2024-06-%02d 10:00:00", i + 1));
        openSheet();
        assertEquals("21条评论", text(sheet, R.id.talk_popup_title));
        assertEquals(21, list.getAdapter().getItemCount());
        assertEquals("评论19", rowText(0, R.id.talk_item_description));
        assertEquals("西北秦腔社", rowText(0, R.id.talk_item_username));
        // The first page shows 20 comments plus one extra row, 21 items. Scrolling to the end
        // loads the last page of one comment, giving 22. A second scroll loads nothing more, and
        // the oldest comment sits at position 20.
        toEnd(list);
        waitUntil("a last page of one", () -> list.getAdapter().getItemCount() == 22);
        toEnd(list);
        idleFor(300);
        assertEquals(22, list.getAdapter().getItemCount());
        assertEquals("唱得真好！", rowText(20, R.id.talk_item_description));
        assertEquals("2", rowText(20, R.id.talk_item_likeNumber));
    }

    @Test
    public void postingAsksForLoginRefusesAnEmptyTextAndPutsTheCommentOnTop() {
        talk(100, 1, "u1", "谢谢支持", "2024-05-03 12:00:00");
        phoneOf("u2", "13800000002");
        openSheet();
        row(list, 0).findViewById(R.id.talk_item_child_hf).performClick();
        waitUntil("replies", () -> allTexts(row(list, 0)).contains("谢谢支持"));
        // The store's size is taken first, so the blank send can be shown to add nothing.
        int before = talks().size();
        click(sheet, R.id.talk_input_text);
        // Tapping the write bar while logged out brings up the login, which is completed in the
        // popup.
        loginInPopup("13800000002");
        send("用评论鼓励一下TA吧~", "   ");
        idleFor(300);
        assertEquals(before, talks().size());

        click(sheet, R.id.talk_input_text);
        // After login the same bar opens the input directly, and a real text is posted.
        send("用评论鼓励一下TA吧~", "好戏，再来一段！");
        waitUntil("posted on top", () -> rowText(0, R.id.talk_item_description).equals("好戏，再来一段！"));
        assertEquals("戏迷小王", rowText(0, R.id.talk_item_username));
        assertEquals("唱得真好！", rowText(1, R.id.talk_item_description));
        // Rows are reused: once the animations end, a second post binds the first one to a row
        // that listed the expanded replies.
        advance(1000);
        click(sheet, R.id.talk_input_text);
        send("用评论鼓励一下TA吧~", "第二条");
        waitUntil("second on top", () -> rowText(0, R.id.talk_item_description).equals("第二条"));
        advance(1000);
        assertFalse("a comment lists no other comment's replies", allTexts(row(list, 1)).contains("谢谢支持"));
        // The newest store row is the second post; it must name the video, have no parent and
        // belong to the logged-in user.
        JsonObject posted = talks().get(talks().size() - 1);
        assertEquals("v1", posted.get("dataId").getAsString());
        assertEquals(0, posted.get("parentId").getAsInt());
        assertEquals("u2", posted.get("userId").getAsString());
    }

    @Test
    public void aCommentPostedAfterTheListFailedToLoadIsListed() throws Exception {
        loginAs("13800000012");
        VideoActivity player = openPlayer("v1");
        // Pointing the base URL at an unreachable address makes the list's first load fail. The
        // address is restored before posting.
        System.setProperty("xbqs.base_url", unreachable());
        click(player, R.id.video_talk);
        sheet = waitPopup(TalkPopup.class);
        list = sheet.findViewById(R.id.talk_recyclerview);
        idleFor(300);
        System.setProperty("xbqs.base_url", server.baseUrl());
        click(sheet, R.id.talk_input_text);
        send("用评论鼓励一下TA吧~", "好戏！");
        // The adapter may still be missing after the failed load, so it is checked for null before
        // counting.
        waitUntil("posted", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertEquals("好戏！", rowText(0, R.id.talk_item_description));
    }

    @Test
    public void expandingShowsRepliesAndALoggedOutReplyIsListedUnderItsComment() {
        talk(100, 1, "u1", "谢谢支持", "2024-05-03 12:00:00");
        openSheet();
        // The seeded reply under talkId 1 is counted on its collapsed row.
        assertEquals("展开1条回复", rowText(0, R.id.talk_item_child_hf_text));
        row(list, 0).findViewById(R.id.talk_item_child_hf).performClick();
        waitUntil("replies", () -> allTexts(row(list, 0)).contains("谢谢支持"));
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.talk_item_child_hf).getVisibility());

        // Tapping the row itself replies to that comment without logging in; the hint names the
        // comment's author.
        row(list, 0).performClick();
        send("回复@戏迷小王:", "同感");
        waitUntil("reply listed", () -> allTexts(row(list, 0)).contains("同感"));
        JsonObject reply = talks().get(talks().size() - 1);
        assertEquals(1, reply.get("parentId").getAsInt());
        // The child list now holds the seeded reply and the new one.
        assertEquals(2, ((RecyclerView) row(list, 0).findViewById(R.id.talk_child_recyclerview)).getAdapter().getItemCount());
    }

    @Test
    public void likingACommentLoggedOutTogglesWithTheServersCount() {
        openSheet();
        // The like is made while logged out. The count follows the server: 2 rises to 3, and a
        // second tap brings it back to 2.
        row(list, 0).findViewById(R.id.video_icon_like_id).performClick();
        waitUntil("liked", () -> rowText(0, R.id.talk_item_likeNumber).equals("3"));
        assertEquals(sheet.getResources().getColor(R.color.red),
                ((TextView) row(list, 0).findViewById(R.id.video_icon_like_id)).getCurrentTextColor());
        row(list, 0).findViewById(R.id.video_icon_like_id).performClick();
        waitUntil("unliked", () -> rowText(0, R.id.talk_item_likeNumber).equals("2"));
    }

    @Test
    public void longPressCopiesTheTextAndDeletesOnlyOnesOwnComment() {
        // The other user's newer comment takes row 0. Row 1 is the seeded talkId 1, whose author
        // is the logged-in u2.
        talk(300, 0, "u3", "别人的评论", "2024-06-01 10:00:00");
        phoneOf("u2", "13800000002");
        loginAs("13800000002");
        openSheet();
        row(list, 0).performLongClick();
        CenterListPopupView menu = waitPopup(CenterListPopupView.class);
        // On another user's comment the menu offers copy but no delete.
        assertNull(findText(menu, "删除"));
        findText(menu, "复制").performClick();
        idle();
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("别人的评论", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", latestToast());

        // On the user's own comment the menu offers delete, which removes the comment from both
        // the list and the store.
        row(list, 1).performLongClick();
        menu = waitPopup(CenterListPopupView.class);
        findText(menu, "删除").performClick();
        waitUntil("deleted", () -> "删除成功".equals(latestToast()));
        assertFalse(allTexts(list).contains("唱得真好！"));
        assertTrue(talks().stream().noneMatch(t -> t.get("talkId").getAsInt() == 1));
    }

    @Test
    public void writeBarIsOnScreenAndATapOpensTheInput() {
        loginAs("13900000009");
        openSheet();
        tap(sheet.findViewById(R.id.talk_input_text));
        waitPopup(editTextPopup.class);
    }
}
