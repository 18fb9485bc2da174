/*
 * Records a portrait camera video, optionally while a chosen backing sound plays, and hands the
 * saved file path and sound title to the app manager. onCreate requests permissions, fetches a
 * sound named by the intent, binds views and registers the surface callback. The camera preview
 * opens once both the surface and the permissions exist. The play button drives startRecorder,
 * which starts a recording on the first call and finishes it through RecorderFinsh on the next;
 * the one-second runnable makes that second call itself when the time limit is reached. Preview,
 * recording and teardown share mCamera, mRecorder, mSurfaceHolder and the width and height fields,
 * so a preview must be running before a recording can use the camera.
 */
package xbqs.zhizhong.components.videoRecorder;

import android.Manifest;
import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.aliyun.player.IPlayer;
import com.aliyun.player.source.UrlSource;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.List;

import xbqs.zhizhong.R;
import xbqs.zhizhong.components.aliyunplayer.AliyunRenderView;
import xbqs.zhizhong.model.SoundModel;
import xbqs.zhizhong.utils.ResizeAbleSurfaceView;
import xbqs.zhizhong.utils.StatusBarUtils;
import xbqs.zhizhong.utils.XBQSAppManager;
import xbqs.zhizhong.utils.XBQSGlobal;
import xbqs.zhizhong.utils.XBQSViewHelper;

public class VideoRecorderActivity extends AppCompatActivity {
    private final static String TAG = "videoRecorderActivity";
    /**
     * True only from a successful MediaRecorder.start until RecorderFinsh; startRecorder reads it
     * to choose between starting and finishing.
     */
    private boolean mStartedFlg = false;
    /**
     * Elapsed recording seconds, advanced once per runnable tick and compared against
     * recorderTime.
     */
    private int seconds = 0;
    /**
     * Chosen preview size in portrait order, so width is the shorter side; zero means startPreview
     * has not chosen a size yet.
     */
    private int height = 0;
    private int width = 0;
    // 录制时长（秒）
    private int recorderTime = 30;
    /**
     * Camera id passed to Camera.open; 1 also selects the 270-degree orientation hint in
     * startRecorder and any other value selects 90.
     */
    private int camera_facing = 1;
    private Boolean isSound = false;

    /**
     * Built while the activity is constructed on the main thread, so the runnable runs there and
     * may update views.
     */
    private Handler handler = new Handler();

    /**
     * Posted by startRecorder and removed in stopPreview and RecorderFinsh.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            seconds++;
            textViewCurrent.setText(XBQSViewHelper.formatMs(seconds * 1000));
            // On the tick that reaches the limit, mStartedFlg is already true, so startRecorder
            // finishes the take; with the default of 30 this happens on the 30th tick.
            if (recorderTime == seconds) {
                startRecorder();
            }
            // Reposts itself so the count advances every second.
            handler.postDelayed(this, 1000);
        }
    };


    private TextView textViewClose;
    private TextView textViewPlay;
    private LinearLayout linearLayoutHeader;
    private LinearLayout linearLayoutHeaderTime;
    private LinearLayout linearLayoutSelectSound;
    private TextView textViewFanz;
    private TextView textViewCurrent;
    private TextView textViewDeution;
    private TextView textViewTitle;
    private TextView textViewSoundTitle;

    /**
     * Created for each recording that has a backing sound and released when the take finishes,
     * when a plain start or stop tap comes, or in onDestroy.
     */
    private AliyunRenderView mediaPlayer;
    private MediaRecorder mRecorder;
    private ResizeAbleSurfaceView mSurfaceview = null;
    private SurfaceHolder mSurfaceHolder = null;
    private boolean mGranted;
    private Camera mCamera;
    /**
     * First holds the storage root, then the full .mp4 path once recording is set up;
     * RecorderFinsh reads it to report the file.
     */
    private String path;

    /**
     * Set by the loadSound response or by the popup on dismissal; null means recording runs with
     * no backing track and keeps the current time limit.
     */
    private SoundModel soundModelSelected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        XBQSAppManager.getAppManager().addActivity(this);
        setContentView(R.layout.activity_video_recorder_layout);
        checkPermission();

        // This only starts the request; its success handler writes to the text views that loadView
        // binds.
        loadSound();
        loadView();
        loadmSurfaceview();
        loadMethod();
        StatusBarUtils.with(this).setColor(getResources().getColor(R.color.black)).init();
    }

    /**
     * Looks up the sound named by the "soundId" extra, and does nothing when that extra is missing
     * or empty. A failed request is only logged and leaves soundModelSelected unchanged.
     */
    private void loadSound() {
        String intentSoundId = getIntent().getStringExtra("soundId");
        if (intentSoundId != null && !intentSoundId.isEmpty()) {
            SoundModel soundPostModel = new SoundModel();
            soundPostModel.soundId = intentSoundId;
            XBQSGlobal.XBQSPost("Sound/GetAppSoundDetail", new Gson().toJson(soundPostModel), new SimpleCallBack<String>() {
                @Override
                public void onError(ApiException e) {
                    XBQSGlobal.setLog(1, "GetAppSoundDetail请求报错", e.getMessage());
                }

                @Override
                public void onSuccess(String s) {
                    // The parsed response replaces the selection only when it is not null.
                    SoundModel soundRespModel = new Gson().fromJson(s, SoundModel.class);
                    if (soundRespModel != null) {
                        soundModelSelected = soundRespModel;
                        if (soundModelSelected != null) {
                            textViewTitle.setText(soundModelSelected.title);
                            textViewSoundTitle.setText(soundModelSelected.title);

                        } else {
                            textViewTitle.setText("选择秦腔伴奏");
                            textViewSoundTitle.setText("");
                        }
                    }
                }
            });
        }
    }


    /**
     * The request is asynchronous, or answered at once when every permission is already granted.
     * The preview starts once both the surface exists and the permissions are granted, whichever
     * comes last; the play button checks isGranted again.
     */
    private void checkPermission() {
        // The play button checks this same list of five permissions before recording.
        PermissionUtils.permissionGroup(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_NETWORK_STATE).callback(new PermissionUtils.SimpleCallback() {
            @Override
            public void onGranted() {
                mGranted = true;
                if (mSurfaceHolder != null) startPreview(camera_facing);
            }

            // A denial does nothing here; the next tap on the play button shows a toast and asks
            // again.
            @Override
            public void onDenied() {
            }
        }).request();
    }

    private void loadView() {
        textViewClose = findViewById(R.id.video_recorder_close);
        textViewPlay = findViewById(R.id.video_recorder_play);
        linearLayoutHeader = findViewById(R.id.video_recorder_header);
        linearLayoutHeaderTime = findViewById(R.id.video_recorder_header_time);
        linearLayoutSelectSound = findViewById(R.id.video_recorder_select_sound);
        textViewFanz = findViewById(R.id.video_recorder_icon_fanz_id);
        textViewCurrent = findViewById(R.id.sound_current);
        textViewDeution = findViewById(R.id.sound_deution);
        textViewTitle = findViewById(R.id.video_sound_title);
        textViewSoundTitle = findViewById(R.id.sound_title);

    }

    /**
     * The surface callback is registered before the permissions are answered, so that it hears the
     * surface that the system creates behind the permission screen.
     */
    public void loadmSurfaceview() {
        mSurfaceview = findViewById(R.id.video_recorder_surface);
        mSurfaceview.getHolder().addCallback(cpHolderCallback);
        // Camera preview on old Android versions needs push buffers; newer versions set the type
        // themselves.
        mSurfaceview.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }


    private void loadMethod() {
        textViewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing goes through the same app manager that registered this activity in
                // onCreate.
                XBQSAppManager.getAppManager().finishActivity(VideoRecorderActivity.this);
            }
        });

        textViewPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Permissions are checked again at tap time because the request in onCreate may
                // have been denied.
                if (!PermissionUtils.isGranted(Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA,
                        Manifest.permission.ACCESS_NETWORK_STATE)) {
                    ToastUtils.showShort("必须开通权限才可录制");
                    checkPermission();
                } else {
                    try {
                        // With a sound chosen and no take running, recording waits until the
                        // player is prepared, so that the limit can match the track. Otherwise the
                        // tap either starts a plain recording or finishes the current one.
                        if (soundModelSelected != null && !mStartedFlg) {
                            //开始播放
                            mediaPlayer = new AliyunRenderView(VideoRecorderActivity.this);
                            UrlSource urlSource = new UrlSource();
                            urlSource.setUri(soundModelSelected.soundUrl);
                            mediaPlayer.setDataSource(urlSource);
                            mediaPlayer.prepare();
                            mediaPlayer.start();
                            mediaPlayer.setOnPreparedListener(new IPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared() {
                                    // Integer division of the duration in milliseconds, e.g.
                                    // 185000 gives a limit of 185 seconds.
                                    recorderTime =  (int) mediaPlayer.getDuration()/1000;
                                    startRecorder();
                                }
                            });
                        } else {
                            //停止播放
                            if (mediaPlayer != null) {
                                mediaPlayer.stop();
                                mediaPlayer.release();
                                mediaPlayer = null;
                            }
                            // Starts a take when mStartedFlg is false and finishes it otherwise.
                            startRecorder();
                        }
                    } catch (Exception ex) {
                        // Player errors are only logged, and no recording starts on this path.
                        XBQSGlobal.setLog(1, "loadMediaPlayer报错", ex.getMessage());
                    }
                }
            }
        });


        linearLayoutSelectSound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A new popup is built on each tap and destroyed when dismissed, and its choice is
                // read in onDismiss.
                SoundPopup soundPopup = new SoundPopup(VideoRecorderActivity.this);
                new XPopup.Builder(VideoRecorderActivity.this)
                        .isDestroyOnDismiss(true)
                        .setPopupCallback(new SimpleCallback() {
                            @Override
                            public void onShow(BasePopupView popupView) {

                            }

                            @Override
                            public void onDismiss(BasePopupView popupView) {
                                // Each dismissal overwrites the selection with whatever the popup
                                // reports, and a null result resets both titles to the prompt.
                                soundModelSelected = soundPopup.getSelectedSound();
                                if (soundModelSelected != null) {
                                    textViewTitle.setText(soundModelSelected.title);
                                    textViewSoundTitle.setText(soundModelSelected.title);

                                } else {
                                    textViewTitle.setText("选择秦腔伴奏");
                                    textViewSoundTitle.setText("");
                                }
                            }
                        })
                        .asCustom(soundPopup).show();
            }
        });
        // The two ids are swapped, and the open camera is released before opening the other one,
        // because Camera.open fails while the camera is still held. Without a surface or the
        // permissions, surfaceCreated or onGranted opens it later.
        textViewFanz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the id between 0 and 1.
                if (camera_facing == 0) {
                    camera_facing = 1;
                } else {
                    camera_facing = 0;
                }
                if (mCamera != null) {
                    mCamera.stopPreview();
                    mCamera.release();
                    mCamera = null;
                }
                if (mGranted && mSurfaceHolder != null) startPreview(camera_facing);
            }
        });
    }

    /**
     * The preview starts only once the surface exists, because setPreviewDisplay needs a created
     * surface, and once the permissions are granted.
     */
    private SurfaceHolder.Callback cpHolderCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // stopPreview let go of the view when the surface went; a surface made again finds it anew.
            mSurfaceview = findViewById(R.id.video_recorder_surface);
            // The holder is kept for startRecorder, which passes its surface to
            // MediaRecorder.setPreviewDisplay.
            mSurfaceHolder = holder;
            if (mGranted) startPreview(camera_facing);
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // Losing the surface ends the preview and frees any recorder, so a take in progress is
            // dropped and not handed on.
            stopPreview();
        }
    };


    /**
     * Opens the camera, picks a preview size, then starts a 90-degree portrait preview, as some
     * cameras refuse a new preview size while previewing. The chosen size is stored with width and
     * height swapped into portrait order. A camera that can't be opened or set up leaves no preview.
     */
    private void startPreview(int camera_facing) {
        try {
            mCamera = Camera.open(camera_facing);
            mCamera.setPreviewDisplay(mSurfaceview.getHolder());
            mCamera.setDisplayOrientation(90); // 竖屏预览

            Camera.Parameters parameters = mCamera.getParameters();
            List<Camera.Size> sizeList = parameters.getSupportedPreviewSizes();
            // A 1920x1080 entry wins and ends the scan, while 1280x720 and 640x480 only record a
            // match and keep scanning, so a later match overwrites an earlier one; for example,
            // the list [1280x720, 640x480] ends with width 480 and height 640.
            for (int i = 0; i < sizeList.size(); i++) {
                if (sizeList.get(i).width == 1920 && sizeList.get(i).height == 1080) {
                    width = 1080;
                    height = 1920;
                    break;
                } else if (sizeList.get(i).width == 1280 && sizeList.get(i).height == 720) {
                    width = 720;
                    height = 1280;
                } else if (sizeList.get(i).width == 640 && sizeList.get(i).height == 480) {
                    width = 480;
                    height = 640;
                }
                Log.e("devuser", "size.width = " + sizeList.get(i).width + "size.height = " + sizeList.get(i).height);
            }
            // If none of the three sizes is offered, the size closest to the screen is used,
            // swapped into portrait order.
            if (height == 0 || width == 0) {
                Camera.Size size = getOptimalSize(sizeList, ScreenUtils.getAppScreenWidth(), ScreenUtils.getAppScreenHeight());
                height = size.width;
                width = size.height;
            }
            Log.e("set-mCamera", "width = " + width + "height = " + height);

            // Camera sizes are in landscape order, so height and width are passed swapped back;
            // the stored 1080 by 1920 becomes 1920x1080 here.
            parameters.setPictureSize(height, width);
            parameters.setPreviewSize(height, width);
            mCamera.setParameters(parameters);
            mCamera.startPreview();
            // The view gets the portrait size so that the rotated preview is shown at the camera's
            // aspect ratio.
            mSurfaceview.resize(width, height);
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the sizes whose width/height ratio is within 0.1 of h/w and, among them, picks the one
     * whose height is nearest to h. If none is within the tolerance, it picks the nearest height
     * among all sizes. The result is null only for an empty list. For example, with w=1080 and
     * h=2160 the target is 2.0, so 1920x1080 (ratio 1.78) is skipped and 2160x1080 (ratio 2.0) is
     * kept.
     */
    private static Camera.Size getOptimalSize(List<Camera.Size> sizes, int w, int h) {
        final double ASPECT_TOLERANCE = 0.1;
        double targetRatio = (double) h / w;

        Camera.Size optimalSize = null;
        double minDiff = Double.MAX_VALUE;

        int targetHeight = h;
        // 从列表中取与指定尺寸的长宽比最接近的
        for (Camera.Size size : sizes) {
            double ratio = (double) size.width / size.height;
            if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE) continue;
            if (Math.abs(size.height - targetHeight) < minDiff) {
                optimalSize = size;
                minDiff = Math.abs(size.height - targetHeight);
            }
        }

        // 未找到与指定尺寸长宽比接近的
        if (optimalSize == null) {
            minDiff = Double.MAX_VALUE;
            for (Camera.Size size : sizes) {
                if (Math.abs(size.height - targetHeight) < minDiff) {
                    optimalSize = size;
                    minDiff = Math.abs(size.height - targetHeight);
                }
            }
        }
        return optimalSize;
    }


    /**
     * stop Preview
     */
    private void stopPreview() {
        // With the surface gone, these fields are cleared so that onGranted and the camera switch
        // do not open a preview; surfaceCreated sets them again.
        mSurfaceview = null;
        mSurfaceHolder = null;
        handler.removeCallbacks(runnable);
        if (mRecorder != null) {
            // The recorder is released without stop(), so nothing reaches finishActivityRecorder.
            mRecorder.release();
            mRecorder = null;
            Log.d(TAG, "surfaceDestroyed release mRecorder");
        }
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * start record
     */
    private void startRecorder() {
        // The same method both starts and finishes, and the second call goes to RecorderFinsh.
        if (!mStartedFlg) {
            linearLayoutHeader.setVisibility(View.GONE);
            linearLayoutHeaderTime.setVisibility(View.VISIBLE);
            // Shows the limit, e.g. formatMs(30000) for the default of 30 seconds.
            textViewDeution.setText(XBQSViewHelper.formatMs(recorderTime * 1000));
            // The counter starts before the recorder is set up.
            handler.postDelayed(runnable, 1000);
            if (mRecorder == null) {
                mRecorder = new MediaRecorder();
                Log.e("mRecorder", "录制");
            }

            try {
                // 这两项需要放在setOutputFormat之前
                if (mCamera != null) {
                    // unlock lets MediaRecorder use the camera that the preview holds, and it has
                    // to come before setCamera.
                    mCamera.unlock();
                    //设置指定的 Camera，实现调用录像功能。
                    mRecorder.setCamera(mCamera);
                }
                //设置音频采集方式,采用麦克风
                mRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
                //设置视频图像采集方式
                mRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
                //设置输出模式
                mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                //设置音频编码器
                mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_WB);
                //设置视频编码方式格式
                mRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.MPEG_4_SP);
                // Landscape order again, so the video size matches the preview size set in
                // startPreview.
                mRecorder.setVideoSize(height, width);
                Log.e("set-mRecorder", "width = " + width + "height = " + height);

                //帧数
                mRecorder.setVideoFrameRate(30);
                //比特率 3Mbps
                mRecorder.setVideoEncodingBitRate(3 * 1024 * 1024);
                //是否前置摄像头
                if (camera_facing == 1) {
                    // The hint is stored in the file so that players rotate the landscape frames
                    // upright: 270 for camera 1 and 90 for the other camera.
                    mRecorder.setOrientationHint(270);
                } else {
                    //setOrientationHint:纠正播放旋转问题
                    mRecorder.setOrientationHint(90);
                }
                //设置录制视频最大时长
                mRecorder.setMaxDuration(recorderTime * 1000);
                // This needs a live surface; if mSurfaceHolder is null, the exception is caught
                // below and no take starts.
                mRecorder.setPreviewDisplay(mSurfaceHolder.getSurface());
                //判断sd卡是否存在
                path = getSDPath();
                // Without mounted storage nothing is prepared, and mStartedFlg stays false.
                if (path != null) {
                    File dir = new File(path + "/videRecorder");
                    if (!dir.exists()) {
                        // mkdir creates only this last folder under the storage root.
                        dir.mkdir();
                    }
                    // The name comes from getDate, so two takes that start in the same second
                    // share a file name.
                    path = dir + "/" + getDate() + ".mp4";
                    //设置输出文件路径
                    mRecorder.setOutputFile(path);
                    //准备录制
                    mRecorder.prepare();
                    //开始录制
                    mRecorder.start();
                    // Set only after start succeeds, so a failed setup leaves the next tap trying
                    // to start again.
                    mStartedFlg = true;
                    textViewPlay.setText("完成");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            RecorderFinsh();
        }
    }


    /**
     * Stops and frees the recorder, then frees the camera and the backing player, and passes the
     * file path and the sound title (null with no sound) to the app manager. When the flag is
     * false it only clears the flag.
     */
    private void RecorderFinsh() {
        if (mStartedFlg) {
            try {
                handler.removeCallbacks(runnable);
                //停止录制
                mRecorder.stop();
                //释放资源
                mRecorder.reset();
                mRecorder.release();
                mRecorder = null;
                Log.e(TAG, path);
                // The file size is only logged.
                long size = new File(path).length();
                Log.e("视频大小", String.valueOf(size));
                textViewPlay.setText("开始");
                // 释放资源
                if (mCamera != null) {
                    mCamera.release();
                    mCamera = null;
                }

                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                }

                String videoTitle = null;
                if (soundModelSelected != null) {
                    videoTitle = soundModelSelected.title;
                }

                // The app manager receives the recorded file and the title.
                XBQSAppManager.getAppManager().finishActivityRecorder(VideoRecorderActivity.this, path, videoTitle);

            } catch (Exception e) {
                e.printStackTrace();
                // stop() throws when nothing valid was recorded, e.g. a very short take: the
                // recorder and camera are freed and the screen closes without publishing.
                if (mRecorder != null) {
                    mRecorder.release();
                    mRecorder = null;
                    if (mCamera != null) {
                        mCamera.release();
                        mCamera = null;
                    }
                    XBQSAppManager.getAppManager().finishActivity(VideoRecorderActivity.this);
                }
            }
        }
        // The flag is cleared even when stopping throws.
        mStartedFlg = false;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        getDelegate().onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 用当前时间拼成文件名字符串
     */
    public static String getDate() {
        Calendar ca = Calendar.getInstance();
        int year = ca.get(Calendar.YEAR);           // 获取年份
        int month = ca.get(Calendar.MONTH);         // 获取月份
        int day = ca.get(Calendar.DATE);            // 获取日
        int minute = ca.get(Calendar.MINUTE);       // 分
        int hour = ca.get(Calendar.HOUR);           // 小时
        int second = ca.get(Calendar.SECOND);       // 秒

        String date = "" + year + (month + 1) + day + hour + minute + second;
        Log.d(TAG, "date:" + date);

        return date;
    }

    /**
     * 获取SD path
     *
     * @return String
     */
    public String getSDPath() {
        File sdDir = null;
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
        if (sdCardExist) {
            sdDir = Environment.getExternalStorageDirectory();// 获取根目录
            return sdDir.toString();
        }
        return null;
    }
}
