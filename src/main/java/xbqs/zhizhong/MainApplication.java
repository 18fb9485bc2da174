/*
 * Sets up process-wide services at app start. MultiDex is installed in attachBaseContext; crash
 * logging, the HTTP client and MMKV storage are set up in onCreate. The application context is
 * kept in a static field for other classes to read.
 */
package xbqs.zhizhong;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import androidx.multidex.MultiDex;

import com.blankj.utilcode.util.CrashUtils;
import com.getkeepsafe.relinker.ReLinker;
import com.tencent.mmkv.MMKV;
import com.zhouyou.http.EasyHttp;

import xbqs.zhizhong.utils.XBQSGlobal;

public class MainApplication extends Application {
    /**
     * Set in onCreate, so getAppContext returns null until the application has been created.
     */
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        // All init steps share one try, so an exception in one skips every step after it and is
        // only logged.
        try {
            CrashUtils.init(new CrashUtils.OnCrashListener() {
                @Override
                public void onCrash(CrashUtils.CrashInfo crashInfo) {
                    XBQSGlobal.setLog(1,"崩溃异常",crashInfo.toString() + "appid:" + XBQSGlobal.appId);
                }
            });
            EasyHttp.init(this);
            //MMKV初始化
            if(Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {//4.4需要通过ReLinker加载库
                // The storage root is given explicitly as the mmkv folder under the files
                // directory. The loader hands each library name MMKV asks for to ReLinker.
                MMKV.initialize(getFilesDir().getAbsolutePath() + "/mmkv", new MMKV.LibLoader() {
                    @Override
                    public void loadLibrary(String libName) {
                        ReLinker.loadLibrary(MainApplication.this, libName);
                    }
                });
            }else{
                MMKV.initialize(this);
            }
        }catch (Exception ex){
            XBQSGlobal.setLog(1,"MainApplication初始化报错",ex.getMessage());
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate, so classes in secondary dex files are loadable by the time
        // onCreate starts the libraries.
        MultiDex.install(this);
    }

    public  static Context getAppContext(){
        return  context;
    }
}
