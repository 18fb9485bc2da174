/*
 * Drives the splash screen through its first-run consent dialog and through a later run, then
 * checks what each path leaves behind. firstRun clears the static XBQSGlobal.appId so the launch
 * starts with no id and shows the dialog. The agree test checks four things: the id saved under
 * "xbqs_key", its copy in XBQSGlobal, the device row on the server, and the main screen's five
 * tabs. The decline test checks that nothing is stored and nothing is started. The later-run test
 * seeds the preference first, so no dialog step is involved.
 */
package xbqs.zhizhong.home;

import android.app.AlertDialog;
import android.content.Context;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import xbqs.zhizhong.AppTestBase;
import xbqs.zhizhong.MainActivity;
import xbqs.zhizhong.R;
import xbqs.zhizhong.utils.XBQSGlobal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** SH2: the launcher's first run, with the consent dialog, and a later run. */
public class StartTest extends AppTestBase {

    private SplashScreenActivity firstRun() {
        // XBQSGlobal.appId is a static field, so a value set by an earlier test in the same JVM
        // would otherwise still be present here.
        XBQSGlobal.appId = null;
        SplashScreenActivity splash = launch(SplashScreenActivity.class);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        return splash;
    }

    @Test
    public void agreeStoresAppIdReportsDeviceAndOpensMainWithItsTabs() {
        SplashScreenActivity splash = firstRun();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).performClick();

        String appId = splash.getSharedPreferences("xbqs_key", Context.MODE_PRIVATE).getString("xbqs_key", "");
        assertFalse(appId.isEmpty());
        assertEquals(appId, XBQSGlobal.appId);
        // The device report is sent in the background, so the test waits for the server's table to
        // fill before reading it. The row's androidId must equal the stored id.
        waitUntil("device reported", () -> !server.store().table("appInfos").isEmpty());
        assertEquals(appId, server.store().table("appInfos").get(0).get("androidId").getAsString());

        // followStarted returns the activity the splash started, here the main screen.
        MainActivity main = (MainActivity) followStarted(splash);
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        String[] titles = {"推荐", "看戏", "听戏", "唱戏", "短视频"};
        assertEquals(titles.length, tabs.getTabCount());
        for (int i = 0; i < titles.length; i++) assertEquals(titles[i], tabs.getTabAt(i).getText());
    }

    @Test
    public void declineExitsTheApp() {
        SplashScreenActivity splash = firstRun();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        // The empty default is returned, so declining stored no id.
        assertEquals("", splash.getSharedPreferences("xbqs_key", Context.MODE_PRIVATE).getString("xbqs_key", ""));
    }

    @Test
    public void laterRunGoesStraightToMain() {
        XBQSGlobal.appId = null;
        // commit writes synchronously, so the id is already in the preferences when the splash
        // reads them at launch.
        org.robolectric.RuntimeEnvironment.getApplication()
                .getSharedPreferences("xbqs_key", Context.MODE_PRIVATE).edit().putString("xbqs_key", "stored-id").commit();
        SplashScreenActivity splash = launch(SplashScreenActivity.class);
        assertEquals("stored-id", XBQSGlobal.appId);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
