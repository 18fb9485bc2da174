/*
 * Video paging criteria narrowed by title, randid, user, video type, album id and video id.
 */
package xbqs.zhizhong.query;

/**
 * 视频查询条件
 */
public class VideoQuery extends PageQuery {
    public String title;
    public int randid;
    public String userId;
    public int videoType;
    public String videoAlbumId;
    public String videoId;
}
