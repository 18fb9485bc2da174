/*
 * Shows a centered popup that plays a recorded audio file and lets the user publish it under an
 * editable title. onCreate binds views, wires listeners and then starts playback. A Handler
 * runnable re-posts itself each second to sync the seek bar and time labels with the MediaPlayer.
 * Publishing is two chained requests: the file is uploaded with the title, then the returned file
 * name and fields copied from the source SoundModel are posted as an AudioModel, and the popup
 * closes when that succeeds. closePopup releases the player and stops the runnable, and onDismiss
 * calls it on every dismissal path.
 */
package xbqs.zhizhong.sound;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.lxj.xpopup.core.CenterPopupView;
import com.zhouyou.http.body.UIProgressResponseCallBack;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import xbqs.zhizhong.R;
import xbqs.zhizhong.model.AudioModel;
import xbqs.zhizhong.model.SoundModel;
import xbqs.zhizhong.query.RequestResult;
import xbqs.zhizhong.query.UploadRequest;
import xbqs.zhizhong.utils.XBQSGlobal;
import xbqs.zhizhong.utils.XBQSLoginCallback;
import xbqs.zhizhong.utils.XBQSViewHelper;

public class SoundPublicPopup extends CenterPopupView {
    private String soundPath;
    private AudioModel audioModel;
    private SoundModel soundModel;
    private EditText editTextTitle;
    private TextView textViewCurrent;
    private TextView textViewDeution;
    private MediaPlayer mediaPlayer;
    private SeekBar seekBar;
    private TextView textViewPlay;

    /**
     * A no-argument Handler uses the looper of the thread that constructs the popup. runnable is
     * posted on it.
     */
    final Handler handler = new Handler();

    /**
     * Each run sets the seek bar's progress and max from the player's position and duration in
     * milliseconds, and formats both labels with formatMs. It re-posts itself at the end, so it
     * keeps running until closePopup removes it.
     */
    Runnable runnable = new Runnable() {
        public void run() {
            seekBar.setProgress(mediaPlayer.getCurrentPosition());
            textViewCurrent.setText(XBQSViewHelper.formatMs(mediaPlayer.getCurrentPosition()));
            textViewDeution.setText(XBQSViewHelper.formatMs(mediaPlayer.getDuration()));
            seekBar.setMax(mediaPlayer.getDuration());
            handler.postDelayed(this, 1000);
        }
    };

    /**
     * The default title is built from the source sound's title. The path and the sound are kept
     * for the upload and for the fields copied in setAddForum.
     */
    public SoundPublicPopup(Context context, String recorderPath, SoundModel sound) {
        super(context);
        soundPath = recorderPath;
        audioModel = new AudioModel();
        soundModel = sound;
        audioModel.title = "我唱了一段" + sound.title;
    }

    /**
     * Stops the player only while it is playing, then releases it and sets it to null, so a second
     * call skips the player block. The runnable is removed before dismiss so no later poll reaches
     * a released player.
     */
    private void closePopup() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        handler.removeCallbacks(runnable);
        this.dismiss();
    }

    /**
     * Back and outside taps dismiss the popup without closePopup, so it runs here too; its
     * dismiss() does nothing once the popup is dismissed.
     */
    @Override
    protected void onDismiss() {
        super.onDismiss();
        closePopup();
    }

    @Override
    protected void onCreate() {
        // Order matters: loadView fills the view fields, loadMethod attaches listeners to them,
        // and dataToView fills them and starts playback and polling.
        super.onCreate();
        loadView();
        loadMethod();
        dataToView();
    }

    private void loadView() {
        editTextTitle = (EditText) findViewById(R.id.sound_public_title);
        textViewCurrent = (TextView) findViewById(R.id.audio_play_currentTime_id);
        textViewDeution = (TextView) findViewById(R.id.audio_play_deution);
        seekBar = (SeekBar) findViewById(R.id.audio_play_seekbar_id);
        textViewPlay = (TextView) findViewById(R.id.sound_icon_play);
    }

    private void dataToView() {
        editTextTitle.setText(audioModel.title);

        if (soundPath != null) {
            mediaPlayer = new MediaPlayer();
            try {
                mediaPlayer.setDataSource(soundPath);
                // prepare() is synchronous, so start() can follow at once and the duration is
                // known after it returns.
                mediaPlayer.prepare();
                mediaPlayer.start();
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        textViewPlay.setText("\ue62a");
                    }
                });
                Log.e("getDuration", mediaPlayer.getDuration() + "");

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The first poll runs 100 ms after setup. After that the runnable re-posts itself every
        // 1000 ms.
        handler.postDelayed(runnable, 100);
    }

    private void loadMethod() {
        // Both the poll and a user drag update the current-time label through onProgressChanged.
        // The player seeks only when the drag ends, in onStopTrackingTouch.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                textViewCurrent.setText(XBQSViewHelper.formatMs(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mediaPlayer.seekTo(seekBar.getProgress());
            }
        });

        // Toggles by the player's own playing state and switches the button glyph. The glyph set
        // on start is the same one set when the player is prepared.
        textViewPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    textViewPlay.setText("\ue624");
                } else {
                    mediaPlayer.start();
                    textViewPlay.setText("\ue62a");
                }
            }
        });

        findViewById(R.id.sound_public_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closePopup();
            }
        });

        // Publishing needs a logged-in user. Without one, soundPublic runs only after the login
        // callback reports success.
        findViewById(R.id.sound_public).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (XBQSGlobal.getUserModel() != null) {
                    soundPublic();
                } else {
                    XBQSGlobal.openLogin(getContext(), new XBQSLoginCallback() {
                        @Override
                        public void loginChange(boolean loginState) {
                            if (loginState) {
                                soundPublic();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Rejects a recording whose player duration is under 10000 ms, then pauses playback and
     * uploads the file with the edited title. Only an upload result of true records the returned
     * file name and the sound's image and chains into setAddForum. Otherwise the server message is
     * toasted.
     */
    private void soundPublic() {
        if (mediaPlayer.getDuration() < 10000) {
            ToastUtils.showShort("最少录制10秒才可发布");
            return;
        }
        mediaPlayer.pause();

        UIProgressResponseCallBack uiProgressResponseCallBack = new UIProgressResponseCallBack() {
            @Override
            public void onUIResponseProgress(long bytesWritten, long contentLength, boolean done) {
                long current = (bytesWritten * 100 / contentLength);
                if (done) {
                    Log.e("SoundActivity", "上传完成");
                }
            }
        };
        File file = new File(soundPath);

        HttpParams params = new HttpParams();
        params.put("file", file, file.getName(), uiProgressResponseCallBack);
        params.put("title", editTextTitle.getText().toString());
        XBQSGlobal.XBQSPostUploadFile("Upload/FileUpload?type=-2", params, new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                ToastUtils.showShort("出错啦，反馈客服获得积分奖励");
                XBQSGlobal.setLog(1, "FileUpload报错", e.getMessage());
            }

            @Override
            public void onSuccess(String response) {
                UploadRequest uploadRequest = new Gson().fromJson(response, UploadRequest.class);
                if (uploadRequest.result) {
                    Log.e("上传请求成功：", response);
                    audioModel.image = soundModel.image;
                    // Only the first entry of the upload's data list is read.
                    audioModel.fileName = uploadRequest.data.get(0).fileName;
                    setAddForum();
                } else {
                    ToastUtils.showLong(uploadRequest.message);
                }
            }
        });

    }

    /**
     * The title is read again here, so edits made while the upload ran are the ones sent. The
     * image-related fields, color and description come from the source sound, and image and
     * fileName were set in soundPublic.
     */
    private void setAddForum() {
        audioModel.title = editTextTitle.getText().toString();
        audioModel.imageOriginalFileName = soundModel.imageOriginalFileName;
        audioModel.bgColor = soundModel.bgColor;
        audioModel.imageFileId = soundModel.imageFileId;
        audioModel.description = soundModel.description;
        String jsonString = new Gson().toJson(audioModel);
        XBQSGlobal.XBQSPost("Audio/SetAddAppAudio", jsonString, new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                ToastUtils.showLong("出错啦，反馈客服获得积分奖励");
                Log.e("上传请求报错：", e.getMessage());
                XBQSGlobal.setLog(1, "SetAddForum上传请求报错", e.getMessage());
            }

            @Override
            public void onSuccess(String response) {
                RequestResult requestResult = new Gson().fromJson(response, RequestResult.class);
                // On success the popup closes first, which releases the player, and then the
                // message is shown. On failure the popup stays open and only the message is
                // toasted.
                if (requestResult.result) {
                    closePopup();
                    ToastUtils.showLong(requestResult.message);
                    Log.e("上传请求成功：", response);
                } else {
                    ToastUtils.showLong(requestResult.message);
                }
            }
        });
    }

    /**
     * XPopup inflates this layout as the popup's content, and loadView looks up its ids in
     * onCreate.
     */
    @Override
    protected int getImplLayoutId() {
        return R.layout.sound_public_popup_layout;
    }
}
