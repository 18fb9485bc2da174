/*
 * Builds MediaEntity lists from MediaStore for the picker. loadMedia answers from the static cache
 * when the requested type matches the last load. Otherwise a new thread runs query once per needed
 * collection into one list, sorts it and posts back to the main looper, where the cache is
 * replaced and the callback runs. So a cache hit calls the callback synchronously, while a miss
 * calls it later.
 */
package xbqs.zhizhong.components.photoSelector;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import xbqs.zhizhong.components.photoSelector.callback.LoadMediaCallback;
import xbqs.zhizhong.components.photoSelector.entity.MediaEntity;
import xbqs.zhizhong.components.photoSelector.entity.MediaPickConstants;

/**
 * Loads the device's images and/or videos from MediaStore, newest first. The last list is kept
 * until clearCache, so reopening the picker for the same type does not query again.
 */
public class LoadMediaUtils {
    /**
     * On a hit, later callbacks receive this same list object, so callers copy it rather than
     * change it.
     */
    private static List<MediaEntity> cache;
    private static int cacheType;

    /**
     * Queries on a worker thread; the callback runs on the main thread.
     */
    public static void loadMedia(Context context, @MediaPickConstants.MediaType int mediaType, LoadMediaCallback callback) {
        // Example: after an IMAGE load, a VIDEO request misses, loads again and replaces the
        // cached IMAGE list, so a later IMAGE request also loads again.
        if (cache != null && cacheType == mediaType) {
            callback.success(cache);
            return;
        }
        ContentResolver resolver = context.getApplicationContext().getContentResolver();
        Handler handler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            List<MediaEntity> list = new ArrayList<>();
            // Images are read for IMAGE and ALL, and videos for VIDEO and ALL; any other value
            // reads both.
            if (mediaType != MediaPickConstants.MEDIA_TYPE_VIDEO) {
                query(resolver, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaPickConstants.MEDIA_TYPE_IMAGE, list);
            }
            if (mediaType != MediaPickConstants.MEDIA_TYPE_IMAGE) {
                query(resolver, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaPickConstants.MEDIA_TYPE_VIDEO, list);
            }
            // Each query is already newest first, but ALL joins two lists, so one sort by date
            // descending is needed; equal dates keep their query order because the sort is stable.
            Collections.sort(list, (a, b) -> Long.compare(b.date, a.date));
            // Posting makes the cache update and the callback happen on the main thread.
            handler.post(() -> {
                cache = list;
                cacheType = mediaType;
                callback.success(list);
            });
        }).start();
    }

    private static void query(ContentResolver resolver, Uri base, int type, List<MediaEntity> list) {
        boolean video = type == MediaPickConstants.MEDIA_TYPE_VIDEO;
        // The column order fixes the cursor indexes read below: 0 is the id, 1 the path, 2 the
        // date added, and 3 the duration, which exists only for video.
        String[] projection = video
                ? new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DATE_ADDED, MediaStore.Video.Media.DURATION}
                : new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DATE_ADDED};
        // query may answer null (no provider); that simply adds nothing.
        try (Cursor cursor = resolver.query(base, projection, null, null, MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                // The content Uri is the collection Uri with the row id appended.
                list.add(new MediaEntity(ContentUris.withAppendedId(base, cursor.getLong(0)), cursor.getString(1),
                        type, cursor.getLong(2), video ? cursor.getLong(3) : 0));
            }
        }
    }

    /**
     * Drops the cached list, so the next pick sees new media.
     */
    public static void clearCache(Context context) {
        cache = null;
    }
}
