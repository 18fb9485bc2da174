/*
 * Shows one video in a full-screen popup, with its author, counts and action buttons, and reports
 * watch history and play time to the app's global helpers. onCreate shows a loading popup, starts
 * the play-time record, pauses any playing audio, binds the views (loadView) and then attaches
 * their click handlers (loadMethod). onShow fetches the video detail (loadVideoData), which points
 * the player at the video URL, starts it and lets dataToView fill the views and attach the player
 * listeners. The player's position listener keeps currTime up to date, and onDismiss and
 * changeVideo read currTime to save a percentage record and send the play-time record.
 * loadVideoFullVideo asks a "Home/" endpoint whether to show an ad for a given moment (pause, full
 * screen, end, exit) and loads it if so.
 */
package xbqs.zhizhong.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.source.UrlSource;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.FullScreenPopupView;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import xbqs.zhizhong.MainActivity;
import xbqs.zhizhong.R;
import xbqs.zhizhong.audio.AudioServiceOnBind;
import xbqs.zhizhong.components.aliyunplayer.AliyunRenderView;
import xbqs.zhizhong.components.weixiShare.WeixinShareActivity;
import xbqs.zhizhong.model.AdModel;
import xbqs.zhizhong.model.CollectModel;
import xbqs.zhizhong.model.GiftModel;
import xbqs.zhizhong.model.LikeModel;
import xbqs.zhizhong.model.PlayNumberModel;
import xbqs.zhizhong.model.RecordModel;
import xbqs.zhizhong.model.ShareModel;
import xbqs.zhizhong.model.VideoModel;
import xbqs.zhizhong.query.PageQuery;
import xbqs.zhizhong.query.RequestResult;
import xbqs.zhizhong.query.TalkQuery;
import xbqs.zhizhong.toutiao.Activity.AdmobFullVideoActivity;
import xbqs.zhizhong.toutiao.Activity.RewardVideoActivity;
import xbqs.zhizhong.toutiao.config.TTAdManagerHolder;
import xbqs.zhizhong.utils.XBQSAppManager;
import xbqs.zhizhong.utils.XBQSCallBack;
import xbqs.zhizhong.utils.XBQSCallBackData;
import xbqs.zhizhong.utils.XBQSGlobal;
import xbqs.zhizhong.utils.XBQSIconFontView;
import xbqs.zhizhong.utils.XBQSLoginCallback;
import xbqs.zhizhong.utils.XBQSViewHelper;

/**
 * Full-screen popup that plays one video with its author, like, comment, gift, collect and share
 * actions. It records the watch position and play time when closed or switched, and changeVideo
 * switches it to another video in place.
 */
public class VideoActivity extends FullScreenPopupView {
    private final String TAG = "VideoActivity";
    /**
     * Bound in loadView and null before that, which is why onDismiss and the app-status listener
     * check it before use.
     */
    private AliyunRenderView mAliyunVodPlayerView = null;

    /**
     * Starts true because loadVideoData starts playback straight away. It is flipped only by the
     * video tap handler and set false by the author clicks. The app-status listener and the seek
     * bar start or pause the player without changing it.
     */
    private boolean isPlaying = true;
    /**
     * True while the player is rotated to full screen. It decides which widget the position
     * listener updates (seek bar or bottom progress bar), and whether tapping to pause shows the
     * full-screen controls or requests a pause ad.
     */
    public boolean isVideoFull = false;

    private TextView tvBack;
    private TextView tvVideoFull;

    private LinearLayout linearLayoutLeft = null;
    private LinearLayout linearLayoutRight = null;
    private LinearLayout linearLayoutFooter = null;
    private LinearLayout linearLayoutVideoFull = null;
    /**
     * Used only in full screen. Its max is set to the duration in milliseconds when full screen
     * opens, so its progress is a position in milliseconds that can go straight to seekTo.
     */
    private SeekBar verticalSeekBar;
    private TextView tvCurrentime;
    private TextView tvDuration;

    /**
     * Shown while paused by a tap and hidden again on resume.
     */
    private XBQSIconFontView playIcon;//视频播放图标
    private ProgressBar progressBar;

    private TextView textViewTJTitle;

    //头像
    private ImageView imageViewHeaderIcon;
    //姓名
    private TextView textViewUserName;
    //信息
    private TextView textViewDescription;
    //点赞
    private LinearLayout linearLayoutZan;
    private TextView textViewZan;
    private TextView textViewIconZan;
    //评论
    private LinearLayout linearLayoutTalk;
    private TextView textViewTextTalk;
    //礼物
    private TextView textViewGift;
    private LinearLayout linearLayoutGift;
    //更多
    private LinearLayout linearLayoutMore;
    //关注
    private TextView textViewGZ;
    //收藏
    private LinearLayout linearLayoutCollect;
    private TextView textViewTextCollect;
    private TextView textViewIconCollect;
    //去广告
    private LinearLayout linearLayoutClearAd;
    /**
     * 定义监听器
     */
    private Utils.OnAppStatusChangedListener changedListener;

    //视频实体类
    private VideoModel videoModel = new VideoModel();
    /**
     * Created in onCreate with a start time. Its end time and video id are filled in and it is
     * sent in onDismiss and changeVideo. loadVideoData resets its start time each time a detail
     * arrives. The same object is reused across videos.
     */
    private PlayNumberModel playNumberModel;//播放次数实体类
    /**
     * Watch-history record of the current video. loadVideoData replaces it with the stored record
     * for that video id, or with a new one at position 0. currTime is in milliseconds and progress
     * is a whole-percent string.
     */
    private RecordModel recordModel = new RecordModel();

    //当前执行的时间
    private Long currTime = null;

    /**
     * Shown in onCreate and dismissed on every path that ends loading: detail error, no network,
     * unknown video, end of dataToView, end of buffering, and onDismiss.
     */
    private LoadingPopupView loadingPopup = null;

    /**
     * The album id and name from the constructor are kept apart from videoModel because the detail
     * response replaces videoModel. The footer click copies them back into the model before
     * opening the recommendation list.
     */
    private String videoAlbumName= null;
    private String videoAlbumId= null;

    private RewardVideoActivity rewardVideoActivity= null;
    /**
     * Holds the last ad loader. loadVideoFullVideo destroys the previous one before it creates a
     * new one.
     */
    private AdmobFullVideoActivity admobFullVideoActivity = null;

    /**
     * Only stores the ids. videoModel, holding just videoId and videoAlbumId, becomes the JSON
     * body of the detail request sent when the popup is shown.
     */
    public VideoActivity(Context context, String videoId, String videoAlbumId, String videoAlbumName) {
        super(context);
        videoModel.videoId = videoId;
        videoModel.videoAlbumId = videoAlbumId;

        this.videoAlbumId = videoAlbumId;
        this.videoAlbumName = videoAlbumName;
    }

    /**
     * The order matters. The loading popup appears first. loadView must run before loadMethod
     * because the handlers are set on the fields it binds. getActivity must return the
     * MainActivity here, since the result is cast and used without a null check.
     */
    @Override
    protected void onCreate() {
        super.onCreate();

        //loading
        loadingPopup = (LoadingPopupView) new XPopup.Builder(getContext())
                .dismissOnBackPressed(true)
                .dismissOnTouchOutside(false)
                .isLightNavigationBar(true)
                .isViewMode(false)
                .asLoading(null, R.layout.custom_loading_popup)
                .show();

        playNumberModel = new PlayNumberModel();
        playNumberModel.startTime = TimeUtils.getNowDate();

        MainActivity mainActivity = (MainActivity) XBQSAppManager.getAppManager().getActivity(MainActivity.class);
        //正在播放音频时暂停音频
        if (mainActivity.audioServiceOnBind.isPlayed) {
            mainActivity.audioServiceOnBind.setPause();
        }

        //加载视图
        loadView();
        loadMethod();

        // Asks for the ad SDK's permissions only on Android versions above KitKat.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            TTAdManagerHolder.get().requestPermissionIfNecessary(getContext());
        }
    }

    @Override
    protected void onShow() {
        super.onShow();

        //加载数据
        loadVideoData();
    }

    /**
     * Saves the position before stop and release, because getDuration is read for the percentage.
     * It also unregisters the app-status listener, so that later foreground and background events
     * no longer reach the released player.
     */
    @Override
    protected void onDismiss() {
        if (mAliyunVodPlayerView != null) {
            if (currTime != null && currTime > 0) {
                recordModel.currTime = currTime;
                // The division is done in float. For example, 30000 ms watched of 120000 ms gives
                // 0.25 × 100 = 25.0, stored as "25". A Long divided by a long would give 0 here.
                Float percent = currTime / (float) mAliyunVodPlayerView.getDuration() * 100;
                recordModel.progress = String.valueOf(percent.intValue());
                XBQSGlobal.setAddRecordData(recordModel);
            }
            mAliyunVodPlayerView.stop();
            mAliyunVodPlayerView.release();
        }

        if (loadingPopup != null) {
            loadingPopup.dismiss();
        }

        if (changedListener != null) {
            AppUtils.unregisterAppStatusChangedListener(changedListener);
        }

        // Requests the exit ad config. The request is sent while the popup is closing, and any ad
        // it loads is shown with this popup's context.
        loadVideoFullVideo("GetHomeAdVideoBack");

        //播放次数
        playNumberModel.endTime = TimeUtils.getNowDate();
        playNumberModel.playType = 0;
        playNumberModel.dataId = videoModel.videoId;
        if (playNumberModel == null) {
            playNumberModel.startTime = TimeUtils.getNowDate();
        }
        XBQSGlobal.setAddPlayNumber(playNumberModel);

        super.onDismiss();
    }

    /**
     * Binds every view field once. All other methods use these fields, so this must run before
     * loadMethod and dataToView.
     */
    private void loadView() {
        tvBack = findViewById(R.id.video_back_id);
        tvVideoFull = findViewById(R.id.video_videoFull_id);
        linearLayoutLeft = findViewById(R.id.video_content_left);
        linearLayoutRight = findViewById(R.id.video_content_right);
        linearLayoutFooter = findViewById(R.id.video_foot_id);
        linearLayoutVideoFull = findViewById(R.id.video_full_id);
        verticalSeekBar = findViewById(R.id.mySeekBar);
        tvCurrentime = findViewById(R.id.video_full_currentime);
        tvDuration = findViewById(R.id.video_full_duration);
        mAliyunVodPlayerView = findViewById(R.id.aliyunRenderView);
        progressBar = findViewById(R.id.video_progress_id);

        playIcon = findViewById(R.id.video_play_icon_id);
        // Alpha 180 of 255 makes the play icon about 70% opaque white.
        playIcon.setTextColor(Color.argb(180, 255, 255, 255));

        //左边信息
        imageViewHeaderIcon = findViewById(R.id.imageView_header_icon);
        textViewUserName = findViewById(R.id.video_userName);
        textViewDescription = findViewById(R.id.video_description);
        //右边
        linearLayoutZan = findViewById(R.id.video_zan);
        textViewZan = findViewById(R.id.video_zan_text);
        textViewIconZan = findViewById(R.id.video_zan_icon);
        linearLayoutTalk = findViewById(R.id.video_talk);
        textViewTextTalk = findViewById(R.id.video_text_talk);
        textViewGift = findViewById(R.id.video_text_gift);
        linearLayoutGift = findViewById(R.id.video_icon_gift);
        linearLayoutMore = findViewById(R.id.video_more);
        textViewGZ = findViewById(R.id.video_user_gz);
        linearLayoutCollect = findViewById(R.id.video_collect);
        textViewTextCollect = findViewById(R.id.video_text_collect);
        textViewIconCollect = findViewById(R.id.video_icon_collect);
        //去广告
        linearLayoutClearAd = findViewById(R.id.video_clear_ad);
        //推荐
        textViewTJTitle = findViewById(R.id.video_video_title);
    }

    /**
     * 选择别的视频回调
     *
     * @param videoModel
     */
    public void changeVideo(VideoModel videoModel) {
        // The video being left keeps its position and counts its play, as onDismiss does for the
        // last one.
        if (currTime != null && currTime > 0) {
            recordModel.currTime = currTime;
            Float percent = currTime / (float) mAliyunVodPlayerView.getDuration() * 100;
            recordModel.progress = String.valueOf(percent.intValue());
            XBQSGlobal.setAddRecordData(recordModel);
        }
        playNumberModel.endTime = TimeUtils.getNowDate();
        playNumberModel.playType = 0;
        // This must be read before the swap below, or the play time would be booked to the new
        // video.
        playNumberModel.dataId = this.videoModel.videoId;
        XBQSGlobal.setAddPlayNumber(playNumberModel);
        // Only the new model's ids matter here, since it is sent as the detail request body and
        // then replaced by the response.
        this.videoModel = videoModel;
        //加载数据
        loadVideoData();
    }

    /**
     * Each handler reads the videoModel field when it is clicked, not when it is created, so after
     * changeVideo they act on the new video without being attached again.
     */
    private void loadMethod() {
        //作者 点击头像 或者 名称
        imageViewHeaderIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Playback pauses before the author's profile opens. isPlaying is set false and
                // the play icon shown, so the next tap on the video resumes it.
                if (isPlaying) {
                    mAliyunVodPlayerView.pause();
                    playIcon.setVisibility(VISIBLE);
                    isPlaying = false;
                }

                //用户信息
                XBQSGlobal.openPopus(getContext(), videoModel.userId);
            }
        });

        textViewUserName.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isPlaying) {
                    mAliyunVodPlayerView.pause();
                    playIcon.setVisibility(VISIBLE);
                    isPlaying = false;
                }

                //用户信息
                XBQSGlobal.openPopus(getContext(), videoModel.userId);
            }
        });
        //关注
        textViewGZ.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // A follow goes out only with a logged-in user. Otherwise login opens first and
                // the follow is sent only if login succeeds. Either way the follow button is
                // hidden when the follow callback fires.
                if (XBQSGlobal.getUserModel() != null) {
                    XBQSGlobal.SetAddFlower(videoModel.userId, new XBQSCallBack() {
                        @Override
                        public void success(boolean success) {
                            textViewGZ.setVisibility(GONE);
                        }
                    });
                } else {
                    XBQSGlobal.openLogin(getContext(), new XBQSLoginCallback() {
                        @Override
                        public void loginChange(boolean success) {
                            if (success) {
                                XBQSGlobal.SetAddFlower(videoModel.userId, new XBQSCallBack() {
                                    @Override
                                    public void success(boolean success) {
                                        textViewGZ.setVisibility(GONE);
                                    }
                                });
                            }
                        }
                    });
                }
            }
        });
        //去广告
        linearLayoutClearAd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // getContext must be an Activity here, since the cast is unchecked.
                XBQSGlobal.openPoint((Activity) getContext());
            }
        });
        //收藏
        linearLayoutCollect.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Login gate as for follow: collecting is retried only after a successful login.
                if (XBQSGlobal.getUserModel() != null) {
                    setAddCollect(videoModel);
                } else {
                    XBQSGlobal.openLogin(getContext(), new XBQSLoginCallback() {
                        @Override
                        public void loginChange(boolean success) {
                            if (success) {
                                setAddCollect(videoModel);
                            }
                        }
                    });
                }
            }
        });

        //监听APP前后台状态  播放器暂停 / 播放
        changedListener = new Utils.OnAppStatusChangedListener() {
            @Override
            public void onForeground(Activity activity) {
                if (mAliyunVodPlayerView != null) {
                    mAliyunVodPlayerView.start();
                }
            }

            @Override
            public void onBackground(Activity activity) {
                if (mAliyunVodPlayerView != null) {
                    mAliyunVodPlayerView.pause();
                }
            }
        };

        // Registered once per popup and unregistered in onDismiss.
        AppUtils.registerAppStatusChangedListener(changedListener);
        //更多
        linearLayoutMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The share popup gets the current video's title, description, cover and id, with
                // shareType 0.
                ShareModel shareModel = new ShareModel();
                shareModel.shareType = 0;
                shareModel.description = videoModel.description;
                shareModel.title = videoModel.title;
                shareModel.imgUrl = videoModel.imageUrl;
                shareModel.dataId = videoModel.videoId;

                WeixinShareActivity weixinShareActivity = new WeixinShareActivity(getContext(), shareModel);
                new XPopup.Builder(getContext())
                        .asCustom(weixinShareActivity)
                        .show();
            }
        });
        //        礼物
        linearLayoutGift.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The gift popup gets the video and its author. On success, the callback's data
                // string replaces the gift count text.
                GiftModel giftModel = new GiftModel();
                giftModel.dataId = videoModel.videoId;
                giftModel.userHeadUrl = videoModel.headImgUrl;
                giftModel.userId = videoModel.userId;
                giftModel.userName = videoModel.userName;
                giftModel.dataName = videoModel.title;
                giftModel.appGiftType = 0;

                XBQSGlobal.openGift((Activity) getContext(), giftModel, new XBQSCallBackData() {
                    @Override
                    public void success(boolean success, String data) {
                        if (success) {
                            textViewGift.setText(data);
                        }
                    }
                });
            }
        });
        //推荐
        linearLayoutFooter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // This writes the album id and name into the current model before the
                // recommendation list opens. The list's callback hands the chosen video to
                // changeVideo.
                videoModel.videoAlbumId = videoAlbumId;
                videoModel.title = videoAlbumName;
                //推荐列表
                GroomPupup groomPupup = new GroomPupup(getContext(), videoModel, new GroomPupup.GroomCallback() {
                    @Override
                    public void change(VideoModel video) {
                        changeVideo(video);
                    }
                });

                new XPopup.Builder(getContext())
                        .moveUpToKeyboard(false) //如果不加这个，评论弹窗会移动到软键盘上面
                        .isDestroyOnDismiss(true) //对于只使用一次的弹窗，推荐设置这个
                        .asCustom(groomPupup)
                        .show();
            }
        });
        //评论
        linearLayoutTalk.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Comments are opened for the current video id, with talkType 0.
                TalkQuery talkQuery = new TalkQuery();
                talkQuery.dataId = videoModel.videoId;
                talkQuery.talkType = 0;
                //打开评论界面
                XBQSGlobal.openTalk((Activity) getContext(), talkQuery);
            }
        });
        //点赞
        linearLayoutZan.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Login gate as for follow: setLike runs only with a logged-in user, or after a
                // successful login.
                if (XBQSGlobal.getUserModel() != null) {
                    setLike();
                } else {
                    XBQSGlobal.openLogin(getContext(), new XBQSLoginCallback() {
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
        //返回按钮
        tvBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // dismiss leads to onDismiss, which saves the position and play time.
                dismiss();
            }
        });
        //横屏
        tvVideoFull.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Full screen rotates the rendered picture 90 degrees and switches to the
                // full-screen controls. Leaving rotates it back to 0. Entering also requests the
                // full-screen ad, whose callback restarts playback. The duration is cast to int
                // milliseconds, which holds lengths up to about 24 days.
                if (mAliyunVodPlayerView != null) {
                    if (isVideoFull) {
                        isVideoFull = false;
                        mAliyunVodPlayerView.setRotateModel(IPlayer.RotateMode.ROTATE_0);
                        BarUtils.setStatusBarLightMode(getHostWindow(), false);
                        fullExitView();
                    } else {
                        loadVideoFullVideo("GetHomeAdVideoFull");

                        isVideoFull = true;
                        mAliyunVodPlayerView.setRotateModel(IPlayer.RotateMode.ROTATE_90);
                        BarUtils.setStatusBarLightMode(getHostWindow(), true);
                        fullOpenView();
                        verticalSeekBar.setMax((int) mAliyunVodPlayerView.getDuration());
                        tvDuration.setText(XBQSViewHelper.formatMs((int) mAliyunVodPlayerView.getDuration()));
                    }
                }
            }
        });
        //视频滚动按钮改变时
        verticalSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (isVideoFull) {
                    tvCurrentime.setText(XBQSViewHelper.formatMs(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // The seek happens only when the drag ends, using Inaccurate mode; the saved-position
            // resume uses Accurate. The player then starts even if it was paused by a tap, and
            // isPlaying is left as it was.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mAliyunVodPlayerView.seekTo(seekBar.getProgress(), IPlayer.SeekMode.Inaccurate);
                mAliyunVodPlayerView.start();
            }
        });
        textViewDescription.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The summary popup opens only when the description view shows three or more
                // lines. Shorter descriptions do nothing on click.
                if (textViewDescription.getLineCount() >= 3) {
                    //简介弹窗
                    SummaryPupup summaryPupup = new SummaryPupup(getContext(), videoModel);

                    new XPopup.Builder(getContext())
                            .moveUpToKeyboard(false) //如果不加这个，评论弹窗会移动到软键盘上面
                            .isDestroyOnDismiss(true) //对于只使用一次的弹窗，推荐设置这个
                            .asCustom(summaryPupup)
                            .show();
                }
            }
        });
    }

    /**
     * 加载视图数据
     */
    private void loadVideoData() {
        boolean connected = NetworkUtils.isConnected();
        if (connected) {
            XBQSGlobal.XBQSPost("Video/GetAppVideoDetail", new Gson().toJson(videoModel), new SimpleCallBack<String>() {
                @Override
                public void onError(ApiException e) {
                    // On a failed request it only hides the loading popup and logs. The popup
                    // stays open and the player is not touched.
                    loadingPopup.dismiss();
                    XBQSGlobal.setLog(1, "GetAppVideoDetail报错", e.getMessage());
                }

                @Override
                public void onSuccess(String response) {
                    // The response replaces the whole model, including the ids set in the
                    // constructor. A null result means the video does not exist, and the popup
                    // closes, keeping the model it asked for (onDismiss reads it).
                    VideoModel detail = new Gson().fromJson(response, VideoModel.class);
                    if (detail != null) {
                        videoModel = detail;
                        //加载数据库的数据
                        recordModel = XBQSGlobal.getRecordDataByVideoId(videoModel.videoId);
                        if (recordModel == null) {
                            recordModel = new RecordModel();
                            recordModel.currTime = 0L;
                        }

                        // A position reported so far belongs to the video shown before.
                        currTime = null;
                        // The new URL replaces any video that was loaded before, as happens after
                        // changeVideo.
                        UrlSource urlSource = new UrlSource();
                        urlSource.setUri(videoModel.videoUrl);
                        mAliyunVodPlayerView.setDataSource(urlSource);

                        // prepare and start are called before dataToView sets the listeners. When
                        // onPrepared runs, it resumes from recordModel, which is already set
                        // above.
                        mAliyunVodPlayerView.prepare();
                        mAliyunVodPlayerView.start();

                        dataToView();

                        // The record's id, title and cover are filled after the views. The record
                        // is only saved later, and only if currTime is above 0.
                        recordModel.videoId = videoModel.videoId;
                        recordModel.title = videoModel.title;
                        recordModel.imageUrl = videoModel.imageUrl;
                        // Each video's play time is measured from the moment its detail loaded.
                        playNumberModel.startTime = TimeUtils.getNowDate();//开始时间

                    } else {
                        ToastUtils.showLong("当前视频不存在");
                        loadingPopup.dismiss();
                        dismiss();
                    }
                }
            });
        } else {
            //loading
            if (loadingPopup != null) {
                loadingPopup.dismiss();
            }
            // Offline, the popup closes right after the toast, and onDismiss still sends a
            // play-time record.
            ToastUtils.showLong("当前无网络，请检查后重试");
            dismiss();
        }
    }

    /**
     * 数据显示视图
     */
    private void dataToView() {
        //头像背景
        Glide.with(imageViewHeaderIcon).load(videoModel.headImgUrl).into(imageViewHeaderIcon);
        //用户名
        textViewUserName.setText(videoModel.userName);
        //信息
        if (videoModel.description != null && !videoModel.description.isEmpty()) {
            // The title and description are joined with "|". With no description, only the title
            // is shown.
            textViewDescription.setText(videoModel.title + "|" + videoModel.description);
        } else {
            textViewDescription.setText(videoModel.title);
        }
        //点赞
        if (videoModel.likeNumber != null && !videoModel.likeNumber.isEmpty()) {
            textViewZan.setText(videoModel.likeNumber);
        }
        // Each mark is set both ways, since changeVideo shows another video in the same views.
        if (videoModel.isLike) {
            textViewIconZan.setTextColor(getResources().getColor(R.color.red));
        } else {
            textViewIconZan.setTextColor(getResources().getColor(R.color.white));
        }
        //关注
        if (videoModel.isFollower) {
            textViewGZ.setVisibility(GONE);
        } else {
            textViewGZ.setVisibility(VISIBLE);
        }
        //评论
        if (videoModel.talkNumber != null && !videoModel.talkNumber.isEmpty()) {
            textViewTextTalk.setText(videoModel.talkNumber);
        }
        //收藏
        if (videoModel.isCollect) {
            // setAddCollect decides between collect and uncollect by comparing this label text, so
            // both branches must set exactly the label strings it checks for.
            textViewIconCollect.setText("\ue656");
            textViewTextCollect.setText("已收藏");
        } else {
            textViewIconCollect.setText("\ue64b");
            textViewTextCollect.setText("收藏");
        }
        //礼物
        if (videoModel.giftNumber != null && !videoModel.giftNumber.isEmpty()) {
            textViewGift.setText(videoModel.giftNumber);
        }

        //推荐标题
        if (videoAlbumName != null) {
            textViewTJTitle.setText(videoAlbumName);
        }

        mAliyunVodPlayerView.setAutoPlay(true);
        mAliyunVodPlayerView.setSurfaceType(AliyunRenderView.SurfaceType.TEXTURE_VIEW);

        // A tap toggles pause. In full screen, pausing shows the full-screen control bar. In
        // portrait, it requests the pause ad instead. Resuming hides the play icon and, in full
        // screen, the control bar.
        mAliyunVodPlayerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPlaying) {
                    mAliyunVodPlayerView.pause();
                    playIcon.setVisibility(VISIBLE);
                    isPlaying = false;

                    //点击暂停 播放广告
                    if (isVideoFull) {
                        linearLayoutVideoFull.setVisibility(VISIBLE);
                    } else {
                        loadVideoFullVideo("GetHomeAdVideoPause");
                    }
                } else {
                    mAliyunVodPlayerView.start();
                    playIcon.setVisibility(GONE);
                    isPlaying = true;

                    if (isVideoFull) {
                        linearLayoutVideoFull.setVisibility(GONE);
                    }
                }
            }
        });

        //视频准备完成的准备事件
        mAliyunVodPlayerView.setOnPreparedListener(new IPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                // Resumes from the saved position unless the record says the video was finished.
                // For example, 45000 ms with progress "37" seeks to 45 s, while progress "100"
                // starts from 0.
                if (mAliyunVodPlayerView != null && recordModel.currTime != null && recordModel.currTime > 0 && !recordModel.progress.equals("100")) {
                    mAliyunVodPlayerView.seekTo(recordModel.currTime, IPlayer.SeekMode.Accurate);
                }
                // The bottom progress bar's max is set to the duration in milliseconds, but only
                // when the duration is already known (above 0).
                if (mAliyunVodPlayerView != null && mAliyunVodPlayerView.getDuration() > 0) {
                    progressBar.setMax((int) mAliyunVodPlayerView.getDuration());
                }
            }
        });



        //视频正在执行 当前进度
        mAliyunVodPlayerView.setOnInfoListener(new IPlayer.OnInfoListener() {
            @Override
            public void onInfo(InfoBean infoBean) {
                // Position updates carry the position in milliseconds in the extra value. That
                // value moves the active bar and is stored in currTime, which onDismiss and
                // changeVideo later turn into the saved record.
                if (infoBean.getCode() == InfoCode.CurrentPosition) {
                    if (isVideoFull) {
                        verticalSeekBar.setProgress((int) infoBean.getExtraValue());
                        tvCurrentime.setText(XBQSViewHelper.formatMs((int) infoBean.getExtraValue()));
                    } else {
                        progressBar.setProgress((int) infoBean.getExtraValue());
                    }

                    currTime = infoBean.getExtraValue();

                    // The end ad is requested only when a reported position is exactly equal to
                    // the duration.
                    if (currTime == mAliyunVodPlayerView.getDuration()) {
                        loadVideoFullVideo("GetHomeAdVideoExit333");
                    }
                }
            }
        });

        //缓存动作 监听事件
        mAliyunVodPlayerView.setOnLoadingStatusListener(new IPlayer.OnLoadingStatusListener() {
            @Override
            public void onLoadingBegin() {
                Log.d(TAG, " 播放器的加载状态, 网络不佳时，用于展示加载画面。");
            }

            @Override
            public void onLoadingProgress(int i, float v) {
                Log.d(TAG, " 加载进度。百分比和网速");
            }

            @Override
            public void onLoadingEnd() {
                // The loading popup is also hidden when buffering ends, which covers waits after
                // dataToView has already hidden it.
                loadingPopup.dismiss();

                Log.e("onLoadingEnd:", "结束加载。画面和声音可以播放");
            }
        });

        // Hidden once the views are filled, even if the first frame has not arrived yet.
        loadingPopup.dismiss();
    }


    //全屏打开
    private void fullOpenView() {
        tvBack.setVisibility(GONE);

        linearLayoutLeft.setVisibility(GONE);
        linearLayoutRight.setVisibility(GONE);
        linearLayoutFooter.setVisibility(GONE);
        progressBar.setVisibility(GONE);

        linearLayoutVideoFull.setVisibility(VISIBLE);

        //几秒后隐藏全屏控件
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                linearLayoutVideoFull.setVisibility(GONE);
            }
        }, 5000);

        //全屏横竖屏
        tvVideoFull.setRotation(90);
        playIcon.setRotation(90);
    }

    //退出
    private void fullExitView() {
        tvBack.setVisibility(VISIBLE);

        linearLayoutLeft.setVisibility(VISIBLE);
        linearLayoutRight.setVisibility(VISIBLE);
        linearLayoutFooter.setVisibility(VISIBLE);
        progressBar.setVisibility(VISIBLE);

        linearLayoutVideoFull.setVisibility(GONE);

        //全屏横竖屏
        tvVideoFull.setRotation(0);
        playIcon.setRotation(0);
    }

    //点赞
    private void setLike() {
        LikeModel likeModel = new LikeModel();
        likeModel.LikeType = 0;
        likeModel.DataId = videoModel.videoId;

        //判断点赞还是取消点赞
        if (videoModel.isLike) {
            XBQSGlobal.XBQSPost("Option/SetAddUnLike", new Gson().toJson(likeModel), new SimpleCallBack<String>() {
                @Override
                public void onError(ApiException e) {
                    Log.e("请求报错：", e.getMessage());
                }

                @Override
                public void onSuccess(String response) {
                    RequestResult requestResult = new Gson().fromJson(response, RequestResult.class);
                    // The flag and icon flip whenever the response parses, whether result is true
                    // or false.
                    if (requestResult != null) {
                        videoModel.isLike = false;
                        textViewIconZan.setTextColor(getResources().getColor(R.color.white));

                        if (requestResult.result) {
                            if (requestResult.data != null && !requestResult.data.isEmpty()) {
                                textViewZan.setText(requestResult.data);
                            } else {
                                textViewZan.setText("点赞");
                            }
                        }
                    }
                }
            });

        } else {
            XBQSGlobal.XBQSPost("Option/SetAddLike", new Gson().toJson(likeModel), new SimpleCallBack<String>() {
                @Override
                public void onError(ApiException e) {
                    Log.e("请求报错：", e.getMessage());
                }

                @Override
                public void onSuccess(String response) {
                    RequestResult requestResult = new Gson().fromJson(response, RequestResult.class);
                    if (requestResult != null) {
                        videoModel.isLike = true;
                        textViewIconZan.setTextColor(getResources().getColor(R.color.red));

                        if (requestResult.result) {
                            if (requestResult.data != null && !requestResult.data.isEmpty()) {
                                textViewZan.setText(requestResult.data);
                            } else {
                                textViewZan.setText("点赞");
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * The current state is read from the collect label text, not from videoModel.isCollect, and
     * isCollect is not updated afterwards. Each parsed response shows the server's message and
     * flips the icon and label.
     */
    private void setAddCollect(VideoModel video) {
        CollectModel collectModel = new CollectModel();
        collectModel.CollectType = 0;//视频
        collectModel.DataId = video.videoId;

        //判断是否已收藏
        if (textViewTextCollect.getText().equals("已收藏")) {
            //取消
            XBQSGlobal.XBQSPost("Option/SetAddUnCollect", new Gson().toJson(collectModel), new SimpleCallBack<String>() {
                @Override
                public void onError(ApiException e) {
                    Log.e("请求报错：", e.getMessage());
                }

                @Override
                public void onSuccess(String response) {
                    RequestResult requestResult = new Gson().fromJson(response, RequestResult.class);
                    if (requestResult != null) {
                        ToastUtils.showShort(requestResult.message);
                        textViewIconCollect.setText("\ue64b");
                        textViewTextCollect.setText("收藏");
                    }
                }
            });
        } else {
            //收藏
            XBQSGlobal.XBQSPost("Option/SetAddCollect", new Gson().toJson(collectModel), new SimpleCallBack<String>() {
                @Override
                public void onError(ApiException e) {
                    Log.e("请求报错：", e.getMessage());
                }

                @Override
                public void onSuccess(String response) {
                    RequestResult requestResult = new Gson().fromJson(response, RequestResult.class);
                    if (requestResult != null) {
                        ToastUtils.showShort(requestResult.message);
                        textViewIconCollect.setText("\ue656");
                        textViewTextCollect.setText("已收藏");
                    }
                }
            });
        }

    }

    /**
     * Posts an empty PageQuery to "Home/" plus the given name, for example
     * "Home/GetHomeAdVideoPause". If the returned config is set to show, it destroys the previous
     * ad loader and loads an express ad with the returned code id. Errors are logged under one
     * fixed label, whatever the name was.
     */
    private void loadVideoFullVideo(final String url) {
        XBQSGlobal.XBQSPost("Home/" + url, new Gson().toJson(new PageQuery()), new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                XBQSGlobal.setLog(1, "GetHomeAdVideoPause报错", e.getMessage());
            }

            @Override
            public void onSuccess(String response) {
                AdModel adModel = new Gson().fromJson(response, AdModel.class);
                if (adModel != null && adModel.isShow) {
                    if (admobFullVideoActivity != null) {
                        admobFullVideoActivity.onDestroy();
                    }

                    admobFullVideoActivity = new AdmobFullVideoActivity(getContext());
                    admobFullVideoActivity.loadExpressAd(adModel.codeId, new XBQSCallBack() {
                        @Override
                        public void success(boolean success) {
                            // Only the full-screen request restarts playback in the ad callback.
                            if (url == "GetHomeAdVideoFull") {
                                mAliyunVodPlayerView.start();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Layout inflated as this popup's content; loadView binds the ids it contains.
     */
    @Override
    protected int getImplLayoutId() {
        return R.layout.activity_video_layout;
    }
}
