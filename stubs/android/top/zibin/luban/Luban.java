// Stand-in for Luban 1.1.x (library not served): on a background thread, images larger than ignoreBy KB that pass
// the filter are re-encoded as JPEG (quality 60, decoded at most ~1920 px on the long side) into the cache dir's
// "luban_disk_cache"; other inputs are passed on as they are. onSuccess is called once per input.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class Luban {
    private Luban() {
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private final List<Object> inputs = new ArrayList<>();
        private int ignoreSizeKb = 100;
        private CompressionPredicate predicate;
        private OnCompressListener listener;

        Builder(Context context) {
            this.context = context;
        }

        /** Accepts String paths, Files and Uris. */
        public <T> Builder load(List<T> list) {
            inputs.addAll(list);
            return this;
        }

        public Builder ignoreBy(int sizeKb) {
            ignoreSizeKb = sizeKb;
            return this;
        }

        public Builder filter(CompressionPredicate predicate) {
            this.predicate = predicate;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            this.listener = listener;
            return this;
        }

        public void launch() {
            Handler main = new Handler(Looper.getMainLooper());
            File dir = new File(context.getCacheDir(), "luban_disk_cache");
            // Posted once per batch, where the library posts onStart before each input and reports
            // an empty list through onError.
            main.post(listener::onStart);
            new Thread(() -> {
                for (Object input : inputs) {
                    try {
                        File file = compress(toFile(input, dir), dir);
                        main.post(() -> listener.onSuccess(file));
                    } catch (Throwable e) {
                        main.post(() -> listener.onError(e));
                    }
                }
            }).start();
        }

        private File toFile(Object input, File dir) throws IOException {
            if (input instanceof File) {
                return (File) input;
            }
            if (!(input instanceof Uri)) {
                // Other objects become paths via String.valueOf; the library's load rejects such
                // types with IllegalArgumentException.
                return new File(String.valueOf(input));
            }
            Uri uri = (Uri) input;
            if ("file".equals(uri.getScheme()) || uri.getScheme() == null) {
                return new File(uri.getPath());
            }
            dir.mkdirs();
            File copy = new File(dir, System.nanoTime() + "_src");
            try (InputStream in = context.getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(copy)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
            }
            return copy;
        }

        private File compress(File source, File dir) throws IOException {
            String path = source.getAbsolutePath();
            // For a content Uri the predicate sees the copy's _src path, not the Uri's own path as
            // in the library.
            if ((predicate != null && !predicate.apply(path)) || source.length() <= ignoreSizeKb * 1024L) {
                return source;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            options.inSampleSize = 1;
            while (Math.max(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= 1920) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap == null) {
                throw new IOException("cannot decode " + path);
            }
            dir.mkdirs();
            File target = new File(dir, System.nanoTime() + ".jpg");
            try (OutputStream out = new FileOutputStream(target)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 60, out);
            } finally {
                bitmap.recycle();
            }
            return target;
        }
    }
}
