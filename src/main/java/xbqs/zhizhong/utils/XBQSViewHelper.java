/*
 * Static helpers for media and layout: a thumbnail for a video, the status bar height, a
 * clock-style duration string and a readable file size. Each method stands alone with no shared
 * state, and the two reflective lookups report failure with null or 0 instead of throwing.
 */
package xbqs.zhizhong.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.DecimalFormat;

public class XBQSViewHelper {
    /**
     * Reaches MediaMetadataRetriever through reflection, prefers the file's embedded picture and
     * falls back to a frame of the video. Returns null when the source cannot be read or any
     * reflective step fails.
     */
    public static Bitmap createVideoThumbnail(final String url) {
        Class<?> clazz = null;
        Object instance = null;
        try {
            clazz = Class.forName("android.media.MediaMetadataRetriever");
            instance = clazz.newInstance();

            Method method = clazz.getMethod("setDataSource", String.class);
            method.invoke(instance, url);

            // The method name changes between API Level 9 and 10.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD) {
                return (Bitmap) clazz.getMethod("captureFrame").invoke(instance);
            } else {
                byte[] embedPic = (byte[]) clazz.getMethod("getEmbeddedPicture").invoke(instance);
                // Returns null if no embedded picture was found
                if (embedPic != null) {
                    Bitmap bm = BitmapFactory.decodeByteArray(embedPic, 0, embedPic.length);
                    // Some embedded pictures are corrupt, so not return it
                    // if the decoding failed
                    if (bm != null)
                        return bm;
                }
                // Fall back to a frame of the video
                return (Bitmap) clazz.getMethod("getFrameAtTime").invoke(instance);
            }
        } catch (IllegalArgumentException e) {
            // Unreadable video: no thumbnail
        } catch (RuntimeException e) {
            // Unreadable video: no thumbnail
        } catch (InstantiationException e) {
            Log.e("createVideoThumbnail", "createVideoThumbnail", e);
        } catch (InvocationTargetException e) {
            Log.e("createVideoThumbnail", "createVideoThumbnail", e);
        } catch (ClassNotFoundException e) {
            Log.e("createVideoThumbnail", "createVideoThumbnail", e);
        } catch (NoSuchMethodException e) {
            Log.e("createVideoThumbnail", "createVideoThumbnail", e);
        } catch (IllegalAccessException e) {
            Log.e("createVideoThumbnail", "createVideoThumbnail", e);
        } finally {
            try {
                if (instance != null) {
                    // Once created, the retriever is released on every path, including after a
                    // successful return; errors while releasing are ignored.
                    clazz.getMethod("release").invoke(instance);
                }
            } catch (Exception ignored) {
            }
        }
        return null;
    }

    /**
     * 获取状态栏高度
     *
     * @param context context
     * @return 状态栏高度的像素值，失败时为 0
     */
    public static int getStatusBarHeight(Context context) {
        // 0 stays the result if any step of the lookup fails.
        int resourceId = 0;
        int sbar = 0;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            // The dimen fields are static, so Field.get ignores this instance; the value read is a
            // resource id, which is then turned into pixels.
            Object o = c.newInstance();
            Field field = c.getField("status_bar_height");
            resourceId = Integer.parseInt(field.get(o).toString());
            sbar = context.getResources().getDimensionPixelSize(resourceId);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return sbar;
    }

    /**
     * 根据毫秒数生成 媒体时间
     *
     * @param ms
     * @return
     */
    public static String formatMs(long ms) {
        // Example: 3725000 ms gives 3725 s, so second 5, minute 2, hour 1, and the string builds
        // as 05, then 02:05, then 01:02:05. The hour part is left out when it is 0, so 65000 ms
        // gives 01:05.
        int totalSeconds = (int) (ms / 1000L);
        int second = totalSeconds % 60;
        int minute = totalSeconds / 60 % 60;
        int hour = totalSeconds / 3600;

        StringBuilder stringBuilder = new StringBuilder("");
        if (second > 9) {
            stringBuilder.append(second);
        } else if (second > 0) {
            stringBuilder.append("0").append(second);
        } else {
            stringBuilder.append("00");
        }

        if (minute > 9) {
            stringBuilder.insert(0, minute + ":");
        } else if (minute > 0) {
            stringBuilder.insert(0, "0" + minute + ":");
        } else {
            stringBuilder.insert(0, "00:");
        }
        // Hours are not wrapped, so 100 hours and more print in full.
        if (hour > 9) {
            stringBuilder.insert(0, hour + ":");
        } else if (hour > 0) {
            stringBuilder.insert(0, "0" + hour + ":");
        }
        return stringBuilder.toString();
    }

    /**
     * 网络文件格式化大小
     *
     * @param size
     * @return
     */
    public static String getNetFileSize(long size) {
        // GB still fits in an int (1073741824); each size is divided as a double so the fraction
        // survives.
        int GB = 1024 * 1024 * 1024;//定义GB的计算常量
        int MB = 1024 * 1024;//定义MB的计算常量
        int KB = 1024;//定义KB的计算常量
        StringBuffer stringBuffer = new StringBuffer();
        // Always one decimal: 1536 gives 1.5KB and exactly 1024 gives 1.0KB. Sizes reach this
        // format only at 1 or more of a unit, so no bare leading dot appears.
        DecimalFormat df = new DecimalFormat("###.0");//格式化小数，保留一位
        if (size >= GB) {
           return stringBuffer.append(df.format(size / (double) GB)).append("GB").toString();
        } else if (size >= MB) {
            return stringBuffer.append(df.format(size / (double) MB)).append("MB").toString();
        } else if (size >= KB) {
            return stringBuffer.append(df.format(size / (double) KB)).append("KB").toString();
        } else if (size < KB) {
            // Zero and negative sizes both read 0B; 1 to 1023 bytes print as a whole number, as in
            // 512B.
            if(size<=0){
                return stringBuffer.append("0B").toString();
            }else{
                return stringBuffer.append((int) size).append("B").toString();
            }
        }
        return stringBuffer.toString();
    }

}
