// Stand-in for RxEasyHttp's PostRequest (library not served): a POST with a JSON or multipart body, sent with OkHttp.
package com.zhouyou.http.request;

import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.body.ProgressResponseCallBack;
import com.zhouyou.http.callback.CallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public class PostRequest {
    private final Request.Builder builder;
    private RequestBody body = RequestBody.create(null, new byte[0]);

    public PostRequest(String url) {
        builder = new Request.Builder().url(url);
    }

    public PostRequest headers(String key, String value) {
        builder.header(key, value);
        return this;
    }

    public PostRequest upJson(String json) {
        body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        return this;
    }

    public PostRequest params(HttpParams params) {
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> e : params.urlParamsMap.entrySet()) {
            multipart.addFormDataPart(e.getKey(), e.getValue());
        }
        for (Map.Entry<String, HttpParams.FileWrapper> e : params.fileParamsMap.entrySet()) {
            HttpParams.FileWrapper f = e.getValue();
            multipart.addFormDataPart(e.getKey(), f.fileName, new FileBody(f.file, f.fileName, f.responseCallBack));
        }
        body = multipart.build();
        return this;
    }

    /** Sends the request on OkHttp's threads; onSuccess gets the raw response body, on the main thread. */
    public void execute(CallBack<String> callBack) {
        EasyHttp.runOnMain(callBack::onStart);
        EasyHttp.getOkHttpClient().newCall(builder.post(body).build()).enqueue(new Callback() {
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
                    // The body goes to onSuccess as it is, whereas RxEasyHttp by default parses it
                    // as an ApiResult of code, msg and data and reports a code that is not the
                    // success code as an error.
                    String s = r.body().string();
                    EasyHttp.runOnMain(() -> {
                        callBack.onSuccess(s);
                        callBack.onCompleted();
                    });
                } catch (IOException e) {
                    onFailure(call, e);
                }
            }
        });
    }

    /** A file part that reports the bytes written to its ProgressResponseCallBack (at most every 100 ms, and when done). */
    private static class FileBody extends RequestBody {
        private final File file;
        private final MediaType type;
        private final ProgressResponseCallBack cb;

        FileBody(File file, String fileName, ProgressResponseCallBack cb) {
            this.file = file;
            String guess = URLConnection.guessContentTypeFromName(fileName);
            this.type = MediaType.parse(guess != null ? guess : "application/octet-stream");
            this.cb = cb;
        }

        @Override
        public MediaType contentType() {
            return type;
        }

        @Override
        public long contentLength() {
            return file.length();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            long total = contentLength(), written = 0, last = 0;
            try (Source source = Okio.source(file)) {
                long n;
                while ((n = source.read(sink.buffer(), 8192)) != -1) {
                    sink.flush();
                    written += n;
                    long now = System.currentTimeMillis();
                    if (cb != null && (written == total || now - last >= 100)) {
                        last = now;
                        cb.onResponseProgress(written, total, written == total);
                    }
                }
            }
        }
    }
}
