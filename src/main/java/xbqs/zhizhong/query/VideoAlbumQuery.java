/*
 * Video album paging criteria with a title and a randid value.
 */
package xbqs.zhizhong.query;

/**
 * 视频专辑查询条件
 */
public class VideoAlbumQuery extends PageQuery {
    public String title;
    public int randid;
}
