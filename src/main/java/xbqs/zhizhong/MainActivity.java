/*
 * Runs the app's home screen: a five-page ViewPager2 with tabs, a header with search and a publish
 * menu, and a mini audio player bar backed by the bound AudioServiceOnBind. onCreate calls
 * loadView before loadData and loadMethod, because both use the view fields it fills. It then
 * binds the service; loadPlayer runs only once the connection arrives. Until then
 * audioServiceOnBind is null, yet the player-bar listeners and audioChange, changeAudio and
 * changeState all read it. While audio plays, a Handler runnable copies the service position to
 * the progress bar every 100 ms, and changeState starts or stops that polling.
 */
package xbqs.zhizhong;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.DownloadProgressCallBack;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import jaygoo.library.m3u8downloader.M3U8DownloaderConfig;

import xbqs.zhizhong.audio.AudioFragment;
import xbqs.zhizhong.audio.AudioListPopup;
import xbqs.zhizhong.audio.AudioServiceOnBind;
import xbqs.zhizhong.components.photoSelector.LoadMediaUtils;
import xbqs.zhizhong.components.photoSelector.MediaPicker;
import xbqs.zhizhong.components.photoSelector.entity.MediaEntity;
import xbqs.zhizhong.components.photoSelector.entity.MediaPickConstants;
import xbqs.zhizhong.home.HomeFragment;
import xbqs.zhizhong.menu.MenuDrawerPopupView;
import xbqs.zhizhong.model.AppDetailModel;
import xbqs.zhizhong.model.AudioModel;
import xbqs.zhizhong.model.PlayInfoModel;
import xbqs.zhizhong.model.SplashModel;
import xbqs.zhizhong.model.UserModel;
import xbqs.zhizhong.query.PageQuery;
import xbqs.zhizhong.query.UpdateRequest;
import xbqs.zhizhong.shortVideo.ShortVideoFragment;
import xbqs.zhizhong.sound.SoundFragment;
import xbqs.zhizhong.toutiao.Activity.SplashActivity;
import xbqs.zhizhong.toutiao.config.TTAdManagerHolder;
import xbqs.zhizhong.utils.XBQSAppManager;
import xbqs.zhizhong.utils.XBQSCallBack;
import xbqs.zhizhong.utils.XBQSGlobal;
import xbqs.zhizhong.utils.XBQSLoginCallback;
import xbqs.zhizhong.video.VideoFragment;

public class MainActivity extends AppCompatActivity {

    private ViewPager2 viewPager2;
    private TabLayout tabLayout;
    private CircleImageView circleImageView;
    /**
     * Pages in tab order. MainAdapter and the tab titles both read them by position.
     */
    private ArrayList<Fragment> fragmentList = new ArrayList<>();

    /**
     * onConfigureTab reads this array by page position, so it needs at least as many entries as
     * fragmentList has pages (five).
     */
    private String[] tabTitles = new String[]{"推荐", "看戏", "听戏", "唱戏", "短视频"};
    /**
     * The first back press sets this, and a timer clears it 2000 ms later. exit() reads it to
     * decide between showing a toast and quitting.
     */
    private boolean isExit;
    private ImageView imgViewHeader;
    private LinearLayout linearLayoutSearch;
    private TextView textViewAdd, textViewPlayBt, textViewPlayTitle, textViewPlayMenu, textViewPlayNext;
    private HomeFragment homeFragment;
    /**
     * Null until onServiceConnected sets it, and set back to null in onServiceDisconnected.
     */
    public AudioServiceOnBind audioServiceOnBind;
    private ProgressBar progressBar;
    /**
     * Loaded once in loadView and reused. It is started and cleared on circleImageView to show the
     * playing state.
     */
    private Animation mAnimation;
    /**
     * Static, so one value is shared by every instance of this activity in the process.
     * audioChange uses it to choose setMePlayer for the first play and setStart after that.
     */
    public static boolean isFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_home_layout);
        Log.e("进入了mainActivity：", "7");
        // Failures in activity registration or ad SDK setup are only logged, so the rest of
        // onCreate still runs.
        try {
            XBQSAppManager.getAppManager().addActivity(this);
            TTAdManagerHolder.init(this);
        } catch (Exception e) {
            XBQSGlobal.setLog(1, "TTAdManagerHolder穿山甲SDK初始化报错", e.getMessage());
        }

        try {
            String file_audio = getApplicationContext().getExternalFilesDir(null) + File.separator + "audio";
            if (FileUtils.createOrExistsDir(file_audio)) {
                XBQSGlobal.setAudioPath(file_audio);
            }
            initToast();
            XPopup.setPrimaryColor(getResources().getColor(R.color.red));
            BarUtils.setStatusBarColor(this, getResources().getColor(R.color.red));
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // Lays content out behind the status and navigation bars. The transparent navigation
            // bar below keeps that area see-through.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setNavigationBarColor(Color.TRANSPARENT); // SDK API >= 21 设置导航栏颜色为透明
            }
            XBQSGlobal.getToken();
            // Order matters here: loadView must run before loadData and loadMethod, which use the
            // views it finds. loadAudio only starts an asynchronous bind.
            regToWx();
            loadView();
            loadData();
            loadMethod();
            loadAudio();
            M3U8DownloaderConfig.build(getApplicationContext()).setSaveDir(XBQSGlobal.audioPath);
            // Passing false keeps the check silent when no update exists.
            isUpdate(false);
            loadSplashAd();
            loadAppDetail();
        } catch (Exception e) {
            XBQSGlobal.setLog(1, "MainActivity初始化报错", e.getMessage());
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            try {
                // Fills the global appId from preferences only if it is still null. The check
                // repeats each time the window gains focus.
                if(XBQSGlobal.appId == null){
                    SharedPreferences sp = getSharedPreferences("xbqs_key", MODE_PRIVATE);
                    XBQSGlobal.appId = sp.getString("xbqs_key", null);
                }
            } catch (Exception e) {
                XBQSGlobal.setLog(1,"mySharedPreferences-appid为空",e.getMessage());
            }
        }
    }

    private void regToWx() {
        // Creates the WeChat API object and registers the app ID with it. The receiver below
        // registers again whenever the refresh broadcast arrives.
        XBQSGlobal.api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER", false);
        XBQSGlobal.api.registerApp("WX_APP_ID_PLACEHOLDER");
        //将该app注册到微信
        registerReceiver(new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                XBQSGlobal.api.registerApp("WX_APP_ID_PLACEHOLDER");
            }

        }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }

    private void initToast() {
        // Changes the shared default ToastUtils maker, so every showShort and showLong call in
        // this class uses this background, centring and text colour.
        ToastUtils utilsToast = ToastUtils.getDefaultMaker();
        utilsToast.setBgResource(R.drawable.toast_frame_style);
        utilsToast.setGravity(Gravity.CENTER, 0, 0);
        utilsToast.setTextColor(getResources().getColor(R.color.white));
    }

    private void loadAppDetail() {
        // Sends only the current appId. The response is ignored, and errors are just logged.
        AppDetailModel appDetailModel = new AppDetailModel();
        appDetailModel.appId = XBQSGlobal.appId;
        String jsonStr = new Gson().toJson(appDetailModel);
        XBQSGlobal.XBQSPost("App/SetAddAppDetail", jsonStr, new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                Log.e("请求报错：", e.getMessage());
            }

            @Override
            public void onSuccess(String str) {
            }
        });
    }

    private void loadView() {
        // Every view that loadMethod later wires up is looked up here, so this must run first.
        imgViewHeader = findViewById(R.id.main_user_headIcon);
        linearLayoutSearch = findViewById(R.id.main_search);
        textViewAdd = findViewById(R.id.home_menu_add_id);
        //找到Tablayout和Viewpager2
        tabLayout = findViewById(R.id.tab_layout);
        viewPager2 = findViewById(R.id.viewPager);
        circleImageView = findViewById(R.id.main_play_icon);
        textViewPlayTitle = findViewById(R.id.main_play_title);
        textViewPlayBt = findViewById(R.id.main_play_bt);
        textViewPlayMenu = findViewById(R.id.main_play_menu);
        // The linear interpolator keeps the rotation speed even instead of easing in and out.
        mAnimation = AnimationUtils.loadAnimation(this, R.anim.audio_play);
        mAnimation.setInterpolator(new LinearInterpolator());
        progressBar = findViewById(R.id.main_audio_progress);
        textViewPlayNext = findViewById(R.id.main_play_next);
    }

    private void loadData() {
        // Kept in a field because the foreground listener and onDestroy call methods on it.
        homeFragment = new HomeFragment();
        fragmentList.add(homeFragment);
        fragmentList.add(new VideoFragment());
        fragmentList.add(new AudioFragment());
        fragmentList.add(new SoundFragment());
        // This order must match tabTitles, because tab titles are taken by position. loadMenu's
        // setTabIndex(3) relies on index 3 being SoundFragment ("唱戏"). With an offscreen limit of
        // 5 and five pages, every page stays alive once created.
        fragmentList.add(new ShortVideoFragment());
        //设置ViewPager2排列方式
        viewPager2.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        //设置ViewPager2缓存页面个数
        viewPager2.setOffscreenPageLimit(5);
        //创建自定义的适配器
        MainAdapter adapter = new MainAdapter(this, fragmentList);
        //设置ViewPager2适配器
        viewPager2.setAdapter(adapter);
        //TabLayout+ViewPager2
        new TabLayoutMediator(tabLayout, viewPager2, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                //将每个Tab的text设置为对应的标题
                tab.setText(tabTitles[position]);
            }
        }).attach();

        //给ViewPager添加监听
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            //页面正在滑动过程中调用
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            //页面滑动以后选中page
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
            }

            //页面滑动
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });
    }

    //切换页面
    public void setTabIndex(int index) {
        // The index is a position in fragmentList: 0 is home and 4 is short video.
        viewPager2.setCurrentItem(index);
    }

    //判断是否更新
    public void isUpdate(Boolean isPopup) {
        // Sends the fixed versionCode 333; the server decides whether an update exists. isPopup
        // only controls the "already latest" toast.
        PageQuery pageQuery = new PageQuery();
        pageQuery.versionCode = 333;
        Log.e("更新请求：", new Gson().toJson(pageQuery));
        XBQSGlobal.XBQSPost("Home/VersionUpdate", new Gson().toJson(pageQuery), new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                XBQSGlobal.setLog(1, "VersionUpdate报错", e.getMessage());
            }

            @Override
            public void onSuccess(String str) {
                // The response must carry isUpdate, plus note, description and the APK url under
                // android.
                UpdateRequest updateRequest = new Gson().fromJson(str, UpdateRequest.class);
                if (updateRequest.isUpdate) {
                    // Neither the back key nor a touch outside closes this dialog. Cancel does
                    // nothing, and confirm starts downApk with the server's url.
                    new XPopup.Builder(MainActivity.this)
                            .dismissOnBackPressed(false) // 按返回键是否关闭弹窗，默认为true
                            .dismissOnTouchOutside(false) // 点击外部是否关闭弹窗，默认为true
                            .autoOpenSoftInput(false) // 是否自动打开输入法，默认为false
                            .asConfirm(updateRequest.note, updateRequest.description, "取消", "立即更新",
                                    new OnConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                            downApk(updateRequest.android);
                                        }
                                    }, new OnCancelListener() {
                                @Override
                                public void onCancel() {
                                }
                            }, true)
                            .show();
                } else {
                    if (isPopup) {
                        ToastUtils.showShort("当前已经是最新版本");
                    }
                }
            }
        });
    }

    private void downApk(String apkUrl) {
        // The user cannot dismiss this popup. Its title shows the download percentage.
        LoadingPopupView loadingPopupView = new XPopup.Builder(MainActivity.this)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .isLightNavigationBar(true)
                .asLoading("下载中0%");
        loadingPopupView.show();
        EasyHttp.downLoad(apkUrl).execute(new DownloadProgressCallBack<String>() {
            @Override
            public void update(long bytesRead, long contentLength, boolean done) {
                // The long multiplication runs before the division so the percent stays whole. For
                // example, 512000 of 2048000 bytes gives 51200000 / 2048000 = 25.
                int progress = (int) (bytesRead * 100 / contentLength);
                Log.e("下载", String.valueOf(progress) + "% ");
                loadingPopupView.setTitle("下载中" + progress + "%");
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onError(ApiException e) {
                // On failure the popup closes and the user is told to update from an app store.
                loadingPopupView.dismiss();
                ToastUtils.showLong("下载失败，请到应用商店更新最新版本");
            }

            @Override
            public void onComplete(String path) {
                loadingPopupView.dismiss();
                // The downloaded file is installed only if it passes the package and signature
                // check.
                if (isOwnPackageArchive(path)) {
                    AppUtils.installApp(path);
                } else {
                    ToastUtils.showLong("下载失败，请到应用商店更新最新版本");
                }
            }
        });
    }

    //校验安装包与当前应用包名及签名一致
    private boolean isOwnPackageArchive(String path) {
        try {
            PackageManager pm = getPackageManager();
            // Reads the package name and signing certificates straight from the downloaded
            // archive.
            PackageInfo archive = pm.getPackageArchiveInfo(path, PackageManager.GET_SIGNATURES);
            // An archive that can't be parsed, or that names a different package, is rejected.
            if (archive == null || !getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] archiveSigs = archive.signatures;
            Signature[] installedSigs = installed.signatures;
            // If either side has no signatures, the result is false rather than an empty-set
            // match.
            if (archiveSigs == null || archiveSigs.length == 0 || installedSigs == null || installedSigs.length == 0) {
                return false;
            }
            // Compares the certificates as sets, so order does not matter. One matching
            // certificate on each side gives true, and any extra or different one gives false. Any
            // exception above also returns false.
            return new HashSet<>(Arrays.asList(archiveSigs)).equals(new HashSet<>(Arrays.asList(installedSigs)));
        } catch (Exception e) {
            return false;
        }
    }

    private void loadSplashAd() {
        // The request is issued from a new thread. The success callback then builds and shows the
        // popup.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    XBQSGlobal.XBQSPost("Home/GetAppAdSplashScreen", new Gson().toJson(new PageQuery()), new SimpleCallBack<String>() {
                        @Override
                        public void onError(ApiException e) {
                            XBQSGlobal.setLog(1, "GetAppAdSplashScreen报错", e.getMessage());
                        }

                        @Override
                        public void onSuccess(String str) {
                            SplashModel splashModel = new Gson().fromJson(str, new TypeToken<SplashModel>() {
                            }.getType());
                            // A null parse result or isShow false shows nothing. isHalfSize is
                            // handed to SplashActivity.
                            if (splashModel != null && splashModel.isShow) {
                                // SplashActivity is used here as a custom XPopup view. It is
                                // created fresh for each response and destroyed when dismissed.
                                SplashActivity splashDialog = new SplashActivity(MainActivity.this, "SPLASH_AD_CODE_ID", splashModel.isHalfSize);
                                new XPopup.Builder(MainActivity.this)
                                        .isDestroyOnDismiss(true) //对于只使用一次的弹窗，推荐设置这个
                                        .autoOpenSoftInput(false)
                                        .hasStatusBar(true) // 是否显示状态栏，默认为false
                                        .dismissOnTouchOutside(false) // 点击外部是否关闭弹窗，默认为true
                                        .animationDuration(-1)
                                        .asCustom(splashDialog)
                                        .show();
                            }
                        }
                    });
                } catch (Exception e) {
                    Log.e("请求报错：", e.getMessage());
                    XBQSGlobal.setLog(1, "loadSplashAd", e.getMessage());
                }
            }
        }).start();
    }

    private void loadMethod() {
        //App进入后台和前台回调
        AppUtils.registerAppStatusChangedListener(new Utils.OnAppStatusChangedListener() {
            @Override
            public void onForeground(Activity activity) {
                //更新广告
                loadSplashAd();
                homeFragment.loadHomeAdAll();
            }

            @Override
            public void onBackground(Activity activity) {
            }
        });
        //播放下一曲
        textViewPlayNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The service decides which item comes next.
                audioServiceOnBind.setPlayNext();
            }
        });
        //查看播放列表
        textViewPlayMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new XPopup.Builder(MainActivity.this)
                        .isDestroyOnDismiss(true)
                        .isViewMode(true)
                        .asCustom(new AudioListPopup(MainActivity.this))
                        .show();
            }
        });
        //打开播放详情
        circleImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The detail page opens only when the service has a current item; otherwise a
                // toast asks the user to pick audio.
                if (audioServiceOnBind.playInfoModel != null) {
                    XBQSGlobal.openAudioDetail(MainActivity.this);
                } else {
                    ToastUtils.showShort("请选择播放音频");
                }
            }
        });
        //打开播放详情
        textViewPlayTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (audioServiceOnBind.playInfoModel != null) {
                    XBQSGlobal.openAudioDetail(MainActivity.this);
                } else {
                    ToastUtils.showShort("请选择播放音频");
                }
            }
        });
        //播放按钮
        textViewPlayBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                audioChange();
            }
        });
        // Opens the menu drawer as a fresh popup each time; it is destroyed on dismiss.
        imgViewHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new XPopup.Builder(MainActivity.this)
                        .isDestroyOnDismiss(true)
                        .isViewMode(false)
                        .asCustom(new MenuDrawerPopupView(MainActivity.this))
                        .show();
            }
        });
        // Search opens as its own screen.
        linearLayoutSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                XBQSGlobal.openSearch(MainActivity.this);
            }
        });
        textViewAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The index chosen from the three labels goes to loadMenu: 0 switches tabs, 1
                // opens the recorder and 2 opens the video picker.
                new XPopup.Builder(MainActivity.this)
                        .hasShadowBg(true)
                        .atView(textViewAdd)
                        .asAttachList(new String[]{"唱秦腔", "拍视频", "上传视频"},
                                new int[]{R.mipmap.news, R.mipmap.voice, R.mipmap.record, R.mipmap.upload},
                                new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position, String text) {
                                        loadMenu(position);
                                    }
                                }, 0, 0, Gravity.LEFT)
                        .show();
            }
        });
    }

    public void loadUserToView() {
        // Called from onResume, so a login or logout made elsewhere shows up when the user
        // returns. Without a user model the default icon is shown.
        UserModel userModel = XBQSGlobal.getUserModel();
        if (userModel != null) {
            Glide.with(imgViewHeader).load(userModel.userHeadUrl).into(imgViewHeader);
        } else {
            imgViewHeader.setImageResource(R.mipmap.user_icon);
        }
    }

    public void openVideoDetail(String vid) {
        // A null or empty id opens nothing.
        if (vid == null || vid.isEmpty()) {
            return;
        }
        XBQSGlobal.openVideoDetail(this, vid);
    }

    public void loadMenu(int position) {
        UserModel userModel = XBQSGlobal.getUserModel();
        switch (position) {
            case 0:
                // Index 3 is SoundFragment, the "唱戏" tab.
                setTabIndex(3);
                break;
            case 1:
                if (userModel != null) {
                    XBQSGlobal.openVideoRecorder(this, null, this);
                } else {
                    // Without a logged-in user, login comes first. The recorder opens only if
                    // login succeeds; a failed login does nothing.
                    XBQSGlobal.openLogin(MainActivity.this, new XBQSLoginCallback() {
                        @Override
                        public void loginChange(boolean isSuccess) {
                            if (isSuccess) {
                                XBQSGlobal.openVideoRecorder(MainActivity.this, null, MainActivity.this);
                            }
                        }
                    });
                }
                break;
            case 2:
                if (userModel != null) {
                    // Allows one video. onActivityResult matches the same MEDIA_TYPE_VIDEO
                    // constant as the request code.
                    XBQSGlobal.openPhotoSelector(MainActivity.this, MediaPickConstants.MEDIA_TYPE_VIDEO, 1, this);
                } else {
                    XBQSGlobal.openLogin(MainActivity.this, new XBQSLoginCallback() {
                        @Override
                        public void loginChange(boolean isSuccess) {
                            if (isSuccess) {
                                XBQSGlobal.openPhotoSelector(MainActivity.this, MediaPickConstants.MEDIA_TYPE_VIDEO, 1, MainActivity.this);
                            }
                        }
                    });
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == MediaPickConstants.MEDIA_TYPE_VIDEO) {
            List<MediaEntity> mediaEntities = MediaPicker.obtainMediaResults(data);
            if (mediaEntities != null) {
                LoadMediaUtils.clearCache(this);
                // Only the first picked item is used. The picker cache is cleared before the
                // publish screen opens.
                XBQSGlobal.openShortVideoPublic(this, mediaEntities.get(0).getPath(), null, 0);
            }
        }
    }

    public void exit() {
        // Two presses within 2000 ms exit the app. For example, presses at 0 s and 1.5 s exit;
        // presses at 0 s and 2.5 s only show the toast again, because the timer has already reset
        // the flag.
        if (!isExit) {
            isExit = true;
            ToastUtils.showShort("再按一次退出应用");
            Timer tExit = new Timer();
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false; // 取消退出
                }
            }, 2000); // 2秒后重置退出标志
        } else {
            XBQSAppManager.getAppManager().AppExit(this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key never reaches super, so it never finishes the activity directly; exit()
        // decides instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LoadMediaUtils.clearCache(this);
        // Stops progress polling so the runnable no longer touches the progress bar after
        // destruction.
        handler.removeCallbacks(runnable);
        homeFragment.clearAd();
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadUserToView();
        // The screen stays on only while this activity is resumed; onPause clears the flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onPause() {
        super.onPause();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    //改变播放状态
    public void audioChange(){
        // Does nothing when no item is selected.
        if (audioServiceOnBind.playInfoModel != null) {
            if (audioServiceOnBind.isPlaying()) {
                // Pausing sets the same glyph that changeState uses for the not-playing state and
                // stops the rotation.
                audioServiceOnBind.setPause();
                textViewPlayBt.setText("\ue74f");
                circleImageView.clearAnimation();
            } else if (isFirst) {
                isFirst = false;
                audioServiceOnBind.setMePlayer(audioServiceOnBind.playInfoModel, new XBQSCallBack() {
                    @Override
                    public void success(boolean isFirst) {
                        textViewPlayBt.setText("\ue615");
                        circleImageView.startAnimation(mAnimation);
                    }
                });
            } else {
                // After the first play, playback simply resumes.
                audioServiceOnBind.setStart();
                textViewPlayBt.setText("\ue615");
                circleImageView.startAnimation(mAnimation);
            }
        }
    }

    //更换播放数据
    public void changeAudio() {
        // Refreshes the bar for a newly chosen item. Progress polling starts 100 ms later only if
        // it is already playing.
        if (audioServiceOnBind.playInfoModel != null) {
            if (audioServiceOnBind.isPlaying()) {
                textViewPlayBt.setText("\ue615");
                handler.postDelayed(runnable, 100);
                circleImageView.startAnimation(mAnimation);
            }
            Glide.with(circleImageView).load(audioServiceOnBind.playInfoModel.imageUrl).into(circleImageView);
            textViewPlayTitle.setText(audioServiceOnBind.playInfoModel.title);
            // The maximum is the duration, so the positions the runnable writes use the same
            // scale.
            progressBar.setMax(audioServiceOnBind.getDuration());
        } else {
            // With no current item, playback stops and the bar shows the idle state.
            audioServiceOnBind.setStop();
            textViewPlayBt.setText("\ue74f");
            circleImageView.clearAnimation();
        }
    }

    //更换播放状态
    public void changeState() {
        // Syncs the glyph, animation and progress polling with the service's playing state. With
        // no item it also stops the service.
        if (audioServiceOnBind.playInfoModel != null) {
            if (audioServiceOnBind.isPlaying()) {
                textViewPlayBt.setText("\ue615");
                handler.postDelayed(runnable, 100);
                circleImageView.startAnimation(mAnimation);
            } else {
                handler.removeCallbacks(runnable);
                textViewPlayBt.setText("\ue74f");
                circleImageView.clearAnimation();
            }
        } else {
            handler.removeCallbacks(runnable);
            audioServiceOnBind.setStop();
            textViewPlayBt.setText("\ue74f");
            circleImageView.clearAnimation();
        }
    }


    /**
     * Created with no Looper argument, so it posts to the thread that built the activity. The
     * runnable updates views from that thread.
     */
    final Handler handler = new Handler();
    int index = 0;
    /**
     * Each tick copies the service's current position into the progress bar, then reposts itself
     * 100 ms later. It keeps running until removeCallbacks is called.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            progressBar.setProgress(audioServiceOnBind.getCurrent());
            handler.postDelayed(runnable, 100);
        }
    };

    private ServiceConnection conn = new ServiceConnection() {

        /**绑定服务*/
        public void onServiceConnected(ComponentName name, IBinder service) {
            //获得service实例
            audioServiceOnBind = ((AudioServiceOnBind.AudioBinder) service).getService();
            // The player and last-played item can only be set up once the service instance exists.
            loadPlayer();
        }

        /**取消绑定服务*/
        public void onServiceDisconnected(ComponentName name) {
            // Cleared so later code does not keep using a disconnected service.
            audioServiceOnBind = null;
        }

    };

    //点亮屏幕并解除锁屏
    public void sreenlock(XBQSCallBack callBack) {
        // Wakes the screen and sets the WiFi sleep policy to never, then reports success after
        // 3000 ms. If either step throws, for example when the settings write is refused, the
        // no-network page opens instead.
        try {
            wakeupScreen();
            Settings.System.putInt(getContentResolver(), Settings.Global.WIFI_SLEEP_POLICY, Settings.Global.WIFI_SLEEP_POLICY_NEVER);
            //3秒后回调
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    callBack.success(true);
                    XBQSGlobal.setLog(0, "阿里云音频报错超时加载流sreenlock成功", "点亮屏幕让网络可用");
                }
            }, 3000);
        } catch (Exception e) {
            XBQSGlobal.openAudioNoNetWork(this);
            XBQSGlobal.setLog(1, "阿里云音频报错超时加载流sreenlock报错", e.getMessage());
        }
    }

    private void wakeupScreen() {
        // On API 8 and below, window flags and a keyguard lock wake and unlock the screen.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
            KeyguardManager.KeyguardLock keyguardLock = ((KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE)).newKeyguardLock("abc");
            keyguardLock.disableKeyguard();
        } else {
            // ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is acquired. The lock is
            // acquired with a 3000 ms timeout, and ON_AFTER_RELEASE keeps the screen on for a
            // while after release.
            int flags = PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE;
            KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
            KeyguardManager.KeyguardLock keyguardLock = keyguardManager.newKeyguardLock("TAG");
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);//点亮屏幕
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);//解锁
            keyguardLock.disableKeyguard(); //解锁
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            final PowerManager.WakeLock wl = pm.newWakeLock(flags, "MyWakeLock");
            wl.acquire(3000); //点亮
            wl.release();//释放
        }
    }

    private void loadAudio() {
        Intent service = new Intent(this, AudioServiceOnBind.class);
        // BIND_AUTO_CREATE creates the service if it is not running. The conn callbacks then set
        // or clear audioServiceOnBind.
        bindService(service, conn, Context.BIND_AUTO_CREATE);
    }

    // The service is bound asynchronously: the player is set up once it is connected.
    private void loadPlayer() {
        // The service builds its player first, because the listener is attached to its mePlayer.
        audioServiceOnBind.XBQSAliPlay(this);
        audioServiceOnBind.mePlayer.setOnInfoListener(new IPlayer.OnInfoListener() {
            @Override
            public void onInfo(InfoBean infoBean) {
                // The reported position is stored in the service, so a later retry can resume from
                // it.
                if (infoBean.getCode() == InfoCode.CurrentPosition) {
                    audioServiceOnBind.currentTime = (int) infoBean.getExtraValue();
                }
                // On a network retry with the screen locked, a WiFi lock is taken if the service
                // has one. If a network is up, playback is rebuilt at the saved position;
                // otherwise the no-network page opens. With the screen unlocked, only a toast is
                // shown.
                if (infoBean.getCode() == InfoCode.NetworkRetry) {
                    if (ScreenUtils.isScreenLock()) {
                        if (audioServiceOnBind.wifiLock != null) {
                            audioServiceOnBind.wifiLock.acquire();
                        }
                        if (NetworkUtils.isConnected()) {
                            audioServiceOnBind.createPlay(audioServiceOnBind.playInfoModel, audioServiceOnBind.currentTime);
                        } else {
                            XBQSGlobal.openAudioNoNetWork(MainActivity.this);
                        }
                    } else {
                        ToastUtils.showLong("网络连接不可用，请检查网络");
                    }
                }
            }
        });
        // When online, the saved play list is restored.
        if (NetworkUtils.isConnected()) {
            ArrayList<PlayInfoModel> playInfoModelList = audioServiceOnBind.getPlayListData();
            Log.e("getPlayListData", new Gson().toJson(playInfoModelList));
            if (playInfoModelList != null && playInfoModelList.size() > 0) {
                String lastKey = XBQSGlobal.getValueByKey(AudioServiceOnBind.lastplayKey);
                if (lastKey != null && !lastKey.isEmpty()) {
                    // Tries the last played key first. If that lookup returns nothing, the check
                    // below falls back to the first list entry.
                    audioServiceOnBind.playInfoModel = audioServiceOnBind.getPlayDataById(lastKey);
                }
                if (audioServiceOnBind.playInfoModel == null) {
                    audioServiceOnBind.playInfoModel = playInfoModelList.get(0);
                }
            }

            if (audioServiceOnBind.playInfoModel != null) {
                Glide.with(circleImageView).load(audioServiceOnBind.playInfoModel.imageUrl).into(circleImageView);
                textViewPlayTitle.setText(audioServiceOnBind.playInfoModel.title);
            } else {
                // With no stored item at all, the recommended albums are fetched. The first one is
                // opened without showing detail, and its image and title fill the bar.
                XBQSGlobal.XBQSPost("Audio/GetAPPAudioAlbumListTJ", new Gson().toJson(""), new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        Log.e("请求报错：", e.getMessage());
                        XBQSGlobal.setLog(1, "GetAppAudioAlbumList报错", e.getMessage());
                    }

                    @Override
                    public void onSuccess(String str) {
                        List<AudioModel> audioModelList = new Gson().fromJson(str, new TypeToken<List<AudioModel>>() {
                        }.getType());
                        // An empty album list leaves the bar unchanged.
                        if (audioModelList.size() > 0) {
                            XBQSGlobal.openAudioDetailAll(audioModelList, MainActivity.this, false);
                            Glide.with(circleImageView).load(audioModelList.get(0).imageUrl).into(circleImageView);
                            textViewPlayTitle.setText(audioModelList.get(0).title);
                        }
                    }
                });
            }
        }else{
            // When offline, the downloaded items become the play list. The first one is selected
            // and the player is prepared with it, with an empty callback.
            List<PlayInfoModel> playInfoModelList = audioServiceOnBind.getDownListData();
            if (playInfoModelList != null && playInfoModelList.size() > 0) {
                audioServiceOnBind.setAddPlayDataByList(playInfoModelList);
                audioServiceOnBind.playInfoModel = playInfoModelList.get(0);
                if (audioServiceOnBind.playInfoModel != null) {
                    Glide.with(circleImageView).load(audioServiceOnBind.playInfoModel.imageUrl).into(circleImageView);
                    textViewPlayTitle.setText(audioServiceOnBind.playInfoModel.title);
                }
                audioServiceOnBind.setMePlayer(playInfoModelList.get(0), new XBQSCallBack() {
                    @Override
                    public void success(boolean isFirst) {

                    }
                });
            }
        }
    }
}
