package xbqs.zhizhong.query;

/**
 * 吐槽查询条件
 */
public class TalkQuery extends PageQuery {
    /**
     * 内容id
     */
    public String dataId;
    /**
     * 评论id
     */
    public int talkId;
    /**
     * 是否点赞
     */
    public boolean isLike;
    /**
     * 评论类型
     */
    public int talkType;
}
