/*
 * Drives the notice inbox, a notice's detail and the feedback form against the test server, whose
 * notices table and answers are seeded before each screen launches. Each test logs in, launches a
 * screen and waits on asynchronous loads, then clicks through and checks both the views and what
 * the server stored. The inbox hands off through followStarted, so each check runs on the screen
 * the click actually started.
 */
package xbqs.zhizhong.notice;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zhouyou.http.EasyHttp;

import org.junit.Test;

import xbqs.zhizhong.R;
import xbqs.zhizhong.login.Job13TestBase;
import xbqs.zhizhong.utils.XBQSGlobal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** NT1-NT3: the notice inbox, a notice's detail and the feedback form. */
public class NoticeJobsTest extends Job13TestBase {

    /**
     * Builds one notices row. A null userId leaves the field out, which is how system notices
     * (type 1) are seeded beside owned feedback (type 0). The description is the title plus a
     * fixed suffix, so the detail body can be checked from the title alone.
     */
    private static JsonObject notice(String id, String userId, int type, String title, String time) {
        JsonObject n = new JsonObject();
        n.addProperty("noticeId", id);
        if (userId != null) n.addProperty("userId", userId);
        n.addProperty("noticeType", type);
        n.addProperty("title", title);
        n.addProperty("description", title + "的内容");
        n.addProperty("createTime", time);
        return n;
    }

    /**
     * Throws if the id is missing or is not a TextView, which fails the test at that point.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void inboxPagesAndOpensAnsweredFeedback() {
        String me = loginAs("13500000001").get("userId").getAsString();
        // Eighteen system notices with seconds 10 through 27, so every time keeps two digits in
        // its seconds field.
        for (int i = 10; i < 28; i++) server.store().table("notices").add(notice("sys" + i, null, 1, "通知" + i, "2024-02-01 08:00:" + i));
        server.store().table("notices").add(notice("fb1", me, 0, "唱段听不了", "2024-09-01 08:00:00"));
        server.store().table("notices").add(notice("fb2", "u2", 0, "别人的反馈", "2024-09-02 08:00:00"));
        // The reply attached to fb1 is what the row's state and the detail's answer part are
        // checked against.
        server.store().answer("fb1", "已修复，请更新");

        NotivceActivity inbox = launch(NotivceActivity.class);
        RecyclerView list = inbox.findViewById(R.id.notice_recyclerview);
        waitForRows(list, 20);
        // onCreate and onResume each ask for the first page: wait for both answers, as each builds a new list
        waitUntil("both first pages", () -> EasyHttp.getOkHttpClient().dispatcher().runningCalls().stream()
                .noneMatch(call -> call.request().url().encodedPath().endsWith("GetAppUserNoticeListPage")));
        // fb1 has the latest createTime of the seeded rows, and the test expects it on top with
        // its feedback type and answered state.
        View first = row(list, 0);
        assertEquals("唱段听不了", text(first, R.id.notice_title));
        assertEquals("用户反馈", text(first, R.id.notice_type));
        assertEquals("已回复", text(first, R.id.notice_state));
        // 21 in all: the last comes with the next page
        row(list, 20);
        waitForRows(list, 21);

        row(list, 0).performClick();
        Activity detail = followStarted(inbox);
        assertTrue(detail instanceof NoticeDetailActivity);
        // The detail loads the notice after it opens, so the title is polled before the other
        // fields are read.
        waitUntil("the notice", () -> "唱段听不了".equals(text(detail.findViewById(android.R.id.content), R.id.notice_title)));
        assertEquals("唱段听不了的内容", text(content(detail), R.id.notice_description));
        assertEquals("已修复，请更新", text(content(detail), R.id.notice_answer));
        assertEquals("已回复", text(content(detail), R.id.answer_text));
    }

    @Test
    public void systemNoticeDetailHasNoAnswerPart() {
        loginAs("13500000002");
        NotivceActivity inbox = launch(NotivceActivity.class);
        RecyclerView list = inbox.findViewById(R.id.notice_recyclerview);
        waitForRows(list, 2);
        // The server's two seeded notices may come in either order, so the system one is found by
        // its type label and the other row must be the activity notice.
        int system = "系统通知".equals(text(row(list, 0), R.id.notice_type)) ? 0 : 1;
        assertEquals("活动公告", text(row(list, 1 - system), R.id.notice_type));
        row(list, system).performClick();
        Activity detail = followStarted(inbox);
        waitUntil("the notice", () -> "欢迎使用".equals(text(content(detail), R.id.notice_title)));
        // A system notice has no reply, so the whole answer block is hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.notice_hf).getVisibility());
    }

    @Test
    public void feedbackNeedsATitleAndSendsTheCompressedImage() throws Exception {
        String me = loginAs("13500000003").get("userId").getAsString();
        NotivceActivity inbox = launch(NotivceActivity.class);
        inbox.findViewById(R.id.notice_add).performClick();
        NoticeAddActivity form = (NoticeAddActivity) followStarted(inbox);

        form.findViewById(R.id.notice_public).performClick();
        // With no title, submitting is refused with a toast before any field is filled.
        assertEquals("请输入标题", latestToast());

        form.findViewById(R.id.image_add).performClick();
        pick(form, photo("screen.png"));
        assertEquals(View.GONE, form.findViewById(R.id.image_add).getVisibility());
        // The looper runs 1.5 s after the pick before typing; the upload is later expected under a
        // .jpg name although a PNG was picked.
        idleFor(1500);
        type(form, R.id.notice_title, "下载失败");
        type(form, R.id.notice_description, "点下载没反应");
        form.findViewById(R.id.notice_public).performClick();
        waitUntil("sent", () -> "提交成功，客服会尽快回复".equals(latestToast()));

        JsonObject upload = server.store().table("uploads").get(0);
        assertEquals("image", upload.get("dic").getAsString());
        assertTrue(upload.get("originalName").getAsString(), upload.get("originalName").getAsString().endsWith(".jpg"));
        // The new notice is the table's last row and must point at the upload's fileName, tying
        // the sent image to the feedback.
        JsonObject created = server.store().table("notices").get(server.store().table("notices").size() - 1);
        assertEquals(me, created.get("userId").getAsString());
        assertEquals("下载失败", created.get("title").getAsString());
        assertEquals("点下载没反应", created.get("description").getAsString());
        assertEquals(upload.get("fileName").getAsString(), created.get("image").getAsString());
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        assertTrue(form.isFinishing());
    }

    @Test
    public void refusedImageUploadShowsTheServersMessageAndFreesTheForm() throws Exception {
        loginAs("13500000004");
        NoticeAddActivity form = launch(NoticeAddActivity.class);
        form.findViewById(R.id.image_add).performClick();
        pick(form, photo("screen.png"));
        idleFor(1500);
        // Replacing the stored token with an expired one makes the server refuse the upload, the
        // failure under test.
        XBQSGlobal.setValueByKey("xbqs-token", "{\"tokenContent\":\"expired\"}");
        type(form, R.id.notice_title, "下载失败");
        form.findViewById(R.id.notice_public).performClick();
        // The loading cover shows at once on submit and must be gone after the refusal, with no
        // upload stored and the form still open.
        assertNotNull(findText(content(form), "提交中"));
        waitUntil("refused", () -> "请先登录".equals(latestToast()));
        idle();
        assertEquals("the loading cover is gone", null, findText(content(form), "提交中"));
        assertTrue(server.store().table("uploads").isEmpty());
        assertTrue(!form.isFinishing());
    }
}
