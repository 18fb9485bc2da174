/*
 * Covers logging in by phone and by WeChat, logging out, deleting the account, the drawer's switch
 * and its login-gated entries, and a session that outlives a restart. It uses the real main screen
 * and the server. Most tests start from main() and open the login popup or the drawer. They get a
 * session either by typing the code the server issued or through loginInPopup. Each gated entry is
 * checked with the popup closed, where nothing may start, and after logging in, where the target
 * screen must start. The restart test ends the app and runs Application.onCreate again, so the
 * user, token, queue, downloads and records must come back from storage.
 */
package xbqs.zhizhong.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import xbqs.zhizhong.MainActivity;
import xbqs.zhizhong.R;
import xbqs.zhizhong.audio.AudioServiceOnBind;
import xbqs.zhizhong.collect.CollectActivity;
import xbqs.zhizhong.model.PlayInfoModel;
import xbqs.zhizhong.model.RecordModel;
import xbqs.zhizhong.model.TokenModel;
import xbqs.zhizhong.notice.NoticeAddActivity;
import xbqs.zhizhong.notice.NotivceActivity;
import xbqs.zhizhong.opus.OpusActivity;
import xbqs.zhizhong.utils.XBQSGlobal;
import xbqs.zhizhong.wxapi.WXEntryActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** US1-US4, US9-US11 and MS3: logging in and out, the account, the drawer's switches and gates, the stored session. */
public class LoginJobsTest extends Job13TestBase {

    @Test
    public void phoneLoginSendsCodeCountsDownAndLogsIn() {
        MainActivity main = main();
        XBQSGlobal.openLogin(main, recordingCallback);
        idle();
        type(main, R.id.login_phone, "13800000001");
        main.findViewById(R.id.login_bt_code).performClick();
        waitUntil("code sent", () -> "验证码已发送".equals(latestToast()));
        TextView codeButton = main.findViewById(R.id.login_bt_code);
        // Right after sending, the button shows a two-digit count from 50 to 69, which allows for
        // time already passed before this check.
        assertTrue(codeButton.getText().toString(), codeButton.getText().toString().matches("[56]\\d"));
        // 61 seconds of looper time run the countdown out, after which the button offers to
        // resend.
        advance(61_000);
        assertEquals("重新发送", codeButton.getText().toString());

        type(main, R.id.login_code, server.lastCode("13800000001"));
        ((CheckBox) main.findViewById(R.id.login_check)).setChecked(true);
        main.findViewById(R.id.login_bt).performClick();
        waitUntil("callback told", () -> !loginCalls.isEmpty());

        // Exactly one call, reporting success.
        assertEquals("[true]", loginCalls.toString());
        // The expected name ends with the phone's last four digits; the same holds for 0003, 0005
        // and 0006 below.
        assertEquals("戏迷0001", XBQSGlobal.getUserModel().userName);
        TokenModel token = new com.google.gson.Gson().fromJson(XBQSGlobal.getValueByKey("xbqs-token"), TokenModel.class);
        assertNotNull(token.tokenContent);
        // Once the popup closes, its views leave the hierarchy and findViewById returns null.
        assertNull("the popup closes", main.findViewById(R.id.login_bt));
        ImageView avatar = main.findViewById(R.id.main_user_headIcon);
        // The avatar must change from the default user_icon to a loaded picture.
        waitUntil("avatar shown", () -> shows(avatar, R.mipmap.user_icon));
    }

    @Test
    public void loginFieldsKeepTheirSideRoom() {
        MainActivity main = main();
        XBQSGlobal.openLogin(main, recordingCallback);
        idle();
        layout(main);
        View phone = main.findViewById(R.id.login_phone);
        int[] at = new int[2];
        phone.getLocationOnScreen(at);
        // After a full layout at 720 px, the phone field must start right of x 0 and end left of
        // 720, leaving a margin on both sides.
        assertTrue(at[0] + " to " + (at[0] + phone.getWidth()), at[0] > 0 && at[0] + phone.getWidth() < 720);
    }

    @Test
    public void phoneLoginRefusesMissingAgreementPhoneAndCodeAndAWrongCode() {
        MainActivity main = main();
        XBQSGlobal.openLogin(main, recordingCallback);
        idle();
        // With nothing filled in, the agreement box is checked first. Phone presence and format
        // come only after it is ticked.
        main.findViewById(R.id.login_bt).performClick();
        assertEquals("请勾选同意《用户协议》和《隐私政策》", latestToast());
        ((CheckBox) main.findViewById(R.id.login_check)).setChecked(true);
        main.findViewById(R.id.login_bt).performClick();
        assertEquals("请输入手机号码", latestToast());
        type(main, R.id.login_phone, "1380000");
        main.findViewById(R.id.login_bt).performClick();
        assertEquals("请输入正确的手机号", latestToast());
        int shown = ShadowToast.shownToastCount(); // the refusal's toast repeats the one above
        main.findViewById(R.id.login_bt_code).performClick();
        // The toast count must rise because the new toast repeats the previous text. No code may
        // be recorded for the short number, showing the server turned it down.
        waitUntil("code refused by the server", () -> ShadowToast.shownToastCount() > shown
                && "请输入正确的手机号".equals(latestToast()) && server.lastCode("1380000") == null);
        // The button keeps its idle label, so no countdown started after the refusal.
        assertEquals("获取验证码", ((TextView) main.findViewById(R.id.login_bt_code)).getText().toString());
        type(main, R.id.login_phone, "13800000002");
        main.findViewById(R.id.login_bt).performClick();
        assertEquals("请输入验证码", latestToast());

        main.findViewById(R.id.login_bt_code).performClick();
        waitUntil("code sent", () -> "验证码已发送".equals(latestToast()));
        // Chooses a code that is guaranteed to differ from the one the server issued.
        String wrong = server.lastCode("13800000002").equals("000000") ? "111111" : "000000";
        type(main, R.id.login_code, wrong);
        main.findViewById(R.id.login_bt).performClick();
        waitUntil("refused", () -> "验证码错误或已过期".equals(latestToast()));
        assertNull(XBQSGlobal.getUserModel());
        // A refused code neither sets a user nor calls the callback.
        assertTrue(loginCalls.isEmpty());

        main.findViewById(R.id.login_close).performClick();
        idle();
        // Closing the popup reports false exactly once.
        assertEquals("[false]", loginCalls.toString());
        assertNull(main.findViewById(R.id.login_bt));
    }

    @Test
    public void weChatLoginNeedsTheAppAndLogsInWithItsAnswer() {
        MainActivity main = main();
        XBQSGlobal.openLogin(main, recordingCallback);
        idle();
        main.findViewById(R.id.login_wx).performClick();
        assertEquals("请选勾选同意《用户协议》和《隐私政策》", latestToast());
        ((CheckBox) main.findViewById(R.id.login_check)).setChecked(true);
        main.findViewById(R.id.login_wx).performClick();
        // With no WeChat client on the device the app stops here with a toast. The answers below
        // are therefore delivered directly through the SDK's channel.
        assertEquals("您的设备未安装微信客户端", latestToast());

        // -2 is the SDK's code for a user who cancelled. The entry activity finishes without
        // logging in.
        Activity cancelled = deliverWeChatAnswer(-2, null);
        assertTrue(cancelled.isFinishing());
        assertEquals("已取消登录", latestToast());
        assertNull(XBQSGlobal.getUserModel());

        Activity entry = deliverWeChatAnswer(0, "wxcode1");
        assertTrue(entry.isFinishing());

        waitUntil("logged in", () -> XBQSGlobal.getUserModel() != null);
        // The server stores the WeChat user with openId "wx_" followed by the code sent, and the
        // logged-in user must be that row.
        JsonObject user = findRow("users", "openId", "wx_wxcode1");
        assertNotNull(user);
        assertEquals(user.get("userId").getAsString(), XBQSGlobal.getUserModel().userId);
        assertNotNull(XBQSGlobal.getValueByKey("xbqs-token"));
        ImageView avatar = main.findViewById(R.id.main_user_headIcon);
        waitUntil("avatar shown", () -> shows(avatar, R.mipmap.user_icon));
    }

    private static String tokenContent() {
        return new com.google.gson.Gson().fromJson(XBQSGlobal.getValueByKey("xbqs-token"), TokenModel.class).tokenContent;
    }

    /** WeChat's answer to the login request, sent to the app as the WeChat app sends it (the SDK's own channel). */
    private static Activity deliverWeChatAnswer(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        // The request's state is echoed back the way an answer from WeChat carries it.
        resp.state = "none";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = "xbqs.zhizhong";
        args.content = "weixin://sendresp?appid=WX_APP_ID_PLACEHOLDER";
        args.bundle = bundle;
        // send turns the args into an activity start aimed at this app's package. The next line
        // picks up that intent from the application.
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());
        // WXEntryActivity is launched with the captured intent, so the answer is parsed by the app
        // itself.
        return launch(WXEntryActivity.class, answer);
    }

    @Test
    public void logoutClearsTheUserAfterConfirming() {
        // loginAs stores a session before the main screen starts and returns the user's server
        // row.
        loginAs("13800000003");
        MainActivity main = main();
        openDrawer(main);
        assertEquals("戏迷0003", ((TextView) main.findViewById(R.id.main_userName)).getText().toString());
        TextView name = main.findViewById(R.id.main_userName);
        main.findViewById(R.id.main_out_login).performClick();
        idle();
        // click picks the newest matching view, which is the confirm popup's button.
        click(main, "确定");
        assertNull(XBQSGlobal.getUserModel());
        assertNull(XBQSGlobal.getValueByKey("xbqs-token"));
        assertEquals("立即登录", name.getText().toString());
        // The default icon is restored, not merely a different picture.
        assertEquals(R.mipmap.user_icon, shadowOf(((ImageView) main.findViewById(R.id.main_user_headIcon)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void accountDeletionClearsServerAccountAndLocalData() throws Exception {
        String userId = loginAs("13800000004").get("userId").getAsString();
        MainActivity main = main();
        // A watch record, a queued track and a downloaded file are seeded, so the deletion can be
        // shown to clear each of them.
        RecordModel record = new RecordModel();
        record.videoId = "v1";
        record.currTime = 1000L;
        record.progress = "2";
        XBQSGlobal.setAddRecordData(record);
        PlayInfoModel track = new PlayInfoModel();
        track.playId = "a1";
        track.filePath = "";
        AudioServiceOnBind.setAddPlayData(track);
        File downloaded = new File(XBQSGlobal.audioPath, "a1.mp3");
        // A real file in XBQSGlobal.audioPath, so its removal can be checked after the deletion.
        assertTrue(downloaded.createNewFile());
        // filePath is set only after the file exists, so the download entry points to it.
        track.filePath = downloaded.getPath();
        AudioServiceOnBind.setAddDownData(track);

        openDrawer(main);
        main.findViewById(R.id.user_clear).performClick();
        idle();
        assertNotNull(findText(content(main), "注销后账号所有信息全部删除!"));
        click(main, "确认");
        waitUntil("account cleared", () -> XBQSGlobal.getUserModel() == null);
        idle();

        // The server row is gone as well as the local session.
        assertNull(findRow("users", "userId", userId));
        assertNull(XBQSGlobal.getValueByKey("xbqs-token"));
        assertTrue(XBQSGlobal.getRecordData().isEmpty());
        // the queue keeps only the track now playing
        assertEquals(1, AudioServiceOnBind.getPlayListData().size());
        // The track that is kept is the one now playing.
        assertEquals(AudioServiceOnBind.playInfoModel.playId, AudioServiceOnBind.getPlayListData().get(0).playId);
        assertTrue(AudioServiceOnBind.getDownListData().isEmpty());
        assertFalse(downloaded.exists());
    }

    @Test
    public void targetedPushSwitchStoresTheChoiceAndShowsIt() {
        MainActivity main = main();
        openDrawer(main);
        // Logged out, both account actions stay hidden.
        assertEquals(View.GONE, main.findViewById(R.id.user_clear).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.main_out_login).getVisibility());
        TextView label = main.findViewById(R.id.text_dx_text);
        assertEquals("定向推送(已关闭）", label.getText().toString());
        main.findViewById(R.id.user_dx).performClick();
        idle();
        click(main, "开启");
        assertEquals("定向推送(已开启）", label.getText().toString());
        // Turning the switch on stores "1". Turning it off removes the key, so the later read
        // returns null rather than "0".
        assertEquals("1", XBQSGlobal.getValueByKey("xbqs_key_dx"));
        main.findViewById(R.id.user_dx).performClick();
        idle();
        click(main, "关闭");
        assertEquals("定向推送(已关闭）", label.getText().toString());
        assertNull(XBQSGlobal.getValueByKey("xbqs_key_dx"));
    }

    @Test
    public void complaintEntryAsksForLoginThenOpensTheComplaintForm() {
        MainActivity main = main();
        openDrawer(main);
        main.findViewById(R.id.menu_complain).performClick();
        idle();
        assertNull("nothing opens before the login", shadowOf(main).getNextStartedActivity());
        loginInPopup(main, "13800000005");
        // followStarted opens the screen the main activity started after the login.
        Activity form = followStarted(main);
        assertTrue(form instanceof NoticeAddActivity);
        assertEquals("投诉举报", ((TextView) form.findViewById(R.id.notice_title_bar)).getText().toString());
    }

    @Test
    public void drawerGatesAskForLoginThenGoOn() {
        MainActivity main = main();
        openDrawer(main);
        main.findViewById(R.id.main_menu_collect).performClick();
        idle();
        assertNull("nothing opens before the login", shadowOf(main).getNextStartedActivity());
        main.findViewById(R.id.login_close).performClick();
        idle();
        assertNull("a closed login goes nowhere", shadowOf(main).getNextStartedActivity());

        openDrawer(main);
        main.findViewById(R.id.main_menu_collect).performClick();
        idle();
        loginInPopup(main, "13800000005");
        assertEquals(CollectActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Logging out between rounds makes each gate ask for a login again.
        XBQSGlobal.userOutLogin();
        openDrawer(main);
        main.findViewById(R.id.main_menu_notice).performClick();
        idle();
        loginInPopup(main, "13800000005");
        assertEquals(NotivceActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        XBQSGlobal.userOutLogin();
        openDrawer(main);
        main.findViewById(R.id.main_menu_opus).performClick();
        idle();
        loginInPopup(main, "13800000005");
        Intent works = shadowOf(main).getNextStartedActivity();
        assertEquals(OpusActivity.class.getName(), works.getComponent().getClassName());
        // The works screen receives the logged-in user's id as its "userId" extra.
        assertEquals(XBQSGlobal.getUserModel().userId, works.getStringExtra("userId"));

        XBQSGlobal.userOutLogin();
        openDrawer(main);
        main.findViewById(R.id.main_login).performClick();
        idle();
        loginInPopup(main, "13800000005");
        // The drawer is reopened to read the name shown after this login.
        openDrawer(main);
        assertEquals("戏迷0005", ((TextView) main.findViewById(R.id.main_userName)).getText().toString());
    }

    @Test
    public void addMenuGatesAskForLoginThenRecordOrPick() {
        MainActivity main = main();
        main.findViewById(R.id.home_menu_add_id).performClick();
        idle();
        // The add menu's entries are found by the text they show.
        click(main, "拍视频");
        loginInPopup(main, "13800000007");
        assertEquals("xbqs.zhizhong.components.videoRecorder.VideoRecorderActivity",
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        XBQSGlobal.userOutLogin();
        main.findViewById(R.id.home_menu_add_id).performClick();
        idle();
        click(main, "上传视频");
        main.findViewById(R.id.login_close).performClick();
        idle();
        assertNull("a closed login goes nowhere", shadowOf(main).getNextStartedActivity());
        main.findViewById(R.id.home_menu_add_id).performClick();
        idle();
        click(main, "上传视频");
        loginInPopup(main, "13800000007");
        // Uploading opens the photo selector for a result, while recording is a plain start.
        assertEquals("xbqs.zhizhong.components.photoSelector.PhotoSelectorActivity",
                shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void sessionQueueDownloadsAndRecordsOutliveARestart() {
        MainActivity main = main();
        XBQSGlobal.openLogin(main, recordingCallback);
        idle();
        loginInPopup(main, "13800000006");
        String token = tokenContent();
        PlayInfoModel track = new PlayInfoModel();
        track.playId = "q2";
        track.title = "队列里的";
        track.filePath = "";
        AudioServiceOnBind.setAddPlayData(track);
        PlayInfoModel down = new PlayInfoModel();
        down.playId = "q3";
        down.title = "下载的";
        down.filePath = "x";
        AudioServiceOnBind.setAddDownData(down);
        RecordModel record = new RecordModel();
        record.videoId = "v2";
        record.title = "看过的";
        XBQSGlobal.setAddRecordData(record);

        // The app ends; a new start of the application and its main screen reads the store again.
        xbqs.zhizhong.utils.XBQSAppManager.getAppManager().AppExit(null);
        idle();
        RuntimeEnvironment.getApplication().onCreate();
        bindServices();
        MainActivity again = main();

        assertEquals("戏迷0006", XBQSGlobal.getUserModel().userName);
        // The same token, not a new login.
        assertEquals(token, tokenContent());
        assertEquals("队列里的", AudioServiceOnBind.getPlayListData().get(0).title);
        assertEquals("下载的", AudioServiceOnBind.getDownListData().get(0).title);
        assertEquals("看过的", XBQSGlobal.getRecordData().get(0).title);
        // The play bar shows the restored queue's first track.
        assertEquals("队列里的", ((TextView) again.findViewById(R.id.main_play_title)).getText().toString());
        openDrawer(again);
        assertEquals("戏迷0006", ((TextView) again.findViewById(R.id.main_userName)).getText().toString());
    }
}
