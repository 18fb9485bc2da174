// Stand-in for jaygoo M3U8Downloader (library not served): downloads an HLS playlist and its segments (or a plain
// file) with OkHttp into M3U8DownloaderConfig's save dir, one task at a time on a background thread.
package jaygoo.library.m3u8downloader;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import jaygoo.library.m3u8downloader.bean.M3U8;
import jaygoo.library.m3u8downloader.bean.M3U8Task;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class M3U8Downloader {
    private static final M3U8Downloader instance = new M3U8Downloader();

    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS).build();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile OnM3U8DownloadListener listener;

    private interface Event {
        void fire(OnM3U8DownloadListener l);
    }

    public static M3U8Downloader getInstance() {
        return instance;
    }

    public void setOnM3U8DownloadListener(OnM3U8DownloadListener listener) {
        this.listener = listener;
    }

    /** Queues url; the listener set when each callback runs (on the main thread) receives it. */
    public void download(String url) {
        M3U8Task task = new M3U8Task(url);
        post(l -> l.onDownloadPending(task));
        executor.execute(() -> run(task));
    }

    private void post(Event event) {
        mainHandler.post(() -> {
            OnM3U8DownloadListener l = listener;
            if (l != null) {
                event.fire(l);
            }
        });
    }

    private void run(M3U8Task task) {
        try {
            post(l -> l.onDownloadPrepare(task));
            String url = task.getUrl();
            if (M3U8DownloaderConfig.getSaveDir() == null) {
                throw new IOException("M3U8DownloaderConfig.build() was not called");
            }
            File dir = new File(M3U8DownloaderConfig.getSaveDir(),
                    UUID.nameUUIDFromBytes(url.getBytes(StandardCharsets.UTF_8)).toString());
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            String basePath = url.substring(0, url.lastIndexOf('/') + 1);
            String path = Uri.parse(url).getPath();
            File result;
            if (path == null || !path.toLowerCase().endsWith(".m3u8")) {
                String name = Uri.parse(url).getLastPathSegment();
                result = new File(dir, name == null || name.isEmpty() ? "audio" : name);
                long size = fetch(url, result);
                post(l -> l.onDownloadItem(task, size, 1, 1));
                post(l -> l.onDownloadProgress(task));
            } else {
                result = new File(dir, "local.m3u8");
                writePlaylist(task, url, dir, result);
            }
            task.setM3U8(new M3U8(basePath, dir.getAbsolutePath(), result.getAbsolutePath()));
            post(l -> l.onDownloadSuccess(task));
        } catch (Exception e) {
            post(l -> l.onDownloadError(task, e));
        }
    }

    /** Saves every segment as dir/N.ts and writes the playlist with those local paths; follows the first variant of a master playlist. */
    private void writePlaylist(M3U8Task task, String url, File dir, File target) throws IOException {
        String[] lines = new String(fetchBytes(url), StandardCharsets.UTF_8).split("\r?\n");
        for (int i = 0; i < lines.length; i++) {
            if (lines[i].startsWith("#EXT-X-STREAM-INF")) {
                for (int j = i + 1; j < lines.length; j++) {
                    if (!lines[j].trim().isEmpty() && !lines[j].startsWith("#")) {
                        writePlaylist(task, new URL(new URL(url), lines[j].trim()).toString(), dir, target);
                        return;
                    }
                }
            }
        }
        int total = 0;
        for (String line : lines) {
            if (!line.trim().isEmpty() && !line.startsWith("#")) {
                total++;
            }
        }
        StringBuilder out = new StringBuilder();
        int cur = 0;
        for (String line : lines) {
            if (!line.trim().isEmpty() && !line.startsWith("#")) {
                File ts = new File(dir, cur + ".ts");
                long size = fetch(new URL(new URL(url), line.trim()).toString(), ts);
                int n = ++cur, t = total;
                post(l -> l.onDownloadItem(task, size, t, n));
                // The library's task carries progress and speed for this callback; the task here
                // has neither, so onDownloadItem's curTs and totalTs are the only measure of how
                // far a download has got.
                post(l -> l.onDownloadProgress(task));
                line = ts.getAbsolutePath();
            }
            out.append(line).append('\n');
        }
        try (OutputStream os = new FileOutputStream(target)) {
            os.write(out.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private Response get(String url) throws IOException {
        Response r = client.newCall(new Request.Builder().url(url).build()).execute();
        if (!r.isSuccessful()) {
            r.close();
            throw new IOException("HTTP " + r.code() + " " + url);
        }
        return r;
    }

    private byte[] fetchBytes(String url) throws IOException {
        try (Response r = get(url)) {
            return r.body().bytes();
        }
    }

    private long fetch(String url, File file) throws IOException {
        try (Response r = get(url); InputStream in = r.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            long total = 0;
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                total += n;
            }
            return total;
        }
    }
}
