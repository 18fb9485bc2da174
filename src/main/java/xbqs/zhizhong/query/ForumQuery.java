/*
 * Forum paging criteria narrowed by title, user, video id and forum type.
 */
package xbqs.zhizhong.query;

/**
 * 作业查询条件
 */
public class ForumQuery extends PageQuery{
    public String title;
    public String userId;
    public String videoId;
    public int appForumType;
}
