/*
 * Audio paging criteria narrowed by title, randid, play type, audio id, audio type and user.
 */
package xbqs.zhizhong.query;

/**
 * 音频查询条件
 */
public class AudioQuery extends PageQuery {
    public String title;
    public int randid;
    public int playType;
    public String audioId;
    public int audioType;
    public String userId;
}
