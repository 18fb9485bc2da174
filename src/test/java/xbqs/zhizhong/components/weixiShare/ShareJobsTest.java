/*
 * Checks that the app registers with the WeChat open API at start and again when WeChat broadcasts
 * a refresh, and how each entry of the video player's share sheet behaves on a device without
 * WeChat. openSheet opens the player for a seeded video and taps its more button to get the sheet.
 * Each test taps one entry and then checks the latest toast, the popups still shown, the server's
 * shares table or the chooser intent that was started.
 */
package xbqs.zhizhong.components.weixiShare;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import xbqs.zhizhong.R;
import xbqs.zhizhong.utils.XBQSGlobal;
import xbqs.zhizhong.video.PlayerTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** SR1-SR4: the WeChat API at start and the share sheet of the video player. */
public class ShareJobsTest extends PlayerTestBase {
    private static final String REGISTER = "com.tencent.mm.plugin.openapi.Intent.ACTION_HANDLE_APP_REGISTER";

    /**
     * Counts the register broadcasts the application has sent so far, filtered by action. This
     * lets the first test tell a second registration from the one made at start.
     */
    private long registrations() {
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        return sent.stream().filter(i -> REGISTER.equals(i.getAction())).count();
    }

    @Test
    public void weChatApiIsRegisteredAtStartAndAgainOnWeChatsRefresh() {
        main();
        assertNotNull(XBQSGlobal.api);
        assertEquals(1, registrations());
        // The refresh is sent through the main activity and must be processed by idle() before the
        // count can rise from 1 to 2.
        main.sendBroadcast(new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
        idle();
        assertEquals(2, registrations());
    }

    private WeixinShareActivity openSheet() {
        click(openPlayer("v1"), R.id.video_more);
        return waitPopup(WeixinShareActivity.class);
    }

    @Test
    public void friendMomentsAndRecommendGoToTheWeChatApiWhichSaysWeChatIsMissing() {
        // Each pass opens a fresh sheet, because tapping an entry dismisses it. The player is
        // closed afterwards so that the next openSheet starts again from the main screen.
        for (int id : new int[]{R.id.share_weixi_friend, R.id.share_weixi_friend_quan, R.id.share_weixi_friend_tj}) {
            WeixinShareActivity sheet = openSheet();
            click(sheet, id);
            assertEquals("您的设备未安装微信客户端", latestToast());
            assertNull(popup(WeixinShareActivity.class));
            click(popup(xbqs.zhizhong.video.VideoActivity.class), R.id.video_back_id);
        }
        // Gives any upload the taps might have started time to reach the server before the shares
        // table is checked to be empty.
        idleFor(300);
        assertTrue(server.store().table("shares").isEmpty());
    }

    @Test
    public void systemShareOpensTheChooserWithTheAppText() {
        // The device's system chooser.
        android.content.ComponentName chooserActivity = new android.content.ComponentName("android", "com.android.internal.app.ChooserActivity");
        // Registering an activity for ACTION_CHOOSER on the shadow package manager lets the
        // chooser intent resolve, so it can be read back from the started activities.
        android.content.IntentFilter filter = new android.content.IntentFilter(Intent.ACTION_CHOOSER);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        org.robolectric.shadows.ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addActivityIfNotPresent(chooserActivity);
        pm.addIntentFilterForActivity(chooserActivity, filter);
        WeixinShareActivity sheet = openSheet();
        click(sheet, R.id.share_zhuan_td);
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("国内专业的看秦腔平台", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser carries the actual plain-text share intent in EXTRA_INTENT.
        Intent text = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", text.getType());
        assertEquals("应用商店下载【西部秦声】-免费看秦腔、听秦腔、唱秦腔", text.getStringExtra(Intent.EXTRA_TEXT));
        assertNull(popup(WeixinShareActivity.class));
    }
}
