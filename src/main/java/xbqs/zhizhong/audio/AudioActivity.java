/*
 * Shows a now-playing screen for the track held by MainActivity's bound audio service, as a
 * full-screen popup over the given Activity. onCreate finds the views, wires the listeners, and
 * then draws a placeholder model built from the service's play info. It then replaces that
 * placeholder with the detail fetched from Audio/GetAppAudioDetail. From the first render, a
 * Handler loop polls the service every second for position, duration, play state and track
 * changes, and reloads the screen when the playing id differs from the shown one. Like, collect,
 * follow and gift actions patch audioModel and the matching views from the server's reply, and
 * dismissing stops the loop and releases the ad.
 */
package xbqs.zhizhong.audio;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.FullScreenPopupView;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import xbqs.zhizhong.MainActivity;
import xbqs.zhizhong.R;
import xbqs.zhizhong.components.weixiShare.WeixinShareActivity;
import xbqs.zhizhong.model.AdModel;
import xbqs.zhizhong.model.AudioModel;
import xbqs.zhizhong.model.CollectModel;
import xbqs.zhizhong.model.GiftModel;
import xbqs.zhizhong.model.LikeModel;
import xbqs.zhizhong.model.ShareModel;
import xbqs.zhizhong.query.AudioQuery;
import xbqs.zhizhong.query.PageQuery;
import xbqs.zhizhong.query.RequestResult;
import xbqs.zhizhong.query.TalkQuery;
import xbqs.zhizhong.toutiao.Activity.AdmobFullVideoActivity;
import xbqs.zhizhong.toutiao.Activity.NativeExpressActivity;
import xbqs.zhizhong.toutiao.config.TTAdManagerHolder;
import xbqs.zhizhong.utils.XBQSAppManager;
import xbqs.zhizhong.utils.XBQSCallBack;
import xbqs.zhizhong.utils.XBQSCallBackData;
import xbqs.zhizhong.utils.XBQSGlobal;
import xbqs.zhizhong.utils.XBQSIconFontView;
import xbqs.zhizhong.utils.XBQSLoginCallback;
import xbqs.zhizhong.utils.XBQSViewHelper;

/**
 * The popup depends on MainActivity already being registered with XBQSAppManager and on its
 * audioServiceOnBind being set, since nearly every method reads playback state through
 * mainActivity.
 */
public class AudioActivity extends FullScreenPopupView {
    private static final String TAG = "AudioActivity";
    private LinearLayout linearLayoutBody;
    private LinearLayout linearLayoutHeader;
    private XBQSIconFontView iconFontViewBack;
    private ImageView imageViewHead;
    private TextView textViewUserName;
    private TextView textViewAd;
    private ImageView imageViewImageUrl;
    private TextView textViewTitle;
    private TextView textViewAuthor;
    private TextView textViewDescription;
    private XBQSIconFontView textVPlay;
    private SeekBar seekBar;
    private TextView textViewDeution;
    private TextView textViewCurrentTime;
    private LinearLayout linearLayoutShare;
    private LinearLayout linearLayoutDown;
    private LinearLayout linearLayoutCollect;
    private TextView textViewCollectText;
    private TextView textViewCollectIcon;
    private LinearLayout linearLayoutTalk;
    private TextView textViewTalkText;
    private LinearLayout linearLayoutLike;
    private TextView textViewLikeIcon;
    private TextView textViewLikeText;
    private LinearLayout linearLayoutGift;
    private TextView textViewGiftText;
    /**
     * Until the detail response replaces it, this holds the placeholder built in loadAudioUI. The
     * like, collect, gift, talk, share and download actions all read their ids and names from
     * whichever model is held at click time.
     */
    private AudioModel audioModel = null;
    /**
     * Lets only the first dataToView call start the polling runnable. Later renders, after a track
     * change or a detail response, therefore do not post a second copy of it to the handler.
     */
    private boolean isFist=true;

    private TextView textViewUp;
    private TextView textViewAudioType;

    private Activity activityAudio;
    private TextView textViewMenu;
    private TextView textViewGZ;
    private FrameLayout frameLayoutAd;
    /**
     * Holds the loader from the most recent loadAudioAd call; each call replaces it, and onDismiss
     * destroys whichever one is held at that moment.
     */
    private NativeExpressActivity nativeExpressActivity;
    private TextView textViewNext;
    private MainActivity mainActivity;

    private Utils.OnAppStatusChangedListener changedListener;

    /**
     * Looks up the running MainActivity through XBQSAppManager and casts it. Every playback call
     * in this popup goes through that instance's audioServiceOnBind.
     */
    public  AudioActivity(Activity activity)  {
        super(activity);
        activityAudio = activity;
        mainActivity=(MainActivity) XBQSAppManager.getAppManager().getActivity(MainActivity.class);
    }
    /**
     * Tracks whether the play button shows the playing glyph. dataToView sets it from the service,
     * and the polling runnable only ever switches it from false to true.
     */
    private boolean isPlaying=false;
    @Override
    protected void onCreate() {
        super.onCreate();
        // The ad SDK holder's permission request runs only on API levels above KitKat (19).
        if (android.os.Build.VERSION.SDK_INT>android.os.Build.VERSION_CODES.KITKAT) {
            TTAdManagerHolder.get().requestPermissionIfNecessary(getContext());
        }
        // The order matters. loadMethod attaches listeners to the views that loadView looks up,
        // and loadAudioUI writes into those views through dataToView, so calling either of the
        // later two first would reach unset fields.
        loadView();
        loadMethod();
        loadAudioUI();
    }


    /**
     * Asks the server at "Home/" plus the position name whether an ad should show, sending an
     * empty PageQuery. Only a parsed model with isShow true leads to loading a full-screen video
     * ad from its codeId. The load callback is empty and an error is only logged, so pausing and
     * dismissing never wait on it. The pause click calls it with GetHomeAdAudioPause and onDismiss
     * calls it with GetHomeAdAudioBack.
     */
    private void loadVideoFullVideo(String adPosition)
    {
        XBQSGlobal.XBQSPost("Home/"+adPosition,new Gson().toJson(new PageQuery()),new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                XBQSGlobal.setLog(1,adPosition+"报错",e.getMessage());
            }

            @Override
            public void onSuccess(String response) {
                AdModel adModel = new Gson().fromJson(response, new TypeToken<AdModel>(){}.getType());
                if (adModel != null && adModel.isShow) {
                    AdmobFullVideoActivity admobFullVideoActivity = new AdmobFullVideoActivity(getContext());
                    admobFullVideoActivity.loadExpressAd(adModel.codeId, new XBQSCallBack() {
                        @Override
                        public void success(boolean result) {
                        }
                    });
                }
            }

        });
    }

    /**
     * Draws at once from what the service already knows, then fetches the full detail. With no
     * play info it shows a toast saying the audio file does not exist and dismisses the popup.
     * Otherwise it builds and draws a placeholder, then starts a new thread that calls
     * loadAudioInfo. The polling runnable also calls this method whenever the service's playId
     * stops matching the shown audioId.
     */
    private void loadAudioUI()
    {

        if (mainActivity.audioServiceOnBind.playInfoModel==null)
        {
            ToastUtils.showShort("音频文件不存在");
            dismiss();
        }
        else
        {

            // Only id, title, author, image URL and background color are copied. Counts, flags,
            // userId and adCode stay as a new AudioModel holds them until the detail arrives, so
            // the like and collect rows first show their unset states.
            audioModel=new AudioModel();
            audioModel.audioId=mainActivity.audioServiceOnBind.playInfoModel.playId;
            audioModel.title=mainActivity.audioServiceOnBind.playInfoModel.title;
            audioModel.author=mainActivity.audioServiceOnBind.playInfoModel.author;
            audioModel.imageUrl=mainActivity.audioServiceOnBind.playInfoModel.imageUrl;
            audioModel.bgColor=mainActivity.audioServiceOnBind.playInfoModel.bgColor;
            dataToView();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    loadAudioInfo();
                }
            }).start();
        }
    }

    /**
     * Requests the detail for the current play id and play type. A non-null parsed response
     * replaces audioModel wholesale and redraws, so a like or collect toggled on the placeholder
     * before then is replaced by the server's flags. A null parse shows the missing-file toast but
     * keeps the placeholder, and a request error is only logged together with the audioId.
     */
    private void loadAudioInfo()
    {
        // Logs the service's play info as JSON at error level, to show which track the detail
        // request is for.
        Log.e("XBQSAudioPlay",new Gson().toJson(mainActivity.audioServiceOnBind.playInfoModel));
        //获取音频详情
        AudioQuery param=new AudioQuery();
        param.audioId=mainActivity.audioServiceOnBind.playInfoModel.playId;
        param.playType=mainActivity.audioServiceOnBind.playInfoModel.playType;
        XBQSGlobal.XBQSPost("Audio/GetAppAudioDetail", new Gson().toJson(param), new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                Log.e("请求报错：",e.getMessage());
                XBQSGlobal.setLog(1,"GetAppAudioDetail报错audioId:"+param.audioId,e.getMessage());
            }

            @Override
            public void onSuccess(String response) {
                AudioModel model = new Gson().fromJson(response, AudioModel.class);
                if (model!=null) {
                    audioModel = model;
                    dataToView();
                }
                else
                {
                    ToastUtils.showShort("音频文件不存在");
                }
            }

        });
    }
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the popup. The polling runnable is posted and removed only through this one instance.
     */
    final Handler handler = new Handler();

    @Override
    protected void onShow() {
        super.onShow();
    }

    // 每秒刷新一次进度和播放状态
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Each tick copies the service's current position and duration into the seek bar and
            // both time labels via formatMs. Because onProgressChanged also rewrites the
            // current-time label, this setProgress updates that label a second time with the same
            // value.
            seekBar.setProgress(mainActivity.audioServiceOnBind.getCurrent());
            textViewCurrentTime.setText(XBQSViewHelper.formatMs(mainActivity.audioServiceOnBind.getCurrent()));
            textViewDeution.setText(XBQSViewHelper.formatMs(mainActivity.audioServiceOnBind.getDuration()));
            seekBar.setMax(mainActivity.audioServiceOnBind.getDuration());

            // A different playId means the service moved to another track, through next, previous
            // or the list popup. loadAudioUI then rebuilds the placeholder and refetches the
            // detail while this loop keeps running, because isFist is already false.
            if (!audioModel.audioId.equals(mainActivity.audioServiceOnBind.playInfoModel.playId))
            {
                loadAudioUI();
            }

            // Only the change from stopped to playing is caught here. Once the service reports
            // playing, the playing glyph is set and isPlaying turns true, so the glyph is written
            // once rather than every second. Showing the paused glyph again is left to the pause
            // click, setPause and dataToView.
            if (!isPlaying) {
                if (mainActivity.audioServiceOnBind.isPlaying()) {
                    textVPlay.setText("\ue615");
                    isPlaying = true;
                }
            }
            // Re-posts itself one second later, so the chain continues until onDismiss removes the
            // callbacks.
            handler.postDelayed(this, 1000);
        }
    };
    @Override
    protected void onDismiss() {
        // Removing the runnable first stops the one-second chain from touching views after
        // dismissal. The native ad is then destroyed and the back ad is requested before the
        // superclass finishes the dismissal.
        handler.removeCallbacks(runnable);
        if (nativeExpressActivity!=null) {nativeExpressActivity.onDestroy();}
        loadVideoFullVideo("GetHomeAdAudioBack");
        super.onDismiss();
    }


    /**
     * Binds every view from the layout returned by getImplLayoutId. This must run before
     * loadMethod and dataToView, which assume all these fields are already set.
     */
    private void loadView() {
        linearLayoutBody = (LinearLayout) findViewById(R.id.audio_body_id);
        linearLayoutHeader = (LinearLayout) findViewById(R.id.audio_toolbar_id);
        // Top padding equal to the status bar height pushes the toolbar below the status bar,
        // since the popup covers the full screen.
        linearLayoutHeader.setPadding(0, XBQSViewHelper.getStatusBarHeight(activityAudio), 0, 0);
        iconFontViewBack = (XBQSIconFontView) findViewById(R.id.audio_back_id);
        imageViewHead = (ImageView) findViewById(R.id.audio_userIcon_id);
        textViewUserName = (TextView) findViewById(R.id.audio_userName_id);
        textViewAd = (TextView) findViewById(R.id.audio_ad_id);

        imageViewImageUrl = (ImageView) findViewById(R.id.audio_image_id);
        textViewTitle = (TextView) findViewById(R.id.audio_title_id);
        textViewAuthor = (TextView) findViewById(R.id.audio_author_id);
        textViewDescription = (TextView) findViewById(R.id.audio_description_id);
        textVPlay = (XBQSIconFontView) findViewById(R.id.audio_play_id);
        seekBar = (SeekBar) findViewById(R.id.audio_play_seekbar_id);
        textViewDeution = (TextView) findViewById(R.id.audio_play_deution);
        textViewCurrentTime = (TextView) findViewById(R.id.audio_play_currentTime_id);

        linearLayoutShare = (LinearLayout) findViewById(R.id.audio_item_share);
        linearLayoutDown = (LinearLayout) findViewById(R.id.audio_item_down);
        linearLayoutCollect = (LinearLayout) findViewById(R.id.audio_item_collect);
        textViewCollectText = (TextView) findViewById(R.id.audio_item_collect_text);
        textViewCollectIcon = (TextView) findViewById(R.id.audio_item_collect_icon);
        linearLayoutTalk = (LinearLayout) findViewById(R.id.audio_item_talk);
        textViewTalkText = (TextView) findViewById(R.id.audio_item_talk_text);
        linearLayoutLike = (LinearLayout) findViewById(R.id.audio_item_like);
        textViewLikeIcon = (TextView) findViewById(R.id.audio_item_like_icon);
        textViewLikeText = (TextView) findViewById(R.id.audio_item_like_text);
        linearLayoutGift = (LinearLayout) findViewById(R.id.audio_item_gift);
        textViewGiftText = (TextView) findViewById(R.id.audio_item_gift_text);
        textViewAudioType=(TextView) findViewById(R.id.audio_play_type);
        textViewMenu=(TextView) findViewById(R.id.audio_play_menu);
        textViewGZ=(TextView) findViewById(R.id.video_user_gz);
        frameLayoutAd = (FrameLayout) findViewById(R.id.express_container_ad);

        textViewNext = (TextView) findViewById(R.id.audio_play_down_id);
        textViewUp = (TextView) findViewById(R.id.audio_play_up_id);
    }

    /**
     * Toggles the like state according to audioModel.isLike, where null (the placeholder before the
     * detail arrives) counts as not liked, as in dataToView. Local state and the icon change only
     * when the response parses to a non-null result. The count text changes only when result is
     * true, and an empty or null data falls back to the "点赞" label.
     */
    private void setLike()
    {
        LikeModel model=new LikeModel();
        model.LikeType=1;
        model.DataId=audioModel.audioId;
        if (audioModel.isLike != null && audioModel.isLike) {
            XBQSGlobal.XBQSPost("Option/SetAddUnLike", new Gson().toJson(model), new SimpleCallBack<String>() {
                @Override
                public void onError(ApiException e) {
                    Log.e("请求报错：", e.getMessage());
                }

                @Override
                public void onSuccess(String response) {
                    RequestResult requestResult = new Gson().fromJson(response, RequestResult.class);
                    if (requestResult != null) {
                        audioModel.isLike = false;
                        textViewLikeIcon.setText("\ue644");
                        if (requestResult.result) {
                            if (requestResult.data == null || requestResult.data.isEmpty()) {
                                textViewLikeText.setText("点赞");
                            } else {
                                textViewLikeText.setText(requestResult.data);
                            }
                        }
                    }
                }
            });
        }
        else
        {
            XBQSGlobal.XBQSPost("Option/SetAddLike", new Gson().toJson(model), new SimpleCallBack<String>() {
                @Override
                public void onError(ApiException e) {
                    Log.e("请求报错：", e.getMessage());
                }

                @Override
                public void onSuccess(String response) {
                    RequestResult requestResult = new Gson().fromJson(response, RequestResult.class);
                    if (requestResult != null) {
                        audioModel.isLike = true;
                        textViewLikeIcon.setText("\ue6e3");
                        if (requestResult.result) {
                            if (requestResult.data == null || requestResult.data.isEmpty()) {
                                textViewLikeText.setText("点赞");
                            } else {
                                textViewLikeText.setText(requestResult.data);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Toggles the collected state the same way setLike toggles likes, with a null isCollect
     * counting as not collected. State, icon and label change whenever the response parses to
     * non-null, without checking its result flag. Only the uncollect path shows the server's
     * message as a toast. Both paths use the same glyph and label pairs as dataToView, so a later
     * redraw agrees with them.
     */
    private void setAddCollect()
    {
        CollectModel model=new CollectModel();
        model.CollectType =1;
        model.DataId=audioModel.audioId;
        if (audioModel.isCollect != null && audioModel.isCollect) {
            XBQSGlobal.XBQSPost("Option/SetAddUnCollect", new Gson().toJson(model), new SimpleCallBack<String>() {
                @Override
                public void onError(ApiException e) {
                    Log.e("请求报错：", e.getMessage());
                }

                @Override
                public void onSuccess(String response) {
                    RequestResult requestResult = new Gson().fromJson(response, RequestResult.class);
                    if (requestResult != null) {
                        audioModel.isCollect = false;
                        ToastUtils.showShort(requestResult.message);
                        textViewCollectIcon.setText("\ue6ed");
                        textViewCollectText.setText("收藏");
                    }
                }
            });
        }
        else
        {
            XBQSGlobal.XBQSPost("Option/SetAddCollect", new Gson().toJson(model), new SimpleCallBack<String>() {
                @Override
                public void onError(ApiException e) {
                    Log.e("请求报错：", e.getMessage());
                }

                @Override
                public void onSuccess(String response) {
                    RequestResult requestResult = new Gson().fromJson(response, RequestResult.class);
                    if (requestResult != null) {
                        audioModel.isCollect = true;
                        textViewCollectIcon.setText("\ue656");
                        textViewCollectText.setText("已收藏");
                    }
                }
            });
        }
    }

    /**
     * Wires every click and seek listener, and each handler reads audioModel when clicked, not
     * when wired. Profile, textViewGZ, like and collect first check XBQSGlobal.getUserModel().
     * Without a user they open login and repeat the action only if login reports success.
     */
    private void loadMethod()
    {
        textViewNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Next and previous only instruct the service. The screen catches up on the next
                // poll tick, when the changed playId triggers loadAudioUI.
                mainActivity.audioServiceOnBind.setPlayNext();
            }
        });
        textViewUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainActivity.audioServiceOnBind.setPlayUp();
            }
        });
        textViewUserName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (XBQSGlobal.getUserModel()!=null) {
                    // Opens the author's popup by audioModel.userId; getContext() is cast to
                    // Activity, so the popup must be built on an Activity context.
                    XBQSGlobal.openPopus((Activity)getContext(),audioModel.userId);
                }
                else
                {
                    XBQSGlobal.openLogin(getContext(), new XBQSLoginCallback() {
                        @Override
                        public void loginChange(boolean success) {
                            if (success) {
                                XBQSGlobal.openPopus((Activity)getContext(),audioModel.userId);
                            }
                        }
                    });
                }
            }
        });
        imageViewHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (XBQSGlobal.getUserModel()!=null) {
                    XBQSGlobal.openPopus((Activity)getContext(),audioModel.userId);
                }
                else
                {
                    XBQSGlobal.openLogin(getContext(), new XBQSLoginCallback() {
                        @Override
                        public void loginChange(boolean success) {
                            if (success) {
                                XBQSGlobal.openPopus((Activity)getContext(),audioModel.userId);
                            }
                        }
                    });
                }
            }
        });
        textViewGZ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (XBQSGlobal.getUserModel()!=null) {
                    // Sends the author's userId to SetAddFlower. The view is hidden whenever the
                    // callback runs, whatever boolean it receives, and dataToView also hides it
                    // when isFollower is true.
                    XBQSGlobal.SetAddFlower(audioModel.userId, new XBQSCallBack() {
                        @Override
                        public void success(boolean success) {
                            textViewGZ.setVisibility(View.GONE);
                        }
                    });
                }
                else
                {
                    XBQSGlobal.openLogin(getContext(), new XBQSLoginCallback() {
                        @Override
                        public void loginChange(boolean success) {
                            if (success) {
                                XBQSGlobal.SetAddFlower(audioModel.userId, new XBQSCallBack() {
                                    @Override
                                    public void success(boolean success) {
                                        textViewGZ.setVisibility(View.GONE);
                                    }
                                });
                            }
                        }
                    });
                }
            }
        });
        // Opens AudioListPopup over the host Activity. isDestroyOnDismiss(true) has XPopup release
        // it on close, so each click builds a fresh list.
        textViewMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //打开音乐列表
                new XPopup.Builder(activityAudio)
                        .isDestroyOnDismiss(true)
                        .asCustom(new AudioListPopup(activityAudio))
                        .show();
            }
        });
        textViewAudioType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cycles the service's play mode 0 to 1 to 2 to 0, which by the toasts means list
                // loop, then shuffle, then single-track loop. Each step sets the glyph that
                // dataToView maps to the new mode. For example, at mode 1 a click sets the mode-2
                // glyph, shows the single-loop toast and calls setPlayerType(2). Any other value
                // leaves the glyph and the mode unchanged.
                if (mainActivity.audioServiceOnBind.playerType==0) {
                    textViewAudioType.setText("\uea77");
                    ToastUtils.showShort("随机播放");
                    mainActivity.audioServiceOnBind.setPlayerType(1);
                }
                else if (mainActivity.audioServiceOnBind.playerType==1)
                {
                    textViewAudioType.setText("\uea75");
                    ToastUtils.showShort("单曲循环");
                    mainActivity.audioServiceOnBind.setPlayerType(2);
                }
                else if (mainActivity.audioServiceOnBind.playerType==2)
                {
                    textViewAudioType.setText("\uea76");
                    ToastUtils.showShort("列表循环");
                    mainActivity.audioServiceOnBind.setPlayerType(0);
                }
            }
        });
        linearLayoutGift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a gift of appGiftType 1 carrying the audio's id, title and author
                // details. On success, the returned message replaces the same label that
                // dataToView fills from giftNumber.
                GiftModel giftModel = new GiftModel();
                giftModel.appGiftType = 1;
                giftModel.dataId = audioModel.audioId;
                giftModel.userHeadUrl = audioModel.headImgUrl;
                giftModel.userId = audioModel.userId;
                giftModel.userName = audioModel.userName;
                giftModel.dataName=audioModel.title;
                XBQSGlobal.openGift(activityAudio, giftModel, new XBQSCallBackData() {
                    @Override
                    public void success(boolean success, String resultMessage) {
                        if (success) {
                            textViewGiftText.setText(resultMessage);
                        }
                    }
                });
            }
        });

        linearLayoutTalk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens comments for this audio with talkType 1. The comment count label is not
                // refreshed from here, only by the next dataToView.
                TalkQuery talkQuery = new TalkQuery();
                talkQuery.dataId = audioModel.audioId;
                talkQuery.talkType = 1;
                XBQSGlobal.openTalk(activityAudio, talkQuery);

            }
        });

        linearLayoutLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (XBQSGlobal.getUserModel()!=null) {
                    setLike();
                }
                else
                {
                    XBQSGlobal.openLogin(activityAudio, new XBQSLoginCallback() {
                        @Override
                        public void loginChange(boolean success) {
                            if (success) {
                                setLike();
                            }
                        }
                    });
                }
            }
        });
        linearLayoutCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (XBQSGlobal.getUserModel()!=null) {
                    setAddCollect();
                }
                else
                {
                    XBQSGlobal.openLogin(activityAudio, new XBQSLoginCallback() {
                        @Override
                        public void loginChange(boolean success) {
                            if (success) {
                                setAddCollect();
                            }
                        }
                    });
                }
            }
        });
        linearLayoutDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Queues the shown model, placeholder or detail, in the service's download list.
                // The null check covers clicks made when loadAudioUI found no play info.
                if (audioModel != null) {
                    mainActivity.audioServiceOnBind.setAddDownList(audioModel);
                    ToastUtils.showShort("已添加到下载队列");
                }
            }
        });
        linearLayoutShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the share payload from the shown model with shareType 1 and opens
                // WeixinShareActivity on it as an XPopup.
                ShareModel shareModel = new ShareModel();
                shareModel.shareType = 1;
                shareModel.description = audioModel.description;
                shareModel.title = audioModel.title;
                shareModel.imgUrl = audioModel.imageUrl;
                shareModel.dataId = audioModel.audioId;
                WeixinShareActivity weixinShareActivity = new WeixinShareActivity(getContext(), shareModel);
                new XPopup.Builder(getContext()).asCustom(weixinShareActivity)
                        .show();
            }
        });
        iconFontViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing runs onDismiss, which stops polling, destroys the native ad and
                // requests the back ad.
                dismiss();
            }
        });
        textViewAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                XBQSGlobal.openPoint((Activity)getContext());
            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Runs both for user drags and for the poll's setProgress, since fromUser is
                // ignored. The label therefore follows the thumb while dragging, and the seek
                // itself is sent once, in onStopTrackingTouch.
                textViewCurrentTime.setText(XBQSViewHelper.formatMs(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mainActivity.audioServiceOnBind.setseekTo(seekBar.getProgress());
            }
        });

        textVPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without play info the click does nothing. Pausing sets the glyph that setPause
                // uses and requests the pause ad, and isPlaying is left as it is.
                if (mainActivity.audioServiceOnBind.playInfoModel!=null) {
                    if (mainActivity.audioServiceOnBind.isPlaying()) {
                        mainActivity.audioServiceOnBind.setPause();
                        textVPlay.setText("\ue614");
                        loadVideoFullVideo("GetHomeAdAudioPause");
                    } else {
                        // MainActivity.isFirst is static. Until a track has been prepared, play
                        // loads the track through setMePlayer, and its icon updates only in the
                        // callback. Later plays resume with setStart and update the icon at once.
                        if (MainActivity.isFirst) {
                            // The static flag is cleared before setMePlayer is called, so a second
                            // tap while the track is still loading takes the setStart branch
                            // instead.
                            MainActivity.isFirst = false;
                            mainActivity.audioServiceOnBind.setMePlayer(mainActivity.audioServiceOnBind.playInfoModel, new XBQSCallBack() {
                                @Override
                                public void success(boolean success) {
                                    textVPlay.setText("\ue615");
                                }
                            });
                        } else {
                            mainActivity.audioServiceOnBind.setStart();
                            textVPlay.setText("\ue615");
                        }
                    }
                }
            }
        });
    }

    /**
     * This and setPause only swap the play button glyph. Neither touches isPlaying or calls the
     * service.
     */
    public void setPlaying() {
        textVPlay.setText("\ue615");

    }

    public void setPause() {
        textVPlay.setText("\ue614");
    }


    /**
     * Writes audioModel into every view inside one try block, so an exception at any step skips
     * all later steps. For example, a bgColor that Color.parseColor rejects throws
     * IllegalArgumentException before the title is set. On the first render this would also keep
     * the poll from starting until a later render succeeds. Errors are logged both locally and
     * through XBQSGlobal.setLog.
     */
    private void dataToView() {
        try {
            // A null or empty bgColor keeps the current background. Color.parseColor accepts forms
            // such as "#336699" or "#FF336699".
            if (audioModel.bgColor != null && !audioModel.bgColor.isEmpty()) {
                linearLayoutBody.setBackgroundColor(Color.parseColor(audioModel.bgColor));
            }
            if (audioModel.userName != null) {
                textViewUserName.setText(audioModel.userName);
            }

            if (audioModel.headImgUrl != null) {
                // Glide loads into the view asynchronously. A null URL skips the load, so the view
                // keeps the previous image, for example after a track change to a model without a
                // head image.
                Glide.with(imageViewHead).load(audioModel.headImgUrl).into(imageViewHead);
            }
            if (audioModel.imageUrl != null) {
                Glide.with(imageViewImageUrl).load(audioModel.imageUrl).into(imageViewImageUrl);
            }

            textViewTitle.setText(audioModel.title);
            // The author and description rows collapse with GONE when null or empty and reappear
            // for a later model that has them, because each branch sets visibility explicitly.
            if (audioModel.author == null || audioModel.author.isEmpty()) {
                textViewAuthor.setVisibility(View.GONE);
            } else {
                textViewAuthor.setVisibility(View.VISIBLE);
                textViewAuthor.setText("作者：" + audioModel.author);
            }
            if (audioModel.description == null || audioModel.description.isEmpty()) {
                textViewDescription.setVisibility(View.GONE);
            } else {
                textViewDescription.setVisibility(View.VISIBLE);
                textViewDescription.setText(audioModel.description);
            }

            // Resyncs isPlaying with the service on every render, so the poll's false-to-true
            // switch can fire again after a track change.
            if (mainActivity.audioServiceOnBind.isPlaying()) {
                isPlaying=true;
                textVPlay.setText("\ue615");
            } else {
                isPlaying=false;
            }
            if (audioModel.isCollect != null && audioModel.isCollect) {
                textViewCollectIcon.setText("\ue656");
                textViewCollectText.setText("已收藏");
            } else {
                textViewCollectIcon.setText("\ue6ed");
                textViewCollectText.setText("收藏");
            }
            if (audioModel.isLike != null && audioModel.isLike) {
                textViewLikeIcon.setText("\ue6e3");
            } else {
                textViewLikeIcon.setText("\ue644");
            }
            // Counts arrive as strings. A null or empty value shows the row's default label (点赞,
            // 评论 or 赞赏) in place of a count.
            if (audioModel.likeNumber != null && !audioModel.likeNumber.isEmpty()) {
                textViewLikeText.setText(audioModel.likeNumber);
            } else {
                textViewLikeText.setText("点赞");
            }


            if (audioModel.talkNumber != null && !audioModel.talkNumber.isEmpty()) {
                textViewTalkText.setText(audioModel.talkNumber);
            } else {
                textViewTalkText.setText("评论");
            }
            if (audioModel.giftNumber != null && !audioModel.giftNumber.isEmpty()) {
                textViewGiftText.setText(audioModel.giftNumber);
            } else {
                textViewGiftText.setText("赞赏");
            }

            // This only hides the view, so a later model with isFollower false does not make it
            // visible again here.
            if (audioModel.isFollower!=null&& audioModel.isFollower) {
                textViewGZ.setVisibility(View.GONE);
            }
            //调用广告
            if (audioModel.adCode != null && !audioModel.adCode.isEmpty()) {
                // Each render whose model carries a non-empty adCode loads a fresh native ad into
                // frameLayoutAd. The detail response can therefore trigger a load, while a
                // placeholder with no adCode cannot.
                loadAudioAd(audioModel.adCode, true);
            }

            // The first tick runs 100 after this post and each later tick 1000 after the previous
            // one, as passed to postDelayed.
            if (isFist){
                isFist=false;
                handler.postDelayed(runnable, 100);
            }

            // Uses the same mode-to-glyph mapping as the textViewAudioType click, and a mode
            // outside 0 to 2 leaves the glyph unchanged.
            if (mainActivity.audioServiceOnBind.playerType==0)
            {
                textViewAudioType.setText("\uea76");
            }
            else if (mainActivity.audioServiceOnBind.playerType==1)
            {
                textViewAudioType.setText("\uea77");
            }
            else if (mainActivity.audioServiceOnBind.playerType==2)
            {
                textViewAudioType.setText("\uea75");
            }
        }
        catch (Exception e)
        {
            Log.e("audioActive",e.getMessage());
            XBQSGlobal.setLog(1,"audioActive",e.getMessage());
        }
    }

    //绘制音频广告
    private void loadAudioAd(String codeId, boolean isShowAd) {
        // When the ad reports it is showing, it takes the cover image's place; otherwise the cover
        // comes back. Width is the app screen width, and 280 is the next size argument to
        // loadExpressAd. The false branch is not reached from this class, because dataToView
        // always passes true.
        if (isShowAd) {
            nativeExpressActivity = new NativeExpressActivity();
            nativeExpressActivity.loadExpressAd(codeId, frameLayoutAd, getContext(), ScreenUtils.getAppScreenWidth(), 280, new XBQSCallBack() {
                @Override
                public void success(boolean isAdShow) {
                    if (isAdShow) {
                        frameLayoutAd.setVisibility(View.VISIBLE);
                        imageViewImageUrl.setVisibility(View.GONE);
                    } else {
                        frameLayoutAd.setVisibility(View.GONE);
                        imageViewImageUrl.setVisibility(View.VISIBLE);
                    }
                }
            });
        } else {
            frameLayoutAd.setVisibility(View.GONE);
            imageViewImageUrl.setVisibility(View.VISIBLE);
        }
    }
    @Override
    protected int getImplLayoutId() {
        // XPopup inflates this layout for the popup, and loadView binds its ids.
        return R.layout.activity_audio;
    }
}
