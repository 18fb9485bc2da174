/*
 * Drives the profile editor UserActivity against the test server: each test logs in (or stays
 * logged out), launches the editor, fills its fields with the shared helpers and presses the save
 * control, then checks the toast, the server's users and uploads tables and the global user model.
 * The avatar path runs from a click on the head icon, through an image pick and a UCropActivity
 * launched with the intent the editor started, to the crop result handed back to the editor before
 * the save.
 */
package xbqs.zhizhong.user;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;

import org.junit.Test;

import java.io.File;

import xbqs.zhizhong.R;
import xbqs.zhizhong.login.Job13TestBase;
import xbqs.zhizhong.utils.XBQSGlobal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** US5: editing one's profile, with a new avatar picked, cropped, compressed and uploaded. */
public class UserJobsTest extends Job13TestBase {

    @Test
    public void editorSavesNameDescriptionAndTheCroppedAvatar() throws Exception {
        // The userId of the logged-in account is kept so its row can be looked up in the users
        // table after the save.
        String userId = loginAs("13900000001").get("userId").getAsString();
        UserActivity editor = launch(UserActivity.class);
        assertEquals("戏迷0001", text(editor, R.id.user_userName));

        editor.findViewById(R.id.user_headIcon).performClick();
        pick(editor, photo("me.png"));
        // The editor started the crop screen for a result after the pick; running UCropActivity
        // with that intent and passing its result code and intent back through receiveResult does
        // what a user confirming the crop would.
        Intent crop = shadowOf(editor).getNextStartedActivityForResult().intent;
        Activity cropper = launch(com.yalantis.ucrop.UCropActivity.class, crop);
        shadowOf(editor).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        // Lets 500 ms pass so the editor has handled the crop result before any field is typed and
        // the save is pressed.
        idleFor(500);

        // The name is typed with spaces around it; the check on the users row below expects it
        // stored trimmed.
        type(editor, R.id.user_userName, "  秦声新名  ");
        type(editor, R.id.user_description, "爱听易俗社");
        editor.findViewById(R.id.user_public).performClick();
        waitUntil("saved", () -> "保存成功".equals(latestToast()));

        // Row 0 is the avatar upload: it goes under "head" with a .jpg name even though the picked
        // photo is a PNG.
        JsonObject upload = server.store().table("uploads").get(0);
        assertEquals("head", upload.get("dic").getAsString());
        assertTrue(upload.get("originalName").getAsString().endsWith(".jpg"));
        JsonObject user = findRow("users", "userId", userId);
        assertEquals("秦声新名", user.get("userName").getAsString());
        assertEquals("爱听易俗社", user.get("description").getAsString());
        // The user's userHead must be the fileName the server gave the upload, which ties the two
        // tables together.
        assertEquals(upload.get("fileName").getAsString(), user.get("userHead").getAsString());
        assertEquals("秦声新名", XBQSGlobal.getUserModel().userName);
        assertTrue(XBQSGlobal.getUserModel().userHeadUrl.endsWith(upload.get("fileName").getAsString()));
        assertTrue(editor.isFinishing());
    }

    @Test
    public void editorRefusesAnEmptyNameAndKeepsTheAvatarWithoutANewOne() {
        String userId = loginAs("13900000002").get("userId").getAsString();
        UserActivity editor = launch(UserActivity.class);
        // A name of spaces only counts as empty: the refusal toast shows and the editor stays
        // open.
        type(editor, R.id.user_userName, "   ");
        editor.findViewById(R.id.user_public).performClick();
        assertEquals("请输入用户昵称", latestToast());
        assertFalse(editor.isFinishing());

        type(editor, R.id.user_userName, "只改名");
        editor.findViewById(R.id.user_public).performClick();
        waitUntil("saved", () -> "保存成功".equals(latestToast()));
        // With no new avatar picked, the save sends no upload and only the name changes.
        assertTrue(server.store().table("uploads").isEmpty());
        assertEquals("只改名", findRow("users", "userId", userId).get("userName").getAsString());
    }

    @Test
    public void editorLoggedOutAsksForTheLoginThenSavesIntoThatUser() {
        main();
        UserActivity editor = launch(UserActivity.class);
        type(editor, R.id.user_userName, "新来的");
        editor.findViewById(R.id.user_public).performClick();
        // The first save press while logged out opens the login popup on the editor; after the
        // login a second press saves into the user just logged in.
        idle();
        loginInPopup(editor, "13900000003");
        editor.findViewById(R.id.user_public).performClick();
        waitUntil("saved", () -> "保存成功".equals(latestToast()));
        assertEquals("新来的", findRow("users", "userId", XBQSGlobal.getUserModel().userId).get("userName").getAsString());
    }

    /**
     * The view must be a TextView, or the cast throws.
     */
    private static String text(Activity activity, int id) {
        return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
    }
}
