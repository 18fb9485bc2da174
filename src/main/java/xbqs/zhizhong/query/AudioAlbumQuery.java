/*
 * Audio album paging criteria with a title and a randid value.
 */
package xbqs.zhizhong.query;

/**
 * 音频查询条件
 */
public class AudioAlbumQuery extends PageQuery {
    public String title;
    public int randid;
}
