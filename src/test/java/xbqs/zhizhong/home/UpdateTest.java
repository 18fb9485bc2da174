/*
 * Checks the forced-update flow against a server seeded with seed9.json, which offers a newer
 * version. updateDialog waits for the confirm popup and pins its exact text. download presses the
 * popup's update button and records every title the loading popup shows until that popup goes
 * away. launchWithTheNewFile places a file under the server's uploads folder before launch, so the
 * download has a body to fetch. The download tests differ in whether the package manager knows
 * that file as a package of this app.
 */
package xbqs.zhizhong.home;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.widget.TextView;

import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.impl.LoadingPopupView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import xbqs.zhizhong.MainActivity;
import xbqs.zhizhong.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** UP1 and UP3 against a server that offers a newer version (seed9.json). */
public class UpdateTest extends MainScreenBase {

    @Override
    protected String seed() {
        return "/seed9.json";
    }

    private ConfirmPopupView updateDialog(MainActivity main) {
        waitUntil("update dialog", () -> popup(main, ConfirmPopupView.class) != null);
        ConfirmPopupView dialog = popup(main, ConfirmPopupView.class);
        // Each shown text ends with a newline in the expected string, so title, message and update
        // button are all pinned. Any extra visible label, such as a cancel button, would change
        // the string.
        assertEquals("发现新版本\n修复已知问题，提升播放稳定性。\n立即更新\n", allTexts(dialog));
        return dialog;
    }

    @Test
    public void launchShowsAnUpdateDialogThatBackDoesNotClose() {
        MainActivity main = launch(MainActivity.class);
        ConfirmPopupView dialog = updateDialog(main);
        // The cancel button is hidden (isHideCancel): the update is the only way on.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // 300 ms of looper time let any dismissal run before the popup is looked up again.
        idleFor(300);
        assertNotNull(popup(main, ConfirmPopupView.class));
        // No loading popup appears, so Back did not start the download either.
        assertNull(popup(main, LoadingPopupView.class));
    }

    /** Confirms the update and returns the titles the download popup showed until it closed. */
    private List<String> download(MainActivity main) {
        findText(updateDialog(main), "立即更新").performClick();
        LoadingPopupView loading = popup(main, LoadingPopupView.class);
        assertNotNull(loading);
        TextView title = loading.findViewById(R.id.tv_title);
        List<String> titles = new ArrayList<>();
        // The first title is read before the watcher is added, so the starting value is captured
        // even though it was set before listening began.
        titles.add(title.getText().toString());
        // Every later change of the title passes through afterTextChanged, which gives the whole
        // sequence of progress texts in order.
        title.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            public void afterTextChanged(Editable s) {
                titles.add(s.toString());
            }
        });
        // The loading popup is gone both after success and after failure, so this wait ends the
        // helper either way.
        waitUntil("download ended", () -> popup(main, LoadingPopupView.class) == null);
        return titles;
    }

    /** The server's update file (upload key app/xbqs.apk) is there, then the main screen starts. */
    private MainActivity launchWithTheNewFile() throws Exception {
        File apk = new File(temp.getRoot(), "uploads/app/xbqs.apk");
        apk.getParentFile().mkdirs();
        // A body of 20,000 zero bytes. The package manager knows it as a package only if a test
        // registers archive info for the downloaded path.
        Files.write(apk.toPath(), new byte[20_000]);
        return launch(MainActivity.class);
    }

    @Test
    public void downloadShowsItsProgressAndAFileNotOfThisAppIsRefused() throws Exception {
        MainActivity main = launchWithTheNewFile();
        List<String> titles = download(main);
        // Only the first and last titles are pinned, because the steps in between depend on how
        // the body arrives in chunks.
        assertEquals("下载中0%", titles.get(0));
        assertEquals("下载中100%", titles.get(titles.size() - 1));
        assertEquals("下载失败，请到应用商店更新最新版本", latestToast());
    }

    @Test
    public void aPackageOfThisAppIsHandedToTheInstallerThroughTheFileProvider() throws Exception {
        MainActivity main = launchWithTheNewFile();
        ShadowPackageManager pm = shadowOf(main.getPackageManager());
        // The installed app and the archive get the same package name and the same signature, so
        // the downloaded file counts as this app's package.
        Signature[] ours = {new Signature(new byte[]{1, 2, 3})};
        pm.getInternalMutablePackageInfo(main.getPackageName()).signatures = ours;
        PackageInfo archive = new PackageInfo();
        archive.packageName = main.getPackageName();
        archive.signatures = ours;
        // The info is registered at xbqs.apk under getExternalFilesDir, the path this test expects
        // the download to be saved to.
        pm.setPackageArchiveInfo(new File(main.getExternalFilesDir(null), "xbqs.apk").getAbsolutePath(), archive);
        download(main);
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer receives a content URI from this provider authority, not a plain file
        // path.
        assertEquals("xbqs.zhizhong.utilcode.fileprovider", install.getData().getAuthority());
    }

    @Test
    public void aFailedDownloadGivesTheSameToast() {
        // No file is placed under uploads here, so the download fails and the title never moves
        // past its first value.
        MainActivity main = launch(MainActivity.class);
        List<String> titles = download(main);
        assertEquals(List.of("下载中0%"), titles);
        assertEquals("下载失败，请到应用商店更新最新版本", latestToast());
    }
}
