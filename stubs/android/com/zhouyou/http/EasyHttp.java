// Stand-in for RxEasyHttp's EasyHttp (library not served): entry point; one OkHttpClient, callbacks on the main thread.
package com.zhouyou.http;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.zhouyou.http.request.DownloadRequest;
import com.zhouyou.http.request.PostRequest;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public final class EasyHttp {
    private static Application context;
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS).build();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private EasyHttp() {
    }

    public static void init(Application app) {
        context = app;
    }

    public static Application getContext() {
        return context;
    }

    public static OkHttpClient getOkHttpClient() {
        return client;
    }

    /** Runs r on the main thread. */
    public static void runOnMain(Runnable r) {
        mainHandler.post(r);
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    public static DownloadRequest downLoad(String url) {
        return new DownloadRequest(url);
    }
}
