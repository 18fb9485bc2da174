// Stand-in for RxEasyHttp's DownloadRequest (library not served): GETs a URL into the app's external files (or cache) dir.
package com.zhouyou.http.request;

import android.app.Application;
import android.net.Uri;

import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.DownloadProgressCallBack;
import com.zhouyou.http.exception.ApiException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadRequest {
    private final String url;

    public DownloadRequest(String url) {
        this.url = url;
    }

    /** Callbacks (onStart, update at most every 100 ms and when done, onComplete(path) or onError) run on the main thread. */
    public void execute(DownloadProgressCallBack<String> callBack) {
        EasyHttp.runOnMain(callBack::onStart);
        EasyHttp.getOkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                EasyHttp.runOnMain(() -> callBack.onError(new ApiException(e)));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response r = response) {
                    if (!r.isSuccessful()) {
                        ApiException e = new ApiException("HTTP " + r.code() + " " + r.message(), r.code());
                        EasyHttp.runOnMain(() -> callBack.onError(e));
                        return;
                    }
                    Application app = EasyHttp.getContext();
                    File dir = app.getExternalFilesDir(null) != null ? app.getExternalFilesDir(null) : app.getCacheDir();
                    String name = Uri.parse(url).getLastPathSegment();
                    File file = new File(dir, name == null || name.isEmpty() ? "download" : name);
                    long total = r.body().contentLength(), read = 0, last = 0;
                    try (InputStream in = r.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buf = new byte[8192];
                        int n;
                        while ((n = in.read(buf)) != -1) {
                            out.write(buf, 0, n);
                            read += n;
                            long now = System.currentTimeMillis();
                            if (now - last >= 100) {
                                last = now;
                                long done = read;
                                EasyHttp.runOnMain(() -> callBack.update(done, total, false));
                            }
                        }
                    }
                    long size = read;
                    EasyHttp.runOnMain(() -> {
                        callBack.update(size, total, true);
                        callBack.onComplete(file.getAbsolutePath());
                    });
                } catch (IOException e) {
                    onFailure(call, e);
                }
            }
        });
    }
}
