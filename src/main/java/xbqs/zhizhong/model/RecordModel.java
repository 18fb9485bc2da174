/*
 * Holds one video record: id, title, image url, current time and progress text.
 */
package xbqs.zhizhong.model;

public class RecordModel {
    public String videoId;
    public String title;
    public String imageUrl;
    public Long currTime;
    public String progress;
}
