/*
 * Plays audio through one shared Aliyun player held in static fields, keeps a play list saved as
 * JSON under "xbqs-play", and downloads M3U8 audio one item at a time into a list saved under
 * "xbqs-down". setMePlayer picks a source in this order: a downloaded copy, the item's own
 * audioUrl, then a detail request to the server. It passes the source to createPlay, which sets it
 * on a background thread and registers the player listeners. Completion, a "404" error or a
 * missing file call setPlayNext, which picks the next item by playerType and loops back into
 * setMePlayer. XBQSAliPlay must create the player before any playback call. Once an item is
 * prepared and has no local file, it is queued for download; when the download succeeds, the local
 * path is saved and playback can switch to the file.
 */
package xbqs.zhizhong.audio;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Log;

import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import jaygoo.library.m3u8downloader.M3U8Downloader;
import jaygoo.library.m3u8downloader.OnM3U8DownloadListener;
import jaygoo.library.m3u8downloader.bean.M3U8Task;

import xbqs.zhizhong.MainActivity;
import xbqs.zhizhong.components.aliyunplayer.AliyunRenderView;
import xbqs.zhizhong.model.AudioModel;
import xbqs.zhizhong.model.PlayInfoModel;
import xbqs.zhizhong.query.AudioQuery;
import xbqs.zhizhong.utils.XBQSAppManager;
import xbqs.zhizhong.utils.XBQSCallBack;
import xbqs.zhizhong.utils.XBQSGlobal;

/**
 * The service instance owns only the binder, the unused-for-playback MediaPlayer and the two
 * locks; all player and list state is static, so activities drive playback through the static
 * methods and binding mainly keeps the locks alive.
 */
public class AudioServiceOnBind extends Service {
    /**
     * onStartCommand returns this value unchanged; with the int default of 0 no start mode is
     * chosen.
     */
    int mStartMode;
    IBinder mBinder;
    boolean mAllowRebind;
    /**
     * The same binder is returned by every onBind, and getService hands the bound client this
     * instance.
     */
    private final IBinder binder = new AudioBinder();
    private MediaPlayer mMediaPlayer = null;
    /**
     * Created by XBQSAliPlay and released and set to null by destroyPlay; createPlay, setStart,
     * setPause, setStop and setseekTo use it without a null check, while getDuration, getCurrent
     * and isPlaying return defaults when it is null.
     */
    public static AliyunRenderView mePlayer = null;
    /**
     * The item setPlayNext and setPlayUp navigate from, by its playId; setMePlayer assigns it just
     * before createPlay, or in the detail request's success callback.
     */
    public static PlayInfoModel playInfoModel = null;
    /**
     * Set true in onPrepared and setStart; set false at the start of createPlay and by pause,
     * stop, completion and error. destroyPlay stops the player only while this is true.
     */
    public static boolean isPlayed = false;
    /**
     * createPlay writes its start offset here; getCurrent returns this value rather than a
     * position read from the player, and setStart seeks to it.
     */
    public static int currentTime = 0;
    /**
     * Auto-download switch set by XBQSAliPlay: true when the stored "xbqs_key_pdown" value is null
     * or empty, false for any other value.
     */
    public static boolean isPlayDown = true;
    /**
     * Keeps downloads one at a time: setDownPlayByData sets it, and the success and error
     * callbacks clear it.
     */
    public static boolean isDowning = false;
    public static int playerType = 0; //0,顺序播放 1,随机播放,2单曲循环播放
    /**
     * In-memory download queue, not persisted. New entries go to index 0 and the next download
     * also starts from index 0. Example: queue A, which starts at once, then B gives [B, A]; when
     * A finishes it is found by URL and removed, leaving [B], and B starts.
     */
    public static List<PlayInfoModel> downList = new ArrayList<>();
    /**
     * Static so the playback callbacks can re-acquire it; it is created in onCreate, so those
     * paths rely on the service having been created.
     */
    public static WifiManager.WifiLock wifiLock;
    private PowerManager.WakeLock wakeLock;
    /**
     * onPrepared stores the prepared item's playId under this key.
     */
    public static String lastplayKey="xbqs_play_last";
    /**
     * Set by XBQSAliPlay and passed to openAudioNoNetWork when an item cannot be streamed.
     */
    private static Context mcontext;
    /** Handed to the one retry of a failed detail request in setMePlayer. */
    private static final XBQSCallBack RETRY = new XBQSCallBack() {
        // The success body is empty: RETRY works only as an identity marker that the detail
        // request's onError compares with !=.
        @Override
        public void success(boolean flag) {
        }
    };
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onRebind(Intent intent) {
        //  当上一个onUnbind方法返回true的时候，再有client和service绑定的时候，执行onRebind
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e(getClass().getName(), "执行onCreate()");
        // An exception while creating or acquiring either lock is caught and dropped, which can
        // leave wakeLock or wifiLock null; onDestroy checks both before releasing.
        try {
            if (mMediaPlayer == null) {
                mMediaPlayer = new MediaPlayer();
            }
            // A partial wake lock plus a Wi-Fi lock keeps playback and streaming going with the
            // screen off. onDestroy releases both. The lock is the service's own: the player that
            // plays is mePlayer, so a wake mode on mMediaPlayer, which never plays, holds nothing.
            PowerManager pm = (PowerManager) getApplicationContext().getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "xbqs:audio");
            wakeLock.acquire();
            WifiManager wm = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            wifiLock = wm.createWifiLock(WifiManager.WIFI_MODE_FULL, "mylock");
            wifiLock.acquire();
        } catch (Exception ex) {
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // 每次通过startService()方法启动Service时都会被回调。
        return mStartMode;
    }


    @Override
    public boolean onUnbind(Intent intent) {
        // 当所有client和service解绑的时候执行，true的话表示next client 绑定service的时候会走到onRebind方法。
        // false的话，下次绑定的时候会重新走onBind（）
        return mAllowRebind;
    }

    /**
     * After onDestroy, destroyPlay has also released the shared player and set mePlayer to null,
     * so the static playback methods need XBQSAliPlay to run again first.
     */
    @Override
    public void onDestroy() {
        // 当service不用的时候销毁
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        if (wifiLock != null) {
            wifiLock.release();
        }
        if (wakeLock != null) {
            wakeLock.release();
        }
        destroyPlay();

    }

    /**
     * Gives a bound client the running service instance through getService.
     */
    public class AudioBinder extends Binder {
        public AudioServiceOnBind getService() {
            return AudioServiceOnBind.this;
        }
    }


     /**
      * Each call builds a new player and stores it in mePlayer, turns autoplay on, and reads the
      * download preference; it also keeps the context used for the no-network screen.
      */
     public static void XBQSAliPlay(Context context){
        mePlayer = new AliyunRenderView(context);
        mePlayer.setAutoPlay(true);
        // The config is read from the player, edited (video left enabled, network timeout 50, no
        // network retries) and written back through setConfig.
        PlayerConfig config = mePlayer.getAliPlayer().getConfig();
        config.mDisableVideo = false;
        config.mNetworkTimeout = 50;
        config.mNetworkRetryCount = 0;
        mePlayer.getAliPlayer().setConfig(config);

        String pdown = XBQSGlobal.getValueByKey("xbqs_key_pdown");
        if (pdown == null || pdown.isEmpty()) {
            AudioServiceOnBind.isPlayDown = true;
        } else {
            AudioServiceOnBind.isPlayDown = false;
        }
        mcontext=context;
     }
    /**
     * Takes 0, 1 or 2 as in the field comment; any other value makes setPlayNext and setPlayUp do
     * nothing, because their switches have no default.
     */
    public static void setPlayerType(int setplayerType) {
        playerType = setplayerType;
    }

    /**
     * 加载播放资源：优先播放本地文件，否则播放网络地址。
     */
   public  static  void createPlay(PlayInfoModel model,int seek){
       // Each call runs on a new thread and returns at once; the runnable captures model and seek,
       // so the listeners registered below act on this call's item.
       new Thread(new Runnable() {
           @Override
           public void run()  {
               try {
                   Log.e("PlayInfoModel:",new Gson().toJson(model));
                   // Written before the stop so that getCurrent, and later the download
                   // switch-over, see the requested offset.
                   currentTime=seek;
                   mePlayer.stop();
                   isPlayed = false;
                   // A local file wins when filePath is non-empty and the file exists. A null
                   // filePath throws here, and the catch below only logs it, so no source is set.
                   if(!model.filePath.isEmpty()&& FileUtils.isFileExists(model.filePath)){
                       Log.e("playUrl:",model.filePath);
                       UrlSource localSource = new UrlSource();
                       Log.e("播放本地",model.filePath);
                       localSource.setUri(model.filePath);
                       mePlayer.setDataSource(localSource);
                       mePlayer.prepare();
                       mePlayer.start();
                   }else if(model.audioUrl!=null&&!model.audioUrl.isEmpty()){
                       if (NetworkUtils.isConnected()){
                           UrlSource urlSource = new UrlSource();
                           urlSource.setUri(model.audioUrl);
                           mePlayer.setDataSource(urlSource);
                           mePlayer.prepare();
                           mePlayer.start();
                       }else{
                           // When offline with the screen locked, MainActivity.sreenlock is asked
                           // first (on the main thread: it touches the window), and the connection
                           // is checked again in its callback before streaming.
                           if(ScreenUtils.isScreenLock()){
                               MainActivity mainActivity = (MainActivity) XBQSAppManager.getAppManager().getActivity(MainActivity.class);
                               mainActivity.runOnUiThread(() -> mainActivity.sreenlock(new XBQSCallBack() {
                                   @Override
                                   public void success(boolean flag) {
                                       // The Wi-Fi lock is taken again after unlock, before the
                                       // connection is checked a second time.
                                       wifiLock.acquire();
                                       if(NetworkUtils.isConnected()){
                                           UrlSource urlSource = new UrlSource();
                                           urlSource.setUri(model.audioUrl);
                                           mePlayer.setDataSource(urlSource);
                                           mePlayer.prepare();
                                           mePlayer.start();
                                       }else{

                                           // Still offline after unlock: the no-network screen
                                           // opens with the context saved by XBQSAliPlay, and the
                                           // mini-player is refreshed.
                                           XBQSGlobal.openAudioNoNetWork(mcontext);
                                           mainActivity.changeState();
                                       }
                                   }
                               }));
                           }else {
                               ToastUtils.showLong("网络连接不可用，请检查网络");
                               // The old source is stopped: the mini-player shows it, on the main thread.
                               MainActivity mainActivity = (MainActivity) XBQSAppManager.getAppManager().getActivity(MainActivity.class);
                               mainActivity.runOnUiThread(mainActivity::changeState);
                           }
                       }
                   } else {
                       // The item has neither a playable file nor a URL: it is logged and skipped
                       // through setPlayNext, which works from playInfoModel as it stands.
                       XBQSGlobal.setLog(1,"音频文件不存在",new Gson().toJson(model));
                       setPlayNext();
                   }
                   mePlayer.setOnPreparedListener(new IPlayer.OnPreparedListener() {
                       @Override
                       public void onPrepared() {
                           // Marks the item as playing, clears MainActivity.isFirst and refreshes
                           // the activity through changeAudio.
                           isPlayed = true;
                           MainActivity.isFirst = false;
                           MainActivity mainActivity = (MainActivity) XBQSAppManager.getAppManager().getActivity(MainActivity.class);
                           mainActivity.changeAudio();
                           // A positive seek means a resume, as the download success callback
                           // passes the current offset, so only starts from 0 are counted by
                           // setAudioPlayNumber. For example, createPlay(model, 0) counts one
                           // play, while createPlay(model, 5000) seeks and does not count.
                           if (seek > 0) {
                               setseekTo(seek);
                           } else {
                               XBQSGlobal.setAudioPlayNumber(model.playId);
                           }

                           // Queued only when auto-download is on and the item has no local file;
                           // setAddDownList also skips ids already in the saved download list.
                           if (isPlayDown) {
                               if (model.filePath.isEmpty()||!FileUtils.isFileExists(model.filePath)) {
                                   setAddDownList(model);
                               }
                           }

                           XBQSGlobal.setValueByKey(lastplayKey,model.playId);

                       }
                   });
                   mePlayer.setOnCompletionListener(new IPlayer.OnCompletionListener() {
                       @Override
                       public void onCompletion() {
                           // Offline with the screen locked, the next item waits until the
                           // sreenlock callback runs; otherwise the next item is chosen at once.
                           if(!NetworkUtils.isConnected()&& ScreenUtils.isScreenLock()){
                           wifiLock.acquire();
                           MainActivity mainActivity = (MainActivity) XBQSAppManager.getAppManager().getActivity(MainActivity.class);
                           mainActivity.sreenlock(new XBQSCallBack() {
                               @Override
                               public void success(boolean flag) {
                                   isPlayed = false;
                                   setPlayNext();
                               }
                           });
                       }else{
                               isPlayed = false;
                               setPlayNext();
                           }
                       }
                   });
                   mePlayer.setOnErrorListener(new IPlayer.OnErrorListener() {
                       @Override
                       public void onError(ErrorInfo errorInfo) {
                           isPlayed = false;
                           XBQSGlobal.setLog(1,"阿里云音频报错setOnErrorListener",errorInfo.getMsg());
                           // Only errors whose code's string form contains "404" skip to the next
                           // item; any other error leaves the player stopped with isPlayed false.
                           if (errorInfo.getCode().toString().indexOf("404") > -1) {
                               setPlayNext();
                           }
                       }
                   });
               } catch (Exception e) {
                   // Any exception on this thread, including one from a null mePlayer or a null
                   // filePath, is logged with the playId, and nothing is retried.
                   XBQSGlobal.setLog(1,"createPlay报错playId:"+model.playId,e.getMessage());
                   Log.e("audioactiveErr", e.getMessage());
               }
           }

       }).start();
    }

    /**
     * 释放资源。
     */
    public static void destroyPlay() {
        // Stops only while isPlayed is true, then releases the player and clears mePlayer; a
        // second call finds null and does nothing.
        if (mePlayer != null) {
            if (isPlayed) {
                mePlayer.stop();
            }
            mePlayer.release();
            mePlayer = null;
        }
    }

    /**
     * 获取播放文件总时长
     */
    public static int getDuration() {
        if (mePlayer == null) {
            return 0;
        } else {
            // The player reports a long, which is narrowed to int here.
            return (int)mePlayer.getDuration();
        }
    }

    /**
     * 获取当前播放时间
     */
    public static int getCurrent() {
        if (mePlayer == null) {
            return 0;
        } else {
            // Returns the offset the last createPlay started from, not live progress.
            return  currentTime;
        }
    }

    public static boolean isPlaying() {
        if (mePlayer == null) {
            return false;
        }
        // Returns the flag kept by this class; the player itself is not asked.
        return isPlayed;
    }

    /**
     * Checked in this order: a downloaded copy, the model's audioUrl, a server detail request when
     * connected, and otherwise the offline handling. The callback's success(true) runs for every
     * non-null model as soon as that choice is made, before any request or playback finishes. A
     * null model skips straight to the next item.
     */
    public static void setMePlayer(PlayInfoModel model,XBQSCallBack xbqsCallBack) {

        if (model != null) {
            // The item is added to the play list first, so that next and previous can find it; an
            // existing entry keeps its place and a new one goes to the front.
            setAddPlayData(model);
             // The downloaded entry has its local filePath set and its audioUrl cleared, so
             // createPlay plays the file.
             PlayInfoModel downModel=getDownDataById(model.playId);
             if(downModel!=null){
                  Log.e("downModel",new Gson().toJson(downModel));
                 playInfoModel=downModel;
                 createPlay(downModel,0);
             }else  if(model.audioUrl!=null&&!model.audioUrl.isEmpty()){
                 playInfoModel = model;
                 createPlay(model,0);
             }else if(NetworkUtils.isConnected()) {
                 AudioQuery query = new AudioQuery();
                 query.audioId= model.playId;
                 query.playType =model.playType;

                 // Only audioUrl is copied from the response into the model; the current item
                 // changes only when the request succeeds.
                 XBQSGlobal.XBQSPost("Audio/GetAppAudioDetail", new Gson().toJson(query), new SimpleCallBack<String>() {
                     @Override
                     public void onError(ApiException e) {
                         Log.e("请求报错：",e.getMessage());
                         wifiLock.acquire();
                         // Tried once more: the retry's own failure (a server error fails again at
                         // once) ends here instead of being retried without end.
                         if (NetworkUtils.isConnected() && xbqsCallBack != RETRY) {
                               setMePlayer(model, RETRY);
                        } else {
                            ToastUtils.showLong("网络连接不可用，请检查网络");
                        }
                     }
                     @Override
                     public void onSuccess(String s) {
                         AudioModel retModel = new Gson().fromJson(s, AudioModel.class);
                         if (retModel != null) {
                             model.audioUrl = retModel.audioUrl;
                             playInfoModel = model;
                             createPlay(model,0);
                         } else {
                             ToastUtils.showShort("音频文件不存在");
                             // playInfoModel has not yet been set to this model on this path, so
                             // the next item is chosen relative to the item that was current
                             // before.
                             setPlayNext();
                         }

                     }
                 });
             }else{

                 if(ScreenUtils.isScreenLock()){
                     wifiLock.acquire();
                     MainActivity mainActivity = (MainActivity) XBQSAppManager.getAppManager().getActivity(MainActivity.class);
                     mainActivity.sreenlock(new XBQSCallBack() {
                         @Override
                         public void success(boolean flag) {
                             if (NetworkUtils.isConnected()) {
                                 // After unlock, a restored connection re-enters setMePlayer with
                                 // a new callback that does nothing; otherwise the no-network
                                 // screen opens.
                                 setMePlayer(model, new XBQSCallBack() {
                                     @Override
                                     public void success(boolean flag) {
                                     }
                                 });
                             } else {
                                 XBQSGlobal.openAudioNoNetWork(mcontext);
                             }
                         }
                     });

                 }else {
                     ToastUtils.showLong("网络连接不可用，请检查网络");
                 }
             }

            // Reached for every non-null model, whichever branch ran.
            xbqsCallBack.success(true);
        } else {
            setPlayNext();
        }
    }


    /**
     * 设置播放单例音频
     */
    public static void setMePlayer(AudioModel model,XBQSCallBack xbqsCallBack) {
        // This local variable hides the static playInfoModel, so the current item is not changed
        // here; the overload called below sets it.
        PlayInfoModel playInfoModel = new PlayInfoModel();
        playInfoModel.imageUrl=model.imageUrl;
        playInfoModel.playType = 0;
        playInfoModel.playId = model.audioId;
        playInfoModel.title = model.title;
        playInfoModel.author = model.author;
        playInfoModel.bgColor = model.bgColor;
        playInfoModel.fileName=model.fileName;
        playInfoModel.audioUrl = model.audioUrl;
        playInfoModel.downState = 0;
        // An empty filePath makes the local-file check in createPlay fail, so a saved file is
        // found only through the downloaded entry that setMePlayer looks up.
        playInfoModel.filePath="";
        // The overload called below adds the same entry again, so the play list is written twice
        // with the same result.
        setAddPlayData(playInfoModel);
        setMePlayer(playInfoModel,xbqsCallBack);
    }

    /**
     * 开始播放
     */
    public static void setStart() {
        // Starts, marks the item as playing, refreshes the activity, then seeks to currentTime
        // when it is below the reported duration; with a duration of 0 and currentTime 0, no seek
        // happens.
        mePlayer.start();
        isPlayed = true;
        MainActivity mainActivity = (MainActivity) XBQSAppManager.getAppManager().getActivity(MainActivity.class);
        mainActivity.changeState();
        if (currentTime < getDuration()) {
            setseekTo(currentTime);
        }
    }

    /**
     * 暂停播放
     */
    public static void setPause() {
        // The flag is cleared before the pause so that changeState reads the paused state.
        isPlayed = false;
        mePlayer.pause();
        MainActivity mainActivity = (MainActivity) XBQSAppManager.getAppManager().getActivity(MainActivity.class);
        mainActivity.changeState();
    }

    /**
     * 停止播放
     */
    public static void setStop() {
        mePlayer.stop();
        isPlayed = false;
        MainActivity mainActivity = (MainActivity) XBQSAppManager.getAppManager().getActivity(MainActivity.class);
        mainActivity.changeState();
    }


    /**
     * 播放进度调节
     */
    public static void setseekTo(int i) {
        // Uses accurate seek mode; the position is in the same units the player uses for
        // getDuration.
        mePlayer.seekTo(i, IPlayer.SeekMode.Accurate);
    }

    /**
     * playerType 0 steps back in the list, 1 picks at random, and 2 replays the current item.
     * Nothing happens when no item is current.
     */
    public static void setPlayUp() {
        if (playInfoModel == null) {
            return;
        }
        PlayInfoModel playInfoNextModel;
        switch (playerType) {
            case 0:
                // The stored list is searched by playId. Stepping back from the first item returns
                // the first item again: with [A, B, C], B goes to A and A stays on A.
                playInfoNextModel = getPlayDataByUPorNext(playInfoModel.playId, 0);
                if (playInfoNextModel != null) {
                    setMePlayer(playInfoNextModel,new XBQSCallBack() {
                        @Override
                        public void success(boolean flag) {
                        }
                    });
                }
                break;
            case 1:
                // The pick is made from the whole list, current item included, so a list of one
                // always replays that item.
                playInfoNextModel = getPlayAudioDataByRandom(playInfoModel.playId);
                if (playInfoNextModel != null) {
                    setMePlayer(playInfoNextModel,new XBQSCallBack() {
                        @Override
                        public void success(boolean flag) {

                        }
                    });
                }
                break;
            case 2:
                if (playInfoModel != null) {
                    setMePlayer(playInfoModel,new XBQSCallBack() {
                        @Override
                        public void success(boolean flag) {

                        }
                    });
                }
                break;
        }
    }

    /**
     * Nothing happens when no item is current. Mode 0 moves forward and wraps to the start, mode 1
     * picks at random, and mode 2 replays the current item.
     */
    public static void setPlayNext() {
        if(playInfoModel!=null) {
            PlayInfoModel playInfoNextModel;
            switch (playerType) {
                case 0:
                    // With [A, B, C] and C current, index 2 plus 1 is not below the size of 3, so
                    // A is returned. An id missing from the list leaves the index at 0, so B is
                    // returned.
                    playInfoNextModel = getPlayDataByUPorNext(playInfoModel.playId, 1);
                    Log.e("下一曲",new Gson().toJson(playInfoNextModel));
                    if (playInfoNextModel != null) {
                        setMePlayer(playInfoNextModel,new XBQSCallBack() {
                            @Override
                            public void success(boolean flag) {
                            }
                        });
                    }
                    break;
                case 1:
                    playInfoNextModel = getPlayAudioDataByRandom(playInfoModel.playId);
                    if (playInfoNextModel != null) {
                        setMePlayer(playInfoNextModel,new XBQSCallBack() {
                            @Override
                            public void success(boolean flag) {

                            }
                        });
                    }
                    break;
                case 2:
                    if (playInfoModel != null) {
                        setMePlayer(playInfoModel,new XBQSCallBack() {
                            @Override
                            public void success(boolean flag) {

                            }
                        });
                    }
                    break;
            }
        }
    }

    /**
     * 获取播放List
     */
    public static ArrayList<PlayInfoModel> getPlayListData() {
        // Each call parses a new list from storage, so changes to it last only if they are written
        // back. Unset or empty storage, or a parse failure, gives an empty list.
        try {
            String playlist_key = "xbqs-play";
            String playlist_value = XBQSGlobal.getValueByKey(playlist_key);
            if (playlist_value == null || playlist_value.isEmpty()) {
                return new ArrayList<PlayInfoModel>();
            } else {
                Log.e("xbqs-play：", playlist_value);
                Gson gson = new Gson();
                java.lang.reflect.Type type = new TypeToken<ArrayList<PlayInfoModel>>() {
                }.getType();
                ArrayList<PlayInfoModel> playLists = gson.fromJson(playlist_value, type);
                return playLists;
            }
        } catch (Exception ex) {
            Log.e("getPlayListData报错：", ex.getMessage());
            return new ArrayList<PlayInfoModel>();
        }
    }


    /**
     * 添加新的播放
     */
    public static void setAddPlayData(AudioModel model,XBQSCallBack xbqsCallBack) {
        // Converts the AudioModel with an empty filePath and download state 0, saves it, then
        // calls the callback synchronously; the local variable hides the static current item,
        // which is left as it was.
        PlayInfoModel playInfoModel = new PlayInfoModel();
        playInfoModel.imageUrl=model.imageUrl;
        playInfoModel.playType = 0;
        playInfoModel.playId = model.audioId;
        playInfoModel.title = model.title;
        playInfoModel.author = model.author;
        playInfoModel.bgColor = model.bgColor;
        playInfoModel.fileName = model.fileName;
        playInfoModel.audioUrl = model.audioUrl;
        playInfoModel.downState = 0;
        playInfoModel.filePath="";
        setAddPlayData(playInfoModel);
        xbqsCallBack.success(true);
    }

    /**
     * 添加新的播放
     */
    public static void setAddPlayData(PlayInfoModel model) {
        // Upsert by playId: a match is replaced where it stands, and anything new goes to the
        // front. For example, [B, C] plus A gives [A, B, C], and then C' gives [A, B, C']. Any
        // exception is logged along with the model, and nothing is written.
        try {
            ArrayList<PlayInfoModel> playLists = getPlayListData();
            if (playLists.size() == 0) {
                playLists.add(model);
            } else {
                boolean changeKey = false;
                for (int i = 0; i < playLists.size(); i++) {
                    if (model.playId.equals(playLists.get(i).playId)) {
                        playLists.set(i, model);
                        changeKey = true;
                        break;
                    }
                }
                if (!changeKey) {
                    playLists.add(0, model);
                }
            }

            String playlist_key = "xbqs-play";
            XBQSGlobal.setValueByKey(playlist_key, new Gson().toJson(playLists));
        }catch (Exception e) {
            Log.e("setAddPlayData报错：","报错了");
            XBQSGlobal.setLog(1,"setAddPlayData报错",new Gson().toJson(model));
        }
    }

    /**
     * Replaces the stored list with the given list in its given order; no check for duplicates is
     * made.
     */
    public static void setAddPlayDataByList(List<PlayInfoModel> models) {
        try {
            String playlist_key = "xbqs-play";
            XBQSGlobal.setValueByKey(playlist_key, new Gson().toJson(models));
        } catch (Exception ex) {
            Log.e("xbqs-play报错：", ex.getMessage());
        }
    }

    /**
     * 获取播放音频
     */
    public static PlayInfoModel getPlayDataById(String audioId) {
        // Returns the first entry whose playId equals audioId, or null when there is none, when
        // the list is empty, or when lookup throws (a null audioId, for example).
        try {
            PlayInfoModel playInfoModel = null;
            ArrayList<PlayInfoModel> playLists = getPlayListData();
            if (playLists.size() == 0) {
                return null;
            } else {
                for (int i = 0; i < playLists.size(); i++) {
                    if (audioId.equals(playLists.get(i).playId)) {
                        playInfoModel = playLists.get(i);
                        break;
                    }
                }
            }
            return playInfoModel;
        } catch (Exception ex) {
            Log.e("audio报错：", ex.getMessage());
            return null;
        }
    }

    /**
     * 删除播放音频
     */
    public static boolean setDelPlayDataById(PlayInfoModel model) {
        // Removes only the first match, then writes the list back even when nothing matched;
        // returns true unless an exception occurs.
        try {
            ArrayList<PlayInfoModel> playLists = getPlayListData();
            int delIndex = -1;
            for (int i = 0; i < playLists.size(); i++) {
                if (model.playId.equals(playLists.get(i).playId)) {
                    delIndex = i;
                    break;
                }
            }
            if (delIndex > -1) {
                playLists.remove(delIndex);
            }
            String playlist_key = "xbqs-play";
            XBQSGlobal.setValueByKey(playlist_key, new Gson().toJson(playLists));
            return true;
        } catch (Exception ex) {
            Log.e("audio报错：", ex.getMessage());
            return false;
        }
    }

    /**
     * 清空播放音频
     */
    public static boolean setDelAllPlayData() {
        // After the list is cleared, the current item, if any, is added back, so the list keeps
        // the item that is playing.
        try {
            XBQSGlobal.setValueByKey("xbqs-play", null);
            if (playInfoModel != null) {
                setAddPlayData(playInfoModel);
            }
            return true;
        } catch (Exception ex) {
            Log.e("setDelAllPlayData报错：", ex.getMessage());
             XBQSGlobal.setLog(1,"setDelAllPlayData报错：",ex.getMessage());
            return false;
        }
    }


    /**
     * 获取上一首或是下一首
     */
    public static PlayInfoModel getPlayDataByUPorNext(String scourceId, int tag) {//0up,1down
        // tag 1 steps forward and wraps to the start; any other tag steps back and stays at index
        // 0. An exception gives null, which both callers treat as "nothing to play".
        try {
            ArrayList<PlayInfoModel> playLists = getPlayListData();
            if (playLists.size() == 0) {
                return null;
            } else {
                int nowIndex = 0;
                for (int i = 0; i < playLists.size(); i++) {
                    if (scourceId.equals(playLists.get(i).playId)) {
                        nowIndex = i;
                        break;
                    }
                }
                if (tag == 1) {//down
                    if (playLists.size() > (nowIndex + 1)) {
                        return playLists.get(nowIndex + 1);
                    } else {
                        return playLists.get(0);
                    }
                } else {//up
                    if (nowIndex == 0) {
                        return playLists.get(0);
                    } else {
                        return playLists.get(nowIndex - 1);
                    }
                }

            }
        } catch (Exception ex) {
            Log.e("audio报错：", ex.getMessage());
            return null;
        }
    }

    /**
     * 随机音频
     */
    public static PlayInfoModel getPlayAudioDataByRandom(String scourceId) {
        try {
            ArrayList<PlayInfoModel> playLists = getPlayListData();
            if (playLists.size() == 0) {
                return null;
            } else {
                // nextInt gives an index from 0 to size minus 1, so the list being non-empty is
                // enough for get to succeed.
                Random random = new Random();
                int index = random.nextInt(playLists.size());
                return playLists.get(index);
            }
        } catch (Exception ex) {
            Log.e("audio报错：", ex.getMessage());
            return null;
        }
    }

    /***
     * 下载音频
     * ***/
    /**
     * 获取下载Lidt
     */
    public static ArrayList<PlayInfoModel> getDownListData() {
        // Same as getPlayListData but reads key "xbqs-down"; unset, empty or unparsable storage
        // gives an empty list.
        try {
            String downlist_key = "xbqs-down";
            String downlist_value = XBQSGlobal.getValueByKey(downlist_key);
            if (downlist_value == null || downlist_value.isEmpty()) {
                return new ArrayList<PlayInfoModel>();
            } else {
                Log.e("xbqs-down：", downlist_value);
                Gson gson = new Gson();
                java.lang.reflect.Type type = new TypeToken<ArrayList<PlayInfoModel>>() {
                }.getType();
                ArrayList<PlayInfoModel> playLists = gson.fromJson(downlist_value, type);
                return playLists;
            }
        } catch (Exception ex) {
            Log.e("getPlayListData报错：", ex.getMessage());
            return new ArrayList<PlayInfoModel>();
        }
    }

    /**
     * 获取下载音频
     */
    public static PlayInfoModel getDownDataById(String audioId) {
        // First entry in the saved download list whose playId equals audioId; null when none
        // matches or lookup throws.
        try {
            PlayInfoModel playInfoModel = null;
            ArrayList<PlayInfoModel> playLists = getDownListData();
            if (playLists.size() == 0) {
                return null;
            } else {
                for (int i = 0; i < playLists.size(); i++) {
                    if (audioId.equals(playLists.get(i).playId)) {
                        playInfoModel = playLists.get(i);
                        break;
                    }
                }
            }
            return playInfoModel;
        } catch (Exception ex) {
            Log.e("audio报错：", ex.getMessage());
            return null;
        }
    }


    /**
     * 添加新的下载
     */
    public static void setAddDownData(PlayInfoModel model) {
        // Upsert by playId, with new entries going to the front. When the stored entry's filePath
        // differs from the new one, the old file is deleted first: an old path X and a new path Y
        // deletes X, while the same path keeps the file. A null stored filePath throws, and the
        // error is only logged, so nothing is written.
        try {
            ArrayList<PlayInfoModel> playLists = getDownListData();
            if (playLists.size() == 0) {
                playLists.add(model);
            } else {
                boolean changeKey = false;
                for (int i = 0; i < playLists.size(); i++) {
                    if (model.playId.equals(playLists.get(i).playId)) {
                        if(!playLists.get(i).filePath.equals(model.filePath)){
                            FileUtils.delete(playLists.get(i).filePath);
                            playLists.get(i).filePath=model.filePath;
                        }
                        playLists.set(i, model);
                        changeKey = true;
                        break;
                    }
                }
                if (!changeKey) {
                    playLists.add(0, model);
                }
            }

            String downlist_key = "xbqs-down";
            XBQSGlobal.setValueByKey(downlist_key, new Gson().toJson(playLists));
        } catch (Exception ex) {
            Log.e("setAddDownData报错：", ex.getMessage());
        }
    }


    /**
     * One listener shared by all downloads; only the success and error callbacks add to the
     * library's default behaviour, and they move the queue forward.
     */
    private static OnM3U8DownloadListener onM3U8DownloadListener = new OnM3U8DownloadListener() {
        @Override
        public void onDownloadPending(M3U8Task task) {
            super.onDownloadPending(task);
        }

        @Override
        public void onDownloadPrepare(M3U8Task task) {
            super.onDownloadPrepare(task);
        }

        @Override
        public void onDownloadProgress(M3U8Task task) {
            super.onDownloadProgress(task);
        }

        @Override
        public void onDownloadSuccess(M3U8Task task) {
            super.onDownloadSuccess(task);
            Log.e("下载完成:",new Gson().toJson(task));
            Log.e("下载完成:",task.getM3U8().getDirFilePath());
            if (downList.size() > 0) {
                for (int i = 0; i < downList.size(); i++) {
                    // The queued entry is matched by its audioUrl containing the task's base path,
                    // and only the first match is handled.
                    if ( downList.get(i).audioUrl.indexOf(task.getM3U8().getBasePath())>-1) {
                        PlayInfoModel model = downList.get(i);
                        // The audioUrl is cleared along with the file path being set, so a later
                        // setMePlayer on this downloaded entry always takes the local-file branch.
                        model.filePath=task.getM3U8().getM3u8FilePath();
                        model.downState = 1;
                        model.audioUrl="";
                        model.fileName="";
                        setAddDownData(model);
                        //如果正在播放当前音频文件
                        if(playInfoModel!=null&&playInfoModel.playId.equals(model.playId)&&isPlayed){
                            int seek=getCurrent();
                            if(seek>0){
                                createPlay(model,seek);
                            }
                        }
                        // The entry is removed after the match and the loop ends at once, so the
                        // changed list is not iterated further.
                        downList.remove(i);
                        break;
                    }
                }
            }
            // The flag is cleared before the next download starts, since setStartDownAudio does
            // not check it.
            isDowning=false;
            setStartDownAudio();

        }

        @Override
        public void onDownloadPause(M3U8Task task) {
            super.onDownloadPause(task);
        }

        @Override
        public void onDownloadItem(M3U8Task task, long itemFileSize, int totalTs, int curTs) {
            super.onDownloadItem(task, itemFileSize, totalTs, curTs);
        }

        @Override
        public void onDownloadError(M3U8Task task, Throwable errorMsg) {
            super.onDownloadError(task, errorMsg);
            // The failed entry stays in downList and no next download starts here; the next
            // setAddDownList call restarts the queue from index 0, which may be that entry or a
            // newer one.
            isDowning=false;
            XBQSGlobal.setLog(1,"音频文件下载失败:"+task.getUrl(),errorMsg.getMessage());
        }
    };

    public static void setStartDownAudio() {
        if (downList.size() > 0) {
            // The entry is not removed here; the success callback removes it once its file is
            // saved.
            setDownPlayByData(downList.get(0));
        }
    }


    public static void setAddDownList(AudioModel model) {
        PlayInfoModel playInfoModel = new PlayInfoModel();
        playInfoModel.playId = model.audioId;
        playInfoModel.audioUrl = model.audioUrl;
        playInfoModel.downState = 0;
        playInfoModel.playType=0;
        playInfoModel.author = model.author;
        playInfoModel.title = model.title;
        playInfoModel.bgColor = model.bgColor;
        playInfoModel.imageUrl=model.imageUrl;
        playInfoModel.fileName = model.fileName;
        setAddDownList(playInfoModel);
    }

    /**
     * The detail request (playType 0) gets the audio URL, which is written into the caller's
     * AudioModel before it is queued; the toasts report queued, missing or failed.
     */
    public static void setAddDown(AudioModel data) {
        AudioQuery query = new AudioQuery();
        query.audioId = data.audioId;
        query.playType = 0;
        XBQSGlobal.XBQSPost("Audio/GetAppAudioDetail", new Gson().toJson(query), new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                Log.e("请求报错：",e.getMessage());
                    ToastUtils.showShort("网络连接不可用，请检查网络");
            }
            @Override
            public void onSuccess(String s) {
                AudioModel retModel = new Gson().fromJson(s, AudioModel.class);
                if (retModel != null) {
                    data.audioUrl = retModel.audioUrl;
                    setAddDownList(data);
                    ToastUtils.showShort("已添加到下载队列");
                } else {
                    ToastUtils.showShort("音频文件不存在");
                }
            }
        });
    }

    public static void setAddDownList(PlayInfoModel model) {
        // Only ids absent from the saved download list are queued; the pending downList is not
        // checked, so the same id added twice before its download finishes is queued twice.
        PlayInfoModel downPlay = getDownDataById(model.playId);
        if (downPlay == null) {
            downList.add(0, model);
            if (!isDowning) {
                setStartDownAudio();
            }
        }
    }

    private static void setDownPlayByData(PlayInfoModel model) {
        // Set before the try: when download throws, the error is logged and the flag stays set, so
        // setAddDownList does not start another download on its own.
        isDowning = true;
        try {
            Log.e("下载model.audioUrl:",model.audioUrl);
            M3U8Downloader.getInstance().download(model.audioUrl);
            // The shared listener is set again on every download, after the download call.
            M3U8Downloader.getInstance().setOnM3U8DownloadListener(onM3U8DownloadListener);
        } catch (Exception ex) {
            XBQSGlobal.setLog(1,"setDownPlayByData报错",ex.getMessage());
        }
    }


    /**
     * 删除下载音频
     */
    public static boolean setDelDownDataById(PlayInfoModel model) {
        // Deletes the first match's file, then writes the shorter list; returns true only when a
        // match was found and written, and false otherwise or on an exception.
        try {
            ArrayList<PlayInfoModel> playLists = getDownListData();
            int delIndex = -1;
            for (int i = 0; i < playLists.size(); i++) {
                if (playLists.get(i).playId.equals(model.playId)) {
                    delIndex = i;
                    break;
                }
            }
            if (delIndex > -1) {
                FileUtils.delete(playLists.get(delIndex).filePath);
                playLists.remove(delIndex);
                String downlist_key = "xbqs-down";
                XBQSGlobal.setValueByKey(downlist_key, new Gson().toJson(playLists));
                return true;
            }
        } catch (Exception ex) {
            Log.e("audio报错：", ex.getMessage());
        }
        return false;
    }

    /**
     * 删除下载音频全部
     */
    public static boolean setDelAllDownData() {
        boolean falg = false;
        try {
            // Everything under the audio directory is deleted; the saved list is cleared and true
            // returned only when the library reports success, otherwise the list is left as it
            // was.
            boolean isDel=FileUtils.deleteAllInDir(XBQSGlobal.audioPath);
             if(isDel){
                 XBQSGlobal.setValueByKey("xbqs-down", null);
                 ToastUtils.showShort("删除成功");
                 falg=true;
             }
        } catch (Exception ex) {
            Log.e("audio报错：", ex.getMessage());
        }
        return falg;
    }

}
