/*
 * Static facade shared by the whole app. Every server call goes through post, which joins baseUrl
 * with a path and adds the stored token and appId as headers. XBQSPost, postData, postQuiet and
 * the specialised callers differ only in how they treat the reply. Session, user and watch records
 * are Gson JSON strings in the default MMKV store, read again on every call and written back
 * whole. Openers start Activities through start or show one-shot XPopup popups through show, and
 * the audio openers also set the shared queue in AudioServiceOnBind.
 */
package xbqs.zhizhong.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mmkv.MMKV;
import com.yalantis.ucrop.UCrop;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;
import com.zhouyou.http.request.PostRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import xbqs.zhizhong.MainActivity;
import xbqs.zhizhong.R;
import xbqs.zhizhong.audio.AudioActivity;
import xbqs.zhizhong.audio.AudioHelper;
import xbqs.zhizhong.audio.AudioServiceOnBind;
import xbqs.zhizhong.audioAlbum.AudioAlbumActivity;
import xbqs.zhizhong.collect.CollectActivity;
import xbqs.zhizhong.components.gift.GiftPopup;
import xbqs.zhizhong.components.photoSelector.MediaPicker;
import xbqs.zhizhong.components.talk.TalkPopup;
import xbqs.zhizhong.components.videoRecorder.VideoRecorderActivity;
import xbqs.zhizhong.components.webView.WebViewActivity;
import xbqs.zhizhong.login.LoginActivity;
import xbqs.zhizhong.model.AdInfoModel;
import xbqs.zhizhong.model.AudioAlbumModel;
import xbqs.zhizhong.model.AudioModel;
import xbqs.zhizhong.model.GiftModel;
import xbqs.zhizhong.model.LogModel;
import xbqs.zhizhong.model.OrderModel;
import xbqs.zhizhong.model.PlayInfoModel;
import xbqs.zhizhong.model.PlayNumberModel;
import xbqs.zhizhong.model.RecordModel;
import xbqs.zhizhong.model.ShareModel;
import xbqs.zhizhong.model.TokenModel;
import xbqs.zhizhong.model.UserFollowerModel;
import xbqs.zhizhong.model.UserModel;
import xbqs.zhizhong.notice.NoticeAddActivity;
import xbqs.zhizhong.notice.NotivceActivity;
import xbqs.zhizhong.opus.OpusActivity;
import xbqs.zhizhong.point.PayPopupView;
import xbqs.zhizhong.point.PointActivity;
import xbqs.zhizhong.publish.ShortVideoActivity;
import xbqs.zhizhong.query.PageQuery;
import xbqs.zhizhong.query.RequestResult;
import xbqs.zhizhong.query.ShareRequest;
import xbqs.zhizhong.query.TalkQuery;
import xbqs.zhizhong.query.TokenRequest;
import xbqs.zhizhong.record.RecordActivity;
import xbqs.zhizhong.search.SearchActivity;
import xbqs.zhizhong.sound.SoundActivity;
import xbqs.zhizhong.user.UserActivity;
import xbqs.zhizhong.video.VideoActivity;
import xbqs.zhizhong.videoAlbum.VideoAlbumActivity;

/**
 * App-wide facade: server calls, the MMKV store (session, watch records), and the openers of every
 * screen and popup.
 */
public class XBQSGlobal {
    /** Device id (a UUID kept in the "xbqs_key" preferences); sent with every request. */
    public static String appId;
    /** WeChat API, created and registered by MainActivity.regToWx. */
    public static IWXAPI api;
    /** Download directory of the audio files. */
    public static String audioPath;

    /**
     * Keys into the default MMKV store, holding a UserModel, a TokenModel and a List<RecordModel>
     * as JSON; userOutLogin clears the first two together.
     */
    private static final String userKey = "xbqs-user";
    private static final String tokenKey = "xbqs-token";
    private static final String recordKey = "xbqs-record";

    public static void setAudioPath(String path) {
        audioPath = path;
    }

    // ---------------------------------------------------------------- networking

    /** The base URL: the system property "xbqs.base_url" if set, else R.string.base_url. Ends with "/". */
    private static String baseUrl() {
        // Read on every call, so setting the property changes the target of later requests; the
        // share, service and privacy page paths are appended straight onto the result.
        String url = System.getProperty("xbqs.base_url");
        return url != null ? url : Utils.getApp().getString(R.string.base_url);
    }

    /** A POST to base URL + path carrying the stored session token and the app id as headers. */
    private static PostRequest post(String path) {
        PostRequest request = EasyHttp.post(baseUrl() + path);
        // The token is parsed on every request, so one refreshed by getToken applies to the next
        // call; with no stored token Gson returns null and no Authorization header is added.
        TokenModel token = new Gson().fromJson(getValueByKey(tokenKey), TokenModel.class);
        // An empty tokenContent is treated the same as no token.
        if (token != null && token.tokenContent != null && !token.tokenContent.isEmpty()) {
            request.headers("Authorization", "Bearer " + token.tokenContent);
        }
        // appId is null until assigned, and in that case the header is simply omitted.
        if (appId != null) {
            request.headers("appId", appId);
        }
        return request;
    }

    /** Posts the JSON body; the callback gets the raw reply. */
    public static void XBQSPost(String path, String json, SimpleCallBack<String> callBack) {
        // The callback receives the unparsed reply string, or an ApiException in onError.
        post(path).upJson(json).execute(callBack);
    }

    /** Multipart upload of the text and file params. */
    public static void XBQSPostUploadFile(String path, HttpParams httpParams, SimpleCallBack<String> callBack) {
        // Sends the same headers as XBQSPost, but the body is the params object instead of JSON.
        post(path).params(httpParams).execute(callBack);
    }

    /** Head-image upload; the same server as every other call. */
    public static void XBQSIISUploadFile(String path, HttpParams httpParams, SimpleCallBack<String> callBack) {
        // Builds the identical request to XBQSPostUploadFile.
        post(path).params(httpParams).execute(callBack);
    }

    /** Posts and hands the RequestResult's (result, data) to the callback; errors are logged. */
    private static void postData(String path, Object body, XBQSCallBackData callBack) {
        XBQSPost(path, new Gson().toJson(body), new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                // On error only a log is written; callBack is never called, so callers get no
                // result at all.
                setLog(1, path + "报错", e.getMessage());
            }

            @Override
            public void onSuccess(String json) {
                // Parsed as a RequestResult; callBack gets its result flag and data even when
                // result is false.
                RequestResult result = new Gson().fromJson(json, RequestResult.class);
                callBack.success(result.result, result.data);
            }
        });
    }

    /** Posts and ignores the reply (statistics). */
    private static void postQuiet(String path, Object body) {
        XBQSPost(path, new Gson().toJson(body), new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                // Failures are logged locally only, never through setLog, because setLog itself
                // posts through here and would otherwise post again for every failed log.
                Log.e(path, String.valueOf(e.getMessage()));
            }

            @Override
            public void onSuccess(String json) {
            }
        });
    }

    /** Refreshes the stored session token at start; nothing to do when logged out. */
    public static void getToken() {
        String token = getValueByKey(tokenKey);
        // When logged out there is no token to refresh, so no request is sent.
        if (token == null || token.isEmpty()) {
            return;
        }
        // post attaches the current token; the reply is parsed as a TokenRequest, not as a
        // RequestResult.
        XBQSPost("App/GetToken", new Gson().toJson(new PageQuery()), new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                setLog(1, "GetToken报错", e.getMessage());
            }

            @Override
            public void onSuccess(String json) {
                TokenRequest result = new Gson().fromJson(json, TokenRequest.class);
                // Only a true result carrying a token replaces the stored one, re-serialised as
                // JSON; any other reply keeps the old token.
                if (result != null && result.result && result.token != null) {
                    setValueByKey(tokenKey, new Gson().toJson(result.token));
                }
            }
        });
    }

    // ---------------------------------------------------------------- store, session, records

    public static String getValueByKey(String key) {
        // Returns null for a missing key, and Gson then parses that null to null.
        return MMKV.defaultMMKV().decodeString(key);
    }

    /** A null value deletes the key. */
    public static void setValueByKey(String key, String value) {
        if (value == null) {
            MMKV.defaultMMKV().removeValueForKey(key);
        } else {
            MMKV.defaultMMKV().encode(key, value);
        }
    }

    /** The logged-in user, or null. */
    public static UserModel getUserModel() {
        // Gson turns a missing or removed entry into null, so null means logged out.
        return new Gson().fromJson(getValueByKey(userKey), UserModel.class);
    }

    public static boolean userOutLogin() {
        // Removes the user and the token together, while the watch records are kept; always
        // returns true.
        setValueByKey(userKey, null);
        setValueByKey(tokenKey, null);
        return true;
    }

    /** Watch records, most recent first. */
    public static List<RecordModel> getRecordData() {
        List<RecordModel> list = new Gson().fromJson(getValueByKey(recordKey), new TypeToken<List<RecordModel>>() {
        }.getType());
        // A missing key parses to null and becomes an empty mutable list, so callers can add and
        // remove without a null check.
        return list != null ? list : new ArrayList<>();
    }

    public static RecordModel getRecordDataByVideoId(String videoId) {
        // Linear scan of a freshly parsed list, so the returned record is a new object and
        // changing it does not touch the store until setAddRecordData saves it; a null videoId
        // never matches.
        for (RecordModel record : getRecordData()) {
            if (record.videoId != null && record.videoId.equals(videoId)) {
                return record;
            }
        }
        return null;
    }

    /** Replaces the record of the same video and moves it to the front. */
    public static void setAddRecordData(RecordModel recordModel) {
        List<RecordModel> list = getRecordData();
        // Counting down keeps removals from skipping entries, and every record with the same
        // videoId is dropped; a new record with a null videoId removes nothing and is still added.
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).videoId != null && list.get(i).videoId.equals(recordModel.videoId)) {
                list.remove(i);
            }
        }
        // Example: stored [A, B, A2], where A2 shares A's videoId; saving A3 removes indices 2 and
        // 0, leaving [A3, B].
        list.add(0, recordModel);
        setValueByKey(recordKey, new Gson().toJson(list));
    }

    /** Drops the record of this video. */
    public static void setRecordDataDelete(String videoId) {
        List<RecordModel> list = getRecordData();
        // Uses the same descending removal; the list is written back even when nothing matched.
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).videoId != null && list.get(i).videoId.equals(videoId)) {
                list.remove(i);
            }
        }
        setValueByKey(recordKey, new Gson().toJson(list));
    }

    public static boolean setRecordDataClear() {
        // Deleting the key makes getRecordData return an empty list; always returns true.
        setValueByKey(recordKey, null);
        return true;
    }

    // ---------------------------------------------------------------- logs and statistics

    /** Logs locally and to the server (type 0 info, 1 error). Never throws: it runs in crash handlers. */
    public static void setLog(int type, String title, String description) {
        // The catch covers only the synchronous part; a failed network post arrives later in
        // postQuiet's onError, which logs it locally.
        try {
            // String.valueOf keeps a null title or description from reaching Log.e as null.
            Log.e(String.valueOf(title), String.valueOf(description));
            LogModel logModel = new LogModel();
            logModel.logType = type;
            logModel.title = title;
            logModel.description = description;
            postQuiet("App/SetAddLog", logModel);
        } catch (Exception ignored) {
        }
    }

    /** Reports an ad event; the callback gets true once the server has it. */
    public static void setAdInfo(AdInfoModel adInfoModel, XBQSCallBack callBack) {
        // Overwrites any appId the caller set with the global device id.
        adInfoModel.appId = appId;
        XBQSPost("App/SetAddAdInfo", new Gson().toJson(adInfoModel), new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                // callBack must be non-null, and it gets false on a request error.
                callBack.success(false);
            }

            @Override
            public void onSuccess(String json) {
                // Reports true for any reply, even one reporting failure, since the body is not
                // parsed.
                callBack.success(true);
            }
        });
    }

    public static void setAddPlayNumber(PlayNumberModel playNumberModel) {
        // appId is always overwritten with the global device id, and the reply is ignored.
        playNumberModel.appId = appId;
        postQuiet("Option/SetAddPlayNumber", playNumberModel);
    }

    /** Counts one play of an audio track (playType 1). */
    public static void setAudioPlayNumber(String playId) {
        PlayNumberModel playNumberModel = new PlayNumberModel();
        playNumberModel.dataId = playId;
        playNumberModel.playType = 1;
        // Stamped with the device clock at the moment of counting.
        playNumberModel.startTime = new Date();
        setAddPlayNumber(playNumberModel);
    }

    /** Follow; the callback runs when the server agrees, otherwise its message is shown. */
    public static void SetAddFlower(String userId, XBQSCallBack callBack) {
        follow("User/SetAddFlower", userId, callBack);
    }

    public static void SetUnAddFlower(String userId, XBQSCallBack callBack) {
        follow("User/SetUnAddFlower", userId, callBack);
    }

    /**
     * Shared by follow and unfollow, which differ only in path. The callback is called only with
     * true, a server refusal shows its message as a toast, and a request error is only logged.
     */
    private static void follow(String path, String userId, XBQSCallBack callBack) {
        UserFollowerModel model = new UserFollowerModel();
        model.userId = userId;
        XBQSPost(path, new Gson().toJson(model), new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                setLog(1, path + "报错", e.getMessage());
            }

            @Override
            public void onSuccess(String json) {
                RequestResult result = new Gson().fromJson(json, RequestResult.class);
                if (result.result) {
                    callBack.success(true);
                } else {
                    ToastUtils.showShort(result.message);
                }
            }
        });
    }

    /** Ad-free days text of this device. */
    public static void getAdDay(XBQSCallBackData callBack) {
        // The body is a default PageQuery, so the only identity sent is the token and appId
        // headers that post adds.
        postData("Point/GetAdDay", new PageQuery(), callBack);
    }

    /** Point balance of this device. */
    public static void getAppPoint(XBQSCallBackData callBack) {
        postData("Point/GetMyPoint", new PageQuery(), callBack);
    }

    /** Gift income of the logged-in user. */
    public static void getGiftMoeny(XBQSCallBackData callBack) {
        postData("User/GetGiftMoney", new PageQuery(), callBack);
    }

    /** Shares a web page card to WeChat: scene 0 friend, 1 timeline; then asks for the share reward. */
    public static void openShareWeixi(ShareModel shareModel, int scene) {
        // Also covers a device without WeChat: the toast is shown and nothing is sent.
        if (api == null || !api.isWXAppInstalled()) {
            ToastUtils.showLong("您的设备未安装微信客户端");
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        // Example: shareType 2 and dataId abc give the base URL followed by
        // share.html?shareType=2&dataId=abc; the values are appended without encoding.
        webpage.webpageUrl = baseUrl() + "share.html?shareType=" + shareModel.shareType + "&dataId=" + shareModel.dataId;
        WXMediaMessage message = new WXMediaMessage(webpage);
        message.title = shareModel.title;
        message.description = shareModel.description;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time makes the transaction tag differ between calls.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        // Only scene 1 means timeline; 0 or any other value sends to a chat.
        req.scene = scene == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        // If WeChat does not accept the request, no reward is asked for. Once it does, the reward
        // request is sent without waiting for the user to finish sharing.
        if (!api.sendReq(req)) {
            return;
        }
        shareModel.appId = appId;
        XBQSPost("Option/SetAddShare", new Gson().toJson(shareModel), new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                setLog(1, "SetAddShare报错", e.getMessage());
            }

            @Override
            public void onSuccess(String json) {
                ShareRequest result = new Gson().fromJson(json, ShareRequest.class);
                // The toast shows only when the server grants more than zero points.
                if (result != null && result.result && result.point > 0) {
                    ToastUtils.showShort(result.message);
                }
            }
        });
    }

    // ---------------------------------------------------------------- openers

    /** Starts an Activity; a non-Activity context needs a new task. */
    private static void start(Context context, Intent intent) {
        // Application or service contexts need FLAG_ACTIVITY_NEW_TASK, without which startActivity
        // from outside an Activity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Shows a popup that is thrown away on dismiss. */
    private static void show(Context context, BasePopupView popupView) {
        // isDestroyOnDismiss discards the popup when it closes, which is why every opener builds a
        // new instance per call.
        new XPopup.Builder(context).isDestroyOnDismiss(true).asCustom(popupView).show();
    }

    public static void openMain(Activity activity) {
        // The caller is finished after starting MainActivity, so Back does not return to it.
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }

    /** The login popup; callback.loginChange(true) after a login, false when closed. */
    public static void openLogin(Context context, XBQSLoginCallback callback) {
        // LoginActivity is used as a popup here, built with the callback and shown through show.
        show(context, new LoginActivity(context, callback));
    }

    public static void openSearch(Context context) {
        start(context, new Intent(context, SearchActivity.class));
    }

    /** The player of the current track (AudioServiceOnBind.playInfoModel). */
    public static void openAudioDetail(Activity activity) {
        show(activity, new AudioActivity(activity));
    }

    /**
     * Makes the list the play queue with its first track current. With openDetail the first track
     * starts and the player opens.
     */
    public static void openAudioDetailAll(List<AudioModel> list, Activity activity, boolean openDetail) {
        // Each AudioModel becomes a PlayInfoModel with playType 0, downState 0 and an empty
        // filePath; the remaining fields are copied one by one.
        List<PlayInfoModel> playList = new ArrayList<>();
        for (AudioModel model : list) {
            PlayInfoModel playInfoModel = new PlayInfoModel();
            playInfoModel.imageUrl = model.imageUrl;
            playInfoModel.playType = 0;
            playInfoModel.playId = model.audioId;
            playInfoModel.title = model.title;
            playInfoModel.author = model.author;
            playInfoModel.bgColor = model.bgColor;
            playInfoModel.fileName = model.fileName;
            playInfoModel.audioUrl = model.audioUrl;
            playInfoModel.downState = 0;
            playInfoModel.filePath = "";
            playList.add(playInfoModel);
        }
        // An empty list returns before touching AudioServiceOnBind, so the existing queue and
        // current track stay as they were.
        if (playList.isEmpty()) {
            return;
        }
        // The queue is replaced before the current track is set to its first entry.
        AudioServiceOnBind.setAddPlayDataByList(playList);
        AudioServiceOnBind.playInfoModel = playList.get(0);
        if (openDetail) {
            // setMePlayer's result is ignored, and the player opens straight after.
            AudioServiceOnBind.setMePlayer(playList.get(0), new XBQSCallBack() {
                @Override
                public void success(boolean result) {
                }
            });
            openAudioDetail(activity);
        }
    }

    public static void openAudioAlbum(Context context) {
        start(context, new Intent(context, AudioAlbumActivity.class));
    }

    /** Fetches the album's tracks and plays them all. */
    public static void openAudioAlbumDetail(AudioAlbumModel audioAlbumModel, Activity activity) {
        // The whole album model is the request body; the reply is parsed directly as a list of
        // AudioModel, not as a RequestResult.
        XBQSPost("Audio/GetAppAudioAlbumDetailList", new Gson().toJson(audioAlbumModel), new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                setLog(1, "GetAppAudioAlbumDetailList报错", e.getMessage());
            }

            @Override
            public void onSuccess(String json) {
                List<AudioModel> list = new Gson().fromJson(json, new TypeToken<List<AudioModel>>() {
                }.getType());
                // A null or empty list shows a toast instead of touching the play queue.
                if (list != null && !list.isEmpty()) {
                    openAudioDetailAll(list, activity, true);
                } else {
                    ToastUtils.showShort("暂无音频");
                }
            }
        });
    }

    public static void openAudioHelper(Context context) {
        show(context, new AudioHelper(context));
    }

    /** No-network notice; may be called off the main thread. */
    public static void openAudioNoNetWork(Context context) {
        // Posted to the main looper so the popup or toast is created on the UI thread; the context
        // is checked when the Runnable runs, not when the method is called.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // A live Activity gets a confirm dialog; any other context, or a finishing
                // Activity, gets a toast.
                if (context instanceof Activity && !((Activity) context).isFinishing()) {
                    new XPopup.Builder(context).isDestroyOnDismiss(true)
                            .asConfirm("温馨提示", "网络连接不可用，请检查网络", new OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                }
                            }).show();
                } else {
                    ToastUtils.showLong("网络连接不可用，请检查网络");
                }
            }
        });
    }

    public static void openVideoDetail(Context context, String videoId) {
        // VideoActivity takes either a video id or an album id with a title; this single-video
        // path passes null for the album pair.
        show(context, new VideoActivity(context, videoId, null, null));
    }

    public static void openVideoAlbum(Context context) {
        start(context, new Intent(context, VideoAlbumActivity.class));
    }

    /** The video player on an album: its first episode, with the episode list titled by the album. */
    public static void openVideoAlbumDetail(Context context, String videoAlbumId, String albumTitle) {
        // The reverse case: a null video id, with the album id and title.
        show(context, new VideoActivity(context, null, videoAlbumId, albumTitle));
    }

    public static void openSound(Activity activity, String soundId) {
        show(activity, new SoundActivity(activity, soundId));
    }

    /** The recorder, with an optional accompaniment. */
    public static void openVideoRecorder(Context context, String soundId, Activity activity) {
        Intent intent = new Intent(context, VideoRecorderActivity.class);
        intent.putExtra("soundId", soundId);
        activity.startActivity(intent);
    }

    /** The publish screen; videoType 1 marks a temporary recording that it deletes afterwards. */
    public static void openShortVideoPublic(Context context, String videoPath, String title, int videoType) {
        Intent intent = new Intent(context, ShortVideoActivity.class);
        intent.putExtra("videoPath", videoPath);
        intent.putExtra("title", title);
        intent.putExtra("videoType", videoType);
        start(context, intent);
    }

    /** The media picker: type 0 images, 1 videos; type is also the request code. */
    public static void openPhotoSelector(Context context, int type, int maxNum, Activity activity) {
        // Using type as the request code lets onActivityResult tell picked images (0) from videos
        // (1).
        MediaPicker.create(activity).setMediaType(type).setMaxNum(maxNum).start(type);
    }

    /** Square crop; the result comes back under UCrop.REQUEST_CROP. */
    public static void cropPhoto(Activity activity, Uri source) {
        // The output always goes to crop.jpg in the cache dir, so each crop overwrites the last;
        // the result is square and at most 500 by 500 pixels.
        UCrop.of(source, Uri.fromFile(new File(activity.getCacheDir(), "crop.jpg")))
                .withAspectRatio(1, 1)
                .withMaxResultSize(500, 500)
                .start(activity);
    }

    public static void openRecord(Context context) {
        start(context, new Intent(context, RecordActivity.class));
    }

    public static void openCollect(Context context) {
        start(context, new Intent(context, CollectActivity.class));
    }

    public static void openNotice(Context context) {
        start(context, new Intent(context, NotivceActivity.class));
    }

    /** The feedback form, titled as a complaint; logged out, the login comes first. */
    public static void openComplain(Context context) {
        // The logged-out check uses the stored user, not the token.
        if (getUserModel() == null) {
            openLogin(context, new XBQSLoginCallback() {
                @Override
                public void loginChange(boolean isLogin) {
                    if (isLogin) {
                        // After a login the method re-enters and checks the stored user again
                        // before opening; a closed login does nothing.
                        openComplain(context);
                    }
                }
            });
            return;
        }
        Intent intent = new Intent(context, NoticeAddActivity.class);
        intent.putExtra("title", "投诉举报");
        start(context, intent);
    }

    public static void openService(Context context) {
        // The page path is appended to the base URL, relying on its trailing slash.
        openWebView(context, baseUrl() + "service.html", "服务协议");
    }

    public static void openPrivacy(Context context) {
        openWebView(context, baseUrl() + "privacy.html", "隐私政策");
    }

    public static void openWebView(Context context, String url, String title) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        start(context, intent);
    }

    public static void openUserEditor(Context context) {
        start(context, new Intent(context, UserActivity.class));
    }

    /** A user's works. */
    public static void openPopus(Context context, String userId) {
        Intent intent = new Intent(context, OpusActivity.class);
        intent.putExtra("userId", userId);
        start(context, intent);
    }

    public static void openPoint(Activity activity) {
        show(activity, new PointActivity(activity));
    }

    public static void openPayView(OrderModel orderModel, Activity activity) {
        show(activity, new PayPopupView(activity, orderModel));
    }

    public static void openGift(Activity activity, GiftModel giftModel, XBQSCallBackData callBack) {
        show(activity, new GiftPopup(activity, giftModel, callBack));
    }

    /** Top-level comments of talkQuery.dataId. */
    public static void openTalk(Activity activity, TalkQuery talkQuery) {
        show(activity, new TalkPopup(activity, talkQuery, 0));
    }
}
