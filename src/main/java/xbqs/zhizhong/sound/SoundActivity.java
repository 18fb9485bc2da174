/*
 * Shows one sound's detail in a full-screen popup, streams its audio with a MediaPlayer, records
 * the user's own take with a MediaRecorder, and lets the user collect the sound, record a short
 * video or ask a question. onCreate requests permissions, pauses the main activity's audio
 * service, finds the views, wires the listeners and then posts the detail request. The reply
 * replaces soundModel and feeds dataToView and loadPlay, whose prepared callback starts playback,
 * a one-second position ticker and a play-count post. The player, recorder, isStart and
 * soundFileName are shared across the click handlers. onDismiss releases all of them, unregisters
 * the app-status listener and asks for a closing ad.
 */
package xbqs.zhizhong.sound;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.impl.FullScreenPopupView;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;

import xbqs.zhizhong.MainActivity;
import xbqs.zhizhong.R;
import xbqs.zhizhong.audio.AudioServiceOnBind;
import xbqs.zhizhong.model.AdModel;
import xbqs.zhizhong.model.CollectModel;
import xbqs.zhizhong.model.PlayNumberModel;
import xbqs.zhizhong.model.SoundModel;
import xbqs.zhizhong.notice.NoticeAddActivity;
import xbqs.zhizhong.query.PageQuery;
import xbqs.zhizhong.query.RequestResult;
import xbqs.zhizhong.toutiao.Activity.AdmobFullVideoActivity;
import xbqs.zhizhong.toutiao.config.TTAdManagerHolder;
import xbqs.zhizhong.utils.XBQSAppManager;
import xbqs.zhizhong.utils.XBQSCallBack;
import xbqs.zhizhong.utils.XBQSGlobal;
import xbqs.zhizhong.utils.XBQSLoginCallback;
import xbqs.zhizhong.utils.XBQSViewHelper;

/**
 * Popup rather than an Activity: it is opened through XPopup and closed with dismiss(), so cleanup
 * lives in onDismiss.
 */
public class SoundActivity extends FullScreenPopupView {

    /**
     * The host activity, used for the status bar height, the collect login popup and the publish
     * popup shown after a recording.
     */
    private Activity activitySound;

    /**
     * Holds only the id from the constructor at first and is sent as the detail request body. It
     * is then replaced whole by the server reply, whose isCollect drives the collect toggle.
     */
    private SoundModel soundModel = new SoundModel();
    private LinearLayout linearLayoutBody;
    private LinearLayout linearLayoutHead;
    private TextView textViewClose;
    private TextView textViewTitle;
    private TextView textViewRecord;
    private TextView textViewCurrent;

    //时长
    private TextView textViewDeution;

    private TextView textViewQuetion;
    private TextView textViewDescription;
    private LinearLayout linearLayoutRestart;
    private LinearLayout linearLayoutRecordAudio;
    private LinearLayout linearLayoutShortVideo;
    private LinearLayout linearLayoutPlay;
    private LinearLayout linearLayoutCollect;

    //播放图片文字
    private TextView textViewIconPlay;
    private TextView textViewTextPlay;
    private TextView textViewIconRecorAudio;
    private TextView textViewTextRecordAudio;
    private TextView textViewCollectIcon;
    private TextView textViewCollectText;

    /**
     * Null until loadPlay first runs, and each listener checks it before use. Later replays reuse
     * it through reset(), and onDismiss releases it and sets it back to null.
     */
    private MediaPlayer mePlayer = null;
    /**
     * True while a take is being recorded, so the record button acts as start on one tap and
     * finish on the next.
     */
    private boolean isStart = false;
    /**
     * Name of the current take under the external sounds folder. startRecord sets it, and the
     * finish branch rebuilds the path from it.
     */
    private String soundFileName = null;

    private MediaRecorder mediaRecorder;
    /**
     * Kept in a field so onDismiss can unregister the same listener instance.
     */
    private Utils.OnAppStatusChangedListener changedListener;
    /**
     * startTime is set in onCreate and endTime when the audio is prepared; the record is then
     * posted once per prepare.
     */
    private PlayNumberModel playNumberModel;

     /**
      * Only stores the id and host; views, permissions and network wait for onCreate.
      */
     public SoundActivity(Activity act, String soundId) {
        super(act);
        soundModel.soundId = soundId;
        activitySound=act;
    }

    @Override
    protected void onCreate() {
        // The order matters here: loadView must fill the view fields before loadMethod attaches
        // listeners to them. loadAudioData comes last because its reply writes into those views.
        super.onCreate();
        // Asks up front; the record button checks the same five permissions again before each
        // take.
        checkPermission();
        playNumberModel=new PlayNumberModel();
        playNumberModel.startTime=TimeUtils.getNowDate();
         // Pauses MainActivity's bound audio service if it is playing, so its audio and this
         // popup's player do not sound together.
         MainActivity main=(MainActivity) XBQSAppManager.getAppManager().getActivity(MainActivity.class);
         if(main.audioServiceOnBind.isPlayed){ main.audioServiceOnBind.setPause(); }
        //获取页面组件
        loadView();
        //加载事件
        loadMethod();
        //获取视图数据
        loadAudioData();

        //请求穿山甲权限
         if( Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT){
             // Only on API levels above KitKat.
             TTAdManagerHolder.get().requestPermissionIfNecessary(getContext());
         }

    }

    private void checkPermission(){
        // request() starts the permission prompts and returns at once; nothing here waits for the
        // result.
        PermissionUtils.permissionGroup(Manifest.permission.RECORD_AUDIO,Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.CAMERA,Manifest.permission.ACCESS_NETWORK_STATE).request();
    }

    @Override
    protected void onShow() {
        super.onShow();
    }


    @Override
    protected void onDismiss() {

        //停止还原播放器
        if (mePlayer != null) {
            // The player is stopped only while playing, then released and nulled so later
            // callbacks that check mePlayer see no player.
            if (mePlayer.isPlaying())
            {
                mePlayer.stop();
            }
            mePlayer.release();
            mePlayer = null;
        }
        // The ticker reposts itself every second, so it keeps running until it is removed here.
        handler.removeCallbacks(runnable);

        // Ends any take in progress so the recorder releases the microphone and output file.
        stopRecord();
        if(changedListener!=null)
        {
            // changedListener is null only if loadMethod never ran.
            AppUtils.unregisterAppStatusChangedListener(changedListener);
        }


        //全屏
        loadVideoFullVideo("GetHomeAdSoundBack");

        // The closing-ad request just above is asynchronous, and its reply can arrive after the
        // popup is gone.
        super.onDismiss();
    }

    @Override
    protected int getImplLayoutId() {
         return R.layout.activity_sound;
    }

    private void loadView()
    {
        linearLayoutBody=(LinearLayout)findViewById(R.id.sound_body);

        linearLayoutHead =(LinearLayout)findViewById(R.id.sound_head);
        // Top padding equal to the status bar height keeps the header below the bar in this
        // full-screen popup.
        linearLayoutHead.setPadding(0, XBQSViewHelper.getStatusBarHeight(activitySound), 0, 0);

        textViewTitle=(TextView)findViewById(R.id.sound_title);
        // Selected state is what lets a marquee set in the layout scroll a long title.
        textViewTitle.setSelected(true);
        textViewClose=(TextView) findViewById(R.id.sound_close);
        textViewRecord=(TextView) findViewById(R.id.sound_record);
        textViewCurrent=(TextView)findViewById(R.id.sound_current);
        textViewDeution=(TextView)findViewById(R.id.sound_deution);
        textViewQuetion=(TextView)findViewById(R.id.sound_quetion);
        textViewDescription=(TextView)findViewById(R.id.sound_description);
        linearLayoutRestart=(LinearLayout)findViewById(R.id.sound_restart);
        linearLayoutPlay=(LinearLayout) findViewById(R.id.sound_play);
        linearLayoutRecordAudio=(LinearLayout) findViewById(R.id.sound_record_audio);
        textViewIconPlay=(TextView) findViewById(R.id.sound_icon_play);
        textViewTextPlay=(TextView) findViewById(R.id.sound_text_play);
        textViewIconRecorAudio=(TextView) findViewById(R.id.sound_icon_record_audio);
        textViewTextRecordAudio=(TextView) findViewById(R.id.sound_text_record_audio);
        linearLayoutCollect=(LinearLayout) findViewById(R.id.sound_collect);
        textViewCollectText=(TextView) findViewById(R.id.sound_collect_text);
        textViewCollectIcon=(TextView) findViewById(R.id.sound_collect_icon);
        linearLayoutShortVideo=(LinearLayout) findViewById(R.id.sound_record_video);

    }

    /**
     * Toggles by the current isCollect, posting CollectType and the sound id to the uncollect or
     * the collect endpoint. On a non-null reply it shows the server message, swaps icon and label,
     * and flips isCollect. The flag only changes in onSuccess, so an error reply leaves the state
     * unchanged.
     */
    private  void setAddCollect(){
        CollectModel collectModel=new CollectModel();
        collectModel.CollectType=2;
        collectModel.DataId=soundModel.soundId;

        //取消收藏
        if(soundModel.isCollect)
        {
            XBQSGlobal.XBQSPost("Option/SetAddUnCollect" ,new Gson().toJson(collectModel), new SimpleCallBack<String>() {
                @Override
                public void onError(ApiException e) {
                    Log.e("请求报错：" ,e.getMessage());
                }

                @Override
                public void onSuccess( String s) {
                    RequestResult model=new Gson().fromJson(s,RequestResult.class);
                    // Only a null parse counts as failure here.
                    if(model!=null)
                    {  soundModel.isCollect=false;
                        ToastUtils.showShort(model.message);
                        textViewCollectIcon.setText("\ue6ed");
                        textViewCollectText.setText("收藏");
                    }
                }
            });

        }
        else
        {

            //设置收藏
            XBQSGlobal.XBQSPost("Option/SetAddCollect" ,new Gson().toJson(collectModel), new SimpleCallBack<String>() {
                @Override
                public void onError(ApiException e) {
                    Log.e("请求报错：" ,e.getMessage());

                }

                @Override
                public void onSuccess( String s) {
                    RequestResult model=new Gson().fromJson(s,RequestResult.class);
                    if(model!=null)
                    {
                        ToastUtils.showShort(model.message);
                        textViewCollectIcon.setText("\ue656");
                        textViewCollectText.setText("已收藏");
                        soundModel.isCollect=true;
                    }
                }
            });
        }


    }

    /**
     * Runs once from onCreate after loadView. It wires every click handler and registers the
     * app-status listener that onDismiss later removes.
     */
    private void loadMethod()
    {
        //短视频录制
        linearLayoutShortVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A logged-in user goes straight to the video recorder. Otherwise the login popup
                // opens, and the recorder follows only if the callback reports a login.
                if (XBQSGlobal.getUserModel()!=null)
                {
                    XBQSGlobal.openVideoRecorder(getContext(),soundModel.soundId,
                            (Activity) getContext());
                    // Dismissing runs onDismiss, so the player and any recording are released
                    // before the recorder takes over.
                    dismiss();
                }
                else {
                    XBQSGlobal.openLogin(getContext(), new XBQSLoginCallback() {
                        @Override
                        public void loginChange(boolean islogin) {

                            if (islogin)
                            {
                                XBQSGlobal.openVideoRecorder(getContext(),soundModel.soundId,
                                        (Activity) getContext());

                                dismiss();

                            }

                        }
                    });
                }
            }
        });


        // Pauses on background and calls start() on every return to the foreground, whatever the
        // play state was before.
        AppUtils.registerAppStatusChangedListener(changedListener=new Utils. OnAppStatusChangedListener() {
            @Override
            public void onForeground( Activity activity) {
                if (mePlayer != null)
                {
                    mePlayer.start();
                }
            }

            @Override
            public void onBackground(Activity activity) {
                if (mePlayer != null)
                {
                    mePlayer.pause();
                }
            }
        });


        //我有疑问
        textViewQuetion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Uses the same login gate as short video: open now if logged in, or after a
                // successful login.
                if (XBQSGlobal.getUserModel()!=null)
                {
                    ActivityUtils.startActivity(new Intent(getContext(), NoticeAddActivity.class));
                }
                else {
                    XBQSGlobal.openLogin(getContext(), new XBQSLoginCallback() {
                                @Override
                                public void loginChange(boolean islogin) {

                                    if (islogin)
                                    {
                                        ActivityUtils.startActivity(new Intent(getContext(), NoticeAddActivity.class));
                                     }
                                }
                            });
                        }

                    }
        });


        //播放
        linearLayoutPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //音频尚未加载
                if (mePlayer == null) {
                    return;
                }
                if (mePlayer.isPlaying()) {
                    mePlayer.pause();
                    textViewIconPlay.setText("\ue624");
                    textViewTextPlay.setText("播放");

                    // Each pause also asks the server whether to show a pause ad.
                    loadVideoFullVideo("GetHomeAdSoundPause");

                } else {
                    mePlayer.start();
                    textViewIconPlay.setText("\ue62a");
                    textViewTextPlay.setText("暂停");
                }
            }
        });

        //重播
        linearLayoutRestart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // loadPlay resets the same player and prepares it again from the start.
                loadPlay();
            }
        });

        //收藏
        linearLayoutCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Logged-in users toggle at once; otherwise setAddCollect runs only after the
                // login callback reports success.
                if (XBQSGlobal.getUserModel()!=null)
                {
                    setAddCollect();

                }
                else {
                    XBQSGlobal.openLogin(activitySound, new XBQSLoginCallback() {
                        @Override
                        public void loginChange(boolean islogin) {
                            if (islogin) {
                                setAddCollect();

                            }
                        }
                    });
                }


            }

        });

        //关闭
        textViewClose.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) { dismiss(); } });

        //录制
        linearLayoutRecordAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //检查权限
                if(PermissionUtils.isGranted(Manifest.permission.RECORD_AUDIO,Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.CAMERA,Manifest.permission.ACCESS_NETWORK_STATE))
                {
                    // A tap while recording finishes the take.
                    if (isStart) {
                        ////音频录制完成
                        stopRecord();
                        textViewRecord.setVisibility(View.GONE);
                        textViewIconRecorAudio.setText("\ue7b9");
                        textViewIconRecorAudio.setTextColor(getResources().getColor(R.color.white));
                        textViewTextRecordAudio.setText("录制");
                        textViewTextRecordAudio.setTextColor(getResources().getColor(R.color.white));
                        isStart = false;

                        //录制完成停止播放
                        // Paused, not stopped: start() is refused by a stopped player, and the
                        // play button and the return to the foreground call it.
                        if(mePlayer != null && mePlayer.isPlaying())
                        {
                            mePlayer.pause();
                        }

                        // Rebuilds the same path startRecord wrote to: the external storage root,
                        // then /sounds/, then soundFileName.
                        String soundFilepath=Environment.getExternalStorageDirectory() + "/sounds/" + soundFileName;
                        // The finished file and the model go to the publish popup. Outside touches
                        // cannot close that popup, and it opens without the soft keyboard.
                        SoundPublicPopup soundPublicPopup=new SoundPublicPopup(activitySound ,soundFilepath,soundModel);
                        new XPopup.Builder(activitySound)
                                .dismissOnTouchOutside(false)
                                .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                                .autoOpenSoftInput(false)
                                .asCustom(soundPublicPopup)
                                .show();


                    } else {
                        //开始录制
                        startRecord();
                        // startRecord leaves mediaRecorder null when prepare fails, so this return
                        // keeps the button at 录制 and isStart false.
                        if (mediaRecorder == null) return;
                        textViewRecord.setVisibility(View.VISIBLE);
                        textViewIconRecorAudio.setText("\ue645");
                        textViewIconRecorAudio.setTextColor(getResources().getColor(R.color.yellow));
                        textViewTextRecordAudio.setText("完成");
                        textViewTextRecordAudio.setTextColor(getResources().getColor(R.color.yellow));
                        isStart = true;
                    }

                }
                else
                {
                    ToastUtils.showLong("必须开通权限才可录制");
                    checkPermission();
                }


            }
        });



    }

    /**
     * With a null or empty id it shows a toast and closes without a request. Otherwise it posts
     * the model, which then holds only the id, and on reply fills the views and starts playback.
     */
    private void loadAudioData()
    {

        if (soundModel.soundId ==null||soundModel.soundId.isEmpty())  {
            ToastUtils.showShort("唱戏文件不存在");
            dismiss();
            return;

        }

        XBQSGlobal.XBQSPost("Sound/GetAppSoundDetail" ,new Gson().toJson(soundModel), new SimpleCallBack<String>() {
                     @Override
                     public void onError(ApiException e) {
                         // Errors are only logged; the popup stays open with its layout defaults.
                         XBQSGlobal.setLog(1,"GetAppSoundDetail请求报错",e.getMessage());

                     }

                     @Override
                     public void onSuccess( String s) {
                         // Closed before the reply came: onDismiss has run, so no player starts.
                         if (!isAttachedToWindow()) return;
                         Gson gson=new Gson();
                         // Replaces the whole model, so soundUrl, isCollect and the rest come from
                         // the server from here on.
                         soundModel = gson.fromJson(s,SoundModel.class);
                         if(soundModel!=null)
                         {
                             //视图加载数据
                             dataToView();
                             loadPlay();
                         }
                         else {
                             ToastUtils.showShort("唱戏文件不存在");
                             dismiss();

                         }


                     }
                 });


    }


    /**
     * Copies the fetched model into the views. bgColor has to be a string Color.parseColor
     * accepts, such as #RRGGBB.
     */
    private void dataToView(){

        if(soundModel.bgColor != null&&!soundModel.bgColor.isEmpty())
        {
            linearLayoutBody.setBackgroundColor(Color.parseColor(soundModel.bgColor));

           }
        textViewTitle.setText(soundModel.title);
        if(soundModel.description != null&&!soundModel.description.isEmpty())
        {
            textViewDescription.setText(soundModel.description);
        }
        else
        {
            // Fallback text for a sound without lyrics.
            textViewDescription.setText("暂无秦腔唱词");
        }

        // Only the collected case is written; otherwise the layout's initial icon and label stay.
        if(soundModel.isCollect)
        {
            textViewCollectIcon.setText("\ue656");
            textViewCollectText.setText("已收藏");
        }

    }



    /**
     * Builds the player on the first call and resets it on later ones, then prepares soundUrl
     * asynchronously. Any exception in setup is caught and only logged, and the player stays in
     * whatever state it reached.
     */
    private void loadPlay()
    {
        try {

            if (mePlayer == null) {
                mePlayer = new MediaPlayer();
            } else {
                mePlayer.reset();
            }
            Log.e("url:",soundModel.soundUrl);
            mePlayer.setDataSource(soundModel.soundUrl);
            mePlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mePlayer.prepareAsync();

            mePlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Starts playback and shows the duration, then starts the ticker after 100 ms.
                    // It closes the play-count record with playType 2 and this sound's id.
                    mp.start();
                    textViewDeution.setText(XBQSViewHelper.formatMs(mp.getDuration()));
                    textViewIconPlay.setText("\ue62a");
                    textViewTextPlay.setText("暂停");

                    handler.postDelayed(runnable,100);
                    //播放统计
                    playNumberModel.endTime= TimeUtils.getNowDate();
                    playNumberModel.playType=2;
                    playNumberModel.dataId=soundModel.soundId;
                    XBQSGlobal.setAddPlayNumber(playNumberModel);

                }
            });



            mePlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {

                }
            });

            mePlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    return false;
                }
            });
        } catch (Exception e) {

            Log.e("audioactiveErr",e.getMessage());

        }

    }


    /**
     * The no-argument Handler binds to the looper of the thread that builds the popup, and the
     * ticker runs there.
     */
    final Handler handler = new Handler();

    /**
     * Writes the player's current position into textViewCurrent and reposts itself after 1000 ms.
     * onDismiss stops it with removeCallbacks.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {

            // handler自带方法实现定时器
            textViewCurrent.setText(XBQSViewHelper.formatMs(mePlayer.getCurrentPosition()));
            handler.postDelayed(this, 1000);//每秒执行一次runnable.
        }
    };


    /**
     * 开始录制
     */
    private void startRecord() {
        // Does nothing while a recorder exists, so a second call during a take starts no new file.
        if (mediaRecorder == null) {
            File dir = new File(Environment.getExternalStorageDirectory(), "sounds");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // A currentTimeMillis of 123456 gives the file name 123456.amr.
            soundFileName = System.currentTimeMillis() + ".amr";

            File soundFile = new File(dir, soundFileName);
            if (!soundFile.exists()) {
                try {
                    soundFile.createNewFile();
                } catch (IOException e) {
                    // A failed create is only printed, and setup continues to prepare.
                    e.printStackTrace();
                }
            }
            try {
                // MediaRecorder needs this order: audio source, output format, encoder, output
                // file, then prepare and start.
                mediaRecorder = new MediaRecorder();
                //设置音频录入源
                mediaRecorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT);
                //设置录制音频的输出格式
                mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_WB);
                //设置音频的编码格式
                mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_WB);
                //设置录制音频文件的输出路径
                mediaRecorder.setOutputFile(soundFile.getAbsolutePath());
                //获取准备、开始
                mediaRecorder.prepare();
                mediaRecorder.start();
            } catch (IOException e) {
                e.printStackTrace();
                // If prepare fails, e.g. the folder can't be written, nothing records: the
                // recorder is released and the button stays at 录制.
                mediaRecorder.release();
                // Releasing and nulling here is what lets the click handler see the failure.
                mediaRecorder = null;
            }
        }

    }

    /**
     * 停止录制
     */
    private void stopRecord() {
        // Does nothing when no take is running, so onDismiss and the finish tap can both call it.
        if (mediaRecorder != null) {
            try {
                mediaRecorder.stop();
            } catch (RuntimeException e) {
                // stop() throws when nothing valid was recorded, e.g. a take ended at once.
                e.printStackTrace();
            }
            // Release runs even when stop threw, and the field is nulled so the next take builds a
            // new recorder.
            mediaRecorder.release();
            mediaRecorder = null;
        }
    }



    /**
     * Posts an empty PageQuery to "Home/" plus the given name, so "GetHomeAdSoundPause" becomes
     * "Home/GetHomeAdSoundPause". If the reply's isShow is true, it loads a full-screen express ad
     * with the returned codeId and ignores the callback result.
     */
    private void loadVideoFullVideo(final String url){


        XBQSGlobal. XBQSPost("Home/"+url ,new Gson().toJson(new PageQuery()), new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {

                // The endpoint name is put into the log tag so the failing request can be told
                // apart.
                XBQSGlobal.setLog(1,url+"报错",e.getMessage());
            }

            @Override
            public void onSuccess( String s) {

                // The type token resolves to plain AdModel, the same as passing AdModel.class.
                Type type = new TypeToken<AdModel>() {
                }.getType();

                AdModel model=new Gson().fromJson(s,type);
                if(model != null && model.isShow)
                {

                    AdmobFullVideoActivity adFullVideoActivity=new AdmobFullVideoActivity(getContext());

                    //穿山甲全屏播放
                    adFullVideoActivity.loadExpressAd(model.codeId, new XBQSCallBack() {
                        @Override
                        public void success(boolean issuccess) {

                        }
                    });
                }
            }
        });



    }



}
