/*
 * Describes one picked media item by its Uri, title, date and duration text.
 */
package xbqs.zhizhong.model;

import android.net.Uri;

/**
 * @Description: 相册实体类
 */
public class PhotoModel {
    public Uri uri;
    /**
     * The constructor does not set position, so it stays 0 until assigned.
     */
    public int position;
    public String title;
    public long date;
    public String duration;

    public PhotoModel( Uri uri,String title, long date, String duration) {
        this.uri = uri;
        this.title = title;
        this.date = date;
        this.duration=duration;
    }
}
